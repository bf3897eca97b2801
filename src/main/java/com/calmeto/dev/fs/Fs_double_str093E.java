/*
 * Converts the 3 bytes at offset - 3..offset - 1 to a double with Misc.forceDouble0 after
 * trimming.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_str093E extends FieldStruct
{
	public Fs_double_str093E()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		return Misc.forceDouble0(Misc.trim(new String(data, offset - 3, 3)));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
