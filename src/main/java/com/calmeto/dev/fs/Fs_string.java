/*
 * Decodes a fixed-width text field whose byte count comes from the constructor. The field is
 * trimmed and kept only if Misc.isReadableAscii passes; otherwise the decode result depends on
 * FieldStruct.checkField. encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * 位个数必须为8的倍数
 */
public class Fs_string extends FieldStruct {

	/**
	 * len is in bytes, and bits is stored as len*8.
	 */
	public Fs_string(int len) {//nbyte
		super(len*8);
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
			
			// Outside check mode, shows "err:" plus the hex of at most the first 16 bytes, so a
			// 20-byte field shows 16.
			int dispbytes = (nbyte > 16) ? 16 : nbyte;
			return "err:" + Net.byte2HexStr(data, off, dispbytes);
		}
		
		return ret;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
