/*
 * Decodes a 32-byte field into a character sequence; the field is stored in reverse byte order
 * with 0x33 added to each byte. encode returns only the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_dlt645_by32toAscii_01 extends FieldStruct
{
	public Fs_dlt645_by32toAscii_01()
	{
		super(256);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		int tempValue = 0;
		StringBuffer devSerialNum = new StringBuffer();
		String charValueStr = Net.byte2HexStr(noed, offset, 32);

		// Walking the hex string from its end takes the last byte first. For example, a byte 0x64
		// minus 0x33 gives 0x31, the character '1'. Any byte below 0x33 makes the whole result
		// null.
		for (int hexEnd = charValueStr.length(); hexEnd > 0; hexEnd -= 2)
		{
			tempValue = Integer.valueOf(charValueStr.substring(hexEnd - 2, hexEnd), 16) - 0x33;

			if (tempValue < 0)
			{
				return null;
			}

			devSerialNum.append((char) tempValue);
		}

		// The StringBuffer itself is returned, not a String.
		return devSerialNum;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
