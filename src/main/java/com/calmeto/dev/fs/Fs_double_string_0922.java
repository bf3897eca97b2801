/*
 * Reads 5 bytes that end at offset. When the first is "1", it returns the rest with a minus sign
 * as a String, such as "-250.0" for "10250" if "0250" converts to 250.0. Otherwise it returns the
 * rest as a Double.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_string_0922 extends FieldStruct
{
	public Fs_double_string_0922()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		 String str = Misc.trim(new String(data, offset - 5 , 5));
		 String substring = str.substring(0, 1);
		 String substring2 = str.substring(1);
		 
		if ("1".equals(substring)) 
		{
			return "-"+Misc.forceDouble0(substring2);
		}
		 
		return Misc.forceDouble0(substring2);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
