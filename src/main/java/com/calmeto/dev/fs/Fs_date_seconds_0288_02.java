/*
 * Converts a 4-byte seconds count, stored with its two 16-bit words swapped, to a formatted
 * timestamp and back. decode reverses the words and subtracts 28800 seconds. encode adds the same
 * 28800000 ms and swaps the words again, so the two mirror each other.
 */
package com.calmeto.dev.fs;

import java.util.Date;

import misc.Dateu;
import misc.Net;

/** FieldStruct 解析Date */

public class Fs_date_seconds_0288_02 extends FieldStruct
{
	public Fs_date_seconds_0288_02()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// The two words are passed in the reverse of their stored order, the same swap that encode
		// applies.
		return Dateu.parseDateyyyyMMddHHmmss(new Date((Net.int2long(Net.short2int(Net.byte2short(noed, offset + 2), Net.byte2short(noed, offset)))
				- 28800L) * 1000));
	}

	@Override
	public byte[] encode(String value)
	{
		// Dividing by 1000 drops the milliseconds. The long is then cut to an int, so only values
		// that fit in 32 bits survive.
		long time = (Dateu.parseDateyyyy_MM_dd_HH_mm_ss(value).getTime() + 28800000L) / 1000;
		byte[] intByte = Net.int2byte(new Long(time).intValue());
		// The int's bytes are read back as two words and rejoined in reverse order, which produces
		// the swapped layout decode expects.
		return Net.int2byte(Net.short2int(Net.byte2short(intByte, 2), Net.byte2short(intByte, 0)));
	}
}
