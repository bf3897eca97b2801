/*
 * Reads a 32-bit field as four ASCII characters converted to a double; encode drops the first
 * decimal point and right-pads with zeros.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_dpoint_a0_02 extends FieldStruct
{
	public Fs_dpoint_a0_02(){ super(32); }

	public Object decode(byte bs[], int offset){ return Misc.forceDouble0(Misc.trim(new String(bs, offset, bits / 8))); }

	public byte[] encode(String value){
		int index = value.indexOf(".");
		if (index != -1)
		{
			String preStr = value.substring(0, index);
			String nextStr = value.substring(index + 1);
			value = preStr + nextStr;
		}
		if ((value.length() < 4) && (value.length() <= 4))
		{
			// "1.5" becomes "15", then "1500"; strings of four or more characters are left as they
			// are.
			int bs = 4 - value.length();
			for (int i = 0; i < bs; i++) {
				value = value + "0";
			}
		}
		return value.getBytes(); 
	}
}
