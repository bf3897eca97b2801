/*
 * Always yields 1500, whatever the frame and offset hold; encode returns the text's bytes.
 */
package com.calmeto.dev.fs;

public class Fs_outputpower_0410 extends FieldStruct {

	public Fs_outputpower_0410() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		return 1500;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
