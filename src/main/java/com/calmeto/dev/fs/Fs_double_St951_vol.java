/*
 * Reads a 5-byte text number starting at offset, which matches the 5 * 8 bit width. It is
 * converted with Misc.forceDouble0 only when it is readable ASCII.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;

/**
 * 5-character value; readings of 10 or less are reported as 0.
 */
public class Fs_double_St951_vol extends FieldStruct {
    public Fs_double_St951_vol() {
        super(5 * 8);
    }

    @Override
    public Object decode(byte[] data, int offset) {
    	String str = Misc.trim(new String(data, offset, 5)); 
		double reading = str == null || !Misc.isReadableAscii(str.getBytes()) ||str == null || !Misc.isReadableAscii(str.getBytes()) ?  0:Misc.forceDouble0(Misc.trim(new String(data, offset, 5)));
		if(Log.isTrace())
    		Log.trace("STRING(%d) format error: %s",5, Misc.forceDouble0(Misc.trim(new String(data, offset, 5))));
		 // A reading of 10.5 comes back unchanged, while 10 gives 0.0.
		 return reading > 10 ? reading:0D;
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
