/*
 * Three-byte field made of a mode byte and two percentage bytes, discharge then charge. Modes 1 to
 * 5 map to labels and any other value maps to "--", so bytes 1, 90 and 10 decode as
 * "Backup-90%-10%". encode expects numbers, for example "1-90-10".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_string3_099A extends FieldStruct {

	public Fs_string3_099A() {
		super(3 * 8);
	}

	@Override
	public final Object decode(byte[] data, int off) {
		int xbat = Net.byte2int(data[off++]);
		String s;
		switch(xbat){
		case 1:
			s = "Backup";
			break;
		case 2:
			s = "Residential";
			break;
		case 3:
			s = "Off-Grid";
			break;
		case 4:
			s = "Feed-in w/o Bat";
			break;
		case 5:
			s = "Time of Use";
			break;
		default:
			s = "--"; 
			break;
		}
		int discharge = Net.byte2int(data[off++]);
		int charge = Net.byte2int(data[off++]);
		return Misc.printf2Str("%s-%s-%s", s, discharge+"%", charge+"%");
	}

	@Override
	public byte[] encode(String v) {
		String value = v.replaceAll(" ", "");
		// After spaces are removed, the text is split on "-" or "——". Fewer than three parts gives
		// null.
		String[] parts = value.split("(?:-|——)");
		if (parts.length < 3) return null;
		int mode = Integer.parseInt(parts[0]);
		int discharge = Integer.parseInt(parts[1]);
		int charge = Integer.parseInt(parts[2]);
		// A mode above 5 or a percentage above 100 is rejected with null.
		if (mode > 5 || discharge > 100 || charge > 100) return null;
		byte[] ret = new byte[3];
		ret[0] = (byte)mode;
		ret[1] = (byte)discharge;
		ret[2] = (byte)charge;
		return ret;
	}

}
