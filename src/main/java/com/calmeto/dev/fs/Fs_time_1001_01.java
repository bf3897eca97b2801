/*
 * Reads a 32-bit count of seconds with the high word first and formats it as hh:mm text through
 * converLongTimeToStr.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 时间类型(单位秒)是无符号长整型，下限值为0，上限值为4294967294，2个寄存器
 * _current kind: uinthl;
 *
 */
public class Fs_time_1001_01 extends FieldStruct {
	public Fs_time_1001_01() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		// The high word comes first and is placed above the low word.
		long data = ((long) Net.short2int(Net.byte2short(buf, off)) << 16) | Net.short2int(Net.byte2short(buf, off + 2));
		return converLongTimeToStr(data);
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}

	/**
	 * Splits seconds into hours and minutes; 30 or more leftover seconds add a minute, which
	 * carries into the hours at 60. For example, 3599 seconds gives 0 h 59 min 59 s, which rounds
	 * to 01:00. Hours above 99 print in full.
	 */
	public static String converLongTimeToStr(long times) {
		long hours = times / 3600;
		long minutes = (times - hours * (3600)) / 60;
		// 秒小于30s，直接舍去；大于等于30s，进一分钟，显示hh:mm
		long second = (times - hours * (3600) - minutes * 60);
		if (second >= 30)
			minutes++;
		if (minutes > 59) {
			minutes = 0;
			hours = hours + 1;
		}
		return (hours < 10 ? "0" + hours : hours + "") + ":" + (minutes < 10 ? "0" + minutes : minutes + "");
	}
}
