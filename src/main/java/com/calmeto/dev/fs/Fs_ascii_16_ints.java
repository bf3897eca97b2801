/*
 * Decodes a whole-number text into an Integer, with the same "-", "NAK" and "FFFF" markers as the
 * double variant.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 正常显示ACSII，NAK显示-
 */
public class Fs_ascii_16_ints extends FieldStruct
{
	public Fs_ascii_16_ints()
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
			return "-";
		}
		else if (temp.toString().contains("NAK"))
		{
			return "-";
		}
		else if (temp.toString().contains("FFFF"))
		{
			return "--.-";
		}
		else
		{
			return Integer.parseInt("" + temp);
		}
	}

	@Override
	public byte[] encode(String input)
	{
		// Every ".0" is removed, so "12.0" is sent as "12".
		return input.replace(".0", "").getBytes();
	}

}
