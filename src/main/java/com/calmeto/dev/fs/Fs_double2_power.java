/*
 * Adds two 5-character ASCII numbers that sit just before offset. It passes a width of 0 to the
 * superclass, so the field reads only preceding bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/** FieldStruct 解析字符串转换为 int */
public class Fs_double2_power extends FieldStruct
{
	public Fs_double2_power()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// The numbers occupy offset - 11 to offset - 7 and offset - 5 to offset - 1; the one byte
		// between them is skipped.
		String a0 = Misc.trim(new String(noed, offset - 11, 5));
		String a1 = Misc.trim(new String(noed, offset - 5, 5));
		int b0 = Misc.isDigital(a0) ? Integer.parseInt(a0) : 0;
		int b1 = Misc.isDigital(a1) ? Integer.parseInt(a1) : 0;

		if (Log.isTrace())
		{
			Log.trace("STRING(%d) format error: %s", Integer.valueOf(11), Net.byte2HexStrSpace(noed, offset - 11, 11));
		}

		// Non-digit text counts as 0; for example, "  120" and "   80" sum to 200.
		return b0 + b1;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
