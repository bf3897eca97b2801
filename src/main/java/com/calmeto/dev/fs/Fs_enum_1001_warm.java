/*
 * Reads the 16-bit word two bytes before offset and returns 1 if bit 0 is set, else 2 if bit 1 is
 * set, else 0.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_1001_warm extends FieldStruct
{
	public Fs_enum_1001_warm(){ super(0); }

	public Object decode(byte[] bs, int offset){
		int value = Net.byte2short(bs, offset - 2);
		// Bit 0 is tested first, so a word with both bits set (value 3) yields 1.
		if (((byte)(value & 0x1))==1){
			return Integer.valueOf(1);
		}else if (((byte)(value & 0x2))==2){
			return Integer.valueOf(2);
		} else {
			return Integer.valueOf(0);
		}
	}
	
	public byte[] encode(String value){ return value.getBytes(); }
}
