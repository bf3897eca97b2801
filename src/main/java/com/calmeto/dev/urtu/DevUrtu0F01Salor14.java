/*
 * Assembles a single-phase UPS's received data segments into one fixed 506-byte record, and builds
 * ASCII command bytes for write and read requests. Data arrives as 28 numbered segments, each
 * wrapped in one leading and one trailing byte. checkFormat4Segment validates segment n by its
 * payload length and hands it to the matching parseSegN, which may pad, substitute or reject the
 * payload before calling the inherited parseUrtuSegment. format copies each payload into its fixed
 * slot of the frame, filling shortfalls with '0' or space characters, and parse accepts only a
 * frame of exactly 506 bytes. The list position in datFetchCmds, the segment index and the slot
 * order in format must stay aligned.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/***
 * UPS单相
 * 
 * 型号 : SU > 1KVA
 * 
 *
 */
public class DevUrtu0F01Salor14 extends DevUrtu
{
	/**
	 * Count of framing bytes around each received payload: one before it and one after it.
	 * Payloads are read from offset 1 with a length of segment.length - 2, so a 9-byte segment 0
	 * carries its 7-byte payload at positions 1 to 7.
	 */
	private final static int PREFIX_SUFFIX = 2;
	
	/**
	 * Payload width of segment 0, and also the width of its slot in the frame built by format.
	 * Slots sit back to back in index order, so each slot starts at the sum of the widths before
	 * it. Segment 3 starts at 7 + 7 + 4 = 18, and segment 27 ends at 489 + 17 = 506, the length
	 * parse requires. Changing any width shifts every later offset that format hard-codes.
	 */
	private final static int SEG0_LEN     =  7;
	private final static int SEG1_LEN     =  7;
	private final static int SEG2_LEN     =  4;
	private final static int SEG3_LEN     = 46;
	private final static int SEG4_LEN     = 74;
	private final static int SEG5_LEN     = 67;
	private final static int SEG6_LEN     = 64;
	/**
	 * Segment 7 is one byte wide, so its slot is the single position 269 and segment 8 starts
	 * right after it at 270.
	 */
	private final static int SEG7_LEN     =  1;
	private final static int SEG8_LEN     = 20;
	private final static int SEG9_LEN     =  9;
	private final static int SEG10_LEN    = 28;
	private final static int SEG11_LEN    = 16;
	private final static int SEG12_LEN    = 16;
	private final static int SEG13_LEN    = 19;
	private final static int SEG14_LEN    = 21;
	private final static int SEG15_LEN    = 3 ;
	private final static int SEG16_LEN    = 23;
	private final static int SEG17_LEN    = 8 ;
	/**
	 * Segment 18's slot is 8 bytes wide. format also accepts a segment-18 payload whose width
	 * equals SEG19_LEN (6) and pads it with spaces to 8.
	 */
	private final static int SEG18_LEN    = 8 ;
	private final static int SEG19_LEN    = 6 ;
	private final static int SEG20_LEN    = 7 ;
	private final static int SEG21_LEN    = 7 ;
	private final static int SEG22_LEN    = 6 ;
	private final static int SEG23_LEN    = 4 ;
	private final static int SEG24_LEN    = 4 ;
	private final static int SEG25_LEN    = 8 ;
	private final static int SEG26_LEN    = 6 ;
	/**
	 * Last slot width: 17 bytes from offset 489, which closes the frame at 506.
	 */
	private final static int SEG27_LEN    = 17;
	
	/**
	 * 数采发送获取数据的指令
	 *
	 * @param pn		数采序列号
	 * @param devAddr	设备地址
	 * @return	要获取的设备数据
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		/*** 数据项拼装顺序, 必须跟数据的拼装顺序一致!!! ***/    /*** commands order MUST BE Always Consistent with the order of Combine data !!! ***/
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		// Twenty-eight entries, one per segment. The list position is the segIndex later passed to
		// checkFormat4Segment and the position that format reads with segments.get. Each entry
		// here is a zero-length array, and the trailing names mark the item for each position.
		cmds.add(new byte[]{});   // "dat_ups_identify"
		cmds.add(new byte[]{});   // "dat_ups_rating_information"
		cmds.add(new byte[]{});   // "dat_sys_status"
		cmds.add(new byte[]{});   // "dat_basic_status_data"
		cmds.add(new byte[]{});   // "dat_ups_basic_status"
		cmds.add(new byte[]{});   // "dat_o_load_value"
		cmds.add(new byte[]{});   // "dat_basic_battery_data"
        cmds.add(new byte[]{});   // "dat_basic_time"
        cmds.add(new byte[]{});   // "dat_battery_model_name_parameter"
        cmds.add(new byte[]{});   // "dat_battery_test_data"
        cmds.add(new byte[]{});   // "dat_system_status_data"
        cmds.add(new byte[]{});   // "dat_o_parameter_setting"
        cmds.add(new byte[]{});   // "dat_ups_alarm_status_1"
        cmds.add(new byte[]{});   // "dat_ups_alarm_status_2"
        cmds.add(new byte[]{});   // "dat_ups_alarm_status_3"
        cmds.add(new byte[]{});   // "dat_battery_cc_charging_time"
		cmds.add(new byte[]{});   // "dat_timer_date"
		cmds.add(new byte[]{});   // "dat_flash_firmware_burning_flag"
		cmds.add(new byte[]{});   // "dat_machine_model"
		cmds.add(new byte[]{});   // "dat_serial_no"
		cmds.add(new byte[]{});   // "dat_ups_bios_version"
		cmds.add(new byte[]{});   // "dat_ups_bios_version_date"
		cmds.add(new byte[]{});   // "dat_ups_lcd_version"
		cmds.add(new byte[]{});   // "dat_ups_lcd_version_date"
		cmds.add(new byte[]{});   // "dat_ups_cpu_version"
		cmds.add(new byte[]{});   // "dat_ups_cpu_version_date"
		cmds.add(new byte[]{});   // "dat_ups_cpld_version"
		// Position 27 pairs with SEG27_LEN and with the slot at offset 489 in format.
		cmds.add(new byte[]{});   // "dat_ups_cpld_version_date"
    
		// Inserting or removing an entry shifts every later segment index, which would then pair
		// data with the wrong parser and the wrong frame slot.
		return cmds;
	}
	
	
	/**
	 * 数采收到一条数据后, 需要对数据的格式等进行校验
	 *
	 * @param pn			数采序列号
	 * @param segIndex		数据片段序号
	 * @param segment		收到的数据片段
	 * @return				校验是否成功
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] segment)
	{
		// Stays false for any segIndex outside 0 to 27, because no branch matches and the method
		// returns it unchanged.
		boolean parseRet = false;
		UrtuSegmentVal segmentVal = null;
		
		// Fixed-width segments (indexes 0, 2, 3, 4, 6, 7, 8, 9 and 24) are rejected here when the
		// payload length differs. Every other index passes the received payload length to its
		// parseSegN, which decides whether to pad, substitute or reject.
		if ( 0 == segIndex )
		{
			// The payload length is the segment length minus the two framing bytes, so segment 0
			// needs 9 bytes in total to give 7.
			if ( (segment.length - PREFIX_SUFFIX) != SEG0_LEN )
			{
				if ( Log.isDebug())
				{
					// The logged need is the full segment length including framing, SEG0_LEN + 2 =
					// 9, while recv is the raw segment length.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 9, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg0(segment, 1, SEG0_LEN);
			// Success means only that parseUrtuSegment returned a value; this method does not keep
			// the returned object.
			parseRet   = (segmentVal != null);
		}
		else if( 1 == segIndex )
		{
			// Segment 1 gets no width check here. parseSeg1 accepts exactly 7 payload bytes,
			// substitutes seven '0' characters when the hex rendering of the payload is empty, and
			// otherwise fails.
			segmentVal = parseSeg1(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 2 == segIndex )
		{
			if ( (segment.length - PREFIX_SUFFIX) != SEG2_LEN )
			{
				if ( Log.isDebug())
				{
					// Logged need 6 is SEG2_LEN 4 plus the two framing bytes.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 6, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg2(segment, 1, SEG2_LEN);
			parseRet   = (segmentVal != null);
		}
		else if( 3 == segIndex )
		{
			if ( (segment.length - PREFIX_SUFFIX) != SEG3_LEN )
			{
				if ( Log.isDebug())
				{
					// Logged need 48 is SEG3_LEN 46 plus the two framing bytes.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 48, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg3(segment, 1, SEG3_LEN);
			parseRet   = (segmentVal != null);
		}
		else if( 4 == segIndex )
		{
			if ( (segment.length - PREFIX_SUFFIX) != SEG4_LEN )
			{
				if ( Log.isDebug())
				{
					// Logged need 76 is SEG4_LEN 74 plus the two framing bytes.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 76, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg4(segment, 1, SEG4_LEN);
			parseRet   = (segmentVal != null);
		}
		else if( 5 == segIndex )
		{
			// Segment 5 never fails on width. parseSeg5 replaces any payload that is not exactly
			// 67 bytes with 67 '0' characters, so only parseUrtuSegment can make this result
			// false.
			segmentVal = parseSeg5(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet   = (segmentVal != null);
		}
		else if( 6 == segIndex )
		{
			if ( (segment.length - PREFIX_SUFFIX) != SEG6_LEN )
			{
				if ( Log.isDebug())
				{
					// Logged need 66 is SEG6_LEN 64 plus framing.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 66, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg6(segment, 1, SEG6_LEN);
			parseRet   = (segmentVal != null);
		}
        else if( 7 == segIndex )
        {
            if ( (segment.length - PREFIX_SUFFIX) != SEG7_LEN )
            {
                if ( Log.isDebug())
                {
                    // Segment 7 carries a single payload byte, so a valid segment is 3 bytes long.
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 3, segment.length);
                }
                return false;
            }
            // 数据解析并赋值
            segmentVal = parseSeg7(segment, 1, SEG7_LEN);
            parseRet   = (segmentVal != null);
        }
		else if( 8 == segIndex )
		{
			if ( (segment.length - PREFIX_SUFFIX) != SEG8_LEN )
			{
				if ( Log.isDebug())
				{
					// Logged need 22 is SEG8_LEN 20 plus framing.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 22, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg8(segment, 1, SEG8_LEN);
			parseRet   = (segmentVal != null);
		}
		else if( 9 == segIndex )
		{
			if ( (segment.length - PREFIX_SUFFIX) != SEG9_LEN )
			{
				if ( Log.isDebug())
				{
					// Logged need 11 is SEG9_LEN 9 plus framing.
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 11, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg9(segment, 1, SEG9_LEN);
			parseRet   = (segmentVal != null);
		}
		else if( 10 == segIndex )
		{
			// Segments 10 to 23 and 25 to 27 pass through with their received payload length. For
			// example, parseSeg10 pads a 25-byte segment 10 payload to 28 bytes, but rejects a
			// 30-byte payload.
			segmentVal = parseSeg10(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 11 == segIndex )
		{
			segmentVal = parseSeg11(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 12 == segIndex )
		{
			segmentVal = parseSeg12(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 13 == segIndex )
		{
			segmentVal = parseSeg13(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 14 == segIndex )
		{
			segmentVal = parseSeg14(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 15 == segIndex )
		{
			segmentVal = parseSeg15(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 16 == segIndex )
		{
			segmentVal = parseSeg16(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 17 == segIndex )
		{
			segmentVal = parseSeg17(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 18 == segIndex )
		{
			segmentVal = parseSeg18(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 19 == segIndex )
		{
			segmentVal = parseSeg19(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 20 == segIndex )
		{
			segmentVal = parseSeg20(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 21 == segIndex )
		{
			segmentVal = parseSeg21(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 22 == segIndex )
		{
			segmentVal = parseSeg22(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 23 == segIndex )
		{
			segmentVal = parseSeg23(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 24 == segIndex )
		{
			// Segment 24 must carry exactly 4 payload bytes, which is 6 bytes in total.
			if ( (segment.length - PREFIX_SUFFIX) != SEG24_LEN )
			{
				if ( Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 6, segment.length);
				}
				return false;
			}
			// 数据解析并赋值
			segmentVal = parseSeg24(segment, 1, SEG24_LEN);
			parseRet   = (segmentVal != null);
		}
		else if( 25 == segIndex )
		{
			segmentVal = parseSeg25(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 26 == segIndex )
		{
			segmentVal = parseSeg26(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		else if( 27 == segIndex )
		{
			segmentVal = parseSeg27(segment, 1, segment.length-PREFIX_SUFFIX);
			parseRet = (segmentVal != null);
		}
		
		// True only when the chosen parseSegN produced a value.
		return (parseRet);
	}

	
	/**
	 * 格式化拼装完整的数据帧(收到的所有segment拼装)
	 *
	 * @param segments	数据帧所有的segment
	 * @return	格式化拼装后的完整的数据帧
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segments)
	{
		// 506 bytes, because the last slot (segment 27) starts at 489 and is 17 wide. parse
		// rejects any other length, so this value must track the SEGn_LEN table.
		int seg27frameLength = 489 + 17;
	    byte[] frame = new byte[seg27frameLength];

		// Segment 0 is copied without a width check and needs at least 1 + 7 bytes, otherwise
		// System.arraycopy throws IndexOutOfBoundsException. checkFormat4Segment enforces that
		// width for index 0.
		System.arraycopy(segments.get(0), 1, frame, 0 , SEG0_LEN);  	// Machine model 
		// Segment 1 is used only at its exact width. Any other length leaves the slot at offsets 7
		// to 13 filled with seven '0' characters, matching parseSeg1's substitution.
		if ( (segments.get(1).length - PREFIX_SUFFIX) == SEG1_LEN)   	// Accept
		{
			System.arraycopy(segments.get(1), 1, frame, 7 , SEG1_LEN);  
		}
		else
		{
			byte[] defaultValue = new byte[SEG1_LEN];
			for(int i=0; i<SEG1_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue, 0    , frame, 7   , SEG1_LEN);  
		}	 

		// Segments 2, 3 and 4 are copied unchecked into offsets 14, 18 and 64. Their widths are
		// the ones checkFormat4Segment enforces.
		System.arraycopy(segments.get(2), 1, frame, 14, SEG2_LEN); 	// Serial no
    	
		System.arraycopy(segments.get(3), 1, frame, 18, SEG3_LEN);  // Accept
    	
		System.arraycopy(segments.get(4), 1, frame, 64, SEG4_LEN);  // Rating information
		
		// Segment 5 is the only slot that accepts a payload longer than the slot. The first 67
		// payload bytes are taken and the rest are dropped.
		if ( (segments.get(5).length - PREFIX_SUFFIX) >= SEG5_LEN)  	// Accept
		{
			System.arraycopy(segments.get(5), 1, frame, 138 , SEG5_LEN);  
		}
		else
		{
			// A shorter payload keeps its bytes and is right-padded with '0'. For 60 received
			// bytes, 60 are copied to 138..197 and 7 '0' characters fill 198..204.
			int segLen = (segments.get(5).length - PREFIX_SUFFIX);
			int leftLen = SEG5_LEN -segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]='0';
			
			System.arraycopy(segments.get(5), 1 , frame, 138 		, segLen);
			System.arraycopy(defaultValue   , 0 , frame, 138+segLen , leftLen);
		}	
		
		// Segments 6 to 9 are copied unchecked into the adjoining slots at 205, 269, 270 and 290.
		System.arraycopy(segments.get(6), 1, frame, 205, SEG6_LEN);   	// Basic status data
		System.arraycopy(segments.get(7), 1, frame, 269, SEG7_LEN);   	// UPS basic status
		System.arraycopy(segments.get(8), 1, frame, 270, SEG8_LEN);   	// O load value

		System.arraycopy(segments.get(9), 1, frame, 290, SEG9_LEN);   	// Basic battery data
		
		if ( (segments.get(10).length - PREFIX_SUFFIX) == SEG10_LEN)  	// Basic time
		{
			System.arraycopy(segments.get(10), 1, frame, 299 , SEG10_LEN);  
		}
		else
		{
			// A short segment 10 payload is kept and right-padded with '0' up to 28 bytes ending
			// at offset 326, as parseSeg10 does. For example, 22 bytes fill 299..320 and six '0'
			// characters fill 321..326.
			int segLen = (segments.get(10).length-PREFIX_SUFFIX);
			int leftLen = SEG10_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]='0';
			
			System.arraycopy(segments.get(10), 1 , frame, 299 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 299+segLen , leftLen);
		}	 
		
		// Segment 11 is all-or-nothing: any width other than 16 is replaced by sixteen '0'
		// characters rather than padded.
		if ( (segments.get(11).length - PREFIX_SUFFIX) == SEG11_LEN)  // Accept
		{
			System.arraycopy(segments.get(11), 1, frame, 327, SEG11_LEN); 
		}
		else
		{
			byte[] defaultValue = new byte[SEG11_LEN];
			for(int i=0; i<SEG11_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 327, SEG11_LEN); 
		}
		
		if ( (segments.get(12).length - PREFIX_SUFFIX) == SEG12_LEN)  // Battery model
		{
			System.arraycopy(segments.get(12), 1, frame, 343, SEG12_LEN); 
		}
		else
		{
			// Same right-pad rule with '0' for segment 12. For example, 10 payload bytes land at
			// 343..352 and six '0' characters fill 353..358.
			int segLen = (segments.get(12).length-PREFIX_SUFFIX);
			int leftLen = SEG12_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]='0';
			System.arraycopy(segments.get(12), 1 , frame, 343 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 343+segLen , leftLen);
		}

		if ( (segments.get(13).length - PREFIX_SUFFIX) == SEG13_LEN)
		{
			System.arraycopy(segments.get(13), 1, frame, 359, SEG13_LEN); 
		}
		else
		{
			// Segment 13 pads with spaces instead of '0', as parseSeg13 does. A 15-byte payload
			// fills 359..373 and four spaces fill 374..377.
			int segLen = (segments.get(13).length-PREFIX_SUFFIX);
			int leftLen = SEG13_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]=' ';
			System.arraycopy(segments.get(13), 1 , frame, 359 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 359+segLen , leftLen);
		}	
		
		if ( (segments.get(14).length - PREFIX_SUFFIX) == SEG14_LEN)
		{
			System.arraycopy(segments.get(14), 1, frame, 378, SEG14_LEN); 
		}
		else
		{
			// Segment 14 also pads with spaces, up to 21 bytes ending at offset 398.
			int segLen = (segments.get(14).length-PREFIX_SUFFIX);
			int leftLen = SEG14_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]=' ';
			System.arraycopy(segments.get(14), 1 , frame, 378 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 378+segLen , leftLen);
		}	
		
		if ( (segments.get(15).length - PREFIX_SUFFIX) == SEG15_LEN)
		{
			System.arraycopy(segments.get(15), 1, frame, 399, SEG15_LEN); 
		}
		else
		{
			// Segment 15 pads with '0' up to its 3-byte slot at 399..401. A 1-byte payload is
			// followed by two '0' characters.
			int segLen = (segments.get(15).length-PREFIX_SUFFIX);
			int leftLen = SEG15_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]='0';
			System.arraycopy(segments.get(15), 1 , frame, 399 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 399+segLen , leftLen);
		}

		if ( (segments.get(16).length - PREFIX_SUFFIX) == SEG16_LEN)  // Battery test data
		{
			System.arraycopy(segments.get(16), 1, frame, 402, SEG16_LEN); 
		}
		else
		{
			// Segment 16 is replaced whole by twenty-three '0' characters when its width differs.
			byte[] defaultValue = new byte[SEG16_LEN];
			for(int i=0; i<SEG16_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 402, SEG16_LEN); 
		}
		
		if ( (segments.get(17).length - PREFIX_SUFFIX) == SEG17_LEN)  // System status data
		{
			System.arraycopy(segments.get(17), 1, frame, 425, SEG17_LEN); 
		}
		else
		{
			// Segment 17 is replaced whole by eight '0' characters when its width differs.
			byte[] defaultValue = new byte[SEG17_LEN];
			for(int i=0; i<SEG17_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 425, SEG17_LEN); 
		}

		if ( (segments.get(18).length - PREFIX_SUFFIX) == SEG18_LEN)   // O parameter setting
		{
			System.arraycopy(segments.get(18), 1, frame, 433, SEG18_LEN); 
		}
		else if ( (segments.get(18).length - PREFIX_SUFFIX) == SEG19_LEN)   // O parameter setting
		{
			// A six-byte segment 18 payload (the width SEG19_LEN) is kept at 433..438 and followed
			// by two spaces at 439..440. Any other wrong width falls to the next branch and
			// becomes eight '0' characters.
			int segLen = (segments.get(18).length-PREFIX_SUFFIX);
			int leftLen = SEG18_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]=' ';
			
			System.arraycopy(segments.get(18), 1 , frame, 433 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 433+segLen , leftLen);
		}
		else
		{
			byte[] defaultValue = new byte[SEG18_LEN];
			for(int i=0; i<SEG18_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 433, SEG18_LEN);
		}

		// Segments 19, 20 and 21 fill the slots at 441, 447 and 454, and each is replaced whole by
		// '0' characters on any width mismatch.
		if ( (segments.get(19).length - PREFIX_SUFFIX) == SEG19_LEN)  // UPS alarm status 1
		{
			System.arraycopy(segments.get(19), 1, frame, 441, SEG19_LEN); 
		}
		else
		{
			byte[] defaultValue = new byte[SEG19_LEN];
			for(int i=0; i<SEG19_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 441, SEG19_LEN); 
		}

		if ( (segments.get(20).length - PREFIX_SUFFIX) == SEG20_LEN)  // UPS alarm status 2
		{
			System.arraycopy(segments.get(20), 1, frame, 447, SEG20_LEN); 
		}
		else
		{
			byte[] defaultValue = new byte[SEG20_LEN];
			for(int i=0; i<SEG20_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 447, SEG20_LEN); 
		}

		if ( (segments.get(21).length - PREFIX_SUFFIX) == SEG21_LEN)   // UPS alarm status 3
		{
			System.arraycopy(segments.get(21), 1, frame, 454, SEG21_LEN); 
		}
		else
		{
			byte[] defaultValue = new byte[SEG21_LEN];
			for(int i=0; i<SEG21_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue, 0, frame, 454, SEG21_LEN); 
		}
		
		if ( (segments.get(22).length - PREFIX_SUFFIX) == SEG22_LEN)   // Battery CC charging time 
		{
			System.arraycopy(segments.get(22), 1, frame, 461, SEG22_LEN); 
		}
		else
		{
			// Segment 22 is right-aligned: the shortfall is filled with leading spaces and the
			// payload follows. A 4-byte payload gives spaces at 461 and 462 and data at 463..466.
			// parseSeg22 returns null for payloads wider than 6, so if the segment passed that
			// check, segLen here is not negative.
			int segLen = SEG22_LEN - (segments.get(22).length-PREFIX_SUFFIX);
			byte[] defaultValue = new byte[segLen];
			for(int i=0; i < segLen; i++)defaultValue[i]=' ';
			System.arraycopy(defaultValue, 0, frame, 461, segLen); 
			System.arraycopy(segments.get(22), 1, frame, 461+segLen, segments.get(22).length-PREFIX_SUFFIX); 
			
		}

		if ( (segments.get(23).length - PREFIX_SUFFIX) == SEG23_LEN)    // Timer date
		{
			System.arraycopy(segments.get(23), 1, frame, 467, SEG23_LEN); 
		}
		else
		{
			// Segment 23 is right-aligned the same way in its 4-byte slot. A 3-byte payload yields
			// one space at 467 and data at 468..470.
			int segLen = SEG23_LEN - (segments.get(23).length-PREFIX_SUFFIX);
			byte[] defaultValue = new byte[segLen];
			for(int i=0; i < segLen; i++)defaultValue[i]=' ';
			System.arraycopy(defaultValue, 0, frame, 467, segLen); 
			System.arraycopy(segments.get(23), 1, frame, 467+segLen, segments.get(23).length-PREFIX_SUFFIX); 
		}

		// Segment 24 is copied unchecked. Its 4-byte width is enforced by checkFormat4Segment.
		System.arraycopy(segments.get(24), 1, frame, 471, SEG24_LEN);  // Flash firmware burning flag

		if ( (segments.get(25).length - PREFIX_SUFFIX) == SEG25_LEN)  // Machine model
		{
			System.arraycopy(segments.get(25), 1, frame, 475, SEG25_LEN); 
		}
		else if ( (segments.get(25).length - PREFIX_SUFFIX) == 7)  // Machine model
		{
			// A 7-byte segment 25 payload is kept at 475..481 and followed by one space at 482.
			// Other wrong widths take the final branch and become eight '0' characters.
			int segLen = (segments.get(25).length-PREFIX_SUFFIX);
			int leftLen = SEG25_LEN - segLen; 
			byte[] defaultValue = new byte[leftLen];
			for(int i=0; i < leftLen; i++)defaultValue[i]=' ';
			System.arraycopy(segments.get(25), 1 , frame, 475 	   , segLen);
			System.arraycopy(defaultValue    , 0 , frame, 475+segLen , leftLen);
		}	
		else
		{
			byte[] defaultValue = new byte[SEG25_LEN];
			for(int i=0; i<SEG25_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 475, SEG25_LEN); 
		}
		
		if ( (segments.get(26).length - PREFIX_SUFFIX) == SEG26_LEN)   // Serial no
		{
			System.arraycopy(segments.get(26), 1, frame, 483, SEG26_LEN); 
		}
		else
		{
			// Segment 26 is replaced whole by six '0' characters when its width differs.
			byte[] defaultValue = new byte[SEG26_LEN];
			for(int i=0; i<SEG26_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 483, SEG26_LEN); 
		}

		if ( (segments.get(27).length - PREFIX_SUFFIX) == SEG27_LEN)   // UPS BIOS Version
		{
			System.arraycopy(segments.get(27), 1, frame, 489, SEG27_LEN); 
		}
		else
		{
			// Segment 27 is replaced whole by seventeen '0' characters when its width differs.
			byte[] defaultValue = new byte[SEG27_LEN];
			for(int i=0; i<SEG27_LEN; i++)defaultValue[i]='0';

			System.arraycopy(defaultValue    , 0 , frame, 489, SEG27_LEN); 
		}
		
		// Offsets 0 to 505 have all been written, since the slots tile the frame without gaps.
		return (frame);
	}

	
	/**
	 * 解析完整的数据帧
	 *
	 * @param frame		完整的数据帧
	 * @return			解析后的数据帧
	 */
	@Override
	public DevData parse(byte[] frame)
	{
		// 506   seg27frameLength 
		if ( frame.length != 506 )
		{
			// Any length other than 506, the size format produces, ends here with null.
			return (null);
		}


		// The data object is built from this device and the whole frame, then fills itself from
		// the same frame through parseUrtuSegments.
		DevDateUrtu0F01Salor14 devModCommanden = new DevDateUrtu0F01Salor14(this, frame);
		boolean parseRet = devModCommanden.parseUrtuSegments(frame);
		// A false result from parseUrtuSegments discards the object, so the caller gets null
		// rather than partly filled data.
		DevDateUrtu0F01Salor14 devDataUrtu0F0614 = parseRet ? devModCommanden : null;

    	return (devDataUrtu0F0614); 
	}


	
	/**
	 * Copies length bytes from segBytes starting at offset, then passes them to the inherited
	 * parseUrtuSegment as segment 0, but only when exactly SEG0_LEN bytes were requested.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
	
		// The copy runs before the width check, so offset + length must fit inside segBytes or
		// System.arraycopy throws.
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		if ( length != SEG0_LEN )
		{
			return (null);
		}
		
		return (parseUrtuSegment(0, byteTmp));
	}
	
	/**
	 * Accepts exactly 7 bytes. For any other width, seven '0' characters stand in when
	 * Net.byte2HexStr renders the copied bytes as an empty string; otherwise the method returns
	 * null.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG1_LEN )
		{
		}
		else
		{
			if ( "".equals(Net.byte2HexStr(byteTmp)) )
			{
				byteTmp = new byte[SEG1_LEN];				
				for(int i=0; i<SEG1_LEN; i++)byteTmp[i]='0';
			}
			else
			{
				return (null);
			}
		}
		
		return (parseUrtuSegment(1, byteTmp));
	}
	
	/**
	 * Copy-then-check pattern for segment 2: exactly 4 bytes are parsed, anything else returns
	 * null.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
			
		if ( length != SEG2_LEN )
		{
			return (null);
		}

		return (parseUrtuSegment(2, byteTmp));
	}
	
	/**
	 * Exactly 46 bytes for segment 3, otherwise null.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
			
		if ( length != SEG3_LEN )
		{
			return (null);
		}
		
		return (parseUrtuSegment(3, byteTmp));
	}

	/**
	 * Exactly 74 bytes for segment 4, otherwise null.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		  
		if ( length != SEG4_LEN )
		{
			return null;
		}
		
		return parseUrtuSegment(4, byteTmp);
	}

	/**
	 * Never rejects on width. Any payload other than 67 bytes is discarded and replaced with 67
	 * '0' characters, so a 60-byte payload is parsed as all '0' here even though format keeps its
	 * bytes.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		  
		if ( length != SEG5_LEN )
		{
			byteTmp = new byte[SEG5_LEN];				
			for(int i=0; i<SEG5_LEN; i++)byteTmp[i]='0';
		}

		return (parseUrtuSegment(5, byteTmp));
	}

	/**
	 * Exactly 64 bytes for segment 6, otherwise null.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
			
		if ( length != SEG6_LEN )
		{
			return (null);
		}

		return (parseUrtuSegment(6, byteTmp));
	}

	/**
	 * Exactly one byte or null; the empty if-branch is the accept path.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG7_LEN )
		{
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(7, byteTmp));
	}
	
	/**
	 * Exactly 20 bytes for segment 8; the empty if-branch is the accept path.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG8_LEN )
		{
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(8, byteTmp));
	}

	/**
	 * Exactly 9 bytes for segment 9, otherwise null.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG9_LEN )
		{
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(9, byteTmp));
	}

	/**
	 * An exact-width payload is parsed directly. A shorter one is right-padded with 0x30 to 28
	 * bytes, and a longer one returns null.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG10_LEN )
		{
			return (parseUrtuSegment(10, byteTmp));
		}

        // diffLength is the number of pad bytes. For example, 22 received bytes give six '0' bytes
        // at positions 22..27, and a zero-length payload becomes 28 '0' bytes.
        int diffLength = (SEG10_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int index = 0 ; index < diffLength; index ++)charArray[index] = 0x30;  // '0'

			byte[] byteTmp_ = new byte[SEG10_LEN];
			
			System.arraycopy(byteTmp , 0,  byteTmp_, 0, length);
			System.arraycopy(charArray , 0, byteTmp_,   length, diffLength ); 
			return (parseUrtuSegment(10, byteTmp_));
		}
		
		// Reached only when the payload is longer than 28 bytes.
		return (null);
	}
	
	/**
	 * Accepts exactly 16 bytes, or sixteen '0' bytes when the hex rendering is empty. A short
	 * non-empty payload is rejected, not padded.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG11_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG11_LEN];
			for(int i=0; i<SEG11_LEN; i++)byteTmp[i]=0x30;  // '0'
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(11, byteTmp));
	}
	
	/**
	 * Same right-pad rule as parseSeg10, with width 16 and '0' as the filler.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG12_LEN )
		{
			return (parseUrtuSegment(12, byteTmp));
		}

		// For example, 12 received bytes leave diffLength 4, so '0' fills positions 12..15.
		int diffLength = (SEG12_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x30;  // '0'

			byte[] byteTmp_ = new byte[SEG12_LEN];
			
			System.arraycopy(byteTmp , 0,  byteTmp_, 0     , length);
			System.arraycopy(charArray , 0, byteTmp_, length, diffLength ); 
			return (parseUrtuSegment(12, byteTmp_));
		}
		
		return (null);
	}
	
	/**
	 * Pads with spaces (0x20) instead of '0', up to 19 bytes. A 3-byte payload is followed by 16
	 * spaces.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG13_LEN )
		{
			return (parseUrtuSegment(13, byteTmp));
		}

		int diffLength = (SEG13_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x20;  // ' '

			byte[] byteTmp_ = new byte[SEG13_LEN];
			
			System.arraycopy(byteTmp , 0,  byteTmp_, 0     , length);
			System.arraycopy(charArray , 0, byteTmp_, length, diffLength ); 
			return (parseUrtuSegment(13, byteTmp_));
		}
		
		return (null);
	}
	
	/**
	 * Width 21, padded on the right with spaces. A longer payload returns null.
	 */
	private final UrtuSegmentVal parseSeg14(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG14_LEN )
		{
			return (parseUrtuSegment(14, byteTmp));
		}

		int diffLength = (SEG14_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x20;  // ' '

			byte[] byteTmp_ = new byte[SEG14_LEN];
			
			System.arraycopy(byteTmp , 0,  byteTmp_, 0     , length);
			System.arraycopy(charArray , 0, byteTmp_, length, diffLength ); 
			return (parseUrtuSegment(14, byteTmp_));
		}
		
		return (null);
	}
	
	/**
	 * Width 3, padded on the right with '0'. One received byte is followed by two '0' bytes.
	 */
	private final UrtuSegmentVal parseSeg15(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG15_LEN )
		{
			return (parseUrtuSegment(15, byteTmp));
		}

		int diffLength = (SEG15_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x30; // '0'

			byte[] byteTmp_ = new byte[SEG15_LEN];
			
			System.arraycopy(byteTmp , 0,  byteTmp_, 0     , length);
			System.arraycopy(charArray , 0, byteTmp_, length, diffLength ); 
			return (parseUrtuSegment(15, byteTmp_));
		}
		
		return (null);
	}

	/**
	 * Accepts exactly 23 bytes, or twenty-three '0' bytes when the hex rendering is empty;
	 * otherwise null.
	 */
	private final UrtuSegmentVal parseSeg16(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG16_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG16_LEN];
			for(int i=0; i<SEG16_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(16, byteTmp));
	}
	
	/**
	 * Accepts exactly 8 bytes, or eight '0' bytes when the hex rendering is empty; otherwise null.
	 */
	private final UrtuSegmentVal parseSeg17(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG17_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG17_LEN];
			for(int i=0; i<SEG17_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(17, byteTmp));
	}

	/**
	 * Combines both rules. Exactly 8 bytes are accepted, an empty hex rendering is replaced by
	 * eight '0' bytes, a short payload is right-padded with '0', and a longer one returns null. A
	 * 6-byte payload gets '0' at positions 6 and 7.
	 */
	private final UrtuSegmentVal parseSeg18(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG18_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG18_LEN];
			for(int i=0; i<SEG18_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			int diffLength = (SEG18_LEN - length);	
			if ( diffLength > 0 )
			{
				byte charArray[] = new byte[diffLength];		
				for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x30; // '0'

				byte[] byteTmp_ = new byte[SEG18_LEN];
				
				System.arraycopy(byteTmp   , 0,  byteTmp_, 0     , length);
				System.arraycopy(charArray , 0, byteTmp_, length, diffLength ); 
				return (parseUrtuSegment(18, byteTmp_));
			}
			else
			{
				return (null);
			}
		}

		// Reached by the exact-width and empty-rendering paths; the padded path has already
		// returned above.
		return (parseUrtuSegment(18, byteTmp));
	}

	/**
	 * Accepts exactly 6 bytes, or six '0' bytes when the hex rendering is empty; otherwise null.
	 */
	private final UrtuSegmentVal parseSeg19(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG19_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG19_LEN];
			for(int i=0; i<SEG19_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(19, byteTmp));
	}

	/**
	 * Accepts exactly 7 bytes, or seven '0' bytes when the hex rendering is empty; otherwise null.
	 */
	private final UrtuSegmentVal parseSeg20(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG20_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG20_LEN];
			for(int i=0; i<SEG20_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(20, byteTmp));
	}

	/**
	 * Same rule as parseSeg20 for segment 21's 7 bytes.
	 */
	private final UrtuSegmentVal parseSeg21(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG21_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG21_LEN];
			for(int i=0; i<SEG21_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(21, byteTmp));
	}

	/**
	 * Left-pads with spaces so the payload ends at the last of the 6 positions, matching format's
	 * right alignment for this slot. A 4-byte payload becomes two spaces followed by the four
	 * bytes.
	 */
	private final UrtuSegmentVal parseSeg22(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG22_LEN )
		{
			return (parseUrtuSegment(22, byteTmp));
		}

		int diffLength = (SEG22_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x20; // ' '

			byte[] byteTmp_ = new byte[SEG22_LEN];
			
			// Pad first, payload second, which is the reverse of the order used by the
			// right-padding parsers such as parseSeg10.
			System.arraycopy(charArray , 0,  byteTmp_, 0              , diffLength );
			System.arraycopy(byteTmp   , 0,  byteTmp_, diffLength     , length     );			
			return (parseUrtuSegment(22, byteTmp_));
		}
		
		return (null);
	}

	/**
	 * Width 4, left-padded with spaces. A 3-byte payload becomes one space followed by the three
	 * bytes; a longer one returns null.
	 */
	private final UrtuSegmentVal parseSeg23(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG23_LEN )
		{
			return (parseUrtuSegment(23, byteTmp));
		}

		int diffLength = (SEG23_LEN - length);	
		if ( diffLength > 0 )
		{
			byte charArray[] = new byte[diffLength];		
			for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x20; // ' '

			byte[] byteTmp_ = new byte[SEG23_LEN];
			
			System.arraycopy(charArray , 0,  byteTmp_, 0              , diffLength );
			System.arraycopy(byteTmp   , 0,  byteTmp_, diffLength     , length     );			
			return (parseUrtuSegment(23, byteTmp_));
		}
		
		return (null);
	}
	
	/**
	 * Exactly 4 bytes for segment 24, otherwise null.
	 */
	private final UrtuSegmentVal parseSeg24(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG24_LEN )
		{
			return (parseUrtuSegment(24, byteTmp));
		}
		
		return (null);
	}

	/**
	 * Exactly 8 bytes are accepted, an empty hex rendering becomes eight '0' bytes, a short
	 * payload is right-padded with '0', and a longer one returns null. A 7-byte payload gets one
	 * trailing '0'.
	 */
	private final UrtuSegmentVal parseSeg25(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG25_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG25_LEN];
			for(int i=0; i<SEG25_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			int diffLength = (SEG25_LEN - length);	
			if ( diffLength > 0 )
			{
				byte charArray[] = new byte[diffLength];		
				for(int i = 0 ; i < diffLength; i++)charArray[i] = 0x30; // '0'

				byte[] byteTmp_ = new byte[SEG25_LEN];
				
				System.arraycopy(byteTmp   , 0,  byteTmp_, 0     , length);
				System.arraycopy(charArray , 0, byteTmp_, length, diffLength ); 
				return (parseUrtuSegment(25, byteTmp_));
			}
			else
			{
				return (null);
			}
		}

		return (parseUrtuSegment(25, byteTmp));
	}
	
	/**
	 * Accepts exactly 6 bytes, or six '0' bytes when the hex rendering is empty; otherwise null.
	 */
	private final UrtuSegmentVal parseSeg26(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG26_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG26_LEN];
			for(int i=0; i<SEG26_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(26, byteTmp));
	}
	
	/**
	 * Accepts exactly 17 bytes, or seventeen '0' bytes when the hex rendering is empty; otherwise
	 * null.
	 */
	private final UrtuSegmentVal parseSeg27(byte[] segBytes, int offset, int length)
	{
		byte[] byteTmp = new byte[length];
		System.arraycopy(segBytes, offset, byteTmp, 0, length);
		
		if ( length == SEG27_LEN )
		{
		}
		else if ( "".equals(Net.byte2HexStr(byteTmp)) )
		{
			byteTmp = new byte[SEG27_LEN];
			for(int i=0; i<SEG27_LEN; i++)byteTmp[i]='0';
		}
		else
		{
			return (null);
		}

		return (parseUrtuSegment(27, byteTmp));
	}
	
	/**
	 * 设备写控制
	 *
	 * @param pn		数采序列号
	 * @param devAddr	设备地址
	 * @param id			数据id
	 * @param cmd		数据内容
	 * @return		将要发送给设备的命令字节数组
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] cmd)
	{
		// Stays null until an id matches. The chain compares with equals on the literal, so a null
		// id matches no branch, falls to the final else, and is logged and rejected.
		byte[] withCmd = null;
		
		// Each write id maps to one ctrl_ builder. Setting ids pass cmd on as parameter bytes and
		// enable/disable ids pass it as the flag bytes. Remote turn-on/off, buzzer, offline-wait,
		// cancel and set-default ignore cmd.
		if ( "gd_bse_output_voltage".equals(id) )
		{
			withCmd = ctrl_gd_bse_output_voltage(cmd);
		}
		else if ( "gd_bse_output_frequency".equals(id) )
		{
			withCmd = ctrl_gd_bse_output_frequency(cmd);
		}		
		else if ( "los_bypass_voltage_low_loss_point".equals(id) )
		{
			withCmd = ctrl_los_bypass_voltage_low_loss_point(cmd);
		}
		else if ( "los_bypass_voltage_high_loss_point".equals(id) )
		{
			withCmd = ctrl_los_bypass_voltage_high_loss_point(cmd);			
		}		
		else if ( "los_bypass_freq_loss_loss_point".equals(id) )
		{
			withCmd = ctrl_los_bypass_freq_loss_loss_point(cmd);			
		}
		else if ( "los_bypass_freq_high_loss_point".equals(id) )
		{
			withCmd = ctrl_los_bypass_freq_high_loss_point(cmd);			
		}
		else if ( "std_alarm_at_bypass_mode_ctrl_p".equals(id) )		
		{
			withCmd = ctrl_std_alarm_at_bypass_mode_ctrl_p(cmd);			
		}
		else if ( "std_alarm_at_battery_mode_ctrl_b".equals(id) )		
		{
			withCmd = ctrl_std_alarm_at_battery_mode_ctrl_b(cmd);				
		}
		else if ( "".equals(id) )
		{
			withCmd = ctrl_std_auto_restart_ctrl_r(cmd);	
		}
		else if ( "std_alarm_when_warnig_occur_ctrl_a".equals(id) )
		{
			withCmd = ctrl_std_alarm_when_warnig_occur_ctrl_a(cmd);	
		}
		else if ( "".equals(id) )
		{
			withCmd = ctrl_std_bypass_when_ups_is_off_ctrl_o(cmd);			
		}
		else if ( "std_battery_deep_discharge_protection_ctrl_t".equals(id) )
		{
			withCmd = ctrl_std_battery_deep_discharge_protection_ctrl_t(cmd);			
		}
		else if ( "std_converter_mode_ctrl_v".equals(id) )
		{
			withCmd = ctrl_std_converter_mode_ctrl_v(cmd);
		}
		else if ( "std_bypass_mode_forbidden_ctrl_f".equals(id) )
		{
			withCmd = ctrl_std_bypass_mode_forbidden_ctrl_f(cmd);
		}
		else if ( "".equals(id) )
		{
			withCmd = ctrl_std_hot_standy_ctrl_m(cmd);			
		}
		else if ( "sys_set_default".equals(id) )
		{
			withCmd = ctrl_sys_set_default(cmd);			
		}
		else if ( "cts_remote_turn_on".equals(id) )
		{
			withCmd = ctrl_cts_remote_turn_on(cmd);			
		}
		else if ( "cts_remote_turn_off".equals(id) )
		{
			withCmd = ctrl_cts_remote_turn_off(cmd);			
		}
		else if ( "cts_shut_down_after_a_few_minutes".equals(id) )
		{
			withCmd = ctrl_cts_shut_down_after_a_few_minutes(cmd);			
		}
		else if ( "cts_boot_in_a_few_minutes".equals(id) )
		{
			withCmd = ctrl_cts_boot_in_a_few_minutes(cmd);			
		}
		else if ( "cts_cancel_shutdown".equals(id) )
		{
			withCmd = ctrl_cts_cancel_shutdown(cmd);			
		}		
		else if ( "cts_waiting_offline".equals(id) )
		{
			withCmd = ctrl_cts_waiting_offline(cmd);			
		}
		else if ( "cts_silence_buzzer_beep".equals(id) )
		{
			withCmd = ctrl_cts_silence_buzzer_beep(cmd);			
		}
		else if ( "cts_turn_on_the_beep".equals(id) )
		{
			withCmd = ctrl_cts_turn_on_the_beep(cmd);			
		}		
		else
		{
			// An unknown id is logged with the payload in hex and rejected with null before any
			// builder runs.
			if ( Log.isError() )
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
			}
			
			return (null);
		}

		// Catches a builder that yields null; otherwise the built bytes are returned as they are.
		if ( null == withCmd )
		{
			if ( Log.isError() )
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
			}
			
			return (null);
		}
		
		// The debug line logs the incoming cmd, not the built command bytes.
		if ( Log.isDebug() )
		{
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
		}
				
		return (withCmd);
	}
	
	/**
	 * 数采开机Work for cts_turn_on_the_beep[-N/A]
	 *
	 * @param srcCmds	要开机的命令字节数组
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_turn_on_the_beep(byte[] srcCmds)
	{
		// The fixed command text is sent with no parameter bytes, so the result is that text plus
		// a carriage return; srcCmds is ignored.
		byte[] ascii_cmd = "BZON".getBytes();

		return ( ctrl_ascii_cmd(new String(ascii_cmd), null) );
	}
	
	/**
	 * 数采沉默警报声Work for cts_silence_buzzer_beep
	 *
	 * @param srcCmds	要沉默命令字节数组
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_silence_buzzer_beep(byte[] srcCmds)
	{
		// srcCmds is ignored; only the fixed command text and the carriage return are sent.
		byte[] ascii_cmd = "".getBytes();

		return ( ctrl_ascii_cmd(new String(ascii_cmd), null) );
	}
	
	/**
	 * 等待关机Work for cts_waiting_offline
	 *
	 * @param srcCmds	要关机的命令字节数组
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_waiting_offline(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();

		return ( ctrl_ascii_cmd(new String(ascii_cmd), null) );
	}
	
	/**
	 * 数采关闭Work for cts_cancel_shutdown
	 *
	 * @param srcCmds	要关闭的命令字节数组
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_cancel_shutdown(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();

		return ( ctrl_ascii_cmd(new String(ascii_cmd), null) );
	}
	
	/**
	 * 数采开机, 并在几分钟后关闭
	 * Work for cts_boot_in_a_few_minutes
	 * @param srcCmds	要开启并关闭的时间段参数(分钟)
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_boot_in_a_few_minutes(byte[] srcCmds)
	{		
		// The minutes parameter bytes from srcCmds are appended after the command text, and the
		// carriage return follows them.
		byte[] ascii_cmd = "".getBytes();

		return ( ctrl_ascii_cmd(new String(ascii_cmd), srcCmds) );
	}
	
	/**
	 * 数采开机, 并在几分钟后关闭
	 * Work for cts_shut_down_after_a_few_minutes
	 *
	 * @param srcCmds	要开启并关闭的时间段参数(分钟)
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_shut_down_after_a_few_minutes(byte[] srcCmds)
	{
		// As in ctrl_cts_boot_in_a_few_minutes, srcCmds goes in as the data part between the
		// command text and the carriage return.
		byte[] ascii_cmd = "".getBytes();

		return ( ctrl_ascii_cmd(new String(ascii_cmd), srcCmds) );
	}

	/**
	 * 标准远程关机Work for cts_remote_turn_off
	 *
	 * @param srcCmds	要关机的命令字节数组
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_remote_turn_off(byte[] srcCmds)
	{
		// Four command bytes plus '\r' give a 5-byte command; srcCmds is ignored.
		byte[] ascii_cmd = "SOFF".getBytes();

		return ctrl_ascii_cmd(new String(ascii_cmd), null);
	}
	
	/**
	 * 标准远程开机The param cmdBytes can be ignored
	 * Work for cts_remote_turn_on
	 *
	 * @param srcCmds	要开机的命令字节数组
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_cts_remote_turn_on(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		
		return ctrl_ascii_cmd(new String(ascii_cmd), null);
	}
	
	/**
	 * UPS装载默认参数Work for sys_set_default
	 *
	 * @param srcCmds	执行装载默认参数命令
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_sys_set_default(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		
		return ctrl_ascii_cmd(new String(ascii_cmd), null);
	}
	
	/**
	 * 热等待模式使能或禁能
	 * Work for std_hot_standy_ctrl_m
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_hot_standy_ctrl_m(byte[] srcCmds)
	{
		// The flag bytes in srcCmds come first and this item's command bytes follow, as assembled
		// by ctrl_enable_disable_cmd.
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}
	
	/**
	 * 禁止旁路模式使能或禁能
	 * Work for std_bypass_mode_forbidden_ctrl_f
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_bypass_mode_forbidden_ctrl_f(byte[] srcCmds)
	{
		// Same flag-then-command layout as the other enable/disable builders.
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}

	/**
	 * 转换器模式使能或禁能
	 *Work for std_converter_mode_ctrl_v
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_converter_mode_ctrl_v(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}
	
	/**
	 * 防止电池过放使能或禁能
	 * Work for std_battery_deep_discharge_protection_ctrl_t
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_battery_deep_discharge_protection_ctrl_t(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}
	
	/**
	 * 关机后旁路输出使能或禁能
	 * Work for std_bypass_when_ups_is_off_ctrl_o
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_bypass_when_ups_is_off_ctrl_o(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}
	
	/**
	 * 产生告警时打开警报使能或禁能
	 * Work for std_alarm_when_warnig_occur_ctrl_a
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_alarm_when_warnig_occur_ctrl_a(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}

	/**
	 * 故障恢复后自动重启使能或禁能
	 * Work for std_auto_restart_ctrl_r
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_auto_restart_ctrl_r(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}	
	
	/**
	 * 电池模式下打开警报使能或禁能
	 * Work for std_alarm_at_battery_mode_ctrl_b
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_alarm_at_battery_mode_ctrl_b(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);
	}
	
	/**
	 * 旁路模式下打开警报使能或禁能
	 * Work for std_alarm_at_bypass_mode_ctrl_p
	 *
	 * @param srcCmds	使能或禁能 标记
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_std_alarm_at_bypass_mode_ctrl_p(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_enable_disable_cmd(srcCmds,ascii_cmd);	
	}
	
	/**
	 * 设置旁路高频点(单位:Hz)
	 * Work for los_bypass_freq_high_loss_point
	 *
	 * @param srcCmds	频点值
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_los_bypass_freq_high_loss_point(byte[] srcCmds)
	{
		// The parameter bytes in srcCmds are appended unchanged after the command text; no range
		// or format check is made on them here.
		byte[] ascii_cmd = "".getBytes();

		return ctrl_ascii_cmd(new String(ascii_cmd), srcCmds);
	}

	/**
	 * 设置旁路低频点(单位:Hz)
	 * Work for los_bypass_freq_loss_loss_point
	 *
	 * @param srcCmds	频点值
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_los_bypass_freq_loss_loss_point(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();

		return ctrl_ascii_cmd(new String(ascii_cmd), srcCmds);
	}
	
	/**
	 * 设置旁路电压高压点
	 * Work for los_bypass_voltage_high_loss_point
	 *
	 * @param srcCmds	将要设置电压值
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_los_bypass_voltage_high_loss_point(byte[] srcCmds)
	{
		// The voltage value bytes are appended unchanged between the command text and the carriage
		// return.
		byte[] ascii_cmd = "".getBytes();
		return ctrl_ascii_cmd(new String(ascii_cmd), srcCmds);
	}
	
	/**
	 * 设置旁路电压低压点
	 * Work for los_bypass_voltage_low_loss_point
	 *
	 * @param srcCmds	将要设置电压值
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_los_bypass_voltage_low_loss_point(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		return ctrl_ascii_cmd(new String(ascii_cmd), srcCmds);
	}
	
	/**
	 * 设置输出频率：50Hz60Hz
	 * Work for gd_bse_output_frequency
	 *
	 * @param srcCmds	将要设置输出频率值
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_gd_bse_output_frequency(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		// The frequency value bytes from srcCmds are appended as given.
		return ctrl_ascii_cmd(new String(ascii_cmd), srcCmds);
	}
	
	/**
	 * 设置输出电压：输入220/230/240V，输出220V
	 * Work for gd_bse_output_voltage
	 *
	 * @param srcCmds 将要设置输出电压值
	 * @return	组装后可供发送的命令字节数组
	 */
	private byte[] ctrl_gd_bse_output_voltage(byte[] srcCmds)
	{
		byte[] ascii_cmd = "".getBytes();
		// The voltage value bytes from srcCmds are appended as given.
		return ctrl_ascii_cmd(new String(ascii_cmd), srcCmds);
	}
	
	/**
	 * 使能或禁能翻译和组装
	 * @param d    使能或禁能参数
	 * @param cmd  追加在参数之后的命令字节
	 * @return  组装完毕, 可供发送的命令
	 */
    private byte[] ctrl_enable_disable_cmd(byte[] d,byte[] cmd)
    {
    	// Both arrays must be non-null, because .length is read on each.
    	int cmdLen = cmd.length;  	
    	// The combined array holds d followed by cmd. For example, one flag byte and a two-byte
    	// command give 3 bytes.
    	int len = d.length + cmdLen;
    	byte[] b = new byte[len];		    	
    	System.arraycopy(d, 0, b, 0,   d.length);
    	System.arraycopy(cmd, 0, b, d.length, cmdLen); 
    	// The combined bytes become the data part behind an empty command text, so the final
    	// command is those bytes followed by '\r'.
    	return ctrl_ascii_cmd(new String(), b);
    }	
    
    /***
     * 组装EYBOND形式的数据采集内容
     * @param ascii_cmd cmd
     * @param d data
     * @return 组装完毕的字节数组
     */
    private byte[] ctrl_ascii_cmd(String ascii_cmd, byte[] d)
    {
    	// With a null d, no data bytes are reserved or copied.
    	int datLen = 0;
    	
    	if ( d != null )
    	{
    		datLen = d.length;
    	}
    	
    	// Layout is command text, then data, then one terminator byte. A 4-byte command with 2
    	// data bytes gives 7 bytes. getBytes uses the platform default charset, which gives one
    	// byte per character for ASCII text in an ASCII-compatible charset.
    	byte[] b = new byte[ascii_cmd.getBytes().length + datLen+1];
    	
    	System.arraycopy    (ascii_cmd.getBytes(), 0, b, 0    , ascii_cmd.getBytes().length);
    	if ( d != null )
    	{
    		// Data starts right after the command text, at index ascii_cmd.getBytes().length.
    		System.arraycopy    (d                , 0, b, ascii_cmd.getBytes().length, datLen);
    	}
    	// The carriage return always takes the last position; in the 7-byte example it sits at
    	// index 6.
    	b[b.length-1]='\r';
    	
    	return b;
    }

    
	/**
	 * 控制器读控制
	 *
	 * @param pn		数采序列号
	 * @param devAddr	设备地址
	 * @param id		数据id
	 * @return	将要发送给设备的命令字节数组
	 */
	 @Override
	    public byte[] ctrlRead(String pn, byte devAddr, String id)
	    {
		 	// Same dispatch shape as fieldCtrl, but for reads. Each read_ helper receives pn,
		 	// devAddr and id and does not use them.
		 	byte[] withCmd = null;
		 	
			if ( "gd_bse_output_voltage".equals(id) )
			{
				withCmd = read_gd_bse_output_voltage(pn, devAddr, id);
			}
			else if ( "gd_bse_output_frequency".equals(id) )
			{
				withCmd = read_gd_bse_output_frequency(pn, devAddr, id);
			}		
			else if ( "los_bypass_voltage_low_loss_point".equals(id) )
			{
				withCmd = read_los_bypass_voltage_low_loss_point(pn, devAddr, id);
			}
			else if ( "los_bypass_voltage_high_loss_point".equals(id) )
			{
				withCmd = read_los_bypass_voltage_high_loss_point(pn, devAddr, id);			
			}		
			else if ( "los_bypass_freq_loss_loss_point".equals(id) )
			{
				withCmd = read_los_bypass_freq_loss_loss_point(pn, devAddr, id);			
			}
			else if ( "los_bypass_freq_high_loss_point".equals(id) )
			{
				withCmd = read_los_bypass_freq_high_loss_point(pn, devAddr, id);			
			}
			else if ( "std_alarm_at_bypass_mode_ctrl_p".equals(id) )		
			{
				withCmd = read_std_alarm_at_bypass_mode_ctrl_p(pn, devAddr, id);			
			}
			else if ( "std_alarm_at_battery_mode_ctrl_b".equals(id) )		
			{
				withCmd = read_std_alarm_at_battery_mode_ctrl_b(pn, devAddr, id);				
			}
			else if ( "".equals(id) )
			{
				withCmd = read_std_auto_restart_ctrl_r(pn, devAddr, id);	
			}
			else if ( "std_alarm_when_warnig_occur_ctrl_a".equals(id) )
			{
				withCmd = read_std_alarm_when_warnig_occur_ctrl_a(pn, devAddr, id);	
			}
			else if ( "".equals(id) )
			{
				withCmd = read_std_bypass_when_ups_is_off_ctrl_o(pn, devAddr, id);			
			}
			else if ( "std_battery_deep_discharge_protection_ctrl_t".equals(id) )
			{
				withCmd = read_std_battery_deep_discharge_protection_ctrl_t(pn, devAddr, id);			
			}
			else if ( "std_converter_mode_ctrl_v".equals(id) )
			{
				withCmd = read_std_converter_mode_ctrl_v(pn, devAddr, id);
			}
			else if ( "std_bypass_mode_forbidden_ctrl_f".equals(id) )
			{
				withCmd = read_std_bypass_mode_forbidden_ctrl_f(pn, devAddr, id);
			}
			else if ( "".equals(id) )
			{
				withCmd = read_std_hot_standy_ctrl_m(pn, devAddr, id);			
			}
			else
			{
				// An unknown or null id is logged and rejected with null.
				if ( Log.isError() )
				{
					Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
				}
				return (null);
			}
			
	        // The read helpers return zero-length arrays, which are not null, so a matched id
	        // passes this check.
	        if ( null == withCmd )
	        {
	        	if ( Log.isError() )
	            {
	        		Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
	            }
	        	
				return (null);
	        }
	        
	        // Only the request parameters are logged, not the returned bytes.
	        if( Log.isDebug() )
	        {
	        	Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
	        }
	         
			return (withCmd);
	    }
		
	    /**
	     * 数采获取热等待模式的标记Work for
		 * read_std_hot_standy_ctrl_m
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_hot_standy_ctrl_m(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array, which ctrlRead passes on because it is non-null.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取禁止旁路模式的标记Work for
		 * read_std_bypass_mode_forbidden_ctrl_f
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_bypass_mode_forbidden_ctrl_f(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取转换器模式的标记Work for
		 * read_std_converter_mode_ctrl_v
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_converter_mode_ctrl_v(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取防止电池过放的标记Work for
		 * read_std_battery_deep_discharge_protection_ctrl_t
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_battery_deep_discharge_protection_ctrl_t(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取关机后旁路输出的标记Work for
		 * read_std_bypass_when_ups_is_off_ctrl_o
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_bypass_when_ups_is_off_ctrl_o(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取产生告警时打开警报的标记Work for
		 * read_std_alarm_when_warnig_occur_ctrl_a
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_alarm_when_warnig_occur_ctrl_a(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取故障恢复后自动重启的标记Work for
		 * read_std_auto_restart_ctrl_r
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_auto_restart_ctrl_r(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取电池模式下打开警报的标记Work for
		 * read_std_alarm_at_battery_mode_ctrl_b
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_alarm_at_battery_mode_ctrl_b(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取旁路模式下打开警报的标记Work for
		 * read_std_alarm_at_bypass_mode_ctrl_p
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_std_alarm_at_bypass_mode_ctrl_p(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取旁路高频点Work for
		 * read_los_bypass_freq_high_loss_point
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_los_bypass_freq_high_loss_point(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }

	    /**
	     * 数采获取旁路低频点Work for
		 * read_los_bypass_freq_loss_loss_point
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_los_bypass_freq_loss_loss_point(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取旁路电压高压点Work for
		 * read_los_bypass_voltage_high_loss_point
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_los_bypass_voltage_high_loss_point(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取旁路电压低压点
		 * read_los_bypass_voltage_low_loss_point
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_los_bypass_voltage_low_loss_point(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取输出频率：50Hz60Hz
		 * read_gd_bse_output_frequency
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_gd_bse_output_frequency(String pn, byte slaveId, String srcId)
	    { 
		    // Returns a new zero-length array; the arguments are unused.
		    return new byte[]{};
	    }
	    
	    /**
	     * 数采获取输出电压：输入220/230/240V，输出220V
		 * read_gd_bse_output_voltage
	     * 
	     * @param pn		数采id
	     * @param slaveId   
	     * @param srcId		需要读取的数据项, 用于数据采集器映射
	     * @return		组装后可再次发送给数采的数据
	     */
	    private byte[] read_gd_bse_output_voltage(String pn, byte slaveId, String srcId)
	    {	    	 
		    // Returns a new zero-length array, which is what ctrlRead hands back for this id.
		    return new byte[]{};
	    }
}
