/*
 * Collector setting reply holding a parameter byte and a status byte; toString prints par with
 * %04X, so 0x01 shows as 0001.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class SetCollectorRsp extends ModBusMsg
{
	public byte par;
	public byte status;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeSetCollectorRsp(header.tid, header.devcode, header.devaddr, par, status);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, par: %04X, status: %02X", header, par, status);
	}
}
