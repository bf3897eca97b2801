package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)# 
ID Number：0x0918 & 0x0919 (2
寄存器有两个功能，读取 IPSTAR 的 IP、读取 AMR 表的 IP)
读取数据有两种格式，不好转换；
 * 
 */
public class Fs_uint_0918 extends FieldStruct {
	public Fs_uint_0918() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		String data =  Net.int2long(Net.byte2int(buf, off)) + "";
		   // The raw value 0xF0F0F0F0 is shown as "N/A".
		   if (("4042322160").equals(data)) {
		   data = "N/A";
		   }
		return data;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
