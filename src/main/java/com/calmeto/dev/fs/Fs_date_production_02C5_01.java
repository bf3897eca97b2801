/*
 * Maps a 4-byte field of four one-byte numbers to "CCYY-MM-DD" text and back. decode prints each
 * byte as two decimal digits and joins the first two into the year. encode splits the text on
 * dashes and writes the numbers back in the same order.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_date_production_02C5_01 extends FieldStruct
{
	public Fs_date_production_02C5_01()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		short yy = Net.byte2short(noed, offset);
		short mm = Net.byte2short(noed, offset + 2);

		// Each byte prints as two digits, so a byte of 7 becomes "07".
		return Misc.printf2Str("%02d%02d-%02d-%02d", yy >> 8 & 0xff, yy & 0xff, mm >> 8 & 0xff, mm & 0xff);
	}

	@Override
	public byte[] encode(String value)
	{
		value = Misc.trim(value);

		if (value != null && value != "")
		{
			String[] arr = value.split("-");
			byte[] dataWrite = new byte[4];

			for (int i = 0; i < arr.length; i++)
			{
				if (i == 0)
				{
					// The first part supplies two bytes: its first two characters and the rest.
					// Byte.parseByte throws NumberFormatException for non-digits or for numbers
					// above 127.
					dataWrite[i] = Byte.parseByte(arr[i].substring(0, 2));
					dataWrite[i + 1] = Byte.parseByte(arr[i].substring(2));
				}
				else
				{
					// Each later part lands one slot further on. A fourth dash-separated part
					// would index past the 4-byte buffer.
					dataWrite[i + 1] = Byte.parseByte(arr[i]);
				}
			}

			return dataWrite;
		}
		else
		{
			return null;
		}
	}
}
