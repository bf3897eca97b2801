/*
 * Codec for a 24-bit field that keeps a 16-bit value in bytes 1 and 2, with byte 2 as the high
 * byte; byte 0 is not read.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_0x050A extends FieldStruct
{
	public Fs_0x050A()
	{
		super(24);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		return (Net.byte2short(data[offset + 2]) * 256) + Net.byte2short(data[offset + 1]);
	}

	/**
	 * Byte 0 stays zero. Example: 300 gives out[1] = 44 and out[2] = 1, the positions decode
	 * reads.
	 */
	public byte[] encode(String input)
	{
		int value = Integer.parseInt(input.trim());
		byte[] out = new byte[3];
		out[1] = (byte) (value & 0xFF);
		out[2] = (byte) ((value >> 8) & 0xFF);
		return out;
	}
}
