/*
 * Writes values the same way as Fs_power_02BA_04, but decode returns the signed word as a Double.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_02BA_05 extends FieldStruct {

	public Fs_power_02BA_05() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		return (double)Net.byte2short(data, offset);
	}
	
	@Override
	public byte[] encode(String data) {
		// 给寄存器写入时，不是收到什么数据直接返回，是先将该数值转换为二进制码再写入
		long number = Long.valueOf(data);
		String hexText = "";
		if (number < 0) {
			// 取2个字节，高字节舍弃
			hexText = Integer.toHexString((int) number)
					.toUpperCase()
					.substring(4, 8);
			return Net.hex2bytes(hexText);
		}
		hexText = Integer.toHexString((int) number).toUpperCase();
		// Short hex strings are padded to four digits, so 0x1F ("1F") becomes "001F"; values with
		// five or more digits pass through unpadded.
		if(hexText.length()==3) {
			return Net.hex2bytes("0" + hexText);
		}else if(hexText.length()==2) {
			return Net.hex2bytes("00" + hexText);
		}else if(hexText.length()==1) {
			return Net.hex2bytes("000" + hexText);
		}
		return Net.hex2bytes(hexText);
	}

}
