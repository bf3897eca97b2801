/*
 * Extracts a device type description from a 40-byte field in which each character takes two bytes
 * and only the second byte is used. The text is accepted if it is readable ASCII; otherwise null
 * or an "err:" hex dump is returned.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_device_type_desc_02C5 extends FieldStruct
{
	public Fs_device_type_desc_02C5()
	{
		super(320);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		StringBuilder buffer = new StringBuilder();

		// i runs over offset + 1, offset + 3, up to offset + 39, which gives 20 characters.
		for (int i = offset + 1; i < offset + 40; i = i + 2)
		{
			buffer.append((char) ((char) noed[i] & 0xff));
		}

		String devTypeDesc = Misc.trim(buffer.toString());

		if (devTypeDesc != null && Misc.isReadableAscii(devTypeDesc.getBytes()))
		{
			return devTypeDesc;
		}

		// bits is 320 here, so the hex dump is capped at the first 16 bytes.
		return checkField ? null : "err:" + Net.byte2HexStr(noed, offset, bits / 8 <= 16 ? bits / 8 : 16);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
