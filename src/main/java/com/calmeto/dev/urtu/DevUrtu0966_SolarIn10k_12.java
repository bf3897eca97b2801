/*
 * Talks to one inverter model over a framed byte protocol: it builds poll commands, checks each
 * returned frame, joins the segment payloads into one fixed-size record, and encodes setting
 * writes and reads. Each response frame has 5 leading bytes, a payload and 3 trailing bytes, the
 * first two of which hold a CRC. checkFormat4Segment checks that CRC and passes the payload to the
 * parseSegN method for its index, which passes it on only at the length set by the matching
 * SEGn_LEN constant, sometimes after padding. format then copies every payload, in index order,
 * into one 753-byte buffer, and parse accepts only a buffer of exactly that size. fieldCtrl,
 * fieldCtrls and ctrlRead map a field name to a builder, and most write builders place the
 * caller's value bytes between a fixed header and a closing 0x0D byte.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Each parseSegN here only settles the size of the payload it hands to the inherited
 * parseUrtuSegment, or returns null when it will not hand it on. The fixed segment sizes shared by
 * checkFormat4Segment, format and parse are what tie the receive path together.
 */
public class DevUrtu0966_SolarIn10k_12 extends DevUrtu
{ 

	/**
	 * Returns the poll commands as a list of 35 frames. Three of them are built from pn and get
	 * their checksum written by checksum; the other 32 are fixed literals added in list order.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		ArrayList<byte[]> cmds = new ArrayList<>();

		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		// String.getBytes() uses the platform default charset, so the copied bytes match pn's
		// characters one to one only for text that encodes as one byte per character there.
		byte[] encode = pn.getBytes();
		byte[] stand = {};
			// The pn bytes go into the frame, from offset 7, before checksum is called, because
			// checksum sums every byte before the last four and must see them. pn needs at least 8
			// bytes here, or System.arraycopy throws IndexOutOfBoundsException.
			System.arraycopy(encode,0,stand,7,8);
		checksum(stand);
		cmds.add(stand);

		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});

		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});

		byte[] bm_encode = {};
		// Same pattern with the first 6 pn bytes. Copy first, then checksum, then add the frame to
		// the list.
		System.arraycopy(encode,0,bm_encode,7,6);
		checksum(bm_encode);
		cmds.add(bm_encode);

		byte[] range_encode = {};
		// Same pattern again with only the first 4 pn bytes. It is the last entry in the list.
		System.arraycopy(encode,0,range_encode,7,4);
		checksum(range_encode);
		cmds.add(range_encode);
		return cmds;
	}
	/**
	 * Payload lengths per segment index, 0 to 32. They are used three ways: parseSegN validates or
	 * pads against them, format copies exactly this many bytes per segment, and their sum, 753, is
	 * the length parse demands. Resizing one entry shifts every later offset in format's output
	 * and changes the total that parse expects.
	 */
	private static final int SEG0_LEN = 2;
	private static final int SEG1_LEN = 14;
	private static final int SEG2_LEN = 22;
	private static final int SEG3_LEN = 14;
	private static final int SEG4_LEN = 44;
	private static final int SEG5_LEN = 107;
	private static final int SEG6_LEN = 2;
	private static final int SEG7_LEN = 17;
	private static final int SEG8_LEN = 19;
	private static final int SEG9_LEN = 9;
	private static final int SEG10_LEN = 44;
	private static final int SEG11_LEN = 73;
	private static final int SEG12_LEN = 6;
	private static final int SEG13_LEN = 8;
	private static final int SEG14_LEN = 98;
	private static final int SEG15_LEN = 5;
	private static final int SEG16_LEN = 18;
	private static final int SEG17_LEN = 19;
	private static final int SEG18_LEN = 19;
	private static final int SEG19_LEN = 3;
	private static final int SEG20_LEN = 5;
	private static final int SEG21_LEN = 5;
	private static final int SEG22_LEN = 3;
	private static final int SEG23_LEN = 9;
	private static final int SEG24_LEN = 9;
	private static final int SEG25_LEN = 27;
	private static final int SEG26_LEN = 9;
	private static final int SEG27_LEN = 2;
	private static final int SEG28_LEN = 39;
	private static final int SEG29_LEN = 34;
	private static final int SEG30_LEN = 53;
	private static final int SEG31_LEN = 7;
	private static final int SEG32_LEN = 8;
	/**
	 * Bytes of framing around each payload. The payload starts at offset 5, and 3 bytes follow it,
	 * so 5 + 3 = 8. A frame of n bytes therefore carries n - 8 payload bytes.
	 */
	private static final int PREFIX_SUFFIX = 8;
	/**
	 * Decides whether one response frame is usable for its segment index. It first checks the CRC
	 * over the whole frame. It then passes the payload window (offset 5, length dat.length - 8) to
	 * the parser for that index, and the frame counts as valid only when the parser returns
	 * non-null. Debug logging of a CRC mismatch includes pn and the frame in hex.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] dat)
	{
		try 
		{
			// Every branch repeats the same two steps in the same order. The CRC check comes
			// first, so a corrupt frame is never sized or parsed.
			if(segIndex == 0)
			{
				if(!checkCrc(dat)) 
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
			// Worked example: a 10-byte frame gives a payload length of 10 - 8 = 2, which equals
			// SEG0_LEN. Any other length makes parseSeg0 return null and the method return false.
			UrtuSegmentVal segVal = parseSeg0(dat, 5, (dat.length-PREFIX_SUFFIX));
			return segVal != null;
			}
			else if (segIndex == 1) 
			{
				if(!checkCrc(dat)) 
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
			// Worked example: a 20-byte frame gives len 12. parseSeg1 pads that to 14 with '#', so
			// a short segment 1 is still handed on, while a 23-byte frame (len 15) is refused.
			UrtuSegmentVal segVal = parseSeg1(dat, 5, (dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
		else if (segIndex == 2) 
		{
			if(!checkCrc(dat)) 
			{
				if(Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			// parseSeg2 applies the same '#' padding rule as parseSeg1, at 22 bytes. Only frames
			// longer than 30 bytes are refused by it.
			Object segVal =  parseSeg2(dat, 5, (dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
		else if (segIndex == 3) 
		{
			if(!checkCrc(dat)) 
			{
				if(Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			// Segment 3 has no padding, so only a 22-byte frame (14 + 8) gets past the length
			// test.
			UrtuSegmentVal segVal = parseSeg3(dat, 5, (dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
		else if(segIndex == 4)
		{
			if(!checkCrc(dat))
			{
				if(Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			// Exact length only: the frame must be 52 bytes (44 + 8).
			Object segVal = parseSeg4(dat,5,(dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
		else if (segIndex == 5) 
		{
			if(!checkCrc(dat)) 
			{
				if(Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			// Segment 5 is the largest. Only a 115-byte frame (107 + 8) is handed on.
			Object segVal = parseSeg5(dat, 5, (dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
		else if (segIndex ==6)
		{
			if(!checkCrc(dat)) 
			{
				if(Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			// A 9-byte frame gives len 1 and is padded with one '0' up to SEG6_LEN. A 10-byte
			// frame passes as is.
			Object segVal = parseSeg6(dat, 5, (dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
			else if (segIndex == 7)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// parseSeg7 pads with '0' up to 17, so frames from 8 to 25 bytes long reach the
				// parser.
				Object segVal = parseSeg7(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 8)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length only: the frame must be 27 bytes (19 + 8).
				Object segVal = parseSeg8(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
		else if (segIndex == 9)
		{
			if(!checkCrc(dat))
			{
				if(Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			// parseSeg9 pads any shorter payload, so any frame from 8 to 17 bytes with a matching
			// CRC reaches parseUrtuSegment. A longer one is refused.
			Object segVal = parseSeg9(dat,5,(dat.length-PREFIX_SUFFIX));
			return segVal != null;
		}
			else if (segIndex == 10)
              {
                  if(!checkCrc(dat))
                  {
                      if(Log.isDebug())
                          Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                      return false;
                  }
                  // Padding rule as for segment 9, up to 44 bytes, so frames of 8 to 52 bytes
                  // reach the parser.
                  Object segVal = parseSeg10(dat,5,(dat.length-PREFIX_SUFFIX));
                  return segVal != null;
              }
			else if (segIndex == 11)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length only: the frame must be 81 bytes (73 + 8).
				Object segVal = parseSeg11(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 12)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// parseSeg12 also copes with frames shorter than 8 bytes. A negative len becomes
				// an all-'0' field instead of an exception.
				Object segVal = parseSeg12(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 13)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// parseSeg13 clamps a negative len to 0 instead of branching. This still needs at
				// least 5 frame bytes for the copy at offset 5.
				Object segVal = parseSeg13(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 14)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Padding rule up to 98 bytes. Frames of 8 to 106 bytes reach the parser.
				Object segVal = parseSeg14(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 15)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Padding rule up to 5 bytes. Frames of 8 to 13 bytes reach the parser.
				Object segVal = parseSeg15(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 16)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Segments 16 to 21 and 23 to 30 all use the exact-length rule, so each needs its
				// frame to be exactly SEGn_LEN + 8 bytes; here that is 26.
				Object segVal = parseSeg16(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 17)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 27-byte frame.
				Object segVal = parseSeg17(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 18)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 27-byte frame, the same size as segment 17.
				Object segVal = parseSeg18(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 19)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 11-byte frame.
				Object segVal = parseSeg19(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 20)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 13-byte frame.
				Object segVal = parseSeg20(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 21)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 13-byte frame, the same size as segment 20.
				Object segVal = parseSeg21(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 22)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				Object segVal = parseSeg22(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 23)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 17-byte frame.
				Object segVal = parseSeg23(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 24)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 17-byte frame.
				Object segVal = parseSeg24(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 25)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 35-byte frame.
				Object segVal = parseSeg25(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 26)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 17-byte frame.
				Object segVal = parseSeg26(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 27)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 10-byte frame.
				Object segVal = parseSeg27(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 28)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 47-byte frame.
				Object segVal = parseSeg28(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 29)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 42-byte frame.
				Object segVal = parseSeg29(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 30)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// Exact length: 61-byte frame.
				Object segVal = parseSeg30(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 31)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// parseSeg31 has the same negative-length guard as parseSeg12, producing seven '0'
				// bytes.
				Object segVal = parseSeg31(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
			else if (segIndex == 32)
			{
				if(!checkCrc(dat))
				{
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}
				// parseSeg32 has the same guard, producing eight '0' bytes. This is the highest
				// index handled.
				Object segVal = parseSeg32(dat,5,(dat.length-PREFIX_SUFFIX));
				return segVal != null;
			}
		}
		catch(Exception e) 
		{
			Log.info("this segment is :%s", segIndex);
			e.printStackTrace();
		}
		// Reached after a caught exception, or for any segIndex outside 0 to 32, since no branch
		// matches those.
		return false;
	}
    
	/**
	 * Exact-length rule: the payload is copied out and handed on only when it is exactly SEG0_LEN
	 * bytes; any other length returns null. A negative len makes new byte[len] throw before the
	 * check, and the caller's catch absorbs it.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int start, int len) 
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);
		if(len == SEG0_LEN) 
			return parseUrtuSegment(0, valDat);
		return null;
	}
	/**
	 * Short payloads are accepted and right-padded with '#' to SEG1_LEN, while long ones return
	 * null. Example: len 10 gives slen 4, so positions 10 to 13 of the new array become '#'.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int start, int len) 
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG1_LEN) 
			return parseUrtuSegment(1, valDat);
		else 
		{
			int slen = (SEG1_LEN-len);
			if(slen > 0) 
			{
				byte[] fillDat = new byte[slen];
				for(int i=0; i<fillDat.length; i++)
					fillDat[i] = '#';
				valDat = new byte[SEG1_LEN];
				// The bytes are copied again into the full-size array, because the first valDat
				// was only len bytes long.
				System.arraycopy(dat, start,     valDat, 0,   len);
				System.arraycopy(fillDat, 0, valDat, len, slen);
				return parseUrtuSegment(1, valDat);
			}
			else 
				return null;
		}

	}
	/**
	 * Same '#' padding rule as parseSeg1, with SEG2_LEN 22 as the target. srcLen always equals
	 * len. Example: len 18 yields 18 received bytes followed by four '#'.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] dat, int start, int len)
	{
		int srcLen;
		byte[] valDat;
		
		if(len == SEG2_LEN) 
		{
			valDat = new byte[len];
			System.arraycopy(dat, start, valDat, 0, len);
			srcLen = len;
			return parseUrtuSegment(2, valDat);
		}
		else
		{
			srcLen = len;
			valDat = new byte[len];
			System.arraycopy(dat, start, valDat, 0, len);

			int slen = (SEG2_LEN-srcLen);

			if(slen > 0)
			{
				byte[] fillDat = new byte[slen];
				for(int i=0; i<fillDat.length; i++)
					fillDat[i] = '#';

				valDat = new byte[SEG2_LEN];
				System.arraycopy(dat, start,  valDat, 0,  srcLen);
				System.arraycopy(fillDat, 0, valDat, srcLen, slen);
				return parseUrtuSegment(2, valDat);
			}
			else
				return null;
		}
	}
	/**
	 * Exact-length rule at 14 bytes. No padding is done.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] dat, int start, int len) 
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);
		if(len == SEG3_LEN) 
			return parseUrtuSegment(3, valDat);
		return null;
	}
	/**
	 * Exact-length rule at 44 bytes.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] dat, int start, int len) 
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);
		if(len == SEG4_LEN) 
			return parseUrtuSegment(4, valDat);
		return null;
	}
	/**
	 * Exact-length rule at 107 bytes.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] dat, int start, int len) 
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);
		if(len == SEG5_LEN) 
			return parseUrtuSegment(5, valDat);
		return null;
	}
	/**
	 * Like parseSeg1, but the filler is the character '0' rather than '#'. Example: len 1 becomes
	 * the received byte followed by one '0'.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG6_LEN)
			return parseUrtuSegment(6, valDat);
		else
		{
			int slen = (SEG6_LEN-len);
			if(slen > 0)
			{
				byte[] fillDat = new byte[slen];
				for(int i=0; i<fillDat.length; i++)
					fillDat[i] = '0';
				valDat = new byte[SEG6_LEN];
				System.arraycopy(dat, start,     valDat, 0,   len);
				System.arraycopy(fillDat, 0, valDat, len, slen);
				return parseUrtuSegment(6, valDat);
			}
			else
				return null;
		}

	}
	/**
	 * '0' padding up to SEG7_LEN. Example: len 15 gets two '0' bytes appended at positions 15 and
	 * 16.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG7_LEN)
			return parseUrtuSegment(7, valDat);
		else
		{
			int slen = (SEG7_LEN-len);
			if(slen > 0)
			{
				byte[] fillDat = new byte[slen];
				for(int i=0; i<fillDat.length; i++)
					fillDat[i] = '0';
				valDat = new byte[SEG7_LEN];
				System.arraycopy(dat, start,     valDat, 0,   len);
				System.arraycopy(fillDat, 0, valDat, len, slen);
				return parseUrtuSegment(7, valDat);
			}
			else
				return null;
		}

	}

	/**
	 * Exact-length rule at 19 bytes.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG8_LEN)
			return parseUrtuSegment(8, valDat);

			return null;

	}
	/**
	 * The padding test comes before the exact test. len 9 gives slen 0, so it skips padding and is
	 * handed on unchanged, and len above 9 makes slen negative and returns null. Example: len 7
	 * gets "00" appended.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		int slen = (SEG9_LEN-len);
		if(slen > 0)
		{
			byte[] fillDat = new byte[slen];
			for(int i=0; i<fillDat.length; i++)
				fillDat[i] = '0';
			valDat = new byte[SEG9_LEN];
			System.arraycopy(dat, start,     valDat, 0,   len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(9, valDat);
		}

		if(len == SEG9_LEN)
			return parseUrtuSegment(9, valDat);

		return null;

	}
	/**
	 * Same order as parseSeg9, at 44 bytes. Example: len 40 gets four '0' bytes at positions 40 to
	 * 43.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int start, int len) 
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		int slen = (SEG10_LEN - len);

		if (slen > 0)
		{
			byte[] fillDat = new byte[slen];
			for (int i=0; i<fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[SEG10_LEN];

			System.arraycopy(dat, start,     valDat, 0,   len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(10, valDat);
		}

		if(len == SEG10_LEN)
			return parseUrtuSegment(10, valDat);

		return null;
	}
	/**
	 * Exact-length rule at 73 bytes.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG11_LEN)
			return parseUrtuSegment(11, valDat);

			return null;

	}
	/**
	 * '0' padding up to 6 bytes, plus a guard for frames shorter than 8 bytes.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] dat, int start, int len) 
	{
		// A negative len means the frame was too short to hold even the framing. Instead of
		// letting new byte[len] throw, the segment becomes six '0' bytes and is still handed on.
		if(len < 0)
		{
			byte[] valDat = new byte[SEG12_LEN];
			for(int i=0;i<valDat.length;i++)
				valDat[i] = '0';
			return parseUrtuSegment(12,valDat);
		}
			byte[] valDat = new byte[len];
			System.arraycopy(dat, start, valDat, 0, len);

			// Example: len 4 gives slen 2, so the result is the 4 received bytes followed by "00".
			int slen = (SEG12_LEN - len);

			if (slen > 0) {
				byte[] fillDat = new byte[slen];
				for (int i = 0; i < fillDat.length; i++)
					fillDat[i] = '0';

				valDat = new byte[SEG12_LEN];

				System.arraycopy(dat, start, valDat, 0, len);
				System.arraycopy(fillDat, 0, valDat, len, slen);
				return parseUrtuSegment(12, valDat);
			}

			if (len == SEG12_LEN)
				return parseUrtuSegment(12, valDat);

			return null;
	}
	/**
	 * Clamping a negative len to 0 makes the copy move no bytes and the padding branch fill all 8
	 * positions with '0'. This matches what parseSeg12 gets from its separate branch, but here
	 * System.arraycopy still checks offset 5, so it only holds for frames of 5 to 7 bytes.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] dat, int start, int len)
	{
		if (len<0)
			len=0;
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		int slen = (SEG13_LEN - len);

		if (slen > 0) {
			byte[] fillDat = new byte[slen];
			for (int i = 0; i < fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[SEG13_LEN];

			System.arraycopy(dat, start, valDat, 0, len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(13, valDat);
		}

		if (len == SEG13_LEN)
			return parseUrtuSegment(13, valDat);

		return null;

	}
	/**
	 * '0' padding up to 98 bytes, then the exact test. Lengths above 98 return null.
	 */
	private Object parseSeg14(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		int slen = (SEG14_LEN - len);

		if (slen > 0) {
			byte[] fillDat = new byte[slen];
			for (int i = 0; i < fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[SEG14_LEN];

			System.arraycopy(dat, start, valDat, 0, len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(14, valDat);
		}

		if (len == SEG14_LEN)
			return parseUrtuSegment(14, valDat);

		return null;

	}
	/**
	 * '0' padding up to 5 bytes. Example: len 3 gets "00" appended.
	 */
	private Object parseSeg15(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		int slen = (SEG15_LEN - len);

		if (slen > 0) {
			byte[] fillDat = new byte[slen];
			for (int i = 0; i < fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[SEG15_LEN];

			System.arraycopy(dat, start, valDat, 0, len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(15, valDat);
		}

		if (len == SEG15_LEN)
			return parseUrtuSegment(15, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 18 bytes.
	 */
	private Object parseSeg16(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG16_LEN)
			return parseUrtuSegment(16, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 19 bytes.
	 */
	private Object parseSeg17(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG17_LEN)
			return parseUrtuSegment(17, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 19 bytes.
	 */
	private Object parseSeg18(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG18_LEN)
			return parseUrtuSegment(18, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 3 bytes.
	 */
	private Object parseSeg19(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG19_LEN)
			return parseUrtuSegment(19, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 5 bytes.
	 */
	private Object parseSeg20(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG20_LEN)
			return parseUrtuSegment(20, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 5 bytes.
	 */
	private Object parseSeg21(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG21_LEN)
			return parseUrtuSegment(21, valDat);

		return null;

	}
	private Object parseSeg22(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		int slen = (6 - len);

		if (slen > 0) {
			byte[] fillDat = new byte[slen];
			for (int i = 0; i < fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[6];

			System.arraycopy(dat, start, valDat, 0, len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(22, valDat);
		}

		if (len == SEG21_LEN)
			return parseUrtuSegment(22, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 9 bytes.
	 */
	private Object parseSeg23(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG23_LEN)
			return parseUrtuSegment(23, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 9 bytes.
	 */
	private Object parseSeg24(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG24_LEN)
			return parseUrtuSegment(24, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 27 bytes.
	 */
	private Object parseSeg25(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG25_LEN)
			return parseUrtuSegment(25, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 9 bytes.
	 */
	private Object parseSeg26(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG26_LEN)
			return parseUrtuSegment(26, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 2 bytes.
	 */
	private Object parseSeg27(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG27_LEN)
			return parseUrtuSegment(27, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 39 bytes.
	 */
	private Object parseSeg28(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG28_LEN)
			return parseUrtuSegment(28, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 34 bytes.
	 */
	private Object parseSeg29(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG29_LEN)
			return parseUrtuSegment(29, valDat);

		return null;

	}
	/**
	 * Exact-length rule at 53 bytes.
	 */
	private Object parseSeg30(byte[] dat, int start, int len)
	{
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		if(len == SEG30_LEN)
			return parseUrtuSegment(30, valDat);

		return null;

	}
	/**
	 * Same shape as parseSeg12, at 7 bytes. A negative len gives seven '0' bytes, and a short
	 * payload is padded with '0'.
	 */
	private final UrtuSegmentVal parseSeg31(byte[] dat, int start, int len)
	{
		if(len < 0)
		{
			byte[] valDat = new byte[SEG31_LEN];
			for(int i=0;i<valDat.length;i++)
				valDat[i] = '0';
			return parseUrtuSegment(31,valDat);
		}
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		// Example: len 5 gives slen 2, so positions 5 and 6 become '0'.
		int slen = (SEG31_LEN - len);

		if (slen > 0) {
			byte[] fillDat = new byte[slen];
			for (int i = 0; i < fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[SEG31_LEN];

			System.arraycopy(dat, start, valDat, 0, len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(31, valDat);
		}

		if (len == SEG31_LEN)
			return parseUrtuSegment(31, valDat);

		return null;

	}
	/**
	 * Same shape as parseSeg12, at 8 bytes.
	 */
	private final UrtuSegmentVal parseSeg32(byte[] dat, int start, int len)
	{
		if(len < 0)
		{
			byte[] valDat = new byte[SEG32_LEN];
			for(int i=0;i<valDat.length;i++)
				valDat[i] = '0';
			return parseUrtuSegment(32,valDat);
		}
		byte[] valDat = new byte[len];
		System.arraycopy(dat, start, valDat, 0, len);

		// Example: len 8 gives slen 0, so padding is skipped and the exact test hands the payload
		// on unchanged.
		int slen = (SEG32_LEN - len);

		if (slen > 0) {
			byte[] fillDat = new byte[slen];
			for (int i = 0; i < fillDat.length; i++)
				fillDat[i] = '0';

			valDat = new byte[SEG32_LEN];

			System.arraycopy(dat, start, valDat, 0, len);
			System.arraycopy(fillDat, 0, valDat, len, slen);
			return parseUrtuSegment(32, valDat);
		}

		if (len == SEG32_LEN)
			return parseUrtuSegment(32, valDat);

		return null;

	}
	/**
	 * Builds one record by copying each frame's payload, taken from offset 5, into alldat at a
	 * running offset destLen. pdu must hold at least 33 frames in segment order. Each frame must
	 * have at least 5 + SEGn_LEN bytes, except where a filler branch replaces it; otherwise get or
	 * System.arraycopy throws. Segments 12, 13, 31 and 32 can be written as all-'0' filler instead
	 * of received data.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> pdu)
	{
		// The sum works out as
		// 2+14+22+14+44+107+2+17+19+9+44+73+6+8+98+5+18+19+19+3+5+5+3+9+9+27+9+2+39+34+53+7+8 =
		// 753. That is the exact length parse checks for, so both must change together.
		int totLen = (SEG0_LEN)
				+ (SEG1_LEN)
				+ (SEG2_LEN)
				+ (SEG3_LEN)
				+ (SEG4_LEN)
				+ (SEG5_LEN)
				+ (SEG6_LEN)
				+ (SEG7_LEN)
				+ (SEG8_LEN)
				+ (SEG9_LEN)
				+ (SEG10_LEN)
				+ (SEG11_LEN)
				+ (SEG12_LEN)
				+ (SEG13_LEN)
				+ (SEG14_LEN)
				+ (SEG15_LEN)
				+ (SEG16_LEN)
				+ (SEG17_LEN)
				+ (SEG18_LEN)
				+ (SEG19_LEN)
				+ (SEG20_LEN)
				+ (SEG21_LEN)
				+ (SEG22_LEN)
				+ (SEG23_LEN)
				+ (SEG24_LEN)
				+ (SEG25_LEN)
				+ (SEG26_LEN)
				+ (SEG27_LEN)
				+ (SEG28_LEN)
				+ (SEG29_LEN)
				+ (SEG30_LEN)
				+ (SEG31_LEN)
				+ (SEG32_LEN)
				;

		byte[] alldat = new byte[totLen];

		int start = 0;
		int srcLen = 0;
		int destLen = 0;
		byte[] valDat;

		valDat = pdu.get(0);
		start = 5;
		srcLen = SEG0_LEN;
		destLen = 0;
		// destLen starts at 0, so segment 0 fills offsets 0 and 1.
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(1);
		start = 5;
		srcLen = SEG1_LEN;
		// destLen is now 2, so segment 1 fills offsets 2 to 15. Every later segment lands at the
		// sum of all earlier lengths.
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(2);
		start = 5;
		srcLen = SEG2_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(3);
		start = 5;
		srcLen = SEG3_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(4);
		start = 5;
		srcLen = SEG4_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(5);
		start = 5;
		srcLen = SEG5_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(6);
		start = 5;
		srcLen = SEG6_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(7);
		start = 5;
		srcLen = SEG7_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(8);
		start = 5;
		srcLen = SEG8_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(9);
		start = 5;
		srcLen = SEG9_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(10);
		start = 5;
		srcLen = SEG10_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(11);
		start = 5;
		srcLen = SEG11_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		// a short segment is replaced by '0' filler
		if(pdu.get(12).length-PREFIX_SUFFIX<SEG12_LEN)
		{
			// Segment 12 starts at offset 367, the sum of segments 0 to 11, and the filler keeps
			// every later offset fixed. Unlike parseSeg12, which keeps the received bytes and pads
			// only the tail, this branch discards the short payload and writes six '0' bytes.
			start = 5;
			srcLen = pdu.get(12).length;
			valDat = new byte[SEG12_LEN];
			for(int i=0; i<valDat.length; i++)
				valDat[i] = '0';
			System.arraycopy(valDat, 0, alldat, destLen, SEG12_LEN);
			destLen += SEG12_LEN;
		}
		else {
			// A payload of 6 or more bytes contributes only its first 6, and any extra bytes are
			// ignored.
			valDat = pdu.get(12);
			start = 5;
			srcLen = SEG12_LEN;
			System.arraycopy(valDat, start, alldat, destLen, srcLen);
			destLen += srcLen;
		}

		if(pdu.get(13).length-PREFIX_SUFFIX!=SEG13_LEN)
		{
			// For segment 13 any length other than 8, longer or shorter, is replaced by eight '0'
			// bytes at offset 373. This test is stricter than the one used for segments 12, 31 and
			// 32.
			start = 5;
			srcLen = pdu.get(13).length-PREFIX_SUFFIX;
			valDat = new byte[SEG13_LEN];
			for(int i=0; i<valDat.length; i++)
				valDat[i] = '0';
			System.arraycopy(valDat, 0, alldat, destLen , SEG13_LEN);
			destLen += SEG13_LEN;
		}
		else {
			valDat = pdu.get(13);
			start = 5;
			srcLen = SEG13_LEN;
			System.arraycopy(valDat, start, alldat, destLen, srcLen);
			destLen += srcLen;
		}

		// Segments 14 to 30 are copied with no length test, so each of those frames must carry at
		// least 5 + SEGn_LEN bytes. Segment 14 starts at offset 381.
		valDat = pdu.get(14);
		start = 5;
		srcLen = SEG14_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(15);
		start = 5;
		srcLen = SEG15_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(16);
		start = 5;
		srcLen = SEG16_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(17);
		start = 5;
		srcLen = SEG17_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(18);
		start = 5;
		srcLen = SEG18_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(19);
		start = 5;
		srcLen = SEG19_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(20);
		start = 5;
		srcLen = SEG20_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(21);
		start = 5;
		srcLen = SEG21_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		// Segment 22 contributes SEG22_LEN bytes, 3, at offset 553.
		valDat = pdu.get(22);
		start = 5;
		srcLen = SEG22_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(23);
		start = 5;
		srcLen = SEG23_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(24);
		start = 5;
		srcLen = SEG24_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(25);
		start = 5;
		srcLen = SEG25_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(26);
		start = 5;
		srcLen = SEG26_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(27);
		start = 5;
		srcLen = SEG27_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(28);
		start = 5;
		srcLen = SEG28_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(29);
		start = 5;
		srcLen = SEG29_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		valDat = pdu.get(30);
		start = 5;
		srcLen = SEG30_LEN;
		System.arraycopy(valDat, start, alldat, destLen, srcLen);
		destLen += srcLen;

		// Segment 31 starts at offset 738. The rule matches segment 12: a payload shorter than 7
		// bytes becomes seven '0' bytes.
		if(pdu.get(31).length-PREFIX_SUFFIX<SEG31_LEN)
		{
			start = 5;
			srcLen = pdu.get(31).length;
			valDat = new byte[SEG31_LEN];
			for(int i=0; i<valDat.length; i++)
				valDat[i] = '0';
			System.arraycopy(valDat, 0, alldat, destLen, SEG31_LEN);
			destLen += SEG31_LEN;
		}
		else {
			valDat = pdu.get(31);
			start = 5;
			srcLen = SEG31_LEN;
			System.arraycopy(valDat, start, alldat, destLen, srcLen);
			destLen += srcLen;
		}

		// Segment 32 occupies offsets 745 to 752, the last 8 bytes of the record.
		if(pdu.get(32).length-PREFIX_SUFFIX<SEG32_LEN)
		{
			start = 5;
			srcLen = pdu.get(32).length;
			valDat = new byte[SEG32_LEN];
			for(int i=0; i<valDat.length; i++)
				valDat[i] = '0';
			System.arraycopy(valDat, 0, alldat, destLen, SEG32_LEN);
			destLen += SEG32_LEN;
		}
		else {
			valDat = pdu.get(32);
			start = 5;
			srcLen = SEG32_LEN;
			System.arraycopy(valDat, start, alldat, destLen, srcLen);
			destLen += srcLen;
		}
		// When every step ran, destLen equals totLen, 753.
		return alldat;
	}

	/**
	 * Accepts only a record of exactly 753 bytes, the size format produces. It wraps the record in
	 * DevDataUrtu0966_SolarInfini_01 and returns the wrapper only if that object's
	 * parseUrtuSegments reports success; otherwise, or for any other length, it returns null.
	 */
	@Override
	public DevData parse(byte[] dat)
	{
		if(dat.length != 753)
			return null; 
		DevData data = new DevDataUrtu0966_SolarInfini_01(this, dat);
		return ((DevDataUrtu0966_SolarInfini_01)data).parseUrtuSegments(dat) ? data : null;
	}


	/**
	 * Computes Crypto.crc16 over every byte except the last three, applies the byte shift the
	 * device uses, and compares the result with the two bytes at length-3. The final byte of the
	 * frame is part of neither the checked range nor the stored CRC.
	 */
	public final boolean checkCrc(byte[] pdu) 
	{
	    int len = pdu.length - 3;
	    byte[] crc = Net.short2byte(Crypto.crc16(pdu, 0, len));
		// the device never sends '(', CR or LF as crc bytes, it shifts them by one
		for(int i = 0; i < crc.length; i++)
			if (crc[i] == 40||crc[i] == 0X0D || crc[i] == 0X0A)
				crc[i] = (byte)(crc[i]+1);
	    // Both the received bytes and the computed ones go through Net.byte2short, so byte order
	    // is the same on both sides of the comparison. Example: if a computed CRC byte is 0x0A,
	    // the frame must carry 0x0B in that position to match.
	    int crc_b = Net.byte2short(pdu,pdu.length-3);
		int crc_p = Net.byte2short(crc, 0);
	    return  crc_b == crc_p;
	}
	/**
	 * Writes the shifted CRC of all but the last three bytes into data at length-3 and length-2,
	 * changing the caller's array in place and returning that same array. The CRC and shift rule
	 * are the same as checkCrc's, so a frame stamped here passes checkCrc.
	 */
	public static final byte[] paseDate(byte[] data)
	{
		String pdu_tag = Net.byte2HexStr(data);


		for (int i=0;i<data.length;i++)
		{
			if ( "".equals(pdu_tag))
			{continue;}
		}

		int len = data.length - 3;
		// The CRC covers the same range checkCrc checks, so data must already hold its final
		// content before this call.
		byte[] crc = Net.short2byte(Crypto.crc16(data, 0, len));

		for(int i=0;i<crc.length;i++)
		{
			if (crc[i] == 40||crc[i] == 0X0D|| crc[i] == 0X0A)
				crc[i]=(byte)(crc[i]+1);
		}
		// Only two bytes are written, so the last byte of data stays as the caller set it.
		System.arraycopy(crc,0,data, data.length-3,2);
		return data;

	}
	/**
	 * Writes a three-digit decimal checksum into the frame in place and returns the same array.
	 * The checksum is the sum of every byte before the last four, reduced with & 255. pdu needs at
	 * least 4 bytes, or the final copy targets a negative offset and throws.
	 */
	public static final byte[] checksum(byte[] pdu)
	{
		// The last four bytes stay out of the sum: three receive the result, and the fourth, the
		// last byte, is left untouched.
		int loop = pdu.length-4;
		int count =0;

		for(int i=0;i<loop;i++)
		{
			String ms = Net.byte2HexStr(pdu, i, 1);
			// Each byte is turned into hex text and read back as a base-16 number, which adds its
			// unsigned value rather than a negative Java byte.
			int numCount = Integer.valueOf(ms, 16);
			count = count+numCount;
		}

		// Worked example: bytes summing to 300 give 300 & 255 = 44, which is written as "044". The
		// mask keeps the value at 255 or below, so three digits are always enough.
		String byteCount = String.valueOf(count&255);
		int key = String.valueOf(count&255).length();
		
		// Left-pads with '0' to three characters. Example: 7 becomes "007" after two passes of the
		// loop.
		if(key<3) {
			for(int i = 0;i<3-key;i++)
				byteCount ="0"+byteCount;
		}
		// A string of decimal digits yields one byte per digit in an ASCII-compatible default
		// charset, so exactly three bytes land at length-4 to length-2.
		System.arraycopy(byteCount.getBytes(),0,pdu,pdu.length-4,3);
		return pdu;
	}
	
	/**
	 * Handles the writes that need several frames and returns them as a list.
	 * "cts_feed_power_to_utility_cmds" is the one named field routed here. Any unmatched field is
	 * logged at error level and returns null before a builder runs.
	 */
	@Override
	public List<byte[]> fieldCtrls(String pn, byte addr, String field, byte[] dat)
	{
		List<byte[]> pdu;
		if("".equals(field)) 
			pdu = ctrl_sys_ac_charge_battery(pn, addr, field, dat);
		else if("cts_feed_power_to_utility_cmds".equals(field))
			pdu = ctrl_sys_feed_power_to_utility(pn, addr, field, dat);
		else
		{

    		if(Log.isError())
        		Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
					pn, addr, field, Net.byte2HexStrSpace(dat));
			return null;
		}

		// A null list from a builder is reported with the same error text as an unknown field. A
		// list that is not null is returned unchanged, after an optional debug log.
		if(pdu == null) 
		{
        	if(Log.isError())
            	Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(dat));
        	return null;
		}
        else 
		{
        	if(Log.isDebug())
            	Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(dat));
	    }

		return pdu;
	}
	/**
	 * Maps one field name to the builder of its single write frame, passing the caller's value
	 * bytes through as dat. The builders read fixed positions of dat with no length check, so a
	 * dat shorter than a builder's count throws ArrayIndexOutOfBoundsException out of this method.
	 * Unknown names are logged and return null.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte addr, String field, byte[] dat)
	{
		byte[] pdu;
		if("bse_solar_supply_priority".equals(field)) //太阳能供电优先级
		{
			pdu =  ctrl_bse_output_source_priority(pn, addr, field, dat);
		}
		else if("cts_solar_charge_battery".equals(field))
		{
			// The cts_ switch fields below each produce a 10-byte frame that carries dat[0]. Only
			// the selector byte inside the header differs between them.
			pdu =  ctrl_sys_solar_charge_battery(pn, addr, field, dat);
		}
		else if("cts_loads_when_solar_input_normal".equals(field))
		{
			pdu =  ctrl_sys_loads_when_solar_input_normal(pn, addr, field, dat);
		}
		else if("cts_loads_when_solar_input_loss".equals(field))
		{
			pdu =  ctrl_sys_loads_when_solar_input_loss(pn, addr, field, dat);
		}
		else if("cts_utility_when_solar_input_normal".equals(field))
		{
			pdu =  ctrl_sys_utility_when_solar_input_normal(pn, addr, field, dat);
		}
		else if("cts_utility_when_solar_input_loss".equals(field))
		{
			pdu =  ctrl_sys_utility_when_solar_input_loss(pn, addr, field, dat);
		}
		else if("cts_derating_funcation".equals(field))
		{
			pdu =  ctrl_sys_derating_funcation(pn, addr, field, dat);
		}
		else if("gd_bse_input_voltage".equals(field))
		{
			// Needs 4 value bytes in dat.
			pdu =  ctrl_gd_bse_input_voltage(pn, addr, field, dat);
		}
		else if("gd_bse_output_frequency".equals(field))
		{
			// Needs 2 value bytes in dat.
			pdu =  ctrl_gd_bse_output_frequency(pn, addr, field, dat);
		}
		else if("cts_start_time_for_enable_ac_charger_working".equals(field))
		{
			// The start and end fields map to one builder, so their frames differ only in the 19
			// bytes supplied in dat.
			pdu =  ctrl_cts_start_time_for_enable_ac_charger_working(pn, addr, field, dat);
		}
		else if("cts_endin_time_for_enable_ac_charger_working".equals(field))
		{
			pdu =  ctrl_cts_start_time_for_enable_ac_charger_working(pn, addr, field, dat);
		}
		else if("cts_scheduled_time_for_ac_output_on".equals(field))
		{
			// The on and off fields produce frames of identical layout from 9 bytes of dat.
			pdu =  ctrl_cts_scheduled_time_for_ac_output_on(pn, addr, field, dat);
		}
		else if("cts_scheduled_time_for_ac_output_off".equals(field))
		{
			pdu =  ctrl_cts_scheduled_time_for_ac_output_off(pn, addr, field, dat);
		}
		else if("gcp_set_ac_input_highest_voltage".equals(field))
		{
			// These four gcp_ fields share one header and differ only in two selector bytes. Each
			// takes 4 value bytes.
			pdu =  ctrl_gd_set_ac_input_highest_voltage(pn, addr, field, dat);
		}
		else if("gcp_set_ac_input_lowest_voltage".equals(field))
		{
			pdu =  ctrl_gd_set_ac_input_lowest_voltage(pn, addr, field, dat);
		}
		else if("gcp_set_ac_input_highest_frequency".equals(field))
		{
			pdu =  ctrl_gd_set_ac_input_highest_frequency(pn, addr, field, dat);
		}
		else if("gcp_set_ac_input_lowest_frequency".equals(field))
		{
			pdu =  ctrl_gd_set_ac_input_lowest_frequency(pn, addr, field, dat);
		}
		else if("gcp_set_wait_time_for_feed_power".equals(field))
		{
			// Takes 3 value bytes.
			pdu =  ctrl_gd_set_wait_time_for_feed_power(pn, addr, field, dat);
		}
		else if("gcp_grid_connected_reactive_power".equals(field))
		{
			// Takes 5 value bytes.
			pdu =  ctrl_gd_grid_connected_reactive_power(pn, addr, field, dat);
		}
		else if("gcp_max_grid_connected_average_voltage".equals(field))
		{
			pdu =  ctrl_gd_max_grid_connected_average_voltage(pn, addr, field, dat);
		}
		else if("gcp_set_max_feed_in_power".equals(field))
		{
			// Takes 6 value bytes.
			pdu =  ctrl_gd_set_max_feed_in_power(pn, addr, field, dat);
		}
		else if("gcp_set_feed_in_power_factor".equals(field))
		{
			// Takes 3 value bytes.
			pdu =  ctrl_gd_set_feed_in_power_factor(pn, addr, field, dat);
		}
		else if("bat_set_solar_input_highest_voltage".equals(field))
		{
			// Each of these solar input builders takes 4 value bytes.
			pdu =  ctrl_gd_set_solar_input_highest_voltage(pn, addr, field, dat);
		}
		else if("bat_set_solar_input_lowest_voltage".equals(field))
		{
			pdu =  ctrl_gd_set_solar_input_lowest_voltage(pn, addr, field, dat);
		}
		else if("bat_set_solar_input_highest_mppt_voltage".equals(field))
		{
			pdu =  ctrl_gd_set_solar_input_highest_mppt_voltage(pn, addr, field, dat);
		}
		else if("bat_set_solar_input_lowest_mppt_voltage".equals(field))
		{
			pdu =  ctrl_gd_set_solar_input_lowest_mppt_voltage(pn, addr, field, dat);
		}

		else if("bat_set_battery_maximum_charge_current".equals(field))
		{
			// Takes 4 value bytes.
			pdu =  ctrl_gd_set_battery_maximum_charge_current(pn, addr, field, dat);
		}
		else if("bat_set_max_ac_charging_current".equals(field))
		{
			pdu =  ctrl_gd_set_max_ac_charging_current(pn, addr, field, dat);
		}
		else if("bat_charging_bulk_voltage".equals(field))
		{
			// The bulk and float voltage builders emit the same layout: 8 value bytes from dat,
			// with a fixed byte 44 between the two groups of four.
			pdu =  ctrl_bat_set_battery_maximum_constant_charge_voltage(pn, addr, field, dat);
		}
		else if("bat_charging_float_voltage".equals(field))
		{
			pdu =  ctrl_bat_set_battery_maximum_float_charge_voltage(pn, addr, field, dat);
		}
		else if("bat_battery_cut_off_voltage".equals(field))
		{
			// The next four fields all reach builders whose frames are byte-for-byte the same
			// layout, carrying 19 bytes of dat. The caller's dat alone sets what the device
			// receives.
			pdu =  ctrl_bat_set_battery_under_voltage(pn, addr, field, dat);
		}
		else if("bat_battery_charging_voltage".equals(field))
		{
			pdu =  ctrl_bat_set_battery_under_back_voltage(pn, addr, field, dat);
		}
		else if("bat_battery_dischargevoltage".equals(field))
		{
			pdu =  ctrl_bat_set_battery_weak_voltage_hybrid_mode(pn, addr, field, dat);
		}

		else if("bat_equalization_period".equals(field))
		{
			pdu =  ctrl_bat_set_battery_weak_back_voltage_hybrid_mode(pn, addr, field, dat);
		}
		else if("bat_set_discharge_max_current_in_hybrid_mode".equals(field))
		{
			// Takes 4 value bytes.
			pdu =  ctrl_bat_set_discharge_max_current_in_hybrid_mode(pn, addr, field, dat);
		}
		else if("bat_set_r_phass_feeding_grid_power_calibration".equals(field)) //R相标定
		{
			// The three phase calibration builders take 6 value bytes each and differ in a single
			// header byte.
			pdu =  ctrl_bat_gd_set_r_phass_feeding_grid_power_calibration(pn, addr, field, dat);
		}
		else if("bat_set_s_phass_feeding_grid_power_calibration".equals(field))
		{
			pdu =  ctrl_gd_set_s_phass_feeding_grid_power_calibration(pn, addr, field, dat);
		}
		else if("bat_set_t_phass_feeding_grid_power_calibration".equals(field))
		{
			pdu =  gd_set_t_phass_feeding_grid_power_calibration(pn, addr, field, dat);
		}
		else if("bat_set_lcd_sleep_wait_time".equals(field))
		{
			// Takes 2 value bytes.
			pdu =  ctrl_bse_set_lcd_sleep_wait_time(pn, addr, field, dat);
		}
		else if("std_parallel_for_output".equals(field))
		{
			// Takes 1 value byte.
			pdu =  ctrl_bat_parallel_for_output(pn, addr, field, dat);
		}
		else if("cts_machine_supply_power_to_the_loads".equals(field))
		{
			pdu =  ctrl_bat_machine_supply_power_to_the_loads(pn, addr, field, dat);
		}
		else if("".equals(field))
		{

			pdu =  ctrl_std_buzzer_ctrl_a(pn, addr, field, dat);
		}
		else if("std_overload_restart_ctrl".equals(field))
		{
			// The std_ switch builders each take dat[0] and append a selector byte that tells them
			// apart.
			pdu =  ctrl_std_overload_restart_ctrl_d(pn, addr, field, dat);
		}
		else if("std_temperature_restart_ctrl".equals(field))
		{
			pdu =  ctrl_std_temperature_restart_ctrl_e(pn, addr, field, dat);
		}
		else if("std_backlight_function_ctrl".equals(field))
		{
			pdu =  ctrl_std_backlight_function_ctrl_f(pn, addr, field, dat);
		}
		else if("std_primary_source_alarm_ctrl".equals(field))
		{
			pdu =  ctrl_std_primary_source_alarm_ctrl_g(pn, addr, field, dat);
		}
		else if("std_power_for_grid_frequency_ctrl".equals(field))
		{
			// "std_power_for_grid_frequency_ctrl" is served by the builder with selector 0x49.
			pdu =  ctrl_std_machine_type_ctrl_i(pn, addr, field, dat);
		}
		else if("std_fault_code_record_ctrl".equals(field))
		{
			pdu =  ctrl_std_fault_code_record_ctrl_h(pn, addr, field, dat);
		}
		else if("std_overload_bypass_ctrl".equals(field)) //过载旁路
		{
			pdu =  ctrl_std_overload_bypass_ctrl_b(pn, addr, field, dat);
		}

		else if("std_lcd_return_to_default_display_ctrl".equals(field))
		{
			pdu =  ctrl_std_lcd_return_to_default_display_ctrl_c(pn, addr, field, dat);
		}
		else if("std_supply_power_to_the_load_ctrl".equals(field))
		{
			pdu =  ctrl_std_supply_power_to_the_load_ctrl_n(pn, addr, field, dat);
		}
		else if("cts_set_date_time".equals(field))
		{
			// Needs 12 value bytes in dat.
			pdu =  ctrl_cts_set_date_time(pn, addr, field, dat);
		}
		else if("sys_set_default".equals(field))//设备恢复出厂
		{
			pdu =  ctrl_sys_set_default(pn, addr, field, dat);
		}
		else if("std_life_battery_ctrl".equals(field))
		{
			// Takes 1 value byte.
			pdu =  ctrl_std_life_battery_ctrl(pn, addr, field, dat);
		}
		else if("std_autoadjust_with_powers".equals(field))
		{
			// Needs 9 value bytes in dat.
			pdu =  ctrl_std_autoadjust_with_powers(pn, addr, field, dat);
		}
		else
		{

			if(Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, addr, field, Net.byte2HexStrSpace(dat));
			return null;
		}

		// Only null is rejected here. A builder's array, whatever its length, is returned to the
		// caller unchanged.
		if(pdu == null)
		{
			if(Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(dat));
			return null;
		}
		else
		{
			if(Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(dat));
		}

		return pdu;
	}
	/**
	 * Frame of 19 bytes: a 9-byte fixed header, dat[0] to dat[8], and 0x0D. dat must hold at least
	 * 9 bytes.
	 */
	private byte[] ctrl_std_autoadjust_with_powers(String pn, byte addr, String field, byte[] dat) //自适应功率
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x31,
				0x34,0x41,
				0x41,0x50,
				0x46,dat[0],dat[1],dat[2],dat[3],dat[4],dat[5],dat[6],dat[7],dat[8],
				0x0D,
		};
	}
	/**
	 * Frame of 9 bytes: a 7-byte header, dat[0], and 0x0D.
	 */
	private byte[] ctrl_std_life_battery_ctrl(String pn, byte addr, String field, byte[] dat) //锂/铅-酸电池
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x30,
				0x34,0x42,
				0x54,dat[0],
				0x0D,
		};
	}
	/**
	 * Frame of 10 bytes: an 8-byte header, dat[0], and 0x0D. Its header differs from that of
	 * ctrl_std_supply_power_to_the_load_ctrl_n only at index 4.
	 */
	private byte[] ctrl_bat_machine_supply_power_to_the_loads(String pn, byte addr, String field, byte[] dat) //设备向负载供电
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x30,
				0x35,0x4C,
				0x4F,0x4E,
				dat[0],
				0x0D,
		};
	}
	/**
	 * Frame of 11 bytes: a 9-byte header, dat[0], and 0x0D.
	 */
	private byte[] ctrl_bat_parallel_for_output(String pn, byte addr, String field, byte[] dat) //并机输出
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x30,
				0x36,0x50,
				0x41,0x4C,
				0x45,dat[0],
				0x0D,
		};
	}
	/**
	 * Frame of 11 bytes: an 8-byte header, dat[0] and dat[1], and 0x0D.
	 */
	private byte[] ctrl_bse_set_lcd_sleep_wait_time(String pn, byte addr, String field, byte[] dat) //LCD睡眠等待时间
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x30,
				0x36,0x4C,
				0x53,0x54,
				dat[0],dat[1],
				0x0D,
		};
	}
	/**
	 * Frame of 18 bytes: an 11-byte header, six bytes of dat, and 0x0D. It differs from the R and
	 * S calibration frames only at index 7.
	 */
	private byte[] gd_set_t_phass_feeding_grid_power_calibration(String pn, byte addr, String field, byte[] dat) //T相标定
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x31,
				0x33,0x46,
				0x50,0x54,
				0x41,0x44,0x4A,
				dat[0],dat[1],dat[2], dat[3],dat[4], dat[5],
				0x0D,
		};
	}

	/**
	 * Same layout as the T builder, with its own byte at index 7.
	 */
	private byte[] ctrl_gd_set_s_phass_feeding_grid_power_calibration(String pn, byte addr, String field, byte[] dat) //S相标定
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x31,
				0x33,0x46,
				0x50,0x53,
				0x41,0x44,0x4A,
				dat[0],dat[1],dat[2], dat[3],dat[4], dat[5],
				0x0D,
		};
	}

	/**
	 * Same layout again; its index-7 byte is the third of the three variants.
	 */
	private byte[] ctrl_bat_gd_set_r_phass_feeding_grid_power_calibration(String pn, byte addr, String field, byte[] dat) //R相标定
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x31,
				0x33,0x46,
				0x50,0x52,
				0x41,0x44,0x4A,
				dat[0],dat[1],dat[2], dat[3],dat[4], dat[5],
				0x0D,
		};
	}

	/**
	 * Frame of 14 bytes: a 9-byte header, dat[0] to dat[3], and 0x0D.
	 */
	private byte[] ctrl_bat_set_discharge_max_current_in_hybrid_mode(String pn, byte addr, String field, byte[] dat) //混合放电电流
	{
		return new byte[]{
				0x5E,0x53,
				0x30,0x30,
				0x39,0x42,
				0x44,0x43,
				0x4D,dat[0],dat[1],dat[2], dat[3],
				0x0D,
		};
	}
	/**
	 * Frame of 30 bytes: a 10-byte header, dat[0] to dat[18], and 0x0D. The three builders that
	 * follow produce exactly the same bytes for the same dat.
	 */
	private byte[] ctrl_bat_set_battery_weak_back_voltage_hybrid_mode(String pn, byte addr, String field, byte[] dat)//混合模式电池放电电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码 ^S
				0x30,0x32,//数据长度码 25
				0x35,0x42,//命令码 BATDV
				0x41,0x54, 0x44,0x56,
				dat[0],dat[1], dat[2],dat[3], dat[4], dat[5], dat[6], dat[7], dat[8], dat[9], dat[10],
				dat[11], dat[12], dat[13], dat[14], dat[15], dat[16], dat[17], dat[18],

				0x0D,//结束信息码
		};
	}

	/**
	 * Identical output to the builder above for any dat of at least 19 bytes.
	 */
	private byte[] ctrl_bat_set_battery_weak_voltage_hybrid_mode(String pn, byte addr, String field, byte[] dat) //混合电池放电
	{
		return new byte[]{
				0x5E,0x53,//起始信息码 ^S
				0x30,0x32,//数据长度码 25
				0x35,0x42,//命令码 BATDV
				0x41,0x54, 0x44,0x56,
				dat[0],dat[1], dat[2],dat[3], dat[4], dat[5], dat[6], dat[7], dat[8], dat[9], dat[10],
				dat[11], dat[12], dat[13], dat[14], dat[15], dat[16], dat[17], dat[18],

				0x0D,//结束信息码
		};
	}

	/**
	 * Identical output again; dat must supply 19 bytes.
	 */
	private byte[] ctrl_bat_set_battery_under_back_voltage(String pn, byte addr, String field, byte[] dat) //恢复市电电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码 ^S
				0x30,0x32,//数据长度码 25
				0x35,0x42,//命令码 BATDV
				0x41,0x54, 0x44,0x56,
				dat[0],dat[1], dat[2],dat[3], dat[4], dat[5], dat[6], dat[7], dat[8], dat[9], dat[10],
				dat[11], dat[12], dat[13], dat[14], dat[15], dat[16], dat[17], dat[18],

				0x0D,//结束信息码
		};
	}

	/**
	 * Identical output again, with the same 19-byte requirement on dat.
	 */
	private byte[] ctrl_bat_set_battery_under_voltage(String pn, byte addr, String field, byte[] dat) //恢复市电电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码 ^S
				0x30,0x32,//数据长度码 25
				0x35,0x42,//命令码 BATDV
				0x41,0x54, 0x44,0x56,
				dat[0],dat[1], dat[2],dat[3], dat[4], dat[5], dat[6], dat[7], dat[8], dat[9], dat[10],
				dat[11], dat[12], dat[13], dat[14], dat[15], dat[16], dat[17], dat[18],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 20 bytes: a 10-byte header, dat[0] to dat[3], a fixed 44, dat[4] to dat[7], and
	 * 0x0D. dat needs 8 bytes, not 9, because the fixed byte comes from the builder.
	 */
	private byte[] ctrl_bat_set_battery_maximum_float_charge_voltage(String pn, byte addr, String field, byte[] dat)//浮充电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x35,0x4D,//命令码
				0x43,0x48, 0x47,0x56, //充电电压参数设置
				dat[0],dat[1], dat[2],dat[3], 44, dat[4], dat[5], dat[6], dat[7], //浮充电压(XX.X)
				0x0D,//结束信息码
		};
	}

	/**
	 * Same bytes as the float voltage builder for the same dat.
	 */
	private byte[] ctrl_bat_set_battery_maximum_constant_charge_voltage(String pn, byte addr, String field, byte[] dat) //恒充电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x35,0x4D,//命令码
				0x43,0x48, 0x47,0x56, //充电电压参数设置
				dat[0],dat[1], dat[2],dat[3],  44, dat[4], dat[5], dat[6], dat[7], //恒充电压(XX.X)
				0x0D,//结束信息码
		};
	}


	/**
	 * Frame of 16 bytes: an 11-byte header, four bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_set_max_ac_charging_current(String pn, byte addr, String field, byte[] dat) //最大市电充电流
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x31,0x4D,//命令码
				0x55,0x43, 0x48,0x47, 0x43, //(最大市电充电流)
				dat[0],dat[1], dat[2],dat[3],
				0x0D,//结束信息码
		};
	}


	/**
	 * Frame of 15 bytes: a 10-byte header, four bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_set_battery_maximum_charge_current(String pn, byte addr, String field, byte[] dat) //最大充电流
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x30,0x4D,//命令码
				0x43,0x48, 0x47,0x43, //(最大充电流)
				dat[0],dat[1], dat[2],dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 16 bytes. It differs from the highest-MPPT frame only at index 9.
	 */
	private byte[] ctrl_gd_set_solar_input_lowest_mppt_voltage(String pn, byte addr, String field, byte[] dat) //太阳能最低MPPT电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x31,0x4D,//命令码
				0x50,0x50, 0x54,0x4C, 0x56, //(太阳能最低MPPT电压)
				dat[0],dat[1], dat[2],dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * Same layout as the lowest-MPPT builder; index 9 holds 0x48 here.
	 */
	private byte[] ctrl_gd_set_solar_input_highest_mppt_voltage(String pn, byte addr, String field, byte[] dat) //太阳能最高MPPT电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x31,0x4D,//命令码
				0x50,0x50, 0x54,0x48, 0x56, //(太阳能最高MPPT电压)
				dat[0],dat[1], dat[2],dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 14 bytes: a 9-byte header, four bytes of dat, and 0x0D. It differs from the
	 * highest-voltage frame only at index 7.
	 */
	private byte[] ctrl_gd_set_solar_input_lowest_voltage(String pn, byte addr, String field, byte[] dat) //太阳能最低电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x39,0x53,//命令码
				0x49,0x4C, 0x56 ,//(太阳能最低电压)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * Same layout, with 0x48 at index 7.
	 */
	private byte[] ctrl_gd_set_solar_input_highest_voltage(String pn, byte addr, String field, byte[] dat) //太阳能最高电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x39,0x53,//命令码
				0x49,0x48, 0x56 ,//(太阳能最高电压)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 13 bytes: a 9-byte header, three bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_set_feed_in_power_factor(String pn, byte addr, String field, byte[] dat) //上网功率因数
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x38,0x46,//命令码
				0x50,0x50, 0x46,//(上网功率因数)
				dat[0], dat[1], dat[2],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 16 bytes: a 9-byte header, six bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_set_max_feed_in_power(String pn, byte addr, String field, byte[] dat) //最大上网功率
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x31,0x47,//命令码
				0x50,0x4D, 0x50 ,//(最大上网功率)
				dat[0], dat[1], dat[2], dat[3], dat[4], dat[5],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 15 bytes: a 10-byte header, four bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_max_grid_connected_average_voltage(String pn, byte addr, String field, byte[] dat) //上网平均电压上限
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x30,0x47,//命令码
				0x4C ,0x54, 0x48, 0x56,//(上网平均电压上限)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 15 bytes: a 9-byte header, five bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_grid_connected_reactive_power(String pn, byte addr, String field, byte[] dat) //上网无功功率
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x30,0x46,//命令码
				0x50 ,0x52, 0x41,//(上网无功功率)
				dat[0], dat[1], dat[2], dat[3], dat[4],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 11 bytes: a 7-byte header, three bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_gd_set_wait_time_for_feed_power(String pn, byte addr, String field, byte[] dat) //上网等待时间
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x36,0x46,//命令码
				0x54, dat[0], dat[1], dat[2],//(上网待机时间)
				0x0D,//结束信息码
		};
	}

	/**
	 * These four builders share a 14-byte layout with 4 value bytes. Indices 7 and 8 tell them
	 * apart: 4C/46, 48/46, 4C/56 and 48/56.
	 */
	private byte[] ctrl_gd_set_ac_input_lowest_frequency(String pn, byte addr, String field, byte[] dat) //纯光伏低频
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x39,0x47,//命令码
				0x4F ,0x4C, 0x46, //(纯光伏低频)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	private byte[] ctrl_gd_set_ac_input_highest_frequency(String pn, byte addr, String field, byte[] dat) //纯光伏高频
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x39,0x47,//命令码
				0x4F ,0x48, 0x46, //(纯光伏高频)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	private byte[] ctrl_gd_set_ac_input_lowest_voltage(String pn, byte addr, String field, byte[] dat) //纯光伏最低电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x39,0x47,//命令码
				0x4F ,0x4C, 0x56, //(纯光伏最低电压)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	private byte[] ctrl_gd_set_ac_input_highest_voltage(String pn, byte addr, String field, byte[] dat) //纯光伏最高电压
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x39,0x47,//命令码
				0x4F ,0x48, 0x56, //(纯光伏最高电压)
				dat[0], dat[1], dat[2], dat[3],
				0x0D,//结束信息码
		};
	}

	/**
	 * All the single-byte cts_ switch frames share the header bytes up to index 6 and carry dat[0]
	 * at index 8. Index 7 selects the setting, with values from 0x41 through 0x48.
	 */
	private byte[] ctrl_sys_derating_funcation(String pn, byte addr, String field, byte[] dat) //降额功能使能(协调功能)
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x35,0x45,//命令码
				0x44, 0x48,// (降额功能使能控制)
				dat[0],
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x47. The same frame is also the third entry that ctrl_sys_feed_power_to_utility
	 * builds.
	 */
	private byte[] ctrl_sys_utility_when_solar_input_loss(String pn, byte addr, String field, byte[] dat) //电源到负载(协调功能)
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x35,0x45,//命令码
				0x44, 0x47,// (市电到负载使能控制)
				dat[0],
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x46. The same frame is also the second entry that ctrl_sys_feed_power_to_utility
	 * builds.
	 */
	private byte[] ctrl_sys_utility_when_solar_input_normal(String pn, byte addr, String field, byte[] dat) //电源到负载(协调功能)
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x35,0x45,//命令码
				0x44, 0x46,// (市电到市电功能故障使能控制)
				dat[0],
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x45, carrying one value byte.
	 */
	private byte[] ctrl_sys_loads_when_solar_input_loss(String pn, byte addr, String field, byte[] dat) //电源到负载(协调功能)
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x35,0x45,//命令码
				0x44, 0x45,// (太阳能到市电无太能功能故障供电使能控制)
				dat[0],
				0x0D,//结束信息码
		};
	}

	/**
	 * Returns a list because one setting here becomes several frames. When dat's hex text equals
	 * "31" the list takes the first form; otherwise it holds three frames.
	 */
	private List<byte[]> ctrl_sys_feed_power_to_utility(String pn, byte addr, String field, byte[] dat) //电源到市电(协调功能)
	{
		List<byte[]> pdu_s = new ArrayList<>();
		if(Net.byte2HexStr(dat).equals("31")) {
			pdu_s.add(new byte[]{

			});
		}
		else {
			// All three frames carry the same dat[0] and differ only at index 7 (0x43, 0x46,
			// 0x47). They are added in that order, so the list order is fixed.
			byte[] pdu1 = new byte[]{
					0x5E, 0x53,//起始信息码
					0x30, 0x30,//数据长度码
					0x35, 0x45,//命令码
					0x44, 0x43,// 上网使能
					dat[0],
					0x0D,//结束信息码
			};

			byte[] pdu2 = new byte[]{
					0x5E, 0x53,//起始信息码
					0x30, 0x30,//数据长度码
					0x35, 0x45,//命令码
					0x44, 0x46,// 市电到市电功能故障
					dat[0],
					0x0D,//结束信息码
			};

			byte[] pdu3 = new byte[]{
					0x5E, 0x53,//起始信息码
					0x30, 0x30,//数据长度码
					0x35, 0x45,//命令码
					0x44, 0x47,// 市电--电池--太阳能
					dat[0],
					0x0D,//结束信息码
			};

			pdu_s.add(pdu1);
			pdu_s.add(pdu2);
			pdu_s.add(pdu3);
		}

		return pdu_s;
	}

	/**
	 * Selector 0x44, carrying one value byte.
	 */
	private byte[] ctrl_sys_loads_when_solar_input_normal(String pn, byte addr, String field, byte[] dat) //电源到负载(协调功能)
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x35,0x45,//命令码
				0x44, 0x44,// (充电源优先使能控制)
				dat[0],
				0x0D,//结束信息码
		};
	}

	/**
	 * Returns a list like ctrl_sys_feed_power_to_utility. When dat's hex text is "33" it takes the
	 * two-entry form.
	 */
	private List<byte[]> ctrl_sys_ac_charge_battery(String pn, byte addr, String field, byte[] dat) //电源到电池
	{
		List<byte[]> pdu_s = new ArrayList<>();
		if(Net.byte2HexStr(dat).equals("33")) {
			pdu_s.add(new byte[]{

			});
			pdu_s.add(new byte[]{

			});
		}
		else {
			// The single frame for every other value uses selector 0x42.
			byte[] pdu =  new byte[]{
					0x5E,0x53,//起始信息码
					0x30,0x30,//数据长度码
					0x35,0x45,//命令码
					0x44, 0x42,// 市电电池
					dat[0],
					0x0D,//结束信息码
			};
			pdu_s.add(pdu);
		}
		return pdu_s;
	}

	/**
	 * Frame of 21 bytes: an 8-byte header, dat[0] to dat[11], and 0x0D.
	 */
	private byte[] ctrl_cts_set_date_time(String pn, byte addr, String field, byte[] dat) //实时时钟设置
	{
		return new byte[]{
				0x5E,0x53,//起始信息码 ^S
				0x30,0x31,//数据长度码 16
				0x36,0x44,//数据命令码 DAT
				0x41,0x54,//数据命令码 DAT
				dat[0],dat[1], dat[2],dat[3], dat[4], dat[5], dat[6], dat[7], dat[8],  dat[9], dat[10], dat[11],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 19 bytes: a 9-byte header, dat[0] to dat[8], and 0x0D. It matches the scheduled-on
	 * builder byte for byte.
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte addr, String field, byte[] dat)//自动关机时间
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x34,0x41,//命令码
				0x43,0x4C,0x54,//(定时输出时间)
				dat[0],dat[1],dat[2],dat[3],  dat[4],dat[5],dat[6],dat[7],
				dat[8],
				0x0D,//结束信息码
		};
	}

	/**
	 * Same layout as the off builder, so only dat tells the two requests apart.
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte addr, String field, byte[] dat) //自动开机时间
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x31,//数据长度码
				0x34,0x41,//命令码
				0x43,0x4C,0x54,//(定时输出时间)
				dat[0],dat[1],dat[2],dat[3],  dat[4],dat[5],dat[6],dat[7],
				dat[8],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 29 bytes: a 9-byte header, dat[0] to dat[18], and 0x0D.
	 */
	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte addr, String field, byte[] dat) //定时充电时间
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x32,//数据长度码
				0x34,0x41,//命令码
				0x43,0x43,0x54,//(定时充电时间)
				dat[0],dat[1],dat[2],dat[3],  dat[4],dat[5],dat[6],dat[7],
				dat[8],dat[9],dat[10],dat[11],  dat[12],dat[13],dat[14],dat[15],
				dat[16],dat[17],dat[18],
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 10 bytes: an 8-byte header, dat[0], and 0x0D.
	 */
	private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte addr, String field, byte[] dat) //负载供电调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x37,0x4C,//命令码
				0x4F,0x4E,
				dat[0],
				0x0D,
		};
	}

	/**
	 * The std_ switch frames are 9 bytes: a 6-byte header, then dat[0], then a selector byte, then
	 * 0x0D. Unlike the cts_ switches, the value comes before the selector. The selector here is
	 * 0x49.
	 */
	private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte addr, String field, byte[] dat) //机型调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x49,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x48.
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte addr, String field, byte[] dat)//故障码使能
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x48,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x47.
	 */
	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte addr, String field, byte[] dat)//市电报警调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x47,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x46.
	 */
	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte addr, String field, byte[] dat)//背光调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x46,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x45.
	 */
	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte addr, String field, byte[] dat)//过温使能调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x45,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x44.
	 */
	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte addr, String field, byte[] dat)//过载使能调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x44,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x43.
	 */
	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte addr, String field, byte[] dat)//返回默认页使能调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x43,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x42.
	 */
	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte addr, String field, byte[] dat) //过载旁路调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x42,
				0x0D,//结束信息码
		};
	}

	/**
	 * Selector 0x41, the lowest in the std_ family.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte addr, String field, byte[] dat)//控制蜂鸣器
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x50,//命令码
				dat[0],
				0x41,
				0x0D,//结束信息码
		};
	}

	private byte[] ctrl_sys_solar_charge_battery(String pn, byte addr, String field, byte[] dat) //太阳能到电池充电
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x35,0x45,//命令码
				0x44, 0x41,// (太阳能到电池充电控制)
				dat[0],
				0x0D,//结束信息码
		};
	}

	private final byte[] ctrl_sys_set_default(String pn, byte addr, String field, byte[] dat )  //恢复出厂设置
	{

		return new byte[]{

		};
	}

	/**
	 * Frame of 9 bytes: a 6-byte header, dat[0] and dat[1], and 0x0D.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte addr, String field, byte[] dat) //机器输出频率设置
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x34,0x46,//命令码
				dat[0],dat[1],//(机器输出频率调节)
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 11 bytes: a 6-byte header, dat[0] to dat[3], and 0x0D.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte addr, String field, byte[] dat) //市电上下限设置
	{
		return new byte[]{
				0x5E,0x53,//起始信息码 ^S
				0x30,0x30,//数据长度码 6
				0x36,0x56,//数据命令码 V
				dat[0],dat[1], dat[2],dat[3], //(市电上下限电压)
				0x0D,//结束信息码
		};
	}

	/**
	 * Frame of 11 bytes: an 8-byte header, two bytes of dat, and 0x0D.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte addr, String field, byte[] dat) //机器输出优先级调节
	{
		return new byte[]{
				0x5E,0x53,//起始信息码
				0x30,0x30,//数据长度码
				0x36,0x53,//命令码
				0x45,0x50,
				dat[0],dat[1],//(太阳能优先级数据)
				0x0D,//结束信息码
		};
	}

	/**
	 * Maps a field name to the frame that reads it back, with no value bytes involved. Many fields
	 * share one read builder, so the read frame does not identify the field. Unknown names are
	 * logged at error level and return null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte addr, String field)
	{

		byte[] pdu;
		//太阳能供电优先级
		if("bse_solar_supply_priority".equals(field))
		{
			// The priority field and the cts_ switch fields all resolve to
			// read_bse_output_source_priority.
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_solar_charge_battery".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("".equals(field))
		{

			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_feed_power_to_utility_cmds".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_loads_when_solar_input_normal".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_loads_when_solar_input_loss".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_utility_when_solar_input_normal".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_utility_when_solar_input_loss".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("cts_derating_funcation".equals(field))
		{
			pdu =  read_bse_output_source_priority(pn, addr, field);
		}
		else if("gd_bse_input_voltage".equals(field))
		{
			pdu =  read_bat_parallel_for_output(pn, addr, field);
		}
		else if("gd_bse_output_frequency".equals(field))
		{
			pdu =  read_gd_bse_output_frequency(pn, addr, field);
		}
		else if("cts_start_time_for_enable_ac_charger_working".equals(field))
		{
			pdu =  read_cts_endin_time_for_enable_ac_charger_working(pn, addr, field);
		}
		else if("cts_endin_time_for_enable_ac_charger_working".equals(field))
		{
			pdu =  read_cts_endin_time_for_enable_ac_charger_working(pn, addr, field);
		}
		else if("cts_scheduled_time_for_ac_output_on".equals(field))
		{
			pdu =  read_cts_scheduled_time_for_ac_output_off(pn, addr, field);
		}
		else if("cts_scheduled_time_for_ac_output_off".equals(field))
		{
			pdu =  read_cts_scheduled_time_for_ac_output_off(pn, addr, field);
		}
		else if("gcp_set_ac_input_highest_voltage".equals(field))
		{
			// Highest and lowest voltage share a read builder; the two frequency fields below do
			// the same.
			pdu =  read_gd_set_ac_input_voltage(pn, addr, field);
		}
		else if("gcp_set_ac_input_lowest_voltage".equals(field))
		{
			pdu =  read_gd_set_ac_input_voltage(pn, addr, field);
		}
		else if("gcp_set_ac_input_highest_frequency".equals(field))
		{
			pdu =  read_gd_set_ac_input_lowest_frequency(pn, addr, field);
		}
		else if("gcp_set_ac_input_lowest_frequency".equals(field))
		{
			pdu =  read_gd_set_ac_input_lowest_frequency(pn, addr, field);
		}
		else if("gcp_set_wait_time_for_feed_power".equals(field))
		{
			pdu =  read_gd_set_wait_time_for_feed_power(pn, addr, field);
		}
		else if("gcp_grid_connected_reactive_power".equals(field))
		{
			pdu =  read_gd_grid_connected_reactive_power(pn, addr, field);
		}
		else if("gcp_max_grid_connected_average_voltage".equals(field))
		{
			pdu =  read_gd_max_grid_connected_average_voltage(pn, addr, field);
		}
		else if("gcp_set_max_feed_in_power".equals(field))
		{
			pdu =  read_gd_set_max_feed_in_power(pn, addr, field);
		}
		else if("gcp_set_feed_in_power_factor".equals(field))
		{
			pdu =  read_gd_set_feed_in_power_factor(pn, addr, field);
		}
		else if("bat_set_solar_input_highest_voltage".equals(field))
		{
			pdu =  read_gd_set_solar_input_highest_voltage(pn, addr, field);
		}
		else if("bat_set_solar_input_lowest_voltage".equals(field))
		{
			pdu =  read_gd_set_solar_input_lowest_voltage(pn, addr, field);
		}
		else if("bat_set_solar_input_highest_mppt_voltage".equals(field))
		{
			pdu =  read_gd_set_solar_input_highest_mppt_voltage(pn, addr, field);
		}
		else if("bat_set_solar_input_lowest_mppt_voltage".equals(field))
		{
			pdu =  read_gd_set_solar_input_lowest_mppt_voltage(pn, addr, field);
		}

		else if("bat_set_battery_maximum_charge_current".equals(field))
		{
			pdu =  read_gd_set_battery_maximum_charge_current(pn, addr, field);
		}
		else if("bat_set_max_ac_charging_current".equals(field))
		{
			pdu =  read_gd_set_max_ac_charging_current(pn, addr, field);
		}
		else if("bat_charging_bulk_voltage".equals(field))
		{
			pdu =  read_bat_set_battery_maximum_constant_charge_voltage(pn, addr, field);
		}
		else if("bat_charging_float_voltage".equals(field))
		{
			pdu =  read_bat_set_battery_maximum_float_charge_voltage(pn, addr, field);
		}
		else if("bat_battery_cut_off_voltage".equals(field))
		{
			pdu =  read_bat_set_battery_under_voltage(pn, addr, field);
		}
		else if("bat_battery_charging_voltage".equals(field))
		{
			pdu =  read_bat_set_battery_under_back_voltage(pn, addr, field);
		}
		else if("bat_battery_dischargevoltage".equals(field))
		{
			pdu =  read_bat_set_battery_weak_voltage_hybrid_mode(pn, addr, field);
		}
		else if("bat_equalization_period".equals(field))
		{
			pdu =  read_bat_set_battery_weak_back_voltage_hybrid_mode(pn, addr, field);
		}
		else if("bat_set_discharge_max_current_in_hybrid_mode".equals(field))
		{
			pdu =  read_bat_set_discharge_max_current_in_hybrid_mode(pn, addr, field);
		}
		else if("bat_set_s_phass_feeding_grid_power_calibration".equals(field))
		{
			pdu =  read_bat_gd_set_r_phass_feeding_grid_power_calibration(pn, addr, field);
		}
		else if("bat_set_r_phass_feeding_grid_power_calibration".equals(field))
		{
			pdu =  read_gd_set_s_phass_feeding_grid_power_calibration(pn, addr, field);
		}
		else if("bat_set_t_phass_feeding_grid_power_calibration".equals(field))
		{
			pdu =  read_gd_set_t_phass_feeding_grid_power_calibration(pn, addr, field);
		}
		else if("bat_set_lcd_sleep_wait_time".equals(field))
		{
			pdu =  read_bse_set_lcd_sleep_wait_time(pn, addr, field);
		}
		else if("std_parallel_for_output".equals(field))
		{
			pdu =  read_bat_parallel_for_output(pn, addr, field);
		}
		else if("cts_machine_supply_power_to_the_loads".equals(field))
		{
			pdu =  read_bat_parallel_for_output(pn, addr, field);
		}
		else if("".equals(field))
		{

			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_overload_restart_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_temperature_restart_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_backlight_function_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_primary_source_alarm_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_fault_code_record_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_overload_bypass_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_lcd_return_to_default_display_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_supply_power_to_the_load_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_machine_type_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("std_power_for_grid_frequency_ctrl".equals(field))
		{
			pdu =  read_ctrl_std_buzzer_ctrl(pn, addr, field);
		}
		else if("cts_set_date_time".equals(field))
		{
			pdu =  read_cts_set_date_time(pn, addr, field);
		}
		else if("std_autoadjust_with_powers".equals(field))
		{
			pdu =  read_std_autoadjust_with_powers(pn, addr, field);
		}
		else
		{
			if(Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, addr, field);
			return null;
		}
		// As in fieldCtrl, only null counts as a failure, and any array from a read builder is
		// returned unchanged.
		if(pdu == null)
		{
			if(Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, addr, field);
			return null;
		}
		else
		{
			if(Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, addr, field);
		}

		return pdu;
	}
	//自适应功率
	private byte[] read_std_autoadjust_with_powers(String pn, byte addr, String field)
	{
		// Only std_autoadjust_with_powers routes here.
		return new byte[]{};
	}

	/**
	 * ctrlRead routes ten named std_ switch fields here.
	 */
	private byte[] read_ctrl_std_buzzer_ctrl(String pn, byte addr, String field) {
		return new byte[]{};
	}

	/**
	 * Only bat_set_lcd_sleep_wait_time routes here.
	 */
	private byte[] read_bse_set_lcd_sleep_wait_time(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	private byte[] read_gd_set_t_phass_feeding_grid_power_calibration(String pn, byte addr, String field)
	{
		return new byte[]{};
	}
	private byte[] read_gd_set_s_phass_feeding_grid_power_calibration(String pn, byte addr, String field)
	{
		return new byte[]{};
	}
	private byte[] read_bat_gd_set_r_phass_feeding_grid_power_calibration(String pn, byte addr, String field)
	{
		return new byte[]{};
	}
	private byte[] read_bat_set_discharge_max_current_in_hybrid_mode(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	private byte[] read_bat_set_battery_weak_back_voltage_hybrid_mode(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//放电电压
	private byte[] read_bat_set_battery_weak_voltage_hybrid_mode(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//电池回充电压
	private byte[] read_bat_set_battery_under_back_voltage(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//电池低压保护
	private byte[] read_bat_set_battery_under_voltage(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//电池浮充电压
	private byte[] read_bat_set_battery_maximum_float_charge_voltage(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//电池恒充电压
	private byte[] read_bat_set_battery_maximum_constant_charge_voltage(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//UTILITY
	private byte[] read_gd_set_max_ac_charging_current(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	//BAT
	private byte[] read_gd_set_battery_maximum_charge_current(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

	private byte[] read_gd_set_solar_input_lowest_mppt_voltage(String pn, byte addr, String field) {
		return new byte[]{};
	}
	private byte[] read_gd_set_solar_input_highest_mppt_voltage(String pn, byte addr, String field) {
		return new byte[]{};
	}
	private byte[] read_gd_set_solar_input_lowest_voltage(String pn, byte addr, String field) {
		return new byte[]{};
	}

	private byte[] read_gd_set_solar_input_highest_voltage(String pn, byte addr, String field) {
		return new byte[]{};
	}

	private byte[] read_gd_set_feed_in_power_factor(String pn, byte addr, String field) {
		return new byte[]{};
	}

	private byte[] read_gd_set_max_feed_in_power(String pn, byte addr, String field) {
		return new byte[]{};
	}


	/**
	 * Reached from three fields: gd_bse_input_voltage, std_parallel_for_output and
	 * cts_machine_supply_power_to_the_loads.
	 */
	private byte[] read_bat_parallel_for_output(String pn, byte addr, String field)
	{
		return new byte[]{};
	}
	private byte[] read_gd_max_grid_connected_average_voltage(String pn, byte addr, String field) {
		return new byte[]{};
	}

	private byte[] read_gd_grid_connected_reactive_power(String pn, byte addr, String field){
		return new byte[]{};
	}
	private byte[] read_gd_set_wait_time_for_feed_power(String pn, byte addr, String field) {
		return new byte[]{};
	}


	/**
	 * Serves both the highest and the lowest frequency fields.
	 */
	private byte[] read_gd_set_ac_input_lowest_frequency(String pn, byte addr, String field) {
		return new byte[]{};
	}
	/**
	 * Serves both the highest and the lowest voltage fields.
	 */
	private byte[] read_gd_set_ac_input_voltage(String pn, byte addr, String field) {
		return new byte[]{};
	}

	private byte[] read_cts_set_date_time(String pn, byte addr, String field) {
		return new byte[]{};
	}

	/**
	 * Serves both the scheduled-on and the scheduled-off fields.
	 */
	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte addr, String field) {
		return new byte[]{};

	}

	/**
	 * Serves both the start and the end time fields.
	 */
	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte addr, String field)  {
		return new byte[]{};
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte addr, String field)  {
		return new byte[]{};
	}

	/**
	 * Eight named fields route here: the priority field and seven cts_ fields.
	 */
	private byte[] read_bse_output_source_priority(String pn, byte addr, String field)
	{
		return new byte[]{};
	}

}
