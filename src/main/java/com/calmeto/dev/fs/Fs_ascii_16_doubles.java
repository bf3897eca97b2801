/*
 * Decodes a decimal text into a Double. Any text containing "-" or "NAK" shows "-", and "FFFF"
 * shows "--.-".
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 正常显示ACSII，NAK显示-
 */
public class Fs_ascii_16_doubles extends FieldStruct
{
	public Fs_ascii_16_doubles()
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

		// Because every "-" is caught here, a negative reading shows "-" rather than a number.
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
			return Double.parseDouble("" + temp);
		}
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
