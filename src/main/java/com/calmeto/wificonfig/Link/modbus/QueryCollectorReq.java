/*
 * Query sent to a collector with pars, a byte array of parameter codes; bytes() encodes it after
 * the header fields and toString prints it as spaced hex.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;
import static misc.Net.*;

public class QueryCollectorReq extends ModBusMsg
{
	public byte[] pars;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeQueryCollectorReq(header.tid, header.devcode, header.devaddr, pars);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, pars: (%s)", header, byte2HexStrSpace(pars));
	}
}
