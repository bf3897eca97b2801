/*
 * Reads 6 bytes that end at offset. A leading "1" returns the rest as a negative number inside a
 * String, and any other first character returns the rest as a Double.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_power  extends FieldStruct
{
	public Fs_double_power()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		String str = Misc.trim(new String(data, offset-6 , 6));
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
