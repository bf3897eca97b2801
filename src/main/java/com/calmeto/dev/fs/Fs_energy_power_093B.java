/*
 * Declares a 160-bit field but decodes only what Net.byte2int reads at its offset; encode returns
 * the string's default-charset bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_power_093B extends FieldStruct
{
	public Fs_energy_power_093B(){ super(8 * 5 + 8 * 5 + 8 * 10); }
	
	public Object decode(byte bytes[], int offset){
		return Net.byte2int(bytes, offset);
	}
	
	public byte[] encode(String value){ return value.getBytes(); }
}
