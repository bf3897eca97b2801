/*
 * Builds the two poll commands for one device, checks each reply by exact length and an additive
 * checksum, and turns the second reply into the 50-byte block that parse hands to
 * DevDataUrtu02E2AtsnerSingle. Callers are expected to send the commands in list order, validate
 * reply n with segId n, then pass both replies in that order to format and its result to parse.
 * Replies carry 9 header bytes before the payload and 2 checksum bytes after it, hence the 11
 * added to each length.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E2AtsnerSingle extends DevUrtu {
	/**
	 * Payload sizes only; a valid reply is 11 bytes longer, so 36 bytes for segment 0 and 61 bytes
	 * for segment 1.
	 */
	private static final int SEG0_LEN = 25; // 信息数据包长度
	private static final int SEG1_LEN = 50; // 信息数据包长度

	public DevUrtu02E2AtsnerSingle() {
	}

	/**
	 * The two commands differ only in the byte after the function code (0, then 2), and their list
	 * order fixes which reply is segment 0 and which is segment 1.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte slaveAddress) {
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		// SEG0
		byte[] cmd_u16Intput = { (byte) 0xAA, (byte) 0x55, 0x01, 0x00, 0x00, // 固定头
				slaveAddress, // 设备地址
				0x11, // 功能码
				0, // start addr
				0, // regs num
				0, 0, // 检验结果
		};
		// 校验码填充
		fillCrc(cmd_u16Intput);
		// debug
		list.add(cmd_u16Intput);
		if (Log.isDebug()) {
			Log.debug("seg0 pn: %s, cmd: %s", //
					pn, //
					Net.byte2HexStrSpace(cmd_u16Intput));
		}

		// SEG1
		byte[] cmd_u16Input = { (byte) 0xAA, (byte) 0x55, 0x01, 0x00, 0x00, // 固定头
				slaveAddress, // 设备地址
				0x11, // 功能码
				0x02, // 起始地址
				0x00, // regs num
				0, 0, // 检验结果
		};
		// 校验码填充
		fillCrc(cmd_u16Input);
		// debug
		list.add(cmd_u16Input);
		if (Log.isDebug()) {
			Log.debug("seg1 pn: %s, cmd: %s", //
					pn, //
					Net.byte2HexStrSpace(cmd_u16Input));
		}

		return list;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segId, byte[] dat) {
		switch (segId) {
		case 0:
			if (dat.length != 11 + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segId, //
							Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", //
							pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			return true;
		case 1:
			if (dat.length != 11 + SEG1_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segId, //
							Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", //
							pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// --= 业务数据包范围码检查 =--
			return parseSeg1(dat, 9, SEG1_LEN) != null;
		}
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// Only segment 1's payload is kept; segment 0 is validated but adds nothing to the output.
		// Expects at least two entries, with segment 1 already accepted by checkFormat4Segment,
		// since the copy reads 50 bytes from offset 9.
		byte[] dat = new byte[SEG1_LEN];

		System.arraycopy(segments.get(1), 9, dat, 0, SEG1_LEN);

		return dat;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG1_LEN) {
			return null;
		}
		DevDataUrtu02E2AtsnerSingle dd = new DevDataUrtu02E2AtsnerSingle(this, dat);
		if (dd.parseUrtuSegments(dat)) {
			return dd;
		}

		return null;
	}

	/**
	 * @return null on error
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
		byte[] tmp = new byte[len];

		System.arraycopy(dat, offset, tmp, 0, len);
		if (tmp.length != SEG1_LEN) {
			return null;
		}
		return super.parseUrtuSegment(0, tmp);
	}

	/**
	 * 填充校验码
	 * 
	 * @param dat
	 *            待填充的数据包
	 */
	public static final void fillCrc(byte[] dat) {
		// 1. 计算实时校验码
		int crcValTmp = 0;
		// Sums every byte except the last two as unsigned values; for the command to slave address
		// 1 the sum is 0xAA+0x55+0x01+0x11+0x01 = 0x112, which Net.short2byte then writes into the
		// final two bytes.
		for (int i = 0; i < dat.length - 2; i++) {
			crcValTmp += Net.byte2int(dat[i]);
		}

		System.arraycopy(Net.short2byte((short) crcValTmp), 0, dat, dat.length - 2, 2);
	}

	/**
	 * 校验 - true:合法, false:非法
	 * 
	 * @param dat
	 *            源数据包
	 */
	public static final boolean checkCrc(byte[] dat) {
		// 1. 计算实时校验码
		int crcValTmp = 0;
		// Recomputes the same sum as fillCrc and compares it with the trailing two bytes read back
		// through Net.byte2short and Net.short2int.
		for (int i = 0; i < dat.length - 2; i++) {
			crcValTmp += Net.byte2int(dat[i]);
		}

		// 2. 检验结果判定
		return crcValTmp == Net.short2int(Net.byte2short(dat, dat.length - 2));
	}
}
