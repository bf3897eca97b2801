/*
 * Heartbeat reply carrying one string, pn, which bytes() encodes together with the header's tid,
 * devcode and devaddr.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class HeartBeatRsp extends ModBusMsg
{
	public String pn;

	@Override
	public byte[] bytes()
	{
		return ModBus.encodeHeartBeatRsp(header.tid, header.devcode, header.devaddr, pn);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, pn: %s", header, pn);
	}
}
