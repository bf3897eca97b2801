/*
 * Polls one device with two read commands and validates each reply by exact length, additive
 * checksum and a trial decode. It then concatenates the two payloads into a 303-byte buffer parsed
 * by DevDataUrtu02E5GoodWe. Frames here use a 7-byte header and a 2-byte checksum, so payloads
 * start at offset 7 rather than 9. The order of the commands, the segIds and the segments list
 * passed to format must match, because the first payload fills bytes 0-251 and the second fills
 * bytes 252-302.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E5GoodWe extends DevUrtu {
	/**
	 * 7 header bytes plus 2 checksum bytes, so valid replies are 0xFC + 9 = 261 and 0x33 + 9 = 60
	 * bytes long.
	 */
	private static final int PREFIX_SUFFIX = 0x09;
	private static final int SEG0_LEN = 0xFC; // 信息数据包长度
	private static final int SEG1_LEN = 0x33; // 信息数据包长度

	public DevUrtu02E5GoodWe() {
	}

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte slaveAddress) {
		ArrayList<byte[]> list = new ArrayList<byte[]>();

		// The second of the two bytes after the address type equals SEG0_LEN (0xFC), the payload
		// length checked for segment 0.
		byte[] cmdInfo = { (byte) 0xAA, 0x55, // 固定头
				(byte) 0xb8, // ups功能码
				slaveAddress, // ups地址
				0x01, // 地址类型
				0x00, (byte) 0xfc,
				0x00, 0x00 // CRC校验码
		};

		// 1.1. 校验码填充
		fillCrc(cmdInfo);
		list.add(cmdInfo);

		// This command carries the fixed address 0x7f rather than slaveAddress, and its last byte
		// before the checksum equals SEG1_LEN (0x33).
		byte[] cmdInfo2 = { (byte) 0xAA, 0x55, // 固定头
				(byte) 0xb8, // ups功能码
				0x7f, // ups地址
				0x01, // 地址类型
				0x02, 0x33,
				0x00, 0x00 // CRC校验码
		};

		// 1.1. 校验码填充
		fillCrc(cmdInfo2);
		list.add(cmdInfo2);

		return list;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segId, byte[] dat) {
		if (segId == 0) {
			if (dat.length != PREFIX_SUFFIX + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", //
							pn, PREFIX_SUFFIX + SEG0_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// crc校验
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", //
							pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// Segment 0 decodes as base segment 0 and segment 1 as base segment 1; a failed decode
			// rejects a reply that already passed the length and checksum checks.
			if (parseData(dat, 7, SEG0_LEN) == null) {
				return false;
			} else {
				return true;
			}
		} else if (segId == 1) {
			if (dat.length != PREFIX_SUFFIX + SEG1_LEN) {
				if (Log.isDebug()) {
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", //
							pn, PREFIX_SUFFIX + SEG1_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// crc校验
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", //
							pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseInfo(dat, 7, SEG1_LEN) == null) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// 261 + 60 - 18 = 303 = SEG0_LEN + SEG1_LEN, provided both replies passed
		// checkFormat4Segment.
		byte[] bf = new byte[segments.get(0).length + segments.get(1).length - PREFIX_SUFFIX * 2];

		System.arraycopy(segments.get(0), 7, bf, 0, SEG0_LEN);
		System.arraycopy(segments.get(1), 7, bf, SEG0_LEN, SEG1_LEN);

		return bf;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG0_LEN + SEG1_LEN) {
			return null;
		}
		DevDataUrtu02E5GoodWe dd = new DevDataUrtu02E5GoodWe(this, dat);
		if (dd.parseUrtuSegments(dat)) {
			return dd;
		}

		return null;
	}

	public static final void fillCrc(byte[] dat) {
		// 1. 校验码填充
		int crcValTmp = 0;
		// Sums all bytes but the last two as unsigned values and stores the sum, truncated to a
		// short, in those two bytes; checkCrc recomputes the same sum.
		for (int i = 0; i < dat.length - 2; i++) {
			crcValTmp += Net.byte2int(dat[i]);
		}

		System.arraycopy(Net.short2byte((short) crcValTmp), 0, dat, dat.length - 2, 2);
	}

	private final static boolean checkCrc(byte[] dat) {
		// 1. 数据包校验
		int crcValTmp = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			crcValTmp += Net.byte2int(dat[i]);
		}

		int crcValRec = Net.short2int(Net.byte2short(dat, dat.length - 2));
		if (crcValTmp == crcValRec) {
			return true;
		}

		return false;
	}

	private final UrtuSegmentVal parseData(byte[] dat, int offset, int len) {
		byte[] tmp = new byte[len];

		System.arraycopy(dat, offset, tmp, 0, len);
		if (tmp.length != SEG0_LEN) {
			return null;
		}
		return super.parseUrtuSegment(0, tmp);
	}

	private final UrtuSegmentVal parseInfo(byte[] dat, int offset, int len) {
		byte[] tmp = new byte[len];

		System.arraycopy(dat, offset, tmp, 0, len);
		if (tmp.length != SEG1_LEN) {
			return null;
		}
		return super.parseUrtuSegment(1, tmp);
	}
}
