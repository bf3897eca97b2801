/*
 * Multiplies the byte before offset by a number written as four ASCII characters at offset+27.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_bt_098E_05 extends FieldStruct {
	public Fs_bt_098E_05() {
		super(0);
	}
	@Override
	public Object decode(byte[] data, int offset) {
		int v1 = Net.byte2int(data[offset-1]);
		double v2 = 0d;
		String temp;
		
		// Frames of 36 bytes or fewer, and unreadable text, leave the factor at 0, so the result
		// is 0; 3 and "12.5" give 37.5.
		if (data.length>36) {
			temp = Misc.trim(new String(data, offset+27, 4));
			if (temp!=null && Misc.isReadableAscii(temp.getBytes())) {
				if (temp!=null && Misc.isReadableAscii(temp.getBytes())) {
					v2 = Double.parseDouble(temp);
				}
			}
			if (Log.isTrace()) {
				Log.trace("STRING(%d) format error: %s", 4, Net.byte2HexStrSpace(data, offset+27, 4));
			}
		}
		
		return (v1*v2);
	}
	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
