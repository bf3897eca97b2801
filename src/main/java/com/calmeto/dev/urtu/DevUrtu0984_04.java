/*
 * Handles a device whose reply is one framed 60-byte segment: a 5-byte prefix, 54 data bytes and
 * one suffix byte. checkFormat4Segment checks the framed length and whether the inherited
 * parseUrtuSegment accepts bytes 5 through 58. It does not test the suffix byte. format strips the
 * framing, and parse accepts only that 54-byte result, which it hands to DevDataUrtu0984.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0984_04 extends DevUrtu {
	/**
	 * The framing adds 5 bytes before the data and 1 after, so a raw segment is 54 + 6 = 60 bytes.
	 */
	private static final int PREFIX_SUFFIX = 6;
	private static final int SEG0_LEN = 54;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		// A single empty command, matching the single segment index 0.
		byte[] dc0 = {};

		cmds.add(dc0);

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int idx, byte[] dat) {
		if (idx == 0) {
			if (dat.length != (SEG0_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug(
							"cfg segment length not match, pn: %s, need: %d, recv: %d",
							pn, SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			} else {
				// Offset 5 skips the prefix, so bytes 5..58 are parsed and the last byte, index
				// 59, is left out.
				final UrtuSegmentVal seg = parseSeg0(dat, 5, SEG0_LEN);
				return seg != null;
			}
		} else {
			// Every idx except 0 is rejected.
			return false;
		}
	}

	/**
	 * 1-54
	 */
	private final UrtuSegmentVal parseSeg0(byte[] bytes, int offset, int len) {
		byte[] bs = new byte[len];
		System.arraycopy(bytes, offset, bs, 0, len);
		if (len != SEG0_LEN) {
			return null;
		}

		return parseUrtuSegment(0, bs);
	}

	@Override
	public byte[] format(ArrayList<byte[]> segs) {
		// segs.get(0) must be the framed segment; a stripped 54-byte array is too short for a copy
		// starting at offset 5.
		byte[] bs = new byte[SEG0_LEN];

		// skip the 5 byte prefix and the 1 byte suffix
		System.arraycopy(segs.get(0), 5, bs, 0, SEG0_LEN);

		return bs;
	}

	@Override
	public DevData parse(byte[] bytes) {
		// Exactly the 54 bytes format returns.
		if (bytes.length != (SEG0_LEN)) {
			return null;
		}

		final DevDataUrtu0984 dat = new DevDataUrtu0984(this, bytes);

		return dat.parseUrtuSegments(bytes) ? dat : null;
	}

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] cmd) {
		byte[] bs = null;

		// Three ids share one frame builder; any other id is logged and returns null.
		if ("sys_turn_on_the_inverter".equals(id)) {
			bs = ctrl_turn_on_the_inverter(pn, devaddr, id, cmd);

		} else if ("sys_cancel_shutdown".equals(id)) {
			bs = ctrl_turn_on_the_inverter(pn, devaddr, id, cmd);

		} else if ("sys_output_shutdown".equals(id)) {
			bs = ctrl_turn_on_the_inverter(pn, devaddr, id, cmd);

		} else {
			if (Log.isError()) {
				Log.error(
						"unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			}

			return null;
		}

		if (bs == null) {
			if (Log.isError()) {
				Log.error(
						"unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			}

			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
					Net.byte2HexStrSpace(cmd));
		}

		return bs;
	}

	private byte[] ctrl_turn_on_the_inverter(String pn, byte devaddr,
			String id, byte[] cmd) {
		// The frame is a fixed lead byte, then cmd[0], then a fixed trailing byte; cmd must not be
		// empty.
		final byte[] bs = new byte[3];

		bs[0] = 0x57;
		bs[1] = cmd[0];
		bs[bs.length - 1] = 0x0d;

		return bs;
	}
}
