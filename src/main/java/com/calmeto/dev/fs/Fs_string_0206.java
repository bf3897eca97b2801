/*
 * Reads 8 bytes as 16 hex digits and reverses the digits inside each 4-digit group. It then drops
 * the leading zeros and at most one trailing '0'. For 00411E024303ED01 the groups become 1400,
 * 20E1, 3034 and 10DE, giving "140020E1303410DE", which then stays as it is.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_string_0206 extends FieldStruct {

	public Fs_string_0206() {
		super(8*8);
	}

	@Override
	public Object decode(byte[] data, int off) {
		String tmp = Net.byte2HexStr(data, off, 8);//00411E024303ED01
		String sx = tmp.substring(0, 4);
		String sy = tmp.substring(4, 8);
		String sz = tmp.substring(8, 12);
		String so = tmp.substring(12, 16);
		sx = new StringBuffer(sx).reverse().toString();
		sy = new StringBuffer(sy).reverse().toString();
		sz = new StringBuffer(sz).reverse().toString();
		so = new StringBuffer(so).reverse().toString();
		tmp = sx+sy+sz+so;
		StringBuffer value = new StringBuffer();
		// i and j advance together, so the loop finds the first digit that is not '0' and keeps
		// everything from that digit on.
		for(int i=0,j=0;i<tmp.length();++i){
			String px = tmp.substring(j, j+1);
			if(!px.equals("0")){
				String tx = tmp.substring(i, tmp.length());
				value.append(tx);
				break;
			}
			++j;
		}
		String sv = value.toString();
		// When all 16 digits are '0', returns "err:" plus the reordered zeros.
		if(sv.isEmpty())
			return "err:"+tmp;
		tmp = sv;
		// Only one trailing '0' is removed: "1400" becomes "140".
		String last = tmp.substring(tmp.length()-1,tmp.length());
		if(last.equals("0") || last == "0")
			tmp = tmp.substring(0, tmp.length()-1);
		return tmp;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
