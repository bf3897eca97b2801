/*
 * Returns the byte at off only when the byte two positions earlier equals 1, and otherwise the
 * text "NA". Callers therefore get an Integer or a String.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 *
 */
public class Fs_uchar_0968jiaoti extends FieldStruct {
	public Fs_uchar_0968jiaoti() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int panDuan =Net.byte2int( buf[off-2]);
		int data=Net.byte2int( buf[off]);
		return panDuan==1?data:"NA";
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
