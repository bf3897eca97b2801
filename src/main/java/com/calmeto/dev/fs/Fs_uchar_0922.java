/*
 * Decodes a number stored as five ASCII characters ending just before off, trimmed and parsed as
 * an int.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * 0x0C19 采集模块序列号
 */
public class Fs_uchar_0922 extends FieldStruct {
	public Fs_uchar_0922() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		// The text starts five bytes before off, so off must be at least 5.
		int strOffset=off-5;
		int dataLen=5;
		String str = Misc.trim(new String(buf, strOffset, dataLen));
		if (str == null || !Misc.isReadableAscii(str.getBytes())) {
			if (Log.isTrace())
				Log.trace("STRING(%d) format error: %s", dataLen, Net.byte2HexStrSpace(buf, strOffset, dataLen));
			// Unreadable text yields null when checkField is set, and otherwise an "err:" string
			// with the hex bytes. Readable non-digit text makes parseInt throw.
			return FieldStruct.checkField ? null : ("err:" + Net.byte2HexStr(buf, strOffset,dataLen));
		}

		return Integer.parseInt(str);
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
