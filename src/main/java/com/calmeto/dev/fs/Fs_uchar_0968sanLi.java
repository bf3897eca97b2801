/*
 * Returns the byte at off only when the byte four positions earlier equals 3, and otherwise "NA".
 * The result is either an Integer or a String.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 *
 */
public class Fs_uchar_0968sanLi extends FieldStruct {
	public Fs_uchar_0968sanLi() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int panDuan =Net.byte2int( buf[off-4]);
		int data=Net.byte2int( buf[off]);
		return panDuan==3?data:"NA";
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
