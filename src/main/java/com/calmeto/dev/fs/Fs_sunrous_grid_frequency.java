package com.calmeto.dev.fs;

public class Fs_sunrous_grid_frequency extends FieldStruct {

	public Fs_sunrous_grid_frequency() {
		super(12+4);//[16]
	}

	@Override
	public Object decode(byte[] data, int off) {
		// The low nibble of byte off+1 supplies bits 8..11 and byte off the low 8; 0x34 and 0x21
		// make 0x134.
		int d1 = 0x0f00  & (data[off+1]<<8);
		d1 |= 0x00ff & data[off];
		return d1;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
