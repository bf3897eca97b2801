/*
 * Maps one 16-bit word to an int; encode keeps only the low 16 bits of the parsed value through
 * the short cast.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum extends FieldStruct
{
	public Fs_enum(){ super(8 * 2); }
	
	public Object decode(byte bs[], int offset){ return Net.short2int(Net.byte2short(bs, offset)); }

	public byte[] encode(String value){ return Net.short2byte((short) Misc.forceInt0(value)); }
}
