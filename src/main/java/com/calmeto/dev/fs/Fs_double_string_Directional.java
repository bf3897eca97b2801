/*
 * Reads 6 bytes starting at offset, which matches the 6 * 8 bit width, and always returns a
 * Double.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 6-character value; a leading "1" marks a negative number.
 */
public class Fs_double_string_Directional extends FieldStruct {
    public Fs_double_string_Directional() {
        super(6 * 8);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        String str = Misc.trim(new String(data, offset, bits / 8)); 
    	// substring needs the trimmed text to have at least one character. For example, "100250"
    	// gives -250.0 if "00250" converts to 250.0.
    	String substring = str.substring(0, 1);
		 String substring2 = str.substring(1);

		 if("1".equals(substring)) {
			 return -Misc.forceDouble0(substring2);
		 }
		 return Misc.forceDouble0(substring2);
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
