package com.calmeto.dev.fs;

import misc.Net;

public class Fs_binary_0937 extends FieldStruct
{
	public Fs_binary_0937()
	{
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// Reads before offset: the word at offset-2 is the first argument and the word at offset-4
		// the second, so offset must be at least 4.
		short data1 = Net.byte2short(data, offset - 2);
		short data2 = Net.byte2short(data, offset - 4);
		int data3 = Net.short2int(data1, data2);
		return Net.int2long(data3);
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
