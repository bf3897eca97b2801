/*
 * Builds three fixed 11-byte read frames, checks each reply against a fixed length, joins the
 * three payloads into one 116-byte buffer and hands it to DevDataUrtu1210 for parsing. It also
 * turns two named control ids into short write frames. Each read frame is filled byte by byte and
 * then closed by fillsun, which writes a 16-bit byte sum into bytes 7 and 8, ahead of the 0x0A
 * 0x0D tail. Every reply has the same shape: the payload starts at offset 7, with 11 framing bytes
 * around it. checkFormat4Segment, format and parse therefore all depend on the same SEG*_LEN
 * constants.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu1210_06 extends DevUrtu
{
    /**
     * Framing bytes around each reply payload: 7 before it (the payload starts at offset 7) and 4
     * after it. It is also the full length of every read frame built in datFetchCmds.
     */
    private static final int PREFIX_SUFFIX = 11;
    /**
     * Payload sizes of replies 0, 1 and 2. Their sum, 12 + 76 + 28 = 116, is the buffer size that
     * format builds and parse requires.
     */
    private static final int SEG0_LEN = 12;
    private static final int SEG1_LEN = 76;
    private static final int SEG2_LEN = 28;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte modbusId)
    {
        // The three frames differ only in byte 4 (0xA4, then 0xA0, then 0xC3), and the list keeps
        // that order.
        ArrayList<byte[]> bytes = new ArrayList<byte[]>();
        
        byte[] bs0 = new byte[PREFIX_SUFFIX];
        bs0[0] = 'S';
        bs0[1] = 'E';
        bs0[2] = modbusId;
        bs0[3] = (byte) 0xA0;
        bs0[4] = (byte) 0xA4;
        // Bytes 7 and 8 must be zero before fillsun runs, because fillsun adds them into the sum
        // before overwriting them with the result.
        bs0[5] = 0x00; // 00
        bs0[6] = 0x00; // 00
        bs0[7] = 0x00; // 00
        bs0[8] = 0x00; // 00
        bs0[9] = 0x0A; // 常量
        bs0[10] = 0x0D; // 常量
        // This must come after every other byte is set. Calling it a second time on the same frame
        // would add the first checksum into the new one.
        DevUrtu1210_06.fillsun(bs0, 0, bs0.length - 4);
        bytes.add(bs0);

        byte[] bs1 = new byte[PREFIX_SUFFIX];
        bs1[0] = 'S';
        bs1[1] = 'E';
        bs1[2] = modbusId;
        bs1[3] = (byte) 0xA0;
        bs1[4] = (byte) 0xA0;
        bs1[5] = 0x00; // 00
        bs1[6] = 0x00; // 00
        bs1[7] = 0x00; // 00
        bs1[8] = 0x00; // 00
        bs1[9] = 0x0A; // 常量
        bs1[10] = 0x0D; // 常量
        DevUrtu1210_06.fillsun(bs1, 0, bs1.length - 4);
        bytes.add(bs1);
        
        byte[] bs2 = new byte[PREFIX_SUFFIX];
        bs2[0] = 'S';
        bs2[1] = 'E';
        bs2[2] = modbusId;
        bs2[3] = (byte) 0xA0;
        bs2[4] = (byte) 0xC3;
        bs2[5] = 0x00; // 00
        bs2[6] = 0x00; // 00
        bs2[7] = 0x00; // 00
        bs2[8] = 0x00; // 00
        bs2[9] = 0x0A; // 常量
        bs2[10] = 0x0D; // 常量
        DevUrtu1210_06.fillsun(bs2, 0, bs2.length - 4);
        bytes.add(bs2);
        
        return bytes;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segmentPos, byte[] data)
    {
        // Each position accepts only a reply of exactly its payload length plus 11; for example,
        // position 1 must be 76 + 11 = 87 bytes. Positions other than 0, 1 and 2 are rejected. The
        // length test comes first so the copy in parseSeg* never reads past the array.
        if(segmentPos == 0)
        {
            if(data.length != (SEG0_LEN + PREFIX_SUFFIX))
            {
                if(Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            (SEG0_LEN + PREFIX_SUFFIX), data.length);
                }
                return false;
            }
            
            // Offset 7 skips the framing ahead of the payload. A null from the parser rejects the
            // segment.
            UrtuSegmentVal t = parseSeg0(data, 7, SEG0_LEN);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 1)
        {
            if(data.length != (SEG1_LEN + PREFIX_SUFFIX))
            {
                if(Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            (SEG1_LEN + PREFIX_SUFFIX), data.length);
                }
                return false;
            }
            
            UrtuSegmentVal t = parseSeg1(data, 7, SEG1_LEN);
            if(t == null)
            {
                return false;
            }
        }
        else if(segmentPos == 2)
        {
            if(data.length != (SEG2_LEN + PREFIX_SUFFIX))
            {
                if(Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            (SEG2_LEN + PREFIX_SUFFIX), data.length);
                }
                return false;
            }
            
            UrtuSegmentVal t = parseSeg2(data, 7, SEG2_LEN);
            if(t == null)
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * 解析第0段数据
     * 
     * @param datas 原始字节数据
     * @param start 偏移
     * @param len 长度
     * @return null: 合法性检测失败
     */
    private final UrtuSegmentVal parseSeg0(byte[] datas, int start, int len)
    {
        // Callers pass len = SEG0_LEN, so the length test below always passes and a null result
        // can only come from parseUrtuSegment. arraycopy throws if datas holds fewer than start +
        // len bytes.
        byte[] segs = new byte[len];
        System.arraycopy(datas, start, segs, 0, len);
        
        if(segs.length != SEG0_LEN)
        {
            return null;
        }
        
        return parseUrtuSegment(0, segs);
    }
    
    /**
     * 解析第1段数据
     * 
     * @param datas 原始字节数据
     * @param start 偏移
     * @param len 长度
     * @return null: 合法性检测失败
     */
    private final UrtuSegmentVal parseSeg1(byte[] datas, int start, int len)
    {
        // As in parseSeg0, a null here comes from parseUrtuSegment whenever len equals SEG1_LEN.
        byte[] segs = new byte[len];
        System.arraycopy(datas, start, segs, 0, len);
        
        if(segs.length != SEG1_LEN)
        {
            return null;
        }
        
        return parseUrtuSegment(1, segs);
    }
    
    /**
     * 解析第2段数据
     * 
     * @param datas 原始字节数据
     * @param start 偏移
     * @param len 长度
     * @return null: 合法性检测失败
     */
    private final UrtuSegmentVal parseSeg2(byte[] datas, int start, int len)
    {
        byte[] segs = new byte[len];
        System.arraycopy(datas, start, segs, 0, len);
        
        if(segs.length != SEG2_LEN)
        {
            return null;
        }
        
        return parseUrtuSegment(2, segs);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] format(ArrayList<byte[]> segments)
    {
        // Assumes three segments already accepted by checkFormat4Segment, in list positions 0, 1
        // and 2. A missing entry or a shorter array makes get or arraycopy throw. The payloads
        // land at 0..11, 12..87 and 88..115.
        byte[] result =
                new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN];
        
        System.arraycopy(segments.get(0/* seg0 */), 7, result, 0, SEG0_LEN);
        System.arraycopy(segments.get(1/* seg1 */), 7, result, SEG0_LEN, SEG1_LEN);
        System.arraycopy(segments.get(2/* seg2 */), 7, result, SEG0_LEN + SEG1_LEN, SEG2_LEN);

        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public DevData parse(byte[] data)
    {
        // 116 is the size format produces; any other length returns null before any object is
        // created.
        if(data.length != (12 + 76 + 28))
        {
            return null;
        }
        
        DevDataUrtu1210 t = new DevDataUrtu1210(this, data);
        // If the segment parser returns false, the object is discarded and null is returned.
        boolean r = t.parseUrtuSegments(data);
        
        if(r == false)
        {
            return null;
        }
        else
        {
            return t;
        }
    }
    
    /**
     * 配置写的命令通过此函式生成
     * 
     * @param pn 服务器通讯标识
     * @param modbusId 集网助设备通讯ID
     * @param cmdId 控制的ID
     * @param data 待写入的命令
     * @return 写入集网助设备的字节数据
     */
    @Override
    public byte[] fieldCtrl(String pn, byte modbusId, String cmdId, byte[] data)
    {
        byte[] result = null;

        // Only these two ids are recognised. Any other id leaves result null, which is logged as
        // an error and returned to the caller.
        if("sys_inverter_remote_switch".equals(cmdId))
        {
            result = ctrl_turn_on_the_inverter(pn, modbusId, cmdId, data);
        }
        else if("sys_cancel_shutdown".equals(cmdId))
        {
            result = ctrl_sys_cancel_shutdown(pn, modbusId, cmdId, data);
        }

        if(result == null)
        {
            if(Log.isError())
            {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, modbusId, cmdId,
                        Net.byte2HexStrSpace(data));
            }
        }
        else
        {
            if(Log.isDebug())
            {
                // This logs the incoming data, not the frame built from it.
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, modbusId, cmdId, Net.byte2HexStrSpace(data));
            }
        }

        return result;
    }

    private byte[] ctrl_sys_cancel_shutdown(String pn, byte modbusId, String cmdId, byte[] data)
    {
        // A fixed two-byte frame; all arguments are ignored.
        return new byte[] { 'C', 0x0D };
    }

    /**
     * Only data[0] is copied into the frame, so data must hold at least one byte or this throws
     * ArrayIndexOutOfBoundsException.
     */
    private byte[] ctrl_turn_on_the_inverter(String pn, byte modbusId, String cmdId, byte[] data)
    {
        // 命令格式: 'S' + data[0] + 0x0D

        return new byte[] { 'S', data[0], 0x0D };
    }

    /**
     * 计算字节和(不含最后两个字节), 并写入倒数第4、第3个字节
     * 
     * @param data 待校验的字节数据
     * @param pos 未使用
     * @param len 未使用
     */
    public static final void fillsun(byte[] data, int pos, int len)
    {
        // For an 11-byte frame the loop adds 9 bytes. Even at 255 each, that is at most 2295, so
        // the (short) cast below never truncates it.
        int sum = 0;
        for(int i = 0; i < data.length - 2/* 不加上 0x0A 0x0D */; i++)
        {
            sum += Net.byte2int(data[i]);
        }

        // Net.short2byte decides the order of the two checksum bytes copied into positions
        // length-4 and length-3.
        byte[] bs = Net.short2byte((short) sum);
        System.arraycopy(bs, 0, data, data.length - 4, 2);
    }
}
