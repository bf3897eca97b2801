/*
 * Heartbeat request with six date and time bytes and a 16-bit interval; bytes() passes them after
 * the header's tid, devcode and devaddr to ModBus.encodeHeartBeatReq.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class HeartBeatReq extends ModBusMsg
{
	public byte y;
	public byte m;
	public byte d;
	public byte h;
	public byte mi;
	public byte s;
	/**
	 * Printed with %04X, so an interval of 300 appears as 012C.
	 */
	public short interval;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeHeartBeatReq(header.tid, header.devcode, header.devaddr, 
				y, m, d, h, mi, s, interval);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, y: %02X, m: %02X, d: %02X, h: %02X, mi: %02X, s: %02X, interval: %04X",
				header, y, m, d, h, mi, s, interval);
	}
}
