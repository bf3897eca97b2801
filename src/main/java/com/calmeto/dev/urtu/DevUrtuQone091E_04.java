/*
 * Adapts one serial device protocol to the DevUrtu framework: it builds the polling commands,
 * checks each reply segment, joins segment buffers into one array, and builds write and read
 * commands for named settings. Every frame ends with a two-byte CRC and a CR byte; fillCrc writes
 * that CRC and checkCrc verifies it, and both raise any CRC byte equal to '(', CR or LF by one.
 * checkFormat4Segment strips the one-byte head and the three-byte tail, then hands the rest to
 * parseUrtuSegmentField under the segment's index. format joins the buffers, spreading out fields
 * of entries 7 and 10, and parse hands a buffer to DevDataUrtu091E, which splits it on CR and
 * space. fieldCtrl and ctrlRead map field ids to command builders and return null for ids they do
 * not know.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtuQone091E_04 extends DevUrtu{
	
	/**
	 * Number of head bytes before the segment content; each parseSegN copy starts at this offset,
	 * so the first byte of every reply is skipped.
	 */
	private static final int HEAD		 	= 1;
	/**
	 * Tail length handed to parseUrtuSegmentFields in parse; checkFormat4Segment uses its own
	 * crcLen instead.
	 */
	private static final int TAIL		 	= 2;
	@SuppressWarnings("unused")
	private static final int DEVICE		 	= 4;
	
	/**
	 * Segment delimiter passed to the parser; the command builders below also end every frame with
	 * 13, this same value.
	 */
	private static final byte CHAR_SEG = 0x0d;
	/**
	 * Field separator inside a segment; stringSplit, parseUrtuSegmentField and the respacing in
	 * format and parseSeg10 all split on it.
	 */
	private static final byte CHAR_FIELD = 0x20;
	/**
	 * Head byte plus the two CRC bytes and the closing CR, so length minus this value is the
	 * payload length that format uses for entry 10.
	 */
	@SuppressWarnings("unused")
	private static final int PREFIX_SUFFIX = 4;
	
	/**
	 * Returns fifteen CRC-filled entries, the same count as segments 0 to 14 that
	 * checkFormat4Segment accepts; the pn and devaddr arguments are not used.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>(); 
		
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));
		cmds.add(fillCrc(new byte[]{}));   
		return cmds;
	}

	/**
	 * Accepts a reply segment only when its CRC matches and its content parses; the parsed value
	 * is used only as a null test and then dropped, so the result is a plain yes or no. Segment
	 * numbers above 14 fall to the final else and are rejected.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] data)
	{
		if(segment == 0)
		{			
			// The four removed bytes are the head byte plus the CRC pair and CR, so content runs
			// from index 1 to index length-4.
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;
			
			// Segment 0 must be exactly eight bytes: one head byte, four content bytes, two CRC
			// bytes and the CR.
			if(validLen != 8)
			{
				if(Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 8, data.length);
				}
				return false;
			}
			else if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				
				return false;
			}

			// For the eight-byte reply, segment_len is 8 - 4 = 4, so indexes 1 to 4 are copied;
			// indexes 5 and 6 hold the CRC and index 7 the CR.
			val = parseSeg0(data, HEAD, validLen - crcLen);
						
			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 1)
		{
			int crcLen = 4;
			UrtuSegmentVal val = null;

			// Segment 1 alone tests for a null array and rejects it before checkCrc would read its
			// length.
			if (data == null || Net.byte2HexStr(data).equals("")) {
				if (Log.isDebug()) {
					Log.debug("pdu return null, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			} else if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg1(data, HEAD, data.length - crcLen);

			if (val == null) {
				return false;
			}
		}

		// empty data of any later segment is handled as segment 2
		else if(segment == 2 || Net.byte2HexStr(data).equals(""))
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg2(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 3 || Net.byte2HexStr(data).equals(""))
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg3(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 4 || Net.byte2HexStr(data).equals(""))
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg4(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}

		else if(segment == 5 || Net.byte2HexStr(data).equals(""))
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg5(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 6 || Net.byte2HexStr(data).equals(""))
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg6(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 7 || Net.byte2HexStr(data).equals(""))
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}

			val = parseSeg7(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 8)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg8(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 9)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg9(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 10)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg10(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 11)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg11(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 12)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg12(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else if(segment == 13)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg13(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}

		}
		else if(segment == 14)
		{
			int crcLen = 4;
			int validLen = data.length;
			UrtuSegmentVal val = null;

			if(!checkCrc(data))
			{
				if(Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			else {
				if(Net.byte2HexStr(data).equals("")) {
					data = Net.hex2bytesSpace("");
				}
			}

			val = parseSeg14(data, HEAD, validLen - crcLen);

			if(val == null)
			{
				return false;
			}
		}
		else
		{
			// Any segment index not handled above is reported as invalid.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Joins the entries in list order into one array. Entries 7 and 10 are rewritten with extra
	 * separators, so the length pass and the copy pass must grow them by the same amount or
	 * arraycopy would run past newCmd.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cmds)
	{
		int cmdLen = 0;
		for(int i = 0; i < cmds.size(); i++)
		{
			// Entry 7 must split into at least 17 fields, or list.get(16) throws; its size grows
			// by one byte for each byte of field 16, matching the separator written after each of
			// those bytes below.
			if(7 == i){
				List<String> list = stringSplit(cmds.get(i), CHAR_FIELD);				
				cmdLen += cmds.get(i).length + Net.hex2bytesSpace(list.get(16)).length;
			} else if(10 == i) {
				// a space is added after each payload byte
				cmdLen += cmds.get(i).length + cmds.get(i).length-PREFIX_SUFFIX;
			} else {			
				cmdLen += cmds.get(i).length;
			}
		}
				
		// newCmd is sized from the first pass; baseIdx tracks the write position in the second
		// pass.
		byte[] newCmd = new byte[cmdLen];
		int baseIdx = 0;
		for(int j = 0; j < cmds.size(); j++)
		{
			// Field 16 of entry 7 is decoded back to bytes and re-rendered with a separator after
			// every byte, so each of its bytes becomes its own field; other fields are rejoined
			// with one separator between them.
			if(7 == j) {
				List<String> list = stringSplit(cmds.get(j), CHAR_FIELD);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < list.size(); i++) {
					if (i == 16) {
						byte[] newCmd2 = Net.hex2bytesSpace(list.get(i));
						StringBuilder sb2 = new StringBuilder();
						for (byte cmdByte : newCmd2) {
							sb2.append(Misc.printf2Str("", cmdByte));
							sb2.append(Misc.printf2Str("", CHAR_FIELD));
						}
						list.set(i, sb2.toString());
						sb.append(list.get(i));
					} else {
						sb.append(list.get(i));
						if (i != list.size() - 1) {
							sb.append(Misc.printf2Str("", CHAR_FIELD));
						}  
					}

				}
				// The rebuilt text is converted back to bytes three times here; each call gives
				// the same array, so the copy length and the baseIdx step agree.
				System.arraycopy(Net.hex2bytesSpace(sb.toString()), 0, newCmd, baseIdx,
						Net.hex2bytesSpace(sb.toString()).length);
				baseIdx += Net.hex2bytesSpace(sb.toString()).length;
			} else if(10 == j) {

				// Entry 10 is rebuilt as the head byte, then every payload byte followed by a
				// separator, then the last three bytes unchanged. Example: a 10-byte entry has 6
				// payload bytes and becomes 1 + 12 + 3 = 16 bytes, the 10 + (10 - 4) counted in
				// the length pass.
				byte[] splCmd = cmds.get(j); 
				// payload without the head byte and the CRC/CR tail
				byte[] newCmd2 = new byte[cmds.get(j).length-PREFIX_SUFFIX];
				System.arraycopy(splCmd, HEAD, newCmd2, 0, newCmd2.length);
				StringBuilder sb2 = new StringBuilder();
				sb2.append(Misc.printf2Str("", splCmd[0]));

				for (byte cmd__ : newCmd2) {
					sb2.append(Misc.printf2Str("", cmd__));
					sb2.append(Misc.printf2Str("", CHAR_FIELD));
				}
				// These three bytes are the two CRC bytes and the closing CR, kept as they were so
				// the tail stays in place.
				sb2.append(Misc.printf2Str("", splCmd[splCmd.length - 3]));
				sb2.append(Misc.printf2Str("", splCmd[splCmd.length - 2]));
				sb2.append(Misc.printf2Str("", splCmd[splCmd.length - 1]));

				System.arraycopy(Net.hex2bytesSpace(sb2.toString()), 0, newCmd, baseIdx,
				Net.hex2bytesSpace(sb2.toString()).length);
				baseIdx +=Net.hex2bytesSpace(sb2.toString()).length;
			} else {
				System.arraycopy(cmds.get(j), 0, newCmd, baseIdx, cmds.get(j).length);
				baseIdx += cmds.get(j).length;
			}
		}
		
		return newCmd;
	}

	/**
	 * Builds the device data object from the raw buffer and returns null when segment and field
	 * splitting fails, so callers must test for null.
	 */
	@Override
	public DevData parse(byte[] dat)
	{
		DevDataUrtu091E devDat = new DevDataUrtu091E(this, dat);
		
		// CHAR_SEG ends segments, CHAR_FIELD separates fields, and HEAD and TAIL give the byte
		// counts trimmed from each segment.
		if(!devDat.parseUrtuSegmentFields(dat, CHAR_SEG, CHAR_FIELD, HEAD, TAIL))
			return null;
		
		return devDat;
	}
    
	/**
	 * Copies segment_len bytes starting at head_len and parses them as segment 0; the caller's
	 * offsets must fit inside dat or arraycopy throws. parseSeg1 through parseSeg14 follow the
	 * same pattern with their own index.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);

        return parseUrtuSegmentField(0, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg1(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(1, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg2(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(2, out, CHAR_FIELD);
    }
	
    public final UrtuSegmentVal parseSeg3(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(3, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg4(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(4, out, CHAR_FIELD);
    }
	
	private final UrtuSegmentVal parseSeg5(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(5, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg6(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(6, out, CHAR_FIELD);
    }

	/**
	 * Copies the content slice and passes that copied slice as segment 7 to parseUrtuSegmentField.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] dat, int head_len, int segment_len)
	{
		byte[] out = new byte[segment_len];
		System.arraycopy(dat, head_len, out, 0, segment_len);
		// reformat
		StringBuilder sb = new StringBuilder();
		List<String> list = stringSplit(out, CHAR_FIELD);
		for (int i = 0; i < list.size(); i++) {
			if (i == 16) {
				byte[] newCmd2 = Net.hex2bytesSpace(list.get(i));
						sb = new StringBuilder();
						for (byte cmdByte : newCmd2) {
							sb.append(Misc.printf2Str("", cmdByte));
							sb.append(Misc.printf2Str("", CHAR_FIELD));
						}
				list.set(i, sb.toString());
				sb.append(list.get(i));
			} else {
				sb.append(list.get(i));
				if (i != list.size() - 1) {
					sb.append(Misc.printf2Str("", CHAR_FIELD));
				}
			}
		}

		return parseUrtuSegmentField(7, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg8(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(8, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg9(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(9, out, CHAR_FIELD);
    }
	
	/**
	 * Re-renders every content byte followed by a separator and converts the text back to bytes,
	 * so each byte becomes its own field before parsing, the same layout that format gives entry
	 * 10.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int head_len, int segment_len)
	{
		byte[] out = new byte[segment_len];
		System.arraycopy(dat, head_len, out, 0, segment_len);

		// reformat
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < out.length; i++) {
			sb.append(Misc.printf2Str("", out[i]));
			sb.append(Misc.printf2Str("", CHAR_FIELD));
		}
		return parseUrtuSegmentField(10, Net.hex2bytesSpace(sb.toString()), CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg11(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(11, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg12(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(12, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg13(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(13, out, CHAR_FIELD);
    }

	private final UrtuSegmentVal parseSeg14(byte[] dat, int head_len, int segment_len)
	{
        byte[] out = new byte[segment_len];
        System.arraycopy(dat, head_len, out, 0, segment_len);
        return parseUrtuSegmentField(14, out, CHAR_FIELD);
    }
	/**
	 * Recomputes CRC-16 over every byte except the last three, applies the same byte adjustment as
	 * fillCrc, and compares the result with the two bytes at length-3 and length-2. Example: for a
	 * 12-byte frame the CRC covers indexes 0 to 8 and is read from indexes 9 and 10; index 11 is
	 * the CR.
	 */
	public final boolean checkCrc(byte[] pdu)
	{
		byte[] crcValCalc = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
		for (int i = 0; i < crcValCalc.length; i++) {
			// A CRC byte equal to '(', CR or LF is raised by one, so the stored CRC bytes never
			// hold one of those values; checkCrc must apply the same change or valid frames would
			// fail.
			if (crcValCalc[i] == '(' || crcValCalc[i] == '\r' || crcValCalc[i] == '\n') {
				crcValCalc[i] = (byte) (crcValCalc[i] + 1);
			}
		}
		// Both sides are read as shorts with the same Net.byte2short routine, so the comparison
		// does not depend on its byte order.
		short crcValLocal = Net.byte2short(pdu, pdu.length - 3);
		short crcValRemote = Net.byte2short(crcValCalc, 0);
		
		return crcValLocal == crcValRemote;
	}
	
	/**
	 * Writes the adjusted CRC of all but the last three bytes into indexes length-3 and length-2
	 * of pdu in place and returns the same array. Callers must leave two placeholder bytes and the
	 * closing CR at the end; for an 8-byte command the CRC covers indexes 0 to 4 and lands at 5
	 * and 6.
	 */
	public static final byte[] fillCrc(byte[] pdu)
	{
		byte[] crcValCalc = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
		for (int i = 0; i < crcValCalc.length; i++) {
			if (crcValCalc[i] == '(' || crcValCalc[i] == '\r' || crcValCalc[i] == '\n') {
				crcValCalc[i] = (byte) (crcValCalc[i] + 1);
			}
		}
		// Only two bytes are copied, so the final byte, the CR, is left as the caller set it.
		System.arraycopy(crcValCalc, 0, pdu, pdu.length - 3, 2);
		return pdu;
	}

	/**
	 * Splits a byte array on the given separator and renders each non-separator byte with
	 * Misc.printf2Str, joining the renderings of one field. Example: bytes x, separator, y, z give
	 * two entries, the rendering of x and the joined renderings of y and z. Adjacent separators
	 * yield empty entries, a trailing separator yields a trailing empty entry, and empty input
	 * yields an empty list.
	 */
	private List<String> stringSplit(byte[] cmds, byte split)
	{
		StringBuilder sb = new StringBuilder();

		List<String> list = new ArrayList<String>();
		for(int i=0; i<cmds.length; i++)
		{
			if(split == cmds[i]) {
				list.add(sb.toString());
				sb = new StringBuilder();
			} else {
				sb.append(Misc.printf2Str("", cmds[i]));
			}
			// The field still being built is added after the last byte, so the final field appears
			// even without a closing separator.
			if(i == cmds.length -1) {
				list.add(sb.toString());
			}
		}
		return list;
	}
	
	/**
	 * Maps a field id to its command builder and returns the finished frame with CRC filled, or
	 * null. An unknown id and a builder that returns null are both logged as unsupported, so
	 * callers need only test for null.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String fieldId, byte[] fieldVal)
	{
		byte[] cmd = null;
		if("bse_output_source_priority".equals(fieldId))
		{
			
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, fieldVal);
		}
		else if("grd_ac_input_range".equals(fieldId))
		{
			
			cmd = ctrl_bse_ac_input_range(pn, devaddr, fieldId, fieldVal);
		}
		else if("grd_output_voltage".equals(fieldId))
		{
			
			cmd = ctrl_gd_bse_input_voltage(pn, devaddr, fieldId, fieldVal);
		}
		else if("grd_output_frequency".equals(fieldId))
		{
			
			cmd = ctrl_gd_bse_output_frequency(pn, devaddr, fieldId, fieldVal);
		}
		else if("bat_battery_type".equals(fieldId))
		{
			
			cmd = ctrl_bat_battery_type(pn, devaddr, fieldId, fieldVal);
		}
		else if("bat_battery_cut_off_voltage".equals(fieldId))
		{
			cmd = ctrl_bat_battery_cut_off_voltage(pn, devaddr, fieldId, fieldVal);
		}
		else if("bat_charging_bulk_voltage".equals(fieldId))
		{
			cmd = ctrl_bat_charging_bulk_voltage(pn, devaddr, fieldId, fieldVal);
		}
		else if("bat_charging_float_voltage".equals(fieldId))
		{
			cmd = ctrl_bat_charging_float_voltage(pn, devaddr, fieldId, fieldVal);
		}
		else if("bat_max_charging_current".equals(fieldId))
		{
			cmd = ctrl_bat_max_charging_current(pn, devaddr, fieldId, fieldVal);
		}
		else if("bat_ac_charging_current".equals(fieldId))
		{
			cmd = ctrl_bat_ac_charging_current(pn, devaddr, fieldId, fieldVal);
		}
		else
		{
			if(Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId, Net.byte2HexStrSpace(fieldVal));
			}
			return null;
		}
		
		if(cmd == null)
		{
			if(Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId, Net.byte2HexStrSpace(fieldVal));
			}
			return null;
		}
		else
		{
			if(Log.isDebug())
			{
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId, Net.byte2HexStrSpace(fieldVal));
			}
		}
		
		return cmd;
	}
	
	/**
	 * Accepts a two- or three-byte value; a two-byte value gets a fixed 48 in the first digit
	 * position, so both forms give a 12-byte frame with the CRC at indexes 9 and 10 and the CR at
	 * index 11. Any other length returns null.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
		if (fieldVal.length > 1 && fieldVal.length < 4) {
			if (fieldVal.length == 2) {
				cmd = new byte[] { 77, 85, 67, 72, 71, 67, 48, fieldVal[0], fieldVal[1], 0, 0, 13 };
			} else {
				cmd = new byte[] { 77, 85, 67, 72, 71, 67, fieldVal[0], fieldVal[1], fieldVal[2], 0, 0, 13 };
			}
			fillCrc(cmd);
			return cmd;
		}
		return null;
	}

	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
		// MNCHGCxxx<CRC(2-byte)><CR(HEX:0x0d)>, current in amperes
		// example: MNCHGC120<CRC>cr  (The setting value is 120A).
		if (fieldVal.length > 1 && fieldVal.length < 4) {
			// A two-byte value gets two fixed 48 bytes in front and a three-byte value one, so
			// both give a 13-byte frame.
			if (fieldVal.length == 2) {
				cmd = new byte[] { 77, 78, 67, 72, 71, 67, 48, 48, fieldVal[0], fieldVal[1], 0, 0, 13 };
			} else {
				cmd = new byte[] { 77, 78, 67, 72, 71, 67, 48, fieldVal[0], fieldVal[1], fieldVal[2], 0, 0, 13 };
			}
			fillCrc(cmd);
			return cmd;
		}
		return null;
	}

	/**
	 * Accepts values of two to four bytes; for two or three bytes only the first two are placed
	 * before the appended suffix, and four bytes are copied whole. Both forms give an 11-byte
	 * frame.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
			// PBFTxx.x<CRC(2-byte)><CR(HEX:0x0d)>; two-digit values get ".0" appended
			// example: PBFT44.0<CRC>cr
		if (fieldVal.length > 1 && fieldVal.length < 5) {
			if (fieldVal.length == 2 || fieldVal.length ==     3) {
				cmd = new byte[] { 80, 66, 70, 84, fieldVal[0], fieldVal[1], 0x2e, 0x30, 0, 0, 13 };
			} else if (fieldVal.length == 4) {
				cmd = new byte[] { 80, 66, 70, 84, fieldVal[0], fieldVal[1], fieldVal[2], fieldVal[3], 0, 0, 13 };
			} else {
				return null;
			}
			fillCrc(cmd);
			return cmd;
		}
		return null;
	}

	/**
	 * Same length rules and frame size as the float voltage builder; only the four leading command
	 * bytes differ.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
		// PCVVxx.x<CRC(2-byte)><CR(HEX:0x0d)>; two-digit values get ".0" appended
		// example: PCVV44.0<CRC>cr
		if (fieldVal.length > 1 && fieldVal.length < 5) {
			if (fieldVal.length == 2 || fieldVal.length ==     3) {
				cmd = new byte[] { 80, 67, 86, 86, fieldVal[0], fieldVal[1], 0x2e, 0x30, 0, 0, 13 };
			} else if (fieldVal.length == 4) {
				cmd = new byte[] { 80, 67, 86, 86, fieldVal[0], fieldVal[1], fieldVal[2], fieldVal[3], 0, 0, 13 };
			} else {
				return null;
			}
			fillCrc(cmd);
			return cmd;
		}
		return null;
	}

	/**
	 * Same length rules and frame size as the float voltage builder; only the four leading command
	 * bytes differ.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
		// PSDVxx.x<CRC(2-byte)><CR(HEX:0x0d)>; two-digit values get ".0" appended
		// example: PSDV44.0<CRC>cr
		if (fieldVal.length > 1 && fieldVal.length < 5) {
			if (fieldVal.length == 2 || fieldVal.length ==     3) {
				cmd = new byte[] { 80, 83, 68, 86, fieldVal[0], fieldVal[1], 0x2e, 0x30, 0, 0, 13 };
			} else if (fieldVal.length == 4) {
				cmd = new byte[] { 80, 83, 68, 86, fieldVal[0], fieldVal[1], fieldVal[2], fieldVal[3], 0, 0, 13 };
			} else {
				return null;
			}
			fillCrc(cmd);
			return cmd;
		}
		return null;
	}

	/**
	 * There is no length check: fieldVal must hold at least two bytes or indexing throws, and any
	 * bytes beyond the second are ignored.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
		// PBTxx<CRC(2-byte)><CR(HEX:0x0d)>
		// example: PBT02<CRC>cr

		cmd = new byte[] { 80, 66, 84, fieldVal[0], fieldVal[1], 0, 0, 13 };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * fieldVal must hold at least two bytes; the frame is six bytes long with the CRC at indexes 3
	 * and 4.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
			// Fxx<CRC(2-byte)><CR(HEX:0x0d)>
			// example: F50<CRC>cr 
			// The setting value is 50Hz
		cmd = new byte[] { 70, fieldVal[0], fieldVal[1], 0, 0, 13 };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Reached for field id grd_output_voltage; fieldVal must hold at least four bytes, which fill
	 * the value positions of an 11-byte frame.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
			// POPVxxxx<CRC(2-byte)><CR(HEX:0x0d)>
		cmd = new byte[] { 80, 79, 80, 86, fieldVal[0], fieldVal[1], fieldVal[2], fieldVal[3], 0, 0, 13 };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * fieldVal must hold at least two bytes; only the first two are placed before the CRC
	 * placeholders.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		byte[] cmd = null;
		// PGRxx<CRC(2-byte)><CR(HEX:0x0d)>
		cmd = new byte[] { 80, 71, 82, fieldVal[0], fieldVal[1], 0, 0, 13 };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * fieldVal must hold at least two bytes; only the first two are placed before the CRC
	 * placeholders.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String fieldId, byte[] fieldVal) {
		// POPxx<CRC(2-byte)><CR(HEX:0x0d)>
		byte[] cmd = null;
		cmd = new byte[] { 80, 79, 80, fieldVal[0], fieldVal[1], 0, 0, 13 };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Every known field id maps to the same read command, so the id only decides between that
	 * command and null, and an unknown id is logged and rejected.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String fieldId)
	{
		byte[] cmd = null;
		if("bse_output_source_priority".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("grd_ac_input_range".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("grd_output_voltage".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("grd_output_frequency".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("bat_battery_type".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("bat_battery_cut_off_voltage".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("bat_charging_bulk_voltage".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("bat_charging_float_voltage".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("bat_max_charging_current".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else if("bat_ac_charging_current".equals(fieldId))
		{
			cmd = read_device_rating_Information(pn, devaddr, fieldId);
		}
		else
		{
			if(Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
			}
			return null;
		}
		
		if(cmd == null)
		{
			if(Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
			}
			return null;
		}
		else
		{
			if(Log.isDebug())
			{
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
			}
		}
		
		return cmd;
	}

	/**
	 * Builds the read command without using pn, devaddr or fieldId, and fills its CRC through
	 * DevUrtu0961Salor11.fillCrc instead of this class's fillCrc.
	 */
	private byte[] read_device_rating_Information(String pn, byte devaddr, String fieldId) {
		byte[] cmd = new byte[] {};
		DevUrtu0961Salor11.fillCrc(cmd);
		return cmd;
	}
}
