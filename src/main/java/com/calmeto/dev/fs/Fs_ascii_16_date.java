/*
 * Converts between a 14-character YYYYMMDDhhmmss text and "YYYY-MM-DD hh:mm:ss" display form.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ascii_16_date extends FieldStruct
{
	public Fs_ascii_16_date()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		return Misc.printf2Str("%s-%s-%s %s:%s:%s"
				, new String(data, offset, 4)
				, new String(data, (offset + 4), 2)
				, new String(data, (offset + 6), 2)
				, new String(data, (offset + 8), 2)
				, new String(data, (offset + 10), 2)
				, new String(data, (offset + 12), 2));
	}

	@Override
	public byte[] encode(String input)
	{
		// Expects the display form with separators at indexes 4, 7, 10, 13 and 16. Only the last
		// two year digits are kept, so the result is 12 bytes, not the 14 that decode reads.
		input = input.trim();

		return (input.substring(2, 4)
                + input.substring(5, 7)
                + input.substring(8, 10)
                + input.substring(11, 13)
                + input.substring(14, 16)
				+ input.substring(17, 19)).getBytes();
	}
}
