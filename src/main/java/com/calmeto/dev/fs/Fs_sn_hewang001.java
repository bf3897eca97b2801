/*
 * Decodes a text serial stored as 60 bytes by dropping every zero byte and turning each remaining
 * byte into one character. encode does the reverse: each char becomes a 2-byte word with a zero
 * high byte, and the result is right-padded to 60 bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_hewang001 extends FieldStruct {
    public Fs_sn_hewang001()
    {
        super(60 * 8);
    }
	
	public static String convertHexToString(String hex) {

		StringBuilder sb = new StringBuilder();

		// Walks two hex digits at a time; with odd-length input the last digit is ignored.
		for (int i = 0; i < hex.length()-1; i+=2) {
			String output = hex.substring(i, (i + 2));
			int decimal = Integer.parseInt(output, 16);
			sb.append((char)decimal);
		}

		return sb.toString();
	}

	@Override
	public Object decode(byte[] r, int startIndex)
	{
		String sn= Net.byte2HexStrSpace(r, startIndex, 30 * 2);
		// Sixty zero bytes give nineteen zero digits instead of an empty string.
		if(sn.equals("00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00")) {
			sn = "0000000000000000000";
			return sn;
		}
		String[] tokens = sn.split(" ");
		sn = "";
		// Zero bytes are skipped wherever they occur, so one character per word with a zero high
		// byte reads back as plain text.
		for (int m=0; m<tokens.length; m++) {
			if (tokens[m] == "00" || tokens[m].equals("00"))
				continue;
			sn += convertHexToString (tokens[m]);
		}
		return sn;
	}

	@Override
	public byte[] encode(String val) {

         String str = val;
         byte[] snb = Net.charArr2Byte(str.toCharArray());
         String newStr = "";
         // Each byte becomes 00 followed by its hex digits, so A (0x41) becomes 0041.
         for (int n = 0; n < snb.length; n++) {
        	String s = Integer.toHexString(snb[n]);
			s = "00" + s;
			newStr += s;
		}
 
		 // Right-pads with zero digits to 120, which is 60 bytes; longer strings are not cut.
		 while(newStr.length() < 30 * 4){    //set lenth
			newStr = newStr + "0";
		}
		return Net.hex2bytes(newStr);
	}	
}
