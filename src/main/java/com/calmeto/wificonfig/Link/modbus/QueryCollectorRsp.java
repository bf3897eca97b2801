/*
 * Collector query reply: a code, one parameter byte and its value as a String.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class QueryCollectorRsp extends ModBusMsg
{
	public byte code;
	public byte par;
	public String dat;
	
	@Override
	public byte[] bytes()
	{
		// The String is turned into bytes with the platform default charset; a null dat is passed
		// on as null.
		return ModBus.encodeQueryCollectorRsp(header.tid, header.devcode, header.devaddr,
				code, par, dat == null ? null : dat.getBytes());
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, par: %04X, dat: %s", header, par, dat);
	}
}
