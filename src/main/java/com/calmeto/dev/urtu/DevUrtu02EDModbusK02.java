/*
 * Polls a device with two Modbus requests and handles remote control of its settings. datFetchCmds
 * issues a 6-register read at 0xC80 (function 0x03) and a 49-register read at 0xBB8 (function
 * 0x04). checkFormat4Segment validates each reply by length, CRC and segment decoding, format
 * joins their 12 and 98 data bytes into one 110-byte block, and parse turns that block into device
 * data. fieldCtrl builds single-register write frames from a field id and value bytes supplied by
 * the caller, while ctrlRead builds a read request for a field id.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02EDModbusK02 extends DevUrtu {

	/**
	 * Data bytes per segment: 6 registers × 2 = 12, and 0x31 (49) registers × 2 = 98.
	 */
	private static final int SEG0_LEN = 12;
	private static final int SEG1_LEN = 98;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		byte[] cmd = new ModBusReq(devaddr, 0x03, 0xC80, 0x06).bytes();
		cmds.add(cmd);
		if (Log.isDebug()) {
			Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		// This read's 98 data bytes become the tail of the joined block, after the 12 bytes from
		// the first read.
		cmd = new ModBusReq(devaddr, 0x04, 0xBB8, 0x31).bytes();
		cmds.add(cmd);
		if (Log.isDebug()) {
			Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] pdu) {
		if (seg == 0) {
			// 17 = 3 header bytes + 12 data bytes + 2 CRC bytes; longer replies pass this check,
			// but only the first 12 data bytes are decoded.
			if (pdu.length < 17) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
				}
				return false;
			} else {
				if (!CalmetoCollector.checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					// A segment that parseUrtuSegment cannot decode is rejected here, so it never
					// reaches format.
					UrtuSegmentVal seg0 = parseSeg0(pdu, 3, SEG0_LEN);
					if (seg0 == null) {
						return false;
					} else {
						return true;
					}
				}
			}
		} else if (seg == 1) {
			// 103 = 3 + 98 + 2 for the second segment, which is decoded as segment index 1.
			if (pdu.length < 103) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
				}
				return false;
			} else {
				if (!CalmetoCollector.checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					UrtuSegmentVal seg1 = parseSeg1(pdu, 3, SEG1_LEN);
					if (seg1 == null) {
						return false;
					} else {
						return true;
					}
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public final byte[] format(ArrayList<byte[]> pdus) {
		// Each reply loses 3 header and 2 CRC bytes, hence the minus 10. With minimal replies, 17
		// + 103 - 10 = 110, the exact length parse demands, so a longer reply gives a larger
		// buffer that parse rejects.
		byte[] dat = new byte[pdus.get(0).length + pdus.get(1).length - 10];
		System.arraycopy(pdus.get(0), 3, dat, 0, SEG0_LEN);
		System.arraycopy(pdus.get(1), 3, dat, SEG0_LEN, SEG1_LEN);
		return dat;
	}

	@Override
	public final DevData parse(byte[] dat) {
		if (dat.length == (SEG0_LEN + SEG1_LEN)) {
			DevDataUrtu02EDModbusKstar devDataUrtu02EDKstar = new DevDataUrtu02EDModbusKstar(this, dat);
			if (devDataUrtu02EDKstar.parseUrtuSegments(dat)) {
				return (DevData) devDataUrtu02EDKstar;
			}
		}
		return null;
	}

	/**
	 * Copies length bytes from offset and decodes them as segment 0 only when length is 12,
	 * otherwise returns null; parseSeg1 does the same for 98 bytes as segment 1.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length) {
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		switch (length) {
		case SEG0_LEN:
			return parseUrtuSegment(0, tmp);
		default:
			return null;
		}
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length) {
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		switch (length) {
		case SEG1_LEN:
			return parseUrtuSegment(1, tmp);
		default:
			return null;
		}
	}

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String fid, byte[] fval) {
		byte[] cmd = null;
		// Each known field id selects a write register address for sendControlCom; an id that is
		// not listed leaves cmd null, and that null is returned to the caller.
		switch (fid) {

		// 远程开机
		case "cltd_remote_control_start":
			cmd = this.sendControlCom(devaddr, 0x0FBD, fval);
			break;
		// 远程关机
		case "cltd_remote_shutdown":
			cmd = this.sendControlCom(devaddr, 0x0FA1, fval);
			break;
		// 关机后释放
		case "cltd_release_remote_shutdown":
			cmd = this.sendControlCom(devaddr, 0x0FA2, fval);
			break;
		// 功率因数设置
		case "bse_power_factor_setting":
			cmd = this.sendControlCom(devaddr, 0x0FA3, fval);
			break;
		// 电网电压最小电压限制设置
		case "gd_grid_voltage_limits_setting":
			cmd = this.sendControlCom(devaddr, 0x0FB0, fval);
			break;
		// 电网电压最大电压限制设置
		case "gd_grid_voltage_max_setting":
			cmd = this.sendControlCom(devaddr, 0x0FB1, fval);
			break;
		// 电网频率最小频率限制设置
		case "gd_grid_frequency_limit_setting":
			cmd = this.sendControlCom(devaddr, 0x0FB2, fval);
			break;
		// 电网频率最大频率限制设置
		case "gd_grid_frequency_max_setting":
			cmd = this.sendControlCom(devaddr, 0x0FB3, fval);
			break;
		// 电网标准类型设置
		case "sy_grid_standard_setting":
			cmd = this.sendControlCom(devaddr, 0x0FAD, fval);
			break;
		// 过频禁止扫频
		case "cltd_over_frequency_prohibited":
			cmd = this.sendControlCom(devaddr, 0x0FA7, fval);
			break;
		// 过频率降额点
		case "cltd_over_frequency_derating_point":
			cmd = this.sendControlCom(devaddr, 0x0FA8, fval);
			break;
		// 过压降额点
		case "cltd_over_voltage_derating_point":
			cmd = this.sendControlCom(devaddr, 0x0FB5, fval);
			break;
		/** 无功功率设置 */
		case "cltd_reactive_power_setting":
			cmd = this.sendControlCom(devaddr, 0x0FA5, fval);
			break;
		/** 无功控制模式设置 */
		case "cltd_reactive_control_setting":
			cmd = this.sendControlCom(devaddr, 0x0FA6, fval);
			break;
		/** 恢复出厂默认设置 */
		case "cltd_restore_factory_default":
			cmd = this.sendControlCom(devaddr, 0x0FC2, fval);
			break;
		case "cltd_device_disenable_setting":
			cmd = this.sendControlCom(devaddr, 0x0FC0, fval);
			break;
		case "cltd_device_enable_setting":
			cmd = this.sendControlCom(devaddr, 0x0FBF, fval);
			break;
		/** 无功率因数2设置 */
		case "cltd_power_factor2_setting":
			cmd = this.sendControlCom(devaddr, 0x0FB4, fval);
			break;
		}
		return cmd;
	}

	/**
	 * Builds a Modbus write-single-register frame (function 0x06): device address, 0x06, the two
	 * bytes Net.short2byte gives for the register address, the value bytes, then the CRC. A null
	 * value logs a fault and returns null.
	 */
	private byte[] sendControlCom(byte devaddr, int rele_address, byte[] fval) {
		if (fval == null) {
			if (Log.isFault()) {
				Log.fault("%s", "cmd is null");
			}
			return null;
		}
		// The six fixed bytes are address, function, two address bytes and two CRC bytes, so a
		// 2-byte fval makes an 8-byte frame.
		byte[] head = new byte[6 + fval.length];
		head[0] = devaddr;
		head[1] = 0x06;
		head[2] = Net.short2byte((short) rele_address)[0];
		head[3] = Net.short2byte((short) rele_address)[1];
		// The destination offset head.length - 2 - fval.length always equals 4, which places the
		// value right after the register address and before the CRC.
		System.arraycopy(fval, 0, head, head.length - 2 - fval.length, fval.length);
		byte[] command = head;
		// The CRC covers everything except its own two slots, is passed through Net.h2l_short
		// before conversion to bytes, and overwrites the last two bytes.
		byte[] cmdCrc = Net.short2byte(Net.h2l_short(CalmetoCollector.crc(command, 0, command.length - 2)));
		System.arraycopy(cmdCrc, 0, command, command.length - 2, 2);
		return command;
	}

	/**
	 * 读取寄存器数据
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String fid) {
		byte[] cmd = null;
		// an unknown (or null) id falls through to the error log below
		switch (fid == null ? "" : fid) {
		/** 电网电压最小电压限制设置 */
		case "gd_grid_voltage_limits_setting":
			// The five grid limit and grid standard ids all send the same 49-register read at
			// 0xBB8 that datFetchCmds uses for segment 1.
			cmd = this.read_grid_voltage_limits_setting(pn, devaddr, fid);
			break;
		/** 电网电压最大电压限制设置 */
		case "gd_grid_voltage_max_setting":
			cmd = this.read_grid_voltage_max_setting(pn, devaddr, fid);
			break;
		/** 电网频率最小频率限制设置 */
		case "gd_grid_frequency_limit_setting":
			cmd = this.read_grid_frequency_limit_settingg(pn, devaddr, fid);
			break;
		/** 电网频率最大频率限制设置 */
		case "gd_grid_frequency_max_setting":
			cmd = this.read_grid_frequency_max_setting(pn, devaddr, fid);
			break;
		/** 电网标准类型设置 */
		case "sy_grid_standard_setting":
			cmd = this.read_grid_standard_setting(pn, devaddr, fid);
			break;
		/** 功率因素设置 */
		case "bse_power_factor_setting":
			cmd = this.read_bse_power_factor_setting(pn, devaddr, fid);
			break;
		/** 过频率降额点 */
		case "cltd_over_frequency_derating_point":
			cmd = this.read_gd_over_frequency_derating_point(pn, devaddr, fid);
			break;
		/** 过频禁止扫频 */
		case "cltd_over_frequency_prohibited":
			cmd = this.read_gd_over_frequency_prohibited(pn, devaddr, fid);
			break;
		/** 无功功率设置 */
		case "cltd_reactive_power_setting":
			// Reactive power and reactive control both read register 0x0BEB, and
			// cltd_power_factor2_setting reads 0x0C2A through read_gd_reverse_current_power_limit.
			cmd = this.read_bse_reactive_power_setting(pn, devaddr, fid);
			break;
		/** 无功控制模式设置 */
		case "cltd_reactive_control_setting":
			cmd = this.read_bse_reactive_control_setting(pn, devaddr, fid);
			break;
		/** 逆流功率限制 */
		case "cltd_power_factor2_setting":
			cmd = this.read_gd_reverse_current_power_limit(pn, devaddr, fid);
			break;
		/** 过压降额点 */
		case "cltd_over_voltage_derating_point":
			cmd = this.read_gd_over_voltage_derating_point(pn, devaddr, fid);
			break;

		/** 装置一致性自检启动设置 */
		case "cltd_device_consistent_setting":
			// The nine self-check ids all read the single register 0x0C35, so each returns an
			// identical request.
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 装置残余电流保护自检启动设置 */
		case "cltd_device_gfci_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 电网绝缘保护自检启动设置 */
		case "cltd_device_iso_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 装置直流继电器自检启动设置 */
		case "cltd_device_relay_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 装置电流不平衡度自检启动设置 */
		case "cltd_device_currinv_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 装置直流分量保护自检启动设置 */
		case "cltd_device_dci_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 装置孤岛保护自检启动设置 */
		case "cltd_device_island_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 拉弧自检启动设置 */
		case "cltd_device_chkarray_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 直流电压自检启动设置 */
		case "cltd_device_voltload_setting":
			cmd = this.read_sy_device_self_device_start_setting(pn, devaddr, fid);
			break;

		/** 远程开机 */
		case "cltd_remote_control_start":
			cmd = this.read_sy_remote_control_start(pn, devaddr, fid);
			break;
		default:
			break;
		}
		// A null command means the id had no case, so the caller gets null after an error log
		// rather than an exception.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fid);
			}
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, fid);
		}
		return cmd;
	}

	/**
	 * 装置自检启动设置
	 */
	private byte[] read_sy_device_self_device_start_setting(String pn, byte devaddr, String fid) {
		// Each read helper ignores pn and fid and returns a function 0x04 request for one fixed
		// address and count.
		return new ModBusReq(devaddr, 0x04, 0x0c35, 0x01).bytes();
	}

	/**
	 * 远程开机状态
	 */
	private byte[] read_sy_remote_control_start(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0c33, 0x01).bytes();
	}

	/**
	 * 过压降额点
	 */
	private byte[] read_gd_over_voltage_derating_point(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0BF5, 0x01).bytes();
	}

	/**
	 * 逆流功率限制
	 */
	private byte[] read_gd_reverse_current_power_limit(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0C2A, 0x01).bytes();
	}

	/**
	 * 无功控制模式设置
	 */
	private byte[] read_bse_reactive_control_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0BEB, 0x01).bytes();
	}

	/**
	 * 无功功率设置
	 */
	private byte[] read_bse_reactive_power_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0BEB, 0x01).bytes();
	}

	/**
	 * 过频禁止扫频
	 */
	private byte[] read_gd_over_frequency_prohibited(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0BF2, 0x01).bytes();
	}

	/**
	 * 过频率降额点
	 */
	private byte[] read_gd_over_frequency_derating_point(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0BF3, 0x01).bytes();
	}

	/**
	 * 功率因数设置
	 */
	private byte[] read_bse_power_factor_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0BE9, 0x01).bytes();
	}

	/**
	 * 电网标准类型设置
	 */
	private byte[] read_grid_standard_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0bB8, 0x31).bytes();
	}

	/**
	 * 电网频率最大频率限制设置
	 */
	private byte[] read_grid_frequency_max_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0bB8, 0x31).bytes();
	}

	/**
	 * 电网频率最小频率限制设置
	 */
	private byte[] read_grid_frequency_limit_settingg(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0bB8, 0x31).bytes();
	}

	/**
	 * 电网电压最大电压限制设置
	 */
	private byte[] read_grid_voltage_max_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0bB8, 0x31).bytes();
	}

	/**
	 * 电网电压最小电压限制设置
	 */
	private byte[] read_grid_voltage_limits_setting(String pn, byte devaddr, String fid) {
		return new ModBusReq(devaddr, 0x04, 0x0bB8, 0x31).bytes();
	}

	/**
	 * Both this hook and getheadVal return the fixed value 0x02 for this device type.
	 */
	@Override
	public int getCrcVal() {
		return 0x02;
	}

	@Override
	public int getheadVal() {
		return 0x02;
	}
}
