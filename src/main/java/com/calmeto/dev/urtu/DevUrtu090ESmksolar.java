/*
 * Drives a device that answers two queries: a 98-byte configuration block and a 37-byte data
 * block, each wrapped in 7 header bytes and 3 trailing bytes. Replies are checked by sequence
 * number, their payloads are joined into one 135-byte record, and DevDataUrtu090ESmksolar parses
 * that record. It also builds write commands for six named settings. fieldCtrl checks the field
 * against the inherited field table, then picks a builder that lays out the frame, scales the
 * value and appends a 16-bit additive checksum. Command 0 is the configuration query and command 1
 * the data query, matching reply sequences 0 and 1.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.dev.core.Position;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu090ESmksolar extends DevUrtu {
	private static final int CFG_LEN = 98;
	private static final int DAT_LEN = 37;
	private static final int PREFIX_SUFFIX = 10;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devVal) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		// The two queries differ only in byte 4 (1 here, 0 for data). devVal fills byte 2, and the
		// last two zero bytes are the checksum slot that fillCrc overwrites.
		byte[] cmdCfg = new byte[] { 0x55, (byte) 0xAA, devVal, 0x00, 0x01, 0x00, 0, 0, 0 };
		this.fillCrc(cmdCfg);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdCfg));
		}

		byte[] cmdDat = new byte[] { 0x55, (byte) 0xAA, devVal, 0x00, 0x00, 0x00, 0, 0, 0 };
		this.fillCrc(cmdDat);
		if (Log.isDebug()) {
			Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdDat));
		}

		cmds.add(cmdCfg);
		cmds.add(cmdDat);
		return cmds;
	}

	@Override
	public final boolean checkFormat4Segment(String pn, int sequence, byte[] pdu) {
		if (sequence == 0) {
			// 108 bytes are expected, 98 of payload plus 10 of framing; the data reply must
			// likewise be 37 + 10 = 47.
			if (pdu.length != CFG_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, sequence, pdu.length,
                            Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			if (!this.checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			// The payload starts after the 7 header bytes.
			UrtuSegmentVal cfg = this.parseCfg(pdu, 7, CFG_LEN);
			if (cfg == null) {
				return false;
			}
		} else if (sequence == 1) {
			if (pdu.length != DAT_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, sequence, pdu.length, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			if (!this.checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			UrtuSegmentVal dat = this.parseDat(pdu, 7, DAT_LEN);
			if (dat == null) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	@Override
	public final byte[] format(ArrayList<byte[]> segs) {
		// With validated replies this is 108 + 47 - 20 = 135, with configuration at 0–97 and data
		// at 98–134.
		byte[] single = new byte[segs.get(0).length + segs.get(1).length - 2 * PREFIX_SUFFIX];

		byte[] cfg = segs.get(0);
		System.arraycopy(cfg, 7, single, 0, CFG_LEN);

		byte[] dat = segs.get(1);
		System.arraycopy(dat, 7, single, CFG_LEN, DAT_LEN);

		return single;
	}

	@Override
	public final DevData parse(byte[] dat) {
		if (dat.length != CFG_LEN + DAT_LEN) {
			return null;
		}

		DevDataUrtu090ESmksolar data = new DevDataUrtu090ESmksolar(this, dat);
		if (data.parseUrtuSegments(dat)) {
			return data;
		} else {
			return null;
		}
	}

	private final UrtuSegmentVal parseCfg(byte[] dat, int start, int len) {
		byte[] miStructureInfo = new byte[len];
		System.arraycopy(dat, start, miStructureInfo, 0, miStructureInfo.length);
		if (miStructureInfo.length != CFG_LEN) {
			return null;
		}
		return this.parseUrtuSegment(0, miStructureInfo);
	}

	private final UrtuSegmentVal parseDat(byte[] dat, int start, int len) {
		byte[] miPowerInfo = new byte[len];
		System.arraycopy(dat, start, miPowerInfo, 0, miPowerInfo.length);
		if (miPowerInfo.length != DAT_LEN) {
			return null;
		}
		return this.parseUrtuSegment(1, miPowerInfo);
	}

	private final boolean checkCrc(byte[] frame) {
		int sum = 0;
		// Reply check: an additive sum over all bytes except the last three, compared with the
		// 16-bit value at length-3; the final byte takes no part.
		for (int i = 0; i < frame.length - 3; i++) {
			sum += Net.byte2int(frame[i]);
		}
		int crc = Net.short2int(Net.byte2short(frame, frame.length - 3));
		return sum == crc;
	}

	private final void fillCrc(byte[] frame) {
		int sum = 0;
		// Command checksum: the sum of every byte except the last two, cut to 16 bits and written
		// over those two bytes; for a 9-byte query that is bytes 0–6 summed into bytes 7 and 8.
		for (int i = 0; i < frame.length - 2; i++) {
			sum += Net.byte2int(frame[i]);
		}
		short crc = (short) sum;
		System.arraycopy(Net.short2byte(crc), 0, frame, frame.length - 2, 2);
	}

	public byte[] fieldCtrl(String pn, byte devVal, String field, String value) {
		// Logs and returns null when the field has no position, has no field definition at that
		// position, or is not one of the six names below; otherwise returns the frame from the
		// matching builder.
		Position p = this.getOptionalField(field);
		if (p == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %02X, id: %s, val: %s", pn, devVal, field, value);
			}
			return null;
		}
		if (this.getField(p) == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %02X, id: %s, val: %s", pn, devVal, field, value);
			}
			return null;
		}

		byte[] cmd = null;
		if ("battery_type".equals(field)) {
			cmd = this.ctrl_field_battery_type(pn, devVal, field, value);
		} else if ("max_charge_current".equals(field)) {
			cmd = this.ctrl_field_max_charge_current(pn, devVal, field, value);
		} else if ("buck_charge_voltage".equals(field)) {
			cmd = this.ctrl_field_buck_charge_voltage(pn, devVal, field, value);
		} else if ("float_charge_voltage".equals(field)) {
			cmd = this.ctrl_field_float_charge_voltage(pn, devVal, field, value);
		} else if ("load_off_battery_voltage".equals(field)) {
			cmd = this.ctrl_field_load_off_battery_voltage(pn, devVal, field, value);
		} else if ("load_mode".equals(field)) {
			cmd = this.ctrl_field_load_mode(pn, devVal, field, value);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %02X, id: %s, val: %s", pn, devVal, field, value);
			}
			return null;
		}
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %02X, id: %s, val: %s", pn, devVal, field, value);
			}
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %02X, id: %s, val: %s,  command: %s", pn, devVal, field, value, Net.byte2HexStrSpace(cmd));
		}
		return cmd;
	}

	private final byte[] ctrl_field_battery_type(String pn, byte devVal, String field, String value) {
		// The builders differ mainly in byte 4, which selects the setting; byte 6 gives the value
		// size, here 1, and byte 7 holds Misc.forceInt0(value) cut to 8 bits, leaving bytes 8–9
		// for the checksum.
		byte[] cmd = new byte[10];
		cmd[0] = 'U';
		cmd[1] = (byte) 0xAA;
		cmd[2] = devVal;
		cmd[3] = 0x01;
		cmd[4] = 0x0C;
		cmd[5] = 0x00;
		cmd[6] = 0x01;
		cmd[7] = (byte) Misc.forceInt0(value);
		this.fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_field_max_charge_current(String pn, byte devVal, String field, String value) {
		byte[] cmd = new byte[11];
		cmd[0] = 'U';
		cmd[1] = (byte) 0xAA;
		cmd[2] = devVal;
		cmd[3] = 0x01;
		cmd[4] = 0x0E;
		cmd[5] = 0x00;
		cmd[6] = 0x02;
		// Scaled by 100 and cut to 16 bits, so a value read as 12.5 becomes 1250, stored in bytes
		// 7–8 in Net.short2byte's order; byte 6 announces 2 value bytes and the checksum lands in
		// bytes 9–10.
		short v = (short) (Misc.forceFloat1(value) * 100);
		cmd[7] = Net.short2byte(v)[0];
		cmd[8] = Net.short2byte(v)[1];
		this.fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_field_buck_charge_voltage(String pn, byte devVal, String field, String value) {
		byte[] cmd = new byte[11];
		cmd[0] = 'U';
		cmd[1] = (byte) 0xAA;
		cmd[2] = devVal;
		cmd[3] = 0x01;
		cmd[4] = 0x0F;
		cmd[5] = 0x00;
		cmd[6] = 0x02;
		// Scaled by 10, so 14.4 becomes 144.
		short v = (short) (Misc.forceFloat1(value) * 10);
		cmd[7] = Net.short2byte(v)[0];
		cmd[8] = Net.short2byte(v)[1];
		this.fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_field_float_charge_voltage(String pn, byte devVal, String field, String value) {
		byte[] cmd = new byte[11];
		cmd[0] = 'U';
		cmd[1] = (byte) 0xAA;
		cmd[2] = devVal;
		cmd[3] = 0x01;
		cmd[4] = 0x10;
		cmd[5] = 0x00;
		cmd[6] = 0x02;
		// Same layout and scaling as the buck charge voltage frame; only byte 4 differs.
		short v = (short) (Misc.forceFloat1(value) * 10);
		cmd[7] = Net.short2byte(v)[0];
		cmd[8] = Net.short2byte(v)[1];
		this.fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_field_load_off_battery_voltage(String pn, byte devVal, String field, String value) {
		byte[] cmd = new byte[10];
		cmd[0] = 'U';
		cmd[1] = (byte) 0xAA;
		cmd[2] = devVal;
		cmd[3] = 0x01;
		cmd[4] = 0x2D;
		cmd[5] = 0x00;
		cmd[6] = 0x01;
		// Scaled by 10 and kept to one byte, so 11.1 becomes 111, and only the low 8 bits of
		// larger results survive.
		cmd[7] = (byte) (Misc.forceFloat1(value) * 10);
		this.fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_field_load_mode(String pn, byte devVal, String field, String value) {
		byte[] cmd = new byte[9];
		cmd[0] = 'U';
		cmd[1] = (byte) 0xAA;
		cmd[2] = devVal;
		cmd[3] = 0x01;
		// The mode value goes in byte 4 itself and there are no value bytes; this 9-byte frame
		// carries its checksum in bytes 7–8.
		cmd[4] = (byte) Misc.forceInt0(value);
		cmd[5] = 0x00;
		cmd[6] = 0x00;
		this.fillCrc(cmd);
		return cmd;
	}
}
