/*
 * Talks to a device whose replies carry ASCII payloads framed by five leading bytes and three
 * trailing bytes (a two-byte CRC and a final byte). datFetchCmds builds fifteen query frames, and
 * each reply i is then checked by checkFormat4Segment: it tests the frame length and CRC, then
 * hands the payload to parseSegN, which pads short payloads to SEGn_LEN with '0' or '#' before the
 * inherited parseUrtuSegment sees them. format joins the fifteen replies, in that same index
 * order, into one 431-byte record using the same padding rules, and parse wraps such a record in a
 * DevData subclass. fieldCtrl and ctrlRead map a setting id to a control or read frame. Every
 * frame built here is stamped by fillCrc, and every reply that checkFormat4Segment accepts has
 * passed checkCrc, which uses the same CRC convention.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * parseUrtuSegment is inherited from DevUrtu. Each parseSegN passes it the segment index and a
 * payload already brought to exactly SEGn_LEN bytes. A null from either step makes
 * checkFormat4Segment return false.
 */
public class DevUrtu0919Solar_010 extends DevUrtu {

	/**
	 * Framing bytes per reply: the payload starts at index 5, and the last three bytes are the CRC
	 * pair followed by one final byte. Example: a segment-0 reply is SEG0_LEN + 8 = 10 bytes, with
	 * payload at 5..6, CRC at 7..8 and the final byte at 9.
	 */
	private static final int PREFIX_SUFFIX = 8;

	/**
	 * Payload lengths for segments 0 to 14. Their running sums give format's destination offsets
	 * 0, 2, 16, 24, 46, 63, 149, 252, 254, 271, 280, 289, 325, 380 and 423, and their total, 431,
	 * is the record length parse accepts. Changing any length shifts every later offset in format.
	 */
	private static final int SEG0_LEN = 2;
	private static final int SEG1_LEN = 14;
	private static final int SEG2_LEN = 8;
	private static final int SEG3_LEN = 22;
	private static final int SEG4_LEN = 17;
	private static final int SEG5_LEN = 86;
	private static final int SEG6_LEN = 103;
	private static final int SEG7_LEN = 2;
	private static final int SEG8_LEN = 17;
	private static final int SEG9_LEN = 9;
	/**
	 * Length of the short segment-9 form: parseSeg91 reads one byte at index 1 and pads it to
	 * SEG9_LEN.
	 */
	private static final int SEG91_LEN = 1;
	private static final int SEG10_LEN = 9;
	/**
	 * Same short form for segment 10, used by parseSeg101.
	 */
	private static final int SEG101_LEN = 1;
	private static final int SEG11_LEN = 36;
	/**
	 * Number of payload bytes format takes from a segment-11 reply that is not SEG11_LEN long. The
	 * remaining 36 - 34 = 2 bytes are filled with '0'.
	 */
	private static final int SEG111_LEN = 34;
	private static final int SEG12_LEN = 55;
	private static final int SEG13_LEN = 43;
	private static final int SEG14_LEN = 8;
	/**
	 * Returns fifteen query frames. The list index is the segment number that checkFormat4Segment
	 * expects for the matching reply, and the position that format expects in its list. Each frame
	 * is CRC-stamped in place by fillCrc before it is added.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		// The insertion order must stay 0..14, because format reads the replies by the same
		// positions.
		list.add(fillCrc(new byte[] { }));          //0
		list.add(fillCrc(new byte[] { }));          //1
		list.add(fillCrc(new byte[] { }));          //2
		list.add(fillCrc(new byte[] { }));          //3
		list.add(fillCrc(new byte[] { }));          //4
		list.add(fillCrc(new byte[] { }));          //5
		list.add(fillCrc(new byte[] { }));          //6
		list.add(fillCrc(new byte[] { }));          //7
		list.add(fillCrc(new byte[] { }));          //8
		list.add(fillCrc(new byte[] { }));          //9
		list.add(fillCrc(new byte[] { }));          //10
		list.add(fillCrc(new byte[] { }));          //11
		list.add(fillCrc(new byte[] { }));          //12
		list.add(fillCrc(new byte[] { }));          //13
		// For segment 14, the first PREFIX_SUFFIX (8) bytes of pn in the platform default charset
		// are written starting at index PREFIX_SUFFIX - 1 = 7. This happens before fillCrc, so the
		// CRC covers them. A pn shorter than 8 bytes makes arraycopy throw.
		byte[] segment14 = {};
		System.arraycopy(pn.getBytes(), 0, segment14, PREFIX_SUFFIX - 1, PREFIX_SUFFIX);
		list.add(fillCrc(segment14)); //14
		return list;
	}

	/**
	 * Validates one reply. It rejects a wrong frame length (for the segments that fix it) and a
	 * failed CRC, then asks parseSegN to build the segment value; a non-null value means true. The
	 * length test comes before the CRC so that checkCrc never reads a frame that is known to be
	 * the wrong size.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] data) {
		
		try {
			if (segment == 0) {
				// Example: segment 0 needs 2 + 8 = 10 bytes. Any other size is logged at debug
				// level and rejected before the CRC is computed.
				if (data.length != SEG0_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, data.length);
					return false;
				}
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// The payload length passed is data.length - PREFIX_SUFFIX, which the test above
				// has just fixed at SEG0_LEN, so parseSeg0 takes its full-length path here.
				return parseSeg0(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 1) {
				if (data.length != SEG1_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, data.length);
					return false;
				}
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				
				return parseSeg1(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 2) {
				if (data.length != SEG2_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, data.length);
					return false;
				}
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// The length test above fixes the payload at SEG2_LEN, so parseSeg2 receives
				// exactly 8 bytes from this call.
				return parseSeg2(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 3) {
				// Segments 3, 5, 7 and 9 to 14 have no frame-length test. parseSegN decides from
				// the payload length, and a frame too short for its copy makes arraycopy throw,
				// which the catch below turns into false.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// parseSeg3 accepts only a 22-byte payload, so only a 30-byte frame passes.
				return parseSeg3(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 4) {
				if (data.length != SEG4_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, data.length);
					return false;
				}
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				return parseSeg4(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 5) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// An 86-byte payload passes as is. An 85-byte payload gets a '0' spliced in at
				// position 58 by parseSeg5, and a longer payload gives null.
				return parseSeg5(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 6) {
				if (data.length != SEG6_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, data.length);
					return false;
				}
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// With the frame fixed at 111 bytes, parseSeg6 sees a full 103-byte payload.
				return parseSeg6(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 7) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// Unlike the other segments, the payload length passed is the constant SEG7_LEN,
				// so bytes 5 and 6 are taken whatever the frame size. A frame of fewer than 7
				// bytes throws inside arraycopy.
				return parseSeg7(data, 5, SEG7_LEN) != null;
				
			} else if (segment == 8) {
				if (data.length != SEG8_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX, data.length);
					return false;
				}
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// The frame is fixed at 25 bytes, so parseSeg8 gets 17.
				return parseSeg8(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 9) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				
				// A 17-byte frame (9 + 8) carries the full payload at index 5. Any other size is
				// read in the short form: the byte at index 1 followed by eight '0' bytes, which
				// matches what format writes for the same reply.
				if (data.length != SEG9_LEN + PREFIX_SUFFIX) {
					return parseSeg91(data, 1, SEG91_LEN) != null;
				} else {
					return parseSeg9(data, 5, data.length - PREFIX_SUFFIX) != null;
				}
			} else if (segment == 10) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				
				// SEG9_LEN and SEG10_LEN are both 9, so a 17-byte frame takes parseSeg10 and any
				// other size takes the one-byte short form in parseSeg101.
				if (data.length != SEG9_LEN + PREFIX_SUFFIX) {
					return parseSeg101(data, 1, SEG101_LEN) != null;
				} else {
					return parseSeg10(data, 5, data.length - PREFIX_SUFFIX) != null;
				}
			} else if (segment == 11) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// For segments 11 to 14, a payload up to the full length is accepted, with any
				// shortfall padded with '0', and a longer payload gives null. Example: a 40-byte
				// segment-11 frame carries 32 payload bytes, which become 32 + 4 '0'.
				return parseSeg11(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 12) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				return parseSeg12(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 13) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// Segment 13 follows the same rule with a limit of 43 bytes.
				return parseSeg13(data, 5, data.length - PREFIX_SUFFIX) != null;
				
			} else if (segment == 14) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
					return false;
				}
				// Segment 14 also tolerates frames under 8 bytes, because parseSeg14 clamps a
				// negative payload length to zero.
				return parseSeg14(data, 5, data.length - PREFIX_SUFFIX) != null;
			}
		
		} catch (Exception e) {
			// Any exception thrown while slicing a reply (array bounds, negative array size, or a
			// failure inside parsing) is logged with the segment number and ends in false rather
			// than propagating.
			Log.info("this segment is :%s",segment);
			e.printStackTrace();
		}
		// Also reached for segment numbers outside 0 to 14.
		return false;
	}

	/**
	 * The copy runs before the length test, so data must hold offset + length bytes even when the
	 * result is null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if (length == SEG0_LEN) {
			return parseUrtuSegment(0, segment);
		}
		return null;
	}
	/**
	 * A short payload is padded with '#' (35) rather than '0'. Example: a 10-byte payload gets '#'
	 * at 10..13 to reach 14. A payload over 14 bytes gives null.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);

		if (length == SEG1_LEN) {
			return parseUrtuSegment(1, segment);
		} else if ((SEG1_LEN - length) > 0) {
			byte[] temp = new byte[SEG1_LEN - length];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 35;
			}
			byte[] tem = new byte[SEG1_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(1, tem);
		}
		return null;
	}
	/**
	 * The full-length path copies 8 bytes from offset and parses them as segment 2.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int length) {
		if (length == SEG2_LEN) {
			byte[] segment = new byte[length];
			System.arraycopy(data, offset, segment, 0, length);
			return parseUrtuSegment(2, segment);
		} else {
			byte[] segment = new byte[data.length - 1];
			System.arraycopy(data, offset, segment, 0, data.length - 1);
			if ((SEG2_LEN - segment.length) > 0) {
				byte[] temp = new byte[SEG2_LEN - segment.length];
				for (int i = 0; i < temp.length; i++) {
					temp[i] = (byte) 35;
				}
				byte[] tem = new byte[SEG2_LEN];
				System.arraycopy(segment, 0, tem, 0, segment.length);
				System.arraycopy(temp, 0, tem, segment.length, temp.length);
				return parseUrtuSegment(2, tem);
			}
			return null;
		}
	}
	/**
	 * Only an exact 22-byte payload is parsed; any other length gives null.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);

		if (length == SEG3_LEN) {
			return parseUrtuSegment(3, segment);
		}
		return null;
	}
	/**
	 * Only an exact 17-byte payload is parsed.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);

		if (length == SEG4_LEN) {
			return parseUrtuSegment(4, segment);
		}
		return null;
	}
	/**
	 * An 86-byte payload is parsed as is. A shorter one is widened by one byte: bytes 0..57 stay
	 * in place, a '0' goes to 58, and bytes 58..84 move to 59..85.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		
		if (length == SEG5_LEN) {
			return parseUrtuSegment(5, segment);
		} else if ((SEG5_LEN - length)> 0) {
			byte[] temp = {(byte) 48};
			byte[] tem = new byte[SEG5_LEN];
			// These copies read exactly 85 payload bytes (58 + 27), so a payload shorter than 85
			// throws. The throw is caught in checkFormat4Segment.
			System.arraycopy(segment, 0, tem, 0, 58);
			System.arraycopy(temp, 0, tem, 58, temp.length);
			System.arraycopy(segment,58, tem,(58 + temp.length), 27);
			return parseUrtuSegment(5, tem);
		}
		return null;
	}
	/**
	 * Pads a short payload with '0' (48) up to 103 bytes. Example: 100 bytes get '0' at 100..102.
	 * A longer payload gives null.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);

		if (length == SEG6_LEN) {
			return parseUrtuSegment(6, segment);
		} else if ((SEG6_LEN - length) > 0) {
			byte[] temp = new byte[SEG6_LEN - length];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG6_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(6, tem);
		}
		return null;
	}
	/**
	 * Same '0' padding as parseSeg6, up to 2 bytes. checkFormat4Segment passes SEG7_LEN as the
	 * length, so the full-length branch is the one taken.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);

		if (length == SEG7_LEN) {
			return parseUrtuSegment(7, segment);
		} else if ((SEG7_LEN - length) > 0) {
			byte[] temp = new byte[SEG7_LEN - length];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG7_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(7, tem);
		}
		return null;
	}
	/**
	 * Only an exact 17-byte payload is parsed.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);

		if (length == SEG8_LEN) {
			return parseUrtuSegment(8, segment);
		}
		return null;
	}
	/**
	 * Only an exact 9-byte payload is parsed, taken from index 5 of a 17-byte frame.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if (length == SEG9_LEN) {
			return parseUrtuSegment(9, segment);
		}
		return null;
	}
	/**
	 * When called with offset 1 and length 1, the result is data[1] followed by eight '0' bytes,
	 * making the 9 bytes that segment 9 needs.
	 */
	private final UrtuSegmentVal parseSeg91(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if ((SEG9_LEN - length) > 0) {
			byte[] temp = new byte[(SEG9_LEN - length)];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG9_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(9, tem);
		}
		return null;
	}
	/**
	 * Only an exact 9-byte payload is parsed.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if (length == SEG10_LEN) {
			return parseUrtuSegment(10, segment);
		}
		return null;
	}
	/**
	 * Mirrors parseSeg91 for segment 10: one byte plus '0' padding to 9 bytes.
	 */
	private final UrtuSegmentVal parseSeg101(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if ((SEG10_LEN - length) > 0) {
			byte[] temp = new byte[(SEG10_LEN - length)];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG10_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(10, tem);
		}
		return null;
	}
	/**
	 * The shorter case is tested first, so any payload under 36 bytes is padded with '0'. Example:
	 * 34 bytes get '0' at 34 and 35, the same bytes format writes via SEG111_LEN. More than 36
	 * gives null.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if ((SEG11_LEN - length) > 0) {
			byte[] temp = new byte[(SEG11_LEN - length)];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG11_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(11, tem);
		} else if (length == SEG11_LEN) {
			return parseUrtuSegment(11, segment);
		}
		return null;
	}
	/**
	 * Pads with '0' up to 55 bytes. Example: 50 bytes get five '0' at 50..54. More than 55 gives
	 * null.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if ((SEG12_LEN - length) > 0) {
			byte[] temp = new byte[(SEG12_LEN - length)];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG12_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(12, tem);
		} else if (length == SEG12_LEN) {
			return parseUrtuSegment(12, segment);
		}
		return null;
	}
	/**
	 * Pads with '0' up to 43 bytes. More than 43 gives null.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] data, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if ((SEG13_LEN - length) > 0) {
			byte[] temp = new byte[(SEG13_LEN - length)];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG13_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(13, tem);
		} else if (length == SEG13_LEN) {
			return parseUrtuSegment(13, segment);
		}
		return null;
	}

	private final UrtuSegmentVal parseSeg14(byte[] data, int offset, int length) {
		// A frame shorter than PREFIX_SUFFIX gives a negative length. Clamping it to zero avoids a
		// NegativeArraySizeException, so the result becomes eight '0' bytes.
		length = length >= 0 ? length : 0;
		byte[] segment = new byte[length];
		System.arraycopy(data, offset, segment, 0, length);
		if ((SEG14_LEN - length) > 0) {
			byte[] temp = new byte[(SEG14_LEN - length)];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			byte[] tem = new byte[SEG14_LEN];
			System.arraycopy(segment, 0, tem, 0, length);
			System.arraycopy(temp, 0, tem, length, temp.length);
			return parseUrtuSegment(14, tem);
		} else if (length == SEG14_LEN) {
			return parseUrtuSegment(14, segment);
		}
		return null;
	}
	/**
	 * Concatenates the fifteen reply frames, indexed as in datFetchCmds, into one 431-byte record.
	 * Each payload starts at frame index 5 and lands at the running sum of the earlier SEGn_LEN
	 * values, and short replies are filled with '0' exactly as parseSegN fills them. The list must
	 * hold all fifteen replies, and each must be long enough for its copy; otherwise get or
	 * arraycopy throws.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> list) {
		//485模板 ^SO1001POPMm,...Ee<NN>?<END>
		byte[] segment = new byte[SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN];
		// the payload of every response starts at byte 5
		System.arraycopy(list.get(0), 5, segment, 0, SEG0_LEN);//^SO	^SOPS
		// Destinations 2, 16, 24 and 46 are 0 + 2, + 14, + 8 and + 22. Editing a SEGn_LEN means
		// editing every later offset in this method too.
		System.arraycopy(list.get(1), 5, segment, 2, SEG1_LEN);//^DO,...E
		System.arraycopy(list.get(2), 5, segment, 16, SEG2_LEN);//^D1,...	^T
		System.arraycopy(list.get(3), 5, segment, 24, SEG3_LEN);//QPIGS
		System.arraycopy(list.get(4), 5, segment, 46, SEG4_LEN);//^MK
		//^MV..
		if ((list.get(5).length - PREFIX_SUFFIX) == SEG5_LEN ) {
			System.arraycopy(list.get(5), 5, segment, 63, SEG5_LEN);
		}else {
			byte[] temp = { (byte) 48 };
			System.arraycopy(list.get(5), 5, segment, 63, 58);
			System.arraycopy(temp, 0, segment, 63+58, 1);
			System.arraycopy(list.get(5), 63, segment, 63+58+1, 27);
		}
		// 149 = 63 + 86. Segment 6 fills 149..251, segment 7 fills 252..253, and segment 8 fills
		// 254..270.
		System.arraycopy(list.get(6), 5, segment, 149, SEG6_LEN);//,...QPIRI名牌参数
		System.arraycopy(list.get(7), 5, segment, 252, SEG7_LEN);//^PE
		System.arraycopy(list.get(8), 5, segment, 254, SEG8_LEN);//^MT
		
		// A 17-byte reply supplies 9 payload bytes. Otherwise, frame byte 1 goes to record 271 and
		// eight '0' bytes fill 272..279, matching parseSeg91.
		if (list.get(9).length - PREFIX_SUFFIX == SEG9_LEN) {
			System.arraycopy(list.get(9), 5, segment, 271, SEG9_LEN);
		}else{
			byte[] temp = new byte[PREFIX_SUFFIX];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			System.arraycopy(list.get(9), 1, segment, 271, 1);
			System.arraycopy(temp, 0, segment, (271+1), PREFIX_SUFFIX);
		}
		// Same rule for segment 10 at 280..288; the short form ends at 280 + 1 + 8 = 289.
		if (list.get(10).length - PREFIX_SUFFIX == SEG10_LEN) {
			System.arraycopy(list.get(10), 5, segment, 280, SEG10_LEN);
		}else{
			byte[] temp = new byte[PREFIX_SUFFIX];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			System.arraycopy(list.get(10), 1, segment, 280, 1);
			System.arraycopy(temp, 0, segment, (280+1), PREFIX_SUFFIX);
		}
		// A 44-byte reply supplies all 36 bytes. Any other reply contributes 34 bytes from index 5
		// (so it must be at least 39 bytes long), and record bytes 323 and 324 become '0'.
		if (list.get(11).length - PREFIX_SUFFIX == SEG11_LEN) {
			System.arraycopy(list.get(11), 5, segment, 289, SEG11_LEN);
		}else{
			// shorter response: pad the last two bytes with '0'
			byte[] temp = new byte[2];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			System.arraycopy(list.get(11), 5, segment, 289, SEG111_LEN);
			System.arraycopy(temp, 0, segment, (289+SEG111_LEN), temp.length);
		}
		//^MT1
		if (list.get(12).length - PREFIX_SUFFIX == SEG12_LEN) {
			System.arraycopy(list.get(12), 5, segment, 325, SEG12_LEN);
		}else{
			// Fill length is the missing part of the payload. Example: a 58-byte reply has 50
			// payload bytes, which go to 325..374, with '0' at 375..379.
			int lenth = SEG12_LEN - (list.get(12).length - PREFIX_SUFFIX);
			byte[] temp = new byte[lenth];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			System.arraycopy(list.get(12), 5, segment, 325, (list.get(12).length - PREFIX_SUFFIX));
			System.arraycopy(temp, 0, segment, (325+(list.get(12).length - PREFIX_SUFFIX)), lenth);
		}
		if (list.get(13).length - PREFIX_SUFFIX == SEG13_LEN) {
			System.arraycopy(list.get(13), 5, segment, 380, SEG13_LEN);
		}else{
			// Same fill for segment 13, so the record is complete through 422 before segment 14.
			int lenth = SEG13_LEN - (list.get(13).length - PREFIX_SUFFIX);
			byte[] temp = new byte[lenth];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			System.arraycopy(list.get(13), 5, segment, 380, (list.get(13).length - PREFIX_SUFFIX));
			System.arraycopy(temp, 0, segment, (380+(list.get(13).length - PREFIX_SUFFIX)), lenth);
		}
		// With fewer than 8 payload bytes, the reply's own content is not used: record 423..430 is
		// all '0'. Otherwise only its first 8 payload bytes are taken.
		if (list.get(14).length - PREFIX_SUFFIX < SEG14_LEN) {
			byte[] temp = new byte[SEG14_LEN];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = (byte) 48;
			}
			System.arraycopy(temp, 0, segment, 423, SEG14_LEN);
		}else{
			System.arraycopy(list.get(14), 5, segment, 423, SEG14_LEN);
		}
		// The result is always 431 bytes, the length parse accepts unchanged.
		return segment;
	}
	/**
	 * Accepts a record of 431 or 429 bytes; any other length is logged and gives null. The chosen
	 * DevData is returned only if its parseUrtuSegments reports success.
	 */
	@Override
	public DevData parse(byte[] data) {
		if ((data.length != 431) && (data.length != 429)) {
			// The log shows the received length followed by the expected 431.
			Log.info("dat.leng:%s, actural.leng:%s",data.length,431);
			return null;
		}
		
		if (data.length == 422) {
			byte[] temp = new byte[431];
			byte[] zero = new byte[] { (byte) 48 };
			byte[] zero1 = new byte[] {  };
			System.arraycopy(data, 0, temp, 0, 121);
			System.arraycopy(zero, 0, temp, 121, 1);
			System.arraycopy(data, 121, temp, 122, 293);
			System.arraycopy(zero1, 0, temp, 415, 8);
			System.arraycopy(data, 414, temp, 422, 8);
			
			DevDataUrtu0919Solar01 devData = new DevDataUrtu0919Solar01(this,temp);
			return devData.parseUrtuSegments(temp) ? devData : null;
		}else if (data.length == 429) {
			byte[] temp = new byte[422];
			byte[] zero = new byte[] { (byte) 48,(byte) 48 };
			System.arraycopy(data, 0, temp, 0, 322);
			System.arraycopy(zero, 0, temp, 322, 2);
			System.arraycopy(data, 322, temp, 324, 107-9);
			
			DevDataUrtu0919_Solar35 devData = new DevDataUrtu0919_Solar35(this,temp);
			return devData.parseUrtuSegments(temp) ? devData : null;
		}else {
			// A 431-byte record, such as format's output, is handed over without change.
			DevDataUrtu0919_Solar35 devData = new DevDataUrtu0919_Solar35(this,data);
			return devData.parseUrtuSegments(data) ? devData : null;
		}
	}
	
	/**
	 * Uses the same 431-or-429 length guard as parse, but builds DevDataUrtu0919Solar01 instead of
	 * DevDataUrtu0919_Solar35.
	 */
	public DevData parse1(byte[] data) {
		if ((data.length != 431) && (data.length != 429)) {
			Log.info("dat.lengDevUrtu0919Solar_07%s, actural.leng:%s",data.length,431);
			return null;
		}

		if (data.length == 420) {
			byte[] temp = new byte[422];
			System.arraycopy(data, 0, temp, 0, 322);
			System.arraycopy(new byte[]{}, 0, temp, 322,2);
			System.arraycopy(data, 322, temp, 324, 98);
			
			DevDataUrtu0919Solar01 devData = new DevDataUrtu0919Solar01(this,temp);
			return devData.parseUrtuSegments(temp) ? devData : null;
		}else if (data.length == 422) {
			byte[] temp = new byte[431];
			byte[] zero = new byte[] { (byte) 48 };
			System.arraycopy(data, 0, temp, 0, 121);
			System.arraycopy(zero, 0, temp, 121, 1);
			System.arraycopy(data, 121, temp, 122, 293);
			System.arraycopy(new byte[] {  }, 0, temp, 415, 8);
			System.arraycopy(data, 414, temp, 422, 8);
			
			DevDataUrtu0919Solar01 devData = new DevDataUrtu0919Solar01(this,temp);
			return devData.parseUrtuSegments(temp) ? devData : null;
		}else if (data.length == 412) {
			byte[] temp = new byte[431];
			byte[] zero = new byte[] { (byte) 48,(byte) 48,(byte) 48,(byte) 48,(byte) 48,(byte) 48,(byte) 48,(byte) 48 };
			byte[] zero1 = new byte[] { (byte) 44,(byte) 48 };
			byte[] zero2 = new byte[] { (byte) 48 };
			System.arraycopy(data, 0, temp, 0, 121);
			System.arraycopy(zero2, 0, temp, 121, 1);
			System.arraycopy(data, 121, temp, 122, 201);
			System.arraycopy(zero1, 0, temp, 323, 2);
			System.arraycopy(data, 322, temp, 325, 90);
			System.arraycopy(new byte[] {  }, 0, temp, 415, 8);
			System.arraycopy(zero, 0, temp, 423, 8);
			DevDataUrtu0919Solar01 devData = new DevDataUrtu0919Solar01(this,temp);
			return devData.parseUrtuSegments(temp) ? devData : null;
			
		}else if (data.length == 429) {
			byte[] temp = new byte[422];
			System.arraycopy(data, 0, temp, 0, 322);
			System.arraycopy(new byte[]{}, 0, temp, 322,2);
			System.arraycopy(data, 322, temp, 324, 107-9);
			
			DevDataUrtu0919Solar01 devData = new DevDataUrtu0919Solar01(this,temp);
			return devData.parseUrtuSegments(temp) ? devData : null;
		}else {
			// A 431-byte record reaches DevDataUrtu0919Solar01 unchanged; null is returned if its
			// parse fails.
			DevDataUrtu0919Solar01 devData = new DevDataUrtu0919Solar01(this,data);
			return devData.parseUrtuSegments(data) ? devData : null;
		}
	}
	
	/**
	 * Recomputes the CRC16 over every byte except the last three. It then applies the same byte
	 * adjustment as fillCrc and compares the result with the two stored bytes at length - 3. Both
	 * sides are read with Net.byte2short, so the byte order matches whatever short2byte wrote.
	 */
	public final boolean checkCrc(byte[] pdu) {
		byte[] crc16str = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
		for (int i = 0; i < crc16str.length; i++) {
			// Any CRC byte equal to 40 ('('), 13 (CR) or 10 (LF) is raised by one, so a stamped
			// CRC never holds those values. Example: CRC bytes 0x0D 0x41 are stored as 0x0E 0x41.
			// checkCrc and fillCrc must keep this rule identical, or valid frames will fail.
			if ((crc16str[i] == (byte) 40) || (crc16str[i] == (byte) 13) || (crc16str[i] == 0x0a)) {
				crc16str[i]++;
			}
		}
		return Net.byte2short(pdu, pdu.length - 3) == Net.byte2short(crc16str, 0);
	}
	/**
	 * Stamps the CRC into the frame in place and returns the same array. The checksum covers bytes
	 * 0..length-4, fills positions length-3 and length-2, and leaves the final byte untouched.
	 */
	public static final byte[] fillCrc(byte[] pdu) {
		byte[] crc16Str = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
		for (int i = 0; i < crc16Str.length; i++) {
			if ((crc16Str[i] == (byte) 40) || (crc16Str[i] == (byte) 13) || (crc16Str[i] == 0x0a)) {
				crc16Str[i]++;
			}
		}
		// In the control templates below, this overwrites the two 0 placeholders in front of the
		// trailing 13.
		System.arraycopy(crc16Str, 0, pdu, pdu.length - 3, 2);
		return pdu;
	}
	
	
	
	/**
	 * Dispatches a write for a setting id to the matching frame builder. An unknown id, or a
	 * builder that returns null, is logged as unsupported and gives null. cmd must hold as many
	 * bytes as the chosen builder indexes, or the ArrayIndexOutOfBoundsException propagates to the
	 * caller.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] pdu = null;
		
		if ("bse_output_source_priority".equals(id)) {
			pdu = ctrl_bse_output_source_priority(pn, devAddr, id, cmd);
			
		} else if ("bse_input_voltage_range".equals(id)) {			
			pdu = ctrl_bse_input_voltage_range(pn, devAddr, id, cmd);
			
		} else if ("gd_bse_input_voltage".equals(id)) {			
			pdu = ctrl_gd_bse_input_voltage(pn, devAddr, id, cmd);
			
		} else if ("gd_bse_output_frequency".equals(id)) {			
			pdu = ctrl_gd_bse_output_frequency(pn, devAddr, id, cmd);
			
		} else if ("bat_battery_type".equals(id)) {			
			pdu = ctrl_bat_battery_type(pn, devAddr, id, cmd);
			
		}else if ("bat_battery_cut_off_voltage".equals(id)) {
			pdu = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, cmd);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			pdu = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, cmd);
		} else if ("bat_charging_float_voltage".equals(id)) {
			pdu = ctrl_bat_charging_float_voltage(pn, devAddr, id, cmd);
		} else if ("bat_max_charging_current".equals(id)) {
			pdu = ctrl_bat_max_charging_current(pn, devAddr, id, cmd);
		} else if ("bat_ac_charging_current".equals(id)) {
			pdu = ctrl_bat_ac_charging_current(pn, devAddr, id, cmd);
		} else if ("bat_charging_source".equals(id)) {
			pdu = ctrl_bat_charging_source(pn, devAddr, id, cmd);
		} else if ("bat_ac_output_mode".equals(id)) {
			pdu = ctrl_bat_ac_output_mode(pn, devAddr, id, cmd);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			pdu = ctrl_bat_battery_charging_voltage(pn, devAddr, id, cmd);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			pdu = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, cmd);
		} else if ("".equals(id)) {
			pdu = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, cmd);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			pdu = ctrl_std_overload_restart_ctrl_d(pn, devAddr, id, cmd);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			pdu = ctrl_std_temperature_restart_ctrl_e(pn, devAddr, id, cmd);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			pdu = ctrl_std_backlight_function_ctrl_f(pn, devAddr, id, cmd);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			pdu = ctrl_std_primary_source_alarm_ctrl_g(pn, devAddr, id, cmd);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			pdu = ctrl_std_fault_code_record_ctrl_h(pn, devAddr, id, cmd);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			pdu = ctrl_std_overload_bypass_ctrl_b(pn, devAddr, id, cmd);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			pdu = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devAddr, id, cmd);
		} else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			pdu = ctrl_std_supply_power_to_the_load_ctrl_n(pn, devAddr, id, cmd);
		} else if ("std_machine_type_ctrl_i".equals(id)) {
			pdu = ctrl_std_machine_type_ctrl_i(pn, devAddr, id, cmd);
		} else if ("cts_power_priority".equals(id)) {
			// The cts_ ids for power priority and PV energy reset are routed to builders named
			// with a std_ prefix.
			pdu = ctrl_std_power_priority(pn, devAddr, id, cmd);
		} else if ("cts_reset_pv_energy_storage".equals(id)) {
			pdu = ctrl_std_reset_pv_energy_storage(pn, devAddr, id, cmd);
			
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			pdu = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id, cmd);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			pdu = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id, cmd);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			pdu = ctrl_cts_scheduled_time_for_ac_output_on(pn, devAddr, id, cmd);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			pdu = ctrl_cts_scheduled_time_for_ac_output_off(pn, devAddr, id, cmd);
		} else if ("cts_set_date_time".equals(id)) {
			pdu = ctrl_cts_set_date_time(pn, devAddr, id, cmd);
		} else if ("cts_regulations_state".equals(id)) {
			pdu = ctrl_cts_regulations_state(pn, devAddr, id, cmd);
			
		} else if ("sys_set_default".equals(id)) {
			pdu = ctrl_sys_set_default(pn, devAddr, id, cmd);
			
		} else {
			// Unknown ids stop here, before any frame is built.
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}

		// Reached only when a matched builder returns null.
		if (pdu == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		
		// Success is logged at debug level with the raw cmd bytes, not the frame that was built.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
		}

		return pdu;
	}

	/**
	 * Control frames begin '^', 'S' and three ASCII digits that match the count of bytes after
	 * them. Here R, S, two cmd bytes, the two CRC slots and the final 13 make 7.
	 */
	private byte[] ctrl_cts_regulations_state(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'7',(byte)'R',(byte)'S',cmd[0],cmd[1],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	/**
	 * Like every builder here, this returns the same array that fillCrc stamped in place.
	 */
	private byte[] ctrl_cts_set_date_time(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_power_priority(String pn, byte devAddr, String id, byte[] cmd) {
		// Seven trailing bytes: P, S, P, one cmd byte, two CRC slots and 13, hence "007".
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'7',(byte)'P',(byte)'S',(byte)'P',cmd[0],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'I',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte devAddr, String id, byte[] cmd) {
		// L, O, N, one cmd byte, two CRC slots and 13 give the "007" length.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'7',(byte)'L',(byte)'O',(byte)'N',cmd[0],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'C',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'B',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'H',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'G',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'F',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'E',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'D',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_ac_output_mode(String pn, byte devAddr, String id, byte[] cmd) {
		// Ten trailing bytes: P, O, P, M, cmd[0], a comma, cmd[1], two CRC slots and 13. cmd needs
		// at least two bytes.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'1',(byte)'0',(byte)'P',(byte)'O',(byte)'P',(byte)'M',cmd[0],(byte)',',cmd[1],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bse_input_voltage_range(String pn, byte devAddr, String id, byte[] cmd) {
		// Seven trailing bytes, with one cmd byte after P, G, R.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'7',(byte)'P',(byte)'G',(byte)'R',cmd[0],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}


	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] cmd) {
		// Same "006" layout with letter A.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'P',cmd[0],(byte)'A',0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] cmd) {
		// P, C, P, '0', a comma, one cmd byte, two CRC slots and 13 make the "009" length.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'9',(byte)'P',(byte)'C',(byte)'P',(byte)'0',(byte)',',cmd[0],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] ctrlset = {};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] cmd) {
		// Three cmd bytes follow P, S, D, V, giving ten trailing bytes. cmd needs at least three
		// bytes.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'1',(byte)'0',(byte)'P',(byte)'S',(byte)'D',(byte)'V',cmd[0],cmd[1],cmd[2],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] cmd) {
		// Seven trailing bytes, with one cmd byte after P, B, T.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'7',(byte)'P',(byte)'B',(byte)'T',cmd[0],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}



	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] cmd) {
		// F, two cmd bytes, two CRC slots and 13 make 6.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'6',(byte)'F',cmd[0],cmd[1],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] cmd) {
		// V, four cmd bytes, two CRC slots and 13 make 8. cmd needs at least four bytes.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'8',(byte)'V',cmd[0],cmd[1],cmd[2],cmd[3],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}



	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] cmd) {
		// P, O, P, one cmd byte, two CRC slots and 13 make 7.
		byte[] ctrlset = {(byte)'^',(byte)'S',(byte)'0',(byte)'0',(byte)'7',(byte)'P',(byte)'O',(byte)'P',cmd[0],0,0,13};
		fillCrc(ctrlset);
		return ctrlset;
	}

	/**
	 * Maps a setting id to a read frame, using the same dispatch as fieldCtrl. The PV energy reset
	 * and default-reset ids are not listed here, so they fall through to the unsupported branch
	 * and give null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] pdu = null;
		
		if ("bse_output_source_priority".equals(id)) {
			pdu = read_bse_output_source_priority(pn, devAddr, id);
			
		} else if ("bse_input_voltage_range".equals(id)) {			
			pdu = read_bse_input_voltage_range(pn, devAddr, id);
			
		} else if ("gd_bse_input_voltage".equals(id)) {			
			pdu = read_gd_bse_input_voltage(pn, devAddr, id);
			
		} else if ("gd_bse_output_frequency".equals(id)) {			
			pdu = read_gd_bse_output_frequency(pn, devAddr, id);
			
		} else if ("bat_battery_type".equals(id)) {			
			pdu = read_bat_battery_type(pn, devAddr, id);
			
		}else if ("bat_battery_cut_off_voltage".equals(id)) {
			pdu = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			pdu = read_bat_charging_bulk_voltage(pn, devAddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			pdu = read_bat_charging_float_voltage(pn, devAddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			pdu = read_bat_max_charging_current(pn, devAddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			pdu = read_bat_ac_charging_current(pn, devAddr, id);
		} else if ("bat_charging_source".equals(id)) {
			pdu = read_bat_charging_source(pn, devAddr, id);
		} else if ("bat_ac_output_mode".equals(id)) {
			pdu = read_bat_ac_output_mode(pn, devAddr, id);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			pdu = read_bat_battery_charging_voltage(pn, devAddr, id);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			pdu = read_bat_battery_dischargevoltage(pn, devAddr, id);
		} else if ("".equals(id)) {
			pdu = read_std_buzzer_ctrl_a(pn, devAddr, id);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			pdu = read_std_overload_restart_ctrl_d(pn, devAddr, id);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			pdu = read_std_temperature_restart_ctrl_e(pn, devAddr, id);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			pdu = read_std_backlight_function_ctrl_f(pn, devAddr, id);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			pdu = read_std_primary_source_alarm_ctrl_g(pn, devAddr, id);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			pdu = read_std_fault_code_record_ctrl_h(pn, devAddr, id);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			pdu = read_std_overload_bypass_ctrl_b(pn, devAddr, id);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			pdu = read_std_lcd_return_to_default_display_ctrl_c(pn, devAddr, id);
		} else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			pdu = read_std_supply_power_to_the_load_ctrl_n(pn, devAddr, id);
		} else if ("std_machine_type_ctrl_i".equals(id)) {
			pdu = read_std_machine_type_ctrl_i(pn, devAddr, id);
		} else if ("cts_power_priority".equals(id)) {
			pdu = read_std_power_priority(pn, devAddr, id);
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			pdu = read_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			pdu = read_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			pdu = read_cts_scheduled_time_for_ac_output_on(pn, devAddr, id);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			pdu = read_cts_scheduled_time_for_ac_output_off(pn, devAddr, id);
		} else if ("cts_set_date_time".equals(id)) {
			pdu = read_cts_set_date_time(pn, devAddr, id);
		} else if ("cts_regulations_state".equals(id)) {
			pdu = read_cts_regulations_state(pn, devAddr, id);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
			return null;
		}

		// Reached only when a matched read builder returns null.
		if (pdu == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
			return null;
		}
		
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
		}

		return pdu;
	}

	/**
	 * Each read builder ignores its arguments and returns the array that fillCrc stamped in place.
	 */
	private byte[] read_cts_regulations_state(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_cts_set_date_time(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_power_priority(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_machine_type_ctrl_i(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_supply_power_to_the_load_ctrl_n(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_lcd_return_to_default_display_ctrl_c(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_overload_bypass_ctrl_b(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_fault_code_record_ctrl_h(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_primary_source_alarm_ctrl_g(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_backlight_function_ctrl_f(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_temperature_restart_ctrl_e(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_std_overload_restart_ctrl_d(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_ac_output_mode(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bse_input_voltage_range(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

	/**
	 * Stamped by fillCrc in place and returned as the same array, like the other read builders.
	 */
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id) {
		return fillCrc(new byte[] { });
	}

}
