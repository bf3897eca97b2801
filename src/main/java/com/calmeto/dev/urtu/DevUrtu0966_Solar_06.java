/*
 * Builds the poll frames sent to a device, checks each reply's CRC and data length, joins the
 * accepted replies into one 768-byte block and hands that block to DevDataUrtu0966_SolarInfini_01
 * for decoding. Replies flow from datFetchCmds, through checkFormat4Segment once per segment
 * index, then through format over the whole list of raw replies, and finally through parse. Each
 * reply is read as five header bytes, a data area and three trailing bytes, the first two of which
 * hold the CRC that checkCrc verifies. Writes go through fieldCtrl and fieldCtrls, which map a
 * column id to a frame builder; reads go through ctrlRead and ctrlReads. The SEGn_LEN constants
 * set both the length checks and where each segment lands in the assembled block.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Each parseSegN helper below hands its prepared bytes to the inherited parseUrtuSegment(int,
 * byte[]). A null result there is what makes checkFormat4Segment reject a reply, so the helpers
 * only shape the input (copy, pad or refuse) and never decide acceptance on their own.
 */
public class DevUrtu0966_Solar_06 extends DevUrtu {

    /**
     * Equals the five header bytes plus three trailing bytes around every reply's data area. This
     * is the same amount format strips with length - 8 and checkFormat4Segment strips with length
     * - 5 - 3. Example: a 10-byte reply leaves 2 data bytes.
     */
    private static final int PREFIX_SUFFIX = 8;
    /**
     * Expected data-area length of each reply, indexed in the same order as the poll list from
     * datFetchCmds. The 34 values add up to exactly 768, the size of the block format fills and
     * parse demands. Changing one length therefore shifts every later slot in format and breaks
     * the size check in parse, unless another length changes to match.
     */
    private static final int SEG0_LEN = 2;
    private static final int SEG1_LEN = 14;
    private static final int SEG2_LEN = 22;
    private static final int SEG3_LEN = 14;
    private static final int SEG4_LEN = 46;
    private static final int SEG5_LEN = 107;
    private static final int SEG6_LEN = 2;
    private static final int SEG7_LEN = 25;
    private static final int SEG8_LEN = 19;
    private static final int SEG9_LEN = 9;
    private static final int SEG10_LEN = 44;
    private static final int SEG11_LEN = 73;
    private static final int SEG12_LEN = 6;
    private static final int SEG13_LEN = 8;
    private static final int SEG14_LEN = 98;
    private static final int SEG15_LEN = 5;
    private static final int SEG16_LEN = 18;
    private static final int SEG17_LEN = 19;
    private static final int SEG18_LEN = 19;
    private static final int SEG19_LEN = 3;
    private static final int SEG20_LEN = 5;
    private static final int SEG21_LEN = 5;
    private static final int SEG22_LEN = 3;
    private static final int SEG23_LEN = 9;
    private static final int SEG24_LEN = 9;
    private static final int SEG25_LEN = 27;
    private static final int SEG26_LEN = 9;
    private static final int SEG27_LEN = 2;
    private static final int SEG28_LEN = 39;
    private static final int SEG29_LEN = 34;
    private static final int SEG30_LEN = 53;
    private static final int SEG31_LEN = 7;
    private static final int SEG32_LEN = 8;
    private static final int SEG33_LEN = 5;


    /**
     * 生成 34 个数据段的轮询命令，第 12、31、32 段写入序列号并计算校验和
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String sn,
                                          byte addr) {

        // Position in this list is the segment index used everywhere else. Reply i is validated as
        // seg i by checkFormat4Segment and read back from segments.get(i) in format, so inserting
        // or removing a frame here shifts every later segment. Apart from the three frames that
        // carry the serial, each frame is a literal added as it stands, with no checksum pass.
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        /*0*/
        cmds.add(new byte[] {/* -guard- */});
        /*1*/
        cmds.add(new byte[] {/* -guard- */});
        /*2*/
        cmds.add(new byte[] {/* -guard- */});
        /*3*/
        cmds.add(new byte[] {/* -guard- */});
        /*4*/
        cmds.add(new byte[] {/* -guard- */});
        /*5*/
        cmds.add(new byte[] {/* -guard- */});
        /*6*/
        cmds.add(new byte[] {/* -guard- */});
        /*7*/
        cmds.add(new byte[] {/* -guard- */});
        /*8*/
        cmds.add(new byte[] {/* -guard- */});
        /*9*/
        cmds.add(new byte[] {/* -guard- */});
        /*10*/
        cmds.add(new byte[] {/* -guard- */});
        /*11*/
        cmds.add(new byte[] {/* -guard- */});
        /*12*/
        byte[] bs16 = sn.getBytes();
        // sn.getBytes() above uses the platform default charset. The first 8 serial bytes
        // overwrite positions 7 to 14 of this frame, so sn must encode to at least 8 bytes, or
        // System.arraycopy throws IndexOutOfBoundsException and no list is returned. Because
        // checksum writes its three digits at length - 4 to length - 2, the frame needs at least
        // 19 bytes for the checksum to land after the serial instead of on it.
        byte[] pdu = new byte[] {/* -guard- */};
        // 将序列号写入 pdu
        System.arraycopy(bs16, 0, pdu, 7, 8);
        // The order matters: checksum sums every byte before the last four, the serial bytes
        // included, so it must run after the copy. Running it first would leave a checksum that
        // does not match the frame actually sent.
        checksum(pdu);
        cmds.add(pdu);
        /*13*/
        cmds.add(new byte[] {/* -guard- */});
        /*14*/
        cmds.add(new byte[] {/* -guard- */});
        /*15*/
        cmds.add(new byte[] {/* -guard- */});
        /*16*/
        cmds.add(new byte[] {/* -guard- */});
        /*17*/
        cmds.add(new byte[] {/* -guard- */});
        /*18*/
        cmds.add(new byte[] {/* -guard- */});
        /*19*/
        cmds.add(new byte[] {/* -guard- */});
        /*20*/
        cmds.add(new byte[] {/* -guard- */});
        /*21*/
        cmds.add(new byte[] {/* -guard- */});
        /*22*/
        cmds.add(new byte[] {/* -guard- */});
        /*23*/
        cmds.add(new byte[] {/* -guard- */});
        /*24*/
        cmds.add(new byte[] {/* -guard- */});
        /*25*/
        cmds.add(new byte[] {/* -guard- */});
        /*26*/
        cmds.add(new byte[] {/* -guard- */});
        /*27*/
        cmds.add(new byte[] {/* -guard- */});
        /*28*/
        cmds.add(new byte[] {/* -guard- */});
        /*29*/
        cmds.add(new byte[] {/* -guard- */});
        /*30*/
        cmds.add(new byte[] {/* -guard- */});
        /*31*/
        byte[] bs = new byte[] {/* -guard- */};

        // Same scheme with only the first 6 serial bytes, again starting at position 7. The frame
        // is built from the same bs16 array computed for segment 12, so sn still has to encode to
        // at least 6 bytes here.
        System.arraycopy(bs16, 0, bs, 7, 6);
        checksum(bs);
        cmds.add(bs);
        /*32*/
        byte[] bs32 = new byte[] {/* -guard- */};
        // Only the first 4 serial bytes go into this frame. As with the other two serial-bearing
        // frames, the checksum is recomputed afterwards so it covers the inserted bytes.
        System.arraycopy(bs16, 0, bs32, 7, 4);
        checksum(bs32);
        cmds.add(bs32);
        /*33*/
        cmds.add(new byte[] {/* -guard- */});
        // The list holds 34 frames, indexes 0 to 33. That range matches the segment values 0x00 to
        // 0x21 that checkFormat4Segment accepts and the 34 slots that format reads.
        return cmds;
    }

    /**
     * 校验某一段回复的 CRC 与数据长度
     */
    @Override
    public boolean checkFormat4Segment(String sn, int seg, byte[] pdu) {
        // Any exception thrown by the CRC check or by a parse helper is caught below. Examples are
        // a negative array size or an out-of-range copy when the reply is shorter than its header
        // and trailer. The exception is logged with the segment number and the method returns
        // false, so a malformed reply never propagates an exception to the caller.
        try {
            // Never reassigned, so it is returned only when seg falls outside 0x00 to 0x21. An
            // unknown segment index is therefore rejected rather than accepted.
            boolean iRet = false;
            // Every branch runs the same two steps in the same order. First the CRC over the whole
            // reply must match. Then the data area, taken from offset 5 with length pdu.length -
            // 8, must be accepted by that segment's helper. Example: a 13-byte reply for seg 0
            // gives 13 - 5 - 3 = 5 data bytes, which parseSeg0 rejects because SEG0_LEN is 2; a
            // 10-byte reply gives exactly 2 and is passed on.
            if (seg == 0x00) {
                // A CRC mismatch returns false before any parsing. The length rules of the helpers
                // therefore apply only to replies whose trailing CRC is correct.
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // A non-null result is the only test of success; the parsed value itself is
                // discarded here, and format later works from the raw reply again.
                UrtuSegmentVal bt0 = parseSeg0(pdu, 5, pdu.length - 5 - 3);
                return bt0 != null;
            } else if (seg == 0x01) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 1 also passes when its data area is short, because parseSeg1 pads it
                // with 0x23 up to 14 bytes. Only a data area longer than 14 fails.
                UrtuSegmentVal t1 = parseSeg1(pdu, 5, pdu.length - 5 - 3);
                return t1 != null;
            } else if (seg == 0x02) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 2 likewise accepts up to 22 data bytes, padded with 0x23.
                UrtuSegmentVal t2 = parseSeg2(pdu, 5, pdu.length - 5 - 3);
                return t2 != null;
            } else if (seg == 0x03) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 3 must be exactly 14 data bytes; there is no padding.
                UrtuSegmentVal t3 = parseSeg3(pdu, 5, pdu.length - 5 - 3);
                return t3 != null;
            } else if (seg == 0x04) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 4 accepts up to 46 data bytes, padded with 0x30.
                UrtuSegmentVal t4 = parseSeg4(pdu, 5, pdu.length - 5 - 3);
                return t4 != null;
            } else if (seg == 0x05) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 5 must be exactly 107 data bytes, the largest fixed slot.
                UrtuSegmentVal t5 = parseSeg5(pdu, 5, pdu.length - 5 - 3);
                return t5 != null;
            } else if (seg == 0x06) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segments 6 and 7 accept short data padded with 0x30, up to 2 and 25 bytes
                // respectively.
                UrtuSegmentVal t6 = parseSeg6(pdu, 5, pdu.length - 5 - 3);
                return t6 != null;
            } else if (seg == 0x07) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                UrtuSegmentVal t7 = parseSeg7(pdu, 5, pdu.length - 5 - 3);
                return t7 != null;
            } else if (seg == 0x08) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 8 must be exactly 19 data bytes.
                UrtuSegmentVal t8 = parseSeg8(pdu, 5, pdu.length - 5 - 3);
                return t8 != null;
            } else if (seg == 0x09) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segments 9 and 10 accept short data padded with 0x30, up to 9 and 44 bytes.
                UrtuSegmentVal t9 = parseSeg9(pdu, 5, pdu.length - 5 - 3);
                return t9 != null;
            } else if(seg == 0x0A){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                UrtuSegmentVal t10 = parseSeg10(pdu, 5, pdu.length - 5 - 3);
                return t10 != null;
            } else if(seg == 0x0B ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 11 must be exactly 73 data bytes.
                UrtuSegmentVal t11 = parseSeg11(pdu, 5, pdu.length - 5 - 3);
                return t11 != null;
            } else if(seg == 0x0c ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // parseSeg12 also accepts a negative data length, meaning a reply shorter than 8
                // bytes, by substituting six 0x30 bytes. A short segment 12 reply whose CRC
                // matches therefore still passes.
                UrtuSegmentVal t12 = parseSeg12(pdu, 5, pdu.length - 5 - 3);
                return t12 != null;
            } else if(seg == 0x0d ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // parseSeg13 clamps a negative length to 0 and pads to eight 0x30 bytes. This
                // works only while the reply still has at least 5 bytes, because the zero-length
                // copy starts at offset 5.
                UrtuSegmentVal t13 = parseSeg13(pdu, 5, pdu.length - 5 - 3);
                return t13 != null;
            } else if(seg == 0x0e ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // From segment 14 on, the helpers are declared to return Object. The test is still
                // only that the result is non-null.
                Object t14 = parseSeg14(pdu, 5, pdu.length - 5 - 3);
                return t14 != null;
            } else if (seg == 0x0f ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t15 = parseSeg15(pdu, 5, pdu.length - 5 - 3);
                return t15 != null;
            } else if(seg == 0x10){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segments 16 to 30 are all exact-length checks; any difference from the constant
                // fails the segment.
                Object t16 = parseSeg16(pdu, 5, pdu.length - 5 - 3);
                return t16 != null;
            } else if(seg == 0x11){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t17 = parseSeg17(pdu, 5, pdu.length - 5 - 3);
                return t17 != null;
            } else if (seg == 0x12) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t18 = parseSeg18(pdu, 5, pdu.length - 5 - 3);
                return t18 != null;
            } else if(seg == 0x13 ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t19 = parseSeg19(pdu, 5, pdu.length - 5 - 3);
                return t19 != null;
            } else if(seg == 0x14 ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t20 = parseSeg20(pdu, 5, pdu.length - 5 - 3);
                return t20 != null;
            } else if(seg == 0x15){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t21 = parseSeg21(pdu, 5, pdu.length - 5 - 3);
                return t21 != null;
            } else if(seg == 0x16){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t22 = parseSeg22(pdu, 5, pdu.length - 5 - 3);
                return t22 != null;
            } else if(seg == 0x17 ){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t23 = parseSeg23(pdu, 5, pdu.length - 5 - 3);
                return t23 != null;
            } else if (seg == 0x18){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t24 = parseSeg24(pdu, 5, pdu.length - 5 - 3);
                return t24 != null;
            } else if(seg == 0x19){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t25 = parseSeg25(pdu, 5, pdu.length - 5 - 3);
                return t25 != null;
            } else if(seg == 0x1a){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t26 = parseSeg26(pdu, 5, pdu.length - 5 - 3);
                return t26 != null;
            } else if(seg == 0x1B){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t27 = parseSeg27(pdu, 5, pdu.length - 5 - 3);
                return t27 != null;
            } else if(seg == 0x1C){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t28 = parseSeg28(pdu, 5, pdu.length - 5 - 3);
                return t28 != null;
            } else if(seg == 0x1D) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t29 = parseSeg29(pdu, 5, pdu.length - 5 - 3);
                return t29 != null;
            } else if(seg == 0x1E){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t30 = parseSeg30(pdu, 5, pdu.length - 5 - 3);
                return t30 != null;
            } else if(seg == 0x1f) {
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segments 31 and 32 follow the segment 12 rule: a negative length becomes an
                // all-0x30 block of 7 or 8 bytes, and shorter data is padded with 0x30.
                Object t31 = parseSeg31(pdu, 5, pdu.length - 5 - 3);
                return t31 != null;
            } else if(seg == 0x20){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                Object t32 = parseSeg32(pdu, 5, pdu.length - 5 - 3);
                return t32 != null;
            } else if(seg == 0x21){
                if (!checkCrc(pdu)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Segment 33, the last index, must be exactly 5 data bytes.
                Object t33 = parseSeg33(pdu, 5, pdu.length - 5 - 3);
                return t33 != null;
            }

            return iRet;
        } catch (Exception e) {
            // Logged at info level with only the segment index. The stack trace goes to standard
            // error through printStackTrace.
            Log.info("this segment is :%s", seg);
            e.printStackTrace();
        }
        // Reached only after an exception has been caught.
        return false;
    }

    /**
     * Fixed-length form. The helper copies len bytes from pos, then accepts only when len equals
     * SEG0_LEN (2). The copy happens before the test, so a negative len throws
     * NegativeArraySizeException here instead of returning null; checkFormat4Segment catches that.
     */
    private final UrtuSegmentVal parseSeg0(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);

        return len == SEG0_LEN
                ? parseUrtuSegment(0, bs)
                : null;
    }



    /**
     * Accepts a data area of up to 14 bytes. An exact length is parsed as is, a shorter one is
     * right-padded with 0x23 to SEG1_LEN, and a longer one makes lf negative and falls through to
     * null. Example: len 10 gives lf = 4, so bytes 10 to 13 of newbs become 0x23.
     */
    private final UrtuSegmentVal parseSeg1(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        if (len == SEG1_LEN) {
            return parseUrtuSegment(1, bs);
        } else {
            int lf = SEG1_LEN - len;
            if (lf > 0) {
                // The padding is built in its own array and appended after the copied data, so the
                // received bytes keep positions 0 to len - 1 and only the tail is synthetic.
                byte[] lfpad = new byte[lf];
                for (int i = 0; i < lf; ++i)
                    lfpad[i] = (byte) 0x23;
                byte[] newbs = new byte[SEG1_LEN];
                System.arraycopy(bs, 0, newbs, 0, len);
                System.arraycopy(lfpad, 0, newbs, len, lf);

                return parseUrtuSegment(1, newbs);
            }
        }
        return null;
    }

    /**
     * Same padding rule as parseSeg1, with 0x23 up to 22 bytes, but the copy is done inside each
     * branch. Example: len 20 leaves lf = 2, so positions 20 and 21 become 0x23. A negative len
     * still throws at the allocation in the else branch.
     */
    private final UrtuSegmentVal parseSeg2(byte[] pdu, int pos, int len) {
        if (len == SEG2_LEN) {
            byte[] bs = new byte[len];
            System.arraycopy(pdu, pos, bs, 0, len);
            return parseUrtuSegment(2, bs);
        } else {
            int len_tmp = len;
            byte[] bs_tmp = new byte[len_tmp];
            System.arraycopy(pdu, pos, bs_tmp, 0, len_tmp);
            int lf = SEG2_LEN - len_tmp;
            if (lf > 0) {
                byte[] lfpad = new byte[lf];
                for (int i = 0; i < lf; ++i)
                    lfpad[i] = (byte) 0x23;
                byte[] newbs = new byte[SEG2_LEN];
                System.arraycopy(bs_tmp, 0, newbs, 0, len_tmp);
                System.arraycopy(lfpad, 0, newbs, len_tmp, lf);
                return parseUrtuSegment(2, newbs);
            }
        }
        return null;
    }

    /**
     * Exact-length form with SEG3_LEN 14; any other length gives null.
     */
    private final UrtuSegmentVal parseSeg3(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        return len == SEG3_LEN
                ? parseUrtuSegment(3, bs)
                : null;
    }


    /**
     * Pads with 0x30 rather than 0x23, up to 46 bytes. Example: len 40 gives 6 pad bytes at
     * positions 40 to 45. Data longer than 46 returns null.
     */
    private final UrtuSegmentVal parseSeg4(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        if (len == SEG4_LEN) {
            return parseUrtuSegment(4, bs);
        } else {
            int lf = SEG4_LEN - len;
            if (lf > 0) {
                byte[] lfpad = new byte[lf];
                for (int i = 0; i < lf; ++i)
                    lfpad[i] = (byte) 0x30;
                byte[] newbs = new byte[SEG4_LEN];
                System.arraycopy(bs, 0, newbs, 0, len);
                System.arraycopy(lfpad, 0, newbs, len, lf);
                return parseUrtuSegment(4, newbs);
            }
        }
        return null;
    }

    /**
     * Exact-length form with SEG5_LEN 107.
     */
    private final UrtuSegmentVal parseSeg5(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        return len == SEG5_LEN
                ? parseUrtuSegment(5, bs)
                : null;
    }

    /**
     * Pads with 0x30 up to 2 bytes. Example: len 0 becomes 0x30 0x30 and len 1 gets a single pad
     * byte; 3 or more returns null.
     */
    private final UrtuSegmentVal parseSeg6(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        if (len == SEG6_LEN) {
            return parseUrtuSegment(6, bs);
        } else {
            int lf = SEG6_LEN - len;
            if (lf > 0) {
                byte[] lfpad = new byte[lf];
                for (int i = 0; i < lf; ++i)
                    lfpad[i] = (byte) 0x30;
                byte[] newbs = new byte[SEG6_LEN];
                System.arraycopy(bs, 0, newbs, 0, len);
                System.arraycopy(lfpad, 0, newbs, len, lf);
                return parseUrtuSegment(6, newbs);
            }
        }
        return null;
    }

    /**
     * Pads with 0x30 up to 25 bytes. Example: len 20 gives 5 pad bytes at positions 20 to 24.
     */
    private final UrtuSegmentVal parseSeg7(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        if (len == SEG7_LEN) {
            return parseUrtuSegment(7, bs);
        } else {
            int lf = SEG7_LEN - len;
            if (lf > 0) {
                byte[] lfpad = new byte[lf];
                for (int i = 0; i < lf; ++i)
                    lfpad[i] = (byte) 0x30;
                byte[] newbs = new byte[SEG7_LEN];
                System.arraycopy(bs, 0, newbs, 0, len);
                System.arraycopy(lfpad, 0, newbs, len, lf);
                return parseUrtuSegment(7, newbs);
            }
        }
        return null;
    }

    /**
     * Exact-length form with SEG8_LEN 19.
     */
    private final UrtuSegmentVal parseSeg8(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        return len == SEG8_LEN
                ? parseUrtuSegment(8, bs)
                : null;
    }

    /**
     * Tests the short case before the exact case. The outcome matches the other 0x30 padding
     * helpers: under 9 bytes is padded, exactly 9 is parsed as is, over 9 is null. Example: len 0
     * makes an empty copy followed by nine 0x30 bytes.
     */
    private final UrtuSegmentVal parseSeg9(byte[] pdu, int pos, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        int lf = SEG9_LEN - len;
        if (lf > 0) {
            byte[] lfpad = new byte[lf];
            for (int i = 0; i < lf; ++i)
                lfpad[i] = (byte) 0x30;
            byte[] newbs = new byte[SEG9_LEN];
            System.arraycopy(bs, 0, newbs, 0, len);
            System.arraycopy(lfpad, 0, newbs, len, lf);

            return parseUrtuSegment(9, newbs);
        } else if(len == SEG9_LEN) {
            return parseUrtuSegment(9, bs);
        }
        return null;
    }

    /**
     * Same rule as parseSeg9 with SEG10_LEN 44. Example: len 30 gives 14 pad bytes at positions 30
     * to 43.
     */
    private final UrtuSegmentVal parseSeg10(byte[] pdu,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu, pos, bs, 0, len);
        int lf = SEG10_LEN - len;
        if(lf > 0){
            byte[] tmp = new byte[lf];
            for(int i = 0 ; i < lf; ++i){
                tmp[i] = (byte)0x30;
            }
            byte[] newbs = new byte[SEG10_LEN];

            System.arraycopy(bs, 0,newbs,0,len);
            System.arraycopy(tmp,0,newbs,len,lf);
            return parseUrtuSegment(10,newbs);
        } else if(len == SEG10_LEN){
            return parseUrtuSegment(10,bs);
        }
        return null;
    }

    /**
     * Exact-length form with SEG11_LEN 73.
     */
    private final UrtuSegmentVal parseSeg11(byte[] pdu,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG11_LEN ? parseUrtuSegment(11,bs) : null;
    }

    /**
     * Unlike the earlier helpers, a negative len, meaning a reply shorter than 8 bytes, does not
     * throw. The segment becomes six 0x30 bytes and nothing is read from pdu. Example: a 6-byte
     * reply gives len -2 and is parsed as six bytes of 0x30.
     */
    private final UrtuSegmentVal parseSeg12(byte[] pdu,int pos,int len){
        if(len < 0){
            byte[] tmp = new byte[SEG12_LEN];
            for(int i = 0 ; i < tmp.length;++i ){
                tmp[i] = (byte)0x30;
            }
            return parseUrtuSegment(12,tmp);
        } else {
            // For len 0 to 5, the copied bytes are followed by 0x30 padding up to 6. A len of 6 is
            // parsed directly, and more than 6 returns null.
            byte[] bs = new byte[len];
            System.arraycopy(pdu,pos,bs,0,len);
            int lf = SEG12_LEN - len;
            if(lf > 0){
                byte[] tmp  = new  byte[lf];
                for(int i = 0; i < lf; ++i){
                    tmp[i] = (byte)0x30;
                }
                byte[] newbs = new byte[SEG12_LEN];
                System.arraycopy(bs,0,newbs,0,len);
                System.arraycopy(tmp,0,newbs,len,lf);
                return parseUrtuSegment(12,newbs);
            } else if(len == SEG12_LEN){
                return parseUrtuSegment(12,bs);
            }
        }
        return null;
    }

    /**
     * A negative len is clamped to 0 first, so a too-short reply is treated as an empty data area
     * and padded to eight 0x30 bytes. The zero-length copy still starts at pos, so
     * System.arraycopy throws when pdu has fewer than pos bytes. Example: a 7-byte reply is
     * padded, but a 4-byte reply throws.
     */
    private final UrtuSegmentVal parseSeg13(byte[] pdu ,int pos ,int len){
        if(len < 0){
            len = 0;
        }
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        int lf = SEG13_LEN - len;
        if(lf> 0){
            byte[] tmp = new byte[lf];
            for(int i = 0 ; i < lf; ++i){
                tmp[i] = (byte)0x30;
            }
            byte[] newbs = new byte[SEG13_LEN];
            System.arraycopy(bs,0,newbs,0,len);
            System.arraycopy(tmp,0,newbs,len,lf);
            return parseUrtuSegment(13,newbs);
        }else if(len == SEG13_LEN){
            return parseUrtuSegment(13,bs);
        }
        return null;
    }

    /**
     * Pads with 0x30 up to SEG14_LEN 98 and returns the result as Object. Example: len 90 gives 8
     * pad bytes at positions 90 to 97.
     */
    private Object parseSeg14(byte[] pdu ,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        int lf = SEG14_LEN  - len;
        if(lf > 0){
            byte[] tmp = new byte[lf];
            for(int i = 0 ; i < lf; ++i){
                tmp[i] = (byte)0x30;
            }
            byte[] newbs  = new byte[SEG14_LEN];

            System.arraycopy(bs,0,newbs,0,len);
            System.arraycopy(tmp,0,newbs,len,lf);
            return parseUrtuSegment(14,newbs);
        } else if(len == SEG14_LEN) {
            return parseUrtuSegment(14,bs);
        }
        return null;
    }

    /**
     * Pads with 0x30 up to 5 bytes. Example: len 3 fills positions 3 and 4 with 0x30.
     */
    private Object parseSeg15(byte[] pdu,int pos,int len){
        byte[] bs =new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        int lf = SEG15_LEN - len;
        if(lf > 0){
            byte[] tmp = new byte[lf];
            for(int i = 0 ; i < lf ;++i){
                tmp[i] = (byte)0x30;
            }
            byte[] newbs = new byte[SEG15_LEN];
            System.arraycopy(bs,0,newbs,0,len);
            System.arraycopy(tmp,0,newbs,len,lf);
            return parseUrtuSegment(15,newbs);
        } else if(len == SEG15_LEN){
            return parseUrtuSegment(15,bs);
        }
        return null;
    }

    /**
     * From here through parseSeg30, every helper is the exact-length form of parseSeg0 with its
     * own constant: 18, 19, 19, 3, 5, 5, 3, 9, 9, 27, 9, 2, 39, 34 and 53 bytes for segments 16 to
     * 30. A negative len throws at the allocation in each of them.
     */
    private Object parseSeg16(byte[] pdu ,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG16_LEN ?
                parseUrtuSegment(16,bs) : null;
    }

    private Object parseSeg17(byte[] pdu ,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG17_LEN ?
                parseUrtuSegment(17,bs): null;
    }

    private Object parseSeg18(byte[] pdu,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG18_LEN ? parseUrtuSegment(18,bs) : null;
    }

    private Object parseSeg19(byte[] pdu ,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG19_LEN ?
                parseUrtuSegment(19,bs) : null;
    }

    private Object parseSeg20(byte[] pdu  ,int pos ,int len ){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG20_LEN ?
                parseUrtuSegment(20,bs) : null;
    }

    private Object parseSeg21(byte[] pdu ,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG21_LEN ?
                parseUrtuSegment(21,bs) : null;
    }

    private Object parseSeg22(byte[] pdu ,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG22_LEN ?
                parseUrtuSegment(22,bs) : null;
    }

    private Object parseSeg23(byte[] pdu ,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG23_LEN ?
                parseUrtuSegment(23,bs) : null;
    }


    private Object parseSeg24(byte[] pdu,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG24_LEN ?
                parseUrtuSegment(24,bs) : null;
    }

    private Object parseSeg25(byte[] pdu,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG25_LEN ?
                parseUrtuSegment(25,bs) : null;
    }

    private Object parseSeg26(byte[] pdu,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG26_LEN ?
                parseUrtuSegment(26,bs) : null;
    }

    private Object parseSeg27(byte[] pdu ,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG27_LEN ?
                parseUrtuSegment(27,bs) : null;
    }

    private Object parseSeg28(byte[] pdu,int pos ,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG28_LEN ?
                parseUrtuSegment(28,bs) : null;
    }

    private Object parseSeg29(byte[] pdu,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG29_LEN ?
                parseUrtuSegment(29,bs) : null;
    }

    private Object parseSeg30(byte[] pdu ,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG30_LEN ?
                parseUrtuSegment(30,bs) : null;
    }

    /**
     * Same three-way rule as parseSeg12 with SEG31_LEN 7. A negative len yields seven 0x30 bytes,
     * shorter data is padded with 0x30, exactly 7 is parsed as is, and longer returns null.
     */
    private final UrtuSegmentVal parseSeg31(byte[] pdu, int pos,int len){
        if(len < 0){
            byte[] tmp = new byte[SEG31_LEN];
            for(int i = 0 ; i < tmp.length; ++i){
                tmp[i] = (byte)0x30;
            }
            return parseUrtuSegment(31,tmp) ;
        }else {
            byte[] bs = new byte[len];

            System.arraycopy(pdu, pos, bs, 0, len);
            int lf = SEG31_LEN - len;
            // Example: len 4 copies 4 received bytes and appends three 0x30 bytes at positions 4
            // to 6.
            if(lf > 0){
                byte[] tmp = new byte[lf] ;

                for(int i = 0; i < lf;++i){
                    tmp[i] = (byte)0x30;
                }

                byte[] newbs = new byte[SEG31_LEN];
                System.arraycopy(bs,0,newbs,0,len);
                System.arraycopy(tmp,0,newbs,len,lf);
                return parseUrtuSegment(31,newbs);
            }else if(len == SEG31_LEN){
                return parseUrtuSegment(31,bs);
            }
        }

        return null;
    }

    /**
     * Same rule with SEG32_LEN 8. A negative len gives eight 0x30 bytes, and len 5 gets three pad
     * bytes at positions 5 to 7.
     */
    private final UrtuSegmentVal parseSeg32(byte[] pdu,int pos,int len){
        if(len < 0){
            byte[] tmp = new byte[SEG32_LEN];
            for(int i = 0 ; i < tmp.length; ++i){
                tmp[i] = (byte)0x30;
            }
            return parseUrtuSegment(32,tmp) ;
        }else {

            byte[] bs = new byte[len];

            System.arraycopy(pdu, pos, bs, 0, len);
            int lf = SEG32_LEN - len;
            if(lf > 0){
                byte[] tmp = new byte[lf] ;

                for(int i = 0; i < lf;++i){
                    tmp[i] = (byte)0x30;
                }

                byte[] newbs = new byte[SEG32_LEN];
                System.arraycopy(bs,0,newbs,0,len);
                System.arraycopy(tmp,0,newbs,len,lf);
                return parseUrtuSegment(32,newbs);
            }else if(len == SEG32_LEN){
                return parseUrtuSegment(32,bs);
            }
        }

        return null;
    }

    /**
     * Exact-length form with SEG33_LEN 5 for the last segment, index 0x21.
     */
    private Object parseSeg33(byte[] pdu ,int pos,int len){
        byte[] bs = new byte[len];
        System.arraycopy(pdu,pos,bs,0,len);
        return len == SEG33_LEN ?
                parseUrtuSegment(33,bs) : null;
    }

    /**
     * 将各段回复的数据区依次拼装为 768 字节的数据块，长度不足的段以 0x30 补齐
     */
    @Override
    public byte[] format(ArrayList<byte[]> segments) {
        // Each slot offset is the running sum of the SEGn_LEN constants in index order, so segment
        // n starts at SEG0_LEN + ... + SEG(n-1)_LEN. The order of terms in the expressions varies,
        // but the values do not. Segment 33 ends at 763 + 5 = 768, so every byte of buff belongs
        // to exactly one slot. segments must hold at least 34 raw replies in datFetchCmds order,
        // each still carrying its 5-byte header.
        byte[] buff = new byte[768];

        // Segment 0 at offset 0 takes exactly SEG0_LEN bytes from offset 5 of its reply; no length
        // check is made here.
        System.arraycopy(segments.get(0), 5, buff, 0, SEG0_LEN);
        // Pre-fills offsets 2 to 37, the slots of segments 1 and 2, with 0x30. Whatever part of
        // those slots a short reply leaves uncovered then stays 0x30. The fill must come before
        // the two copies below, or it would overwrite them.
        Arrays.fill(buff, SEG0_LEN, SEG0_LEN + SEG1_LEN + SEG2_LEN, (byte) 0x30);
        // Copies the reply's whole data area (length - 8 bytes) to offset 2. Example: a 17-byte
        // reply gives 9 bytes at offsets 2 to 10, and offsets 11 to 15 keep the 0x30 fill.
        System.arraycopy(segments.get(1), 5, buff, SEG0_LEN, segments.get(1).length - 8);
        // Segment 2 lands at offset 16 (2 + 14), again with whatever data length the reply has.
        System.arraycopy(segments.get(2), 5, buff, SEG1_LEN + SEG0_LEN, segments.get(2).length - 8);
        // Segment 3 at offset 38 is copied at its full 14 bytes.
        System.arraycopy(segments.get(3), 5, buff, SEG2_LEN + SEG1_LEN + SEG0_LEN, SEG3_LEN);

        // Segment 4 at offset 52 is padded explicitly instead of pre-filled. An exact 46-byte data
        // area is copied whole; otherwise the available bytes are copied and 0x30 fills the rest
        // of the slot. Example: 40 data bytes fill offsets 52 to 91, and lfpad = 6 bytes of 0x30
        // fill offsets 92 to 97.
        int currentReadPduLen = segments.get(4).length - 8;
        if (currentReadPduLen == SEG4_LEN) {
            System.arraycopy(segments.get(4), 5, buff, SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN , SEG4_LEN);
        } else {
            int tmplen = segments.get(4).length - 8;
            // A reply shorter than 8 bytes would give a negative length. Clamping it to 0 makes
            // the copy empty and turns the whole 46-byte slot into 0x30.
            if (tmplen < 0) {
                tmplen = 0;
            }
            int lfpad = SEG4_LEN - tmplen;
            byte[] bt3 = new byte[lfpad];
            for (int i = 0; i < lfpad; ++i) {
                bt3[i] =0x30;
            }

            System.arraycopy(segments.get(4), 5,
                    buff, SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN, tmplen);
            System.arraycopy(bt3, 0, buff, SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + tmplen, lfpad);
        }
        // Segment 5 at offset 98 is copied at its full 107 bytes.
        System.arraycopy(segments.get(5), 5, buff,
                SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
        // Pre-fills offsets 205 and 206, segment 6's slot, before its variable-length copy, so a
        // 1-byte data area leaves 0x30 at offset 206.
        Arrays.fill(buff, SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN,
                SEG6_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN, (byte) 0x30);
        System.arraycopy(segments.get(6), 5, buff,
                SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN, segments.get(6).length - 8);

        // Segment 7 at offset 207 uses the same copy-then-pad scheme as segment 4, up to 25 bytes.
        // Example: 20 data bytes occupy offsets 207 to 226, and 5 bytes of 0x30 fill offsets 227
        // to 231.
        int segment7len = segments.get(7).length - 8;
        if (segment7len == SEG7_LEN) {
            System.arraycopy(segments.get(7), 5, buff,
                    SEG6_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN, SEG7_LEN);
        } else {
            int tmplen = segments.get(7).length - 8;
            if (tmplen < 0) {
                tmplen = 0;
            }
            int lfpad = SEG7_LEN - tmplen;
            byte[] bt3 = new byte[lfpad];
            for (int i = 0; i < lfpad; ++i) {
                bt3[i] =0x30;
            }
            System.arraycopy(segments.get(7), 5, buff,
                    SEG6_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN, tmplen);
            System.arraycopy(bt3, 0, buff,
                    SEG6_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + tmplen, lfpad);
        }

        // Segment 8 at offset 232 is copied at a fixed 19 bytes.
        System.arraycopy(segments.get(8), 5, buff,
                SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, SEG8_LEN);
        // Pre-fills offsets 251 to 303, the slots of segments 9 (9 bytes) and 10 (44 bytes). Short
        // replies for either segment then leave 0x30 in the unused tail.
        Arrays.fill(buff, SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, (byte) 0x30);
        // Segment 9 starts at offset 251.
        System.arraycopy(segments.get(9), 5, buff,
                SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, segments.get(9).length - 8);

        // Segment 10 starts at offset 260 (251 + 9).
        System.arraycopy(segments.get(10), 5, buff,
                SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, segments.get(10).length - 8);
        // Segment 11 at offset 304 is copied at a fixed 73 bytes.
        System.arraycopy(segments.get(11), 5, buff,
                SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, SEG11_LEN);

        // Segment 12 at offset 377 is all or nothing. If its data area is shorter than 6 bytes,
        // the whole slot becomes 0x30 and none of the received bytes are kept; otherwise exactly 6
        // bytes are copied and anything beyond is dropped. Example: a 12-byte reply has 4 data
        // bytes and yields six bytes of 0x30.
        byte[] bs12 = segments.get(12);
        int lensPdu12 = bs12.length - 8;
        if (lensPdu12 < SEG12_LEN) {
            int len_tmp = bs12.length;
            byte[] lfpad = new byte[SEG12_LEN];
            for (int i = 0; i < SEG12_LEN; ++i)
                lfpad[i] = (byte) 0x30;
            System.arraycopy(lfpad, 0, buff,
                    SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, SEG12_LEN);
        } else {
            System.arraycopy(bs12, 5, buff,
                    SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, SEG12_LEN);
        }

        // Segment 13 at offset 383 is stricter still: any length other than exactly 8, longer or
        // shorter, gives eight bytes of 0x30.
        byte[] bs13 = segments.get(13);
        int lenPdu13 = segments.get(13).length - 8;
        if (lenPdu13 != SEG13_LEN) {
            byte[] lfpad = new byte[SEG13_LEN];
            for (int i = 0; i < SEG13_LEN; ++i)
                lfpad[i] = (byte) 0x30;
            System.arraycopy(lfpad, 0, buff,
                    SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN , SEG13_LEN);
        } else {
            System.arraycopy(bs13, 5, buff,
                    SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN , SEG13_LEN);
        }

        // Pre-fills offsets 391 to 488, segment 14's 98-byte slot, before its variable-length
        // copy.
        Arrays.fill(buff, SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, (byte) 0x30);
        System.arraycopy(segments.get(14), 5, buff,
                SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN , segments.get(14).length - 8);

        // Segment 15 at offset 489 uses copy-then-pad up to 5 bytes. Example: 3 data bytes occupy
        // offsets 489 to 491, and 0x30 fills offsets 492 and 493.
        int lenPdu15 = segments.get(15).length - 8;
        if(lenPdu15 == SEG15_LEN){
            System.arraycopy(segments.get(15),5,buff,
                            SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                            SEG15_LEN);
        }else {
            int tmlen = segments.get(15).length - 8;
            if(tmlen < 0){
                tmlen = 0 ;
            }
            int lfpad = SEG15_LEN - tmlen;
            byte[] bt15 = new byte[lfpad];
            for(int i = 0 ; i < lfpad; ++i){
                bt15[i] = 0x30;
            }
            System.arraycopy(segments.get(15),5,buff,
                            SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                            tmlen);
            System.arraycopy(bt15,0,buff,
                            SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + tmlen,
                            lfpad);
        }
        // Segments 16 to 19 are copied at fixed lengths to offsets 494, 512, 531 and 550.
        System.arraycopy(segments.get(16),5,buff,
                    SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                    SEG16_LEN);
        System.arraycopy(segments.get(17),5,buff,
                SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                SEG17_LEN);
        System.arraycopy(segments.get(18),5,buff,
                SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                SEG18_LEN);
        System.arraycopy(segments.get(19),5,buff,
                SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                SEG19_LEN);

        // Segments 20 to 30 follow at fixed lengths, at offsets 553, 558, 563, 566, 575, 584, 611,
        // 620, 622, 661 and 695.
        System.arraycopy(segments.get(20),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN,
                SEG20_LEN);
        System.arraycopy(segments.get(21),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN,
                SEG21_LEN);
        System.arraycopy(segments.get(22),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN,
                SEG22_LEN);
        System.arraycopy(segments.get(23),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN,
                SEG23_LEN);
        System.arraycopy(segments.get(24),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN,
                SEG24_LEN);
        System.arraycopy(segments.get(25),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN,
                SEG25_LEN);
        System.arraycopy(segments.get(26),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN,
                SEG26_LEN);
        System.arraycopy(segments.get(27),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN,
                SEG27_LEN);
        System.arraycopy(segments.get(28),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN,
                SEG28_LEN);
        System.arraycopy(segments.get(29),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN,
                SEG29_LEN);
        System.arraycopy(segments.get(30),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN + SEG29_LEN,
                SEG30_LEN);

        // Segment 31 at offset 748 follows the segment 12 rule. Fewer than 7 data bytes give seven
        // bytes of 0x30; otherwise exactly 7 bytes are copied.
        int lenPdu31 = segments.get(31).length - 8;
        if(lenPdu31 < SEG31_LEN){
            byte[] bt31 = new byte[SEG31_LEN];
            for(int i = 0 ; i < SEG31_LEN; ++i){

                bt31[i] = 0x30;
            }

            System.arraycopy(bt31,0,buff,
                    SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN + SEG29_LEN + SEG30_LEN,
                    SEG31_LEN);
        }else {
            System.arraycopy(segments.get(31),5,buff,
                    SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN + SEG29_LEN + SEG30_LEN,
                    SEG31_LEN);
        }
        // Segment 32 at offset 755 follows the same rule. Fewer than 8 data bytes give eight bytes
        // of 0x30; otherwise 8 are copied.
        int lenPdu32 = segments.get(32).length - 8;
        if(lenPdu32 < SEG32_LEN){
            byte[] bt32 = new byte[SEG32_LEN];
            for(int i = 0 ; i < SEG32_LEN; ++i){
                bt32[i] = 0x30;
            }
            System.arraycopy(bt32,0,buff,
                    SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN + SEG29_LEN + SEG30_LEN + SEG31_LEN,
                    SEG32_LEN);
        }else {
            System.arraycopy(segments.get(32),5,buff,
                    SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN + SEG29_LEN + SEG30_LEN + SEG31_LEN,
                    SEG32_LEN);
        }

        // Segment 33 fills the last five bytes, offsets 763 to 767.
        System.arraycopy(segments.get(33),5,buff,
                SEG19_LEN + SEG18_LEN + SEG17_LEN + SEG16_LEN + SEG15_LEN + SEG14_LEN + SEG13_LEN + SEG12_LEN + SEG11_LEN + SEG10_LEN + SEG9_LEN + SEG8_LEN + SEG7_LEN + SEG5_LEN + SEG2_LEN + SEG1_LEN + SEG0_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG20_LEN + SEG21_LEN + SEG22_LEN + SEG23_LEN + SEG24_LEN + SEG25_LEN + SEG26_LEN + SEG27_LEN + SEG28_LEN + SEG29_LEN + SEG30_LEN + SEG31_LEN + SEG32_LEN,
                SEG33_LEN);


        return buff;
    }

    @Override
    public DevData parse(byte[] pdu) {
        // Only a block of exactly 768 bytes, the size format produces, is decoded. Anything else
        // yields null without creating a data object.
        if (pdu.length != (768)) {
            return null;
        }
        // The data object receives both this instance and the raw block. parseUrtuSegments then
        // runs on the same block, and a false result discards the object so the caller gets null.
        DevDataUrtu0966_SolarInfini_01 dd = new DevDataUrtu0966_SolarInfini_01(this, pdu);
        if (!dd.parseUrtuSegments(pdu)) {
            dd = null;
        }
        return dd;
    }


    /**
     * Check the segment crc is right or not
     */
    public final boolean checkCrc(byte[] pdu) {
        // The CRC input is Crypto.crc16 called with offset 0 and length pdu.length - 3, which
        // leaves out the same three trailing bytes the segment parsers exclude. Example: for a
        // 20-byte reply, bytes 0 to 16 are hashed, and the stored value is read starting at
        // position 17.
        byte[] crc16 = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
        // Raising each byte equal to 0x28, 0x0D or 0x0A by one means that after this loop neither
        // CRC byte can hold any of those three values, because 0x27, 0x0C and 0x09 are left
        // unchanged. The stored CRC is compared against this adjusted form, not the raw CRC.
        // Example: a computed byte 0x0D becomes 0x0E.
        for (int i = 0; i < crc16.length; i++) {
            // 出现0x28,0x0d,0x0a 的时候 要将其增加1
            if (crc16[i] == 0x28 || crc16[i] == 0x0D || crc16[i] == 0x0A)
                crc16[i] = (byte) (crc16[i] + 1);
        }
        // Both values go through the same Net.byte2short conversion, one read from the reply at
        // length - 3 and one from the adjusted CRC bytes, so they are compared in the same form.
        int crc1 = Net.byte2short(pdu, pdu.length - 3);
        int crc2 = Net.byte2short(crc16, 0);
        return crc1 == crc2;
    }

    /**
     * Computes the same adjusted CRC as checkCrc, over the same input range and with the same byte
     * adjustment. Its two bytes are written into positions length - 3 and length - 2, which
     * changes the caller's array in place and returns that same array.
     */
    public final static byte[] paseDate(byte[] pdu) {

        String strPdu = Net.byte2HexStr(pdu);
        int i = 0;
        for (i = 0; i < pdu.length; i++) {
            if ("".equals(strPdu)) {
                break;
            }
        }
        byte[] crc16 = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
        for (i = 0; i < crc16.length; i++) {
            //在出现 0x28,0x0d,0x0a 的时候，需要对其加1
            if (crc16[i] == 0x28 || crc16[i] == 0x0D || crc16[i] == 0x0A)
                crc16[i] = (byte) (crc16[i] + 1);
        }
        // Only two bytes are written; the final byte of pdu is left as it was.
        System.arraycopy(crc16, 0, pdu, pdu.length - 3, 2);
        return pdu;
    }

    /**
     * Writes a decimal checksum into the frame in place and returns the same array. The sum runs
     * over every byte before the last four, each read as an unsigned value from its hex text. Only
     * the low 8 bits are kept, giving 0 to 255. That number goes into positions length - 4 to
     * length - 2 as three zero-padded digits, and the final byte is not touched. Example: bytes
     * summing to 419 keep 419 & 0xff = 163, written as the digits 1, 6 and 3.
     */
    public final static byte[] checksum(byte[] pdu) {

        int sum = 0;
        String tmp;
        int len;
        // Parsing the hex text with radix 16 means each byte adds its unsigned value. A byte 0xF0
        // adds 240, not the -16 that adding the signed byte would give.
        for (int i = 0; i < pdu.length - 4; i++) {
            String hexCmd = Net.byte2HexStr(pdu, i, 1);
            int aInt = Integer.valueOf(hexCmd, 16);
            sum += aInt;
        }
        int calChecksum = sum & 0xff;
        String pduStr = String.valueOf(calChecksum);
        // 左侧补零至 3 位
        if ((len = String.valueOf(calChecksum).length()) < 3) {
            for (int i = 0; i < 3 - len; i++) {
                pduStr = "0" + pduStr;
            }
        }
        byte[] pdu1 = pduStr.getBytes();
        // Exactly three bytes are copied, so the frame needs at least four bytes for the digits to
        // fit before the last byte.
        System.arraycopy(pdu1, 0, pdu, pdu.length - 4, 3);
        return pdu;
    }


    /**
     * Maps a column id to a builder that returns several frames for one write. An unknown id, or a
     * builder that returns null, logs an error and returns null. A non-null list, even one made
     * only of empty arrays, is returned and logged at debug level. The empty-string id selects
     * ctrl_sys_ac_charge_battery because that test comes first.
     */
    @Override
    public List<byte[]> fieldCtrls(String sn, byte addr, String colId, byte[] cmd_write) {
        List<byte[]> pdus = null;
        if ("".equals(colId)) {
            pdus = ctrl_sys_ac_charge_battery(sn, addr, colId, cmd_write);
        } else if ("cts_feed_power_to_utility_cmds".equals(colId)) {
            pdus = ctrl_sys_feed_power_to_utility(sn, addr, colId, cmd_write);
        } else if ("".equals(colId)) {
            pdus = ctrl_std_life_battery_ct_cmds(sn, addr, colId, cmd_write);
        } else if ("bse_solar_supply_cmds".equals(colId)) {
            pdus = ctrl_bse_solar_ct_cmds(sn, addr, colId, cmd_write);
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        sn, addr, colId, Net.byte2HexStrSpace(cmd_write));
            }
            return null;
        }

        // Of the four builders above, only ctrl_bse_solar_ct_cmds can return null, for a cmd_write
        // code outside 3030 to 3036.
        if (pdus == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        sn, addr, colId, Net.byte2HexStrSpace(cmd_write));
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
                    sn, addr, colId, Net.byte2HexStrSpace(cmd_write));
        }

        return pdus;
    }

    /**
     * Single-frame counterpart of fieldCtrls: the id picks one builder, which copies a fixed
     * number of bytes out of data_to_ctrl into its frame. Builders index data_to_ctrl directly, so
     * a shorter array throws ArrayIndexOutOfBoundsException out of this method; nothing here
     * catches it. Several ids share a builder and so produce the same frame layout.
     */
    @Override
    public byte[] fieldCtrl(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;

        if ("cts_solar_charge_battery".equals(colId)) {
            pdu = ctrl_sys_solar_charge_battery(sn, addr, colId, data_to_ctrl);
        } else if ("cts_loads_when_solar_input_normal".equals(colId)) {
            pdu = ctrl_sys_loads_when_solar_input_normal(sn, addr, colId, data_to_ctrl);

        } else if ("cts_loads_when_solar_input_loss".equals(colId)) {
            pdu = ctrl_sys_loads_when_solar_input_loss(sn, addr, colId, data_to_ctrl);
        } else if ("cts_utility_when_solar_input_normal".equals(colId)) {
            pdu = ctrl_sys_utility_when_solar_input_normal(sn, addr, colId, data_to_ctrl);
        } else if ("cts_utility_when_solar_input_loss".equals(colId)) {
            pdu = ctrl_sys_utility_when_solar_input_loss(sn, addr, colId, data_to_ctrl);
        } else if ("std_derating_funcation".equals(colId)) {
            pdu = ctrl_sys_derating_funcation(sn,addr,colId,data_to_ctrl);
        } else if ("gd_bse_input_voltage".equals(colId)) {
            pdu = ctrl_gd_bse_input_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("gd_bse_output_frequency".equals(colId)) {
            pdu = ctrl_gd_bse_output_frequency(sn, addr, colId, data_to_ctrl);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(colId)) {
            // The four charger start and end time ids all build the same frame. Which time window
            // changes depends only on the 19 data bytes supplied.
            pdu = ctrl_cts_start_time_for_enable_ac_charger_working(sn, addr, colId, data_to_ctrl);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(colId)) {
            pdu = ctrl_cts_start_time_for_enable_ac_charger_working(sn, addr, colId, data_to_ctrl);
        } else if ("cts_secstart_time_for_enable_ac_charger_working".equals(colId)) {
            pdu = ctrl_cts_start_time_for_enable_ac_charger_working(sn, addr, colId, data_to_ctrl);
        } else if ("cts_secendin_time_for_enable_ac_charger_working".equals(colId)) {
            pdu = ctrl_cts_start_time_for_enable_ac_charger_working(sn, addr, colId, data_to_ctrl);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(colId)) {
            pdu = ctrl_cts_scheduled_time_for_ac_output_on(sn, addr, colId, data_to_ctrl);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(colId)) {
            pdu = ctrl_cts_scheduled_time_for_ac_output_off(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_ac_input_highest_voltage".equals(colId)) {
            pdu = ctrl_gd_set_ac_input_highest_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_ac_input_lowest_voltage".equals(colId)) {
            pdu = ctrl_gd_set_ac_input_lowest_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_ac_input_highest_frequency".equals(colId)) {
            pdu = ctrl_gd_set_ac_input_highest_frequency(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_ac_input_lowest_frequency".equals(colId)) {
            pdu = ctrl_gd_set_ac_input_lowest_frequency(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_wait_time_for_feed_power".equals(colId)) {
            pdu = ctrl_gd_set_wait_time_for_feed_power(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_grid_connected_reactive_power".equals(colId)) {
            pdu = ctrl_gd_grid_connected_reactive_power(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_max_grid_connected_average_voltage".equals(colId)) {
            pdu = ctrl_gd_max_grid_connected_average_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_max_feed_in_power".equals(colId)) {
            pdu = ctrl_gd_set_max_feed_in_power(sn, addr, colId, data_to_ctrl);
        } else if ("gcp_set_feed_in_power_factor".equals(colId)) {
            pdu = ctrl_gd_set_feed_in_power_factor(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_solar_input_highest_voltage".equals(colId)) {
            pdu = ctrl_gd_set_solar_input_highest_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_solar_input_lowest_voltage".equals(colId)) {
            pdu = ctrl_gd_set_solar_input_lowest_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_solar_input_highest_mppt_voltage".equals(colId)) {
            pdu = ctrl_gd_set_solar_input_highest_mppt_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_solar_input_lowest_mppt_voltage".equals(colId)) {
            pdu = ctrl_gd_set_solar_input_lowest_mppt_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_battery_maximum_charge_current".equals(colId)) {
            pdu = ctrl_gd_set_battery_maximum_charge_current(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_max_ac_charging_current".equals(colId)) {
            pdu = ctrl_gd_set_max_ac_charging_current(sn, addr, colId, data_to_ctrl);
        } else if ("bat_charging_bulk_voltage".equals(colId)) {
            // The bulk and float voltage ids use two builders that emit identical frames, and the
            // four battery voltage ids after them use builders that are identical to each other.
            // In both cases the data bytes carry the difference.
            pdu = ctrl_bat_set_battery_maximum_constant_charge_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_charging_float_voltage".equals(colId)) {
            pdu = ctrl_bat_set_battery_maximum_float_charge_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_battery_cut_off_voltage".equals(colId)) {
            pdu = ctrl_bat_set_battery_under_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_battery_charging_voltage".equals(colId)) {
            pdu = ctrl_bat_set_battery_under_back_voltage(sn, addr, colId, data_to_ctrl);
        } else if ("bat_battery_dischargevoltage".equals(colId)) {
            pdu = ctrl_bat_set_battery_weak_voltage_hybrid_mode(sn, addr, colId, data_to_ctrl);
        } else if ("bat_equalization_period".equals(colId)) {
            pdu = ctrl_bat_set_battery_weak_back_voltage_hybrid_mode(sn, addr, colId, data_to_ctrl);
        } else if ("bat_set_discharge_max_current_in_hybrid_mode".equals(colId)) {
            pdu = ctrl_bat_set_discharge_max_current_in_hybrid_mode(sn,addr,colId,data_to_ctrl);
        } else if ("bat_set_r_phass_feeding_grid_power_calibration".equals(colId)) {
            pdu = ctrl_bat_gd_set_r_phass_feeding_grid_power_calibration(sn,addr,colId,data_to_ctrl);
        } else if ("bat_set_s_phass_feeding_grid_power_calibration".equals(colId)) {
            pdu = ctrl_gd_set_s_phass_feeding_grid_power_calibration(sn,addr,colId,data_to_ctrl);
        } else if ("bat_set_t_phass_feeding_grid_power_calibration".equals(colId)) {
            pdu = gd_set_t_phass_feeding_grid_power_calibration(sn,addr,colId,data_to_ctrl);
        } else if ("bat_set_lcd_sleep_wait_time".equals(colId)) {
            pdu = ctrl_bse_set_lcd_sleep_wait_time(sn,addr,colId,data_to_ctrl);
        } else if ("std_parallel_for_output".equals(colId)) {
            pdu = ctrl_bat_parallel_for_output(sn,addr,colId,data_to_ctrl);
        } else if ("cts_machine_supply_power_to_the_loads".equals(colId)) {
            pdu = ctrl_bat_machine_supply_power_to_the_loads(sn,addr,colId,data_to_ctrl);
        } else if ("".equals(colId)) {
            pdu = ctrl_std_buzzer_ctrl_a(sn,addr,colId,data_to_ctrl);
        } else if ("std_overload_restart_ctrl".equals(colId)) {
            pdu = ctrl_std_overload_restart_ctrl_d(sn,addr,colId,data_to_ctrl);
        } else if ("std_temperature_restart_ctrl".equals(colId)) {
            pdu = ctrl_std_temperature_restart_ctrl_e(sn,addr,colId,data_to_ctrl);
        } else if ("std_backlight_function_ctrl".equals(colId)) {
            pdu = ctrl_std_backlight_function_ctrl_f(sn,addr,colId,data_to_ctrl);
        } else if ("std_primary_source_alarm_ctrl".equals(colId)) {
            pdu = ctrl_std_primary_source_alarm_ctrl_g(sn,addr,colId,data_to_ctrl);
        } else if ("std_power_for_grid_frequency_ctrl".equals(colId)) {
            // This id builds the frame whose function byte is 0x49, one of the nine one-byte
            // switch commands further down the class.
            pdu = ctrl_std_machine_type_ctrl_i(sn,addr,colId,data_to_ctrl);
        } else if ("std_fault_code_record_ctrl".equals(colId)) {
            pdu = ctrl_std_fault_code_record_ctrl_h(sn,addr,colId,data_to_ctrl);
        } else if ("std_overload_bypass_ctrl".equals(colId)) {
            pdu = ctrl_std_overload_bypass_ctrl_b(sn,addr,colId,data_to_ctrl);
        } else if ("std_lcd_return_to_default_display_ctrl".equals(colId)) {
            pdu = ctrl_std_lcd_return_to_default_display_ctrl_c(sn,addr,colId,data_to_ctrl);
        } else if ("std_supply_power_to_the_load_ctrl".equals(colId)) {
            pdu = ctrl_std_supply_power_to_the_load_ctrl_n(sn,addr,colId,data_to_ctrl);
        } else if ("cts_set_date_time".equals(colId)) {
            pdu = ctrl_cts_set_date_time(sn,addr,colId,data_to_ctrl);
        } else if ("std_life_battery_ctrl".equals(colId)) {
            pdu = ctrl_std_life_battery_ctrl(sn,addr,colId,data_to_ctrl);
        } else if ("std_autoadjust_with_powers".equals(colId)) {
            // Three ids share ctrl_std_autoadjust_with_powers and its nine data bytes.
            pdu = ctrl_std_autoadjust_with_powers(sn,addr,colId,data_to_ctrl);
        } else if ("std_djust_the_starting_power".equals(colId)) {
            pdu = ctrl_std_autoadjust_with_powers(sn,addr,colId,data_to_ctrl);
        } else if ("std_pf_when_the_power_reache".equals(colId)) {
            pdu = ctrl_std_autoadjust_with_powers(sn,addr,colId,data_to_ctrl);
        } else if ("sys_set_default".equals(colId)) {
            // ctrl_sys_set_default returns an empty array, which is not null. This id therefore
            // passes the check below and yields a zero-length frame.
            pdu = ctrl_sys_set_default(sn, addr,colId,data_to_ctrl);
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        sn, addr, colId, Net.byte2HexStrSpace(data_to_ctrl));
            }
            return null;
        }


        // Every builder in this class returns a newly built array or throws, so none of the ids
        // above reaches this null branch.
        if (pdu == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        sn, addr, colId, Net.byte2HexStrSpace(data_to_ctrl));
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
                    sn, addr, colId, Net.byte2HexStrSpace(data_to_ctrl));
        }

        return pdu;
    }

    /**
     * Needs at least 9 bytes in data_to_ctrl. They are copied in order after the nine fixed prefix
     * bytes and followed by 0x0d, giving a 19-byte frame.
     */
    private byte[] ctrl_std_autoadjust_with_powers(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        /**
         * ^S014AAPFLxxxxyyyy
         *
         * */
        return new byte[] {0x5e,0x53,0x30,0x31,0x34,0x41,0x41,0x50,0x46,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],0x0d};
    }

    /**
     * Needs one data byte. The 9-byte frame is the seven-byte prefix, data_to_ctrl[0] and 0x0d. As
     * the ^S004BTx form below shows, the count 004 covers the bytes after it: B, T, x and 0x0d.
     */
    private byte[] ctrl_std_life_battery_ctrl(String sn, byte addr, String colId,byte[] data_to_ctrl) {
        byte[] pdu =  null;
        // ^S004BTx
        pdu = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x34, 0x42, 0x54, data_to_ctrl[0], 0x0D};
        return pdu;
    }

    /**
     * Ten-byte frame made of eight fixed bytes, data_to_ctrl[0] and 0x0d.
     */
    private byte[] ctrl_bat_machine_supply_power_to_the_loads(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        pdu = new byte[] { 0x5e,0x53,0x30,0x30,0x35,0x4c,0x4f,0x4e,data_to_ctrl[0],0x0d};
        return pdu;
    }

    /**
     * Eleven-byte frame made of nine fixed bytes, one data byte and 0x0d.
     */
    private byte[] ctrl_bat_parallel_for_output(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        // ^S006PALE
        pdu = new byte[] {0x5e,0x53,0x30,0x30,0x36,0x50,0x41,0x4c,0x45,data_to_ctrl[0],0x0d};
        return pdu;
    }

    /**
     * Two data bytes, data_to_ctrl[0] and [1], follow eight fixed bytes, making an 11-byte frame.
     */
    private byte[] ctrl_bse_set_lcd_sleep_wait_time(String sn,byte addr ,String colId,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S006LSTxx
        pdu = new byte[] {0x5e,0x53,0x30,0x30,0x36,0x4c,0x53,0x54,data_to_ctrl[0],data_to_ctrl[1],0x0d};
        return pdu;
    }

    /**
     * Builds the same 18-byte frame as the R and S phase builders, except for the byte at index 7:
     * 0x54 here, 0x53 for S and 0x52 for R. Six data bytes follow the eleven fixed bytes.
     */
    private byte[] gd_set_t_phass_feeding_grid_power_calibration(String sn,byte addr ,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x33,0x46,0x50,0x54,0x41,0x44,0x4a,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],0x0d};
        return pdu;
    }

    private byte[] ctrl_gd_set_s_phass_feeding_grid_power_calibration(String sn ,byte addr ,String colId,byte[] data_to_ctrl){
        byte[] pdu = null;
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x33,0x46,0x50,0x53,0x41,0x44,0x4a,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],0x0d};
        return pdu;
    }

    /**
     * The six data bytes fill the xxxxyy part of the form below, so data_to_ctrl needs at least 6
     * entries.
     */
    private byte[] ctrl_bat_gd_set_r_phass_feeding_grid_power_calibration(String sn,byte addr,String colId,byte[] data_to_ctrl){
        byte[] pdu = null;
        /*^S013FPRADJxxxxyy*/
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x33,0x46,0x50,0x52,0x41,0x44,0x4a,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],0x0d};
        return pdu;
    }

    /**
     * Four data bytes follow nine fixed bytes, making a 14-byte frame. In the form below, the
     * count 009 covers BDCM, the four data bytes and 0x0d.
     */
    private byte[] ctrl_bat_set_discharge_max_current_in_hybrid_mode(String sn,byte addr,String colId,byte[] data_to_ctrl) {
        byte[] pdu = null;
        /**^S009BDCMxxxx*/
        pdu = new byte[] {0x5e,0x53,0x30,0x30,0x39,0x42,0x44,0x43,0x4d,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    /**
     * Copies 19 data bytes after ten fixed bytes, making a 30-byte frame, so data_to_ctrl must
     * have at least 19 entries. The frame has the same fixed bytes as the other three BATDV
     * builders.
     */
    private byte[] ctrl_bat_set_battery_weak_back_voltage_hybrid_mode(String sn,byte addr,String colId,byte[] data_to_ctrl) {
        byte[] pdu = null;
        /**^S025BATDVxxxxxxxxxxxxxxxxxxx*/
        pdu = new byte[] {0x5e,0x53,0x30,0x32,0x35,0x42,0x41,0x54,0x44,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],
                data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],data_to_ctrl[9],data_to_ctrl[10],data_to_ctrl[11],
                data_to_ctrl[12],data_to_ctrl[13],data_to_ctrl[14],data_to_ctrl[15],data_to_ctrl[16],data_to_ctrl[17],
            data_to_ctrl[18],0x0d};
        return pdu;
    }

    /**
     * Same fixed bytes and 19 data bytes as the neighbouring BATDV builders.
     */
    private byte[] ctrl_bat_set_battery_weak_voltage_hybrid_mode(String sn,byte addr,String colId,byte[] data_to_ctrl) {
        byte[] pdu = null;
        /**^S025BATDVxxxxxxxxxxxxxxxxxxx*/
        pdu = new byte[] {0x5e,0x53,0x30,0x32,0x35,0x42,0x41,0x54,0x44,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],
            data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],data_to_ctrl[9],data_to_ctrl[10],data_to_ctrl[11],
        data_to_ctrl[12],data_to_ctrl[13],data_to_ctrl[14],data_to_ctrl[15],data_to_ctrl[16],data_to_ctrl[17],
        data_to_ctrl[18],0x0d};
        return pdu;
    }

    /**
     * Same 30-byte layout; only the caller's 19 data bytes differ between the four BATDV ids.
     */
    private byte[] ctrl_bat_set_battery_under_back_voltage(String sn ,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S025BATDVxxxxxxxxxxxxxxxxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x32,0x35,0x42,0x41,0x54,0x44,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],
                data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],data_to_ctrl[9],data_to_ctrl[10],data_to_ctrl[11],
                data_to_ctrl[12],data_to_ctrl[13],data_to_ctrl[14],data_to_ctrl[15],data_to_ctrl[16],data_to_ctrl[17],
                data_to_ctrl[18],0x0d};
        return pdu;
    }

    /**
     * Same 30-byte layout as the other BATDV builders.
     */
    private byte[] ctrl_bat_set_battery_under_voltage(String sn ,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
      // ^S025BATDVxxxxxxxxxxxxxxxxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x32,0x35,0x42,0x41,0x54,0x44,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],
                data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],data_to_ctrl[9],data_to_ctrl[10],data_to_ctrl[11],
                data_to_ctrl[12],data_to_ctrl[13],data_to_ctrl[14],data_to_ctrl[15],data_to_ctrl[16],data_to_ctrl[17],
                data_to_ctrl[18],0x0d};
        return pdu;
    }

    /**
     * Same layout as the constant charge builder: four data bytes, a literal 0x2c, four more data
     * bytes, then 0x0d. data_to_ctrl needs 8 entries, and the frame is 20 bytes long.
     */
    private byte[] ctrl_bat_set_battery_maximum_float_charge_voltage(String sn,byte addr ,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x35,0x4d,0x43,0x48,0x47,0x56,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],
        data_to_ctrl[3],0x2c,
        data_to_ctrl[4],data_to_ctrl[5],data_to_ctrl[6],data_to_ctrl[7],0x0d};
        return pdu;
    }

    /**
     * The 0x2c between data_to_ctrl[3] and [4] is the comma in the xxxx,yyyy form below. The count
     * 015 covers MCHGV, the four data bytes, the comma, the next four data bytes and 0x0d.
     */
    private byte[] ctrl_bat_set_battery_maximum_constant_charge_voltage(String sn ,byte addr , String colId , byte[] data_to_ctrl){
        byte[] pdu = null;
     //^S015MCHGVxxxx,yyyy
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x35,0x4d,0x43,0x48,0x47,0x56,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],
                data_to_ctrl[3],0x2c,
                data_to_ctrl[4],data_to_ctrl[5],data_to_ctrl[6],data_to_ctrl[7],0x0d};
        return pdu;
    }

    /**
     * Four data bytes follow eleven fixed bytes, making a 16-byte frame. The count 011 in the form
     * below covers MUCHGC, the four data bytes and 0x0d.
     */
    private byte[] ctrl_gd_set_max_ac_charging_current(String sn ,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S011MUCHGCxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x31,0x4d,0x55,0x43,0x48,
                0x47,0x43,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    /**
     * Four data bytes follow ten fixed bytes. The count 010 covers MCHGC, the four data bytes and
     * 0x0d.
     */
    private byte[] ctrl_gd_set_battery_maximum_charge_current(String sn ,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S010MCHGC xxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x30,0x4d,0x43,0x48,
                0x47,0x43,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    /**
     * Differs from the highest-MPPT builder only at index 9 (0x4c here, 0x48 there). Both take
     * four data bytes.
     */
    private byte[] ctrl_gd_set_solar_input_lowest_mppt_voltage(String sn,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S011MPPTLVxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x31,0x4d,0x50,0x50,0x54,0x4c,
                0x56,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    private byte[] ctrl_gd_set_solar_input_highest_mppt_voltage(String sn,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S011MPPTHVxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x31,0x4d,0x50,0x50,0x54,0x48,
                0x56,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    /**
     * Nine fixed bytes followed by four data bytes. This builder differs from the highest-voltage
     * builder only at index 7 (0x4c here, 0x48 there).
     */
    private byte[] ctrl_gd_set_solar_input_lowest_voltage(String sn,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x30, 0x39, 0x53, 0x49 ,0x4c,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    private byte[] ctrl_gd_set_solar_input_highest_voltage(String sn ,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x30, 0x39, 0x53, 0x49 ,0x48,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    /**
     * Three data bytes. The count 008 covers FPPF, the three data bytes and 0x0d.
     */
    private byte[] ctrl_gd_set_feed_in_power_factor(String sn,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S008FPPFxxx
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x30, 0x38, 0x46, 0x50 ,0x50,0x46,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],0x0d};
        return pdu;
    }

    /**
     * Six data bytes follow nine fixed bytes, making a 16-byte frame.
     */
    private byte[] ctrl_gd_set_max_feed_in_power(String sn,byte addr ,String colId,byte[] data_to_ctrl){
        byte[] pdu = null;
        // ^S011GPMPxxxxxx
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x31, 0x31, 0x47, 0x50 ,0x4d,0x50,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],0x0d};
        return pdu;
    }

    /**
     * Four data bytes. The count 010 covers GLTHV, the four data bytes and 0x0d.
     */
    private byte[] ctrl_gd_max_grid_connected_average_voltage(String sn , byte addr,String colId , byte[] data_to_ctrl){
        byte[] pdu = null;
         /**
         * ^S010GLTHVxxxx
         **/
         pdu = new byte[] { 0x5e, 0x53, 0x30, 0x31, 0x30, 0x47, 0x4c ,0x54,0x48,0x56,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],0x0d};
         return pdu;
    }

    /**
     * Five data bytes follow nine fixed bytes, making a 15-byte frame.
     */
    private byte[] ctrl_gd_grid_connected_reactive_power(String sn, byte addr, String colId, byte[] data_to_ctrl){
        byte[] pdu = null;
        /**
         * ^S010FPRAxxxxx
         *  */
            pdu = new byte[] { 0x5e, 0x53, 0x30, 0x31, 0x30, 0x46, 0x50 ,0x52,0x41,
                    data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],0x0d};
            return pdu;
    }

    /**
     * Three data bytes. The count 006 covers FT, the three data bytes and 0x0d.
     */
    private byte[] ctrl_gd_set_wait_time_for_feed_power(String sn,byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        /**
         *  ^S006FTxxx
         * */
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x30, 0x36, 0x46, 0x54 ,  data_to_ctrl[0], data_to_ctrl[1], data_to_ctrl[2], 0x0d};
        return pdu;
    }

    /**
     * Chooses a list of frames from the two-byte code in cmd_write, matched by its hex text 3030
     * to 3036. Every frame variable here is an empty array, so the result is a list of zero-length
     * frames whose count depends on the code: 3030, 3031 and 3032 give 8 entries, 3033 gives 4,
     * 3034 and 3035 give 5, and 3036 gives 3. Example: cmd_write {0x30, 0x34} gives 5. Any other
     * code returns null.
     */
    private List<byte[]> ctrl_bse_solar_ct_cmds(String sn,byte addr,String colId, byte[] cmd_write) {
        List<byte[]> ret = new ArrayList<>();
        byte[] pdu_byp = new byte[] {};
        byte[] pdu_hyb = new byte[] {};
        byte[] pdu_sol = new byte[] {};
        byte[] pdu_sbu = new byte[] {};
        byte[] pdu_nums1 = new byte[] {};
        byte[] pdu_nums2 = new byte[] {};
        byte[] pdu_nums3 = new byte[] {};
        byte[] pdu_nums4 = new byte[] {};
        byte[] pdu_nums5 = new byte[] {};
        byte[] pdu_nums6 = new byte[] {};
        byte[] pdu_nums7 = new byte[] {};
        byte[] pdu_nums8 = new byte[] {};
        byte[] pdu_nums9 = new byte[] {};
        // In each branch the first entry comes from a different variable (pdu_byp, pdu_hyb,
        // pdu_sol or pdu_sbu), followed by a selection of the pdu_nums frames.
        if ("3030".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(pdu_byp);
            ret.add(pdu_nums1);
            ret.add(pdu_nums2);
            ret.add(pdu_nums3);
            ret.add(pdu_nums5);
            ret.add(pdu_nums7);
            ret.add(pdu_nums8);
            ret.add(pdu_nums9);
            return ret;
        }
        if ("3031".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(pdu_hyb);
            ret.add(pdu_nums1);
            ret.add(pdu_nums2);
            ret.add(pdu_nums3);
            ret.add(pdu_nums4);
            ret.add(pdu_nums6);
            ret.add(pdu_nums8);
            ret.add(pdu_nums9);
            return ret;
        }
        if ("3032".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(pdu_sol);
            ret.add(pdu_nums1);
            ret.add(pdu_nums2);
            ret.add(pdu_nums3);
            ret.add(pdu_nums4);
            ret.add(pdu_nums6);
            ret.add(pdu_nums8);
            ret.add(pdu_nums9);
            return ret;
        }
        if ("3033".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(pdu_sbu);
            ret.add(pdu_nums1);
            ret.add(pdu_nums2);
            ret.add(pdu_nums3);
            return ret;
        }
        if ("3034".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(pdu_hyb);
            ret.add(pdu_nums1);
            ret.add(pdu_nums2);
            ret.add(pdu_nums4);
            ret.add(pdu_nums6);
            return ret;
        }
        if ("3035".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(pdu_byp);
            ret.add(pdu_nums1);
            ret.add(pdu_nums2);
            ret.add(pdu_nums5);
            ret.add(pdu_nums7);
            return ret;
        }
        // Unlike the other branches, 3036 starts with a new empty array instead of one of the
        // named variables.
        if ("3036".equals(Net.byte2HexStr(cmd_write))) {
            ret.add(new byte[] {});
            ret.add(pdu_byp);
            ret.add(pdu_nums7);
            return ret;
        }
        return null;
    }

    /**
     * Never returns null. Hex text 30 gives four frames, 31 gives one, and any other text gives
     * six; every frame is an empty array.
     */
    private List<byte[]> ctrl_std_life_battery_ct_cmds(String sn, byte addr, String colId, byte[] cmd_write) {
        List<byte[]> ret = new ArrayList<>();
        if (Net.byte2HexStr(cmd_write).equals("30")) {
            ret.add(new byte[] {});
            ret.add(new byte[] {});
            ret.add(new byte[] {});
            ret.add(new byte[] {});
            return ret;
        }
        if (Net.byte2HexStr(cmd_write).equals("31")) {
            ret.add(new byte[] {});
            return ret;
        }
        ret.add(new byte[] {});
        ret.add(new byte[] {});
        ret.add(new byte[] {});
        ret.add(new byte[] {});
        ret.add(new byte[] {});
        ret.add(new byte[] {});
        return ret;
    }

    /**
     * Codes 30, 31 and 32 each yield two empty frames. Any other value builds a single 10-byte
     * frame carrying cmd_write[0], so that path needs a non-empty cmd_write.
     */
    private List<byte[]> ctrl_sys_ac_charge_battery(String sn, byte addr, String colId, byte[] cmd_write) {
        List<byte[]> ret = new ArrayList<>();
        if (Net.byte2HexStr(cmd_write).equals("32")) {
            ret.add(new byte[] {});
            ret.add(new byte[] {});
        } else if (Net.byte2HexStr(cmd_write).equals("31")) {
            ret.add(new byte[] {});
            ret.add(new byte[] {});
        } else if (Net.byte2HexStr(cmd_write).equals("30")) {
            ret.add(new byte[] {});
            ret.add(new byte[] {});
        } else {
            // ^S005EDBx
            ret.add(new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x42,cmd_write[0],0x0d});
        }
        return ret;
    }

    /**
     * Four data bytes follow nine fixed bytes. This builder differs from the highest-frequency
     * builder only at index 7 (0x4c here, 0x48 there).
     */
    private byte[] ctrl_gd_set_ac_input_lowest_frequency(String sn, byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        /**
         *  ^S009GOLFxxxx
         * */
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x30, 0x39, 0x47, 0x4f ,  0x4c, 0x46 ,data_to_ctrl[0], data_to_ctrl[1],
                data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    private byte[] ctrl_gd_set_ac_input_highest_frequency(String sn, byte addr,String colId ,byte[] data_to_ctrl){
        byte[] pdu = null;
        /**
         *  ^S009GOHFxxxx
         * */
        pdu = new byte[] { 0x5e, 0x53, 0x30, 0x30, 0x39, 0x47, 0x4f ,  0x48, 0x46 ,data_to_ctrl[0], data_to_ctrl[1],
        data_to_ctrl[2],data_to_ctrl[3],0x0d};
        return pdu;
    }

    /**
     * The returned frame is 14 bytes: nine fixed bytes, four data bytes and 0x0d. It differs from
     * the highest-voltage builder only at index 7.
     */
    private byte[] ctrl_gd_set_ac_input_lowest_voltage(String sn, byte addr, String colId,byte[] data_to_ctrl){
        byte[] pdu = new byte[]{};
        /**
         * ^S009GOLVxxxx
        **/
        pdu = new byte[] {0x5e, 0x53, 0x30, 0x30, 0x39, 0x47, 0x4f ,  0x4c, 0x56,
                data_to_ctrl[0], data_to_ctrl[1], data_to_ctrl[2], data_to_ctrl[3],  0x0d};
        return pdu;
    }

    private byte[] ctrl_gd_set_ac_input_highest_voltage(String sn, byte addr, String colId,byte[] data_to_ctrl){
        byte[] pdu = new byte[]{};
        /**
         * ^S009GOHVxxxx
        **/
        pdu = new byte[] {0x5e, 0x53, 0x30, 0x30, 0x39, 0x47, 0x4f ,  0x48, 0x56,
                data_to_ctrl[0], data_to_ctrl[1], data_to_ctrl[2], data_to_ctrl[3],  0x0d};
         return pdu;
    }

    /**
     * Belongs to the same frame family as the other one-byte builders: eight fixed bytes, the data
     * byte at index 8, then 0x0d. The byte at index 7, 0x48 here, selects the setting.
     */
    private byte[] ctrl_sys_derating_funcation(String sn,byte addr,String colId,byte[] data_to_ctrl){
        byte[] pdu = new byte[] {};
        pdu = new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x48,data_to_ctrl[0],0x0d};
        return pdu;
    }

    /**
     * Index 7 is 0x47, the same command byte used by the third frame of
     * ctrl_sys_feed_power_to_utility. Both place data byte 0 at index 8.
     */
    private byte[] ctrl_sys_utility_when_solar_input_loss(String sn,byte addr,String colId,byte[] data_to_ctrl){
        /**
         * ^S005EDG01
         * Utility when solar input loss
         */
        return new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x47,data_to_ctrl[0],0x0d};
    }

    /**
     * Index 7 is 0x46, the same command byte as the second frame of
     * ctrl_sys_feed_power_to_utility.
     */
    private byte[] ctrl_sys_utility_when_solar_input_normal(String sn,byte addr,String colId,byte[] data_to_ctrl){
        /**
         * ^S005EDF01
         * Utility when solar input normal
         */
        return new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x46,data_to_ctrl[0],0x0d};
    }

    /**
     * Index 7 is 0x45; otherwise this is the same 10-byte layout as its neighbours.
     */
    private byte[] ctrl_sys_loads_when_solar_input_loss(String sn,byte addr,String colId,byte[] data_to_ctrl){
        /**
         * ^S005EDE
         * Loads when solar input loss
         */
        return new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x45,data_to_ctrl[0],0x0d};
    }

    /**
     * Index 7 is 0x44; otherwise this is the same 10-byte layout as its neighbours.
     */
    private byte[] ctrl_sys_loads_when_solar_input_normal(String sn,byte addr, String colId,byte[] data_to_ctrl){
        /**
         * ^S005EDD
         * Loads when solar input normal
         */
        return new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x44,data_to_ctrl[0],0x0d};
    }

    private List<byte[]> ctrl_sys_feed_power_to_utility(String sn,byte addr,String colId,byte[] cmd_write){
       /**
        * ^S005EDCx, ^S005EDFx, ^S005EDGx
        * */
        List<byte[]> ret = new ArrayList<>();
        // Hex text 31 sends a single empty frame. Any other value sends three 10-byte frames that
        // share cmd_write[0] and differ only at index 7 (0x43, 0x46, 0x47), in that list order.
        if (Net.byte2HexStr(cmd_write).equals("31")){
            ret.add(new byte[] {});
            return ret;
        }

        byte[] pdu = new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x43,cmd_write[0],0x0d};
        byte[] pdu_utl = new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x46,cmd_write[0],0x0d};
        byte[] pdu_olb = new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x47,cmd_write[0],0x0d};
        ret.add(pdu);
        ret.add(pdu_utl);
        ret.add(pdu_olb);
        return ret;
    }

    /**
     * Needs 12 data bytes. They are placed in order at indexes 8 to 19, with 0x0d at index 20.
     */
    private byte[] ctrl_cts_set_date_time(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        // ^S016DATyymmddhhmmss
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x36,0x44,0x41,0x54,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],
                data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],
                data_to_ctrl[9],data_to_ctrl[10],data_to_ctrl[11],0x0d};
        return pdu;
    }

    /**
     * Produces the same fixed bytes as the on builder: nine fixed bytes, data_to_ctrl[0] to [8],
     * then 0x0d. Only the data distinguishes on from off.
     */
    private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        // ^S014ACLTxxxxxxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x34,0x41,0x43,0x4c,0x54,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],
                data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],0x0d};
        return pdu;
    }

    /**
     * Builds a 19-byte frame that needs at least 9 data bytes.
     */
    private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        // ^S014ACLTxxxxxxxxx
        pdu = new byte[] {0x5e,0x53,0x30,0x31,0x34,0x41,0x43,0x4c,0x54,data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],
                data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],0x0d};
        return pdu;
    }

    /**
     * Nineteen data bytes follow nine fixed bytes, making a 29-byte frame. A data_to_ctrl shorter
     * than 19 throws out of fieldCtrl.
     */
    private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        // ^S024ACCT + 19 字节数据
        pdu = new byte[] {0x5e,0x53,0x30,0x32,0x34,0x41,0x43,0x43,0x54,
                data_to_ctrl[0],data_to_ctrl[1],data_to_ctrl[2],data_to_ctrl[3],data_to_ctrl[4],data_to_ctrl[5],
                data_to_ctrl[6],data_to_ctrl[7],data_to_ctrl[8],data_to_ctrl[9],data_to_ctrl[10],data_to_ctrl[11],
                data_to_ctrl[12],data_to_ctrl[13],data_to_ctrl[14],data_to_ctrl[15],data_to_ctrl[16],data_to_ctrl[17],
                data_to_ctrl[18],0x0d};
        return pdu;
    }

    /**
     * Ten-byte frame made of eight fixed bytes, one data byte and 0x0d.
     */
    private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        byte[] pdu = null;
        // ^S007LONx
        pdu = new byte[] {0x5e,0x53,0x30,0x30,0x37,0x4c,0x4f,0x4e,data_to_ctrl[0],0x0d};
        return pdu;
    }

    // ^S004P + 开关值 + 功能字母
    private byte[] ctrl_std_machine_type_ctrl_i(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        // The nine one-byte switch builders from here to ctrl_std_buzzer_ctrl_a share this
        // nine-byte frame. They differ only in the byte just before 0x0d, which runs from 0x49
        // here down to 0x41. data_to_ctrl[0] sits at index 6.
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x49,0x0d};
    }

    private byte[] ctrl_std_fault_code_record_ctrl_h(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x48,0x0d};
    }

    private byte[] ctrl_std_primary_source_alarm_ctrl_g(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x47,0x0d};
    }

    private byte[] ctrl_std_backlight_function_ctrl_f(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x46,0x0d};
    }

    private byte[] ctrl_std_temperature_restart_ctrl_e(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x45,0x0d};
    }

    private byte[] ctrl_std_overload_restart_ctrl_d(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x44,0x0d};
    }

    private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x43,0x0d};
    }

    private byte[] ctrl_std_overload_bypass_ctrl_b(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x42,0x0d};
    }

    private byte[] ctrl_std_buzzer_ctrl_a(String sn, byte addr, String colId, byte[] data_to_ctrl) {
        // Uses function byte 0x41, the lowest of the nine switch builders; the frame is otherwise
        // identical to theirs.
        return new byte[] {0x5e,0x53,0x30,0x30,0x34,0x50,data_to_ctrl[0],0x41,0x0d};
    }

    /**
     * Ten-byte frame in which index 7 is 0x41 within this family; cmd_write[0] is the only
     * variable byte.
     */
    private byte[] ctrl_sys_solar_charge_battery(String sn, byte addr, String colId , byte[] cmd_write){

        // ^S005EDAx
     return new byte[] {0x5e,0x53,0x30,0x30,0x35,0x45,0x44,0x41,cmd_write[0],0x0d};
    }


    private final byte[] ctrl_sys_set_default(String sn, byte addr,String colId, byte[] cmd_write) {
        // Returns an empty array, so sys_set_default produces a zero-length frame rather than
        // null.
        return new byte[] {};
    }

    /**
     * Two data bytes at indexes 6 and 7, making a 9-byte frame.
     */
    private byte[] ctrl_gd_bse_output_frequency(String sn,byte addr, String colId, byte[] cmd_write){
        // ^S004Fxx
        return new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x34, 0x46, cmd_write[0], cmd_write[1], 0x0D};
    }

    /**
     * Four data bytes at indexes 6 to 9, making an 11-byte frame.
     */
    private byte[] ctrl_gd_bse_input_voltage(String sn,byte addr,String colId,byte[] cmd_write){
        // ^S006Vxxxx
        return new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x56, cmd_write[0], cmd_write[1], cmd_write[2], cmd_write[3], 0x0D};
    }



    /**
     * Maps a column id to a read helper. Every read_ helper in this class returns a new empty
     * array, so any recognised id yields a zero-length, non-null result and the null check below
     * does not fire. Unknown ids log an error and return null. Many ids share a helper, for
     * example the std_ switch ids all use read_ctrl_std_buzzer_ctrl, and the choice of helper does
     * not change the result.
     */
    @Override
    public byte[] ctrlRead(String sn, byte addr, String colId) {
        byte[] tmp = null;

        if ("cts_solar_charge_battery".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("cts_feed_power_to_utility_cmds".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("cts_loads_when_solar_input_normal".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("cts_loads_when_solar_input_loss".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("cts_utility_when_solar_input_normal".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("cts_utility_when_solar_input_loss".equals(colId)) {
            tmp = read_bse_output_source_priority(sn, addr, colId);
        } else if ("std_derating_funcation".equals(colId)) {
            tmp = read_bse_output_source_priority(sn,addr,colId);
        } else if ("gd_bse_input_voltage".equals(colId)) {
            tmp = read_bat_parallel_for_output(sn, addr, colId);
        } else if ("gd_bse_output_frequency".equals(colId)) {
            tmp = read_gd_bse_output_frequency(sn, addr, colId);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(colId)) {
            tmp = read_cts_endin_time_for_enable_ac_charger_working(sn,addr,colId);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(colId)) {
            tmp = read_cts_endin_time_for_enable_ac_charger_working(sn, addr, colId);
        } else if ("cts_secstart_time_for_enable_ac_charger_working".equals(colId)) {
            tmp = read_cts_endin_time_for_enable_ac_charger_working(sn,addr,colId);
        } else if ("cts_secendin_time_for_enable_ac_charger_working".equals(colId)) {
            tmp = read_cts_endin_time_for_enable_ac_charger_working(sn,addr,colId);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(colId)) {
            tmp = read_cts_scheduled_time_for_ac_output_off(sn, addr, colId);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(colId)) {
            tmp = read_cts_scheduled_time_for_ac_output_off(sn, addr, colId);
        } else if ("gcp_set_ac_input_highest_voltage".equals(colId)) {
            tmp = read_gd_set_ac_input_voltage(sn, addr, colId);
        } else if ("gcp_set_ac_input_lowest_voltage".equals(colId)) {
            tmp = read_gd_set_ac_input_voltage(sn, addr, colId);
        } else if ("gcp_set_ac_input_highest_frequency".equals(colId)) {
            tmp = read_gd_set_ac_input_lowest_frequency(sn, addr, colId);
        } else if ("gcp_set_ac_input_lowest_frequency".equals(colId)) {
            tmp = read_gd_set_ac_input_lowest_frequency(sn, addr, colId);
        } else if ("gcp_set_wait_time_for_feed_power".equals(colId)) {
            tmp = read_gd_set_wait_time_for_feed_power(sn, addr, colId);
        } else if ("gcp_grid_connected_reactive_power".equals(colId)) {
            tmp = read_gd_grid_connected_reactive_power(sn, addr, colId);
        } else if ("gcp_max_grid_connected_average_voltage".equals(colId)) {
            tmp = read_gd_max_grid_connected_average_voltage(sn, addr, colId);
        } else if ("gcp_set_max_feed_in_power".equals(colId)) {
            tmp = read_gd_set_max_feed_in_power(sn,addr,colId);
        } else if ("gcp_set_feed_in_power_factor".equals(colId)) {
            tmp = read_gd_set_feed_in_power_factor(sn,addr,colId);
        } else if ("bat_set_solar_input_highest_voltage".equals(colId)) {
            tmp = read_gd_set_solar_input_highest_voltage(sn,addr,colId);
        } else if("bat_set_solar_input_lowest_voltage".equals(colId)){
            tmp = read_gd_set_solar_input_lowest_voltage(sn,addr,colId);
        } else if ("bat_set_solar_input_highest_mppt_voltage".equals(colId)) {
            tmp = read_gd_set_solar_input_highest_mppt_voltage(sn,addr,colId);
        } else if ("bat_set_solar_input_lowest_mppt_voltage".equals(colId)) {
            tmp = read_gd_set_solar_input_lowest_mppt_voltage(sn,addr,colId);
        } else if ("bat_set_battery_maximum_charge_current".equals(colId)) {
            tmp = read_gd_set_battery_maximum_charge_current(sn,addr,colId);
        } else if ("bat_set_max_ac_charging_current".equals(colId)) {
            tmp = read_gd_set_max_ac_charging_current(sn,addr,colId);
        } else if ("bat_charging_bulk_voltage".equals(colId)) {
            tmp = read_bat_set_battery_maximum_constant_charge_voltage(sn,addr,colId);
        } else if ("bat_charging_float_voltage".equals(colId)) {
            tmp = read_bat_set_battery_maximum_float_charge_voltage(sn,addr,colId);
        } else if ("bat_battery_cut_off_voltage".equals(colId)) {
            tmp = read_bat_set_battery_under_voltage(sn,addr,colId);
        } else if ("bat_battery_charging_voltage".equals(colId)) {
            tmp = read_bat_set_battery_under_back_voltage(sn,addr,colId);
        } else if ("bat_battery_dischargevoltage".equals(colId)) {
            tmp = read_bat_set_battery_weak_voltage_hybrid_mode(sn,addr,colId);
        } else if ("bat_equalization_period".equals(colId)) {
            tmp = read_bat_set_battery_weak_back_voltage_hybrid_mode(sn,addr,colId);
        } else if ("bat_set_discharge_max_current_in_hybrid_mode".equals(colId)) {
            tmp = read_bat_set_discharge_max_current_in_hybrid_mode(sn,addr,colId);
        } else if ("bat_set_s_phass_feeding_grid_power_calibration".equals(colId)) {
            tmp = read_bat_gd_set_r_phass_feeding_grid_power_calibration(sn,addr,colId);
        } else if ("bat_set_r_phass_feeding_grid_power_calibration".equals(colId)) {
            tmp = read_gd_set_s_phass_feeding_grid_power_calibration(sn,addr,colId);
        } else if ("bat_set_t_phass_feeding_grid_power_calibration".equals(colId)) {
            tmp = read_gd_set_t_phass_feeding_grid_power_calibration(sn,addr,colId);
        } else if ("bat_set_lcd_sleep_wait_time".equals(colId)) {
            tmp = read_bse_set_lcd_sleep_wait_time(sn,addr,colId);
        } else if ("std_parallel_for_output".equals(colId)) {
            tmp = read_bat_parallel_for_output(sn,addr,colId);
        } else if ("cts_machine_supply_power_to_the_loads".equals(colId)) {
            tmp = read_bat_parallel_for_output(sn,addr,colId);
        } else if ("".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_overload_restart_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_temperature_restart_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_backlight_function_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_primary_source_alarm_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_fault_code_record_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_overload_bypass_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_lcd_return_to_default_display_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_supply_power_to_the_load_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_machine_type_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("std_power_for_grid_frequency_ctrl".equals(colId)) {
            tmp = read_ctrl_std_buzzer_ctrl(sn,addr,colId);
        } else if ("cts_set_date_time".equals(colId)) {
            tmp = read_cts_set_date_time(sn,addr,colId);
        } else if ("std_autoadjust_with_powers".equals(colId)) {
            tmp = read_std_autoadjust_with_powers(sn,addr,colId);
        } else if ("std_djust_the_starting_power".equals(colId)) {
            tmp = read_std_autoadjust_with_powers(sn,addr,colId);
        } else if ("std_pf_when_the_power_reache".equals(colId)) {
            tmp = read_std_autoadjust_with_powers(sn,addr,colId);
        } else if ("std_life_battery_ctrl".equals(colId)) {
            tmp = read_bat_set_battery_maximum_constant_charge_voltage(sn,addr,colId);
        } else if("".equals(colId)) {
            tmp = read_std_life_battery_ct_cmds(sn,addr,colId);
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
                        sn, addr, colId);
            }
            return null;
        }

        // Reached only if a helper returns null, which no read_ helper in this class does.
        if (tmp == null) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
                        sn, addr, colId);
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s",
                    sn, addr, colId);
        }

        return tmp;
    }

    /**
     * This and every read helper below ignore their parameters and return a new zero-length array
     * each time.
     */
    private byte[] read_std_life_battery_ct_cmds(String sn, byte addr, String colId) {
        return new byte[] {};
    }

    private byte[] read_std_autoadjust_with_powers(String sn,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_ctrl_std_buzzer_ctrl(String sn,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_bse_set_lcd_sleep_wait_time(String sn, byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_gd_set_t_phass_feeding_grid_power_calibration(String sn,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_gd_set_s_phass_feeding_grid_power_calibration(String sn,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_bat_gd_set_r_phass_feeding_grid_power_calibration(String sn,byte addr,String colId){
        return new byte[] {};
    }


    private byte[] read_bat_set_discharge_max_current_in_hybrid_mode(String sn, byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_bat_set_battery_weak_back_voltage_hybrid_mode(String sn,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_bat_set_battery_weak_voltage_hybrid_mode(String sn,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_bat_set_battery_under_back_voltage(String sn ,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_bat_set_battery_under_voltage(String sn ,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_bat_set_battery_maximum_float_charge_voltage(String sn,byte addr ,String colId ){
        return new byte[] {};
    }

    private byte[] read_bat_set_battery_maximum_constant_charge_voltage(String sn ,byte addr , String colId){
        return new byte[] {};
    }

    private byte[] read_gd_set_max_ac_charging_current(String sn ,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_battery_maximum_charge_current(String sn ,byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_gd_set_solar_input_lowest_mppt_voltage(String sn,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_solar_input_highest_mppt_voltage(String sn,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_solar_input_lowest_voltage(String sn,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_solar_input_highest_voltage(String sn ,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_feed_in_power_factor(String sn,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_max_feed_in_power(String sn,byte addr ,String colId){
        return new byte[] {};
    }

    private byte[] read_bat_parallel_for_output(String sn,byte addr ,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_max_grid_connected_average_voltage(String sn , byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_grid_connected_reactive_power(String sn, byte addr, String colId){
        return new byte[] {};
    }

    private byte[] read_gd_set_wait_time_for_feed_power(String sn,byte addr,String colId ){
        return new byte[] {};
    }

    private byte[] read_gd_set_ac_input_lowest_frequency(String sn, byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_gd_set_ac_input_voltage(String sn, byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_cts_set_date_time(String sn,byte addr ,String colId){
        return new byte[] {};
    }
    private byte[] read_cts_scheduled_time_for_ac_output_off(String sn, byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_cts_endin_time_for_enable_ac_charger_working(String sn, byte addr,String colId){
        return new byte[] {};
    }

    private byte[] read_gd_bse_output_frequency(String sn, byte addr, String colId){
        return new byte[] {};
    }

    private byte[] read_bse_output_source_priority(String sn, byte addr, String colId) {
        return new byte[] {};
    }

    /**
     * List counterpart of ctrlRead. Only bse_solar_supply_cmds is recognised, and it returns two
     * empty frames; any other id logs an error and returns null.
     */
    @Override
    public List<byte[]> ctrlReads(String sn, byte addr, String colId) {
        List<byte[]> tmp = null;

        if ("bse_solar_supply_cmds".equals(colId)) {
            tmp = read_bse_solar_supply_cmds(sn, addr, colId);
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
                        sn, addr, colId);
            }
            return null;
        }

        if (tmp == null) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
                        sn, addr, colId);
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s",
                    sn, addr, colId);
        }

        return tmp;
    }

    /**
     * Always returns a new list of two zero-length arrays.
     */
    private List<byte[]> read_bse_solar_supply_cmds(String sn, byte addr, String colId) {
        List<byte[]> tmp = new ArrayList<>();
        tmp.add(new byte[] {});
        tmp.add(new byte[] {});
        return tmp;
    }

}
