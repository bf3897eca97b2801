/*
 * Polls a device with two requests, configuration then data, and joins the two validated replies
 * into an 82-byte record parsed by DevDataUrtu029BStar. Requests and replies carry an additive
 * 16-bit checksum in their last two bytes, produced by crc and verified by checkCrc. The 9 bytes
 * ahead of each payload are dropped. Segment 0 is the configuration reply and segment 1 the data
 * reply, matching the order datFetchCmds returns.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu029BStar extends DevUrtu {
	
	/**
	 * Nine leading bytes plus the 2-byte checksum; payloads start at index PREFIX_SUFFIX - 2 = 9.
	 */
	private static final int PREFIX_SUFFIX = 11;
	private static final int CFG_LEN = 42;
	private static final int DAT_LEN = 40;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		byte[] cfg = new byte[] { (byte)0x55, (byte)0xaa, 0x00, 0x00, 0x00, 0x00, 0x01, 0x03, 0x00, 0x00, 0x00 };
		// Overwrites the zeros at indexes 9 and 10 with the checksum of the first nine bytes.
		System.arraycopy(Net.short2byte(crc(cfg)), 0, cfg, cfg.length - 2, 2);
		cmds.add(cfg);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cfg));
		}
		
		
		byte[] dat = new byte[] { (byte)0x55, (byte)0xaa, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00, 0x00 };
		System.arraycopy(Net.short2byte(crc(dat)), 0, dat, dat.length - 2, 2);
		cmds.add(dat);
		if (Log.isDebug()) {
			Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(dat));
		}
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int i, byte[] dat) {
		// Segment 0 must be 11 + 42 = 53 bytes and segment 1 must be 11 + 40 = 51 bytes, each with
		// a matching checksum and a non-null parse. Any other i returns false.
		if (i == 0) {
			if (dat.length != PREFIX_SUFFIX + CFG_LEN) {
				if (Log.isDebug()) {
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + CFG_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (null != parseCfg(dat, PREFIX_SUFFIX - 2, CFG_LEN)) {
				return true;
			}
		} else if (i == 1) {
			if (dat.length != PREFIX_SUFFIX + DAT_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + DAT_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (null != parseDat(dat, PREFIX_SUFFIX - 2, DAT_LEN)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> dat) {
		// Two validated frames of 53 and 51 bytes give 42 + 40 = 82 bytes, configuration first,
		// which is the length parse requires.
		byte[] all = new byte[dat.get(0).length + dat.get(1).length - PREFIX_SUFFIX * 2];
		System.arraycopy(dat.get(0), PREFIX_SUFFIX - 2, all, 0, CFG_LEN);
		System.arraycopy(dat.get(1), PREFIX_SUFFIX - 2, all, CFG_LEN, DAT_LEN);
		return all;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != CFG_LEN + DAT_LEN) {
			return null;
		}
		DevDataUrtu029BStar devdata = new DevDataUrtu029BStar(this, dat);
		return devdata.parseUrtuSegments(dat) ? devdata : null;
	}
	
	// PRIVATE
	
	private final UrtuSegmentVal parseCfg(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		if (len == CFG_LEN) {
			return parseUrtuSegment(0, data);
		}
		
		return null;
	}
	
	private final UrtuSegmentVal parseDat(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		if (len == DAT_LEN) {
			return parseUrtuSegment(1, data);
		}
		
		return null;
	}
	
	// STATIC
	
	public static final boolean checkCrc(byte[] data) {
		short datacrc = crc(data);
		// Both sides are shorts, so only the low 16 bits of the byte sum are compared.
		short crc = Net.byte2short(data, data.length - 2);
		if (datacrc != crc) {
			return false;
		}
		return true;
	}
	
	public static final short crc(byte[] data) {
		// Sums all bytes but the last two as unsigned values and keeps the low 16 bits; 0x1002A
		// would become 0x002A.
		int crc = 0;
		for (int i=0; i<data.length - 2; ++i) {
			crc += Net.byte2int(data[i]);
		}
		return (short) (0x0000ffff & crc);
	}

}
