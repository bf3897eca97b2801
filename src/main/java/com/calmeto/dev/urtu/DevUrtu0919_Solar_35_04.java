/*
 * Talks to one family of serial devices using fixed ASCII frames. datFetchCmds builds the query
 * commands, and checkFormat4Segment checks each reply's length and CRC and test-parses its
 * payload. format joins the fifteen replies, one per segment, into a single 420-byte block, and
 * parse turns that block into a DevData. fieldCtrl and ctrlRead map a field id to a builder that
 * fills a fixed frame and stamps it through fillCrc. Each reply frame has a 5-byte header and a
 * 3-byte trailer that starts with an adjusted CRC16, and format expects the replies in segment
 * order 0 to 14.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Extends DevUrtu, whose parseUrtuSegment the parseSeg helpers call with a segment index and its
 * payload bytes. The segment lengths below tie checkFormat4Segment, format and parse together, so
 * changing one length shifts every later offset in the joined block.
 */
public class DevUrtu0919_Solar_35_04 extends DevUrtu {
	/**
	 * Frame overhead: payloads start at offset 5, and the last 3 bytes are the two CRC bytes that
	 * checkCrc reads at length - 3 plus one closing byte. A reply for segment n is therefore
	 * PREFIX_SUFFIX + SEGn_LEN bytes long, e.g. 8 + 85 = 93 for segment 5.
	 */
	private static final int PREFIX_SUFFIX = 8;// 5 + 3

	/**
	 * Payload lengths of segments 0 to 14, in the order format lays them out; together they add up
	 * to 420, the only length parse accepts. Segment 0 starts at offset 0, segment 1 at 2, segment
	 * 2 at 16, and each later start is the sum of all earlier lengths.
	 */
	private static final int SEG0_LEN = 2;
	private static final int SEG1_LEN = 14;
	private static final int SEG2_LEN = 8;
	private static final int SEG3_LEN = 22;
	private static final int SEG4_LEN = 17;
	private static final int SEG5_LEN = 85;
	private static final int SEG6_LEN = 103;
	private static final int SEG7_LEN = 2;
	private static final int SEG8_LEN = 17;
	/**
	 * Size of the single byte a short segment 9 reply carries; parseSeg91 and format pad it with
	 * 0x30 up to SEG9_LEN.
	 */
	private static final int SEG91_LEN = 1;
	private static final int SEG9_LEN = 9;

	/**
	 * Size of the single byte a short segment 10 reply carries; parseSeg101 and format pad it with
	 * 0x30 up to SEG10_LEN.
	 */
	private static final int SEG101_LEN = 1;
	private static final int SEG10_LEN = 9;
	private static final int SEG11_LEN = 34;
	/**
	 * Segments 12 and 13 may arrive shorter than these lengths; parseSeg12, parseSeg13 and format
	 * fill the missing tail with 0x30.
	 */
	private static final int SEG12_LEN = 55;
	private static final int SEG13_LEN = 35;
	private static final int SEG14_LEN = 8;

	/**
	 * Builds the query list in a fixed order: fourteen frames stamped by fillCrc, then a fifteenth
	 * that embeds the product number. pn is used only for that last frame, and devaddr is not
	 * written into any frame.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));

		// getBytes uses the platform default charset. The first eight of its bytes are copied to
		// offset 7 of the frame, so pn must encode to at least 8 bytes or arraycopy throws
		// IndexOutOfBoundsException.
		byte[] pnn = pn.getBytes();
		byte[] cmd = new byte[] {};
		System.arraycopy(pnn, 0, cmd, 7, 8);
		// fillCrc runs after pn is copied in, so the checksum covers those bytes.
		cmds.add(fillCrc(cmd));
		return cmds;
	}

	/**
	 * Checks one reply frame for the given segment index and reports whether its payload parses. A
	 * wrong length, a CRC mismatch, a payload the parser rejects, or a segment outside 0 to 14 all
	 * give false. Segments 0, 1, 2, 4, 5, 6, 8, 11 and 14 require an exact frame length before the
	 * CRC check. Segments 3, 7, 9, 10, 12 and 13 check the CRC first and leave the length to their
	 * parseSeg helper.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] dat) {
		if (segment == 0) {
			// The length test runs first, so a short frame is rejected before checkCrc reads bytes
			// near its end; a segment 0 frame must be 8 + 2 = 10 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG0_LEN, dat.length);
				}
				return false;
			}

			// The CRC covers the header and payload, meaning every byte except the 3-byte trailer.
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			// Segment 0 passes the constant SEG0_LEN instead of the computed payload length; both
			// are 2 here because the frame length was already checked.
			return parseSeg0(dat, 5, SEG0_LEN) != null;
		} else if (segment == 1) {
			if (dat.length != PREFIX_SUFFIX + SEG1_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG1_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			// The payload length comes from the frame, e.g. 22 - 8 = 14. After the check above
			// this equals SEG1_LEN, so parseSeg1 takes its exact-length branch.
			return parseSeg1(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 2) {
			// A segment 2 frame must be 8 + 8 = 16 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG2_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG2_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg2(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 3) {
			// Segment 3 has no length check here: parseSeg3 returns null for any payload that is
			// not 22 bytes, which makes this method return false.
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg3(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 4) {
			// A segment 4 frame must be 8 + 17 = 25 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG4_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG4_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg4(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 5) {
			// A segment 5 frame must be 8 + 85 = 93 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG5_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG5_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg5(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 6) {
			// A segment 6 frame must be 8 + 103 = 111 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG6_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG6_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg6(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 7) {
			// Segment 7 skips the length check and passes the fixed SEG7_LEN. Only the two bytes
			// after the header are parsed, but the frame still needs at least 7 bytes for that
			// copy.
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg7(dat, 5, SEG7_LEN) != null;
		} else if (segment == 8) {
			// A segment 8 frame must be 8 + 17 = 25 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG8_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG8_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg8(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 9) {
			// For segment 9 the CRC is checked before the length, because both a full frame and a
			// shorter reply are accepted.
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			if (dat.length != PREFIX_SUFFIX + SEG9_LEN) {
				// short reply: one byte at offset 1, padded to the full segment
				return parseSeg91(dat, 1, SEG91_LEN) != null;
			}

			// A full frame of 8 + 9 = 17 bytes is parsed from offset 5, like the other segments.
			return parseSeg9(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 10) {
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			if (dat.length != PREFIX_SUFFIX + SEG10_LEN) {
				// short reply: one byte at offset 1, padded to the full segment
				return parseSeg101(dat, 1, SEG101_LEN) != null;
			}

			// A full 17-byte frame is parsed from offset 5; any other length goes to parseSeg101
			// above, which reads byte 1 only.
			return parseSeg10(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 11) {
			// A segment 11 frame must be 8 + 34 = 42 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG11_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG11_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg11(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 12) {
			// Segments 12 and 13 accept shorter payloads: the CRC is the only frame check, and the
			// helper pads a short payload and rejects only a longer one.
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg12(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 13) {
			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg13(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else if (segment == 14) {
			// A segment 14 frame must be 8 + 8 = 16 bytes.
			if (dat.length != PREFIX_SUFFIX + SEG14_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG14_LEN, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			return parseSeg14(dat, 5, dat.length - PREFIX_SUFFIX) != null;
		} else
			return false;
	}

	/**
	 * Copies the payload out of the frame before checking its length, then hands exactly SEG0_LEN
	 * bytes to parseUrtuSegment under index 0; any other length gives null. Because the copy
	 * happens first, start + length must lie inside dat.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG0_LEN)
			return null;
		return parseUrtuSegment(0, t);
	}

	/**
	 * Parses a 14-byte payload. A shorter payload is extended to 14 bytes with 0x23 before
	 * parsing, and a longer one gives null.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length == SEG1_LEN) {
			return parseUrtuSegment(1, t);
		} else {
			// Worked example: a 10-byte payload gives dvalue = 4, so bytes 10 to 13 of the padded
			// copy become 0x23.
			int dvalue = SEG1_LEN - length;
			if (dvalue > 0) {
				byte[] padding = new byte[dvalue];
				for (int i = 0; i < dvalue; i++) {
					padding[i] = 0x23;
				}
				byte[] padded = new byte[SEG1_LEN];
				System.arraycopy(t, 0, padded, 0, length);
				System.arraycopy(padding, 0, padded, length, dvalue);
				return parseUrtuSegment(1, padded);
			}
		}
		return null;
	}

	/**
	 * An 8-byte payload is parsed as it is. For any other length, both the copy size and the
	 * padding count come from dat.length - 1, the whole frame length minus one, rather than from
	 * length. Padding with 0x23 happens only when that count is below 8; otherwise the result is
	 * null.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] dat, int start, int length) {
		if (length == SEG2_LEN) {
			byte[] t = new byte[length];
			System.arraycopy(dat, start, t, 0, length);
			return parseUrtuSegment(2, t);
		} else {
			byte[] t = new byte[dat.length - 1];
			System.arraycopy(dat, start, t, 0, dat.length - 1);
			int dvalue = SEG2_LEN - (dat.length - 1);
			if (dvalue > 0) {
				byte[] padding = new byte[dvalue];
				for (int i = 0; i < dvalue; i++) {
					padding[i] = 0x23;
				}
				byte[] padded = new byte[SEG2_LEN];
				System.arraycopy(t, 0, padded, 0, dat.length - 1);
				System.arraycopy(padding, 0, padded, dat.length - 1, dvalue);
				return parseUrtuSegment(2, padded);
			}
		}
		return null;
	}

	/**
	 * Accepts only a 22-byte payload. checkFormat4Segment does not pre-check segment 3, so this
	 * test is what rejects a wrong-length reply; e.g. a 28-byte frame yields 20 bytes and null.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG3_LEN)
			return null;
		return parseUrtuSegment(3, t);
	}

	/**
	 * Same copy-then-compare pattern as parseSeg0, for a 17-byte payload under index 4.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG4_LEN)
			return null;
		return parseUrtuSegment(4, t);
	}

	/**
	 * Same copy-then-compare pattern, for an 85-byte payload under index 5.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG5_LEN)
			return null;
		return parseUrtuSegment(5, t);
	}

	/**
	 * Works like parseSeg1 but for 103 bytes with 0x30 as filler. A 100-byte payload becomes those
	 * 100 bytes followed by three 0x30 bytes, and a longer payload gives null.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length == SEG6_LEN) {
			return parseUrtuSegment(6, t);
		} else {
			int dvalue = SEG6_LEN - length;
			if (dvalue > 0) {
				byte[] padding = new byte[dvalue];
				for (int i = 0; i < dvalue; i++) {
					padding[i] = 0x30;
				}
				byte[] padded = new byte[SEG6_LEN];
				System.arraycopy(t, 0, padded, 0, length);
				System.arraycopy(padding, 0, padded, length, dvalue);
				return parseUrtuSegment(6, padded);
			}
		}
		return null;
	}

	/**
	 * Same shape as parseSeg6 with a 2-byte target. checkFormat4Segment passes SEG7_LEN as length,
	 * so on that path the two bytes are parsed directly.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length == SEG7_LEN) {
			return parseUrtuSegment(7, t);
		} else {
			int dvalue = SEG7_LEN - length;
			if (dvalue > 0) {
				byte[] padding = new byte[dvalue];
				for (int i = 0; i < dvalue; i++) {
					padding[i] = 0x30;
				}
				byte[] padded = new byte[SEG7_LEN];
				System.arraycopy(t, 0, padded, 0, length);
				System.arraycopy(padding, 0, padded, length, dvalue);
				return parseUrtuSegment(7, padded);
			}
		}
		return null;
	}

	/**
	 * Copy-then-compare for a 17-byte payload under index 8.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG8_LEN)
			return null;
		return parseUrtuSegment(8, t);
	}

	/**
	 * Copy-then-compare for a 9-byte payload under index 9, the full-reply form of segment 9.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG9_LEN)
			return null;
		return parseUrtuSegment(9, t);
	}

	/**
	 * Builds a full 9-byte segment from a short reply: the one byte copied from start is followed
	 * by eight 0x30 bytes. The result is parsed under index 9, the same index a full reply uses,
	 * so both reply shapes reach the same parser. A length of 9 or more makes dvalue non-positive
	 * and gives null.
	 */
	private final UrtuSegmentVal parseSeg91(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		int dvalue = SEG9_LEN - length;
		if (dvalue > 0) {
			byte[] padding = new byte[dvalue];
			for (int i = 0; i < dvalue; i++) {
				padding[i] = 0x30;
			}
			byte[] padded = new byte[SEG9_LEN];
			System.arraycopy(t, 0, padded, 0, length);
			System.arraycopy(padding, 0, padded, length, dvalue);
			return parseUrtuSegment(9, padded);
		}
		return null;
	}

	/**
	 * Copy-then-compare for a 9-byte payload under index 10, the full-reply form of segment 10.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG10_LEN)
			return null;
		return parseUrtuSegment(10, t);
	}

	/**
	 * Segment 10 counterpart of parseSeg91: one copied byte plus eight 0x30 bytes, parsed under
	 * index 10.
	 */
	private final UrtuSegmentVal parseSeg101(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		int dvalue = SEG10_LEN - length;
		if (dvalue > 0) {
			byte[] padding = new byte[dvalue];
			for (int i = 0; i < dvalue; i++) {
				padding[i] = 0x30;
			}
			byte[] padded = new byte[SEG10_LEN];
			System.arraycopy(t, 0, padded, 0, length);
			System.arraycopy(padding, 0, padded, length, dvalue);
			return parseUrtuSegment(10, padded);
		}
		return null;
	}

	/**
	 * Copy-then-compare for a 34-byte payload under index 11.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG11_LEN)
			return null;
		return parseUrtuSegment(11, t);
	}

	/**
	 * Pads first and compares second. A payload shorter than 55 bytes gets 0x30 filler, e.g. 40
	 * bytes plus fifteen 0x30 bytes; an empty payload becomes 55 bytes of 0x30.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		int dvalue = SEG12_LEN - length;
		if (dvalue > 0) {
			byte[] padding = new byte[dvalue];
			for (int i = 0; i < dvalue; i++) {
				padding[i] = 0x30;
			}
			byte[] padded = new byte[SEG12_LEN];
			System.arraycopy(t, 0, padded, 0, length);
			System.arraycopy(padding, 0, padded, length, dvalue);
			return parseUrtuSegment(12, padded);
		}
		// Reached only when length is 55 or more, and of those only exactly 55 is parsed.
		if (length != SEG12_LEN)
			return null;
		return parseUrtuSegment(12, t);
	}

	/**
	 * Same scheme as parseSeg12 for 35 bytes under index 13; a 30-byte payload gets five 0x30
	 * bytes, and anything over 35 gives null.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		int dvalue = SEG13_LEN - length;
		if (dvalue > 0) {
			byte[] padding = new byte[dvalue];
			for (int i = 0; i < dvalue; i++) {
				padding[i] = 0x30;
			}
			byte[] padded = new byte[SEG13_LEN];
			System.arraycopy(t, 0, padded, 0, length);
			System.arraycopy(padding, 0, padded, length, dvalue);
			return parseUrtuSegment(13, padded);
		}
		if (length != SEG13_LEN)
			return null;
		return parseUrtuSegment(13, t);
	}

	/**
	 * Copy-then-compare for an 8-byte payload under index 14.
	 */
	private final UrtuSegmentVal parseSeg14(byte[] dat, int start, int length) {
		byte[] t = new byte[length];
		System.arraycopy(dat, start, t, 0, length);
		if (length != SEG14_LEN)
			return null;
		return parseUrtuSegment(14, t);
	}

	/**
	 * Joins the payloads of the fifteen frames in all, indexed by segment number, into one array.
	 * Each segment lands at the sum of the earlier segment lengths, so segment n occupies the same
	 * range however its reply was shaped. Fixed-length segments are copied from offset 5 without a
	 * length check, so all must hold frames that checkFormat4Segment accepted. Segments 9, 10, 12
	 * and 13 pick a branch from the frame length.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> all) {
		// 2 + 14 + 8 + 22 + 17 + 85 + 103 + 2 + 17 + 9 + 9 + 34 + 55 + 35 + 8 = 420 bytes, the
		// length parse requires.
		byte[] ret = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN
				+ SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN];// 0-14
		// Segment 0 fills bytes 0-1, segment 1 bytes 2-15 and segment 2 bytes 16-23, continuing up
		// to segment 8 at bytes 253-269.
		System.arraycopy(all.get(0), 5, ret, 0, SEG0_LEN);
		System.arraycopy(all.get(1), 5, ret, SEG0_LEN, SEG1_LEN);
		System.arraycopy(all.get(2), 5, ret, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(all.get(3), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(all.get(4), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		System.arraycopy(all.get(5), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		System.arraycopy(all.get(6), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		System.arraycopy(all.get(7), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN,
				SEG7_LEN);
		System.arraycopy(all.get(8), 5, ret,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);
		// A 17-byte frame is a full segment 9 reply and is copied to bytes 270-278.
		if (all.get(9).length - PREFIX_SUFFIX == SEG9_LEN) {
			System.arraycopy(all.get(9), 5, ret,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN,
					SEG9_LEN);
		} else {
			// Short reply: SEG9_LEN - 8 = 1 byte is taken from frame offset 1 into byte 270, and
			// eight 0x30 bytes follow at 271-278. This matches the array parseSeg91 built during
			// validation.
			byte[] padding = new byte[SEG9_LEN - 1];
			for (int i = 0; i < SEG9_LEN - 1; i++) {
				padding[i] = 0x30;
			}
			System.arraycopy(all.get(9), 1, ret,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN,
					SEG9_LEN - 8);
			System.arraycopy(padding, 0, ret,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN
							+ SEG91_LEN,
					SEG9_LEN - 1);
		}
		// Segment 10 follows the same rule at bytes 279-287. A 17-byte frame is copied whole; any
		// other frame contributes its byte 1 at 279, followed by eight 0x30 bytes.
		if (all.get(10).length - PREFIX_SUFFIX == SEG10_LEN) {
			System.arraycopy(all.get(10), 5, ret,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN
							+ SEG9_LEN,
					SEG10_LEN);
		} else {
			byte[] padding = new byte[SEG10_LEN - 1];
			for (int i = 0; i < SEG10_LEN - 1; i++) {
				padding[i] = 0x30;
			}
			System.arraycopy(all.get(10), 1, ret,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN
							+ SEG9_LEN,
					SEG101_LEN);
			System.arraycopy(padding, 0, ret,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN
							+ SEG9_LEN + SEG101_LEN,
					SEG10_LEN - 1);
		}
		// Segment 11 is copied straight to bytes 288-321.
		System.arraycopy(all.get(11), 5, ret,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN
						+ SEG9_LEN + SEG10_LEN,
				SEG11_LEN);
		// Segment 12 occupies bytes 322-376. A 63-byte frame is copied whole; a shorter one
		// contributes its length - 8 payload bytes, and the rest of the range is 0x30.
		if (all.get(12).length - PREFIX_SUFFIX == SEG12_LEN) {
			System.arraycopy(all.get(12), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
					+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN);
		} else {
			// Worked example: a 48-byte frame puts 40 payload bytes at 322-361, and dvalue = 55 -
			// 40 = 15 bytes of 0x30 fill 362-376. A frame longer than 63 bytes makes dvalue
			// negative, and new byte[dvalue] throws NegativeArraySizeException.
			int dvalue = SEG12_LEN - (all.get(12).length - PREFIX_SUFFIX);
			byte[] padding = new byte[dvalue];
			for (int i = 0; i < dvalue; i++) {
				padding[i] = 0x30;
			}
			System.arraycopy(all.get(12), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
					+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, all.get(12).length - 8);
			System.arraycopy(padding, 0, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
					+ SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + all.get(12).length - 8, dvalue);
		}
		// Segment 13 uses the same scheme at bytes 377-411; e.g. a 38-byte frame gives 30 payload
		// bytes followed by five 0x30 bytes.
		if (all.get(13).length - PREFIX_SUFFIX == SEG13_LEN) {
			System.arraycopy(all.get(13), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
					+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN);
		} else {
			int dvalue = SEG13_LEN - (all.get(13).length - PREFIX_SUFFIX);
			byte[] padding = new byte[dvalue];
			for (int i = 0; i < dvalue; i++) {
				padding[i] = 0x30;
			}
			System.arraycopy(all.get(13), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
					+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, all.get(13).length - 8);
			System.arraycopy(padding, 0, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
					+ SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + all.get(13).length - 8, dvalue);
		}
		// Segment 14 closes the block at bytes 412-419.
		System.arraycopy(all.get(14), 5, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
				+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN);
		return ret;
	}

	/**
	 * Accepts only a block of exactly 420 bytes, the size format produces, and returns null for
	 * any other size. The block is wrapped in a DevDataUrtu0919_Solar35 tied to this object. That
	 * wrapper is returned only when its parseUrtuSegments call succeeds on the same bytes, so a
	 * size mismatch and a failed parse both come back to the caller as null.
	 */
	@Override
	public DevData parse(byte[] datrecv) {
		if (datrecv.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
				+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN
				+ SEG14_LEN) {
			return null;
		}

		DevDataUrtu0919_Solar35 ret = new DevDataUrtu0919_Solar35(this, datrecv);
		if (ret.parseUrtuSegments(datrecv))
			return ret;
		else
			return null;
	}

/**
 * Recomputes the CRC16 over bytes 0 to length - 4 and applies the same byte adjustment as fillCrc.
 * It then compares the result with the two bytes stored at length - 3 and length - 2; the final
 * byte is left out of both. Both sides go through Net.byte2short, so the comparison agrees with
 * frames whose CRC bytes were written from Net.short2byte, as fillCrc does. data must hold at
 * least 3 bytes.
 */
public final boolean checkCrc(byte[] data) {
	// CRC16 over all but the last 3 bytes; any CRC byte equal to 0x28, 0x0d
	// or 0x0a is incremented by one
	byte[] crc = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
	// After this loop no CRC byte equals 0x28, 0x0D or 0x0A: each of those becomes the next value
	// up, and no other value is changed into one of them.
	for (int i = 0; i < crc.length; i++) {
		if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a) {
			crc[i] = (byte) (crc[i] + 1);
		}
	}
	return Net.byte2short(data, data.length - 3) == Net.byte2short(crc, 0);
}

	/**
	 * Writes the adjusted CRC16 of bytes 0 to length - 4 into positions length - 3 and length - 2
	 * of data itself, then returns that same array. This is why the command builders can ignore
	 * the return value. Example: for a 12-byte command the CRC covers bytes 0-8 and lands in bytes
	 * 9 and 10, replacing the two zero placeholders.
	 */
	public final static byte[] fillCrc(byte[] data) {
		// CRC16 over all but the last 3 bytes; any CRC byte equal to 0x28, 0x0d
		// or 0x0a is incremented by one
		byte[] crc = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
		// Same adjustment as in checkCrc; the two must stay identical or every frame built here
		// fails verification.
		for (int i = 0; i < crc.length; i++) {
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a) {
				crc[i] = (byte) (crc[i] + 1);
			}
		}
		// Only two bytes are copied, so the closing byte at length - 1, 0x0D in every built
		// command, is kept.
		System.arraycopy(crc, 0, data, data.length - 3, 2);
		return data;
	}

	/**
	 * Maps a field id to the builder for its write command and returns the finished frame. It
	 * returns null with an error log when the id is unknown or the builder returns null. value is
	 * passed on unchecked, so it must hold as many bytes as the chosen builder indexes, e.g. four
	 * for gd_bse_input_voltage or three for bat_battery_cut_off_voltage; otherwise the builder
	 * throws ArrayIndexOutOfBoundsException. No builder reads pn, devaddr or id.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = null;
		if ("bse_output_source_priority".equals(id)) {	
			cmd = ctrl_bse_output_source_priority(pn, devaddr, id, value);
		} else if ("bse_input_voltage_range".equals(id)) {
			cmd = ctrl_bse_input_voltage_range(pn, devaddr, id, value);
		} else if ("gd_bse_input_voltage".equals(id)) {
			cmd = ctrl_gd_bse_input_voltage(pn, devaddr, id, value);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = ctrl_gd_bse_output_frequency(pn, devaddr, id, value);
		} else if ("bat_battery_type".equals(id)) {
			cmd = ctrl_bat_battery_type(pn, devaddr, id, value);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, value);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, value);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = ctrl_bat_charging_float_voltage(pn, devaddr, id, value);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = ctrl_bat_max_charging_current(pn, devaddr, id, value);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = ctrl_bat_ac_charging_current(pn, devaddr, id, value);
		} else if ("bat_charging_source".equals(id)) {
			cmd = ctrl_bat_charging_source(pn, devaddr, id, value);
		}  else if ("bat_ac_output_mode".equals(id)) {
			cmd = ctrl_bat_ac_output_mode(pn, devaddr, id, value);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			cmd = ctrl_bat_battery_charging_voltage(pn, devaddr, id, value);
		}   else if ("bat_battery_dischargevoltage".equals(id)) {	
			cmd = ctrl_bat_battery_dischargevoltage(pn, devaddr, id, value);
		} else if (("").equals(id)) {
			cmd = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, value);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			cmd = ctrl_std_overload_restart_ctrl_d(pn, devaddr, id, value);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			cmd = ctrl_std_temperature_restart_ctrl_e(pn, devaddr, id, value);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			cmd = ctrl_std_backlight_function_ctrl_f(pn, devaddr, id, value);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			cmd = ctrl_std_primary_source_alarm_ctrl_g(pn, devaddr, id, value);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			cmd = ctrl_std_fault_code_record_ctrl_h(pn, devaddr, id, value);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			cmd = ctrl_std_overload_bypass_ctrl_b(pn, devaddr, id, value);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			cmd = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id, value);
		} else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			cmd = ctrl_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id, value);
		} else if ("std_machine_type_ctrl_i".equals(id)) {
			cmd = ctrl_std_machine_type_ctrl_i(pn, devaddr, id, value);
		}  else if ("cts_power_priority".equals(id)) {
			cmd = ctrl_std_power_priority(pn, devaddr, id, value);
		}   else if ("cts_reset_pv_energy_storage".equals(id)) {	
			cmd = ctrl_std_reset_pv_energy_storage(pn, devaddr, id, value);
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			cmd = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id, value);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			cmd = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id, value);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			cmd = ctrl_cts_scheduled_time_for_ac_output_on(pn, devaddr, id, value);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			cmd = ctrl_cts_scheduled_time_for_ac_output_off(pn, devaddr, id, value);
		} else if ("cts_set_date_time".equals(id)) {
			cmd = ctrl_cts_set_date_time(pn, devaddr, id, value);
		}  else if ("cts_regulations_state".equals(id)) {
			cmd = ctrl_cts_regulations_state(pn, devaddr, id, value);
		}  else if ("sys_set_default".equals(id)) {
			cmd = ctrl_sys_set_default(pn, devaddr, id, value);
		} else {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(value));
			return null;
		}

		// This second check catches a builder that returned no frame.
		if (cmd == null) {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(value));
			return null;
		}
		// The debug line logs the incoming value, not the built command.
		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
		return cmd;
	}
	
	/**
	 * Voltage regulation
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_cts_regulations_state(String pn, byte devaddr, String id, byte[] value) {
		// Frame layout shared by the builders: '^', 'S', three ASCII digits, then the command
		// letters and value bytes, two zero placeholders that fillCrc overwrites, and 0x0D. In
		// each shown frame the digits equal the number of bytes that follow them. Here '0','0','7'
		// is followed by seven bytes: 'R', 'S', two value bytes, two CRC bytes and 0x0D.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'R', 'S', value[0], value[1], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * 机器时间
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_cts_set_date_time(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Scheduled time for AC output off
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Scheduled time for AC output on
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * End time for enable AC charge
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Start time for enable AC charge
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Reset PV energy storage
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @param value
	 * @return
	 */
	private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*************
	 * Power priority
	 ****************************************************************************/
	private byte[] ctrl_std_power_priority(String pn, byte devaddr, String id, byte[] value) {
		// After '007' come seven bytes: 'P','S','P', value[0], two CRC bytes and 0x0D; only
		// value[0] comes from the caller.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'P', 'S', 'P', value[0], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**********
	 * Machine type
	 ***********************************************************************************/
	private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte devaddr, String id, byte[] value) {
		// After '006' come six bytes: 'P', value[0], the letter 'I', two CRC bytes and 0x0D. The
		// flag builders below share this layout and differ only in that letter, from 'A' to 'H'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'I', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Supply power to the load
	 *****************************************************************************/
	private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id, byte[] value) {
		// After '007' come seven bytes: 'L','O','N', value[0], the CRC placeholders and 0x0D.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'L', 'O', 'N', value[0], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * LCD return to default display
	 ********************************************************************************/
	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'C'. value[0] sits between 'P' and the letter, so exactly one
		// caller byte is used.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'C', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/*************
	 * Overload bypass
	 ****************************************************************************/
	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'B'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'B', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/*********************
	 * Fault code record
	 *********************************************************************************/
	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'H'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'H', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/********************
	 * Primary source alarm
	 ********************************************************************************/
	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'G'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'G', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/***************
	 * Backlight function
	 *********************************************************************************/
	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'F'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'F', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/****************
	 * Temperature restart
	 *******************************************************************************/
	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'E'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'E', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/********************
	 * Overload restart
	 **********************************************************************************/
	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'D'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'D', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/*****
	 * AC output mode
	 ****************************************************************************/
	private byte[] ctrl_bat_ac_output_mode(String pn, byte devaddr, String id, byte[] value) {
		// After '010' come ten bytes: 'P','O','P','M', value[0], a comma, value[1], two CRC bytes
		// and 0x0D. value needs at least two bytes, which end up on either side of the comma.
		byte[] cmd = new byte[] { '^', 'S', '0', '1', '0', 'P', 'O', 'P', 'M', value[0], ',', value[1], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/************
	 * Input voltage range
	 ***************************************************************************/
	private byte[] ctrl_bse_input_voltage_range(String pn, byte devaddr, String id, byte[] value) {
		// After '007' come seven bytes: 'P','G','R', one value byte, the CRC placeholders and
		// 0x0D.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'P', 'G', 'R', value[0], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/*****************
	 * Buzzer control
	 ************************************************************************************************/
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] value) {
		// Flag frame with letter 'A', the same six-byte body as the other flag builders.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'P', value[0], 'A', 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Set default
	 ************************************************************************************************/
	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**********
	 * Battery discharge voltage
	 ***********************************************************************************/
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*****************
	 * Battery charging voltage
	 ************************************************************************************************/
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Battery charging source
	 ****************************************************************************************************/
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] value) {

		// After '009' come nine bytes: 'P','C','P', a fixed '0' and a comma, then value[0]. Only
		// the byte after the comma comes from the caller.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '9', 'P', 'C', 'P', '0', ',', value[0], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;

	}

	/*****************
	 * AC charging current
	 ***************************************************************************/
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/********************
	 * Max charging current
	 *****************************************************************************************************/
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Battery charging float voltage
	 ***********************************************************************************************/
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/***********
	 * Battery charging bulk voltage
	 ***********************************************************************************************/
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] value) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/************
	 * Battery cut-off voltage
	 ********************************************************************************************/
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] value) {
		// After '010' come ten bytes: 'P','S','D','V', three value bytes, two CRC bytes and 0x0D,
		// so value needs at least three bytes.
		byte[] cmd = new byte[] { '^', 'S', '0', '1', '0', 'P', 'S', 'D', 'V', value[0], value[1], value[2], 0, 0,
				0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/*********
	 * Battery type
	 *****************************************************************************************/
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] value) {
		// After '007' come seven bytes: 'P','B','T', value[0], the CRC placeholders and 0x0D.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'P', 'B', 'T', value[0], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**********
	 * Grid-tie output frequency
	 ***********************************************************************************/
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] value) {
		// After '006' come six bytes: 'F' followed directly by value[0] and value[1], then the CRC
		// placeholders and 0x0D.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '6', 'F', value[0], value[1], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/******************
	 * Grid-tie input voltage
	 ********************************************************************************************/
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] value) {
		// After '008' come eight bytes: 'V', four value bytes, two CRC bytes and 0x0D, so value
		// must hold at least four bytes.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '8', 'V', value[0], value[1], value[2], value[3], 0, 0,
				0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * 
	 * Output source priority
	 * 
	 ****************************************************************************************************/
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] value) {
		// '007' frame with 'P','O','P' and value[0]. ctrl_bat_ac_output_mode starts with the same
		// 'POP' letters but adds 'M' and two comma-separated bytes under '010'.
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'P', 'O', 'P', value[0], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Read-side counterpart of fieldCtrl: it maps field ids to read_ builders and returns the
	 * frame, or null with an error log for an unknown id or a null result.
	 * cts_reset_pv_energy_storage and sys_set_default have no read branch, so they fall into the
	 * unknown-id case and return null here. No read_ builder uses pn, devaddr or id.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] cmd = null;
		if ("bse_output_source_priority".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_input_voltage_range".equals(id)) {
			cmd = read_bse_input_voltage_range(pn, devaddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {
			cmd = read_gd_bse_input_voltage(pn, devaddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = read_gd_bse_output_frequency(pn, devaddr, id);
		} else if ("bat_battery_type".equals(id)) {
			cmd = read_bat_battery_type(pn, devaddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = read_bat_charging_bulk_voltage(pn, devaddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = read_bat_charging_float_voltage(pn, devaddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = read_bat_max_charging_current(pn, devaddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = read_bat_ac_charging_current(pn, devaddr, id);
		} else if ("bat_charging_source".equals(id)) {
			cmd = read_bat_charging_source(pn, devaddr, id);
		}  else if ("bat_ac_output_mode".equals(id)) {
			cmd = read_bat_ac_output_mode(pn, devaddr, id);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			cmd = read_bat_battery_charging_voltage(pn, devaddr, id);
		}   else if ("bat_battery_dischargevoltage".equals(id)) {
			cmd = read_bat_battery_dischargevoltage(pn, devaddr, id);
		} else if (("").equals(id)) {
			cmd = read_std_buzzer_ctrl_a(pn, devaddr, id);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			cmd = read_std_overload_restart_ctrl_d(pn, devaddr, id);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			cmd = read_std_temperature_restart_ctrl_e(pn, devaddr, id);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			cmd = read_std_backlight_function_ctrl_f(pn, devaddr, id);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			cmd = read_std_primary_source_alarm_ctrl_g(pn, devaddr, id);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			cmd = read_std_fault_code_record_ctrl_h(pn, devaddr, id);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			cmd = read_std_overload_bypass_ctrl_b(pn, devaddr, id);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			cmd = read_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id);
		} else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			cmd = read_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id);
		} else if ("std_machine_type_ctrl_i".equals(id)) {
			cmd = read_std_machine_type_ctrl_i(pn, devaddr, id);
		} else if ("cts_power_priority".equals(id)) {
			cmd = read_std_power_priority(pn, devaddr, id);
		}  else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			cmd = read_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			cmd = read_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			cmd = read_cts_scheduled_time_for_ac_output_on(pn, devaddr, id);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			cmd = read_cts_scheduled_time_for_ac_output_off(pn, devaddr, id);
		} else if ("cts_set_date_time".equals(id)) {
			cmd = read_cts_set_date_time(pn, devaddr, id);
		} else if ("cts_regulations_state".equals(id)) {
			cmd = read_cts_regulations_state(pn, devaddr, id);
		}else {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		}

		// Catches a read builder that returned no frame.
		if (cmd == null) {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		}
		// Unlike fieldCtrl, this debug line has no value to log, so it records only pn, devaddr
		// and id.
		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		return cmd;
	}
	
	/**
	 * Voltage regulation
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @return
	 */
	private byte[] read_cts_regulations_state(String pn, byte devaddr, String id) {
		// Read builders take no value argument, so every frame they return depends only on its
		// fixed bytes and fillCrc.
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * 机器时间
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @return
	 */
	private byte[] read_cts_set_date_time(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Scheduled time for AC output off
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @return
	 */
	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Scheduled time for AC output on
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @return
	 */
	private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * End time for enable AC charge
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @return
	 */
	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Start time for enable AC charge
	 * 
	 * @param pn
	 * @param devaddr
	 * @param id
	 * @return
	 */
	private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*************
	 * Power priority
	 ****************************************************************************/
	private byte[] read_std_power_priority(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**********
	 * Machine type
	 ***********************************************************************************/
	private byte[] read_std_machine_type_ctrl_i(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Supply power to the load
	 *****************************************************************************/
	private byte[] read_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * LCD return to default display
	 ********************************************************************************/
	private byte[] read_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*************
	 * Overload bypass
	 ****************************************************************************/
	private byte[] read_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*********************
	 * Fault code record
	 *********************************************************************************/
	private byte[] read_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/********************
	 * Primary source alarm
	 ********************************************************************************/
	private byte[] read_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/***************
	 * Backlight function
	 *********************************************************************************/
	private byte[] read_std_backlight_function_ctrl_f(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/****************
	 * Temperature restart
	 *******************************************************************************/
	private byte[] read_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/********************
	 * Overload restart
	 **********************************************************************************/
	private byte[] read_std_overload_restart_ctrl_d(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*****
	 * AC output mode
	 ****************************************************************************/
	private byte[] read_bat_ac_output_mode(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/************
	 * Input voltage range
	 ***************************************************************************/
	private byte[] read_bse_input_voltage_range(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**********
	 * Grid-tie output frequency
	 ***********************************************************************************/
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/******************
	 * Grid-tie input voltage
	 ********************************************************************************************/
	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * 
	 * Output source priority
	 * 
	 ****************************************************************************************************/
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*********
	 * Battery type
	 *****************************************************************************************/
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/************
	 * Battery cut-off voltage
	 ********************************************************************************************/
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/***********
	 * Battery charging bulk voltage
	 ***********************************************************************************************/
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Battery charging float voltage
	 ***********************************************************************************************/
	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/********************
	 * Max charging current
	 *****************************************************************************************************/
	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*****************
	 * AC charging current
	 ***************************************************************************/
	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**************
	 * Battery charging source
	 ****************************************************************************************************/
	private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*****************
	 * Battery charging voltage
	 ************************************************************************************************/
	private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/**********
	 * Battery discharge voltage
	 ***********************************************************************************/
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}

	/*****************
	 * Buzzer control
	 ************************************************************************************************/
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id) {
		byte[] cmd = new byte[] {  };
		fillCrc(cmd);
		return cmd;
	}
}
