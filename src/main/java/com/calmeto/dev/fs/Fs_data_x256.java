package com.calmeto.dev.fs;

import misc.Net;

public class Fs_data_x256 extends FieldStruct{
	
	public Fs_data_x256() {
		super(16);
	}
	@Override
	public Object decode(byte[] data, int offset) {
		// The whole array becomes hex, so the byte offset is doubled to index hex characters; each byte takes
		// two.
		String hexText = Net.byte2HexStr(data);
		String highByteHex = hexText.substring(offset * 2, offset * 2 + 2);
		String lowByteHex = hexText.substring(offset * 2 + 2, offset * 2 + 4);
		// Two bytes form a big endian value scaled by 0.1, so 0x01 0x02 gives 25.8.
		return (Integer.parseInt(highByteHex, 16)*256 + Integer.parseInt(lowByteHex, 16))*0.1;
	}

}
