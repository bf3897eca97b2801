/*
 * Reads, checks and packs thirteen reply segments from a device that answers in framed ASCII-style
 * records, and builds the framed write and read commands sent to it. Each reply frame carries one
 * leading byte, a payload, two CRC bytes and one trailing byte; checkFormat4Segment checks the
 * length and CRC for a given segment index and test-parses the payload. format then copies the
 * thirteen payloads, indexed 0 to 12 like segIndex, into one 485-byte record, padding short ones
 * to their fixed widths, and parse turns that record into a DevDataUrtu0961Salor11. fieldCtrl and
 * ctrlRead map a field id to a command frame whose CRC slot is filled by fillCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0961Salor11 extends DevUrtu {

	/**
	 * Framing overhead around each reply payload: the payload starts at index 1, the CRC occupies
	 * the two bytes at length - 3 and length - 2, and the last byte is excluded, so payload length
	 * is dat.length - 4.
	 */
	private static final int PREFIX_SUFFIX = 4;

	/**
	 * Fixed payload widths, one per segment. The thirteen widths SEG0_LEN to SEG12_LEN (excluding
	 * SEG31_LEN and SEG32_LEN) add up to 3+14+15+100+13+116+1+38+38+95+35+14+3 = 485, the record
	 * size used by format and parse.
	 */
	private static final int SEG0_LEN = 3;

	private static final int SEG1_LEN = 14;

	private static final int SEG2_LEN = 15;

	private static final int SEG3_LEN = 100;

	private static final int SEG4_LEN = 13;

	private static final int SEG5_LEN = 116;

	private static final int SEG6_LEN = 1;

	private static final int SEG7_LEN = 38;

	private static final int SEG8_LEN = 38;

	private static final int SEG9_LEN = 95;

	private static final int SEG10_LEN = 35;

	/**
	 * Shorter accepted payload length for segment 3; such a payload is widened to SEG3_LEN by
	 * appending two '0' bytes.
	 */
	private static final int SEG31_LEN = 98;

	/**
	 * Second shorter accepted payload length for segment 3; it is widened to SEG3_LEN by inserting
	 * one '0' at offset 0x4F and appending two '0' bytes.
	 */
	private static final int SEG32_LEN = 97;

	private static final int SEG11_LEN = 14;

	private static final int SEG12_LEN = 3;

	/**
	 * Returns thirteen command frames, each passed through fillCrc before it is added. format
	 * later reads its frames by list position 0 to 12, treating position i as segment i, so the
	 * order of replies handed to it matters.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {

		ArrayList<byte[]> list = new ArrayList<>();
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));

		return list;

	}

	/**
	 * Validates one reply frame for segment segIndex (0x00 to 0x0C) and returns true only when its
	 * length rule, its CRC and the matching parseSegN all succeed; any other index returns false.
	 * Fixed-width segments require an exact total length of width + 4, segments 3, 4, 5, 8, 9 and
	 * 10 skip the length test and leave it to parseSegN, and segment 7 requires at least 30 bytes.
	 * Failures are logged only at debug level.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] dat) {

		if (segIndex == 0x00) {

			// Exact length test, e.g. segment 0 needs 3 + 4 = 7 bytes; a 6- or 8-byte reply is
			// rejected before the CRC is computed.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX,
							dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			// The payload is the SEG0_LEN bytes after the leading byte; a null from the inherited
			// parser counts as a format failure.
			return parseSeg0(dat, 1, SEG0_LEN) == null ? false : true;

		} else if (segIndex == 0x01) {

			if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX,
							dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg1(dat, 1, SEG1_LEN) == null ? false : true;

		} else if (segIndex == 0x02) {

			if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX,
							dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg2(dat, 1, SEG2_LEN) == null ? false : true;

		} else if (segIndex == 0x03) {

			// No length test here: parseSeg3 accepts payloads of 100, 98 or 97 bytes and rejects
			// the rest.
			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			// Payload length is derived from the frame: a 102-byte reply gives 98 payload bytes,
			// which parseSeg3 pads to 100.
			return parseSeg3(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x04) {

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			// A shorter segment 4 payload is accepted and padded with '#' in parseSeg4; only a
			// longer one is rejected there.
			return parseSeg4(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x05) {

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg5(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x06) {

			if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX,
							dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg6(dat, 1, SEG6_LEN) == null ? false : true;

		} else if (segIndex == 0x07) {

			// Segment 7 must be at least 30 bytes, i.e. at least 26 payload bytes, before
			// parseSeg7 pads it with '0' up to 38.
			if (dat.length < 30) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX,
							dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg7(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x08) {

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg8(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x09) {

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg9(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x0A) {

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg10(dat, 1, dat.length - PREFIX_SUFFIX) == null ? false : true;

		} else if (segIndex == 0x0B) {

			// Segment 11 is fixed at 14 payload bytes, so the whole reply must be exactly 18
			// bytes.
			if (dat.length != SEG11_LEN + PREFIX_SUFFIX) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG11_LEN + PREFIX_SUFFIX, dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg11(dat, 1, SEG11_LEN) == null ? false : true;

		} else if (segIndex == 0x0C) {

			if (dat.length != SEG12_LEN + PREFIX_SUFFIX) {

				if (Log.isDebug()) {

					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG0_LEN + PREFIX_SUFFIX, dat.length);

				}

				return false;

			}

			if (!checkCrc(dat)) {

				if (Log.isDebug()) {

					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));

				}

				return false;

			}

			return parseSeg12(dat, 1, SEG12_LEN) == null ? false : true;

		} else {

			// Unknown segment indices are rejected without logging.
			return false;

		}

	}

	/**
	 * Copies the payload out of the frame and hands it to the inherited parseUrtuSegment only when
	 * it is exactly SEG0_LEN bytes; otherwise returns null. parseSeg1, parseSeg2, parseSeg6 and
	 * parseSeg11 follow the same pattern with their own widths and indices.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		// System.arraycopy throws IndexOutOfBoundsException if src holds fewer than start + length
		// bytes, so callers pass lengths already checked against the frame size.
		System.arraycopy(src, start, seg, 0x00, length);

		if (length != SEG0_LEN) {

			return null;

		}

		return parseUrtuSegment(0x00, seg);

	}

	private final UrtuSegmentVal parseSeg3(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		// Normalises segment 3 to 100 bytes before parsing: 100 is used as is, 98 and 97 are
		// widened, any other length returns null.
		if (length == SEG3_LEN) {

			return parseUrtuSegment(0x03, seg);

		} else if (length == SEG31_LEN) {

			// 98-byte case: bytes 0..97 are copied unchanged and '0' is written to positions 98
			// and 99.
			byte[] fit = new byte[SEG3_LEN];
			System.arraycopy(seg, 0x00, fit, 0x00, length);
			fit[length + 0x00] = '0';
			fit[length + 0x01] = '0';

			return parseUrtuSegment(0x03, fit);

		} else if (length == SEG32_LEN) {

			// 00638230363431313337303031323520383030303655800030303030304249002D20380000

			byte[] fit = new byte[SEG3_LEN];
			// 97-byte case: bytes 0..78 stay in place, '0' fills position 79, the remaining 18
			// bytes move to 80..97, and '0' fills 98 and 99, giving 79 + 1 + 18 + 2 = 100 bytes.
			// format applies the same layout so the two stay consistent.
			System.arraycopy(seg, 0x00, fit, 0x00, 0x4F);
			System.arraycopy(seg, 0x4F, fit, 0x50, length - 0x4F);

			fit[0x4F] = '0';
			fit[SEG3_LEN - 2] = '0';
			fit[SEG3_LEN - 1] = '0';

			return parseUrtuSegment(0x03, fit);

		} else {

			return null;

		}

	}

	private final UrtuSegmentVal parseSeg1(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length != SEG1_LEN) {

			return null;

		}

		return parseUrtuSegment(0x01, seg);

	}

	private final UrtuSegmentVal parseSeg2(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length != SEG2_LEN) {

			return null;

		}

		return parseUrtuSegment(0x02, seg);

	}

	/**
	 * Pads a short segment 4 payload up to SEG4_LEN with '#' bytes; an exact-length payload is
	 * parsed directly. For a 10-byte payload, length2 = 13 - 10 = 3, so three '#' are appended
	 * after the data.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length == SEG4_LEN) {

			return parseUrtuSegment(0x04, seg);

		} else {

			int length2 = SEG4_LEN - length;

			// length2 can only be zero or negative here when the payload is longer than SEG4_LEN,
			// and such payloads are rejected.
			if (length2 <= 0) {

				return null;

			}

			byte[] seg2 = new byte[length2];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '#';

			}

			byte[] seg3 = new byte[SEG4_LEN];
			System.arraycopy(seg, 0x00, seg3, 0x00, length);
			System.arraycopy(seg2, 0x00, seg3, length, length2);

			return parseUrtuSegment(0x04, seg3);

		}

	}

	/**
	 * Same padding scheme as parseSeg4 but with '0' bytes: a 110-byte payload gets six '0'
	 * appended to reach 116.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length == SEG5_LEN) {

			return parseUrtuSegment(0x05, seg);

		} else {

			int length2 = SEG5_LEN - length;

			if (length2 <= 0) {

				return null;

			}

			byte[] seg2 = new byte[length2];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			byte[] seg3 = new byte[SEG5_LEN];
			System.arraycopy(seg, 0x00, seg3, 0x00, length);
			System.arraycopy(seg2, 0x00, seg3, length, length2);

			return parseUrtuSegment(0x05, seg3);

		}

	}

	private final UrtuSegmentVal parseSeg6(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length != SEG6_LEN) {

			return null;

		}

		return parseUrtuSegment(0x06, seg);

	}

	/**
	 * Pads segment 7 with '0' up to 38 bytes; with the 30-byte minimum frame enforced by
	 * checkFormat4Segment the payload is at least 26 bytes, so at most 12 '0' are appended.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length == SEG7_LEN) {

			return parseUrtuSegment(0x07, seg);

		} else {

			int length2 = SEG7_LEN - length;

			if (length2 <= 0) {

				return null;

			}

			byte[] seg2 = new byte[length2];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			byte[] seg3 = new byte[SEG7_LEN];
			System.arraycopy(seg, 0x00, seg3, 0x00, length);
			System.arraycopy(seg2, 0x00, seg3, length, length2);

			return parseUrtuSegment(0x07, seg3);

		}

	}

	/**
	 * Pads segment 8 with '0' up to 38 bytes; longer payloads return null. No minimum length is
	 * enforced for this segment.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length == SEG8_LEN) {

			return parseUrtuSegment(0x08, seg);

		} else {

			int length2 = SEG8_LEN - length;

			if (length2 <= 0) {

				return null;

			}

			byte[] seg2 = new byte[length2];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			byte[] seg3 = new byte[SEG8_LEN];
			System.arraycopy(seg, 0x00, seg3, 0x00, length);
			System.arraycopy(seg2, 0x00, seg3, length, length2);

			return parseUrtuSegment(0x08, seg3);

		}

	}

	/**
	 * Pads segment 9 with '0' up to 95 bytes; e.g. 90 payload bytes get five '0' appended.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length == SEG9_LEN) {

			return parseUrtuSegment(0x09, seg);

		} else {

			int length2 = SEG9_LEN - length;

			if (length2 <= 0) {

				return null;

			}

			byte[] seg2 = new byte[length2];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			byte[] seg3 = new byte[SEG9_LEN];
			System.arraycopy(seg, 0x00, seg3, 0x00, length);
			System.arraycopy(seg2, 0x00, seg3, length, length2);

			return parseUrtuSegment(0x09, seg3);

		}

	}

	/**
	 * Pads segment 10 with '0' up to 35 bytes; longer payloads return null.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length == SEG10_LEN) {

			return parseUrtuSegment(0x0A, seg);

		} else {

			// 00573034322E303536003231392E353538003231392E353530003231392E3535302B303732352E303433302E303037303032313032302E303030333236433139361330303030323030310D
			// 00573034322E303536003231392E353538003231392E353530003231392E3535302B303732352E303433302E30303730 300D5797
			// 00573034322E303536003231392E353538003231392E353530003231392E3535302B303732352E303433302E3030373030313032302E3030303332364331393601400D7EE5

			int length2 = SEG10_LEN - length;

			if (length2 <= 0) {

				return null;

			}

			byte[] seg2 = new byte[length2];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			byte[] seg3 = new byte[SEG10_LEN];
			System.arraycopy(seg, 0x00, seg3, 0x00, length);
			System.arraycopy(seg2, 0x00, seg3, length, length2);

			return parseUrtuSegment(0x0A, seg3);

		}

	}

	private final UrtuSegmentVal parseSeg11(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		if (length != SEG11_LEN) {

			return null;

		}

		return parseUrtuSegment(0x0B, seg);

	}

	/**
	 * Besides the hex-string check, requires exactly SEG12_LEN payload bytes before parsing as
	 * segment 0x0C.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] src, int start, int length) {

		byte[] seg = new byte[length];
		System.arraycopy(src, start, seg, 0x00, length);

		String seg4char = Net.byte2HexStr(seg);
		if ("".equals(seg4char)) {

			return null;

		}

		if (length != SEG12_LEN) {

			return null;

		}

		return parseUrtuSegment(0x0C, seg);

	}

	/**
	 * Packs the payloads of frames 0 to 12 back to back into a 485-byte record, skipping each
	 * frame's leading byte. Variable-length segments are padded exactly as their parseSegN methods
	 * do, so the record matches what checkFormat4Segment accepted. It expects thirteen frames that
	 * already passed checkFormat4Segment; a payload longer than its width would make a padding
	 * array size negative and throw NegativeArraySizeException.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> frames) {

		byte[] result = new byte[485];
		// Offsets run contiguously: segment 0 at 0 (3 bytes), segment 1 at 3 (14), segment 2 at
		// 0x11 = 17 (15), segment 3 starting at 0x20 = 32.
		System.arraycopy(frames.get(0), 0x01, result, 0x00, 0x03);
		System.arraycopy(frames.get(1), 0x01, result, 0x03, 0x0E);
		System.arraycopy(frames.get(2), 0x01, result, 0x11, 0x0F);

		// Segment 3 has three layouts, distinguished by payload length (frame length minus 4): 98,
		// 97, or otherwise 100.
		if (frames.get(3).length - 4 == SEG31_LEN) {

			byte[] tmp = new byte[] { '0', '0' };
			System.arraycopy(frames.get(3), 0x01, result, 0x20, frames.get(3).length - 4);
			// Appends the two '0' bytes right after the 98 copied bytes, at record offsets 0x20 +
			// 98 = 130 and 131.
			System.arraycopy(tmp, 0x00, result, 0x20 + frames.get(3).length - PREFIX_SUFFIX, 0x02);

		} else if (frames.get(3).length - 4 == SEG32_LEN) {

			// 00638230363431313337303031323520383030303655800030303030304249002D20380000

			byte[] seg = new byte[SEG32_LEN];
			// Rebuilds the 97-byte case with the same insert-at-0x4F layout as parseSeg3 before
			// copying the 100 bytes into the record at offset 32.
			System.arraycopy(frames.get(3), 0x01, seg, 0x00, SEG32_LEN);

			byte[] seg2 = new byte[SEG3_LEN];
			System.arraycopy(seg, 0x00, seg2, 0x00, 0x4F);
			seg2[0x4F] = '0';
			seg2[SEG3_LEN - 2] = '0';
			seg2[SEG3_LEN - 1] = '0';
			System.arraycopy(seg, 0x4F, seg2, 0x50, SEG32_LEN - 0x4F);

			System.arraycopy(seg2, 0x00, result, 0x20, seg2.length);

		} else {

			// Any other length is copied as a full 100-byte payload, which only lines up if
			// checkFormat4Segment accepted it as exactly 100.
			System.arraycopy(frames.get(3), 0x01, result, 0x20, SEG3_LEN);

		}

		// Segment 4 occupies offsets 0x84 = 132 to 144; short payloads are copied first and then
		// followed by '#' padding.
		if (frames.get(4).length - 4 == SEG4_LEN) {

			System.arraycopy(frames.get(4), 0x01, result, 0x84, SEG4_LEN);

		} else {

			// Padding count is 13 minus the payload length; e.g. a 14-byte frame has 10 payload
			// bytes and gets 3 '#' at offsets 142 to 144.
			int seg2len = SEG4_LEN - (frames.get(4).length - PREFIX_SUFFIX);
			byte[] seg2 = new byte[seg2len];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '#';

			}

			System.arraycopy(frames.get(4), 0x01, result, 0x84, frames.get(4).length - PREFIX_SUFFIX);
			System.arraycopy(seg2, 0x00, result, 0x84 + frames.get(4).length - PREFIX_SUFFIX, seg2.length);

		}

		// Segment 5 occupies offsets 0x91 = 145 to 260, padded with '0'.
		if (frames.get(5).length - 4 == SEG5_LEN) {

			System.arraycopy(frames.get(5), 0x01, result, 0x91, SEG5_LEN);

		} else {

			int seg2len = SEG5_LEN - (frames.get(5).length - PREFIX_SUFFIX);
			byte[] seg2 = new byte[seg2len];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			System.arraycopy(frames.get(5), 0x01, result, 0x91, frames.get(5).length - PREFIX_SUFFIX);
			System.arraycopy(seg2, 0x00, result, 0x91 + frames.get(5).length - PREFIX_SUFFIX, seg2.length);

		}

		// Segment 6 is a single byte at offset 0x105 = 261.
		System.arraycopy(frames.get(6), 0x01, result, 0x105, 0x01);

		// Segment 7 occupies offsets 0x106 = 262 to 299, padded with '0'.
		if (frames.get(7).length - 4 == SEG7_LEN) {

			System.arraycopy(frames.get(7), 0x01, result, 0x106, SEG7_LEN);

		} else {

			int seg2len = SEG7_LEN - (frames.get(7).length - PREFIX_SUFFIX);
			byte[] seg2 = new byte[seg2len];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			System.arraycopy(frames.get(7), 0x01, result, 0x106, frames.get(7).length - PREFIX_SUFFIX);
			System.arraycopy(seg2, 0x00, result, 0x106 + frames.get(7).length - PREFIX_SUFFIX, seg2.length);

		}

		// Segment 8 occupies offsets 0x12C = 300 to 337, padded with '0'.
		if (frames.get(8).length - 4 == SEG8_LEN) {

			System.arraycopy(frames.get(8), 0x01, result, 0x12C, SEG8_LEN);

		} else {

			int seg2len = SEG8_LEN - (frames.get(8).length - PREFIX_SUFFIX);
			byte[] seg2 = new byte[seg2len];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			System.arraycopy(frames.get(8), 0x01, result, 0x12C, frames.get(8).length - PREFIX_SUFFIX);
			System.arraycopy(seg2, 0x00, result, 0x12C + frames.get(8).length - PREFIX_SUFFIX, seg2.length);

		}

		// Segment 9 occupies offsets 0x152 = 338 to 432, padded with '0'.
		if (frames.get(9).length - 4 == SEG9_LEN) {

			System.arraycopy(frames.get(9), 0x01, result, 0x152, SEG9_LEN);

		} else {

			int seg2len = SEG9_LEN - (frames.get(9).length - PREFIX_SUFFIX);
			byte[] seg2 = new byte[seg2len];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			System.arraycopy(frames.get(9), 0x01, result, 0x152, frames.get(9).length - PREFIX_SUFFIX);
			System.arraycopy(seg2, 0x00, result, 0x152 + frames.get(9).length - PREFIX_SUFFIX, seg2.length);

		}

		// Segment 10 occupies offsets 0x1B1 = 433 to 467, padded with '0'.
		if (frames.get(10).length - 4 == SEG10_LEN) {

			System.arraycopy(frames.get(10), 0x01, result, 0x1B1, SEG10_LEN);

		} else {

			// 00573034322E303536003231392E353538003231392E353530003231392E3535302B303732352E303433302E303037303032313032302E303030333236433139361330303030323030310D

			int seg2len = SEG10_LEN - (frames.get(10).length - PREFIX_SUFFIX);
			byte[] seg2 = new byte[seg2len];
			for (int i = 0; i < seg2.length; i++) {

				seg2[i] = '0';

			}

			System.arraycopy(frames.get(10), 0x01, result, 0x1B1, frames.get(10).length - PREFIX_SUFFIX);
			System.arraycopy(seg2, 0x00, result, 0x1B1 + frames.get(10).length - PREFIX_SUFFIX, seg2.length);

		}

		// Segment 11 fills offsets 0x1D4 = 468 to 481 and segment 12 fills 0x1E2 = 482 to 484,
		// ending exactly at the 485-byte record size.
		System.arraycopy(frames.get(11), 0x01, result, 0x1D4, 0x0E);
		System.arraycopy(frames.get(12), 0x01, result, 0x1E2, 0x03);

		return result;

	}

	/**
	 * Accepts only a 485-byte record, the size format produces, and returns the device data object
	 * only if its own segment parsing reports success; otherwise null.
	 */
	@Override
	public DevData parse(byte[] frame) {

		if (frame.length != 485) {

			return null;

		}

		DevDataUrtu0961Salor11 result = new DevDataUrtu0961Salor11(this, frame);
		return result.parseUrtuSegments(frame) ? result : null;

	}

	/**
	 * Recomputes the CRC over the bytes before the CRC field, by passing offset 0 and count
	 * dat.length - 3 to Crypto.crc16, adjusts it the same way fillCrc does, and compares it with
	 * the two bytes stored at dat.length - 3. The adjustment must match fillCrc exactly or frames
	 * built here would fail verification.
	 */
	public final boolean checkCrc(byte[] dat) {

		byte[] crcbin = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crcbin.length; i++) {

			// 避免CRC为0x28
			// 避免CRC为0x0D
			// 避免CRC为0x0A
			if (crcbin[i] == 0x28 || crcbin[i] == 0x0D || crcbin[i] == 0x0A) {

				// Each CRC byte equal to 0x28, 0x0D or 0x0A is bumped by one, e.g. 0x0D becomes
				// 0x0E; both bytes are checked independently.
				crcbin[i]++;

			}

		}

		// Both values are read as shorts from two-byte positions, so a mismatch in either CRC byte
		// makes the check fail.
		if (Net.byte2short(dat, dat.length - 3) == Net.byte2short(crcbin, 0x00)) {

			return true;

		}

		return false;

	}

	/**
	 * Writes the adjusted two-byte CRC into dat at positions length - 3 and length - 2, in place,
	 * and returns the same array. The CRC covers every byte before those positions, so the command
	 * bytes must be set before this call; the final byte is left as the caller set it.
	 */
	public static final byte[] fillCrc(byte[] dat) {

		byte[] crcbin = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crcbin.length; i++) {

			// 避免CRC为0x28
			// 避免CRC为0x0D
			// 避免CRC为0x0A
			if (crcbin[i] == 0x28 || crcbin[i] == 0x0D || crcbin[i] == 0x0A) {

				crcbin[i]++;

			}

		}

		System.arraycopy(crcbin, 0x00, dat, dat.length - 3, 0x02);
		return dat;

	}

	/**
	 * 写命令，或控制命令
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] cmd) {

		// Maps a field id to its builder; each builder lays out command letters, value bytes, two
		// zero placeholders for the CRC and a trailing 0x0D, then calls fillCrc. Builders index
		// cmd directly, so a cmd shorter than the builder reads throws
		// ArrayIndexOutOfBoundsException; builders that check cmd.length return null on an
		// unsupported length.
		byte[] dat = null;
		if ("bse_output_source_priority".equals(id)) {

			dat = ctrl_bse_output_source_priority(pn, devAddr, id, cmd);

		} else if ("bse_ac_input_range".equals(id)) {

			dat = ctrl_bse_ac_input_range(pn, devAddr, id, cmd);

		} else if ("gd_bse_input_voltage".equals(id)) {

			dat = ctrl_gd_bse_input_voltage(pn, devAddr, id, cmd);

		} else if ("gd_bse_output_frequency".equals(id)) {

			dat = ctrl_gd_bse_output_frequency(pn, devAddr, id, cmd);

		} else if ("bat_battery_type".equals(id)) {

			dat = ctrl_bat_battery_type(pn, devAddr, id, cmd);

		} else if ("bat_battery_cut_off_voltage".equals(id)) {

			dat = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, cmd);

		} else if ("bat_charging_bulk_voltage".equals(id)) {

			dat = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, cmd);

		} else if ("bat_charging_float_voltage".equals(id)) {

			dat = ctrl_bat_charging_float_voltage(pn, devAddr, id, cmd);

		} else if ("bat_max_charging_current".equals(id)) {

			dat = ctrl_bat_max_charging_current(pn, devAddr, id, cmd);

		} else if ("bat_ac_charging_current".equals(id)) {

			dat = ctrl_bat_ac_charging_current(pn, devAddr, id, cmd);

		} else if ("bat_charging_source".equals(id)) {

			dat = ctrl_bat_charging_source(pn, devAddr, id, cmd);

		} else if ("bat_battery_equalization".equals(id)) {

			dat = ctrl_bat_battery_equalization(pn, devAddr, id, cmd);

		} else if ("bat_activate_battery_equalization".equals(id)) {

			dat = ctrl_bat_activate_battery_equalization(pn, devAddr, id, cmd);

		} else if ("bat_equalization_time".equals(id)) {

			dat = ctrl_bat_equalization_time(pn, devAddr, id, cmd);

		} else if ("bat_equalization_time_out".equals(id)) {

			dat = ctrl_bat_equalization_time_out(pn, devAddr, id, cmd);

		} else if ("bat_equalization_period".equals(id)) {

			dat = ctrl_bat_equalization_period(pn, devAddr, id, cmd);

		} else if ("bat_equalization_voltage".equals(id)) {

			dat = ctrl_bat_equalization_voltage(pn, devAddr, id, cmd);

		} else if ("bat_battery_charging_voltage".equals(id)) {

			dat = ctrl_bat_battery_charging_voltage(pn, devAddr, id, cmd);

		} else if ("bat_battery_dischargevoltage".equals(id)) {

			dat = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, cmd);

		} else if ("sys_set_default".equals(id)) {

			dat = ctrl_sys_set_default(pn, devAddr, id, cmd);

		} else if ("".equals(id)) {

			dat = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, cmd);

		} else if ("std_bypass_function_ctrl_b".equals(id)) {

			dat = ctrl_std_bypass_function_ctrl_b(pn, devAddr, id, cmd);

		} else if ("".equals(id)) {

			dat = ctrl_std_allow_bypass_ctrl_c(pn, devAddr, id, cmd);

		} else if ("std_power_saving_function_ctrl_j".equals(id)) {

			dat = ctrl_std_power_saving_function_ctrl_j(pn, devAddr, id, cmd);

		} else if ("".equals(id)) {

			dat = ctrl_std_lcd_display_ctrl_k(pn, devAddr, id, cmd);

		} else if ("std_overload_restart_ctrl_u".equals(id)) {

			dat = ctrl_std_overload_restart_ctrl_u(pn, devAddr, id, cmd);

		} else if ("std_temperature_restart_ctrl_v".equals(id)) {

			dat = ctrl_std_temperature_restart_ctrl_v(pn, devAddr, id, cmd);

		} else if ("std_backlight_function_ctrl_x".equals(id)) {

			dat = ctrl_std_backlight_function_ctrl_x(pn, devAddr, id, cmd);

		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {

			dat = ctrl_std_primary_source_alarm_ctrl_y(pn, devAddr, id, cmd);

		} else if ("std_fault_code_record_ctrl_z".equals(id)) {

			dat = ctrl_std_fault_code_record_ctrl_z(pn, devAddr, id, cmd);

		}

		// A null here covers both an unrecognised id and a builder that rejected the cmd length;
		// both are logged at error level and return null.
		if (dat == null) {

			if (Log.isError()) {

				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id,
						Net.byte2HexStrSpace(cmd));

			}

			return null;

		}

		if (Log.isDebug()) {

			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));

		}

		return dat;

	}

	/**
	 * Single-flag commands: 'P', the caller's first cmd byte, then the function letter. fillCrc
	 * computes the CRC over those three bytes and writes it at positions 3 and 4, before the 0x0D.
	 * The other ctrl_std_ builders below differ only in the letter.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'a', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'z', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'y', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'x', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'v', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'u', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'k', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'j', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'c', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', cmd[0], 'b', 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * 恢复使用默认值
	 */
	private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] cmdbin = new byte[] {};

		return fillCrc(cmdbin);

	}

	/**
	 * Normalises the value to four characters. Two bytes such as "48" become "48.0"; three bytes
	 * such as "4.8" become "04.8" (cmd[1] is assumed to be the dot and is replaced by a literal
	 * '.'); four bytes such as "48.0" are copied as is. Other lengths return null.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2) {

			result = new byte[] { 'P', 'B', 'D', 'V', cmd[0], cmd[1], '.', '0', 0x00, 0x00, 0x0D };

		} else if (cmd.length == 3) {

			result = new byte[] { 'P', 'B', 'D', 'V', 0x30, cmd[0], '.', cmd[2], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 4) {

			result = new byte[] { 'P', 'B', 'D', 'V', cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Two or three bytes use only cmd[0] and cmd[1] followed by ".0", so "56" and "56." both give
	 * "56.0"; four bytes are copied unchanged.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2 || cmd.length == 3) {

			result = new byte[] { 'P', 'B', 'C', 'V', cmd[0], cmd[1], '.', '0', 0x00, 0x00, 0x0D };

		} else if (cmd.length == 4) {

			result = new byte[] { 'P', 'B', 'C', 'V', cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Produces five value characters: "58" becomes "58.00", and a four-byte "58.4" gets a trailing
	 * '0' to make "58.40".
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2 || cmd.length == 3) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'V', cmd[0], cmd[1], '.', '0', '0', 0x00, 0x00, 0x0D };

		} else if (cmd.length == 4) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'V', cmd[0], cmd[1], cmd[2], cmd[3], '0', 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Left-pads the value with '0' (0x30) to three digits: "7" becomes "007" and "30" becomes
	 * "030"; longer values return null.
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 1) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'P', 0x30, 0x30, cmd[0], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 2) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'P', 0x30, cmd[0], cmd[1], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Same three-digit left padding as the period command, with three-digit input also accepted:
	 * "5" becomes "005", "120" stays "120".
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 1) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'T', 0x30, 0x30, cmd[0], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 2) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'T', 0x30, cmd[0], cmd[1], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 3) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'T', cmd[0], cmd[1], cmd[2], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Same three-digit padding under a six-letter prefix, so the frame is one byte longer than the
	 * equalization time frame and the CRC lands at positions 9 and 10.
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 1) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', 0x30, 0x30, cmd[0], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 2) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', 0x30, cmd[0], cmd[1], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 3) {

			result = new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', cmd[0], cmd[1], cmd[2], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Takes exactly one value byte, cmd[0]; any extra bytes are ignored.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'B', 'E', 'Q', 'E', cmd[0], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'B', 'E', 'Q', 'A', cmd[0], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Takes exactly two value bytes; a shorter cmd throws rather than returning null.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'C', 'P', cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Left-pads to three digits: "10" becomes "010", "100" stays "100".
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2) {

			result = new byte[] { 'M', 'U', 'C', 'H', 'G', 'C', '0', cmd[0], cmd[1], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 3) {

			result = new byte[] { 'M', 'U', 'C', 'H', 'G', 'C', cmd[0], cmd[1], cmd[2], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Left-pads to four digits: "60" becomes "0060" and "100" becomes "0100".
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2) {

			result = new byte[] { 'M', 'N', 'C', 'H', 'G', 'C', '0', '0', cmd[0], cmd[1], 0x00, 0x00, 0x0D };

		} else if (cmd.length == 3) {

			result = new byte[] { 'M', 'N', 'C', 'H', 'G', 'C', '0', cmd[0], cmd[1], cmd[2], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Same four-character normalisation as the charging voltage command: two or three bytes give
	 * cmd[0], cmd[1] and ".0", four bytes are copied unchanged.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2 || cmd.length == 3) {

			result = new byte[] { 'P', 'B', 'F', 'T', cmd[0], cmd[1], '.', '0', 0x00, 0x00, 0x0D };

		} else if (cmd.length == 4) {

			result = new byte[] { 'P', 'B', 'F', 'T', cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Same normalisation as the float voltage command, under its own prefix.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2 || cmd.length == 3) {

			result = new byte[] { 'P', 'C', 'V', 'V', cmd[0], cmd[1], '.', '0', 0x00, 0x00, 0x0D };

		} else if (cmd.length == 4) {

			result = new byte[] { 'P', 'C', 'V', 'V', cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Same normalisation again: "42" becomes "42.0" and "42.5" is copied unchanged.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = null;
		if (cmd.length == 2 || cmd.length == 3) {

			result = new byte[] { 'P', 'S', 'D', 'V', cmd[0], cmd[1], '.', '0', 0x00, 0x00, 0x0D };

		} else if (cmd.length == 4) {

			result = new byte[] { 'P', 'S', 'D', 'V', cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00, 0x0D };

		} else {

			return null;

		}

		return fillCrc(result);

	}

	/**
	 * Exactly two value bytes follow the prefix; no length check is made.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'B', 'T', cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Single-letter prefix followed by two value bytes, making a six-byte frame.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'F', cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Requires at least four value bytes; only the first four are used.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'O', 'P', 'V', cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Two value bytes after a three-letter prefix; no length check.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'G', 'R', cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Two value bytes after a three-letter prefix; no length check.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] cmd) {

		byte[] result = new byte[] { 'P', 'O', 'P', cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		return fillCrc(result);

	}

	/**
	 * Maps a field id to a read builder in the same order and with the same ids as fieldCtrl; an
	 * id with no builder leaves dat null, which is logged at error level and returned as null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {

		byte[] dat = null;
		if ("bse_output_source_priority".equals(id)) {

			dat = read_bse_output_source_priority(pn, devAddr, id);

		} else if ("bse_ac_input_range".equals(id)) {

			dat = read_bse_ac_input_range(pn, devAddr, id);

		} else if ("gd_bse_input_voltage".equals(id)) {

			dat = read_gd_bse_input_voltage(pn, devAddr, id);

		} else if ("gd_bse_output_frequency".equals(id)) {

			dat = read_gd_bse_output_frequency(pn, devAddr, id);

		} else if ("bat_battery_type".equals(id)) {

			dat = read_bat_battery_type(pn, devAddr, id);

		} else if ("bat_battery_cut_off_voltage".equals(id)) {

			dat = read_bat_battery_cut_off_voltage(pn, devAddr, id);

		} else if ("bat_charging_bulk_voltage".equals(id)) {

			dat = read_bat_charging_bulk_voltage(pn, devAddr, id);

		} else if ("bat_charging_float_voltage".equals(id)) {

			dat = read_bat_charging_float_voltage(pn, devAddr, id);

		} else if ("bat_max_charging_current".equals(id)) {

			dat = read_bat_max_charging_current(pn, devAddr, id);

		} else if ("bat_ac_charging_current".equals(id)) {

			dat = read_bat_ac_charging_current(pn, devAddr, id);

		} else if ("bat_charging_source".equals(id)) {

			dat = read_bat_charging_source(pn, devAddr, id);

		} else if ("bat_battery_equalization".equals(id)) {

			dat = read_bat_battery_equalization(pn, devAddr, id);

		} else if ("bat_activate_battery_equalization".equals(id)) {

			dat = read_bat_activate_battery_equalization(pn, devAddr, id);

		} else if ("bat_equalization_time".equals(id)) {

			dat = read_bat_equalization_time(pn, devAddr, id);

		} else if ("bat_equalization_time_out".equals(id)) {

			dat = read_bat_equalization_time_out(pn, devAddr, id);

		} else if ("bat_equalization_period".equals(id)) {

			dat = read_bat_equalization_period(pn, devAddr, id);

		} else if ("bat_equalization_voltage".equals(id)) {

			dat = read_bat_equalization_voltage(pn, devAddr, id);

		} else if ("bat_battery_charging_voltage".equals(id)) {

			dat = read_bat_battery_charging_voltage(pn, devAddr, id);

		} else if ("bat_battery_dischargevoltage".equals(id)) {

			dat = read_bat_battery_dischargevoltage(pn, devAddr, id);

		} else if ("".equals(id)) {

			dat = read_std_buzzer_ctrl_a(pn, devAddr, id);

		} else if ("std_bypass_function_ctrl_b".equals(id)) {

			dat = read_std_bypass_function_ctrl_b(pn, devAddr, id);

		} else if ("".equals(id)) {

			dat = read_std_allow_bypass_ctrl_c(pn, devAddr, id);

		} else if ("std_power_saving_function_ctrl_j".equals(id)) {

			dat = read_std_power_saving_function_ctrl_j(pn, devAddr, id);

		} else if ("".equals(id)) {

			dat = read_std_lcd_display_ctrl_k(pn, devAddr, id);

		} else if ("std_overload_restart_ctrl_u".equals(id)) {

			dat = read_std_overload_restart_ctrl_u(pn, devAddr, id);

		} else if ("std_temperature_restart_ctrl_v".equals(id)) {

			dat = read_std_temperature_restart_ctrl_v(pn, devAddr, id);

		} else if ("std_backlight_function_ctrl_x".equals(id)) {

			dat = read_std_backlight_function_ctrl_x(pn, devAddr, id);

		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {

			dat = read_std_primary_source_alarm_ctrl_y(pn, devAddr, id);

		} else if ("std_fault_code_record_ctrl_z".equals(id)) {

			dat = read_std_fault_code_record_ctrl_z(pn, devAddr, id);

		}

		if (dat == null) {

			if (Log.isError()) {

				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);

			}

			return null;

		}

		if (Log.isDebug()) {

			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);

		}

		return dat;

	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		// fillCrc fills the array in place and returns the same reference, so ignoring its result
		// here is equivalent to returning it as the other read builders do.
		fillCrc(dat);

		return dat;

	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bse_ac_input_range(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_battery_equalization(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_equalization_time(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_equalization_period(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id) {

		byte[] dat = new byte[] {};
		return fillCrc(dat);

	}

}
