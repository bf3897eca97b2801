/*
 * Adds the 5-byte text number that ends at offset to a second 5-byte one at offset + 247 and
 * returns the int sum. Each is converted by Misc.forceInt0 after a readable-ASCII check.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_St0965 extends FieldStruct{

	public Fs_double_St0965() {
		super(0);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		 String str = Misc.trim(new String(data, offset-5 , 5)); 
		 // Unreadable text gives 0, and readable non-digits also give 0.
		 int Array1 = str == null || !Misc.isReadableAscii(str.getBytes()) ||str == null || !Misc.isReadableAscii(str.getBytes()) ?  0:Misc.forceInt0(str);		
		 if (Log.isTrace())
	    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset - 5, 5));

		int Array2 = 0;
		// The second field is read only when offset is at least 206. Reading it also needs offset
		// + 252 <= data.length.
		if((offset - 205) > 0) {
			 String str2 = Misc.trim(new String(data, offset+247,5 )); 
			 Array2 = str2 == null || !Misc.isReadableAscii(str2.getBytes()) ||str2 == null || !Misc.isReadableAscii(str2.getBytes()) ?  0:Misc.forceInt0(str2);		
			 if (Log.isTrace())
		    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset + 247, 5));
		}		
		return Array1 + Array2;
	}	

	@Override
	public byte[] encode(String value) {		
		return value.getBytes();
	}	
}
