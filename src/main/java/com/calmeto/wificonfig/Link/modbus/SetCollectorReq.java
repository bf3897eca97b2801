/*
 * Request setting one collector parameter, par, to the string val; bytes() passes both with the
 * header fields to ModBus.encodeSetCollectorReq.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class SetCollectorReq extends ModBusMsg
{
	public byte par;
	public String val;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeSetCollectorReq(header.tid, header.devcode, header.devaddr, par, val);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, par: %04X, val: %s", header, par, val);
	}
}
