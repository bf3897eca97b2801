/*
 * Parses trimmed text as an int, returning 0 when Misc.trim yields null; non-numeric text makes
 * Integer.parseInt throw NumberFormatException.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_ascii_int extends FieldStruct
{
	public Fs_enum_ascii_int(){ super(0); }

	public Object decode(byte bytes[], int offset){ 
		String data = new String(bytes, offset, bytes.length);
		data = Misc.trim(data);
		if (data == null){
			return Integer.valueOf(0); 
		}
		return Integer.parseInt(data+"");		
	}

	public byte[] encode(String value){ return value.getBytes(); }
}
