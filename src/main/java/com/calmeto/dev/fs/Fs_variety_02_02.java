/*
 * Decodes one signed register with two decimal places, so 123 gives the text "1.23".
 * Short.MAX_VALUE and -1 give "--", and zero returns Integer 0. Encode returns the text's raw
 * bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 数字,保留两位小数
 *
 */
public class Fs_variety_02_02 extends FieldStruct {

	public Fs_variety_02_02() {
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
			return String.valueOf(d_val/100.0);
		}
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
