/*
 * Returns the byte at off only when the byte three positions earlier equals 2, and otherwise "NA".
 * The result is either an Integer or a String.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 灵活显示检出电能表，读取校验码 合闸控制
 *  fs="0968teiLi",
 *
 */
public class Fs_uchar_0968teiLi extends FieldStruct {
	public Fs_uchar_0968teiLi() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int panDuan =Net.byte2int( buf[off-3]);
		int data=Net.byte2int( buf[off]);
		return panDuan==2?data:"NA";
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
