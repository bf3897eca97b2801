/*
 * Handles a device that answers in three frames with payloads of 86, 32 and 80 bytes. Each payload
 * has 9 bytes in front of it and a 2-byte checksum after it, 11 extra bytes in all.
 * checkFormat4Segment checks each reply's length, checksum and decoding. format removes the
 * wrappers and concatenates the payloads into 198 bytes, which parse then decodes. The checksum is
 * the sum of every byte before the last two; fillCrc stores it and checkCrc verifies it.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu020Asaiwan extends DevUrtu {

    private static final int PREFIX_SUFFIX = 11;
    private static final int SEG0_LEN      = 86;
    private static final int SEG1_LEN      = 32;
    private static final int SEG2_LEN      = 80;

    public DevUrtu020Asaiwan() {/* EMPTY PLACE HOLDER */}

    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, byte addr) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        // query dat0
        list.add(new byte[]{});
        // query dat1
        list.add(new byte[]{});
        // query dat2
        list.add(new byte[]{});

        return list;
    }

    @Override
    public boolean checkFormat4Segment(final String pn, int segIndx, final byte[] bs) {
    	// Reply lengths are 97, 43 and 91 bytes for segments 0, 1 and 2. An unknown index returns
    	// false.
    	if(segIndx == 0){
        	if(bs.length != SEG0_LEN + PREFIX_SUFFIX){
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, Integer.valueOf(SEG0_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            if(!checkCrc(bs)){
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                return false;
            }
            // The payload begins at offset 9 and runs up to the two checksum bytes.
            return parseSeg0(bs, PREFIX_SUFFIX - 2, SEG0_LEN) != null;
        }
        
        if(segIndx == 1){
        	if(bs.length != SEG1_LEN + PREFIX_SUFFIX){
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, Integer.valueOf(SEG1_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            if(!checkCrc(bs)){
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                return false;
            }
            return parseSeg1(bs, PREFIX_SUFFIX - 2, SEG1_LEN) != null;
        }
        
        if(segIndx == 2){
        	if(bs.length != SEG2_LEN + PREFIX_SUFFIX){
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, Integer.valueOf(SEG2_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            if(!checkCrc(bs)){
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                return false;
            }
            return parseSeg2(bs, PREFIX_SUFFIX - 2, SEG2_LEN) != null;
        }
        
        return false;
    }
    
    private Object parseSeg0(byte[] bs, int offset, int len){
    	// Copying first lets the field decoder work from offset 0. Only segment 0's length passes
    	// the check.
    	byte[] val = new byte[len];
        System.arraycopy(bs, offset, val, 0, len);
    	if(len != SEG0_LEN) return null;
    	return parseUrtuSegment(0, val);
    }
    
    private Object parseSeg1(byte[] bs, int offset, int len){
    	byte[] val = new byte[len];
        System.arraycopy(bs, offset, val, 0, len);
    	if(len != SEG1_LEN) return null;
    	return parseUrtuSegment(1, val);
    }
    
    private Object parseSeg2(byte[] bs, int offset, int len){
    	byte[] val = new byte[len];
        System.arraycopy(bs, offset, val, 0, len);
    	if(len != SEG2_LEN) return null;
    	return parseUrtuSegment(2, val);
    }

    @Override
    public byte[] format(final ArrayList<byte[]> list) {
        // 97 + 43 + 91 - 33 = 198 bytes. The payloads land at offsets 0, 86 and 118.
        byte[] res = new byte[list.get(0).length + list.get(1).length + list.get(2).length - PREFIX_SUFFIX*3];
        
        System.arraycopy(list.get(0), PREFIX_SUFFIX - 2, res, 0                  , SEG0_LEN);
        System.arraycopy(list.get(1), PREFIX_SUFFIX - 2, res, SEG0_LEN           , SEG1_LEN);
        System.arraycopy(list.get(2), PREFIX_SUFFIX - 2, res, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        
        return res;
    }

    @Override
    public DevData parse(final byte[] bs) {
    	// The joined buffer must be exactly 198 bytes. The data object's parseUrtuSegments result
    	// decides whether it or null is returned.
    	if(bs.length != SEG0_LEN + SEG1_LEN + SEG2_LEN) return null;
    	
        DevDataUrtu020Asaiwan data = new DevDataUrtu020Asaiwan(this, bs);
        return data.parseUrtuSegments(bs) ? data : null;
    }

    public final void fillCrc(final byte[] bs) {
        // Writes the 16-bit truncated sum of all bytes before the last two into those two bytes. A
        // 43-byte frame sums bytes 0 to 40 and writes at 41 and 42.
        int total = 0;
        for(int i = 0; i < bs.length - 2; i++)
            total += Net.byte2int(bs[i]);

        byte[] crc = Net.short2byte((short)total);
        System.arraycopy(crc, 0, bs, bs.length - 2, 2);
    }

    private final boolean checkCrc(final byte[] bs) {
        int total = 0;
        for(int i = 0; i < bs.length - 2; i++)
            total += Net.byte2int(bs[i]);

        // The stored checksum is widened to an int before being compared with the untruncated sum.
        int crc = Net.short2int(Net.byte2short(bs, bs.length - 2));
        return (total == crc);
    }

}
