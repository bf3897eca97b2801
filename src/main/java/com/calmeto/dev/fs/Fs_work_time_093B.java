/*
 * Decodes a four-byte integer divided by 3600 using integer division, so 7199 gives 1 and 7200
 * gives 2. Encode returns the string's raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_work_time_093B extends FieldStruct {

	public Fs_work_time_093B() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		return Net.byte2int(data, offset)/3600;
	}

	@Override
	public byte[] encode(String s) {
		return s.getBytes();
	}
}
