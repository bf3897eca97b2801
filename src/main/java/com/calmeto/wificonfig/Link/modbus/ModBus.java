/*
 * Encodes and decodes the byte frames of a Modbus-style protocol. Every frame is an 8-byte header
 * followed by a body whose layout depends on the function code at offset 7. Each encoder sizes a
 * fresh array for the whole frame and stamps the header with encodeModeBusHeader, which derives
 * the length field from that array size. Each decoder checks the length, reads the header with
 * decodeModBusHeader and then reads body fields at fixed offsets, logging and returning null on a
 * format error. decodeC2S and decodeS2C choose the decoder by function code, and register data
 * travels as segments built by segments2bytes and read by parseSegments.
 */
package com.calmeto.wificonfig.Link.modbus;

import misc.Dateu;
import misc.Log;
import misc.Misc;
import misc.Net;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * <b>ModBus pdu encode 和 decode</b><br>
 * PDU:<br>
 * TID(2), DevCode(2), Len(2), DevAddr(1), FCode(1), Segments(N)<br>
 * RegSegment:<br>
 * ST(2), END(2), dat0(2), dat1(2), dat2(2)...<br>
 * TID:  transaction ID<br>
 * DevCode: 一般其用于检测设备类型<br>
 * Len:  包括Devaddr字段之后的所有字节数<br>
 * DevAddr: 用于MODBUS串口总线内的拓展，0x00表示广播，0xFF表示未知<br>
 * FCode(Function Code): 0x01表示心跳包<br>
 */
public final class ModBus {
    /**
     * Direction flags: client-to-server is false and server-to-client is true, so the pair can be
     * stored in a single boolean.
     */
    public final static boolean FC_DIR_C2S = false;
    public final static boolean FC_DIR_S2C = true;

    /**
     * Fixed byte count of the identifier carried in a heartbeat response. encodeHeartBeatRsp
     * copies exactly this many bytes and decodeHeartBeatRsp reads exactly this many.
     */
    public final static byte COLLECTOR_PN_LEN = 14;

    /**
     * Function codes, written at offset 7 by encodeModeBusHeader and switched on by decodeC2S and
     * decodeS2C.
     */
    public final static byte FC_HEARTBEAT = 0x01;
    public final static byte FC_QUERY_COLLECTOR = 0x02;
    public final static byte FC_SET_COLLECTOR = 0x03;
    public final static byte FC_FORWARD2DEVICE = 0x04;
    public final static byte FC_TRIGGER_QUERY_REAL_TIME = 0x11;
    public final static byte FC_SET_DEIVCE_REG = 0x12;
    public final static byte FC_TRIGGER_QUERY_HISTORY = 0x13;

    /**
     * Register data type values; nothing in this class reads them.
     */
    public final static byte DATATYPE_MIXED = 0x00;
    public final static byte DATATYPE_READONLY_REG = 0x01;
    public final static byte DATATYPE_READWRITE_REG = 0x02;

    /**
     * Result codes placed in the code byte of responses.
     */
    public final static byte RSP_CODE_SUCCESS = 0x00;
    public final static byte RSP_CODE_FAILED = 0x01;
    public final static byte RSP_CODE_ERROR = 0x02;
    /**
     * 批处理中标识， 最后一包RSP_CODE_END
     */
    public final static byte RSP_CODE_CONTINUE = 0x01;
    /**
     * RSP_CODE_END has the same value as RSP_CODE_SUCCESS, and RSP_CODE_CONTINUE has the same
     * value as RSP_CODE_FAILED, so the byte alone cannot tell the two meanings apart.
     */
    public final static byte RSP_CODE_END = 0x00;

    /**
     * Values for the one-byte device address field in the header.
     */
    public final static byte DEVICE_ADDRESS_BROADCAST = 0x00;
    public final static byte DEVICE_ADDRESS_UNKNOWN = (byte)0xFF;

    //! 设备类型
    public final static int DEVICE_TYPE_COLLECTOR = 0x0100;
    /**
     * Each type occupies a whole high byte; getDeviceType reduces a device code to one of these by
     * clearing the low byte.
     */
    public final static int DEVICE_TYPE_INVERTER = 0x0200;
    public final static int DEVICE_TYPE_ENV_MONITOR = 0x0300;
    public final static int DEVICE_TYPE_SUPPLY_METER = 0x0400;
    public final static int DEVICE_TYPE_COMBINER_BOX = 0x0500;

    /**
     * Concrete device codes: the high byte is the type and the low byte is the model within that
     * type.
     */
    public final static short DEVICE_CODE_UNKNOWN = 0x0001;

    //! SMART-BOX
    public final static short DEVICE_CODE_SMARTBOX = 0x0101;
    public final static short DEVICE_CODE_WIFIKIT = 0x0102;

    public final static short DEVICE_CODE_INVERTER = 0x0200;
    public final static short DEVICE_CODE_ENV_MONITOR = 0x0300;
    public final static short DEVICE_CODE_SUPPLY_METER = 0x0400;
    public final static short DEVICE_CODE_COMBINER_BOX = 0x0500;

    /**
     * MOSO 单相逆变器
     */
    public final static short DEVICE_CODE_INVERTER_MOSO_1_PHASE = 0x0210;

    /**
     * MOSO 三相逆变器
     */
    public final static short DEVICE_CODE_INVERTER_MOSO_3_PHASE = 0x0211;

    /**
     * MOSO 50KW三相逆变器
     */
    public final static short DEVICE_CODE_INVERTER_MOSO_50KW_PHASE = 0x0212;

    /**
     * Clears the low byte. For example, 0x0211 gives 0x0200, which matches DEVICE_TYPE_INVERTER,
     * and 0x0102 gives 0x0100, the collector type.
     */
    public static final short getDeviceType(short devcode) {
        return (short)(devcode&0xFF00);
    }
    
    /**
     * Inclusive range test on the high byte 0x02. It matches every inverter model code, such as
     * 0x0210 to 0x0212, as well as the generic 0x0200.
     */
    public static boolean isInverter(int devcode)
    {
    	return devcode >= 0x0200 && devcode <= 0x02FF;
	}

    /**
     * Same scheme as isInverter, applied to the 0x03 high byte.
     */
    public static boolean isEnvMonitor(int devcode)
    {
    	return devcode >= 0x0300 && devcode <= 0x03FF;
	}

    /**
     * Same scheme as isInverter, applied to the 0x04 high byte.
     */
    public static boolean isSupplyMeter(int devcode)
    {
    	return devcode >= 0x0400 && devcode <= 0x04FF;
	}

    /**
     * Same scheme as isInverter, applied to the 0x05 high byte.
     */
    public static boolean isCombinerBox(int devcode)
    {
    	return devcode >= 0x0500 && devcode <= 0x05FF;
	}

    /**
     * The caller must allocate buf at its final size before this call, because the length field is
     * computed as buf.length - 6, counting everything after TID, DevCode and Len. For example, a
     * 16-byte heartbeat gets a length of 10.
     */
    public static final void encodeModeBusHeader(short tid, short devcode, byte devaddr,
        byte fcode, byte[] buf) {
        //将tid放入缓冲区0至1位
        System.arraycopy(Net.short2byte(tid), 0, buf, 0, 2);
        //将设备码放入缓冲区2至3位
        System.arraycopy(Net.short2byte(devcode), 0, buf, 2, 2);
        //将长度放入缓冲区4至5位
        System.arraycopy(Net.short2byte((short)(buf.length - 6)), 0, buf, 4, 2);
        //将设备地址放入第6位，将功能码放入第7位
        buf[6] = devaddr;
        // The body, from offset 8 on, is left for the caller to fill.
        buf[7] = fcode;
    }

    /**
     * Reads the header only and does not compare it with len; each body decoder does its own
     * length check first.
     */
    public static final ModBusHeader decodeModBusHeader(byte[] pdu, int os, int len) {
        ModBusHeader h = new ModBusHeader();

        h.tid = Net.byte2short(pdu, os + 0);
        h.devcode = Net.byte2short(pdu, os + 2);
        // The mask turns the signed 16-bit read into 0..65535, so lengths above 0x7FFF do not turn
        // negative.
        h.len = Net.byte2short(pdu, os + 4) & 0xFFFF;
        h.devaddr = pdu[os + 6];
        h.fcode = pdu[os + 7];

        return h;
    }

    /**
     * Frames travelling client-to-server are decoded here as responses. The function code byte
     * selects the decoder.
     */
    public static final ModBusMsg decodeC2S(byte[] pdu, int os, int len) {
        ModBusMsg r = null;

        // The function code is read directly, before any decoder has checked the length.
        byte fc = pdu[os + 7];

        switch (fc) {
            case FC_HEARTBEAT: {//心跳包
                r = decodeHeartBeatRsp(pdu, os, len);
                break;

            }

            case FC_QUERY_COLLECTOR: {
                r = decodeQueryCollectorRsp(pdu, os, len);
                break;

            }

            case FC_SET_COLLECTOR: {
                r = decodeSetCollectorRsp(pdu, os, len);
                break;

            }

            case FC_FORWARD2DEVICE: {
                r = decodeForward2DeviceRsp(pdu, os, len);
                break;

            }

            case FC_TRIGGER_QUERY_REAL_TIME: {
                r = decodeTriggerQueryRealTimeRsp(pdu, os, len);
                break;
            }

            case FC_SET_DEIVCE_REG: {
                r = decodeSetDeviceRegRsp(pdu, os, len);
                break;
            }

            case FC_TRIGGER_QUERY_HISTORY: {
                r = decodeTriggerQueryHistoryRsp(pdu, os, len);
                break;
            }
            // An unknown function code leaves r as null. Callers therefore get null both for
            // unsupported codes and for malformed frames.
            default:
                if (Log.isError()) {
                    Log.error("unsupported fcode, pdu: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                break;
        }

        return r;
    }

    /**
     * Mirror of decodeC2S for server-to-client frames: the same function codes are routed to the
     * request decoders.
     */
    public static final ModBusMsg decodeS2C(byte[] pdu, int os, int len) {
        ModBusMsg r = null;

        byte fc = pdu[os + 7];

        switch (fc) {
            case FC_HEARTBEAT: {//心跳包
                r = decodeHeartBeatReq(pdu, os, len);
                break;
            }

            case FC_QUERY_COLLECTOR: {
                r = decodeQueryCollectorReq(pdu, os, len);
                break;
            }

            case FC_SET_COLLECTOR: {
                r = decodeSetCollectorReq(pdu, os, len);
                break;
            }

            case FC_FORWARD2DEVICE: {
                r = decodeForward2DeviceReq(pdu, os, len);
                break;
            }

            case FC_TRIGGER_QUERY_REAL_TIME: {
                r = decodeTriggerQueryRealTimeReq(pdu, os, len);
                break;
            }

            case FC_SET_DEIVCE_REG: {
                r = decodeSetDeviceRegReq(pdu, os, len);
                break;
            }

            case FC_TRIGGER_QUERY_HISTORY: {
                r = decodeTriggerQueryHistoryReq(pdu, os, len);
                break;
            }

            default:
                if (Log.isError()) {
                    Log.error("unsupported fcode, pdu: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                break;
        }

        return r;
    }

    /**
     * Convenience overload that parses the whole array as segments, with no header in front.
     */
    public static final RegSegment[] parseSegments(byte[] pdu) {
        return parseSegments(pdu, 0, pdu.length);
    }

    /**
     * Walks consecutive segments, each made of a start register, an end register and one 16-bit
     * word per register. It returns null if any segment is malformed. An empty range (len 0)
     * returns an empty array rather than null.
     */
    public static final RegSegment[] parseSegments(byte[] pdu, int os, int len) {
        List<RegSegment> segs = new ArrayList<RegSegment>();

        int x = os;
        int z = len;

        while (z > 0) {
            // At least 4 bytes are needed to read the two register numbers; a shorter tail such as
            // 2 leftover bytes makes the whole parse fail.
            if (z < 4) {
                if (Log.isError()) {
                    Log.error("segments format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            RegSegment seg = new RegSegment();
            int sreg = Net.short2int(Net.byte2short(pdu, x + 0));
            int ereg = Net.short2int(Net.byte2short(pdu, x + 2));

            // An inverted range would give zero or a negative word count, so it is rejected.
            if (ereg < sreg) {
                if (Log.isError()) {
                    Log.error("segments format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            // The register range is inclusive. For example, sreg 0x0010 and ereg 0x0012 give n = 3
            // words, so the segment spans l = 4 + 6 = 10 bytes.
            int n = ereg - sreg + 1;
            int l = 4 + (n * 2);

            // The declared words must fit in the remaining bytes; otherwise the segment is
            // truncated and the parse fails.
            if (z < l) {
                if (Log.isError()) {
                    Log.error("segments format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            seg.sreg = (short)sreg;
            seg.ereg = (short)ereg;
            seg.dat = new short[n];

            for (int i = 0; i < seg.dat.length; ++i) {
                seg.dat[i] = Net.byte2short(pdu, x + 4 + (i * 2));
            }

            segs.add(seg);
            // Advances to the next segment. The loop ends exactly when z reaches 0, because every
            // failing branch returns early.
            x += l;
            z -= l;
        }

        RegSegment[] r = new RegSegment[segs.size()];

        for (int i = 0; i < r.length; ++i) {
            r[i] = segs.get(i);
        }

        return r;
    }

    /**
     * Sizes the output from each segment's dat.length rather than from its ereg, so sreg/ereg and
     * dat must already agree. For example, two segments holding 3 words and 1 word need 10 + 6 =
     * 16 bytes.
     */
    public static final byte[] segments2bytes(RegSegment[] segs) {
        int l = 0;

        for (int i = 0; i < segs.length; ++i) {
            l += 4 + (segs[i].dat.length * 2);
        }

        byte[] r = new byte[l];
        segments2bytes(segs, r, 0);

        return r;
    }

    /**
     * Writes segments back to back starting at os, in the layout parseSegments reads. buf must
     * have room for all of them; nothing is checked here.
     */
    public static final void segments2bytes(RegSegment[] segs, byte[] buf, int os) {
        for (int i = 0; i < segs.length; ++i) {
            System.arraycopy(Net.short2byte(segs[i].sreg), 0, buf, os, 2);
            os += 2;
            System.arraycopy(Net.short2byte(segs[i].ereg), 0, buf, os, 2);
            os += 2;
            System.arraycopy(Net.shortArr2byte(segs[i].dat), 0, buf, os,
                segs[i].dat.length * 2);
            os += (segs[i].dat.length * 2);
        }
    }

    /**
     * 生成心跳包，自动校准时间，使用系统时间
     */
    public static final byte[] encodeHeartBeatReq(short tid, short devcode,
        byte devaddr, short interval) {
        // TID(2), DevCode(2), Len(2), DevAddr(1), FCode(1),
        // Year(1), Month(1), Day(1), Hour(1), Minute(1), Second(1), intervl(2)
        byte[] r = new byte[16];
        // The header goes in before the time fields. Its length value only depends on r.length,
        // which is fixed at 16.
        encodeModeBusHeader(tid, devcode, devaddr, FC_HEARTBEAT, r);
        // The current instant is shifted back by the default zone's raw offset, which leaves out
        // daylight saving, and the fields are then read through Dateu.
        Date now = new Date(System.currentTimeMillis()
        - TimeZone.getDefault().getRawOffset());
        // The year travels as a single byte counting from 2000, so a year Y is sent as (Y - 2000)
        // modulo 256.
        r[8] = (byte)((Dateu.yearInt(now) - 2000) % 256);
        r[9] = (byte)Dateu.monthInt(now);
        r[10] = (byte)Dateu.dayInt(now);
        r[11] = (byte)Dateu.hourInt(now);
        r[12] = (byte)Dateu.minuteInt(now);
        // Seconds come straight from epoch milliseconds modulo 60. The zone shift is a whole
        // number of minutes in common zones, so the result matches the unshifted clock.
        r[13] = (byte)((now.getTime() / 1000) % 60);

        System.arraycopy(Net.short2byte(interval), 0, r, 14, 2);

        return r;
    }

    /**
     * 生成心跳包
     */
    public static final byte[] encodeHeartBeatReq(short tid, short devcode,
        byte devaddr, byte year, byte month, byte day, byte hour,
        byte minute, byte second, short interval) {
        // TID(2), DevCode(2), Len(2), DevAddr(1), FCode(1),
        // Year(1), Month(1), Day(1), Hour(1), Minute(1), Second(1), intervl(2)
        byte[] r = new byte[16];
        // Same 16-byte layout as the clock-based overload, with the caller's raw field values
        // written unchanged.
        encodeModeBusHeader(tid, devcode, devaddr, FC_HEARTBEAT, r);
        r[8] = year;
        r[9] = month;
        r[10] = day;
        r[11] = hour;
        r[12] = minute;
        r[13] = second;

        System.arraycopy(Net.short2byte(interval), 0, r, 14, 2);

        return r;
    }

    /**
     * 解析心跳包
     */
    public static final HeartBeatReq decodeHeartBeatReq(byte[] pdu, int os,
        int len) {
        // A heartbeat request has a fixed size, so any other length is rejected.
        if (len != 16) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        HeartBeatReq r = new HeartBeatReq();
        r.header = decodeModBusHeader(pdu, os, len);

        r.y = pdu[os + 8];
        r.m = pdu[os + 9];
        r.d = pdu[os + 10];
        r.h = pdu[os + 11];
        r.mi = pdu[os + 12];
        r.s = pdu[os + 13];

        // The interval occupies the last two bytes, offsets 14 to 15.
        r.interval = Net.byte2short(pdu, os + 14);

        return r;
    }

    /**
     * The identifier is encoded with the platform default charset, and exactly 14 bytes are
     * copied. Any extra bytes are dropped, and a string that encodes to fewer than 14 bytes makes
     * arraycopy throw.
     */
    public static final byte[] encodeHeartBeatRsp(short tid, short devcode,
        byte devaddr, String pn) {
        // TID(2), DevCode(2), Len(2), DevAddr(1), FCode(1), Id(14)
        byte[] r = new byte[22];
        encodeModeBusHeader(tid, devcode, devaddr, FC_HEARTBEAT, r);

        System.arraycopy(pn.getBytes(), 0, r, 8, COLLECTOR_PN_LEN);

        return r;
    }

    public static final HeartBeatRsp decodeHeartBeatRsp(byte[] pdu, int os,
        int len) {
        // Only the exact 22-byte layout is accepted: an 8-byte header plus the 14-byte identifier.
        if (len != 22) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        HeartBeatRsp r = new HeartBeatRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        // Decoded with the platform default charset, the same one the encoder uses.
        r.pn = new String(pdu, os + 8, COLLECTOR_PN_LEN);

        return r;
    }

    /**
     * The query parameters are appended unchanged after the header. An empty pars gives an 8-byte
     * frame, which the decoder below rejects.
     */
    public static final byte[] encodeQueryCollectorReq(short tid, short devcode,
        byte devaddr, byte[] pars) {
        byte[] r = new byte[8 + pars.length];
        encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_COLLECTOR, r);

        System.arraycopy(pars, 0, r, 8, pars.length);

        return r;
    }

    public static final QueryCollectorReq decodeQueryCollectorReq(byte[] pdu,
        int os, int len) {
        // At least one parameter byte is required; everything after the header becomes pars.
        if (len < 9) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        QueryCollectorReq r = new QueryCollectorReq();
        r.header = decodeModBusHeader(pdu, os, len);
        r.pars = new byte[len - 8];

        System.arraycopy(pdu, os + 8, r.pars, 0, r.pars.length);

        return r;
    }

    /**
     * The response carries a result code, the parameter it answers and an optional value; a null
     * dat simply leaves no value bytes.
     */
    public static final byte[] encodeQueryCollectorRsp(short tid, short devcode,
        byte devaddr, byte code, byte par, byte[] dat) {
        int l = dat == null ? 0 : dat.length;

        // TID(2), DevCode(2), Len(2), DevAddr(1), FCode(1), Code(1), Par(1),
        // Dat(L)
        byte[] r = new byte[10 + l];
        encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_COLLECTOR, r);

        r[8] = code;
        r[9] = par;

        if (dat != null) {
            System.arraycopy(dat, 0, r, 10, dat.length);
        }

        return r;
    }

    public static final QueryCollectorRsp decodeQueryCollectorRsp(byte[] pdu,
        int os, int len) {
        // Ten bytes cover the header, the code and the par; anything shorter is rejected.
        if (len < 10) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        QueryCollectorRsp r = new QueryCollectorRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        r.code = pdu[os + 8];
        r.par = pdu[os + 9];
        // Three cases. With exactly 10 bytes there is no value and dat is null. If len equals the
        // header's own length + 6, this is a single response and the value bytes become a string.
        // Otherwise several responses are assumed to be concatenated: for example, a 14-byte
        // response followed by a 12-byte one gives len 26, while the first header says 8 + 6 = 14.
        r.dat = (len > 10 ? ((len == r.header.len + 6) ? new String(pdu,
            os + 10, len - 10) : decodeMultiQueryCollectorRsp(pdu, os,
            len)) : null);

        return r;
    }

    // 多个响应拼接在一起时逐个解析，结果以 par -> dat 的 JSON 返回
    private static final String decodeMultiQueryCollectorRsp(byte[] pdu,
        int os, int len) {
        // Keyed by par. A later response with the same par replaces the earlier one, and a par
        // byte at or above 0x80 becomes a negative key through the signed cast.
        Map<Integer, String> d = new HashMap<Integer, String>();
        int end = os + len;

        do {
            // Fewer than 6 bytes left means not even the length field of the next response can be
            // read. The loop stops but keeps what it has already parsed.
            if (end - os < 6) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, end - os));
                }

                break;
            }

            // Each sub-response is measured by its own length field plus the 6 bytes before
            // DevAddr, so the loop always advances by at least 6.
            int ln = Net.byte2short(pdu, os + 4) & 0xFFFF;
            ln += 6;

            // A sub-response that runs past the end is dropped, and parsing stops there.
            if (ln > end - os) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, end - os));
                }

                break;
            }

            // Passing exactly ln bytes means len equals header.len + 6 inside this call, so it
            // takes the single-response path and never recurses further. A sub-response of 10
            // bytes or fewer yields a null value or is skipped.
            QueryCollectorRsp r = decodeQueryCollectorRsp(pdu, os, ln);

            if (r != null) {
                d.put((int)r.par, r.dat);
            }

            os += ln;
        } while (os < end);

        // The map, possibly empty, becomes the JSON string stored in QueryCollectorRsp.dat in
        // place of a plain value.
        return Misc.obj2json(d);
    }

    /**
     * The value string is encoded with the platform default charset and follows the one-byte
     * parameter id.
     */
    public static final byte[] encodeSetCollectorReq(short tid, short devcode,
        byte devaddr, byte par, String val) {
        byte[] v = val.getBytes();
        byte[] r = new byte[9 + v.length];
        encodeModeBusHeader(tid, devcode, devaddr, FC_SET_COLLECTOR, r);

        r[8] = par;
        System.arraycopy(v, 0, r, 9, v.length);

        return r;
    }

    public static final SetCollectorReq decodeSetCollectorReq(byte[] pdu,
        int os, int len) {
        // A set request must carry a par byte and at least one value byte; the value is everything
        // after offset 8.
        if (len < 10) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        SetCollectorReq r = new SetCollectorReq();
        r.header = decodeModBusHeader(pdu, os, len);
        r.par = pdu[os + 8];
        r.val = new String(pdu, os + 9, len - 9);

        return r;
    }

    /**
     * The byte order differs from the parameter order: status is written at offset 8 and par at
     * offset 9. decodeSetCollectorRsp reads them in that same order.
     */
    public static final byte[] encodeSetCollectorRsp(short tid, short devcode,
        byte devaddr, byte par, byte status) {
        byte[] r = new byte[10];
        encodeModeBusHeader(tid, devcode, devaddr, FC_SET_COLLECTOR, r);

        r[8] = status;
        r[9] = par;

        return r;
    }

    public static final SetCollectorRsp decodeSetCollectorRsp(byte[] pdu,
        int os, int len) {
        // A set response is exactly 10 bytes.
        if (len != 10) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        SetCollectorRsp r = new SetCollectorRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        r.status = pdu[os + 8];
        r.par = pdu[os + 9];

        return r;
    }

    /**
     * The payload is copied after the header without any interpretation.
     */
    public static final byte[] encodeForward2DeviceReq(short tid, short devcode,
        byte devaddr, byte[] dat) {
        byte[] r = new byte[8 + dat.length];
        encodeModeBusHeader(tid, devcode, devaddr, FC_FORWARD2DEVICE, r);

        System.arraycopy(dat, 0, r, 8, dat.length);

        return r;
    }

    public static final Forward2DeviceReq decodeForward2DeviceReq(byte[] pdu,
        int os, int len) {
        // At least one payload byte must follow the header.
        if (len < 9) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        Forward2DeviceReq r = new Forward2DeviceReq();
        r.header = decodeModBusHeader(pdu, os, len);
        r.dat = new byte[len - 8];

        System.arraycopy(pdu, os + 8, r.dat, 0, r.dat.length);

        return r;
    }

    /**
     * Identical layout to the forward request; only the direction tells them apart.
     */
    public static byte[] encodeForward2DeviceRsp(short tid, short devcode,
        byte devaddr, byte[] dat) {
        byte[] r = new byte[8 + dat.length];
        encodeModeBusHeader(tid, devcode, devaddr, FC_FORWARD2DEVICE, r);

        System.arraycopy(dat, 0, r, 8, dat.length);

        return r;
    }

    public static final Forward2DeviceRsp decodeForward2DeviceRsp(byte[] pdu,
        int os, int len) {
        // Same rule as the request: at least one payload byte after the header.
        if (len < 9) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        Forward2DeviceRsp r = new Forward2DeviceRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        r.dat = new byte[len - 8];

        System.arraycopy(pdu, os + 8, r.dat, 0, r.dat.length);

        return r;
    }

    /**
     * A 9-byte frame whose only body byte is the requested data type.
     */
    public static final byte[] encodeTriggerQueryRealTimeReq(short tid,
        short devcode, byte devaddr, byte type) {
        byte[] r = new byte[9];
        encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_REAL_TIME, r);
        r[8] = type;

        return r;
    }

    public static final TriggerQueryRealTimeReq decodeTriggerQueryRealTimeReq(
        byte[] pdu, int os, int len) {
        // Anything other than the single type byte after the header is rejected.
        if (len != 9) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        TriggerQueryRealTimeReq r = new TriggerQueryRealTimeReq();
        r.header = decodeModBusHeader(pdu, os, len);
        r.type = pdu[os + 8];

        return r;
    }

    /**
     * code and type sit at offsets 8 and 9, and the segments follow from offset 10. A null or
     * empty segs array gives a bare 10-byte response.
     */
    public static final byte[] encodeTriggerQueryRealTimeRsp(short tid,
        short devcode, byte devaddr, byte code, byte type, RegSegment[] segs) {
        int l = 0;

        if (segs != null) {
            for (int i = 0; i < segs.length; ++i) {
                l += 4 + (segs[i].dat.length * 2);
            }
        }

        byte[] r = new byte[10 + l];
        encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_REAL_TIME, r);

        r[8] = code;
        r[9] = type;

        if (l == 0) {
            return r;
        }

        segments2bytes(segs, r, 10);

        return r;
    }

    public static final TriggerQueryRealTimeRsp decodeTriggerQueryRealTimeRsp(
        byte[] pdu, int os, int len) {
        // Ten bytes is the minimum; exactly 10 means no register data, and segments stays unset.
        if (len < 10) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        TriggerQueryRealTimeRsp r = new TriggerQueryRealTimeRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        r.code = pdu[os + 8];
        r.type = pdu[os + 9];

        if (len == 10) {
            return r;
        }

        // Checks the segment layout the same way parseSegments does but keeps nothing. Only after
        // every segment fits are the raw bytes stored, so a caller can later pass r.segments to
        // parseSegments.
        int x = os + 10;
        int z = len - 10;

        while (z > 0) {
            // The minimum here is 6 rather than 4: a valid segment always holds at least one word,
            // because ereg >= sreg makes n at least 1.
            if (z < 6) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            int sreg = Net.short2int(Net.byte2short(pdu, x + 0));
            int ereg = Net.short2int(Net.byte2short(pdu, x + 2));

            if (ereg < sreg) {
                if (Log.isError()) {
                    Log.error(
                        "PDU format error, ereg: %04X, sreg: %04X, pdu: %s",
                        ereg, sreg, Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            int n = ereg - sreg + 1;
            int l = 4 + (n * 2);

            if (z < l) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            x += l;
            z -= l;
        }

        // All bytes after code and type are copied in encoded form; the caller decodes them.
        r.segments = new byte[len - 10];
        System.arraycopy(pdu, os + 10, r.segments, 0, r.segments.length);

        return r;
    }

    public final static byte[] encodeSetDeviceRegReq(short tid, short devcode,
        byte devaddr, RegSegment seg) {
        // Fewer than one data word is rejected with null. ereg is not checked against dat.length,
        // so the caller must keep them consistent.
        if ((seg == null) || (seg.dat == null) || (seg.dat.length < 1)) {
            if (Log.isError()) {
                Log.error("RegSegment format error.");
            }

            return null;
        }

        // A fixed 12-byte prefix, made of the header plus sreg and ereg, is followed by one 2-byte
        // word per entry of dat. For example, 3 words give 18 bytes with a length field of 12.
        byte[] r = new byte[12 + (seg.dat.length * 2)];
        encodeModeBusHeader(tid, devcode, devaddr, FC_SET_DEIVCE_REG, r);

        System.arraycopy(Net.short2byte(seg.sreg), 0, r, 8, 2);
        System.arraycopy(Net.short2byte(seg.ereg), 0, r, 10, 2);

        for (int i = 0; i < seg.dat.length; ++i) {
            System.arraycopy(Net.short2byte(seg.dat[i]), 0, r, 12 + (i * 2), 2);
        }

        return r;
    }

    /**
     * Packs the raw bytes into 16-bit words two at a time. An odd trailing byte is dropped, so 5
     * bytes give 2 words, and 0 or 1 byte gives no words, which the other overload rejects with
     * null.
     */
    public final static byte[] encodeSetDeviceRegReq(short tid, short devcode,
        byte devaddr, short sreg, short ereg, byte[] segs) {
        RegSegment seg = new RegSegment();
        seg.sreg = sreg;
        seg.ereg = ereg;
        seg.dat = new short[segs.length / 2];

        for (int i = 0; i < seg.dat.length; ++i) {
            seg.dat[i] = Net.byte2short(segs, i * 2);
        }

        return encodeSetDeviceRegReq(tid, devcode, devaddr, seg);
    }

    public final static SetDeviceRegReq decodeSetDeviceRegReq(byte[] pdu,
        int os, int len) {
        // Fourteen bytes is the smallest valid request: the header, two register numbers and one
        // data word.
        if (len < 14) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        SetDeviceRegReq r = new SetDeviceRegReq();
        r.header = decodeModBusHeader(pdu, os, len);

        int sreg = Net.short2int(Net.byte2short(pdu, os + 8));
        int ereg = Net.short2int(Net.byte2short(pdu, os + 10));

        // An inverted range is rejected before the expected length is computed from it.
        if (ereg < sreg) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        // The frame length must match the register range exactly. For example, sreg 0x0100 and
        // ereg 0x0101 give n = 2, so len must be 12 + 4 = 16.
        int n = ereg - sreg + 1;
        int l = 12 + (n * 2);

        if (len != l) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        // The values are stored into r.seg, which this method does not create.
        r.seg.sreg = (short)sreg;
        r.seg.ereg = (short)ereg;
        r.seg.dat = new short[n];

        for (int i = 0; i < n; ++i) {
            r.seg.dat[i] = Net.byte2short(pdu, os + 12 + (i * 2));
        }

        return r;
    }

    /**
     * A 13-byte frame echoing the register range at offsets 8 to 11, with the result code at
     * offset 12.
     */
    public final static byte[] encodeSetDeviceRegRsp(short tid, short devcode,
        byte devaddr, short sreg, short ereg, byte code) {
        byte[] r = new byte[13];
        encodeModeBusHeader(tid, devcode, devaddr, FC_SET_DEIVCE_REG, r);

        System.arraycopy(Net.short2byte(sreg), 0, r, 8, 2);
        System.arraycopy(Net.short2byte(ereg), 0, r, 10, 2);

        r[12] = code;

        return r;
    }

    public final static SetDeviceRegRsp decodeSetDeviceRegRsp(byte[] pdu,
        int os, int len) {
        // Only the exact 13-byte layout is accepted.
        if (len != 13) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        SetDeviceRegRsp r = new SetDeviceRegRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        r.sreg = Net.byte2short(pdu, os + 8);
        r.ereg = Net.byte2short(pdu, os + 10);
        r.code = pdu[os + 12];

        return r;
    }

    /**
     * Both ends of the time range are shifted back by the default zone's raw offset and split into
     * byte fields, the same way the clock-based heartbeat encoder does it.
     */
    public final static byte[] encodeTriggerQueryHistoryReq(short tid,
        short devcode, byte devaddr, Date st, Date et, short interval) {
        Date s = new Date(st.getTime() - TimeZone.getDefault().getRawOffset());
        // The year is sent as an offset from 2000 that fits in one byte, as in the heartbeat.
        byte s0y = (byte)((Dateu.yearInt(s) - 2000) % 256);
        byte s0M = (byte)Dateu.monthInt(s);
        byte s0d = (byte)Dateu.dayInt(s);
        byte s0h = (byte)Dateu.hourInt(s);
        byte s0m = (byte)Dateu.minuteInt(s);
        byte s0s = (byte)((s.getTime() / 1000) % 60);

        Date e = new Date(et.getTime() - TimeZone.getDefault().getRawOffset());
        byte e0y = (byte)((Dateu.yearInt(e) - 2000) % 256);
        byte e0M = (byte)Dateu.monthInt(e);
        byte e0d = (byte)Dateu.dayInt(e);
        byte e0h = (byte)Dateu.hourInt(e);
        byte e0m = (byte)Dateu.minuteInt(e);
        byte e0s = (byte)((e.getTime() / 1000) % 60);

        return encodeTriggerQueryHistoryReq(tid, devcode, devaddr, s0y, s0M,
            s0d, s0h, s0m, s0s, e0y, e0M, e0d, e0h, e0m, e0s, interval);
    }

    /**
     * Fixed 22-byte layout: the start time at offsets 8 to 13, the end time at offsets 14 to 19
     * and the interval at offsets 20 to 21.
     */
    public final static byte[] encodeTriggerQueryHistoryReq(short tid,
        short devcode, byte devaddr, byte s0y, byte s0M, byte s0d, byte s0h,
        byte s0m, byte s0s, byte e0y, byte e0M, byte e0d, byte e0h, byte e0m,
        byte e0s, short interval) {
        byte[] r = new byte[22];
        encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_HISTORY, r);

        r[8] = s0y;
        r[9] = s0M;
        r[10] = s0d;
        r[11] = s0h;
        r[12] = s0m;
        r[13] = s0s;
        r[14] = e0y;
        r[15] = e0M;
        r[16] = e0d;
        r[17] = e0h;
        r[18] = e0m;
        r[19] = e0s;

        System.arraycopy(Net.short2byte(interval), 0, r, 20, 2);

        return r;
    }

    public final static TriggerQueryHistoryReq decodeTriggerQueryHistoryReq(
        byte[] pdu, int os, int len) {
        // The fixed 22-byte layout is required; the decoder mirrors the offsets used by the
        // encoder.
        if (len != 22) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        TriggerQueryHistoryReq r = new TriggerQueryHistoryReq();
        r.header = decodeModBusHeader(pdu, os, len);

        r.y0 = pdu[os + 8];
        r.m0 = pdu[os + 9];
        r.d0 = pdu[os + 10];
        r.h0 = pdu[os + 11];
        r.mi0 = pdu[os + 12];
        r.s0 = pdu[os + 13];

        r.y1 = pdu[os + 14];
        r.m1 = pdu[os + 15];
        r.d1 = pdu[os + 16];
        r.h1 = pdu[os + 17];
        r.mi1 = pdu[os + 18];
        r.s1 = pdu[os + 19];

        r.interval = Net.byte2short(pdu, os + 20);

        return r;
    }

    /**
     * Converts the record time with the same raw-offset shift and year-from-2000 byte used by the
     * other time encoders, then delegates to the byte-field overload.
     */
    public final static byte[] encodeTriggerQueryHistoryRsp(short tid,
        short devcode, byte devaddr, byte code, Date d, RegSegment[] segs) {
        Date ds = new Date(d.getTime() - TimeZone.getDefault().getRawOffset());
        byte dy = (byte)((Dateu.yearInt(ds) - 2000) % 256);
        byte dM = (byte)Dateu.monthInt(ds);
        byte dd = (byte)Dateu.dayInt(ds);
        byte dh = (byte)Dateu.hourInt(ds);
        byte dm = (byte)Dateu.minuteInt(ds);
        byte ds2 = (byte)((ds.getTime() / 1000) % 60);
        return encodeTriggerQueryHistoryRsp(tid, devcode, devaddr, code, dy, dM,
            dd, dh, dm, ds2, segs);
    }

    /**
     * The length is summed from each segment's dat.length, so sreg/ereg must already agree with
     * dat, as in segments2bytes.
     */
    public final static byte[] encodeTriggerQueryHistoryRsp(short tid,
        short devcode, byte devaddr, byte code, byte dy, byte dM, byte dd,
        byte dh, byte dm, byte ds, RegSegment[] segs) {
        int l = 0;

        if (segs != null) {
            for (int i = 0; i < segs.length; ++i) {
                l += 4 + (segs[i].dat.length * 2);
            }
        }

        // 有数据段时额外包含6字节时间
        byte[] r = new byte[9 + (segs != null ? 6 : 0) + l];
        encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_HISTORY, r);
        r[8] = code;

        // With null segs the frame ends at the code byte and carries no time. An empty but
        // non-null array still gets the 6 time bytes.
        if (segs == null) {
            return r;
        }

        r[9] = dy;
        r[10] = dM;
        r[11] = dd;
        r[12] = dh;
        r[13] = dm;
        r[14] = ds;

        segments2bytes(segs, r, 15);

        return r;
    }

    public final static TriggerQueryHistoryRsp decodeTriggerQueryHistoryRsp(
        byte[] pdu, int os, int len) {
        // Nine bytes carry only the code; this is the shape produced when segs is null.
        if (len < 9) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        TriggerQueryHistoryRsp r = new TriggerQueryHistoryRsp();
        r.header = decodeModBusHeader(pdu, os, len);
        r.code = pdu[os + 8];

        if (len == 9) {
            return r;
        }

        // A frame with data must hold 9 + 6 time bytes + at least one 6-byte segment, so 21 is the
        // smallest accepted size and 10 to 20 bytes are rejected.
        if (len < 21) {
            if (Log.isError()) {
                Log.error("PDU format error: %s",
                    Net.byte2HexStrSpace(pdu, os, len));
            }

            return null;
        }

        r.y = pdu[os + 9];
        r.m = pdu[os + 10];
        r.d = pdu[os + 11];
        r.h = pdu[os + 12];
        r.mi = pdu[os + 13];
        r.s = pdu[os + 14];

        // Validates the segment layout the same way decodeTriggerQueryRealTimeRsp does, but starts
        // after the 6 time bytes at offset 15.
        int x = os + 15;
        int z = len - 15;

        while (z > 0) {
            if (z < 6) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            int sreg = Net.short2int(Net.byte2short(pdu, x + 0));
            int ereg = Net.short2int(Net.byte2short(pdu, x + 2));

            if (ereg < sreg) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            int n = ereg - sreg + 1;
            int l = 4 + (n * 2);

            if (z < l) {
                if (Log.isError()) {
                    Log.error("PDU format error: %s",
                        Net.byte2HexStrSpace(pdu, os, len));
                }

                return null;
            }

            x += l;
            z -= l;
        }

        // The raw segment bytes are kept for later parsing with parseSegments, which is reached
        // only after every segment has passed the checks.
        r.segments = new byte[len - 15];
        System.arraycopy(pdu, os + 15, r.segments, 0, r.segments.length);

        return r;
    }

    /**
     * Packs three fields into one long: warnCode in bits 32 to 47, reg in bits 16 to 31 and numReg
     * in bits 0 to 7, with every other bit zero. For example, warnCode 0x0003, reg 0x0010 and
     * numReg 2 give 0x000300100002.
     */
    public static final long makWarnCode(short warnCode, short reg, byte numReg) {
        long rc = 0;

        long c = ((long)warnCode << 32);
        // The cast sign-extends a negative warnCode, and this mask drops the extended bits above
        // bit 47.
        c &= 0xFFFF00000000l;
        rc |= c;

        // reg is masked before the shift so that a negative short does not spread ones into the
        // higher bits.
        c = ((long)(reg & 0xFFFF) << 16);
        c &= 0xFFFF0000;
        rc |= c;

        // The cast sign-extends numReg, and masking to the low byte keeps a value such as 0xFF
        // from setting bits 8 and above.
        c = (long)numReg & 0x00FF;
        rc |= c;

        return rc;
    }

}
