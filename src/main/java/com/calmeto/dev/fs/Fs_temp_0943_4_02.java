/*
 * Decodes the short from Net.byte2short by integer-dividing it by 10 and subtracting 400; a raw
 * value of 4250 gives 25. encode writes Misc.forceInt0(v) as two bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

// 功率4k 实时参数(0943)功率模块温度
public class Fs_temp_0943_4_02 extends FieldStruct {

	public Fs_temp_0943_4_02() {
		super(2 * 8);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		return Net.byte2short(data, off)/10-400;//short byte int double
	}

	@Override
	public byte[] encode(String v) {
		return Net.short2byte((short)(Misc.forceInt0(v)));
	}

}
