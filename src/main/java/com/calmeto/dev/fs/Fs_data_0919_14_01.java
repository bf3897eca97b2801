package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_data_0919_14_01 extends FieldStruct{
	public Fs_data_0919_14_01() {
		super(112);
	}
	@Override
	public Object decode(byte[] data, int offset) {
		
		// The field is fourteen ASCII digits laid out as yyyyMMddHHmmss.
		return Misc.printf2Str("%s-%s-%s %s:%s:%s",
				new String(data, offset, 4) ,
				new String(data, offset + 4, 2) ,
				new String(data, offset + 6, 2),
				new String(data, offset + 8, 2),
				new String(data, offset + 10, 2),
				new String(data, offset + 12, 2));
	}

	@Override
	public byte[] encode(String value) {
		value = value.trim();
		// Keeps the four digit year, month, day and time from "yyyy-MM-dd HH:mm:ss", so encode
		// writes the fourteen bytes that decode reads.
		value = value.substring(0, 4) 
				+ value.substring(5, 7) 
				+ value.substring(8, 10) 
				+ value.substring(11, 13)
				+ value.substring(14, 16)
				+ value.substring(17, 19);
		
		return value.getBytes();
	}

}
