/*
 * Decodes a two-character ASCII number at offset and returns it only when a second two-character
 * number 558 bytes earlier reads 4; otherwise the result is 0, and encode writes a single byte.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_enum_0966_01 extends FieldStruct
{
	public Fs_enum_0966_01(){ super(8 * 2); }

	public Object decode(byte bs[], int offset){
		int a = 0;
		String state = Misc.trim(new String(bs, offset, 2));
		if ((state!=null) && (Misc.isReadableAscii(state.getBytes()))){
			if ((state!=null) && (Misc.isReadableAscii(state.getBytes())))
				a = Integer.parseInt(state);
		}
		if (Log.isTrace()){
			Log.trace("STRING(%d) format error: %s", new Object[] { Integer.valueOf(5), Net.byte2HexStrSpace(bs, offset + 2, 2) });
		}
		int b = 0;
		// When offset is 558 or less the second read is skipped, b stays 0 and decode returns 0;
		// readable but non-numeric text makes Integer.parseInt throw.
		offset -= 558;
		if (offset > 0){
			state = Misc.trim(new String(bs, offset, 2));
			if ((state!=null) && (Misc.isReadableAscii(state.getBytes()))){
				if ((state!=null) && (Misc.isReadableAscii(state.getBytes())))
					b = Integer.parseInt(state);
			}
			if (Log.isTrace()){
				Log.trace("STRING(%d) format error: %s", new Object[] { Integer.valueOf(2), Net.byte2HexStrSpace(bs, offset, 2) });
			}
		}
		if (b == 4)
			return a;
		else 
			return 0;
	}
	
	public byte[] encode(String value){
		byte[] bss = new byte[1];
		bss[0] = ((byte)Misc.forceInt0(value));
		return bss;
	}
}
