/*
 * Validates and assembles a device's configuration data, which arrives as fifteen framed segments,
 * and builds the ASCII command frames that write or read its settings. Each frame is one leading
 * byte, a fixed-length payload, two CRC bytes and one trailing byte; checkFormat4Segment checks a
 * frame's length and CRC and hands its payload to parseUrtuSegment through a parseSegN helper.
 * Frames accepted for indices 0 to 14 are then passed to format in index order, which strips the
 * framing and concatenates the payloads into one 502-byte block that parse hands to
 * DevDataUrtu0964Salor03. fieldCtrl and ctrlRead dispatch on a field id string to builders that
 * end every command with two CRC bytes and a CR, placed by fillCrc; checkCrc applies the same CRC
 * rule to received frames. datFetchCmds returns a list of fifteen commands, each passed through
 * fillCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0964Salor03 extends DevUrtu {

	/**
	 * Number of non-payload bytes in every segment frame: the byte at index 0 before the payload,
	 * the two CRC bytes at length-3 and length-2, and the byte at length-1. A frame is therefore
	 * always its payload length plus 4.
	 */
	private static final int PREFIX_SUFFIX = 4;

	/**
	 * Payload lengths of segments 10 to 14, excluding framing; format and parse rely on these
	 * exact values, so changing one changes the expected total of 502 bytes.
	 */
	private static final int SEG10_LEN = 83;
	private static final int SEG11_LEN = 23;
	private static final int SEG12_LEN = 14;
	private static final int SEG13_LEN = 3;
	private static final int SEG14_LEN = 7;

	/**
	 * Payload lengths of segments 0 to 9. All fifteen lengths add up to
	 * 60+3+14+15+98+11+105+1+32+33+83+23+14+3+7 = 502, the only block length parse accepts.
	 */
	private static final int SEG0_LEN = 60;
	private static final int SEG1_LEN = 3;
	private static final int SEG2_LEN = 14;
	private static final int SEG3_LEN = 15;
	private static final int SEG4_LEN = 98;
	private static final int SEG5_LEN = 11;
	private static final int SEG6_LEN = 105;
	private static final int SEG7_LEN = 1;
	private static final int SEG8_LEN = 32;
	private static final int SEG9_LEN = 33;

	/**
	 * Returns the fetch commands as a list of fifteen entries, the same count as the segment
	 * indices checkFormat4Segment accepts; each entry is passed through fillCrc before being
	 * added.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, final byte devAddr) {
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
		list.add(fillCrc(new byte[] { }));
		list.add(fillCrc(new byte[] { }));
		return list;
	}

	/**
	 * Accepts a frame only if the index is 0 to 14, the frame length equals that segment's payload
	 * length plus PREFIX_SUFFIX, the CRC matches and parseUrtuSegment returns a non-null value for
	 * the payload. Every branch follows the same three steps in the same order, and every failure
	 * returns false, logging only when debug is on.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] data) {
		if (segIndex == 0) {
			// For segment 0 the frame must be exactly 4 + 60 = 64 bytes: byte 0, payload bytes 1
			// to 60, CRC bytes 61 and 62, and byte 63.
			if (data.length != PREFIX_SUFFIX + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG0_LEN, data.length);
				}
	
				return false;
			}
	
			// The length is confirmed before the CRC because checkCrc reads the CRC from fixed
			// offsets at the end of the array and parseSeg0 copies bytes 1 to 60, so a wrong-sized
			// frame would shift those offsets or run past the array.
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			// The payload is taken from offset 1 with the segment's own length, so the leading
			// byte and the three trailing framing bytes never reach parseUrtuSegment; a null
			// result means the segment content was rejected.
			return parseSeg0(data, 1, SEG0_LEN) == null ? false : true;
		} else if (segIndex == 1) {
			// Segment 1 carries a 3-byte payload, so a valid frame here is 3 + 4 = 7 bytes.
			if (data.length != PREFIX_SUFFIX + SEG1_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG1_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg1(data, 1, SEG1_LEN) == null ? false : true;
		} else if (segIndex == 2) {
			if (data.length != PREFIX_SUFFIX + SEG2_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG2_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg2(data, 1, SEG2_LEN) == null ? false : true;
		} else if (segIndex == 3) {
			if (data.length != PREFIX_SUFFIX + SEG3_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG3_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg3(data, 1, SEG3_LEN) == null ? false : true;
		} else if (segIndex == 4) {
			// Segment 4 carries 98 payload bytes, so a valid frame is 102 bytes with its CRC at
			// offsets 99 and 100.
			if (data.length != PREFIX_SUFFIX + SEG4_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG4_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg4(data, 1, SEG4_LEN) == null ? false : true;
		} else if (segIndex == 5) {
			if (data.length != PREFIX_SUFFIX + SEG5_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG5_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg5(data, 1, SEG5_LEN) == null ? false : true;
		} else if (segIndex == 6) {
			// Segment 6 has the longest payload, 105 bytes, so its frame is 109 bytes.
			if (data.length != PREFIX_SUFFIX + SEG6_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG6_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg6(data, 1, SEG6_LEN) == null ? false : true;
		} else if (segIndex == 7) {
			// Segment 7 carries a single payload byte, so its frame is only 5 bytes: byte 0, the
			// payload at index 1, CRC at 2 and 3, and the last byte at 4.
			if (data.length != PREFIX_SUFFIX + SEG7_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG7_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg7(data, 1, SEG7_LEN) == null ? false : true;
		} else if (segIndex == 8) {
			if (data.length != PREFIX_SUFFIX + SEG8_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG8_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg8(data, 1, SEG8_LEN) == null ? false : true;
		} else if (segIndex == 9) {
			if (data.length != PREFIX_SUFFIX + SEG9_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG9_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg9(data, 1, SEG9_LEN) == null ? false : true;
		} else if (segIndex == 10) {
			// Segment 10 frames are 83 + 4 = 87 bytes.
			if (data.length != PREFIX_SUFFIX + SEG10_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG10_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg10(data, 1, SEG10_LEN) == null ? false : true;
		} else if (segIndex == 11) {
			if (data.length != PREFIX_SUFFIX + SEG11_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG11_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg11(data, 1, SEG11_LEN) == null ? false : true;
		} else if (segIndex == 12) {
			if (data.length != PREFIX_SUFFIX + SEG12_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG12_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg12(data, 1, SEG12_LEN) == null ? false : true;
		} else if (segIndex == 13) {
			if (data.length != PREFIX_SUFFIX + SEG13_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG13_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg13(data, 1, SEG13_LEN) == null ? false : true;
		} else if (segIndex == 14) {
			// Segment 14 is the last one format copies; its frame is 7 + 4 = 11 bytes.
			if (data.length != PREFIX_SUFFIX + SEG14_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							PREFIX_SUFFIX + SEG14_LEN, data.length);
				}
	
				return false;
			}
	
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
	
				return false;
			}
	
			return parseSeg14(data, 1, SEG14_LEN) == null ? false : true;
		} else {
			return false;
		}
	}

	/**
	 * Copies len bytes starting at pos into a new array and returns parseUrtuSegment(10, copy), or
	 * null when len differs from SEG10_LEN; every parseSegN helper below follows this same pattern
	 * with its own index and length.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		// The copy runs before the length test, so pos + len must lie within data or
		// System.arraycopy throws; checkFormat4Segment guarantees this by validating the frame
		// length first.
		System.arraycopy(data, pos, dat, 0, len);
		// checkFormat4Segment always passes the matching constant, so on that path this test
		// passes and only a call with another length gets null.
		if (len != SEG10_LEN) {
			return null;
		}
	
		return parseUrtuSegment(10, dat);
	}

	/**
	 * Same pattern for segment 11: a 23-byte copy handed to parseUrtuSegment with index 11.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG11_LEN) {
			return null;
		}
	
		return parseUrtuSegment(11, dat);
	}

	/**
	 * Same pattern for segment 12 with a 14-byte payload.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG12_LEN) {
			return null;
		}
	
		return parseUrtuSegment(12, dat);
	}

	/**
	 * Same pattern for segment 13 with a 3-byte payload.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG13_LEN) {
			return null;
		}
	
		return parseUrtuSegment(13, dat);
	}

	/**
	 * Same pattern for segment 14 with a 7-byte payload.
	 */
	private final UrtuSegmentVal parseSeg14(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG14_LEN) {
			return null;
		}
	
		return parseUrtuSegment(14, dat);
	}

	/**
	 * Same pattern for segment 0: from a 64-byte frame it copies bytes 1 to 60 and passes them
	 * with index 0.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG0_LEN) {
			return null;
		}
	
		return parseUrtuSegment(0, dat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG1_LEN) {
			return null;
		}
	
		return parseUrtuSegment(1, dat);
	}

	private final UrtuSegmentVal parseSeg2(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG2_LEN) {
			return null;
		}
	
		return parseUrtuSegment(2, dat);
	}

	private final UrtuSegmentVal parseSeg3(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG3_LEN) {
			return null;
		}
	
		return parseUrtuSegment(3, dat);
	}

	/**
	 * Same pattern for segment 4 with a 98-byte payload.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG4_LEN) {
			return null;
		}
	
		return parseUrtuSegment(4, dat);
	}

	private final UrtuSegmentVal parseSeg5(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG5_LEN) {
			return null;
		}
	
		return parseUrtuSegment(5, dat);
	}

	/**
	 * Same pattern for segment 6 with a 105-byte payload.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG6_LEN) {
			return null;
		}
	
		return parseUrtuSegment(6, dat);
	}

	/**
	 * Same pattern for segment 7; the copy is a single byte.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG7_LEN) {
			return null;
		}
	
		return parseUrtuSegment(7, dat);
	}

	private final UrtuSegmentVal parseSeg8(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG8_LEN) {
			return null;
		}
	
		return parseUrtuSegment(8, dat);
	}

	private final UrtuSegmentVal parseSeg9(byte[] data, int pos, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, pos, dat, 0, len);
		if (len != SEG9_LEN) {
			return null;
		}
	
		return parseUrtuSegment(9, dat);
	}

	/**
	 * Joins the payloads of frames 0 to 14 into one array, in list order, dropping each frame's
	 * leading byte and three trailing bytes. The list must hold at least fifteen frames in index
	 * order, each at least its segment length plus 1 byte long, as checked by checkFormat4Segment,
	 * or get or System.arraycopy throws.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> alSegDat) {
		// The output size is the sum of the actual frame lengths minus 4 per frame; for fifteen
		// valid frames this is (502 + 60) - 60 = 502 bytes, the length parse requires.
		int length = alSegDat.get(0).length + alSegDat.get(1).length + alSegDat.get(2).length + alSegDat.get(3).length
				+ alSegDat.get(4).length + alSegDat.get(5).length + alSegDat.get(6).length + alSegDat.get(7).length
				+ alSegDat.get(8).length + alSegDat.get(9).length + alSegDat.get(10).length + alSegDat.get(11).length
				+ alSegDat.get(12).length + alSegDat.get(13).length + alSegDat.get(14).length - PREFIX_SUFFIX * 15;
		byte[] data = new byte[length];
	
		int pos = 0;
		// Source offset 1 skips each frame's leading byte; the copy length comes from the
		// constant, so CRC and trailing bytes are left out.
		System.arraycopy(alSegDat.get(0), 1, data, pos, SEG0_LEN);
		pos += SEG0_LEN;
	
		System.arraycopy(alSegDat.get(1), 1, data, pos, SEG1_LEN);
		pos += SEG1_LEN;
	
		System.arraycopy(alSegDat.get(2), 1, data, pos, SEG2_LEN);
		pos += SEG2_LEN;
	
		System.arraycopy(alSegDat.get(3), 1, data, pos, SEG3_LEN);
		pos += SEG3_LEN;
	
		System.arraycopy(alSegDat.get(4), 1, data, pos, SEG4_LEN);
		pos += SEG4_LEN;
	
		System.arraycopy(alSegDat.get(5), 1, data, pos, SEG5_LEN);
		pos += SEG5_LEN;
	
		System.arraycopy(alSegDat.get(6), 1, data, pos, SEG6_LEN);
		pos += SEG6_LEN;
	
		System.arraycopy(alSegDat.get(7), 1, data, pos, SEG7_LEN);
		pos += SEG7_LEN;
	
		System.arraycopy(alSegDat.get(8), 1, data, pos, SEG8_LEN);
		pos += SEG8_LEN;
	
		System.arraycopy(alSegDat.get(9), 1, data, pos, SEG9_LEN);
		pos += SEG9_LEN;
	
		System.arraycopy(alSegDat.get(10), 1, data, pos, SEG10_LEN);
		pos += SEG10_LEN;
	
		System.arraycopy(alSegDat.get(11), 1, data, pos, SEG11_LEN);
		pos += SEG11_LEN;
	
		System.arraycopy(alSegDat.get(12), 1, data, pos, SEG12_LEN);
		pos += SEG12_LEN;
	
		System.arraycopy(alSegDat.get(13), 1, data, pos, SEG13_LEN);
		pos += SEG13_LEN;
	
		// pos is not advanced after the final segment because nothing follows it; the payload ends
		// at 502.
		System.arraycopy(alSegDat.get(14), 1, data, pos, SEG14_LEN);
	
		return data;
	}

	/**
	 * Accepts only the 502-byte block produced by format, wraps it in a DevDataUrtu0964Salor03
	 * bound to this driver, and returns that object only if its parseUrtuSegments call succeeds;
	 * any other length or a failed parse yields null.
	 */
	@Override
	public DevData parse(byte[] data) {
		if (data.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN
				+ SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN
				+ SEG14_LEN) {
			return null;
		}

		DevDataUrtu0964Salor03 dev = new DevDataUrtu0964Salor03(this, data);
		return dev.parseUrtuSegments(data) ? dev : null;
	}

	/**
	 * Recomputes the CRC of a received frame and compares it with the two CRC bytes it carries.
	 * The frame must be at least 3 bytes long.
	 */
	public final boolean checkCrc(byte[] dat) {
		// The CRC covers every byte before the CRC field, from index 0 up to length-3, so the
		// leading byte and the payload are included and the CRC bytes and last byte are not; for a
		// 64-byte segment-0 frame that is bytes 0 to 60.
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		// CRC bytes equal to '(', CR or LF are incremented by one
		for (int n = 0; n < crc.length; n++) {
			if (crc[n] == '(' || crc[n] == 0x0d || crc[n] == 0x0a) {
				crc[n]++;
			}
		}
	
		// Both the received pair at length-3 and the adjusted computed pair are read with
		// Net.byte2short, so the two values are compared in the same two-byte encoding.
		return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crc, 0);
	}

	/**
	 * Computes the CRC over all bytes before the last three and writes the two adjusted CRC bytes
	 * into the array in place at length-3 and length-2, leaving the last byte untouched; it
	 * returns the same array, so builders that ignore the return value still get the filled
	 * command. The array needs at least 3 bytes.
	 */
	public static final byte[] fillCrc(byte[] dat) {
		// For a 6-byte command such as P, value byte, letter, 0, 0, CR, the CRC covers the first 3
		// bytes and replaces the two zero placeholders.
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		// CRC bytes equal to '(', CR or LF are incremented by one
		for (int n = 0; n < crc.length; n++) {
			if (crc[n] == '(' || crc[n] == 0x0d || crc[n] == 0x0a) {
				crc[n]++;
			}
		}
	
		// Only the first two bytes of the converted CRC are written, so the CR at the end of each
		// command stays in place.
		System.arraycopy(crc, 0, dat, dat.length - 3, 2);
	
		return dat;
	}

	/**
	 * Builds the write command for one field: the id is matched exactly and case-sensitively
	 * against a fixed set of strings, and the matching builder turns the value bytes into a
	 * CRC-filled ASCII command. It returns null, with an error log, when the id is unknown or the
	 * builder rejects the value.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] value) {
		byte[] cmd;
		if ("bse_output_source_priority".equals(id)) {
			cmd = ctrl_bse_output_source_priority(pn, devAddr, id, value);
		} else if ("bse_ac_input_range".equals(id)) {
			cmd = ctrl_bse_ac_input_range(pn, devAddr, id, value);
		} else if ("gd_bse_input_voltage".equals(id)) {
			cmd = ctrl_gd_bse_input_voltage(pn, devAddr, id, value);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = ctrl_gd_bse_output_frequency(pn, devAddr, id, value);
		} else if ("bat_battery_type".equals(id)) {
			cmd = ctrl_bat_battery_type(pn, devAddr, id, value);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, value);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, value);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = ctrl_bat_charging_float_voltage(pn, devAddr, id, value);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = ctrl_bat_max_charging_current(pn, devAddr, id, value);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = ctrl_bat_ac_charging_current(pn, devAddr, id, value);
		} else if ("bat_charging_source".equals(id)) {
			cmd = ctrl_bat_charging_source(pn, devAddr, id, value);
		} else if ("bat_battery_equalization".equals(id)) {
			cmd = ctrl_bat_battery_equalization(pn, devAddr, id, value);
		} else if ("bat_activate_battery_equalization".equals(id)) {
			cmd = ctrl_bat_activate_battery_equalization(pn, devAddr, id, value);
		} else if ("bat_equalization_time".equals(id)) {
			cmd = ctrl_bat_equalization_time(pn, devAddr, id, value);
		} else if ("bat_equalization_time_out".equals(id)) {
			cmd = ctrl_bat_equalization_time_out(pn, devAddr, id, value);
		} else if ("bat_equalization_period".equals(id)) {
			cmd = ctrl_bat_equalization_period(pn, devAddr, id, value);
		} else if ("bat_equalization_voltage".equals(id)) {
			cmd = ctrl_bat_equalization_voltage(pn, devAddr, id, value);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			cmd = ctrl_bat_battery_charging_voltage(pn, devAddr, id, value);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			cmd = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, value);
		} else if ("sys_set_default".equals(id)) {
			cmd = ctrl_sys_set_default(pn, devAddr, id, value);
		} else if ("".equals(id)) {
			cmd = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, value);
		} else if ("std_bypass_function_ctrl_b".equals(id)) {
			cmd = ctrl_std_bypass_function_ctrl_b(pn, devAddr, id, value);
		} else if ("".equals(id)) {
			cmd = ctrl_std_allow_bypass_ctrl_c(pn, devAddr, id, value);
		} else if ("std_power_saving_function_ctrl_j".equals(id)) {
			cmd = ctrl_std_power_saving_function_ctrl_j(pn, devAddr, id, value);
		} else if ("".equals(id)) {
			cmd = ctrl_std_lcd_display_ctrl_k(pn, devAddr, id, value);
		} else if ("std_overload_restart_ctrl_u".equals(id)) {
			cmd = ctrl_std_overload_restart_ctrl_u(pn, devAddr, id, value);
		} else if ("std_temperature_restart_ctrl_v".equals(id)) {
			cmd = ctrl_std_temperature_restart_ctrl_v(pn, devAddr, id, value);
		} else if ("std_backlight_function_ctrl_x".equals(id)) {
			cmd = ctrl_std_backlight_function_ctrl_x(pn, devAddr, id, value);
		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			cmd = ctrl_std_primary_source_alarm_ctrl_y(pn, devAddr, id, value);
		} else if ("std_fault_code_record_ctrl_z".equals(id)) {
			cmd = ctrl_std_fault_code_record_ctrl_z(pn, devAddr, id, value);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id,
						Net.byte2HexStrSpace(value));
			}
	
			return null;
		}
	
		// Only the builders that check value length can return null, for a value with too few or
		// too many bytes; the others throw on a value that is too short.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id,
						Net.byte2HexStrSpace(value));
			}
	
			return null;
		} else {
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(value));
			}
	
			return cmd;
		}
	}

	/**
	 * Builds the 6-byte command P, value[0], a, followed by two CRC bytes and CR. Only value[0] is
	 * used; value must hold at least one byte since there is no length check, and any extra bytes
	 * are ignored.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'a';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout as the other single-letter commands, with z as the third byte after P and
	 * value[0].
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'z';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with y as the third byte.
	 */
	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'y';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with x as the third byte.
	 */
	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'x';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with v as the third byte.
	 */
	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'v';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with u as the third byte.
	 */
	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'u';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with k as the third byte.
	 */
	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'k';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with j as the third byte.
	 */
	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'j';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with c as the third byte.
	 */
	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'c';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Same 6-byte layout with b as the third byte; the CRC covers P, value[0] and b.
	 */
	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = 'b';
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] value) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Builds an 11-byte PBDV command whose four value characters always take the form of a number
	 * with one decimal, followed by two CRC bytes and CR.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] value) {
		// Only values of 2 to 4 bytes are accepted; anything else yields null, which fieldCtrl
		// logs as an unsupported write.
		if (value.length <= 1 || value.length >= 5) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 2) {
			// Two bytes are treated as a whole number and get ".0" appended, so 4 and 8 become
			// 48.0.
			cmd = new byte[] { 'P', 'B', 'D', 'V', value[0], value[1], '.', '0', 0, 0, 0x0d };
		} else if (value.length == 3) {
			// Three bytes are treated as one digit, a separator and a decimal: the leading digit
			// is padded with 0, value[1] is replaced by a period, and value[2] is kept, so 4.5
			// becomes 04.5.
			cmd = new byte[] { 'P', 'B', 'D', 'V', '0', value[0], '.', value[2], 0, 0, 0x0d };
		} else if (value.length == 4) {
			// Four bytes are copied unchanged, so the caller must already supply the full form,
			// such as 48.0.
			cmd = new byte[] { 'P', 'B', 'D', 'V', value[0], value[1], value[2], value[3], 0, 0, 0x0d };
		} else {
			return null;
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds an 11-byte PBCV command from a 2 to 4 byte value; other lengths return null.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 1 || value.length >= 5) {
			return null;
		}
	
		byte[] cmd;
		// For two or three bytes, only the first two are kept and ".0" is appended, so 5 and 6
		// become 56.0.
		if (value.length == 2 || value.length == 3) {
			cmd = new byte[] { 'P', 'B', 'C', 'V', value[0], value[1], '.', '0', 0, 0, 0x0d };
		} else if (value.length == 4) {
			cmd = new byte[] { 'P', 'B', 'C', 'V', value[0], value[1], value[2], value[3], 0, 0, 0x0d };
		} else {
			return null;
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds a 13-byte PBEQV command with five value characters from a 2 to 4 byte value; other
	 * lengths return null.
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 1 || value.length >= 5) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 2 || value.length == 3) {
			// For two or three bytes, only the first two are kept and ".00" is appended, so 5 and
			// 8 become 58.00.
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'V', value[0], value[1], '.', '0', '0', 0, 0, 0x0d };
		} else if (value.length == 4) {
			// Four bytes are copied and a trailing 0 is added, so 58.4 becomes 58.40.
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'V', value[0], value[1], value[2], value[3], '0', 0, 0, 0x0d };
		} else {
			return null;
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds an 11-byte PBEQP command whose value is always three digits, left-padded with 0; only
	 * 1 or 2 value bytes are accepted.
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 0 || value.length >= 3) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 1) {
			// One byte is padded with two zeros, so 7 becomes 007; two bytes get one zero, so 30
			// becomes 030.
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'P', '0', '0', value[0], 0, 0, 0x0d };
		} else {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'P', '0', value[0], value[1], 0, 0, 0x0d };
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds an 11-byte PBEQT command from 1 to 3 value bytes, left-padded with 0 to three digits,
	 * so 5 becomes 005 and 60 becomes 060; other lengths return null.
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 0 || value.length >= 4) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 1) {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'T', '0', '0', value[0], 0, 0, 0x0d };
		} else if (value.length == 2) {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'T', '0', value[0], value[1], 0, 0, 0x0d };
		} else {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'T', value[0], value[1], value[2], 0, 0, 0x0d };
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds a 12-byte PBEQOT command with the same three-digit padding as the PBEQT command, so 2
	 * becomes 002; only 1 to 3 value bytes are accepted.
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 0 || value.length >= 4) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 1) {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', '0', '0', value[0], 0, 0, 0x0d };
		} else if (value.length == 2) {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', '0', value[0], value[1], 0, 0, 0x0d };
		} else {
			cmd = new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', value[0], value[1], value[2], 0, 0, 0x0d };
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 9-byte command PBEQE plus value[0], then two CRC bytes and CR; value must hold at
	 * least one byte.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[5 + 1 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = 'B';
		cmd[pos++] = 'E';
		cmd[pos++] = 'Q';
		cmd[pos++] = 'E';
		cmd[pos++] = value[0];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 9-byte command PBEQA plus value[0], then two CRC bytes and CR; value must hold at
	 * least one byte.
	 */
	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[5 + 1 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = 'B';
		cmd[pos++] = 'E';
		cmd[pos++] = 'Q';
		cmd[pos++] = 'A';
		cmd[pos++] = value[0];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 8-byte command PCP plus two value bytes, then two CRC bytes and CR; value must
	 * hold at least two bytes since only value[0] and value[1] are read and nothing is checked.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[1 + 3 + 2 + 2];
	
		cmd[pos++] = 'P';
		cmd[pos++] = 'C';
		cmd[pos++] = 'P';
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 12-byte command MUCHGC plus exactly three value bytes, then two CRC bytes and CR;
	 * the caller must supply the digits already padded, since a shorter value throws and extra
	 * bytes are dropped.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[6 + 3 + 3];
		cmd[pos++] = 'M';
		cmd[pos++] = 'U';
		cmd[pos++] = 'C';
		cmd[pos++] = 'H';
		cmd[pos++] = 'G';
		cmd[pos++] = 'C';
	
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
		cmd[pos++] = value[2];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 13-byte command MNCHGC plus four value bytes, then two CRC bytes and CR; value
	 * must hold at least four bytes, already padded to that width.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[6 + 4 + 3];
		cmd[pos++] = 'M';
		cmd[pos++] = 'N';
		cmd[pos++] = 'C';
		cmd[pos++] = 'H';
		cmd[pos++] = 'G';
		cmd[pos++] = 'C';
	
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
		cmd[pos++] = value[2];
		cmd[pos++] = value[3];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds an 11-byte PBFT command from a 2 to 4 byte value, using the same ".0" completion as
	 * the PBCV command for two or three bytes and copying four bytes unchanged; other lengths
	 * return null.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 1 || value.length >= 5) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 2 || value.length == 3) {
			cmd = new byte[] { 'P', 'B', 'F', 'T', value[0], value[1], '.', '0', 0, 0, 0x0d };
		} else if (value.length == 4) {
			cmd = new byte[] { 'P', 'B', 'F', 'T', value[0], value[1], value[2], value[3], 0, 0, 0x0d };
		} else {
			return null;
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds an 11-byte PCVV command with the same value handling as the PBFT command: 2 or 3
	 * bytes keep the first two and append ".0", 4 bytes are copied as given.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 1 || value.length >= 5) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 2 || value.length == 3) {
			cmd = new byte[] { 'P', 'C', 'V', 'V', value[0], value[1], '.', '0', 0, 0, 0x0d };
		} else if (value.length == 4) {
			cmd = new byte[] { 'P', 'C', 'V', 'V', value[0], value[1], value[2], value[3], 0, 0, 0x0d };
		} else {
			return null;
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds an 11-byte PSDV command with the same 2 to 4 byte value handling, so 4 and 2 become
	 * 42.0 and a four-byte value such as 42.5 is sent unchanged.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] value) {
		if (value.length <= 1 || value.length >= 5) {
			return null;
		}
	
		byte[] cmd;
		if (value.length == 2 || value.length == 3) {
			cmd = new byte[] { 'P', 'S', 'D', 'V', value[0], value[1], '.', '0', 0, 0, 0x0d };
		} else if (value.length == 4) {
			cmd = new byte[] { 'P', 'S', 'D', 'V', value[0], value[1], value[2], value[3], 0, 0, 0x0d };
		} else {
			return null;
		}
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 8-byte command PBT plus two value bytes, then two CRC bytes and CR; value must
	 * hold at least two bytes.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[3 + 2 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = 'B';
		cmd[pos++] = 'T';
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 6-byte command F plus two value bytes, then two CRC bytes and CR; the CRC covers
	 * those three bytes.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[1 + 2 + 3];
		cmd[pos++] = 'F';
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 11-byte command POPV plus four value bytes, then two CRC bytes and CR; value must
	 * hold at least four bytes.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[4 + 4 + 3];
		cmd[pos++] = 'P';
		cmd[pos++] = 'O';
		cmd[pos++] = 'P';
		cmd[pos++] = 'V';
	
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
		cmd[pos++] = value[2];
		cmd[pos++] = value[3];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 8-byte command PGR plus two value bytes, then two CRC bytes and CR; value must
	 * hold at least two bytes.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[1 + 3 + 2 + 2];
		cmd[pos++] = 'P';
		cmd[pos++] = 'G';
		cmd[pos++] = 'R';
	
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the 8-byte command POP plus two value bytes, then two CRC bytes and CR. Its prefix
	 * shares its first three letters with the POPV command, and the two are told apart only by the
	 * following bytes.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] value) {
		int pos = 0;
		byte[] cmd = new byte[1 + 3 + 2 + 2];
		cmd[pos++] = 'P';
		cmd[pos++] = 'O';
		cmd[pos++] = 'P';
	
		cmd[pos++] = value[0];
		cmd[pos++] = value[1];
	
		cmd[pos++] = 0;
		cmd[pos++] = 0;
		cmd[pos++] = 0x0d;
	
		fillCrc(cmd);
	
		return cmd;
	}

	/**
	 * Builds the read command for one field, matching the id exactly against a fixed set of
	 * strings as fieldCtrl does, and returns the builder's result; it takes no value argument.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] cmd;
		if ("bse_output_source_priority".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devAddr, id);
		} else if ("bse_ac_input_range".equals(id)) {
			cmd = read_bse_ac_input_range(pn, devAddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {
			cmd = read_gd_bse_input_voltage(pn, devAddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = read_gd_bse_output_frequency(pn, devAddr, id);
		} else if ("bat_battery_type".equals(id)) {
			cmd = read_bat_battery_type(pn, devAddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = read_bat_charging_bulk_voltage(pn, devAddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = read_bat_charging_float_voltage(pn, devAddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = read_bat_max_charging_current(pn, devAddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = read_bat_ac_charging_current(pn, devAddr, id);
		} else if ("bat_charging_source".equals(id)) {
			cmd = read_bat_charging_source(pn, devAddr, id);
		} else if ("bat_battery_equalization".equals(id)) {
			cmd = read_bat_battery_equalization(pn, devAddr, id);
		} else if ("bat_activate_battery_equalization".equals(id)) {
			cmd = read_bat_activate_battery_equalization(pn, devAddr, id);
		} else if ("bat_equalization_time".equals(id)) {
			cmd = read_bat_equalization_time(pn, devAddr, id);
		} else if ("bat_equalization_time_out".equals(id)) {
			cmd = read_bat_equalization_time_out(pn, devAddr, id);
		} else if ("bat_equalization_period".equals(id)) {
			cmd = read_bat_equalization_period(pn, devAddr, id);
		} else if ("bat_equalization_voltage".equals(id)) {
			cmd = read_bat_equalization_voltage(pn, devAddr, id);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			cmd = read_bat_battery_charging_voltage(pn, devAddr, id);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			cmd = read_bat_battery_dischargevoltage(pn, devAddr, id);
		} else if ("".equals(id)) {
			cmd = read_std_buzzer_ctrl_a(pn, devAddr, id);
		} else if ("std_bypass_function_ctrl_b".equals(id)) {
			cmd = read_std_bypass_function_ctrl_b(pn, devAddr, id);
		} else if ("".equals(id)) {
			cmd = read_std_allow_bypass_ctrl_c(pn, devAddr, id);
		} else if ("std_power_saving_function_ctrl_j".equals(id)) {
			cmd = read_std_power_saving_function_ctrl_j(pn, devAddr, id);
		} else if ("".equals(id)) {
			cmd = read_std_lcd_display_ctrl_k(pn, devAddr, id);
		} else if ("std_overload_restart_ctrl_u".equals(id)) {
			cmd = read_std_overload_restart_ctrl_u(pn, devAddr, id);
		} else if ("std_temperature_restart_ctrl_v".equals(id)) {
			cmd = read_std_temperature_restart_ctrl_v(pn, devAddr, id);
		} else if ("std_backlight_function_ctrl_x".equals(id)) {
			cmd = read_std_backlight_function_ctrl_x(pn, devAddr, id);
		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			cmd = read_std_primary_source_alarm_ctrl_y(pn, devAddr, id);
		} else if ("std_fault_code_record_ctrl_z".equals(id)) {
			cmd = read_std_fault_code_record_ctrl_z(pn, devAddr, id);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
	
			return null;
		}
	
		// A null from the selected builder is logged with the same unsupported-read message;
		// otherwise the command is returned with only a debug log of the identifiers.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
	
			return null;
		} else {
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
	
			return cmd;
		}
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bse_ac_input_range(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_battery_equalization(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_equalization_time(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_equalization_period(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] {};
	
		fillCrc(cmd);
	
		return cmd;
	}

}
