/*
 * Reads five ASCII characters as a base-2 number, so "11000" decodes to 24. Text that fails the
 * readable-ASCII check decodes to 0. encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;

// 工作状态(0x0964) [5]
public class Fs_string_0964 extends FieldStruct {

	public Fs_string_0964(){
		super(5*8);
	}

	@Override
	public Object decode(byte[] data, int off) {
		String status = new String(data,off,bits/8);//11000
		status=Misc.trim(status);
		status=status.replace(" ", "");
		if(status==null || !Misc.isReadableAscii(status.getBytes()))
			return 0;
		return Integer.valueOf(status, 2);
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
