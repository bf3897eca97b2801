/*
 * Converts a 4-byte packed timestamp counted from base year 2012 to a "yyyy-MM-dd HH:mm:ss" string
 * and back. decode splits two 16-bit words into bit fields, and encode packs the same fields into
 * one int at matching bit positions. Because the year field has 5 bits, it covers 2012 to 2043.
 */
package com.calmeto.dev.fs;

import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

public class Fs_date_moso_2012 extends FieldStruct
{
	public Fs_date_moso_2012()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// The first word holds the year offset in bits 15-11, the month in bits 10-7, the day in
		// bits 6-2 and the hour's tens digit in bits 1-0. The second word holds the hour's units
		// digit in bits 15-12, the minute in bits 11-6 and the second in bits 5-0. For example,
		// hour 14 is stored as tens 1 in the first word and units 4 in the second.
		short ymd = Net.byte2short(noed, offset);
		short hms = Net.byte2short(noed, offset + 2);

		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d", (ymd >> 11 & 0x001f) + 2012, // yyyy
				ymd >> 7 & 0x000f,	// MM
				ymd >> 2 & 0x001f,	// dd
				(ymd & 0x0003) * 10 + (hms >> 12 & 0x000f),	// hh
				hms >> 6 & 0x003f,	// mm
				hms & 0x003f);		// ss
	}

	@Override
	public byte[] encode(String value)
	{
		Date d = Dateu.parseDateyyyy_MM_dd_HH_mm_ss(value);

		int year = Dateu.yearInt(d);
		int month = Dateu.monthInt(d);
		int date = Dateu.dayInt(d);
		int hour = Dateu.hourInt(d);
		int min = Dateu.minuteInt(d);
		int sec = Dateu.secondInt(d);

		// Each field is shifted and then masked, so an out-of-range value is cut to its own bits
		// instead of spilling into a neighbour. The hour is split into tens (bits 17-16) and units
		// (bits 15-12) to mirror decode.
		int dateValue
		= sec << 0 & 0x0000003f
		| min << 6 & 0x00000fc0
		| hour % 10 << 12 & 0x0000f000
		| hour / 10 << 16 & 0x00030000
		| date << 18 & 0x007c0000
		| month << 23 & 0x07800000
		| (year - 2012) << 27 & 0xf8000000;

		return Net.int2byte(dateValue);
	}
}
