/*
 * Multiplies the 5-byte text number that ends at offset by the 4-byte one at offset - 10..offset -
 * 7. The byte at offset - 6 is left unread.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_str_power  extends FieldStruct
{
	public Fs_double_str_power()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		return Misc.forceDouble0(Misc.trim(new String(data, offset - 5, 5)))*Misc.forceDouble0(Misc.trim(new String(data, offset - 10, 4)));
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
