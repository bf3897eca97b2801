/*
 * Builds the eleven request frames for one URTU read, validates each reply as a numbered segment,
 * and joins the replies into one 80-byte block for parsing. datFetchCmds emits frames in segment
 * order 0 to 10. Each reply is checked by checkFormat4Segment with the matching segIdx. format
 * then copies each reply's payload, in that same order, to fixed offsets, and parse hands the
 * block to DevDataUrtu040F_01. parseDatas strips leading 0xfe bytes from a reply, leaving 14
 * header bytes before the payload and two bytes after it, the first being the byte-sum checksum
 * tested by checkCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * URTU设备，协议是DevUrtu040F
 */
public class DevUrtu040F_03 extends DevUrtu {

    private static final int LEN6 = 6; //第2、3段的长度是6
    private static final int LEN4 = 4; //第4段开始每段的长度是4

    private static final int SEG0_LEN = 32; //第1段的长度是32
    /**
     * With 14 header bytes before the payload and 2 after it (checksum, then a final byte), a
     * segment 0 reply is 48 bytes once its leading 0xfe bytes are removed.
     */
    private static final int PREFIX_SUFFIX = 16; //协议前后段共16个字节，数据从第14个字节开始
    public DevUrtu040F_03() {

    }

    /**
     * Returns eleven frames in which list index i is the request for segment i;
     * checkFormat4Segment and format rely on replies being handled in this order. The frames
     * differ only in bytes 14 to 17.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte deviceId) {
        ArrayList<byte[]> rgts = new ArrayList<>();

        // Each 20-byte frame is written with 0 at index 18, and fillCrc must run after it is added
        // so that slot holds the sum of bytes 4 to 17, leaving the last byte 22 in place.
        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 54, 55, 51, 55, 0, 22});
        fillCrc(rgts.get(0));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 55, 55, 51, 55, 0, 22});
        fillCrc(rgts.get(1));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 56, 55, 51, 55, 0, 22});
        fillCrc(rgts.get(2));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 51, 51, 0, 22});
        fillCrc(rgts.get(3));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 52, 51, 0, 22});
        fillCrc(rgts.get(4));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 53, 51, 0, 22});
        fillCrc(rgts.get(5));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 54, 51, 0, 22});
        fillCrc(rgts.get(6));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 55, 51, 0, 22});
        fillCrc(rgts.get(7));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 60, 51, 0, 22});
        fillCrc(rgts.get(8));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 61, 51, 0, 22});
        fillCrc(rgts.get(9));

        rgts.add(new byte[]{-2, -2, -2, -2, 104, -122, 69, 115, 34, 0, 0, 104, 17, 04, 51, 51, 62, 51, 0, 22});
        fillCrc(rgts.get(10));



        return rgts;
    }

    /**
     * Validates one reply: after stripping 0xfe bytes, its length must be the segment's payload
     * length plus 16, its checksum must match, and the payload at offset 14 must parse. segIdx 0
     * expects 48 bytes, 1 and 2 expect 22, and 3 to 10 expect 20; any other segIdx returns false.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segIdx, byte[] data) {

        if(segIdx == 0) {
            byte[] subData = parseDatas(data);
            // The exact length check guarantees that subData.length - PREFIX_SUFFIX equals
            // SEG0_LEN, so parseSeg0 copies exactly bytes 14 to 45 and its own length test passes.
            if(subData.length != SEG0_LEN + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            // Only whether the result is null is used; the parsed value is dropped, and format
            // extracts the payload again later.
            UrtuSegmentVal seg0 = parseSeg0(subData, 14, subData.length - PREFIX_SUFFIX ); //第0组数据
            return seg0 == null ? false : true;
        }
        else if(segIdx == 1) {
            byte[] subData = parseDatas(data);
            // Segments 1 and 2 use LEN6, so a valid reply is 22 bytes, with the payload at 14 to
            // 19 and the checksum at 20.
            if (subData.length != LEN6 + PREFIX_SUFFIX) { //加上前后段
                if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN6 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if (!checkCrc(subData)) {
                if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            // The segment number baked into parseSeg1 here, and into each parseSegN below, must
            // match segIdx so that parseUrtuSegment decodes the right segment.
            UrtuSegmentVal seg1 = parseSeg1(subData, 14, subData.length - PREFIX_SUFFIX ); //第1组数据
            return seg1 == null ? false : true;

        }
        else if(segIdx == 2) {
            byte[] subData = parseDatas(data);
            if (subData.length != LEN6 + PREFIX_SUFFIX) { //加上前后段
                if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN6 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if (!checkCrc(subData)) {
                if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg2 = parseSeg2(subData, 14, subData.length - PREFIX_SUFFIX ); //第2组数据
            return seg2 == null ? false : true;
        }
        else if(segIdx == 3) {
            byte[] subData = parseDatas(data);
            // Segments 3 to 10 all share this shape: 20 bytes, payload at 14 to 17, checksum at
            // 18.
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg3 = parseSeg3(subData, 14, subData.length - PREFIX_SUFFIX ); //第3组数据
            return seg3 == null ? false : true;
        }
        else if(segIdx == 4) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg4 = parseSeg4(subData, 14, subData.length - PREFIX_SUFFIX ); //第4组数据
            return seg4 == null ? false : true;
        }
        else if(segIdx == 5) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg5 = parseSeg5(subData, 14, subData.length - PREFIX_SUFFIX ); //第5组数据
            return seg5 == null ? false : true;
        }
        else if(segIdx == 6) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg6 = parseSeg6(subData, 14, subData.length - PREFIX_SUFFIX ); //第6组数据
            return seg6 == null ? false : true;
        }
        else if(segIdx == 7) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg7 = parseSeg7(subData, 14, subData.length - PREFIX_SUFFIX ); //第7组数据
            return seg7 == null ? false : true;
        }
        else if(segIdx == 8) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg8 = parseSeg8(subData, 14, subData.length - PREFIX_SUFFIX ); //第8组数据
            return seg8 == null ? false : true;
        }
        else if(segIdx == 9) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg9 = parseSeg9(subData, 14, subData.length - PREFIX_SUFFIX ); //第9组数据
            return seg9 == null ? false : true;
        }
        else if(segIdx == 10) {
            byte[] subData = parseDatas(data);
            if(subData.length != LEN4 + PREFIX_SUFFIX) { //加上前后段
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, LEN4 + PREFIX_SUFFIX, subData.length);
                return false;
            }

            if(! checkCrc(subData)) {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(subData));
                return false;
            }

            UrtuSegmentVal seg10 = parseSeg10(subData, 14, subData.length - PREFIX_SUFFIX ); //第10组数据
            return seg10 == null ? false : true;
        }

        // Segment numbers outside 0 to 10 are rejected.
        return false;
    }

    /**
     * Concatenates the payloads of the eleven replies into one 80-byte array (32 + 6 + 6 + 9 x 4).
     * It expects datas to hold at least eleven replies, already accepted by checkFormat4Segment,
     * in segment order; lengths are not checked here, so a short reply makes System.arraycopy
     * throw.
     */
    @Override
    public byte[] format(ArrayList<byte[]> datas) {

        byte[] alldat = new byte[SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4 + LEN4 + LEN4 + LEN4 + LEN4 + LEN4 + LEN4];

        // Each reply is stripped again with parseDatas so its payload starts at offset 14, as in
        // checkFormat4Segment.
        System.arraycopy(parseDatas(datas.get(0)), 14, alldat, 0, SEG0_LEN);
        System.arraycopy(parseDatas(datas.get(1)), 14, alldat, SEG0_LEN, LEN6);
        System.arraycopy(parseDatas(datas.get(2)), 14, alldat, SEG0_LEN + LEN6, LEN6);
        // Destination offsets accumulate: segment 3 starts at 32 + 6 + 6 = 44, segment 4 at 48,
        // and so on up to segment 10 at 76, which fills the array to exactly 80.
        System.arraycopy(parseDatas(datas.get(3)), 14, alldat, SEG0_LEN + LEN6 + LEN6, LEN4);
        System.arraycopy(parseDatas(datas.get(4)), 14,  alldat, SEG0_LEN + LEN6 + LEN6 + LEN4, LEN4);
        System.arraycopy(parseDatas(datas.get(5)), 14,  alldat, SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 , LEN4);
        System.arraycopy(parseDatas(datas.get(6)), 14,   alldat, SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4, LEN4);
        System.arraycopy(parseDatas(datas.get(7)), 14,   alldat, SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4+ LEN4, LEN4);
        System.arraycopy(parseDatas(datas.get(8)), 14,  alldat, SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4+ LEN4+ LEN4, LEN4);
        System.arraycopy(parseDatas(datas.get(9)), 14,  alldat, SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4+ LEN4+ LEN4+ LEN4, LEN4);
        System.arraycopy(parseDatas(datas.get(10)), 14,  alldat, SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4+ LEN4+ LEN4+ LEN4+ LEN4, LEN4);


        return alldat;
    }

    /**
     * Accepts only a block of the 80-byte size format produces. It returns null for any other
     * length, or when DevDataUrtu040F_01 fails to parse the segments.
     */
    @Override
    public DevData parse(byte[] datas) {
        if(datas.length != SEG0_LEN + LEN6 + LEN6 + LEN4 + LEN4 + LEN4 + LEN4 + LEN4+ LEN4+ LEN4+ LEN4+ LEN4) return null;
        DevDataUrtu040F_01 dd = new DevDataUrtu040F_01(this, datas);
        return dd.parseUrtuSegments(datas) ? dd : null;
    }

    /**
     * 将指定的字节数组解析成结构体的某一块
     * @param datas
     * @param offset
     * @param len
     * @return
     */
    private final UrtuSegmentVal parseSeg0(byte[] datas, int offset, int len) {
        // The copy runs before the length test, so a len larger than the bytes after offset makes
        // System.arraycopy throw instead of returning null. The length check in
        // checkFormat4Segment keeps len in range: 14 + 32 = 46 fits in 48.
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        // A mismatched length yields null, which checkFormat4Segment turns into false.
        if(len != SEG0_LEN) return null;

        return parseUrtuSegment(0, dst);
    }

    /**
     * parseSeg1 to parseSeg10 repeat parseSeg0, each passing its own segment number to
     * parseUrtuSegment and expecting LEN6 for 1 and 2, and LEN4 for 3 to 10.
     */
    private final UrtuSegmentVal parseSeg1(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN6) return null;

        return parseUrtuSegment(1, dst);
    }

    private final UrtuSegmentVal parseSeg2(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN6) return null;

        return parseUrtuSegment(2, dst);
    }

    private final UrtuSegmentVal parseSeg3(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(3, dst);
    }
    private final UrtuSegmentVal parseSeg4(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(4, dst);
    }
    private final UrtuSegmentVal parseSeg5(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(5, dst);
    }
    private final UrtuSegmentVal parseSeg6(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(6, dst);
    }
    private final UrtuSegmentVal parseSeg7(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(7, dst);
    }
    private final UrtuSegmentVal parseSeg8(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(8, dst);
    }
    private final UrtuSegmentVal parseSeg9(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(9, dst);
    }
    private final UrtuSegmentVal parseSeg10(byte[] datas, int offset, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(datas, offset, dst, 0, dst.length);
        if(len != LEN4) return null;

        return parseUrtuSegment(10, dst);
    }

    /**
     * Writes a one-byte sum checksum into datas[length - 2]. It sums from index 4 to length - 3,
     * so the four leading bytes and the last two are left out; for the 20-byte request frames this
     * covers bytes 4 to 17.
     */
    public static final void fillCrc(byte[] datas) {
        int sum = 0;
        for(int i = 4; i < datas.length - 2; i ++) {
            sum += Net.byte2int(datas[i]);
        }

        // The hex round trip leaves the number unchanged: a sum of 523 gives 523 % 256 = 11, hex
        // "b", padded to "0b", and parsed back to 11.
        String val = Integer.toHexString(sum % 256);
        val = val.length() < 2 ? "0" + val : val;
        int valInt = Integer.parseInt(val, 16);

        // Element 3 of the array from Net.int2byte is the byte written into the checksum slot.
        byte[] crc = Net.int2byte(valInt);
        System.arraycopy(new byte[]{crc[3]}, 0, datas, datas.length - 2, 1);
    }

    /**
     * Verifies the checksum of a reply already stripped by parseDatas. The sum starts at index 0,
     * the first byte after the removed 0xfe bytes, and covers every byte before the checksum at
     * length - 2; the final byte is ignored.
     */
    public final boolean checkCrc(byte[] datas) {
        int sum = 0;
        for(int i = 0; i < datas.length - 2; i ++) {
            sum += Net.byte2int(datas[i]);
        }

        String val = Integer.toHexString(sum % 256); //类似于->b
        val = val.length() < 2 ? "0" + val : val; //b->0b
        int valInt = Integer.parseInt(val, 16);

        // For example, a 20-byte reply whose bytes 0 to 17 sum to 1290 passes only if Net.byte2int
        // of byte 18 is 1290 % 256 = 10.
        return Net.byte2int(datas[datas.length - 2]) == valInt;
    }

    /**
     * 获取数据段
     * @param datas
     * @return
     */
    public static final byte[] parseDatas(byte[] datas) {
        // Counts how many of the first five bytes equal 0xfe and removes that many bytes from the
        // front. Input shorter than five bytes throws, and the count includes any 0xfe among those
        // five, even one that does not lead.
        int len = 0;
        for(int i = 0; i < 5; i ++) {
            if(Net.byte2int(datas[i]) == 0xfe) {
                len ++;
            }
        }

        // A new array is returned each time, so callers can slice it without touching the received
        // frame.
        byte[] cfgDatas = new byte[datas.length - len];
        System.arraycopy(datas, len, cfgDatas, 0, datas.length - len );

        return cfgDatas;
    }
}
