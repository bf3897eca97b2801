/*
 * Declares a width of zero and decodes text that lies before off, not after it. It applies the
 * same readable-ASCII check, trace logging and check-mode null as Fs_string. The error text shows
 * the hex of all six bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * 数值集
 * 位个数必须为8的倍数
 */
public class Fs_string_x0 extends FieldStruct {

	public Fs_string_x0() {
		// Width 0 means this field takes up no bytes of its own.
		super(0);
	}

	@Override
	public Object decode(byte[] data, int off) {
		int nbyte = 3 * 2;
		//非实时参数的440001帧时，根据返回长度的前三组数据pv12,pv23,pv31来判断假三相时获取的vpv12,vpv23,vpv31是哪相数据，
		//根据前三组电压再判断/根据后三组电压再判断(44帧中字段X0同一个)
		off -= nbyte;
		String ret = new String(data, off, nbyte);
		ret = Misc.trim(ret);
		
		if (ret == null || Misc.isReadableAscii(ret.getBytes()) == false) {
			if (Log.isTrace())
				Log.trace("STRING(%d) format error: %s",
						nbyte, Net.byte2HexStrSpace(data, off, nbyte));
			
			// 在字段校验模式下, 若数据格式错误, 则应反馈出错误信息, 并标出其它字段的数据
			if (FieldStruct.checkField)
				return null;
			
			return "err:" + Net.byte2HexStr(data, off, nbyte);
		}
		
		return ret;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
