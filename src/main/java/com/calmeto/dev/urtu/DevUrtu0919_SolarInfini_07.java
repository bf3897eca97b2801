/*
 * Converts between a device's segmented reply frames and one combined 422-byte record, and builds
 * request frames for reads and writes. Each reply frame carries its payload from byte 5 on,
 * followed by a two-byte checksum and one final byte. checkFormat4Segment validates one frame per
 * segment id by length, checksum and a parseSegN call; format then copies the payloads of frames 0
 * to 14, in order, into one array and pads short ones, and parse hands that array to a
 * DevDataUrtu0919_Solar35. fieldCtrl and ctrlRead map a field id string to a builder, and every
 * builder ends with fillCrc, which writes the checksum that checkCrc verifies.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Overrides the DevUrtu hooks for fetching, checking, formatting, parsing and control; the segment
 * layout is fixed by the length constants below.
 */
public class DevUrtu0919_SolarInfini_07 extends DevUrtu {
	/**
	 * Bytes of each frame that are not payload: five before it and three after it (two checksum
	 * bytes and one final byte). So the payload starts at PREFIX_SUFFIX - 3 = 5, and a frame of n
	 * bytes carries n - 8 payload bytes. For example, a segment 0 frame must be 8 + 2 = 10 bytes,
	 * with its payload at indexes 5 and 6, its checksum at 7 and 8, and its final byte at 9.
	 */
	private final static int PREFIX_SUFFIX = 8;
	/**
	 * Payload lengths of segments 0 to 14 in the combined record. They add up to
	 * 2+14+8+22+17+85+103+2+17+9+9+36+55+35+8 = 422, the exact length parse accepts, so changing
	 * any of them also changes that check.
	 */
	private final static int SEG0_LEN = 2;
	private final static int SEG1_LEN = 14;
	private final static int SEG2_LEN = 8;
	private final static int SEG3_LEN = 22;
	private final static int SEG4_LEN = 17;
	private final static int SEG5_LEN = 85;
	private final static int SEG6_LEN = 103;
	private final static int SEG7_LEN = 2;
	private final static int SEG8_LEN = 17;
	private final static int SEG9_LEN = 9;
	/**
	 * Payload length of the short form of segment 9. When a segment 9 frame is not 17 bytes, only
	 * the one value byte at index 1 (PREFIX_SUFFIX - 7) is kept, and the other 8 bytes of the
	 * 9-byte slot are filled with 0x30, both in parseSeg91 and in format.
	 */
	private final static int SEG91_LEN = 1;

	private final static int SEG10_LEN = 9;
	/**
	 * Short form of segment 10, handled exactly like SEG91_LEN: one byte from index 1, with the
	 * rest of the 9-byte slot filled with 0x30.
	 */
	private final static int SEG101_LEN = 1;

	/**
	 * Segments 11 to 13 arrive with varying length. Payloads shorter than these sizes are padded
	 * with 0x30 up to them, both in their parseSegN and in format.
	 */
	private final static int SEG11_LEN = 36;
	private final static int SEG12_LEN = 55;
	private final static int SEG13_LEN = 35;

	/**
	 * Slot width of segment 14. format writes eight 0x30 bytes when the payload is shorter, and
	 * parseSeg14 pads the same way.
	 */
	private final static int SEG14_LEN = 8;

	/**
	 * Returns the request frames in the order they are to be sent. Each one goes through fillCrc,
	 * which writes its checksum in place into the two bytes before the last one.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> reqlist = new ArrayList<>();
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		reqlist.add(fillCrc(new byte[]{}));
		byte[] pnByte = pn.getBytes();//把字符串转换成byte类型
		byte[] fetchSn = {};
		System.arraycopy(pnByte, 0, fetchSn, 7,  8);//把pnByte数组中的位置0到位置7，复制到bytes数组位置7之后的8个位置
		reqlist.add(fillCrc(fetchSn));
		return reqlist;
	}

	/**
	 * Validates one received frame for segment segId and returns true only when the checks for
	 * that id pass and its parseSegN returns non-null. Ids 0, 1, 2, 4, 5, 6 and 8 must match
	 * PREFIX_SUFFIX plus their segment length exactly; the other ids get only the checksum check
	 * here and leave the length to their parser. An id outside 0 to 14 falls through to false, and
	 * any exception is logged with the id and also yields false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segId, byte[] dat) {
		
		try {
			if (0 == segId) {
				// Length is tested before the checksum, so a frame of the wrong size is rejected
				// without its checksum bytes being read.
				if (dat.length != PREFIX_SUFFIX + SEG0_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG0_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					// Offset 5 and the fixed length 2 select the payload; parseSeg0 still returns
					// null for any other length.
					UrtuSegmentVal tosv = parseSeg0(dat, PREFIX_SUFFIX - 3, SEG0_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
				
			} else if (1 == segId) {
				if (dat.length != PREFIX_SUFFIX + SEG1_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG1_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					// Passes the real payload length dat.length - 8, which the length test above
					// has already fixed at 14, so parseSeg1 takes its direct path.
					UrtuSegmentVal tosv = parseSeg1(dat, PREFIX_SUFFIX - 3, dat.length - PREFIX_SUFFIX);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (2 == segId) {
				if (dat.length != PREFIX_SUFFIX + SEG2_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG2_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					UrtuSegmentVal tosv = parseSeg2(dat, PREFIX_SUFFIX - 3, SEG2_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (3 == segId) {
				// Segment 3 has no length test here. The payload length dat.length - 8 goes to
				// parseSeg3, which rejects anything other than 22 bytes.
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					UrtuSegmentVal tosv = parseSeg3(dat, PREFIX_SUFFIX - 3, dat.length - PREFIX_SUFFIX);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (4 == segId) {
				if (dat.length != PREFIX_SUFFIX + SEG4_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG4_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					UrtuSegmentVal tosv = parseSeg4(dat, PREFIX_SUFFIX - 3, SEG4_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (5 == segId) {
				if (dat.length != PREFIX_SUFFIX + SEG5_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG5_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					UrtuSegmentVal tosv = parseSeg5(dat, PREFIX_SUFFIX - 3, SEG5_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (6 == segId) {
				if (dat.length != PREFIX_SUFFIX + SEG6_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG6_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					UrtuSegmentVal tosv = parseSeg6(dat, PREFIX_SUFFIX - 3, SEG6_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (7 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					// The length passed is always SEG7_LEN, so parseSeg7 copies exactly the two
					// bytes at indexes 5 and 6, whatever the frame length.
					UrtuSegmentVal tosv = parseSeg7(dat, PREFIX_SUFFIX - 3, SEG7_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (8 == segId) {
				if (dat.length != PREFIX_SUFFIX + SEG8_LEN) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG8_LEN, dat.length);
					return false;
				} else if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else {
					UrtuSegmentVal tosv = parseSeg8(dat, PREFIX_SUFFIX - 3, SEG8_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (9 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else if (dat.length != PREFIX_SUFFIX + SEG9_LEN) {
						UrtuSegmentVal tosv = parseSeg91(dat,PREFIX_SUFFIX - 7,SEG91_LEN);
						if (null == tosv)
							return false;
						else
							return true;
				}else {
					UrtuSegmentVal tosv = parseSeg9(dat, PREFIX_SUFFIX - 3, SEG9_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (10 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				} else if (dat.length != PREFIX_SUFFIX + SEG10_LEN) {
						UrtuSegmentVal tosv = parseSeg101(dat,PREFIX_SUFFIX - 7,SEG101_LEN);
						if (null == tosv)
							return false;
						else
							return true;
				}else {
					UrtuSegmentVal tosv = parseSeg10(dat, PREFIX_SUFFIX - 3, SEG10_LEN);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (11 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}else {
					// Segments 11 to 14 pass their actual payload length; their parsers pad a
					// shorter payload to the fixed slot size and reject a longer one.
					UrtuSegmentVal tosv = parseSeg11(dat, PREFIX_SUFFIX - 3, dat.length - PREFIX_SUFFIX);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}else if (12 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}else {
					UrtuSegmentVal tosv = parseSeg12(dat, PREFIX_SUFFIX - 3, dat.length - PREFIX_SUFFIX);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}
			else if (13 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}else {
					UrtuSegmentVal tosv = parseSeg13(dat, PREFIX_SUFFIX - 3, dat.length - PREFIX_SUFFIX);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}
			else if (14 == segId) {
				if (!checkCrc(dat)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
					return false;
				}else {
					UrtuSegmentVal tosv = parseSeg14(dat, PREFIX_SUFFIX - 3, dat.length - PREFIX_SUFFIX);
					if (null == tosv)
						return false;
					else
						return true;
				}
			}
		} catch (Exception e) {
			// Reached on any runtime failure while copying or parsing, for example a frame too
			// short for the offsets used. The id is logged, and the method then returns false.
			Log.info("this segment is :%s", segId);
			e.printStackTrace();
		}


		// Reached for an id outside 0 to 14, or after an exception.
		return false;
	}
	
	/**
	 * Copies len bytes from offset into a fresh array and passes them to parseUrtuSegment as
	 * segment 0 only when len is 2; otherwise returns null. The copy happens before the length
	 * test, so an offset or len out of range throws instead of returning null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		
		/** 
		 * 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != 2)
			return null;
		else
			return parseUrtuSegment(0, seg);
	}
	
	/**
	 * Accepts a 14-byte payload directly. A shorter payload is extended to 14 bytes by appending
	 * 0x23, so 10 bytes become those 10 plus four 0x23; a longer payload gives null.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);

		/** 
		 * 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len == SEG1_LEN) {
			return parseUrtuSegment(1, seg);
		} else {
			// over is the number of missing bytes. The exact length was handled above, so zero or
			// less here means a longer payload, which gets null.
			int over = 14 - len;
			if (over > 0)
			{
				byte[] dummy = new byte[over];
				for (int i = 0; i < dummy.length; i++) {
					dummy[i] = 0x23;
				}
				byte[] extended_seg = new byte[14];
				System.arraycopy(seg, 0, extended_seg, 0, len);
				System.arraycopy(dummy, 0, extended_seg, len, over);
				return parseUrtuSegment(1, extended_seg);
			} else
				return null;
		}
	}

	/**
	 * With len equal to SEG2_LEN, which is what checkFormat4Segment passes, the 8 bytes at offset
	 * are copied and parsed as segment 2.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len) {


		if (len == SEG2_LEN) {
			byte[] seg = new byte[len];
			System.arraycopy(dat, offset, seg, 0, len);
			return parseUrtuSegment(2, seg);
		} else {
			byte[] seg = new byte[dat.length-1];
			System.arraycopy(dat, offset, seg, 0, dat.length-1);
			int over = 8 - seg.length;
			if (over > 0)
			{
				byte[] dummy = new byte[over];
				for (int i = 0; i < dummy.length; i++) {
					dummy[i] = 0x23;
				}
				byte[] extended_seg = new byte[8];
				System.arraycopy(seg, 0, extended_seg, 0, seg.length);
				System.arraycopy(dummy, 0, extended_seg, seg.length, over);
				return parseUrtuSegment(2, extended_seg);
			} else
				return null;
		}

	}

	/**
	 * Only a 22-byte payload is accepted. checkFormat4Segment passes the frame's real payload
	 * length, so a 30-byte frame passes here and any other size returns null.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);

		/** 
		 * 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != 22)
			return null;
		else
			return parseUrtuSegment(3, seg);
	}
	/**
	 * Requires len 17, matching SEG4_LEN; the caller has already enforced a 25-byte frame.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);

		/** 
		 * 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != 17)
			return null;
		else
			return parseUrtuSegment(4, seg);
	}

	/**
	 * Requires len 85; the caller fixes the frame at 93 bytes beforehand.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != 85)
			return null;
		else
			return parseUrtuSegment(5, seg);
	}
	/**
	 * Parses a 103-byte payload as it is. A shorter one is padded with 0x30 up to 103 bytes, so a
	 * 100-byte payload gains three 0x30; a longer one gives null.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len == 103)  {
			return parseUrtuSegment(6, seg);
		} else {
			int over = 103 - len;
			if (over > 0) {
				byte[] dummy = new byte[over];
				for (int i = 0; i < dummy.length; i++) {
					// Padding here uses 0x30, not the 0x23 of parseSeg1, and the filler becomes
					// part of what parseUrtuSegment receives.
					dummy[i] = 0x30;
				}
				byte[] extended_seg = new byte[103];
				System.arraycopy(seg, 0, extended_seg, 0, len);
				System.arraycopy(dummy, 0, extended_seg, len, over);
				return parseUrtuSegment(6, extended_seg);
			} else
				return null;
		}
	}
	/**
	 * Same pad-or-reject rule with a two-byte slot and 0x30 filler. The caller always passes len
	 * 2, so it goes straight to parseUrtuSegment.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len == SEG7_LEN)
			return parseUrtuSegment(7, seg);
		else {
			int over = 2 - len;
			if (over > 0)
			{
				byte[] dummy = new byte[over];
				for (int i = 0; i < dummy.length; i++) {
					dummy[i] = 0x30;
				}
				byte[] extended_seg = new byte[2];
				System.arraycopy(seg, 0, extended_seg, 0, len);
				System.arraycopy(dummy, 0, extended_seg, len, over);
				return parseUrtuSegment(7, extended_seg);
			} else
				return null;
		}
	}
	/**
	 * Requires len 17; checkFormat4Segment has already fixed the frame at 25 bytes.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != 17)
			return null;
		else
			return parseUrtuSegment(8, seg);
	}
	/**
	 * Full form of segment 9: the nine bytes at offset 5, parsed as segment 9.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != 9)
			return null;
		else
			return parseUrtuSegment(9, seg);
	}
	/**
	 * Short form of segment 9. It copies len bytes from offset (one byte from index 1 when called
	 * from checkFormat4Segment) and appends 0x30 until there are nine bytes, then parses them
	 * under id 9, so both forms yield the same kind of value. With len 1 that is one copied byte
	 * plus eight 0x30; a len of 9 or more yields null.
	 */
	private final UrtuSegmentVal parseSeg91(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);

		int over = 9 - len;
		if (over > 0)
		{
			byte[] dummy = new byte[over];
			for (int i = 0; i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			byte[] extended_seg = new byte[9];
			System.arraycopy(seg, 0, extended_seg, 0, len);
			System.arraycopy(dummy, 0, extended_seg, len, over);
			return parseUrtuSegment(9, extended_seg);
		} else
			return null;
	}

	/**
	 * Full form of segment 10: the nine bytes at offset 5.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != SEG10_LEN)
			return null;
		else
			return parseUrtuSegment(10, seg);
	}
	/**
	 * Short form of segment 10, padded exactly like parseSeg91 but parsed under id 10; the 9 here
	 * equals SEG10_LEN.
	 */
	private final UrtuSegmentVal parseSeg101(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);


		int over = 9 - len;
		if (over > 0)
		{
			byte[] dummy = new byte[over];
			for (int i = 0; i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			byte[] extended_seg = new byte[9];
			System.arraycopy(seg, 0, extended_seg, 0, len);
			System.arraycopy(dummy, 0, extended_seg, len, over);
			return parseUrtuSegment(10, extended_seg);
		} else
			return null;
	}
	/**
	 * Pads a short payload with 0x30 up to 36 bytes, parses an exact 36-byte payload as it is, and
	 * returns null for anything longer. An empty payload (an 8-byte frame) becomes 36 bytes of
	 * 0x30.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		int over = SEG11_LEN - len;
		if (over > 0)
		{
			byte[] dummy = new byte[over];
			for (int i = 0; i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			byte[] extended_seg = new byte[SEG11_LEN];
			System.arraycopy(seg, 0, extended_seg, 0, len);
			System.arraycopy(dummy, 0, extended_seg, len, over);
			return parseUrtuSegment(11, extended_seg);
		} else if (len != SEG11_LEN)
			return null;
		else
			return parseUrtuSegment(11, seg);
	}
	/**
	 * Same rule as parseSeg11 with a 55-byte slot; a 50-byte payload gets five 0x30 bytes.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		int over = SEG12_LEN - len;
		if (over > 0)
		{
			byte[] dummy = new byte[over];
			for (int i = 0; i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			byte[] extended_seg = new byte[SEG12_LEN];
			System.arraycopy(seg, 0, extended_seg, 0, len);
			System.arraycopy(dummy, 0, extended_seg, len, over);
			return parseUrtuSegment(12, extended_seg);
		} else if (len != SEG12_LEN)
			return null;
		else
			return parseUrtuSegment(12, seg);
	}
	/**
	 * Same rule again with a 35-byte slot; a 35-byte payload is parsed as it is.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] dat, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		int over = SEG13_LEN - len;
		if (over > 0)
		{
			byte[] dummy = new byte[over];
			for (int i = 0; i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			byte[] extended_seg = new byte[SEG13_LEN];
			System.arraycopy(seg, 0, extended_seg, 0, len);
			System.arraycopy(dummy, 0, extended_seg, len, over);
			return parseUrtuSegment(13, extended_seg);
		} else if (len != SEG13_LEN)
			return null;
		else
			return parseUrtuSegment(13, seg);
	}

	/**
	 * Exactly 8 bytes are parsed as they are, a shorter payload is padded with 0x30 to 8, and a
	 * longer one gives null. For a frame of 5 to 7 bytes, len is negative and is clamped to 0
	 * here, so nothing is copied and the segment becomes eight 0x30 bytes instead of failing on a
	 * negative array size.
	 */
	private final UrtuSegmentVal parseSeg14(byte[] dat, int offset, int len) {
		if (len < 0)
			len = 0;
		byte[] seg = new byte[len];
		System.arraycopy(dat, offset, seg, 0, len);
		/** 1 means must length of this segment
		 * 2 must look at your UrtuSegmentCfg{*} cfgNode */
		if (len != SEG14_LEN) {
			int over = SEG14_LEN - len;
			if (over > 0) {
				byte[] dummy = new byte[over];
				for (int i = 0; i < dummy.length; i++) {
					dummy[i] = 0x30;
				}
				byte[] extended_seg = new byte[8];
				System.arraycopy(seg, 0, extended_seg, 0, len);
				System.arraycopy(dummy, 0, extended_seg, len, over);
				return parseUrtuSegment(14, extended_seg);
			} else
				return null;
		}else {
			return parseUrtuSegment(14, seg);
		}
	}

	/**
	 * Builds the combined record by copying each frame's payload from index 5 into consecutive
	 * slots. Segment 0 lands at 0..1, segment 1 at 2..15, and so on up to segment 14 at 414..421.
	 * segfrms must hold frames at indexes 0 to 14 in segment order. Segments 0 to 8 are copied at
	 * their fixed lengths without looking at frame size; segments 9 to 14 check the payload size
	 * and fill any gap with 0x30, so every slot keeps its width.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segfrms) {
		// Equals 422, the length parse requires.
		int total_len = SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+
				SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN;

		byte[] dat = new byte[total_len];
		int offset = 0;

		System.arraycopy(segfrms.get(0), PREFIX_SUFFIX - 3, dat, offset, SEG0_LEN);
		offset += SEG0_LEN;

		System.arraycopy(segfrms.get(1), PREFIX_SUFFIX - 3, dat, offset, SEG1_LEN);
		offset += SEG1_LEN;

		System.arraycopy(segfrms.get(2), PREFIX_SUFFIX - 3, dat, offset, SEG2_LEN);
		offset += SEG2_LEN;

		System.arraycopy(segfrms.get(3), PREFIX_SUFFIX - 3, dat, offset, SEG3_LEN);
		offset += SEG3_LEN;

		System.arraycopy(segfrms.get(4), PREFIX_SUFFIX - 3, dat, offset, SEG4_LEN);
		offset += SEG4_LEN;

		System.arraycopy(segfrms.get(5), PREFIX_SUFFIX - 3, dat, offset, SEG5_LEN);
		offset += SEG5_LEN;

		System.arraycopy(segfrms.get(6), PREFIX_SUFFIX - 3, dat, offset, SEG6_LEN);
		offset += SEG6_LEN;

		System.arraycopy(segfrms.get(7), PREFIX_SUFFIX - 3, dat, offset, SEG7_LEN);
		offset += SEG7_LEN;

		System.arraycopy(segfrms.get(8), PREFIX_SUFFIX - 3, dat, offset, SEG8_LEN);
		offset += SEG8_LEN;

		// A segment 9 frame with 9 payload bytes (17 bytes in all) is copied directly; any other
		// size takes the short form.
		if(((segfrms.get(9)).length - PREFIX_SUFFIX) == 9)
		{
		System.arraycopy(segfrms.get(9), PREFIX_SUFFIX - 3, dat, offset, SEG9_LEN);
		offset += SEG9_LEN;}
		else{
			/* short frame: keep its single value byte, fill the rest of the segment with '0' */
			byte[] dummy=new byte[SEG9_LEN - SEG91_LEN];
			for(int i=0 ;i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			// The value byte is read from index 1, the same position parseSeg91 uses, not from the
			// usual payload offset 5.
			System.arraycopy(segfrms.get(9), 1, dat, offset, SEG91_LEN);
			System.arraycopy(dummy, 0, dat, offset + SEG91_LEN, dummy.length);
			// The offset advances by the full slot width in both branches, which keeps every later
			// segment at a fixed position in the record.
			offset+=SEG9_LEN;
		}

		if(((segfrms.get(10)).length - PREFIX_SUFFIX) == 9)
		{
			System.arraycopy(segfrms.get(10), PREFIX_SUFFIX - 3, dat, offset, SEG10_LEN);
			offset += SEG10_LEN;}
		else{
			/* short frame: keep its single value byte, fill the rest of the segment with '0' */
			byte[] dummy=new byte[SEG10_LEN - SEG101_LEN];
			for(int i=0 ;i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			System.arraycopy(segfrms.get(10), 1, dat, offset, SEG101_LEN);
			System.arraycopy(dummy, 0, dat, offset + SEG101_LEN, dummy.length);
			offset+=SEG10_LEN;
		}

		if(((segfrms.get(11)).length - PREFIX_SUFFIX) == SEG11_LEN) {
			System.arraycopy(segfrms.get(11), PREFIX_SUFFIX - 3, dat, offset, SEG11_LEN);
			offset += SEG11_LEN;
		}else{

			// copylen is the real payload length: a 40-byte frame gives 32 copied bytes and four
			// 0x30 bytes to complete the 36-byte slot.
			int copylen = (segfrms.get(11)).length - PREFIX_SUFFIX;
			byte[] dummy=new byte[SEG11_LEN-(copylen)];
			for(int i=0 ;i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			System.arraycopy(segfrms.get(11), PREFIX_SUFFIX - 3, dat, offset, copylen);
			System.arraycopy(dummy, 0, dat, offset + copylen, dummy.length);
			offset+=SEG11_LEN;
		}

		if(((segfrms.get(12)).length - PREFIX_SUFFIX) == SEG12_LEN) {
			System.arraycopy(segfrms.get(12), PREFIX_SUFFIX - 3, dat, offset, SEG12_LEN);
			offset += SEG12_LEN;
		}else{

			// Same scheme for the 55-byte slot of segment 12: the real payload first, then 0x30 up
			// to the slot width.
			int copylen = (segfrms.get(12)).length - PREFIX_SUFFIX;
			byte[] dummy=new byte[SEG12_LEN-(copylen)];
			for(int i=0 ;i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			System.arraycopy(segfrms.get(12), PREFIX_SUFFIX - 3, dat, offset, copylen);
			System.arraycopy(dummy, 0, dat, offset + copylen, dummy.length);
			offset+=SEG12_LEN;
		}
		if(((segfrms.get(13)).length - PREFIX_SUFFIX) == SEG13_LEN) {
			System.arraycopy(segfrms.get(13), PREFIX_SUFFIX - 3, dat, offset, SEG13_LEN);
			offset += SEG13_LEN;
		}else{

			// Same scheme for the 35-byte slot of segment 13.
			int copylen = (segfrms.get(13)).length - PREFIX_SUFFIX;
			byte[] dummy=new byte[SEG13_LEN-(copylen)];
			for(int i=0 ;i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			System.arraycopy(segfrms.get(13), PREFIX_SUFFIX - 3, dat, offset, copylen);
			System.arraycopy(dummy, 0, dat, offset + copylen, dummy.length);
			offset+=SEG13_LEN;
		}
		// Segment 14 is all or nothing. A payload shorter than 8 bytes is dropped and the slot
		// becomes eight 0x30 bytes; otherwise only the first 8 bytes are copied, even from a
		// longer payload. It is the last slot, so the offset is not advanced.
		if(((segfrms.get(14)).length - PREFIX_SUFFIX) < SEG14_LEN) {
			byte[] dummy=new byte[SEG14_LEN];
			for(int i=0 ;i < dummy.length; i++) {
				dummy[i] = 0x30;
			}
			System.arraycopy(dummy, 0, dat, offset, SEG14_LEN);
		}else{
			System.arraycopy(segfrms.get(14), PREFIX_SUFFIX - 3, dat, offset, SEG14_LEN);
		}
		return dat;
	}

	/**
	 * Accepts only a 422-byte record, the size format produces. It returns the
	 * DevDataUrtu0919_Solar35 built from that record when parseUrtuSegments reports success; any
	 * other length, or a failed parse, yields null.
	 */
	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != 422)
			return null;
		DevDataUrtu0919_Solar35 urtu = new DevDataUrtu0919_Solar35(this, dat);
		if (urtu.parseUrtuSegments(dat))
			return urtu;
		else
			return null;
	}
	/**
	 * Computes crc16 over every byte except the last three, turns it into two bytes with
	 * Net.short2byte, adjusts them as below, and compares them with the two bytes at length - 3.
	 * The adjustment must stay identical to the one in fillCrc, or frames built there would fail
	 * here. dat needs at least three bytes.
	 */
	public final boolean checkCrc(byte[] dat) {
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crc.length; i++) {
			// Each checksum byte equal to 0x28, 0x0d or 0x0a is raised by one. Since 0x29, 0x0e
			// and 0x0b are not in that set, no checksum byte can hold any of the three values
			// afterwards.
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a)
				crc[i] += 1;
		}
		return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crc, 0);
	}

	/**
	 * Writes the adjusted checksum of all bytes but the last three into the two bytes at length -
	 * 3, changing dat in place and returning the same array. For a 12-byte builder array, the
	 * checksum covers indexes 0 to 8 and lands at 9 and 10, replacing the two 0x00 placeholders.
	 */
	public static final byte[] fillCrc(byte[] dat) {
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crc.length; i++) {
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a)
				crc[i] += 1;
		}
		// Only two bytes are copied, so the byte at length - 1 keeps the value the caller put
		// there.
		System.arraycopy(crc, 0, dat, dat.length - 3, 2);
		return dat;
	}
	/**
	 * Maps a field id to the builder that turns the command bytes cmd into a request frame. pn,
	 * devaddr and id are passed through, but the builders read only cmd. An unknown id and a
	 * builder returning null both log an error and return null, so the caller cannot tell them
	 * apart from the result.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] reqdat = null;
		// Each branch calls equals on the literal, so a null id matches nothing, reaches the else
		// branch and is logged rather than throwing.
		if ("bse_output_source_priority".equals(id)) {
			reqdat = ctrl_bse_output_source_priority(pn, devaddr, id, cmd);
		} else if ("bse_input_voltage_range".equals(id)) {
			reqdat = ctrl_bse_input_voltage_range(pn, devaddr, id, cmd);
		} else if ("gd_bse_input_voltage".equals(id)) {
			reqdat = ctrl_gd_bse_input_voltage(pn, devaddr, id, cmd);
		}else if ("gd_bse_output_frequency".equals(id)) {
			reqdat = ctrl_gd_bse_output_frequency(pn, devaddr, id, cmd);
		}else if ("bat_battery_type".equals(id)) {
			reqdat = ctrl_bat_battery_type(pn, devaddr, id, cmd);
		}else if ("bat_battery_cut_off_voltage".equals(id)) {
			reqdat = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, cmd);
		}else if ("bat_charging_bulk_voltage".equals(id)) {
			reqdat = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, cmd);
		}else if ("bat_charging_float_voltage".equals(id)) {
			reqdat = ctrl_bat_charging_float_voltage(pn, devaddr, id, cmd);
		}else if ("bat_max_charging_current".equals(id)) {
			reqdat = ctrl_bat_max_charging_current(pn, devaddr, id, cmd);
		}else if ("bat_ac_charging_current".equals(id)) {
			reqdat = ctrl_bat_ac_charging_current(pn, devaddr, id, cmd);
		}else if ("bat_charging_source".equals(id)) {
			reqdat = ctrl_bat_charging_source(pn, devaddr, id, cmd);
		}else if ("bat_ac_output_mode".equals(id)) {
			reqdat = ctrl_bat_ac_output_mode(pn, devaddr, id, cmd);
		}else if ("bat_battery_charging_voltage".equals(id)) {
			reqdat = ctrl_bat_battery_charging_voltage(pn, devaddr, id, cmd);
		}else if ("bat_battery_dischargevoltage".equals(id)) {
			reqdat = ctrl_bat_battery_dischargevoltage(pn, devaddr, id, cmd);
		}else if ("".equals(id)) {
			reqdat = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, cmd);
		}else if ("std_overload_restart_ctrl_d".equals(id)) {
			reqdat = ctrl_std_overload_restart_ctrl_d(pn, devaddr, id, cmd);
		}else if ("std_temperature_restart_ctrl_e".equals(id)) {
			reqdat = ctrl_std_temperature_restart_ctrl_e(pn, devaddr, id, cmd);
		}else if ("std_backlight_function_ctrl_f".equals(id)) {
			reqdat = ctrl_std_backlight_function_ctrl_f(pn, devaddr, id, cmd);
		}else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			reqdat = ctrl_std_primary_source_alarm_ctrl_g(pn, devaddr, id, cmd);
		}else if ("std_fault_code_record_ctrl_h".equals(id)) {
			reqdat = ctrl_std_fault_code_record_ctrl_h(pn, devaddr, id, cmd);
		}else if ("std_overload_bypass_ctrl_b".equals(id)) {
			reqdat = ctrl_std_overload_bypass_ctrl_b(pn, devaddr, id, cmd);
		}else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			reqdat = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id, cmd);
		}else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			reqdat = ctrl_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id, cmd);
		}else if ("std_machine_type_ctrl_i".equals(id)) {
			reqdat = ctrl_std_machine_type_ctrl_i(pn, devaddr, id, cmd);
		}else if("cts_power_priority".equals(id)){
			reqdat = ctrl_std_power_priority(pn, devaddr, id, cmd);
		}else if("cts_reset_pv_energy_storage".equals(id)){
			reqdat = ctrl_std_reset_pv_energy_storage(pn, devaddr, id, cmd);
		}else if("cts_start_time_for_enable_ac_charger_working".equals(id)){
			reqdat = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id, cmd);
		}else if("cts_endin_time_for_enable_ac_charger_working".equals(id)){
			reqdat = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id, cmd);
		}else if("cts_scheduled_time_for_ac_output_on".equals(id)){
			reqdat = ctrl_cts_scheduled_time_for_ac_output_on(pn, devaddr, id, cmd);
		}else if("cts_scheduled_time_for_ac_output_off".equals(id)){
			reqdat = ctrl_cts_scheduled_time_for_ac_output_off(pn, devaddr, id, cmd);
		}else if("cts_set_date_time".equals(id)){
			reqdat = ctrl_cts_set_date_time(pn, devaddr, id, cmd);
		}else if("cts_regulations_state".equals(id)){
			reqdat = ctrl_cts_regulations_state(pn, devaddr, id, cmd);
		}else if ("sys_set_default".equals(id)) {
			reqdat = ctrl_sys_set_default(pn, devaddr, id, cmd);
		}
		else {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			return null;
		}

		// reqdat is null only if a builder returned null. On success, the debug log records the
		// incoming cmd, not the frame built from it.
		if (null == reqdat) {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			return null;
		} else {
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			return reqdat;
		}
	}
	/**
	 * Places cmd[0] and cmd[1] after a fixed seven-byte header. The two 0x00 bytes are
	 * placeholders that fillCrc overwrites with the checksum of the first nine bytes. cmd must
	 * hold at least two bytes, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private byte[] ctrl_cts_regulations_state(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] reqdat = new byte[] {0x5E,0x53,0x30,0x30,0x37,0x52,0x53,cmd[0],cmd[1],
				0x00,0x00,0x0D
				};
		// fillCrc writes into reqdat itself, so its return value can be ignored here.
		fillCrc(reqdat);
		return reqdat;
	}

	private byte[] ctrl_cts_set_date_time(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	/**
	 * Eight fixed bytes, then cmd[0], then the checksum placeholders and the fixed last byte, 12
	 * bytes in all; only the first command byte is used.
	 */
	private byte[] ctrl_std_power_priority(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x37, (byte)0x50,
				(byte)0x53,(byte)0x50,cmd[0], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * In the single-flag builders that share this shape, cmd[0] sits at index 6, ahead of a fixed
	 * byte that differs per builder (0x49 here). This gives an 11-byte frame whose checksum covers
	 * indexes 0 to 7 and is written to 8 and 9.
	 */
	private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x49, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Unlike the single-flag builders around it, this one places cmd[0] at index 8, after eight
	 * fixed bytes, in a 12-byte frame.
	 */
	private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x37, (byte)0x4C,
				(byte)0x4F,(byte)0x4E,cmd[0], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout as ctrl_std_machine_type_ctrl_i, with 0x43 after the command byte.
	 */
	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x43, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout, with 0x42 after cmd[0].
	 */
	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x42, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout, with 0x48 after cmd[0].
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x48, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout, with 0x47 after cmd[0].
	 */
	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x47, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout, with 0x46 after cmd[0].
	 */
	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x46, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout, with 0x45 after cmd[0].
	 */
	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x45, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Same 11-byte layout, with 0x44 after cmd[0].
	 */
	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x44, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * Uses two command bytes at indexes 9 and 11, separated by a fixed 0x2c at index 10, so cmd
	 * needs at least two entries. The frame is 15 bytes, and its checksum covers indexes 0 to 11.
	 */
	private byte[] ctrl_bat_ac_output_mode(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] dat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x31, (byte)0x30, (byte)0x50,
				(byte)0x4F,(byte)0x50,(byte)0x4D, cmd[0], (byte)0x2c, cmd[1], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(dat);
	}
	/**
	 * cmd[0] goes to index 8 of a 12-byte frame, after eight fixed bytes.
	 */
	private byte[] ctrl_bse_input_voltage_range(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x37, (byte)0x50,
				(byte)0x47,(byte)0x52, cmd[0], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}
	/**
	 * Same 11-byte single-flag layout, with 0x41 after cmd[0].
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x50,
				cmd[0],(byte)0x41, (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}
	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] cmd) { //恢复默认设置
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = {};
		return fillCrc(resdat);
	}
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = {};
		return fillCrc(resdat);
	}
	/**
	 * cmd[0] comes at index 10, after a fixed 0x2c at index 9, in a 14-byte frame whose checksum
	 * covers indexes 0 to 10.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x39, (byte)0x50,
				(byte)0x43,(byte)0x50,(byte)0x30, (byte)0x2c, cmd[0], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = {};
		return fillCrc(resdat);
	}
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = {};
		return fillCrc(resdat);
	}
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = {};
		return fillCrc(resdat);
	}
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = {};
		return fillCrc(resdat);
	}
	/**
	 * Three command bytes, cmd[0] to cmd[2], are copied unchanged into indexes 9 to 11 of a
	 * 15-byte frame; a cmd shorter than three bytes throws.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x31, (byte)0x30, (byte)0x50,
				(byte)0x53,(byte)0x44,(byte)0x56, cmd[0], cmd[1], cmd[2], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}
	/**
	 * cmd[0] goes to index 8 of a 12-byte frame; the checksum is written to indexes 9 and 10.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] cmd) {//电池类型
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x37, (byte)0x50,
				(byte)0x42,(byte)0x54, cmd[0], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}
	/**
	 * Two command bytes go to indexes 6 and 7 of an 11-byte frame.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] cmd) {//输出频率
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x36, (byte)0x46,
				cmd[0], cmd[1], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}
	/**
	 * Four command bytes go to indexes 6 to 9 of a 13-byte frame, so cmd needs at least four
	 * entries.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] cmd) {//输入电压
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x38, (byte)0x56,
				cmd[0], cmd[1], cmd[2], cmd[3], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}

	/**
	 * cmd[0] goes to index 8 of a 12-byte frame. This is the same shape as ctrl_bat_battery_type
	 * and ctrl_bse_input_voltage_range, which share the first six bytes and differ only at indexes
	 * 6 and 7.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] resdat = new byte[] {(byte) 0x5E, (byte) 0x53, (byte)0x30, (byte)0x30, (byte)0x37, (byte)0x50,
				(byte)0x4F,(byte)0x50, cmd[0], (byte)0x00, (byte)0x00, (byte)0x0D
		};
		return fillCrc(resdat);
	}


	/**
	 * Read counterpart of fieldCtrl: the id selects a builder that takes no command bytes, with
	 * the same error logging and null result for an unknown id or a null frame. Its id list has no
	 * cts_reset_pv_energy_storage or sys_set_default, so those ids are rejected here although
	 * fieldCtrl accepts them.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] reqdat = null;
		// As in fieldCtrl, the literal calls equals, so a null id ends in the logged else branch.
		if ("bse_output_source_priority".equals(id)) {
			reqdat = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_input_voltage_range".equals(id)) {
			reqdat = read_bse_input_voltage_range(pn, devaddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {
			reqdat = read_gd_bse_input_voltage(pn, devaddr, id);
		}else if ("gd_bse_output_frequency".equals(id)) {
			reqdat = read_gd_bse_output_frequency(pn, devaddr, id);
		}else if ("bat_battery_type".equals(id)) {
			reqdat = read_bat_battery_type(pn, devaddr, id);
		}else if ("bat_battery_cut_off_voltage".equals(id)) {
			reqdat = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		}else if ("bat_charging_bulk_voltage".equals(id)) {
			reqdat = read_bat_charging_bulk_voltage(pn, devaddr, id);
		}else if ("bat_charging_float_voltage".equals(id)) {
			reqdat = read_bat_charging_float_voltage(pn, devaddr, id);
		}else if ("bat_max_charging_current".equals(id)) {
			reqdat = read_bat_max_charging_current(pn, devaddr, id);
		}else if ("bat_ac_charging_current".equals(id)) {
			reqdat = read_bat_ac_charging_current(pn, devaddr, id);
		}else if ("bat_charging_source".equals(id)) {
			reqdat = read_bat_charging_source(pn, devaddr, id);
		}else if ("bat_ac_output_mode".equals(id)) {
			reqdat = read_bat_ac_output_mode(pn, devaddr, id);
		}else if ("bat_battery_charging_voltage".equals(id)) {
			reqdat = read_bat_battery_charging_voltage(pn, devaddr, id);
		}else if ("bat_battery_dischargevoltage".equals(id)) {
			reqdat = read_bat_battery_dischargevoltage(pn, devaddr, id);
		}else if ("".equals(id)) {
			reqdat = read_std_buzzer_ctrl_a(pn, devaddr, id);
		}else if ("std_overload_restart_ctrl_d".equals(id)) {
			reqdat = read_std_overload_restart_ctrl_d(pn, devaddr, id);
		}else if ("std_temperature_restart_ctrl_e".equals(id)) {
			reqdat = read_std_temperature_restart_ctrl_e(pn, devaddr, id);
		}else if ("std_backlight_function_ctrl_f".equals(id)) {
			reqdat = read_std_backlight_function_ctrl_f(pn, devaddr, id);
		}else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			reqdat = read_std_primary_source_alarm_ctrl_g(pn, devaddr, id);
		}else if ("std_fault_code_record_ctrl_h".equals(id)) {
			reqdat = read_std_fault_code_record_ctrl_h(pn, devaddr, id);
		}else if ("std_overload_bypass_ctrl_b".equals(id)) {
			reqdat = read_std_overload_bypass_ctrl_b(pn, devaddr, id);
		}else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			reqdat = read_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id);
		}else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			reqdat = read_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id);
		}else if ("std_machine_type_ctrl_i".equals(id)) {
			reqdat = read_std_machine_type_ctrl_i(pn, devaddr, id);
		}else if("cts_power_priority".equals(id)){
			reqdat = read_std_power_priority(pn, devaddr, id);
		}else if("cts_start_time_for_enable_ac_charger_working".equals(id)){
			reqdat = read_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id);
		}else if("cts_endin_time_for_enable_ac_charger_working".equals(id)){
			reqdat = read_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id);
		}else if("cts_scheduled_time_for_ac_output_on".equals(id)){
			reqdat = read_cts_scheduled_time_for_ac_output_on(pn, devaddr, id);
		}else if("cts_scheduled_time_for_ac_output_off".equals(id)){
			reqdat = read_cts_scheduled_time_for_ac_output_off(pn, devaddr, id);
		}else if("cts_set_date_time".equals(id)){
			reqdat = read_cts_set_date_time(pn, devaddr, id);
		}else if("cts_regulations_state".equals(id)){
			reqdat = read_cts_regulations_state(pn, devaddr, id);
		}else {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		}

		// On success only pn, devaddr and id are logged, since a read carries no cmd.
		if (null == reqdat) {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		} else {
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return reqdat;
		}
	}

	private byte[] read_cts_regulations_state(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] read_cts_set_date_time(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}

	private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_power_priority(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_machine_type_ctrl_i(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_backlight_function_ctrl_f(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_std_overload_restart_ctrl_d(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_bat_ac_output_mode(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_bse_input_voltage_range(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	}
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);
	 }
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id) {
		byte[] dat = {};
		return fillCrc(dat);

	 }

}
