/*
 * Decodes 16 bytes through Misc.iso2gbk. When the conversion gives null, the bytes are logged at
 * trace level. The result is then null in field-check mode, or otherwise "err:" plus the hex of
 * all 16 bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

// 软件版本号(0xEE01) [16] GBK
public class Fs_string_16_gbk extends FieldStruct {

	public Fs_string_16_gbk(){
		super(16*8);
	}

	@Override
	public Object decode(byte[] data, int off) {
		String value = Misc.iso2gbk(data, off, 16);
		if(value != null){
			return value;
		}
		if(Log.isTrace())
			Log.trace("STRING_16_GBK format error: %s", Net.byte2HexStrSpace(data, off, 16));
		return FieldStruct.checkField ? null : "err:"+Net.byte2HexStr(data, off, 16);
	}
	
	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
