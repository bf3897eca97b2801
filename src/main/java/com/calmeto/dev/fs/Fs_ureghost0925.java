/*
 * Decodes one register through Net.h2l_short as an int and caps it at 100. Any value of 100 or
 * less passes through, and 150 gives 100. Encode applies Net.h2l_short to the narrowed parsed
 * text.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_ureghost0925 extends FieldStruct {

	public Fs_ureghost0925() {
		super(16);
	}

	@Override
	public final Object decode(byte[] value, int offset) {
		//100%最大值
		if(Net.short2int(Net.h2l_short(Net.byte2short(value, offset)))<=100){
			return Net.short2int(Net.h2l_short(Net.byte2short(value, offset)));
		}else{
			return 100;
		}
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte(Net.h2l_short((short)Misc.forceInt0(value)));
	}

}
