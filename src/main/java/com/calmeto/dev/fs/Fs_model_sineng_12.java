/*
 * Decodes a 12-byte text field and returns the trimmed string if it is readable ASCII; otherwise
 * it writes a trace log of the hex and returns a placeholder.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_model_sineng_12 extends FieldStruct {

	public Fs_model_sineng_12() {
		super(96);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String model = Misc.trim(new String(data, offset, 12));
		if (model == null || !Misc.isReadableAscii(model.getBytes())) {
			if (Log.isTrace()) {
				Log.trace("MODEL_SINENG_12 format error: %s", Net.byte2HexStrSpace(data, offset, 12));
			}
			// The result is "none" when checkField is set; otherwise it is "err:" with the 12
			// bytes in hex, so callers can see the bad data.
			return checkField ? "none" : "err:" + Net.byte2HexStr(data, offset, 12);
		}
		return model;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
