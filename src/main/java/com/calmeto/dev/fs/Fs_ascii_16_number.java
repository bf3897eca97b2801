/*
 * Decodes a serial number, keeping only its last 8 characters.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_number extends FieldStruct
{
	public Fs_ascii_16_number()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{

		String temp = Misc.trim(new String(data, offset, data.length));

		// The test is whether "NAK" contains the text, so "N", "NA" and "AK" also give "-".
		if(temp != null && "NAK".contains(temp)) {
			return "-";
		}

		// Reads the final 8 bytes of the whole array, ignoring offset; 12 bytes "000012345678"
		// give "12345678".
		temp = Misc.trim(new String(data, (data.length - 8), 8)); // 流水号仅保留最后8位

		if (temp == null)
		{
			return "-";
		}

		return temp;
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
