/*
 * Decodes a signed word divided by 1000 as text, with placeholders for certain sentinel values.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_0218 extends FieldStruct {

	public Fs_power_0218() {
		super(16);
	}


	@Override
	public Object decode(byte[] data, int offset) {
		if(Net.byte2short(data, offset) == 32767 || Net.byte2short(data, offset) == 65535) {
			return "--";
		}
		// A word of -1 (bytes FF FF) reads as "--", and so does 32767.
		if(Net.byte2short(data, offset) == -1) {
			return "--";
		}
		Double d = (double)Net.byte2short(data, offset);
		// Zero returns the Integer 0; anything else returns the string of value / 1000, so 1500
		// gives "1.5".
		if(d == 0) {
			return 0;
		}
		
		return String.valueOf(d / 1000);
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
