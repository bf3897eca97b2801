/*
 * Adds two 3-byte text numbers and returns an int. The first is at offset - 5..offset - 3, and the
 * second at offset + 274 is read only when offset is at least 206. Unreadable text counts as 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_St965_Vol  extends FieldStruct{

	public Fs_double_St965_Vol() {
		super(0);
	}
		
	@Override
	public Object decode(byte[] data, int offset) {
		 String str = Misc.trim(new String(data, offset-5 , 3)); 
		 // Readable text must be plain digits once trimmed, since Integer.parseInt throws
		 // NumberFormatException on anything else.
		 int Array1 = str == null || !Misc.isReadableAscii(str.getBytes()) ||str == null || !Misc.isReadableAscii(str.getBytes()) ?  0:Integer.parseInt(str);		
		 if (Log.isTrace())
	    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset - 5, 5));

		int Array2 = 0;
		if((offset - 205) > 0) {
			 String str2 = Misc.trim(new String(data, offset+274,3 )); 
			 Array2 = str2 == null || !Misc.isReadableAscii(str2.getBytes()) ||str2 == null || !Misc.isReadableAscii(str2.getBytes()) ?  0:Integer.parseInt(str2);		
			 if (Log.isTrace())
		    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset + 274, 3));
		}		
		return Array1 + Array2;
	}	

	@Override
	public byte[] encode(String value) {		
		return value.getBytes();
	}	
}
