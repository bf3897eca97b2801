/*
 * Builds a 12-bit value. The low nibble of data[off] supplies bits 8 to 11 and data[off-1]
 * supplies the low 8 bits, so 0x21 followed by 0x05 gives 0x521.
 */
package com.calmeto.dev.fs;

public class Fs_sunrous_grid_voltage extends FieldStruct {
	
	public Fs_sunrous_grid_voltage(){
		super(4+4);//[8]数据占4个长度(偏移量)，实际1位
	}

	@Override
	public Object decode(byte[] data, int off) {
		int d1 = 0x0f00 & (data[off] << 8);
		d1 |= 0x000000ff & data[off-1];
		return d1;
	}
	
	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
