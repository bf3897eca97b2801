/*
 * Reads three 3-byte groups at offsets 0, 4 and 8, joins them as hex, turns each byte back into a
 * character, and parses the nine characters as an int, or returns 0 when Misc.isDigital rejects
 * them.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_energy_0965 extends FieldStruct
{
	public Fs_energy_0965(){ super(16 * 5 + 8); }
	
	public Object decode(byte bytes[], int offset){
		String strH = Net.byte2HexStr(bytes, offset, 3) + Net.byte2HexStr(bytes, offset+4, 3) + Net.byte2HexStr(bytes, offset+8, 3);
		strH = convertHexToString(strH);
		return Misc.isDigital(strH)?Integer.parseInt(strH):0;
	}

	public byte[] encode(String value){ return value.getBytes(); }
	
	public static String convertHexToString(String hex) {  
        StringBuilder sb = new StringBuilder();  
        // Steps two hex digits per character; an odd trailing digit is ignored.
        for (int i = 0; i < hex.length() - 1; i += 2) {  
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));  
        }  
        return sb.toString();  
    }  
}
