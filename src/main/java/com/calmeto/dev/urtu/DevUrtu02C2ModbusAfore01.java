/*
 * Polls a device with two framed requests, for a version segment and a data segment, and merges
 * the unescaped replies into a 72-byte record for DevDataUrtu02C2ModbusAfore01. Frames start with
 * 0x02 and end with 0x03, with a CRC-16 from Crypto.crc16 stored just before the end byte. Replies
 * go through transMeaning before any length, checksum or offset check, so every size below refers
 * to unescaped frames.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu02C2ModbusAfore01 extends DevUrtu {

	/**
	 * Six bytes precede the payload, and the 2 checksum bytes and the end byte follow it; payloads
	 * start at index PREFIX_SUFFIX - 3 = 6.
	 */
	public static final int PREFIX_SUFFIX = 9;
	public static final int VER_LEN = 12;
	public static final int DAT_LEN = 60;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		// The zeros at indexes 6 and 7 are checksum slots that fillCrc overwrites before the
		// request is queued.
		byte[] ver = new byte[] { 0x02, 0x00, devaddr, 0x00, 0x01, 0x01, 0x00, 0x00, 0x03 };
		fillCrc(ver);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(ver));
		}
		cmds.add(ver);
		
		byte[] dat = new byte[] { 0x02, 0x00, devaddr, 0x00, 0x01, 0x10, 0x00, 0x00, 0x03 };
		fillCrc(dat);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(dat));
		}
		cmds.add(dat);
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int i, byte[] dat) {
		// Guards transMeaning, which strips two bytes and so needs at least that many; a reply of
		// 9 bytes or fewer cannot hold a payload.
		if (null == dat || dat.length <= PREFIX_SUFFIX) {
			if (Log.isDebug()) {
				Log.debug("Return data is empty, pn: %s", pn);
			}
			return false;
		}
		
		byte[] mean = transMeaning(dat);
		if (i == 0) {
			// A version reply must unescape to 9 + 12 = 21 bytes; a data reply, checked below,
			// must unescape to 9 + 60 = 69.
			if (mean.length != PREFIX_SUFFIX + VER_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, i, mean.length, Net.byte2HexStrSpace(mean));
				}
				return false;
			}
			
			if (!checkCrc(mean)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(mean));
				}
				return false;
			}
			
			if (null != parseVer(mean, PREFIX_SUFFIX - 3, VER_LEN)) {
				return true;
			}
		} else if (i == 1) {
			if (mean.length != PREFIX_SUFFIX + DAT_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, i, mean.length, Net.byte2HexStrSpace(mean));
				}
				return false;
			}
			
			if (!checkCrc(mean)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(mean));
				}
				return false;
			}
			
			if (null != parseDat(mean, PREFIX_SUFFIX - 3, DAT_LEN)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> dat) {
		// Each raw reply is unescaped again here. Validated frames of 21 and 69 bytes, minus 18,
		// leave 12 + 60 = 72 bytes, version first.
		byte[] all = new byte[transMeaning(dat.get(0)).length + transMeaning(dat.get(1)).length - PREFIX_SUFFIX * 2];
		System.arraycopy(transMeaning(dat.get(0)), PREFIX_SUFFIX - 3, all, 0, VER_LEN);
		System.arraycopy(transMeaning(dat.get(1)), PREFIX_SUFFIX - 3, all, VER_LEN, DAT_LEN);
		return all;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != VER_LEN + DAT_LEN) {
			return null;
		}
		DevDataUrtu02C2ModbusAfore01 devdata = new DevDataUrtu02C2ModbusAfore01(this, dat);
		return devdata.parseUrtuSegments(dat) ? devdata : null;
	}
	
	// PRIVATE
	
	private final UrtuSegmentVal parseVer(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		
		if (len == VER_LEN) {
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
	
	public static final byte[] transMeaning(byte[] dat) {
		// Drops the first and last byte, and turns the escapes 1B E7, 1B E8 and 1B 00 back into
		// 02, 03 and 1B in the spaced hex text. It then re-adds the 02 and 03 framing; e.g. 02 41
		// 1B E7 42 03 becomes 02 41 02 42 03.
		byte[] ascii = new byte[dat.length - 2];
		System.arraycopy(dat, 1, ascii, 0, ascii.length);
		String hs = Net.byte2HexStrSpace(ascii);
		hs = hs.replace("1B E7", "02");
		hs = hs.replace("1B E8", "03");
		hs = hs.replace("1B 00", "1B");
		hs = "02 " + hs + " 03";
		return Net.hex2bytesSpace(hs);
	}
	
	public final void fillCrc(byte[] dat) {
		// Calls Crypto.crc16 with offset 1 and a count of length - 3, then stores the result at
		// indexes length - 3 and length - 2, just before the end byte.
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 1, dat.length - 2 - 1));
		System.arraycopy(crc, 0, dat, dat.length - 2 - 1, 2);
	}
	
	public final boolean checkCrc(byte[] dat) {
		// Reads the stored value from the same two slots fillCrc writes and compares it with a
		// fresh CRC over the same range.
		return Net.byte2short(dat, dat.length - 2 - 1) == Crypto.crc16(dat, 1, dat.length - 2 - 1);
	}

}
