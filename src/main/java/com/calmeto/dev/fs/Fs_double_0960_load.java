/*
 * Adds the 4-byte text number that ends at offset to a second 4-byte one at offset - 205, giving a
 * Double.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_0960_load extends FieldStruct{

	public Fs_double_0960_load()
	{
		super(8); 
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		Double  firstValue = Misc.forceDouble0(Misc.trim(new String(data, offset - 4, 4)));
		Double secondValue = 0D;
		// The second field is read only when offset is at least 206. Otherwise the second term
		// stays 0.
		if((offset - 205) > 0) { 
			String secondText = Misc.trim(new String(data, offset-205,4 )); 
			secondValue = Misc.forceDouble0(secondText); 
		}
		return firstValue + secondValue;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}

}
