/*
 * Decodes an unsigned 32-bit second count from the words at off and off+2 and formats it as hh:mm
 * through converLongTimeToStr.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * _current kind: uinthl_hhmm4;
 *
 */
public class Fs_uinthl_hhmm4 extends FieldStruct {
	public Fs_uinthl_hhmm4() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		long data = Net.int2long(Net.short2int(Net.byte2short(buf, off), Net.byte2short(buf, off+2)));
		return converLongTimeToStr(data);
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}

	/**
	 * Leftover seconds of 30 or more round up a minute, and 60 minutes carry into an hour. For
	 * example, 5430 seconds is 1 h 30 min 30 s and prints as 01:31. Hours pad to two digits but
	 * are never capped.
	 */
	public static String converLongTimeToStr(long times) {
		long hours = times / 3600;
		long minutes = (times - hours * (3600)) / 60;
		//秒小于30s，直接舍去；大于等于30s，进一分钟，显示hh:mm
		long second = (times - hours * (3600) - minutes * 60);
		if(second >= 30){
			minutes++;
		}
		if(minutes > 59){
			minutes = 0;
			hours = hours +1;
		}
		return (hours < 10 ? "0" + hours : hours + "") + ":"
				+ (minutes < 10 ? "0" + minutes : minutes + "");
	}
}
