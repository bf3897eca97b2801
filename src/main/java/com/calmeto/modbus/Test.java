/*
 * Exercises the ModBus codec by round trip. Each method builds one message with a static ModBus
 * encoder and hands the resulting bytes to Misc.printf. It then decodes those same bytes over
 * their full length, from offset 0 to bs.length, and hands the decoded object to Misc.printf as
 * well, so the frame and its decoded form can be compared side by side. The first three encoder
 * arguments are the header's tid, devcode and devaddr, in that order, as the message classes'
 * bytes() methods show. The methods share no state and can run in any order, but main calls only
 * one of them.
 */
package com.calmeto.modbus;

import java.util.ArrayList;

import misc.Dateu;
import misc.Misc;

public class Test {
    /**
     * Only the part-number response round trip runs from here; to exercise another message, this
     * call has to point at that test instead.
     */
    public static final void main(String[] argv){
        testDatalogTestQueryPnRsp();
    }

    /**
     * Only the pn field of the response data is filled, and one extra byte, 0, sits between the
     * header arguments and the data object.
     */
    public static final void testDatalogTestQueryPnRsp(){
        DatalogTestQueryPnRsp.DatalogTestQueryPnRspDat d = new DatalogTestQueryPnRsp.DatalogTestQueryPnRspDat();
        d.pn = "iampn";
        byte[] bs = ModBus.encodeDatalogTestQueryPnRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0, d);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestQueryPnRsp(bs, 0, bs.length));
    }

    /**
     * Request counterpart of the test above: only mac is set, and unlike the response encoder no
     * extra byte follows the header arguments.
     */
    public static final void testDatalogTestQueryPnReq(){
        DatalogTestQueryPnReq.DatalogTestQueryPnReqDat d = new DatalogTestQueryPnReq.DatalogTestQueryPnReqDat();
        d.mac = "iammac";
        byte[] bs = ModBus.encodeDatalogTestQueryPnReq((short)0xCAFE, (short)1, (byte)0xFF, d);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestQueryPnReq(bs, 0, bs.length));
    }

    /**
     * Encodes a freshly constructed, unfilled extra object, so the decoded output shows whatever
     * default values that class gives its fields.
     */
    public static final void testDatalogTestGetPnRsp(){
        byte[] bs = ModBus.encodeDatalogTestGetPnRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0, new DatalogTestGetPnRsp.DatalogTestGetPnRspExtra());
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestGetPnRsp(bs, 0, bs.length));
    }

    /**
     * The get-PN request carries one string after the header arguments; the order-number request
     * below uses the same literal.
     */
    public static final void testDatalogTestGetPnReq(){
        byte[] bs = ModBus.encodeDatalogTestGetPnReq((short)0xCAFE, (short)1, (byte)0xFF, "ordernum");
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestGetPnReq(bs, 0, bs.length));
    }

    /**
     * The response payload comes from a JSON text mapped onto the extra class through
     * Misc.json2Obj, so keys such as count, ordernum and flagnum supply the field values rather
     * than direct assignments.
     */
    public static final void testDatalogTestQueryOrderNumRsp(){
        byte[] bs = ModBus.encodeDatalogTestQueryOrderNumRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0, Misc.json2Obj("{\"gts\":\"2017-02-16 17:44:10\",\"count\":10,\"psucc\":0,\"pfail\":0,\"pinit\":10,\"ccode\":\"B\",\"ctype\":\"Wi-Fi RTU\",\"vcode\":\"04\",\"vendor\":\"Example Vendor Co.\",\"pvcode\":\"17\",\"provendor\":\"Sample Provider Co.\",\"devc\":2,\"ordernum\":\"3\",\"flagnum\":4}", DatalogTestQueryOrderNumRsp.DatalogTestQueryOrderNumRspExtra.class));
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestQueryOrderNumRsp(bs, 0, bs.length));
    }

    /**
     * Order-number request: a single string after the header arguments, with no extra byte.
     */
    public static final void testDatalogTestQueryOrderNumReq(){
        byte[] bs = ModBus.encodeDatalogTestQueryOrderNumReq((short)0xCAFE, (short)1, (byte)0xFF, "ordernum");
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestQueryOrderNumReq(bs, 0, bs.length));
    }

    /**
     * Passes four single-byte values and a segment list that parseSegments builds from an empty
     * array.
     */
    public static final void testPvCurveScanRsp(){
        byte[] bs = ModBus.encodePvCurveScanRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)3, (byte)0, (byte)1, (byte)16, ModBus.parseSegments(new byte[0]));
        Misc.printf(bs);
        Misc.printf("", ModBus.decodePvCurveScanRsp(bs, 0, bs.length));
    }

    /**
     * Request side of the PV curve scan: one byte after the header arguments.
     */
    public static final void testPvCurveScanReq(){
        byte[] bs = ModBus.encodePvCurveScanReq((short)0xCAFE, (short)1, (byte)0xFF, (byte)0);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodePvCurveScanReq(bs, 0, bs.length));
    }

    /**
     * Status response with a single trailing byte, 0xEE, a value distinct from the header
     * arguments so it is easy to find in the printed frame.
     */
    public static final void testExitFileTranfStatusRsp(){
        byte[] bs = ModBus.encodeExitFileTranfStatusRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xEE);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeExitFileTranfStatusRsp(bs, 0, bs.length));
    }

    /**
     * Uses the same argument shape and trailing byte as the response test above, so the two frames
     * can be compared directly.
     */
    public static final void testExitFileTranfStatusReq(){
        byte[] bs = ModBus.encodeExitFileTranfStatusReq((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xEE);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeExitFileTranfStatusReq(bs, 0, bs.length));
    }

    /**
     * Write-status response: one trailing byte after the header arguments.
     */
    public static final void testCheckFirmwareWriteStatusRsp(){
        byte[] bs = ModBus.encodeCheckFirmwareWriteStatusRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xEE);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeCheckFirmwareWriteStatusRsp(bs, 0, bs.length));
    }

    /**
     * The int 0x778899AA has four different bytes, so their order in the encoded frame shows; a
     * 32-character hex string follows it.
     */
    public static final void testCheckFirmwareWriteStatusReq(){
        byte[] bs = ModBus.encodeCheckFirmwareWriteStatusReq((short)0xCAFE, (short)1, (byte)0xFF, 0x778899AA, "0123456789ABCDEF0123456789ABCDEF");
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeCheckFirmwareWriteStatusReq(bs, 0, bs.length));
    }

    /**
     * A status byte followed by an empty byte array, covering the case where no trailing data is
     * supplied.
     */
    public static final void testQueryFirmwareBlockRecvInfoRsp(){
        byte[] bs = ModBus.encodeQueryFirmwareBlockRecvInfoRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xBB, new byte[0]);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryFirmwareBlockRecvInfoRsp(bs, 0, bs.length));
    }

    /**
     * Passes one short, 0x5555, whose two equal bytes make it easy to spot in the output.
     */
    public static final void testQueryFirmwareBlockRecvInfoReq(){
        byte[] bs = ModBus.encodeQueryFirmwareBlockRecvInfoReq((short)0xCAFE, (short)1, (byte)0xFF, (short)0x5555);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryFirmwareBlockRecvInfoReq(bs, 0, bs.length));
    }

    /**
     * Sends a zero-length byte array between two shorts, so both encoder and decoder must handle
     * empty content in the middle of the frame.
     */
    public static final void testSendFirmwareBlockReq(){
        byte[] bs = ModBus.encodeSendFirmwareBlockReq((short)0xCAFE, (short)1, (byte)0xFF, (short)0x5555, new byte[0], (short)0x6666);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeSendFirmwareBlockReq(bs, 0, bs.length));
    }

    /**
     * Info response carrying two bytes and a 32-character string.
     */
    public static final void testQueryFirmwareInfoRsp(){
        byte[] bs = ModBus.encodeQueryFirmwareInfoRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xCC, (byte)0xDD, "0123456789ABCDEF0123456789ABCDEF");
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryFirmwareInfoRsp(bs, 0, bs.length));
    }

    /**
     * Info request carrying a single byte after the header arguments.
     */
    public static final void testQueryFirmwareInfoReq(){
        byte[] bs = ModBus.encodeQueryFirmwareInfoReq((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xDD);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryFirmwareInfoReq(bs, 0, bs.length));
    }

    /**
     * Cancel response: one trailing byte.
     */
    public static final void testCancelDeviceFirmwareUpgradeRsp(){
        byte[] bs = ModBus.encodeCancelDeviceFirmwareUpgradeRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xCC);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeCancelDeviceFirmwareUpgradeRsp(bs, 0, bs.length));
    }

    /**
     * Cancel request: one trailing byte.
     */
    public static final void testCancelDeviceFirmwareUpgradeReq(){
        byte[] bs = ModBus.encodeCancelDeviceFirmwareUpgradeReq((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xDD);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeCancelDeviceFirmwareUpgradeReq(bs, 0, bs.length));
    }

    /**
     * Progress response: one trailing byte.
     */
    public static final void testQueryDeviceFirmwareUpgradeProgressRsp(){
        byte[] bs = ModBus.encodeQueryDeviceFirmwareUpgradeProgressRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0xEE);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryDeviceFirmwareUpgradeProgressRsp(bs, 0, bs.length));
    }

    /**
     * Progress request with nothing after the header arguments, so the frame is only the header
     * part.
     */
    public static final void testQueryDeviceFirmwareUpgradeProgressReq(){
        byte[] bs = ModBus.encodeQueryDeviceFirmwareUpgradeProgressReq((short)0xCAFE, (short)1, (byte)0xFF);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryDeviceFirmwareUpgradeProgressReq(bs, 0, bs.length));
    }

    /**
     * Upgrade response: one trailing byte.
     */
    public static final void testDeviceFirmwareUpgradeRsp(){
        byte[] bs = ModBus.encodeDeviceFirmwareUpgradeRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)1);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDeviceFirmwareUpgradeRsp(bs, 0, bs.length));
    }

    /**
     * Upgrade request carrying one byte followed by three shorts.
     */
    public static final void testDeviceFirmwareUpgradeReq(){
        byte[] bs = ModBus.encodeDeviceFirmwareUpgradeReq((short)0xCAFE, (short)1, (byte)0xFF, (byte)1, (short)0x4B00, (short)0x3333, (short)0x4444);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDeviceFirmwareUpgradeReq(bs, 0, bs.length));
    }

    /**
     * Collector upgrade response: one trailing byte, 15.
     */
    public static final void testCollectorFirmwareUpgradeRsp(){
        byte[] bs = ModBus.encodeCollectorFirmwareUpgradeRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)15);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeCollectorFirmwareUpgradeRsp(bs, 0, bs.length));
    }

    /**
     * Collector upgrade request carrying two shorts.
     */
    public static final void testCollectorFirmwareUpgradeReq(){
        byte[] bs = ModBus.encodeCollectorFirmwareUpgradeReq((short)0xCAFE, (short)1, (byte)0xFF, (short)0x3333, (short)0x4444);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeCollectorFirmwareUpgradeReq(bs, 0, bs.length));
    }

    /**
     * Produce response: one trailing byte, 15.
     */
    public static final void testDatalogTestPnProduceRsp(){
        byte[] bs = ModBus.encodeDatalogTestPnProduceRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)15);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestPnProduceRsp(bs, 0, bs.length));
    }

    /**
     * Encodes a 16-character string, a byte, and null as the final encoder argument.
     */
    public static final void testDatalogTestPnProduceReq(){
        DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra extr = new DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra();
        byte[] bs = ModBus.encodeDatalogTestPnProduceReq((short)0xCAFE, (short)1, (byte)0xFF, "0123456789ABCDEF", (byte)1, null);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestPnProduceReq(bs, 0, bs.length));
    }

    /**
     * Auth response: one trailing byte.
     */
    public static final void testDatalogTestAuthRsp(){
        byte[] bs = ModBus.encodeDatalogTestAuthRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)1);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestAuthRsp(bs, 0, bs.length));
    }

    /**
     * Auth request carrying one 16-character string.
     */
    public static final void testDatalogTestAuthReq(){
        byte[] bs = ModBus.encodeDatalogTestAuthReq((short)0xCAFE, (short)1, (byte)0xFF, "0123456789ABCDEF");
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogTestAuthReq(bs, 0, bs.length));
    }

    /**
     * Builds three segments, each with code 3 and four 14-character part numbers, twelve numbers
     * in all. A new segment's pns list must already exist, because add is called on it straight
     * after construction.
     */
    public static final void testDatalogpnImportPnRsp(){
        ArrayList<DatalogpnImportPnRsp.DatalogpnImportPnRspSeg> segs = new ArrayList<DatalogpnImportPnRsp.DatalogpnImportPnRspSeg>();
        DatalogpnImportPnRsp.DatalogpnImportPnRspSeg seg;

        seg = new DatalogpnImportPnRsp.DatalogpnImportPnRspSeg();
        seg.code = 3;
        seg.pns.add("0123456789ABCD");
        seg.pns.add("0123456789ABCE");
        seg.pns.add("0123456789ABCF");
        seg.pns.add("0123456789ABCG");
        segs.add(seg);

        seg = new DatalogpnImportPnRsp.DatalogpnImportPnRspSeg();
        seg.code = 3;
        seg.pns.add("0123456789ABCH");
        seg.pns.add("0123456789ABCI");
        seg.pns.add("0123456789ABCJ");
        seg.pns.add("0123456789ABCK");
        segs.add(seg);

        seg = new DatalogpnImportPnRsp.DatalogpnImportPnRspSeg();
        seg.code = 3;
        seg.pns.add("0123456789ABCL");
        seg.pns.add("0123456789ABCM");
        seg.pns.add("0123456789ABCN");
        seg.pns.add("0123456789ABCO");
        segs.add(seg);

        byte[] bs = ModBus.encodeDatalogpnImportPnRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0, segs);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogpnImportPnRsp(bs, 0, bs.length));
    }

    /**
     * Request carrying a string followed by a list of four 14-character part numbers.
     */
    public static final void testDatalogpnImportPnReq(){
        ArrayList<String> pns = new ArrayList<String>();
        pns.add("0123456789ABCD");
        pns.add("0123456789ABCE");
        pns.add("0123456789ABCF");
        pns.add("0123456789ABCZ");

        byte[] bs = ModBus.encodeDatalogpnImportPnReq((short)0xCAFE, (short)1, (byte)0xFF, "123456789", pns);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeDatalogpnImportPnReq(bs, 0, bs.length));
    }

    /**
     * Builds the response from a date returned by Dateu.parseDateyyyy_MM_dd_HH_mm_ss and a segment
     * list parsed from an empty array.
     */
    public static final void testTriggerQueryHistoryRsp(){
        byte[] segs = new byte[]{};
        byte[] bs = ModBus.encodeTriggerQueryHistoryRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0, Dateu.parseDateyyyy_MM_dd_HH_mm_ss(""), (byte)0, ModBus.parseSegments(segs, 0, 20));
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeTriggerQueryHistoryRsp(bs, 0, bs.length));
    }

    /**
     * Interval 4386 is 0x1122, so its two bytes differ and their order in the printed frame shows
     * which byte is written first.
     */
    public static final void testTriggerQueryHistoryReq(){
        byte[] bs = ModBus.encodeTriggerQueryHistoryReq((short)0xCAFE, (short)1, (byte)0xFF, TriggerQueryHistoryReq.REQUEST_CODE_REQ, (short)4386);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeTriggerQueryHistoryReq(bs, 0, bs.length));
    }

    /**
     * Forward response with an empty byte array as its payload.
     */
    public static final void testForward2DeviceRsp(){
        byte[] bs = ModBus.encodeForward2DeviceRsp((short)0xCAFE, (short)1, (byte)0xFF, new byte[0]);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeForward2DeviceRsp(bs, 0, bs.length));
    }

    /**
     * Forward request wrapping the three raw bytes 1, 2 and 3.
     */
    public static final void testForward2DeviceReq(){
        byte[] bs = ModBus.encodeForward2DeviceReq((short)0xCAFE, (short)1, (byte)0xFF, new byte[]{1,2,3});
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeForward2DeviceReq(bs, 0, bs.length));
    }

    /**
     * Response carrying two shorts, 0 and 2, then one byte.
     */
    public static final void testSetDeviceRegRsp(){
        byte[] bs = ModBus.encodeSetDeviceRegRsp((short)0xCAFE, (short)1, (byte)0xFF, (short)0x0000,(short)0x0002, (byte)1);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeSetDeviceRegRsp(bs, 0, bs.length));
    }

    /**
     * The segment spans registers 0 to 2 and holds three values. Counting both ends of the range,
     * that is one value per register.
     */
    public static final void testSetDeviceRegReq(){
        RegSegment seg = new RegSegment();
        seg.sreg = 0;
        seg.ereg = 2;
        seg.dat = new short[]{0,1,2};
        byte[] bs = ModBus.encodeSetDeviceRegReq((short)0xCAFE, (short)1, (byte)0xFF, seg);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeSetDeviceRegReq(bs, 0, bs.length));
    }

    /**
     * Response with two bytes and a segment list parsed from an empty array.
     */
    public static final void testTriggerQueryRealTimeRsp(){
        byte[] segs = new byte[]{};
        byte[] bs = ModBus.encodeTriggerQueryRealTimeRsp((short)0xCAFE, (short)1, (byte)0xFF, (byte)0, (byte)1, ModBus.parseSegments(segs, 0, 10));
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeTriggerQueryRealTimeRsp(bs, 0, bs.length));
    }

    /**
     * Real-time request: one type byte after the header arguments.
     */
    public static final void testTriggerQueryRealTimeReq(){
        byte[] bs = ModBus.encodeTriggerQueryRealTimeReq((short)0xCAFE, (short)1, (byte)0xFF, (byte)1);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeTriggerQueryRealTimeReq(bs, 0, bs.length));
    }

    /**
     * The collector and heartbeat tests from here down use tid 0xBEEF instead of 0xCAFE.
     */
    public static final void testSetCollectorRsp(){
        byte[] bs = ModBus.encodeSetCollectorRsp((short)0xBEEF, (short)1, (byte)0xFF, (byte)1, (byte)0x11);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeSetCollectorRsp(bs, 0, bs.length));
    }

    /**
     * Set request carrying a byte and an empty string as its value.
     */
    public static final void testSetCollectorReq(){
        byte[] bs = ModBus.encodeSetCollectorReq((short)0xBEEF, (short)1, (byte)0xFF, (byte)1, "");
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeSetCollectorReq(bs, 0, bs.length));
    }

    /**
     * Response carrying two bytes and then the ASCII bytes 'A' and 'B'.
     */
    public static final void testQueryCollectorRsp(){
        byte[] bs = ModBus.encodeQueryCollectorRsp((short)0xBEEF, (short)1, (byte)0xFF, (byte)0, (byte)1, new byte[]{'A','B'});
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryCollectorRsp(bs, 0, bs.length));
    }

    /**
     * Query request whose payload is the one-byte array {1}.
     */
    public static final void testQueryCollectorReq(){
        byte[] bs = ModBus.encodeQueryCollectorReq((short)0xBEEF, (short)1, (byte)0xFF, new byte[]{1});
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeQueryCollectorReq(bs, 0, bs.length));
    }

    /**
     * Heartbeat response carrying an empty string and the int 0.
     */
    public static final void testHeartBeatRsp(){
        byte[] bs = ModBus.encodeHeartBeatRsp((short)0xBEEF, (short)1, (byte)0xFF, "", 0);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeHeartBeatRsp(bs, 0, bs.length));
    }

    /**
     * Heartbeat request carrying one short, 0x012C.
     */
    public static final void testHeartBeatReq(){
        byte[] bs = ModBus.encodeHeartBeatReq((short)0xBEEF, (short)1, (byte)0xFF, (short)0x012C);
        Misc.printf(bs);
        Misc.printf("", ModBus.decodeHeartBeatReq(bs, 0, bs.length));
    }
}
