/*
 * Decodes a signed reading held in one register in 0.001 units. Raw values of 10000 and above are
 * non-negative, and lower raw values are negated. Encode reverses both branches.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 大于等于10000为非负值，否则为负值，单位0.001
 *
 */
public class Fs_ureg_108_08 extends FieldStruct{

	public Fs_ureg_108_08() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		int cur = Net.short2int(Net.byte2short(value, offset));
		// From 10000 up the value is positive: 12500 gives 2.5, 10000 gives 0, and 500 gives -0.5.
		if(cur>=10000) {
			return (cur-10000)/1000.0;
		}else {
			return -1*(cur*0.001);
		}
	}

	@Override
	public final byte[] encode(String value) {
		// With a leading "-", the magnitude times 1000 is stored with no offset, so "-0.5" writes
		// 500. Any other text writes value*1000+10000, so "2.5" writes 12500. intValue truncates
		// further fraction digits, and empty text makes substring throw.
		if(value.substring(0, 1).equals("-")) {
			String substring = value.substring(1);
			Double sub = Double.valueOf(substring);
			sub = sub*1000.0;
			int val = sub.intValue();
			return Net.short2byte((short)val);
		}
		Double sub = Double.valueOf(value);
		sub = sub*1000.0+10000.0;
		int val = sub.intValue();
		return Net.short2byte((short)val);
	}

}
