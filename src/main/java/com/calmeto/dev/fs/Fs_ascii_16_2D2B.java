/*
 * Decodes a signed decimal text into a Double, mapping marker texts to display strings.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_2D2B extends FieldStruct
{

	public Fs_ascii_16_2D2B()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// 截取字符
		String temp = Misc.trim(new String(data, offset, data.length));

		System.out.println(temp);
		// The checks run in order. A text ending in "-" gives "-". "-12.5" gives -12.5 (a positive
		// rest is negated; a rest that is zero or negative is returned as parsed). "+3" gives 3.0.
		// Only after these does "NAK" give "-" and "FFFF" give "--.-"; anything else is parsed as
		// a Double.
		if (temp == null || temp == "" || "-".equals(temp))
		{
			return "-";
		}
		else
		{
			String input = temp.toString();
			if (input.endsWith("-"))
			{
				return "-";
			}
			else if (input.startsWith("-"))
			{
				String ding = input.substring(1);
				Double num = Double.parseDouble(ding);
				if (num > 0)
				{
					System.out.println(input.substring(1));
					return -Double.parseDouble(input.substring(1));
				}
				return Double.parseDouble(input.substring(1));
			}

			else if (input.startsWith("+"))
			{
				return Double.parseDouble(input.substring(1));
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
	}

	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
