/*
 * Builds a hex serial string from six bytes at the offset and two bytes 28 bytes before it. The
 * six bytes are split into three 4-digit groups, which are emitted in reverse order, and the two
 * earlier bytes are added at the end.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_025F extends FieldStruct
{

	public Fs_sn_025F()
	{
		super(48);
	}

	@Override
	public Object decode(byte[] data, int poff_bit)
	{
		String s1 = Net.byte2HexStr(data, poff_bit - 28, 2);
		String s = Net.byte2HexStr(data, poff_bit, 6);
		// Hex "112233445566" with a prefix of "AABB" gives "556633441122AABB".
		String s2 = s.substring(0,4);
		String s3 = s.substring(4,8);
		String s4 = s.substring(8,12);

		StringBuffer x = new StringBuffer(s2);

		StringBuffer x1 = new StringBuffer(s3);
		StringBuffer x2 = new StringBuffer(s4);
		StringBuffer x3 = new StringBuffer(s1);
		return x2.toString() + x1.toString() + x.toString() + x3.toString();
	}

	@Override
	public byte[] encode(String s_val)
	{
		// TODO encode
		return s_val.getBytes();
	}
}
