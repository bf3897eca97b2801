/*
 * Decodes only the second byte of a 16-bit field, yet encode writes the parsed value as a full
 * two-byte short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_02ED2 extends FieldStruct
{
	public Fs_enum_02ED2() { super(8 * 2); } 
	public final Object decode(byte bs[], int offset){ return Integer.valueOf(Net.byte2int(bs[(offset + 1)])); }
	public final byte[] encode(String value){ return Net.short2byte((short) Misc.forceInt0(value)); }
}
