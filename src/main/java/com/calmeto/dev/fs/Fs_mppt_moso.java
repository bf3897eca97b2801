/*
 * Shows one 16-bit word as its two bytes separated by a slash.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_mppt_moso extends FieldStruct {

	public Fs_mppt_moso() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		short w1 = Net.byte2short(data, offset);
		// Example: word 0x0203 gives "2/3"; the 0xFF masks keep each part in 0..255.
		return Misc.printf2Str("%d/%d", (w1 >> 8) & 0xFF, w1 & 0xFF);
	}

    @Override
    public byte[] encode(String data) {
        return data.getBytes();
    }
}
