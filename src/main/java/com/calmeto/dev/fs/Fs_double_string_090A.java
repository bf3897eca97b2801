/*
 * Converts two trimmed text bytes to a double with Misc.forceDouble0, passing a width of 0 to
 * FieldStruct.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_string_090A extends FieldStruct
{
	public Fs_double_string_090A()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// The 2 characters end at the offset.
		return Misc.forceDouble0(Misc.trim(new String(data, offset - 2, 2)));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
