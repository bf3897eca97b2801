/*
 * Drives a device that reports in seven segments, each framed as 5 header bytes, the segment data
 * and 3 trailing bytes, the first two of which carry a CRC-16 of everything before them.
 * checkFormat4Segment picks the parser for segment index 0 to 6 once checkCrc passes. Segments 0
 * to 2 must carry exactly their full data length, while segments 3 to 6 may be short and are
 * padded with ASCII '0'. format repeats that padding while joining the data of all seven segments
 * into one 212-byte block, and parse accepts only that length before handing it to
 * DevDataUrtu094D_01. checksum is a separate decimal-ASCII sum applied to the outgoing commands.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu094D_01 extends DevUrtu {
	private static final int PREFIX_SUFFIX = 8;
	/**
	 * These are the data lengths of segments 0 to 6 in order; they sum to 212, the block size
	 * format builds and parse requires.
	 */
	private static final int SEG0_LEN = 107;
	private static final int SEG1_LEN = 2;
	private static final int SEG2_LEN = 74;
	private static final int SEG3_LEN = 8;
	private static final int SEG4_LEN = 8;
	private static final int SEG5_LEN = 7;
	private static final int SEG6_LEN = 6;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		// monitor
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] dat_fetch0 = new byte[0];
		byte[] dat_fetch1 = new byte[0];
		byte[] dat_fetch2 = new byte[0];
		byte[] dat_fetch3 = new byte[0];
		cmds.add(dat_fetch0);
		cmds.add(dat_fetch1);
		cmds.add(dat_fetch2);
		cmds.add(dat_fetch3);

		// unique
		byte[] SN = pn.getBytes();
        byte[] two_WIFISerNo = new byte[0];
        byte[] three_GPSSerNo = new byte[0];
        byte[] four_CPUType = new byte[0];
        System.arraycopy(SN, 0, two_WIFISerNo, 7, 4);
        System.arraycopy(SN, 0, three_GPSSerNo, 7, 6);
        System.arraycopy(SN, 0, four_CPUType, 7, 8);
        checksum(two_WIFISerNo);
        checksum(three_GPSSerNo);
        checksum(four_CPUType);
        cmds.add(two_WIFISerNo);
        cmds.add(three_GPSSerNo);
        cmds.add(four_CPUType);
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int count, byte[] pdu) {
        // Any exception thrown while checking or slicing is logged with the segment index and
        // turns into false, for example from a frame too short for the CRC offsets.
        try {
            if (count == 0) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }
                // Data starts after the 5 header bytes and excludes the 3 trailing bytes, so
                // segment 0 passes only in a 115-byte frame (107 + 8).
                return parseSeg0(pdu, 5, pdu.length - 8) != null;
            } else if (count == 1) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }

                // Segment 1 passes only in a 10-byte frame, holding its 2 data bytes.
                return parseSeg1(pdu, 5, pdu.length - 8) != null;
            } else if (count == 2) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }

                // Segment 2 needs an 82-byte frame for its 74 data bytes.
                return parseSeg2(pdu, 5, pdu.length - 8) != null;
            } else if (count == 3) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }

                // From segment 3 on the parsers accept short data, e.g. a 13-byte frame gives 5
                // data bytes that parseSeg3 pads to 8.
                return parseSeg3(pdu, 5, pdu.length - 8) != null;
            } else if (count == 4) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }
                return parseSeg4(pdu, 5, pdu.length - 8) != null;
            } else if (count == 5) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }

                return parseSeg5(pdu, 5, pdu.length - 8) != null;
            } else if (count == 6) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(pdu));
                    }
                    return false;
                }

                return parseSeg6(pdu, 5, pdu.length - 8) != null;
            }
        }catch (Exception e){
            Log.info("this segment is :%s",count);
            e.printStackTrace();
        }
		// This is reached for an index outside 0 to 6 or after a caught exception.
		return false;
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int seglen) {
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);
		// A null here makes checkFormat4Segment reject the frame, because segment 0 data must be
		// exactly 107 bytes.
		if (seglen != SEG0_LEN) {
			return null;
		}
		return parseUrtuSegment(0, seg);
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int offset, int seglen) {
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);

		if (seglen != SEG1_LEN) {
			return null;
		}
		return parseUrtuSegment(1, seg);
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg2(byte[] pdu, int offset, int seglen) {
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);

		if (seglen != SEG2_LEN) {
			return null;
		}
		return parseUrtuSegment(2, seg);
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg3(byte[] pdu, int offset, int seglen) {
		// A frame shorter than the 8 framing bytes gives a negative length; the segment then
		// parses as eight ASCII '0' bytes instead of failing.
		if (seglen < 0) {
			byte[] seg = new byte[SEG3_LEN];
			for (int i = 0; i < seg.length; i++) {
				seg[i] = '0';
			}
			return parseUrtuSegment(3, seg);
		}
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);
		// This counts the bytes still missing from the full 8, e.g. seglen 5 leaves 3, so the
		// segment becomes the 5 received bytes followed by "000".
		int leftLen = SEG3_LEN - seglen;
		// short segment: pad with ASCII '0' up to the full length
		if (leftLen > 0) {
			byte[] seg1 = new byte[leftLen];
			for (int i = 0; i < seg1.length; i++) {
				seg1[i] = '0';
			}
			byte[] seg3 = new byte[SEG3_LEN];
			System.arraycopy(seg, 0, seg3, 0, seglen);
			System.arraycopy(seg1, 0, seg3, seglen, leftLen);
			return parseUrtuSegment(3, seg3);
		}
		// This is only reached with seglen 8 or more, so data longer than 8 bytes is rejected.
		if (seglen != SEG3_LEN) {
			return null;
		}
		return parseUrtuSegment(3, seg);
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg4(byte[] pdu, int offset, int seglen) {
		if (seglen < 0) {
			byte[] seg = new byte[SEG4_LEN];
			for (int i = 0; i < seg.length; i++) {
				seg[i] = '0';
			}
			return parseUrtuSegment(4, seg);
		}
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);
		// This is the same padding as parseSeg3 with a full length of 8, e.g. 6 received bytes get
		// "00" appended.
		int leftLen = 8 - seglen;
		if (leftLen > 0) {
			byte[] seg1 = new byte[leftLen];
			for (int i = 0; i < seg1.length; i++) {
				seg1[i] = '0';
			}
			byte[] seg3 = new byte[SEG4_LEN];
			System.arraycopy(seg, 0, seg3, 0, seglen);
			System.arraycopy(seg1, 0, seg3, seglen, leftLen);
			return parseUrtuSegment(4, seg3);
		}
		if (seglen != SEG4_LEN) {
			return null;
		}
		return parseUrtuSegment(4, seg);
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg5(byte[] pdu, int offset, int seglen) {
		if (seglen < 0) {
			byte[] seg = new byte[SEG5_LEN];
			for (int i = 0; i < seg.length; i++) {
				seg[i] = '0';
			}
			return parseUrtuSegment(5, seg);
		}
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);
		// Segment 5 uses a full length of 7, e.g. 4 received bytes get "000" appended.
		int leftLen = 7 - seglen;
		if (leftLen > 0) {
			byte[] seg1 = new byte[leftLen];
			for (int i = 0; i < seg1.length; i++) {
				seg1[i] = '0';
			}
			byte[] seg3 = new byte[SEG5_LEN];
			System.arraycopy(seg, 0, seg3, 0, seglen);
			System.arraycopy(seg1, 0, seg3, seglen, leftLen);
			return parseUrtuSegment(5, seg3);
		}
		if (seglen != SEG5_LEN) {
			return null;
		}
		return parseUrtuSegment(5, seg);
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg6(byte[] pdu, int offset, int seglen) {
		if (seglen < 0) {
			byte[] seg = new byte[SEG6_LEN];
			for (int i = 0; i < seg.length; i++) {
				seg[i] = '0';
			}
			return parseUrtuSegment(6, seg);
		}
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);
		// Segment 6 uses a full length of 6, so an empty data area from an 8-byte frame becomes
		// six ASCII '0' bytes.
		int leftLen = 6 - seglen;
		if (leftLen > 0) {
			byte[] seg1 = new byte[leftLen];
			for (int i = 0; i < seg1.length; i++) {
				seg1[i] = '0';
			}
			byte[] seg3 = new byte[SEG6_LEN];
			System.arraycopy(seg, 0, seg3, 0, seglen);
			System.arraycopy(seg1, 0, seg3, seglen, leftLen);
			return parseUrtuSegment(6, seg3);
		}
		if (seglen != SEG6_LEN) {
			return null;
		}
		return parseUrtuSegment(6, seg);
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// The 212 bytes hold the data of segment 0 at offset 0, 1 at 107, 2 at 109, 3 at 183, 4 at
		// 191, 5 at 199 and 6 at 206.
		byte[] base_0x04_fg = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN];
		byte[] seg0 = segments.get(0);
		// Segments 0 to 2 are copied at full length from offset 5, which holds because
		// checkFormat4Segment accepted them only at their exact lengths.
		System.arraycopy(seg0, 5, base_0x04_fg, 0, SEG0_LEN);
		byte[] seg1 = segments.get(1);
		System.arraycopy(seg1, 5, base_0x04_fg, SEG0_LEN, SEG1_LEN);
		byte[] seg2 = segments.get(2);
		System.arraycopy(seg2, 5, base_0x04_fg, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		byte[] seg3 = segments.get(3);
		// This mirrors parseSeg3. When the frame carries fewer than 8 data bytes, the received
		// bytes go into a buffer pre-filled with ASCII '0', and max() stops a frame under 8 bytes
		// from giving a negative copy length; e.g. a 12-byte frame contributes 4 bytes plus
		// "0000".
		if (seg3.length - 8 < 8) {
			int datalen = seg3.length;
			byte[] datamorel = new byte[SEG3_LEN];
			for (int i = 0; i < datamorel.length; i++) {
				datamorel[i] = '0';
			}
			System.arraycopy(seg3, 5, datamorel, 0, Math.max(datalen - 8, 0));
			System.arraycopy(datamorel, 0, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		} else {
			System.arraycopy(seg3, 5, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		}
		byte[] seg4 = segments.get(4);
		if (seg4.length - 8 < 8) {
			int datalen = seg4.length;
			byte[] datamorel = new byte[SEG4_LEN];
			for (int i = 0; i < datamorel.length; i++) {
				datamorel[i] = '0';
			}
			System.arraycopy(seg4, 5, datamorel, 0, Math.max(datalen - 8, 0));
			System.arraycopy(datamorel, 0, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		} else {
			System.arraycopy(seg4, 5, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		}
		byte[] seg5 = segments.get(5);
		// Segment 5 follows the same rule with its full length of 7.
		if (seg5.length - 8 < 7) {
			int datalen = seg5.length;
			byte[] datamorel = new byte[SEG5_LEN];
			for (int i = 0; i < datamorel.length; i++) {
				datamorel[i] = '0';
			}
			System.arraycopy(seg5, 5, datamorel, 0, Math.max(datalen - 8, 0));
			System.arraycopy(datamorel, 0, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN,
					SEG5_LEN);
		} else {
			System.arraycopy(seg5, 5, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		}
		byte[] seg6 = segments.get(6);
		// Segment 6 follows the same rule with its full length of 6.
		if (seg6.length - 8 < 6) {
			int datalen = seg6.length;
			byte[] datamorel = new byte[SEG6_LEN];
			for (int i = 0; i < datamorel.length; i++) {
				datamorel[i] = '0';
			}
			System.arraycopy(seg6, 5, datamorel, 0, Math.max(datalen - 8, 0));
			System.arraycopy(datamorel, 0, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN,
					SEG6_LEN);
		} else {
			System.arraycopy(seg6, 5, base_0x04_fg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		}
		return base_0x04_fg;
	}

	@Override
	public DevData parse(byte[] dat) {
		// This accepts only the 212-byte block format produces.
		if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN) {
			return null;
		}

		DevDataUrtu094D_01 data = new DevDataUrtu094D_01(this, dat);
		boolean parsed = data.parseUrtuSegments(dat);
		return parsed ? data : null;
	}

	/**
	 * 校验校验和
	 */
	public final boolean checkCrc(byte[] data) {
		// The expected CRC is the 2 bytes just before the last byte, and the CRC-16 covers every
		// byte ahead of them.
		int check = Net.byte2short(data, data.length - 3);
		byte[] b = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
		// Each computed CRC byte equal to '(', CR or LF is raised by one before comparing, e.g.
		// 0x0D becomes 0x0E, so the received value must equal this adjusted form, not the raw CRC.
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '(' || b[i] == '\r' || b[i] == '\n') {
				b[i]++;
			}
		}
		int crc = Net.byte2short(b, 0);
		if (crc != check) {
			return false;
		}
		return true;
	}

    public static final byte[] checksum(byte[] src) {
        int sum = 0;
        String checkstr;
        // The last 4 bytes are left out of the sum: three receive the result and the final one is
        // left as it is.
        for (int i = 0; i < src.length - 4; i++) {
            checkstr = Net.byte2HexStr(src, i, 1);
            sum += Integer.valueOf(checkstr, 16);
        }
        // Only the low byte of the sum is kept, 0 to 255, so it always fits in three decimal
        // digits; e.g. 0x12F becomes 47 and is written as the ASCII text "047".
        sum &= 0xff;
        String value = String.valueOf(sum);
        int len = value.length();
        if (len < 3) {
            for (int i = 0; i < 3 - len; i++) {
                value = "0" + value;
            }
        }
        // The digits overwrite bytes length-4 to length-2 of src in place, and the same array is
        // returned.
        System.arraycopy(value.getBytes(),0,src,src.length-4,3);
        return src;
    }

}
