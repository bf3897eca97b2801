/*
 * Joins two 16-bit words at startIndex into one value with Net.short2int and prints it in decimal
 * through Net.int2long. The number is left-padded with zeros to at least six digits, so 1234 gives
 * 001234, and a StringBuffer is returned.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_uinthl extends FieldStruct {
    public Fs_sn_uinthl()
    {
        super(16 * 2);
    }
	@Override
	public Object decode(byte[] r, int startIndex) {
		
		short h = Net.byte2short(r, startIndex);
		short l = Net.byte2short(r, startIndex + 2);
		int bchl = Net.short2int(h, l);

		String amelie = "" + Net.int2long(bchl);
		
		StringBuffer sb = new StringBuffer();
		 for(int i=amelie.length();i<6;i++) {
			sb.append("0");
		}
		sb.append(amelie);
		
		return sb;
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
