/*
 * Combines a binary reply and a comma-separated text reply into one 50-byte record. Segment 0 must
 * be 47 bytes, and its 45 bytes from index 1 are parsed as they are. Segment 1 is text: its sixth
 * and seventh comma fields are joined, each character is turned into hex digits, and those digits
 * are turned into bytes, of which the first five form segment 1. format repeats both extractions
 * over the stored replies, and parse accepts only the 50-byte result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import misc.Log;
import misc.Net;

public class DevUrtu09A2ST_01 extends DevUrtu {

	// 单个设备发来报文中，无用字节共计2个字节
	private static final int PREFIX_SUFFIX = 2;
	/**
	 * A segment 0 frame is 45 + 2 = 47 bytes: one byte before the payload and one after it.
	 */
	private static final int SEG0_LEN = 45;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte ia) {
		/**
		 * 这里定义了组件向伪逆变器发送的报文内容。
		 */
		ArrayList<byte[]> list = new ArrayList<>();
		byte[] cmd0 = new byte[]{};

		list.add(cmd0);

		byte[] cmd1 = new byte[]{};
		list.add(cmd1);

		return list;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] dat) {
		boolean ok = false;

		if (segment == 0) {
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			// Offset 1 skips the leading byte, and 1 + 45 = 46 leaves the last byte of the 47-byte
			// frame unread.
			UrtuSegmentVal v0 = parseSeg0(dat, 1, SEG0_LEN);
			if (v0 == null)
				return false;
			ok = true;
		} else if (segment == 1) {
			// This is only a lower bound on the raw text length. The real requirement is that the
			// conversion yields at least five bytes; otherwise the copy in parseSeg1 throws.
			if (dat.length < 5) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							5, dat.length);
				}

				return false;
			}

			// Offset 0 and length 5 apply to the converted bytes, not to the raw text.
			UrtuSegmentVal v1 = parseSeg1(dat, 0, 5);
			if (v1 == null)
				return false;
			ok = true;
		} else {
			return false;
		}

		return ok;
	}

	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int srcLen) {
		/**
		 * 这里定义了对于组件回复的报文中，实际可用的内容
		 *
		 * 这里挖空了组件报文的头+尾，一共2个字节。
		 */
		int len = SEG0_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(0, segmentDat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int srcLen) {
		/**
		 * 先把逗号分隔的文本报文转换为字节，再取实际可用的内容
		 */
		int len = 5;
		byte[] newDate = byteConversion(dat);
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(newDate, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(1, segmentDat);
	}

    public static byte[] byteConversion(byte[] dat) {
		// new String(byte[]) decodes with the platform default charset.
		String str = new String(dat);
		List<String> list = Arrays.asList(str.split(","));
		// Indexes 5 and 6 are the sixth and seventh comma-separated parts. Text with fewer than
		// seven parts makes get throw IndexOutOfBoundsException.
		String sl = list.get(5);
		String el = list.get(6);

		// For example, fields "1A" and "B" join to "1AB", which becomes the hex text "314142".
		String hexString = convertStringToHex(sl + el);

		return Net.hex2bytesSpace(hexString);
    }
    public static String convertStringToHex(String t) {
		char[] ch = t.toCharArray();
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < ch.length; i++) {
			// Integer.toHexString writes no leading zero. A character below 0x10 gives one digit
			// and one above 0xFF gives more than two, which shifts every digit pair after it.
			s.append(Integer.toHexString(ch[i]));
		}
		return s.toString();
    }

	/**
	 * Reverses convertStringToHex for two-digit codes. For example, "314142" gives "1AB", and an
	 * odd trailing digit is dropped because the loop needs a full pair.
	 */
	public static String convertHexToString(String hex) {

		StringBuilder sb = new StringBuilder();

		// 49204c6f7665204a617661 split into two characters 49, 20, 4c...
		for (int i = 0; i < hex.length() - 1; i += 2) {

			// grab the hex in pairs
			String output = hex.substring(i, (i + 2));
			// convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			// convert the decimal to character
			sb.append((char) decimal);
		}

		return sb.toString();
	}

	@Override
	public byte[] format(ArrayList<byte[]> dataList) {
		/**
		 * 去掉第0段报文的头+尾，并拼接第1段转换后的5个字节。
		 */
		byte[] newDat = new byte[SEG0_LEN + 5];
		System.arraycopy(dataList.get(0), 1, newDat, 0, SEG0_LEN);
		// Converts the raw text reply again instead of reusing the bytes from checkFormat4Segment,
		// and places its first five bytes after the 45 payload bytes.
		System.arraycopy(byteConversion(dataList.get(1)), 0, newDat, SEG0_LEN, 5);

		return newDat;
	}

	@Override
	public DevData parse(byte[] dat) {
		// 45 + 5 = 50, the length format produces.
		if (dat.length != SEG0_LEN + 5)
			return null;

		DevDataUrtu09A2 d = new DevDataUrtu09A2(this, dat);
		if (!d.parseUrtuSegments(dat))
			d = null;
		return d;
	}

}
