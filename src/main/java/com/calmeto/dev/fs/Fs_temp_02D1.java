/*
 * Two-byte value read through Net.byte2short and Net.short2int, then increased by 20; a raw value
 * of 5 gives 25.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 环境温度T (0x02D1)

public class Fs_temp_02D1 extends FieldStruct{
	
	public Fs_temp_02D1 ()
	{
		super(8 * 2);//[2]
	}
	
	@Override
	public Object decode(byte[] data, int off)
	{
		return Net.short2int(Net.byte2short(data, off)) + 20;//short byte int double
	}
	
	@Override
	public byte[] encode(String v)
	{
		return v.getBytes();
	}
}
