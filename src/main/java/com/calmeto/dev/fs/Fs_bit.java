/*
 * Decodes a bit field from one byte as an Integer, and encode just returns the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**二进制
 */
public class Fs_bit extends FieldStruct{
	
	private int seekbit;
	
	public Fs_bit(int bits, int seekbit) {
		super(bits);
		this.seekbit = seekbit;
	}
	@Override
	public int seekbit() {
		return seekbit;
	}
	@Override
	public Object decode(byte[] data, int offset) {
		// The byte is shifted down, then masked to `bits` bits: byte 0xB4 with seekbit 2 and bits
		// 3 gives 5.
		return new Integer((byte) (((byte) (data[offset] >> seekbit)) & ((1 << bits) - 1)));
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
	@Override
	public String toString() {
		return Misc.printf2Str("bit(%d, %d)", bits, seekbit);
	}
}
