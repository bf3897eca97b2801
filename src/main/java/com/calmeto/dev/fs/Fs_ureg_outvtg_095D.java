/*
 * Chooses between the register at offset and the one before it, based on a status byte three bytes
 * before offset. Encode narrows the parsed text to a short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_ureg_outvtg_095D extends FieldStruct {

	public Fs_ureg_outvtg_095D() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		// 根据前面状态字节的位选择取当前或前一个寄存器
		byte[] status = new byte[1];
		System.arraycopy(value, offset-3, status, 0, 1);
		int byte2int = Net.byte2int(status[0]);
		// Padded to eight binary digits, a value up to 255 has bit 1 (mask 0x02) at index 6. So
		// status 0x02 selects the current register and status 0x01 selects the previous one.
		String hex = Integer.toBinaryString(byte2int);
		while (hex.length()<8) {
			hex = "0"+hex;
		}
		if("1".equals(hex.substring(6, 7))) {
			return Net.short2int(Net.byte2short(value, offset));
		}
		return Net.short2int(Net.byte2short(value, offset-2));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
