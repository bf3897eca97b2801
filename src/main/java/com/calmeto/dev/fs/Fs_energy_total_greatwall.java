/*
 * Decodes two 16-bit words with the second counted in thousands, so 250 and 3 give 3250.0; encode
 * returns the raw string bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_total_greatwall extends FieldStruct
{
	public Fs_energy_total_greatwall(){ super(4 * 8); }

	public Object decode(byte bs[], int offset){
		int h = Net.short2int(Net.byte2short(bs, offset));
		int l = Net.short2int(Net.byte2short(bs, offset + 2));
		return h + l * 1000.0D;
	}
	
	public byte[] encode(String value){ return value.getBytes(); }
}
