/*
 * Returns the 16-bit word at offset as a short, while encode returns the text's bytes rather than
 * a word.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**daq protocol 
 * 
 *
 */

public class Fs_date_0216 extends FieldStruct {
	
	public Fs_date_0216() {
		super(16);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		return Net.byte2short(data, offset);
	}

	@Override
	public byte[] encode(String value) {
		
		return value.getBytes();
	}

}
