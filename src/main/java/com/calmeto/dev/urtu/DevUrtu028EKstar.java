/*
 * Polls a device with three requests, for serial, configuration and data segments, and merges the
 * three replies into one 186-byte record for DevDataUrtu028EKstar. It also builds control frames
 * for writable fields. Every frame has a 7-byte header, a payload, a 2-byte checksum at length - 4
 * and a 0x0a 0x0d trailer. Each builder writes the checksum from crc, and checkFormat4Segment
 * verifies replies with checkCrc. The order of commands from datFetchCmds fixes segment indexes 0,
 * 1 and 2, which checkFormat4Segment, the parse helpers and format all assume.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu028EKstar extends DevUrtu {
	
	/**
	 * Seven header bytes, two checksum bytes and two trailer bytes; payloads start at index
	 * PREFIX_SUFFIX - 4 = 7.
	 */
	private static final int PREFIX_SUFFIX = 11;
	private static final int SN_LEN = 21;
	private static final int CFG_LEN = 76;
	private static final int DAT_LEN = 89;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		// devaddr goes into byte 2. The zeros at indexes 7 and 8 are checksum slots filled on the
		// next two lines.
		byte[] sn = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x00, 0x05, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x0d };
		byte[] sncrc = Net.short2byte(crc(sn));
		System.arraycopy(sncrc, 0, sn, sn.length - 4, 2);
		cmds.add(sn);
		if (Log.isDebug()) {
			Log.debug("querySn pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(sn));
		}
		
		
		byte[] cfg = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x0d };
		byte[] cfgcrc = Net.short2byte(crc(cfg));
		System.arraycopy(cfgcrc, 0, cfg, cfg.length - 4, 2);
		cmds.add(cfg);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cfg));
		}
		
		
		byte[] dat = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x00, 0x0c, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x0d };
		byte[] datcrc = Net.short2byte(crc(dat));
		System.arraycopy(datcrc, 0, dat, dat.length - 4, 2);
		cmds.add(dat);
		if (Log.isDebug()) {
			Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(dat));
		}
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int i, byte[] dat) {
		// i is the position of the reply's request in datFetchCmds: 0 serial, 1 configuration, 2
		// data. Each branch needs an exact frame length, e.g. 11 + 21 = 32 bytes for segment 0,
		// plus a matching checksum and a non-null parse. Any other i returns false.
		if (i == 0) {
			if (dat.length != PREFIX_SUFFIX + SN_LEN) {
				if (Log.isDebug()) {
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + SN_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (null != parseSn(dat, PREFIX_SUFFIX - 4, SN_LEN)) {
				return true;
			}
		} else if (i == 1) {
			if (dat.length != PREFIX_SUFFIX + CFG_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + CFG_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (null != parseCfg(dat, PREFIX_SUFFIX - 4, CFG_LEN)) {
				return true;
			}
		} else if (i == 2) {
			if (dat.length != PREFIX_SUFFIX + DAT_LEN) {
				if (Log.isDebug()) {
					Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + DAT_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (null != parseDat(dat, PREFIX_SUFFIX - 4, DAT_LEN)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> dat) {
		// Each reply contributes its length minus 11. Validated frames of 32, 87 and 100 bytes
		// give 21 + 76 + 89 = 186 bytes, laid out serial, configuration, data.
		byte[] all = new byte[dat.get(0).length + dat.get(1).length + dat.get(2).length - PREFIX_SUFFIX * 3];
		System.arraycopy(dat.get(0), PREFIX_SUFFIX - 4, all, 0, SN_LEN);
		System.arraycopy(dat.get(1), PREFIX_SUFFIX - 4, all, SN_LEN, CFG_LEN);
		System.arraycopy(dat.get(2), PREFIX_SUFFIX - 4, all, SN_LEN + CFG_LEN, DAT_LEN);
		return all;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SN_LEN + CFG_LEN + DAT_LEN) {
			return null;
		}
		DevDataUrtu028EKstar devdata = new DevDataUrtu028EKstar(this, dat);
		return devdata.parseUrtuSegments(dat) ? devdata : null;
	}
	
	// PRIVATE
	
	private final UrtuSegmentVal parseSn(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		if (len == SN_LEN) {
			return parseUrtuSegment(0, data);
		}
		
		return null;
	}
	
	private final UrtuSegmentVal parseCfg(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		if (len == CFG_LEN) {
			return parseUrtuSegment(1, data);
		}
		
		return null;
	}
	
	private final UrtuSegmentVal parseDat(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		if (len == DAT_LEN) {
			return parseUrtuSegment(2, data);
		}
		
		return null;
	}
	
	// STATIC
	
	public static final boolean checkCrc(byte[] data) {
		short datacrc = crc(data);
		short crc = Net.byte2short(data, data.length - 4);
		if (datacrc != crc) {
			return false;
		}
		return true;
	}
	
	public static final short crc(byte[] data) {
		// Adds bytes as unsigned values, skipping the checksum and trailer in the last four, and
		// keeps the low 16 bits. For example, bytes summing to 0x10005 give 0x0005.
		int crc = 0;
		for (int i=0; i<data.length - 4; ++i) {
			crc += Net.byte2int(data[i]);
		}
		return (short) (0x0000ffff & crc);
	}
	
	// CTRL
	
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] oldValue) {
		// Picks a frame builder by field id. An unknown id leaves newValue null, which is logged
		// as an error and returned as null.
		byte[] newValue = null;
		
		if ("remote_shutdown".equals(id)) {
			newValue = ctrl_field_remote_shutdown(pn, devaddr, id, oldValue);
		} else if ("cancel_remote_shutdown".equals(id)) {
			newValue = ctrl_field_cancel_remote_shutdown(pn, devaddr, id, oldValue);
		} else if ("power_factor_set".equals(id)) {
			newValue = ctrl_field_power_factor_set(pn, devaddr, id, oldValue);
		} else if ("input_mode".equals(id)) {
			newValue = ctrl_field_input_mode(pn, devaddr, id, oldValue);
		} else if ("system_time".equals(id)) {
			newValue = ctrl_field_system_time(pn, devaddr, id, oldValue);
		}
		
		if (null == newValue) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(oldValue));
			}
			return null;
		}
		
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(oldValue));
		}
		return newValue;
	}
	
	private final byte[] ctrl_field_remote_shutdown(String pn, byte devaddr, String id, byte[] vals) {
		byte[] code = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x02, 0x10, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x0d };
		byte[] c = Net.short2byte(crc(code));
		System.arraycopy(c, 0, code, code.length - 4, 2);
		return code;
	}
	
	private final byte[] ctrl_field_cancel_remote_shutdown(String pn, byte devaddr, String id, byte[] vals) {
		byte[] code = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x02, 0x11, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x0d };
		byte[] c = Net.short2byte(crc(code));
		System.arraycopy(c, 0, code, code.length - 4, 2);
		return code;
	}
	
	private final byte[] ctrl_field_power_factor_set(String pn, byte devaddr, String id, byte[] vals) {
		// Reads only vals[0] and vals[1], so vals must hold at least two bytes. The 13-byte frame
		// carries the length word from length(2), and its checksum lands at indexes 9 and 10.
		byte[] code = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x02, 0x1a, length(2)[0], length(2)[1], vals[0], vals[1], 0x00, 0x00, 0x0a, 0x0d };
		byte[] c = Net.short2byte(crc(code));
		System.arraycopy(c, 0, code, code.length - 4, 2);
		return code;
	}
	
	private final byte[] ctrl_field_input_mode(String pn, byte devaddr, String id, byte[] vals) {
		byte[] code = new byte[] { (byte)0xaa, (byte)0xaa, devaddr, 0x02, 0x18, length(2)[0], length(2)[1], vals[0], vals[1], 0x00, 0x00, 0x0a, 0x0d };
		byte[] c = Net.short2byte(crc(code));
		System.arraycopy(c, 0, code, code.length - 4, 2);
		return code;
	}
	
	private final byte[] ctrl_field_system_time(String pn, byte devaddr, String id, byte[] vals) {
		// Frame size is the 11 fixed bytes plus the payload, e.g. 6 value bytes give 17. The
		// trailer is written after the checksum, but crc ignores the last four bytes, so the sum
		// is the same either way.
		byte[] code = new byte[PREFIX_SUFFIX + vals.length];
		code[0] = (byte)0xaa;
		code[1] = (byte)0xaa;
		code[2] = devaddr;
		code[3] = 0x01;
		code[4] = 0x07;
		code[5] = length(vals.length)[0];
		code[6] = length(vals.length)[1];
		System.arraycopy(vals, 0, code, 7, vals.length);
		
		byte[] c = Net.short2byte(crc(code));
		System.arraycopy(c, 0, code, code.length - 4, 2);
		
		code[code.length - 2] = 0x0a;
		code[code.length - 1] = 0x0d;
		
		return code;
	}
	
	public final byte[] length(int value) {
		// Encodes a length as a 16-bit word. The low 12 bits hold the value, and the top 4 bits
		// hold the sum of its three nibbles masked to 4 bits. Value 2 gives 0x2002; 0x123 has
		// nibbles summing to 6, giving 0x6123. Bits above 0xfff are dropped.
		short s = (short) (0x0fff & value);
		byte b0 = (byte) ((byte) (s & 0xf) + (byte) ((s >> 4) & 0xf));
		byte b3 = (byte) ((byte) (b0 + (byte)((s >> 8) & 0xf)) & 0xf);
		int b = b3 << 12 & 0xf000;
		s = (short) (s | b);
		return Net.short2byte(s);
	}

}
