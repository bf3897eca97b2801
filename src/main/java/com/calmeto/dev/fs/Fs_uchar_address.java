/*
 * Decodes one byte as decimal text of its Net.byte2int value, such as "5". Encoding returns the
 * parameter's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_uchar_address extends FieldStruct {
	public Fs_uchar_address() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {		
		return Net.byte2int(buf[off])+"";
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
