/*
 * Converts a four-digit "HHMM" text to "HH:MM" and back.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_str extends FieldStruct
{

	public Fs_ascii_16_str()
	{
		super(0);
	}

	@Override
	public final Object decode(byte[] data, int offset)
	{
		//00:00 - 23:59
		String Start = Misc.trim(new String(data, offset, data.length));
		// Example: "0830" gives "08:30"; texts under four characters throw.
		Start =  Start.substring(0,2) + ":" + Start.substring(2,4);
		return  Start;
	}

	@Override
	public final byte[] encode(String input)
	{
		//00:00 - 23:59
		String input1 = input.trim();
		input1 =  input1.substring(0,2) + input1.substring(3,5);
		return   input1.getBytes();

	}
}
