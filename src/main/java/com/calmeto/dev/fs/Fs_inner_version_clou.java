/*
 * Decodes a 20-byte ASCII version string at offset and trims it. Null or unreadable text is logged
 * as hex at trace level, then becomes "none" when FieldStruct.checkField is set or "err:" plus the
 * hex otherwise.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_inner_version_clou extends FieldStruct {

	public Fs_inner_version_clou() {
		super(160);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		String code = new String(bs, offset, 20);
		code = Misc.trim(code);
		if (code == null || !Misc.isReadableAscii(code.getBytes())) {
			if (Log.isTrace()) {
				Log.trace("INNER_VERSION_CLOU format error: %s", Net.byte2HexStrSpace(bs, offset, 20));
			}
			return FieldStruct.checkField ? "none" : "err:" + Net.byte2HexStr(bs, offset, 20);
		}
		return code;
	}

}
