/*
 * Stores a date-time as six 16-bit words in a 12-byte field: year minus 2000, month, day, hour,
 * minute and second. decode reads the words in that order and prints them as "yyyy-MM-dd
 * HH:mm:ss". encode parses such text with Dateu and writes each field through Net.short2byte at
 * the matching 2-byte offset.
 */
package com.calmeto.dev.fs;

import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

/** FieldStruct 解析Date */
public class Fs_date_yyyyddmm_02BA extends FieldStruct
{
	public Fs_date_yyyyddmm_02BA()
	{
		super(96);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		short yy = Net.byte2short(noed, offset);
		short mm = Net.byte2short(noed, offset + 2);
		short dd = Net.byte2short(noed, offset + 4);
		short hh = Net.byte2short(noed, offset + 6);
		short mi = Net.byte2short(noed, offset + 8);
		short ss = Net.byte2short(noed, offset + 10);

		// Each word is printed as a signed short with no masking, so the values appear exactly as
		// stored.
		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d", yy + 2000, mm, dd, hh, mi, ss);
	}

	@Override
	public byte[] encode(String value)
	{
		Date d = Dateu.parseDateyyyy_MM_dd_HH_mm_ss(value);

		// Encode writes the year less 2000, matching the 2000 that decode adds back.
		short year = (short) (Dateu.yearInt(d) - 2000);
		short month = (short) Dateu.monthInt(d);
		short day = (short) Dateu.dayInt(d);
		short hour = (short) Dateu.hourInt(d);
		short minute = (short) Dateu.minuteInt(d);
		short second = (short) Dateu.secondInt(d);

		// Byte offsets 0, 2, 4, 6, 8 and 10 match the offsets decode reads, which keeps round
		// trips consistent.
		byte[] buf = new byte[12];
		System.arraycopy(Net.short2byte(year), 0, buf, 0, 2);
		System.arraycopy(Net.short2byte(month), 0, buf, 2, 2);
		System.arraycopy(Net.short2byte(day), 0, buf, 4, 2);
		System.arraycopy(Net.short2byte(hour), 0, buf, 6, 2);
		System.arraycopy(Net.short2byte(minute), 0, buf, 8, 2);
		System.arraycopy(Net.short2byte(second), 0, buf, 10, 2);

		return buf;
	}
}
