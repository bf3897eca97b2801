/*
 * Prints the top 12 bits of the word at offset+2 as a version whose minor and patch parts are
 * zero.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**单个值version
 * 
 */
public class Fs_calculation_hewang_05 extends FieldStruct {
	
	public Fs_calculation_hewang_05() {
		super(32);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {

		// Bytes 0x01 and 0x23 give the digits "012", which is 18, so the result is "V018.000.000".
		int dsp_version_h = Integer.parseInt(Net.byte2HexStr(data, offset + 2, 2).substring(0, 3), 16);
		
		return Misc.printf2Str("V%03d.000.000",
				dsp_version_h);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
