/*
 * Polls a Modbus device with three read requests and joins the register data of the three replies
 * into one 208-byte block for DevDataUrtu02E9ModbusKstar. Each reply is validated by a minimum
 * length, CalmetoCollector.checkCrc and a parse of its payload. The payload starts after the
 * 3-byte address, function and byte-count header. format strips those 3 bytes and the 2 CRC bytes
 * from each reply, and segment numbers 0, 1, 2 follow the order of the requests.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E9ModbusKstar extends DevUrtu {

	/**
	 * 128 bytes, matching the 64 registers requested for seg0 at two bytes per register.
	 */
	private final static int SEG0_LEN = 128;

	/**
	 * 68 bytes, matching the 34 registers requested for seg1.
	 */
	private final static int SEG1_LEN = 68;

	/**
	 * 12 bytes, matching the 6 registers requested for seg2.
	 */
	private final static int SEG2_LEN = 12;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		// seg0
		{
			// 0x04 is the Modbus read-input-registers function code. seg1 uses it too, while seg2
			// uses 0x03, read holding registers.
			byte[] cmd = new ModBusReq(devaddr, 0x04, 3000, 64).bytes();
			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		// seg1
		{
			byte[] cmd = new ModBusReq(devaddr, 0x04, 3100, 34).bytes();
			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		// seg2
		{
			byte[] cmd = new ModBusReq(devaddr, 0x03, 3200, 6).bytes();
			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("seg2 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segmentSeq, byte[] bs) {
		if (segmentSeq == 0) {
			// This is a minimum, 133 bytes, so a longer reply passes. Only the 128 bytes after
			// offset 3 are parsed.
			if (bs.length < 5 + SEG0_LEN) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentSeq, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!CalmetoCollector.checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			UrtuSegmentVal val = parseSeg0(bs, 3, SEG0_LEN);
			if (val == null) {
				return false;
			} else
				return true;

		} else if (segmentSeq == 1) {
			if (bs.length < 5 + SEG1_LEN) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentSeq, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!CalmetoCollector.checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			UrtuSegmentVal val = parseSeg1(bs, 3, SEG1_LEN);
			if (val == null) {
				return false;
			} else
				return true;

		} else if (segmentSeq == 2) {
			if (bs.length < 5 + SEG2_LEN) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentSeq, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!CalmetoCollector.checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			UrtuSegmentVal val = parseSeg2(bs, 3, SEG2_LEN);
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
		// Sum of the reply lengths minus 15 (5 framing bytes each). With minimum-length replies
		// this is 208, but any extra bytes leave trailing zeros in the buffer, and parse then
		// returns null.
		byte[] bs = new byte[segments.get(0).length + segments.get(1).length + segments.get(2).length - 15];

		// Layout: seg0 at 0-127, seg1 at 128-195, seg2 at 196-207.
		System.arraycopy(segments.get(0), 3, bs, 0, SEG0_LEN);
		System.arraycopy(segments.get(1), 3, bs, SEG0_LEN, SEG1_LEN);
		System.arraycopy(segments.get(2), 3, bs, SEG0_LEN + SEG1_LEN, SEG2_LEN);

		return bs;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Requires exactly 208 bytes.
		if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN)
			return null;

		DevDataUrtu02E9ModbusKstar data = new DevDataUrtu02E9ModbusKstar(this, dat);
		if (!data.parseUrtuSegments(dat))
			return null;

		return data;
	}

	/**
	 * Copies len bytes from offset into a new array and parses it as segment 0; a len other than
	 * SEG0_LEN yields null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != SEG0_LEN)
			return null;

		return parseUrtuSegment(0, section);
	}

	/**
	 * Same pattern, using segment index 1 and SEG1_LEN.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != SEG1_LEN)
			return null;

		return parseUrtuSegment(1, section);
	}

	/**
	 * Same pattern, using segment index 2 and SEG2_LEN.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != SEG2_LEN)
			return null;

		return parseUrtuSegment(2, section);
	}
}
