/*
 * Drives a Modbus-style device with eleven read requests and joins the answers into one 192-byte
 * buffer. datFetchCmds builds the requests in a fixed order. checkFormat4Segment then checks each
 * reply by position, 0 to 10, for exact length and CRC, and runs it through parseUrtuSegment.
 * format strips the 5 framing bytes from each of the eleven replies and lays the payloads end to
 * end. parse accepts only that 192-byte layout and hands it to DevDataUrtu02FCModbusJxznet. The
 * payload lengths in the constants follow, position by position, the counts requested in
 * datFetchCmds.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu1215kehua_03 extends DevUrtu
{
    /**
     * Payload length of reply 0. It matches 48 / 8 for the 0x0030 count of the first request.
     */
    private static final int CFG_LEN = 6;
    /**
     * Payload length of the one-register replies at positions 1 and 10. It equals DAT1_LEN, so the
     * check and format's layout agree only while both stay 2.
     */
    private static final int DATA_LEN = 2;

    private static final int DAT1_LEN = 2;
    /**
     * Each of these lengths is twice the count in the matching request built with 4 as its second
     * argument. For example, 0x000D = 13 gives 26, and 12 gives 24 for positions 7 to 9.
     */
    private static final int DAT2_LEN = 6;
    private static final int DAT3_LEN = 26;
    private static final int DAT4_LEN = 20;
    private static final int DAT5_LEN = 50;
    private static final int DAT6_LEN = 8;
    private static final int DAT7_LEN = 24;
    private static final int DAT8_LEN = 24;
    private static final int DAT9_LEN = 24;

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte modbusId)
    {
        // The lengths that checkFormat4Segment expects for positions 0 to 10 follow the order in
        // which requests are added here.
        byte[] cmd;

        ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        // The only request built with 2 rather than 4 as its second argument. Its reply is checked
        // as the 6-byte config segment at position 0.
        cmd = new ModBusReq(modbusId, 2, 2501, 0x0030).bytes();
        cmds.add(cmd);

        // The hex string is built only when debug logging is on.
        if(Log.isDebug())
        {
            Log.debug("querySysInfo pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        // The counts 1, 3, 13, 10, 25 and 4 of the following requests map to payloads of 2, 6, 26,
        // 20, 50 and 8 bytes at positions 1 to 6.
        cmd = new ModBusReq(modbusId, 4, 4501, 0x0001).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4506, 0x0003).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4511, 0x000D).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4526, 0x000A).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4601, 0x0019).bytes();

        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4651, 0x0004).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        // These three requests start 32 apart (4701, 4733, 4765) and each asks for 12. They give
        // the three 24-byte replies at positions 7, 8 and 9.
        cmd = new ModBusReq(modbusId, 4, 4701, 12).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4733, 12).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        cmd = new ModBusReq(modbusId, 4, 4765, 12).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        // The last request. Its 2-byte reply is position 10, the final block in format's buffer.
        cmd = new ModBusReq(modbusId, 4, 4850, 0x0001).bytes();
        cmds.add(cmd);

        if(Log.isDebug())
        {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        return cmds;
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * data 中的数据是单个modbus请求返回值字节内容,
     */
    @Override
    final public boolean checkFormat4Segment(String pn, int segmentPos, byte[] data)
    {
        // 每段长度 = 3字节前缀 + 数据长度 + 2字节CRC
        if(segmentPos == 0)
        {
            // Segment 0 must be 6 + 5 = 11 bytes. Length is tested before the CRC, so checkCrc and
            // the copy in parseCfg only ever see a full frame.
            if(data.length != (CFG_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            // A frame of the right length but with a bad CRC is dropped the same way as a wrong
            // length, with only a debug log.
            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            // The config payload is always parsed as segment id 0.
            UrtuSegmentVal t = parseCfg(data, 3 /* 前缀 */, CFG_LEN);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 1)
        {
            // Positions 1 to 10 repeat the same length, CRC and parse steps. They differ only in
            // payload length and in the id given to parseDat, which equals the position.
            if(data.length != (DATA_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DATA_LEN, 1);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 2)
        {
            if(data.length != (DAT2_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT2_LEN, 2);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 3)
        {
            if(data.length != (DAT3_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT3_LEN, 3);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 4)
        {
            if(data.length != (DAT4_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT4_LEN, 4);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 5)
        {
            // For example, position 5 must be 50 + 5 = 55 bytes.
            if(data.length != (DAT5_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT5_LEN, 5);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 6)
        {
            if(data.length != (DAT6_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT6_LEN, 6);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 7)
        {
            if(data.length != (DAT7_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT7_LEN, 7);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 8)
        {
            if(data.length != (DAT8_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT8_LEN, 8);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 9)
        {
            if(data.length != (DAT9_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DAT9_LEN, 9);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 10)
        {
            // Position 10 reuses DATA_LEN, so its reply must be 7 bytes, like position 1.
            if(data.length != (DATA_LEN + 5))
            {
                if(Log.isDebug())
                {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentPos,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            if(!CalmetoCollector.checkCrc(data))
            {
                if(Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }

            UrtuSegmentVal t = parseDat(data, 3/* 前缀 */, DATA_LEN, 10);
            if(t == null)
            {
                return false;
            }
        }
        else
        {
            // Any position outside 0 to 10 is rejected without logging.
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final public byte[] format(ArrayList<byte[]> segments)
    {
        // The buffer size is the total of all eleven replies minus 5 framing bytes each. With
        // lengths already checked, that is 247 - 55 = 192. Exactly eleven entries, at indices 0 to
        // 10, are needed; fewer make get throw.
        byte[] r = new byte[segments.get(0).length + segments.get(1).length + segments.get(2).length 
        		+ segments.get(3).length + segments.get(4).length + segments.get(5).length 
        		+ segments.get(6).length + segments.get(7).length + segments.get(8).length 
        		+ segments.get(9).length + segments.get(10).length 
        		- (5 * 11)];

        // Each copy skips the 3-byte prefix and takes a fixed length, so the trailing CRC bytes
        // never reach the buffer. Each destination offset is the running sum of the lengths before
        // it.
        System.arraycopy(segments.get(0), 3, r, 0, CFG_LEN/* 该段数据的开始下标是0 */);
        System.arraycopy(segments.get(1), 3, r, CFG_LEN/* 该段数据的开始下标是6 */, DAT1_LEN);
        System.arraycopy(segments.get(2), 3, r, CFG_LEN + DAT1_LEN/* 该段数据的开始下标是8 */, DAT2_LEN);
        System.arraycopy(segments.get(3), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN /* 该段数据的开始下标是14 */, DAT3_LEN);
        System.arraycopy(segments.get(4), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN /* 该段数据的开始下标是40 */, DAT4_LEN);
        System.arraycopy(segments.get(5), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN /* 该段数据的开始下标是60 */, DAT5_LEN);
        System.arraycopy(segments.get(6), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN /* 该段数据的开始下标是110 */, DAT6_LEN);
        System.arraycopy(segments.get(7), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN /* 该段数据的开始下标是118 */, DAT7_LEN);
        System.arraycopy(segments.get(8), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN /* 该段数据的开始下标是142 */, DAT8_LEN);
        System.arraycopy(segments.get(9), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN + DAT8_LEN /* 该段数据的开始下标是166 */, DAT9_LEN);
        System.arraycopy(segments.get(10), 3, r, CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN + DAT8_LEN + DAT9_LEN /* 该段数据的开始下标是190 */, DATA_LEN);
        
        return r;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    final public DevData parse(byte[] src)
    {
        // The payload constants add up to 192, the size format builds. Any other size returns null
        // before any object is made.
        if(src.length != CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN + DAT8_LEN + DAT9_LEN + DATA_LEN/* 供解析使用部分数据 */)
        {
            return null;
        }
        
        DevDataUrtu02FCModbusJxznet t = new DevDataUrtu02FCModbusJxznet(this, src);
        // The data object is returned only when parseUrtuSegments succeeds over the whole buffer;
        // otherwise null.
        boolean r = t.parseUrtuSegments(src);

        if(r == false)
        {
            return null;
        }
        else
        {
            return t;
        }
    }

    /***************************** 配置数据格式化开始 *****************************/
    private final UrtuSegmentVal parseCfg(byte[] src, int cfgStart, int cfgLen)
    {
        // With CFG_LEN passed as cfgLen, the length test always holds, so a null result comes from
        // parseUrtuSegment. arraycopy throws if src holds fewer than cfgStart + cfgLen bytes.
        byte[] cfg = new byte[cfgLen];
        System.arraycopy(src, cfgStart, cfg, 0, cfgLen);

        if(cfg.length != CFG_LEN)
        {
            return null;
        }

        return parseUrtuSegment(0, cfg);
    }

    /***************************** 数据格式化开始 *****************************/
    private final UrtuSegmentVal parseDat(byte[] src, int datStart, int datLen, int segmentId)
    {
        // There is no length test here. The caller's earlier exact-length check keeps the copy in
        // range, and segmentId is passed unchanged to parseUrtuSegment.
        byte[] dat = new byte[datLen];
        System.arraycopy(src, datStart, dat, 0, datLen);

        return parseUrtuSegment(segmentId, dat);
    }
}
