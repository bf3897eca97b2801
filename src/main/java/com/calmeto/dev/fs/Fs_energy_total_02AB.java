/*
 * Checks a flag word 90 bytes before the field: flag 3 combines the words at offset + 2 and
 * offset, in that order, into a long; otherwise the word 54 bytes earlier is returned.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_total_02AB extends FieldStruct
{
	public Fs_energy_total_02AB(){ super(16 * 2); }
	
	public Object decode(byte bytes[], int offset){
		int flag = Net.short2int(Net.byte2short(bytes, offset - 45 * 2));
		if (3 == flag){
			return Net.int2long(Net.short2int(Net.byte2short(bytes, offset + 2), Net.byte2short(bytes, offset)));
		}
		return Net.short2int(Net.byte2short(bytes, offset - 27 * 2));
	}
	
	public byte[] encode(String value){ return value.getBytes();  }
}
