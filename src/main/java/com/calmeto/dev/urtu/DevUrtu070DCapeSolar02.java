/*
 * Builds and checks two-segment frames that start with 0x7E and end with 0x0D, with the body
 * between them carried as hex text (dataChange/datasChange encode it, parseData/parseDatas decode
 * it). checkFormat4Segment decodes each reply, checks its length and checksum, and hands the
 * payload to parseUrtuSegment. format then joins both payloads for parse. fillCrc and checkCrc
 * apply one rule: the 16-bit two's complement of the sum of the raw characters after the start
 * byte and before the last five bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu070DCapeSolar02 extends DevUrtu {
	/**
	 * Decoded bytes around each payload: seven before it (the start byte plus header, hence offset
	 * 7) and three after (two checksum bytes and 0x0D).
	 */
	private static final int PREFIX_SUFFIX = 4 + 6;
	private static final int SEG0_LEN = 63;
	private static final int SEG1_LEN = 41;

	@Override
	public ArrayList<byte[]> datFetchCmds(String dn, byte devaddr) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();

		final byte byts[] = {};
		byte bs[] = fillCrc(byts);
		byte byts1[] = {};
		byte bs1[] = fillCrc(byts1);
		ret.add(bs);
		ret.add(bs1);
		return ret;
	}

	@Override
	public boolean checkFormat4Segment(String dn, int idx, byte[] bytes) {
		// The body, which is the raw length minus the two frame bytes, must split into character
		// pairs; parseData returns null on odd input.
		if (bytes == null || bytes.length % 2 != 0) {
			if (Log.isDebug()) {
				Log.debug("The returned byte data is an odd number,pn: %s,need: %d", dn, bytes.length);
			}
			return false;
		}
		byte[] byts = parseDatas(bytes);

		if (idx == 0) {// 正式0段
			// Decoded length must be 63 + 10 = 73, which is a raw reply of 144 bytes, since (144 -
			// 2) / 2 + 2 = 73.
			if (byts.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", dn, SEG0_LEN + PREFIX_SUFFIX,
							bytes.length);
				}
				return false;
			}

			// The checksum is tested on the raw reply because the sum runs over the encoded
			// characters, not the decoded bytes.
			if (!checkCrc(bytes)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", dn,
							Net.byte2HexStrSpace(bytes));
				}
				return false;
			}
			return parseSeg0(byts, 7, SEG0_LEN) != null;
		} else if (idx == 1) {// 正式1段
			if (byts.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", dn, SEG1_LEN + PREFIX_SUFFIX,
							bytes.length);
				}
				return false;
			}
			if (!checkCrc(bytes)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", dn,
							Net.byte2HexStrSpace(bytes));
				}
				return false;
			}
			return parseSeg1(byts, 7, SEG1_LEN) != null;
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> par) {
		// Both replies must have passed checkFormat4Segment: 73 + 51 - 20 = 104 payload bytes,
		// with segment 0 at 0–62 and segment 1 at 63–103.
		byte[] ret = new byte[(parseDatas(par.get(0))).length + (parseDatas(par.get(1))).length - 20];
		System.arraycopy(parseDatas(par.get(0)), 7, ret, 0, SEG0_LEN);
		System.arraycopy(parseDatas(par.get(1)), 7, ret, SEG0_LEN, SEG1_LEN);
		return ret;
	}

	@Override
	public DevData parse(byte[] val) {
		if (val.length != SEG0_LEN + SEG1_LEN) {
			return null;
		}

		DevDataUrtu070DCapeSolar dd = new DevDataUrtu070DCapeSolar(this, val);

		if (!dd.parseUrtuSegments(val)) {
			return null;
		}

		return dd;
	}

	private final UrtuSegmentVal parseSeg0(byte byts[], int begin, int length) {		
		byte[] buff = new byte[length];
		System.arraycopy(byts, begin, buff, 0, length);
		
		if(length != SEG0_LEN) {
			return null;
		}
		
		return parseUrtuSegment(0, buff);
	}

	private final UrtuSegmentVal parseSeg1(byte byts[], int begin, int length) {	
		byte[] buff = new byte[length];
		System.arraycopy(byts, begin, buff, 0, length);
		
		if(length != SEG1_LEN) {
			return null;
		}
		
		return parseUrtuSegment(1, buff);	
	}
	
	/**
	 * Encodes the body, sums the encoded bytes at indexes 1 to length - 6 into a wrapping short,
	 * negates it and writes the encoded result five bytes from the end, where checkCrc reads it.
	 * Example: a sum of 0x01F4 gives 0xFE0C, so the sum plus the checksum is 0 modulo 0x10000.
	 */
	public static final byte[] fillCrc(byte[] byts) {		
		byts = datasChange(byts);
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

	/**
	 * The reply must be at least five bytes long; the four checksum characters before 0x0D are
	 * decoded by parseData into the short being compared.
	 */
	public final boolean checkCrc(byte[] byts) {
		short total = 0;
		for (int i = 1; i < byts.length - 5; i++) {
			total += Net.byte2int(byts[i]);
		}
		byte[] b = new byte[4];
		System.arraycopy(byts, byts.length - 5, b, 0, 4);
		b = parseData(b);
		if (Net.byte2short(b, 0) != (short) (~total + 1)) {
			return false;
		}
		return true;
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
	 * Reads each input byte as one character of hex text and decodes the pairs, so the output is
	 * half the input length.
	 */
	public static final byte[] parseData(byte[] bytes) {
		if (bytes.length % 2 != 0) {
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

	public static final byte[] parseDatas(byte[] byts) {
		byte[] b = new byte[byts.length - 2];
		System.arraycopy(byts, 1, b, 0, b.length);
		b = parseData(b);
		byte[] fin = new byte[b.length + 2];// 填充
		fin[0] = 126;
		fin[fin.length - 1] = 13;
		System.arraycopy(b, 0, fin, 1, b.length);
		return fin;
	}

}
