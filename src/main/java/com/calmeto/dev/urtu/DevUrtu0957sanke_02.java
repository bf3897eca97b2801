/*
 * Validates, joins and parses eight fixed-length reply frames, and builds write command frames for
 * named fields. checkFormat4Segment checks each received frame by length, by a CRC over all but
 * its last three bytes, and by the matching parseSegN helper. format strips each frame's one
 * leading and three trailing bytes and concatenates the payloads into one 295-byte record, which
 * parse hands to a data object. fieldCtrl and ctrlRead map a field id to a builder whose frame
 * gets its two check bytes from fillCrc. The segment index, length constant, format slot and
 * parseUrtuSegment number are matched by hand, so resizing one frame means changing all four
 * together.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Approve 高度模式
 */
public class DevUrtu0957sanke_02 extends DevUrtu{

	
	/**
	 * Count of framing bytes around every frame's payload: one byte before it (every copy starts
	 * at offset 1) and three after it (two check bytes and a final byte, as checkCrc and fillCrc
	 * work at length - 3).
	 */
	private static final int PREFIX_SUFFIX;
	private static final int SEG0_LEN;
	
	private static final int SEG1_LEN;
	
	private static final int SEG2_LEN;
	
	private static final int SEG3_LEN;
	
	private static final int SEG4_LEN;
	
	private static final int SEG6_LEN;
	
	private static final int SEG9_LEN;
	
	private static final int SEG10_LEN;
	
	static {
		PREFIX_SUFFIX = 4;
		// Each constant is a full frame length minus the four framing bytes, e.g. segment 0 frames
		// are 110 bytes long and carry a 106-byte payload.
		SEG0_LEN = 110 - PREFIX_SUFFIX;
		SEG1_LEN = 98  - PREFIX_SUFFIX;
		SEG2_LEN = 36  - PREFIX_SUFFIX;
		SEG3_LEN = 18  - PREFIX_SUFFIX;
		SEG4_LEN = 19  - PREFIX_SUFFIX;
		SEG6_LEN = 18  - PREFIX_SUFFIX;
		// Frames for this constant are 5 bytes long, so their payload is a single byte.
		SEG9_LEN =  5  - PREFIX_SUFFIX;
		SEG10_LEN = 23  - PREFIX_SUFFIX;
	}
	
	
	@Override
	public int getCrcVal() {
		return 3;
	}

	
	/**
	 * 最大段数
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {		
		// Eight entries, indices 0 to 7, matching the segment numbers checkFormat4Segment accepts
		// and the cmds.get(0..7) slots that format reads.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(new byte[] {});		/* 0 */
		cmds.add(new byte[] {});		/* 1 */
		cmds.add(new byte[] {});		/* 2 */
		cmds.add(new byte[] {});		/* 3 */
		cmds.add(new byte[] {});		/* 4 */
		cmds.add(new byte[] {});		/* 5 */
		cmds.add(new byte[] {}); 		/* 6 */

		cmds.add(new byte[] {});		/* 7 */
		return cmds;
	}


	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] pdu) {
		UrtuSegmentVal segmentVal; 
		
		// Each branch checks length first, then CRC, then runs the segment's parser and turns a
		// null result into false; any segment number outside 0 to 7 reaches the final return
		// false.
		if( segment == 0 ) {
			// Segment 0 uses less-than instead of an exact match, but parseSeg0 then gets
			// pdu.length - 4 and rejects anything but 106, e.g. a 112-byte frame gives length 108
			// and returns false, so only 110-byte frames succeed.
			if( pdu.length < SEG0_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, pdu.length);					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}			
			segmentVal = parseSeg0(pdu, 1, pdu.length - PREFIX_SUFFIX);
			return segmentVal != null;
		}
		else if( segment == 1 ) {
			if( pdu.length != SEG1_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, pdu.length );					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			
			// Passing SEG1_LEN here equals pdu.length - 4 because the length was already matched
			// exactly.
			segmentVal = parseSeg1(pdu, 1, SEG1_LEN);
			return segmentVal != null;
		}
		else if( segment == 2 ) {
			if( pdu.length != SEG2_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, pdu.length );					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			segmentVal = parseSeg2(pdu, 1, pdu.length - PREFIX_SUFFIX);
			return segmentVal != null;		
		}
		else if( segment == 3 ) {
			if( pdu.length != SEG3_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX, pdu.length );					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			segmentVal = parseSeg3(pdu, 1, pdu.length - PREFIX_SUFFIX);
			return segmentVal != null;		
		}
		else if( segment == 4 ) {
			if( pdu.length != SEG4_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, pdu.length );					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			segmentVal = parseSeg4(pdu, 1, pdu.length - PREFIX_SUFFIX);
			return segmentVal != null;		
		}
		else if( segment == 5 ) {
			// Index 5 is checked against SEG6_LEN and parsed by parseSeg6, which reports itself to
			// parseUrtuSegment as segment 5.
			if( pdu.length != SEG6_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, pdu.length );					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			segmentVal = parseSeg6(pdu, 1, SEG6_LEN);
			return segmentVal != null;			
		}
		else if( segment == 6 ) {
			if( pdu.length != SEG9_LEN + PREFIX_SUFFIX ){
				if( Log.isDebug() ) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN + PREFIX_SUFFIX, pdu.length );					
				}
				return false;
			}
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			// The fixed length 1 equals SEG9_LEN, so the one payload byte at offset 1 is what gets
			// parsed as segment 6.
			segmentVal = parseSeg9(pdu, 1, 1);
			return segmentVal != null;			
		}
		else if( segment == 7 ) {
			/* CRC CHECE */
			if( !checkCrc(pdu) ) {
				if( Log.isDebug() ) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));					
				}
				return false;
			}
			// Segment 7 has no length check; parseSeg8 gets pdu.length - 4 and swaps in a
			// placeholder payload whenever that is not 19.
			segmentVal = parseSeg8(pdu, 1, pdu.length - PREFIX_SUFFIX);
			return segmentVal != null;			
		}
		return false;
	}
	



	/**
	 * Each parseSegN helper copies the payload out first and only then rejects a length other than
	 * its own constant, returning null so the caller reports false.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if(  length != SEG0_LEN  ) return null;
		return parseUrtuSegment(0, pdu_cur);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if( length != SEG1_LEN  ) return null;
		return parseUrtuSegment(1, pdu_cur);
	}

	private final UrtuSegmentVal parseSeg2(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if( length != SEG2_LEN  ) return null;
		return parseUrtuSegment(2, pdu_cur);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if( length != SEG3_LEN  ) return null;	
		return parseUrtuSegment(3, pdu_cur);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if( length != SEG4_LEN  ) return null;	
		return parseUrtuSegment(4, pdu_cur);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if( length != SEG6_LEN  ) return null;	
		return parseUrtuSegment(5, pdu_cur);
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] pdu, int offset, int length) {
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		if( length != SEG9_LEN  ) return null;	
		return parseUrtuSegment(6, pdu_cur);
	}
	
	/**
	 * When the payload length is not 19, a 19-byte payload filled with the character '0' is parsed
	 * instead of the received bytes, e.g. a 20-byte frame (length 16) is replaced entirely.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] pdu, int offset, int length) {
		
		/* 兼容ASCII UPS格式 */
		if( length != SEG10_LEN ) {
			byte[] pdu_cur = new byte[SEG10_LEN];
			for(int i=0;i<SEG10_LEN;i++) {
				pdu_cur[i] = '0';
			}
			return parseUrtuSegment(7, pdu_cur);		
		}
		byte[] pdu_cur = new byte[length];
		System.arraycopy(pdu, offset, pdu_cur, 0, length);		
		return parseUrtuSegment(7, pdu_cur);		
	}
	

	@Override
	public byte[] format(ArrayList<byte[]> cmds) {
		// The record is 106 + 94 + 32 + 14 + 15 + 14 + 1 + 19 = 295 bytes; each payload is copied
		// from index 1 of its frame, so the leading byte and the three trailing bytes are dropped.
		byte[] dat = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN];
		int offset = 0;
		System.arraycopy(cmds.get(0), 1, dat, offset, SEG0_LEN);
		offset += SEG0_LEN;
		System.arraycopy(cmds.get(1), 1, dat, offset, SEG1_LEN);
		offset += SEG1_LEN;
		System.arraycopy(cmds.get(2), 1, dat, offset, SEG2_LEN);
		offset += SEG2_LEN;
		System.arraycopy(cmds.get(3), 1, dat, offset, SEG3_LEN);
		offset += SEG3_LEN;
		System.arraycopy(cmds.get(4), 1, dat, offset, SEG4_LEN);
		offset += SEG4_LEN;
		System.arraycopy(cmds.get(5), 1, dat, offset, SEG6_LEN);
		offset += SEG6_LEN;
		System.arraycopy(cmds.get(6), 1, dat, offset, SEG9_LEN);
		offset += SEG9_LEN;
		
		// Same fallback as parseSeg8, so the record stays exactly 295 bytes and parse accepts it
		// even when frame 7 has another size.
		if( cmds.get(7).length - PREFIX_SUFFIX != SEG10_LEN )  {
			/* 兼容ASCII UPS格式 */					
			byte[] pdu_cur = new byte[SEG10_LEN];
			for(int i=0;i<SEG10_LEN;i++) {
				pdu_cur[i] = '0';
			}
			System.arraycopy(pdu_cur, 0, dat, offset, SEG10_LEN);
		}
		else {
			System.arraycopy(cmds.get(7), 1, dat, offset, SEG10_LEN);
		}		
		return dat;
	}


	@Override
	public DevData parse(byte[] dat) {
		// Only a record of exactly the length format produces (295 bytes) is accepted; anything
		// else gives null.
		if( dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN ) return null;
		// The data object returned is a DevDataUrtu0951sanke; it is discarded and null returned
		// when parseUrtuSegments reports failure.
		DevDataUrtu0951sanke devData = new DevDataUrtu0951sanke(this, dat);
		if( devData.parseUrtuSegments(dat) )  return devData;
		return null;
	}

	
	/**
	 * Computes crc16 over every byte except the last three and compares it with the two bytes
	 * stored at length - 3; the final byte is excluded from both.
	 */
	public final boolean checkCrc(byte[] dat) {
		boolean succ = false;
		/* CRC检查 */
		byte[] v = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));	
		// Any CRC byte equal to one of the three listed values is raised by one, so the check code
		// never contains those values; fillCrc applies the same step, so both sides agree.
		for(int i=0;i<v.length;i++) {
			if( v[i] == 0x28 || v[i] == 0x0d || v[i] == 0x0a ) {
				v[i]++;
			}
		}
		byte[] checkCode = new byte[] {v[0], v[1]};			
		// Both the stored and the computed code are read back as shorts with the same helper
		// before comparing.
		short crc = Net.byte2short(dat, dat.length - 3);
		short calc = Net.byte2short(checkCode, 0);
		if( crc == calc ) {
			succ = true;
		}		
		return succ;
	}
	
	/**
	 * Writes the adjusted CRC in place over the two bytes before the last one and returns the same
	 * array, so a frame must already hold two placeholder bytes ahead of its final byte.
	 */
	public final static byte[] fillCrc(byte[] dat) {
		byte[] v = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));	
		for(int i=0;i<v.length;i++) {
			if( v[i] == 0x28 || v[i] == 0x0d || v[i] == 0x0a ) {
				v[i]++;
			}
		}
		System.arraycopy(v, 0, dat, dat.length - 3, 2);
		return dat;
	}


	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] val) {
		
		byte[] dat = null;
		// Dispatches on the field id to a frame builder; an unknown id, or a builder returning
		// null, is logged as unsupported and yields null.
		if( "bat_charging_source".equals(id) ) {
			dat = ctrl_bat_charging_source(pn, devaddr, id, val);
		}
		else if( "bse_output_source_priority".equals(id) ) {
			dat = ctrl_bse_output_source_priority(pn, devaddr, id, val);
		}
		else if( "bat_battery_type".equals(id) ) {
			dat = ctrl_bat_battery_type(pn, devaddr, id, val);
		}
		else if( "gd_bse_output_frequency".equals(id) ) {
			dat = ctrl_gd_bse_output_frequency(pn, devaddr, id, val);
		}
		else if( "bat_max_charging_current".equals(id) ) {
			dat = ctrl_bat_max_charging_current(pn, devaddr, id, val);
		}
		else if( "bat_ac_charging_current".equals(id) ) {
			dat = ctrl_bat_ac_charging_current(pn, devaddr, id, val);
		}
		else if( "bat_battery_cut_off_voltage".equals(id) ) {
			dat = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, val);
		}
		else if( "bat_charging_bulk_voltage".equals(id) ) {
			dat = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, val);
		}
		else if( "bat_charging_float_voltage".equals(id) ) {
			dat = ctrl_bat_charging_float_voltage(pn, devaddr, id, val);
		}
		else if( "bat_restore_default_settings".equals(id) ) {
			dat = ctrl_bat_restore_default_settings(pn, devaddr, id, val);
		}
		else {
			if( Log.isError() ) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
			}
			return null;
		}
		
		/* 下发指令转换为字节 */
		if( dat == null ) {
			if( Log.isError() ) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
			}
			return null;
		}
		// The debug line logs the incoming val, not the frame that is returned.
		if( Log.isDebug() ) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
		}
		return dat;
	}
	
	
	
	/* PCP00000 */
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] val) {
		// Only val[0] and val[1] are used, so val needs at least two bytes; the two 0x00 bytes are
		// placeholders overwritten with check bytes and 0x0d stays as the final byte.
		byte[] dat = new byte[] {0x50, 0x43, 0x50, val[0], val[1], 0x00, 0x00, 0x0d};
		// Check bytes come from the fillCrc of DevUrtu096Asanke_16, not from this class; the same
		// holds for the next two builders.
		DevUrtu096Asanke_16.fillCrc(dat);
		return dat;
	}

	/* POP0000 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] val) {
		byte[] dat = new byte[] {0x50, 0x4f, 0x50, val[0], val[1], 0x00, 0x00, 0x0d};
		DevUrtu096Asanke_16.fillCrc(dat);
		return dat;
	}

	/* PBT00000 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] val) {
		byte[] dat = new byte[] {0x50, 0x42, 0x54, val[0], val[1], 0x00, 0x00, 0x0d};
		DevUrtu096Asanke_16.fillCrc(dat);
		return dat;
	}

	/* F0000` */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] val) {
		// One command byte and two value bytes make a 6-byte frame, so fillCrc writes its check
		// bytes at indices 3 and 4.
		byte[] dat = new byte[] {0x46, val[0], val[1], 0x00, 0x00, 0x0d};
		fillCrc(dat);
		return dat;
	}

	/* MNCHGC0000 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] val) {
		// Only value lengths 2 to 4 are accepted; anything else returns null, which fieldCtrl logs
		// as unsupported.
		if( val.length  > 1 && val.length < 5 ) ;
		else return null;
			
		byte[] dat = null;
		if( val.length == 2 ) {
			// A two-byte value gets one fixed byte in front so the value field is three bytes and
			// the frame 12 bytes; a three-byte value gives the same 12 bytes, and a four-byte
			// value makes the frame 13 bytes.
			dat = new byte[] {0x4d, 0x4e, 0x43, 0x48, 0x47, 0x43, 0x30, val[0], val[1], 0x00, 0x00, 0x0d};
		}
		else if( val.length == 3 ) {
			dat = new byte[] {0x4d, 0x4e, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], 0x00, 0x00, 0x0d};
		}
		else {
			dat = new byte[] {0x4d, 0x4e, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0d};
		}
		fillCrc(dat);
		return dat;
	}
	
	/* MUCHGC0000 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] val) {
		if( val.length  > 1 && val.length < 5 ) ;
		else return null;
		
		byte[] dat = null;
		if( val.length == 2 ) {
			// Same layout and length rules as the maximum charging current frame; only the second
			// byte differs.
			dat = new byte[] {0x4d, 0x55, 0x43, 0x48, 0x47, 0x43, 0x30, val[0], val[1], 0x00, 0x00, 0x0d};
		}
		else if( val.length == 3 ) {
			dat = new byte[] {0x4d, 0x55, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], 0x00, 0x00, 0x0d};
		}
		else {
			dat = new byte[] {0x4d, 0x55, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0d};
		}
		fillCrc(dat);
		return dat;
	}
	
	/* PSDV0000 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] val) {
		if( val.length  > 1 && val.length < 5 ) ;
		else return null;
		
		byte[] dat = null;
		// Lengths 2 and 3 both use just val[0] and val[1] followed by two fixed bytes, so a third
		// value byte is ignored; either way the frame is 11 bytes with check bytes at indices 8
		// and 9.
		if( val.length == 2 || val.length == 3 ) {
			dat = new byte[] {0x50, 0x53, 0x44, 0x56, val[0], val[1], 0x2e, 0x30, 0x00, 0x00, 0x0d};
		}
		else if( val.length == 4 ) {
			dat = new byte[] {0x50, 0x53, 0x44, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0d};			
		}
		else {
			return null;
		}
		fillCrc(dat);
		return dat;
	}
	
	/* PCVV0000 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] val) {
		if( val.length  > 1 && val.length < 5 ) ;
		else return null;
		
		byte[] dat = null;
		if( val.length == 2 || val.length == 3 ) {
			// Same two-byte-plus-fixed-bytes or four-byte layout as the cut-off voltage frame,
			// under a different four-byte command prefix.
			dat = new byte[] {0x50, 0x43, 0x56, 0x56, val[0], val[1], 0x2e, 0x30, 0x00, 0x00, 0x0d};
		}
		else if( val.length == 4 ) {
			dat = new byte[] {0x50, 0x43, 0x56, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0d};
		}
		else {
			return null;
		}
		fillCrc(dat);
		return dat;
	}
	
	/* PBFT0000 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] val) {
		if( val.length  > 1 && val.length < 5 ) ;
		else return null;
		
		byte[] dat = null;
		if( val.length == 2 || val.length == 3 ) {
			// Same layout as the bulk voltage frame; only the command prefix differs.
			dat = new byte[] {0x50, 0x42, 0x46, 0x54, val[0], val[1], 0x2e, 0x30, 0x00, 0x00, 0x0d};
		}
		else if( val.length == 4 ) {
			dat = new byte[] {0x50, 0x42, 0x46, 0x54, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0d};
		}
		else {
			return null;
		}
		fillCrc(dat);
		return dat;
	}
	
	/* 还原出厂设置 */
	private byte[] ctrl_bat_restore_default_settings(String pn, byte devaddr, String id, byte[] val) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}


	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {

		byte[] dat = null;
		// Read dispatch covers the same ids as fieldCtrl except restore defaults; an unknown id or
		// a null result is logged and returns null.
		if( "bse_output_source_priority".equals(id) ) {
			dat = read_bse_output_source_priority(pn, devaddr, id);
		}
		else if( "bat_charging_source".equals(id) ) {
			dat = read_bat_charging_source(pn, devaddr, id);
		}
		else if( "bat_battery_type".equals(id) ) {
			dat = read_bat_battery_type(pn, devaddr, id);
		}
		else if( "gd_bse_output_frequency".equals(id) ) {
			dat = read_gd_bse_output_frequency(pn, devaddr, id);
		}
		else if( "bat_max_charging_current".equals(id) ) {
			dat = read_bat_max_charging_current(pn, devaddr, id);
		}		
		else if( "bat_ac_charging_current".equals(id) ) {
			dat = read_bat_ac_charging_current(pn, devaddr, id);
		}
		else if( "bat_battery_cut_off_voltage".equals(id) ) {
			dat = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		}
		else if( "bat_charging_bulk_voltage".equals(id) ) {
			dat = read_bat_charging_bulk_voltage(pn, devaddr, id);
		}
		else if( "bat_charging_float_voltage".equals(id) ) {
			dat = read_bat_charging_float_voltage(pn, devaddr, id);
		}
		else {
			if( Log.isError() ) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
			
		/* 下发指令转换为字节 */
		if( dat == null ) {
			if( Log.isError() ) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
		if( Log.isDebug() ) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		}
		return dat;
	}
	
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}
	
	/* 电池充电源优先 */
	private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}

	/* 电池类型 */
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}
	
	/* 输出频率 */
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}
	
	/* 最大充电电流设置 */
	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}

	/* MUCHGC0000 */
	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}
		
	/* 电池截止放电电压 */
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}

	/* A The battery bulk charging voltage. */
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}
	
	/* B The battery float charging voltage. */
	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
		byte[] dat = new byte[] {};
		fillCrc(dat);
		return dat;
	}

}
