/*
 * Multiplies the register two bytes before offset by the single bytes at offset+4 and offset+5,
 * scaling by 0.1 twice. The constructor passes 0 to FieldStruct.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * mppt 功率
 *
 */
public class Fs_ureg_mpptpower extends FieldStruct {
	
	public Fs_ureg_mpptpower() {
		super(0);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		int mV = Net.short2int(Net.byte2short(value, offset-2));
		int mA = 0;
		// When offset is 5 or less, both byte factors stay 0 and the result is 0.0. Otherwise, for
		// example, 2400, 5 and 10 give about 2400*0.1*5*10*0.1 = 1200.
		if(offset>5) {
			mA = Net.byte2int(value[offset+4]);
		}
		int mA2 = 0;
		if(offset>5) {
			mA2 = Net.byte2int(value[offset+5]);
		}
		return mV*0.1*mA*mA2*0.1;
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}


}
