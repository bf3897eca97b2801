/*
 * Reads a device in two steps over a frame with a 0x55 0xAA header and a trailing 16-bit byte-sum
 * checksum. format reads the reply to the first command (byte 7 = 0x00) as a list of one-byte
 * register numbers, and the reply to the second (byte 7 = 0x02) as their two-byte values in the
 * same order, so the replies must reach format in that order. format scatters each value into a
 * fixed 332-byte image indexed by register number, which parse then decodes. fillCrc and checkCrc
 * apply the same sum rule.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02ECSunrous20KW extends DevUrtu {
	private static final int SEG_LEN = 332;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();
		byte[] cmd = new byte[] { (byte) 0x55, (byte) 0xAA, (byte) 0x00, (byte) 0x00, (byte) 0x00, devaddr,
				(byte) 0x01, 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		fillCrc(cmd);
		cmds.add(cmd);
		if (Log.isDebug()) {
			Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}
		cmd = new byte[] { (byte) 0x55, (byte) 0xAA, (byte) 0x00, (byte) 0x00, (byte) 0x00, devaddr,
				(byte) 0x01, 0x02, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		fillCrc(cmd);
		cmds.add(cmd);
		if (Log.isDebug()) {
			Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] pdu) {
		if (seg == 0) {
			// Only a minimum length and the checksum are checked here: 12 bytes is the 9-byte
			// header, one register byte and the 2-byte checksum; the real register count is
			// matched later in format.
			if (pdu.length < 12) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
				}
				return false;
			} else {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					return true;
				}
			}
		} else if (seg == 1) {
			if (pdu.length < 79) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
				}
				return false;
			} else {
				if (!checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> pdus) {
		// The payload starts at byte 9 and the last 2 bytes are the checksum, so a 14-byte first
		// reply gives 3 register numbers, and the second reply must then be 9 + 6 + 2 = 17 bytes.
		int regLen = pdus.get(0).length - 9 - 2;
		byte[] regs = new byte[regLen];
		for (int i = 0; i < regLen; i++) {
			regs[i] = pdus.get(0)[i + 9];
		}
		if (Log.isDebug()) {
			Log.debug("got the register list: %s", Net.byte2HexStrSpace(regs));
		}
		int regValLen = (pdus.get(1).length - 9 - 2) / 2;
		if (regLen != regValLen) {
			if (Log.isWarn()) {
				Log.warn("register values not math with register list, reg(%d): %s, regv(%d): %s", //
						regLen, Net.byte2HexStrSpace(pdus.get(0)), //
						(pdus.get(1).length - 9 - 2) / 2, Net.byte2HexStrSpace(pdus.get(1)));
			}
			return null;
		}

		byte[] regVals = new byte[regLen * 2];
		System.arraycopy(pdus.get(1), 9, regVals, 0, regLen * 2);

		byte[] dat = new byte[SEG_LEN];
		if (fillRegVal(regs, regVals, dat)) {
			return dat;
		} else {
			return null;
		}
	}

	private final boolean fillRegVal(byte[] regs, byte[] regVals, byte[] dat) {
		for (int i = 0; i < regs.length; i++) {
			// Each register number n lands at bytes 2n and 2n+1; for example 0x05 fills dat[10]
			// and dat[11]. The bound lets 165 (index 330) through and rejects 166 or more, which
			// would overrun the 332-byte image. Registers that are not listed stay zero, and a
			// repeated number keeps the last value.
			int indx = Net.byte2int(regs[i]) * 2;
			if (indx >= dat.length - 1) {
				if (Log.isError()) {
					Log.error("register list error, indx: %d, dat.len: %d, reg: %s, regv: %s", //
							indx, dat.length, //
							Net.byte2HexStrSpace(regs), Net.byte2HexStrSpace(regVals));
				}
				return false;
			}
			dat[indx] = regVals[i * 2];
			dat[indx + 1] = regVals[i * 2 + 1];
		}
		return true;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length == (SEG_LEN)) {
			DevDataUrtu02ECSunrous20KW devData = new DevDataUrtu02ECSunrous20KW(this, dat);
			if (devData.parseUrtuSegments(dat)) {
				return (DevData) devData;
			}
		}
		return null;
	}

	public static final void fillCrc(byte[] dat) {
		// Sums every byte except the last two and stores the low 16 bits of the sum in those two
		// bytes through Net.short2byte.
		int s = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			s += Net.byte2int(dat[i]);
		}
		byte[] sb = Net.short2byte((short) s);
		System.arraycopy(sb, 0, dat, dat.length - 2, 2);
	}

	public static final boolean checkCrc(byte[] dat) {
		int s = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			s += Net.byte2int(dat[i]);
		}
		int crc = Net.short2int(Net.byte2short(dat, dat.length - 2));
		return s == crc;
	}
}
