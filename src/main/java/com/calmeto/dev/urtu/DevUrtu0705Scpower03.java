/*
 * Reads a device with six one-byte requests and joins the six raw replies into a 28-byte block.
 * Replies carry no framing or checksum here, so checkFormat4Segment only tests each reply's length
 * against its segment size. It then passes the reply to the inherited parseUrtuSegment with the
 * segment number, which must equal the request's index in datFetchCmds. format joins the replies
 * in that order, and parse accepts only the 28-byte result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu0705Scpower03 extends DevUrtu
{
	/**
	 * The segment sizes 8, 1, 1, 1, 1 and 16 add up to the 28 bytes parse requires.
	 */
	private static final int SEG0_LEN = 8;
	private static final int SEG1_LEN = 1;
	private static final int SEG2_LEN = 1;
	private static final int SEG3_LEN = 1;
	private static final int SEG4_LEN = 1;
	private static final int SEG5_LEN = 16;
	
	/**
	 * List index i is the segment number of the reply to that request.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String devPN, byte devAddr)
	{
		ArrayList<byte[]> l = new ArrayList<>();
		
		l.add(new byte[] {(byte)0x59});
		l.add(new byte[] {(byte)0x57});
		l.add(new byte[] {(byte)0x45});
		l.add(new byte[] {(byte)0x4A});
		l.add(new byte[] {(byte)0x56});
		l.add(new byte[] {(byte)0x49});
		
		return l;
	}

	/**
	 * ok stays false for a segNo outside 0 to 5 and when the segment parser returns null; a length
	 * mismatch returns false at once, after the debug log.
	 */
	@Override
	public boolean checkFormat4Segment(String devPN, int segNo, byte[] dat)
	{
		boolean ok = false;
		
		if(segNo == 0)
		{
			if(dat.length != SEG0_LEN)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG0_LEN, dat.length);
				
				return false;
			}

			//seg 0
			UrtuSegmentVal seg0Val = parseSeg0(dat, 0, SEG0_LEN);	
			if(seg0Val != null)
			{
				ok = true;
			}
		}
		else if(segNo == 1)
		{
			if(dat.length != SEG1_LEN)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG1_LEN, dat.length);
				
				return false;
			}

			//seg 1
			UrtuSegmentVal seg0Val = parseSeg1(dat, 0, SEG1_LEN);	
			if(seg0Val != null)
			{
				ok = true;
			}
		}
		else if(segNo == 2)
		{
			if(dat.length != SEG2_LEN)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG2_LEN, dat.length);
				
				return false;
			}

			//seg 2
			UrtuSegmentVal seg0Val = parseSeg2(dat, 0, SEG2_LEN);	
			if(seg0Val != null)
			{
				ok = true;
			}
		}
		else if(segNo == 3)
		{
			if(dat.length != SEG3_LEN)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG3_LEN, dat.length);
				
				return false;
			}

			//seg 3
			UrtuSegmentVal seg0Val = parseSeg3(dat, 0, SEG3_LEN);	
			if(seg0Val != null)
			{
				ok = true;
			}
		}
		else if(segNo == 4)
		{
			if(dat.length != SEG4_LEN)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG4_LEN, dat.length);
				
				return false;
			}

			//seg 4
			UrtuSegmentVal seg0Val = parseSeg4(dat, 0, SEG4_LEN);	
			if(seg0Val != null)
			{
				ok = true;
			}
		}
		else if(segNo == 5)
		{
			if(dat.length != SEG5_LEN)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG5_LEN, dat.length);
				
				return false;
			}

			//seg 5
			UrtuSegmentVal seg0Val = parseSeg5(dat, 0, SEG5_LEN);	
			if(seg0Val != null)
			{
				ok = true;
			}
		}
		
		return ok;
	}

	/**
	 * The copy runs before the len test; checkFormat4Segment passes the segment size as len and
	 * has already checked dat.length, so the copy stays within the array.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != SEG0_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(0, dat);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != SEG1_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(1, dat);
	}

	private final UrtuSegmentVal parseSeg2(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != SEG2_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(2, dat);
	}

	private final UrtuSegmentVal parseSeg3(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != SEG3_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(3, dat);
	}

	private final UrtuSegmentVal parseSeg4(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != SEG4_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(4, dat);
	}

	private final UrtuSegmentVal parseSeg5(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != SEG5_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(5, dat);
	}
	
	/**
	 * cfg is sized from the entries' actual lengths, but each copy takes exactly the segment size,
	 * so the result has the 28 bytes parse expects only when every entry has its segment's size.
	 * The entries are copied to offsets 0, 8, 9, 10, 11 and 12.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> l)
	{
		byte[] cfg = new byte[l.get(0).length+l.get(1).length+l.get(2).length+l.get(3).length
				+l.get(4).length+l.get(5).length];
		
		byte[] d = l.get(0);
		System.arraycopy(d, 0, cfg, 0, SEG0_LEN);
		
		d = l.get(1);
		System.arraycopy(d, 0, cfg, 0+SEG0_LEN, SEG1_LEN);
		
		d = l.get(2);
		System.arraycopy(d, 0, cfg, 0+SEG0_LEN+SEG1_LEN, SEG2_LEN);
		
		d = l.get(3);
		System.arraycopy(d, 0, cfg, 0+SEG0_LEN+SEG1_LEN+SEG2_LEN, SEG3_LEN);

		d = l.get(4);
		System.arraycopy(d, 0, cfg, 0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN, SEG4_LEN);
		
		d = l.get(5);
		System.arraycopy(d, 0, cfg, 0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN, SEG5_LEN);
		
		return cfg;
	}

	/**
	 * Returns null for any length other than 28, or when parseUrtuSegments rejects the block.
	 */
	@Override
	public DevData parse(byte[] dat)
	{
		if(dat.length != SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN)
		{
			return null;
		}
		
		DevDateUrtu0705Scpower03 rtn = new DevDateUrtu0705Scpower03(this, dat);
		if(!rtn.parseUrtuSegments(dat))
		{
			rtn = null;
		}
		
		return rtn;
	}

}
