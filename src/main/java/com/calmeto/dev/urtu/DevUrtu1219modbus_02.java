/*
 * Polls a Modbus device with two register reads, checks each reply, joins the two payloads into
 * one 116-byte buffer and parses it into device data. It also builds frames for control.
 * datFetchCmds returns the requests in the order segment 0, then segment 1. checkFormat4Segment
 * validates each reply by that index. format drops each reply's 3-byte header and 2-byte CRC and
 * concatenates the payloads, and parse decodes the result. fieldCtrl turns a control id into a
 * write-single-register frame through sendControlCom, and ctrlRead turns an id into a read
 * request.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu1219modbus_02 extends DevUrtu {
	
	@Override
	public int getheadVal() {
		return 2;
	}
	
	@Override
	public int getCrcVal() {
		// Two CRC bytes per reply; format subtracts this once, together with the eight bytes it
		// subtracts for the two replies.
		return 2;
	}
	
	@Override
	public ArrayList<byte[]> datFetchCmds(final String pn, final byte devaddr) {
		final ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		byte[] seg0;
		
		{
			// Nine registers of two bytes each give the 18-byte payload that SEG0_LEN expects.
			final int cnt      = 0x9;
			
			seg0 = new ModBusReq(devaddr, 0x03, 3221, cnt).bytes();
			// The list order fixes the segment index: this request is segment 0 and the next is
			// segment 1, matching dats.get(0) and dats.get(1) in format.
			cmds.add(seg0);
			
			if(Log.isDebug()) {
				Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(seg0));
			}
		}
		{
			// 0x31 is 49 registers, which gives the 98-byte payload that SEG1_LEN expects.
			final int cnt      = 0x31;
			
			seg0 = new ModBusReq(devaddr, 0x04, 3000, cnt).bytes();
			cmds.add(seg0);
			
			if(Log.isDebug()) {
				Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(seg0));
			}
		}
		
		return cmds;
	}
	
	/**
	 * Payload byte counts only; a full reply adds 3 leading bytes (address, function, byte count)
	 * and 2 trailing CRC bytes.
	 */
	private final static int SEG0_LEN = 18;
	private final static int SEG1_LEN = 98;
	
	
	/** step #06 check the each segment format, default is do crc check, override it when special needed
	 */
	@Override
	public boolean checkFormat4Segment(final String pn, final int seg, final byte[] dat) {
		// Unknown segment indices fall to default and are rejected.
		switch(seg) {
		case 0:
			// At least 3 + 18 + 2 = 23 bytes are required; longer replies pass this test, and only
			// the first 18 payload bytes are used.
			if(dat.length < 3 + SEG0_LEN + 2) {
				if(Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(!CalmetoCollector.checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(parseSeg0(dat, 3, SEG0_LEN) == null) {
				return false;
			}
			break;
		case 1:
			// Segment 1 needs at least 3 + 98 + 2 = 103 bytes.
			if(dat.length < 3 + SEG1_LEN + 2) {
				if(Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(!CalmetoCollector.checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(parseSeg1(dat, 3, SEG1_LEN) == null) {
				return false;
			}
			break;
		default:
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * With exact-length replies of 23 and 103 bytes, the buffer is 126 - 8 - 2 = 116 bytes: the
	 * two payloads laid end to end.
	 */
	@Override
	public final byte[] format(final ArrayList<byte[]> dats) {
		//prepare the required template data buffer and fill it with data type specified value
		final byte[] fomat = new byte[(dats.get(0).length + dats.get(1).length) - 2 * 4 - getCrcVal()];
		
		// copy from seg0/seg1 to fomat, warning: do not copy the header from device that is a ModBus-CRC header
		System.arraycopy(
				dats.get(0), 
				3, 
				fomat, 
				0, 
				SEG0_LEN);
		// Segment 1's payload starts at offset 18, directly after segment 0's payload.
		System.arraycopy(
				dats.get(1), 
				3, 
				fomat, 
				SEG0_LEN, 
				SEG1_LEN);
		return fomat;
	}
	
	@Override
	public final DevData parse(final byte[] dat) {
		// Only the exact 18 + 98 = 116-byte buffer produced by format is accepted; anything else
		// yields null.
		if(dat.length != SEG0_LEN + SEG1_LEN) {
			return null;
		}
		
		//do parse and return
		final DevDataUrtu02EDModbusKstar devdata = new DevDataUrtu02EDModbusKstar(this, dat);
		// The device data is returned only if every segment decodes; otherwise null.
		if(devdata.parseUrtuSegments(dat)) {
			return devdata;
		}
		
		return null;
	}
	
	private final UrtuSegmentVal parseSeg0(final byte[] dat, final int s, final int l) {
		//construct buffer
		final byte[] seg = new byte[l];
		// The copy runs before the length check, so s + l must lie inside dat. checkFormat4Segment
		// guarantees this by testing the frame length first.
		System.arraycopy(dat, s, seg, 0, l);
		
		if(l != SEG0_LEN) {
			return null;
		}
		
		//parse specific data item into UrtuSegmentVal
		return parseUrtuSegment(0, seg);
	}
	
	private final UrtuSegmentVal parseSeg1(final byte[] dat, final int s, final int l) {
		//construct buffer
		final byte[] seg = new byte[l];
		System.arraycopy(dat, s, seg, 0, l);
		
		if(l != SEG1_LEN) {
			return null;
		}
		
		//parse specific data item into UrtuSegmentVal
		return parseUrtuSegment(1, seg);
	}
	
	
	/**
	 * cmd carries the value bytes to write. Each known id selects one register address, and
	 * unknown ids return null. A null id throws NullPointerException in the String switch.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] cmd) {
		byte[] fieldCtrl = null;
		switch (id) {
			case "cltd_remote_shutdown":
				fieldCtrl = sendControlCom(devAddr,0x0FA1, cmd);
				break;
			case "cltd_release_remote_shutdown":
				fieldCtrl = sendControlCom(devAddr,0x0FA2, cmd);
				break;
			case "cltd_remote_control_start":
				fieldCtrl = sendControlCom(devAddr,0x0FBD, cmd);
				break;
			case "cltd_power_factor2_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FB4, cmd);
				break;
			case "cltd_over_frequency_prohibited":
				fieldCtrl = sendControlCom(devAddr,0x0FA7, cmd);
				break;
			case "cltd_over_voltage_derating_point":
				fieldCtrl = sendControlCom(devAddr,0x0FB5, cmd);
				break;
			case "cltd_reactive_power_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FA5, cmd);
				break;
			case "cltd_reactive_control_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FA6, cmd);
				break;
			case "cltd_over_frequency_derating_point":
				fieldCtrl = sendControlCom(devAddr,0x0FA8, cmd);
				break;
			case "bse_power_factor_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FA3, cmd);
				break;
			case "sy_grid_standard_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FAD, cmd);
				break;
			case "gd_grid_voltage_limits_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FB0, cmd);
				break;
			case "gd_grid_voltage_max_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FB1, cmd);
				break;
			case "gd_grid_frequency_limit_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FB2, cmd);
				break;
			case "gd_grid_frequency_max_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FB3, cmd);
				break;
			case "cltd_device_disenable_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FC0, cmd);
				break;
			case "cltd_device_enable_setting":
				fieldCtrl = sendControlCom(devAddr,0x0FBF, cmd);
				break;
			case "cltd_restore_factory_default":
				fieldCtrl = sendControlCom(devAddr,0x0FC2, cmd);
				break;
			default:
				fieldCtrl = null;
				break;
		}
		return fieldCtrl;
	}
	
	/**
	 * Builds a write-single-register frame: address, function 0x06, two register-address bytes,
	 * the value bytes, then two CRC bytes. For example, a 2-byte param gives an 8-byte frame with
	 * the value at offsets 4 and 5 and the CRC at offsets 6 and 7.
	 */
	private byte[] sendControlCom(byte devAddr, int regNumber, byte[] param) {
		byte[] data = null;
		
		// A null value means no frame is built; the caller receives null, as it does for an
		// unknown id.
		if (param == null) {
			if (Log.isFault()) {
				Log.fault("%s", "cmd is null");
			}
			
			return null;
		}
		
		data = new byte[2 + 4 + param.length];
		
		data[0] = devAddr;
		data[1] = 0x06;
		data[2] = Net.short2byte((short) regNumber)[0];
		data[3] = Net.short2byte((short) regNumber)[1];
		// The value always starts at offset 4, because the destination offset is the total length
		// minus the value and CRC lengths.
		System.arraycopy(param, 0, data, data.length - (param.length + 2), param.length);
		// The CRC covers every byte except the last two and is written into those last two bytes,
		// after byte reordering by Net.h2l_short.
		System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(data, 0, data.length - 2))), 0, data, data.length - 2, 2);
		
		return data;
	}
	
	/**
	 * Returns a read request for the register behind a control id, or null with an error log when
	 * the id has no mapping. Some ids handled by fieldCtrl have no read mapping here.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] ctrl = null;
		if ("gd_grid_voltage_limits_setting".equals(id)) {
			ctrl = read_grid_voltage_limits_setting(pn,devAddr,id);
			
		} else if ("gd_grid_voltage_max_setting".equals(id)) {
			ctrl = read_grid_voltage_max_setting(pn,devAddr,id);
			
		} else if ("gd_grid_frequency_limit_setting".equals(id)){
			ctrl = read_grid_frequency_limit_settingg(pn,devAddr,id);

		} else if ("gd_grid_frequency_max_setting".equals(id)) {
			ctrl = read_grid_frequency_max_setting(pn,devAddr,id);
			
		}else if ("sy_grid_standard_setting".equals(id)) {
			ctrl = read_grid_standard_setting(pn,devAddr,id);
			
		}else if ("bse_power_factor_setting".equals(id)) {
			ctrl = read_bse_power_factor_setting(pn,devAddr,id);
			
		}else if ("cltd_over_frequency_derating_point".equals(id)) {
			ctrl = read_gd_over_frequency_derating_point(pn,devAddr,id);
			
		}else if ("cltd_over_frequency_prohibited".equals(id)) {
			ctrl = read_gd_over_frequency_prohibited(pn,devAddr,id);
	
		}else if ("cltd_reactive_power_setting".equals(id)) {
			ctrl = read_bse_reactive_power_setting(pn,devAddr,id);
		}else if ("cltd_reactive_control_setting".equals(id)) {
			ctrl = read_bse_reactive_control_setting(pn,devAddr,id);
			
			
		}else if ("cltd_power_factor2_setting".equals(id)) {
			ctrl = read_gd_reverse_current_power_limit(pn,devAddr,id);
			
		}else if ("cltd_over_voltage_derating_point".equals(id)) {
			ctrl = read_gd_over_voltage_derating_point(pn,devAddr,id);
	
		}else if ("cltd_device_consistent_setting".equals(id)) {
			// The ten self-test ids from here to cltd_drm_setting all map to the same
			// single-register read.
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_gfci_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_iso_setting".equals(id)){
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);

		}else if ("cltd_device_relay_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_currinv_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_dci_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_island_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_chkarray_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_device_voltload_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_drm_setting".equals(id)) {
			ctrl = read_sy_device_self_device_start_setting(pn,devAddr,id);
			
		}else if ("cltd_remote_control_start".equals(id)) {
			ctrl = read_sy_remote_control_start(pn,devAddr,id);
			
		}

		if (ctrl == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}

			return null;
		} else {
			if(Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
		}

		return ctrl;
	}
	
	//设备自检设置
	private byte[] read_sy_device_self_device_start_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		// Function 0x04 reads one register at 0x0C35.
		ctrl =  new ModBusReq(devAddr, 0x04, 0x0C35, 1).bytes();
		
		return ctrl;
	}
	
	//远程控制开机
	private byte[] read_sy_remote_control_start(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xC33, 1).bytes();
		return ctrl;
	}	
	
	//过压降额点时间
	private byte[] read_gd_over_voltage_derating_point(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBF5, 1).bytes();
		return ctrl;
	}	
		
	//端口防反电流功率限制
	private byte[] read_gd_reverse_current_power_limit(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xC2A, 1).bytes();
		return ctrl;
	}	
		
	//无功功率调节
	private byte[] read_bse_reactive_control_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBEB, 1).bytes();
		return ctrl;
	}
	
	//无功功率比例系数
	private byte[] read_bse_reactive_power_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		// This is the same request that read_bse_reactive_control_setting builds, so both ids read
		// the same register.
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBEB, 1).bytes();
		return ctrl;
	}	
	
	//过频禁限功能
	private byte[] read_gd_over_frequency_prohibited(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBF2, 1).bytes();
		return ctrl;
	}	
	
	//过频降额点
	private byte[] read_gd_over_frequency_derating_point(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBF3, 1).bytes();
		return ctrl;
	}	
	
	//功率因数设置
	private byte[] read_bse_power_factor_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBE9, 1).bytes();
		return ctrl;
	}	
	
	//电网标准代码 
	private byte[] read_grid_standard_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		// Reads the same 49-register block from 3000 (0xBB8) that segment 1 polls. The five grid
		// setting helpers below all build this identical request.
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBB8, 49).bytes();
		return ctrl;
	}
	
	//电网频率极限参数设置
	private byte[] read_grid_frequency_max_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBB8, 49).bytes();
		return ctrl;
	}	
	
	//电网频率保护参数设置
	private byte[] read_grid_frequency_limit_settingg(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBB8, 49).bytes();
		return ctrl;
	}	
	
	//电网电压极限参数设置
	private byte[] read_grid_voltage_max_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBB8, 49).bytes();
		return ctrl;
	}	
	
	//电网电压保护参数设置
	private byte[] read_grid_voltage_limits_setting(String pn, byte devAddr, String id) {
		byte[] ctrl;
		ctrl =  new ModBusReq(devAddr, 0x04, 0xBB8, 49).bytes();
		return ctrl;
	}	
}
