/*
 * Builds, validates and decodes two-segment replies and write frames for one device type. Each
 * reply frame has a 9-byte prefix, a body and three trailing bytes, the first two of which are an
 * additive checksum, so a body of n bytes arrives in n + 12 bytes. checkFormat4Segment checks one
 * reply by cmd_index (0 or 1) for exact length, checksum and segment parsing. format then joins
 * the 22- and 12-byte bodies into 34 bytes, which parse hands to DevDataUrtu0970_02. fieldCtrl and
 * ctrlRead pick a builder by field name and return null for names they do not handle.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0970_06 extends DevUrtu
{
	/**
	 * Body length of the reply to command index 1.
	 */
	private static final int SEG1_LEN = 12;
	/**
	 * Body length of the reply to command index 0.
	 */
	private static final int SEG_LEN = 22;
	/**
	 * Frame bytes around a body: 9 prefix bytes, 2 checksum bytes and 1 final byte.
	 */
	private static final int PREFIX_SUFFIX = 12;
	
	/**
	 * Returns two commands, at positions 0 and 1, matching the two cmd_index values
	 * checkFormat4Segment accepts.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		ArrayList<byte[]> list = new ArrayList<byte[]>();
	
		byte[] cmd;

		cmd = new byte[] {};
		this.fillCrc(cmd);
		list.add(cmd);
		
		cmd = new byte[] {};
		this.fillCrc(cmd);
		list.add(cmd);
		
		return list;
	}

	/**
	 * Accepts a reply only if its length is exact, its checksum matches and its body parses. Index
	 * 0 needs 22 + 12 = 34 bytes and index 1 needs 12 + 12 = 24 bytes. Any other index is
	 * rejected.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int cmd_index, byte[] dat)
	{
		if (cmd_index == 0) {
			if (dat.length != DevUrtu0970_06.SEG_LEN + DevUrtu0970_06.PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
							pn, DevUrtu0970_06.SEG_LEN + DevUrtu0970_06.PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
							pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// The body starts right after the 9-byte prefix.
			if (parseSeg0(dat, 9, DevUrtu0970_06.SEG_LEN) == null) {
				return false;
			}
			return true;
		}
		if (cmd_index == 1) {
			if (dat.length != DevUrtu0970_06.SEG1_LEN + DevUrtu0970_06.PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0970_06.SEG1_LEN + DevUrtu0970_06.PREFIX_SUFFIX,
									dat.length);
				}
				return false;
			}
			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
							pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg1(dat, 9, DevUrtu0970_06.SEG1_LEN) == null) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Assumes both replies already passed checkFormat4Segment, so the array is 34 + 24 - 24 = 34
	 * bytes. The 22-byte body of reply 0 goes at offset 0 and the 12-byte body of reply 1 at
	 * offset 22.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> list)
	{
		byte[] dat = new byte[list.get(0).length + list.get(1).length - DevUrtu0970_06.PREFIX_SUFFIX * 2];
		System.arraycopy(list.get(0), 9, dat, 0, DevUrtu0970_06.SEG_LEN);
		System.arraycopy(list.get(1), 9, dat, DevUrtu0970_06.SEG_LEN, DevUrtu0970_06.SEG1_LEN);
		
		return dat;
	}

	/**
	 * Only the 34-byte output of format is accepted; any other length gives null, as does a failed
	 * segment parse.
	 */
	@Override
	public DevData parse(byte[] dat)
	{
		if (dat.length != (DevUrtu0970_06.SEG_LEN + DevUrtu0970_06.SEG1_LEN)) {
			return null;
		}
		DevDataUrtu0970_02 data = new DevDataUrtu0970_02(this, dat);
		
		return (data.parseUrtuSegments(dat) == false) ? null : data;
	}
	
	/*
	 * [9, 30] ===== body_len
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int begin, int body_len)
	{
		// The body is copied out of the frame so parseUrtuSegment sees only segment 0's bytes; a
		// body_len other than 22 gives null.
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0970_06.SEG_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(0, val);
		}
	}
	/**
	 * Works like parseSeg0 for segment 1, whose body must be 12 bytes.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0970_06.SEG1_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(1, val);
		}
	}
	
	/**
	 * Writes a two-byte checksum at length-3 and length-2 and leaves the first and last bytes
	 * untouched. Only bytes 1 through length-4 are summed, so the checksum slots never feed into
	 * their own value and the method can be rerun on a received frame.
	 */
	public static final void fillCrc(byte[] dat)
	{
		int crc_val = 0;
		for (int i = 1; i < dat.length - 3; i++) {
			crc_val += Net.byte2int(dat[i]);
		}
		String hex = Integer.toHexString(crc_val);
		// Keeps the low byte of the sum as two hex digits; for example, a sum of 0x1A7 gives "a7".
		hex = hex.substring(hex.length() - 2); //only get the last 2 characters
		
		StringBuffer sb = new StringBuffer();
		// Each digit is prefixed with 3, so "a7" becomes "3a37"; the first two bytes Net.hex2bytes
		// yields from it become the checksum.
		for (int j = 0; j < hex.length(); j++) {
			sb.append("3" + hex.substring(j, j + 1));
		}

		byte[] checksumBytes = Net.hex2bytes(sb.toString());
		System.arraycopy(checksumBytes, 0, dat, dat.length - 3, 2);
	}
	
	/**
	 * Recomputes the checksum on a copy so the received frame stays unchanged, then compares the
	 * two bytes at length-3 in both arrays.
	 */
	public static final boolean checkCrc(byte[] dat) 
	{
		byte[] check = new byte[dat.length];
		System.arraycopy(dat, 0, check, 0, dat.length);
		fillCrc(check);
		return Net.byte2short(dat, dat.length - 3) == Net.byte2short(check, check.length - 3) ? true : false;
	}
	
	/**
	 * Maps write_control to the 26-byte frame and battery_charge to the 14-byte frame. An unknown
	 * field and a null build result are both logged and give null.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] result = null;
		if ("battery_charge".equals(field)) {
			result = this.ctrl_set_battery_charge(pn, devaddr, field, cmd);
		} else if ("write_control".equals(field)) {
			result = this.ctrl_set_output_voltage(pn, devaddr, field, cmd);
		
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		
		if (result == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(cmd));
			}
			return null;
		} else {
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(cmd));
			}
			return result;
		}
	}
	
	/**
	 * Frame layout: a 9-byte prefix, 14 bytes of cmd at 9 to 22, the checksum at 23 and 24, and 13
	 * at 25. cmd needs at least 14 bytes, or arraycopy throws.
	 */
	private byte[] ctrl_set_output_voltage(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[26];
		dat[0] = '~';
		dat[1] = '0';
		dat[2] = '1';
		dat[3] = '4';
		dat[4] = '2';
		dat[5] = ':';
		dat[6] = '3';
		dat[7] = '0';
		dat[8] = '7';
		System.arraycopy(cmd, 0, dat, 9, 14);

		// These two placeholders are overwritten by fillCrc, which sums bytes 1 through 22.
		dat[23] = 0;
		dat[24] = 0;
		dat[25] = 13;
		this.fillCrc(dat);

		return dat;
	}
	
	/**
	 * Uses the same layout with a 2-byte payload at 9 and 10, the checksum at 11 and 12, and 13 at
	 * 13; fillCrc sums bytes 1 through 10.
	 */
	private byte[] ctrl_set_battery_charge(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[14];
		dat[0] = '~';
		dat[1] = '0';
		dat[2] = '1';
		dat[3] = '4';
		dat[4] = '2';
		dat[5] = ':';
		dat[6] = '8';
		dat[7] = '0';
		dat[8] = '1';
		System.arraycopy(cmd, 0, dat, 9, 2);

		dat[11] = 0;
		dat[12] = 0;
		dat[13] = 13;
		this.fillCrc(dat);

		return dat;
	}
	
	/**
	 * Selects a read builder for three field names; other names are logged as unsupported and give
	 * null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String field) 
	{
		byte[] ret = null;
		if("set_output_voltage".equals(field)) {
			ret = this.read_set_output_voltage(pn, devaddr, field);
		}
		else if("set_output_current".equals(field)) {
			ret = this.read_set_output_current(pn, devaddr, field);
		}
		else if("set_battery_current".equals(field)) {
			ret = this.read_set_battery_current(pn, devaddr, field);
		}
		else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
						pn, devaddr, field);
			}
			return null;
		}
		
		if (ret == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
					pn, devaddr, field);
			}
			return null;
		} else {
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
			}
			return ret;
		}
	}
	
	private byte[] read_set_output_voltage(String pn, byte devaddr, String field)
	{
		return new byte[] {};
	}
	
	private byte[] read_set_output_current(String pn, byte devaddr, String field)
	{
		return new byte[] {};
	}
	
	private byte[] read_set_battery_current(String pn, byte devaddr, String field)
	{
		return new byte[] {};
	}
}
