/*
 * Handles one fixed-size reply per poll. checkFormat4Segment accepts only segment 0 frames of
 * exactly 72 bytes and hands bytes 5 through 70 to parseUrtuSegment. format strips the same five
 * leading bytes and one trailing byte from the first stored frame, and parse turns the resulting
 * 66-byte payload into a DevDataUrtu099E. format and parse rely on frames of the length that
 * checkFormat4Segment enforces.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu099E_03 extends DevUrtu {

	// 单个设备发来报文中，无用字节共计6个字节
	private static final int PREFIX_SUFFIX = 6;
	/**
	 * Payload length. A full frame is 66 + 6 = 72 bytes, with the payload starting at index 5 and
	 * one byte after it.
	 */
	private static final int SEG0_LEN = 66;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte ia) {
		/**
		 * 这里定义了组件向伪逆变器发送的报文内容。
		 */
		ArrayList<byte[]> list = new ArrayList<>();
		byte[] cmd0 = Net.hex2bytesSpace("");

		list.add(cmd0);
		return list;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] dat) {
		boolean ok = false;

		if (segment == 0) {
			// Any length but 72 rejects the frame before the copy, so the arraycopy in parseSeg0
			// cannot run past the end.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			// Offset 5 skips the header, and 5 + 66 = 71 leaves only the final byte of the 72-byte
			// frame unread.
			UrtuSegmentVal v0 = parseSeg0(dat, 5, SEG0_LEN);
			if (v0 == null)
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
		 * 这里挖空了组件报文的头+尾，一共6个字节。
		 */
		int len = SEG0_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(0, segmentDat);
	}

	@Override
	public byte[] format(ArrayList<byte[]> dataList) {
		/**
		 * 只保留数据段，去掉报文的头+尾。
		 */
		byte[] newDat = new byte[SEG0_LEN];

		// Assumes the first entry is a 72-byte frame; a shorter one makes arraycopy throw.
		System.arraycopy(dataList.get(0), 5, newDat, 0, SEG0_LEN);

		return newDat;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Only the 66-byte output of format is accepted; any other length yields null instead of a
		// partly filled object.
		if (dat.length != SEG0_LEN)
			return null;

		DevDataUrtu099E d = new DevDataUrtu099E(this, dat);
		if (!d.parseUrtuSegments(dat))
			d = null;
		return d;
	}

}
