/*
 * Reads three ASCII digits four bytes past offset and buckets them: 50-99 give 0, 100-149 give 1,
 * 150-199 give 2, other numbers pass through, and null or unreadable text gives 0.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_byte3_0966 extends FieldStruct
{
	public Fs_enum_byte3_0966(){ super(8 * 3); }

	public Object decode(byte bytes[], int offset){
		String state = Misc.trim(new String(bytes, offset+4, 3));
		Integer stateInt = 0;
		if ((state!=null) && (Misc.isReadableAscii(state.getBytes()))){
			int value = Integer.parseInt(state);
			if ((value > 49) && (value < 100))
				return stateInt;
			if ((value > 99) && (value < 150))
				return Integer.valueOf(1);
			if ((value > 149) && (value < 200))
				return Integer.valueOf(2);
			return Integer.valueOf(value);
		}
		return stateInt;
	}
	public byte[] encode(String value){ return value.getBytes(); }
}
