/*
 * Converts a text number of the given byte width, starting at offset, to a double. The width is
 * stored in bits and divided back by 8.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_string extends FieldStruct
{

	public Fs_double_string(int byteSize)
	{
		super(byteSize * 8);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		return Misc.forceDouble0(Misc.trim(new String(data, offset, bits / 8)));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
