/*
 * Builds a serial from three 16-bit words at startIndex. The first word picks a prefix, and any
 * unlisted code gives XXX. The year and week words follow as decimals padded to at least four
 * digits, so 13, 999 and 12 give N6k009990012.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_cordic_0294 extends FieldStruct {

	public Fs_sn_cordic_0294() {
		super(48);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {

		// 			  0C0003E40C06
		// 			  01 00 03 e7 03 06
		// 			  03 fc 03 e5 0c 06
		String pflag = null;
		int pflagi = Net.short2int(Net.byte2short(r, startIndex));
		switch (pflagi) {
		case 0:
			pflag = "1K6";
			break;
		case 0x01:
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
			
		// Codes 12 to 15 get a four-character prefix starting with N and using a lowercase k.
		// Codes 3 to 5, 10 and 11 fall through to XXX.
		case 12:
			pflag = "N5k0";
			break;
		case 13:
			pflag = "N6k0";
			break;
		case 14:
			pflag = "N7k0";
			break;
		case 15:
			pflag = "N8k0";
			break;
			
		default:
			pflag = "XXX";
			break;
		}
		int year = Net.short2int(Net.byte2short(r, startIndex + 2));
		int week = Net.short2int(Net.byte2short(r, startIndex + 4));
		return Misc.printf2Str("%s%04d%04d", pflag, year, week);
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}

}
