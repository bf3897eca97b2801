/*
 * Turns a 20-byte field into text with one character per byte, dropping zero bytes wherever they
 * appear.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_machine_024A extends FieldStruct {
	public Fs_machine_024A() {
		super(160);
	}

    @Override
    public Object decode(byte[] data, int offset) {
        String str = Net.byte2HexStr(data, offset, 20);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i += 2) {
            // Each two-digit hex pair is parsed back into its byte value, so bytes 41 00 42 yield
            // "AB"; the result is a StringBuffer, not a String.
            int charCode = Integer.parseInt(str.substring(i, i + 2), 16);
            if (charCode != 0) sb.append((char) charCode);
        }
        return sb;
    }

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
