/*
 * Turns 24 bytes at startIndex into a serial one 2-byte word (four hex digits) at a time, giving
 * twelve characters.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_byte extends FieldStruct {
	/**
	 * byte 到 string的转换
	 */
	public Fs_sn_byte()
	{
		super(192);
	}
	@Override
	public Object decode(byte[] r, int startIndex) {
		
		String sn= Net.byte2HexStr(r, startIndex, 24);		
		StringBuffer nsb = new StringBuffer();		
		
        for (int x = 0; x < sn.length(); ) 
        {
        	String str = sn.substring(x, x + 4);
    		int yy = Integer.parseInt(str, 16);
    		// Words 1 to 19 add only their last hex digit (0x0005 adds 5, 0x0013 adds 3). Zero
    		// adds "0", and anything else is taken as a char code (0x0041 adds A). The
    		// StringBuffer itself is returned.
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
