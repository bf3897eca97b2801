/*
 * Formats the first three decimal digits of a 32-bit integer as "Vd.dd" and returns a
 * StringBuilder.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_version_040C_02 extends FieldStruct {

	public Fs_version_040C_02() {
		super(32);
	}

	/**
	 * <100> -> <V1.00>
	 */
	@Override
	public Object decode(byte[] buff, int offset) {
		StringBuilder sb = new StringBuilder();
		String str = String.valueOf(Net.byte2int(buff, offset)).trim();
		// Values below 100 make substring throw. A negative value keeps its minus sign as the
		// first part, so -123 gives "V-.12".
		String V1 = str.substring(0, 1);
		String V2 = str.substring(1, 3);
		sb.append("V").append(V1).append(".").append(V2);
		return sb;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
