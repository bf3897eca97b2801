/*
 * Checks, decodes and joins a device's response segments, and builds the text command frames used
 * to write and read its settings. A received segment is one leading byte, a payload of fields
 * split by CHAR_FIELD, two CRC bytes and one final byte. checkFormat4Segment verifies one
 * segment's CRC, and for segment 0 its length, then test-decodes its payload with the parseSeg
 * helper for that index. format joins all segments in list order and widens segments 6 and 8 into
 * the field layout that parseSeg6 and parseSeg8 produce; parse hands the joined buffer to
 * DevDataUrtu0992Solar19. fieldCtrl and fieldCtrls turn a field name and value bytes into one or
 * more frames ending in CHAR_SEG, and ctrlRead and ctrlReads map names to read requests.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * The class declares only static constants, so its methods keep no per-call state. Field-level
 * decoding is left to the superclass's parseUrtuSegmentField. The index each parseSeg helper
 * passes to it must equal the segment number that checkFormat4Segment dispatches on, or fields are
 * decoded under the wrong segment.
 */
public class DevUrtu0992Solar19 extends DevUrtu {
	
	/**
	 * HEAD is the offset where a segment payload starts, one byte after the leading byte. It is
	 * also the offset handed to every parseSeg helper. TAIL is only passed through to the data
	 * object in parse. Changing HEAD moves every payload copy in checkFormat4Segment and format.
	 */
	private static final int HEAD = 1; private static final int TAIL = 2;
	/**
	 * Field separator byte. Payloads are split on it when read, it is inserted when segments 6 and
	 * 8 are widened, and it sits between the two four-byte time groups of the PKT and LDT
	 * commands.
	 */
	private static final byte CHAR_FIELD = 32;
	
	/**
	 * Bytes around a payload: the leading byte plus the three trailing bytes, which are two CRC
	 * bytes and a final byte. A payload therefore spans buf[1] to buf[length-4]; for a 50-byte
	 * segment 0 that is 46 bytes.
	 */
	private static final int PREFIX_SUFFIX = 4;
	
	/**
	 * CHAR_SEG is appended as the last byte of every command frame built below. parse also passes
	 * it to the data object as the segment delimiter.
	 */
	private static final int DEVICE = 46; private static final byte CHAR_SEG = 13;
	
	/**
	 * Joins the responses of all segments into one array, treating each list position as the
	 * segment index. Every segment keeps its own leading byte, CRC pair and final byte. Segments 6
	 * and 8 are rebuilt with extra separators; all others are copied unchanged. A sizing pass is
	 * followed by a fill pass, so both passes must count the same number of inserted bytes for
	 * every segment, or the copies overrun or leave a zero tail in whole.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> bufs) {
		// Total output length, summed from the unchanged segment lengths plus the separators the
		// fill pass will insert.
		int nLen = 0;
		
		for( int i = 0 ; i < bufs.size(); i ++) {
			// Segment 6: only the last field grows. The sizing takes its byte count minus two.
			// Example: a 10-byte last field gets separators after positions 0 to 4, 6, 7 and 9,
			// which is 8 = 10 - 2 extra bytes.
			if (6 == i) {
				// copyOfRange from HEAD to length-3 covers length-4 bytes, the same payload span
				// that the fill pass copies into data.
				List<String> res = stringSplit( Arrays.copyOfRange( bufs.get(i), HEAD, bufs.get(i).length - 3), CHAR_FIELD);
				nLen += bufs.get(i).length + (Net.hex2bytesSpace(res.get(res.size()-1)).length-2);
				
			} else if (8 == i) {
				// Segment 8: each of the length-4 payload bytes gains one separator. For example,
				// a 10-byte segment has 6 payload bytes and becomes 16 bytes.
				nLen += bufs.get(i).length + (bufs.get(i).length-4);
			} else {
				// Other segments, including any index past 8, add only their own length.
				nLen += bufs.get(i).length;
			}
		};
		
		// whole must be exactly nLen long; p below is the next free byte and ends at nLen when
		// both passes agree.
		byte[] whole = new byte[nLen];
		// i walks the segments in list order; p advances by exactly the bytes written for each
		// one.
		for( int i=0, p=0; i < bufs.size(); i ++) {
			if (6 == i) {//fields of the last group get a separator after every byte except positions 5 and 8
				// The segment is rebuilt as space-separated hex text in this order: leading byte,
				// fields rejoined with separators, widened last field, then the three trailing
				// bytes. The text is converted back to bytes once at the end.
				byte[] item = bufs.get(i);
				// data is the payload between the leading byte and the last three bytes. Its
				// length-4 must match the span used in the sizing pass.
				byte[] data = new byte[ bufs.get(i).length - 4]; System.arraycopy(item, HEAD, data, 0, data.length);
				// Each field comes back as hex text such as "31 32 ". Consecutive separators give
				// empty fields, and a payload ending in a separator gives an empty last field.
				List<String> res = stringSplit( data, CHAR_FIELD);
				StringBuilder sb = new StringBuilder();
				sb.append(Misc.printf2Str( "%02X ", item[0]));
				// Fields before the last are re-emitted with the separator that splitting removed,
				// so their bytes come out unchanged; only the last field's layout changes.
				for( int j = 0; j < res.size(); j ++) {
					if( j == res.size()-1 ) {
						// The last field's hex text is turned back into bytes so separators can be
						// placed between single bytes.
						byte[] last = Net.hex2bytesSpace( res.get(j));
						StringBuilder sb1 = new StringBuilder();
						for( int k = 0; k < last.length; k ++) {
							// No separator follows positions 5 and 8, so bytes 5 and 6 stay
							// adjacent, as do 8 and 9. Ten bytes b0..b9 become b0 _ b1 _ b2 _ b3 _
							// b4 _ b5 b6 _ b7 _ b8 b9 _, with _ the separator.
							if( 5 == k || 8 == k) {
								sb1.append( Misc.printf2Str( "%02X ", last[k]));
							} else {
								sb1.append( Misc.printf2Str( "%02X ", last[k]));
								sb1.append( Misc.printf2Str( "%02X ", CHAR_FIELD));
							}
						};
						res.set( j, sb1.toString());
						sb.append( res.get(j));
					} else {
						sb.append( res.get(j));
						sb.append( Misc.printf2Str( "%02X ", CHAR_FIELD));
					}
				};
				// The CRC pair and final byte are copied as received and are not recomputed over
				// the widened payload, so checkCrc is not meant for the joined output.
				sb.append( Misc.printf2Str( "%02X ", item[item.length-3]));
				sb.append( Misc.printf2Str( "%02X ", item[item.length-2]));
				sb.append( Misc.printf2Str( "%02X ", item[item.length-1]));
				// The same converted byte count is used for the copy and for advancing p, keeping
				// the next segment directly after this one.
				System.arraycopy( Net.hex2bytesSpace( sb.toString()), 0, whole, p, Net.hex2bytesSpace( sb.toString()).length);
				p += Net.hex2bytesSpace( sb.toString()).length;
			} else if (8 == i) {//every payload byte gets a separator
				byte[] item = bufs.get(i);
				// Same payload span as in segment 6: everything between the leading byte and the
				// last three bytes.
				byte[] data = new byte[ bufs.get(i).length - 4]; System.arraycopy(item, HEAD, data, 0, data.length);
				StringBuilder sb = new StringBuilder();
				sb.append(Misc.printf2Str( "%02X ", item[0]));
				// Every payload byte becomes a one-byte field. Payload 41 42 43 turns into 41 _ 42
				// _ 43 _, and the trailing separator lands just before the copied CRC pair.
				for( int j = 0; j < data.length; j ++) {
					sb.append( Misc.printf2Str( "%02X ", data[j]));
					sb.append( Misc.printf2Str( "%02X ", CHAR_FIELD));
				};
				sb.append( Misc.printf2Str( "%02X ", item[item.length-3]));
				sb.append( Misc.printf2Str( "%02X ", item[item.length-2]));
				sb.append( Misc.printf2Str( "%02X ", item[item.length-1]));
				System.arraycopy( Net.hex2bytesSpace( sb.toString()), 0, whole, p, Net.hex2bytesSpace( sb.toString()).length);
				p += Net.hex2bytesSpace( sb.toString()).length;
			} else {
				// Copied byte for byte, and p moves by the segment's full length.
				System.arraycopy(bufs.get(i), 0, whole, p, bufs.get(i).length);
				p += bufs.get(i).length;
			}
		}; return whole;
	}
	
	/**
	 * Returns 43 empty byte arrays, one per segment index 0 to 42, which is the same range
	 * checkFormat4Segment accepts. A list position is a segment index. Neither pn nor devaddr
	 * changes the result.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds( String pn, byte devaddr) {
		// A fresh list is built on each call, so a caller may modify it without affecting later
		// calls.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		cmds.add( new byte[]{});
		return cmds;
	}

	/**
	 * Validates one received segment by its index. For every index from 0 to 42 the CRC must
	 * match, and segment 0 must also be exactly 50 bytes. The payload between the leading byte and
	 * the last three bytes is then decoded by that index's parseSeg helper, and the segment is
	 * accepted only when that returns non-null. Any other index returns false. Rejections are
	 * logged only at debug level.
	 */
	@Override
	public boolean checkFormat4Segment( String pn, int index, byte[] buf) {
		// Only segment 0 has a fixed length. A 49- or 51-byte segment 0 fails here, before the CRC
		// is computed.
		if( 0 == index) {
			if( 50 != buf.length) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 50, buf.length);
				} return false;
			}
			// For the required 50-byte frame, the CRC covers bytes 0 to 46 and is read from bytes
			// 47 and 48; byte 49 is outside the check.
			if (!checkCrc(buf)) {
				// The isDebug guard keeps the whole frame from being converted to hex when debug
				// logging is off.
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		  // The payload of segment 0 starts at HEAD and is length-4 bytes long, which is 46 bytes
		  // for the accepted frame.
		  return null==parseSeg0(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 1 == index) {
			// Segments 1 to 42 have no length check. Their payload is whatever remains once the
			// leading byte, CRC pair and final byte are removed.
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		 return null==parseSeg1(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 2 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg2(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 3 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		 return null==parseSeg3(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
			
		} else if( 4 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg4(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 5 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		 return null==parseSeg5(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 6 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		// Segment 6 goes through parseSeg6, which widens its last field before decoding, the same
		// way format widens it.
		return null==parseSeg6(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 7 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		 return null==parseSeg7(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 8 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		// Segment 8 goes through parseSeg8, which turns every payload byte into its own field
		// before decoding.
		return null==parseSeg8(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 9 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		 return null==parseSeg9(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 10 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg10(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 11 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg11(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 12 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg12(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 13 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg13(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 14 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg14(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 15 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg15(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 16 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg16(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
			
		} else if( 17 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg17(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 18 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg18(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 19 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg19(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 20 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		 return null==parseSeg20(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
			
		} else if( 21 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg21(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 22 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg22(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 23 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg23(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
			
		} else if( 24 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg24(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 25 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg25(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 26 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg26(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 27 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg27(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 28 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg28(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 29 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg29(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 30 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg30(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 31 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg31(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 32 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg32(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 33 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg33(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 34 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg34(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 35 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg35(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 36 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg36(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		
		} else if( 37 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		// This branch is written with a local variable but ends the same way: a null decode
		// rejects the segment.
		UrtuSegmentVal reco = parseSeg37(buf, HEAD, buf.length - PREFIX_SUFFIX); if (null==reco) return false;
		return true;
		} else if( 38 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg38(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 39 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg39(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 40 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg40(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 41 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg41(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		} else if( 42 == index) {
			if (!checkCrc(buf)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buf));
				} return false;
			}
		return null==parseSeg42(buf, HEAD, buf.length - PREFIX_SUFFIX)?false:true;
		}
		// Indexes outside 0 to 42, negative ones included, are rejected without a log.
		return false;
	}
	
	/**
	 * Copies len bytes from offset p into a new array and decodes them as segment 0 fields split
	 * on CHAR_FIELD. buf is never modified. The helpers for indexes 1 to 42, apart from 6 and 8,
	 * follow this same copy-and-decode form with their own index.
	 */
	private final UrtuSegmentVal parseSeg0( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 0, src, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg1( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 1, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg2( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 2, src, CHAR_FIELD);
	}
	/**
	 * Unlike the other parseSeg helpers this one is public, so it can be called from outside the
	 * class with any offset and length.
	 */
	public final UrtuSegmentVal parseSeg3( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 3, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg4( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 4, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg5( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 5, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg6( byte[] buf, int p, int len) {//last field: separator after every byte except positions 5 and 8
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		// Applies the same widening as the segment-6 branch of format, but directly to a payload.
		// A segment decoded here therefore has the layout that format gives segment 6.
		Byte dec = CHAR_FIELD;
		// Splitting removes the separators; the loop below adds them back between earlier fields.
		List<String> res = stringSplit( src, dec);
		StringBuilder sb = new StringBuilder();
		
		for( int i = 0; i < res.size(); i ++) {
			if( i == res.size()-1) {
				byte[] item = Net.hex2bytesSpace( res.get(i));
				
				StringBuilder sb1 = new StringBuilder();
				// Example: an 11-byte last field gets a separator after every byte except bytes 5
				// and 8, which is 9 separators in all.
				for( int j = 0; j < item.length; j ++) {
					if( 5 == j || 8 == j) {
						sb1.append( Misc.printf2Str( "%02X ", item[j]));
					} else {
						sb1.append( Misc.printf2Str( "%02X ", item[j]));
						sb1.append( Misc.printf2Str( "%02X ", dec));
					}
				};
				// Fields before the last are appended with a separator after them, so they keep
				// the bytes they had before splitting.
				res.set( i, sb1.toString());
				sb.append( res.get(i));
			} else {
				sb.append( res.get(i));
				sb.append( Misc.printf2Str("%02X ", dec));
			}
		}; return super.parseUrtuSegmentField( 6, Net.hex2bytesSpace(sb.toString()), dec);
	}
	private final UrtuSegmentVal parseSeg7( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 7, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg8( byte[] buf, int p, int len) {//every byte is its own field
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		// Example: payload 10 11 12 becomes 10 _ 11 _ 12 _, three one-byte fields. This is the
		// layout the segment-8 branch of format builds.
		Byte dec = CHAR_FIELD; StringBuilder sb = new StringBuilder();
		for( int i = 0; i < src.length; i ++) {
			sb.append( Misc.printf2Str( "%02X ", src[i]));
			sb.append( Misc.printf2Str( "%02X ", CHAR_FIELD));
		}; return super.parseUrtuSegmentField( 8, Net.hex2bytesSpace(sb.toString()), dec);
	}
	/**
	 * From index 9 on, the helpers return to the plain copy-and-decode form. Adding a segment
	 * means adding a helper, a branch in checkFormat4Segment and an element in datFetchCmds.
	 */
	private final UrtuSegmentVal parseSeg9( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 9, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg10( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 10, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg11( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 11, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg12( byte[] buf, int p, int len) {
		byte[] src = new byte[len];System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 12, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg13( byte[] buf, int p, int len) {
		byte[] src = new byte[len];System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 13, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg14( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 14, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg15( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 15, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg16( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 16, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg17( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 17, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg18( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 18, src, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg19( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 19, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg20( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 20, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg21( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 21, src, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg22( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 22, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg23( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 23, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg24( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 24, src, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg25( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 25, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg26( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 26, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg27( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 27, src, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg28( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 28, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg29( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 29, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg30( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 30, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg31( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 31, src, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg32( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 32, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg33( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 33, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg34( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 34, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg35( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 35, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg36( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 36, src, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg37( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 37, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg38( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 38, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg39( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 39, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg40( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 40, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg41( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 41, src, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg42( byte[] buf, int p, int len) {
		byte[] src = new byte[len]; System.arraycopy(buf, p, src, 0, src.length);
		return super.parseUrtuSegmentField( 42, src, CHAR_FIELD);
	}
	
	/**
	 * Builds the device data object over the joined buffer from format and lets it split the
	 * buffer into segments on CHAR_SEG and into fields on CHAR_FIELD, with HEAD and TAIL passed
	 * through. A failed split returns null rather than a partly filled object.
	 */
	@Override
	public DevData parse(byte[] buf) {
		// The object is given this instance and the buffer before any parsing is done.
		DevDataUrtu0992Solar19 reg = new DevDataUrtu0992Solar19( this, buf);
		if( !reg.parseUrtuSegmentFields( buf, CHAR_SEG, CHAR_FIELD, HEAD, TAIL)) return null;
		return reg;
	}

	/**
	 * Maps a writable field name to one command frame built from the value bytes in cmd, which are
	 * handled as characters: builders pad them with '0' or append ".0". Names are compared in
	 * order. An unknown name, or a builder that rejects the value and returns null, gives null
	 * with an error log. An accepted value returns the frame with a debug log. cmd must be
	 * non-null because every log formats it as hex.
	 */
	@Override
	public byte[] fieldCtrl( String mac, byte devAddr, String fld, byte[] cmd) {
		byte[] data = null;
		// Each builder receives the same four arguments, but only cmd affects the frame it builds.
		if( "bse_set_grid_output_frequency_low_loss_point".equals( fld)) {
			data = ctrl_bse_set_grid_output_frequency_low_loss_point( mac, devAddr, fld, cmd);
			
		} else if( "bse_set_grid_output_frequency_high_loss_point".equals( fld)) {
			data = ctrl_bse_set_grid_output_frequency_high_loss_point( mac, devAddr, fld, cmd);
			
		} else if( "bse_set_grid_output_voltage_low_loss_point".equals( fld)) {
			data = ctrl_bse_set_grid_output_voltage_low_loss_point( mac, devAddr, fld, cmd);
			
		} else if( "bse_set_grid_output_voltage_high_loss_point".equals( fld)) {
			data = ctrl_bse_set_grid_output_voltage_high_loss_point( mac, devAddr, fld, cmd);
			
		} else if( "bse_set_the_max_output_power".equals( fld)) {
			data = ctrl_bse_set_the_max_output_power( mac, devAddr, fld, cmd);
			
		} else if( "bat_set_the_pv_input_high_voltage_for_mppt".equals( fld)) {
			data = ctrl_bat_set_the_pv_input_high_voltage_for_mppt( mac, devAddr, fld, cmd);
			
		} else if( "bat_set_the_pv_input_low_voltage_for_mppt".equals( fld)) {
			data = ctrl_bat_set_the_pv_input_low_voltage_for_mppt( mac, devAddr, fld, cmd);
			
		} else if( "bat_set_the_upper_limit_of_pv_input_voltage".equals( fld)) {
			data = ctrl_bat_set_the_upper_limit_of_pv_input_voltage( mac, devAddr, fld, cmd);
			
		} else if( "bat_set_the_lowest_limit_of_pv_input_voltage".equals( fld)) {
			data = ctrl_bat_set_the_lowest_limit_of_pv_input_voltage( mac, devAddr, fld, cmd);
			
		} else if( "cts_set_lcd_sleep_time".equals( fld)) {
			data = ctrl_cts_set_lcd_sleep_time( mac, devAddr, fld, cmd);
			
		} else if( "sys_set_default".equals( fld)) {
			data = ctrl_sys_set_default( mac, devAddr, fld, cmd);
	
		} else if( "bat_setting_max_charging_current".equals( fld)) {
			data = ctrl_bat_setting_max_charging_current( mac, devAddr, fld, cmd);
			
		} else if( "bat_setting_floating_charging_voltage".equals( fld)) {
			data = ctrl_bat_setting_floating_charging_voltage( mac, devAddr, fld, cmd);
			
		} else if( "bat_setting_bulk_charging_voltage".equals( fld)) {
			data = ctrl_bat_setting_bulk_charging_voltage( mac, devAddr, fld, cmd);
			
		} else if( "bat_set_the_grid_long_time_average_voltage_high_loss_point".equals( fld)) {
			data = ctrl_bat_set_the_grid_long_time_average_voltage_high_loss_point( mac, devAddr, fld, cmd);
			
		} else if( "bat_discharge_cut_off_voltage_when_grid_unavailable".equals( fld)) {
			data = ctrl_bat_discharge_cut_off_voltage_when_grid_unavailable( mac, devAddr, fld, cmd);
			
		} else if( "bat_discharge_cut_off_voltage_when_grid_available".equals( fld)) {
			data = ctrl_bat_discharge_cut_off_voltage_when_grid_available( mac, devAddr, fld, cmd);
			
		} else if( "bat_re_discharge_voltage_when_grid_aunavailable".equals( fld)) {
			data = ctrl_bat_re_discharge_voltage_when_grid_aunavailable( mac, devAddr, fld, cmd);
			
		} else if( "bat_start_discharge_voltage_when_grid_available".equals( fld)) {
			data = ctrl_bat_start_discharge_voltage_when_grid_available( mac, devAddr, fld, cmd);
			
		} else if( "bse_set_the_pv_energy_supply_priority".equals( fld)) {
			data = ctrl_bse_set_the_pv_energy_supply_priority( mac, devAddr, fld, cmd);
			
		} else if( "bat_setting_battery_type".equals( fld)) {
			data = ctrl_bat_setting_battery_type( mac, devAddr, fld, cmd);
			
		} else if( "bse_setting_feed_in_power_factor".equals( fld)) {
			data = ctrl_bse_setting_feed_in_power_factor( mac, devAddr, fld, cmd);
			
		} else if( "bat_setting_battery_max_discharged_current_in_hybrid_mode".equals( fld)) {
			data = ctrl_bat_setting_battery_max_discharged_current_in_hybrid_mode( mac, devAddr, fld, cmd);
			
		} else if( "bse_setting_grid_power_adjustment".equals( fld)) {
			data = ctrl_bse_setting_grid_power_adjustment( mac, devAddr, fld, cmd);
			
		} else if( "cts_setting_ac_charge_time".equals( fld)) {
			data = ctrl_cts_setting_ac_charge_time( mac, devAddr, fld, cmd);
			
		} else if( "cts_setting_ac_output_on_off_time".equals( fld)) {
			data = ctrl_cts_setting_ac_output_on_off_time( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_std_buzzer_ctrl_a( mac, devAddr, fld, cmd);
			
		} else if( "std_bypass_function_ctrl_p".equals( fld)) {
			data = ctrl_std_bypass_function_ctrl_p( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_std_wide_ac_input_ctrl_c( mac, devAddr, fld, cmd);
			
		} else if( "cts_set_date_time".equals( fld)) {
			data = ctrl_cts_set_date_time( mac, devAddr, fld, cmd);
			
		} else if( "gd_bse_grid_rating_voltage".equals( fld)) {
			data = ctrl_gd_bse_grid_rating_voltage( mac, devAddr, fld, cmd);
			
		} else if( "gd_bse_grid_rating_frequency".equals( fld)) {
			data = ctrl_gd_bse_grid_rating_frequency( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_std_ac_charge( mac, devAddr, fld, cmd);
			
		} else if( "std_feed_in_to_the_gird".equals( fld)) {
			data = ctrl_std_feed_in_to_the_gird( mac, devAddr, fld, cmd);
			
		} else if( "std_battery_feed_in_to_the_gird".equals( fld)) {
			data = ctrl_std_battery_feed_in_to_the_gird( mac, devAddr, fld, cmd);
			
		} else if( "bse_max_feed_in_power".equals( fld)) {
			data = ctrl_bse_max_feed_in_power( mac, devAddr, fld, cmd);
			
		} else if( "bat_maximum_ac_charging_current".equals( fld)) {
			data = ctrl_bat_maximum_ac_charging_current( mac, devAddr, fld, cmd);
			
		} else if( "std_generator_compatible".equals( fld)) {
			data = ctrl_std_generator_compatible( mac, devAddr, fld, cmd);
			
		} else if( "std_battery_mode_buzzer_ctrl_b".equals( fld)) {
			data = ctrl_std_battery_mode_buzzer_ctrl_b( mac, devAddr, fld, cmd);
			
		} else if( "std_feeding_power_over_voltage_derating_ctrl_d".equals( fld)) {
			data = ctrl_std_feeding_power_over_voltage_derating_ctrl_d( mac, devAddr, fld, cmd);
			
		} else if( "std_feeding_power_over_frequency_derating_ctrl_e".equals( fld)) {
			data = ctrl_std_feeding_power_over_frequency_derating_ctrl_e( mac, devAddr, fld, cmd);
			
		} else if( "std_reactive_power_auto_control_ctrl_f".equals( fld)) {
			data = ctrl_std_reactive_power_auto_control_ctrl_f( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_cts_led_status( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_cts_led_speed( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_cts_led_effect( mac, devAddr, fld, cmd);
			
		} else if( "cts_led_brightness".equals( fld)) {
			data = ctrl_cts_led_brightness( mac, devAddr, fld, cmd);
			
		} else if( "".equals( fld)) {
			data = ctrl_cts_led_color( mac, devAddr, fld, cmd);
	
		} else {
			// The isError guard skips the hex conversion of cmd when error logging is off.
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", mac, devAddr, fld, Net.byte2HexStrSpace(cmd));
			return null;
		} if( null == data) {
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", mac, devAddr, fld, Net.byte2HexStrSpace(cmd));
			return null;
		} if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", mac, devAddr, fld, Net.byte2HexStrSpace(cmd));
		return data;
	}
	
	
	/**
	 * Accepts 2 or 4 value bytes. Two bytes get ".0" appended, so "49" becomes GOLF49.0. Four
	 * bytes are copied as given, so "49.5" becomes GOLF49.5. A 3-byte value, or any length outside
	 * 2 to 4, returns null.
	 */
	private byte[] ctrl_bse_set_grid_output_frequency_low_loss_point(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 1 < cmd.length && 5 > cmd.length) {
			if( 2==cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'L', (byte)'F', cmd[0], cmd[1], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 4 == cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'L', (byte)'F', cmd[0], cmd[1], cmd[2], cmd[3], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Same rules as the GOLF builder with the GOHF prefix: 2 bytes get ".0", 4 bytes are copied,
	 * and any other length gives null.
	 */
	private byte[] ctrl_bse_set_grid_output_frequency_high_loss_point(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 1 < cmd.length && 5 > cmd.length) {
			if( 2==cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'H', (byte)'F', cmd[0], cmd[1], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 4 == cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'H', (byte)'F', cmd[0], cmd[1], cmd[2], cmd[3], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Accepts 3 or 5 value bytes. "230" becomes GOLV230.0, while "230.5" is copied as GOLV230.5.
	 * Length 4, and lengths outside 3 to 5, return null.
	 */
	private byte[] ctrl_bse_set_grid_output_voltage_low_loss_point(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 2 < cmd.length && 6 > cmd.length) {
			if( 3==cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'L', (byte)'V', cmd[0], cmd[1], cmd[2], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 5 == cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'L', (byte)'V', cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Same rules as the GOLV builder with the GOHV prefix: 3 bytes plus ".0", or 5 bytes
	 * unchanged.
	 */
	private byte[] ctrl_bse_set_grid_output_voltage_high_loss_point(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 2 < cmd.length && 6 > cmd.length) {
			if( 3==cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'H', (byte)'V', cmd[0], cmd[1], cmd[2], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 5 == cmd.length) data = new byte[]{ (byte)'G', (byte)'O', (byte)'H', (byte)'V', cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Left-pads the value to five characters with '0', so every length from 1 to 5 gives a 10-byte
	 * frame. "800" becomes OPMP00800 and "12000" stays OPMP12000. An empty or longer value returns
	 * null.
	 */
	private byte[] ctrl_bse_set_the_max_output_power(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 0 < cmd.length && 6 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'O', (byte)'P', (byte)'M', (byte)'P', (byte)'0', (byte)'0', (byte)'0', (byte)'0', cmd[0], (CHAR_SEG)};
			else if( 2 == cmd.length) data = new byte[]{ (byte)'O', (byte)'P', (byte)'M', (byte)'P', (byte)'0', (byte)'0', (byte)'0', cmd[0], cmd[1],(CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'O', (byte)'P', (byte)'M', (byte)'P', (byte)'0', (byte)'0', cmd[0], cmd[1], cmd[2], (CHAR_SEG)};
			else if( 4 == cmd.length) data = new byte[]{ (byte)'O', (byte)'P', (byte)'M', (byte)'P', (byte)'0',  cmd[0], cmd[1], cmd[2], cmd[3], (CHAR_SEG)};
			else if( 5 == cmd.length) data = new byte[]{ (byte)'O', (byte)'P', (byte)'M', (byte)'P',  cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Left-pads to three characters. "5" becomes MPPTHV005, "75" becomes MPPTHV075 and "120" stays
	 * MPPTHV120. An empty value, or one over three bytes, returns null.
	 */
	private byte[] ctrl_bat_set_the_pv_input_high_voltage_for_mppt(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 0 < cmd.length && 4 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'M', (byte)'P', (byte)'P', (byte)'T',(byte)'H', (byte)'V',(byte)'0', (byte)'0',  cmd[0], (CHAR_SEG)};
			else if( 2 == cmd.length) data = new byte[]{ (byte)'M', (byte)'P', (byte)'P', (byte)'T',(byte)'H', (byte)'V',(byte)'0', cmd[0], cmd[1], (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'M', (byte)'P', (byte)'P', (byte)'T',(byte)'H', (byte)'V', cmd[0], cmd[1], cmd[2], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Same three-character zero padding as the MPPTHV builder, with the MPPTLV prefix.
	 */
	private byte[] ctrl_bat_set_the_pv_input_low_voltage_for_mppt(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 0 < cmd.length && 4 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'M', (byte)'P', (byte)'P', (byte)'T',(byte)'L', (byte)'V',(byte)'0', (byte)'0',  cmd[0], (CHAR_SEG)};
			else if( 2 == cmd.length) data = new byte[]{ (byte)'M', (byte)'P', (byte)'P', (byte)'T',(byte)'L', (byte)'V',(byte)'0', cmd[0], cmd[1], (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'M', (byte)'P', (byte)'P', (byte)'T',(byte)'L', (byte)'V', cmd[0], cmd[1], cmd[2], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Zero-pads the value to three characters after PVIPHV. Lengths 1 to 3 are accepted; anything
	 * else gives null.
	 */
	private byte[] ctrl_bat_set_the_upper_limit_of_pv_input_voltage(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 0 < cmd.length && 4 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'P', (byte)'V', (byte)'I', (byte)'P',(byte)'H', (byte)'V',(byte)'0', (byte)'0',  cmd[0], (CHAR_SEG)};
			else if( 2 == cmd.length) data = new byte[]{ (byte)'P', (byte)'V', (byte)'I', (byte)'P',(byte)'H', (byte)'V',(byte)'0', cmd[0], cmd[1], (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'P', (byte)'V', (byte)'I', (byte)'P',(byte)'H', (byte)'V', cmd[0], cmd[1], cmd[2], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Same padding and length range as the PVIPHV builder, with the PVIPLV prefix.
	 */
	private byte[] ctrl_bat_set_the_lowest_limit_of_pv_input_voltage(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[]data = null;
		if( 0 < cmd.length && 4 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'P', (byte)'V', (byte)'I', (byte)'P',(byte)'L', (byte)'V',(byte)'0', (byte)'0',  cmd[0], (CHAR_SEG)};
			else if( 2 == cmd.length) data = new byte[]{ (byte)'P', (byte)'V', (byte)'I', (byte)'P',(byte)'L', (byte)'V',(byte)'0', cmd[0], cmd[1], (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'P', (byte)'V', (byte)'I', (byte)'P',(byte)'L', (byte)'V', cmd[0], cmd[1], cmd[2], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * There is no length check. cmd needs at least two bytes or indexing throws, and bytes after
	 * the second are dropped, so "05" becomes LST05.
	 */
	private byte[] ctrl_cts_set_lcd_sleep_time(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'L', (byte)'S',(byte)'T', cmd[0], cmd[1], (CHAR_SEG)};
	}

	/**
	 * Returns an empty array rather than null, so fieldCtrl treats this field as supported and
	 * hands back an empty frame.
	 */
	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{};
	}

	/**
	 * Five accepted lengths with separate padding. 1 byte gets a leading '0' and ".0" ("5" to
	 * MCHGC05.0). 2 bytes get ".0" ("60" to MCHGC60.0). 3 bytes get a leading '0' ("5.5" to
	 * MCHGC05.5). 4 and 5 bytes are copied as given. The 5-byte case makes an 11-byte frame; the
	 * others make 10.
	 */
	private byte[] ctrl_bat_setting_max_charging_current(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 0 < cmd.length && 6 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'C', (byte)'0',cmd[0], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 2 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'C', cmd[0], cmd[1], (byte)'.', (byte)'0', (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'C', (byte)'0', cmd[0],cmd[1], cmd[2], (CHAR_SEG)};
			else if( 4 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'C',cmd[0], cmd[1],cmd[2], cmd[3], (CHAR_SEG)};
			else if( 5 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'C',cmd[0], cmd[1],cmd[2], cmd[3], cmd[4],(CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Same padding scheme as the MCHGC builder with the MCHGV prefix, but only for lengths 1 to 4.
	 * "27" becomes MCHGV27.0 and "3.5" becomes MCHGV03.5.
	 */
	private byte[] ctrl_bat_setting_floating_charging_voltage(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 0 < cmd.length && 5 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'V', (byte)'0',cmd[0], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 2 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'V',cmd[0], cmd[1], (byte)'.', (byte)'0', (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'V', (byte)'0',cmd[0], cmd[1], cmd[2], (CHAR_SEG)};
			else if( 4 == cmd.length) data = new byte[]{ (byte)'M', (byte)'C', (byte)'H', (byte)'G',(byte)'V', cmd[0], cmd[1], cmd[2], cmd[3], (CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}

	/**
	 * Only 2 or 4 bytes are accepted. "28" becomes BCHGV28.0 and "28.2" is copied as BCHGV28.2;
	 * any other length returns null.
	 */
	private byte[] ctrl_bat_setting_bulk_charging_voltage(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 1 < cmd.length && 5 > cmd.length) {
			if( 2==cmd.length) data = new byte[]{ (byte)'B', (byte)'C', (byte)'H', (byte)'G',(byte)'V', cmd[0], cmd[1], (byte)'.', (byte)'0', (CHAR_SEG) };
			else if( 4 == cmd.length) data = new byte[]{ (byte)'B', (byte)'C', (byte)'H', (byte)'G',(byte)'V', cmd[0], cmd[1],cmd[2], cmd[3],(CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}

	/**
	 * Zero-pads to three characters after GLTHV, so "5" gives GLTHV005 and "253" stays GLTHV253.
	 * Lengths outside 1 to 3 give null.
	 */
	private byte[] ctrl_bat_set_the_grid_long_time_average_voltage_high_loss_point(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 0 < cmd.length && 4 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'G', (byte)'L', (byte)'T', (byte)'H',(byte)'V', (byte)'0', (byte)'0',  cmd[0], (CHAR_SEG) };
			else if( 2 == cmd.length) data = new byte[]{ (byte)'G', (byte)'L', (byte)'T', (byte)'H',(byte)'V',(byte)'0', cmd[0], cmd[1], (CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'G', (byte)'L', (byte)'T', (byte)'H',(byte)'V', cmd[0], cmd[1], cmd[2],(CHAR_SEG)};
			else return null;
		} else return null;
		return data;
	}	

	/**
	 * No length check is made: cmd must hold at least nine bytes or indexing throws instead of
	 * returning null. Exactly the first nine bytes are copied after BSDV.
	 */
	private byte[] ctrl_bat_discharge_cut_off_voltage_when_grid_unavailable(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'B', (byte)'S', (byte)'D', (byte)'V',cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7],cmd[8],(CHAR_SEG) };
	}
	/**
	 * Builds the same BSDV frame from the same nine bytes as the builder above.
	 */
	private byte[] ctrl_bat_discharge_cut_off_voltage_when_grid_available(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'B', (byte)'S', (byte)'D', (byte)'V',cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7],cmd[8],(CHAR_SEG) };
	}
	/**
	 * Copies the first nine bytes after DSUBV; cmd needs at least nine bytes.
	 */
	private byte[] ctrl_bat_re_discharge_voltage_when_grid_aunavailable(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'D', (byte)'S', (byte)'U', (byte)'B', (byte)'V',cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7],cmd[8],(CHAR_SEG) };
	}
	/**
	 * Builds the same DSUBV frame from the same nine bytes as the builder above.
	 */
	private byte[] ctrl_bat_start_discharge_voltage_when_grid_available(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'D', (byte)'S', (byte)'U', (byte)'B', (byte)'V',cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7],cmd[8],(CHAR_SEG) };
	}

	/**
	 * Sends the first two value bytes after PRIO; cmd needs at least two bytes.
	 */
	private byte[] ctrl_bse_set_the_pv_energy_supply_priority(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (byte)'R', (byte)'I', (byte)'O', cmd[0], cmd[1],(CHAR_SEG) };
	}
	/**
	 * Sends one value byte after LBF; an empty cmd throws.
	 */
	private byte[] ctrl_bat_setting_battery_type(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'L', (byte)'B', (byte)'F',cmd[0],(CHAR_SEG) };
	}
	private byte[] ctrl_bse_setting_feed_in_power_factor(String pn, byte devaddr, String fld, byte[] cmd) {//an unsigned value is sent as '+'
		// cmd[0] is read before any length check, so an empty value throws. A leading '+' or '-'
		// selects the signed path; otherwise the whole value is treated as unsigned.
		byte[] data = null;	
        if (cmd[0] == 43) {//+
        	// Signed form. A 3-byte value has a two-character magnitude padded with '0', so "+95"
        	// gives SOPF+095. A 4-byte value is copied, so "+100" gives SOPF+100.
        	if( 3 == cmd.length){
        		data = new byte[]{(byte)'S',(byte)'O',(byte)'P',(byte)'F',(byte)'+',(byte)'0',cmd[1],cmd[2], (CHAR_SEG)};
        	} else if( 4 == cmd.length) {
                data = new byte[]{(byte)'S',(byte)'O',(byte)'P',(byte)'F',(byte)'+',cmd[1],cmd[2],cmd[3], (CHAR_SEG)};
            } else return null;
            return data;
        } else if (cmd[0] == 45) {//-
        	// Mirror of the '+' path: "-95" gives SOPF-095 and "-100" gives SOPF-100. Any other
        	// signed length returns null.
        	if( 3 == cmd.length){
        		data = new byte[]{(byte)'S',(byte)'O',(byte)'P',(byte)'F',(byte)'-',(byte)'0',cmd[1],cmd[2], (CHAR_SEG)};
        	} else if( 4 == cmd.length) data = new byte[]{(byte)'S',(byte)'O',(byte)'P',(byte)'F',(byte)'-',cmd[1],cmd[2],cmd[3], (CHAR_SEG)};
            else return null;
            return data;
        }
        // Unsigned form: 2 or 3 bytes, prefixed with '+' and padded to three characters. "98"
        // gives SOPF+098 and "100" gives SOPF+100; other lengths return null.
        if(2 == cmd.length) data = new byte[]{ (byte)'S', (byte)'O', (byte)'P', (byte)'F', (byte)'+',(byte)'0',cmd[0], cmd[1],(CHAR_SEG) };
		else if(3 == cmd.length) data = new byte[]{ (byte)'S', (byte)'O', (byte)'P', (byte)'F', (byte)'+', cmd[0], cmd[1],cmd[2], (CHAR_SEG) };
		else return null;
		return data;
	}
	
	/**
	 * Zero-pads to three characters after SMDCC, so "50" gives SMDCC050. Lengths outside 1 to 3
	 * return null.
	 */
	private byte[] ctrl_bat_setting_battery_max_discharged_current_in_hybrid_mode(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 0 < cmd.length && 4 > cmd.length) {
			if( 1==cmd.length) data = new byte[]{ (byte)'S', (byte)'M', (byte)'D', (byte)'C',(byte)'C', (byte)'0', (byte)'0', cmd[0],(CHAR_SEG) };
			else if( 2 == cmd.length) data = new byte[]{ (byte)'S', (byte)'M', (byte)'D', (byte)'C',(byte)'C', (byte)'0',cmd[0], cmd[1],(CHAR_SEG)};
			else if( 3 == cmd.length) data = new byte[]{ (byte)'S', (byte)'M', (byte)'D', (byte)'C',(byte)'C', cmd[0], cmd[1],cmd[2], (CHAR_SEG) };
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Sends exactly the first four value bytes after ABGP; shorter input throws.
	 */
	private byte[] ctrl_bse_setting_grid_power_adjustment(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'A', (byte)'B', (byte)'G', (byte)'P',cmd[0], cmd[1], cmd[2], cmd[3],(CHAR_SEG) };
	}
	private byte[] ctrl_cts_setting_ac_charge_time(String pn, byte devaddr, String fld, byte[] cmd) {//start and end time separated by a space
		// Needs eight bytes in two groups of four. "08001700" becomes PKT0800, a separator, 1700,
		// then CHAR_SEG.
		return new byte[]{ (byte)'P', (byte)'K', (byte)'T', cmd[0], cmd[1], cmd[2], cmd[3],(CHAR_FIELD), cmd[4], cmd[5], cmd[6], cmd[7],(CHAR_SEG)};
	}
	private byte[] ctrl_cts_setting_ac_output_on_off_time(String pn, byte devaddr, String fld, byte[] cmd) {//start and end time separated by a space
		// Same eight-byte, two-group layout as the PKT builder, with the LDT prefix.
		return new byte[]{ (byte)'L', (byte)'D', (byte)'T', cmd[0], cmd[1], cmd[2], cmd[3],(CHAR_FIELD), cmd[4], cmd[5], cmd[6], cmd[7],(CHAR_SEG)};
	}
	/**
	 * Three-byte body: 'P', the first value byte, then a fixed letter. The other ctrl_std_*_ctrl_*
	 * builders below share this shape and differ only in the trailing letter.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', cmd[0], (byte)'A',(CHAR_SEG)};
	}

	/**
	 * Same shape as the builder above, ending in 'P'; cmd needs at least one byte.
	 */
	private byte[] ctrl_std_bypass_function_ctrl_p(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', cmd[0], (byte)'P',(CHAR_SEG)};
	}
	/**
	 * Same shape, ending in 'C'.
	 */
	private byte[] ctrl_std_wide_ac_input_ctrl_c(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', cmd[0], (byte)'C',(CHAR_SEG)};
	}
	/**
	 * Copies the first twelve value bytes after DAT. The value needs at least twelve bytes; any
	 * extra bytes are ignored.
	 */
	private byte[] ctrl_cts_set_date_time(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{(byte)'D', (byte)'A',(byte)'T', cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7],cmd[8],cmd[9],cmd[10], cmd[11],(CHAR_SEG) };
	}
	/**
	 * 'V' followed by the first three value bytes.
	 */
	private byte[] ctrl_gd_bse_grid_rating_voltage(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'V', cmd[0], cmd[1], cmd[2],(CHAR_SEG) };
	}
	/**
	 * 'F' followed by the first two value bytes.
	 */
	private byte[] ctrl_gd_bse_grid_rating_frequency(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'F', cmd[0], cmd[1], (CHAR_SEG) };
	}
	/**
	 * ENF, a selector letter and one value byte. The ENFC and ENFF builders below have the same
	 * shape, and fieldCtrls uses it for ENFA, ENFB, ENFD and ENFE.
	 */
	private byte[] ctrl_std_ac_charge(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'E', (byte)'N', (byte)'F', (byte)'B',cmd[0], (CHAR_SEG) };
	}
	/**
	 * Same ENF shape with selector C.
	 */
	private byte[] ctrl_std_feed_in_to_the_gird(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'E', (byte)'N', (byte)'F', (byte)'C',cmd[0], (CHAR_SEG)};
	}
	/**
	 * Same ENF shape with selector F.
	 */
	private byte[] ctrl_std_battery_feed_in_to_the_gird(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'E', (byte)'N', (byte)'F', (byte)'F',cmd[0], (CHAR_SEG)};
	}
	/**
	 * Zero-pads to five characters after GPMP, like the OPMP builder. "3000" gives GPMP03000;
	 * lengths outside 1 to 5 return null.
	 */
	private byte[] ctrl_bse_max_feed_in_power(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 0 < cmd.length && 6 > cmd.length) {
			if( 1 == cmd.length) data = new byte[]{ (byte)'G', (byte)'P', (byte)'M', (byte)'P',(byte)'0', (byte)'0', (byte)'0', (byte)'0', cmd[0],(CHAR_SEG) };
			else if( 2 == cmd.length) data = new byte[]{ (byte)'G', (byte)'P', (byte)'M', (byte)'P',(byte)'0', (byte)'0', (byte)'0', cmd[0], cmd[1],(CHAR_SEG) };
			else if( 3 == cmd.length) data = new byte[]{ (byte)'G', (byte)'P', (byte)'M', (byte)'P',(byte)'0', (byte)'0', cmd[0], cmd[1], cmd[2],(CHAR_SEG) };
			else if( 4 == cmd.length) data = new byte[]{ (byte)'G', (byte)'P', (byte)'M', (byte)'P',(byte)'0', cmd[0], cmd[1], cmd[2],cmd[3],(CHAR_SEG) };
			else if( 5 == cmd.length) data = new byte[]{ (byte)'G', (byte)'P', (byte)'M', (byte)'P', cmd[0], cmd[1], cmd[2], cmd[3], cmd[4],(CHAR_SEG) };
			else return null;
		} else return null;
		return data;
	}

	/**
	 * Accepts only 4 or 5 bytes and copies them after ACCHC, so "30.0" gives ACCHC30.0. Shorter or
	 * longer values return null.
	 */
	private byte[] ctrl_bat_maximum_ac_charging_current(String pn, byte devaddr, String fld, byte[] cmd) {
		byte[] data = null;
		if( 3 < cmd.length && 6 > cmd.length) {
			if( 4 == cmd.length) data = new byte[]{ (byte)'A', (byte)'C', (byte)'C', (byte)'H',(byte)'C', cmd[0],cmd[1], cmd[2], cmd[3],(CHAR_SEG)};
			else if( 5 == cmd.length) data = new byte[]{(byte)'A', (byte)'C', (byte)'C', (byte)'H',(byte)'C', cmd[0], cmd[1],cmd[2], cmd[3], cmd[4],(CHAR_SEG) };
			else return null;
		} else return null;
		return data;
	}
	/**
	 * Sends cmd[1] after GNTM, so cmd needs at least two bytes and its first byte does not appear
	 * in the frame.
	 */
	private byte[] ctrl_std_generator_compatible(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'G', (byte)'N', (byte)'T', (byte)'M',cmd[1], (CHAR_SEG) };
	}
	/**
	 * Same 'P', value byte, letter shape as the A builder, ending in 'B'.
	 */
	private byte[] ctrl_std_battery_mode_buzzer_ctrl_b(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (cmd[0]), (byte)'B',  (CHAR_SEG)};
	}
	private byte[] ctrl_std_feeding_power_over_voltage_derating_ctrl_d(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (cmd[0]), (byte)'D',  (CHAR_SEG)};
	}
	private byte[] ctrl_std_feeding_power_over_frequency_derating_ctrl_e(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (cmd[0]), (byte)'E',  (CHAR_SEG)};
	}
	private byte[] ctrl_std_reactive_power_auto_control_ctrl_f(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (cmd[0]), (byte)'F',  (CHAR_SEG)};
	}
	
	
	/**
	 * PLED, a selector letter (E here; S, M and B in the builders below) and one value byte.
	 */
	private byte[] ctrl_cts_led_status(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (byte)'L',(byte)'E',(byte)'D',(byte)'E',cmd[0], (CHAR_SEG)};
	}
	private byte[] ctrl_cts_led_speed(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (byte)'L',(byte)'E',(byte)'D',(byte)'S',cmd[0], (CHAR_SEG)};
	}
	private byte[] ctrl_cts_led_effect(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (byte)'L',(byte)'E',(byte)'D',(byte)'M',cmd[0], (CHAR_SEG)};
	}
	private byte[] ctrl_cts_led_brightness(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (byte)'L',(byte)'E',(byte)'D',(byte)'B',cmd[0], (CHAR_SEG)};
	}
	/**
	 * PLEDC1 followed by the first nine value bytes; cmd needs at least nine bytes.
	 */
	private byte[] ctrl_cts_led_color(String pn, byte devaddr, String fld, byte[] cmd) {
		return new byte[]{ (byte)'P', (byte)'L',(byte)'E',(byte)'D',(byte)'C',(byte)'1',cmd[0],cmd[1],cmd[2],cmd[3],cmd[4],cmd[5],cmd[6],cmd[7],cmd[8],(CHAR_SEG)};
	}
	
	/**
	 * Handles the fields whose write takes several frames and returns them as a list in build
	 * order. An unknown name, or a builder returning null, gives null with an error log; otherwise
	 * the list is returned with a debug log.
	 */
	@Override
	public List<byte[]> fieldCtrls( String pn, byte devaddr, String fld, byte[] cmd) {
		List<byte[]> data = null;
		// Each builder returns a fresh list, so callers may keep or change it.
		if( "bat_charger_source_priority".equals( fld)) {
			data = ctrl_bat_charger_source_priority( pn, devaddr, fld, cmd);
			
		} else if( "bse_output_source_priority".equals( fld)) {
			data = ctrl_bse_output_source_priority( pn, devaddr, fld, cmd);
			
		} else if( "bse_pv_energy_supply_priority".equals( fld)) {
			data = ctrl_bse_pv_energy_supply_priority( pn, devaddr, fld, cmd);
			
		} else {
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fld, Net.byte2HexStrSpace(cmd));
			return null;
		} if( null == data) {
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fld, Net.byte2HexStrSpace(cmd));
			return null;
		} if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fld, Net.byte2HexStrSpace(cmd));
		return data;
	}
	
	
	/**
	 * Two frames from two value bytes: ENFA with cmd[0], then ENFB with cmd[1]. cmd needs at least
	 * two bytes.
	 */
	private List<byte[]> ctrl_bat_charger_source_priority(String pn, byte devaddr, String fld, byte[] cmd) {
		List<byte[]> items = new ArrayList<byte[]>();
		items.add( new byte[]{ (byte)'E',(byte)'N',(byte)'F',(byte)'A',cmd[0],(CHAR_SEG) });
		items.add( new byte[]{ (byte)'E',(byte)'N',(byte)'F',(byte)'B',cmd[1],(CHAR_SEG) });
		return items;
	}
	
	/**
	 * Two frames: ENFD with cmd[0], then ENFE with cmd[1].
	 */
	private List<byte[]> ctrl_bse_output_source_priority(String pn, byte devaddr, String fld, byte[] cmd) {
		List<byte[]> items = new ArrayList<byte[]>();
		items.add( new byte[]{ (byte)'E',(byte)'N', (byte)'F', (byte)'D',
				cmd[0], (CHAR_SEG) });
		items.add( new byte[]{ (byte)'E',(byte)'N', (byte)'F', (byte)'E',
				cmd[1], (CHAR_SEG) });
		return items;
	}
	
	
	/**
	 * Checks only the first value byte; an empty cmd throws.
	 */
	private List<byte[]> ctrl_bse_pv_energy_supply_priority(String pn, byte devaddr, String fld, byte[] cmd) {
		List<byte[]> items = new ArrayList<byte[]>();
		// The byte values 49, 50 and 51 each give one PRIO frame with '0' before the value byte.
		// The value 53 gives a one-element list holding an empty frame. Any other value returns
		// null, which fieldCtrls logs as an error.
		if(49 == cmd[0] || 50 == cmd[0]    || 51 == cmd[0] ) {
			items.add( new byte[]{ (byte)'P', (byte)'R', (byte)'I', (byte)'O',(byte)'0',
					cmd[0], (CHAR_SEG) });	
		} else if(53 == cmd[0]) {
			items.add( new byte[]{});
		} else return null;
		
		return items;
	}
	
	/**
	 * Computes CRC-16 over every byte except the last three and compares it with the two bytes
	 * that start three from the end; the final byte is not covered. For a 10-byte frame, bytes 0
	 * to 6 are summed and compared with bytes 7 and 8. The computed value is escaped the same way
	 * fillCrc writes it, so a frame filled there passes here.
	 */
	public final boolean checkCrc(byte[] buf) {
		// buf needs at least three bytes. The leading byte at index 0 is included in the sum.
		byte[] crc = Net.short2byte(Crypto.crc16(buf, 0, buf.length - 3));
		for( int i = 0; i < crc.length; i ++) {//CRC bytes equal to '(', CR or LF are sent incremented by one
			if( crc[i] == 40 || crc[i] == 13 || crc[i] == 10) {
				crc[i]++;
			}
		}
		// Both pairs go through Net.byte2short, so the result depends only on the two byte values
		// and their order.
		return Net.byte2short(buf, buf.length - 3) == Net.byte2short(crc, 0);
	}
	
	/**
	 * Writes the escaped CRC in place at length-3 and length-2 and returns the same array. The
	 * bytes before it and the final byte are left untouched. Call it only once the payload is
	 * final, because any later change makes the stored value stale.
	 */
	public static final byte[] fillCrc(byte[] buf) {
		byte[] crc = Net.short2byte(Crypto.crc16(buf, 0, buf.length - 3));
		for( int i = 0; i < crc.length; i ++) {//same escaping as in checkCrc
			if( crc[i] == 40 || crc[i] == 13 || crc[i] == 10) {
				crc[i]++;
			}
		}
		// Exactly two CRC bytes are written, which leaves the final byte of the frame as it was.
		System.arraycopy(crc, 0, buf, buf.length - 3, 2);
		return buf;
	}
	
	/**
	 * Splits buf on dec and returns each field as hex text in the %02X form with a space after
	 * every byte. Separators are dropped. Consecutive separators give empty strings, a trailing
	 * separator gives an empty last field, and an empty buf gives an empty list. Example: 31 20 32
	 * 33 split on 20 gives "31 " and "32 33 ".
	 */
	private List<String> stringSplit( byte[] buf, byte dec) {
		StringBuilder sb = new StringBuilder();
		List<String> res = new ArrayList<String>();
		for( int i = 0; i < buf.length; i ++) {
			// A separator closes the current field and starts a new one without being stored
			// itself.
			if( dec == buf[i]) {
				res.add( sb.toString());
				sb = new StringBuilder();
			} else {
				sb.append( Misc.printf2Str( "%02X ", buf[i]));
			}
			// The last field is flushed when the final byte is reached, whether that byte was data
			// or a separator.
			if( i == buf.length-1) {
				res.add( sb.toString());
			}
		}
		return res;
	}
	
	/**
	 * Only bse_pv_energy_supply_priority has a multi-frame read, which returns two empty request
	 * frames. Every other name is logged at error level and gives null.
	 */
	@Override
	public List<byte[]> ctrlReads( String pn, byte devaddr, String fld) {
		// The null check covers a builder returning null; the one shown here always returns a
		// two-element list.
		if( "bse_pv_energy_supply_priority".equals( fld)) {
			List<byte[]> data = read_bse_pv_energy_supply_priority( pn, devaddr, fld);
			if( null == data) {
				if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fld);
				return null;
			} if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, fld);
			return data;
		}
		if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fld);
		return null;
	}
	
	/**
	 * Maps a readable field name to its read request frame. Each read_ builder shown returns an
	 * empty array, so a known name yields a non-null empty frame with a debug log. An unknown name
	 * yields null with an error log. The null check after the chain covers any builder that
	 * returns null.
	 */
	@Override
	public byte[] ctrlRead( String pn, byte devaddr, String fld) {
		byte[] data = null;
		if( "bse_set_grid_output_frequency_low_loss_point".equals( fld)) {
			data = read_bse_set_grid_output_frequency_low_loss_point( pn, devaddr, fld);
		} else if( "bse_set_grid_output_frequency_high_loss_point".equals( fld)) {
			data = read_bse_set_grid_output_frequency_high_loss_point( pn, devaddr, fld);
		} else if( "bse_set_grid_output_voltage_low_loss_point".equals( fld)) {
			data = read_bse_set_grid_output_voltage_low_loss_point( pn, devaddr, fld);
		} else if( "bse_set_grid_output_voltage_high_loss_point".equals( fld)) {
			data = read_bse_set_grid_output_voltage_high_loss_point( pn, devaddr, fld);
		} else if( "bse_set_the_max_output_power".equals( fld)) {
			data = read_bse_set_the_max_output_power( pn, devaddr, fld);
		} else if( "bat_set_the_pv_input_high_voltage_for_mppt".equals( fld)) {
			data = read_bat_set_the_pv_input_high_voltage_for_mppt( pn, devaddr, fld);
		} else if( "bat_set_the_pv_input_low_voltage_for_mppt".equals( fld)) {
			data = read_bat_set_the_pv_input_low_voltage_for_mppt( pn, devaddr, fld);
		} else if( "bat_set_the_upper_limit_of_pv_input_voltage".equals( fld)) {
			data = read_bat_set_the_upper_limit_of_pv_input_voltage( pn, devaddr, fld);
		} else if( "bat_set_the_lowest_limit_of_pv_input_voltage".equals( fld)) {
			data = read_bat_set_the_lowest_limit_of_pv_input_voltage( pn, devaddr, fld);
		} else if( "cts_set_lcd_sleep_time".equals( fld)) {
			data = read_cts_set_lcd_sleep_time( pn, devaddr, fld);
		} else if( "bat_setting_max_charging_current".equals( fld)) {
			data = read_bat_setting_max_charging_current( pn, devaddr, fld);
		} else if( "bat_setting_floating_charging_voltage".equals( fld)) {
			data = read_bat_setting_floating_charging_voltage( pn, devaddr, fld);
		} else if( "bat_setting_bulk_charging_voltage".equals( fld)) {
			data = read_bat_setting_bulk_charging_voltage( pn, devaddr, fld);
		} else if( "bat_set_the_grid_long_time_average_voltage_high_loss_point".equals( fld)) {
			data = read_bat_set_the_grid_long_time_average_voltage_high_loss_point( pn, devaddr, fld);
		} else if( "bat_discharge_cut_off_voltage_when_grid_unavailable".equals( fld)) {
			data = read_bat_discharge_cut_off_voltage_when_grid_unavailable( pn, devaddr, fld);
		} else if( "bat_discharge_cut_off_voltage_when_grid_available".equals( fld)) {
			data = read_bat_discharge_cut_off_voltage_when_grid_available( pn, devaddr, fld);
		} else if( "bat_re_discharge_voltage_when_grid_aunavailable".equals( fld)) {
			data = read_bat_re_discharge_voltage_when_grid_aunavailable( pn, devaddr, fld);
		} else if( "bat_start_discharge_voltage_when_grid_available".equals( fld)) {
			data = read_bat_start_discharge_voltage_when_grid_available( pn, devaddr, fld);
		} else if( "bse_set_the_pv_energy_supply_priority".equals( fld)) {
			data = read_bse_set_the_pv_energy_supply_priority( pn, devaddr, fld);
		} else if( "bat_setting_battery_type".equals( fld)) {
			data = read_bat_setting_battery_type( pn, devaddr, fld);
		} else if( "bse_setting_feed_in_power_factor".equals( fld)) {
			data = read_bse_setting_feed_in_power_factor( pn, devaddr, fld);
		} else if( "bat_setting_battery_max_discharged_current_in_hybrid_mode".equals( fld)) {
			data = read_bat_setting_battery_max_discharged_current_in_hybrid_mode( pn, devaddr, fld);
		} else if( "bse_setting_grid_power_adjustment".equals( fld)) {
			data = read_bse_setting_grid_power_adjustment( pn, devaddr, fld);
		} else if( "cts_setting_ac_charge_time".equals( fld)) {
			data = read_cts_setting_ac_charge_time( pn, devaddr, fld);
		} else if( "cts_setting_ac_output_on_off_time".equals( fld)) {
			data = read_cts_setting_ac_output_on_off_time( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_std_buzzer_ctrl_a( pn, devaddr, fld);
		} else if( "std_bypass_function_ctrl_p".equals( fld)) {
			data = read_std_bypass_function_ctrl_p( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_std_wide_ac_input_ctrl_c( pn, devaddr, fld);
		} else if( "cts_set_date_time".equals( fld)) {
			data = read_cts_set_date_time( pn, devaddr, fld);
		} else if( "gd_bse_grid_rating_voltage".equals( fld)) {
			data = read_gd_bse_grid_rating_voltage( pn, devaddr, fld);
		} else if( "gd_bse_grid_rating_frequency".equals( fld)) {
			data = read_gd_bse_grid_rating_frequency( pn, devaddr, fld);
		} else if( "bat_charger_source_priority".equals( fld)) {
			data = read_bat_charger_source_priority( pn, devaddr, fld);
		} else if( "bse_output_source_priority".equals( fld)) {
			data = read_bse_output_source_priority( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_std_ac_charge( pn, devaddr, fld);
		} else if( "std_feed_in_to_the_gird".equals( fld)) {
			data = read_std_feed_in_to_the_gird( pn, devaddr, fld);
		} else if( "std_battery_feed_in_to_the_gird".equals( fld)) {
			data = read_std_battery_feed_in_to_the_gird( pn, devaddr, fld);
		} else if( "bse_max_feed_in_power".equals( fld)) {
			data = read_bse_max_feed_in_power( pn, devaddr, fld);
		} else if( "bat_maximum_ac_charging_current".equals( fld)) {
			data = read_bat_maximum_ac_charging_current( pn, devaddr, fld);
		} else if( "std_generator_compatible".equals( fld)) {
			data = read_std_generator_compatible( pn, devaddr, fld);
		} else if( "std_battery_mode_buzzer_ctrl_b".equals( fld)) {
			data = read_std_battery_mode_buzzer_ctrl_b( pn, devaddr, fld);
		} else if( "std_feeding_power_over_voltage_derating_ctrl_d".equals( fld)) {
			data = read_std_feeding_power_over_voltage_derating_ctrl_d( pn, devaddr, fld);
		} else if( "std_feeding_power_over_frequency_derating_ctrl_e".equals( fld)) {
			data = read_std_feeding_power_over_frequency_derating_ctrl_e( pn, devaddr, fld);
		} else if( "std_reactive_power_auto_control_ctrl_f".equals( fld)) {
			data = read_std_reactive_power_auto_control_ctrl_f( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_cts_led_status( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_cts_led_speed( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_cts_led_effect( pn, devaddr, fld);
		} else if( "cts_led_brightness".equals( fld)) {
			data = read_cts_led_brightness( pn, devaddr, fld);
		} else if( "".equals( fld)) {
			data = read_cts_led_color( pn, devaddr, fld);
		} else {
			if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fld);
			return null;
		} if( null == data) {
			if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fld);
			return null;
		} if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, fld);
		return data;
	}
	
	/**
	 * Each read_ builder from here down returns a new empty array and ignores its arguments, so
	 * every single-frame read request has the same content.
	 */
	private byte[] read_cts_led_color(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_led_brightness(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_led_effect(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_led_speed(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_led_status(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	/**
	 * Returns two empty frames, the list shape that ctrlReads passes on for this field.
	 */
	private List<byte[]> read_bse_pv_energy_supply_priority(String pn, byte devaddr, String fld) {
		List<byte[]> items = new ArrayList<byte[]>();
		items.add( new byte[]{});
		items.add( new byte[]{});
		return items;
	}
	private byte[] read_std_reactive_power_auto_control_ctrl_f(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_feeding_power_over_frequency_derating_ctrl_e(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_feeding_power_over_voltage_derating_ctrl_d(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_battery_mode_buzzer_ctrl_b(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_generator_compatible(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_maximum_ac_charging_current(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_max_feed_in_power(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_battery_feed_in_to_the_gird(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_feed_in_to_the_gird(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_ac_charge(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_charger_source_priority(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_gd_bse_grid_rating_frequency(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_gd_bse_grid_rating_voltage(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_set_date_time(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_wide_ac_input_ctrl_c(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_bypass_function_ctrl_p(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_setting_ac_output_on_off_time(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_setting_ac_charge_time(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_setting_grid_power_adjustment(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_setting_battery_max_discharged_current_in_hybrid_mode(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_setting_feed_in_power_factor(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_setting_battery_type(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_set_the_pv_energy_supply_priority(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_re_discharge_voltage_when_grid_aunavailable(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_start_discharge_voltage_when_grid_available(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_discharge_cut_off_voltage_when_grid_unavailable(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_discharge_cut_off_voltage_when_grid_available(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_set_the_grid_long_time_average_voltage_high_loss_point(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_setting_bulk_charging_voltage(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_setting_floating_charging_voltage(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_setting_max_charging_current(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_cts_set_lcd_sleep_time(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_set_the_lowest_limit_of_pv_input_voltage(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_set_the_upper_limit_of_pv_input_voltage(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_set_the_pv_input_low_voltage_for_mppt(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bat_set_the_pv_input_high_voltage_for_mppt(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_set_the_max_output_power(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_set_grid_output_voltage_high_loss_point(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_set_grid_output_voltage_low_loss_point(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_set_grid_output_frequency_high_loss_point(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
	private byte[] read_bse_set_grid_output_frequency_low_loss_point(String pn, byte devaddr, String fld) {
		return new byte[]{};
	}
}
