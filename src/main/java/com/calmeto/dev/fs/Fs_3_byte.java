/*
 * Decodes three consecutive 16-bit words as "a.b.c" text over 48 bits; encode returns the input's
 * raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_3_byte extends FieldStruct
{
	public Fs_3_byte()
	{
		super(48);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{

		return Net.byte2short(data, offset) + "." + Net.byte2short(data, offset + 2) + "." + Net.byte2short(data, offset + 4);
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
