/*
 * Drives one device model over a framed byte protocol. datFetchCmds builds fifteen query frames,
 * checkFormat4Segment checks each reply by its segment index, format joins the payloads of fifteen
 * such frames into one 431-byte record, and parse turns that record into a
 * DevDataUrtu0919_Solar35. Every frame is sealed by fillCrc and checked by checkCrc, which keep a
 * CRC-16 in the two bytes just before the last byte. fieldCtrl and ctrlRead map a field id to a
 * write or read frame. Segment index i in checkFormat4Segment and list position i in format refer
 * to the same reply, so the order in datFetchCmds must stay in step with both.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Every parseSegN method here ends by handing a fixed-length payload, with its segment index, to
 * parseUrtuSegment inherited from DevUrtu.
 */
public class DevUrtu0919Solar_01 extends DevUrtu
{
	
	/**
	 * Framing bytes around each payload. The payload starts at index PREFIX_SUFFIX - 3 (5), and
	 * the last three bytes are the two CRC bytes and one closing byte, so a payload of n bytes
	 * arrives in n + 8 bytes.
	 */
	private static final int PREFIX_SUFFIX = 8;
	
	/**
	 * Payload lengths by segment index. format lays them end to end, and their sum, 431, is the
	 * record size that format builds and parse expects. Changing any of them means changing the
	 * matching hard-coded offsets in format.
	 */
	private static final int SEG_LEN0 = 2;
	private static final int SEG_LEN1 = 14;
	private static final int SEG_LEN2 = 8;
	private static final int SEG_LEN3 = 22;
	private static final int SEG_LEN4 = 17;
	private static final int SEG_LEN5 = 86;
	private static final int SEG_LEN6 = 103;
	private static final int SEG_LEN7 = 2;
	private static final int SEG_LEN8 = 17;
	/**
	 * Payload length of the short reply form for segment 9. parseSeg91 reads it from index
	 * PREFIX_SUFFIX - 7 (1) rather than index 5 and pads it to SEG_LEN9.
	 */
	private static final int SEG_LEN91 = 1;
	private static final int SEG_LEN9 = 9;
	/**
	 * Short reply payload length for segment 10, read from index 1 by parseSeg101 and padded to
	 * SEG_LEN10.
	 */
	private static final int SEG_LEN101 = 1;
	private static final int SEG_LEN10 = 9;
	private static final int SEG_LEN11 = 36;
	/**
	 * Number of payload bytes format copies from a short segment 11 frame. The remaining SEG_LEN11
	 * - SEG_LEN111 (2) places of the slot are filled with '0'.
	 */
	private static final int SEG_LEN111 = 34;
	private static final int SEG_LEN12 = 55;
	private static final int SEG_LEN13 = 43;
	private static final int SEG_LEN14 = 8;
	
	
	
	/**
	 * Returns the query frames in segment order 0 to 14. Position i is the request whose reply
	 * checkFormat4Segment checks as segment i and format places in slot i. Each frame is sealed by
	 * fillCrc before it is added.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		cmds.add(fillCrc(new byte[] { }));
		
		// The last frame takes the first eight bytes of pn, encoded with the platform default
		// charset, starting at index PREFIX_SUFFIX - 1 (7). pn must give at least eight bytes, or
		// arraycopy throws.
		byte[] pnBuf = pn.getBytes();
		byte[] bytes = new byte[] { };
		System.arraycopy(pnBuf, 0, bytes, PREFIX_SUFFIX - 1, 8);
		cmds.add(fillCrc(bytes));
		
		return cmds;
	}

	
	/**
	 * A reply is accepted when its length fits the segment, its CRC matches and its payload
	 * parses. Any failure, an unknown index, or an exception thrown while slicing gives false.
	 * Segments 0, 1, 2, 4, 5, 6 and 8 require exactly SEG_LENn + 8 bytes; the other segments skip
	 * the length check and leave the decision to their parse step.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] data)
	{
		try
		{
			if(segment == 0)
			{
				// Example: segment 0 needs 2 + 8 = 10 bytes, and its payload is then bytes 5 and
				// 6.
				if(data.length != SEG_LEN0 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN0 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				// The CRC is checked only after the length, so a frame of the wrong size is
				// rejected before checkCrc reads near its end.
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg0 = parseSeg0(data, PREFIX_SUFFIX - 3, SEG_LEN0);
				if(seg0 == null)
				{
					return false;
				}
			}
			else if(segment == 1)
			{
				if(data.length != SEG_LEN1 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN1 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				// Segment 1 passes the measured payload length rather than SEG_LEN1. The length
				// check above already forces that length to 14.
				UrtuSegmentVal seg1 = parseSeg1(data, PREFIX_SUFFIX - 3, data.length - PREFIX_SUFFIX);
				if(seg1 == null)
				{
					return false;
				}
			}
			else if(segment == 2)
			{
				if(data.length != SEG_LEN2 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN2 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg2 = parseSeg2(data, PREFIX_SUFFIX - 3, SEG_LEN2);
				if(seg2 == null)
				{
					return false;
				}
			}
			else if(segment == 3)
			{				
				// Segment 3 has no fixed length check. A reply whose payload is not exactly
				// SEG_LEN3 still fails, because parseSeg3 returns null for any other length.
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg3 = parseSeg3(data, PREFIX_SUFFIX - 3, data.length - PREFIX_SUFFIX);
				if(seg3 == null)
				{
					return false;
				}
			}
			else if(segment == 4)
			{
				if(data.length != SEG_LEN4 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN4 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg4 = parseSeg4(data, PREFIX_SUFFIX - 3, SEG_LEN4);
				if(seg4 == null)
				{
					return false;
				}
			}
			else if(segment == 5)
			{
				if(data.length != SEG_LEN5 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN5 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg5 = parseSeg5(data, PREFIX_SUFFIX - 3, SEG_LEN5);
				if(seg5 == null)
				{
					return false;
				}
			}
			else if(segment == 6)
			{
				if(data.length != SEG_LEN6 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN6 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg6 = parseSeg6(data, PREFIX_SUFFIX - 3, SEG_LEN6);
				if(seg6 == null)
				{
					return false;
				}
			}
			else if(segment == 7)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				// Segment 7 always slices SEG_LEN7 bytes from index 5, whatever the reply length.
				// A reply too short to hold them makes arraycopy throw, and the catch below turns
				// that into false.
				UrtuSegmentVal seg7 = parseSeg7(data, PREFIX_SUFFIX - 3, SEG_LEN7);
				if(seg7 == null)
				{
					return false;
				}
			}
			else if(segment == 8)
			{
				if(data.length != SEG_LEN8 + PREFIX_SUFFIX)
				{
					if(Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
								pn, SEG_LEN8 + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg8 = parseSeg8(data, PREFIX_SUFFIX - 3, SEG_LEN8);
				if(seg8 == null)
				{
					return false;
				}
			}
			else if(segment == 9)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				// A 17-byte reply is read as the full 9-byte payload. Any other length is taken as
				// the short form: only the byte at index 1 is read, then padded with '0' to nine
				// bytes. Example: a 12-byte reply gives byte 1 followed by eight '0' bytes.
				if(data.length == SEG_LEN9 + PREFIX_SUFFIX)
				{
					UrtuSegmentVal seg9 = parseSeg9(data, PREFIX_SUFFIX - 3, SEG_LEN9);
					if(seg9 == null)
					{
						return false;
					}
				}
				else
				{
					UrtuSegmentVal seg91 = parseSeg91(data, PREFIX_SUFFIX - 7, SEG_LEN91);
					if(seg91 == null)
					{
						return false;
					}
				}
			}
			else if(segment == 10)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				// Same split as segment 9: a 17-byte reply is the full payload, and any other
				// length uses only the byte at index 1.
				if(data.length == SEG_LEN10 + PREFIX_SUFFIX)
				{
					UrtuSegmentVal seg10 = parseSeg10(data, PREFIX_SUFFIX - 3, SEG_LEN10);
					if(seg10 == null)
					{
						return false;
					}
				}
				else
				{
					UrtuSegmentVal seg101 = parseSeg101(data, PREFIX_SUFFIX - 7, SEG_LEN101);
					if(seg101 == null)
					{
						return false;
					}
				}
			}
			else if(segment == 11)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				// Segments 11 to 14 pass the measured payload length. Their parse methods pad a
				// shorter payload with '0' up to the segment length and reject a longer one.
				UrtuSegmentVal seg111 = parseSeg11(data, PREFIX_SUFFIX - 3, data.length - PREFIX_SUFFIX);
				if(seg111 == null)
				{
					return false;
				}
			}
			else if(segment == 12)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg12 = parseSeg12(data, PREFIX_SUFFIX - 3, data.length - PREFIX_SUFFIX);
				if(seg12 == null)
				{
					return false;
				}
			}
			else if(segment == 13)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				UrtuSegmentVal seg13 = parseSeg13(data, PREFIX_SUFFIX - 3, data.length - PREFIX_SUFFIX);
				if(seg13 == null)
				{
					return false;
				}
			}
			else if(segment == 14)
			{
				if(!this.checkCrc(data))
				{
					if(Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					}
					return false;
				}
				
				// For segment 14, a reply under 8 bytes gives a negative length, which parseSeg14
				// clamps to zero.
				UrtuSegmentVal seg14 = parseSeg14(data, PREFIX_SUFFIX - 3, data.length - PREFIX_SUFFIX);
				if(seg14 == null)
				{
					return false;
				}
			}
			else
			{
				// Indexes outside 0 to 14 are rejected.
				return false;
			}
		}
		catch(Exception e)
		{
			Log.info("this segment is :%s", segment);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Copies len bytes from off and parses them as segment 0 only when len is exactly SEG_LEN0.
	 * The copy happens before the check, so an off and len that run past the array throw rather
	 * than return null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int off, int len)
	{
		byte[] seg0Bytes = new byte[len];
		System.arraycopy(data, off, seg0Bytes, 0, len);
		
		if(len == SEG_LEN0)
		{
			return parseUrtuSegment(0, seg0Bytes);
		}
		return null;
	}
	
	/**
	 * Parses segment 1. A payload shorter than SEG_LEN1 is padded with '#' bytes to full length,
	 * and a longer one gives null. Example: len 10 gives those 10 bytes followed by four '#'.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int off, int len)
	{
		byte[] seg1Bytes = new byte[len];
		System.arraycopy(data, off, seg1Bytes, 0, len);
		
		if(len == SEG_LEN1)
		{
			return parseUrtuSegment(1, seg1Bytes);
		}
		else
		{
			int lo = SEG_LEN1 - len;
			if(lo > 0)
			{
				byte[] santway = new byte[lo];
				for(int i = 0; i < lo; i++)
				{
					santway[i] = '#';
				}
				byte[] seg1 = new byte[SEG_LEN1];
				System.arraycopy(seg1Bytes, 0, seg1, 0, len);
				System.arraycopy(santway, 0, seg1, len, lo);
				return parseUrtuSegment(1, seg1);
			}
		}
		
		return null;
	}

	private final UrtuSegmentVal parseSeg2(byte[] data, int off, int len)
	{
		// An exact SEG_LEN2 payload is copied from off and parsed as segment 2.
		if(len == SEG_LEN2)
		{
			byte[] seg2Bytes = new byte[len];
			System.arraycopy(data, off, seg2Bytes, 0, len);
			return parseUrtuSegment(2, seg2Bytes);
		}
		else
		{
			byte[] seg2Bytes = new byte[data.length - 1];
			System.arraycopy(data, off, seg2Bytes, 0, data.length - 1);
			int lo = SEG_LEN2 - (data.length - 1);
			if(lo > 0)
			{
				byte[] santway = new byte[lo];
				for(int i = 0; i < lo; i++)
				{
					santway[i] = '#';
				}
				
				byte[] seg2 = new byte[SEG_LEN2];
				System.arraycopy(seg2Bytes, 0, seg2, 0, data.length - 1);
				System.arraycopy(santway, 0, seg2, data.length - 1, lo);
				return parseUrtuSegment(2, seg2);
			}
		}
		
		return null;
	}

	/**
	 * Segment 3 has no padding: only an exact SEG_LEN3 payload parses, and any other length gives
	 * null.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] data, int off, int len)
	{
		byte[] seg3Bytes = new byte[len];
		System.arraycopy(data, off, seg3Bytes, 0, len);
		
		if(len == SEG_LEN3)
		{
			return parseUrtuSegment(3, seg3Bytes);
		}
		return null;
	}
	
	/**
	 * Exact-length only, like parseSeg3. The bytes are copied before the length is compared.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] data, int off, int len)
	{
		byte[] seg4Bytes = new byte[len];
		System.arraycopy(data, off, seg4Bytes, 0, len);
		
		if(len == SEG_LEN4)
		{
			return parseUrtuSegment(4, seg4Bytes);
		}
		return null;
	}
	
	/**
	 * Exact-length only. checkFormat4Segment passes SEG_LEN5 after checking the frame size, so the
	 * copy stays inside the frame.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] data, int off, int len)
	{
		byte[] seg5Bytes = new byte[len];
		System.arraycopy(data, off, seg5Bytes, 0, len);
		
		if(len == SEG_LEN5)
		{
			return parseUrtuSegment(5, seg5Bytes);
		}
		return null;
	}
	
	/**
	 * A payload shorter than SEG_LEN6 is padded with ASCII '0' bytes rather than '#'. For example,
	 * 100 bytes gets three '0' appended. A longer payload gives null.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] data, int off, int len)
	{
		byte[] seg6Bytes = new byte[len];
		System.arraycopy(data, off, seg6Bytes, 0, len);
		
		if(len == SEG_LEN6)
		{
			return parseUrtuSegment(6, seg6Bytes);
		}
		
		else
		{
			int lo = SEG_LEN6 - len;
			if(lo > 0)
			{
				byte[] nal = new byte[lo];
				for(int i = 0; i < lo; i++)
				{
					nal[i] = '0';
				}
				byte[] seg6 = new byte[SEG_LEN6];
				System.arraycopy(seg6Bytes, 0, seg6, 0, len);
				System.arraycopy(nal, 0, seg6, len, lo);
				return parseUrtuSegment(6, seg6);
			}
		}
		
		return null;
	}
	
	/**
	 * Pads a short segment 7 payload with '0' up to SEG_LEN7. Example: len 1 gets one '0'. A
	 * longer payload gives null.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] data, int off, int len)
	{
		byte[] seg7Bytes = new byte[len];
		System.arraycopy(data, off, seg7Bytes, 0, len);
		
		if(len == SEG_LEN7)
		{
			return parseUrtuSegment(7, seg7Bytes);
		}
		
		else
		{
			int lo = SEG_LEN7 - len;
			if(lo > 0)
			{
				byte[] nal = new byte[lo];
				for(int i = 0; i < lo; i++)
				{
					nal[i] = '0';
				}
				
				byte[] seg7 = new byte[SEG_LEN7];
				System.arraycopy(seg7Bytes, 0, seg7, 0, len);
				System.arraycopy(nal, 0, seg7, len, lo);
				return parseUrtuSegment(7, seg7);
			}
		}
		
		return null;
	}
	
	/**
	 * Exact-length only, for segment 8.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] data, int off, int len)
	{
		byte[] seg8Bytes = new byte[len];
		System.arraycopy(data, off, seg8Bytes, 0, len);
		
		if(len == SEG_LEN8)
		{
			return parseUrtuSegment(8, seg8Bytes);
		}
		return null;
	}
	
	/**
	 * Full form of segment 9. Only a payload of exactly SEG_LEN9 parses.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] data, int off, int len)
	{
		byte[] seg9Bytes = new byte[len];
		System.arraycopy(data, off, seg9Bytes, 0, len);
		
		if(len == SEG_LEN9)
		{
			return parseUrtuSegment(9, seg9Bytes);
		}
		return null;
	}
	/**
	 * Builds a SEG_LEN9 payload from the short form by appending '0' bytes, and parses it under
	 * index 9 so both forms give the same segment. Example: len 1 gives lo 8, so one byte plus
	 * eight '0'. A len of SEG_LEN9 or more leaves lo at zero or below and returns null.
	 */
	private final UrtuSegmentVal parseSeg91(byte[] data, int off, int len)
	{
		byte[] seg91Bytes = new byte[len];
		System.arraycopy(data, off, seg91Bytes, 0, len);
		
		int lo = SEG_LEN9 - len;
		if(lo > 0)
		{
			byte[] nal = new byte[lo];
			for(int i = 0; i < lo; i++)
			{
				nal[i] = '0';
			}
			
			byte[] seg91 = new byte[SEG_LEN9];
			System.arraycopy(seg91Bytes, 0, seg91, 0, len);
			System.arraycopy(nal, 0, seg91, len, lo);
			return parseUrtuSegment(9, seg91);
		}
		
		return null;
	}
	/**
	 * Full form of segment 10. Only an exact SEG_LEN10 payload parses.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] data, int off, int len)
	{
		byte[] seg10Bytes = new byte[len];
		System.arraycopy(data, off, seg10Bytes, 0, len);
		
		if(len == SEG_LEN10)
		{
			return parseUrtuSegment(10, seg10Bytes);
		}
		return null;
	}
	/**
	 * Short form of segment 10, padded with '0' to SEG_LEN10 and parsed under index 10, exactly as
	 * parseSeg91 does for segment 9.
	 */
	private final UrtuSegmentVal parseSeg101(byte[] data, int off, int len)
	{
		byte[] seg101Bytes = new byte[len];
		System.arraycopy(data, off, seg101Bytes, 0, len);
		
		int lo = SEG_LEN10 - len;
		if(lo > 0)
		{
			byte[] nal = new byte[lo];
			for(int i = 0; i < lo; i++)
			{
				nal[i] = '0';
			}
			
			byte[] seg101 = new byte[SEG_LEN10];
			System.arraycopy(seg101Bytes, 0, seg101, 0, len);
			System.arraycopy(nal, 0, seg101, len, lo);
			return parseUrtuSegment(10, seg101);
		}
		
		return null;
	}
	/**
	 * The padding check runs before the exact-length check. lo > 0 pads with '0', lo == 0 parses
	 * the payload as it is, and a longer payload gives null. Example: a 34-byte payload, the short
	 * form format also handles, becomes those 34 bytes plus two '0'.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] data, int off, int len)
	{
		byte[] seg11Bytes = new byte[len];
		System.arraycopy(data, off, seg11Bytes, 0, len);
		
		int lo = SEG_LEN11 - len;
		if(lo > 0)
		{
			byte[] nal = new byte[lo];
			for(int i = 0; i < lo; i++)
			{
				nal[i] = '0';
			}
			
			byte[] seg11e = new byte[SEG_LEN11];
			System.arraycopy(seg11Bytes, 0, seg11e, 0, len);
			System.arraycopy(nal, 0, seg11e, len, lo);
			return parseUrtuSegment(11, seg11e);
		}
		
		if(len == SEG_LEN11)
		{
			return parseUrtuSegment(11, seg11Bytes);
		}
		return null;
	}
	/**
	 * Same pad-then-exact order as parseSeg11, up to SEG_LEN12. Example: 50 bytes gets five '0'
	 * appended.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] data, int off, int len)
	{
		byte[] seg12Bytes = new byte[len];
		System.arraycopy(data, off, seg12Bytes, 0, len);
		
		int lo = SEG_LEN12 - len;
		if(lo > 0)
		{
			byte[] nal = new byte[lo];
			for(int i = 0; i < lo; i++)
			{
				nal[i] = '0';
			}
			
			byte[] seg12 = new byte[SEG_LEN12];
			System.arraycopy(seg12Bytes, 0, seg12, 0, len);
			System.arraycopy(nal, 0, seg12, len, lo);
			return parseUrtuSegment(12, seg12);
		}
		
		if(len == SEG_LEN12)
		{
			return parseUrtuSegment(12, seg12Bytes);
		}
		
		return null;
	}
	/**
	 * Same pad-then-exact order, up to SEG_LEN13.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] data, int off, int len)
	{
		byte[] seg13Bytes = new byte[len];
		System.arraycopy(data, off, seg13Bytes, 0, len);
		
		int lo = SEG_LEN13 - len;
		if(lo > 0)
		{
			byte[] nal = new byte[lo];
			for(int i = 0; i < lo; i++)
			{
				nal[i] = '0';
			}
			
			byte[] seg13 = new byte[SEG_LEN13];
			System.arraycopy(seg13Bytes, 0, seg13, 0, len);
			System.arraycopy(nal, 0, seg13, len, lo);
			return parseUrtuSegment(13, seg13);
		}
		
		if(len == SEG_LEN13)
		{
			return parseUrtuSegment(13, seg13Bytes);
		}
		return null;
	}
	private final UrtuSegmentVal parseSeg14(byte[] data, int off, int len)
	{
		// A frame shorter than PREFIX_SUFFIX gives a negative len. Clamping it to zero turns the
		// result into eight '0' bytes instead of a NegativeArraySizeException.
		if(len < 0)
		{
			len = 0;
		}
		byte[] seg14Bytes = new byte[len];
		System.arraycopy(data, off, seg14Bytes, 0, len);
		
		int lo = SEG_LEN14 - len;
		if(lo > 0)
		{
			byte[] nal = new byte[lo];
			for(int i = 0; i < lo; i++)
			{
				nal[i] = '0';
			}
			
			byte[] seg14 = new byte[SEG_LEN14];
			System.arraycopy(seg14Bytes, 0, seg14, 0, len);
			System.arraycopy(nal, 0, seg14, len, lo);
			return parseUrtuSegment(14, seg14);
		}
		
		if(len == SEG_LEN14)
		{
			return parseUrtuSegment(14, seg14Bytes);
		}
		return null;
	}
	
	/**
	 * Each frame's payload is copied from index 5 into a fixed slot: 0 at 0, 1 at 2, 2 at 16, 3 at
	 * 24, 4 at 46, 5 at 63, 6 at 149, 7 at 252, 8 at 254, 9 at 271, 10 at 280, 11 at 289, 12 at
	 * 325, 13 at 380, 14 at 423. Slots 0 to 8 assume full-length frames, and a shorter one makes
	 * arraycopy throw. Segments 9 to 14 also accept short frames and fill the rest of their slot
	 * with '0'.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cmds)
	{
		// 431 is the sum of all SEG_LENn payload lengths, so the last slot ends exactly at the end
		// of the array.
		byte[] frame = new byte[431];
		System.arraycopy(cmds.get(0), 5, frame, 0, 2);
		System.arraycopy(cmds.get(1), 5, frame, 2, 14);
		System.arraycopy(cmds.get(2), 5, frame, 16, 8);
		System.arraycopy(cmds.get(3), 5, frame, 16+8, 22);
		System.arraycopy(cmds.get(4), 5, frame, 46, SEG_LEN4);
		System.arraycopy(cmds.get(5), 5, frame, 46+17, SEG_LEN5);
		System.arraycopy(cmds.get(6), 5, frame, 63+86, SEG_LEN6);
		System.arraycopy(cmds.get(7), 5, frame, 149+103, SEG_LEN7);
		System.arraycopy(cmds.get(8), 5, frame, 252+2, SEG_LEN8);
		// The payload length is the frame length minus PREFIX_SUFFIX. Only a 17-byte frame counts
		// as a full segment 9.
		if((cmds.get(9).length - PREFIX_SUFFIX) == SEG_LEN9)
		{
			System.arraycopy(cmds.get(9), 5, frame, 271, SEG_LEN9);
		}
		else
		{
			// Short form: the byte at index 1, the same byte parseSeg91 reads, fills the first
			// place of the slot, and eight '0' bytes fill the rest. This matches the padded value
			// checkFormat4Segment parsed.
			byte[] bytes = new byte[SEG_LEN9 - 1];
			for(int i = 0; i < SEG_LEN9 - 1; i++)
			{
				bytes[i] = '0';
			}
			System.arraycopy(cmds.get(9), 1, frame, 271, SEG_LEN91);
			System.arraycopy(bytes, 0, frame, 271+1, SEG_LEN9 - 1);
		}
		if((cmds.get(10).length - PREFIX_SUFFIX) == SEG_LEN10)
		{
			System.arraycopy(cmds.get(10), 5, frame, 280, SEG_LEN10);
		}
		else
		{
			byte[] bytes = new byte[SEG_LEN10 - 1];
			for(int i = 0; i < SEG_LEN10 - 1; i++)
			{
				bytes[i] = '0';
			}
			// Same short-form handling for segment 10: byte 1 into slot 280, then eight '0' from
			// 281 to 288.
			System.arraycopy(cmds.get(10), 1, frame, 280, SEG_LEN101);
			System.arraycopy(bytes, 0, frame, 280+1, SEG_LEN10 - 1);
		}
		if((cmds.get(11).length - PREFIX_SUFFIX) == SEG_LEN11)
		{
			System.arraycopy(cmds.get(11), 5, frame, 289, SEG_LEN11);
		}
		else
		{
			// A short segment 11 frame contributes its first SEG_LEN111 (34) payload bytes from
			// index 5, and the last two places of the slot are '0'. The frame must therefore carry
			// at least 34 payload bytes.
			byte[] bytes = new byte[SEG_LEN11 - SEG_LEN111];
			for(int i = 0; i < SEG_LEN11 - SEG_LEN111; i++)
			{
				bytes[i] = '0';
			}
			System.arraycopy(cmds.get(11), 3 + 2, frame, 289, SEG_LEN111);
			System.arraycopy(bytes, 0, frame, 289+SEG_LEN111, SEG_LEN11 - SEG_LEN111);
		}
		if((cmds.get(12).length - PREFIX_SUFFIX) == SEG_LEN12)
		{
			System.arraycopy(cmds.get(12), 3 + 2, frame, 289+ 36, SEG_LEN12);
		}
		else
		{
			// Any other length copies the actual payload and pads the rest of the slot. Example: a
			// 58-byte frame has 50 payload bytes, copied to 325..374, then five '0' fill 375..379.
			// A payload longer than 55 makes the padding size negative and throws.
			byte[] bytes = new byte[SEG_LEN12 - (cmds.get(12).length - PREFIX_SUFFIX)];
			for(int i = 0; i < SEG_LEN12 - (cmds.get(12).length - PREFIX_SUFFIX); i++)
			{
				bytes[i] = '0';
			}
			System.arraycopy(cmds.get(12), 3 + 2, frame, 289 + 36, cmds.get(12).length - PREFIX_SUFFIX);
			System.arraycopy(bytes, 0, frame, (cmds.get(12).length - PREFIX_SUFFIX) +289+ 36, SEG_LEN12 - (cmds.get(12).length - PREFIX_SUFFIX));
		}
		
		if((cmds.get(13).length - PREFIX_SUFFIX) == SEG_LEN13)
		{
			System.arraycopy(cmds.get(13), 3 + 2, frame, 289+ 36+55, SEG_LEN13);
		}
		else
		{
			// Same padding scheme for segment 13 in slot 380..422. Example: a 40-byte payload is
			// followed by three '0'.
			byte[] bytes = new byte[SEG_LEN13 - (cmds.get(13).length - PREFIX_SUFFIX)];
			for(int i = 0; i < SEG_LEN13 - (cmds.get(13).length - PREFIX_SUFFIX); i++)
			{
				bytes[i] = '0';
			}
			System.arraycopy(cmds.get(13), 3 + 2, frame, 289 + 36 + 55, cmds.get(13).length - PREFIX_SUFFIX);
			System.arraycopy(bytes, 0, frame, (cmds.get(13).length - PREFIX_SUFFIX) + 289+ 36+ 55, SEG_LEN13 - (cmds.get(13).length - PREFIX_SUFFIX));
		}
		// A segment 14 payload under 8 bytes is dropped entirely, and the slot becomes eight '0'.
		// Otherwise the first 8 payload bytes are copied and any extra bytes are ignored.
		if((cmds.get(14).length - PREFIX_SUFFIX) < SEG_LEN14)
		{
			byte[] bytes = new byte[SEG_LEN14];
			for(int i = 0; i < SEG_LEN14; i++)
			{
				bytes[i] = '0';
			}
			System.arraycopy(bytes, 0, frame, 289 + 36+ 55+ 43, bytes.length);
		}
		else
		{
			System.arraycopy(cmds.get(14), 3 + 2, frame, 289 + 36 + 55 + 43, SEG_LEN14);
		}
		return frame;
	}

	
	/**
	 * Accepts only 431-byte records, as format builds them, or 429-byte ones; any other length is
	 * logged and gives null. The new DevDataUrtu0919_Solar35 is returned only when its
	 * parseUrtuSegments succeeds on the same array, otherwise the result is null.
	 */
	@Override
	public DevData parse(byte[] data)
	{
		if(data.length != 431 && data.length != 429)
		{
			Log.info("dat.leng:%s, actural.leng:%s", data.length, 431);
			return null;
		}
		else
		{
			if(data.length == 429)
			{
				// A 429-byte record is rebuilt into 422 bytes. Bytes 0..321 are kept, a ',' and a
				// '0' are inserted at 322..323, and bytes 322..419 move to 324..421. The last nine
				// input bytes, 420..428, are not carried over.
				byte[] acurrslt = new byte[422];
				byte[] futon = {',','0'};
				System.arraycopy(data, 0, acurrslt, 0, 322);
				System.arraycopy(futon, 0, acurrslt, 322, 2);
				System.arraycopy(data, 322, acurrslt, 324, 98);
				DevDataUrtu0919_Solar35 devData = new DevDataUrtu0919_Solar35(this, acurrslt);
				return devData.parseUrtuSegments(acurrslt) ? devData : null;
			}
			
			if(data.length == 422)
			{
				byte[] acurrslt = new byte[431];
				byte[] zero = {'0'};
				byte[] empty = {};
				System.arraycopy(data, 0, acurrslt, 0, 121);
				System.arraycopy(zero, 0, acurrslt, 121, 1);
				System.arraycopy(data, 121, acurrslt, 122, 293);
				System.arraycopy(empty, 0, acurrslt, 415, 8);
				System.arraycopy(data, 414, acurrslt, 422, 8);
				DevDataUrtu0919_Solar35 devData = new DevDataUrtu0919_Solar35(this, acurrslt);
				return devData.parseUrtuSegments(acurrslt) ? devData : null;
			}
			
			// 431-byte records are parsed as they are.
			DevDataUrtu0919_Solar35 devData = new DevDataUrtu0919_Solar35(this, data);
			return devData.parseUrtuSegments(data) ? devData : null;
		}
	}
	
	/**
	 * Recomputes the CRC-16 over every byte except the last three, applies the same byte
	 * adjustment as fillCrc, and compares the result with the two bytes at data.length - 3.
	 * Example: in a 12-byte frame the CRC covers bytes 0..8 and is read from bytes 9 and 10, while
	 * byte 11 lies outside both.
	 */
	public final boolean checkCrc(byte[] data)
	{
		byte[] crc = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
		for(int i = 0; i < crc.length; i++)
		{
			// This adjustment must match fillCrc exactly. Otherwise a frame whose CRC held one of
			// these byte values would be sealed with one value and checked against another.
			if(crc[i] == '('//
					|| crc[i] == '\r' //
					|| crc[i] == '\n')
			{
				crc[i] += 1;
			}
		}
		
		if(Net.byte2short(data, data.length - 3) == Net.byte2short(crc, 0))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Writes the CRC-16 of all but the last three bytes into the two bytes at data.length - 3 and
	 * leaves the final byte as it was. The array passed in is changed in place and also returned,
	 * so callers may ignore the return value.
	 */
	public static final byte[] fillCrc(byte[] data)
	{
		byte[] crc = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
		// CRC bytes equal to '(', CR or LF are bumped by one so they never look like frame delimiters
		for(int i = 0; i < crc.length; i++)
		{
			if(crc[i] == '(' //
					|| crc[i] == '\r'//
					|| crc[i] == '\n')
			{
				crc[i] += 1;
			}
		}
		
		System.arraycopy(crc, 0, data, data.length - 3, 2);
		return data;
	}
	
	/**
	 * Maps a field id to its write-frame builder, which puts bytes of command at fixed places; an
	 * unknown id gives null with an error log. command must hold as many bytes as the chosen
	 * builder reads, or an index error escapes, since nothing here catches it. pn and devAddr
	 * appear only in the log lines.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] cmd = null;
		
		if("bse_output_source_priority".equals(id))
		{
			cmd = ctrl_bse_output_source_priority(pn, devAddr, id, command);
		}
		else if("bse_input_voltage_range".equals(id))
		{
			cmd = ctrl_bse_input_voltage_range(pn, devAddr, id, command);
		}
		else if("gd_bse_input_voltage".equals(id))
		{
			cmd = ctrl_gd_bse_input_voltage(pn, devAddr, id, command);
		}
		else if("gd_bse_output_frequency".equals(id))
		{
			cmd = ctrl_gd_bse_output_frequency(pn, devAddr, id, command);
		}
		else if("bat_battery_type".equals(id))
		{
			cmd = ctrl_bat_battery_type(pn, devAddr, id, command);
		}
		else if("bat_battery_cut_off_voltage".equals(id))
		{
			cmd = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, command);
		}
		else if("bat_charging_bulk_voltage".equals(id))
		{
			cmd = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, command);
		}
		else if("bat_charging_float_voltage".equals(id))
		{
			cmd = ctrl_bat_charging_float_voltage(pn, devAddr, id, command);
		}
		else if("bat_max_charging_current".equals(id))
		{
			cmd = ctrl_bat_max_charging_current(pn, devAddr, id, command);
		}
		else if("bat_ac_charging_current".equals(id))
		{
			cmd = ctrl_bat_ac_charging_current(pn, devAddr, id, command);
		}
		else if("bat_charging_source".equals(id))
		{
			cmd = ctrl_bat_charging_source(pn, devAddr, id, command);
		}
		else if("bat_ac_output_mode".equals(id)) 
		{
			cmd = ctrl_bat_ac_output_mode(pn, devAddr, id, command);
		}
		else if("bat_battery_charging_voltage".equals(id))
		{
			cmd = ctrl_bat_battery_charging_voltage(pn, devAddr, id, command);
		}
		else if("bat_battery_dischargevoltage".equals(id))
		{
			cmd = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, command);
		}
		else if("".equals(id))
		{
			cmd = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, command);
		}
		else if("std_overload_restart_ctrl_d".equals(id))
		{
			cmd = ctrl_std_overload_restart_ctrl_d(pn, devAddr, id, command);
		}
		else if("std_temperature_restart_ctrl_e".equals(id))
		{
			cmd = ctrl_std_temperature_restart_ctrl_e(pn, devAddr, id, command);
		}
		else if("std_backlight_function_ctrl_f".equals(id))
		{
			cmd = ctrl_std_backlight_function_ctrl_f(pn, devAddr, id, command);
		}
		else if("std_primary_source_alarm_ctrl_g".equals(id))
		{
			cmd = ctrl_std_primary_source_alarm_ctrl_g(pn, devAddr, id, command);
		}
		else if("std_fault_code_record_ctrl_h".equals(id))
		{
			cmd = ctrl_std_fault_code_record_ctrl_h(pn, devAddr, id, command);
		}
		else if("std_overload_bypass_ctrl_b".equals(id))
		{
			cmd = ctrl_std_overload_bypass_ctrl_b(pn, devAddr, id, command);
		}
		else if("std_lcd_return_to_default_display_ctrl_c".equals(id))
		{
			cmd = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devAddr, id, command);
		}
		else if("std_supply_power_to_the_load_ctrl_n".equals(id))
		{
			cmd = ctrl_std_supply_power_to_the_load_ctrl_n(pn, devAddr, id, command);
		}
		else if("std_machine_type_ctrl_i".equals(id))
		{
			cmd = ctrl_std_machine_type_ctrl_i(pn, devAddr, id, command);
		}
		else if("cts_power_priority".equals(id))
		{
			cmd = ctrl_std_power_priority(pn, devAddr, id, command);
		}
		else if("cts_reset_pv_energy_storage".equals(id))
		{
			cmd = ctrl_std_reset_pv_energy_storage(pn, devAddr, id, command);
		}
		else if("cts_start_time_for_enable_ac_charger_working".equals(id))
		{
			cmd = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id, command);
		}
		else if("cts_endin_time_for_enable_ac_charger_working".equals(id))
		{
			cmd = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id, command);
		}
		else if("cts_scheduled_time_for_ac_output_on".equals(id))
		{
			cmd = ctrl_cts_scheduled_time_for_ac_output_on(pn, devAddr, id, command);
		}
		else if("cts_scheduled_time_for_ac_output_off".equals(id))
		{
			cmd = ctrl_cts_scheduled_time_for_ac_output_off(pn, devAddr, id, command);
		}
		else if("cts_set_date_time".equals(id))
		{
			cmd = ctrl_cts_set_date_time(pn, devAddr, id, command);
		}
		else if("cts_regulations_state".equals(id))
		{
			cmd = ctrl_cts_regulations_state(pn, devAddr, id, command);
		}
		else if("sys_set_default".equals(id))
		{
			cmd = ctrl_sys_set_default(pn, devAddr, id, command);
		}
		
		// An id with no matching branch and a builder that returns null end up here alike.
		if(cmd == null)
		{
			if(Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(command));
			}
			return null;
		}
		
		if(Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(command));
		}
		return cmd;
	}
	
	private byte[] ctrl_cts_regulations_state(String pn, byte devAddr, String id, byte[] command)
	{
		// Twelve-byte frame: command[0] and command[1] go at indexes 7 and 8. The zeros at 9 and
		// 10 are the places fillCrc overwrites, and the last byte stays outside the CRC.
		byte[] bytes = new byte[]             {94,83,48,48,55,82,83,command[0],command[1],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_cts_set_date_time(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[]             {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_power_priority(String pn, byte devAddr, String id, byte[] command)
	{
		// command[0] sits at index 8, and indexes 9 and 10 receive the CRC.
		byte[] bytes = new byte[]             {94, 83, 48, 48, 55, 80, 83, 80,command[0], 0, 0, 13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte devAddr, String id, byte[] command)
	{
		// The eleven-byte std_*_ctrl_* frames share their first six bytes and put command[0] at
		// index 6. They differ only in the fixed byte at index 7, and the CRC goes into indexes 8
		// and 9.
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],73,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte devAddr, String id, byte[] command)
	{
		// command[0] sits at index 8, and the CRC goes into 9 and 10.
		byte[] bytes = new byte[]             {94,83,48,48,55,76,79,78,command[0],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],67,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],66,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],72,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],71,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],70,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],69,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],68,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_ac_output_mode(String pn, byte devAddr, String id, byte[] command)
	{
		// Fifteen-byte frame with command[0] at index 9 and command[1] at index 11, separated by
		// one fixed byte. The CRC goes into 12 and 13.
		byte[] bytes = new byte[]             {94, 83, 48, 49, 48, 80, 79, 80, 77,command[0], 44,command[1], 0, 0, 13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bse_input_voltage_range(String pn, byte devAddr, String id, byte[] command)
	{
		// Twelve-byte frame: command[0] at index 8, CRC at 9 and 10.
		byte[] bytes = new byte[]             {94,83,48,48,55,80,71,82,command[0],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[]             {94,83,48,48,54,80,command[0],65,0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] command)
	{
		byte[] bytes = new byte[] {};
		
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}


	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] command)
	{
		
		// Fourteen-byte frame: command[0] at index 10, CRC at 11 and 12.
		byte[] bytes = new byte[]             {94, 83, 48, 48, 57, 80, 67, 80, 48, 44,command[0], 0, 0, 13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] command)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] command)
	{
		// Three command bytes go at indexes 9 to 11, so command must hold at least three bytes.
		// The CRC goes into 12 and 13.
		byte[] bytes = new byte[]             {94,83,48,49,48,80,83,68,86,command[0],command[1],command[2],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] command)
	{
		// command[0] at index 8, CRC at 9 and 10.
		byte[] bytes = new byte[]             {94,83,48,48,55,80,66,84,command[0],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] command)
	{
		// Two command bytes at indexes 6 and 7, CRC at 8 and 9.
		byte[] bytes = new byte[]             {94,83,48,48,54,70,command[0],command[1],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] command)
	{
		// Four command bytes at indexes 6 to 9, so command needs at least four. The CRC goes into
		// 10 and 11.
		byte[] bytes = new byte[]             {94,83,48,48,56,86,command[0],command[1],command[2],command[3],0,0,13};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] command)
	{
		// command[0] at index 8, CRC at 9 and 10.
		byte[] bytes = new byte[]             {94,83,48,48,55,80,79,80,command[0],0,0,13};
		fillCrc(bytes);
		return bytes;
	}
	
	
	
	/**
	 * Uses the same id dispatch as fieldCtrl, but for read frames, which take no command bytes.
	 * cts_reset_pv_energy_storage and sys_set_default have no branch here, so they fall through to
	 * the null result with an error log.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id)
	{
		
		byte[] cmd = null;
		
		if("bse_output_source_priority".equals(id))
		{
			cmd = read_bse_output_source_priority(pn, devAddr, id);
		}
		else if("bse_input_voltage_range".equals(id))
		{
			cmd = read_bse_input_voltage_range(pn, devAddr, id);
		}
		else if("gd_bse_input_voltage".equals(id))
		{
			cmd = read_gd_bse_input_voltage(pn, devAddr, id);
		}
		else if("gd_bse_output_frequency".equals(id))
		{
			cmd = read_gd_bse_output_frequency(pn, devAddr, id);
		}
		else if("bat_battery_type".equals(id))
		{
			cmd = read_bat_battery_type(pn, devAddr, id);
		}
		else if("bat_battery_cut_off_voltage".equals(id))
		{
			cmd = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		}
		else if("bat_charging_bulk_voltage".equals(id))
		{
			cmd = read_bat_charging_bulk_voltage(pn, devAddr, id);
		}
		else if("bat_charging_float_voltage".equals(id))
		{
			cmd = read_bat_charging_float_voltage(pn, devAddr, id);
		}
		else if("bat_max_charging_current".equals(id))
		{
			cmd = read_bat_max_charging_current(pn, devAddr, id);
		}
		else if("bat_ac_charging_current".equals(id))
		{
			cmd = read_bat_ac_charging_current(pn, devAddr, id);
		}
		else if("bat_charging_source".equals(id))
		{
			cmd = read_bat_charging_source(pn, devAddr, id);
		}
		else if("bat_ac_output_mode".equals(id)) 
		{
			cmd = read_bat_ac_output_mode(pn, devAddr, id);
		}
		else if("bat_battery_charging_voltage".equals(id))
		{
			cmd = read_bat_battery_charging_voltage(pn, devAddr, id);
		}
		else if("bat_battery_dischargevoltage".equals(id))
		{
			cmd = read_bat_battery_dischargevoltage(pn, devAddr, id);
		}
		else if("".equals(id))
		{
			cmd = read_std_buzzer_ctrl_a(pn, devAddr, id);
		}
		else if("std_overload_restart_ctrl_d".equals(id))
		{
			cmd = read_std_overload_restart_ctrl_d(pn, devAddr, id);
		}
		else if("std_temperature_restart_ctrl_e".equals(id))
		{
			cmd = read_std_temperature_restart_ctrl_e(pn, devAddr, id);
		}
		else if("std_backlight_function_ctrl_f".equals(id))
		{
			cmd = read_std_backlight_function_ctrl_f(pn, devAddr, id);
		}
		else if("std_primary_source_alarm_ctrl_g".equals(id))
		{
			cmd = read_std_primary_source_alarm_ctrl_g(pn, devAddr, id);
		}
		else if("std_fault_code_record_ctrl_h".equals(id))
		{
			cmd = read_std_fault_code_record_ctrl_h(pn, devAddr, id);
		}
		else if("std_overload_bypass_ctrl_b".equals(id))
		{
			cmd = read_std_overload_bypass_ctrl_b(pn, devAddr, id);
		}
		else if("std_lcd_return_to_default_display_ctrl_c".equals(id))
		{
			cmd = read_std_lcd_return_to_default_display_ctrl_c(pn, devAddr, id);
		}
		else if("std_supply_power_to_the_load_ctrl_n".equals(id))
		{
			cmd = read_std_supply_power_to_the_load_ctrl_n(pn, devAddr, id);
		}
		else if("std_machine_type_ctrl_i".equals(id))
		{
			cmd = read_std_machine_type_ctrl_i(pn, devAddr, id);
		}
		else if("cts_power_priority".equals(id))
		{
			cmd = read_std_power_priority(pn, devAddr, id);
		}
		else if("cts_start_time_for_enable_ac_charger_working".equals(id))
		{
			cmd = read_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id);
		}
		else if("cts_endin_time_for_enable_ac_charger_working".equals(id))
		{
			cmd = read_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id);
		}
		else if("cts_scheduled_time_for_ac_output_on".equals(id))
		{
			cmd = read_cts_scheduled_time_for_ac_output_on(pn, devAddr, id);
		}
		else if("cts_scheduled_time_for_ac_output_off".equals(id))
		{
			cmd = read_cts_scheduled_time_for_ac_output_off(pn, devAddr, id);
		}
		else if("cts_set_date_time".equals(id))
		{
			cmd = read_cts_set_date_time(pn, devAddr, id);
		}
		else if("cts_regulations_state".equals(id))
		{
			cmd = read_cts_regulations_state(pn, devAddr, id);
		}
		// Only the id is logged here, since a read request carries no command bytes.
		if(cmd == null)
		{
			if(Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
			return null;
		}
		
		if(Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
		}
		return cmd;
	}
	
	private byte[] read_cts_regulations_state(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_cts_set_date_time(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_power_priority(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_machine_type_ctrl_i(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_supply_power_to_the_load_ctrl_n(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_lcd_return_to_default_display_ctrl_c(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_overload_bypass_ctrl_b(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_fault_code_record_ctrl_h(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_primary_source_alarm_ctrl_g(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_backlight_function_ctrl_f(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_temperature_restart_ctrl_e(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_overload_restart_ctrl_d(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_bat_ac_output_mode(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_bse_input_voltage_range(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
	
	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
		
	}
	
	private byte[] read_bat_battery_type(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
	
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
	
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
	
	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
	
	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
	
	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_bat_charging_source(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}

	private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id)
	{
		
		byte[] bytes = new byte[] {};
		fillCrc(bytes);
		return bytes;
	}
}
