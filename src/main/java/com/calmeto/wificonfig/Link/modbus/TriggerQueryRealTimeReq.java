/*
 * Real-time query request carrying one type byte, encoded after the header's tid, devcode and
 * devaddr; toString prints it as two hex digits.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class TriggerQueryRealTimeReq extends ModBusMsg
{
	public byte type;

	@Override
	public byte[] bytes()
	{
		return ModBus.encodeTriggerQueryRealTimeReq(header.tid, header.devcode, header.devaddr, type);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, type: %02X", header, type);
	}
}
