/*
 * Returns the 12 bytes as text when every byte is a digit or a letter. Otherwise it logs the bytes
 * in hex at trace level and returns null or an "err:" hex string.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/** FieldStruct 解析Date */
public class Fs_date_yyyymmddhhmiss_kstar extends FieldStruct
{
	public Fs_date_yyyymmddhhmiss_kstar()
	{
		super(96);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		if (Misc.isDigitalOrLetter(noed, offset, 12))
		{
			return new String(noed, offset, 12);
		}

		if (Log.isTrace())
		{
			Log.trace("DATE_YYYYMMDDHHMISS_KSTAR format error: %s", Net.byte2HexStrSpace(noed, offset, 12));
		}

		// With checkField set, failure is reported as null. Without it, the hex dump is returned
		// so the bad value is still visible.
		return checkField ? null : "err:" + Net.byte2HexStr(noed, offset, 12);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
