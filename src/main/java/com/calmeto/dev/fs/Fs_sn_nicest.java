/*
 * Reads four 16-bit words at startIndex and prints them as a year of at least four digits, month
 * and day of at least two each, and an unpadded id. For example, 1, 2, 3 and 45 give 0001020345.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_nicest extends FieldStruct {
	public Fs_sn_nicest()
	{
		super(64);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {
		
		short vvs = Net.byte2short(r, startIndex);
		short fs = Net.byte2short(r, startIndex + 2);
		short year_day = Net.byte2short(r, startIndex + 4);
		short sn_w = Net.byte2short(r, startIndex + 6);
		
		int year = Net.short2int(vvs);
		int mouth = Net.short2int(fs);
		int day = Net.short2int(year_day);
		int sn_id = Net.short2int(sn_w);
		
		return Misc.printf2Str("%04d%02d%02d"+"%d", year, mouth, day,sn_id);
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
