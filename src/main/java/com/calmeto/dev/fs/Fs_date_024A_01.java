/*
 * Handles a date-time of seven 16-bit words: year, month, day, hour, minute, second, and a last
 * word that encode fills with the day of the week.
 */
package com.calmeto.dev.fs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

public class Fs_date_024A_01 extends FieldStruct {

	public Fs_date_024A_01() {
		super(112);
	}

	@Override
	public Object decode(byte[] data, int offset) {

		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d %02d", Net.byte2short(data, offset + 0),
				Net.byte2short(data, offset + 2), Net.byte2short(data, offset + 4), Net.byte2short(data, offset + 6),
				Net.byte2short(data, offset + 8), Net.byte2short(data, offset + 10),
				Net.byte2short(data, offset + 12));
	}

	@Override
	public byte[] encode(String value) {

		Date d = Dateu.parseDateyyyy_MM_dd_HH_mm_ss(value);
		String week = new SimpleDateFormat("yyyy MM dd HH mm ss").format(d);
		StringBuffer hex = new StringBuffer();
		String[] s = week.split(" ");
		for (int i = 0; i < s.length; i++) {
			// Each field becomes four hex digits, which is one word, so month 12 gives "000c".
			String s1 = Integer.toString(Integer.parseInt(s[i]), 16);
			while (s1.length() < 4) {
				s1 = "0" + s1;
			}
			hex.append(s1);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// Calendar counts Sunday as 1, so subtracting one gives Monday 1 through Saturday 6, and
		// Sunday's 0 is moved to 7.
		int dow = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (dow == 0) {
			dow = 7;
		}
		// These four hex digits make 28 in all, which is the 14 bytes that decode reads.
		String week1 = "000" + dow;

		return Net.hex2bytes(hex.append(week1).toString());
	}

}
