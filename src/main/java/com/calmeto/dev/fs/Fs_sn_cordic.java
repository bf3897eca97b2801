/*
 * Builds a serial from three 16-bit words at startIndex. The first word selects a three-character
 * prefix from the switch, and any unlisted code gives XXX. The year and week words follow, each
 * padded to at least four decimal digits.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_cordic extends FieldStruct {

	public Fs_sn_cordic() {
		super(48);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {

		// 010003E70306
		String pflag = null;
		int pflagi = Net.short2int(Net.byte2short(r, startIndex));
		switch (pflagi) {
		case 0:
			pflag = "1K6";
			break;
		case 1:
			pflag = "2K2";
			break;

		case 2:
			pflag = "3K0";
			break;
		case 6:
			pflag = "3K6";
			break;
		case 7:
			pflag = "4K2";
			break;
		case 8:
			pflag = "4K6";
			break;
		case 9:
			pflag = "5K0";
			break;

		default:
			pflag = "XXX";
			break;
		}
		int year = Net.short2int(Net.byte2short(r, startIndex + 2));
		int week = Net.short2int(Net.byte2short(r, startIndex + 4));
		// For example, words 1, 999 and 12 give 2K209990012.
		return Misc.printf2Str("%s%04d%04d", pflag, year, week);
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}

}
