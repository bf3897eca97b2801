/*
 * Works like the plain seconds field but moves the decoded instant back by 28800000 ms, eight
 * hours, before formatting; encode returns only the text's bytes.
 */
package com.calmeto.dev.fs;

import java.sql.Date;

import misc.Dateu;
import misc.Net;

/** FieldStruct 解析Date */
public class Fs_date_seconds_0219 extends FieldStruct
{
	public Fs_date_seconds_0219()
	{
		super(32);
	}

	@Override
	public Object decode(byte[] noed, int offset)
	{
		// For example, a stored value of 28800 seconds becomes an instant of 0 ms.
		return Dateu.parseDateyyyyMMddHHmmss(new Date((Net.int2long(Net.byte2int(noed, offset)) * 1000) - 28800000L));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
