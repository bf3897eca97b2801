/*
 * Maps bits of the 16-bit word at offset to a status. Bit 0 set gives 1 whatever bit 6 is;
 * otherwise bit 6 set gives 16 and clear gives 0.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_device_status_jxznet extends FieldStruct {

	public Fs_enum_device_status_jxznet() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		short raw = Net.byte2short(bs, offset);
		byte byte0 = (byte) (raw & 0x01);
		byte byte6 = (byte) (raw & 0x40);
		if (byte0 == 0x00 && byte6 != 0x00) {
			return 16;
		} else if (byte0 == 0x00 && byte6 == 0x00) {
			return 0;
		} else if (byte0 != 0x00 && byte6 == 0x00) {
			return 1;
		} else {
			return 1;
		}
	}
}
