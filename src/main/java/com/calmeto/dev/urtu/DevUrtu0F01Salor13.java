/*
 * Converts a device's 494-byte configuration record to and from 28 framed segments, and builds the
 * commands written to the device. The segment lengths are held in the SEG*_LEN constants.
 * checkFormat4Segment checks one received segment, format joins all 28 into one buffer, and parse
 * passes that buffer to DevDateUrtu0F01Salor14 for decoding. Each received segment has one framing
 * byte before its data and one after, so each step reads from offset 1 and subtracts
 * PREFIX_SUFFIX. fieldCtrl and ctrlRead pick a command by field id, and every write command ends
 * with 0x0D.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * Extends DevUrtu and overrides its fetch, check, format, parse, control and read hooks for a
 * record made of 28 fixed-length segments; it has no instance fields, so each method works only
 * from its arguments and the constants.
 */
public class DevUrtu0F01Salor13 extends DevUrtu {
	/**
	 * Number of framing bytes around each received segment, one at the start and one at the end;
	 * the data length is the array length minus this, so a 9-byte seg0 array holds 7 data bytes.
	 */
	private static final int PREFIX_SUFFIX = 2;
	/**
	 * Data lengths of segments 0 to 27 in buffer order; they sum to 494, the size format allocates
	 * and parse requires, so changing one length shifts the offset of every later segment.
	 */
	private static final int SEG0_LEN = 7;
	private static final int SEG1_LEN = 7;
	private static final int SEG2_LEN = 4;
	private static final int SEG3_LEN = 46;
	private static final int SEG4_LEN = 74;
	private static final int SEG5_LEN = 67;
	private static final int SEG6_LEN = 64;
	private static final int SEG7_LEN = 1;
	private static final int SEG8_LEN = 20;
	private static final int SEG9_LEN = 9;
	private static final int SEG10_LEN = 16;
	private static final int SEG11_LEN = 16;
	private static final int SEG12_LEN = 16;
	private static final int SEG13_LEN = 19;
	private static final int SEG14_LEN = 21;
	private static final int SEG15_LEN = 3;
	private static final int SEG16_LEN = 23;
	private static final int SEG17_LEN = 8;
	private static final int SEG18_LEN = 8;
	private static final int SEG19_LEN = 6;
	private static final int SEG20_LEN = 7;
	private static final int SEG21_LEN = 7;
	private static final int SEG22_LEN = 6;
	private static final int SEG23_LEN = 4;
	private static final int SEG24_LEN = 4;
	private static final int SEG25_LEN = 8;
	private static final int SEG26_LEN = 6;
	private static final int SEG27_LEN = 17;

	/**
	 * Builds a list of 28 zero-length arrays, one for each segment index 0 to 27 in order; pn and
	 * devaddr are not read.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		// 目前采用传入一个空字节数组的方式
		ArrayList<byte[]> fetch = new ArrayList<>();
		// seg0
		fetch.add(new byte[] {});
		// seg1
		fetch.add(new byte[] {});
		// seg2
		fetch.add(new byte[] {});
		// seg3
		fetch.add(new byte[] {});
		// seg4
		fetch.add(new byte[] {});
		// seg5
		fetch.add(new byte[] {});
		// seg6
		fetch.add(new byte[] {});
		// seg7
		fetch.add(new byte[] {});
		// seg8
		fetch.add(new byte[] {});
		// seg9
		fetch.add(new byte[] {});
		// seg10
		fetch.add(new byte[] {});
		// seg11
		fetch.add(new byte[] {});
		// seg12
		fetch.add(new byte[] {});
		// seg13
		fetch.add(new byte[] {});
		// seg14
		fetch.add(new byte[] {});
		// seg15
		fetch.add(new byte[] {});
		// seg16
		fetch.add(new byte[] {});
		// seg17
		fetch.add(new byte[] {});
		// seg18
		fetch.add(new byte[] {});
		// seg19
		fetch.add(new byte[] {});
		// seg20
		fetch.add(new byte[] {});
		// seg21
		fetch.add(new byte[] {});
		// seg22
		fetch.add(new byte[] {});
		// seg23
		fetch.add(new byte[] {});
		// seg24
		fetch.add(new byte[] {});
		// seg25
		fetch.add(new byte[] {});
		// seg26
		fetch.add(new byte[] {});
		// seg27
		fetch.add(new byte[] {});

		return fetch;
	}

	/**
	 * Checks one received segment by its number; the data sits between one leading and one
	 * trailing framing byte, so it starts at index 1 and spans segbyte.length minus 2, and segbyte
	 * must hold at least those two bytes. Segments 0, 2, 3, 4, 6, 7, 8, 9 and 24 must first match
	 * an exact length, while the others go straight to their parseSegN, which may pad short data.
	 * The result is true only when the parser returns a non-null value.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segnum, byte[] segbyte) {
		// 首尾各一个字节不属于段数据
		if (0 == segnum) {
			// 去除前后无效字符
			if (SEG0_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				// The logged need value is the full array length including framing, for example 9
				// for seg0, which is SEG0_LEN 7 plus 2; recv is the raw array length, so the two
				// can be compared directly.
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 9, segbyte.length);
				}
				// A wrong length is rejected before any parsing, so parseSeg0 always receives
				// exactly SEG0_LEN bytes from this path.
				return false;
			}
			// The length is already known to be SEG0_LEN here, so the parser's own length check
			// passes and the result depends only on parseUrtuSegment.
			return parseSeg0(segbyte, 1, SEG0_LEN) != null;
		} else if (1 == segnum) {
			// There is no length check here; parseSeg1 accepts exactly SEG1_LEN bytes or its one
			// substitution case, and returns null otherwise.
			return parseSeg1(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (2 == segnum) {
			if (SEG2_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 6, segbyte.length);
				}
				return false;
			}
			return parseSeg2(segbyte, 1, SEG2_LEN) != null;
		} else if (3 == segnum) {
			if (SEG3_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 48, segbyte.length);
				}
				return false;
			}
			return parseSeg3(segbyte, 1, SEG3_LEN) != null;
		} else if (4 == segnum) {
			if (SEG4_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 76, segbyte.length);
				}
				return false;
			}
			return parseSeg4(segbyte, 1, SEG4_LEN) != null;
		} else if (5 == segnum) {
			// parseSeg5 never rejects on length, because any length other than 67 is replaced with
			// 67 bytes of 48, so this result depends only on parseUrtuSegment.
			return parseSeg5(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (6 == segnum) {
			if (SEG6_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 66, segbyte.length);
				}
				return false;
			}
			return parseSeg6(segbyte, 1, SEG6_LEN) != null;
		} else if (7 == segnum) {
			if (SEG7_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 3, segbyte.length);
				}
				return false;
			}
			return parseSeg7(segbyte, 1, SEG7_LEN) != null;
		} else if (8 == segnum) {
			if (SEG8_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 22, segbyte.length);
				}
				return false;
			}
			return parseSeg8(segbyte, 1, SEG8_LEN) != null;
		} else if (9 == segnum) {
			if (SEG9_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 11, segbyte.length);
				}
				return false;
			}
			return parseSeg9(segbyte, 1, SEG9_LEN) != null;
		} else if (10 == segnum) {
			// Segments 10 to 23 and 25 to 27 accept data of other lengths; each parser pads or
			// substitutes under its own rule, described on the matching parseSegN.
			return parseSeg10(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (11 == segnum) {
			return parseSeg11(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (12 == segnum) {
			return parseSeg12(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (13 == segnum) {
			return parseSeg13(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (14 == segnum) {
			return parseSeg14(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (15 == segnum) {
			return parseSeg15(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (16 == segnum) {
			return parseSeg16(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (17 == segnum) {
			return parseSeg17(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (18 == segnum) {
			return parseSeg18(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (19 == segnum) {
			return parseSeg19(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (20 == segnum) {
			return parseSeg20(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (21 == segnum) {
			return parseSeg21(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (22 == segnum) {
			return parseSeg22(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (23 == segnum) {
			return parseSeg23(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (24 == segnum) {
			// Segment 24 needs exactly 4 data bytes, which is a 6-byte array once the framing is
			// counted.
			if (SEG24_LEN != (segbyte.length - PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 6, segbyte.length);
				}
				return false;
			}
			return parseSeg24(segbyte, 1, SEG24_LEN) != null;
		} else if (25 == segnum) {
			return parseSeg25(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (26 == segnum) {
			return parseSeg26(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		} else if (27 == segnum) {
			return parseSeg27(segbyte, 1, (segbyte.length - PREFIX_SUFFIX)) != null;
		}
		// Any segment number outside 0 to 27 fails the check.
		return false;
	}

	/**
	 * Joins the 28 framed segments in clondbytes, indexed 0 to 27, into one 494-byte buffer by
	 * dropping each segment's framing bytes and copying its data at a running offset. The list
	 * must hold all 28 entries. Segments 0, 2, 3, 4, 6, 7, 8, 9 and 24 are copied with no length
	 * check, so they depend on the checks done in checkFormat4Segment. Other segments that do not
	 * fit are padded or replaced with bytes of 48 or 32, so that each one fills exactly its own
	 * length.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> clondbytes) {
		// 合并各个片段的内容，长度不足的段按各自规则补齐
		byte[] buf = new byte[494];
		// Offset of the next segment in buf; after seg27 it reaches 494, the buffer size.
		int pos = 0;
		// seg0
		System.arraycopy(clondbytes.get(0), 1, buf, pos, SEG0_LEN);
		pos += SEG0_LEN;
		// seg1
		if (SEG1_LEN == (clondbytes.get(1).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(1), 1, buf, pos, SEG1_LEN);
			pos += SEG1_LEN;
		} else {
			byte[] byteTmp = new byte[SEG1_LEN];
			for (int i = 0; i < SEG1_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG1_LEN);
			pos += SEG1_LEN;
		}
		// seg2
		System.arraycopy(clondbytes.get(2), 1, buf, pos, SEG2_LEN);
		pos += SEG2_LEN;
		// seg3
		System.arraycopy(clondbytes.get(3), 1, buf, pos, SEG3_LEN);
		pos += SEG3_LEN;
		// seg4
		System.arraycopy(clondbytes.get(4), 1, buf, pos, SEG4_LEN);
		pos += SEG4_LEN;
		// seg5
		if (SEG5_LEN <= (clondbytes.get(5).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(5), 1, buf, pos, SEG5_LEN);
			pos += SEG5_LEN;
		} else {
			byte[] byteTmp = new byte[SEG5_LEN - (clondbytes.get(5).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG5_LEN - (clondbytes.get(5).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 48;
			}
			// The data is copied first and the padding after it, so the value starts at the
			// beginning of the segment's slot.
			System.arraycopy(clondbytes.get(5), 1, buf, pos, (clondbytes.get(5).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(5).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		}
		// seg6
		System.arraycopy(clondbytes.get(6), 1, buf, pos, SEG6_LEN);
		pos += SEG6_LEN;
		// seg7
		System.arraycopy(clondbytes.get(7), 1, buf, pos, SEG7_LEN);
		pos += SEG7_LEN;
		// seg8
		System.arraycopy(clondbytes.get(8), 1, buf, pos, SEG8_LEN);
		pos += SEG8_LEN;
		// seg9
		System.arraycopy(clondbytes.get(9), 1, buf, pos, SEG9_LEN);
		pos += SEG9_LEN;
		// seg10
		if (SEG10_LEN == (clondbytes.get(10).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(10), 1, buf, pos, SEG10_LEN);
			pos += SEG10_LEN;
		} else {
			byte[] byteTmp = new byte[SEG10_LEN - (clondbytes.get(10).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG10_LEN - (clondbytes.get(10).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(clondbytes.get(10), 1, buf, pos, (clondbytes.get(10).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(10).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		}
		// seg11
		if (SEG11_LEN == (clondbytes.get(11).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(11), 1, buf, pos, SEG11_LEN);
			pos += SEG11_LEN;
		} else {
			byte[] byteTmp = new byte[SEG11_LEN];
			for (int i = 0; i < SEG11_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG11_LEN);
			pos += SEG11_LEN;
		}
		// seg12
		if (SEG12_LEN == (clondbytes.get(12).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(12), 1, buf, pos, SEG12_LEN);
			pos += SEG12_LEN;
		} else {
			byte[] byteTmp = new byte[SEG12_LEN - (clondbytes.get(12).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG12_LEN - (clondbytes.get(12).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(clondbytes.get(12), 1, buf, pos, (clondbytes.get(12).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(12).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		}
		// seg13
		if (SEG13_LEN == (clondbytes.get(13).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(13), 1, buf, pos, SEG13_LEN);
			pos += SEG13_LEN;
		} else {
			byte[] byteTmp = new byte[SEG13_LEN - (clondbytes.get(13).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG13_LEN - (clondbytes.get(13).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 32;
			}
			System.arraycopy(clondbytes.get(13), 1, buf, pos, (clondbytes.get(13).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(13).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		}
		// seg14
		if (SEG14_LEN == (clondbytes.get(14).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(14), 1, buf, pos, SEG14_LEN);
			pos += SEG14_LEN;
		} else {
			byte[] byteTmp = new byte[SEG14_LEN - (clondbytes.get(14).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG14_LEN - (clondbytes.get(14).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 32;
			}
			System.arraycopy(clondbytes.get(14), 1, buf, pos, (clondbytes.get(14).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(14).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		}
		// seg15
		if (SEG15_LEN == (clondbytes.get(15).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(15), 1, buf, pos, SEG15_LEN);
			pos += SEG15_LEN;
		} else {
			byte[] byteTmp = new byte[SEG15_LEN - (clondbytes.get(15).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG15_LEN - (clondbytes.get(15).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(clondbytes.get(15), 1, buf, pos, (clondbytes.get(15).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(15).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		}
		// seg16
		if (SEG16_LEN == (clondbytes.get(16).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(16), 1, buf, pos, SEG16_LEN);
			pos += SEG16_LEN;
		} else {
			byte[] byteTmp = new byte[SEG16_LEN];
			for (int i = 0; i < SEG16_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG16_LEN);
			pos += SEG16_LEN;
		}
		// seg17
		if (SEG17_LEN == (clondbytes.get(17).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(17), 1, buf, pos, SEG17_LEN);
			pos += SEG17_LEN;
		} else {
			byte[] byteTmp = new byte[SEG17_LEN];
			for (int i = 0; i < SEG17_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG17_LEN);
			pos += SEG17_LEN;
		}
		// seg18
		if (SEG18_LEN == (clondbytes.get(18).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(18), 1, buf, pos, SEG18_LEN);
			pos += SEG18_LEN;
		} else if (SEG19_LEN == (clondbytes.get(18).length - PREFIX_SUFFIX)) {
			// This branch is entered only with 6 data bytes, so it always writes exactly two bytes
			// of 32.
			byte[] byteTmp = new byte[SEG18_LEN - (clondbytes.get(18).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG18_LEN - (clondbytes.get(18).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 32;
			}
			System.arraycopy(clondbytes.get(18), 1, buf, pos, (clondbytes.get(18).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(18).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		} else {
			byte[] byteTmp = new byte[SEG18_LEN];
			for (int i = 0; i < SEG18_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG18_LEN);
			pos += SEG18_LEN;
		}
		// seg19
		if (SEG19_LEN == (clondbytes.get(19).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(19), 1, buf, pos, SEG19_LEN);
			pos += SEG19_LEN;
		} else {
			byte[] byteTmp = new byte[SEG19_LEN];
			for (int i = 0; i < SEG19_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG19_LEN);
			pos += SEG19_LEN;
		}
		// seg20
		if (SEG20_LEN == (clondbytes.get(20).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(20), 1, buf, pos, SEG20_LEN);
			pos += SEG20_LEN;
		} else {
			byte[] byteTmp = new byte[SEG20_LEN];
			for (int i = 0; i < SEG20_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG20_LEN);
			pos += SEG20_LEN;
		}
		// seg21
		if (SEG21_LEN == (clondbytes.get(21).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(21), 1, buf, pos, SEG21_LEN);
			pos += SEG21_LEN;
		} else {
			byte[] byteTmp = new byte[SEG21_LEN];
			for (int i = 0; i < SEG21_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG21_LEN);
			pos += SEG21_LEN;
		}
		// seg22
		if (SEG22_LEN == (clondbytes.get(22).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(22), 1, buf, pos, SEG22_LEN);
			pos += SEG22_LEN;
		} else {
			byte[] byteTmp = new byte[SEG22_LEN - (clondbytes.get(22).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG22_LEN - (clondbytes.get(22).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 32;
			}
			// The order is reversed from the other padded segments: the padding goes first so that
			// the data ends at the end of the segment's slot.
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
			System.arraycopy(clondbytes.get(22), 1, buf, pos, (clondbytes.get(22).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(22).length - PREFIX_SUFFIX);
		}
		// seg23
		if (SEG23_LEN == (clondbytes.get(23).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(23), 1, buf, pos, SEG23_LEN);
			pos += SEG23_LEN;
		} else {
			byte[] byteTmp = new byte[SEG23_LEN - (clondbytes.get(23).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG23_LEN - (clondbytes.get(23).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 32;
			}
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
			System.arraycopy(clondbytes.get(23), 1, buf, pos, (clondbytes.get(23).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(23).length - PREFIX_SUFFIX);
		}
		// seg24
		System.arraycopy(clondbytes.get(24), 1, buf, pos, SEG24_LEN);
		pos += SEG24_LEN;
		// seg25
		if (SEG25_LEN == (clondbytes.get(25).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(25), 1, buf, pos, SEG25_LEN);
			pos += SEG25_LEN;
		} else if (7 == (clondbytes.get(25).length - PREFIX_SUFFIX)) {
			byte[] byteTmp = new byte[SEG25_LEN - (clondbytes.get(25).length - PREFIX_SUFFIX)];
			for (int i = 0; i < (SEG25_LEN - (clondbytes.get(25).length - PREFIX_SUFFIX)); i++) {
				byteTmp[i] = 32;
			}
			System.arraycopy(clondbytes.get(25), 1, buf, pos, (clondbytes.get(25).length - PREFIX_SUFFIX));
			pos += (clondbytes.get(25).length - PREFIX_SUFFIX);
			System.arraycopy(byteTmp, 0, buf, pos, byteTmp.length);
			pos += byteTmp.length;
		} else {
			byte[] byteTmp = new byte[SEG25_LEN];
			for (int i = 0; i < SEG25_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG25_LEN);
			pos += SEG25_LEN;
		}
		// seg26
		if (SEG26_LEN == (clondbytes.get(26).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(26), 1, buf, pos, SEG26_LEN);
			pos += SEG26_LEN;
		} else {
			byte[] byteTmp = new byte[SEG26_LEN];
			for (int i = 0; i < SEG26_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG26_LEN);
			pos += SEG26_LEN;
		}
		// seg27
		if (SEG27_LEN == (clondbytes.get(27).length - PREFIX_SUFFIX)) {
			System.arraycopy(clondbytes.get(27), 1, buf, pos, SEG27_LEN);
			pos += SEG27_LEN;
		} else {
			byte[] byteTmp = new byte[SEG27_LEN];
			for (int i = 0; i < SEG27_LEN; i++) {
				byteTmp[i] = 48;
			}
			System.arraycopy(byteTmp, 0, buf, pos, SEG27_LEN);
			pos += SEG27_LEN;
		}

		// Every branch that completes moves pos forward by exactly that segment's length, so the
		// 494 bytes are filled from end to end.
		return buf;
	}

	/**
	 * Decodes a whole record; only a body of exactly 494 bytes, the sum of all segment lengths, is
	 * accepted, and any other body returns null without being examined.
	 */
	@Override
	public DevData parse(byte[] body) {
		if (494 != body.length) {
			return null;
		}

		// The device data object is built from this instance and the body, and it is returned only
		// when its segment parsing reports success; otherwise the result is null.
		DevDateUrtu0F01Salor14 devdata = new DevDateUrtu0F01Salor14(this, body);
		if (devdata.parseUrtuSegments(body)) {
			return devdata;
		} else {
			return null;
		}
	}

	/**
	 * Copies length bytes from rawbytes starting at offset, then accepts only exactly SEG0_LEN;
	 * because the copy happens first, offset plus length must lie within rawbytes. Segments 2, 3,
	 * 4, 6, 7, 8, 9 and 24 use the same exact-length pattern.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG0_LEN != length) {
			return null;
		}
		return parseUrtuSegment(0, databytes);
	}

	/**
	 * Data of exactly SEG1_LEN is parsed as received; for any other length, seven bytes of 48 are
	 * parsed instead, but only when Net.byte2HexStr of the copy matches the literal it is compared
	 * with, and otherwise the result is null.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG1_LEN == length) {
			return parseUrtuSegment(1, databytes);
		} else if ("".equals(Net.byte2HexStr(databytes))) {
			byte[] tmpbytes = new byte[SEG1_LEN];
			for (int i = 0; i < SEG1_LEN; i++) {
				tmpbytes[i] = 48;
			}
			return parseUrtuSegment(1, tmpbytes);
		}

		return null;
	}

	private final UrtuSegmentVal parseSeg2(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG2_LEN != length) {
			return null;
		}
		return parseUrtuSegment(2, databytes);
	}

	private final UrtuSegmentVal parseSeg3(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG3_LEN != length) {
			return null;
		}
		return parseUrtuSegment(3, databytes);
	}

	private final UrtuSegmentVal parseSeg4(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG4_LEN != length) {
			return null;
		}
		return parseUrtuSegment(4, databytes);
	}

	/**
	 * Unlike the other parsers, this one never rejects on length: exactly 67 bytes are parsed as
	 * received, and any other length, shorter or longer, is parsed as 67 bytes of 48 with the
	 * received data discarded.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG5_LEN == length) {
			return parseUrtuSegment(5, databytes);
		} else {
			byte[] tmpbytes = new byte[SEG5_LEN];
			for (int i = 0; i < SEG5_LEN; i++) {
				tmpbytes[i] = 48;
			}
			return parseUrtuSegment(5, tmpbytes);
		}
	}

	private final UrtuSegmentVal parseSeg6(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG6_LEN != length) {
			return null;
		}
		return parseUrtuSegment(6, databytes);
	}

	private final UrtuSegmentVal parseSeg7(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG7_LEN != length) {
			return null;
		}
		return parseUrtuSegment(7, databytes);
	}

	private final UrtuSegmentVal parseSeg8(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG8_LEN != length) {
			return null;
		}
		return parseUrtuSegment(8, databytes);
	}

	private final UrtuSegmentVal parseSeg9(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG9_LEN != length) {
			return null;
		}
		return parseUrtuSegment(9, databytes);
	}

	/**
	 * Short data is kept at the front and followed by bytes of 48 to reach 16, so 12 bytes become
	 * those 12 plus four 48s; data longer than 16 returns null.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG10_LEN == (length)) {
			return parseUrtuSegment(10, databytes);
		} else if (SEG10_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG10_LEN - (length)];
			for (int i = 0; i < SEG10_LEN - (length); i++) {
				byteTmp[i] = 48;
			}
			byte[] seg10bytes = new byte[SEG10_LEN];
			System.arraycopy(databytes, 0, seg10bytes, 0, length);
			System.arraycopy(byteTmp, 0, seg10bytes, length, byteTmp.length);
			return parseUrtuSegment(10, seg10bytes);
		}
		return null;
	}

	/**
	 * Exactly 16 bytes are parsed as received; any other length becomes sixteen 48s only when its
	 * Net.byte2HexStr form matches the compared literal, and is rejected otherwise.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG11_LEN != length) {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG11_LEN];
				for (int i = 0; i < SEG11_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(11, tmpbytes);
			} else {
				return null;
			}
		}
		return parseUrtuSegment(11, databytes);
	}

	/**
	 * Uses the same padding as parseSeg10 with SEG12_LEN: short data is padded on the right with
	 * 48, and longer data is rejected.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG12_LEN == (length)) {
			return parseUrtuSegment(12, databytes);
		} else if (SEG12_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG12_LEN - (length)];
			for (int i = 0; i < SEG12_LEN - (length); i++) {
				byteTmp[i] = 48;
			}
			byte[] seg12bytes = new byte[SEG12_LEN];
			System.arraycopy(databytes, 0, seg12bytes, 0, length);
			System.arraycopy(byteTmp, 0, seg12bytes, length, byteTmp.length);
			return parseUrtuSegment(12, seg12bytes);
		}
		return null;
	}

	/**
	 * Pads on the right with byte 32 instead of 48, as format does for this segment; 17 bytes gain
	 * two 32s to reach 19, and longer data returns null.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG13_LEN == (length)) {
			return parseUrtuSegment(13, databytes);
		} else if (SEG13_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG13_LEN - (length)];
			for (int i = 0; i < SEG13_LEN - (length); i++) {
				byteTmp[i] = 32;
			}
			byte[] seg13bytes = new byte[SEG13_LEN];
			System.arraycopy(databytes, 0, seg13bytes, 0, length);
			System.arraycopy(byteTmp, 0, seg13bytes, length, byteTmp.length);
			return parseUrtuSegment(13, seg13bytes);
		}
		return null;
	}

	/**
	 * Pads on the right with byte 32 up to 21 bytes; a 20-byte value gains one 32, and longer data
	 * returns null.
	 */
	private final UrtuSegmentVal parseSeg14(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG14_LEN == (length)) {
			return parseUrtuSegment(14, databytes);
		} else if (SEG14_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG14_LEN - (length)];
			for (int i = 0; i < SEG14_LEN - (length); i++) {
				byteTmp[i] = 32;
			}
			byte[] seg14bytes = new byte[SEG14_LEN];
			System.arraycopy(databytes, 0, seg14bytes, 0, length);
			System.arraycopy(byteTmp, 0, seg14bytes, length, byteTmp.length);
			return parseUrtuSegment(14, seg14bytes);
		}
		return null;
	}

	/**
	 * Pads on the right with 48 up to 3 bytes; 2 bytes gain one 48, and 4 or more bytes return
	 * null.
	 */
	private final UrtuSegmentVal parseSeg15(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG15_LEN == (length)) {
			return parseUrtuSegment(15, databytes);
		} else if (SEG15_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG15_LEN - (length)];
			for (int i = 0; i < SEG15_LEN - (length); i++) {
				byteTmp[i] = 48;
			}
			byte[] seg15bytes = new byte[SEG15_LEN];
			System.arraycopy(databytes, 0, seg15bytes, 0, length);
			System.arraycopy(byteTmp, 0, seg15bytes, length, byteTmp.length);
			return parseUrtuSegment(15, seg15bytes);
		}
		return null;
	}

	/**
	 * Exactly 23 bytes pass as received; any other length gives 23 bytes of 48 only when its
	 * Net.byte2HexStr form matches the compared literal, and null otherwise.
	 */
	private final UrtuSegmentVal parseSeg16(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG16_LEN == length) {
			return parseUrtuSegment(16, databytes);
		} else {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG16_LEN];
				for (int i = 0; i < SEG16_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(16, tmpbytes);
			} else {
				return null;
			}
		}
	}

	/**
	 * Exactly 8 bytes pass as received; any other length becomes eight 48s only on the
	 * Net.byte2HexStr literal match, and is rejected otherwise.
	 */
	private final UrtuSegmentVal parseSeg17(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG17_LEN != length) {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG17_LEN];
				for (int i = 0; i < SEG17_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(17, tmpbytes);
			} else {
				return null;
			}
		}
		return parseUrtuSegment(17, databytes);
	}

	/**
	 * Applies three rules in order: exactly 8 bytes are parsed as received, a Net.byte2HexStr
	 * match with the literal gives eight 48s, and other shorter data is padded on the right with
	 * 48, so 6 bytes gain two 48s. Data longer than 8 bytes returns null.
	 */
	private final UrtuSegmentVal parseSeg18(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG18_LEN != (length)) {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG18_LEN];
				for (int i = 0; i < SEG18_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(18, tmpbytes);
			} else {
				if (SEG18_LEN - (length) > 0) {
					byte[] byteTmp = new byte[SEG18_LEN - (length)];
					for (int i = 0; i < SEG18_LEN - (length); i++) {
						byteTmp[i] = 48;
					}
					byte[] seg18bytes = new byte[SEG18_LEN];
					System.arraycopy(databytes, 0, seg18bytes, 0, length);
					System.arraycopy(byteTmp, 0, seg18bytes, length, byteTmp.length);
					return parseUrtuSegment(18, seg18bytes);
				}
				return null;
			}
		}
		return parseUrtuSegment(18, databytes);
	}

	/**
	 * Exactly 6 bytes pass as received; any other length becomes six 48s only on the
	 * Net.byte2HexStr literal match, and is null otherwise.
	 */
	private final UrtuSegmentVal parseSeg19(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG19_LEN != length) {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG19_LEN];
				for (int i = 0; i < SEG19_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(19, tmpbytes);
			} else {
				return null;
			}
		}
		return parseUrtuSegment(19, databytes);
	}

	/**
	 * Exactly 7 bytes pass as received; any other length becomes seven 48s only on the
	 * Net.byte2HexStr literal match, and is null otherwise.
	 */
	private final UrtuSegmentVal parseSeg20(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG20_LEN != length) {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG20_LEN];
				for (int i = 0; i < SEG20_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(20, tmpbytes);
			} else {
				return null;
			}
		}
		return parseUrtuSegment(20, databytes);
	}

	/**
	 * Follows the same rule as parseSeg20 with SEG21_LEN, which is also 7 bytes.
	 */
	private final UrtuSegmentVal parseSeg21(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG21_LEN != length) {
			if ("".equals(Net.byte2HexStr(databytes))) {
				byte[] tmpbytes = new byte[SEG21_LEN];
				for (int i = 0; i < SEG21_LEN; i++) {
					tmpbytes[i] = 48;
				}
				return parseUrtuSegment(21, tmpbytes);
			} else {
				return null;
			}
		}
		return parseUrtuSegment(21, databytes);
	}

	/**
	 * Pads on the left: the bytes of 32 come first and the data is placed at the end, so 5 bytes
	 * become one 32 followed by the five data bytes. Data longer than 6 bytes returns null.
	 */
	private final UrtuSegmentVal parseSeg22(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG22_LEN == (length)) {
			return parseUrtuSegment(22, databytes);
		} else if (SEG22_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG22_LEN - (length)];
			for (int i = 0; i < SEG22_LEN - (length); i++) {
				byteTmp[i] = 32;
			}
			byte[] seg22bytes = new byte[SEG22_LEN];
			System.arraycopy(byteTmp, 0, seg22bytes, 0, byteTmp.length);
			System.arraycopy(databytes, 0, seg22bytes, byteTmp.length, length);
			return parseUrtuSegment(22, seg22bytes);
		}
		return null;
	}

	/**
	 * Pads on the left with 32 up to 4 bytes, the same way as parseSeg22, so a 3-byte value gets
	 * one leading 32.
	 */
	private final UrtuSegmentVal parseSeg23(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG23_LEN == (length)) {
			return parseUrtuSegment(23, databytes);
		} else if (SEG23_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG23_LEN - (length)];
			for (int i = 0; i < SEG23_LEN - (length); i++) {
				byteTmp[i] = 32;
			}
			byte[] seg22bytes = new byte[SEG23_LEN];
			System.arraycopy(byteTmp, 0, seg22bytes, 0, byteTmp.length);
			System.arraycopy(databytes, 0, seg22bytes, byteTmp.length, length);
			return parseUrtuSegment(23, seg22bytes);
		}
		return null;
	}

	/**
	 * Accepts only exactly 4 bytes, which matches the unchecked copy that format makes for this
	 * segment.
	 */
	private final UrtuSegmentVal parseSeg24(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG24_LEN != length) {
			return null;
		}
		return parseUrtuSegment(24, databytes);
	}

	/**
	 * Checks for exactly 8 bytes first, then the Net.byte2HexStr literal match, which gives eight
	 * 48s, then pads shorter data on the right with 48, so 7 bytes gain one 48 here. Longer data
	 * returns null.
	 */
	private final UrtuSegmentVal parseSeg25(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG25_LEN == (length)) {
			return parseUrtuSegment(25, databytes);
		} else if ("".equals(Net.byte2HexStr(databytes))) {
			byte[] tmpbytes = new byte[SEG25_LEN];
			for (int i = 0; i < SEG25_LEN; i++) {
				tmpbytes[i] = 48;
			}
			return parseUrtuSegment(25, tmpbytes);
		} else if (SEG25_LEN - (length) > 0) {
			byte[] byteTmp = new byte[SEG25_LEN - (length)];
			for (int i = 0; i < SEG25_LEN - (length); i++) {
				byteTmp[i] = 48;
			}
			byte[] seg25bytes = new byte[SEG25_LEN];
			System.arraycopy(databytes, 0, seg25bytes, 0, length);
			System.arraycopy(byteTmp, 0, seg25bytes, length, byteTmp.length);
			return parseUrtuSegment(25, seg25bytes);
		}

		return null;
	}

	/**
	 * Exactly 6 bytes pass as received; any other length becomes six 48s only on the
	 * Net.byte2HexStr literal match, and is null otherwise.
	 */
	private final UrtuSegmentVal parseSeg26(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG26_LEN == (length)) {
			return parseUrtuSegment(26, databytes);
		} else if ("".equals(Net.byte2HexStr(databytes))) {
			byte[] tmpbytes = new byte[SEG26_LEN];
			for (int i = 0; i < SEG26_LEN; i++) {
				tmpbytes[i] = 48;
			}
			return parseUrtuSegment(26, tmpbytes);
		}
		return null;
	}

	/**
	 * Exactly 17 bytes pass as received; any other length becomes seventeen 48s only on the
	 * Net.byte2HexStr literal match, and is null otherwise.
	 */
	private final UrtuSegmentVal parseSeg27(byte[] rawbytes, int offset, int length) {
		byte[] databytes = new byte[length];
		System.arraycopy(rawbytes, offset, databytes, 0, length);
		if (SEG27_LEN == (length)) {
			return parseUrtuSegment(27, databytes);
		} else if ("".equals(Net.byte2HexStr(databytes))) {
			byte[] tmpbytes = new byte[SEG27_LEN];
			for (int i = 0; i < SEG27_LEN; i++) {
				tmpbytes[i] = 48;
			}
			return parseUrtuSegment(27, tmpbytes);
		}
		return null;
	}

	/**
	 * Builds the write command for one field id: each recognised id maps to a private ctrl_
	 * method, and an unrecognised id is logged as an error and returns null. The branches are
	 * tested from top to bottom, and the first one whose literal equals fieldId is the only one
	 * that runs.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String fieldId, byte[] attachval) {
		byte[] ctrlcmd = null;
		if ("gd_bse_output_voltage".equals(fieldId)) {
			ctrlcmd = ctrl_gd_bse_output_voltage(attachval);
		} else if ("gd_bse_output_frequency".equals(fieldId)) {
			ctrlcmd = ctrl_gd_bse_output_frequency(attachval);
		} else if ("los_bypass_voltage_low_loss_point".equals(fieldId)) {
			ctrlcmd = ctrl_los_bypass_voltage_low_loss_point(attachval);
		} else if ("los_bypass_voltage_high_loss_point".equals(fieldId)) {
			ctrlcmd = ctrl_los_bypass_voltage_high_loss_point(attachval);
		} else if ("los_bypass_freq_loss_loss_point".equals(fieldId)) {
			ctrlcmd = ctrl_los_bypass_freq_loss_loss_point(attachval);
		} else if ("los_bypass_freq_high_loss_point".equals(fieldId)) {
			ctrlcmd = ctrl_los_bypass_freq_high_loss_point(attachval);
		} else if ("std_alarm_at_bypass_mode_ctrl_p".equals(fieldId)) {
			ctrlcmd = ctrl_std_alarm_at_bypass_mode_ctrl_p(attachval);
		} else if ("std_alarm_at_battery_mode_ctrl_b".equals(fieldId)) {
			ctrlcmd = ctrl_std_alarm_at_battery_mode_ctrl_b(attachval);
		} else if ("".equals(fieldId)) {
			ctrlcmd = ctrl_std_auto_restart_ctrl_r(attachval);
		} else if ("std_alarm_when_warnig_occur_ctrl_a".equals(fieldId)) {
			ctrlcmd = ctrl_std_alarm_when_warnig_occur_ctrl_a(attachval);
		} else if ("".equals(fieldId)) {
			ctrlcmd = ctrl_std_bypass_when_ups_is_off_ctrl_o(attachval);
		} else if ("std_battery_deep_discharge_protection_ctrl_t".equals(fieldId)) {
			ctrlcmd = ctrl_std_battery_deep_discharge_protection_ctrl_t(attachval);
		} else if ("std_converter_mode_ctrl_v".equals(fieldId)) {
			ctrlcmd = ctrl_std_converter_mode_ctrl_v(attachval);
		} else if ("std_bypass_mode_forbidden_ctrl_f".equals(fieldId)) {
			ctrlcmd = ctrl_std_bypass_mode_forbidden_ctrl_f(attachval);
		} else if ("".equals(fieldId)) {
			ctrlcmd = ctrl_std_hot_standy_ctrl_m(attachval);
		} else if ("sys_set_default".equals(fieldId)) {
			ctrlcmd = ctrl_sys_set_default(attachval);
		} else if ("cts_remote_turn_on".equals(fieldId)) {
			ctrlcmd = ctrl_cts_remote_turn_on(attachval);
		} else if ("cts_remote_turn_off".equals(fieldId)) {
			ctrlcmd = ctrl_cts_remote_turn_off(attachval);
		} else if ("cts_shut_down_after_a_few_minutes".equals(fieldId)) {
			ctrlcmd = ctrl_cts_shut_down_after_a_few_minutes(attachval);
		} else if ("cts_boot_in_a_few_minutes".equals(fieldId)) {
			ctrlcmd = ctrl_cts_boot_in_a_few_minutes(attachval);
		} else if ("cts_cancel_shutdown".equals(fieldId)) {
			ctrlcmd = ctrl_cts_cancel_shutdown(attachval);
		} else if ("cts_waiting_offline".equals(fieldId)) {
			ctrlcmd = ctrl_cts_waiting_offline(attachval);
		} else if ("cts_silence_buzzer_beep".equals(fieldId)) {
			ctrlcmd = ctrl_cts_silence_buzzer_beep(attachval);
		} else if ("cts_turn_on_the_beep".equals(fieldId)) {
			ctrlcmd = ctrl_cts_turn_on_the_beep(attachval);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId,
						Net.byte2HexStrSpace(attachval));
			}
			return null;
		}

		// This second check catches a builder that returned null, so both failure paths log the
		// same message and return null.
		if (null == ctrlcmd) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId,
						Net.byte2HexStrSpace(attachval));
			}
			return null;
		} else {
			// On success the debug log shows the attached value the caller passed in, not the
			// command that was built.
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId, Net.byte2HexStrSpace(attachval));
			}
			return ctrlcmd;
		}
	}

	/**
	 * Ignores attachval and sends the fixed text BZON followed by 0x0D, five bytes in total.
	 */
	private byte[] ctrl_cts_turn_on_the_beep(byte[] attachval) {
		return ctrl_ascii_cmd("BZON", null);
	}

	/**
	 * Ignores attachval; the command is only the fixed prefix followed by 0x0D.
	 */
	private byte[] ctrl_cts_silence_buzzer_beep(byte[] attachval) {
		return ctrl_ascii_cmd("", null);
	}

	private byte[] ctrl_cts_waiting_offline(byte[] attachval) {
		return ctrl_ascii_cmd("", null);
	}

	private byte[] ctrl_cts_cancel_shutdown(byte[] attachval) {
		return ctrl_ascii_cmd("", null);
	}

	/**
	 * Passes attachval through, so the command is the fixed prefix, then the caller's bytes, then
	 * 0x0D.
	 */
	private byte[] ctrl_cts_boot_in_a_few_minutes(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	private byte[] ctrl_cts_shut_down_after_a_few_minutes(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	/**
	 * Sends the fixed text SOFF followed by 0x0D, five bytes in total, and ignores attachval.
	 */
	private byte[] ctrl_cts_remote_turn_off(byte[] attachval) {
		return ctrl_ascii_cmd("SOFF", null);
	}

	private byte[] ctrl_cts_remote_turn_on(byte[] attachval) {
		return ctrl_ascii_cmd("", null);
	}

	private byte[] ctrl_sys_set_default(byte[] attachval) {
		return ctrl_ascii_cmd("", null);
	}

	/**
	 * Adds a fixed suffix to attachval through ctrl_enable_disable_cmd; attachval must not be null
	 * here, because its length is read.
	 */
	private byte[] ctrl_std_hot_standy_ctrl_m(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_bypass_mode_forbidden_ctrl_f(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_converter_mode_ctrl_v(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_battery_deep_discharge_protection_ctrl_t(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_bypass_when_ups_is_off_ctrl_o(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_alarm_when_warnig_occur_ctrl_a(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_auto_restart_ctrl_r(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_alarm_at_battery_mode_ctrl_b(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	private byte[] ctrl_std_alarm_at_bypass_mode_ctrl_p(byte[] attachval) {
		return ctrl_enable_disable_cmd(attachval, "".getBytes());
	}

	/**
	 * Setting commands carry the caller's bytes unchanged between the prefix and 0x0D, with no
	 * check of range or length in this class.
	 */
	private byte[] ctrl_los_bypass_freq_high_loss_point(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	private byte[] ctrl_los_bypass_freq_loss_loss_point(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	private byte[] ctrl_los_bypass_voltage_high_loss_point(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	private byte[] ctrl_los_bypass_voltage_low_loss_point(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	private byte[] ctrl_gd_bse_output_frequency(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	private byte[] ctrl_gd_bse_output_voltage(byte[] attachval) {
		return ctrl_ascii_cmd("", attachval);
	}

	/**
	 * Joins attachval and then suffix into a new array and wraps it as an ASCII command; a 2-byte
	 * value and a 1-byte suffix pass 3 bytes on, which then gain the prefix and the 0x0D
	 * terminator. Neither array may be null.
	 */
	private byte[] ctrl_enable_disable_cmd(byte[] attachval, byte[] suffix) {
		byte[] byteTmp = new byte[attachval.length + suffix.length];
		System.arraycopy(attachval, 0, byteTmp, 0, attachval.length);
		System.arraycopy(suffix, 0, byteTmp, attachval.length, suffix.length);
		return ctrl_ascii_cmd("", byteTmp);
	}

	/**
	 * Lays out the prefix bytes, then attachval if it is present, then one terminator byte; "BZON"
	 * with a null attachval gives 4 + 0 + 1 = 5 bytes. prefix.getBytes() uses the platform default
	 * charset.
	 */
	private byte[] ctrl_ascii_cmd(String prefix, byte[] attachval) {
		byte[] prefixbytes = prefix.getBytes();
		// 最后一个字节为0x0D
		byte[] ctrlcmd = new byte[prefixbytes.length + (null == attachval ? 0 : attachval.length) + 1];
		System.arraycopy(prefixbytes, 0, ctrlcmd, 0, prefixbytes.length);
		if (null != attachval) {
			System.arraycopy(attachval, 0, ctrlcmd, prefixbytes.length, attachval.length);
		}
		// 最后一个字节为0x0D
		ctrlcmd[ctrlcmd.length - 1] = 0x0D;
		return ctrlcmd;
	}

	/**
	 * Builds the read command for one field id using the same id-to-method dispatch as fieldCtrl,
	 * but only for the settings ids; an unknown id is logged as an error and returns null, and so
	 * does a null result from the builder.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String fieldId) {
		byte[] readcmd = null;
		if ("gd_bse_output_voltage".equals(fieldId)) {
			readcmd = read_gd_bse_output_voltage(pn, devaddr, fieldId);
		} else if ("gd_bse_output_frequency".equals(fieldId)) {
			readcmd = read_gd_bse_output_frequency(pn, devaddr, fieldId);
		} else if ("los_bypass_voltage_low_loss_point".equals(fieldId)) {
			readcmd = read_los_bypass_voltage_low_loss_point(pn, devaddr, fieldId);
		} else if ("los_bypass_voltage_high_loss_point".equals(fieldId)) {
			readcmd = read_los_bypass_voltage_high_loss_point(pn, devaddr, fieldId);
		} else if ("los_bypass_freq_loss_loss_point".equals(fieldId)) {
			readcmd = read_los_bypass_freq_loss_loss_point(pn, devaddr, fieldId);
		} else if ("los_bypass_freq_high_loss_point".equals(fieldId)) {
			readcmd = read_los_bypass_freq_high_loss_point(pn, devaddr, fieldId);
		} else if ("std_alarm_at_bypass_mode_ctrl_p".equals(fieldId)) {
			readcmd = read_std_alarm_at_bypass_mode_ctrl_p(pn, devaddr, fieldId);
		} else if ("std_alarm_at_battery_mode_ctrl_b".equals(fieldId)) {
			readcmd = read_std_alarm_at_battery_mode_ctrl_b(pn, devaddr, fieldId);
		} else if ("".equals(fieldId)) {
			readcmd = read_std_auto_restart_ctrl_r(pn, devaddr, fieldId);
		} else if ("std_alarm_when_warnig_occur_ctrl_a".equals(fieldId)) {
			readcmd = read_std_alarm_when_warnig_occur_ctrl_a(pn, devaddr, fieldId);
		} else if ("".equals(fieldId)) {
			readcmd = read_std_bypass_when_ups_is_off_ctrl_o(pn, devaddr, fieldId);
		} else if ("std_battery_deep_discharge_protection_ctrl_t".equals(fieldId)) {
			readcmd = read_std_battery_deep_discharge_protection_ctrl_t(pn, devaddr, fieldId);
		} else if ("std_converter_mode_ctrl_v".equals(fieldId)) {
			readcmd = read_std_converter_mode_ctrl_v(pn, devaddr, fieldId);
		} else if ("std_bypass_mode_forbidden_ctrl_f".equals(fieldId)) {
			readcmd = read_std_bypass_mode_forbidden_ctrl_f(pn, devaddr, fieldId);
		} else if ("".equals(fieldId)) {
			readcmd = read_std_hot_standy_ctrl_m(pn, devaddr, fieldId);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
			}
			return null;
		}

		if (null == readcmd) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
			}
			return null;
		} else {
			// Success is logged at debug level only, with no command bytes in the message.
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
			}
			return readcmd;
		}
	}

	/**
	 * Returns a new zero-length array; since it is not null, ctrlRead returns it as a valid
	 * command instead of reporting a failure.
	 */
	private byte[] read_std_hot_standy_ctrl_m(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_bypass_mode_forbidden_ctrl_f(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_converter_mode_ctrl_v(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_battery_deep_discharge_protection_ctrl_t(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_bypass_when_ups_is_off_ctrl_o(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_alarm_when_warnig_occur_ctrl_a(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_auto_restart_ctrl_r(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_alarm_at_battery_mode_ctrl_b(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_std_alarm_at_bypass_mode_ctrl_p(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_los_bypass_freq_high_loss_point(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_los_bypass_freq_loss_loss_point(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_los_bypass_voltage_high_loss_point(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_los_bypass_voltage_low_loss_point(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

	/**
	 * Like every read_ builder here, it ignores its arguments and returns an empty array.
	 */
	private byte[] read_gd_bse_output_voltage(String pn, byte devaddr, String fieldId) {
		return new byte[] {};
	}

}
