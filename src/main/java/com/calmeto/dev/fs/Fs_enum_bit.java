/*
 * Extracts a bit group from one byte: decode shifts the byte at offset right by seekbit and masks
 * it to the field's bit count, while encode writes the parsed value as one byte.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_bit extends FieldStruct
{
	private int seekbit;

	public Fs_enum_bit(int bits, int seekbit)
	{
		super(bits);

		this.seekbit = seekbit;
	}

	public int seekbit(){ return this.seekbit; }

	public Object decode(byte bytes[], int offset){
		byte b = (byte)(bytes[offset] >> seekbit);

		// With bits 2 and seekbit 3, byte 0x18 shifts to 3 and the mask 3 keeps 3.
		int bita = (1 << bits) - 1;
		b = (byte) (b & bita);
		return Integer.valueOf(b);
	}

	public byte[] encode(String value){
		byte[] bs = new byte[1];
		bs[0] = ((byte) Misc.forceInt0(value));
		return bs;
	}

	public String toString(){
		return Misc.printf2Str("bit(%d, %d)", new Object[] { Integer.valueOf(bits), Integer.valueOf(seekbit) });
	}
}
