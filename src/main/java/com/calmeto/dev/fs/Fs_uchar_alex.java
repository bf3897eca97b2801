/*
 * Decodes the sum of two five-character ASCII numbers: one ending just before off, and one
 * starting at off+1 (strOffset+6).
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * 0962 软件T35：产品ID 特殊处理
 *
 */
public class Fs_uchar_alex extends FieldStruct {
	public Fs_uchar_alex() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int strOffset=off-5;
		int dataLen=5;
		String firstStr = Misc.trim(new String(buf, strOffset, dataLen));
		String lastStr = Misc.trim(new String(buf, strOffset+6, dataLen));
		// Only the first text is checked for readable ASCII. On failure the result is null under
		// checkField, and otherwise an "err:" hex string starting one byte before strOffset.
		if (firstStr == null || !Misc.isReadableAscii(firstStr.getBytes())) {
			if (Log.isTrace())
				Log.trace("STRING(%d) format error: %s", dataLen, Net.byte2HexStrSpace(buf, strOffset-1, dataLen));
			return FieldStruct.checkField ? null : ("err:" + Net.byte2HexStr(buf, strOffset-1,dataLen));
		}

		// Texts "00012" and "00030" give 42. parseInt throws if either text holds non-digits.
		return Integer.parseInt(firstStr)+Integer.parseInt(lastStr );
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
