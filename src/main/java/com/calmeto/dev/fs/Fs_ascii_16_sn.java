/*
 * Decodes a serial text by dropping its first two characters and trimming its tail.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_sn extends FieldStruct
{
	public Fs_ascii_16_sn()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// 截取字符
		String temp = Misc.trim(new String(data, offset, data.length));
		if (temp == null)
			return "-";
		else
			return temp.substring(2, Math.min(temp.length(), data.length - 6));
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
