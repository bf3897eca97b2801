/*
 * Two-byte field made of a flag byte and a percent byte. The flag maps 0 to "Disable", 1 to
 * "Enable" and anything else to "--", so bytes 1 and 80 decode as "Enable-80%".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_string2_099A extends FieldStruct {

	public Fs_string2_099A() {
		super(2 * 8);
	}

	@Override
	public final Object decode(byte[] data, int off1) {
		int off=off1;
		int n = Net.byte2int(data[off++]);
		String s1 = "--";
		switch(n){
		case 0:
			s1 = "Disable";
			break;
		case 1:
			s1 = "Enable";
			break;
		}
		int percent = Net.byte2int(data[off++]);
		return Misc.printf2Str("%s-%s", s1, percent+"%");
	}

	@Override
	public byte[] encode(String v) {
		// Removes the separators, so "1-80" becomes "180": the first digit is the flag and the
		// rest is the percent. A flag above 1 or a percent above 100 gives null.
		v = v.replaceAll("(?:-|_|——| )", "");
		int flag = Integer.parseInt(v.substring(0, 1));
		int percent = Integer.parseInt(v.substring(1));
		if (flag > 1 || percent > 100) return null;
		byte[] ret = new byte[2];
		ret[0] = (byte)flag;
		ret[1] = (byte)percent;
		return ret;
	}
}
