/*
 * Reads bits/8 bytes at startIndex as a string, trims it and returns it if Misc.isReadableAscii
 * accepts it. On failure it logs a trace dump, then returns null when checkField is set, or an
 * err: hex dump capped at 16 bytes.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_sn_str202020 extends FieldStruct {

    public Fs_sn_str202020()
    {
        super(20 * 8);
    }

	@Override
	public Object decode(byte[] r, int startIndex) {
		
		// A first byte of 0x20, an ASCII space, returns twenty zero digits without reading the
		// rest.
		String firstByteHex = Net.byte2HexStr(r, startIndex, 1);
		if(firstByteHex.equals("20"))
		{
			return "00000000000000000000";
		}
		int len = bits/8;
		String sn = new String(r, startIndex, len);				
		sn = Misc.trim(sn);	
		
		if (sn != null && Misc.isReadableAscii(sn.getBytes()))
			return sn;

		
		if (Log.isTrace())
			Log.trace("STRING(%d) format error: %s", len, Net.byte2HexStrSpace(r, startIndex, len));

		if (checkField)
			return null;
		

		if(len > 16) len = 16;

		String typeName = Net.byte2HexStr(r, startIndex, len);  
		typeName = "err:" + typeName;	
	
		return typeName;
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}

}
