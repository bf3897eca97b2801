/*
 * Handles a device whose reply comes as three framed segments. Each segment has a 3-byte prefix,
 * its data, and one check byte equal to the low 8 bits of the sum of all bytes before it.
 * datFetchCmds passes each fetch command through fillCrc. checkFormat4Segment tests a segment's
 * length, then checkCrc, then whether the inherited parseUrtuSegment accepts the data at offset 3.
 * format joins the three data parts into one 182-byte block, which parse requires before handing
 * it to DevDataUrtu0986.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0986_02 extends DevUrtu {
	/**
	 * The 3 prefix bytes plus the trailing check byte, so the framed lengths are 93, 64 and 37.
	 */
	private static final int PREFIX_SUFFIX = 4;
	private static final int SEG0_LEN = 89;
	private static final int SEG1_LEN = 60;
	private static final int SEG2_LEN = 33;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		byte[] dc0 = {};
		fillCrc(dc0);

		byte[] dc1 = {};
		fillCrc(dc1);

		byte[] dc2 = {};
		fillCrc(dc2);

		// List order sets the segment index: 0, 1, 2.
		cmds.add(dc0);
		cmds.add(dc1);
		cmds.add(dc2);

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int idx, byte[] dat) {
		if (idx == 0) {
			// The length is tested before checkCrc, which reads the last byte and assumes a full
			// frame.
			if (dat.length != (SEG0_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug(
							"cfg segment length not match, pn: %s, need: %d, recv: %d",
							pn, SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			} else if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug(
							"pdu crc check error, we will discard it, pn: %s, dat: %s",
							pn, Net.byte2HexStrSpace(dat));
				}

				return false;
			} else {
				// Offset 3 skips the prefix: for segment 0, bytes 3..91 are parsed and the check
				// byte at 92 is left out.
				final UrtuSegmentVal seg = parseSeg0(dat, 3, SEG0_LEN);
				return seg != null;
			}
		} else if (idx == 1) {
			if (dat.length != (SEG1_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug(
							"cfg segment length not match, pn: %s, need: %d, recv: %d",
							pn, SEG1_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			} else if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug(
							"pdu crc check error, we will discard it, pn: %s, dat: %s",
							pn, Net.byte2HexStrSpace(dat));
				}

				return false;
			} else {
				final UrtuSegmentVal seg = parseSeg1(dat, 3, SEG1_LEN);
				return seg != null;
			}
		} else if (idx == 2) {
			if (dat.length != (SEG2_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug(
							"cfg segment length not match, pn: %s, need: %d, recv: %d",
							pn, SEG2_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			} else if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug(
							"pdu crc check error, we will discard it, pn: %s, dat: %s",
							pn, Net.byte2HexStrSpace(dat));
				}

				return false;
			} else {
				final UrtuSegmentVal seg = parseSeg2(dat, 3, SEG2_LEN);
				return seg != null;
			}
		}

		// An idx outside 0..2 is rejected without a log line.
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segs) {
		// The size comes from the actual segment lengths; with checked segments, 93 + 64 + 37 - 12
		// = 182, the length parse demands.
		byte[] bs = new byte[segs.get(0).length + segs.get(1).length
				+ segs.get(2).length - PREFIX_SUFFIX * 3];

		// 1-89
		System.arraycopy(segs.get(0), 3, bs, 0, SEG0_LEN);
		// 90-149
		System.arraycopy(segs.get(1), 3, bs, SEG0_LEN, SEG1_LEN);
		// 150-182
		System.arraycopy(segs.get(2), 3, bs, SEG0_LEN + SEG1_LEN, SEG2_LEN);

		return bs;
	}

	@Override
	public DevData parse(byte[] bytes) {
		// 89 + 60 + 33 = 182.
		if (bytes.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN)) {
			return null;
		}

		final DevDataUrtu0986 dat = new DevDataUrtu0986(this, bytes);

		return dat.parseUrtuSegments(bytes) ? dat : null;
	}

	/**
	 * The copy runs before the length test; every caller passes SEG0_LEN, so the test passes and
	 * parseUrtuSegment gets its own array.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] bytes, int offset, int len) {
		byte[] bs = new byte[len];
		System.arraycopy(bytes, offset, bs, 0, len);
		if (len != SEG0_LEN) {
			return null;
		}

		return parseUrtuSegment(0, bs);
	}

	private final UrtuSegmentVal parseSeg1(byte[] bytes, int offset, int len) {
		byte[] bs = new byte[len];
		System.arraycopy(bytes, offset, bs, 0, len);
		if (len != SEG1_LEN) {
			return null;
		}

		return parseUrtuSegment(1, bs);
	}

	private final UrtuSegmentVal parseSeg2(byte[] bytes, int offset, int len) {
		byte[] bs = new byte[len];
		System.arraycopy(bytes, offset, bs, 0, len);
		if (len != SEG2_LEN) {
			return null;
		}

		return parseUrtuSegment(2, bs);
	}

	/**
	 * Sums every byte but the last as signed Java bytes and keeps the low 8 bits, which signedness
	 * does not change. Example: {0x01, 0xFF, x} gives 1 + (-1) = 0, the same as 256 masked, so x
	 * becomes 0x00. The last byte is overwritten, so dc must hold at least one byte.
	 */
	public static final void fillCrc(byte[] dc) {
		int crcCompute = 0;
		for (int i = 0; i < dc.length - 1; ++i) {
			crcCompute += dc[i];
		}

		// 检验
		crcCompute = crcCompute & 0xff;

		// 回写校验值
		dc[dc.length - 1] = (byte) crcCompute;
	}

	/**
	 * The sum starts at index 0 and so includes the prefix. Casting to byte lets the masked sum
	 * match the signed stored byte: a sum of 0x1F0 masks to 0xF0, casts to -16, and equals a
	 * stored 0xF0.
	 */
	public final boolean checkCrc(byte[] bytes) {
		int crcCompute = 0;

		for (int i = 0; i < bytes.length - 1; ++i) {
			crcCompute += bytes[i];
		}

		crcCompute = crcCompute & 0xff;
		return bytes[bytes.length - 1] == (byte) crcCompute;
	}
}
