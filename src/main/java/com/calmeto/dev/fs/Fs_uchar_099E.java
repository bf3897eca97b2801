package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 * 最大预设功率： YipUI0903 那边需要 100 的倍数，水泵控制器需要除以 50 的倍数
 * 
 */
public class Fs_uchar_099E extends FieldStruct {
	public Fs_uchar_099E() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int val=Net.byte2int(buf[off]);
		// Integer division drops the remainder first, so raw 120 gives 200 and raw 49 gives 0.
		return ( val/ 50) * 100;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
