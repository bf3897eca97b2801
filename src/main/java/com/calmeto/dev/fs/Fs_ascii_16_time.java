/*
 * Converts a time range between nine-character device text and "HH:MM~HH:MM" display.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_time extends FieldStruct
{

	public Fs_ascii_16_time()
	{
		super(0);
	}

	@Override
	public final Object decode(byte[] data, int offset)
	{
		//00:00 - 23:59
		String Start = Misc.trim(new String(data, offset, data.length));
		// The character at index 4 is skipped, so "0830-1730" gives "08:30~17:30".
		Start =  Start.substring(0,2) + ":" + Start.substring(2,4)+"~"+Start.substring(5,7)+":"+Start.substring(7,9);
		return  Start;
	}

	@Override
	public final byte[] encode(String input)
	{
		//00:00 - 23:59
		input = input.substring(0,2) + input.substring(3,5)+ input.substring(6,8) + input.substring(9,11);
		return   input.getBytes();

	}
}
