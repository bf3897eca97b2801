/*
 * Builds a serial from three 16-bit words at startIndex: a prefix chosen by the first word, then
 * the year and week words as decimals padded to at least four digits. For example, 0x67, 999 and
 * 12 give 15K09990012.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_cordic_0283 extends FieldStruct {
	
	public Fs_sn_cordic_0283() {
		super(48);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {

		// 010067008865
		String pflag = null;
		int pflagi = Net.short2int(Net.byte2short(r, startIndex));
		switch (pflagi) {
		// Several codes share a prefix: 0x66 and 0x69 both give 12K, and 0x65 and 0x6e both give
		// 10K. Unlisted codes give XXX.
		case 0x66:
		case 0x69:
			pflag = "12K";
			break;
		case 0x6e:
		case 0x65:
			pflag = "10K";
			break;

		case 0x67:
			pflag = "15K";
			break;
		case 0x6f:
			pflag = "20K";
			break;
		case 0x72:
			pflag = "28K";
			break;
		case 0x71:
			pflag = "30K";
			break;
		case 0x70:
			pflag = "25K";
			break;
		case 0x68:
			pflag = "17K";
			break;

		case 0x6a:
			pflag = "5K0";
			break;
		case 0x6b:
			pflag = "6K0";
			break;
		case 0x6c:
			pflag = "7K0";
			break;
		case 0x6d:
			pflag = "8K0";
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
