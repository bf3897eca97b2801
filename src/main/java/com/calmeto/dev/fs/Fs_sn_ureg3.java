/*
 * Reads two 16-bit words at startIndex and prints the first in decimal unpadded and the second
 * zero-padded to five digits. For example, 12 and 34 give 1200034.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_ureg3 extends FieldStruct {
    public Fs_sn_ureg3()
    {
        super(16 * 2);
    }
	@Override
	public Object decode(byte[] r, int startIndex) {

		short value1 = Net.byte2short(r, startIndex);
		short value2 = Net.byte2short(r, startIndex + 2);
	
		String year = ""+ Net.short2int(value1);
		String week = ""+ Net.short2int(value2);
		//第二个值补零到5位后拼接
		StringBuffer theMon= new StringBuffer();
		theMon.append(year);
		for(int i=0;i < 5-week.length();i++) {
			theMon.append("0");
		}
		theMon.append(week);
		
		return theMon.toString();
	}
	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
