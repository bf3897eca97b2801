/*
 * Reads three ASCII bytes as a whole number and keeps it only when it is greater than 10; encode
 * returns the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/** FieldStruct 解析字符串转换为 int */
public class Fs_double2_092E extends FieldStruct
{
	public Fs_double2_092E()
	{
		super(24);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		String a1 = Misc.trim(new String(noed, offset, 3));
		// Text that Misc.isDigital rejects counts as 0.
		int b1 = Misc.isDigital(a1) ? Integer.parseInt(a1) : 0;

		if (Log.isTrace())
		{
			Log.trace("STRING(%d) format error: %s", Integer.valueOf(3), Net.byte2HexStrSpace(noed, offset, 3));
		}

		// Values of 10 or below, including failed parses, give 0. For example, " 12" gives 12 and
		// "  9" gives 0.
		return b1 > 10 ? b1 : 0;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
