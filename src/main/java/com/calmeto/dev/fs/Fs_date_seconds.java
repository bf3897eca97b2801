/*
 * Turns a 4-byte count of seconds into a formatted timestamp through Dateu; encode returns only
 * the raw bytes of the text.
 */
package com.calmeto.dev.fs;

import java.sql.Date;

import misc.Dateu;
import misc.Net;

/** FieldStruct 解析Date */
public class Fs_date_seconds extends FieldStruct
{
	public Fs_date_seconds()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// Multiplying the seconds by 1000 gives milliseconds, the unit the java.sql.Date
		// constructor expects.
		return Dateu.parseDateyyyyMMddHHmmss(new Date(Net.int2long(Net.byte2int(noed, offset)) * 1000));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
