/*
 * Decodes three 16-bit words as high * 65536 + middle + low / 1000, so words 1, 2 and 500 give
 * 65538.5; encode returns the string's raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_0403 extends FieldStruct
{
	public Fs_energy_0403(){ super(3 * 16); }
	
	public Object decode(byte bytes[], int offset){
		int h  = Net.short2int(Net.byte2short(bytes, offset));
		int mh = Net.short2int(Net.byte2short(bytes, offset + 2));
		int ml = Net.short2int(Net.byte2short(bytes, offset + 4));
		
		float a = h * 65536;
		float f = a + mh + ml / 1000F;
		return (double) f;
	}
	
	public byte[] encode(String value){ return value.getBytes(); }
}
