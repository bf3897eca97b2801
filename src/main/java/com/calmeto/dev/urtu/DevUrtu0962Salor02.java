/*
 * Fetches readings from one device model and builds its setting commands, with the packet work
 * split across the file's methods. datFetchCmds yields thirteen query frames, each stamped with a
 * CRC by fillCrc. checkFormat4Segment checks each reply frame in turn: first its length, then its
 * CRC through checkCrc, then its payload through the inherited parseUrtuSegment. format strips the
 * one-byte prefix and three-byte suffix from each frame and joins the payloads in segment order
 * into one 384-byte record, and parse accepts only a record of that size. fieldCtrl and ctrlRead
 * map a setting id to a builder that returns a CRC-stamped command frame, or null when the id or
 * value is not accepted.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0962Salor02 extends DevUrtu
{
	
	/**
	 * Payload widths of segments 0 to 12, not counting the framing bytes of each reply. Their sum,
	 * 3+14+15+94+11+106+1+38+3+55+27+14+3 = 384, is the exact record length that format builds and
	 * parse demands; changing any width shifts every later offset in format.
	 */
	private static final int SEG0_LEN = 3;
	private static final int SEG1_LEN = 14;
	private static final int SEG2_LEN = 15;
	private static final int SEG3_LEN = 94;
	private static final int SEG4_LEN = 11;
	private static final int SEG5_LEN = 106;
	private static final int SEG6_LEN = 1;
	private static final int SEG7_LEN = 38;
	private static final int SEG8_LEN = 3;
	private static final int SEG9_LEN = 55;
	private static final int SEG10_LEN = 27;
	private static final int SEG11_LEN = 14;
	private static final int SEG12_LEN = 3;
	
	/**
	 * Framing overhead of a segment reply frame. There is one byte before the payload, which is
	 * read from offset 1, and three after it: two CRC bytes at length - 3 plus a final byte. A
	 * frame is therefore payload + 4 bytes long; for example segment 1 arrives as 14 + 4 = 18
	 * bytes.
	 */
	private static final int	PREFIX_SUFFIX	= 4;

	/***************************************************************************/
	//发送查询指令

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		// Each frame is a newly allocated array, stamped in place by fillCrc before it is added,
		// so the list owns independent buffers. Thirteen frames are added in a fixed order, the
		// same count as the segments 0 to 12 that checkFormat4Segment accepts and format joins.
		ArrayList<byte[]> netCmds = new ArrayList<byte[]>();
		
		byte[] buf;
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
								};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
								};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
								};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		buf = new byte[]{
				};
		fillCrc(buf);
		netCmds.add(buf);
		
		return netCmds;
	}

	/***************************************************************************/
	//检查分段包的数据格式是否正确

	@Override
	public boolean checkFormat4Segment(String pn, int segno, byte[] dat)
	{
		// Stays false when segno is outside 0 to 12, so an unknown segment number is rejected
		// without logging.
		boolean ret = false;
		// Starts at 7 for segment 0, which equals SEG0_LEN + PREFIX_SUFFIX (3 + 4); every other
		// branch overwrites it with its own width plus the framing overhead before comparing.
		Integer expectlen = 7;
		if (segno == 0)
		{
			// The length is checked before the CRC so that checkCrc, which reads the CRC at length
			// - 3, only ever sees a frame of the expected size.
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// The parsed value is discarded here; this method only reports whether
			// parseUrtuSegment could read the payload, and format later re-extracts the bytes.
			final UrtuSegmentVal val = parseSeg0(dat, 1, SEG0_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 1)
		{
			// For example, segment 1 must arrive as 14 + 4 = 18 bytes; a 17- or 19-byte frame is
			// logged at debug level and rejected.
			expectlen = SEG1_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg1(dat, 1, SEG1_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 2)
		{
			expectlen = SEG2_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg2(dat, 1, SEG2_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 3)
		{
			// Segment 3 must be exactly 98 bytes; format relies on this, because it copies that
			// frame's length minus 4 without checking the width again.
			expectlen = SEG3_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg3(dat, 1, SEG3_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 4)
		{
			expectlen = SEG4_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg4(dat, 1, SEG4_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 5)
		{
			
			// Segment 5 is the only segment without an exact length check, because its payload may
			// arrive shorter than SEG5_LEN. The payload length is taken from the frame itself, and
			// parseSeg5 pads or rejects it.
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// A 100-byte frame gives a 96-byte payload here, which parseSeg5 pads to 106 bytes.
			final UrtuSegmentVal val = parseSeg5(dat, 1, dat.length - PREFIX_SUFFIX);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 6)
		{
			expectlen = SEG6_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg6(dat, 1, SEG6_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 7)
		{
			expectlen = SEG7_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg7(dat, 1, SEG7_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 8)
		{
			expectlen = SEG8_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg8(dat, 1, SEG8_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 9)
		{
			expectlen = SEG9_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg9(dat, 1, SEG9_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 10)
		{
			expectlen = SEG10_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg10(dat, 1, SEG10_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 11)
		{
			expectlen = SEG11_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg11(dat, 1, SEG11_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		else if (segno == 12)
		{
			expectlen = SEG12_LEN + PREFIX_SUFFIX;
			if (dat.length != expectlen)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, expectlen, dat.length);
				}
				return false;
			}
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			final UrtuSegmentVal val = parseSeg12(dat, 1, SEG12_LEN);
			if (val == null)
			{
				return false;
			}
			ret = true;
		}
		// Reached only after a branch has set ret to true, or when no branch matched segno.
		return ret;
	}

	/**
	 * Copies len bytes starting at ofs and passes them with segment number 0 to the inherited
	 * parseUrtuSegment. A null result means either the width differs from SEG0_LEN or
	 * parseUrtuSegment rejected the bytes. The same pattern repeats for each segment number below,
	 * except segment 5.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		// The copy happens before the width check, so ofs + len must lie inside dat;
		// checkFormat4Segment guarantees this by checking the frame length first.
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG0_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(0, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG1_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(1, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG2_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(2, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	
	private final UrtuSegmentVal parseSeg3(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG3_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(3, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG4_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(4, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	/**
	 * Accepts a segment 5 payload of any length up to SEG5_LEN. Shorter payloads are right-padded
	 * with 0x30 bytes to exactly 106 before parsing, and longer ones return null. The padding
	 * matches the one format applies, so validation and the merged record see the same bytes.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG5_LEN)
		{
			// For example, len 96 gives lenDif 10: the 96 payload bytes are followed by ten 0x30
			// bytes, making 106. A len of 110 gives lenDif -4 and falls to the null branch.
			int lenDif = SEG5_LEN - len;
			byte[] fills = null;
			if (lenDif > 0)
			{
				fills = new byte[lenDif];
				for (int i = 0; i < lenDif; i++)
				{
					fills[i] = 0x30;
				}
				byte[] mergeData = new byte[SEG5_LEN];
				System.arraycopy(segData, 0, mergeData, 0, len);
				System.arraycopy(fills, 0, mergeData, len, lenDif);
				// The padded branch returns parseUrtuSegment's result directly, null included, so
				// it has the same meaning as the unpadded path below.
				return parseUrtuSegment(5, mergeData);
			}
			else
			{
				return null;
			}
		}
		final UrtuSegmentVal val = parseUrtuSegment(5, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG6_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(6, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg7(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG7_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(7, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg8(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG8_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(8, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG9_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(9, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg10(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG10_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(10, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg11(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG11_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(11, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}
	
	private final UrtuSegmentVal parseSeg12(byte[] dat, int ofs, int len)
	{
		final byte[] segData = new byte[len];
		System.arraycopy(dat, ofs, segData, 0, len);
		if (len != SEG12_LEN)
		{
			return null;
		}
		final UrtuSegmentVal val = parseUrtuSegment(12, segData);
		if (val == null)
		{
			return null;
		}
		return val;
	}

	/***************************************************************************/
	//发送频率里合并数据成一个数据包

	@Override
	public byte[] format(ArrayList<byte[]> dats)
	{
		// Expects dats to hold at least thirteen reply frames in segment order, each already
		// passed by checkFormat4Segment. A shorter list makes get throw IndexOutOfBoundsException.
		// Each payload is copied from offset 1 of its frame, dropping the prefix byte and the
		// three trailing CRC and terminator bytes.
		byte[] netdat = new byte[SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN];
		System.arraycopy(dats.get(0), 1, netdat, 0, SEG0_LEN);
		System.arraycopy(dats.get(1), 1, netdat, SEG0_LEN, SEG1_LEN);
		System.arraycopy(dats.get(2), 1, netdat, SEG0_LEN+SEG1_LEN, SEG2_LEN);
		// Copies frame length minus 4 bytes, which equals SEG3_LEN (94) only because
		// checkFormat4Segment enforced a 98-byte frame. A different length would overlap or leave
		// a gap before segment 4 at offset 126.
		System.arraycopy(dats.get(3), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN, dats.get(3).length - PREFIX_SUFFIX);
		System.arraycopy(dats.get(4), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN, SEG4_LEN);
		// Segment 5 starts at offset 3+14+15+94+11 = 137 and must fill exactly 106 bytes so that
		// segment 6 stays at 243.
		if (dats.get(5).length - PREFIX_SUFFIX == SEG5_LEN)
		{
			System.arraycopy(dats.get(5), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN, SEG5_LEN);
		}
		else
		{
			byte[] fills = null;
			// For example, a 100-byte frame yields a 96-byte payload, so lenDif is 10. The payload
			// fills 137..232 and ten 0x30 bytes fill 233..242, the same padding parseSeg5 applied
			// during validation.
			int lenDif = SEG5_LEN - (dats.get(5).length - PREFIX_SUFFIX);
			fills = new byte[lenDif];
			for (int i = 0; i < lenDif; i++)
			{
				fills[i] = 0x30;
			}
			System.arraycopy(dats.get(5), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN, dats.get(5).length - PREFIX_SUFFIX);
			System.arraycopy(fills, 0, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN + dats.get(5).length - PREFIX_SUFFIX, lenDif);
		}
		// The remaining segments land at fixed offsets: 6 at 243, 7 at 244, 8 at 282, 9 at 285, 10
		// at 340, 11 at 367 and 12 at 381, ending at 384.
		System.arraycopy(dats.get(6), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN, SEG6_LEN);
		System.arraycopy(dats.get(7), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN+SEG6_LEN, SEG7_LEN);
		System.arraycopy(dats.get(8), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN, SEG8_LEN);
		System.arraycopy(dats.get(9), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN, SEG9_LEN);
		System.arraycopy(dats.get(10), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN, SEG10_LEN);
		System.arraycopy(dats.get(11), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN, SEG11_LEN);
		System.arraycopy(dats.get(12), 1, netdat, SEG0_LEN+SEG1_LEN+SEG2_LEN+this.SEG3_LEN+this.SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN, SEG12_LEN);
		
		return netdat;
	}
	
	
	/***************************************************************************/
	//解析数据包

	@Override
	public DevData parse(byte[] data)
	{
		// Only a record of exactly 384 bytes, the sum of all segment widths as produced by format,
		// is parsed; any other length yields null.
		if (data.length != SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN)
		{
			return null;
		}
		
		// The device data object receives the whole record, and its own parseUrtuSegments decides
		// success. A false result is turned into null, so callers see a single failure signal.
		final DevDataUrtu0962Salor02 devData = new DevDataUrtu0962Salor02(this, data);
		if (devData.parseUrtuSegments(data))
		{
			return devData;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Recomputes the frame CRC the same way fillCrc writes it and compares it with the two bytes
	 * stored at length - 3. The frame must therefore be at least three bytes long.
	 */
	public final boolean checkCrc(byte[] data)
	{
		// The CRC covers every byte before the last three, including the leading prefix byte, and
		// excludes the CRC bytes and the final byte.
		int crcLen = data.length - 3;
		byte[] crcVal = Net.short2byte(Crypto.crc16(data, 0, crcLen));
		for (int i = 0; i < crcVal.length; i++)
		{
			// Any CRC byte equal to 0x28, 0x0d or 0x0a is raised by one, for example 0x0d becomes
			// 0x0e, exactly as fillCrc does. Without this step, frames whose raw CRC hit those
			// values would always fail. After the bump a CRC byte never equals any of the three,
			// and 0x0d is also the byte that ends each outgoing frame.
			if (crcVal[i] == 0x28 || crcVal[i] == 0x0d || crcVal[i] == 0x0a)
			{
				crcVal[i] = (byte) (crcVal[i] + 1);
			}
		}
		// Both sides are read back through Net.byte2short, so the comparison depends only on the
		// bytes matching, not on how the short is laid out.
		final short crcData = Net.byte2short(data, data.length - 3);
		return (crcData == Net.byte2short(crcVal, 0));
	}
	
	/**
	 * Writes the adjusted CRC into the frame in place and returns the same array, which is why
	 * callers can ignore the return value. The array must be at least three bytes long with its
	 * last three bytes reserved: two CRC bytes, then the final byte, which is left untouched.
	 */
	public final static byte[] fillCrc(byte[] dat)
	{
		// Computed over every byte before the last three, the same range that checkCrc verifies.
		final byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crc.length; i++)
		{
			// Same bump as checkCrc, so the two CRC bytes written here can never be 0x28, 0x0d or
			// 0x0a.
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a)
			{
				crc[i] = (byte) (crc[i] + 1);
			}
		}
		System.arraycopy(crc, 0, dat, dat.length - 3, 2);
		return dat;
	}

	/***************************************************************************/
	//写字段批处理

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] dat)
	{
		// Maps a setting id to the builder for its write frame; the first matching id wins. dat
		// carries the value bytes, whose accepted lengths are decided by each builder.
		byte[] netdat = null;
		if ("bse_output_source_priority".equals(id)) {
			netdat = ctrl_bse_output_source_priority(pn, devaddr, id, dat);
		}
		else if ("bse_ac_input_range".equals(id)) {
			netdat = ctrl_bse_ac_input_range(pn, devaddr, id, dat);
		}
		else if ("gd_bse_input_voltage".equals(id)) {
			netdat = ctrl_gd_bse_input_voltage(pn, devaddr, id, dat);
		}
		else if ("gd_bse_output_frequency".equals(id)) {
			netdat = ctrl_gd_bse_output_frequency(pn, devaddr, id, dat);
		}
		else if ("bat_battery_type".equals(id)) {
			netdat = ctrl_bat_battery_type(pn, devaddr, id, dat);
		}
		else if ("bat_battery_cut_off_voltage".equals(id)) {
			netdat = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_charging_bulk_voltage".equals(id)) {
			netdat = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_charging_float_voltage".equals(id)) {
			netdat = ctrl_bat_charging_float_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_max_charging_current".equals(id)) {
			netdat = ctrl_bat_max_charging_current(pn, devaddr, id, dat);
		}
		else if ("bat_ac_charging_current".equals(id)) {
			netdat = ctrl_bat_ac_charging_current(pn, devaddr, id, dat);
		}
		else if ("bat_charging_source".equals(id)) {
			netdat = ctrl_bat_charging_source(pn, devaddr, id, dat);
		}
		else if ("bat_battery_equalization".equals(id)) {
			netdat = ctrl_bat_battery_equalization(pn, devaddr, id, dat);
		}
		else if ("bat_activate_battery_equalization".equals(id)) {
			netdat = ctrl_bat_activate_battery_equalization(pn, devaddr, id, dat);
		}
		else if ("bat_equalization_time".equals(id)) {
			netdat = ctrl_bat_equalization_time(pn, devaddr, id, dat);
		}
		else if ("bat_equalization_time_out".equals(id)) {
			netdat = ctrl_bat_equalization_time_out(pn, devaddr, id, dat);
		}
		else if ("bat_equalization_period".equals(id)) {
			netdat = ctrl_bat_equalization_period(pn, devaddr, id, dat);
		}
		else if ("bat_equalization_voltage".equals(id)) {
			netdat = ctrl_bat_equalization_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_battery_charging_voltage".equals(id)) {
			netdat = ctrl_bat_battery_charging_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_battery_dischargevoltage".equals(id)) {
			netdat = ctrl_bat_battery_dischargevoltage(pn, devaddr, id, dat);
		}
		else if ("sys_set_default".equals(id)) {
			netdat = ctrl_sys_set_default(pn, devaddr, id, dat);
		}
		else if ("".equals(id)) {
			netdat = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, dat);
		}
		else if ("std_bypass_function_ctrl_b".equals(id)) {
			netdat = ctrl_std_bypass_function_ctrl_b(pn, devaddr, id, dat);
		}
		else if ("".equals(id)) {
			netdat = ctrl_std_allow_bypass_ctrl_c(pn, devaddr, id, dat);
		}
		else if ("std_power_saving_function_ctrl_j".equals(id)) {
			netdat = ctrl_std_power_saving_function_ctrl_j(pn, devaddr, id, dat);
		}
		else if ("".equals(id)) {
			netdat = ctrl_std_lcd_display_ctrl_k(pn, devaddr, id, dat);
		}
		else if ("std_overload_restart_ctrl_u".equals(id)) {
			netdat = ctrl_std_overload_restart_ctrl_u(pn, devaddr, id, dat);
		}
		else if ("std_temperature_restart_ctrl_v".equals(id)) {
			netdat = ctrl_std_temperature_restart_ctrl_v(pn, devaddr, id, dat);
		}
		else if ("std_backlight_function_ctrl_x".equals(id)) {
			netdat = ctrl_std_backlight_function_ctrl_x(pn, devaddr, id, dat);
		}
		else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			netdat = ctrl_std_primary_source_alarm_ctrl_y(pn, devaddr, id, dat);
		}
		else if ("std_fault_code_record_ctrl_z".equals(id)) {
			netdat = ctrl_std_fault_code_record_ctrl_z(pn, devaddr, id, dat);
		}
		else
		{
			// An id with no matching branch is logged at error level and yields null without
			// building anything.
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(dat));
			}
			return null;
		}
		
		// A builder returns null when dat has a length it does not accept. That case is logged
		// with the same message as an unknown id, so the log alone does not tell the two apart.
		if (netdat == null)
		{
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(dat));
			}
			return null;
		}
		if (Log.isDebug())
		{
			// The debug line prints the incoming value bytes dat, not the frame being returned.
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(dat));
		}
		return netdat;
	}
	
	/**
	 * Produces a six-byte frame holding one value byte, dat[0], between a fixed leading byte and a
	 * command letter. dat needs at least one byte; any further bytes are ignored.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}a{crc}\r
				0x50,dat[0],0x61,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same six-byte single-letter layout as the other setters of this family; only the command
	 * letter byte differs, so a value change touches only dat[0].
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}z{crc}\r
				0x50,dat[0],0x7a,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}y{crc}\r
				0x50,dat[0],0x79,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}x{crc}\r
				0x50,dat[0],0x78,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}v{crc}\r
				0x50,dat[0],0x76,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}u{crc}\r
				0x50,dat[0],0x75,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Another single-letter setter; it needs dat[0], and its CRC is filled into the two zero
	 * placeholders before the final 0x0d.
	 */
	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}k{crc}\r
				0x50,dat[0],0x6b,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}j{crc}\r
				0x50,dat[0],0x6a,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}c{crc}\r
				0x50,dat[0],0x63,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//P{val1}b{crc}\r
				0x50,dat[0],0x62,0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Builds a fixed frame that does not depend on dat, so any value passed with this id is
	 * ignored.
	 */
	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {
				};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Accepts two to four value bytes and always emits a four-character value. Two bytes get ".0"
	 * appended. Three bytes keep dat[0] and dat[2], with a leading '0' and the middle byte forced
	 * to '.', so "4.5" becomes "04.5". Four bytes are copied as they are. Any other length returns
	 * null before fillCrc runs.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 5) {
			if (dat.length == 2) {
				data =new byte[] {//PBDV{val1}{val2}.0{crc}\r
						0x50,0x42,0x44,0x56,dat[0],dat[1],0x2e,0x30,0x00,0x00,0x0d};
			}
			else if (dat.length == 3) {
				data =new byte[] {//PBDV0{val1}.{val3}{crc}\r
						0x50,0x42,0x44,0x56,0x30,dat[0],0x2e,dat[2],0x00,0x00,0x0d};
			}
			else if (dat.length == 4) {
				data =new byte[] {//PBDV{val1}{val2}{val3}{val4}{crc}\r
						0x50,0x42,0x44,0x56,dat[0],dat[1],dat[2],dat[3],0x00,0x00,0x0d};
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Two or three value bytes both use only dat[0] and dat[1] followed by ".0", so "545" is sent
	 * as "54.0". Four bytes are copied as they are, and other lengths return null.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 5) {
			if (dat.length == 2 || dat.length == 3) {
				data =new byte[] {//PBCV{val1}{val2}.0{crc}\r
						0x50,0x42,0x43,0x56,dat[0],dat[1],0x2e,0x30,0x00,0x00,0x0d};
			}
			else if (dat.length == 4) {
				data =new byte[] {//PBCV{val1}{val2}{val3}{val4}{crc}\r
						0x50,0x42,0x43,0x56,dat[0],dat[1],dat[2],dat[3],0x00,0x00,0x0d};
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Emits a five-character value. Two or three bytes keep dat[0] and dat[1] and add ".00", while
	 * four bytes get a trailing '0', so "58.4" is sent as "58.40". The frame is 13 bytes long, two
	 * longer than the four-letter voltage setters.
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 5) {
			if (dat.length == 2 || dat.length == 3) {
				data =new byte[] {//PBEQV{val1}{val2}.00{crc}\r
						0x50,0x42,0x45,0x51,0x56,dat[0],dat[1],0x2e,0x30,0x30,0x00,0x00,0x0d};
			}
			else if (dat.length == 4) {
				data =new byte[] {//PBEQV{val1}{val2}{val3}{val4}0{crc}\r
						0x50,0x42,0x45,0x51,0x56,dat[0],dat[1],dat[2],dat[3],0x30,0x00,0x00,0x0d};
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Left-pads a one- or two-byte value with '0' to three digits, so "7" becomes "007" and "30"
	 * becomes "030". A three-byte value returns null here, unlike the equalization time setters.
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 0 && dat.length < 3) {
			if (dat.length == 1) {
				data =new byte[] {//PBEQP00{val1}{crc}\r
						0x50,0x42,0x45,0x51,0x50,0x30,0x30,dat[0],0x00,0x00,0x0d};
			}
			else if (dat.length == 2) {
				data =new byte[] {//PBEQP0{val1}{val2}{crc}\r
						0x50,0x42,0x45,0x51,0x50,0x30,dat[0],dat[1],0x00,0x00,0x0d};
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Left-pads one to three value bytes with '0' to three digits, so "60" becomes "060". An empty
	 * array or more than three bytes returns null.
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 0 && dat.length < 4) {
			if (dat.length == 1) {
				data =new byte[] {//PBEQT00{val1}{crc}\r
						0x50,0x42,0x45,0x51,0x54,0x30,0x30,dat[0],0x00,0x00,0x0d};
			}
			else if (dat.length == 2) {
				data =new byte[] {//PBEQT0{val1}{val2}{crc}\r
						0x50,0x42,0x45,0x51,0x54,0x30,dat[0],dat[1],0x00,0x00,0x0d};
			}
			else
			{
				// Reached only with exactly three bytes, because the outer range admits lengths 1
				// to 3.
				data =new byte[] {//PBEQT{val1}{val2}{val3}{crc}\r
						0x50,0x42,0x45,0x51,0x54,dat[0],dat[1],dat[2],0x00,0x00,0x0d};
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same three-digit left padding as the equalization time, with a longer fixed prefix, so the
	 * frame is one byte longer (12 bytes). For example "120" is copied as it is.
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 0 && dat.length < 4) {
			if (dat.length == 1) {
				data =new byte[] {//PBEQOT00{val1}{crc}\r
						0x50,0x42,0x45,0x51,0x4f,0x54,0x30,0x30,dat[0],0x00,0x00,0x0d};
			}
			else if (dat.length == 2) {
				data =new byte[] {//PBEQOT0{val1}{val2}{crc}\r
							0x50,0x42,0x45,0x51,0x4f,0x54,0x30,dat[0],dat[1],0x00,0x00,0x0d};
			}
			else
			{
				data =new byte[] {//PBEQOT{val1}{val2}{val3}{crc}\r
							0x50,0x42,0x45,0x51,0x4f,0x54,dat[0],dat[1],dat[2],0x00,0x00,0x0d};
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Needs at least one value byte and uses only dat[0], giving a nine-byte frame; there is no
	 * length check, so an empty dat throws ArrayIndexOutOfBoundsException instead of returning
	 * null.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//PBEQE{val1}{crc}\r
				0x50,0x42,0x45,0x51,0x45,dat[0],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same nine-byte layout as the equalization enable setter, carrying only dat[0].
	 */
	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//PBEQA{val1}{crc}\r
				0x50,0x42,0x45,0x51,0x41,dat[0],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Needs at least two value bytes and sends dat[0] and dat[1] after a three-byte prefix, giving
	 * an eight-byte frame.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//PCP{val1}{val2}{crc}\r
				0x50,0x43,0x50,dat[0],dat[1],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Left-pads a two-byte value to three digits with '0', so "30" becomes "030"; three bytes are
	 * copied as they are. Other lengths return null.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 4) {
			if (dat.length == 2) {
				data =new byte[] {//MUCHGC0{val1}{val2}{crc}\r
						0x4d,0x55,0x43,0x48,0x47,0x43,0x30,dat[0],dat[1],0x00,0x00,0x0d};
			}
			else
			{
				data =new byte[] {//MUCHGC{val1}{val2}{val3}{crc}\r
						0x4d,0x55,0x43,0x48,0x47,0x43,dat[0],dat[1],dat[2],0x00,0x00,0x0d};
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Pads to four digits: two bytes get "00" in front, so "60" becomes "0060", and three bytes
	 * get a single '0'. Other lengths return null, even though the padded field would have room
	 * for four.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 4) {
			if (dat.length == 2) {
				data =new byte[] {//MNCHGC00{val1}{val2}{crc}\r
						0x4d,0x4e,0x43,0x48,0x47,0x43,0x30,0x30,dat[0],dat[1],0x00,0x00,0x0d};
			}
			else
			{
				data =new byte[] {//MNCHGC0{val1}{val2}{val3}{crc}\r
						0x4d,0x4e,0x43,0x48,0x47,0x43,0x30,dat[0],dat[1],dat[2],0x00,0x00,0x0d};
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same length rules as the battery charging voltage setter: two or three bytes send dat[0],
	 * dat[1] plus ".0", four bytes are copied, and anything else returns null.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 5) {
			if (dat.length == 2 || dat.length == 3) {
				data =new byte[] {//PBFT{val1}{val2}.0{crc}\r
						0x50,0x42,0x46,0x54,dat[0],dat[1],0x2e,0x30,0x00,0x00,0x0d};
			}
			else if (dat.length == 4) {
				data =new byte[] {//PBFT{val1}{val2}{val3}{val4}{crc}\r
						0x50,0x42,0x46,0x54,dat[0],dat[1],dat[2],dat[3],0x00,0x00,0x0d};
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same length rules as the float voltage setter, differing only in the four-byte command
	 * prefix.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 5) {
			if (dat.length == 2 || dat.length == 3) {
				data =new byte[] {//PCVV{val1}{val2}.0{crc}\r
						0x50,0x43,0x56,0x56,dat[0],dat[1],0x2e,0x30,0x00,0x00,0x0d};
			}
			else if (dat.length == 4) {
				data =new byte[] {//PCVV{val1}{val2}{val3}{val4}{crc}\r
						0x50,0x43,0x56,0x56,dat[0],dat[1],dat[2],dat[3],0x00,0x00,0x0d};
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same length rules as the bulk and float voltage setters, with its own four-byte prefix.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		if (dat.length > 1 && dat.length < 5) {
			if (dat.length == 2 || dat.length == 3) {
				data =new byte[] {//PSDV{val1}{val2}.0{crc}\r
						0x50,0x53,0x44,0x56,dat[0],dat[1],0x2e,0x30,0x00,0x00,0x0d};
			}
			else if (dat.length == 4) {
				data =new byte[] {//PSDV{val1}{val2}{val3}{val4}{crc}\r
						0x50,0x53,0x44,0x56,dat[0],dat[1],dat[2],dat[3],0x00,0x00,0x0d};
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		fillCrc(data);
		return data;
	}
	
	/**
	 * Takes exactly the first two value bytes without checking the length; dat must hold at least
	 * two bytes.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//PBT{val1}{val2}{crc}\r
				0x50,0x42,0x54,dat[0],dat[1],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * The shortest two-value frame: one prefix byte, dat[0] and dat[1], two CRC bytes and the
	 * final 0x0d, six bytes in all.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//F{val1}{val2}{crc}\r
				0x46,dat[0],dat[1],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Copies four value bytes with no length check, so dat must hold at least four; a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//POPV{val1}{val2}{val3}{val4}{crc}\r
				0x50,0x4f,0x50,0x56,dat[0],dat[1],dat[2],dat[3],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Two value bytes after a three-byte prefix, eight bytes in all; dat must hold at least two.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//PGR{val1}{val2}{crc}\r
				0x50,0x47,0x52,dat[0],dat[1],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/**
	 * Same eight-byte layout as the AC input range setter; only the prefix differs.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] data = null;
		data =new byte[] {//POP{val1}{val2}{crc}\r
				0x50,0x4f,0x50,dat[0],dat[1],0x00,0x00,0x0d};
		fillCrc(data);
		return data;
	}
	
	/***************************************************************************/
	//读字段批处理

	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id)
	{
		// Maps a setting id to a builder for its fixed read frame; unlike fieldCtrl no value bytes
		// are involved. The first matching id wins.
		byte[] netdat = null;
		if ("bse_output_source_priority".equals(id)) {
			netdat = read_bse_output_source_priority(pn, devaddr, id);
		}
		else if ("bse_ac_input_range".equals(id)) {
			netdat = read_bse_ac_input_range(pn, devaddr, id);
		}
		else if ("gd_bse_input_voltage".equals(id)) {
			netdat = read_gd_bse_input_voltage(pn, devaddr, id);
		}
		else if ("gd_bse_output_frequency".equals(id)) {
			netdat = read_gd_bse_output_frequency(pn, devaddr, id);
		}
		else if ("bat_battery_type".equals(id)) {
			netdat = read_bat_battery_type(pn, devaddr, id);
		}
		else if ("bat_battery_cut_off_voltage".equals(id)) {
			netdat = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		}
		else if ("bat_charging_bulk_voltage".equals(id)) {
			netdat = read_bat_charging_bulk_voltage(pn, devaddr, id);
		}
		else if ("bat_charging_float_voltage".equals(id)) {
			netdat = read_bat_charging_float_voltage(pn, devaddr, id);
		}
		else if ("bat_max_charging_current".equals(id)) {
			netdat = read_bat_max_charging_current(pn, devaddr, id);
		}
		else if ("bat_ac_charging_current".equals(id)) {
			netdat = read_bat_ac_charging_current(pn, devaddr, id);
		}
		else if ("bat_charging_source".equals(id)) {
			netdat = read_bat_charging_source(pn, devaddr, id);
		}
		else if ("bat_battery_equalization".equals(id)) {
			netdat = read_bat_battery_equalization(pn, devaddr, id);
		}
		else if ("bat_activate_battery_equalization".equals(id)) {
			netdat = read_bat_activate_battery_equalization(pn, devaddr, id);
		}
		else if ("bat_equalization_time".equals(id)) {
			netdat = read_bat_equalization_time(pn, devaddr, id);
		}
		else if ("bat_equalization_time_out".equals(id)) {
			netdat = read_bat_equalization_time_out(pn, devaddr, id);
		}
		else if ("bat_equalization_period".equals(id)) {
			netdat = read_bat_equalization_period(pn, devaddr, id);
		}
		else if ("bat_equalization_voltage".equals(id)) {
			netdat = read_bat_equalization_voltage(pn, devaddr, id);
		}
		else if ("bat_battery_charging_voltage".equals(id)) {
			netdat = read_bat_battery_charging_voltage(pn, devaddr, id);
		}
		else if ("bat_battery_dischargevoltage".equals(id)) {
			netdat = read_bat_battery_dischargevoltage(pn, devaddr, id);
		}
		else if ("".equals(id)) {
			netdat = read_std_buzzer_ctrl_a(pn, devaddr, id);
		}
		else if ("std_bypass_function_ctrl_b".equals(id)) {
			netdat = read_std_bypass_function_ctrl_b(pn, devaddr, id);
		}
		else if ("".equals(id)) {
			netdat = read_std_allow_bypass_ctrl_c(pn, devaddr, id);
		}
		else if ("std_power_saving_function_ctrl_j".equals(id)) {
			netdat = read_std_power_saving_function_ctrl_j(pn, devaddr, id);
		}
		else if ("".equals(id)) {
			netdat = read_std_lcd_display_ctrl_k(pn, devaddr, id);
		}
		else if ("std_overload_restart_ctrl_u".equals(id)) {
			netdat = read_std_overload_restart_ctrl_u(pn, devaddr, id);
		}
		else if ("std_temperature_restart_ctrl_v".equals(id)) {
			netdat = read_std_temperature_restart_ctrl_v(pn, devaddr, id);
		}
		else if ("std_backlight_function_ctrl_x".equals(id)) {
			netdat = read_std_backlight_function_ctrl_x(pn, devaddr, id);
		}
		else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			netdat = read_std_primary_source_alarm_ctrl_y(pn, devaddr, id);
		}
		else if ("std_fault_code_record_ctrl_z".equals(id)) {
			netdat = read_std_fault_code_record_ctrl_z(pn, devaddr, id);
		}
		else
		{
			// An unknown id is logged at error level and yields null.
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
		if (netdat == null)
		{
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
		if (Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		}
		return netdat;
	}
	
	/**
	 * Each read builder allocates a new frame per call and stamps its CRC in place with fillCrc,
	 * so the returned array is never shared between calls.
	 */
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bse_ac_input_range(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	/**
	 * Like the other read builders, the frame content is fixed and is not derived from pn, devaddr
	 * or id.
	 */
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_charging_source(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_battery_equalization(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_activate_battery_equalization(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	/**
	 * Same construction as the other read builders: a fixed frame whose trailing CRC bytes are
	 * filled by fillCrc.
	 */
	private byte[] read_bat_equalization_time(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_equalization_time_out(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_equalization_period(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_equalization_voltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	/**
	 * A new fixed frame is built on every call, with the CRC written by fillCrc before it is
	 * returned.
	 */
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
	/**
	 * The last read builder; it follows the same fixed-frame pattern, with fillCrc writing the CRC
	 * in place.
	 */
	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devaddr, String id)
	{
		byte[] dat = null;
		dat =new byte[] {
				};
		fillCrc(dat);
		return dat;
	}
	
}
