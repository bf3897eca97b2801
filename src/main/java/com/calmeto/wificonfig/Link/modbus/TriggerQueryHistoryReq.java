/*
 * History query request holding two six-byte date and time sets, suffixed 0 and 1, and an
 * interval; bytes() passes all thirteen values with the header fields to
 * ModBus.encodeTriggerQueryHistoryReq.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class TriggerQueryHistoryReq extends ModBusMsg
{
	public byte y0;
	public byte m0;
	public byte d0;
	public byte h0;
	public byte mi0;
	public byte s0;
	public byte y1;
	public byte m1;
	public byte d1;
	public byte h1;
	public byte mi1;
	public byte s1;
	/**
	 * Stored as int but cast to short for encoding and printing, keeping only the low 16 bits:
	 * 40000 becomes 0x9C40.
	 */
	public int interval;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeTriggerQueryHistoryReq(header.tid, header.devcode, header.devaddr,
				y0, m0, d0, h0, mi0, s0, 
				y1, m1, d1, h1, mi1, s1,
				(short)interval);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, y0: %02X, m0: %02X, d0: %02X, h0: %02X, mi0: %02X, s0: %02X, y1: %02X, m1: %02X, d1: %02X, h1: %02X, mi1: %02X, s1: %02X, interval: %04X",
				header, y0, m0, d0, h0, mi0, s0, y1, m1, d1, h1, mi1, s1, (short)interval);
	}
}
