/*
 * Decodes one signed register with one decimal place. Short.MAX_VALUE and -1 show "--", and zero
 * returns Integer 0. Any other value returns text, such as "12.3" for 123.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 数字,保留一位小数
 *
 */
public class Fs_variety_01_01 extends FieldStruct {

	public Fs_variety_01_01() {
		super(16);
	}
	
	@Override
	public Object decode(byte[] value, int offset) {
		Short v = Net.byte2short(value, offset);
		if (v==Short.MAX_VALUE||v==65535) {
			return "--";
		} else if (v==-1) {
			return "--";
		}else {
			Double d_val = (double)v;
			if (d_val == 0) {
				return 0;
			}
			return String.valueOf(d_val/10.0);
		}
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
