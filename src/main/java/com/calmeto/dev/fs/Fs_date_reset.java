/*
 * Handles a 6-byte clock field with one byte each for year offset, month, day, hour, minute and
 * second. decode formats the bytes as "yyyy-MM-dd HH:mm:ss" and adds 2000 to the year. encode
 * ignores its argument and writes the current system time in the same layout.
 */
package com.calmeto.dev.fs;

import java.text.SimpleDateFormat;
import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

public class Fs_date_reset extends FieldStruct
{
	public Fs_date_reset()
	{
		super(48);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		short yy = Net.byte2short(noed, offset);
		short mm = Net.byte2short(noed, offset + 2);
		short dd1 = Net.byte2short(noed, offset + 4);

		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d", (yy >> 8 & 0xff) + 2000, yy & 0xff, mm >> 8 & 0xff, mm & 0xff, dd1 >> 8 & 0xff, dd1 & 0xff);
	}

	@Override
	public byte[] encode(String value)
	{
		// Formatting the current time and parsing it back drops the milliseconds before the fields
		// are split out.
		SimpleDateFormat formatyyyyMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date currDate = new java.util.Date();
		Date nowtime = Dateu.parseDateyyyy_MM_dd_HH_mm_ss(formatyyyyMMddHHmm.format(currDate));
		int year = Dateu.yearInt(nowtime);
		int month = Dateu.monthInt(nowtime);
		int date = Dateu.dayInt(nowtime);
		int hour = Dateu.hourInt(nowtime);
		int min = Dateu.minuteInt(nowtime);
		int sec = Dateu.secondInt(nowtime);

		byte buf[] = new byte[6];
		// Each value is cast to one byte, so the year is stored as the year minus 2000, mirroring
		// the 2000 that decode adds.
		buf[0] = (byte) (year - 2000);
		buf[1] = (byte) month;
		buf[2] = (byte) date;
		buf[3] = (byte) hour;
		buf[4] = (byte) min;
		buf[5] = (byte) sec;
		return buf;
	}
}
