/*
 * Returns 0 when the status byte three bytes before offset has any of several flag bits set.
 * Otherwise it returns the register at offset as an int.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_ureg_outvtg_095F extends FieldStruct {

	public Fs_ureg_outvtg_095F() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		// 前面状态字节中任一指定位为1时返回0
		byte[] status = new byte[1];
		System.arraycopy(value, offset-3, status, 0, 1);
		int byte2int = Net.byte2int(status[0]);
		String hex = Integer.toBinaryString(byte2int);
		while (hex.length()<8) {
			hex = "0"+hex;
		}
		// Indices 7, 5, 4, 2 and 3 of the eight-digit string are bits 0, 2, 3, 5 and 4, which
		// together form mask 0x3D. Status 0x02 or 0x40 still returns the register, while 0x10
		// returns 0.
		if("1".equals(hex.substring(7))) {
			return 0;
		}
		if("1".equals(hex.substring(5, 6))) {
			return 0;
		}
		
		if("1".equals(hex.substring(4, 5))) {
			return 0;
		}
		
		if("1".equals(hex.substring(2, 3))) {
			return 0;
		}
		
		if("1".equals(hex.substring(3, 4))) {
			return 0;
		}
		return Net.short2int(Net.byte2short(value, offset));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
