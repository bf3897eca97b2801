/*
 * Sums three consecutive words found 22, 24 and 26 bytes after offset.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 输出功率=pv1功率+pv2功率+pv3功率
 */
public class Fs_outputpower_cordic_0283  extends FieldStruct {
	public Fs_outputpower_cordic_0283() {
		super(16);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		//PV1
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset + 22));
		//PV2
		int w_pv2_v = Net.short2int(Net.byte2short(data, offset + 24));
		//PV3
		int w_pv3_v = Net.short2int(Net.byte2short(data, offset + 26));

		// This reads forward from offset, so the frame must reach offset+28 bytes; for example,
		// 100 + 150 + 250 = 500.
		return w_pv1_v + w_pv2_v + w_pv3_v;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
