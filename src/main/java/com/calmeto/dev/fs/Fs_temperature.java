/*
 * Returns the raw short as is, or, when it is above 4096, the text "-" followed by it, so 4100
 * becomes "-4100".
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_temperature extends FieldStruct {

	public Fs_temperature() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int off) {
		short ts= Net.byte2short(data,off);
		if(ts>4096){
			return "-"+ts;
		}
		return ts;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
