/*
 * Decodes a 24-bit field through Net.byte32int; encode returns the trimmed string's
 * default-charset bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_3byte_0919_01 extends FieldStruct
{
	public Fs_enum_3byte_0919_01()
	{
		super(8 * 3);
	}

	public final Object decode(byte bs[], int offset)
	{
		return Integer.valueOf(Net.byte32int(bs, offset));
	}

	public final byte[] encode(String value)
	{
		return value.trim().getBytes();
	}
}
