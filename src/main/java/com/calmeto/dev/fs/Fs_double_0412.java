/*
 * Adds the two 4-byte ints just before offset; with a width of 0 it reads only preceding bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/** FieldStruct 解析前两个 int 之和 */
public class Fs_double_0412 extends FieldStruct
{
	public Fs_double_0412()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		int c0 = Net.byte2int(noed, offset - 8);
		int c1 = Net.byte2int(noed, offset - 4);

		// The int addition wraps on overflow.
		return c0 + c1;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
