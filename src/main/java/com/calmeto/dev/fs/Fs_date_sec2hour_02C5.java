/*
 * Shows a 4-byte count of seconds as hours with one decimal place; encode only returns the bytes
 * of the given text.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/** FieldStruct 解析秒数转换为小时 */
public class Fs_date_sec2hour_02C5 extends FieldStruct
{
	public Fs_date_sec2hour_02C5()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// The two 16-bit words are joined by Net.short2int before dividing by 3600. For example,
		// 5400 seconds prints as "1.5".
		int lv = Net.short2int(Net.byte2short(noed, offset), Net.byte2short(noed, offset + 2));
		return Misc.printf2Str("%.1f", lv / 3600f);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
