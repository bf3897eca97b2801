/*
 * Validates, joins and parses a two-segment device reading, and maps two control ids to device
 * commands. Each segment frame wraps its payload in one leading and one trailing byte. Segment 0
 * is accepted short and zero-padded to 20 bytes, while segment 1 must be exactly 45. format builds
 * the 65-byte block that parse hands to DevDataUrtu093EBaoXing. fieldCtrl picks a command builder
 * by id and rejects unknown ids with an error log and null.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * 兼容储能设备
 * (Segment 0) 传输数据
 * (Segment 1) 告警数据及信息,设备支持信息
 */
public class DevUrtu093EBaoXing_04 extends DevUrtu {

    private static final int SEG0_LEN = 20;              // 去掉头尾后数据的长度（长度是不算校验）, 传输数据
    private static final int SEG1_LEN = 45;              // 去掉头尾后数据的长度（长度是不算校验）, 告警数据及信息,设备支持信息

    /**
     * Framing bytes per segment frame: one before the payload, one after.
     */
    private static final int PREFIX_SUFFIX = 2;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {

        // Two empty entries, indexed like the segments 0 and 1 that checkFormat4Segment handles.
        ArrayList<byte[]> cmds = new ArrayList<>();

        cmds.add(new byte[]{});

        cmds.add(new byte[]{});

        return cmds;

    }

    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {

        switch (seg) {
            case 0:
                if(dat.length != SEG0_LEN+PREFIX_SUFFIX) {
                    // A frame of a length other than 22 is trimmed by two, clamped at zero. For
                    // example, 12 bytes gives a 10-byte payload, padded and parsed, while 25 bytes
                    // gives 23, over SEG0_LEN, so it fails.
                    return parseSeg0(dat, 1, dat.length-PREFIX_SUFFIX<0? 0:dat.length-PREFIX_SUFFIX) != null;
                }else{
                    String length_str = Net.byte2HexStr(dat);
                    String result2Str = length_str.substring(0+2, 8+2);
                    if(result2Str.equals("")){
                        return parseSeg0(dat, 1, 0) != null;
                    }else {
                        return parseSeg0(dat, 1, SEG0_LEN) != null;
                    }
                }
            case 1:
                if (dat.length != (SEG1_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), dat.length);
                    }
                    return false;
                }
                return parseSeg1(dat, 1, SEG1_LEN) != null;
            default:
                break;

        }

        return false;

    }

    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int Len) {
        if(Len != SEG0_LEN){
            // Payloads under 20 bytes are copied into a zero-initialised SEG0_LEN buffer. A
            // negative or oversize Len, or a copy beyond dat, returns null before arraycopy could
            // throw.
            if (Len < 0 || Len > SEG0_LEN || offset < 0 || offset + Len > dat.length) return null;
            byte[] tempDat = new byte[SEG0_LEN];
            System.arraycopy(dat, offset, tempDat, 0, Len);
            return parseUrtuSegment(0, tempDat);
        }else {
            byte[] tempDat = new byte[Len];
            System.arraycopy(dat, offset, tempDat, 0, Len);
            if (SEG0_LEN != Len) return null;
            return parseUrtuSegment(0, tempDat);
        }
    }

    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int Len) {
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        // Segment 1 has no padding path; only exactly SEG1_LEN bytes are parsed.
        if (SEG1_LEN != Len) return null;
        return parseUrtuSegment(1, tempDat);
    }
    @Override
    public byte[] format(ArrayList<byte[]> datMap) {

        byte[] dat = new byte[SEG0_LEN + SEG1_LEN];     // 统计传输长度
        // The segment-0 payload is placed at offset 0, zero-padded when short. For example, a
        // 14-byte frame fills bytes 0..11 and leaves 12..19 zero.
        if(SEG0_LEN != (datMap.get(0).length-PREFIX_SUFFIX)){
            byte[] tempDat = new byte[SEG0_LEN];
            System.arraycopy(datMap.get(0), 1, tempDat, 0, datMap.get(0).length - PREFIX_SUFFIX);          //重新填充
            System.arraycopy(tempDat, 0, dat, 0, SEG0_LEN);                        //重新填充
        }else {
            System.arraycopy(datMap.get(0), 1, dat, 0, SEG0_LEN);
        }
        // Segment 1 fills bytes 20..64 after the fixed 20-byte slot.
        System.arraycopy(datMap.get(1), 1, dat, SEG0_LEN, SEG1_LEN);                                   //去掉 0a 和 0d
        return dat;
    }

    @Override
    public DevData parse(byte[] dat) {

        // Accepts only the 65-byte joined block; a failed segment parse inside
        // DevDataUrtu093EBaoXing also returns null.
        if (dat.length != (SEG0_LEN + SEG1_LEN)) return null;

        DevDataUrtu093EBaoXing devDat = new DevDataUrtu093EBaoXing(this, dat);
        if(!devDat.parseUrtuSegments(dat))
            return null;
        return devDat;

    }

    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] dat) {
        byte[] sCmd;
        if ("sys_inverter_remote_switch".equals(id)) {       //开机
            // Builds ASCII 'S' (0x53), then dat[0], then 0x0D; for example, dat {0x01} gives 53 01
            // 0D. dat needs at least one byte.
            sCmd = ctrl_turn_on_the_inverter(pn, devAddr, id, dat);
        } else if ("sys_cancel_shutdown".equals(id)) {                  //取消停机
            // Builds the fixed two bytes ASCII 'C' (0x43) and 0x0D; dat's contents are not used.
            sCmd = ctrl_sys_cancel_shutdown(pn, devAddr, id, dat);
        }else{
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
            }
            return null;
        }

        if (sCmd == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
            }
            return null;
        }
        // The debug log prints the caller's dat, not the command being returned.
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
        }
        return sCmd;
    }

    //取消停机
    private byte[] ctrl_sys_cancel_shutdown(String pn, byte devAddr, String id, byte[] dat) {
        //43 0D  C.
        return new byte[]{0x43, 0x0D};

    }
    //开机指令
    private byte[] ctrl_turn_on_the_inverter(String pn, byte devAddr, String id, byte[] dat) {
        //53 01 0D  S.
        return new byte[]{0x53, dat[0], 0x0D};

    }
}
