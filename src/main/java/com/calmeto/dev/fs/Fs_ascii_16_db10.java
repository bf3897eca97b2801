/*
 * Decodes a decimal reading into a Double, floored to 0.0 below 10, with markers for unavailable
 * values.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 正常显示ACSII，NAK显示-
 */
public class Fs_ascii_16_db10 extends FieldStruct
{
	public Fs_ascii_16_db10()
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

		// Any "-" anywhere gives "-", so negative numbers never reach parsing.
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
			Double icons = Double.parseDouble("" + temp);

			// Example: "7.5" gives 0.0 and "12" gives 12.0.
			if (icons < 10)
			{
				return 0.0;
			}
			else
			{
				return Double.parseDouble("" + temp);
			}

		}

	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
