/*
 * Rebuilds 16 bytes from eight 16-bit registers and decodes them as trimmed text. Each register is
 * written high byte first, but the last two registers swap places. Output that is not readable
 * ASCII becomes "none" or an "err:" hex dump. encode returns the string's raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vendor_clou extends FieldStruct {

	public Fs_vendor_clou() {
		super(128);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg0 = Net.byte2short(buff, offset);
		short reg1 = Net.byte2short(buff, offset + 2);
		short reg2 = Net.byte2short(buff, offset + 4);
		short reg3 = Net.byte2short(buff, offset + 6);
		short reg4 = Net.byte2short(buff, offset + 8);
		short reg5 = Net.byte2short(buff, offset + 10);
		short reg6 = Net.byte2short(buff, offset + 12);
		short reg7 = Net.byte2short(buff, offset + 14);

		byte[] buff1 = new byte[16];
		buff1[0] = (byte) ((reg0 >> 8) & 0xff);
		buff1[1] = (byte) (reg0 & 0xff);
		buff1[2] = (byte) ((reg1 >> 8) & 0xff);
		buff1[3] = (byte) (reg1 & 0xff);
		buff1[4] = (byte) ((reg2 >> 8) & 0xff);
		buff1[5] = (byte) (reg2 & 0xff);
		buff1[6] = (byte) ((reg3 >> 8) & 0xff);
		buff1[7] = (byte) (reg3 & 0xff);
		buff1[8] = (byte) ((reg4 >> 8) & 0xff);
		buff1[9] = (byte) (reg4 & 0xff);
		buff1[10] = (byte) ((reg5 >> 8) & 0xff);
		buff1[11] = (byte) (reg5 & 0xff);
		// Register 7 fills bytes 12–13 and register 6 fills bytes 14–15, so the last two registers
		// appear in the text in reverse order.
		buff1[12] = (byte) ((reg7 >> 8) & 0xff);
		buff1[13] = (byte) (reg7 & 0xff);
		buff1[14] = (byte) ((reg6 >> 8) & 0xff);
		buff1[15] = (byte) (reg6 & 0xff);

		String str = new String(buff1);
		str = Misc.trim(str);
		// A null trim result, or any unreadable byte, is a format error.
		if (str == null || !Misc.isReadableAscii(str.getBytes())) {
			if (Log.isTrace())
				Log.trace("VENDOR_CLOU format error: %s", Net.byte2HexStrSpace(buff1));
			// With checkField set the caller gets "none"; otherwise it gets "err:" followed by the
			// hex of the rebuilt 16 bytes, after the swap.
			return checkField ? "none" : "err:" + Net.byte2HexStr(buff1);
		}
		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
