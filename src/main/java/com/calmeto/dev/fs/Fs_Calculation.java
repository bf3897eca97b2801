/*
 * Combines two 16-bit words into one number, with the second word counting as ten-thousands.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_Calculation extends FieldStruct
{
	public Fs_Calculation()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		short shortLow = Net.byte2short(data, offset);

		short shortHeight = Net.byte2short(data, offset + 2);

		// Example: words 1234 then 5 give 5 * 10000 + 1234 = 51234.
		int a = shortHeight * 10000;

		return shortLow + a;
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
