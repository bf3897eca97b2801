/*
 * Converts the 4 bytes that end at offset to a double with Misc.forceDouble0 after trimming.
 * Offset must be at least 4.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_str4 extends FieldStruct
{
	public Fs_double_str4()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		return Misc.forceDouble0(Misc.trim(new String(data, offset - 4, 4)));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
