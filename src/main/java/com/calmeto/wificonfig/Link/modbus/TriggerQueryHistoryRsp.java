/*
 * History query reply with a code, one six-byte timestamp and register segments kept as raw bytes.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Misc.*;
import static misc.Net.*;

public class TriggerQueryHistoryRsp extends ModBusMsg
{
	public byte code;
	public byte y;
	public byte m;
	public byte d;
	public byte h;
	public byte mi;
	public byte s;
	/**
	 * bytes() parses the whole array into RegSegment objects with ModBus.parseSegments before
	 * encoding, while toString prints it unparsed as spaced hex; null stays null in both.
	 */
	public byte[] segments = null;
	
	@Override
	public byte[] bytes()
	{
		return ModBus.encodeTriggerQueryHistoryRsp(header.tid, header.devcode, header.devaddr, code, y, m, d, h, mi, s, 
				segments == null ? null : ModBus.parseSegments(segments, 0, segments.length));
	}
	
	@Override
	public String toString()
	{
		return printf2Str("%s, code: %02X, y: %02X, m: %02X, d: %02X, h: %02X, mi: %02X, s: %02X, segments: %s",
				header, code, y, m, d, h, mi, s, segments == null ? null : byte2HexStrSpace(segments));
	}
}
