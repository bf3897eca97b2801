/*
 * Converts a device's eight fixed-layout configuration segments between raw frames and parsed
 * values, and builds ASCII command frames that write its settings. Each received segment frame is
 * one leading byte, a payload, two checksum bytes and one trailing byte. checkFormat4Segment
 * checks a frame's length and CRC, then hands its payload to a parseSegN helper, which calls the
 * inherited parseUrtuSegment with the segment index. format joins the eight payloads into one
 * 295-byte record, which parse accepts and decodes through DevDataUrtu0951sanke. fieldCtrl and
 * ctrlRead pick a per-field builder by id and return null for an unknown id or when the builder
 * gives null.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0952sanke_03 extends DevUrtu {
	
	/**
	 * One leading byte before the payload, plus two checksum bytes and one trailing byte after it.
	 * Each payload therefore starts at index 1, and checkCrc reads the stored checksum at length -
	 * 3.
	 */
	private static final int PREFIX_SUFFIX = 4;
	/**
	 * Payload lengths in segment order. They sum to 295 (106+94+32+14+15+14+1+19), the record size
	 * that format builds and parse requires. SEG6_LEN, SEG9_LEN and SEG10_LEN serve segment
	 * indices 5, 6 and 7.
	 */
	private static final int SEG0_LEN = 106;
	private static final int SEG1_LEN = 94;
	private static final int SEG2_LEN = 32;
	private static final int SEG3_LEN = 14;
	private static final int SEG4_LEN = 15;
	private static final int SEG6_LEN = 14;
	private static final int SEG9_LEN = 1;
	private static final int SEG10_LEN = 19;
	
	/**
	 * Returns eight empty byte arrays, one for each segment index 0 to 7 that checkFormat4Segment
	 * handles. A new list is built on every call, and pn and devaddr are not read.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		ArrayList<byte[]> list = new ArrayList<>();
		list.add(new byte[0]);
		list.add(new byte[0]);
		list.add(new byte[0]);
		list.add(new byte[0]);
		list.add(new byte[0]);
		list.add(new byte[0]);
		list.add(new byte[0]);
		list.add(new byte[0]);
		
		return list;
	}
	
	/**
	 * Segments 1 to 6 need the exact frame length payload + 4, segment 0 needs only a minimum, and
	 * segment 7 has no length check. Every known segment must then pass checkCrc and parse to a
	 * non-null value. Any other index returns false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] data)
	{
		if (segment == 0) {
			// This is only a lower bound, so a frame longer than 110 bytes passes it. parseSeg0
			// then gets len = data.length - 4, which is not 106, and returns null, so the result
			// is still false. For example, 111 bytes gives len 107 and false.
			if (data.length < (SEG0_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg0(data, 1, data.length - PREFIX_SUFFIX) == null) ? false : true;
		}
		else if (segment == 1) {
			if (data.length != (SEG1_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg1(data, 1, SEG1_LEN) == null) ? false : true;
		}
		else if (segment == 2) {
			if (data.length != (SEG2_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg2(data, 1, data.length - PREFIX_SUFFIX) == null) ? false : true;
		}
		else if (segment == 3) {
			if (data.length != (SEG3_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg3(data, 1, data.length - PREFIX_SUFFIX) == null) ? false : true;
		}
		else if (segment == 4) {
			if (data.length != (SEG4_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg4(data, 1, data.length - PREFIX_SUFFIX) == null) ? false : true;
		}
		else if (segment == 5) {
			// Segment index 5 is measured against SEG6_LEN, so its frame must be exactly 14 + 4 =
			// 18 bytes.
			if (data.length != (SEG6_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg6(data, 1, SEG6_LEN) == null) ? false : true;
		}
		else if (segment == 6) {
			// Segment index 6 carries a one-byte payload, so its frame is exactly 5 bytes.
			if (data.length != (SEG9_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN + PREFIX_SUFFIX, data.length);
				}
				return false;
			}
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			return (parseSeg9(data, 1, SEG9_LEN) == null) ? false : true;
		}
		else if (segment == 7) {
			// crc16 校验
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", 
							pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			
			// There is no length check before this point. parseSeg8 replaces any payload whose
			// length is not 19, so a frame that passes the CRC fails only if parseUrtuSegment
			// returns null.
			return (parseSeg8(data, 1, data.length - PREFIX_SUFFIX) == null) ? false : true;
		}
		else {
			// 未知段, 直接丢掉
			return false;
		}
	}
	
	/**
	 * Copies len bytes from offset into a new array. It returns null when len is not SEG0_LEN, and
	 * otherwise returns parseUrtuSegment's result for segment 0. The next helpers follow the same
	 * pattern, each with its own length constant and index.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG0_LEN) {
			return null;
		}
		
		return parseUrtuSegment(0, real);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG1_LEN) {
			return null;
		}
		
		return parseUrtuSegment(1, real);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG2_LEN) {
			return null;
		}
		
		return parseUrtuSegment(2, real);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG3_LEN) {
			return null;
		}
		
		return parseUrtuSegment(3, real);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG4_LEN) {
			return null;
		}
		
		return parseUrtuSegment(4, real);
	}
	
	/**
	 * Passes segment index 5 to parseUrtuSegment.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG6_LEN) {
			return null;
		}
		
		return parseUrtuSegment(5, real);
	}
	
	/**
	 * Passes segment index 6 to parseUrtuSegment.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] data, int offset, int len)
	{
		byte[] real = new byte[len];
		System.arraycopy(data, offset, real, 0, len);
		
		if (len != SEG9_LEN) {
			return null;
		}
		
		return parseUrtuSegment(6, real);
	}
	
	/**
	 * Never returns null by itself. A payload of exactly SEG10_LEN bytes is copied; any other
	 * length is replaced by SEG10_LEN ASCII '0' bytes (value 48), and the result is parsed as
	 * segment 7. Example: a 23-byte frame gives len 19 and its payload is used, while an 8-byte
	 * frame gives len 4 and gets the '0' fill.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] data, int offset, int len)
	{
		byte[] real = null;
		
		if (len == SEG10_LEN) {
			real = new byte[len];
			System.arraycopy(data, offset, real, 0, len);
		}
		else {
			real = new byte[SEG10_LEN];
			for (int i = 0; i < SEG10_LEN; ++i) {
				real[i] = '0';
			}
		}
		return parseUrtuSegment(7, real);
	}
	
	/**
	 * Expects the eight frames in segment order. It copies each payload, skipping the leading
	 * byte, to offsets 0, 106, 200, 232, 246, 261, 275 and 276. A frame shorter than 1 + its
	 * payload length makes System.arraycopy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segmentDats)
	{
		byte[] real = new byte[295];
		
		System.arraycopy(segmentDats.get(0), 1, real, 0, 106);
		System.arraycopy(segmentDats.get(1), 1, real, 106, 94);
		System.arraycopy(segmentDats.get(2), 1, real, 200, 32);
		System.arraycopy(segmentDats.get(3), 1, real, 232, 14);
		System.arraycopy(segmentDats.get(4), 1, real, 246, 15);
		System.arraycopy(segmentDats.get(5), 1, real, 261, 14);
		System.arraycopy(segmentDats.get(6), 1, real, 275, 1);
		
		// Matches parseSeg8: the segment 7 payload is used only when its frame is exactly 23 bytes
		// (19 + 4). Otherwise bytes 276 to 294 are filled with ASCII '0'.
		if (segmentDats.get(7).length - PREFIX_SUFFIX != 19) {
			byte[] ss = new byte[19];
			for (int i = 0; i < 19; ++i) {
				ss[i] = '0';
			}
			System.arraycopy(ss, 0, real, 276, 19);
		}
		else {
			System.arraycopy(segmentDats.get(7), 1, real, 276, 19);
		}
		
		return real;
	}
	
	/**
	 * Accepts only a 295-byte record like the one format builds. It returns the
	 * DevDataUrtu0951sanke object when its parseUrtuSegments succeeds, and null otherwise.
	 */
	@Override
	public DevData parse(byte[] data)
	{
		if (data.length != 295) {
			return null;
		}
		
		DevDataUrtu0951sanke r = new DevDataUrtu0951sanke(this, data);
		
		return (r.parseUrtuSegments(data)) ? r : null;
	}
	
	@Override
	public int getCrcVal()
	{
		return 3;
	}
	
	/**
	 * Runs Crypto.crc16 over every byte before the last three, adds one to each CRC byte equal to
	 * 40, 13 or 10, and compares the result with the two bytes stored at length - 3. Both sides
	 * use the same Net conversion, so byte order matches. fillCrc makes the same adjustment, so a
	 * CRC byte of 13 must appear in the frame as 14.
	 */
	public final boolean checkCrc(byte[] dat)
	{
		byte[] crcs = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crcs.length; i++) {
			if (crcs[i] == 40 || crcs[i] == 13 || crcs[i] == 10) {
				crcs[i]++;
			}
		}
				
		return (Net.byte2short(dat, dat.length - 3) == Net.byte2short(crcs, 0)) ? true : false;
	}
	
	/**
	 * Writes the adjusted checksum of dat[0, length - 3) into dat[length - 3] and dat[length - 2],
	 * in place. It returns the same array, so callers must reserve those two bytes and the
	 * trailing byte after them.
	 */
	public static final byte[] fillCrc(byte[] dat)
	{
		byte[] crcs = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int i = 0; i < crcs.length; i++) {
			if (crcs[i] == 40 || crcs[i] == 13 || crcs[i] == 10) {
				crcs[i]++;
			}
		}
		System.arraycopy(crcs, 0, dat, dat.length - 3, 2);
		
		return dat;
	}
	
	/**
	 * Builds the write frame for one setting: id selects the builder and cmd carries the value as
	 * ASCII bytes. An unknown id, or a builder that rejects cmd, logs an error and returns null. A
	 * built frame is logged at debug level and returned.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] fit = null;
		
		if ("bat_charging_source".equals(id)) {
			fit = ctrl_bat_charging_source(pn, devaddr, id, cmd);
		}
		else if ("bse_output_source_priority".equals(id)) {
			fit = ctrl_bse_output_source_priority(pn, devaddr, id, cmd);
		}
		else if ("bat_battery_type".equals(id)) {
			fit = ctrl_bat_battery_type(pn, devaddr, id, cmd);
		}
		else if ("gd_bse_output_frequency".equals(id)) {
			fit = ctrl_gd_bse_output_frequency(pn, devaddr, id, cmd);
		}
		else if ("bat_max_charging_current".equals(id)) {
			fit = ctrl_bat_max_charging_current(pn, devaddr, id, cmd);
		}
		else if ("bat_ac_charging_current".equals(id)) {
			fit = ctrl_bat_ac_charging_current(pn, devaddr, id, cmd);
		}
		else if ("bat_battery_cut_off_voltage".equals(id)) {
			fit = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, cmd);
		}
		else if ("bat_charging_bulk_voltage".equals(id)) {
			fit = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, cmd);
		}
		else if ("bat_charging_float_voltage".equals(id)) {
			fit = ctrl_bat_charging_float_voltage(pn, devaddr, id, cmd);
		}
		else if ("bat_restore_default_settings".equals(id)) {
			fit = ctrl_bat_restore_default_settings(pn, devaddr, id, cmd);
		}
		else {
			// 未定义的控制
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", 
						pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		
		if (fit == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", 
						pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", 
					pn, devaddr, id, Net.byte2HexStrSpace(cmd));
		}
		
		return fit;
	}
	
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] cmd)
	{
		// A three-letter command, two value bytes, then two zero bytes and a final carriage return
		// 0xD. The zero bytes sit where a length - 3 checksum layout puts the CRC. Only cmd[0] and
		// cmd[1] are read, so cmd needs at least two bytes.
		byte[] fit = new byte[]{'P','C','P',cmd[0],cmd[1],0,0,0xD};
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] fit = new byte[]{'P','O','P',cmd[0],cmd[1],0,0,0xD};
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] fit = new byte[]{'P','B','T',cmd[0],cmd[1],0,0,0xD};
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] cmd)
	{
		// A single-letter command followed by two value bytes. For example, cmd "50" gives
		// 'F','5','0', then the checksum bytes and 0xD.
		byte[] fit = new byte[]{'F',cmd[0],cmd[1],0,0,0xD};
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}

	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Accepts two to four value bytes. A two-byte value is padded with a leading '0' to three
		// digits, so cmd "30" becomes MNCHGC030 and "120" stays MNCHGC120. Four bytes make the
		// frame one byte longer.
		if (cmd.length <= 1 || cmd.length >= 5) {
			return null;
		}
		
		byte[] fit;
		if (cmd.length == 2) {
			fit = new byte[]{'M','N','C','H','G','C','0',cmd[0],cmd[1],0,0,0xD};
		}
		else if (cmd.length == 3) {
			fit = new byte[]{'M','N','C','H','G','C',cmd[0],cmd[1],cmd[2],0,0,0xD};
		}
		else {
			fit = new byte[]{'M','N','C','H','G','C',cmd[0],cmd[1],cmd[2],cmd[3],0,0,0xD};
		}
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Uses the same length rules and '0' padding as the maximum charging current builder, with
		// the MUCHGC prefix.
		if (cmd.length <= 1 || cmd.length >= 5) {
			return null;
		}
		
		byte[] fit;
		if (cmd.length == 2) {
			fit = new byte[]{'M','U','C','H','G','C','0',cmd[0],cmd[1],0,0,0xD};
		}
		else if (cmd.length == 3) {
			fit = new byte[]{'M','U','C','H','G','C',cmd[0],cmd[1],cmd[2],0,0,0xD};
		}
		else {
			fit = new byte[]{'M','U','C','H','G','C',cmd[0],cmd[1],cmd[2],cmd[3],0,0,0xD};
		}
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// A two- or three-byte value becomes cmd[0] and cmd[1] followed by ".0". So "48" and "485"
		// both send PSDV48.0, and the third byte is dropped. A four-byte value such as "42.5" is
		// sent unchanged.
		if (cmd.length <= 1 || cmd.length >= 5) {
			return null;
		}
		
		byte[] fit;
		if (cmd.length == 2 || cmd.length == 3) {
			fit = new byte[]{'P','S','D','V',cmd[0],cmd[1],'.','0',0,0,0xD};
		}
		else if (cmd.length == 4) {
			fit = new byte[]{'P','S','D','V',cmd[0],cmd[1],cmd[2],cmd[3],0,0,0xD};
		}
		else {
			return null;
		}
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Follows the same value rules as the cut-off voltage builder, with the PCVV prefix.
		if (cmd.length <= 1 || cmd.length >= 5) {
			return null;
		}
		
		byte[] fit;
		if (cmd.length == 2 || cmd.length == 3) {
			fit = new byte[]{'P','C','V','V',cmd[0],cmd[1],'.','0',0,0,0xD};
		}
		else if (cmd.length == 4) {
			fit = new byte[]{'P','C','V','V',cmd[0],cmd[1],cmd[2],cmd[3],0,0,0xD};
		}
		else {
			return null;
		}
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Follows the same value rules as the cut-off voltage builder, with the PBFT prefix.
		if (cmd.length <= 1 || cmd.length >= 5) {
			return null;
		}
		
		byte[] fit;
		if (cmd.length == 2 || cmd.length == 3) {
			fit = new byte[]{'P','B','F','T',cmd[0],cmd[1],'.','0',0,0,0xD};
		}
		else if (cmd.length == 4) {
			fit = new byte[]{'P','B','F','T',cmd[0],cmd[1],cmd[2],cmd[3],0,0,0xD};
		}
		else {
			return null;
		}
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}

	private byte[] ctrl_bat_restore_default_settings(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] fit = new byte[0];
		
		DevUrtu096Asanke_16.fillCrc(fit);
		
		return fit;
	}
	
	/**
	 * Read-side counterpart of fieldCtrl. It dispatches on the same ids except restore-defaults,
	 * takes no value, and has the same null and logging behavior.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id)
	{
		byte[] fit = null;
		
		if ("bse_output_source_priority".equals(id)) {
			fit = read_bse_output_source_priority(pn, devaddr, id);
		}
		else if ("bat_charging_source".equals(id)) {
			fit = read_bat_charging_source(pn, devaddr, id);
		}
		else if ("bat_battery_type".equals(id)) {
			fit = read_bat_battery_type(pn, devaddr, id);
		}
		else if ("gd_bse_output_frequency".equals(id)) {
			fit = read_gd_bse_output_frequency(pn, devaddr, id);
		}
		else if ("bat_max_charging_current".equals(id)) {
			fit = read_bat_max_charging_current(pn, devaddr, id);
		}
		else if ("bat_ac_charging_current".equals(id)) {
			fit = read_bat_ac_charging_current(pn, devaddr, id);
		}
		else if ("bat_battery_cut_off_voltage".equals(id)) {
			fit = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		}
		else if ("bat_charging_bulk_voltage".equals(id)) {
			fit = read_bat_charging_bulk_voltage(pn, devaddr, id);
		}
		else if ("bat_charging_float_voltage".equals(id)) {
			fit = read_bat_charging_float_voltage(pn, devaddr, id);
		}
		else {
			// 未定义的控制
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", 
						pn, devaddr, id);
			}
			return null;
		}
		
		if (fit == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", 
						pn, devaddr, id);
			}
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", 
					pn, devaddr, id);
		}
		
		return fit;
	}
	
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
	
	private byte[] read_bat_charging_source(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
		
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
	
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}

	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
	
	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
	
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
	
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
	
	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id)
	{
		byte[] fit = new byte[0];
		
		fillCrc(fit);
		
		return fit;
	}
}
