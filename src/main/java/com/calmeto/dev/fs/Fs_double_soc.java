/*
 * Turns a 3-byte reading at offset into x by linear scaling, then evaluates a quartic over a cubic
 * in x.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 3-character reading converted to a state of charge, clamped to 0..100.
 */
public class Fs_double_soc extends FieldStruct {
    public Fs_double_soc() {
        super(3 * 8);
    }

    @Override
    public Object decode(byte[] data, int offset) {
    	String str = Misc.trim(new String(data, offset
    			, bits / 8)); 
    	
    	double x = (Misc.forceDouble0(str) * 13/100+40-50.23)/1.285;
		 double x2 = x * x;
		 double x3 = x2 * x;
		 double a=5.566;
		 double b=38.8;
		 double c=74.31;
		 double d=137.4;
		 double e=-30.0;
		 double f=1.364;
		 double g=3.76;
		 double h=0.6917;
		 double ans = (a*x3*x+b*x3+c*x2+d*x+e)/(x3 - f*x2+g*x-h);
		 
		 // A reading of 100 gives x of about 2.156 and ans of about 101, so 100 is returned. The
		 // clamped cases return a boxed Integer, and all other results a Double.
		 if(ans < 0) {
			 return 0;
		 }
		else if(ans > 100) {
			return 100;
		}
		 return ans;
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
