/*
 * Decodes a 32-bit second count from two 16-bit words at off and off+2 as an unsigned long.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * TIME_0218(32)
 * 时间类型(单位秒)是无符号长整型，下限值为0，上限值为4294967294，2个寄存器
 * 新需求：如果读取值为4294967295，对应文本如下
 * Fan working time (hour)----------显示：--
 * Booster
 * CNT2-------显示：--
 * ......
 * CNT6--------显示：--
 */
public class Fs_time_0218 extends FieldStruct {
	public Fs_time_0218() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		String strData = Net.byte2HexStr(buf, off, 4);
		// Four 0xFF bytes, the value 4294967295, mean no reading and are shown as "--" instead of
		// a number.
		if (strData.equals("FFFFFFFF")) {
			return "--";
		}
		return Net.int2long(Net.short2int(Net.byte2short(buf, off), Net.byte2short(buf, off + 2)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
