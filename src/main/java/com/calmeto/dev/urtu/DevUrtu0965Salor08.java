/*
 * Drives one device type over a byte-framed ASCII protocol. It supplies fifteen fetch commands,
 * checks each reply segment, joins the segments into one 516-byte block and hands that block to a
 * data object for field parsing. Each reply frame has one leading byte, a data area, two CRC bytes
 * and one trailing byte; checkCrc verifies replies and fillCrc stamps outgoing commands with the
 * same adjusted CRC16. checkFormat4Segment checks replies one at a time. format must then receive
 * all fifteen checked frames in segment order, because it puts each data area at a fixed offset
 * and pads short ones exactly as the parseSeg methods do. fieldCtrl and ctrlRead map a field name
 * to a command builder and return null for names they do not handle.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu0965Salor08 extends DevUrtu {

	/** 包前后缀固定4字节，从数据中剥离 */
	private static final int PREFIX_SUFFIX = 4;

	/** 第0段返回数据区长度 */
	private static final int SEG0_LEN = 10;
	/** 第0段缺首字节时的数据区长度 */
	private static final int SEG01_LEN = 9;
	/** 第1段返回数据区长度 */
	private static final int SEG1_LEN = 14;
	/** 第2段返回数据区长度 */
	private static final int SEG2_LEN = 15;
	/** 第3段返回数据区长度 */
	private static final int SEG3_LEN = 109;
	/** 第4段返回数据区长度 */
	private static final int SEG4_LEN = 13;
	/** 第5段返回数据区长度 */
	private static final int SEG5_LEN = 116;
	/** 第6段返回数据区长度 */
	private static final int SEG6_LEN = 1;
	/** 第7段返回数据区长度 */
	private static final int SEG7_LEN = 36;
	/** 第8段返回数据区长度 */
	private static final int SEG8_LEN = 38;
	/** 第9段返回数据区长度 */
	private static final int SEG9_LEN = 55;

	/** 第10段返回数据区长度 */
	private static final int SEG10_LEN = 35;
	/** 第11段返回数据区长度 */
	private static final int SEG11_LEN = 14;

	/** 第12段返回数据区长度 */
	private static final int SEG12_LEN = 3;

	/** 第13段返回数据区长度 */
	private static final int SEG13_LEN = 40;

	/** 第14段返回数据区长度 */
	private static final int SEG14_LEN = 17;

	/**
	 * Returns one command per segment, in segment order, so list index n is the segment number
	 * that checkFormat4Segment and format use for the matching reply. The list always holds
	 * fifteen entries, one for each of segments 0 to 14.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		return cmds;
	}

	/**
	 * Checks one reply frame for the given segment number and returns true only when the frame
	 * passes. Every branch checks the CRC and then runs that segment's parser, and a non-null
	 * result counts as success. Segments 0, 1, 6, 8, 11 and 12 also check the frame length before
	 * the CRC. Any exception, such as a frame too short to copy from, is logged with the segment
	 * number and gives false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] pdu) {
		try {
			if (segment == 0) {
				// Segment 0 only needs at least 13 bytes here (9 data bytes plus 4). parseSeg0
				// then accepts a data area of exactly 9 or 10 bytes, so only frames of 13 or 14
				// bytes can pass.
				if (pdu.length < SEG01_LEN + 4) {
					if (Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
								pn, SEG0_LEN + PREFIX_SUFFIX, pdu.length);
					}
					return false;
				}
				// The CRC is checked before any parsing, so a corrupted frame is rejected without
				// reaching parseUrtuSegment.
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// The data area starts after the leading byte; for a 14-byte frame the length
				// passed is 10, and for a 13-byte frame it is 9.
				return parseSeg0(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
		    else if (segment == 1) {
				// Segment 1 allows no padding: the frame must be exactly 18 bytes, which is 14
				// data bytes plus the 4 framing bytes.
				if (pdu.length != SEG1_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
								pn, SEG1_LEN + PREFIX_SUFFIX, pdu.length);
					}
					return false;
				}
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				return parseSeg1(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 2) {
				// Segment 2 has no length check. parseSeg2 left-pads a short data area with '#'
				// and rejects a data area longer than 15 bytes by returning null.
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				return parseSeg2(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 3) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// A short segment 3 data area is right-padded with '0' up to 109 bytes; a longer
				// one makes parseSeg3 return null.
				return parseSeg3(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 4) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 4 is right-padded with '#' rather than '0', up to 13 bytes.
				return parseSeg4(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 5) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 5 is right-padded with '0' up to 116 bytes.
				return parseSeg5(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 6) {
				// Segment 6 carries a single data byte, so the frame must be exactly 5 bytes.
				if (pdu.length != SEG6_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
								pn, SEG6_LEN + PREFIX_SUFFIX, pdu.length);
					}
					return false;
				}
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// The length is passed as the constant because the check above already proved
				// pdu.length - 4 equals it.
				return parseSeg6(pdu, 1, SEG6_LEN) != null;
			}
			else if (segment == 7) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 7 is right-padded with '0' up to 36 bytes.
				return parseSeg7(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 8) {
				// 42 is SEG8_LEN + PREFIX_SUFFIX (38 + 4), so only an exact-length segment 8 frame
				// goes on.
				if (pdu.length != 42) {
					if (Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
								pn, 42, pdu.length);
					}
					return false;
				}
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				return parseSeg8(pdu, 1, SEG8_LEN) != null;
			}
			else if (segment == 9) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 9 is right-padded with '0' up to 55 bytes.
				return parseSeg9(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 10) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 10 is right-padded with '0' up to 35 bytes.
				return parseSeg10(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 11) {
				// Segment 11 must be exactly 18 bytes, 14 data bytes plus framing.
				if (pdu.length != SEG11_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
								pn, SEG11_LEN + PREFIX_SUFFIX, pdu.length);
					}
					return false;
				}
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				return parseSeg11(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 12) {
				// Segment 12 must be exactly 7 bytes, 3 data bytes plus framing.
				if (pdu.length != SEG12_LEN + PREFIX_SUFFIX) {
					if (Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
								pn, SEG12_LEN + PREFIX_SUFFIX, pdu.length);
					}
					return false;
				}
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// The three data bytes right after the leading byte are copied out so they can be
				// compared as text.
				byte[] bytes = new byte[3];
				System.arraycopy(pdu, 1, bytes, 0, 3);
				// The bytes become a String through the platform default charset and are then
				// trimmed by Misc.trim before the comparison.
				String typeStr = Misc.trim(new String(bytes, 0, 3));
				// Only a segment 12 value of "044" or "045" passes; any other code gives false
				// even when length and CRC are correct.
				if ("044".equals(typeStr) ||
						"045".equals(typeStr)) {
					return parseSeg12(pdu, 1, SEG12_LEN) != null;
				}
				return false;
			}
			else if (segment == 13) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 13 has no length check. parseSeg13 right-pads with '0' up to 40 bytes
				// and treats a negative data length as empty.
				return parseSeg13(pdu, 1, pdu.length - PREFIX_SUFFIX) != null;
			}
			else if (segment == 14) {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
								pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				}
				// Segment 14 skips the length check and always copies 17 bytes from index 1. A
				// shorter frame throws inside the copy and ends in the catch below. A longer frame
				// passes the parse using only its first 17 data bytes.
				return parseSeg14(pdu, 1, SEG14_LEN) != null;
			}
		}catch (Exception e){
			Log.fault("error segment is :%s", segment);
			e.printStackTrace();
		}
		// Reached for a segment number outside 0 to 14 and after any caught exception.
		return false;
	}


	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int segment, int segmentLen) {
		// The parameter named segment is the copy offset (always 1 from the callers), not the
		// segment number; the number is fixed in the parseUrtuSegment call.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG0_LEN) {
			return parseUrtuSegment(0, respSeg);
		}
		// A 9-byte area gets '#' at position 0 and its bytes at 1..9, giving the 10 bytes
		// parseUrtuSegment expects. This matches what format writes for the same frame.
		if (segmentLen == SEG0_LEN - 1) {
			byte[] tmp = new byte[SEG0_LEN];
			tmp[0] = '#';
			System.arraycopy(respSeg, 0, tmp, 1, (SEG0_LEN - 1));
			return parseUrtuSegment(0, tmp);
		}
		// Any data length other than 9 or 10 gives null, which checkFormat4Segment reports as
		// false.
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int segment, int segmentLen) {
		// Segment 1 is only parsed at its exact length; no padding rule exists for it.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG1_LEN) {
			return parseUrtuSegment(1, respSeg);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg2(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG2_LEN) {
			return parseUrtuSegment(2, respSeg);
		}
		// replenish is the number of missing bytes. A 12-byte area gives replenish 3, a negative
		// value means the area is too long and falls through to null.
		int replenish = SEG2_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			// Segment 2 pads with '#' at the front. For 12 data bytes the buffer is "###" followed
			// by the data.
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '#';
			}
			byte[] bytes2 = new byte[SEG2_LEN];
			System.arraycopy(tmp, 0, bytes2, 0, replenish);
			// Data is written after the padding, so the real bytes keep their position at the end
			// of the 15-byte field.
			System.arraycopy(respSeg, 0, bytes2, replenish, segmentLen);
			return parseUrtuSegment(2, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg3(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG3_LEN) {
			return parseUrtuSegment(3, respSeg);
		}
		// For segment 3 a 100-byte area gives replenish 9, and nine '0' bytes are appended after
		// the data.
		int replenish = SEG3_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			byte[] bytes2 = new byte[SEG3_LEN];
			// Unlike segment 2, data goes first and the '0' padding after it, which is the same
			// order format uses at offset 39.
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(3, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg4(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG4_LEN) {
			return parseUrtuSegment(4, respSeg);
		}
		// Segment 4 appends '#' after the data; an 11-byte area becomes the data followed by "##".
		int replenish = SEG4_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '#';
			}
			byte[] bytes2 = new byte[SEG4_LEN];
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(4, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg5(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG5_LEN) {
			return parseUrtuSegment(5, respSeg);
		}
		// Segment 5 appends '0' up to 116 bytes; a longer area gives null.
		int replenish = SEG5_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			byte[] bytes2 = new byte[SEG5_LEN];
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(5, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg6(byte[] pdu, int segment, int segmentLen) {
		// One byte exactly, which checkFormat4Segment has already confirmed through the frame
		// length.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG6_LEN) {
			return parseUrtuSegment(6, respSeg);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg7(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG7_LEN) {
			return parseUrtuSegment(7, respSeg);
		}
		// Segment 7 appends '0' up to 36 bytes.
		int replenish = SEG7_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			byte[] bytes2 = new byte[SEG7_LEN];
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(7, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg8(byte[] pdu, int segment, int segmentLen) {
		// Only the exact 38-byte area is parsed; the caller already enforced the 42-byte frame.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG8_LEN) {
			return parseUrtuSegment(8, respSeg);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg9(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG9_LEN) {
			return parseUrtuSegment(9, respSeg);
		}
		// Segment 9 appends '0' up to 55 bytes.
		int replenish = SEG9_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			byte[] bytes2 = new byte[SEG9_LEN];
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(9, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg10(byte[] pdu, int segment, int segmentLen) {
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG10_LEN) {
			return parseUrtuSegment(10, respSeg);
		}
		// Segment 10 appends '0' up to 35 bytes.
		int replenish = SEG10_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			byte[] bytes2 = new byte[SEG10_LEN];
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(10, bytes2);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg11(byte[] pdu, int segment, int segmentLen) {
		// Exact 14 bytes only, already enforced by the caller's frame-length check.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG11_LEN) {
			return parseUrtuSegment(11, respSeg);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg12(byte[] pdu, int segment, int segmentLen) {
		// Exact 3 bytes only; the caller has already matched them against the accepted codes.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG12_LEN) {
			return parseUrtuSegment(12, respSeg);
		}
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private final UrtuSegmentVal parseSeg13(byte[] pdu, int segment, int segmentLen) {
		// A frame shorter than the 4 framing bytes yields a negative length; clamping to 0 makes
		// the whole 40-byte field '0' padding instead of failing on the array size.
		if(segmentLen < 0)
			segmentLen = 0;

		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		// For example a 31-byte area gives replenish 9, and the parser receives the data followed
		// by nine '0' bytes.
		int replenish = SEG13_LEN - segmentLen;
		if (replenish > 0) {
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			byte[] bytes2 = new byte[SEG13_LEN];
			System.arraycopy(respSeg, 0, bytes2, 0, segmentLen);
			System.arraycopy(tmp, 0, bytes2, segmentLen, replenish);
			return parseUrtuSegment(13, bytes2);
		}
		else if(replenish == 0 && segmentLen == SEG13_LEN) {
			return parseUrtuSegment(13, respSeg);
		}
		// A data area longer than 40 bytes gives a negative replenish and ends here with null.
		return null;
	}

	/**
	 * 解析问题数据
	 * @param pdu 数据包
	 * @param segment 数据偏移
	 * @param segmentLen 数据长度
	 */
	private Object parseSeg14(byte[] pdu, int segment, int segmentLen) {
		// Always copies the given length from the offset; checkFormat4Segment passes SEG14_LEN
		// regardless of the frame size.
		byte[] respSeg = new byte[segmentLen];
		System.arraycopy(pdu, segment, respSeg, 0, segmentLen);
		if (segmentLen == SEG14_LEN) {
			return parseUrtuSegment(14, respSeg);
		}
		return null;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segPdus) {
		// 516 is the sum of all fifteen segment lengths, 10 + 14 + 15 + 109 + 13 + 116 + 1 + 36 +
		// 38 + 55 + 35 + 14 + 3 + 40 + 17. parse accepts only that size. The list must hold the
		// fifteen checked frames in fetch order.
		byte[] reply = new byte[516];
		// A 13-byte frame gets '#' at reply[0] and its 9 data bytes at 1..9. A data area that is
		// neither 9 nor 10 bytes leaves bytes 0..9 as zero.
		if ((segPdus.get(0).length - 4) == SEG01_LEN) {
			System.arraycopy(new byte[]{'#'}, 0, reply, 0, 1);
			System.arraycopy(segPdus.get(0), 1, reply, 1, SEG01_LEN);
		} else if ((segPdus.get(0).length - 4) == SEG0_LEN) {
			// A full 10-byte area is copied straight into offsets 0..9.
			System.arraycopy(segPdus.get(0), 1, reply, 0, SEG0_LEN);
		}

		// Segment 1 is copied at its fixed length into offset 10 with no padding branch, relying
		// on the exact-length check done earlier.
		System.arraycopy(segPdus.get(1), 1, reply, SEG0_LEN, SEG1_LEN);

		// Segment 2 sits at offset 24 (10 + 14).
		if ((segPdus.get(2).length - 4) == SEG2_LEN) {
			System.arraycopy(segPdus.get(2), 1, reply, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		} else {
			// A short segment 2 area is padded at the front: with 12 data bytes, '#' fills 24..26
			// and the data fills 27..38. A longer area makes replenish negative and the array
			// allocation throws.
			int replenish = SEG2_LEN - (segPdus.get(2).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '#';
			}
			// The padding is written first so the real bytes end at offset 38, matching parseSeg2.
			System.arraycopy(tmp, 0, reply, SEG0_LEN + SEG1_LEN, replenish);
			System.arraycopy(segPdus.get(2), 1, reply,
					SEG0_LEN + SEG1_LEN + replenish, segPdus.get(2).length - 4);
		}

		// Segment 3 sits at offset 39 (24 + 15).
		if ((segPdus.get(3).length - 4) == SEG3_LEN) {
			System.arraycopy(segPdus.get(3), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		} else {
			int replenish = SEG3_LEN - (segPdus.get(3).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			System.arraycopy(segPdus.get(3), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN, segPdus.get(3).length - 4);
			// '0' padding goes after the data: with 100 data bytes it fills 139..147, ending right
			// before segment 4.
			System.arraycopy(tmp, 0, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + segPdus.get(3).length - 4, replenish);
		}

		// Segment 4 sits at offset 148 and is padded at the end with '#', as in parseSeg4.
		if ((segPdus.get(4).length - 4) == SEG4_LEN) {
			System.arraycopy(segPdus.get(4), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		} else {
			int replenish = SEG4_LEN - (segPdus.get(4).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '#';
			}
			System.arraycopy(segPdus.get(4), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, segPdus.get(4).length - 4);
			System.arraycopy(tmp, 0, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + segPdus.get(4).length - 4, replenish);
		}

		// Segment 5 sits at offset 161 and is padded at the end with '0'.
		if ((segPdus.get(5).length - 4) == SEG5_LEN) {
			System.arraycopy(segPdus.get(5), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		} else {
			int replenish = SEG5_LEN - (segPdus.get(5).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			System.arraycopy(segPdus.get(5), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, segPdus.get(5).length - 4);
			System.arraycopy(tmp, 0, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + segPdus.get(5).length - 4, replenish);
		}

		// The single segment 6 byte goes to offset 277.
		System.arraycopy(segPdus.get(6), 1, reply,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);

		// Segment 7 sits at offset 278 and is padded at the end with '0'.
		if ((segPdus.get(7).length - 4) == SEG7_LEN) {
			System.arraycopy(segPdus.get(7), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);
		} else {
			int replenish = SEG7_LEN - (segPdus.get(7).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			System.arraycopy(segPdus.get(7), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, segPdus.get(7).length - 4);
			System.arraycopy(tmp, 0, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + segPdus.get(7).length - 4, replenish);
		}

		// Segment 8 is copied at its fixed 38 bytes into offset 314.
		System.arraycopy(segPdus.get(8), 1, reply,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);

		// Segment 9 sits at offset 352 and is padded at the end with '0'.
		if ((segPdus.get(9).length - 4) == SEG9_LEN) {
			System.arraycopy(segPdus.get(9), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG9_LEN);
		} else {
			int replenish = SEG9_LEN - (segPdus.get(9).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			System.arraycopy(segPdus.get(9), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, segPdus.get(9).length - 4);
			System.arraycopy(tmp, 0, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + segPdus.get(9).length - 4, replenish);
		}

		// Segment 10 sits at offset 407 and is padded at the end with '0'.
		if ((segPdus.get(10).length - 4) == SEG10_LEN) {
			System.arraycopy(segPdus.get(10), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG10_LEN);
		} else {
			int replenish = SEG10_LEN - (segPdus.get(10).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			System.arraycopy(segPdus.get(10), 1, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, segPdus.get(10).length - 4);
			System.arraycopy(tmp, 0, reply,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + segPdus.get(10).length - 4, replenish);
		}

		// Segment 11 is copied at its fixed 14 bytes into offset 442.
		System.arraycopy(segPdus.get(11), 1, reply,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN, SEG11_LEN);
		// Segment 12 is copied at its fixed 3 bytes into offset 456.
		System.arraycopy(segPdus.get(12), 1, reply,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN);

		// Segment 13 starts at offset 459; the running sum is kept in a variable from here on.
		int offset = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN;
		if ((segPdus.get(13).length - 4) == SEG13_LEN) {
			System.arraycopy(segPdus.get(13), 1, reply, offset, SEG13_LEN);
		} else {
			int replenish = SEG13_LEN - (segPdus.get(13).length - 4) ;
			byte[] tmp = new byte[replenish];
			for (int i = 0;i < replenish;i++) {
				tmp[i] = '0';
			}
			// Data first, then the '0' bytes that fill the field up to offset 499.
			System.arraycopy(segPdus.get(13), 1, reply, offset, segPdus.get(13).length - 4);
			System.arraycopy(tmp, 0, reply,
					offset + segPdus.get(13).length - 4, replenish);
		}

		// Segment 14 starts at offset 499 and its 17 bytes end exactly at 516, the end of the
		// buffer.
		offset = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN;
		System.arraycopy(segPdus.get(14), 1, reply,
				offset, SEG14_LEN);

		return reply;
	}

	@Override
	public DevData parse(byte[] pdu) {
		// Only a block built by format, exactly 516 bytes, is accepted; any other size yields
		// null.
		if (pdu.length != 516) {
			return null;
		}
		DevDataUrtu0965Salor04 data = new DevDataUrtu0965Salor04(this, pdu);
		// The data object is returned only if its segment parse succeeds; a failed parse gives
		// null rather than a partly filled object.
		return data.parseUrtuSegments(pdu) ? data : null;
	}

	/**
	 * Computes CRC16 over every byte before the CRC field (the first length - 3 bytes), applies
	 * the same byte bump as fillCrc, and compares the result with the two bytes stored at length -
	 * 3.
	 */
	public final boolean checkCrc(byte[] raw) {
		// Net.short2byte splits the 16-bit CRC into the two bytes compared below.
		byte[] raw2 = Net.short2byte(Crypto.crc16(raw, 0, raw.length - 3));
		// CRC 字节若与 '(' '\r' '\n' 相同则加 1
		for (int i = 0;i < raw2.length;i++) {
			if (raw2[i] == '(' || raw2[i] == '\r' || raw2[i] == '\n') {
				raw2[i]++;
			}
		}
		// Both sides are read back as shorts, so the comparison covers the two CRC bytes together.
		return Net.byte2short(raw, raw.length - 3) == Net.byte2short(raw2, 0);
	}

	/**
	 * Writes the adjusted CRC16 of the leading length - 3 bytes into the two bytes at length - 3,
	 * leaving the final byte as it is. For an 8-byte "PBT"+2 command, bytes 0..4 are summed and
	 * the CRC goes into 5 and 6 while 0x0d stays at 7. The array is changed in place and also
	 * returned.
	 */
	public static final byte[] fillCrc(byte[] raw) {
		byte[] crc = Net.short2byte(Crypto.crc16(raw, 0, raw.length - 3));
		// CRC 字节若与 '(' '\r' '\n' 相同则加 1
		for (int i = 0;i < crc.length;i++) {
			if (crc[i] == '(' || crc[i] == '\r' || crc[i] == '\n') {
				crc[i]++;
			}
		}
		// Exactly two bytes are written, so the two zero bytes each builder reserves before 0x0d
		// are replaced by the CRC.
		System.arraycopy(crc, 0, raw, raw.length - 3, 2);
		return raw;
	}


	/**
	 * Maps a field name to its command builder and returns the built frame. An unknown name, or a
	 * builder that returns null because the argument length is out of range, is logged as an error
	 * and gives null. A successful build is logged at debug level with the argument bytes.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr,
							   String field, byte[] arg) {
		byte[] res = null;
		// Names are compared in the order written and the first match wins.
		if ("bse_output_source_priority".equals(field)) {
			res = ctrl_bse_output_source_priority(pn, devaddr, field, arg);	
		}else if ("bse_ac_input_range".equals(field)) {
			res = ctrl_bse_ac_input_range(pn, devaddr, field, arg);	
		}else if ("gd_bse_input_voltage".equals(field)) {
			res = ctrl_gd_bse_input_voltage(pn, devaddr, field, arg);	
		}else if ("gd_bse_output_frequency".equals(field)) {
			res = ctrl_gd_bse_output_frequency(pn, devaddr, field, arg);	
		}else if ("bat_battery_type".equals(field)) {
			res = ctrl_bat_battery_type(pn, devaddr, field, arg);	
		}else if ("bat_battery_cut_off_voltage".equals(field)) {
			res = ctrl_bat_battery_cut_off_voltage(pn, devaddr, field, arg);	
		}else if ("bat_charging_bulk_voltage".equals(field)) {
			res = ctrl_bat_charging_bulk_voltage(pn, devaddr, field, arg);	
		}else if ("bat_charging_float_voltage".equals(field)) {
			res = ctrl_bat_charging_float_voltage(pn, devaddr, field, arg);	
		}
		else if ("bat_max_charging_current".equals(field)) {
			res = ctrl_bat_max_charging_current(pn, devaddr, field, arg);	
		}
		else if ("bat_max_charging_current_0960".equals(field)) {
			res = ctrl_bat_max_charging_current_0960(pn, devaddr, field, arg);	
		}
		else if ("bat_ac_charging_current".equals(field)) {
			res = ctrl_bat_ac_charging_current(pn, devaddr, field, arg);	
		}else if ("bat_charging_source".equals(field)) {
			res = ctrl_bat_charging_source(pn, devaddr, field, arg);	
		}else if ("bat_battery_equalization".equals(field)) {
			res = ctrl_bat_battery_equalization(pn, devaddr, field, arg);	
		}else if ("bat_activate_battery_equalization".equals(field)) {
			res = ctrl_bat_activate_battery_equalization(pn, devaddr, field, arg);	
		}else if ("bat_equalization_time".equals(field)) {
			res = ctrl_bat_equalization_time(pn, devaddr, field, arg);	
		}else if ("bat_equalization_time_out".equals(field)) {
			res = ctrl_bat_equalization_time_out(pn, devaddr, field, arg);	
		}
		else if ("bat_equalization_period".equals(field)) {
			res = ctrl_bat_equalization_period(pn, devaddr, field, arg);	
		}
		else if ("bat_equalization_voltage".equals(field)) {
			res = ctrl_bat_equalization_voltage(pn, devaddr, field, arg);	
		}
		else if ("bat_battery_charging_voltage".equals(field)) {
			res = ctrl_bat_battery_charging_voltage(pn, devaddr, field, arg);	
		}
		else if ("bat_battery_dischargevoltage".equals(field)) {
			res = ctrl_bat_battery_dischargevoltage(pn, devaddr, field, arg);	
		}		
		else if ("sys_set_default".equals(field)) {
			res = ctrl_sys_set_default(pn, devaddr, field, arg);	
		}
		else if ("".equals(field)) {
			res = ctrl_std_buzzer_ctrl_a(pn, devaddr, field, arg);	
		}
		else if ("std_bypass_function_ctrl_b".equals(field)) {
			res = ctrl_std_bypass_function_ctrl_b(pn, devaddr, field, arg);	
		}
		else if ("".equals(field)) {
			res = ctrl_std_allow_bypass_ctrl_c(pn, devaddr, field, arg);	
		}
		else if ("std_power_saving_function_ctrl_j".equals(field)) {
			res = ctrl_std_power_saving_function_ctrl_j(pn, devaddr, field, arg);	
		}
		else if ("".equals(field)) {
			res = ctrl_std_lcd_display_ctrl_k(pn, devaddr, field, arg);	
		}
		else if ("std_overload_restart_ctrl_u".equals(field)) {
			res = ctrl_std_overload_restart_ctrl_u(pn, devaddr, field, arg);	
		}
		else if ("std_temperature_restart_ctrl_v".equals(field)) {
			res = ctrl_std_temperature_restart_ctrl_v(pn, devaddr, field, arg);	
		}
		else if ("std_backlight_function_ctrl_x".equals(field)) {
			res = ctrl_std_backlight_function_ctrl_x(pn, devaddr, field, arg);	
		}
		else if ("std_primary_source_alarm_ctrl_y".equals(field)) {
			res = ctrl_std_primary_source_alarm_ctrl_y(pn, devaddr, field, arg);	
		}
		else if ("std_fault_code_record_ctrl_z".equals(field)) {
			res = ctrl_std_fault_code_record_ctrl_z(pn, devaddr, field, arg);	
		}
		else if ("sled_on_off_control_for_rgb".equals(field)) {
			res = ctrl_sled_on_off_control_for_rgb(pn, devaddr, field, arg);	
		}
		else if ("sled_brightness_for_rgb".equals(field)) {
			res = ctrl_sled_brightness_for_rgb(pn, devaddr, field, arg);	
		}
		else if ("sled_scrolling_speed_for_rgb".equals(field)) {
			res = ctrl_sled_scrolling_speed_for_rgb(pn, devaddr, field, arg);	
		}
		else if ("sled_scrolling_style_for_rgb".equals(field)) {
			res = ctrl_sled_scrolling_style_for_rgb(pn, devaddr, field, arg);	
		}
		else if ("sled_color_for_rgb".equals(field)) {
			res = ctrl_std_sled_color_for_rgb(pn, devaddr, field, arg);	
		}
		else {
			// Field names with no branch above end here without building anything.
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(arg));
			}
			return null;
		}		
		// Builders return null for argument lengths they do not accept, and this branch reports
		// that the same way as an unknown field.
		if (res == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(arg));
			}
			return null;	
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
					pn, devaddr, field, Net.byte2HexStrSpace(arg));
		}
		return res;			
	}
	
	/**
	 * The single-letter option builders share one layout: 'P', the first argument byte, the option
	 * letter, two CRC bytes and 0x0d. Only arg[0] is read, so an empty arg throws
	 * ArrayIndexOutOfBoundsException, which fieldCtrl does not catch.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'a',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'z',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'y',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'x',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'v',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'u',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}		
	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'k',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}	
	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'j',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}	
	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'c',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{'P',arg[0],'b',0x00,0x00,0x0d};
		fillCrc(res);
		return res;
	}
	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String field, byte[] arg) {			
		byte[] res = new byte[]{};
		fillCrc(res);
		return res;
	}
	/**
	 * Takes 2 to 4 ASCII bytes and always emits four value characters after "PBDV".
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 2 || bs.length > 4)
			return null;

		byte[] res = null;
		if (bs.length == 2) {
			// Two bytes such as "48" become "PBDV48.0".
			res = new byte[]{'P','B','D','V',bs[0],bs[1],'.','0',0x00,0x00,0x0d};
			fillCrc(res);
		}
		else if (bs.length == 3) {
			// Three bytes such as "8.5" keep bs[0] and bs[2] with a leading '0', giving
			// "PBDV08.5"; bs[1] is not copied.
			res = new byte[]{'P','B','D','V','0',bs[0],'.',bs[2],0x00,0x00,0x0d};
			fillCrc(res);
		}
		else if (bs.length == 4) {
			// Four bytes such as "48.5" are copied unchanged, giving "PBDV48.5".
			res = new byte[]{'P','B','D','V',bs[0],bs[1],bs[2],bs[3],0x00,0x00,0x0d};
			fillCrc(res);
		}				
		return res;
	}	
	/**
	 * Sends "PBCV" followed by four value characters; lengths outside 2 to 4 give null before any
	 * array is built.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 2 || bs.length > 4)
			return null;

		byte[] res = null;
		// For 2 or 3 bytes only the first two are used and ".0" is added, so "54" and "545" both
		// give "PBCV54.0".
		if (bs.length == 2 || bs.length == 3) {
			res = new byte[]{'P','B','C','V',bs[0],bs[1],'.','0',0x00,0x00,0x0d};
		}		
		else if (bs.length == 4) {
			res = new byte[]{'P','B','C','V',bs[0],bs[1],bs[2],bs[3],0x00,0x00,0x0d};
		}
		
		fillCrc(res);
		return res;
	}	
	/**
	 * Sends "PBEQV" followed by five value characters. Two or three bytes give bs[0], bs[1] and
	 * ".00"; four bytes such as "58.4" give "PBEQV58.40".
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 2 || bs.length > 4)
			return null;

		byte[] res = null;
		if (bs.length == 2 || bs.length == 3) {
			res = new byte[]{'P','B','E','Q','V',bs[0],bs[1],'.','0','0',0x00,0x00,0x0d};
		}else if (bs.length == 4) {
			res = new byte[]{'P','B','E','Q','V',bs[0],bs[1],bs[2],bs[3],'0',0x00,0x00,0x0d};
		}
		
		
		fillCrc(res);
		return res;
	}
	/**
	 * Pads a one- or two-digit value to three characters: "7" becomes "PBEQP007" and "30" becomes
	 * "PBEQP030".
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 1 || bs.length > 2)
			return null;
			

		byte[] res = null;
		if (bs.length == 1) {
			res = new byte[]{'P','B','E','Q','P','0','0',bs[0],0x00,0x00,0x0d};
		}else{
			res = new byte[]{'P','B','E','Q','P','0',bs[0],bs[1],0x00,0x00,0x0d};
		}
		
		fillCrc(res);
		return res;
	}
	/**
	 * Pads one to three digits to three characters after "PBEQT": "5" gives "PBEQT005", "45" gives
	 * "PBEQT045" and "120" is copied as is.
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 1 || bs.length > 3)
			return null;
			
		byte[] res = null;
		if (bs.length == 1) {
			res = new byte[]{'P','B','E','Q','T','0','0',bs[0],0x00,0x00,0x0d};
		}else if (bs.length == 2) {
			res = new byte[]{'P','B','E','Q','T','0',bs[0],bs[1],0x00,0x00,0x0d};
		}else{
			res = new byte[]{'P','B','E','Q','T',bs[0],bs[1],bs[2],0x00,0x00,0x0d};
		}
		
		
		fillCrc(res);
		return res;
	}
	/**
	 * Same three-character padding as the equalization time, after "PBEQOT": "5" gives
	 * "PBEQOT005".
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 1 || bs.length > 3)
			return null;
			
		byte[] res = null;
		if (bs.length == 1) {
			res = new byte[]{'P','B','E','Q','O','T','0','0',bs[0],0x00,0x00,0x0d};
		}else if (bs.length == 2) {
			res = new byte[]{'P','B','E','Q','O','T','0',bs[0],bs[1],0x00,0x00,0x0d};
		}else{
			res = new byte[]{'P','B','E','Q','O','T',bs[0],bs[1],bs[2],0x00,0x00,0x0d};
		}
		
		
		fillCrc(res);
		return res;
	}
	/**
	 * One argument byte follows "PBEQE"; as with the other single-byte builders, an empty arg
	 * throws.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','B','E','Q','E',arg[0],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;		
	}	
	/**
	 * Same shape as the equalization builder above, with "PBEQA" as the command text.
	 */
	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','B','E','Q','A',arg[0],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;		
	}
	/**
	 * Exactly two argument bytes follow "PCP"; a shorter arg throws and any extra bytes are
	 * ignored.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','C','P',arg[0],arg[1],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;		
	}

	/**
	 * Pads a two-digit current to three digits after "MUCHGC": "30" gives "MUCHGC030", while three
	 * bytes such as "100" are copied as is.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] arg) {		
		if(arg.length < 2 || arg.length > 3)
			return null;
			

		byte[] res = null;
		if (arg.length == 2){
			res = new byte[]{'M','U','C','H','G','C','0',arg[0],arg[1],0x00,0x00,0x0d};
		}else{
			res = new byte[]{'M','U','C','H','G','C',arg[0],arg[1],arg[2],0x00,0x00,0x0d};
		}
		fillCrc(res);
		return res;		
	}
	/**
	 * Two bytes give three digits after "MNCHGC", so "30" gives "MNCHGC030".
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] arg) {		
		if(arg.length < 2 || arg.length > 3)
			return null;
			

		byte[] res = null;
		if (arg.length == 2){
			res = new byte[]{'M','N','C','H','G','C','0',arg[0],arg[1],0x00,0x00,0x0d};
		}else{
			// With three bytes a '0' is still put first, so "100" gives "MNCHGC0100", four digits,
			// and the frame is one byte longer.
			res = new byte[]{'M','N','C','H','G','C','0',arg[0],arg[1],arg[2],0x00,0x00,0x0d};
		}
		fillCrc(res);
		return res;		
	}

	/**
	 * Puts '1' right after "MNCHGC". Two bytes such as "30" give "MNCHGC1030", and three bytes
	 * such as "100" give "MNCHGC1100".
	 */
	private byte[] ctrl_bat_max_charging_current_0960(String pn, byte devAddr, String id, byte[] arg) {		
		if(arg.length < 2 || arg.length > 3)
			return null;
			

		byte[] res = null;
		if (arg.length == 2){
			res = new byte[]{'M','N','C','H','G','C','1','0',arg[0],arg[1],0x00,0x00,0x0d};	
		}else{
			res = new byte[]{'M','N','C','H','G','C','1',arg[0],arg[1],arg[2],0x00,0x00,0x0d};			
		}
		fillCrc(res);
		return res;		
	}
	
	/**
	 * Sends "PBFT" with four value characters; 2 or 3 bytes keep the first two and add ".0", 4
	 * bytes are copied as is.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 2 || bs.length > 4)
			return null;
			

		byte[] res = null;
		if (bs.length == 2 || bs.length == 3) {
			res = new byte[]{'P','B','F','T',bs[0],bs[1],'.','0',0x00,0x00,0x0d};
		}
		else if (bs.length == 4) {
			res = new byte[]{'P','B','F','T',bs[0],bs[1],bs[2],bs[3],0x00,0x00,0x0d};
		}

		fillCrc(res);
		return res;
	}
	
	/**
	 * Same length handling as the float voltage, with "PCVV" as the command text.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 2 || bs.length > 4)
			return null;
			

		byte[] res = null;
		if (bs.length == 2 || bs.length == 3) {
			res = new byte[]{'P','C','V','V',bs[0],bs[1],'.','0',0x00,0x00,0x0d};
		}		
		else if (bs.length == 4) {
			res = new byte[]{'P','C','V','V',bs[0],bs[1],bs[2],bs[3],0x00,0x00,0x0d};
		}

		fillCrc(res);
		return res;
	}
	
	/**
	 * Same length handling as the float voltage, with "PSDV" as the command text; "42" gives
	 * "PSDV42.0".
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] bs) {
		if(bs.length < 2 || bs.length > 4)
			return null;
			

		byte[] res = null;
		if (bs.length == 2 || bs.length == 3) {
			res = new byte[]{'P','S','D','V',bs[0],bs[1],'.','0',0x00,0x00,0x0d};
		}
		else if (bs.length == 4) {
			res = new byte[]{'P','S','D','V',bs[0],bs[1],bs[2],bs[3],0x00,0x00,0x0d};
		}
		
		fillCrc(res);
		return res;	
	}
	
	/**
	 * Exactly two argument bytes follow "PBT"; a shorter arg throws and extra bytes are ignored.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','B','T',arg[0],arg[1],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}	

	/**
	 * 'F' and two argument bytes, then the CRC bytes and 0x0d.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'F',arg[0],arg[1],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}
	
	/**
	 * 'V' and three argument bytes; arg must hold at least three bytes.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'V',arg[0],arg[1],arg[2],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}
		
	/**
	 * "PGR" and two argument bytes, built the same way as the battery type command.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','G','R',arg[0],arg[1],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}
	
	/**
	 * "POP" and two argument bytes, built the same way as the battery type command.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','O','P',arg[0],arg[1],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * The LED builders all send "PLED", one mode letter and the first argument byte. This one uses
	 * 'E'; the next three use 'B', 'S' and 'M'.
	 */
	private byte[] ctrl_sled_on_off_control_for_rgb(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','L','E','D','E',arg[0],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;	
	}

	private byte[] ctrl_sled_brightness_for_rgb(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','L','E','D','B',arg[0],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_sled_scrolling_speed_for_rgb(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','L','E','D','S',arg[0],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;		
	}

	private byte[] ctrl_sled_scrolling_style_for_rgb(String pn, byte devAddr, String id, byte[] arg) {
		byte cmd[] = new byte[]{'P','L','E','D','M',arg[0],0x00,0x00,0x0d};		
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Only the ASCII digits '1' to '4' (0x31 to 0x34) in arg[0] are accepted, and each picks its
	 * own frame.
	 */
	private byte[] ctrl_std_sled_color_for_rgb(String pn, byte devAddr, String id, byte[] arg) {
		byte[] cmd = null;
		if (arg[0] == 0x31) {
			cmd = new byte[]{};

		} else if (arg[0] == 0x32) {
			cmd = new byte[]{};

		} else if (arg[0] == 0x33) {
			cmd = new byte[]{};

		} else if (arg[0] == 0x34) {
			cmd = new byte[]{};
		} else {
			// Any other first byte gives null, which fieldCtrl logs as an unsupported write.
			return null;
		}

		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Maps a field name to a read-command builder, with the same first-match order, error logging
	 * and null results as fieldCtrl. The LED fields, sys_set_default and
	 * bat_max_charging_current_0960 have no branch here, so a read of them falls into the
	 * unsupported branch.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] res = null;
		if ("bse_output_source_priority".equals(id)) {
			res = read_bse_output_source_priority(pn, devAddr, id);	
		}else if ("bse_ac_input_range".equals(id)) {
			res = read_bse_ac_input_range(pn, devAddr, id);	
		}else if ("gd_bse_input_voltage".equals(id)) {
			res = read_gd_bse_input_voltage(pn, devAddr, id);	
		}else if ("gd_bse_output_frequency".equals(id)) {
			res = read_gd_bse_output_frequency(pn, devAddr, id);	
		}else if ("bat_battery_type".equals(id)) {
			res = read_bat_battery_type(pn, devAddr, id);	
		}else if ("bat_battery_cut_off_voltage".equals(id)) {
			res = read_bat_battery_cut_off_voltage(pn, devAddr, id);	
		}else if ("bat_charging_bulk_voltage".equals(id)) {
			res = read_bat_charging_bulk_voltage(pn, devAddr, id);	
		}else if ("bat_charging_float_voltage".equals(id)) {
			res = read_bat_charging_float_voltage(pn, devAddr, id);	
		}
		else if ("bat_max_charging_current".equals(id)) {
			res = read_bat_max_charging_current(pn, devAddr, id);	
		}
		else if ("bat_ac_charging_current".equals(id)) {
			res = read_bat_ac_charging_current(pn, devAddr, id);	
		}else if ("bat_charging_source".equals(id)) {
			res = read_bat_charging_source(pn, devAddr, id);	
		}else if ("bat_battery_equalization".equals(id)) {
			res = read_bat_battery_equalization(pn, devAddr, id);	
		}else if ("bat_activate_battery_equalization".equals(id)) {
			res = read_bat_activate_battery_equalization(pn, devAddr, id);	
		}else if ("bat_equalization_time".equals(id)) {
			res = read_bat_equalization_time(pn, devAddr, id);	
		}else if ("bat_equalization_time_out".equals(id)) {
			res = read_bat_equalization_time_out(pn, devAddr, id);	
		}
		else if ("bat_equalization_period".equals(id)) {
			res = read_bat_equalization_period(pn, devAddr, id);	
		}
		else if ("bat_equalization_voltage".equals(id)) {
			res = read_bat_equalization_voltage(pn, devAddr, id);	
		}
		else if ("bat_battery_charging_voltage".equals(id)) {
			res = read_bat_battery_charging_voltage(pn, devAddr, id);	
		}
		else if ("bat_battery_dischargevoltage".equals(id)) {
			res = read_bat_battery_dischargevoltage(pn, devAddr, id);	
		}

		else if ("".equals(id)) {
			res = read_std_buzzer_ctrl_a(pn, devAddr, id);	
		}
		else if ("std_bypass_function_ctrl_b".equals(id)) {
			res = read_std_bypass_function_ctrl_b(pn, devAddr, id);	
		}
		else if ("".equals(id)) {
			res = read_std_allow_bypass_ctrl_c(pn, devAddr, id);	
		}
		else if ("std_power_saving_function_ctrl_j".equals(id)) {
			res = read_std_power_saving_function_ctrl_j(pn, devAddr, id);	
		}
		else if ("".equals(id)) {
			res = read_std_lcd_display_ctrl_k(pn, devAddr, id);	
		}
		else if ("std_overload_restart_ctrl_u".equals(id)) {
			res = read_std_overload_restart_ctrl_u(pn, devAddr, id);	
		}
		else if ("std_temperature_restart_ctrl_v".equals(id)) {
			res = read_std_temperature_restart_ctrl_v(pn, devAddr, id);	
		}
		else if ("std_backlight_function_ctrl_x".equals(id)) {
			res = read_std_backlight_function_ctrl_x(pn, devAddr, id);	
		}
		else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			res = read_std_primary_source_alarm_ctrl_y(pn, devAddr, id);	
		}
		else if ("std_fault_code_record_ctrl_z".equals(id)) {
			res = read_std_fault_code_record_ctrl_z(pn, devAddr, id);	
		}



		else {
			// Names with no read branch are logged at error level and give null.
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
						pn, devAddr, id);
			}
			return null;
		}		
		// A builder result of null is reported like an unknown name.
		if (res == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
						pn, devAddr, id);
			}
			return null;	
		}
		// Only the field name is logged here, since reads carry no argument bytes.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s",
					pn, devAddr, id);
		}
		return res;
	}
	
	/**
	 * Each read builder passes its array through fillCrc and returns it, so ctrlRead counts any
	 * non-null result from these methods as success.
	 */
	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_bse_ac_input_range(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id) {
		byte res[] = new byte[]{};	
		fillCrc(res);
		return res;
	}
	
	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;	
	}
	
	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_battery_equalization(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_equalization_time(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	private byte[] read_bat_equalization_period(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}	

	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id) {
		byte cmd[] = new byte[]{};		
		fillCrc(cmd);
		return cmd;
	}
}
