package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_litto extends FieldStruct {

	public Fs_outputpower_litto() {
		super(16);
	}

	@Override
    public Object decode(byte[] data, int offset) {
        // byte 4 of the frame decides how the raw value is converted
        int high = Net.byte2int(data[4]);
        int value = Net.byte2short(data, offset);
        
        if (high >= 0xd1) {
           return Net.short2int((short)value);
        }
        
        // Below 0xd1 the register is signed, and zero or negative power is reported as 0.
        return value < 1 ? 0 : value;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
