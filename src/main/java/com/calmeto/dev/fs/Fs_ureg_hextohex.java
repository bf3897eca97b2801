/*
 * Decodes four consecutive registers, the eight bytes from offset, into four "0x"-prefixed hex
 * groups joined by "-".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 4个寄存器，各加0x前缀，以-分隔
 *
 */
public class Fs_ureg_hextohex extends FieldStruct {

	public Fs_ureg_hextohex() {
		super(64);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Misc.printf2Str("%s-%s-%s-%s", "0x"+Net.byte2HexStr(value, offset, 2),"0x"+Net.byte2HexStr(value, offset+2, 2),"0x"+Net.byte2HexStr(value, offset+4, 2),"0x"+Net.byte2HexStr(value, offset+6, 2));
	}

	@Override
	public final byte[] encode(String value) {
		
		// Every "0x", "0X", "-" and "_" becomes a space, so "0x0001-0x0002" turns into
		// space-separated hex for Net.hex2bytesSpace.
		value = value.replaceAll("0x|-|0X|_|-", " ");
		System.out.println(value);
		return Net.hex2bytesSpace(value);
	}

}
