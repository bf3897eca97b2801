/*
 * Decodes an eight-byte device time whose bytes hold two decimal digits each, and encodes a time
 * as six plain binary bytes.
 */
package com.calmeto.dev.fs;

import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

public class Fs_date_026F_01 extends FieldStruct {

	public Fs_date_026F_01() {
		super(64);
	}

	/**   
	*    解析设备时间
	*/
	@Override
	public Object decode(byte[] data, int offset) {
		String str1 = Net.byte2HexStr(data, offset, 8);
		// Hex digits are read as decimal, so byte 0x25 gives 25 and a digit from A to F throws;
		// bytes 0, 1, 2, 4, 5 and 6 hold second, minute, hour, day, month and year.
		int y1 = Integer.valueOf(str1.substring(12, 14), 10);
		int m1 = Integer.valueOf(str1.substring(10, 12), 10);
		int d1 = Integer.valueOf(str1.substring(8, 10), 10);
		int h1 = Integer.valueOf(str1.substring(4, 6), 10);
		int mi1 = Integer.valueOf(str1.substring(2, 4), 10);
		int s1 = Integer.valueOf(str1.substring(0, 2), 10);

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
		// The year is stored less 2000, followed by month through second, one byte each.
		data[0] = (byte) (year - 2000);
		data[1] = (byte) month;
		data[2] = (byte) day;
		data[3] = (byte) hour;
		data[4] = (byte) minute;
		data[5] = (byte) second;

		return data;

	}
}
