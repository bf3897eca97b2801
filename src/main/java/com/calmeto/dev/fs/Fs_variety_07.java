package com.calmeto.dev.fs;

import misc.Net;

/**
 * static string
 *
 */
public class Fs_variety_07 extends FieldStruct {

	public Fs_variety_07() {
		super(128);
	}
	
	@Override
	public Object decode(byte[] value, int offset) {
		String ret = Net.byte2HexStr(value, offset, 16);
		
		StringBuffer sb = new StringBuffer();
		boolean notffff = false;
		// The 0xFF check covers only these 16 bytes.
		for (int i = offset; i < offset + 16; i++) {
			if(value[i]!=(byte)0xff) {
				notffff = true;
				break;
			}
		}
		if(notffff) {
			for( int i=0; i<ret.length()-1; i+=2 ){

				//grab the hex in pairs
				String output = ret.substring(i, (i + 2));
				//convert hex to decimal
				int decimal = Integer.parseInt(output, 16);
				//convert the decimal to character
				sb.append((char)decimal);

			}
			// Trimming removes padding spaces and control characters at either end.
			return sb.toString().trim();
		}else {
			// An all-0xFF field gives one dash per field byte.
			for (int i = 0; i < 16; i++) {
				sb.append("-");
			}
		}
		
		
	    return sb.toString();
	}

	@Override
	public byte[] encode(String value) {
			return value.getBytes();
	}

}
