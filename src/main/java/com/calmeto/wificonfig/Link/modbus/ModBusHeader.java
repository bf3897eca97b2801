/*
 * Header fields every ModBusMsg carries; toString prints them as hex, where Formatter shows a
 * negative short such as (short)0xCAFE as CAFE.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class ModBusHeader
{
	public static final int MODBUS_HEADER_LEN = 8;
	
	public short tid;
	public short devcode;
	public int len;
	public byte devaddr;
	public byte fcode;
	
	@Override
	public String toString()
	{
		return printf2Str("tid: %04X, devcode: %04X, len: %04X, devaddr: %02X, fcode: %02X", tid, devcode, len, devaddr, fcode);
	}
}
