package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Decodes a fixed-length ASCII field whose byte count is passed to the constructor.
 */
public class Fs_ascii_string extends FieldStruct
{

	public Fs_ascii_string(int len)
	{
		super(len * 8);
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		// len表示占用字节数
		int len = bits / 8;

		// 截取字符
		String temp = Misc.trim(new String(data, offset, len));

		// Readable text loses every '#'. Otherwise a trace log gets the hex. The result is then
		// null under checkField, or "err:" plus the hex of at most the first 16 bytes.
		if (temp == null)
			return "-";
		else if (temp != null && Misc.isReadableAscii(temp.getBytes()))
			return temp.replaceAll("#", "");

		if (Log.isTrace())
			Log.trace("STRING(%d) format error: %s", len, Net.byte2HexStrSpace(data, offset, len));

		return (checkField ? null : ("err:" + Net.byte2HexStr(data, offset, len > 16 ? 16 : len)));
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}

}
