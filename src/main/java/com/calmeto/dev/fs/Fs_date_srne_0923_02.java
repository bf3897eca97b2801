/*
 * Reads and writes an 8-byte date-time whose bytes are not in calendar order: byte 0 is the
 * minute, 1 the second, 2 the day, 3 the hour, 4 a fraction, 5 the month and 7 the year offset
 * from 2000. decode maps the bytes by position to the printed fields, whatever the local variables
 * are named. encode builds the same layout from text, so the two agree.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_date_srne_0923_02 extends FieldStruct
{
	public Fs_date_srne_0923_02()
	{
		super(64);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		short yy = Net.byte2short(noed, offset);
		short mm = Net.byte2short(noed, offset + 2);
		short dd1 = Net.byte2short(noed, offset + 4);
		short ss = Net.byte2short(noed, offset + 6);

		int tempYear = yy >> 8 & 0xff;
		int tempMonth = yy & 0xff;
		int tempDay = mm >> 8 & 0xff;
		int tempHour = mm & 0xff;
		int tempMinute = dd1 >> 8 & 0xff;
		int tempSecond = dd1 & 0xff;
		int tempMillisoconds = ss & 0xff;

		// A zero year byte decodes as "none"; encode writes that when it builds no date.
		if (tempMillisoconds == 0)
		{
			return "none";
		}
		// The arguments follow the byte layout, not the variable names: year from byte 7, month
		// from byte 5, day from byte 2, hour from byte 3, minute from byte 0, second from byte 1,
		// and byte 4 after the dot.
		return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d.%d", tempMillisoconds + 2000, tempSecond, tempDay, tempHour, tempYear, tempMonth, tempMinute);
	}

	@Override
	public byte[] encode(String value)
	{
		// As in the 6-byte form, separators are stripped and each two-digit group after the
		// century becomes one byte, in the order year, month, day, hour, minute, second.
		String startDateTemp = value.replaceAll("(?:：|:|-| |/)", "");
		StringBuffer startDate = new StringBuffer();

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
		byte[] dataWrite = new byte[dateBuf.length + 2];
		byte[] buf = new byte[8];
		System.arraycopy(dateBuf, 0, dataWrite, 0, dateBuf.length);

		// The result is filled only when the day byte is nonzero; otherwise all eight bytes stay
		// zero. Input with fewer than six groups leaves dataWrite too short for these indexes.
		if (dataWrite[2] > 0)
		{
			// Rearranges the bytes into the stored order and writes bytes 4 and 6 as zero.
			buf[0] = dataWrite[4];
			buf[1] = dataWrite[5];
			buf[2] = dataWrite[2];
			buf[3] = dataWrite[3];
			buf[4] = 0;
			buf[5] = dataWrite[1];
			buf[6] = 0;
			buf[7] = dataWrite[0];
		}

		return buf;
	}
}
