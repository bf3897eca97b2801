/*
 * Returns one register as an unscaled Double, or "--" for Short.MAX_VALUE and -1. Zero comes back
 * as Integer 0 rather than 0.0, so callers receive mixed types.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_variety_02_01 extends FieldStruct {

	public Fs_variety_02_01() {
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
			return d_val;
		}
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
