/*
 * Decodes two 16-bit words as 10000 * first + second, so 3 and 25 give 30025.0; the sum is formed
 * in int before becoming a double.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_total_0944 extends FieldStruct
{
	public Fs_energy_total_0944(){ super(4 * 8); }
	
	public Object decode(byte bs[], int offset){
		int h = Net.short2int(Net.byte2short(bs, offset));
		int l = Net.short2int(Net.byte2short(bs, offset + 2));
		return (double) (10000 * h + l);
	}

	public byte[] encode(String value){ return value.getBytes(); }
}
