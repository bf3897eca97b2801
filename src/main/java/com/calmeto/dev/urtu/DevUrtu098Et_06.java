/*
 * Adapts one device protocol to the DevUrtu framework. datFetchCmds builds three polling requests,
 * and checkFormat4Segment checks each reply by length and by parseUrtuSegment. format strips the
 * framing from the three replies and joins their 35, 45 and 20 data bytes into one 100-byte block,
 * which parse turns into a DevDataUrtu098E. For writes, fieldCtrl maps a field id either to a
 * 76-byte 'W' frame with a summed check byte or to a fixed on/off command, and ctrlRead maps the
 * same ids to a read request. The segment length constants tie validation, concatenation and
 * parsing together, so a change to one must be matched in all three.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu098Et_06 extends DevUrtu {
    
    /**
     * Data bytes of the first segment; the received segment is two bytes longer, one header byte
     * in front and one byte after, 37 in all.
     */
    private static final int SEG0_LEN = 35;
    /**
     * Data bytes of the second segment, received as 47 bytes framed the same way as the first.
     */
    private static final int SEG1_LEN = 45;
    /**
     * Data bytes of the third segment, which has no header byte and four bytes after the data, 24
     * in all.
     */
    private static final int SEG2_LEN = 20;
    
    // 内置示例处理, 项目可以自定义
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        
        ArrayList<byte[]> listSend = new ArrayList<byte[]>();
        
        // Each request is a two-letter code, the device address and a 0x0D carriage return: 4
        // bytes with no check byte.
        byte[] cmd0 = new byte[] {(byte) 'M', (byte) 'P', devAddr, 0x0D};
        byte[] cmd1 = new byte[] {(byte) 'Q', (byte) '1', devAddr, 0x0D};
        byte[] cmd2 = new byte[] {(byte) 'M', (byte) 'D', devAddr, 0x0D};
        
        // The order here is fixed, and checkFormat4Segment and format treat positions 0, 1 and 2
        // with different layouts, so keep this order in step with them.
        listSend.add(cmd0);
        listSend.add(cmd1);
        listSend.add(cmd2);
        
        return listSend;
    }
    
    // 内置示例处理, 项目可以自定义
    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] segment) {
        
        boolean isOk = false;
        
        // Data length without the leading and trailing byte; a valid first segment gives 37 - 2 =
        // 35.
        int segLen0 = segment.length - 2;
        // Expected full length (37, 47 or 24 for index 0, 1 or 2), reported as need in the debug
        // log.
        Integer SEG_LEN;
        
        // Every failure breaks out of the labeled block with isOk still false, and a segIndex
        // other than 0, 1 or 2 matches no branch, so it also returns false.
        segIndex: 
        {
            if (segIndex == 0) {
                
                SEG_LEN = SEG0_LEN + 2;
                
                if (segLen0 != SEG0_LEN) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG_LEN, segment.length);
                    }
                    break segIndex;
                }
                // Data starts at offset 1, after the header byte; a null result means the content
                // was rejected even though the length fit.
                UrtuSegmentVal val = parseSeg0(segment, 1, segLen0);
                if (val == null) {
                    break segIndex;
                }
                isOk = true;
                
            } else if (segIndex == 1) {
                
                SEG_LEN = SEG1_LEN + 2;
                
                if (segLen0 != SEG1_LEN) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG_LEN, segment.length);
                    }
                    break segIndex;
                }
                UrtuSegmentVal val = parseSeg1(segment, 1, segLen0);
                if (val == null) {
                    break segIndex;
                }
                isOk = true;
                
            } else if (segIndex == 2) {
                
                // The third segment has four non-data bytes after its 20 data bytes, so the whole
                // length is compared with 24 instead of subtracting two.
                SEG_LEN = SEG2_LEN + 4;
                
                if (segment.length != SEG_LEN) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG_LEN, segment.length);
                    }
                    break segIndex;
                }
                // Offset 0, because this segment has no header byte.
                UrtuSegmentVal val = parseSeg2(segment, 0, SEG2_LEN);
                if (val == null) {
                    break segIndex;
                }
                isOk = true;
            }
        }
        
        return isOk;
    }
    
    /**
     * Precondition: listRaw holds at least three segments that passed checkFormat4Segment as
     * indexes 0, 1 and 2, so that 37 + 47 + 24 = 108 minus 8 framing bytes gives 100. A shorter
     * segment makes System.arraycopy throw, and longer ones leave zero bytes at the end of datRaw,
     * which parse then rejects by length.
     */
    @Override
    public byte[] format(ArrayList<byte[]> listRaw) {
        
        byte[] seg0 = listRaw.get(0);
        byte[] seg1 = listRaw.get(1);
        byte[] seg2 = listRaw.get(2);
        
        int datLen = seg0.length + seg1.length + seg2.length;
        // 减去首尾标记和各自校验信息
        datLen = datLen - 4 - 4;
        // The result holds bytes 0..34 from segment 0, 35..79 from segment 1 and 80..99 from
        // segment 2.
        byte[] datRaw = new byte[datLen];
        
        // seg0[0]是起始头, 舍弃, 取其后35字节
        System.arraycopy(seg0, 1, datRaw, 0, SEG0_LEN);
        // seg1[0]是起始头, 舍弃, 取其后45字节
        System.arraycopy(seg1, 1, datRaw, SEG0_LEN, SEG1_LEN);
        // seg2没有起始头, 从0开始取20字节直接拼接
        System.arraycopy(seg2, 0, datRaw, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        
        return datRaw;
    }
    
    // 内置示例处理, 项目可以自定义
    @Override
    public DevData parse(byte[] datRaw) {
        
        int datLen = datRaw.length;
        DevDataUrtu098E devData = null;
        
        // Only a block of exactly 35 + 45 + 20 = 100 bytes, as format builds it, is handed to
        // DevDataUrtu098E; any other length returns null.
        int SEG_LEN = SEG0_LEN + SEG1_LEN + SEG2_LEN;
        
        crc: 
        {
            if (datLen != SEG_LEN) {
                break crc;
            }
            
            devData = new DevDataUrtu098E(this, datRaw);
            // The object is dropped when parseUrtuSegments reports failure, so callers get null
            // rather than a partly filled object.
            boolean res = devData.parseUrtuSegments(datRaw);
            if (!res) {
                devData = null;
                break crc;
            }
        }
        
        return devData;
    }
    
    // 内置示例处理, 项目可以自定义
    private final UrtuSegmentVal parseSeg0(byte[] segment, int crcPos, int byteLen) {
        
        // Copies byteLen bytes from offset crcPos before the length guard runs, so a segment
        // shorter than crcPos + byteLen throws here. The guard then passes only for byteLen 35,
        // and parseUrtuSegment gets segment index 0.
        byte[] segmentData = new byte[byteLen];
        System.arraycopy(segment, crcPos, segmentData, 0, byteLen);
        
        UrtuSegmentVal urtuSegmentData = null;
        
        crc: 
        {
            if (byteLen != SEG0_LEN) {
                break crc;
            }
            urtuSegmentData = parseUrtuSegment(0, segmentData);
        }
        
        return urtuSegmentData;
    }
    
    // 内置示例处理, 项目可以自定义
    private final UrtuSegmentVal parseSeg1(byte[] segment, int crcPos, int byteLen) {
        
        // Same steps as parseSeg0, with a 45-byte guard and segment index 1.
        byte[] segmentData = new byte[byteLen];
        System.arraycopy(segment, crcPos, segmentData, 0, byteLen);
        
        UrtuSegmentVal urtuSegmentData = null;
        
        crc: 
        {
            if (byteLen != SEG1_LEN) {
                break crc;
            }
            urtuSegmentData = parseUrtuSegment(1, segmentData);
        }
        
        return urtuSegmentData;
    }
    
    // 内置示例处理, 项目可以自定义
    private final UrtuSegmentVal parseSeg2(byte[] segment, int crcPos, int byteLen) {
        
        // Same steps as parseSeg0, with a 20-byte guard and segment index 2; checkFormat4Segment
        // passes offset 0 here.
        byte[] segmentData = new byte[byteLen];
        System.arraycopy(segment, crcPos, segmentData, 0, byteLen);
        
        UrtuSegmentVal urtuSegmentData = null;
        
        crc: 
        {
            if (byteLen != SEG2_LEN) {
                break crc;
            }
            urtuSegmentData = parseUrtuSegment(2, segmentData);
        }
        
        return urtuSegmentData;
    }
    
    /**
     * Sums the bytes from index 2 through the second-to-last, skipping the first two, and compares
     * the low 8 bits with the final byte. The bytes are summed as signed values, but masking with
     * 0xFF gives the same result as an unsigned sum: 0x10 and 0xF0 give 16 + (-16) = 0, and 16 +
     * 240 = 256 also ends in 0x00. Here the check byte is the last byte, whereas fillCrc writes it
     * one position earlier.
     */
    public final boolean checkCrc(byte[] segmentData) {
        
        int crc = 0x00;
        
        for (int i = 2, l = segmentData.length - 1; i < l; i++) {
            crc += segmentData[i];
        }
        crc = crc & 0xFF;
        return segmentData[segmentData.length - 1] == (byte) crc;
    }
    
    // 内置示例处理, 项目可以自定义
    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] valCtrl) {
        
        // Ids bse_crtu_1 to 19, 21, 22, 23, 25 and 35 all build the same 'W' frame from valCtrl,
        // and control_inverter_startup builds the fixed on/off command. An unknown id logs an
        // error and returns null before anything is built, and a null from a builder is logged and
        // returned the same way.
        byte[] cmd = null;
        
        if ("bse_crtu_1".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_2".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_3".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_4".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_5".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_6".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_7".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_8".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_9".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_10".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_11".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_12".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_13".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_14".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_15".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_16".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_17".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_18".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_19".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_21".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_22".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_23".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_25".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("bse_crtu_35".equals(id)) {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, valCtrl);
            
        } else if ("control_inverter_startup".equals(id)) {
            // "SON", "SOFF"
            cmd = ctrl_control_inverter_startup(pn, devAddr, id, valCtrl);
            
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(valCtrl));
            }
            return null;
        }
        
        if (cmd != null) {
            if (Log.isDebug()) {
                // The debug line shows the incoming valCtrl bytes, not the command that was built.
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(valCtrl));
            }
            return cmd;
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(valCtrl));
            }
            return null;
        }
    }
    
    // "control_inverter_startup": valCtrl为01时发送"SON"开机, 否则发送"SOFF"关机
    private byte[] ctrl_control_inverter_startup(String pn, byte devAddr, String id, byte[] valCtrl) {
        
        // Both commands are built on every call and the unused one is dropped. devAddr goes into
        // the 00 slot, which is index 3 of the 6-byte on command and index 4 of the 7-byte off
        // command.
        byte[] cmdOn = Net.hex2bytesSpace("53 4F 4E 00 0D 0A");
        byte[] cmdOff = Net.hex2bytesSpace("53 4F 46 46 00 0D 0A");
        
        byte[] control_inverter_startup;
        // Only a valCtrl whose hex string equals "01" selects on; every other value sends the off
        // command instead of failing.
        if ("01".equals(Net.byte2HexStr(valCtrl))) {
            control_inverter_startup = cmdOn;
            cmdOn[3] = devAddr;
        } else {
            control_inverter_startup = cmdOff;
            cmdOff[4] = devAddr;
        }
        
        // 命令中00位置填入设备地址, 不计算CRC
        return control_inverter_startup;
    }
    
    // 内置示例处理, 项目可以自定义
    private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] valCtrl) {
        
        byte[] cmd = null;
        
        // The frame is 76 bytes: 'W' at 0, devAddr at 1, valCtrl[0..71] at 2..73, the check byte
        // at 74 and 0x0D at 75. valCtrl must hold at least 72 bytes or the indexing throws
        // ArrayIndexOutOfBoundsException, and any bytes past index 71 are ignored.
        cmd = new byte[] {
                (byte) 'W',
                devAddr,
                valCtrl[0],
                valCtrl[1],
                valCtrl[2],
                valCtrl[3],
                valCtrl[4],
                valCtrl[5],
                valCtrl[6],
                valCtrl[7],
                valCtrl[8],
                valCtrl[9],
                valCtrl[10],
                valCtrl[11],
                valCtrl[12],
                valCtrl[13],
                valCtrl[14],
                valCtrl[15],
                valCtrl[16],
                valCtrl[17],
                valCtrl[18],
                valCtrl[19],
                valCtrl[20],
                valCtrl[21],
                valCtrl[22],
                valCtrl[23],
                valCtrl[24],
                valCtrl[25],
                valCtrl[26],
                valCtrl[27],
                valCtrl[28],
                valCtrl[29],
                valCtrl[30],
                valCtrl[31],
                valCtrl[32],
                valCtrl[33],
                valCtrl[34],
                valCtrl[35],
                valCtrl[36],
                valCtrl[37],
                valCtrl[38],
                valCtrl[39],
                valCtrl[40],
                valCtrl[41],
                valCtrl[42],
                valCtrl[43],
                valCtrl[44],
                valCtrl[45],
                valCtrl[46],
                valCtrl[47],
                valCtrl[48],
                valCtrl[49],
                valCtrl[50],
                valCtrl[51],
                valCtrl[52],
                valCtrl[53],
                valCtrl[54],
                valCtrl[55],
                valCtrl[56],
                valCtrl[57],
                valCtrl[58],
                valCtrl[59],
                valCtrl[60],
                valCtrl[61],
                valCtrl[62],
                valCtrl[63],
                valCtrl[64],
                valCtrl[65],
                valCtrl[66],
                valCtrl[67],
                valCtrl[68],
                valCtrl[69],
                valCtrl[70],
                valCtrl[71],
                0x00, // placeholder crc need set
                0x0D
        };
        
        // Sums indexes 2..73, which are the 72 payload bytes only, and stores the low byte at
        // index 74; for example, 72 bytes of 0x01 sum to 72, giving 0x48.
        fillCrc(cmd);
        
        return cmd;
    }
    
    // 内置示例处理, 项目可以自定义
    public static void fillCrc(byte[] cmd) {
        
        // The loop skips the first two bytes and stops before the last two, so neither the check
        // slot nor the terminator is part of the sum.
        int crc = 0x00;
        for (int i = 2, l = cmd.length - 2; i < l; i++) {
            crc += Net.byte2int(cmd[i]);
        }
        // Keeps the low 8 bits: a sum of 300 becomes 300 % 256 = 44, which is 0x2C.
        byte crc0 = (byte) (crc % 256);
        
        // Written at length - 2, so the final terminator byte keeps the value it was built with.
        cmd[cmd.length - 2] = crc0;
    }
    
    // 内置示例处理, 项目可以自定义
    @Override
    public byte[] ctrlRead(String pn, byte devAddr, String id) {
        
        // Accepts the same bse_crtu ids as fieldCtrl but not control_inverter_startup, which falls
        // to the error branch and returns null.
        byte[] cmd = null;
        
        if ("bse_crtu_1".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_2".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_3".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_4".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_5".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_6".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_7".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_8".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_9".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_10".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_11".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_12".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_13".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_14".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_15".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_16".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_17".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_18".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_19".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_21".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_22".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_23".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_25".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else if ("bse_crtu_35".equals(id)) {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
            
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }
            return null;
        }
        
        if (cmd != null) {
            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }
            return cmd;
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }
            return null;
        }
        
    }
    
    // 内置示例处理, 项目可以自定义
    private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
        
        byte[] cmd = null;
        
        // Identical to the first polling request in datFetchCmds; the id is not encoded, so every
        // accepted id reads the same data.
        cmd = new byte[] {(byte) 'M', (byte) 'P', devAddr, 0x0D};
        
        return cmd;
    }
}
