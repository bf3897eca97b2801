/*
 * Holds a date-time in an 8-byte field whose first six bytes are the year offset from 2000, month,
 * day, hour, minute and second. decode formats those six bytes. encode builds them from the text
 * and pads the field to 8 bytes with two zero bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_date_srne_02C5_05 extends FieldStruct
{
	public Fs_date_srne_02C5_05()
	{
		super(64);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		short yy = Net.byte2short(noed, offset);
		short mm = Net.byte2short(noed, offset + 2);
		short dd1 = Net.byte2short(noed, offset + 4);

		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d", (yy >> 8 & 0xff) + 2000, yy & 0xff, mm >> 8 & 0xff, mm & 0xff, dd1 >> 8 & 0xff, dd1 & 0xff);
	}

	@Override
	public byte[] encode(String value)
	{
		// Removes ASCII and full-width colons, dashes, spaces and slashes, leaving only the
		// digits.
		String startDateTemp = value.replaceAll("(?:：|:|-| |/)", "");
		StringBuffer startDate = new StringBuffer();

		// Starting at index 2 skips the century digits. Each following decimal pair becomes one
		// byte, so "15" becomes hex "0f". A trailing odd digit is ignored.
		for (int i = 2; i < startDateTemp.length() - 1; i = i + 2)
		{
			String numTemp = startDateTemp.substring(i, i + 2);
			String num = Integer.toHexString(Integer.parseInt(numTemp));

			if (num.length() < 2)
			{
				startDate.append("0" + num);
			}
			else
			{
				startDate.append("" + num);
			}
		}

		byte[] dateBuf = Net.hex2bytes(startDate.toString());
		// The two extra bytes at the end stay zero.
		byte[] dataWrite = new byte[dateBuf.length + 2];
		System.arraycopy(dateBuf, 0, dataWrite, 0, dateBuf.length);
		return dataWrite;
	}
}
