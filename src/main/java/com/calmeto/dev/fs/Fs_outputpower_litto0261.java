/*
 * Combines a word at a fixed frame position with a 32-bit value just before offset, and clamps
 * negative or zero parts to 0.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_litto0261 extends FieldStruct {

	public Fs_outputpower_litto0261() {
		super(0);
	}

	@Override
    public Object decode(byte[] data, int offset) {
        // byte 4 of the frame decides how the raw value is converted
        int high = Net.byte2int(data[4]);
        // Position 208 is fixed and does not move with offset.
        int value = Net.byte2short(data, 208);
        
        // At 0xD1 or above the word goes through Net.short2int; below it, any value under 1
        // becomes 0.
        if (high >= 0xd1) {
           value = Net.short2int((short)value);
        } else {
			value = value < 1 ? 0 : value;
		}
        
        int result = Net.short2int(Net.byte2short(data, offset  - 4), Net.byte2short(data, offset  - 2));
        result = value + (result < 1 ? 0 : result);
        // Example below 0xD1: 300 and 1200 give 1500, while a fixed word of -5 counts as 0 and a
        // final total under 1 is returned as 0.
        return result < 1 ? 0 : result;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
