/*
 * A register range from sreg to ereg with its 16-bit values in dat; toString converts dat to bytes
 * via shortArr2byte to print it as spaced hex.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;
import static misc.Net.*;

public class RegSegment
{
	public short sreg = 0;
	public short ereg = 0;
	public short[] dat = null;
	
	@Override
	public String toString()
	{
		return printf2Str("sreg: %04X, ereg: %04X, dat: (%s)", sreg, ereg, byte2HexStrSpace(shortArr2byte(dat)));
	}
}
