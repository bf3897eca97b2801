/*
 * Decodes an integer, but passes texts containing "-" or "NAK" through unchanged instead of
 * parsing them.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_null extends FieldStruct
{
	public Fs_ascii_16_null()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// 截取字符
		String temp = Misc.trim(new String(data, offset, data.length));


		if (temp == null || temp == "" || "-".equals(temp))
		{
			return "-";
		}

		if (temp.toString().contains("-"))
		{
			return temp;
		}
		else if (temp.toString().contains("NAK"))
		{
			return temp;
		}
		else
		{
			return Integer.parseInt("" + temp);
		}

	}

	@Override
	public byte[] encode(String input)
	{
		// Every ".0" is removed, so "12.0" becomes "12".
		return input.replace(".0", "").getBytes();
	}

}
