/*
 * Turns a 4-byte value into a number; the bytes are stored in reverse order with 0x33 (51) added
 * to each.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_dlt645_by4_03 extends FieldStruct
{
	public Fs_dlt645_by4_03()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		int tempValue = 0;
		StringBuffer serialNum = new StringBuffer();
		String bitString = Net.byte2HexStr(noed, offset, 4);

		// Bytes are taken last to first, 51 is subtracted from each, and each becomes two
		// characters. For example, hex bytes 33 45 34 33 give "00", "01", "12", "00", which is
		// 11200.0. A byte below 51 makes decode return null.
		for (int i = bitString.length(); i > 0; i -= 2)
		{
			tempValue = Integer.valueOf(bitString.substring(i - 2, i), 16) - 51;

			if (tempValue < 0)
			{
				return null;
			}
			if (tempValue == 0)
			{
				serialNum.append("00");
			}
			else if (tempValue < 10)
			{
				serialNum.append("0" + tempValue);
			}
			else
			{
				// A difference of 10 or more is written in hex, so 0x12 gives "12". A difference
				// of 10 to 15 gives a single letter, and Double.valueOf then throws
				// NumberFormatException.
				serialNum.append(Integer.toHexString(tempValue));
			}
		}

		double temp = Double.valueOf(serialNum.toString());
		return temp;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
