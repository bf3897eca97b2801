/*
 * Checks, joins and parses one device type's configuration, which arrives as eleven fixed-size
 * segment frames, and builds the write commands for its settable fields. checkFormat4Segment
 * accepts a frame only when its length is the segment size plus eight, its CRC matches and the
 * inherited parseUrtuSegment accepts the payload. format then strips five leading and three
 * trailing bytes from each frame and joins the eleven payloads into one 601-byte block, and parse
 * accepts only that size before handing it to DevDataUrtu0930Solar. fieldCtrl picks a builder by
 * field name; most builders return an ASCII frame of '^S', three digits, a letter code, the value
 * and a closing '\r'. The class holds no mutable state, so each call stands alone.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0930Solar6 extends DevUrtu {

	/**
	 * Bytes around each segment payload: five before it, since payloads are read from offset 5,
	 * and three after it, the two CRC bytes read at length-3 plus one final byte. A frame for
	 * segment n is therefore SEGn_LEN + 8 long, e.g. 34 + 8 = 42 for segment 0.
	 */
	private static final int PREFIX_SUFFIX = 8;
	/**
	 * Payload sizes for segments 0 to 10, which add up to 601. That total is the output size of
	 * format and the only length parse accepts. format repeats these sizes and their running sums
	 * as literal numbers, so editing a constant leaves those copies as they are.
	 */
	private static final int SEG0_LEN = 34;
	private static final int SEG1_LEN = 44;
	private static final int SEG2_LEN = 107;
	private static final int SEG3_LEN = 74;
	private static final int SEG4_LEN = 2;
	private static final int SEG5_LEN = 15;
	private static final int SEG6_LEN = 120;
	private static final int SEG7_LEN = 73;
	private static final int SEG8_LEN = 119;
	private static final int SEG9_LEN = 5;
	private static final int SEG10_LEN = 8;

	/**
	 * Returns eleven entries in order, one for each segment number from 0 to 10 that
	 * checkFormat4Segment accepts; every entry built here is an empty array.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String devPn, byte addr) {
		ArrayList<byte[]> _byteCmd = new ArrayList<byte[]>();

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		_byteCmd.add(new byte[] { });

		return _byteCmd;
	}


	@Override
	public boolean checkFormat4Segment(String devPn, int seg, byte[] dat) {

		// Each branch runs the same three steps for its own segment size and parser. Any seg
		// outside 0..10 falls through to the final return false.
		if (seg == 0)
		{
			// The length check comes first because checkCrc reads at length-3 and parseSeg0 copies
			// 34 bytes from offset 5. Both stay in bounds only once the frame is known to be 42
			// bytes.
			if (dat.length != (SEG0_LEN + PREFIX_SUFFIX))
			{
				// The isDebug guard means the hex dump inside the message is only built when debug
				// logging is on.
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG0_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			// A CRC mismatch rejects the frame before any parsing, so the parser only sees frames
			// whose checksum matched.
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			// The payload starts at offset 5 and is SEG0_LEN long. A null from the parser turns
			// into false here.
			UrtuSegmentVal _sgmVal = parseSeg0(dat, 5, SEG0_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 1)
		{
			if (dat.length != (SEG1_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG1_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg1(dat, 5, SEG1_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 2)
		{
			if (dat.length != (SEG2_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG2_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg2(dat, 5, SEG2_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 3)
		{
			if (dat.length != (SEG3_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG3_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg3(dat, 5, SEG3_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 4)
		{
			if (dat.length != (SEG4_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG4_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg4(dat, 5, SEG4_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 5)
		{
			if (dat.length != (SEG5_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG5_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg5(dat, 5, SEG5_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 6)
		{
			if (dat.length != (SEG6_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG6_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg6(dat, 5, SEG6_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 7)
		{
			if (dat.length != (SEG7_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG7_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg7(dat, 5, SEG7_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 8)
		{
			if (dat.length != (SEG8_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG8_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg8(dat, 5, SEG8_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 9)
		{
			if (dat.length != (SEG9_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG9_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg9(dat, 5, SEG9_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}
		else if (seg == 10)
		{
			if (dat.length != (SEG10_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, (SEG10_LEN + PREFIX_SUFFIX), dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal _sgmVal = parseSeg10(dat, 5, SEG10_LEN);
			if (_sgmVal == null) {
				return false;
			}

			return true;
		}

		// Reached only when seg is not one of 0 to 10.
		return false;
	}

	/**
	 * Copies len bytes starting at start into a new array, then passes it to the inherited
	 * parseUrtuSegment with segment number 0. It returns null when len is not SEG0_LEN.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		// The copy runs before the length test, so a src shorter than start + len throws
		// ArrayIndexOutOfBoundsException here instead of returning null.
		System.arraycopy(src, start, sgmData, 0, len);

		// When called from checkFormat4Segment, len is always SEG0_LEN, so a null result on that
		// path can only come from parseUrtuSegment.
		if (len != SEG0_LEN) {
			return null;
		}

		// The first argument is the segment number. Each parseSegN passes its own number, 0 to 10.
		return super.parseUrtuSegment(0, sgmData);
	}


	/**
	 * Same steps as parseSeg0, for segment 1 with a 44-byte payload.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG1_LEN) {
			return null;
		}

		return super.parseUrtuSegment(1, sgmData);
	}


	/**
	 * Same steps for segment 2, 107 bytes. parseSeg3 to parseSeg10 below differ only in the number
	 * and the size constant.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG2_LEN) {
			return null;
		}

		return super.parseUrtuSegment(2, sgmData);
	}


	private final UrtuSegmentVal parseSeg3(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG3_LEN) {
			return null;
		}

		return super.parseUrtuSegment(3, sgmData);
	}


	private final UrtuSegmentVal parseSeg4(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG4_LEN) {
			return null;
		}

		return super.parseUrtuSegment(4, sgmData);
	}


	private final UrtuSegmentVal parseSeg5(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG5_LEN) {
			return null;
		}

		return super.parseUrtuSegment(5, sgmData);
	}


	private final UrtuSegmentVal parseSeg6(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG6_LEN) {
			return null;
		}

		return super.parseUrtuSegment(6, sgmData);
	}


	private final UrtuSegmentVal parseSeg7(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG7_LEN) {
			return null;
		}

		return super.parseUrtuSegment(7, sgmData);
	}


	private final UrtuSegmentVal parseSeg8(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG8_LEN) {
			return null;
		}

		return super.parseUrtuSegment(8, sgmData);
	}


	private final UrtuSegmentVal parseSeg9(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG9_LEN) {
			return null;
		}

		return super.parseUrtuSegment(9, sgmData);
	}


	/**
	 * Last segment, 8 bytes. Its payload fills positions 593 to 600 of the block built by format.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] src, int start, int len) {
		byte[] sgmData = new byte[len];
		System.arraycopy(src, start, sgmData, 0, len);

		if (len != SEG10_LEN) {
			return null;
		}

		return super.parseUrtuSegment(10, sgmData);
	}



	/**
	 * Expects cfgGrp to hold at least eleven frames, indexed by segment number, each already
	 * accepted by checkFormat4Segment. The payloads are copied from offset 5 into running
	 * positions 0, 34, 78, 185, 259, 261, 276, 396, 469, 588 and 593. A list with fewer entries
	 * throws IndexOutOfBoundsException, and a frame that is too short throws inside
	 * System.arraycopy.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cfgGrp) {
		// 88 is eleven frames times the eight framing bytes. With correct frames the size is
		// (34+44+107+74+2+15+120+73+119+5+8) + 88 - 88 = 601, which matches what parse requires.
		byte[] dataArr = new byte[cfgGrp.get(0).length + cfgGrp.get(1).length + cfgGrp.get(2).length + cfgGrp.get(3).length + cfgGrp.get(4).length + 
				cfgGrp.get(5).length + cfgGrp.get(6).length + cfgGrp.get(7).length + cfgGrp.get(8).length + cfgGrp.get(9).length +
				cfgGrp.get(10).length - 88];

		//seg0
		System.arraycopy(cfgGrp.get(0), 5, dataArr, 0, (34));

		//seg1
		System.arraycopy(cfgGrp.get(1), 5, dataArr, 34, (44));

		//seg2
		System.arraycopy(cfgGrp.get(2), 5, dataArr, 78, (107));

		//seg3
		System.arraycopy(cfgGrp.get(3), 5, dataArr, 185, (74));

		//seg4
		System.arraycopy(cfgGrp.get(4), 5, dataArr, 259, (2));

		//seg5
		System.arraycopy(cfgGrp.get(5), 5, dataArr, 261, (15));

		//seg6
		System.arraycopy(cfgGrp.get(6), 5, dataArr, 276, (120));

		//seg7
		System.arraycopy(cfgGrp.get(7), 5, dataArr, 396, (73));

		//seg8
		System.arraycopy(cfgGrp.get(8), 5, dataArr, 469, (119));

		//seg9
		System.arraycopy(cfgGrp.get(9), 5, dataArr, 588, (5));

		//seg10
		System.arraycopy(cfgGrp.get(10), 5, dataArr, 593, (8));

		// Each offset in the block equals the previous offset plus the previous segment length.
		// For example, segment 3 starts at 185 = 78 + 107.
		return dataArr;
	}

	/**
	 * Takes the 601-byte block from format and returns a DevDataUrtu0930Solar. It returns null if
	 * the size is wrong or if parseUrtuSegments reports failure.
	 */
	@Override
	public DevData parse(byte[] allData) {

		// An exact match is required; a block of 600 or 602 bytes returns null without being
		// parsed.
		if (allData.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN))
		{
			return null;
		}

		// The object receives both this class and the block before parsing, and it is only
		// returned if the parse below succeeds.
		DevData _devData = new DevDataUrtu0930Solar(this, allData);
		if (((DevDataUrtu0930Solar)_devData).parseUrtuSegments(allData)) {
			return _devData;
		}

		return null;
	}

	/**
	 * Computes CRC-16 over every byte except the last three and compares it with the two bytes
	 * stored at length-3. Any computed byte equal to '(', '\r' or '\n' is first raised by one, so
	 * the frame must carry the raised value. Callers must pass at least three bytes;
	 * checkFormat4Segment ensures this through its length check.
	 */
	public final boolean checkCrc(byte[] data) {

		// The range 0..length-4 covers the five leading bytes and the payload, but not the
		// checksum or the final byte.
		byte[] crc16 = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
		for (int i = 0; i < crc16.length; i++) {
			// Example: a computed byte of '\r' (13) becomes 14, and a byte of '(' (40) becomes ')'
			// (41) before the comparison.
			if (crc16[i] == '(' || crc16[i] == '\r' || crc16[i] == '\n') {
				crc16[i] += 1;
			}
		}
		// Both sides are read with Net.byte2short at the same position, so the comparison does not
		// depend on which byte order that method uses.
		return Net.byte2short(data, data.length - 3) == Net.byte2short(crc16, 0);
	}
	
	/**
	 * Finds the builder for field by exact string match and returns its command bytes. An unknown
	 * field, or a builder that returns null, is logged as an error and returns null. In every
	 * frame-building branch, the three digits after '^S' equal the frame length minus five; for
	 * example, the 15-byte current frame carries '010'.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte addr, String field, byte[] val) {
		byte[] ctrlRslt = null;

		if ("set_battery_maximum_charge_current".equals(field)) {
			ctrlRslt = ctrl_field_set_battery_maximum_charge_current(pn, addr, field, val);
		} else if ("set_battery_discharge_voltage".equals(field)) {
			ctrlRslt = ctrl_field_set_battery_discharge_voltage(pn, addr, field, val);
		} else if ("set_energy_distribution".equals(field)) {
			ctrlRslt = ctrl_field_set_energy_distribution(pn, addr, field, val);
		} else if ("set_wait_time_for_feed_power".equals(field)) {
			ctrlRslt = ctrl_field_set_wait_time_for_feed_power(pn, addr, field, val);
		} else if ("set_ac_charge_time_bucket".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_charge_time_bucket(pn, addr, field, val);
		} else if ("set_supply_load_time_bucket".equals(field)) {
			ctrlRslt = ctrl_field_set_supply_load_time_bucket(pn, addr, field, val);
		} else if ("set_feed_in_power_factor".equals(field)) {
			ctrlRslt = ctrl_field_set_feed_in_power_factor(pn, addr, field, val);
		} else if ("set_max_power_of_feeding_grid".equals(field)) {
			ctrlRslt = ctrl_field_set_max_power_of_feeding_grid(pn, addr, field, val);
		} else if ("set_date_and_time".equals(field)) {
			ctrlRslt = ctrl_field_set_date_and_time(pn, addr, field, val);
		} else if ("set_machine_supply_power_to_the_loads".equals(field)) {
			ctrlRslt = ctrl_field_set_machine_supply_power_to_the_loads(pn, addr, field, val);
		} else if ("set_solar_energy_distribution_of_priority".equals(field)) {
			ctrlRslt = ctrl_field_set_solar_energy_distribution_of_priority(pn, addr, field, val);
		} else if ("set_battery_charger_application_in_floating_charging".equals(field)) {
			ctrlRslt = ctrl_field_set_battery_charger_application_in_floating_charging(pn, addr, field, val);
		} else if ("set_changeable_parameter_restore_to_default_value".equals(field)) {
			ctrlRslt = ctrl_field_set_changeable_parameter_restore_to_default_value(pn, addr, field, val);
		} else if ("set_ac_output_rated_voltage".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_output_rated_voltage(pn, addr, field, val);
		} else if ("max_ac_charging_current".equals(field)) {
			ctrlRslt = ctrl_field_set_max_ac_charging_current(pn, addr, field, val);
		} else if ("feeding_grid_power_calibration".equals(field)) {
			ctrlRslt = ctrl_field_set_feeding_grid_power_calibration(pn, addr, field, val);
		} else if ("battery_discharge_max_current_in_hybrid_mode".equals(field)) {
			ctrlRslt = ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(pn, addr, field, val);
		} else if ("auto_adjust_pf_with_power".equals(field)) {
			ctrlRslt = ctrl_field_set_auto_adjust_pf_with_power(pn, addr, field, val);
		} else if ("set_battery_maximum_charge_voltager".equals(field)) {
			ctrlRslt = ctrl_field_set_battery_maximum_charge_voltager(pn, addr, field, val);
		} else if ("ac_charger_keep_battery_voltage_setting".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_charger_keep_battery_voltage(pn, addr, field, val);
		} else if ("set_ac_supply_load_time_bucket".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_supply_load_time_bucket(pn, addr, field, val);
		}else if ("set_ac_input_highest_voltage_for_feeding_power".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_input_highest_voltage_for_feeding_power(pn, addr, field, val);
		}else if ("set_ac_input_lowest_voltage_for_feeding_power".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(pn, addr, field, val);
		}else if ("set_ac_input_highest_frequency_for_feeding_power".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_input_highest_frequency_for_feeding_power(pn, addr, field, val);
		}else if ("set_ac_input_lowest_frequency_for_feeding_power".equals(field)) {
			ctrlRslt = ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(pn, addr, field, val);
		}else if ("set_feed_in_reactive_power".equals(field)) {
			ctrlRslt = ctrl_field_set_feed_in_reactive_powerr(pn, addr, field, val);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(val));
			}

			return null;
		}


		// Of the builders here, only the restore-to-default one can return null. The others either
		// return a frame or throw when val is too short.
		if (ctrlRslt == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(val));
			}

			return null;
		} else {
			// The debug line logs the incoming val, not the returned frame.
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, field, Net.byte2HexStrSpace(val));
			}

			return ctrlRslt;

		}
	}


	/**
	 * Writes '^S010FPRA', then five value characters, then '\r'. The first byte of val stays in
	 * front; one '0' per byte short of five is inserted after it, and the rest of val follows. For
	 * example, with a 3-byte val, two '0' characters go between the first byte and the other two.
	 * An empty val makes substring(0, 2) throw.
	 */
	private byte[] ctrl_field_set_feed_in_reactive_powerr(String devPn, byte devAddr, String wirteId, byte[] val) { //交错位置
		byte[] ret = new byte[15];
		String uid = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(uid.substring(0, 2));
		// Each "30" pair becomes the character '0' in convertHexToString, because hex 30 is 48.
		for (int i = 0; i < 5 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(uid.substring(2));
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '0';
		ret[5] = 'F';

		ret[6] = 'P';
		ret[7] = 'R';
		ret[8] = 'A';
		// Only the first five characters are copied. A val longer than five bytes gets no padding,
		// and its extra bytes are dropped.
		System.arraycopy(idbuf, 0, ret, 9, 5);
		ret[14] = '\r';

		return ret;					
	}
	
	
	
	/**
	 * Writes '^S009GOLF', four value characters left-padded with '0', then '\r'. This layout also
	 * holds for the three builders below, which differ only in the letters at ret[7] and ret[8].
	 */
	private byte[] ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(String devPn, byte devAddr, String wirteId, byte[] val) {
		byte[] ret = new byte[14];
		String uid = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		// One "30" pair is added for each byte val is short of four. Once converted, a 2-byte val
		// ends up with two leading '0' characters.
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(uid);
		
		// The hex pairs become chars, and getBytes converts them using the platform default
		// charset. A char above 0x7F can therefore take more than one byte here.
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '9';
		ret[5] = 'G';

		ret[6] = 'O';
		ret[7] = 'L';
		ret[8] = 'F';
		// Exactly four bytes are copied. A val longer than four bytes keeps only its first four,
		// and fewer than four bytes after conversion would throw.
		System.arraycopy(idbuf, 0, ret, 9, 4);
		ret[13] = '\r';
		
		return ret;					
	}

	
	/**
	 * Same as the lowest-frequency builder, but with letters 'O','H','F'.
	 */
	private byte[] ctrl_field_set_ac_input_highest_frequency_for_feeding_power(String devPn, byte devAddr, String wirteId, byte[] val) {
		byte[] ret = new byte[14];
		String uid = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(uid);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '9';
		ret[5] = 'G';

		ret[6] = 'O';
		ret[7] = 'H';
		ret[8] = 'F';
		System.arraycopy(idbuf, 0, ret, 9, 4);
		ret[13] = '\r';
		
		return ret;					
	}
	
	
	/**
	 * Same layout with letters 'O','L','V'.
	 */
	private byte[] ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(String devPn, byte devAddr, String wirteId, byte[] val) {
		byte[] ret = new byte[14];
		String uid = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(uid);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '9';
		ret[5] = 'G';

		ret[6] = 'O';
		ret[7] = 'L';
		ret[8] = 'V';
		System.arraycopy(idbuf, 0, ret, 9, 4);
		ret[13] = '\r';
		
		return ret;					
	}
	
	/**
	 * Same layout with letters 'O','H','V'.
	 */
	private byte[] ctrl_field_set_ac_input_highest_voltage_for_feeding_power(String devPn, byte devAddr, String wirteId, byte[] val) {
		byte[] ret = new byte[14];
		String uid = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(uid);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '9';
		ret[5] = 'G';

		ret[6] = 'O';
		ret[7] = 'H';
		ret[8] = 'V';
		System.arraycopy(idbuf, 0, ret, 9, 4);
		ret[13] = '\r';
		
		return ret;					
	}
	
	
	/**
	 * Writes '^S014ACLT', nine characters from val, then '\r'. There is no padding, so val must
	 * yield at least nine bytes after the hex round trip or arraycopy throws.
	 */
	private byte[] ctrl_field_set_ac_supply_load_time_bucket(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[19];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '4';
		ret[5] = 'A';

		ret[6] = 'C';
		ret[7] = 'L';
		ret[8] = 'T';

		// Converting to hex and back pairs the digits again, giving one char for each pair of hex
		// digits.
		byte[] idbuf = convertHexToString(Net.byte2HexStr(val)).getBytes();
		System.arraycopy(idbuf, 0, ret, 9, 9);

		ret[18] = '\r';

		return ret;
	}

	
	/**
	 * Copies val[0..5] unchanged after '^S011ACCB'. val needs at least six bytes; extra bytes are
	 * ignored.
	 */
	private byte[] ctrl_field_set_ac_charger_keep_battery_voltage(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[16];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '1';
		ret[5] = 'A';

		ret[6] = 'C';
		ret[7] = 'C';
		ret[8] = 'B';

		ret[9] = val[0];
		ret[10] = val[1];
		ret[11] = val[2];
		ret[12] = val[3];
		ret[13] = val[4];
		ret[14] = val[5];
		ret[15] = '\r';

		return ret;
	}

	
	/**
	 * Writes '^S015MCHGV', nine bytes from idbuf, then '\r', for a 20-byte frame.
	 */
	private byte[] ctrl_field_set_battery_maximum_charge_voltager(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[20];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();

		int _ilen = 0;
		int sleng = idString.split("").length;
		for (int i = 0; i < sleng; i++) {
			_ilen = idString.split("")[i].length();
			for (int k = 0; k < (8 - _ilen) / 2; k++) {
				sbBuffer.append("30");
			}
			sbBuffer.append(idString.split("")[i]);
			sbBuffer.append("");
		}
		
		// The last two characters of the built hex text are dropped before conversion.
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length() - 2)).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '5';
		ret[5] = 'M';

		ret[6] = 'C';
		ret[7] = 'H';
		ret[8] = 'G';
		ret[9] = 'V';
		// idbuf must hold at least nine bytes, or arraycopy throws.
		System.arraycopy(idbuf, 0, ret, 10, 9);
		ret[19] = '\r';

		return ret;
	}
	
	
	/**
	 * Copies val[0..8] unchanged after '^S014AAPF'. val needs at least nine bytes.
	 */
	private byte[] ctrl_field_set_auto_adjust_pf_with_power(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[19];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '4';
		ret[5] = 'A';

		ret[6] = 'A';
		ret[7] = 'P';
		ret[8] = 'F';

		ret[9] = val[0];
		ret[10] = val[1];
		ret[11] = val[2];
		ret[12] = val[3];
		ret[13] = val[4];
		ret[14] = val[5];
		ret[15] = val[6];
		ret[16] = val[7];
		ret[17] = val[8];
		ret[18] = '\r';

		return ret;
	}
	
	
	/**
	 * Writes '^S009BDCM', four characters left-padded with '0' as in the frequency builders, then
	 * '\r'.
	 */
	private byte[] ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[14];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(idString);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '9';
		ret[5] = 'B';

		ret[6] = 'D';
		ret[7] = 'C';
		ret[8] = 'M';
		System.arraycopy(idbuf, 0, ret, 9, 4);
		ret[13] = '\r';

		return ret;	
	}
	
	
	/**
	 * Four letters 'FPADJ' follow the digits, so the six raw bytes val[0..5] start at ret[10] and
	 * the frame is 17 bytes.
	 */
	private byte[] ctrl_field_set_feeding_grid_power_calibration(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[17];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '2';
		ret[5] = 'F';

		ret[6] = 'P';
		ret[7] = 'A';
		ret[8] = 'D';
		ret[9] = 'J';
		

		ret[10] = val[0];
		ret[11] = val[1];
		ret[12] = val[2];
		ret[13] = val[3];
		ret[14] = val[4];
		ret[15] = val[5];
		ret[16] = '\r';

		return ret;
	}
	
	
	/**
	 * Writes '^S011MUCHGC', four padded characters, then '\r'. The code is five letters long, so
	 * the value starts at ret[11].
	 */
	private byte[] ctrl_field_set_max_ac_charging_current(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[16];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(idString);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '1';
		ret[5] = 'M';

		ret[6] = 'U';
		ret[7] = 'C';
		ret[8] = 'H';
		ret[9] = 'G';
		ret[10] = 'C';
		ret[11] = idbuf[0];
		ret[12] = idbuf[1];
		ret[13] = idbuf[2];
		ret[14] = idbuf[3];
		ret[15] = '\r';

		return ret;
		
	}
	
	
	/**
	 * The shortest padded frame: '^S006V', four padded characters, then '\r', 11 bytes in total.
	 */
	private byte[] ctrl_field_set_ac_output_rated_voltage(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[11];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(idString);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '6';
		ret[5] = 'V';

		ret[6] = idbuf[0];
		ret[7] = idbuf[1];
		ret[8] = idbuf[2];
		ret[9] = idbuf[3];
		ret[10] = '\r';
		
		return ret;
		
	}
	
	
	/**
	 * Builds no frame. It returns an empty array when the value read from val[0..1] is 1, and null
	 * otherwise. Through fieldCtrl, null becomes the 'unsupported' error.
	 */
	private byte[] ctrl_field_set_changeable_parameter_restore_to_default_value(String devPn, byte devAddr, String wirteId, byte[] val) {

		if (Net.byte2short(val, 0) == 1) {
			return new byte[] {};
		}

		return null;
	}

	/**
	 * Copies val[0..12] unchanged after '^S017BCA'. val needs at least thirteen bytes.
	 */
	private byte[] ctrl_field_set_battery_charger_application_in_floating_charging(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[22];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '7';
		ret[5] = 'B';

		ret[6] = 'C';
		ret[7] = 'A';

		ret[8] = val[0];
		ret[9] = val[1];
		ret[10] = val[2];
		ret[11] = val[3];
		ret[12] = val[4];
		ret[13] = val[5];
		ret[14] = val[6];
		ret[15] = val[7];
		ret[16] = val[8];
		ret[17] = val[9];
		ret[18] = val[10];
		ret[19] = val[11];
		ret[20] = val[12];
		ret[21] = '\r';

		return ret;
	}

	
	/**
	 * Copies two raw bytes from val after '^S006SEP'.
	 */
	private byte[] ctrl_field_set_solar_energy_distribution_of_priority(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[11];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '6';
		ret[5] = 'S';

		ret[6] = 'E';
		ret[7] = 'P';

		ret[8] = val[0];
		ret[9] = val[1];
		ret[10] = '\r';

		return ret;
		
		}

	
	/**
	 * Copies a single raw byte from val after '^S005LON'. An empty val throws.
	 */
	private byte[] ctrl_field_set_machine_supply_power_to_the_loads(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[10];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '5';
		ret[5] = 'L';

		ret[6] = 'O';
		ret[7] = 'N';

		ret[8] = val[0];
		ret[9] = '\r';

		return ret;
	}

	
	/**
	 * Writes '^S010MCHGC', four characters left-padded with '0', then '\r'. A 1-byte val gets
	 * three '0' characters in front.
	 */
	private byte[] ctrl_field_set_battery_maximum_charge_current(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[15];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 4 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(idString);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '0';
		ret[5] = 'M';

		ret[6] = 'C';
		ret[7] = 'H';
		ret[8] = 'G';
		ret[9] = 'C';
		ret[10] = idbuf[0];
		ret[11] = idbuf[1];
		ret[12] = idbuf[2];
		ret[13] = idbuf[3];
		ret[14] = '\r';

		return ret;
		
	}
	
	

	/**
	 * The longest raw-copy frame: nineteen bytes val[0..18] after '^S025BATDV', 30 bytes in total.
	 */
	private byte[] ctrl_field_set_battery_discharge_voltage(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[30];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '2';
		ret[4] = '5';
		ret[5] = 'B';

		ret[6] = 'A';
		ret[7] = 'T';
		ret[8] = 'D';

		ret[9] = 'V';
		ret[10] = val[0];
		ret[11] = val[1];
		ret[12] = val[2];
		ret[13] = val[3];
		ret[14] = val[4];
		ret[15] = val[5];
		ret[16] = val[6];
		ret[17] = val[7];
		ret[18] = val[8];
		ret[19] = val[9];
		ret[20] = val[10];
		ret[21] = val[11];
		ret[22] = val[12];
		ret[23] = val[13];
		ret[24] = val[14];
		ret[25] = val[15];
		ret[26] = val[16];
		ret[27] = val[17];
		ret[28] = val[18];
		ret[29] = '\r';

		return ret;
	}


	/**
	 * Only a two-letter code 'ED' here, so two raw bytes from val sit at ret[7] and ret[8].
	 */
	private byte[] ctrl_field_set_energy_distribution(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[10];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '5';
		ret[5] = 'E';

		ret[6] = 'D';
		ret[7] = val[0];
		ret[8] = val[1];
		ret[9] = '\r';

		return ret;
	}

	/**
	 * Pads to three characters, not four. A 1-byte val gets two leading '0' characters, and only
	 * idbuf[0..2] are used.
	 */
	private byte[] ctrl_field_set_wait_time_for_feed_power(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[11];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 3 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(idString);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '6';
		ret[5] = 'F';

		ret[6] = 'T';
		ret[7] = idbuf[0];
		ret[8] = idbuf[1];
		ret[9] = idbuf[2];
		ret[10] = '\r';

		return ret;
		
	}
	
	

	/**
	 * Writes '^S024ACCT', nineteen characters from the hex round trip of val, then '\r'. There is
	 * no padding, so val must yield at least nineteen bytes.
	 */
	private byte[] ctrl_field_set_ac_charge_time_bucket(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[29];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '2';
		ret[4] = '4';
		ret[5] = 'A';

		ret[6] = 'C';
		ret[7] = 'C';
		ret[8] = 'T';

		byte[] idbuf = convertHexToString(Net.byte2HexStr(val)).getBytes();
		System.arraycopy(idbuf, 0, ret, 9, 19);

		ret[28] = '\r';

		return ret;
	}


	/**
	 * Identical to the AC supply-load builder except that ret[5] is '@' instead of 'A'.
	 */
	private byte[] ctrl_field_set_supply_load_time_bucket(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[19];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '4';
		ret[5] = '@';

		ret[6] = 'C';
		ret[7] = 'L';
		ret[8] = 'T';

		byte[] idbuf = convertHexToString(Net.byte2HexStr(val)).getBytes();
		System.arraycopy(idbuf, 0, ret, 9, 9);

		ret[18] = '\r';

		return ret;
	}

	/**
	 * Copies three raw bytes from val after '^S008FPPF'.
	 */
	private byte[] ctrl_field_set_feed_in_power_factor(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[13];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '0';
		ret[4] = '8';
		ret[5] = 'F';

		ret[6] = 'P';
		ret[7] = 'P';
		ret[8] = 'F';

		ret[9] = val[0];
		ret[10] = val[1];
		ret[11] = val[2];
		ret[12] = '\r';

		return ret;
	}

	/**
	 * Pads to six characters. A 4-byte val gets two leading '0' characters, and idbuf[0..5] fill
	 * ret[9..14].
	 */
	private byte[] ctrl_field_set_max_power_of_feeding_grid(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[16];
		String idString = Net.byte2HexStr(val);
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < 6 - val.length; i++) {
			sbBuffer.append("30");
		}
		sbBuffer.append(idString);
		
		byte[] idbuf = convertHexToString(sbBuffer.substring(0, sbBuffer.length())).getBytes();
		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '1';
		ret[5] = 'G';

		ret[6] = 'P';
		ret[7] = 'M';
		ret[8] = 'P';
		ret[9] = idbuf[0];
		ret[10] = idbuf[1];
		ret[11] = idbuf[2];
		ret[12] = idbuf[3];
		ret[13] = idbuf[4];
		ret[14] = idbuf[5];
		ret[15] = '\r';

		return ret;
	}

	/**
	 * Writes '^S016DAT', twelve characters from the hex round trip of val, then '\r'. The value
	 * starts at ret[8] because the code is three letters long.
	 */
	private byte[] ctrl_field_set_date_and_time(String devPn, byte devAddr, String wirteId, byte[] val) {

		byte[] ret = new byte[21];

		ret[0] = '^';
		ret[1] = 'S';
		ret[2] = '0';
		ret[3] = '1';
		ret[4] = '6';
		ret[5] = 'D';

		ret[6] = 'A';
		ret[7] = 'T';

		byte[] idbuf = convertHexToString(Net.byte2HexStr(val)).getBytes();
		System.arraycopy(idbuf, 0, ret, 8, 12);

		ret[20] = '\r';

		return ret;
	}

	/**
	 * Reads hex two digits at a time and appends each pair as one char; for example, "3041" gives
	 * "0A". An odd final digit is skipped because the loop stops at length-1, and a pair that is
	 * not hex throws NumberFormatException.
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


	/**
	 * Reads each character as a single hex digit and writes it back as an uppercase hex digit; for
	 * example, "a1f" becomes "A1F". Net.charArr2Byte then turns the result into bytes. A character
	 * that is not hex throws NumberFormatException.
	 */
	public static byte[] convertStringToByteArray(String s) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// Parsing and reformatting one digit at a time keeps the length the same and only
			// changes the letter case.
			hexString.append(Integer.toHexString(Integer.parseInt("" + s.substring(i, i + 1), 16)).toUpperCase());
		}
		return Net.charArr2Byte(hexString.toString().toCharArray());
	}
}
