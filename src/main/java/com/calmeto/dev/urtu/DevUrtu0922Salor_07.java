/*
 * Converts between a device's nine reply segments and one joined data frame, and builds short text
 * command frames for writable settings. A received segment passes checkFormat4Segment only if it
 * has the exact length, a matching checkCrc and a non-null trial parse of its payload through the
 * inherited parseUrtuSegment. format then drops the one lead byte and the three tail bytes of each
 * of the nine checked segments and joins their payloads into a 399-byte frame. parse accepts only
 * that exact size and hands it to DevDataUrtu0922Salor_05. fieldCtrl maps a field id to a builder
 * that returns prefix letters, value bytes and a final 0x0D, and segment order 0 to 8 is shared by
 * datFetchCmds, checkFormat4Segment and format.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Declares no instance fields of its own, so every method here works only on its arguments, the
 * constants and what DevUrtu provides.
 */
public class DevUrtu0922Salor_07  extends DevUrtu{
	
	/**
	 * Payload sizes of segments 0 to 8. A received segment is its payload plus PREFIX_SUFFIX
	 * bytes, so segment 0 arrives as 46 + 4 = 50 bytes, and the nine payloads add up to 399, the
	 * frame size parse requires.
	 */
	private static final int SEG0_LEN = 46;
    private static final int SEG1_LEN = 46;
    private static final int SEG2_LEN = 128;
    private static final int SEG3_LEN = 14;
    private static final int SEG4_LEN = 8;
    private static final int SEG5_LEN = 11;
    private static final int SEG6_LEN = 9;
    private static final int SEG7_LEN = 5;
    private static final int SEG8_LEN = 132;
    /**
     * Bytes wrapped around each payload: one lead byte before it, then two CRC bytes and one final
     * byte after it. This matches the copy offset 1 used in format and the CRC position used by
     * checkCrc.
     */
    private static final int PREFIX_SUFFIX = 4;
 
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) 
	{
		// Nine entries, one per segment, in the same 0 to 8 order that format reads its list, so
		// an entry's position ties it to its segment.
		ArrayList<byte[]> s = new ArrayList<byte[]>();
		
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		s.add(new byte[] {});
		
		
		return s;
	}

	/**
	 * Returns true only when segNo is 0 to 8, the pdu has exactly that segment's payload size plus
	 * four, its CRC matches and the payload parses to a non-null value. The parsed value is
	 * dropped, so the call only checks and stores nothing. The length test must run first, because
	 * checkCrc and the payload copy both index from fixed offsets that assume the full size.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segNo, byte[] pdu) {
		
		// Segment length is OK?
		
		if( 0 == segNo ) {
			// 50 = SEG0_LEN 46 + PREFIX_SUFFIX 4; segment 1 uses the same size.
			if( pdu.length != 50) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 50 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			// The payload starts at index 1, just after the lead byte, and ends before the two CRC
			// bytes and the final byte.
			UrtuSegmentVal seg0 = parseSeg0(pdu, 1, SEG0_LEN);
			if( seg0 == null )
				return false;
		} else if( 1 == segNo ){
			
			if( pdu.length != 50) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 50 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg1 = parseSeg1(pdu, 1, SEG1_LEN);
			if( seg1 == null )
				return false;
		}
		else if( 2 == segNo ){
			
			// 132 = SEG2_LEN 128 + 4. Each later branch follows the same rule: 18, 12, 15, 13, 9
			// and 136 for segments 3 to 8.
			if( pdu.length != 132) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 132 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg2 = parseSeg2(pdu, 1, SEG2_LEN);
			if( seg2 == null )
				return false;
		}
		else if( 3 == segNo ){
			
			if( pdu.length != 18) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 18 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg3 = parseSeg3(pdu, 1, SEG3_LEN);
			if( seg3 == null )
				return false;
		}
		else if( 4 == segNo ){
			
			if( pdu.length != 12) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 12 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg4 = parseSeg4(pdu, 1, SEG4_LEN);
			if( seg4 == null )
				return false;
		}
		else if( 5 == segNo ){
			
			if( pdu.length != 15) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 15 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg5 = parseSeg5(pdu, 1, SEG5_LEN);
			if( seg5 == null )
				return false;
		}
		else if( 6 == segNo ){
			
			if( pdu.length != 13) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 13 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg6 = parseSeg6(pdu, 1, SEG6_LEN);
			if( seg6 == null )
				return false;
		}
		else if( 7 == segNo ){
			
			if( pdu.length != 9) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 9 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg7 = parseSeg7(pdu, 1, SEG7_LEN);
			if( seg7 == null )
				return false;
		}
		else if( 8 == segNo ){
			
			if( pdu.length != 136) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 136 , pdu.length);
				}
				return false;	
			}
			// CRC is OK?
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			UrtuSegmentVal seg8 = parseSeg8(pdu, 1, SEG8_LEN);
			if( seg8 == null )
				return false;
		}
		else{
			// A segment number outside 0 to 8, negatives included, is rejected here before pdu is
			// read at all.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Copies segLen bytes starting at pduIdx into a new array and parses them with format version
	 * 0. The copy runs before the length test, so a pduIdx or segLen that overruns pdu throws from
	 * arraycopy rather than returning null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG0_LEN) {
            fmtVer = 0;
        } else {
            return null;
        }

        // The segment number goes to the inherited parseUrtuSegment as fmtVer, and a null result
        // from it makes checkFormat4Segment return false.
        return parseUrtuSegment(fmtVer, seg);
    }
	/**
	 * parseSeg1 through parseSeg8 repeat parseSeg0 with their own length constant, and each passes
	 * its own segment number as fmtVer, so this one sends 1 and parseSeg2 sends 2.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG1_LEN) {
            fmtVer = 1;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	private final UrtuSegmentVal parseSeg2(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG2_LEN) {
            fmtVer = 2;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	private final UrtuSegmentVal parseSeg3(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG3_LEN) {
            fmtVer = 3;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	private final UrtuSegmentVal parseSeg4(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG4_LEN) {
            fmtVer = 4;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	private final UrtuSegmentVal parseSeg5(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG5_LEN) {
            fmtVer = 5;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	private final UrtuSegmentVal parseSeg6(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG6_LEN) {
            fmtVer = 6;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	private final UrtuSegmentVal parseSeg7(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG7_LEN) {
            fmtVer = 7;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }
	/**
	 * Segment 8 has the largest payload, 132 bytes, and it sits last in the joined frame, at
	 * offset 267.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] pdu, int pduIdx, int segLen) {
        int byteLen = segLen;
        byte[] seg = new byte[byteLen];
        System.arraycopy(pdu, pduIdx, seg, 0, seg.length);

        int fmtVer = 0;

        if (byteLen == SEG8_LEN) {
            fmtVer = 8;
        } else {
            return null;
        }

        return parseUrtuSegment(fmtVer, seg);
    }

	/**
	 * Expects the nine pdus that passed checkFormat4Segment, in segment order. Each one gives
	 * bytes 1 through its payload length, so its lead byte, CRC and final byte are left out. With
	 * valid input, len = 435 - 36 = 399. Fewer than nine entries make get throw, and an entry
	 * shorter than its payload plus one makes arraycopy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> bytes) {
		int len = bytes.get(0).length + bytes.get(1).length + bytes.get(2).length + bytes.get(3).length +bytes.get(4).length + bytes.get(5).length
				 + bytes.get(6).length +bytes.get(7).length + bytes.get(8).length - (PREFIX_SUFFIX * 9);

        byte[] frame = new byte[len];
        // 去除 （
        System.arraycopy(bytes.get(0), 1, frame, 0, SEG0_LEN);
        // Destination offsets are running sums of the payload sizes: 0, 46, 92, 220, 234, 242,
        // 253, 262 and 267, so the last copy ends at 399.
        System.arraycopy(bytes.get(1), 1, frame, SEG0_LEN, SEG1_LEN);
        System.arraycopy(bytes.get(2), 1, frame, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(bytes.get(3), 1, frame, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        System.arraycopy(bytes.get(4), 1, frame, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        System.arraycopy(bytes.get(5), 1, frame, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
        System.arraycopy(bytes.get(6), 1, frame, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
        System.arraycopy(bytes.get(7), 1, frame, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);
        System.arraycopy(bytes.get(8), 1, frame, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);
		
		return frame;
	}

	/**
	 * FRAME_MIN_LEN is compared with !=, so only a frame of exactly 399 bytes, the size format
	 * returns, is parsed.
	 */
	@Override
	public DevData parse(byte[] frame) {
		int FRAME_MIN_LEN = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN  + SEG8_LEN;
        if (frame.length != FRAME_MIN_LEN) {
            return null;
        }

        // The data object is built before its segments are parsed and is thrown away if
        // parseUrtuSegments reports failure, so a caller sees either a parsed object or null.
        DevDataUrtu0922Salor_05 data = new DevDataUrtu0922Salor_05(this, frame);
        return data.parseUrtuSegments(frame) ? data : null;
	}
	 /**
	  * Runs Crypto.crc16 over every byte before the last three, lead byte included, and compares
	  * the result with the two bytes that start three from the end; the final byte is in neither.
	  * For a 50-byte segment 0, the CRC covers indices 0 to 46 and is read from 47 and 48.
	  */
	 public final boolean checkCrc(byte[] pdu) {
	        int crcStartIdx = 0;
	        int crcEndIdx = pdu.length - 3;
	        int crcDatLen = crcEndIdx - crcStartIdx;

	        short crcNum = Crypto.crc16(pdu, crcStartIdx, crcDatLen);
	        byte[] crcB = Net.short2byte(crcNum);

	        for (int i = 0; i < crcB.length; i++) {
	            // Any computed CRC byte equal to 0x28, 0x0D or 0x0A is raised by one, to 0x29,
	            // 0x0E or 0x0B, none of which is in that set, so a pdu passes only if its CRC
	            // bytes avoid those three values. Each byte is adjusted on its own, so 0x0D0A
	            // becomes 0x0E0B.
	            if (crcB[i] == 0x28 || crcB[i] == 0x0D || crcB[i] == 0x0A) {
	                crcB[i] += 1;
	            }
	        }

	        short pduCrc = Net.byte2short(pdu, pdu.length - 3);
	        // Reading crcB back with Net.byte2short puts genCrc in the same byte order as pduCrc,
	        // so the compare holds for whatever order Net uses.
	        short genCrc = Net.byte2short(crcB, 0);

	        return pduCrc == genCrc;
	    }

	/**
	 * Picks a builder by an exact, case-sensitive match on fieldId and returns the frame it
	 * builds. An unknown id, or a builder that returns null, is logged as an error and gives null.
	 * Builders read fixed positions of dat, so dat must hold at least the bytes the chosen builder
	 * uses, or an index exception leaves this method.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String fieldId, byte[] dat) {
		byte[] pdu = null;

        if ("set_the_max_output_power".equals(fieldId)) {
        	pdu = ctrl_field_set_the_max_output_power(pn, devAddr, fieldId, dat);
        }
        else if ("setting_max_charging_current".equals(fieldId)) {
        	pdu = ctrl_field_setting_max_charging_current(pn, devAddr, fieldId, dat);
        }
        else if ("setting_feed_in_power_factor".equals(fieldId)) {
        	pdu = ctrl_field_setting_feed_in_power_factor(pn, devAddr, fieldId, dat);
        }
        else if ("setting_battery_max".equals(fieldId)) {
        	pdu = ctrl_field_setting_battery_max(pn, devAddr, fieldId, dat);
        }
        else if ("setting_ac_charge_time".equals(fieldId)) {
        	pdu = ctrl_field_setting_ac_charge_time(pn, devAddr, fieldId, dat);
        }
        else if ("setting_ac_output_onoff_time".equals(fieldId)) {
        	pdu = ctrl_field_setting_ac_output_onoff_time(pn, devAddr, fieldId, dat);
        }
        else if ("setting_battery_stop_discharge_percentage".equals(fieldId)) {
        	pdu = ctrl_field_setting_battery_stop_discharge_percentage(pn, devAddr, fieldId, dat);
        }
        else if ("set_the_max_feeding_power".equals(fieldId)) {
        	pdu = ctrl_field_set_the_max_feeding_power(pn, devAddr, fieldId, dat);
        }
        else if ("set_Remote_switch_Device".equals(fieldId)) {
        	pdu = ctrl_field_set_Remote_turn_on_Devicer(pn, devAddr, fieldId, dat);
        }
        else if ("set_Date_and_time".equals(fieldId)) {
        	pdu = ctrl_field_set_Date_and_time(pn, devAddr, fieldId, dat);
        }
        else if ("set_floating_charging_voltage".equals(fieldId)) {
        	pdu = ctrl_field_set_floating_charging_voltage(pn, devAddr, fieldId, dat);
        }
        else if ("set_bulk_charging_voltage".equals(fieldId)) {
        	pdu = ctrl_field_set_bulk_charging_voltage(pn, devAddr, fieldId, dat);
        }
        else if ("set_discharge_cutoff_voltage".equals(fieldId)) {
        	pdu = ctrl_field_set_discharge_cutoff_voltage(pn, devAddr, fieldId, dat);
        }
        else if ("set_redischarge_voltage".equals(fieldId)) {
        	pdu = ctrl_field_set_redischarge_voltage(pn, devAddr, fieldId, dat);
        }
        else if ("set_function_enable_or_disenable".equals(fieldId)) {
        	pdu = ctrl_field_set_function_enable_or_disenable(pn, devAddr, fieldId, dat);
        }
        else if ("set_grid_power_adjustment".equals(fieldId)) {
        	pdu = ctrl_field_set_grid_power_adjustment(pn, devAddr, fieldId, dat);
        }
        else if ("set_charging_switch".equals(fieldId)) {
        	pdu = ctrl_field_set_charging_switch(pn, devAddr, fieldId, dat);
        }
        else {
        	if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(dat));
            }
            return null;
        }

        // Reached when a builder rejects its value; among these builders only the remote switch
        // one returns null, for values other than 0 and 1.
        if (pdu == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(dat));
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(dat));
        }

        return pdu;
    }

	/*
	 * Output power setting
	 * OPMPXXXXX
	 */ 
	private byte[] ctrl_field_set_the_max_output_power(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 10 bytes: prefix at 0-3, five decimal digits at 4-8 and carriage return 0x0D at 9. The
		// value is the short Net.byte2short reads at dat offset 0, so 300 is sent as 00300.
		byte[] pdu = new byte[10];
		
		
        pdu[0] = (byte) 'O';
        pdu[1] = (byte) 'P';
        pdu[2] = (byte) 'M';
        pdu[3] = (byte) 'P';
        
        // left-pad the value with zeros to 5 digits
        String strCmd = String.valueOf(Net.byte2short(dat, 0));
        // A short never has more than five digits, so padding only ever lengthens the text. A
        // negative value keeps its '-' sign, which convertStringToByteArray rejects with
        // NumberFormatException.
        int len = 5 - strCmd.length();
        if( len > 0 ) {
	        for(int i = 0; i < len; i++) {
	        	strCmd = "0" + strCmd;
	        }
        }
        // Decimal digits come through the hex round trip in convertStringToByteArray unchanged.
        byte[] dst =convertStringToByteArray(strCmd);
        
        System.arraycopy(dst,0, pdu, 4, 5);
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	
	/*
	 * Charging current setting
	 * MCHGCXXXX
	 */ 
	private byte[] ctrl_field_setting_max_charging_current(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 2 + 4 + 4 = 10 bytes: prefix at 0-4, dat[0] to dat[3] copied as given to 5-8, and 0x0D
		// at 9, so dat needs at least four bytes.
		byte[] pdu = new byte[2 + 4 + PREFIX_SUFFIX];
		
		
        pdu[0] = (byte) 'M';
        pdu[1] = (byte) 'C';
        pdu[2] = (byte) 'H';
        pdu[3] = (byte) 'G';
        pdu[4] = (byte) 'C';
       
      
        
        pdu[pdu.length - 5] = dat[0];
        pdu[pdu.length - 4] = dat[1];
        pdu[pdu.length - 3] = dat[2];
        pdu[pdu.length - 2] = dat[3];
        
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * Power factor setting
	 * SOPF[+-]XXX
	 */
	private byte[] ctrl_field_setting_feed_in_power_factor(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 9 bytes: prefix at 0-3, a sign at 4, three characters at 5-7 and 0x0D at 8. The value
		// arrives as the hex text of dat, not as a number.
		byte[] pdu = new byte[9];
		
		
        pdu[0] = (byte) 'S';
        pdu[1] = (byte) 'O';
        pdu[2] = (byte) 'P';
        pdu[3] = (byte) 'F';
       
        String strCmd = Net.byte2HexStr(dat);

        if( strCmd.startsWith("") ) {
        	// Skips the first hex character and keeps the next three, so the hex text must be at
        	// least four characters long or substring throws; this branch writes '-' as the sign.
        	byte[] temp = convertStringToByteArray(strCmd.substring(1, 4));
        	System.arraycopy(temp,0, pdu, 5, 3);
        	pdu[4] = (byte)('-'&0XFF);
        }else {
        	// Converts the whole hex text, copies only its first three characters and writes '+'
        	// as the sign.
        	byte[] temp = convertStringToByteArray(strCmd);
        	System.arraycopy(temp,0, pdu, 5, 3);
        	pdu[4] = (byte)('+'&0XFF);
        }
       
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * Disconnection capacity setting
	 * SMDCCXXX
	 */
	private byte[] ctrl_field_setting_battery_max(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 9 bytes: prefix at 0-4, three digits at 5-7 and 0x0D at 8; 80 is sent as 080. Values
		// above 999 are not shortened, and only the first three characters are copied, so the
		// frame carries just the leading digits.
		byte[] pdu = new byte[9];
		
        pdu[0] = (byte) 'S';
        pdu[1] = (byte) 'M';
        pdu[2] = (byte) 'D';
        pdu[3] = (byte) 'C';
        pdu[4] = (byte) 'C';
       
        // left-pad the value with zeros to 3 digits
        String strCmd = String.valueOf(Net.byte2short(dat, 0));
        int len = 3 - strCmd.length();
        if( len > 0 ) {
	        for(int i = 0; i < len; i++) {
	        	strCmd = "0" + strCmd;
	        }
        }
        byte[] temp = convertStringToByteArray(strCmd);
        System.arraycopy(temp,0, pdu, 5, 3);
        
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * AC charging start and stop time setting
	 * PKTXXXXXXXXX
	 */
	private byte[] ctrl_field_setting_ac_charge_time(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 13 bytes: prefix at 0-2, dat[0] to dat[8] copied as given to 3-11, and 0x0D at 12, so
		// dat must have at least nine bytes.
		byte[] pdu = new byte[13];
		
		
        pdu[0] = (byte) 'P';
        pdu[1] = (byte) 'K';
        pdu[2] = (byte) 'T';
       
        
        System.arraycopy(dat, 0, pdu, 3, 9);
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * AC output start and stop time setting
	 * LDTXXXXXXXXX
	 */ 
	private byte[] ctrl_field_setting_ac_output_onoff_time(String pn, byte devAddr, String fieldId, byte[] dat) {
		// Same layout as the AC charge time frame; only the three prefix letters differ.
		byte[] pdu = new byte[13];
		
		
        pdu[0] = (byte) 'L';
        pdu[1] = (byte) 'D';
        pdu[2] = (byte) 'T';
       
        
        System.arraycopy(dat, 0, pdu, 3, 9);
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * Battery stop discharge percentage setting
	 * BCDPXXXXXXX
	 */
	private byte[] ctrl_field_setting_battery_stop_discharge_percentage(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 12 bytes: prefix at 0-3, dat[0] to dat[6] at 4-10 and 0x0D at 11, so dat needs at least
		// seven bytes.
		byte[] pdu = new byte[12];
			
        pdu[0] = (byte) 'B';
        pdu[1] = (byte) 'C';
        pdu[2] = (byte) 'D';
        pdu[3] = (byte) 'P';
           
        System.arraycopy(dat, 0, pdu, 4, 7);
        pdu[pdu.length - 1] = 0x0D;
       
        
		return pdu;
	}
	/*
	 * Grid-connected feed-in power setting
	 * GPMPXXXXX
	 */ 
	private byte[] ctrl_field_set_the_max_feeding_power(String pn, byte devAddr, String fieldId, byte[] dat) {
		// Built exactly like the max output power frame apart from its prefix letters; 1500 is
		// sent as 01500.
		byte[] pdu = new byte[10];
		
        pdu[0] = (byte) 'G';
        pdu[1] = (byte) 'P';
        pdu[2] = (byte) 'M';
        pdu[3] = (byte) 'P';
               
        // left-pad the value with zeros to 5 digits
        String strCmd = String.valueOf(Net.byte2short(dat, 0));
        int len = 5 - strCmd.length();
        if( len > 0 ) {
	        for(int i = 0; i < len; i++) {
	        	strCmd = "0" + strCmd;
	        }
        }
        byte[] temp =convertStringToByteArray(strCmd);
        System.arraycopy(temp,0, pdu, 4, 5);
        pdu[pdu.length - 1] = 0x0D;
		return pdu;
	}
	/**
	 * Parses each character as one hexadecimal digit and writes it back in upper case, so 0-9 pass
	 * unchanged and a-f become A-F. Any other character, such as '-' or a space, throws
	 * NumberFormatException.
	 */
	public static byte[] convertStringToByteArray(String input) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            int value = Integer.parseInt(input.substring(i, i + 1), 16);

            result.append(Integer.toHexString(value).toUpperCase());
        }

        return Net.charArr2Byte(result.toString().toCharArray());
    }
	/*
	 * Remote switch device
	 */
	private byte[] ctrl_field_set_Remote_turn_on_Devicer(String pn, byte devAddr, String fieldId, byte[] dat) {
		// Values 0 and 1 each select their own fixed array. Any other value returns null, which
		// fieldCtrl logs as an error and turns into a null result.
		byte[] pdu00 = {};
		byte[] pdu01 = {};
		
		short onOffSgn= Net.byte2short(dat, 0);
		if (onOffSgn == 0) {
			return pdu00;
		}
		if (onOffSgn == 1) {
			return pdu01;
		}
		
		return null;	
		
	}
	/* Time setting
	 * DATXXXXXXXXXXXX
	 */
	private byte[] ctrl_field_set_Date_and_time(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 16 bytes: prefix at 0-2, dat[0] to dat[11] at 3-14 and 0x0D at 15, so dat needs twelve
		// bytes.
		byte[] pdu = new byte[16];
		
        pdu[0] = (byte) 'D';
        pdu[1] = (byte) 'A';
        pdu[2] = (byte) 'T';
              
        pdu[pdu.length - 13] = dat[0];
        pdu[pdu.length - 12] = dat[1];
        pdu[pdu.length - 11] = dat[2];
        pdu[pdu.length - 10] = dat[3];
        pdu[pdu.length - 9] = dat[4];
        pdu[pdu.length - 8] = dat[5];
        pdu[pdu.length - 7] = dat[6];
        pdu[pdu.length - 6] = dat[7];
        pdu[pdu.length - 5] = dat[8];
        pdu[pdu.length - 4] = dat[9];
        pdu[pdu.length - 3] = dat[10];
        pdu[pdu.length - 2] = dat[11];
        
        pdu[pdu.length - 1] = 0x0D;
		return pdu;
	}
	/*
	 * Floating charging voltage setting
	 * MCHGVXXXX
	 */
	private byte[] ctrl_field_set_floating_charging_voltage(String pn, byte devAddr, String fieldId, byte[] dat) {
        // 10 bytes: prefix at 0-4, dat[0] to dat[3] at 5-8 and 0x0D at 9. This is the max charging
        // current layout with V in place of the last C.
        byte[] pdu = new byte[10];
		
        pdu[0] = (byte) 'M';
        pdu[1] = (byte) 'C';
        pdu[2] = (byte) 'H';
        pdu[3] = (byte) 'G';
        pdu[4] = (byte) 'V';
       
        
        pdu[pdu.length - 5] = dat[0];
        pdu[pdu.length - 4] = dat[1];
        pdu[pdu.length - 3] = dat[2];
        pdu[pdu.length - 2] = dat[3];
        
        pdu[pdu.length - 1] = 0x0D;
        
        return pdu;
	}
	/*
	 * Bulk charging voltage setting
	 * BCHGVXXXX
	 */ 
	private byte[] ctrl_field_set_bulk_charging_voltage(String pn, byte devAddr, String fieldId, byte[] dat) {
        // Same layout as the floating charging voltage frame; only the first letter differs.
        byte[] pdu = new byte[10];
		
        pdu[0] = (byte) 'B';
        pdu[1] = (byte) 'C';
        pdu[2] = (byte) 'H';
        pdu[3] = (byte) 'G';
        pdu[4] = (byte) 'V';
       
        
        pdu[pdu.length - 5] = dat[0];
        pdu[pdu.length - 4] = dat[1];
        pdu[pdu.length - 3] = dat[2];
        pdu[pdu.length - 2] = dat[3];
        
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * Discharge cutoff voltage setting
	 * BSCVXXXXXXXXX
	 */
	private byte[] ctrl_field_set_discharge_cutoff_voltage(String pn, byte devAddr, String fieldId, byte[] dat) {
        // 14 bytes: prefix at 0-3, dat[0] to dat[8] at 4-12 (14 - 10 = 4) and 0x0D at 13.
        byte[] pdu = new byte[14];
		
        pdu[0] = (byte) 'B';
        pdu[1] = (byte) 'S';
        pdu[2] = (byte) 'C';
        pdu[3] = (byte) 'V';
       
        pdu[pdu.length - 10] = dat[0];
        pdu[pdu.length - 9] = dat[1];
        pdu[pdu.length - 8] = dat[2];
        pdu[pdu.length - 7] = dat[3];
        pdu[pdu.length - 6] = dat[4];
        pdu[pdu.length - 5] = dat[5];
        pdu[pdu.length - 4] = dat[6];
        pdu[pdu.length - 3] = dat[7];
        pdu[pdu.length - 2] = dat[8];
        
        pdu[pdu.length - 1] = 0x0D;
        
		return pdu;
	}
	/*
	 * Recharge capacity setting
	 * CSUBVXXXXXXXXX
	 */
	private byte[] ctrl_field_set_redischarge_voltage(String pn, byte devAddr, String fieldId, byte[] dat) {
        // 15 bytes: a five-letter prefix at 0-4, dat[0] to dat[8] at 5-13 (15 - 10 = 5) and 0x0D
        // at 14.
        byte[] pdu = new byte[15];
		
        pdu[0] = (byte) 'C';
        pdu[1] = (byte) 'S';
        pdu[2] = (byte) 'U';
        pdu[3] = (byte) 'B';
        pdu[4] = (byte) 'V';
       
        pdu[pdu.length - 10] = dat[0];
        pdu[pdu.length - 9] = dat[1];
        pdu[pdu.length - 8] = dat[2];
        pdu[pdu.length - 7] = dat[3];
        pdu[pdu.length - 6] = dat[4];
        pdu[pdu.length - 5] = dat[5];
        pdu[pdu.length - 4] = dat[6];
        pdu[pdu.length - 3] = dat[7];
        pdu[pdu.length - 2] = dat[8];

        pdu[pdu.length - 1] = 0x0D;
		return pdu;
	}
	/*
	 * Function enable or disenable
	 * ENFXX
	 */ 
	private byte[] ctrl_field_set_function_enable_or_disenable(String pn, byte devAddr, String fieldId, byte[] dat) {
        // 6 bytes: prefix at 0-2, dat[0] and dat[1] at 3 and 4, and 0x0D at 5.
        byte[] pdu = new byte[6];
		
        pdu[0] = (byte) 'E';
        pdu[1] = (byte) 'N';
        pdu[2] = (byte) 'F';

        pdu[pdu.length - 3] = dat[0];
        pdu[pdu.length - 2] = dat[1];
        
        pdu[pdu.length - 1] = 0x0D;		
        
		return pdu;
	}
	/*
	 * Off-grid power adjustment
	 * ABGP[+-]XXX
	 */
	private byte[] ctrl_field_set_grid_power_adjustment(String pn, byte devAddr, String fieldId, byte[] dat) {
        // Built the same way as the feed-in power factor frame with a different prefix: a sign at
        // 4, three characters taken from the hex text of dat at 5-7, and 0x0D at 8.
        byte[] pdu = new byte[9];
		
        pdu[0] = (byte) 'A';
        pdu[1] = (byte) 'B';
        pdu[2] = (byte) 'G';
        pdu[3] = (byte) 'P';
       
        
        String strCmd = Net.byte2HexStr(dat);

        if( strCmd.startsWith("") ) {
        	byte[] temp = convertStringToByteArray(strCmd.substring(1, 4));
        	System.arraycopy(temp,0, pdu, 5, 3);
        	pdu[4] = (byte)('-'&0XFF);
        }else {
        	byte[] temp = convertStringToByteArray(strCmd);
        	System.arraycopy(temp,0, pdu, 5, 3);
        	pdu[4] = (byte)('+'&0XFF);
        }
        
        pdu[pdu.length - 1] = 0x0D;
        
        	
		return pdu;
	}
	/*
	 * Energy storage charging switch
	 * OFFCXXXXXXXXXXX
	 */
	private byte[] ctrl_field_set_charging_switch(String pn, byte devAddr, String fieldId, byte[] dat) {
		// 16 bytes: prefix at 0-3, dat[0] to dat[10] at 4-14 (16 - 12 = 4) and 0x0D at 15, so dat
		// needs eleven bytes.
		byte[] pdu = new byte[16];
        
        pdu[0] = (byte) 'O';
        pdu[1] = (byte) 'F';
        pdu[2] = (byte) 'F';
        pdu[3] = (byte) 'C';
       
        pdu[pdu.length - 12] = dat[0];
        pdu[pdu.length - 11] = dat[1];
        pdu[pdu.length - 10] = dat[2];
        pdu[pdu.length - 9] = dat[3];
        pdu[pdu.length - 8] = dat[4];
        pdu[pdu.length - 7] = dat[5];
        pdu[pdu.length - 6] = dat[6];
        pdu[pdu.length - 5] = dat[7];
        pdu[pdu.length - 4] = dat[8];
        pdu[pdu.length - 3] = dat[9];
        pdu[pdu.length - 2] = dat[10];
        
        pdu[pdu.length - 1] = 0x0D;
		return pdu;
	}
}
