/*
 * Skips the first two of its eight bytes and returns the hex of the remaining six without its
 * first hex digit, so 12 digits become 11.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sunrous_sn extends FieldStruct {

	public Fs_sunrous_sn(){
		super(2*8+6*8);//[8]参数是位的长度
	}
	
	@Override
	public Object decode(byte[] data, int off) {
		String tmp = Net.byte2HexStr(data, off+2, 6);
		return tmp.substring(1, tmp.length());
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
