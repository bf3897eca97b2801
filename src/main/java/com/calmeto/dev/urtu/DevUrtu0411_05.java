/*
 * Builds the eight read requests for a device and turns the eight replies into one 64-byte
 * configuration block. datFetchCmds returns the requests in a fixed order, and the reply at
 * position i is checked by checkFormat4Segment with segNo i. That check strips the leading 0xFE
 * bytes with parseDatas, tests the length and the byte-sum checksum, and hands the payload at
 * offset 14 to the inherited parseUrtuSegment. format then copies the eight payloads back to back,
 * and parse accepts only that 64-byte result. fillCrc and checkCrc use the same modulo-256 sum but
 * start at different indices, because requests still hold their preamble while replies are checked
 * after it is removed.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0411_05 extends DevUrtu
{
	/**
	 * Payload lengths of the eight segments: segment 0 carries 32 bytes, segments 1 and 2 carry
	 * LEN6 bytes, and segments 3 to 7 carry LEN4 bytes, for 32 + 6 + 6 + 4 * 5 = 64 bytes in all.
	 */
	private static final int SEG0_LEN = 32;
	private static final int LEN6 = 6;
	private static final int LEN4 = 4;
	/**
	 * Bytes a stripped reply carries besides its payload: the 14 bytes before the payload offset
	 * plus the checksum byte and the byte after it, so 14 + 2 = 16.
	 */
	private static final int PREFIX_SUFFIX = 16;
	
	/**
	 * The list index is the segment number, so the reply to the request at index i must be passed
	 * to checkFormat4Segment and format as segment i. Each template is a fresh array, so the eight
	 * entries share no storage.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String devPN, byte devAddr)
	{
		// The first six bytes of this array are copied into every request at index 5; if it holds
		// fewer than six bytes, System.arraycopy throws IndexOutOfBoundsException.
		byte[] dev = Net.hex2bytes(devPN);
		ArrayList<byte[]> l = new ArrayList<>();
		
		// The eight templates differ only in their four PDU bytes; the checksum slot starts at
		// zero and is overwritten by fillCrc.
		byte[] cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x36, (byte)0x37, (byte)0x33, (byte)0x37,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		
		//0
		System.arraycopy(dev, 0, cmd, 5, 6);
		// The checksum must be filled after the address copy, because the address bytes are part
		// of the sum.
		fillCrc(cmd);
		l.add(cmd);
		
		//1
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x37, (byte)0x37, (byte)0x33, (byte)0x37,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//1
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);

		//2
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x38, (byte)0x37, (byte)0x33, (byte)0x37,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//2
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);
		
		//3
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x33, (byte)0x33, (byte)0x33, (byte)0x33,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//3
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);
		
		//4
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x33, (byte)0x33, (byte)0x34, (byte)0x33,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//4
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);

		//5
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x33, (byte)0x33, (byte)0x35, (byte)0x33,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//5
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);
		
		//6
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x33, (byte)0x33, (byte)0x36, (byte)0x33,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//6
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);

		//7
		cmd = new byte[] {(byte)0xFE, (byte)0xFE, (byte)0xFE, (byte)0xFE,					//前导码
				(byte)0x68,																		//PDU 起始
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,			//表号
				(byte)0x68,																		//起始符
				(byte)0x11,																		//控制码
				(byte)0x04, 																	//PDU 长度
				(byte)0x33, (byte)0x33, (byte)0x37, (byte)0x33,									//PDU
				(byte)0x00, 																	//校验码
				(byte)0x16 																		//结束码
				};
		//7
		System.arraycopy(dev, 0, cmd, 5, 6);
		fillCrc(cmd);
		l.add(cmd);
		
		return l;
	}

	/**
	 * Each branch strips the preamble, checks the total length, verifies the checksum and then
	 * parses the payload; the first step that fails returns false, and a segNo outside 0 to 7 also
	 * returns false.
	 */
	@Override
	public boolean checkFormat4Segment(String devPN, int segNo, byte[] dat)
	{
		if(segNo == 0)
		{
			byte[] pdu = parseDatas(dat);
			// Segment 0 needs 32 + 16 = 48 bytes after stripping: the payload sits at indices 14
			// to 45, the checksum at 46 and one final byte at 47.
			if(pdu.length != SEG0_LEN+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, SEG0_LEN+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			// Reached only after the length test has passed, so checkCrc sees a frame of the
			// expected size.
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			// The payload starts 14 bytes into the stripped reply; format reads from the same
			// offset, so the two must change together.
			int offset = 7+7;
			
			//seg 0
			UrtuSegmentVal seg0Val = parseSeg0(pdu, offset, SEG0_LEN);	
			// A null from the segment parser means the payload was rejected.
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 1)
		{
			byte[] pdu = parseDatas(dat);
			// Segments 1 and 2 expect 6 + 16 = 22 bytes after stripping.
			if(pdu.length != LEN6+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN6+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 1
			UrtuSegmentVal seg0Val = parseSeg1(pdu, offset, LEN6);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 2)
		{
			byte[] pdu = parseDatas(dat);
			if(pdu.length != LEN6+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN6+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 2
			UrtuSegmentVal seg0Val = parseSeg2(pdu, offset, LEN6);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 3)
		{
			byte[] pdu = parseDatas(dat);
			// Segments 3 to 7 expect 4 + 16 = 20 bytes after stripping.
			if(pdu.length != LEN4+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN4+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 3
			UrtuSegmentVal seg0Val = parseSeg3(pdu, offset, LEN4);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 4)
		{
			byte[] pdu = parseDatas(dat);
			if(pdu.length != LEN4+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN4+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 4
			UrtuSegmentVal seg0Val = parseSeg4(pdu, offset, LEN4);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 5)
		{
			byte[] pdu = parseDatas(dat);
			if(pdu.length != LEN4+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN4+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 5
			UrtuSegmentVal seg0Val = parseSeg5(pdu, offset, LEN4);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 6)
		{
			byte[] pdu = parseDatas(dat);
			if(pdu.length != LEN4+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN4+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 6
			UrtuSegmentVal seg0Val = parseSeg6(pdu, offset, LEN4);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}
		else if(segNo == 7)
		{
			byte[] pdu = parseDatas(dat);
			if(pdu.length != LEN4+PREFIX_SUFFIX)
			{
				if(Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPN, LEN4+PREFIX_SUFFIX, pdu.length);
				
				return false;
			}
			
			if(!checkCrc(pdu))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPN, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}

			int offset = 7+7;
			
			//seg 7
			UrtuSegmentVal seg0Val = parseSeg7(pdu, offset, LEN4);	
			if(seg0Val == null)
			{
				return false;
			}
			
			return true;
		}

		return false;
	}

	/**
	 * Does no length or checksum test of its own: each entry must already have passed
	 * checkFormat4Segment for its index, and the list must hold at least eight entries, or l.get
	 * or System.arraycopy throws.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> l)
	{
		// 64 bytes in all; the segments land at offsets 0, 32, 38, 44, 48, 52, 56 and 60.
		byte[] cfg = new byte[SEG0_LEN+LEN6+LEN6+LEN4+LEN4+LEN4+LEN4+LEN4];
		
		// Each entry goes through parseDatas again, as in checkFormat4Segment, so that offset 14
		// points at the payload.
		byte[] d = parseDatas(l.get(0));
		System.arraycopy(d, 7+7, cfg, 0, SEG0_LEN);
		
		d = parseDatas(l.get(1));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN, LEN6);
		
		d = parseDatas(l.get(2));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN+LEN6, LEN6);
		
		d = parseDatas(l.get(3));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN+LEN6+LEN6, LEN4);

		d = parseDatas(l.get(4));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN+LEN6+LEN6+LEN4, LEN4);
		
		d = parseDatas(l.get(5));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN+LEN6+LEN6+LEN4+LEN4, LEN4);
		
		d = parseDatas(l.get(6));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN+LEN6+LEN6+LEN4+LEN4+LEN4, LEN4);
		
		d = parseDatas(l.get(7));
		System.arraycopy(d, 7+7, cfg, 0+SEG0_LEN+LEN6+LEN6+LEN4+LEN4+LEN4+LEN4, LEN4);
		
		return cfg;
	}

	/**
	 * Accepts only a block of the 64-byte size format builds; it returns null for any other length
	 * or when parseUrtuSegments rejects the block.
	 */
	@Override
	public DevData parse(byte[] dat)
	{
		if(dat.length != SEG0_LEN+LEN6+LEN6+LEN4+LEN4+LEN4+LEN4+LEN4)
		{
			return null;
		}
		
		DevDataUrtu040E_01 rtn = new DevDataUrtu040E_01(this, dat);
		if(!rtn.parseUrtuSegments(dat))
		{
			rtn = null;
		}
		
		return rtn;
	}

	/**
	 * Each segment parser copies len bytes from ofst before it checks len, so the caller's length
	 * check on pdu must come first. A len other than the segment's size yields null; otherwise the
	 * copy goes to the inherited parseUrtuSegment along with the segment number.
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

		if(len != LEN6)
		{
			return null;
		}
		
		return parseUrtuSegment(1, dat);
	}
	private final UrtuSegmentVal parseSeg2(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != LEN6)
		{
			return null;
		}
		
		return parseUrtuSegment(2, dat);
	}
	private final UrtuSegmentVal parseSeg3(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != LEN4)
		{
			return null;
		}
		
		return parseUrtuSegment(3, dat);
	}
	private final UrtuSegmentVal parseSeg4(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != LEN4)
		{
			return null;
		}
		
		return parseUrtuSegment(4, dat);
	}
	private final UrtuSegmentVal parseSeg5(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != LEN4)
		{
			return null;
		}
		
		return parseUrtuSegment(5, dat);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != LEN4)
		{
			return null;
		}
		
		return parseUrtuSegment(6, dat);
	}
	private final UrtuSegmentVal parseSeg7(byte[] pdu, int ofst, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(pdu, ofst, dat, 0, len);

		if(len != LEN4)
		{
			return null;
		}
		
		return parseUrtuSegment(7, dat);
	}
	
	/**
	 * Sums from index 4, which skips the four 0xFE bytes at the front of each request template, up
	 * to the byte before the checksum slot. It writes the result into the slot at data.length-2
	 * and leaves the last byte as it is.
	 */
	public static final void fillCrc(byte[] data)
	{
		int sum = 0;
		for(int i=4; i<data.length-2; i++)
		{
			sum += Net.byte2int(data[i]);
		}
		
		// The hex string and its zero padding are parsed straight back, so the value stays sum %
		// 256; for example, a sum of 444 gives 188, which is 0xBC.
		String s = Integer.toHexString(sum%256);
		
		if(s.length()<2)
			s = "0"+s;
		
		byte[] c = Net.int2byte(Integer.parseInt(s, 16));
		// Element 3 of the array that Net.int2byte returns is written into the checksum slot at
		// data.length-2.
		System.arraycopy(new byte[] {c[3]}, 0, data, data.length-1-1, 1);
	}
	
	/**
	 * Expects a frame that parseDatas has already stripped: the sum runs from index 0 to
	 * data.length-3, and the byte at data.length-2 must equal that sum modulo 256.
	 */
	public static final boolean checkCrc(byte[] data)
	{
		int sum = 0;
		for(int i=0; i<data.length-1-1; i++)
		{
			sum += Net.byte2int(data[i]);
		}
		
		String s = Integer.toHexString(sum%256);
		
		if(s.length()<2)
			s = "0"+s;
		
		// True only when the checksum byte, read through Net.byte2int, equals sum % 256.
		if(Net.byte2int(data[data.length-2]) == Integer.parseInt(s, 16))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns a new array without the counted bytes; the input must hold at least five bytes, or
	 * the loop throws ArrayIndexOutOfBoundsException.
	 */
	public static final byte[] parseDatas(byte[] dat)
	{
		// count leading 0xFE preamble bytes among the first five
		int c = 0;
		for(int i=0; i<5; i++)
		{
			if(Net.byte2int(dat[i]) == 0xFE)
				c++;
		}

		// The count is taken off the front whether or not the 0xFE bytes are consecutive; a reply
		// starting FE FE FE FE 68 gives c = 4 and a result that begins at the 0x68.
		byte[] pdu = new byte[dat.length-c];
		System.arraycopy(dat, c, pdu, 0, dat.length-c);
		
		return pdu;
	}

}
