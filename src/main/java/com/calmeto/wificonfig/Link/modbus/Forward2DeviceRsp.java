/*
 * Holds the raw payload of a forwarded device exchange; bytes() hands the header's tid, devcode
 * and devaddr with dat to a ModBus encoder, and toString prints dat as spaced hex.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;
import static misc.Net.*;

public class Forward2DeviceRsp extends ModBusMsg
{
	public byte[] dat;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeForward2DeviceReq(header.tid, header.devcode, header.devaddr, dat);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, dat: (%s)", header, byte2HexStrSpace(dat));
	}
}
