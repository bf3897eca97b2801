/*
 * Decodes a BCD number of the constructor's byte length through Net.bcd2long.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_bcd_string extends FieldStruct
{

	public Fs_bcd_string(int len)
	{
		super(len * 8);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		int len = bits / 8;
		byte[] bcdNum = new byte[len];

		// Copies exactly len bytes so bcd2long sees only this field; with too few bytes left,
		// arraycopy throws.
		System.arraycopy(data, offset, bcdNum, 0, len);

		return Net.bcd2long(bcdNum);
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
