/*
 * Reads a signed word as an int and writes a decimal string back as a 16-bit hex value.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_02BA_04 extends FieldStruct {

	public Fs_power_02BA_04() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		return (int)Net.byte2short(data, offset);
	}
	
	@Override
	public byte[] encode(String data) {
		// 给寄存器写入时，不是收到什么数据直接返回，是先将该数值转换为二进制码再写入
		long number = Long.valueOf(data);
		String hexText = null;
		if (number < 0) {
			// 取2个字节，高字节舍弃
			hexText = Integer.toHexString((int) number)
					.toUpperCase()
					.substring(4, 8);
			return Net.hex2bytes(hexText);
		}
		hexText = Integer.toHexString((int) number).toUpperCase();
		// Non-negative values below 0x1000 are left-padded to four hex digits, so 26 becomes
		// "001A".
		if(hexText.length()<4) {
			while (hexText.length() < 4) {
				hexText = "0" + hexText;
			}
			return Net.hex2bytes(hexText);
		}
		return Net.hex2bytes(hexText);
	}

}
