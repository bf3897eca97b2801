/*
 * Decodes an integer where values of 100000 and above stand for negatives.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 正常显示ACSII，NAK显示-
 */
public class Fs_ascii_16_power extends FieldStruct
{
	public Fs_ascii_16_power()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// 截取字符
		String temp = Misc.trim(new String(data, offset, data.length));

		if (temp == null)
		{
			return "-";
		}

		Integer num;
		try
		{
			num = Integer.parseInt("" + temp);
		}
		catch (NumberFormatException e)
		{
			return "-";
		}

		// Example: 100250 gives the String "-250"; 99999 stays an Integer.
		if (num >= 100000)
		{
			return "-" + (num - 100000);
		}
		return num;
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
