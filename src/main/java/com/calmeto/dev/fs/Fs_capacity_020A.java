package com.calmeto.dev.fs;

import misc.Net;

/**计算容量公式
 * 
 *
 */

public class Fs_capacity_020A extends FieldStruct{
	
	public Fs_capacity_020A() {
		super(48);
	}

	/**   
	*    十六进制转换为正常ASCII字符
	*/
	public String convertHexToString(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hex.length() - 1; i += 2) {
			String output = hex.substring(i, (i + 2));
			int decimal = Integer.parseInt(output, 16);
			sb.append((char) decimal);
		}
		return sb.toString();
	}
	@Override
	public Object decode(byte[] data, int offset) {
		String str = Net.byte2HexStr(data, offset, 6);
		// The six bytes are read as ASCII text, then blanks are trimmed.
		str = convertHexToString(str).trim();
		String str1 = "0";
		// Skips leading '0' characters and takes the next four, so "001234" gives 1234; fewer than
		// four left after the zeros are taken as they are.
		for(int i = 0;i < str.length();++i) {
			if (String.valueOf(str.charAt(i)).equals("0")) {
				continue;
			}else {
				str1 = str.substring(i, Math.min(i+4, str.length()));
				break;
			}
		}
		
		// If every character is '0', str1 stays "0" and the capacity is zero.
		return Integer.parseInt(str1);
	}
	

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
