/*
 * Converts a five-byte ASCII field, made of one sign character and four digits, to and from an
 * Integer. decode reads the byte at off as the sign and the next four bytes as the digits. encode
 * pads the digits with leading zeros to four places and puts a sign in front, adding '+' when the
 * text has none.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_strbyte5set extends FieldStruct {

	public Fs_strbyte5set() {
		// Five bytes, given to the superclass as a bit count.
		super(5*8);
	}

	@Override
	public final Object decode(byte[] data, int off) {
		//「+0000」 [5]
		String signText = new String(data, off, 1);
		signText=Misc.trim(signText);
		signText=signText.replace(" ", "");
		signText=signText.replace(",", "");
		String digits = new String(data, off+1, 4);
		digits=Misc.trim(digits);
		digits=digits.replace(" ", "");
		if(digits==null || signText==null)
			return null;
		if(Misc.isReadableAscii(digits.getBytes())){
    		// Any sign other than '+', including a blank one, makes the result negative; for
    		// example "-0012" gives -12 and "+0012" gives 12.
    		if(signText.equals("+")){
    			return Integer.valueOf(digits, 10);
    		}else {
    			return (-Integer.valueOf(digits, 10));
    		}
		}
		return null;
	}

	@Override
	public final byte[] encode(String sv) {
    	int inum=0;
    	sv=sv.trim();
    	// Removes every ".0", so "12.0" becomes "12" before the length check.
    	sv=sv.replace(".0", "");
    	if(sv.length() > 5)
			return null;
    	int len = sv.length();
    	String sign = sv.substring(0, 1);//+-
    	String str1 = sv.substring(1);
    	inum=str1.length();
    	// For "-7", str1 is "7" and inum is 1, so three zeros are added and the result is "-0007".
    	if(sign.equals("-")){//负数
    		if(inum<4){
    			sv=str1;
    			for (int i=0;i<4-inum;++i){
    				sv="0"+sv;
    			}
	    		sv=sign+sv;
    		}else
	    		sv=sign+str1;
    	}
    	else if(sign.equals("+")){//正数
    		if(inum<4){
    			sv=str1;
    			for (int i=0;i<4-inum;++i){
    				sv="0"+sv;
    			}
	    		sv=sign+sv;
    		}else
	    		sv=sign+str1;
    	}else{//正数
    		// When there is no sign, the whole text is the digits: "123" becomes "+0123", and more
    		// than four digits returns null.
    		if(len>4)
    			return null;
    		if(len<4){
        		for (int i=0;i<4-len;++i){
        			sv="0"+sv;
        		}
        		sv="+"+sv;
        		
    		}else
    			sv="+"+sv;
    	}
    	
		return sv.getBytes();
	}
	
}
