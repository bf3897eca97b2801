/*
 * Gated by the byte just before off. When that byte is 0, a data byte of 0 becomes "自动识别" and
 * other data bytes are returned as numbers. Any other selector gives "NA".
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 *
 */
public class Fs_uchar_0968qian extends FieldStruct {
	public Fs_uchar_0968qian() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int panDuan =Net.byte2int( buf[off-1]);
		int data=Net.byte2int( buf[off]);
		if(panDuan==0) {
			return data==0?"自动识别":data;
		}else {
			return "NA";
		}
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
