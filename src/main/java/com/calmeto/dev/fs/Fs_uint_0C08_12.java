/*
 * Encodes a comma-separated list of decimal key values into bytes, each value as four uppercase
 * hex digits. There is no decode of its own.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 密钥 set 0x38-0x43-0x12 传过来的是 密钥修改，发送指令时，需要转为规定格式下发。
 * 格式需要固定为十六进制，六个不足4位前置补0，
 *
 */
public class Fs_uint_0C08_12 extends FieldStruct {
	public Fs_uint_0C08_12() {
		super(0);
	}

	@Override
	public byte[] encode(String param) {

		String[] keys = param.split(",");
		// With fewer than six values the rest stay 0 and still emit 0000. More than six values
		// throw ArrayIndexOutOfBoundsException.
		int[] keyArray = new int[6];
		byte[] result = null;
		for (int i = 0; i < keys.length; i++) {
			keyArray[i] = Integer.valueOf(keys[i]);
		}
		String hexKey = "";
		for (int i = 0; i < 6; i++) {
			String hex = "";
			int addLen = 4 - Integer.toHexString(keyArray[i]).length();
			// toHexString returns at least one digit, so every value is appended after
			// left-padding to four digits; for example, 255 becomes 00FF.
			if (addLen < 4) {
				int j = 0;
				hex = Integer.toHexString(keyArray[i]).toUpperCase();
				while (j < addLen) {
					hex = "0" + hex;
					j++;
				}
				hexKey = hexKey + hex;
			}
		}
		result = Net.hex2bytesSpace(hexKey);
		return result;
	}
}
