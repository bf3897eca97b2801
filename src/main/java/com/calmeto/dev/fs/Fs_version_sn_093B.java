/*
 * Formats the register as a version with three parts when it exceeds 10000 and two parts
 * otherwise.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_sn_093B extends FieldStruct {

	public Fs_version_sn_093B() {
		super(16);
	}

	/**
	 * The decimal register value is read as hex digits and split into bytes.
	 */
	@Override
	public Object decode(byte[] buff, int offset) {

		String str = String.valueOf(Net.byte2short(buff, offset)).trim();
		Integer num = Integer.parseInt(str,16);

		String a = "";
		// The test uses the raw register, not num. So 10203 becomes 0x10203 and gives "V1.02.03",
		// while 305 becomes 0x305 and gives "V3.05". A negative register always takes the two-part
		// branch.
		if(Net.byte2short(buff, offset) > 10000){
			a = Misc.printf2Str(
					"V%d.%02d.%02d"
					, (num >> 16) & 0xff, (num >> 8) & 0xff, num & 0xff);
		}else{
			a = Misc.printf2Str(
					"V%d.%02d"
					, (num >> 8) & 0xff, num & 0xff);
		}

		return a;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
