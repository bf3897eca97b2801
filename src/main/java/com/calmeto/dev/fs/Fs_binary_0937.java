/*
 * Builds a 32-bit value from the two 16-bit words just before offset and widens it with
 * Net.int2long.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_binary_0937 extends FieldStruct
{
	public Fs_binary_0937()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// The high word sits at offset - 2 and the low word at offset - 4.
		short highWord = Net.byte2short(data, offset - 2);
		short lowWord = Net.byte2short(data, offset - 4);
		int value = Net.short2int(highWord, lowWord);
		return Net.int2long(value);
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
