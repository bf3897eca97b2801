/*
 * Request writing the register range in seg to a device; bytes() encodes the whole RegSegment
 * after the header fields.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;
import static misc.Net.*;

public class SetDeviceRegReq extends ModBusMsg
{
	/**
	 * Created up front so callers fill sreg, ereg and dat in place instead of assigning a new
	 * segment.
	 */
	public RegSegment seg = new RegSegment();
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeSetDeviceRegReq(header.tid, header.devcode, header.devaddr, seg);
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, sreg: %04X, ereg: %04X, dat: (%s)", header, seg.sreg, seg.ereg, byte2HexStrSpace(shortArr2byte(seg.dat)));
	}
}
