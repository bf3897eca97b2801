/*
 * Reads a single ASCII byte as an Integer and writes a string back after removing ".0". No padding
 * is added, so the output length follows the input.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/** 带设置功能的1字节ASCII数字串整形
 *
 */
public class Fs_vstr_int1set extends FieldStruct {

	public Fs_vstr_int1set() {
		super(8);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 1));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 1, Net.byte2HexStrSpace(data, offset, 1));
			// A malformed byte gives 0 when checkField is set, or else "err:" plus its hex.
			return checkField? 0 : ("err:" + Net.byte2HexStr(data, offset, 1));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		numstr = numstr.replace(".0", "");//若输入是有小数点的字符串,则先去掉.0
		// With no padding, "3.0" encodes as the single byte for "3", and an empty string encodes
		// to zero bytes.
		return numstr.getBytes();
	}
}
