/*
 * Reads three registers and prints five of their six bytes after "V" as two-digit decimals. The
 * third register's low byte is unused. For example, 0x0102, 0x0304 and 0x0500 give
 * "V01.02.03.04.05".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_hardware_0703 extends FieldStruct {

	public Fs_version_hardware_0703() {
		super(48);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short a0 = Net.byte2short(buff, offset);
		short a1 = Net.byte2short(buff, offset + 2);
		short a2 = Net.byte2short(buff, offset + 4);
		return Misc.printf2Str("V%02d.%02d.%02d.%02d.%02d", (a0 >> 8) & 0xff, a0 & 0xff, (a1 >> 8) & 0xff,
				a1 & 0xff, (a2 >> 8) & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
