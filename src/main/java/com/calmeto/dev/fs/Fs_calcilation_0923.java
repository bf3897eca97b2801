/*
 * Decodes the first ten bytes of a 32-byte field into ten characters, swapping the two bytes of
 * each 16-bit word, while encode returns the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_calcilation_0923 extends FieldStruct{
	
	public Fs_calcilation_0923() {
		super(256);
	}

	/**   
	*    十六进制转换为正常ASCII字符
	*/
	public static String convertHexToString(String hex) {
		StringBuilder sb = new StringBuilder();
		// Turns each pair of hex digits into one char, and a trailing odd digit is skipped by the
		// length-1 bound.
		for (int i = 0; i < hex.length() - 1; i += 2) {
			String output = hex.substring(i, (i + 2));
			int decimal = Integer.parseInt(output, 16);
			sb.append((char) decimal);
		}
		return sb.toString();
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		
		String revi = Net.byte2HexStr(data, offset, 32);
		String str0 = revi.substring(0, 4);
		String str1 = revi.substring(4, 8);
		String str2 = revi.substring(8, 10);
		String str3 = revi.substring(10, 12);
		String str4 = revi.substring(12, 16);
		String str5 = revi.substring(16, 20);
		
		str0 =  convertHexToString(str0);
		str1 =  convertHexToString(str1);
		str2 =  convertHexToString(str2);
		str3 =  convertHexToString(str3);
		str4 =  convertHexToString(str4);
		str5 =  convertHexToString(str5);

		StringBuffer rev0 = new StringBuffer(str0).reverse();
		StringBuffer rev1 = new StringBuffer(str1).reverse();
		StringBuffer rev4 = new StringBuffer(str4).reverse();
		StringBuffer rev5 = new StringBuffer(str5).reverse();

		// Reversing each two-char group and putting str3 before str2 swaps every byte pair, so
		// bytes "BADCEFHGJI" give "ABCDFEGHIJ".
		return rev0.toString() + rev1.toString() + str3 + str2 + rev4.toString() + rev5.toString();
	}
	

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
