/*
 * Sums three consecutive words at offset-12, -10 and -8.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 输出功率=pv1功率+pv2功率+pv3功率
 */
public class Fs_outputpower_cordic extends FieldStruct {
	public Fs_outputpower_cordic() {
		super(32);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		//PV1
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset - 12));
		//PV2
		int w_pv2_v = Net.short2int(Net.byte2short(data, offset - 10));
		//PV3
		int w_pv3_v = Net.short2int(Net.byte2short(data, offset - 8));
		
		// For example, 100 + 200 + 300 = 600; the six bytes just before offset are not used even
		// though the constructor passes 32.
		return w_pv1_v + w_pv2_v  + w_pv3_v;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
