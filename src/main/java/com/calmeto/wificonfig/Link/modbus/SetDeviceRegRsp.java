/*
 * Register-write reply holding the start and end registers and a one-byte code; bytes() hands them
 * with the header fields to ModBus.encodeSetDeviceRegRsp.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;

public class SetDeviceRegRsp extends ModBusMsg
{
	public short sreg;
	public short ereg;
	public byte code;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeSetDeviceRegRsp(header.tid, header.devcode, header.devaddr, sreg, ereg, code);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, sreg: %04X, ereg: %04X, code: %02X", header, sreg, ereg, code);
	}
}
