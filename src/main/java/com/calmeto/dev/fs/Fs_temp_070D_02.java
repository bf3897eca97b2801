/*
 * Reads two bytes as four hex digits and keeps the second digit of each byte. Those two digits are
 * turned back into one byte, which is reduced by 40. The result is null when the digits fail the
 * readable-ASCII check or do not form exactly one byte.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_temp_070D_02 extends FieldStruct {

	public Fs_temp_070D_02() {
		super(8 * 2);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		Object ret = null;
		int n = 2;
		String tmp = Net.byte2HexStr(data, off, n);
		StringBuffer ans = new StringBuffer();
		n = n*2;
		// 取每个字节十六进制的低位字符
		for(int i=0,j=0;i<n;i+=2){
			// j is advanced before the read, so positions 1 and 3 are taken: "0102" becomes "12",
			// which is 0x12 = 18, and 18 - 40 = -22.
			++j;
			String px = tmp.substring(j, j+1);
			ans.append(px);
			++j;
		}
		tmp = ans.toString();
		if(tmp!=null && Misc.isReadableAscii(tmp.getBytes())){
			byte[] vals = Net.hex2bytes(tmp);
			if(vals.length==1){
				ret = Net.byte2int(vals[0])-40;
			}
		}
		return ret;//short byte int double
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
