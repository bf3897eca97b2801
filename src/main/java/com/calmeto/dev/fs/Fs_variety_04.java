package com.calmeto.dev.fs;

import misc.Net;

/**
 * static string
 *
 */
public class Fs_variety_04 extends FieldStruct {

	public Fs_variety_04() {
		super(48);
	}
	
	/**
	 * Each pair of hex digits becomes one character; an odd trailing digit is ignored.
	 */
	public String convertHexToString(String hex){

	      StringBuilder sb = new StringBuilder();

	      //49204c6f7665204a617661 split into two characters 49, 20, 4c...
	      for( int i=0; i<hex.length()-1; i+=2 ){

	          //grab the hex in pairs
	          String output = hex.substring(i, (i + 2));
	          //convert hex to decimal
	          int decimal = Integer.parseInt(output, 16);
	          //convert the decimal to character
	          sb.append((char)decimal);
	      }

	      return sb.toString();
	}

	@Override
	public Object decode(byte[] value, int offset) {
		
		String valstr = Net.byte2HexStr(value, offset, 6);
		// Six 0xFF bytes mean no value.
		if (valstr.equals("FFFFFFFFFFFF")) {
			return "--";
		} else {
		    // Splits on spaces, so text from byte2HexStr without spaces is converted as one
		    // string.
		    String[] addr = valstr.split(" ");
		    String result = "";
		    for(int i=0;i<addr.length;i++){
		        result += convertHexToString(addr[i]);
		    }
		    return result;
		}
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
