/*
 * Decodes a 32-byte text field the same way as Fs_string. The difference is that unreadable text
 * outside field-check mode returns the fixed placeholder "xxxxxxxx" instead of a hex dump. In
 * check mode it returns null.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * 位个数必须为8的倍数
 */
public class Fs_string_120F extends FieldStruct {

	public Fs_string_120F() {
		super(32*8);
	}

	@Override
	public Object decode(byte[] data, int off) {
		int nbyte = bits/8;
		String ret = new String(data, off, nbyte);
		ret = Misc.trim(ret);
		
		if (ret == null || Misc.isReadableAscii(ret.getBytes()) == false) {
			if (Log.isTrace())
				Log.trace("STRING(%d) format error: %s",
						nbyte, Net.byte2HexStrSpace(data, off, nbyte));
			
			// 在字段校验模式下, 若数据格式错误, 则应反馈出错误信息, 并标出其它字段的数据
			if (FieldStruct.checkField)
				return null;

			return "xxxxxxxx";
		}
		
		return ret;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
