/*
 * Validates, joins and parses a device reading made of two segments, each received as a payload
 * with one framing byte before it and one after. checkFormat4Segment trims each frame and passes
 * the payload to parseUrtuSegment. format then joins both payloads into one 65-byte block, and
 * parse hands that block to DevDataUrtu093EBaoXing. Segment 0 may arrive short and is zero-padded
 * to 20 bytes, while segment 1 must be exactly 45.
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
public class DevUrtu093EBaoXing_02 extends DevUrtu {

    private static final int SEG0_LEN = 20;             // 去掉头尾后数据的长度（长度是不算校验）, 传输数据
    private static final int SEG1_LEN = 45;             // 去掉头尾后数据的长度（长度是不算校验）, 告警数据及信息,设备支持信息

    /**
     * One framing byte on each side of a payload, so payloads are always read from offset 1.
     */
    private static final int PREFIX_SUFFIX = 2;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {

        // The list has two entries, matching segment indexes 0 and 1; each entry is an empty
        // array.
        ArrayList<byte[]> cmds = new ArrayList<>();

        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        return cmds;

    }

    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {

        switch (seg) {
            //第一次大小确定是2+20 第二次大小不确定需要单独解析
            case 0:
                // A frame that is not 22 bytes is trimmed by two, with the length clamped at zero.
                // For example, a 15-byte frame yields 13 payload bytes and passes after padding,
                // while a 30-byte frame yields 28 and is rejected by parseSeg0.
                if(dat.length != 20+2) {
                    return parseSeg0(dat, 1, dat.length-2<0? 0:dat.length-2) != null;
                }else{
                    String length_str = Net.byte2HexStr(dat);
                    String result2Str = length_str.substring(2, 10);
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
        // A short payload is copied into a zero-filled 20-byte buffer, so the segment parser
        // always gets SEG0_LEN bytes. A negative or oversize length, or a copy past the end of
        // dat, returns null instead of throwing.
        if(Len != SEG0_LEN){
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
        if (SEG1_LEN != Len) return null;
        return parseUrtuSegment(1, tempDat);
    }

    @Override
    public byte[] format(ArrayList<byte[]> datMap){

        byte[] dat = new byte[SEG0_LEN + SEG1_LEN];
        // A segment-0 frame of any length other than 22 is padded as in parseSeg0: its payload
        // fills the start of bytes 0..19 and the rest stays zero.
        if(SEG0_LEN != (datMap.get(0).length-2)){
            byte[] tempDat = new byte[SEG0_LEN];
            System.arraycopy(datMap.get(0), 1, tempDat, 0, datMap.get(0).length - 2);          //重新填充
            System.arraycopy(tempDat, 0, dat, 0, SEG0_LEN);                        //重新填充
        }else {
            System.arraycopy(datMap.get(0), 1, dat, 0, SEG0_LEN);
        }
        // Segment 1 always takes bytes 20..64 of the block.
        System.arraycopy(datMap.get(1), 1, dat, SEG0_LEN, SEG1_LEN);                               //去掉 0a 和 0d
        return dat;
    }

    @Override
    public DevData parse(byte[] dat) {

        // Only the 65-byte block built by format is accepted; a failed segment parse also returns
        // null.
        if (dat.length != (SEG0_LEN + SEG1_LEN)) return null;

        DevDataUrtu093EBaoXing devDat = new DevDataUrtu093EBaoXing(this, dat);
        if(!devDat.parseUrtuSegments(dat))
            return null;
        return devDat;
    }

}
