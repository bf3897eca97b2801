/*
 * Parses the 5 bytes from offset - 6 to offset - 2 as an int. On unreadable or non-numeric text it
 * returns null when FieldStruct.checkField is set, and otherwise "err:" followed by those bytes in
 * hex.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_0922 extends FieldStruct
{
	public Fs_double_0922()
	{
		super(0);
	}
		
	@Override
	public Object decode(byte[] data, int offset)
	{
		// The byte at offset - 1 is never read.
		String value = Misc.trim(new String(data, offset - 6, 5)); 
		
		if(value != null && Misc.isReadableAscii(value.getBytes()))
		{
			if(value != null && Misc.isReadableAscii(value.getBytes()))
			{
				// Readable ASCII is not always digits, so a non-numeric value falls
				// through to the format error below.
				try
				{
					return Integer.parseInt(value);
				}
				catch(NumberFormatException e)
				{
				}
			}
		}
		
		if(Log.isTrace())
			Log.trace("STRING(%d) format error: %s", 
					5, Net.byte2HexStrSpace(data, offset - 6, 5));
		
		return FieldStruct.checkField ? null : "err:" + Net.byte2HexStr(data, offset - 6, 5);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}
}
