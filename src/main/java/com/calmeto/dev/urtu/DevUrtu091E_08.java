/*
 * Validates eight framed device response segments, each a lead byte, a payload, two CRC bytes and
 * a final byte, and joins their payloads into one 282-byte block that parse turns into a DevData.
 * Callers check each received segment with checkFormat4Segment using its sequence number 0 to 7,
 * then pass all eight to format in sequence order, because format reads them by list index. The
 * block format builds is exactly the size parse accepts. Segment 4 may arrive in a shorter form
 * and is padded so every block has the same layout.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu091E_08 extends DevUrtu
{
	/**
	 * Payload length of each segment without framing, so segment n must arrive as SEGn_LEN+4
	 * bytes, e.g. 14+4=18 bytes for segment 1.
	 */
	private static final int SEG0_LEN=4;
	private static final int SEG1_LEN=14;
	private static final int SEG2_LEN=14;
	private static final int SEG3_LEN=15;
	private static final int SEG4_LEN=94;
	private static final int SEG5_LEN=106;
	private static final int SEG6_LEN=32;
	private static final int SEG7_LEN=1;

    private static final int PREFIX_SUFFIX=4; //lead byte + crc + terminator
    
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn,byte slaveAddr)
    {
        // Eight entries, the same count as the segment sequence numbers 0 to 7 that
        // checkFormat4Segment accepts.
        ArrayList<byte[]> cmds=new ArrayList<byte[]>();
        
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
       
        
        return cmds;
    }
    
    @Override
    public boolean checkFormat4Segment(String pn,int seq,byte[] dat)
    {
        // Each branch checks the length first, so the CRC read at dat.length-3 lands on the CRC
        // bytes. It then checks the CRC, and only then parses the payload from index 1, skipping
        // the lead byte. Any failure returns false.
        if(seq==0)
        {
            if(dat.length!=SEG0_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG0_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
                
			if(parseSeg0(dat,1,SEG0_LEN)==null)
				return false;
        }
        else if(seq==1)
        {
            if(dat.length!=SEG1_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG1_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            };
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }

			if(parseSeg1(dat,1,SEG1_LEN)==null)
				return false;
        }
        else if(seq==2)
        {
            if(dat.length!=SEG2_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG2_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
            
			if(parseSeg2(dat,1,SEG2_LEN)==null)
				return false;
        }
        else if(seq==3)
        {
            if(dat.length!=SEG3_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG3_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
            
            if(parseSeg3(dat,1,SEG3_LEN)==null)
				return false;
        }
        else if(seq==4)
        {
            // Segment 4 is the only one with a length range: 69 to 94 payload bytes, so 73 to 98
            // bytes in total. The log still reports 98 as the needed length.
            if(dat.length>SEG4_LEN+PREFIX_SUFFIX||dat.length<SEG4_LEN-25+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG4_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
            
			if(parseSeg4(dat,1,SEG4_LEN)==null)
				return false;
        }
        else if(seq==5)
        {
            if(dat.length!=SEG5_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG5_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
            
			if(parseSeg5(dat,1,SEG5_LEN)==null)
				return false;
        }
        else if(seq==6)
        {
            if(dat.length!=SEG6_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG6_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
            
			if(parseSeg6(dat,1,SEG6_LEN)==null)
				return false;
        } 
        else if(seq==7)
        {
            if(dat.length!=SEG7_LEN+PREFIX_SUFFIX)
            {
                if(Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",pn,SEG7_LEN+PREFIX_SUFFIX,dat.length);
                return false;
            }
            
            if(!checkCrc(dat))
            {
                if(Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn,Net.byte2HexStrSpace(dat));
                return false;
            }
            
			if(parseSeg7(dat,1,SEG7_LEN)==null)
				return false;
        }
        else
            return false;
        

        return true;
    }
    
    @Override
    public byte[] format(ArrayList<byte[]> segs)
    {
        //segment 4 always takes SEG4_LEN+2 bytes in the output
        byte[] dst=new byte[SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+2+SEG5_LEN+SEG6_LEN+SEG7_LEN];
        int c=0;
        
        // Each copy starts at index 1 to drop the lead byte and leaves out the CRC and final byte;
        // c is the running write offset, 47 after segment 3.
        System.arraycopy(segs.get(0), 1, dst, c,SEG0_LEN);
        c+=SEG0_LEN;
        
        System.arraycopy(segs.get(1), 1, dst, c,SEG1_LEN);
        c+=SEG1_LEN;
        
        System.arraycopy(segs.get(2), 1, dst, c,SEG2_LEN);
        c+=SEG2_LEN;
        
        System.arraycopy(segs.get(3), 1, dst, c,SEG3_LEN);
        c+=SEG3_LEN;
       
        if((segs.get(4).length -PREFIX_SUFFIX) !=SEG4_LEN)
        {
        	byte add[] = new byte[]{};
        	System.arraycopy(segs.get(4), 1, dst, c,SEG4_LEN - 25);
            c+=SEG4_LEN - 25;
            
            System.arraycopy(add, 0, dst, c,3);
            c+=3;
            
            System.arraycopy(segs.get(4), 70, dst, c,(segs.get(4).length-4) - (SEG4_LEN -25));
            c+=(SEG4_LEN+2)-(SEG4_LEN -25)-3;
        }
        
        else
        {
        	// Full-length case (98 bytes): 70 payload bytes, then 0x2E 0x30 (ASCII ".0"), then the
        	// last 24 payload bytes from index 71. That makes 96 bytes and leaves c at 47+96=143,
        	// matching the layout parseSeg4 builds.
        	byte add[] = new byte[]{0x2E,0x30};
        	System.arraycopy(segs.get(4), 1, dst, c,SEG4_LEN - 24);
            c+=SEG4_LEN - 24;
            
            System.arraycopy(add, 0, dst, c,2);
            c+=2;
            
            System.arraycopy(segs.get(4), 71, dst, c,(segs.get(4).length-4) - (SEG4_LEN -24));
            c+=(segs.get(4).length-4)-(SEG4_LEN -24);
        }
        
        // From here the offsets are 143, 249 and 281, filling the array to exactly 282 bytes.
        System.arraycopy(segs.get(5), 1, dst, c,SEG5_LEN);
        c+=SEG5_LEN;
        
        System.arraycopy(segs.get(6), 1, dst, c,SEG6_LEN);
        c+=SEG6_LEN;

        System.arraycopy(segs.get(7), 1, dst, c,SEG7_LEN);
        
        return dst;
    }
    
    @Override
    public DevData parse(byte[] src)
    {
        // Any block that is not the 282 bytes format produces is rejected before a DevData is
        // built.
        if(src.length!=SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+2+SEG5_LEN+SEG6_LEN+SEG7_LEN)
			return null;
			
		DevDataUrtu091E dev=new DevDataUrtu091E(this,src);
		
		// The DevData is returned only if parseUrtuSegments accepts the block; otherwise the
		// caller gets null.
		return dev.parseUrtuSegments(src)?dev:null;
    }
    
   
	/**
	 * Copies slen bytes from start and parses them as segment 0. It returns null when slen is not
	 * SEG0_LEN, which checkFormat4Segment always passes, so there the check never fails. Segments
	 * 1, 2, 3, 5, 6 and 7 follow the same pattern with their own lengths.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG0_LEN)
			return null;
			
		return parseUrtuSegment(0,seg);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG1_LEN)
			return null;
			
		return parseUrtuSegment(1,seg);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG2_LEN)
			return null;
			
		return parseUrtuSegment(2,seg);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG3_LEN)
			return null;
			
		return parseUrtuSegment(3,seg);
	}
	
	/**
	 * Builds the same 96-byte segment 4 image that format writes, so validation parses what the
	 * final block will contain. The slen argument only sizes the buffer.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen +2];   //94+2

		if((src.length -PREFIX_SUFFIX) !=SEG4_LEN)
		{
			byte add[] = new byte[]{};
			System.arraycopy(src, start, seg, 0, SEG4_LEN - 25);              
			System.arraycopy(add, 0, seg,SEG4_LEN-25,3);
			System.arraycopy(src, start + (SEG4_LEN - 25), seg, SEG4_LEN-22,(src.length -PREFIX_SUFFIX) -(SEG4_LEN - 25));   
			
			return parseUrtuSegment(4,seg);
		}
		
		// Full-length path: payload bytes 0 to 69, then ".0" at positions 70 and 71, then the
		// remaining 24 payload bytes at position 72.
		byte add[] = new byte[]{0x2E,0x30};
		System.arraycopy(src, start, seg, 0, SEG4_LEN - 24);              
		System.arraycopy(add, 0, seg,SEG4_LEN-24,2);
		System.arraycopy(src, start + (SEG4_LEN - 24), seg, SEG4_LEN-22,(src.length -PREFIX_SUFFIX) -(SEG4_LEN - 24));   
			
		return parseUrtuSegment(4,seg);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG5_LEN)
			return null;
			
		return parseUrtuSegment(5,seg);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG6_LEN)
			return null;
			
		return parseUrtuSegment(6,seg);
	}
	
    private Object parseSeg7(byte[] src,int start,int slen)
	{
		byte[] seg=new byte[slen];
		System.arraycopy(src, start, seg, 0, slen);
		
		if(slen!=SEG7_LEN)
			return null;
			
		return parseUrtuSegment(7,seg);
	}
	
	/**
	 * Computes CRC16 over every byte except the last three, so the lead byte is included. Any CRC
	 * byte equal to 0x28, 0x0D or 0x0A is raised by one, e.g. 0x0D 0x41 becomes 0x0E 0x41. The
	 * result is then compared with the two bytes stored at dat.length-3. fillCrc applies the same
	 * adjustment, so the two methods agree.
	 */
	public final boolean checkCrc(byte[] dat)
	{
		byte[] cdat=Net.short2byte(Crypto.crc16(dat, 0, dat.length-3));
		
		for(int i=0;i<cdat.length;i++)
		{
			if(cdat[i]==0x28||cdat[i]==0x0D||cdat[i]==0x0A)
				cdat[i]+=1;
		}
		
		return Net.byte2short(dat, dat.length-3)==Net.byte2short(cdat, 0);
	}


	/**
	 * Writes the adjusted CRC in place into the two bytes at dat.length-3 and returns the same
	 * array. The caller must already have reserved those bytes and the final byte; the lead byte
	 * and final byte are left untouched.
	 */
	public  static final byte[] fillCrc(byte[] dat)
	{
		byte[] cdat=Net.short2byte(Crypto.crc16(dat, 0, dat.length-3));
		
		for(int i=0;i<cdat.length;i++)
		{
			if(cdat[i]==0x28||cdat[i]==0x0D||cdat[i]==0x0A)
				cdat[i]+=1;
		}

		System.arraycopy(cdat, 0, dat, dat.length-3,2);
		
		return dat;
	}

	
}
