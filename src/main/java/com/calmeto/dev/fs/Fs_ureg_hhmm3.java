/*
 * Decodes one register as a count of seconds and renders it as zero-padded "hh:mm" through
 * converLongTimeToStr. Encode stores the parsed number unchanged.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 秒数转为hh:mm
 *
 */
public class Fs_ureg_hhmm3 extends FieldStruct {

	public Fs_ureg_hhmm3() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return converLongTimeToStr(Net.short2int(Net.byte2short(value, offset)));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}
	
	
	public static String converLongTimeToStr(long time){ 
		long hour = time/3600;
		long min = (time - hour*3600)/60; 
		long second = (time - hour*3600 - min*60); 
		// Leftover seconds of 30 or more round the minute up. 3690 splits into 1 h, 1 min, 30 s
		// and gives "01:02". 3599 rounds up to 60 minutes, which carries into "01:00".
		if (second>=30) min=min+1;
		if (min>59) {
			hour=hour+1;
			min=0;
		}
		String hourStr=(hour<10)?("0"+hour):(""+hour); 
		String minStr=(min<10)?("0"+min):(""+min); 
		return hourStr + ":" + minStr;
	}

}
