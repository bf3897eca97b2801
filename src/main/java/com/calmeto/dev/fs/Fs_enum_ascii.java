/*
 * Decodes text starting at offset with length bytes.length, trimmed through Misc.trim, giving "-"
 * when trim yields null; encode returns the raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_ascii extends FieldStruct
{

	public Fs_enum_ascii(){ super(0); }

	public Object decode(byte bytes[], int offset){
		String data = new String(bytes, offset, bytes.length);
		data = Misc.trim(data);
		data = data==null?"-":data;
		return data;
	}

	public byte[] encode(String value){ return value.getBytes(); }
}
