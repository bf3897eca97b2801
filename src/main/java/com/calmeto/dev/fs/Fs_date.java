/*
 * Reads and writes a date-time as six consecutive 16-bit words: year, month, day, hour, minute and
 * second.
 */
package com.calmeto.dev.fs;

import java.util.Date;

import misc.Dateu;
import misc.Misc;
import misc.Net;

/**daq protocol 
 * 
 *
 */

public class Fs_date extends FieldStruct {
	
	public Fs_date() {
		super(96);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		
		// Decode prints the words in the same order encode writes them, padding the year to four
		// digits and the rest to two.
		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d",
				Net.byte2short(data, offset + 0), 
				Net.byte2short(data, offset + 2), 
				Net.byte2short(data, offset + 4), 
				Net.byte2short(data, offset + 6),
				Net.byte2short(data, offset + 8), 
				Net.byte2short(data, offset + 10)
		);
	}

	@Override
	public byte[] encode(String value) {
		// The text is parsed with Dateu before each field is narrowed to a short, and
		// Net.short2byte fills that field's two bytes in the 12-byte array.
		Date d = Dateu.parseDateyyyy_MM_dd_HH_mm_ss(value);
		short year		= (short) Dateu.yearInt(d);
		short month		= (short) Dateu.monthInt(d);
		short day		= (short) Dateu.dayInt(d);
		short hour		= (short) Dateu.hourInt(d);
		short minute	= (short) Dateu.minuteInt(d);
		short second	= (short) Dateu.secondInt(d);
		
		byte[] bs = new byte[12];
		System.arraycopy(Net.short2byte(year), 0, bs, 0, 2);
		System.arraycopy(Net.short2byte(month), 0, bs, 2, 2);
		System.arraycopy(Net.short2byte(day), 0, bs, 4, 2);
		System.arraycopy(Net.short2byte(hour), 0, bs, 6, 2);
		System.arraycopy(Net.short2byte(minute), 0, bs, 8, 2);
		System.arraycopy(Net.short2byte(second), 0, bs, 10, 2);
		return bs;
	}

}
