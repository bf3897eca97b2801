/*
 * Manual round-trip checks for the ModBus codec: each test encodes one message with fixed header
 * values, prints the raw bytes, then decodes the same buffer from offset 0 over its full length
 * and prints the decoded object. Dates come from parseDateyyyy_MM_dd_HH_mm_ss, and results are
 * only printed, never compared, so a mismatch must be spotted by reading the output.
 */
package com.calmeto.wificonfig.Link.modbus;

import static misc.Dateu.*;
import static misc.Misc.*;
import static com.calmeto.wificonfig.Link.modbus.ModBus.*;

public class Test
{
	public static void main(String[] args)
	{
		// Only this one test runs; to run another, change this call.
		testTriggerQueryHistoryRsp();
	}

	public static void testTriggerQueryHistoryRsp()
	{
		// Two identical 10-byte groups, parsed together from offset 0 over length 20;
		// testTriggerQueryRealTimeRsp parses a single such group over length 10.
		byte[] datb = new byte[]
			{
				0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x11, 0x11, 0x22, 0x22,
				0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x11, 0x11, 0x22, 0x22,
			};
		
		RegSegment[] segs = parseSegments(datb, 0, 20);
		
		// After the header trio come a code of 0x00, the parsed timestamp and the segments;
		// (short)0xCafe wraps to the negative short -13570 but keeps the bits CAFE.
		byte[] rsptriggerqueryhistory = encodeTriggerQueryHistoryRsp((short)0xCafe, (short)0x0001, (byte)0xFF, (byte)0x00,
				parseDateyyyy_MM_dd_HH_mm_ss("2015-10-20 08:00:30"), segs);
		printf(rsptriggerqueryhistory);
		printf("%s", decodeTriggerQueryHistoryRsp(rsptriggerqueryhistory, 0, rsptriggerqueryhistory.length));		
	}
	
	public static void testTriggerQueryHistoryReq()
	{
		// Two timestamps a day apart plus an interval of 4386, which is 0x1122.
		byte[] reqtriggerqueryhistory = encodeTriggerQueryHistoryReq((short)0xCafe, (short)0x0001, (byte)0xFF,
				parseDateyyyy_MM_dd_HH_mm_ss("2015-10-20 08:00:30"), parseDateyyyy_MM_dd_HH_mm_ss("2015-10-21 08:00:30"), (short)4386);

		printf(reqtriggerqueryhistory);
		printf("%s", decodeTriggerQueryHistoryReq(reqtriggerqueryhistory, 0, reqtriggerqueryhistory.length));		
	}
	
	public static void testForward2DeviceRsp()
	{
		byte[] rspforward2device = encodeForward2DeviceRsp((short)0xCafe, (short)0x0001, (byte)0xFF, new byte[] { 0x11, 0x22, 0x33 });
		printf(rspforward2device);
		printf("%s", decodeForward2DeviceRsp(rspforward2device, 0, rspforward2device.length));		
	}
	
	public static void testForward2DeviceReq()
	{
		byte[] forward2device = encodeForward2DeviceReq((short)0xCafe, (short)0x0001, (byte)0xFF, new byte[] { 0x01, 0x02, 0x03 });
		printf(forward2device);
		printf("%s", decodeForward2DeviceReq(forward2device, 0, forward2device.length));		
	}
	
	public static void testSetDeviceRegRsp()
	{
		// Register range 0x0000 to 0x0002 with result code 0x01.
		byte[] rspsetdevicereg = encodeSetDeviceRegRsp((short)0xCafe, (short)0x0001, (byte)0xFF, (short)0x0000, (short)0x0002, (byte)0x01);
		printf(rspsetdevicereg);
		printf("%s", decodeSetDeviceRegRsp(rspsetdevicereg, 0, rspsetdevicereg.length));		
	}
	
	
	public static void testSetDeviceRegReq()
	{
		// dat holds three values for the range sreg 0 to ereg 2.
		RegSegment seg = new RegSegment();
		seg.sreg = (short)0x0000;
		seg.ereg = (short)0x0002;
		seg.dat = new short[] { 0x0000, 0x0001, 0x0002 };
		
		byte[] setdevicereg = encodeSetDeviceRegReq((short)0xCafe, (short)0x0001, (byte)0xFF, seg);
		printf(setdevicereg);
		printf("%s", decodeSetDeviceRegReq(setdevicereg, 0, setdevicereg.length));		
	}

	public static void testTriggerQueryRealTimeRsp()
	{
		byte[] datb = new byte[]
				{
					0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x11, 0x11, 0x22, 0x22
				};
		RegSegment[] segs = parseSegments(datb, 0, 10);
		
		// Code 0x00 and type 0x01, the same type testTriggerQueryRealTimeReq sends.
		byte[] rsptriggerqueryrealtime = encodeTriggerQueryRealTimeRsp((short)0xCafe, (short)0x0001, (byte)0xFF, (byte)0x00, (byte)0x01, segs);
		printf(rsptriggerqueryrealtime);
		printf("%s", decodeTriggerQueryRealTimeRsp(rsptriggerqueryrealtime, 0, rsptriggerqueryrealtime.length));		
	}
	
	public static void testTriggerQueryRealTimeReq()
	{
		byte[] reqtriggerqueryrealtime = encodeTriggerQueryRealTimeReq((short)0xCafe, (short)0x0001, (byte)0xFF, (byte)0x01);
		printf(reqtriggerqueryrealtime);
		printf("%s", decodeTriggerQueryRealTimeReq(reqtriggerqueryrealtime, 0, reqtriggerqueryrealtime.length));		
	}
	
	public static void testSetCollectorRsp()
	{
		// Parameter 0x01 with status 0x11, a value not among the CollectorStatus codes.
		byte[] rspsetcollected = encodeSetCollectorRsp((short)0xBEEF, (short)0x0001, (byte)0xFF, (byte)0x01, (byte)0x11) ;
		printf(rspsetcollected);
		printf("%s", decodeSetCollectorRsp(rspsetcollected, 0, rspsetcollected.length));		
	}
	
	public static void testSetCollectorReq()
	{
		// Sets parameter 0x01 to the two-character string "ab".
		byte[] setcollected = encodeSetCollectorReq((short)0xBEEF, (short)0x0001, (byte)0xFF,  (byte)0x01, "ab");
		printf(setcollected);
		printf("%s", decodeSetCollectorReq(setcollected, 0, setcollected.length));		
	}
	
	public static void testQueryCollectorRsp()
	{
		// Code 0x00, parameter 0x01 and raw bytes 'A','B', which the QueryCollectorRsp class holds
		// as a String instead.
		byte[] rspqcollected = encodeQueryCollectorRsp((short)0xBEEF, (short)0x0001, (byte)0xFF, (byte)0x00, (byte)0x01, new byte[] { 'A','B' }) ;
		printf(rspqcollected);
		printf("%s", decodeQueryCollectorRsp(rspqcollected, 0, rspqcollected.length));		
	}
	
	public static void testQueryCollectorReq()
	{
		byte[] qcollected = encodeQueryCollectorReq((short)0xBEEF, (short)0x0001, (byte)0xFF, new byte[] { 0x01 }) ;
		printf(qcollected);
		printf("%s", decodeQueryCollectorReq(qcollected, 0, qcollected.length));		
	}
	
	public static void testHeartBeatRsp()
	{
		byte[] rspheartbeat = encodeHeartBeatRsp((short)0xBEEF, (short)0x0001, (byte)0xFF, "AS150899991122");
		
		printf(rspheartbeat);
		printf("%s", decodeHeartBeatRsp(rspheartbeat, 0, rspheartbeat.length));		
	}
	
	public static void testHeartBeatReq()
	{
		// This overload takes only the interval, 300 or 0x012C; HeartBeatReq.bytes calls one that
		// also takes six date bytes.
		byte[] heartbeat = encodeHeartBeatReq((short)0xBEEF, (short)0x0001, (byte)0xFF, (short)300);
		
		printf(heartbeat);
		printf("%s", decodeHeartBeatReq(heartbeat, 0, heartbeat.length));
	}
}
