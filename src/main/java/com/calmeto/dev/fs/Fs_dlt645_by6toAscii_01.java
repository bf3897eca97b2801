/*
 * Decodes the same way as the 32-byte form but over a 6-byte field. Bytes are read last to first,
 * 0x33 is subtracted from each, and the results become characters. encode returns only the text's
 * bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_dlt645_by6toAscii_01 extends FieldStruct
{
	public Fs_dlt645_by6toAscii_01()
	{
		super(48);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		int tempValue = 0;
		StringBuffer devSerialNum = new StringBuffer();
		String charValueStr = Net.byte2HexStr(noed, offset, 6);

		for (int hexEnd = charValueStr.length(); hexEnd > 0; hexEnd -= 2)
		{
			// Any byte below 0x33 makes decode return null instead of a partial string.
			tempValue = Integer.valueOf(charValueStr.substring(hexEnd - 2, hexEnd), 16) - 0x33;

			if (tempValue < 0)
			{
				return null;
			}

			devSerialNum.append((char) tempValue);
		}

		// The result is the StringBuffer, so callers get a CharSequence rather than a String.
		return devSerialNum;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
