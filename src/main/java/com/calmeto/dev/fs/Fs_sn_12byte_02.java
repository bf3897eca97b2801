/*
 * Turns 24 bytes at startIndex into a serial by reading them as twelve 2-byte words of four hex
 * digits. A word from 1 to 19 adds its last hex digit (0x0013 adds 3), 0 adds "0", and any other
 * value is added as a character code (0x0041 adds A). The result is a StringBuffer, not a String.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_12byte_02 extends FieldStruct{

	public Fs_sn_12byte_02()
	{
		super(192);
	}
	@Override
	public Object decode(byte[]r, int startIndex) {
		String sn= Net.byte2HexStr(r, startIndex, 24);		
		StringBuffer nsb = new StringBuffer();		
		
        for (int x = 0; x < sn.length(); ) 
        {
        	String str = sn.substring(x, x + 4);
    		int yy = Integer.parseInt(str, 16);
    		boolean isOK = (yy > 0) & (yy < 20);
    		if(isOK)
    		{
    			nsb.append(str.substring(3));
    		}
    		else if(yy == 0)           		
        	{
    			nsb.append("0");
        	}
    		else
    		{
    			nsb.append((char)yy);
    		}
        	x = x + 4;
        }
        
		return nsb;
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
