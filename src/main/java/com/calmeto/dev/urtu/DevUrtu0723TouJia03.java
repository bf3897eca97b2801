/*
 * Builds command frames and decodes two-segment replies, with each frame being 0x7E, a hex-text
 * body and 0x0D, as in the solar variant but with an 8-byte prefix and no checksum test in
 * checkFormat4Segment. fillCrc first writes a length field with a nibble check at indexes 5–6
 * (fullLchksum), then encodes the frame and appends the character checksum. fieldCtrl and ctrlRead
 * map string ids to frame builders and return null for unknown ids. Decoded replies pass through
 * parseDatas and checkFormat4Segment, and format joins them into the 99-byte block that parse
 * requires.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu0723TouJia03 extends DevUrtu {
	/**
	 * 61 + 38 = 99 payload bytes, the size that format builds and parse accepts.
	 */
	private static final int SEG0_LEN = 61;
	private static final int SEG1_LEN = 38;
	

	@Override
	public ArrayList<byte[]> datFetchCmds(String dn, byte devaddr) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		final byte[] byts = {};
		byte[] cmd1 = fillCrc(byts);// 1段
		byte[] cmd2 = fillCrc(byts);// 2段
		ret.add(cmd1);
		ret.add(cmd2);
		return ret;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int idx, byte[] val) {
		if (val == null) {
			if (Log.isDebug()) {
				Log.debug("Return data is empty, pn: %s", pn);
			}
			return false;
		}
		byte[] byts = parseDatas(val);
		if (idx == 0) {// 1段
			// Decoded frame is 11 + 61 = 72 bytes: 8 before the payload (hence offset 8), 61 of
			// payload and 3 after it.
			if (byts.length != 11 + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 64 + 10, val.length);
				}
				return false;
			}

			return parseSeg0(byts, 8, SEG0_LEN) != null;

		} else if (idx == 1) {// 2段
			// Segment 1 frames decode to 11 + 38 = 49 bytes.
			if (byts.length != 11 + SEG1_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 41 + 10, byts.length);
				}
				return false;
			}
			return parseSeg1(byts, 8, SEG1_LEN) != null;
		} else {
			return false;
		}
	}

	public final UrtuSegmentVal parseSeg0(byte byts[], int begin, int length) {
		byte[] buff = new byte[length];
		System.arraycopy(byts, begin, buff, 0, length);
		if (length != SEG0_LEN) {
			return null;
		}
		return parseUrtuSegment(0, buff);
	}

	private final UrtuSegmentVal parseSeg1(byte byts[], int begin, int length) {
		byte[] buff = new byte[length];
		System.arraycopy(byts, begin, buff, 0, length);
		if (length != SEG1_LEN) {
			return null;
		}
		return parseUrtuSegment(1, buff);
	}

	@Override
	public byte[] format(ArrayList<byte[]> par) {
		byte[] ret = new byte[99];// 总长度
		System.arraycopy(parseDatas(par.get(0)), 8, ret, 0, SEG0_LEN);
		System.arraycopy(parseDatas(par.get(1)), 8, ret, SEG0_LEN, SEG1_LEN);
		return ret;
	}

	/**
	 * fullLchksum changes the caller's array in place before datasChange copies it, so builders
	 * passing a final array still see it rewritten. The checksum then follows the rule given for
	 * checkCrc.
	 */
	public static final byte[] fillCrc(byte[] byts) {
		/* 长度码 */
		fullLchksum(byts);

		byts = datasChange(byts);
		/* 校验码 */
		short total = 0;
		for (int i = 1; i < byts.length - 5; i++) {
			total += Net.byte2int(byts[i]);
		}
		total = (short) (~total + 1);
		byte[] b = Net.short2byte(total);
		b = dataChange(b);
		System.arraycopy(b, 0, byts, byts.length - 5, b.length);// 填充
		return byts;

	}

	public static final byte[] datasChange(byte[] byts) {
		byte[] b = new byte[byts.length - 2];
		System.arraycopy(byts, 1, b, 0, b.length);
		b = dataChange(b);
		byte[] fin = new byte[b.length + 2];// 填充
		fin[0] = 126;
		fin[fin.length - 1] = 13;
		System.arraycopy(b, 0, fin, 1, b.length);
		return fin;
	}

	/**
	 * Reads the byte at index 6 as an unsigned value and writes it back as a 16-bit field at
	 * indexes 5–6, with a check nibble in the top four bits. The array must hold at least seven
	 * bytes.
	 */
	public static final byte[] fullLchksum(byte byts[]) {
		byte[] len=new byte[1];
		System.arraycopy(byts, 6, len, 0, 1);
		
		int len1 = Integer.valueOf(Net.byte2HexStr(len), 16);		
		// For a one-byte value, a is always 0, so the check covers only its two hex digits.
		int a = len1 >> 8 & 0x0f;
		int b = len1 >> 4 & 0x0f;
		int c = len1 & 0x0f;	
			
		// The nibble is the 4-bit two's complement of the digit sum. Example: 0x24 gives 2 + 4 =
		// 6, then (~6 & 0x0f) + 1 = 0xA, so the field is 0xA024. A digit sum of 0 wraps to nibble
		// 0.
		int sum = a + b + c;
		sum = sum & 0x0f;
		sum = ~sum & 0x0f;
		sum = sum + 1;
		sum = sum & 0x0f;		
		sum = sum << 12;
		sum =  sum + len1;
		sum = sum & 0xffff;
		System.arraycopy(Net.short2byte((short) sum), 0, byts, 5, 2);	
		return byts;
	}

	private static final byte[] dataChange(byte[] b) {
		String s = Net.byte2HexStr(b);
		StringBuilder ab = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			String a = Misc.printf2Str("", Integer.valueOf(s.charAt(i)));
			ab.append(a);
		}
		return Net.hex2bytes(ab.toString());
	}

	/**
	 * For a raw length n the result is (n - 2) / 2 + 2 bytes, which the length checks above
	 * compare against.
	 */
	public static final byte[] parseDatas(byte[] byts) {
		byte[] b = new byte[byts.length - 2];
		System.arraycopy(byts, 1, b, 0, b.length);
		b = parseData(b);
		byte[] fin = new byte[b.length + 2];// 填充
		fin[0] = 126; // 7E
		fin[fin.length - 1] = 13; // 0D
		System.arraycopy(b, 0, fin, 1, b.length);
		return fin;
	}

	/**
	 * Odd input returns null. Callers must therefore keep the body length even.
	 */
	public static final byte[] parseData(byte[] bytes) {
		if (bytes.length % 2 != 0) { // 判断是否是偶数
			Log.debug("");
			return null;
		}
		String hexStr = Net.byte2HexStr(bytes);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hexStr.length() - 1; i += 2) {
			String output = hexStr.substring(i, (i + 2));
			int decimal = Integer.parseInt(output, 16);
			sb.append((char) decimal);
		}
		return Net.hex2bytes(sb.toString());
	}

	/**
	 * Sums raw characters at indexes 1 to length - 6, with short overflow wrapping to modulo
	 * 0x10000. That sum must be the negation of the four decoded checksum characters before 0x0D.
	 */
	public final boolean checkCrc(byte[] byts) {
		short total = 0;
		for (int i = 1; i < byts.length - 5; i++) {
			total += Net.byte2int(byts[i]);
		}
		byte[] b = new byte[4];// 字节转Short
		System.arraycopy(byts, byts.length - 5, b, 0, 4);
		b = parseData(b);
		if (Net.byte2short(b, 0) != (short) (~total + 1)) {
			return false;
		}
		return true;
	}

	@Override
	public DevData parse(byte[] val) {
		// Only the joined 99-byte output of format is accepted. Any other length, or a failed
		// segment parse, yields null.
		if (val.length != (SEG0_LEN + SEG1_LEN)) {
			return null;
		}
		DevDataUrtu0C08_01 dd = new DevDataUrtu0C08_01(this, val);
		if (!dd.parseUrtuSegments(val)) {
			return null;
		}
		return dd;
	}

	/**
	 * Unknown ids and builders that return null are treated alike: they log an error and return
	 * null.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] val) {

		byte[] ret = null;
		if ("mutual_inductance_setting".equals(id)) {
			ret = ctrl_mutual_inductance_setting(val, devaddr);
		} else if ("remote_clear".equals(id)) {
			ret = ctrl_remote_clear(val, devaddr);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(val));
			}

			return null;
		}

		if (ret == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(val));
			}

			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
		}

		return ret;
	}
	
	private byte[] ctrl_remote_clear(byte[] val, byte devaddr) {
		final byte buff[] = { };
		return fillCrc(buff);
	}
	/**
	 * val must hold at least 12 bytes, two per sensor, and devaddr goes into the third byte.
	 * fillCrc later overwrites indexes 5–6 with the length field and fills the checksum slot after
	 * encoding.
	 */
	private byte[] ctrl_mutual_inductance_setting(byte[] val, byte devaddr) {
		final byte buff[] = { 0x7e, 0x10, devaddr, 0x2d, (byte)0xb2, 0x00, 0x24, 0x00, 0x01, 0x00, 0x00
				, val[0], val[1] // 传感器#1
				, val[2], val[3]			   //传感器#2			
				, val[4], val[5]			   //传感器#3
				, val[6], val[7]		       //传感器#4
				, val[8], val[9]			   //传感器#5
				, val[10], val[11]				   //传感器#6
				, 0x00, 0x00, 0x00, 0x00 // 校验码
				,(byte)0x0d };

		return fillCrc(buff);
	}

	/**
	 * All six sensor ids go to the same builder, so the id does not change the frame's bytes.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {

		byte[] ret = null;
		if ("sensor1_setting".equals(id)) {
			ret = read_mutual_inductance_setting(pn, devaddr, id);
		} else if ("sensor2_setting".equals(id)) {
			ret = read_mutual_inductance_setting(pn, devaddr, id);
		} else if ("sensor3_setting".equals(id)) {
			ret = read_mutual_inductance_setting(pn, devaddr, id);
		} else if ("sensor4_setting".equals(id)) {
			ret = read_mutual_inductance_setting(pn, devaddr, id);
		} else if ("sensor5_setting".equals(id)) {
			ret = read_mutual_inductance_setting(pn, devaddr, id);
		} else if ("sensor6_setting".equals(id)) {
			ret = read_mutual_inductance_setting(pn, devaddr, id);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}

			return null;
		}

		if (ret == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}

			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		}

		return ret;
	}

	private byte[] read_mutual_inductance_setting(String pn, byte devaddr, String id) {
		final byte buff[] = {};
		return fillCrc(buff);
	}

}
