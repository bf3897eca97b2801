/*
 * Reads the 5-byte text number that ends at offset and returns the larger of it and a second one,
 * read at offset + 247 only when offset is at least 206. Unreadable text counts as 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_St0965Power  extends FieldStruct{

	public Fs_double_St0965Power() {
		super(0);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		 String str = Misc.trim(new String(data, offset-5 , 5)); 
		 int Array1 = str == null || !Misc.isReadableAscii(str.getBytes()) ||str == null || !Misc.isReadableAscii(str.getBytes()) ?  0:Misc.forceInt0(str);		
		 if (Log.isTrace())
	    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset - 5, 5));

		int Array2 = 0;
		if((offset - 205) > 0) {
			 String str2 = Misc.trim(new String(data, offset+247,5 )); 
			 Array2 = str2 == null || !Misc.isReadableAscii(str2.getBytes()) ||str2 == null || !Misc.isReadableAscii(str2.getBytes()) ?  0:Misc.forceInt0(str2);		
			 if (Log.isTrace())
		    		Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset + 247, 5));
		}	
		// Readings of 120 and 95 give 120. When the second field is skipped, the result is the
		// larger of the first value and 0.
		return Array1 > Array2 ? Array1 : Array2;
	}
	

	@Override
	public byte[] encode(String value) {		
		return value.getBytes();
	}	

}
