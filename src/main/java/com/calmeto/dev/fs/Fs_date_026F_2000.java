/*
 * Decodes a device time from four 16-bit words, and encodes a time as six binary bytes with the
 * year less 2000 first.
 */
package com.calmeto.dev.fs;

import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

public class Fs_date_026F_2000 extends FieldStruct {

	public Fs_date_026F_2000() {
		super(64);
	}

	/**   
	*    解析设备时间
	*/
	@Override
	public Object decode(byte[] data, int offset) {
		int yearWord = Net.byte2short(data, offset + 6);
		int monthDayWord = Net.byte2short(data, offset + 4);
		int hourWord = Net.byte2short(data, offset + 2);
		int minuteSecondWord = Net.byte2short(data, offset);

		// Each field is bits 8-15 or bits 0-7 of its word, masked with 0xFF so a negative short
		// adds no sign bits: the year comes from the word at offset+6, day and month from
		// offset+4, hour from offset+2, and minute and second from offset.
		int y1 = (yearWord >> 8) & 0xFF;
		int m1 = monthDayWord & 0xFF;
		int d1 = ((monthDayWord >> 8) & 0xFF);
		int h1 = (hourWord >> 8) & 0xFF;
		int mi1 = ((minuteSecondWord >> 8) & 0xFF);
		int s1 = minuteSecondWord & 0xFF;

		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d", y1 + 2000, m1, d1, h1, mi1, s1);
	}

	/** 
	 *    设置时间
	*/
	@Override
	public byte[] encode(String value) {
		Date d = Dateu.parseDateyyyy_MM_dd_HH_mm_ss(value);
		int year = Dateu.yearInt(d);
		int month = Dateu.monthInt(d);
		int day = Dateu.dayInt(d);
		int hour = Dateu.hourInt(d);
		int minute = Dateu.minuteInt(d);
		int second = Dateu.secondInt(d);

		byte[] data = new byte[6];
		data[0] = (byte) (year - 2000);
		data[1] = (byte) month;
		data[2] = (byte) day;
		data[3] = (byte) hour;
		data[4] = (byte) minute;
		data[5] = (byte) second;

		return data;

	}
}
