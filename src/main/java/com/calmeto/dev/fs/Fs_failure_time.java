/*
 * Six bytes at offset hold second, minute, hour, day, month and year in that order. The year byte
 * is added to 2000. The %01d format adds no padding, so minute 4 prints as "4", not "04".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_failure_time extends FieldStruct {

	public Fs_failure_time() {
		super(64);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		int second = Net.byte2int(bs[offset]);
		int minute = Net.byte2int(bs[offset + 1]);
		int hour = Net.byte2int(bs[offset + 2]);
		int day = Net.byte2int(bs[offset + 3]);
		int month = Net.byte2int(bs[offset + 4]);
		int year = Net.byte2int(bs[offset + 5]) + 2000;

		return Misc.printf2Str("%01d/%01d/%01d %01d:%01d:%01d", year, month, day, hour, minute, second);
	}

}
