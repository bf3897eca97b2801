/*
 * Talks to one device model over a framed serial protocol. datFetchCmds builds three 11-byte
 * queries: serial number, configuration and data. checkFormat4Segment validates each reply by
 * exact length, checksum and a segment parse. format strips each reply's 7-byte header and 4-byte
 * tail and joins the payloads, and parse wraps the 180-byte result in DevDataUrtu02E6Reille. The
 * segment order 0, 1, 2 must match both the order of the fetch commands and the order of the
 * copies in format. fieldCtrl builds write frames with the same header, additive checksum and 0x0A
 * 0x0D tail, and length() encodes a guarded length word for them.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E6Reille extends DevUrtu {

	/**
	 * Payload bytes in the serial-number reply; with PREFIX_SUFFIX the full reply is 26 bytes.
	 */
	private final static int SN_LEN = 15;

	/**
	 * Configuration payload; with PREFIX_SUFFIX the full reply is 87 bytes.
	 */
	private final static int CFG_LEN = 76;

	/**
	 * Data payload; with PREFIX_SUFFIX the full reply is 100 bytes.
	 */
	private final static int DAT_LEN = 89;

	/**
	 * Framing per reply: 7 bytes before the payload (every copy starts at offset 7), plus 4
	 * trailing bytes. The 2-byte checksum sits at length - 4, followed by two final bytes.
	 */
	private final static int PREFIX_SUFFIX = 11;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		{
			// Query layout: 0xAA 0xAA, device address, a zero, command code 5, two zero length
			// bytes, a checksum placeholder at indices 7-8, then 0x0A 0x0D.
			byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, devaddr, 0, 5, 0, 0, 0, 0, 0xA, 0xD };

			// crc sums only indices 0-6, so the zero placeholder does not affect it. The result
			// overwrites indices 7-8 (cmd.length - 4).
			byte[] bs = Net.short2byte(crc(cmd));
			System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("querySn pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		{
			// Same frame with command code 0 for the configuration block.
			byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, devaddr, 0, 0, 0, 0, 0, 0, 0xA, 0xD };

			byte[] bs = Net.short2byte(crc(cmd));
			System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		{
			// Command code 12 asks for the data block; the position in cmds gives the segmentSeq
			// value 0, 1 or 2 that checkFormat4Segment receives.
			byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, devaddr, 0, 12, 0, 0, 0, 0, 0xA, 0xD };

			byte[] bs = Net.short2byte(crc(cmd));
			System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

			cmds.add(cmd);

			if (Log.isDebug())
				Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segmentSeq, byte[] bs) {
		// Each branch checks the exact length first, so checkCrc's read at length - 4 and the
		// offset-7 copy always stay inside the array.
		if (segmentSeq == 0) {
			if (bs.length != PREFIX_SUFFIX + SN_LEN) {
				if (Log.isDebug())
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn,
							PREFIX_SUFFIX + SN_LEN, bs.length, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			// A null from parseUrtuSegment rejects the reply; the parsed value itself is not kept
			// here.
			UrtuSegmentVal val = parseSn(bs, 7, SN_LEN);
			if (val == null) {
				return false;
			} else
				return true;

		} else if (segmentSeq == 1) {
			if (bs.length != PREFIX_SUFFIX + CFG_LEN) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn,
							PREFIX_SUFFIX + CFG_LEN, bs.length, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			UrtuSegmentVal val = parseCfg(bs, 7, CFG_LEN);
			if (val == null) {
				return false;
			} else
				return true;

		} else if (segmentSeq == 2) {
			if (bs.length != PREFIX_SUFFIX + DAT_LEN) {
				if (Log.isDebug())
					Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn,
							PREFIX_SUFFIX + DAT_LEN, bs.length, Net.byte2HexStrSpace(bs));

				return false;
			}

			if (!DevUrtu02F0Kstar.checkCrc(bs)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

				return false;
			}

			UrtuSegmentVal val = parseDat(bs, 7, DAT_LEN);
			if (val == null) {
				return false;
			} else
				return true;
		} else
			return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// The three reply lengths minus 33 framing bytes. Once the replies have passed the checks
		// at 26, 87 and 100 bytes, this is 180 = SN_LEN + CFG_LEN + DAT_LEN.
		byte[] bs = new byte[segments.get(0).length + segments.get(1).length + segments.get(2).length
				- PREFIX_SUFFIX * 3];

		// Payloads are laid end to end: serial number at 0-14, configuration at 15-90, data at
		// 91-179.
		System.arraycopy(segments.get(0), 7, bs, 0, SN_LEN);
		System.arraycopy(segments.get(1), 7, bs, SN_LEN, CFG_LEN);
		System.arraycopy(segments.get(2), 7, bs, SN_LEN + CFG_LEN, DAT_LEN);

		return bs;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Anything other than the 180-byte output of format is rejected with null.
		if (dat.length != CFG_LEN + DAT_LEN + SN_LEN)
			return null;

		DevDataUrtu02E6Reille data = new DevDataUrtu02E6Reille(this, dat);
		// A failure in parseUrtuSegments returns null, not a partly filled object.
		if (!data.parseUrtuSegments(dat))
			return null;

		return data;
	}

	/**
	 * Copies len bytes from offset into a fresh array and parses it as segment 0. A len other than
	 * SN_LEN yields null.
	 */
	private final UrtuSegmentVal parseSn(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != SN_LEN)
			return null;

		return parseUrtuSegment(0, section);
	}

	/**
	 * Same pattern as parseSn, using segment index 1 and CFG_LEN.
	 */
	private final UrtuSegmentVal parseCfg(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != CFG_LEN)
			return null;

		return parseUrtuSegment(1, section);
	}

	/**
	 * Same pattern, using segment index 2 and DAT_LEN.
	 */
	private final UrtuSegmentVal parseDat(byte[] data, int offset, int len) {
		byte[] section = new byte[len];
		System.arraycopy(data, offset, section, 0, len);

		if (len != DAT_LEN)
			return null;

		return parseUrtuSegment(2, section);
	}

	/**
	 * Recomputes the additive checksum over everything before the last four bytes and compares it
	 * with the 16-bit value stored at length - 4.
	 */
	public final static boolean checkCrc(byte[] dat) {
		int crc = crc(dat);

		int expectedCrc = Net.byte2short(dat, dat.length - 4);

		return crc == expectedCrc;
	}

	/**
	 * Sums every byte before the last four and keeps the low 16 bits; for example, a sum of
	 * 0x12345 becomes 0x2345. An array shorter than four bytes sums nothing and gives 0.
	 */
	public final static short crc(byte[] pdu) {
		int crc = 0;

		for (int i = 0; i < pdu.length - 4; i++) {
			crc += Net.byte2int(pdu[i]);
		}

		return (short) (crc & 0xFFFF);
	}

	@Override
	public byte[] fieldCtrl(String pn, byte deviceId, String field, byte[] value) {
		byte[] cmd = null;

		// Field names are matched exactly. An unknown name leaves cmd null, which is logged as an
		// error and returned to the caller.
		if ("remote_shutdown".equals(field)) {
			cmd = ctrl_field_remote_shutdown(pn, deviceId, field, value);

		} else if ("cancel_remote_shutdown".equals(field)) {
			cmd = ctrl_field_cancel_remote_shutdown(pn, deviceId, field, value);

		} else if ("power_factor_set".equals(field)) {
			cmd = ctrl_field_power_factor_set(pn, deviceId, field, value);

		} else if ("input_mode".equals(field)) {
			cmd = ctrl_field_input_mode(pn, deviceId, field, value);

		} else if ("system_time".equals(field)) {
			cmd = ctrl_field_system_time(pn, deviceId, field, value);
		}

		if (cmd != null) {
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, deviceId, field, Net.byte2HexStrSpace(value));
		} else if (Log.isError())
			Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, deviceId, field,
					Net.byte2HexStrSpace(value));

		return cmd;
	}

	/**
	 * Fixed 11-byte frame with byte 3 = 2 and command code 16; value is not used.
	 */
	private final byte[] ctrl_field_remote_shutdown(String pn, byte deviceId, String field, byte[] value) {
		byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, deviceId, 2, 16, 0, 0, 0, 0, 0xA, 0xD };

		byte[] bs = Net.short2byte(crc(cmd));
		System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

		return cmd;
	}

	/**
	 * Same frame as remote shutdown, with code 17.
	 */
	private final byte[] ctrl_field_cancel_remote_shutdown(String pn, byte deviceId, String field, byte[] value) {
		byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, deviceId, 2, 17, 0, 0, 0, 0, 0xA, 0xD };

		byte[] bs = Net.short2byte(crc(cmd));
		System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

		return cmd;
	}

	/**
	 * 13-byte frame: bytes 5-6 hold length(2), and bytes 7-8 hold the first two bytes of value, so
	 * value needs at least two. The checksum over indices 0-8 goes to 9-10, then 0x0A 0x0D.
	 */
	private final byte[] ctrl_field_power_factor_set(String pn, byte deviceId, String field, byte[] value) {
		byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, deviceId, 2, 26, length(2)[0], length(2)[1], value[0],
				value[1], 0, 0, 0xA, 0xD };

		byte[] bs = Net.short2byte(crc(cmd));
		System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

		return cmd;
	}

	/**
	 * Same layout as power_factor_set, with command code 0x18.
	 */
	private final byte[] ctrl_field_input_mode(String pn, byte deviceId, String field, byte[] value) {
		byte[] cmd = new byte[] { (byte) 0xAA, (byte) 0xAA, deviceId, 2, 0x18, length(2)[0], length(2)[1], value[0],
				value[1], 0, 0, 0xA, 0xD };

		byte[] bs = Net.short2byte(crc(cmd));
		System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

		return cmd;
	}

	/**
	 * Frame size grows with value: a 7-byte header (byte 3 = 1, code 7), then value from index 7,
	 * then checksum and 0x0A 0x0D. For example, a 6-byte value gives a 17-byte frame with its
	 * checksum at 13-14.
	 */
	private final byte[] ctrl_field_system_time(String pn, byte deviceId, String field, byte[] value) {
		int pduLen = 11;

		byte[] cmd = new byte[pduLen + value.length];
		cmd[0] = (byte) 0xAA;
		cmd[1] = (byte) 0xAA;
		cmd[2] = deviceId;
		cmd[3] = (byte) 1;
		cmd[4] = (byte) 7;

		cmd[5] = length(value.length)[0];
		cmd[6] = length(value.length)[1];

		System.arraycopy(value, 0, cmd, 7, value.length);

		// The checksum is taken after value is copied in, so it covers header and value; the tail
		// bytes lie outside the summed range.
		byte[] bs = Net.short2byte(crc(cmd));
		System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

		cmd[cmd.length - 2] = 0xA;
		cmd[cmd.length - 1] = 0xD;

		return cmd;
	}

	/**
	 * Keeps only val & 0x0FFF, so larger lengths are truncated, and puts a nibble checksum in the
	 * top four bits. For example, val 2 gives 0x2002; val 0xFF gives 0xF + 0xF = 30, masked to
	 * 0xE, so 0xE0FF.
	 */
	public final byte[] length(int val) {
		short length = (short) (val & 0x0FFF);

		// 4-bit checksum of the three length nibbles goes into the top nibble
		byte checksum = (byte) (((byte) (length >> 8 & 0x0F)) + ((byte) (length >> 4 & 0x0F)));
		checksum += (byte) (length & 0x0F);

		// The nibble sum can reach 45, so it is cut to 4 bits before being shifted into bits
		// 12-15.
		checksum &= 0x0F;

		length |= (((short) checksum << 12) & 0xF000);

		return Net.short2byte(length);
	}
}
