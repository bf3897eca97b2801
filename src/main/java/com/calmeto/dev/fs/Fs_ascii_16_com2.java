/*
 * Picks fields 3 and 4 of a space-separated record and joins them with one space.
 */
package com.calmeto.dev.fs;

import java.util.ArrayList;
import java.util.List;

import misc.Misc;
import misc.Net;

public class Fs_ascii_16_com2 extends FieldStruct
{

	public Fs_ascii_16_com2()
	{
		super(0);
	}


	@Override
	public Object decode(byte[] data, int offset)
	{

		// 根据空格分隔返回第3、4个字段

		List<String> str = stringSplit(data, (byte) 32);
		// Exactly four fields are needed; the fields are built by splitting the whole data array,
		// not from offset. Each field's hex is turned back into bytes and trimmed.
		if (str.size() == 4)
		{
			// 不截取字符
			String temp = Misc.trim(new String(Net.hex2bytesSpace(str.get(2)), offset, Net.hex2bytesSpace(str.get(2)).length));
			String temp2 = Misc.trim(new String(Net.hex2bytesSpace(str.get(3)), offset, Net.hex2bytesSpace(str.get(3)).length));
			return temp + " " + temp2;
		}
		else
		{
			return "-";
		}
	}

	public byte[] encode(String input)
	{
		return input.getBytes();
	}

	/**
	 * Splits at each space-like separator and hex-encodes the other bytes, so "A B" gives
	 * ["41","42"]. Two separators in a row or a trailing separator add an empty field, so "A B C "
	 * already counts as four fields.
	 */
	private static List<String> stringSplit(byte[] input, byte separator)
	{

		StringBuilder sb = new StringBuilder();
		List<String> ids = new ArrayList<String>();

		for (int i = 0; i < input.length; i++)
		{

			if (separator == input[i])
			{
				ids.add(sb.toString());
				sb = new StringBuilder();
			}
			else
				sb.append(Misc.printf2Str("%02X", input[i]));

			if (i == (input.length - 1))
				ids.add(sb.toString());
		}
		return ids;
	}
}
