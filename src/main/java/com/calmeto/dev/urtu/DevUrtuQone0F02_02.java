/*
 * Builds request frames for one device type, validates each reply segment, joins the accepted
 * segments into one buffer and hands that buffer to DevDataUrtu0F02 for parsing. Each frame
 * carries a two-byte CRC just before its final byte: fillCrc writes it and checkCrc verifies it.
 * checkFormat4Segment chooses a check by segment number; segments that pass are CRC-checked and
 * their body, between the head byte and the three-byte trailer, is parsed field by field. format
 * concatenates the segments in list order and widens segments 7 and 9 by inserting CHAR_FIELD
 * separators, the same layout parseSeg9 builds before parsing. fieldCtrl and ctrlRead map a field
 * name to one outgoing frame.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtuQone0F02_02 extends DevUrtu
{
	/**
	 * Separator between segments, passed to parseUrtuSegmentFields in parse.
	 */
	private static final byte CHAR_SEG = 13;
	/**
	 * Separator between fields inside a segment; stringSplit splits on it, and format and
	 * parseSeg9 insert it.
	 */
	private static final byte CHAR_FIELD = 32;

	/**
	 * Offset of the first body byte; every parseSegN call starts copying here, skipping one
	 * leading byte.
	 */
	private static final int HEAD = 1;
	/**
	 * Width of the CRC field. The CRC sits at offset length - TAIL - 1, so one more byte follows
	 * it, and the control frames below end that byte with 0x0D.
	 */
	private static final int TAIL = 2;

	private static final int DEVICE = 4;

	/**
	 * Non-body bytes per segment: one head byte, two CRC bytes and the final byte. A 12-byte
	 * segment therefore has an 8-byte body, covering offsets 1 to 8.
	 */
	private static final int PREFIX_SUFFIX = 4;
	
	public DevUrtuQone0F02_02()
	{
		super();
	}

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		// Fourteen entries are queued, the same count as the segment numbers 0 to 13 that
		// checkFormat4Segment accepts. fillCrc returns its argument, so every entry is the same
		// writeData array.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] writeData = {};
		
		cmds.add(fillCrc(writeData));
		
		
		cmds.add(fillCrc(writeData));
		
		
		cmds.add(fillCrc(writeData));
		
		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));
		
		cmds.add(fillCrc(writeData));
		
		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));

		cmds.add(fillCrc(writeData));
		
		cmds.add(fillCrc(writeData));
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segmentNumber, byte[] segmentData)
	{
		try
		{
			// Overwritten by each branch that is taken; the final else sets it to false.
			boolean bs = true;
			if (segmentNumber == 0)
			{
				// Segment 0 must be exactly 8 bytes, which leaves a 4-byte body after removing
				// PREFIX_SUFFIX. A null segment throws here and is caught below, so the method
				// returns false.
				if (segmentData.length != 8)
				{
					if (Log.isDebug())
					{
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 8,
								segmentData.length);
					}
					return false;
				}

				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				// Parses the body, from offset HEAD for length - PREFIX_SUFFIX bytes. The segment
				// counts as valid only if a field value comes back; the value itself is discarded.
				bs = parseSeg0(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 1)
			{
				// Segment 1 is the only branch that tests for null before calling checkCrc.
				if (segmentData == null || Net.byte2HexStr(segmentData).equals(""))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu return null, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}

				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg1(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			// an empty segment from here on is handled as segment 2
			else if (segmentNumber == 2||Net.byte2HexStr(segmentData).equals(""))
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg2(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 3||Net.byte2HexStr(segmentData).equals(""))
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg3(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 4||Net.byte2HexStr(segmentData).equals(""))
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg4(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 5||Net.byte2HexStr(segmentData).equals(""))
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg5(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 6||Net.byte2HexStr(segmentData).equals(""))
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg6(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 7||Net.byte2HexStr(segmentData).equals(""))
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				bs = parseSeg7(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 8)
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				
				if(Net.byte2HexStr(segmentData).equals(""))
				{
					byte data[]=Net.hex2bytesSpace("");
					segmentData = data;
				}
				
				bs = parseSeg8(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}
			else if (segmentNumber == 9)
			{
				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				
				if(Net.byte2HexStr(segmentData).equals(""))
				{
					byte data[]=Net.hex2bytesSpace("");
					segmentData = data;
				}
				
				bs = parseSeg9(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}else if (segmentNumber == 10)
			{

				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				
				if(Net.byte2HexStr(segmentData).equals(""))
				{
					byte data[]=Net.hex2bytesSpace("");
					segmentData = data;
				}
				
				bs = parseSeg10(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}else if (segmentNumber == 11)
			{

				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				
				if(Net.byte2HexStr(segmentData).equals(""))
				{
					byte data[]=Net.hex2bytesSpace("");
					segmentData = data;
				}
				
				bs = parseSeg11(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}else if (segmentNumber == 12)
			{

				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				
				if(Net.byte2HexStr(segmentData).equals(""))
				{
					byte data[]=Net.hex2bytesSpace("");
					segmentData = data;
				}
				
				bs = parseSeg12(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}else if (segmentNumber == 13)
			{

				if (!checkCrc(segmentData))
				{
					if (Log.isDebug())
					{
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(segmentData));
					}
					return false;
				}
				
				if(Net.byte2HexStr(segmentData).equals(""))
				{
					byte data[]=Net.hex2bytesSpace("");
					segmentData = data;
				}
				
				bs = parseSeg13(segmentData, HEAD, segmentData.length - PREFIX_SUFFIX) != null;
			}else
			{
				// Any segment number above 13 is rejected unless the empty-data condition of an
				// earlier branch catches it first.
				bs = false;
			}

			return bs;
		}
		catch (Exception e)
		{
			// Any runtime failure also rejects the segment. For example, a segment shorter than
			// PREFIX_SUFFIX gives a negative body length, and the array copy in parseSegN throws.
			Log.debug("", Log.trace(e));
		}

		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments)
	{
		int totalLen = 0;
		// First pass sizes the output buffer. It must predict exactly what the second pass writes,
		// otherwise the System.arraycopy calls below overflow or leave trailing zero bytes.
		for (int i = 0; i < segments.size(); i++)
		{
			if (7 == i)
			{
				List<String> s = stringSplit(segments.get(i), CHAR_FIELD);
				// Segment 7 grows by one separator per byte of field 16. The segment must split
				// into at least 17 fields, otherwise s.get(16) throws, and format does not catch
				// that.
				totalLen += segments.get(i).length;
				totalLen += Net.hex2bytesSpace(s.get(16)).length;
			}
			
			else if (9 == i)
			{
				// Segment 9 grows by one separator per body byte. A 10-byte segment has a 6-byte
				// body, so it contributes 10 + 6 = 16 bytes.
				totalLen += segments.get(i).length;
				totalLen += segments.get(i).length - PREFIX_SUFFIX;
			}
			else
			{
				totalLen += segments.get(i).length;
			}
		}

		byte[] dat = new byte[totalLen];
		int pos = 0;
		for (int i = 0; i < segments.size(); i++)
		{
			if (7 == i)
			{
				// field 16 is expanded byte by byte, separated by spaces
				List<String> s = stringSplit(segments.get(i), CHAR_FIELD);
				StringBuilder sa = new StringBuilder();
				for (int j = 0; j < s.size(); j++)
				{
					// Field 16 gets a separator after each of its bytes; the per-byte separators
					// take the place of the separator the other fields receive.
					if (j == 16)
					{
						byte[] sn = Net.hex2bytesSpace(s.get(j));
						StringBuilder snStr = new StringBuilder();
						for (byte snValue : sn)
						{
							snStr.append(Misc.printf2Str("", snValue));
							snStr.append(Misc.printf2Str("", CHAR_FIELD));
						}
						s.set(j, snStr.toString());
						sa.append(s.get(j));
					}
					else
					{
						sa.append(s.get(j));
						// Every field except the last is followed by a separator, which restores
						// the separators that stringSplit removed.
						if(j!=s.size()-1)
						{
							sa.append(Misc.printf2Str("", CHAR_FIELD));
						}
						
					}
				}
				// The rebuilt text is converted back to bytes and copied at pos, which advances by
				// the same converted length.
				System.arraycopy(Net.hex2bytesSpace(sa.toString()), 0, dat, pos,
						Net.hex2bytesSpace(sa.toString()).length);
				pos += Net.hex2bytesSpace(sa.toString()).length;
			}
			
			else if (9 == i)
			{
				// body bytes are separated by spaces, head and the last three bytes are kept as they are
				byte[] buf = segments.get(i);
				
				// Body is offsets 1 through length - 4, so the head byte and the last three bytes
				// are handled separately and no byte is lost.
				byte[] body = new byte[segments.get(i).length - PREFIX_SUFFIX];
				System.arraycopy(buf, 1, body, 0, segments.get(i).length - PREFIX_SUFFIX);
				
				StringBuilder sa = new StringBuilder();
				
				sa.append(Misc.printf2Str("", buf[0]));
				for (byte bodyByte : body)
				{
					sa.append(Misc.printf2Str("", bodyByte));
					sa.append(Misc.printf2Str("", CHAR_FIELD));
				}
				// The three trailing bytes (the CRC pair and the final byte) are appended with no
				// separators between them.
				sa.append(Misc.printf2Str("", buf[buf.length - 3]));
				sa.append(Misc.printf2Str("", buf[buf.length - 2]));
				sa.append(Misc.printf2Str("", buf[buf.length - 1]));
				
				System.arraycopy(Net.hex2bytesSpace(sa.toString()), 0, dat, pos,
						Net.hex2bytesSpace(sa.toString()).length);
				pos += Net.hex2bytesSpace(sa.toString()).length;
			}
			else
			{
				// Every segment other than 7 and 9 is copied unchanged.
				System.arraycopy(segments.get(i), 0, dat, pos, segments.get(i).length);
				pos += segments.get(i).length;
			}
		}
		return dat;
	}

	@Override
	public DevData parse(byte[] dat)
	{
		// Returns null rather than a partly filled object when splitting on CHAR_SEG and
		// CHAR_FIELD fails.
		DevData data = new DevDataUrtu0F02(this, dat);
		boolean bs = ((DevDataUrtu0F02) data).parseUrtuSegmentFields(dat, CHAR_SEG, CHAR_FIELD, HEAD, TAIL);
		return bs ? data : null;
	}

	private final UrtuSegmentVal parseSeg0(byte[] dat, int begin, int number)
	{
		// Copies number bytes starting at begin, then parses them as segment 0. The parseSegN
		// methods from 0 to 13 differ only in the index they pass on, except parseSeg9.
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(0, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(1, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg2(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(2, buf, CHAR_FIELD);
	}

	public final UrtuSegmentVal parseSeg3(byte[] dat, int begin, int number)
	{
		
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(3, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg4(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(4, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg5(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(5, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg6(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		return parseUrtuSegmentField(6, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg7(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		Byte cf = CHAR_FIELD;
		List<String> s = stringSplit(buf, cf);
		StringBuilder sa = new StringBuilder();
		for(int j = 0; j < s.size(); j++)
		{
			if (j == 16)
			{
				byte[] sn = Net.hex2bytesSpace(s.get(j));
				StringBuilder snStr = new StringBuilder();
				for (byte snValue : sn)
				{
					snStr.append(Misc.printf2Str("", snValue));
					snStr.append(Misc.printf2Str("", cf));
				}
				s.set(j, snStr.toString());
				sa.append(s.get(j));
			}
			else
			{
				sa.append(s.get(j));
				if(j!=s.size()-1)
				{
					sa.append(Misc.printf2Str("", cf));
				}
				
			}
		}
		
		return parseUrtuSegmentField(7, buf, CHAR_FIELD);
	}

	private final UrtuSegmentVal parseSeg8(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		
		return parseUrtuSegmentField(8, buf, CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] dat, int begin, int number)
	{
		// Appends a CHAR_FIELD after every body byte before parsing, which matches the widened
		// segment 9 layout that format produces.
		StringBuilder sa = new StringBuilder();
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		for (byte hd : buf)
		{
			sa.append(Misc.printf2Str("", hd));
			sa.append(Misc.printf2Str("", CHAR_FIELD));
		}
		
		return parseUrtuSegmentField(9, Net.hex2bytesSpace(sa.toString()), CHAR_FIELD);
	}
	
	private final UrtuSegmentVal parseSeg10(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		
		return parseUrtuSegmentField(10, buf, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg11(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		
		return parseUrtuSegmentField(11, buf, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg12(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		
		return parseUrtuSegmentField(12, buf, CHAR_FIELD);
	}
	private final UrtuSegmentVal parseSeg13(byte[] dat, int begin, int number)
	{
		byte[] buf = new byte[number];
		System.arraycopy(dat, begin, buf, 0, number);
		
		return parseUrtuSegmentField(13, buf, CHAR_FIELD);
	}
	public final boolean checkCrc(byte[] buf)
	{
		// Crypto.crc16 is given start 0 and buf.length - TAIL - 1, the offset where the CRC field
		// begins. Any of the three listed values in the result is incremented before the
		// comparison, exactly as fillCrc does, so the two methods agree.
		byte[] crc = Net.short2byte(Crypto.crc16(buf, 0, buf.length - TAIL - 1));
		// CRC bytes equal to '(', CR or LF are bumped by one
		for (int i = 0; i < crc.length; i++)
		{
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a)
			{
				crc[i]++;
			}
		}
		// The two bytes stored at the CRC offset are compared as a short with the adjusted CRC.
		// The final byte takes no part in the check.
		return Net.byte2short(buf, buf.length - TAIL - 1) == Net.byte2short(crc, 0);
	}

	public final static byte[] fillCrc(byte[] buf)
	{
		// Needs a buffer whose last three bytes are reserved for the CRC pair and a final byte.
		// The CRC is written in place, and the same array is returned.
		byte[] crc = Net.short2byte(Crypto.crc16(buf, 0, buf.length - TAIL - 1));
		// CRC bytes equal to '(', CR or LF are bumped by one
		for (int i = 0; i < crc.length; i++)
		{
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a)
			{
				crc[i]++;
			}
		}
		// Overwrites the two CRC placeholder bytes; the final byte after them is left as it is.
		System.arraycopy(crc, 0, buf, buf.length - TAIL - 1, TAIL);
		return buf;
	}

	/**
	 * Splits on hexSplit and turns each other byte into text with Misc.printf2Str, concatenating
	 * the text within each token. Empty input gives an empty list. Two separators in a row give an
	 * empty token, and so does a separator in last position.
	 */
	private List<String> stringSplit(byte[] hexString, byte hexSplit)
	{
		StringBuilder sa = new StringBuilder();
		List<String> result = new ArrayList<>();
		for (int i = 0; i < hexString.length; i++)
		{
			if (hexSplit == hexString[i])
			{
				result.add(sa.toString());
				sa = new StringBuilder();
			}
			else
			{
				sa.append(Misc.printf2Str("", hexString[i]));
			}
			// Flushes the last token at the final index; without this step the text after the last
			// separator would be lost.
			if (i == hexString.length - 1)
			{
				result.add(sa.toString());
			}
		}

		return result;
	}
	
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] writeData)
	{
		byte[] buf = null;
		// Looks up the frame builder by exact field name. An unknown name is logged and returns
		// null, and so does a builder that returns null.
		if ("bse_output_source_priority".equals(field))
		{
			buf = ctrl_bse_output_source_priority(pn, devaddr, field, writeData);
		}
		else if ("grd_ac_input_range".equals(field))
		{
			buf = ctrl_bse_ac_input_range( pn, devaddr, field, writeData);
		}
		else if ("grd_output_voltage".equals(field))
		{
			buf = ctrl_gd_bse_input_voltage( pn, devaddr, field, writeData);
		}
		else if ("grd_output_frequency".equals(field))
		{
			buf = ctrl_gd_bse_output_frequency( pn, devaddr, field, writeData);
		}
		else if ("bat_battery_type".equals(field))
		{
			buf = ctrl_bat_battery_type( pn, devaddr, field, writeData);
		}
		else if ("bat_battery_cut_off_voltage".equals(field))
		{
			buf = ctrl_bat_battery_cut_off_voltage(pn, devaddr, field, writeData);
		}
		else if ("bat_charging_bulk_voltage".equals(field))
		{
			buf = ctrl_bat_charging_bulk_voltage( pn, devaddr, field, writeData);
		}
		else if ("bat_charging_float_voltage".equals(field))
		{
			buf = ctrl_bat_charging_float_voltage( pn, devaddr, field, writeData);
		}
		else if ("bat_max_charging_current".equals(field))
		{
			buf = ctrl_bat_max_charging_current( pn, devaddr, field, writeData);
		}
		else if ("bat_ac_charging_current".equals(field))
		{
			buf = ctrl_bat_ac_charging_current( pn, devaddr, field, writeData);
		}
		else
		{
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field,
						Net.byte2HexStrSpace(writeData));
			}
			return null;
		}
		
		// Only the current-range and voltage builders return null, when writeData has a length
		// they do not accept.
		if (null == buf)
		{
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field,
						Net.byte2HexStrSpace(writeData));
			}
			return null;
		}

		if (Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(writeData));
		}
		
		return buf;
	}
	
	
	private byte[] ctrl_bat_ac_charging_current( String pn, byte devaddr, String field, byte[] writeData)
	{
		// "MUCHGC" + three digit current, CRC placeholder, CR
		byte[] buf = null;

		// Accepts 2 or 3 input bytes, giving a 12-byte frame with the CRC at offsets 9 and 10. A
		// 2-byte input gets one 0x30 pad in front, so the digits stay right-aligned.
		if(writeData.length<=1||writeData.length>=4)
		{
			return null;
		}
		else if(writeData.length==2)
		{
			buf = new byte[]{(byte)0x4D, (byte)0x55, (byte)0x43, (byte)0x48, (byte)0x47, (byte)0x43, 
			(byte)0x30,writeData[0],writeData[1], (byte)0x00,(byte)0x00,(byte)0x0D};
		}
		else
		{
			buf = new byte[]{(byte)0x4D, (byte)0x55, (byte)0x43, (byte)0x48, (byte)0x47, (byte)0x43, 
					writeData[0],writeData[1],writeData[2], (byte)0x00,(byte)0x00,(byte)0x0D};
		}
		
		fillCrc(buf);

		return buf;
	}
	
	private byte[] ctrl_bat_max_charging_current( String pn, byte devaddr, String field, byte[] writeData)
	{
		// "MNCHGC" + four digit current, CRC placeholder, CR
		byte[] buf = null;

		if(writeData.length<=1||writeData.length>=4)
		{
			return null;
		}
		else if(writeData.length==2)
		{
			// Two input bytes get two 0x30 pads, and three bytes get one, always giving four value
			// bytes in a 13-byte frame.
			buf = new byte[]{(byte)0x4D, (byte)0x4E, (byte)0x43, (byte)0x48, (byte)0x47, (byte)0x43,
			        (byte)0x30,  (byte)0x30,writeData[0],writeData[1], 
			        (byte)0x00,(byte)0x00,(byte)0x0D};
		}
		else
		{
			buf = new byte[]{(byte)0x4D, (byte)0x4E, (byte)0x43, (byte)0x48, (byte)0x47, (byte)0x43,
					(byte)0x30,  
					writeData[0],writeData[1],writeData[2], (byte)0x00,(byte)0x00,(byte)0x0D};
		}
		
		fillCrc(buf);

		return buf;
	}
	
	private byte[] ctrl_bat_charging_float_voltage( String pn, byte devaddr, String field, byte[] writeData)
	{
		 // "PBFT" + voltage, CRC placeholder, CR
		 byte[] buf = null;
		
		 // Accepts 2 to 4 input bytes. With 2 or 3 bytes, only writeData[0] and writeData[1] are
		 // used, followed by 0x2e 0x30. With 4 bytes, all of them are copied. Either way the frame
		 // is 11 bytes, with the CRC at offsets 8 and 9.
		 if(writeData.length<=1||writeData.length>=5)
			{
				return null;
			}
			else if(writeData.length==2||writeData.length==3)
			{
				buf = new byte[]{(byte)0x50, (byte)0x42, (byte)0x46, (byte)0x54, writeData[0]
				,writeData[1], (byte)0x2e, (byte)0x30,
				
				(byte)0x00,(byte)0x00,(byte)0x0D};
			}
			else if(writeData.length==4)
			{
				buf = new byte[]{(byte)0x50, (byte)0x42, (byte)0x46, (byte)0x54, writeData[0]
						,writeData[1],writeData[2],writeData[3],
						
						(byte)0x00,(byte)0x00,(byte)0x0D};
			}
			else 
			{
				return null;
			}
		
		fillCrc(buf);

		return buf;
	}
	
	private byte[] ctrl_bat_charging_bulk_voltage( String pn, byte devaddr, String field, byte[] writeData)
	{
		// "PCVV" + voltage, CRC placeholder, CR
		byte[] buf = null;
		
		if(writeData.length<=1||writeData.length>=5)
		{
			return null;
		}
		else if(writeData.length==2||writeData.length==3)
		{
			// Same length rules and 11-byte layout as the float-voltage frame, but with a
			// different four-byte prefix.
			buf = new byte[]{(byte)0x50, (byte)0x43, (byte)0x56, (byte)0x56, writeData[0]
			,writeData[1], (byte)0x2e, (byte)0x30,
			
			(byte)0x00,(byte)0x00,(byte)0x0D};
		}
		else if(writeData.length==4)
		{
			buf = new byte[]{(byte)0x50, (byte)0x43, (byte)0x56, (byte)0x56, writeData[0]
					,writeData[1],writeData[2],writeData[3],
					
					(byte)0x00,(byte)0x00,(byte)0x0D};
		}
		else 
		{
			return null;
		}
	
		
		fillCrc(buf);

		return buf;
	}
	
	private byte[] ctrl_bat_battery_cut_off_voltage( String pn, byte devaddr, String field, byte[] writeData)
	{
		// "PSDV" + voltage, CRC placeholder, CR
		byte[] buf = null;
		
		if(writeData.length<=1||writeData.length>=5)
		{
			return null;
		}
		else if(writeData.length==2||writeData.length==3)
		{
			// Same length rules and 11-byte layout as the float-voltage frame, but with a
			// different four-byte prefix.
			buf = new byte[]{(byte)0x50, (byte)0x53, (byte)0x44, (byte)0x56, writeData[0]
			,writeData[1], (byte)0x2e, (byte)0x30,
			
			(byte)0x00,(byte)0x00,(byte)0x0D};
		}
		else if(writeData.length==4)
		{
			buf = new byte[]{(byte)0x50, (byte)0x53, (byte)0x44, (byte)0x56, writeData[0]
					,writeData[1],writeData[2],writeData[3],
					
					(byte)0x00,(byte)0x00,(byte)0x0D};
		}
		else 
		{
			return null;
		}
		fillCrc(buf);

		return buf;
	}
	
	private byte[] ctrl_bat_battery_type( String pn, byte devaddr, String field, byte[] writeData)
	{
		// Needs at least two bytes in writeData, otherwise indexing throws. Extra bytes are
		// ignored. The frame is 8 bytes, with the CRC at offsets 5 and 6.
		byte[] buf = new byte[]{(byte)0x50, (byte)0x42, (byte)0x54,  writeData[0],writeData[1],
				(byte)0x00,(byte)0x00,(byte)0x0D};
		
		fillCrc(buf);

		return buf;
	}

	
	
	private byte[] ctrl_gd_bse_output_frequency( String pn, byte devaddr, String field, byte[] writeData)
	{
		// Needs at least two bytes in writeData. The frame is 6 bytes, with the CRC at offsets 3
		// and 4.
		byte[] buf = new byte[]{(byte)0x46,  writeData[0],writeData[1],
				(byte)0x00,(byte)0x00,(byte)0x0D};
		
		fillCrc(buf);

		return buf;
	}
	
	
	private byte[] ctrl_gd_bse_input_voltage( String pn, byte devaddr, String field, byte[] writeData)
	{
		// Needs at least four bytes in writeData, and they are copied without any length check.
		// The frame is 11 bytes.
		byte[] buf = new byte[]{(byte)0x50, (byte)0x4F, (byte)0x50, (byte)0x56,  writeData[0],writeData[1],writeData[2],writeData[3],
				(byte)0x00,(byte)0x00,(byte)0x0D};
		
		fillCrc(buf);

		return buf;
	}
	
	
	
	private byte[] ctrl_bse_ac_input_range( String pn, byte devaddr, String field, byte[] writeData)
	{
		// Needs at least two bytes in writeData. The frame is 8 bytes.
		byte[] buf = new byte[]{(byte)0x50, (byte)0x47, (byte)0x52,  writeData[0],writeData[1],
				(byte)0x00,(byte)0x00,(byte)0x0D};
		
		fillCrc(buf);

		return buf;
	}
	
	
	private byte[] ctrl_bse_output_source_priority( String pn, byte devaddr, String field, byte[] writeData)
	{
		// Needs at least two bytes in writeData. The frame is 8 bytes, with the same layout as the
		// input-range frame apart from the third prefix byte.
		byte[] buf = new byte[]{(byte)0x50, (byte)0x4F, (byte)0x50,  writeData[0],writeData[1],
				(byte)0x00,(byte)0x00,(byte)0x0D};
		
		fillCrc(buf);

		return buf;
	}
	
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String field)
	{
		byte[] buf = null;
		// All ten supported fields are sent to the same request builder. Unknown names are logged
		// and return null.
		if("bse_output_source_priority".equals(field)){
			
			buf=read_device_rating_Information( pn, devaddr,  field);

		}else if("grd_ac_input_range".equals(field)){
		
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}
		else if("grd_output_voltage".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("grd_output_frequency".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("bat_battery_type".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("bat_battery_cut_off_voltage".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("bat_charging_bulk_voltage".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("bat_charging_float_voltage".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("bat_max_charging_current".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else if("bat_ac_charging_current".equals(field)){
			
			buf =read_device_rating_Information( pn, devaddr, field);
			
		}else{
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
			}
			return null;
		}

		if (null == buf)
		{
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
			}
			return null;
		}
		
		if (Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
		}
		
		return buf;
	
	}
	
	/**
	 * The field argument is not used, so every supported field produces the same request frame.
	 */
	private byte[] read_device_rating_Information( String pn, byte devaddr, String field) {
		byte[] buf = new byte[] {};

		DevUrtu0961Salor11.fillCrc(buf);

		return buf;
	}
	

	

	
}
