/*
 * Reads two 16-bit words at startIndex and prints all four bytes in decimal. The first word's high
 * and low bytes are padded to two digits and the second word's bytes are unpadded, so 0x0A05 and
 * 0x0112 give 1005118.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_srne_090D extends FieldStruct {
	public Fs_sn_srne_090D() {
		super(32);
	}
	
	@Override
	public Object decode(byte[] r, int startIndex) {
		
		short vvs      = Net.byte2short(r, startIndex);
		short fs       = Net.byte2short(r, startIndex + 2);
		int   year     = Net.short2int(vvs);
		int   weekdays = Net.short2int(fs);	
		
		return Misc.printf2Str("%02d%02d%d%d",  year >> 8 & 0xFF, year & 0xFF, weekdays >> 8 & 0xFF, weekdays & 0xFF);	
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}
}
