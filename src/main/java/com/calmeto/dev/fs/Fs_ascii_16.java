/*
 * Decodes text from offset; when Misc.trim gives null, "-" is shown instead.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16 extends FieldStruct
{

	public Fs_ascii_16()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{

		// 不截取字符
		String temp = Misc.trim(new String(data, offset, data.length));

		if (temp == null)
			return "-";
		else
			return temp;
	}

	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
