package com.calmeto.dev.fs;

import misc.Net;

/**
 * 时间类型(单位秒)是无符号长整型，下限值为0，上限值为4294967294，2个寄存器
 * _current kind: uint32h; _OID: 0x024F;
 *
 */
public class Fs_time_024F extends FieldStruct {
	public Fs_time_024F() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		// The high word is multiplied by 65536, so high 1 and low 0 give 65536.0.
		double data = Net.short2int(Net.byte2short(buf, off)) * 65536L + Net.short2int(Net.byte2short(buf, off + 2));
		return data;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
