/*
 * Divides the raw short by ten. Results above 409.6 come back as "-" followed by the value, so
 * 4100 becomes "-410.0", while 253 gives the Double 25.3.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_temperature_01 extends FieldStruct {

	public Fs_temperature_01() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int off) {
		short ts= Net.byte2short(data,off);
		double t = ts/10.0;
		if(t>4096*0.1){
			return "-"+t;
		}
		return t;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
