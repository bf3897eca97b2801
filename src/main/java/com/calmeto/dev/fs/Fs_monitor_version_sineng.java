/*
 * Decodes a 10-byte text field, returning the trimmed string when it is readable ASCII.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_monitor_version_sineng extends FieldStruct {

	public Fs_monitor_version_sineng() {
		super(80);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String model = Misc.trim(new String(data, offset, 10));
		// A null trim result or any unreadable byte sends decode down the error path instead of
		// returning garbage text.
		if (model == null || !Misc.isReadableAscii(model.getBytes())) {
			if (Log.isTrace()) {
				Log.trace("MONITOR_VERSION_SINENG format error: %s", Net.byte2HexStrSpace(data, offset, 10));
			}
			// Returns "none" when checkField is set; otherwise it returns "err:" plus the ten raw
			// bytes as hex.
			return checkField ? "none" : "err:" + Net.byte2HexStr(data, offset, 10);
		}
		return model;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
