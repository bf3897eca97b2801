/*
 * Decodes two 16-bit words as 1000 * first + 0.1 * second, so 2 and 5 give about 2000.5; encode
 * returns the raw string bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_mustsolar extends FieldStruct
{
	public Fs_energy_mustsolar(){ super(32); }
	
	public Object decode(byte bs[], int offset){
		int h = Net.short2int(Net.byte2short(bs, offset));
		int l = Net.short2int(Net.byte2short(bs, offset + 2));

		return 1000.0D * h + l * (double) 0.1f;
	}
	
	public byte[] encode(String value){ return value.getBytes(); }
}
