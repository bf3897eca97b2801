/*
 * Formats an 8-byte timestamp as "yyyy-MM-dd HH:mm:ss.SSS". The field holds six one-byte values,
 * from year offset (from 2000) through second, followed by a 16-bit millisecond word. encode
 * returns only the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_date_yyyymmddhhmissms extends FieldStruct
{
	public Fs_date_yyyymmddhhmissms()
	{
		super(64);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		int year = Net.byte2int(noed[offset + 0]);
		int month = Net.byte2int(noed[offset + 1]);
		int day = Net.byte2int(noed[offset + 2]);
		int hour = Net.byte2int(noed[offset + 3]);
		int minute = Net.byte2int(noed[offset + 4]);
		int second = Net.byte2int(noed[offset + 5]);
		int ms = Net.short2int(Net.byte2short(noed, offset + 6));

		// The modulo keeps the fraction to three digits; for example, a word of 1234 prints as
		// ".234".
		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d.%03d", year + 2000, month, day, hour, minute, second, ms % 1000);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
