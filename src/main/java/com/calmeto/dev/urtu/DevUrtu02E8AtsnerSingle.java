/*
 * Reads a device in two segments but keeps only the second. The first reply is checked for length
 * and checksum, then dropped. The second reply's 44 payload bytes, taken from offset 9, become the
 * block that parse wraps in DevDataUrtu02E8AtsnerSingle. Frames end in a 2-byte additive checksum,
 * built by fillCrc and verified by checkCrc over the same range.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E8AtsnerSingle extends DevUrtu {

	/**
	 * Payload length of the first reply; with 11 framing bytes the full reply is 33 bytes.
	 */
	private final static int SEG0_LEN = 22;

	private final static int SEG1_LEN = 44;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		// seg0
		{
			// 11-byte query: 0xAA 0x55, 0x01, two zeros, device address, 0x11, a selector byte (0
			// here, 2 for seg1), a zero, then the checksum in the last two bytes.
			byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0x55, 1, 0, 0, devaddr, (byte) 0x11, 0, 0, 0, 0 };

			fillCrc(cmd);

			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		// seg1
		{
			byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0x55, 1, 0, 0, devaddr, (byte) 0x11, 2, 0, 0, 0 };

			fillCrc(cmd);

			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segmentSeq, byte[] bs) {
		if (segmentSeq == 0) {
			if (bs.length != 11 + SEG0_LEN) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentSeq, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			return true;

		} else if (segmentSeq == 1) {
			if (bs.length != 11 + SEG1_LEN) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentSeq, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			// Payload follows a 9-byte header, leaving the 2 checksum bytes at the end of the
			// 55-byte reply.
			UrtuSegmentVal val = parseSeg1(bs, 9, SEG1_LEN);
			if (val == null) {
				return false;
			} else
				return true;

		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// Output holds only SEG1_LEN bytes; segment 0 contributes nothing.
		byte[] bs = new byte[SEG1_LEN];

		System.arraycopy(segments.get(1), 9, bs, 0, SEG1_LEN);

		return bs;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG1_LEN)
			return null;

		DevDataUrtu02E8AtsnerSingle data = new DevDataUrtu02E8AtsnerSingle(this, dat);
		if (!data.parseUrtuSegments(dat))
			return null;

		return data;
	}

	private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != SEG1_LEN)
			return null;

		// Passed as segment index 0, since seg1 is the only segment parsed.
		return parseUrtuSegment(0, section);
	}

	/**
	 * Sums every byte except the last two and writes the low 16 bits of the sum into those two
	 * bytes.
	 */
	public final static void fillCrc(byte[] cmds) {
		int crc = 0;
		for (int i = 0; i < cmds.length - 2; i++) {
			crc += Net.byte2int(cmds[i]);
		}

		byte[] dst = Net.short2byte((short) crc);
		System.arraycopy(dst, 0, cmds, cmds.length - 2, dst.length);
	}

	/**
	 * Compares the untruncated int sum. A seg1 reply has 53 summed bytes, so if byte2int yields
	 * 0-255 the sum is at most 13515.
	 */
	public final static boolean checkCrc(byte[] dat) {
		int crc = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			crc += Net.byte2int(dat[i]);
		}

		int expect = Net.short2int(Net.byte2short(dat, dat.length - 2));

		if (crc == expect)
			return true;

		return false;
	}

}
