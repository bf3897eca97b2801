/*
 * Returns one register as a Short, or "--" when it equals Short.MAX_VALUE or -1. Encode returns
 * the text's raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_variety_0218 extends FieldStruct {

	public Fs_variety_0218() {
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
			return v;
		}
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
