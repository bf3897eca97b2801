package com.calmeto.dev.fs;

import misc.Net;

public class Fs_energy_024F extends FieldStruct
{
	public Fs_energy_024F(){ super(32); }

	public Object decode(byte bs[], int offset){
		int h = Net.short2int(Net.byte2short(bs, offset));
		int l = Net.short2int(Net.byte2short(bs, offset + 2));

		// The high word is scaled by 65536: h=1, l=0 gives 6553.6.
		return 0.1D * (65536L * h + l);
	}

	public byte[] encode(String value){ return value.getBytes(); }
}
