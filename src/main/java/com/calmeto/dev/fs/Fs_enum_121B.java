/*
 * Combines the 16-bit words at offset and offset + 2, passed to Net.short2int in that order, into
 * a long.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_121B extends FieldStruct
{
	public Fs_enum_121B(){ super(4 * 8); }

	public Object decode(byte bs[], int offset){
		int flag = Net.short2int(Net.byte2short(bs, offset));
		if (flag != 0) {
		}
		return Net.int2long(Net.short2int(Net.byte2short(bs, offset), Net.byte2short(bs, offset + 2)));
	}

	public byte[] encode(String value){ return value.getBytes(); }
}
