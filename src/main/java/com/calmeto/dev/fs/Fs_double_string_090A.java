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
		// With bits 0 this reads zero bytes, so the empty string goes to forceDouble0.
		return Misc.forceDouble0(Misc.trim(new String(data, offset - 2, bits / 8)));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
