/*
 * Declares a 16-bit field but combines the word at offset with the word six bytes later, through
 * Net.short2int, into a long.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_total_goodwe extends FieldStruct
{
	public Fs_energy_total_goodwe(){ super(2 * 8); }
	
	public Object decode(byte bs[], int offset){
		short mh = Net.byte2short(bs, offset);
		short ml = Net.byte2short(bs, offset + 3 * 2);
		return Net.int2long(Net.short2int(mh, ml));
	}
	
	public byte[] encode(String value){ return value.getBytes(); }
}
