/*
 * Real-time query reply with a code, a type byte and register segments kept as raw bytes.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;
import static misc.Net.*;

public class TriggerQueryRealTimeRsp extends ModBusMsg
{
	public byte code;
	public byte type;
	/**
	 * Parsed into RegSegment objects over its full length only when bytes() encodes; toString
	 * shows the raw bytes, and null stays null.
	 */
	public byte[] segments = null;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeTriggerQueryRealTimeRsp(header.tid, header.devcode, header.devaddr,
				code, type, segments == null ? null : ModBus.parseSegments(segments, 0, segments.length));
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, code: %02X, type: %02X, segments: %s", header, code, type, segments == null ? null : byte2HexStrSpace(segments));
	}
}
