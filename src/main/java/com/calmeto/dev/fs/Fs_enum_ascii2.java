/*
 * Decodes trimmed ASCII text, giving "-" when Misc.trim yields null, the text itself for the eight
 * listed nine-digit codes, and Integer 1 for any other text.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_ascii2 extends FieldStruct
{
	public Fs_enum_ascii2(){
		super(0);
	}

	public Object decode(byte bytes[], int offset) {
		String data = new String(bytes, offset, bytes.length);
		data = Misc.trim(data);
		if (data == null) {
			return "-";
		}
		//非法字符
		if (!data.equals("255020147") && !data.equals("255069000") && !data.equals("255180000") && !data.equals("000255000") && !data.equals("000000255") && !data.equals("000139139") && !data.equals("148000255") && !data.equals("255255255")) {
			// Callers may therefore receive either a String or an Integer from decode.
			return Integer.valueOf(1);
		}
		return data;
	}

	public byte[] encode(String value){
		return value.getBytes();
	}
}
