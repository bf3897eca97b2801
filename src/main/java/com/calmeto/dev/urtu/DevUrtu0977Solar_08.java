/*
 * Validates, assembles and decodes the multi-segment data read from one device type, and builds
 * the device's write and read command frames. Each of the 11 raw segments goes through
 * checkFormat4Segment, which checks its framing length and CRC and then trial-parses its payload
 * through the matching parseSegN helper and the inherited parseUrtuSegment. format then strips the
 * framing from all 11 segments and concatenates the payloads into one 629-byte buffer, which parse
 * accepts only at exactly that length and hands to DevDataUrtu0977Solar_01. fieldCtrl and ctrlRead
 * map string ids to private builders that return finished command frames, or null when the id or
 * value is not accepted.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0977Solar_08 extends DevUrtu
{
	/**
	 * Payload lengths of segments 0 to 10, in list order; they sum to
	 * 34+46+107+98+2+17+120+73+119+5+8 = 629, the exact length that format produces and that parse
	 * requires.
	 */
	private static final int SEG0_LEN = 34 ;
	private static final int SEG1_LEN = 46 ;
	private static final int SEG2_LEN = 107 ;
	private static final int SEG3_LEN = 98 ;
	private static final int SEG4_LEN = 2 ;
	private static final int SEG5_LEN = 17 ;
	private static final int SEG6_LEN = 120 ;
	private static final int SEG7_LEN = 73 ;
	private static final int SEG8_LEN = 119 ;
	private static final int SEG9_LEN = 5 ;
	private static final int SEG10_LEN = 8 ;
	/**
	 * Framing bytes around each payload: payloads are read from index 5, and checkCrc reads the
	 * 2-byte CRC at length-3, which leaves one more trailing byte, so 5 + 2 + 1 = 8.
	 */
	private static final int PREFIX_SUFFIX = 8;

	/**
	 * Returns 11 empty commands, one per segment index 0..10, so the list position of each reply
	 * lines up with the segIndex values that checkFormat4Segment and format expect.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});
		ret.add(new byte[] {});//index总计为 11个
		return ret;
	}
	/**
	 * Accepts a segment only when three steps pass in order: the total length check (skipped for
	 * index 1), the CRC check, and a trial parse whose non-null result is the verdict. Indexes
	 * outside 0..10 fall through to false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] seg)
	{
		//段数据从第5个字节开始
		if(segIndex == 0)
		{
			// Example: segment 0 must be 34 + 8 = 42 bytes long. Because the length is checked
			// before checkCrc, a short array never reaches the CRC offset arithmetic.
			if (seg.length != (SEG0_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			// The payload starts after the 5 prefix bytes; passing the fixed length is enough
			// because the total length was already checked above.
			return parseSeg0(seg, 5, SEG0_LEN) != null;
		}
		
        // Segment 1 has no fixed length: the payload length is taken from the actual array as
        // seg.length - 8, and parseSeg1 pads or keeps it as it is.
        if(segIndex == 1)
        {
			// pdu data check
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return  parseSeg1(seg, 5, seg.length - PREFIX_SUFFIX) != null;
        }
        
        if(segIndex == 2)
        {
			if (seg.length != (SEG2_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg2(seg, 5, SEG2_LEN) != null;
        }
        
        if(segIndex == 3)
        {
			if (seg.length != (SEG3_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG3_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg3(seg, 5, SEG3_LEN) != null;
        }
        
        if(segIndex == 4)
        {
			if (seg.length != (SEG4_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg4(seg, 5, SEG4_LEN) != null;
        }
        
        if(segIndex == 5)
        {
			if (seg.length != (SEG5_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg5(seg, 5, SEG5_LEN) != null;
        }
        
        if(segIndex == 6)
        {
			if (seg.length != (SEG6_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG6_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg6(seg, 5, SEG6_LEN) != null;
        }

        if(segIndex == 7)
        {
			if (seg.length != (SEG7_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG7_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg7(seg, 5, SEG7_LEN) != null;
        }
        
        if(segIndex == 8)
        {
			if (seg.length != (SEG8_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG8_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg8(seg, 5, SEG8_LEN) != null;
        }
        if(segIndex == 9)
        {
			if (seg.length != (SEG9_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG9_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg9(seg, 5, SEG9_LEN) != null;
        }
        
        if(segIndex == 10)
        {
			if (seg.length != (SEG10_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG10_LEN + PREFIX_SUFFIX), seg.length);
				return false;
			}
			if (!checkCrc(seg))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seg));
				return false;
			}
			return parseSeg10(seg, 5, SEG10_LEN) != null;
        }
        // Any segIndex other than 0..10 is rejected without logging.
        return false ;
	}

	/**
	 * Copies len payload bytes from seg into a new array, refuses any len other than SEG0_LEN with
	 * null, and otherwise returns the inherited parseUrtuSegment result for index 0. parseSeg2 to
	 * parseSeg10 follow the same steps with their own length and index.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG0_LEN)
			return null;

		return parseUrtuSegment(0, dest);
	}
	
	/**
	 * Normalises segment 1 to at least SEG1_LEN bytes before parsing. A shorter payload is copied
	 * and padded at the end with 0x30 bytes; an equal or longer one is passed on at its full
	 * length.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] seg, int start, int len)
	{
		int last = len;
		byte[] dest1 = new byte[SEG1_LEN];
		// A negative len is clamped to 0 for the copies below, while last keeps the original value
		// for the comparison.
		if(len<0){len=0;}
		if(last < SEG1_LEN)
		{
			// Example: a 48-byte segment gives len 40, so 46 - 40 = 6 bytes of 0x30 fill
			// dest1[40..45] after the 40 copied bytes.
			int length=SEG1_LEN-len;
			byte[] num1 = new byte[length];
			for(int i=0;i<length;i++){
				num1[i]=0x30;
			}
			System.arraycopy(seg, start, dest1, 0, len);
			System.arraycopy(num1,0,dest1,len,length);
			return parseUrtuSegment(1, dest1);
		}
		// a full or longer segment: its fields are read from the first SEG1_LEN bytes, as format takes them
		byte[] dest = new byte[len];
		// The copy is not cut down to SEG1_LEN, so parseUrtuSegment receives every received
		// payload byte.
		System.arraycopy(seg, start, dest, 0, len);
		
		return parseUrtuSegment(1, dest);
	}
	
	/**
	 * The length check repeats the one in checkFormat4Segment, so through that caller it only
	 * fails if the constants and the frame check disagree.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG2_LEN)
			return null;

		return parseUrtuSegment(2, dest);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG3_LEN)
			return null;

		return parseUrtuSegment(3, dest);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG4_LEN)
			return null;

		return parseUrtuSegment(4, dest);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG5_LEN)
			return null;

		return parseUrtuSegment(5, dest);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG6_LEN)
			return null;

		return parseUrtuSegment(6, dest);
	}
	
	private final UrtuSegmentVal parseSeg7(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG7_LEN)
			return null;

		return parseUrtuSegment(7, dest);
	}
	
	private final UrtuSegmentVal parseSeg8(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG8_LEN)
			return null;

		return parseUrtuSegment(8, dest);
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG9_LEN)
			return null;

		return parseUrtuSegment(9, dest);
	}
	
	private final UrtuSegmentVal parseSeg10(byte[] seg, int start, int len)
	{
		byte[] dest = new byte[len];
		System.arraycopy(seg, start, dest, 0, len);

		int last = len;
		if (last != SEG10_LEN)
			return null;

		return parseUrtuSegment(10, dest);
	}
	/**
	 * Expects a list of at least 11 framed segments in index order. From each one it skips the 5
	 * prefix bytes and copies exactly SEGn_LEN payload bytes to that segment's running offset, so
	 * trailing CRC bytes and extra payload bytes are dropped. A segment shorter than 5 + SEGn_LEN
	 * makes System.arraycopy throw, except segment 1, which is padded.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segments)
	{
		// 629 bytes, the sum of all payload lengths. parse checks for the same total.
		byte[] full = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN+ SEG9_LEN+SEG10_LEN];
		System.arraycopy(segments.get(0), 5, full, 0, SEG0_LEN);
		// Segment 1 may arrive short. Example: a 50-byte segment gives last = 42, so 42 bytes go
		// to full[34..75] and 4 bytes of 0x30 fill full[76..79], keeping segment 2 at offset 80.
		if((segments.get(1).length-PREFIX_SUFFIX) < SEG1_LEN)//少于 SEG1_LEN 需要以0x30填充
		{
			int last = (segments.get(1).length-PREFIX_SUFFIX);
			if(last<0){last=0;}
			int length=SEG1_LEN-last;
			byte[] num1 = new byte[length];
			for(int i=0;i<length;i++){
				num1[i]=0x30;
			}
			System.arraycopy(segments.get(1), 5, full, SEG0_LEN, last);
			System.arraycopy(num1,0,full,SEG0_LEN+last,length);
		}else {//如果等于或者超越SEG1_LEN情况
			//如果超出就需要进行截取SEG1_LEN的长度 后续依此往前进行替换
			System.arraycopy(segments.get(1), 5, full, SEG0_LEN, SEG1_LEN);
		}
		// The destination offsets are the cumulative payload lengths: 80, 187, 285, 287, 304, 424,
		// 497, 616 and 621 for segments 2 to 10.
		System.arraycopy(segments.get(2), 5, full, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(segments.get(3), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN, SEG3_LEN);
		System.arraycopy(segments.get(4), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN, SEG4_LEN);
		System.arraycopy(segments.get(5), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN, SEG5_LEN);
		System.arraycopy(segments.get(6), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN, SEG6_LEN);
		System.arraycopy(segments.get(7), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN, SEG7_LEN);
		System.arraycopy(segments.get(8), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+
				SEG6_LEN+SEG7_LEN, SEG8_LEN);
		System.arraycopy(segments.get(9), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+
				SEG6_LEN+SEG7_LEN+SEG8_LEN, SEG9_LEN);
		System.arraycopy(segments.get(10), 5, full, SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+
				SEG6_LEN+SEG7_LEN+SEG8_LEN+ SEG9_LEN, SEG10_LEN);
		return full ;
	}

	/**
	 * Rejects any buffer that is not exactly the 629 bytes built by format. The data object is
	 * returned only when its own parseUrtuSegments call succeeds, so callers get either a fully
	 * parsed object or null.
	 */
	@Override
	public DevData parse(byte[] da)
	{
		if (da.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN+ SEG9_LEN+SEG10_LEN))
			return null;

		// The data object receives this instance and the raw buffer, and then parses that same
		// buffer.
		DevData dd = new DevDataUrtu0977Solar_01(this , da);
		if (((DevDataUrtu0977Solar_01)dd).parseUrtuSegments(da))
			return dd;
		else
			return null; 
		
	}
	
	/**
	 * Recomputes CRC-16 over every byte before the last three and compares it with the 2-byte
	 * value stored at length-3. The computed bytes are first adjusted so that they match a sender
	 * that avoids three reserved byte values.
	 */
	public final boolean checkCrc(byte[] dat)
	{
		// Example: for the 42-byte segment 0, the CRC covers bytes 0..38, and bytes 39..40 hold
		// the value compared against it.
		byte crcData[] = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

        for (int i = 0; i < crcData.length; i++)
        {
            // Each reserved value is raised by one, so a computed CRC byte of 0x0D is compared as
            // 0x0E. The stored CRC must have been adjusted the same way to match.
            if (crcData[i] == 0x28 || crcData[i] == 0x0D || crcData[i] == 0x0A)
            { // 这三个字节不能作为返回值，协议栈限制
                crcData[i]++;
            }
        }
		// Both sides are read with the same Net.byte2short conversion, so the byte order only has
		// to agree between the stored and the recomputed bytes.
		return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crcData, 0);
	}
	/**
	 * Dispatches the write request by exact id string to one frame builder. An unknown id and a
	 * builder that returns null are both logged at error level and give null; only a non-null
	 * frame is logged at debug level and returned.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] value)
	{
		byte[] ret;
		
		if ("set_battery_maximum_charge_current".equals(id))
		{
			ret = ctrl_field_set_battery_maximum_charge_current(pn, devAddr, id, value);
		}
		else if ("set_battery_discharge_voltage".equals(id))
		{
			ret = ctrl_field_set_battery_discharge_voltage(pn, devAddr, id, value);
		}
		else if ("set_energy_distribution".equals(id))
		{
			ret = ctrl_field_set_energy_distribution(pn, devAddr, id, value);
		}
		else if ("set_wait_time_for_feed_power".equals(id))
		{
			ret = ctrl_field_set_wait_time_for_feed_power(pn, devAddr, id, value);
		}
		else if ("set_ac_charge_time_bucket".equals(id))
		{
			ret = ctrl_field_set_ac_charge_time_bucket(pn, devAddr, id, value);
		}
		else if ("set_supply_load_time_bucket".equals(id))
		{
			ret = ctrl_field_set_supply_load_time_bucket(pn, devAddr, id, value);
		}
		else if ("set_feed_in_power_factor".equals(id))
		{
			ret = ctrl_field_set_feed_in_power_factor(pn, devAddr, id, value);
		}
		else if ("set_max_power_of_feeding_grid".equals(id))
		{
			ret = ctrl_field_set_max_power_of_feeding_grid(pn, devAddr, id, value);
		}
		else if ("set_date_and_time".equals(id))
		{
			ret = ctrl_field_set_date_and_time(pn, devAddr, id, value);
		}
		else if ("set_machine_supply_power_to_the_loads".equals(id))
		{
			ret = ctrl_field_set_machine_supply_power_to_the_loads(pn, devAddr, id, value);
		}
		else if ("set_solar_energy_distribution_of_priority".equals(id))
		{
			ret = ctrl_field_set_solar_energy_distribution_of_priority(pn, devAddr, id, value);
		}
		else if ("set_battery_charger_application_in_floating_charging".equals(id))
		{
			ret = ctrl_field_set_battery_charger_application_in_floating_charging(pn, devAddr, id, value);
		}
		else if ("set_changeable_parameter_restore_to_default_value".equals(id))
		{
			ret = ctrl_field_set_changeable_parameter_restore_to_default_value(pn, devAddr, id, value);
		}
		else if ("set_ac_output_rated_voltage".equals(id))
		{
			ret = ctrl_field_set_ac_output_rated_voltage(pn, devAddr, id, value);
		}
		else if ("max_ac_charging_current".equals(id))
		{
			ret = ctrl_field_set_max_ac_charging_current(pn, devAddr, id, value);
		}
		else if ("feeding_grid_power_calibration".equals(id))
		{
			ret = ctrl_field_set_feeding_grid_power_calibration(pn, devAddr, id, value);
		}
		else if ("battery_discharge_max_current_in_hybrid_mode".equals(id))
		{
			ret = ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(pn, devAddr, id, value);
		}
		else if ("auto_adjust_pf_with_power".equals(id))
		{
			ret = ctrl_field_set_auto_adjust_pf_with_power(pn, devAddr, id, value);
		}
		else if ("set_battery_maximum_charge_voltager".equals(id))
		{
			ret = ctrl_field_set_battery_maximum_charge_voltager(pn, devAddr, id, value);
		}
		else if ("ac_charger_keep_battery_voltage_setting".equals(id))
		{
			ret = ctrl_field_set_ac_charger_keep_battery_voltage(pn, devAddr, id, value);
		}
		else if ("set_ac_supply_load_time_bucket".equals(id))
		{
			ret = ctrl_field_set_ac_supply_load_time_bucket(pn, devAddr, id, value);
		}
		else if ("set_ac_input_highest_voltage_for_feeding_power".equals(id))
		{
			ret = ctrl_field_set_ac_input_highest_voltage_for_feeding_power(pn, devAddr, id, value);
		}
		else if ("set_ac_input_lowest_voltage_for_feeding_power".equals(id))
		{
			ret = ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(pn, devAddr, id, value);
		}
		else if ("set_ac_input_highest_frequency_for_feeding_power".equals(id))
		{
			ret = ctrl_field_set_ac_input_highest_frequency_for_feeding_power(pn, devAddr, id, value);
		}
		else if ("set_ac_input_lowest_frequency_for_feeding_power".equals(id))
		{
			ret = ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(pn, devAddr, id, value);
		}else if ("set_feed_in_reactive_power".equals(id))//无功功率
		{
			ret = ctrl_field_set_feed_in_reactive_powerr(pn, devAddr, id, value);
		}
		else
		{
			// Unknown ids return here, before any builder runs, so value is never examined for
			// them.
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(value));
			return null;
		}
		
		// Only the restore-to-default builder returns null in the shown builders, when its value
		// is not 1.
		if(ret == null)
		{
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(value));
			return null;
		}
		
		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(value));
		return ret;
	}
	
	//设置无功功率
	private byte[] ctrl_field_set_feed_in_reactive_powerr(String pn, byte devAddr, String id, byte[] value)
	{
		// Builds a 15-byte frame: 9 fixed header bytes, a 5-byte field at 9..13 and the
		// terminating 0x0D. The field keeps value's first byte in front and puts the 0x30 padding
		// after it, so the width is reached without moving that first byte.
		byte[] oDat = new byte[15];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		String str2 = str1.substring(0,2);//是否负数
		stringBuffer.append(str2);
		// Example: a 3-byte value gets 5 - 3 = 2 "30" pairs, inserted between its first hex pair
		// and the rest. Values longer than 5 bytes get no padding.
		for(int i=0;i<5-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1.substring(2));
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x30;
		oDat[5]=(byte)0x46;
		oDat[6]=(byte)0x50;
		oDat[7]=(byte)0x52;
		oDat[8]=(byte)0x41;
		// Copies exactly 5 converted bytes; if fewer come out of the conversion, arraycopy throws.
		System.arraycopy(temp, 0,oDat, 9,5); //占用5个字节
		oDat[14]=(byte)0x0d;
		return oDat;
	}
	//设置交流充电最低频率
	private byte[] ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(String pn, byte devAddr, String id, byte[] value)
	{
		// Builds a 14-byte frame with 9 fixed header bytes, a 4-byte field at 9..12 and the
		// terminating 0x0D. The field comes from value's hex text with one "30" pair prepended for
		// each byte that value falls short of 4, converted back into characters by
		// convertHexToString and then into bytes.
		byte[] oDat = new byte[14];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		// Example: a 2-byte value runs the loop 4 - 2 = 2 times, so "3030" goes before its hex
		// text. A value of 4 or more bytes gets no padding.
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x39;
		oDat[5]=(byte)0x47;
		oDat[6]=(byte)0x4F;
		oDat[7]=(byte)0x4C;
		oDat[8]=(byte)0x46;
		// The field holds exactly 4 bytes; fewer converted bytes make arraycopy throw, and extra
		// ones are ignored.
		System.arraycopy(temp, 0,oDat, 9,4); //占用4个字节
		oDat[13]=(byte)0x0d;
		return oDat;
	}
	
	//设置交流充电最高频率
	private byte[] ctrl_field_set_ac_input_highest_frequency_for_feeding_power(String pn, byte devAddr, String id, byte[] value)
	{
		// Same frame and 4-byte padding as the lowest-frequency builder; only header byte oDat[7]
		// differs.
		byte[] oDat = new byte[14];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x39;
		oDat[5]=(byte)0x47;
		oDat[6]=(byte)0x4F;
		oDat[7]=(byte)0x48;
		oDat[8]=(byte)0x46;
		System.arraycopy(temp, 0,oDat, 9,4); //占用4个字节
		oDat[13]=(byte)0x0d;
		return oDat;
	}
	
	//设置交流回充最低电压
	private byte[] ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(String pn, byte devAddr, String id, byte[] value)
	{
		// Same frame and padding as the frequency builders; header bytes oDat[7] and oDat[8]
		// select this setting.
		byte[] oDat = new byte[14];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x39;
		oDat[5]=(byte)0x47;
		oDat[6]=(byte)0x4F;
		oDat[7]=(byte)0x4C;
		oDat[8]=(byte)0x56;
		System.arraycopy(temp, 0,oDat, 9,4); //占用4个字节
		oDat[13]=(byte)0x0d;
		return oDat;
	}
	
	//设置交流回充最高电压
	private byte[] ctrl_field_set_ac_input_highest_voltage_for_feeding_power(String pn, byte devAddr, String id, byte[] value)
	{
		// Same as the lowest-voltage builder except for header byte oDat[7].
		byte[] oDat = new byte[14];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x39;
		oDat[5]=(byte)0x47;
		oDat[6]=(byte)0x4F;
		oDat[7]=(byte)0x48;
		oDat[8]=(byte)0x56;
		System.arraycopy(temp, 0,oDat, 9,4); //占用4个字节
		oDat[13]=(byte)0x0d;
		return oDat;
	}
	
	//设置交流代替负载时优先级
	private byte[] ctrl_field_set_ac_supply_load_time_bucket(String pn, byte devAddr, String id, byte[] value)
	{
		// Builds a 19-byte frame: 9 fixed header bytes, 9 bytes converted from value's hex text at
		// 9..17, and the terminating 0x0D. No padding is added, so the conversion must yield at
		// least 9 bytes or arraycopy throws.
		byte[] oDat = new byte[19];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x34;
		oDat[5]=(byte)0x41;
		oDat[6]=(byte)0x43;
		oDat[7]=(byte)0x4C;
		oDat[8]=(byte)0x54;
		// The round trip through hex text and convertHexToString gives one character per hex pair,
		// and getBytes then encodes those characters with the platform default charset.
		byte[] temp = convertHexToString(Net.byte2HexStr(value)).getBytes();
    	
		System.arraycopy(temp, 0,oDat, 9,9); //占用9个字节
		oDat[18]=(byte)0x0d;
		return oDat;
	}
	
	//设置交流充电保持电池电压
	private byte[] ctrl_field_set_ac_charger_keep_battery_voltage(String pn, byte devAddr, String id, byte[] value)
	{
		// Copies value[0..5] unchanged into 9..14 of a 16-byte frame; value must hold at least 6
		// bytes or an ArrayIndexOutOfBoundsException is thrown.
		byte[] oDat = new byte[16];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x31;
		oDat[5]=(byte)0x41;
		oDat[6]=(byte)0x43;
		oDat[7]=(byte)0x43;
		oDat[8]=(byte)0x42;
		oDat[9]=value[0];
		oDat[10]=value[1];
		oDat[11]=value[2];
		oDat[12]=value[3];
		oDat[13]=value[4];
		oDat[14]=value[5];
		oDat[15]=(byte)0x0d;
		return oDat;
	}
	
	//设置电池最大充电电压
	private byte[] ctrl_field_set_battery_maximum_charge_voltager(String pn, byte devAddr, String id, byte[] value)
	{
		// Builds a 20-byte frame with 10 fixed header bytes, 9 converted bytes at 10..18 and the
		// terminating 0x0D.
		byte[] oDat = new byte[20];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<str1.split("").length;i++){
			int num = str1.split("")[i].length();
			int mun1=(8-num)/2;
			for(int j=0;j<  mun1 ;j++){
				stringBuffer.append("30");
			}
			stringBuffer.append(str1.split("")[i]);
			stringBuffer.append("");
		}
    	
		byte[] temp = convertHexToString(stringBuffer.substring(0,stringBuffer.length()-2)).getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;//^
		oDat[1]=(byte)0x53;//S
		oDat[2]=(byte)0x30;//0
		oDat[3]=(byte)0x31;//1
		oDat[4]=(byte)0x35;//5
		oDat[5]=(byte)0x4D;//M
		oDat[6]=(byte)0x43;//C
		oDat[7]=(byte)0x48;//H
		oDat[8]=(byte)0x47;//G
		oDat[9]=(byte)0x56;//V
		// Exactly 9 bytes are taken from temp; fewer make arraycopy throw.
		System.arraycopy(temp, 0,oDat, 10,9); //占用9个字节
		oDat[19]=(byte)0x0d;
		return oDat;
	}
	
	//设置自动适应功率因素
	private byte[] ctrl_field_set_auto_adjust_pf_with_power(String pn, byte devAddr, String id, byte[] value)
	{
		// Copies value[0..8] unchanged into 9..17 of a 19-byte frame, so value needs at least 9
		// bytes.
		byte[] oDat = new byte[19];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;//^
		oDat[1]=(byte)0x53;//S
		oDat[2]=(byte)0x30;//0
		oDat[3]=(byte)0x31;//1
		oDat[4]=(byte)0x34;//4
		oDat[5]=(byte)0x41;//A
		oDat[6]=(byte)0x41;//A
		oDat[7]=(byte)0x50;//P
		oDat[8]=(byte)0x46;//F
		oDat[9]=value[0];
		oDat[10]=value[1];
		oDat[11]=value[2];
		oDat[12]=value[3];
		oDat[13]=value[4];
		oDat[14]=value[5];
		oDat[15]=value[6];
		oDat[16]=value[7];
		oDat[17]=value[8];
		oDat[18]=(byte)0x0d;
		return oDat;
	}

	//设置混合模式中电池最大放电电流
	private byte[] ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(String pn, byte devAddr, String id, byte[] value)
	{
		// Same 4-byte padding and layout as the frequency and voltage builders, with its own
		// header bytes 5..8.
		byte[] oDat = new byte[14];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x39;
		oDat[5]=(byte)0x42;
		oDat[6]=(byte)0x44;
		oDat[7]=(byte)0x43;
		oDat[8]=(byte)0x4D;
		System.arraycopy(temp, 0,oDat, 9,4); //占用4个字节
		oDat[13]=(byte)0x0d;
		return oDat;
	}
	
	//馈网电能校正
	private byte[] ctrl_field_set_feeding_grid_power_calibration(String pn, byte devAddr, String id, byte[] value)
	{
		// Uses a 10-byte header, so value[0..5] lands at 10..15 and the terminator at 16; value
		// needs at least 6 bytes.
		byte[] oDat = new byte[17];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;//^
		oDat[1]=(byte)0x53;//S
		oDat[2]=(byte)0x30;//0
		oDat[3]=(byte)0x31;//1
		oDat[4]=(byte)0x32;//2
		oDat[5]=(byte)0x46;//F
		oDat[6]=(byte)0x50;//P
		oDat[7]=(byte)0x41;//A
		oDat[8]=(byte)0x44;//D
		oDat[9]=(byte)0x4A;//J
		oDat[10]=value[0];
		oDat[11]=value[1];
		oDat[12]=value[2];
		oDat[13]=value[3];
		oDat[14]=value[4];
		oDat[15]=value[5];
		oDat[16]=(byte)0x0d;
		return oDat;
	}
	
	//最大交流充电电流
	private byte[] ctrl_field_set_max_ac_charging_current(String pn, byte devAddr, String id, byte[] value)
	{
		// The padded 4-byte field follows an 11-byte header, at 11..14 of a 16-byte frame.
		byte[] oDat = new byte[16];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x31;
		oDat[5]=(byte)0x4D;
		oDat[6]=(byte)0x55;
		oDat[7]=(byte)0x43;
		oDat[8]=(byte)0x48;
		oDat[9]=(byte)0x47;
		oDat[10]=(byte)0x43;
		// Reading temp[0..3] directly means a conversion that yields fewer than 4 bytes throws
		// here.
		oDat[11]=temp[0];
		oDat[12]=temp[1];
		oDat[13]=temp[2];
		oDat[14]=temp[3];
		oDat[15]=(byte)0x0d;
		return oDat;
	}
	
	//交流输出额定电压
	private byte[] ctrl_field_set_ac_output_rated_voltage(String pn, byte devAddr, String id, byte[] value)
	{
		// Only 6 header bytes, so the padded 4-byte field sits at 6..9 and the terminator at 10.
		byte[] oDat = new byte[11];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x36;
		oDat[5]=(byte)0x56;
		oDat[6]=temp[0];
		oDat[7]=temp[1];
		oDat[8]=temp[2];
		oDat[9]=temp[3];
		oDat[10]=(byte)0x0d;
		return oDat; 
	}
	
	//可更改参数恢复为出厂默认值
	private byte[] ctrl_field_set_changeable_parameter_restore_to_default_value(String pn, byte devAddr, String id, byte[] value)
	{
		// Returns null, which fieldCtrl logs and rejects, unless the 2-byte value read from
		// value[0] equals 1. In that case it returns an empty command array.
		byte[] oDat = {};//共有字节
		oDat=null;
		if(Net.byte2short(value, 0)==1) oDat=new byte[]{};
		return oDat; 
	}
	
	//设置电池充电器在浮充电的应用
	private byte[] ctrl_field_set_battery_charger_application_in_floating_charging(String pn, byte devAddr, String id, byte[] value)
	{
		// Header of 8 bytes followed by value[0..12] copied unchanged into 8..20; value must hold
		// at least 13 bytes.
		byte[] oDat = new byte[22];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;//^
		oDat[1]=(byte)0x53;//S
		oDat[2]=(byte)0x30;//0
		oDat[3]=(byte)0x31;//1
		oDat[4]=(byte)0x37;//7
		oDat[5]=(byte)0x42;//B
		oDat[6]=(byte)0x43;//C
		oDat[7]=(byte)0x41;//A
		oDat[8]=value[0];
		oDat[9]=value[1];
		oDat[10]=value[2];
		oDat[11]=value[3];
		oDat[12]=value[4];
		oDat[13]=value[5];
		oDat[14]=value[6];
		oDat[15]=value[7];
		oDat[16]=value[8];
		oDat[17]=value[9];
		oDat[18]=value[10];
		oDat[19]=value[11];
		oDat[20]=value[12];
		oDat[21]=(byte)0x0d;
		return oDat; 
	}
	
	//太阳能源配电优先权
	private byte[] ctrl_field_set_solar_energy_distribution_of_priority(String pn, byte devAddr, String id, byte[] value)
	{
		// Copies 2 value bytes after an 8-byte header into an 11-byte frame.
		byte[] oDat = new byte[11];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x36;
		oDat[5]=(byte)0x53;
		oDat[6]=(byte)0x45;
		oDat[7]=(byte)0x50;
		oDat[8]=value[0];
		oDat[9]=value[1];
		oDat[10]=(byte)0x0d;
		return oDat; 
	}
	
	//将机器供电到负载
	private byte[] ctrl_field_set_machine_supply_power_to_the_loads(String pn, byte devAddr, String id, byte[] value)
	{
		// Only value[0] is used, at index 8 of a 10-byte frame.
		byte[] oDat = new byte[10];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x35;
		oDat[5]=(byte)0x4C;
		oDat[6]=(byte)0x4F;
		oDat[7]=(byte)0x4E;
		oDat[8]=value[0];
		oDat[9]=(byte)0x0d;
		return oDat; 
	}
	
	//设置日期和时间
	private byte[] ctrl_field_set_date_and_time(String pn, byte devAddr, String id, byte[] value)
	{
		// An 8-byte header, then 12 converted bytes at 8..19; no padding is added, so the
		// conversion must yield at least 12 bytes.
		byte[] oDat = new byte[21];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x36;
		oDat[5]=(byte)0x44;
		oDat[6]=(byte)0x41;
		oDat[7]=(byte)0x54;
		byte[] temp = convertHexToString(Net.byte2HexStr(value)).getBytes();
		System.arraycopy(temp, 0,oDat, 8,12); //占用12个字节
		oDat[20]=(byte)0x0d;
		return oDat; 
	}
	
	//最大批准电网功率
	private byte[] ctrl_field_set_max_power_of_feeding_grid(String pn, byte devAddr, String id, byte[] value)
	{
		// Like the 4-byte-field builders, but the field is padded to 6 bytes and copied to 9..14.
		byte[] oDat = new byte[16];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		// Example: a 4-byte value gets 6 - 4 = 2 "30" pairs in front.
		for(int i=0;i<6-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x31;
		oDat[5]=(byte)0x47;
		oDat[6]=(byte)0x50;
		oDat[7]=(byte)0x4D;
		oDat[8]=(byte)0x50;
		oDat[9]=temp[0];
		oDat[10]=temp[1];
		oDat[11]=temp[2];
		oDat[12]=temp[3];
		oDat[13]=temp[4];
		oDat[14]=temp[5];
		oDat[15]=(byte)0x0d;
		return oDat;
	}
	
	
	//馈网功率因数
	private byte[] ctrl_field_set_feed_in_power_factor(String pn, byte devAddr, String id, byte[] value)
	{
		// Copies value[0..2] unchanged into 9..11 of a 13-byte frame.
		byte[] oDat = new byte[13];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x38;
		oDat[5]=(byte)0x46;
		oDat[6]=(byte)0x50;
		oDat[7]=(byte)0x50;
		oDat[8]=(byte)0x46;
		oDat[9]=value[0];
		oDat[10]=value[1];
		oDat[11]=value[2];
		oDat[12]=(byte)0x0d;
		return oDat; 
	}
	//交流供电功率   所有时段
	private byte[] ctrl_field_set_supply_load_time_bucket(String pn, byte devAddr, String id, byte[] value)
	{
		// Same layout as the AC supply-load builder (9 converted bytes at 9..17); only header byte
		// oDat[5] differs.
		byte[] oDat = new byte[19];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x34;
		oDat[5]=(byte)0x40;
		oDat[6]=(byte)0x43;
		oDat[7]=(byte)0x4C;
		oDat[8]=(byte)0x54;
		byte[] temp = convertHexToString(Net.byte2HexStr(value)).getBytes();
		System.arraycopy(temp, 0,oDat, 9,9); //占用9个字节
		oDat[18]=(byte)0x0d;
		return oDat;
	}
	
	/**
	 * 29-byte frame: 9 header bytes, 19 converted bytes at 9..27 with no padding, and the
	 * terminator at 28.
	 */
	private byte[] ctrl_field_set_ac_charge_time_bucket(String pn, byte devAddr, String id, byte[] value)
	{
		byte[] oDat = new byte[29];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x32;
		oDat[4]=(byte)0x34;
		oDat[5]=(byte)0x41;
		oDat[6]=(byte)0x43;
		oDat[7]=(byte)0x43;
		oDat[8]=(byte)0x54;
		byte[] temp = convertHexToString(Net.byte2HexStr(value)).getBytes();
		System.arraycopy(temp, 0,oDat, 9,19); //占用19个字节
		oDat[28]=(byte)0x0d;
		return oDat;
	}
	
	/**
	 * Pads to a 3-byte field, which follows a 7-byte header at 7..9 of an 11-byte frame.
	 */
	private byte[] ctrl_field_set_wait_time_for_feed_power(String pn, byte devAddr, String id, byte[] value)
	{
		byte[] oDat = new byte[11];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<3-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x36;
		oDat[5]=(byte)0x46;
		oDat[6]=(byte)0x54;
		oDat[7]=temp[0];
		oDat[8]=temp[1];
		oDat[9]=temp[2];
		oDat[10]=(byte)0x0d;
		return oDat;
	}
	
	//能源分配 
	private byte[] ctrl_field_set_energy_distribution(String pn, byte devAddr, String id, byte[] value)
	{
		// Header of 7 bytes, then value[0..1] at 7..8 and the terminator at 9.
		byte[] oDat = new byte[10];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x30;
		oDat[4]=(byte)0x35;
		oDat[5]=(byte)0x45;
		oDat[6]=(byte)0x44;
		oDat[7]=value[0];
		oDat[8]=value[1];
		oDat[9]=(byte)0x0d;
		return oDat;
	}
	
	//设置电池放电电压 
	private byte[] ctrl_field_set_battery_discharge_voltage(String pn, byte devAddr, String id, byte[] value)
	{
		// 10-byte header, then value[0..18] copied unchanged into 10..28; value must hold at least
		// 19 bytes.
		byte[] oDat = new byte[30];//共有字节
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x32;
		oDat[4]=(byte)0x35;
		oDat[5]=(byte)0x42;
		oDat[6]=(byte)0x41;
		oDat[7]=(byte)0x54;
		oDat[8]=(byte)0x44;
		oDat[9]=(byte)0x56;
		oDat[10]=value[0];
		oDat[11]=value[1];
		oDat[12]=value[2];
		oDat[13]=value[3];
		oDat[14]=value[4];
		oDat[15]=value[5];
		oDat[16]=value[6];
		oDat[17]=value[7];
		oDat[18]=value[8];
		oDat[19]=value[9];
		oDat[20]=value[10];
		oDat[21]=value[11];
		oDat[22]=value[12];
		oDat[23]=value[13];
		oDat[24]=value[14];
		oDat[25]=value[15];
		oDat[26]=value[16];
		oDat[27]=value[17];
		oDat[28]=value[18];
		oDat[29]=(byte)0x0d;
		return oDat;
	}
	
	//设置电池最大充电电流
	private byte[] ctrl_field_set_battery_maximum_charge_current(String pn, byte devAddr, String id, byte[] value)
	{
		// Padded 4-byte field at 10..13 after a 10-byte header, terminator at 14.
		byte[] oDat = new byte[15];//共有字节
		String str1 = Net.byte2HexStr(value);
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<4-value.length;i++){
			stringBuffer.append("30");
		}
		stringBuffer.append(str1);
		String str = convertHexToString(stringBuffer.substring(0,stringBuffer.length()));
		byte[] temp = str.getBytes();
		//开始赋值
		oDat[0]=(byte)0x5E;
		oDat[1]=(byte)0x53;
		oDat[2]=(byte)0x30;
		oDat[3]=(byte)0x31;
		oDat[4]=(byte)0x30;
		oDat[5]=(byte)0x4D;
		oDat[6]=(byte)0x43;
		oDat[7]=(byte)0x48;
		oDat[8]=(byte)0x47;
		oDat[9]=(byte)0x43;
		oDat[10]=temp[0];
		oDat[11]=temp[1];
		oDat[12]=temp[2];
		oDat[13]=temp[3];
		oDat[14]=(byte)0x0d;
		return oDat;
	}
	
	/**
	 * Supports only the id "query_energy_control_status"; every other id is logged at error level
	 * and gets null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id)
	{
		if ("query_energy_control_status".equals(id))
		{
			byte[] ret = ctrl_field_red_query_energy_control_status(pn, devAddr, id);
			if (ret == null)
			{
				if (Log.isError())
					Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id);
				return null;
			}
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id);
			return ret;
		}
		else
		{
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id);
			return null;
		}
	}
	/**
	 * The read request for this id is an empty command array.
	 */
	private byte[] ctrl_field_red_query_energy_control_status(String pn, byte devAddr, String id)
	{
		return new byte[]{};//共有字节
	}
	/**
	 * 十六进制转换字符串
	 *
	 * @param hexStr Byte字符串(Byte之间无分隔符 如:[616C6B])
	 * @return String 对应的字符串
	 */
	public static String convertHexToString(String hexStr) {
		// Reads the input two characters at a time and turns each pair into one char with that hex
		// code. An odd final character is skipped by the length - 1 bound, so "30313" gives two
		// chars, 0x30 and 0x31. An empty input gives an empty string, and a non-hex pair throws
		// NumberFormatException.
		StringBuilder sb = new StringBuilder();
 
		// 49204c6f7665204a617661 split into two characters 49, 20, 4c...
		for (int i = 0; i < hexStr.length() - 1; i += 2) {
			// grab the hex in pairs
			String output = hexStr.substring(i, (i + 2));
			// convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			// convert the decimal to character
			sb.append((char) decimal);
		}
		return sb.toString();
	}
	
	/**
     * 将 字符串转字节
     *
     * @param value string
     * @return 字节
     */
    public static byte[] convertStringToByteArray(String value) {
		// Parses each character as one hex digit and writes it back as uppercase hex, so "a1"
		// becomes "A1". Any non-hex character throws NumberFormatException.
		int num;
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < value.length(); ) {
			num = Integer.parseInt(value.substring(i, i + 1), 16);//字符串变为10进制
			String s = Integer.toHexString(num).toUpperCase();//进制为16进制  十进制变16进制 将字母大写化
			stringBuffer.append(s);
			i += 1;
		}
		//转成字节
		char[] chars = stringBuffer.toString().toCharArray();
		// The normalised uppercase characters are passed to Net.charArr2Byte for the final byte
		// conversion.
		return Net.charArr2Byte(chars);
    }
}
