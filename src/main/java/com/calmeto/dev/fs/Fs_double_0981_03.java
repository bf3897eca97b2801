/*
 * Decodes two 2-byte binary values through Net.byte2short and Net.short2int and returns their sum
 * as an int.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Net;

/**
 * Sum of the 2-byte value before the offset and the 2-byte value at offset + 5.
 */
public class Fs_double_0981_03 extends FieldStruct
{
	public Fs_double_0981_03()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{

		short st = Net.byte2short(data, offset - 2); 
		int firstValue = Net.short2int(st); 
		
		int secondValue = 0;
		// The second value is read only when offset exceeds 7. Reading it also needs offset + 7 <=
		// data.length.
		if((offset - 7) > 0) { 
			short st1= Net.byte2short(data, offset+5);	
			secondValue = Net.short2int(st1); 
			if(Log.isTrace())
				Log.trace("STRING(%d) format error: %s", 
						5, Net.byte2HexStrSpace(data, offset + 5, 2));	
		} 
		return firstValue +secondValue;
	}

	@Override
	public byte[] encode(String value)
	{
		return value.getBytes();
	}

}
