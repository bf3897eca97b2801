/*
 * Decodes the one byte at offset through Net.byte2int; encode keeps only the low eight bits of the
 * parsed value.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_char extends FieldStruct
{
	public Fs_enum_char(){ super(8 * 1); }

	public Object decode(byte bytes[], int offset){ return Integer.valueOf(Net.byte2int(bytes[(offset + 0)])); }

	public byte[] encode(String value){ return new byte[] { (byte) Misc.forceInt0(value) }; }
}
