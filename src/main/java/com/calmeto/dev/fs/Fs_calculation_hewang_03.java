/*
 * Decodes a 32-bit word as a version: 12 bits of major number, then two 10-bit parts printed with
 * at least three digits.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**四位version
 * 
 */
public class Fs_calculation_hewang_03 extends FieldStruct{
	public Fs_calculation_hewang_03() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {

		int value = 0;
		StringBuffer string = new StringBuffer();
		// Combines the word at offset+2 with the word at offset through Net.short2int, then turns
		// the result into hex.
		String hexText = Net.byte2HexStr(Net.int2byte(Net.short2int(Net.byte2short(data, offset + 2), Net.byte2short(data, offset))));
		// An all-zero word gives "0" rather than "V0.000.000".
		if (hexText=="00000000" || hexText.equals("00000000")) {
			return "0";
		}
		value = Net.hex2int(hexText);
		String str = Integer.toBinaryString(Integer.valueOf(value));
		// Only a binary string under 32 digits is padded and split; a value with the top bit set
		// is 32 digits long and falls through to null.
		if (str.length() < 32) {
			for (int i = 0; i < 32 - str.length(); i++) {
				string.append("0");
			}

			String binaryText = string.toString() + str;
			String str1 = binaryText.substring(0, 12);
			String str2 = binaryText.substring(12, 22);
			String str3 = binaryText.substring(22, 32);

			str1 = Integer.valueOf(str1, 2).toString();

			str2 = Integer.valueOf(str2, 2).toString();

			str3 = Integer.valueOf(str3, 2).toString();

			// Each branch pads minor and patch to three digits, so 1, 2 and 30 give "V1.002.030";
			// a part above 999 has four digits, matches no branch and returns null.
			if (str2.length() == 1 && str3.length() == 1) {
				return "V" + str1 + ".00" + str2 + ".00" + str3;
			} else if (str2.length() == 2 && str3.length() == 2) {
				return "V" + str1 + ".0" + str2 + ".0" + str3;
			} else if (str2.length() == 3 && str3.length() == 3) {
				return "V" + str1 + "." + str2 + "." + str3;
			} else if (str2.length() == 2 && str3.length() == 1) {
				return "V" + str1 + ".0" + str2 + ".00" + str3;
			} else if (str2.length() == 3 && str3.length() == 1) {
				return "V" + str1 + "." + str2 + ".00" + str3;
			} else if (str2.length() == 3 && str3.length() == 2) {
				return "V" + str1 + "." + str2 + ".0" + str3;
			} else if (str2.length() == 1 && str3.length() == 2) {
				return "V" + str1 + ".00" + str2 + ".0" + str3;
			} else if (str2.length() == 2 && str3.length() == 3) {
				return "V" + str1 + ".0" + str2 + "." + str3;
			} else if (str2.length() == 1 && str3.length() == 3) {
				return "V" + str1 + ".00" + str2 + "." + str3;
			}
		}
		return null;
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
