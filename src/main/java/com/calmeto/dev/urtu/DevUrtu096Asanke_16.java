/*
 * Builds commands for a device that exchanges frames of a head byte, a payload whose fields are
 * split by byte 32, two CRC bytes and a closing byte, and checks and reassembles the replies.
 * checkFormat4Segment takes segment indices 0 to 9, one for each entry of the list from
 * datFetchCmds: it verifies each frame's CRC and test-parses its payload. format joins such a list
 * into one buffer, reshaping segments 0, 1, 3 and 9 much as parseSeg0, parseSeg1, parseSeg3 and
 * the index-9 branch do. parse passes that buffer to DevDataUrtu0951sanke. fieldCtrl and ctrlRead
 * pick a command builder by id, and each builder seals its frame with fillCrc, which checkCrc
 * mirrors.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu096Asanke_16 extends DevUrtu
{
	/**
	 * Number of bytes copied after HEAD when index 9 is checked, and the amount subtracted when
	 * format sizes segment 3.
	 */
	private static final int   PREFIX_SUFFIX     = 4;
	/**
	 * Offset of the first payload byte in a received frame, used for the index-9 blank check; also
	 * passed to parseUrtuSegmentFields.
	 */
	private static final int 	HEAD = 1;
	private static final int 	TAIL = 2;
	/**
	 * Closing byte of every command built here (13, the same value as 0x0d), and the segment
	 * separator given to the parser.
	 */
	private static final byte CHAR_SEG             = 13;
	/**
	 * Field separator inside a segment payload (byte 32).
	 */
	private static final byte CHAR_FIELD           = 32;
	
	public DevUrtu096Asanke_16()
	{
	}
	
	
	
	// 请求报文
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		// Ten entries, one for each segment index 0 to 9 that checkFormat4Segment accepts, in the
		// same order.
		ArrayList<byte[]> request_data = new ArrayList<byte[]>();
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		request_data.add(new byte[] { });
		return request_data;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] data)
	{
		// Every index from 0 to 9 first checks the CRC and then parses the payload at offset 1
		// with length data.length - 4, leaving out the head byte, the two CRC bytes and the
		// closing byte. For example, in a 10-byte frame the payload is bytes 1 to 6. A frame is
		// accepted only when the matching parser returns non-null.
		if (segIndex == 0)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			// parseSeg0 and parseSeg1 both parse with field index 0; the other parsers pass their
			// own segment number.
			return parseSeg0(data, 1, data.length - 4) == null ? false : true;
		}
		else if (segIndex == 1)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg1(data, 1, data.length - 4) == null ? false : true;
		}
		else if (segIndex == 2)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg2(data, 1, data.length - 4) == null ? false : true;	
		}
		else if (segIndex == 3)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg3(data, 1, data.length - 4) == null ? false : true;	
		}
		else if (segIndex == 4)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg4(data, 1, data.length - 4) == null ? false : true;	
		}
		else if (segIndex == 5)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg5(data, 1, data.length - 4) == null ? false : true;	
		}
		else if (segIndex == 6)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg6(data, 1, data.length - 4) == null ? false : true;	
		}
		else if (segIndex == 7)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg7(data, 1, data.length - 4) == null ? false : true;	
		}
		else if (segIndex == 8)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg8(data, 1, data.length - 4) == null ? false : true;	
		}		
		else if (segIndex == 9)
		{
			if (!checkCrc(data))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			// Index 9 copies the four bytes right after the head and decodes them as text with the
			// platform default charset. The frame must therefore hold at least five bytes.
			byte[] alarm_dat = new byte[4];
			System.arraycopy(data, HEAD, alarm_dat, 0, PREFIX_SUFFIX);
			// When Misc.trim leaves that text equal to the literal, the received frame is replaced
			// by a converted literal, and the replacement is what gets parsed.
			if(misc.Misc.trim(new String(alarm_dat, 0, PREFIX_SUFFIX)).equals("")){
				data = Net.hex2bytesSpace("");
			}
			return parseSeg9(data, 1, data.length - 4) == null ? false : true;
		}
		// Any index outside 0 to 9 is rejected without a CRC check.
		return false;
	}

	/**
	 * Splits the payload into fields, rewrites field 16 one byte at a time, joins the fields again
	 * and parses the result.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int length)
	{
		byte[] segDat = new byte[length];
		System.arraycopy(data, offset, segDat, 0, length);
		Byte byte32 = (byte) 32;
		// Each byte of each field is turned into text by Misc.printf2Str, so the fields are
		// strings and no longer raw bytes.
		List<String> arrData = stringSplit(segDat, CHAR_FIELD);
		StringBuilder newSegDat  = new StringBuilder();
		for (int j = 0; j < arrData.size(); j++)
		{
			// Field 16 is converted with Net.hex2bytesSpace, and each byte it yields is written
			// back followed by a formatted 32. The field therefore ends with its own separator,
			// and no extra one is added after it.
			if (j == 16)
			{
				byte[] byte16 = Net.hex2bytesSpace(arrData.get(j));
				StringBuilder byte16Hex = new StringBuilder();
				for (byte b : byte16)
				{
					byte16Hex.append(Misc.printf2Str("", b));
					byte16Hex.append(Misc.printf2Str("", byte32));
				}
				arrData.set(j, byte16Hex.toString());
				newSegDat.append(arrData.get(j));
			}
			else
			{
				newSegDat.append(arrData.get(j));
				// Every other field except the last is followed by a formatted 32.
				if(j == arrData.size() - 1){}
				else
				{
					newSegDat.append(Misc.printf2Str("", byte32));
				}
			}
		}
		return parseUrtuSegmentField(0, Net.hex2bytesSpace(newSegDat.toString()), CHAR_FIELD);
	}
	
	/**
	 * Rejoins the payload fields the same way parseSeg0 does, except at field 14.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int length)
	{		
		byte[] segDat = new byte[length];
		System.arraycopy(data, offset, segDat, 0, length);
		List<String> arrData = stringSplit(segDat, CHAR_FIELD);
		StringBuilder newSegDat  = new StringBuilder();
		for(int j = 0; j < arrData.size(); j ++){
			// Field 14 may be reset when its round trip through Net.hex2bytesSpace and byte2HexStr
			// matches the literal. Either way no separator is appended after it, so field 15's
			// text follows it directly.
			if (j == 14){
				if(Net.byte2HexStr(Net.hex2bytesSpace(arrData.get(j))).equals("")){
					arrData.set(j, "");
				}
				newSegDat.append(arrData.get(j));
			}
			else
			{
				newSegDat.append(arrData.get(j));
				if(j == arrData.size() - 1){}
				else {
					newSegDat.append(Misc.printf2Str("", (byte)32));
				}
			}
		}
		return parseUrtuSegmentField(0, Net.hex2bytesSpace(newSegDat.toString()), CHAR_FIELD);
	}	
	
	/**
	 * Segments 2 and 4 to 9 pass a copy of the payload to parseUrtuSegmentField unchanged, each
	 * with its own index.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int length)
	{
		byte[] segDat = new byte[length];
		System.arraycopy(data, offset, segDat, 0, length);
		return parseUrtuSegmentField(2, segDat, CHAR_FIELD);
	}	
	
	/**
	 * Writes a formatted 32 after every payload byte, so the rebuilt text holds one separator per
	 * byte. For example, a 3-byte payload yields three byte/separator pairs.
	 */
	public final UrtuSegmentVal parseSeg3(byte[] data, int offset, int length)
	{
		byte[] dat = new byte[length];
		System.arraycopy(data, offset, dat, 0, length);
		StringBuilder newSegDat  = new StringBuilder();
		for(int i = 0; i < length; i++) {
			newSegDat.append(Misc.printf2Str("", dat[i]));
			newSegDat.append(Misc.printf2Str("", (byte)32));
		}
		return parseUrtuSegmentField(3, Net.hex2bytesSpace(newSegDat.toString()), CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] data, int offset, int length)
	{
		byte[] segDat = new byte[length];
		System.arraycopy(data, offset, segDat, 0, length);
		return parseUrtuSegmentField(4, segDat, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] data, int offset, int length)
	{
		byte[] dat = new byte[length];
		System.arraycopy(data, offset, dat, 0, length);
		return parseUrtuSegmentField(5, dat, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] data, int offset, int length)
	{
		byte[] dat = new byte[length];
		System.arraycopy(data, offset, dat, 0, length);
		return parseUrtuSegmentField(6, dat, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg7(byte[] data, int offset, int length)
	{
		byte[] dat = new byte[length];
		System.arraycopy(data, offset, dat, 0, length);
		return parseUrtuSegmentField(7, dat, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg8(byte[] data, int offset, int length)
	{
		byte[] dat = new byte[length];
		System.arraycopy(data, offset, dat, 0, length);
		return parseUrtuSegmentField(8, dat, CHAR_FIELD);		
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] data, int offset, int length)
	{
		byte[] dat = new byte[length];
		System.arraycopy(data, offset, dat, 0, length);
		return parseUrtuSegmentField(9, dat, CHAR_FIELD);
	}

	/**
	 * Two passes over dataList: the first adds up the output size, and the second copies or
	 * rebuilds each segment into that buffer at the running offset curLen. List position i is the
	 * segment index.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> dataList)
	{
		int fullLen = 0;
		for (int i = 0; i < dataList.size(); i++)
		{
			if(i == 0) {
				List<String> arrData = stringSplit(dataList.get(i), CHAR_FIELD);
				// Segment 0 grows by the number of bytes field 16 yields after Net.hex2bytesSpace,
				// which is one separator per byte. The segment must split into at least 17 fields,
				// or get(16) throws.
				fullLen += dataList.get(i).length + Net.hex2bytesSpace(arrData.get(16)).length;
			} else if(3 == i) {
				// Segment 3 takes 2 * len - 4 bytes. For example, a 10-byte segment takes 16: the
				// head byte, six inner bytes each with a separator, and the last three bytes.
				fullLen = fullLen + dataList.get(i).length + dataList.get(i).length - PREFIX_SUFFIX;
			} else if (9 == i)
			{
				// Segment 9 is sized at a fixed 23 bytes, whatever its actual length.
				fullLen += 23;
			}
			else
			{
				fullLen += dataList.get(i).length;
			}
		}
		byte[] fullDat = new byte[fullLen];
		int curLen = 0;
		for (int i = 0; i < dataList.size(); i++)
		{
			// Unlike parseSeg0, this splits the whole segment, including the head, CRC and closing
			// bytes, before field 16 is rewritten.
			if(i == 0){
				List<String> arrData = stringSplit(dataList.get(i), CHAR_FIELD);
				Byte byte32 = (byte) 32;
				StringBuilder newSegDat = new StringBuilder();
				for (int j = 0; j < arrData.size(); j++) {
					if (j == 16) {
						byte[] byte16 = Net.hex2bytesSpace(arrData.get(j));
						StringBuilder byte16Hex = new StringBuilder();
						for (byte b : byte16) {
							byte16Hex.append(Misc.printf2Str("", b));
							byte16Hex.append(Misc.printf2Str("", byte32));
						}
						arrData.set(j, byte16Hex.toString());
						newSegDat.append(arrData.get(j));
					} else {
						newSegDat.append(arrData.get(j));
						if(j == arrData.size() - 1){}
						else{
							newSegDat.append(Misc.printf2Str("", byte32));
						}
					}
				}
				// The rebuilt text is converted with Net.hex2bytesSpace three times: once to copy
				// and twice more for the length and the offset advance.
				System.arraycopy(Net.hex2bytesSpace(newSegDat.toString()), 0, fullDat, curLen, Net.hex2bytesSpace(newSegDat.toString()).length);
				curLen += Net.hex2bytesSpace(newSegDat.toString()).length;
			} else if(1 == i){
				// Segment 1 is rejoined as in parseSeg1, with no separator after field 14. The
				// field-14 test here is a plain comparison against the literal, with no round
				// trip.
				List<String> arrData = stringSplit(dataList.get(i), CHAR_FIELD);
				StringBuilder newSegDat  = new StringBuilder();
				for(int j = 0; j < arrData.size(); j ++){
					if (j == 14){
						if("".equals(arrData.get(j))){
							arrData.set(j, "");
						}	
						newSegDat.append(arrData.get(j));
					} else {
						newSegDat.append(arrData.get(j));
						if(j == arrData.size() - 1){}
						else {
							newSegDat.append(Misc.printf2Str("", (byte)32));
						}
					}
				}
				System.arraycopy(Net.hex2bytesSpace(newSegDat.toString()), 0, fullDat, curLen, Net.hex2bytesSpace(newSegDat.toString()).length);
				curLen += Net.hex2bytesSpace(newSegDat.toString()).length;
			} else if(3 == i){
				// The inner bytes (length - 4, starting at HEAD) each get a separator, while the
				// head byte and the last three bytes are kept as they are. The CRC bytes are
				// copied, not recomputed.
				byte[] data = dataList.get(i);
				byte[] dat = new byte[dataList.get(i).length - 4];
				System.arraycopy(data,HEAD,dat,0,dat.length);
				StringBuilder newSegDat = new StringBuilder();
				newSegDat.append(Misc.printf2Str("", data[0]));
				for(int j = 0; j < dat.length;j++){
					newSegDat.append(Misc.printf2Str("", dat[j]));
					newSegDat.append(Misc.printf2Str("", (byte)32));
				}
				// These are the two CRC bytes and the closing byte of segment 3, in their original
				// order.
				newSegDat.append(Misc.printf2Str("", data[data.length - 3]));
				newSegDat.append(Misc.printf2Str("", data[data.length - 2]));
				newSegDat.append(Misc.printf2Str("", data[data.length - 1]));
				System.arraycopy(Net.hex2bytesSpace(newSegDat.toString()), 0, fullDat, curLen, Net.hex2bytesSpace(newSegDat.toString()).length);
				curLen += Net.hex2bytesSpace(newSegDat.toString()).length;
			}
			else if (9 == i)
			{
				byte[] alarm_dat = new byte[4];
				System.arraycopy(dataList.get(i), HEAD, alarm_dat, 0, PREFIX_SUFFIX);
				// When the four bytes after the head match the literal, a converted literal is
				// written in place of segment 9; otherwise the segment is copied unchanged.
				if("".equals(Net.byte2HexStr(alarm_dat))){
					byte[] dat = Net.hex2bytesSpace("");
					System.arraycopy(dat, 0, fullDat, curLen, dat.length);
					curLen = curLen + dat.length;
				} else {
					System.arraycopy(dataList.get(i), 0, fullDat, curLen, dataList.get(i).length);
					curLen += dataList.get(i).length;
				}
			} else{
				// Segments 2 and 4 to 8 are copied verbatim.
				System.arraycopy(dataList.get(i), 0, fullDat, curLen, dataList.get(i).length);
				curLen += dataList.get(i).length;
			}	
		}
		return fullDat;
	}
	
	@Override
	public DevData parse(byte[] dat)
	{
		DevDataUrtu0951sanke devData = new DevDataUrtu0951sanke(this, dat);
		// CHAR_SEG separates segments and CHAR_FIELD separates fields. A parse failure makes this
		// return null and not a partly filled object.
		if (devData.parseUrtuSegmentFields(dat, CHAR_SEG, CHAR_FIELD, HEAD, TAIL))
		{		
			return devData;
		}
		else
		{
			return null;
		}
	}
	
	public final boolean checkCrc(byte[] data)
	{
		// Computes the CRC over every byte except the last three, which are the two CRC bytes and
		// the closing byte. The frame must hold at least three bytes.
		byte[] crc      = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
		for (int i = 0; i < crc.length; i++) {
			// Any CRC byte equal to 0x28, 0x0d or 0x0a is raised by one, the same adjustment
			// fillCrc makes, so both sides compare adjusted values. Because 0x0d equals CHAR_SEG,
			// a CRC byte never matches the closing byte.
			if(crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a){
				crc[i] = (byte) (crc[i] + 1);
			}
		}
		// Reads the two stored bytes at length - 3 and compares them with the adjusted CRC, both
		// through Net's byte/short conversion.
		short checksum = Net.byte2short(data, data.length - 3);
		short bytes2short = Net.byte2short(crc, 0);
		return (checksum == bytes2short);
	}
	
	/**
	 * Works in place on cmd and returns the same array. It fills the two bytes before the last, so
	 * the closing CHAR_SEG byte is left as it is.
	 */
	public static final byte[] fillCrc(byte[] cmd)
	{
		byte[] sum = Net.short2byte(Crypto.crc16(cmd, 0, cmd.length - 3));
		for (int i = 0; i < sum.length; i++) {
			if(sum[i] == 0x28 || sum[i] == 0x0d || sum[i] == 0x0a){
				sum[i] = (byte) (sum[i] + 1);
			}
		}
		// Overwrites the two zero placeholders that every fixed-layout builder puts just before
		// CHAR_SEG.
		System.arraycopy(sum, 0, cmd, cmd.length - 3, 2);
		return cmd;
	}
	
	/**
	 * 按分隔字节拆分，逐字节转换为字符串
	 */
	private List<String> stringSplit(byte[] atArray,byte spilitAt) {
		// Each non-separator byte is formatted by Misc.printf2Str and appended to the current
		// field, and a separator byte closes the field.
		StringBuilder stringBuilder = new StringBuilder();
		List<String> strList = new ArrayList<String>();
		for (int i = 0; i < atArray.length; i++) {
			// Adjacent separators produce an empty field, and a trailing separator produces an
			// empty last field. For example, bytes {A, 32} give two entries, the second empty.
			if(spilitAt == atArray[i]){
				strList.add(stringBuilder.toString());
				stringBuilder= new StringBuilder();
			}else{
				stringBuilder.append(Misc.printf2Str("", atArray[i]));
			}
			// The last field is added after the final byte; an empty array gives an empty list.
			if(i == atArray.length - 1){
				strList.add(stringBuilder.toString());
			}
		}
		return strList;
	}
	
	// 写数据
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] dat)
	{
		// Each supported id has its own builder. An id with no builder leaves cmd null.
		byte[] cmd = null;
		
		if ("bat_charging_source".equals(id))
		{
			cmd = ctrl_bat_charging_source(pn, devaddr, id, dat);
		}
		else if ("bse_output_source_priority".equals(id))
		{
			cmd = ctrl_bse_output_source_priority(pn, devaddr, id, dat);
		}
		else if ("bat_battery_type".equals(id))
		{
			cmd = ctrl_bat_battery_type(pn, devaddr, id, dat);
		}
		else if ("gd_bse_output_frequency".equals(id))
		{
			cmd = ctrl_gd_bse_output_frequency(pn, devaddr, id, dat);
		}
		else if ("bat_max_charging_current".equals(id))
		{
			cmd = ctrl_bat_max_charging_current(pn, devaddr, id, dat);
		}
		else if ("bat_ac_charging_current".equals(id))
		{
			cmd = ctrl_bat_ac_charging_current(pn, devaddr, id, dat);
		}
		else if ("bat_battery_cut_off_voltage".equals(id))
		{
			cmd = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_charging_bulk_voltage".equals(id))
		{
			cmd = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_charging_float_voltage".equals(id))
		{
			cmd = ctrl_bat_charging_float_voltage(pn, devaddr, id, dat);
		}
		else if ("bat_restore_default_settings".equals(id))
		{
			cmd = ctrl_bat_restore_default_settings(pn, devaddr, id, dat);
		}
		// A null result, whether from an unknown id or from a builder that rejects dat's length,
		// is logged as unsupported and returned as null.
		if (cmd == null)
		{
			if (Log.isError())
			{
				// Both log lines show the input dat, not the built command.
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(dat));
			}
			return null;
		}
		else
		{
			if (Log.isDebug())
			{
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(dat));
			}
			return cmd;
		}
	}
	
	/**
	 * A three-byte prefix, then dat[0] and dat[1], then two CRC placeholders and CHAR_SEG. dat
	 * must hold at least two bytes, or indexing throws.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] dat)
	{		
		//逐语句拼接命令
		//(PCPnn_
		byte[] cmd = new byte[] { 0x50, 0x43, 0x50, dat[0], dat[1], 0x00, 0x00, CHAR_SEG};
		//crc校验
		fillCrc(cmd);
		return cmd;
	}

	// OUTPUT SOURCE PRIORITY(输出源优先)
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] dat)
	{
		//逐语句拼接命令
		//(POPnn_
		byte[] cmd = new byte[] { 0x50, 0x4F, 0x50, dat[0], dat[1], 0x00, 0x00, CHAR_SEG};
		//crc校验
		fillCrc(cmd);
		// Same eight-byte layout as ctrl_bat_charging_source, with a different prefix.
		return cmd;
	}	
	
	/**
	 * 电池类型
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] dat)
	{
		//逐语句拼接命令
		//(PBTnn_
		byte[] cmd = new byte[] { 0x50, 0x42, 0x54, dat[0], dat[1], 0x00, 0x00, CHAR_SEG};
		//crc校验
		fillCrc(cmd);
		// Same eight-byte layout, with its own prefix.
		return cmd;
	}

	/**
	 * 输出频率
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] dat)
	{
		//逐语句拼接命令
		//(Fnn__
		byte[] cmd = new byte[] { 0x46, dat[0], dat[1], 0x00, 0x00, CHAR_SEG};
		//crc校验
		fillCrc(cmd);
		// Six bytes: a one-byte prefix, two value bytes, the CRC at offsets 3 and 4, then
		// CHAR_SEG.
		return cmd;
	}

	/**
	 * 最大充电电流
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] dat)
	{
		// Accepts 2 to 4 value bytes and returns null otherwise. Two bytes get a leading 0x30, so
		// the shortest value still takes three bytes. For example, a 2-byte dat gives a 12-byte
		// command: 6 prefix, 3 value, 2 CRC, 1 closing.
		byte[] cmd= null;
		if(dat.length > 1 && dat.length < 5){
			if (dat.length == 2) {
				cmd = new byte[] { 0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, 0x30, dat[0],dat[1],0x00,0x00, CHAR_SEG};
			} else if (dat.length == 3) {
				cmd = new byte[] { 0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1],dat[2], 0x00,0x00, CHAR_SEG};
			} else {
				cmd = new byte[] { 0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1],dat[2], dat[3], 0x00,0x00, CHAR_SEG};
				
			}
			
			//crc校验
			fillCrc(cmd);
		} else{
			return cmd;
		}
		return cmd;
	}

	/**
	 *交流充电电流
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] cmd= null;
		// Same length rules and padding as ctrl_bat_max_charging_current, with a different second
		// prefix byte.
		if(dat.length > 1 && dat.length < 5){
			if (dat.length == 2) {
				cmd = new byte[] { 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, 0x30, dat[0],dat[1],0x00,0x00, CHAR_SEG};
			} else if (dat.length == 3) {
				cmd = new byte[] { 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1],dat[2], 0x00,0x00, CHAR_SEG};
			} else {
				cmd = new byte[] { 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1],dat[2], dat[3], 0x00,0x00, CHAR_SEG};
				
			}
			//crc校验
			fillCrc(cmd);
		} else{
			return cmd;
		}
		return cmd;
	}

	/**
	 *电池低压切断电压设定
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		byte[] cmd = null;
		// With 2 or 3 bytes only dat[0] and dat[1] are used, followed by 0x2e and 0x30, so a third
		// byte is dropped. With 4 bytes all of them are copied. Both cases give an 11-byte
		// command.
		if(dat.length > 1 && dat.length < 5){
			if (dat.length == 2 || dat.length == 3) {
				cmd = new byte[] { 0x50, 0x53, 0x44, 0x56, dat[0],dat[1],0x2e,0x30,0x00,0x00, CHAR_SEG};
				
			}else if (dat.length == 4) {
				cmd = new byte[] { 0x50, 0x53, 0x44, 0x56, dat[0], dat[1],dat[2], dat[3],0x00,0x00, CHAR_SEG};
				
			}else{
				return cmd;
			}
			//crc校验
			fillCrc(cmd);
		} else{
			return cmd;
		}
		return cmd;
		
	}

	/**
	 *铅酸电池充电电压
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		//逐语句拼接命令
		byte[] cmd = null;
		// Same length handling as the cut-off voltage builder, with its own four-byte prefix.
		if(dat.length > 1 && dat.length < 5){
			if (dat.length == 2 || dat.length == 3) {
				cmd = new byte[] { 0x50, 0x43, 0x56, 0x56, dat[0], dat[1],0x2e,0x30,0x00,0x00, CHAR_SEG};
				
			}else if (dat.length == 4) {
				cmd = new byte[] { 0x50, 0x43, 0x56, 0x56, dat[0], dat[1],dat[2], dat[3],0x00,0x00, CHAR_SEG};
				
			}else{
				return cmd;
			}
			//crc校验
			fillCrc(cmd);
		} else{
			return cmd;
		}
		return cmd;
	}

	/**
	 *电池浮充电压
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] dat)
	{
		//逐语句拼接命令
		byte[] cmd = null;
		// Same length handling again, with the float-voltage prefix.
		if(dat.length > 1 && dat.length < 5){
			if (dat.length == 2 || dat.length == 3) {
				cmd = new byte[] { 0x50, 0x42, 0x46, 0x54, dat[0], dat[1],0x2e,0x30,0x00,0x00, CHAR_SEG};
				
			}else if (dat.length == 4) {
				cmd = new byte[] { 0x50, 0x42, 0x46, 0x54, dat[0], dat[1],dat[2], dat[3],0x00,0x00, CHAR_SEG};
				
			}else{
				return cmd;
			}
			//crc校验
			fillCrc(cmd);
		} else{
			return cmd;
		}
		return cmd;
	}

	/**
	 *充电器恢复默认设置
	 */
	private byte[] ctrl_bat_restore_default_settings(String pn, byte devaddr, String id, byte[] dat)
	{
		//逐语句拼接命令
		byte[] cmd = new byte[] {};
		//crc校验
		fillCrc(cmd);
		return cmd;
	}

	
	// 控制读取报文
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id)
	{
		// Handles the same ids as fieldCtrl except bat_restore_default_settings, which has no read
		// builder.
		byte[] cmd = null;
		
		if ("bse_output_source_priority".equals(id))
		{
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		}
		else if ("bat_charging_source".equals(id))
		{
			cmd = read_bat_charging_source(pn, devaddr, id);
		}
		else if ("bat_battery_type".equals(id))
		{
			cmd = read_bat_battery_type(pn, devaddr, id);
		}
		else if ("gd_bse_output_frequency".equals(id))
		{
			cmd = read_gd_bse_output_frequency(pn, devaddr, id);
		}
		else if ("bat_max_charging_current".equals(id))
		{
			cmd = read_bat_max_charging_current(pn, devaddr, id);
		}
		else if ("bat_ac_charging_current".equals(id))
		{
			cmd = read_bat_ac_charging_current(pn, devaddr, id);
		}
		else if ("bat_battery_cut_off_voltage".equals(id))
		{
			cmd = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		}
		else if ("bat_charging_bulk_voltage".equals(id))
		{
			cmd = read_bat_charging_bulk_voltage(pn, devaddr, id);
		}
		else if ("bat_charging_float_voltage".equals(id))
		{
			cmd = read_bat_charging_float_voltage(pn, devaddr, id);
		}
		// An unknown id is logged at error level and gives null.
		if (cmd == null)
		{
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
		else
		{
			if (Log.isDebug())
			{
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return cmd;
		}
	}
	
	/**
	 * Each read builder seals its own array with fillCrc before returning it.
	 */
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
		//crc校验
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_charging_source(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id)
	{
		byte[] cmd = new byte[] {};
 		//crc校验
		fillCrc(cmd);
		return cmd;
	}
}
