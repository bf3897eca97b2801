/*
 * Reads 8 bytes at startIndex as 16 hex digits, strips every leading zero digit and then at most
 * one trailing zero digit.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_ginlong_020E extends FieldStruct {
	public Fs_sn_ginlong_020E() {
		super(64);
	}

	@Override
	public final Object decode(byte[] raw, int startIndex) {
		
		String sn = Net.byte2HexStr(raw, startIndex, 8);
		
		//去掉开头的0
		StringBuffer nsb = new StringBuffer();
		for(int n=0;n <sn.length();n++)
		{
			String str =sn.substring(n, n + 1);
			if(str.equals("0"))
			{
				continue;
			}
			else
			{
				nsb.append(sn.substring(n, sn.length()));
				break;
			}
		}
		
		sn = nsb.toString();
		
		//最后一个字符为0时去掉
		if(sn.length() == 0)
			return sn;
		String temp = sn.substring(sn.length() - 1, sn.length());
		// Only one trailing zero goes: 00A1B2C3D4E5F600 becomes A1B2C3D4E5F600 after the loop and
		// A1B2C3D4E5F60 here.
		if(temp == "0" || temp.equals("0"))
			return sn.substring(0, sn.length() - 1); 
		return sn;

	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}
}
