/*
 * Parses four ASCII bytes to a Double with Misc.forceDouble0. Values of 100 or more are divided by
 * ten, so "253" gives 25.3, while "45.5" stays 45.5.
 */
package com.calmeto.dev.fs;

import misc.Misc;

// 逆变器模块温度(0x093F) 高度
public class Fs_temp_093F extends FieldStruct {

	public Fs_temp_093F() {
		super(4 * 8);//[4]
	}

	@Override
	public Object decode(byte[] data, int off) {//如果超过100，就除以10
		int nbyte = bits / 8;
		String ret = new String(data, off, nbyte);
		ret = Misc.trim(ret);
		
		Double o = Misc.forceDouble0(ret);
        double ts = o.doubleValue();
		if(ts >= 100.0)
			return Double.valueOf(ts/10);
		return o;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
