/*
 * Fetches a configuration block and a real-time data block from one device and validates each
 * reply by exact length, additive checksum and a trial decode through the base segment parser. It
 * then joins the two payloads into one 192-byte buffer for DevDataUrtu02E4AforeSingle. Command
 * list order, reply segId and the order of segments passed to format must agree, because
 * configuration fills the first 86 bytes and data the remaining 106.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E4AforeSingle extends DevUrtu {
	/**
	 * 0x56 = 86 configuration bytes and 0x6A = 106 data bytes; each reply adds 0x0B = 11 bytes (a
	 * 9-byte header and a 2-byte checksum), so replies are 97 and 117 bytes long.
	 */
	private static final int CFG_LEN = 0x56;
	private static final int DAT_LEN = 0x6A;
	private static final int PREFIX_SUFFIX = 0x0B;

	public DevUrtu02E4AforeSingle() {
	}

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte slaveAddress) {
		int crcValTmp;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		byte[] cmdCfg = { 0x3A, 0x3A, 0x01, 0x00, 0x00, // 固定头
				slaveAddress, // 设备地址
				0x11, // 功能码
				0x03,
				0x00,
				0x00, 0x00 // CRC校验码
		};

		// 1.1. 校验码填充
		crcValTmp = 0;
		// Checksum computed inline: with slave address 1 the sum is 0x3A+0x3A+0x01+0x11+0x03+0x01
		// = 0x8A, stored in the last two bytes.
		for (int j = 0; j < cmdCfg.length - 2; j++) {
			crcValTmp += Net.byte2int(cmdCfg[j]);
		}
		System.arraycopy(Net.short2byte((short) crcValTmp), 0, cmdCfg, cmdCfg.length - 2, 2);
		// debug
		list.add(cmdCfg);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", //
					pn, //
					Net.byte2HexStrSpace(cmdCfg));
		}
		byte[] cmdDat = { 0x3A, 0x3A, 0x01, 0x00, 0x00, // 固定头
				slaveAddress, // 设备地址
				0x11, // 功能码
				0x10,
				0x00,
				0x00, 0x00 // CRC校验码
		};

		// 1.1. 校验码填充
		crcValTmp = 0;
		// The data command differs only in the byte after the function code (0x10 instead of
		// 0x03), so for the same address its checksum is 0x0D higher.
		for (int j = 0; j < cmdDat.length - 2; j++) {
			crcValTmp += Net.byte2int(cmdDat[j]);
		}
		System.arraycopy(Net.short2byte((short) crcValTmp), 0, cmdDat, cmdDat.length - 2, 2);
		// debug
		list.add(cmdDat);
		if (Log.isDebug()) {
			Log.debug("queryData pn: %s, cmd: %s", //
					pn, //
					Net.byte2HexStrSpace(cmdDat));
		}

		return list;
	}

	@Override
	public final boolean checkFormat4Segment(String pn, int segId, byte[] dat) {
		// 0 配置信息
		if (segId == 0) {
			if (dat.length != PREFIX_SUFFIX + CFG_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", //
							pn, PREFIX_SUFFIX + CFG_LEN, dat.length);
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
			// A reply with correct length and checksum is still rejected if the base parser cannot
			// decode its payload as segment 0.
			if (parseCfg(dat, 9, CFG_LEN) == null) {
				return false;
			} else {
				return true;
			}
			// 1 实时数据
		} else if (segId == 1) {
			if (dat.length != PREFIX_SUFFIX + DAT_LEN) {
				if (Log.isDebug()) {
					Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d", //
							pn, PREFIX_SUFFIX + DAT_LEN, dat.length);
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
			if (parseDat(dat, 9, DAT_LEN) == null) {
				return false;
			} else {
				return true;
			}
			// 未知
		} else {
			return false;
		}
	}

	@Override
	public final byte[] format(ArrayList<byte[]> segments) {
		// 97 + 117 - 22 = 192, which equals CFG_LEN + DAT_LEN only when both replies have already
		// passed the length checks.
		byte[] bf = new byte[segments.get(0).length + segments.get(1).length - PREFIX_SUFFIX * 2];

		System.arraycopy(segments.get(0), 9, bf, 0, CFG_LEN);
		System.arraycopy(segments.get(1), 9, bf, CFG_LEN, DAT_LEN);

		return bf;
	}

	@Override
	public final DevData parse(byte[] dat) {
		if (dat.length != CFG_LEN + DAT_LEN) {
			return null;
		}
		DevDataUrtu02E4AforeSingle dd = new DevDataUrtu02E4AforeSingle(this, dat);
		if (dd.parseUrtuSegments(dat)) {
			return dd;
		}

		return null;
	}

	/**
	 * Configuration decodes as base segment 0 and data as segment 1, matching the order in which
	 * format places them.
	 */
	private final UrtuSegmentVal parseCfg(byte[] dat, int offset, int len) {
		byte[] tmp = new byte[len];
		System.arraycopy(dat, offset, tmp, 0, len);
		if (tmp.length != CFG_LEN) {
			return null;
		}
		return super.parseUrtuSegment(0, tmp);
	}

	private final UrtuSegmentVal parseDat(byte[] dat, int offset, int len) {
		byte[] tmp = new byte[len];
		System.arraycopy(dat, offset, tmp, 0, len);
		if (tmp.length != DAT_LEN) {
			return null;
		}
		return super.parseUrtuSegment(1, tmp);
	}

	/**
	 * CRC校验合法则返回true
	 */
	private final boolean checkCrc(byte[] dat) {
		// Sums all but the last two bytes as unsigned values and compares the result with the
		// stored value from Net.short2int.
		int crcCks = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			crcCks += Net.byte2int(dat[i]);
		}

		int crcVal = Net.short2int(Net.byte2short(dat, dat.length - 2));
		if (crcCks == crcVal) {
			return true;
		}
		return false;
	}
}
