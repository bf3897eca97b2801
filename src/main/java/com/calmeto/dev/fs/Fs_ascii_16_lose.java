/*
 * Decodes an integer where values above 100 stand for negatives.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 正常显示ACSII，NAK显示-
 */
public class Fs_ascii_16_lose extends FieldStruct
{
	public Fs_ascii_16_lose()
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
			// Text that is not an integer gives "-" rather than an exception.
			num = Integer.parseInt("" + temp);
		}
		catch (NumberFormatException e)
		{
			return "-";
		}

		// Example: 105 gives the String "-5", while 100 or less is returned as an Integer.
		if (num > 100)
		{
			return "-" + (num - 100);
		}
		return num;
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
