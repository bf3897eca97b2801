package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Sum of the 5-character value before the offset and the 5-character value at the offset.
 */
public class Fs_double_alex  extends FieldStruct
{
	public Fs_double_alex()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{		
		 // The first value ends one byte before the offset, leaving a one-byte gap before the
		 // second.
		 String str = Misc.trim(new String(data, offset-6 , 5));
		 String str2 = Misc.trim(new String(data, offset, 5)); 
		
		 // An unreadable or non-numeric second field takes the error path.
		 if(str != null && Misc.isReadableAscii(str.getBytes()))
		 {			
			if(str2 != null && Misc.isReadableAscii(str2.getBytes()))
			{
				int first = Integer.parseInt(str);
				try
				{
					return first +Integer.parseInt(str2);
				}
				catch (NumberFormatException e)
				{
				}
			}

		 }		
		if (Log.isTrace())
    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset - 6, 5));     
		// On error the result is null when checkField is set, otherwise "err:" followed by the hex
		// of the first field.
		return checkField ? null : "err:" + Net.byte2HexStr(data, offset - 6, 5);
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}    
}
