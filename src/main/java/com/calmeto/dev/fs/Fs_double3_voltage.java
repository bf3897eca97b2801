/*
 * Returns the largest of three 4-character ASCII numbers lying before offset. It passes a width of
 * 0 to the superclass, so it reads no bytes of its own.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/** FieldStruct 解析字符串转换为 int */
public class Fs_double3_voltage extends FieldStruct
{
	public Fs_double3_voltage()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// The fields start at offset - 14, offset - 9 and offset - 4, each followed by one skipped
		// byte. Text that Misc.isDigital rejects counts as 0.
		String a0 = Misc.trim(new String(noed, offset - 14, 4));
		String a1 = Misc.trim(new String(noed, offset - 9, 4));
		String a2 = Misc.trim(new String(noed, offset - 4, 4));

		int b0 = Misc.isDigital(a0) ? Integer.parseInt(a0) : 0;
		int b1 = Misc.isDigital(a1) ? Integer.parseInt(a1) : 0;
		int b2 = Misc.isDigital(a2) ? Integer.parseInt(a2) : 0;

		if (Log.isTrace())
		{
			Log.trace("STRING(%d) format error: %s", Integer.valueOf(14), Net.byte2HexStrSpace(noed, offset - 14, 14));
		}

		// For example, 220, 231 and 0 give 231.
		int v1 = b0 > b1 ? b0 : b1;
		return v1 > b2 ? v1 : b2;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
