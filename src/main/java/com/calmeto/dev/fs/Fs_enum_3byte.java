/*
 * Reads the 16-bit word at bytes 1 and 2 of a 3-byte field, skipping the first byte; encode writes
 * only two bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_3byte extends FieldStruct
{
	public Fs_enum_3byte(){ super(8 * 3); }

	public Object decode(byte bs[], int offset){ return Net.short2int(Net.byte2short(bs, offset + 1)); }

	public byte[] encode(String value){ return Net.short2byte((short) Misc.forceInt0(value)); }
}
