/*
 * Drives one device family over a text protocol. It supplies the polling commands, checks and
 * trims each reply segment, joins the segments into one buffer and parses that buffer into a
 * DevDataUrtu0996Solar_09. It also turns write and read requests, keyed by string ids, into
 * command frames. datFetchCmds returns 46 entries and checkFormat4Segment accepts segment numbers
 * 0 to 45; format blanks 5-byte entries at exactly the segment numbers where checkFormat4Segment
 * has a 5-byte branch. Reply segments carry a two-byte CRC just before their last byte, which
 * checkCrc verifies and paseDate writes with the same byte adjustment. Write frames start with
 * '^S' and a three-digit byte count and end with CR, the same byte parse uses to split segments.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu0996Solar_09 extends DevUrtu {
    /**
     * Passed to parseUrtuSegmentFields in parse. It has the same value as the literal 5 that
     * checkFormat4Segment uses as the start offset of each segment's payload.
     */
    private static final int HEAD = 5;
    /**
     * Passed together with HEAD to parseUrtuSegmentFields. It is separate from the 3 trailing
     * bytes (two CRC bytes and one final byte) that checkFormat4Segment strips, so the two values
     * are not interchangeable.
     */
    private static final int TAIL = 2;
    /**
     * ASCII comma. parse and every parseSegN method use it to split a segment into fields, and the
     * MCHGV write frames put it between their two 4-byte values.
     */
    private static final byte CHAR_FIELD = 0x2C;
    /**
     * ASCII carriage return. parse splits the joined buffer into segments at this byte, and every
     * write frame built here ends with it. checkCrc and paseDate bump any CRC byte equal to it, so
     * a checksum can never produce a stray separator inside a segment.
     */
    private static final byte CHAR_SEG = 0x0D;
    private static final int DEVICE = 2;
    private static final int PREFIX_SUFFIX = 8;

    public DevUrtu0996Solar_09() {
    }

    @Override
    public ArrayList<byte[]> datFetchCmds(String devCode, byte devAddr) {
        ArrayList cmds = new ArrayList();
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        // getBytes uses the platform default charset. arraycopy needs at least 8 bytes here, so a
        // shorter device code throws IndexOutOfBoundsException before anything is added after
        // index 13.
        byte[] devCodeByte = devCode.getBytes();
        byte[] devCodeCmd = new byte[]{};
        // the first 8 bytes of the device code go right after the 7-byte command head
        System.arraycopy(devCodeByte, 0, devCodeCmd, 7, 8);

        // checksum writes in place into devCodeCmd, so its return value is not needed. It fills
        // the three bytes before the last byte, which means the device code copied at offset 7
        // must end before position length-4, or the checksum digits overwrite it.
        checksum(devCodeCmd);
        cmds.add(devCodeCmd);
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        // The list is built as a raw ArrayList but holds only byte arrays, so the unchecked return
        // as ArrayList<byte[]> is sound for callers.
        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String cmd, int segment, byte[] buf) {
        try {

            // The case number selects the parseSegN method with the same number, which passes that
            // number on to parseUrtuSegmentField. Keep each case and its parser paired when adding
            // segments.
            switch (segment) {
                case 0:
                    // A CRC mismatch rejects the segment before any parsing, and it is logged only
                    // when debug logging is on. Because checkCrc reads the two bytes before the
                    // final byte, a buffer shorter than 3 bytes fails inside checkCrc and ends in
                    // the catch block.
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }

                    // Segment 0 is accepted only as an exact 10-byte frame. Bytes 0 to 4 are the
                    // head, bytes 5 and 6 the payload, bytes 7 and 8 the CRC and byte 9 the last
                    // byte.
                    if (buf.length == 10) {
                        // The two payload bytes are turned into text with the default charset and
                        // passed through Misc.trim. The result must equal "17"; any other value,
                        // or any other length, falls through to return false.
                        if ("17".equals(Misc.trim(new String(new byte[]{buf[5], buf[6]}, 0, 2)))) {
                            // For a 10-byte frame this passes pos 5 and len 10 - 8 = 2, so the
                            // parser sees the same two bytes that were just compared with "17".
                            return parseSeg0(buf, 5, buf.length - 8) != null;
                        }
                    }
                    return false;
                case 1:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    // Worked offsets for a 40-byte segment: the payload is 40 - 8 = 32 bytes
                    // starting at index 5 (indices 5 to 36), the CRC occupies 37 and 38, and index
                    // 39 is the final byte. A buffer of fewer than 8 bytes gives a negative
                    // length, and the NegativeArraySizeException lands in the catch.
                    return this.parseSeg1(buf, 5, buf.length - 8) != null;

                case 2:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg2(buf, 5, buf.length - 8) != null;

                case 3:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg3(buf, 5, buf.length - 8) != null;

                case 4:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg4(buf, 5, buf.length - 8) != null;

                case 5:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg5(buf, 5, buf.length - 8) != null;

                case 6:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg6(buf, 5, buf.length - 8) != null;

                case 7:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg7(buf, 5, buf.length - 8) != null;

                case 8:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg8(buf, 5, buf.length - 8) != null;

                case 9:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg9(buf, 5, buf.length - 8) != null;

                case 10:
                    if (!this.checkCrc(buf)) {
                        if (Log.isDebug()) {
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg10(buf, 5, buf.length - 8) != null;

                case 11:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }

                    return this.parseSeg11(buf,5,buf.length - 8) != null;
                case 12:
                    if(!checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",cmd,Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg12(buf,5,buf.length - 8) != null;
                case 13:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    // Segments 13, 14 and 37 to 45 have this extra branch for a 5-byte buffer.
                    // These are the same segment numbers at which format replaces 5-byte entries
                    // with empty arrays, so the two methods must keep the same list of segments.
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg13(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg13(buf,5,buf.length - 8) != null;
                case 14:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg14(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg14(buf,5,buf.length - 8) != null;
                case 15:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg15(buf,5,buf.length - 8)!= null;
                case 16:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg16(buf, 5 ,buf.length - 8) != null;
                case 17:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg17(buf, 5, buf.length - 8) != null;
                case 18:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg18(buf, 5, buf.length - 8) != null;
                case 19:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg19(buf, 5, buf.length - 8) != null;
                case 20:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg20(buf, 5, buf.length - 8) != null;
                case 21:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg21(buf, 5, buf.length - 8) != null;
                case 22:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg22(buf, 5, buf.length - 8) != null;
                case 23:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg23(buf, 5, buf.length - 8) != null;
                case 24:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg24(buf, 5, buf.length - 8) != null;
                case 25:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg25(buf, 5, buf.length - 8) != null;
                case 26:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg26(buf, 5, buf.length - 8) != null;
                case 27:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg27(buf, 5, buf.length - 8) != null;
                case 28:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg28(buf, 5, buf.length - 8) != null;
                case 29:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg29(buf, 5, buf.length - 8) != null;
                case 30:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg30(buf, 5, buf.length - 8) != null;
                case 31:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg31(buf, 5, buf.length - 8) != null;
                case 32:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg32(buf, 5, buf.length - 8) != null;
                case 33:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg33(buf, 5, buf.length - 8) != null;
                case 34:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg34(buf, 5, buf.length - 8) != null;
                case 35:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg35(buf, 5, buf.length - 8) != null;
                case 36:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    return this.parseSeg36(buf, 5, buf.length - 8) != null;
                case 37:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg37(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg37(buf, 5, buf.length - 8) != null;
                case 38:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg38(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg38(buf, 5, buf.length - 8) != null;
                case 39:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg39(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg39(buf, 5, buf.length - 8) != null;
                case 40:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg40(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg40(buf, 5, buf.length - 8) != null;
                case 41:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg41(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg41(buf, 5, buf.length - 8) != null;
                case 42:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg42(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg42(buf, 5, buf.length - 8) != null;
                case 43:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg43(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg43(buf, 5, buf.length - 8) != null;
                case 44:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg44(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg44(buf, 5, buf.length - 8) != null;
                case 45:
                    if(!this.checkCrc(buf)){
                        if(Log.isDebug()){
                            Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", cmd, Net.byte2HexStrSpace(buf));
                        }
                        return false;
                    }
                    if (buf.length == 5 && "".equals(Net.byte2HexStr(buf))) {
                        return this.parseSeg45(new byte[]{},5,3) != null;
                    }
                    return this.parseSeg45(buf, 5, buf.length - 8) != null;
            }
        } catch (Exception exception) {
            Log.info("this segment is :%s", segment);
            exception.printStackTrace();
        }


        // Reached after an exception, and for any segment number that no case handles.
        return false;
    }

    /**
     * Copies len bytes starting at pos into a new array, so the field parser sees only the payload
     * without head or CRC. pos + len must not exceed pdu.length, or arraycopy throws;
     * checkFormat4Segment's catch absorbs that.
     */
    private final UrtuSegmentVal parseSeg0(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(0, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg1(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(1, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg2(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(2, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg3(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(3, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg4(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(4, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg5(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(5, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg6(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(6, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg7(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(7, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg8(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(8, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg9(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(9, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg10(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(10, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg11(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(11, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg12(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(12, newBuf, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg13(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(13, newBuf, CHAR_FIELD);
    }
    /**
     * Declared to return Object rather than UrtuSegmentVal, but the caller only tests the result
     * against null, so the declared type has no effect on behaviour.
     */
    private final Object parseSeg14(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(14, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg15(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(15, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg16(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(16, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg17(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(17, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg18(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(18, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg19(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(19, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg20(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(20, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg21(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(21, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg22(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(22, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg23(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(23, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg24(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(24, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg25(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(25, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg26(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(26, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg27(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(27, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg28(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(28, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg29(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(29, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg30(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(30, newBuf, CHAR_FIELD);
    }

    /**
     * Same copy-then-parse step as the other segment parsers, using segment number 31. The number
     * passed to parseUrtuSegmentField must match the case that calls this method.
     */
    private final UrtuSegmentVal parseSeg31(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(31, newBuf, CHAR_FIELD);
    }
    private final UrtuSegmentVal parseSeg32(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(32, newBuf, CHAR_FIELD);
    }
    private final Object parseSeg33(byte[] pdu,int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(33, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg34(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(34, newBuf, CHAR_FIELD);
    }
    private final Object parseSeg35(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(35, newBuf, CHAR_FIELD);
    }
    private final Object parseSeg36(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(36, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg37(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(37, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg38(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(38, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg39(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(39, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg40(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(40, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg41(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(41, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg42(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(42, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg43(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(43, newBuf, CHAR_FIELD);
    }

    private final Object parseSeg44(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(44, newBuf, CHAR_FIELD);
    }

    /**
     * The highest segment number handled, matching the last of the 46 entries from datFetchCmds
     * and the last case in checkFormat4Segment.
     */
    private final Object parseSeg45(byte[] pdu, int pos, int len) {
        byte[] newBuf = new byte[len];
        System.arraycopy(pdu, pos, newBuf, 0, len);
        return this.parseUrtuSegmentField(45, newBuf, CHAR_FIELD);
    }

    @Override
    public byte[] format(ArrayList<byte[]> cmds) {
        int len = 0;
        for (int i = 0; i < cmds.size(); i++) {

            // Index 13 and, in the next branch, index 14 and every index above 36 lose a 5-byte
            // entry. The same 5-byte entry at any other index is kept. For example, a 5-byte entry
            // at index 20 stays in the output, while one at index 40 contributes no bytes.
            if (13 == i) {
                if (cmds.get(i).length == 5) {
                    cmds.set(i, new byte[]{});
                }
            } else if (14 == i || i > 36) {
                if (cmds.get(i).length == 5) {
                    cmds.set(i, new byte[]{});
                }
            }
            // The length is read after any replacement, so a blanked entry adds 0 to the total,
            // not 5.
            len += cmds.get(i).length;
        }

        // The array is sized from the first pass. Nothing may change the list between the two
        // loops, or the copy would overflow or leave a gap.
        byte[] allCmds = new byte[len];
        int pos = 0;
        for (int i = 0; i < cmds.size(); i++) {
            System.arraycopy(cmds.get(i), 0, allCmds, pos, cmds.get(i).length);
            pos += cmds.get(i).length;
        }
        return allCmds;
    }

    @Override
    public DevData parse(byte[] src) {
        DevDataUrtu0996Solar_09 devData = new DevDataUrtu0996Solar_09(this, src);
        return !devData.parseUrtuSegmentFields(src, CHAR_SEG, CHAR_FIELD, HEAD, TAIL) ? null : devData;
    }

    /**
     * Recomputes the CRC over the first length-3 bytes and compares it with the two bytes stored
     * just before the final byte. For a 10-byte frame, bytes 0 to 6 are checked against bytes 7
     * and 8, and byte 9 is not covered. The check must use the same byte adjustment as paseDate,
     * or frames stamped there would fail here.
     */
    public final boolean checkCrc(byte[] data) {

        // The CRC is split into bytes here so that each byte can be adjusted separately before the
        // comparison.
        byte[] crc = Net.short2byte(Crypto.crc16(data, 0, data.length - 1 - 2));
        // CRC bytes equal to '(', CR or LF are bumped by one
        for (int i = 0; i < crc.length; i++) {
            if (crc[i] == '(' || crc[i] == 0x0d || crc[i] == 0x0a) {
                crc[i]++;
            }
        }

        // Both sides are read back as shorts through Net, so the comparison is independent of byte
        // order as long as Net.byte2short and Net.short2byte agree on it.
        return Net.byte2short(data, data.length - 1 - 2) == Net.byte2short(crc, 0);
    }

    /**
     * Stamps a CRC into bb in place and returns the same array. The CRC is computed over the first
     * length-3 bytes, adjusted like checkCrc's, and written to positions length-3 and length-2,
     * leaving the last byte alone. A buffer stamped here and then left unchanged passes checkCrc.
     * bb needs at least 3 bytes.
     */
    public static final byte[] paseDate(byte[] bb) {
        String hex = Net.byte2HexStr(bb);
        for (int i = 0; i < bb.length; i++) {
            boolean crc = "".equals(hex);
        }

        // Covers the same range that checkCrc verifies; changing this length on one side only
        // makes every frame fail the check.
        byte[] crc = Net.short2byte(Crypto.crc16(bb, 0, (bb.length - 3)));

        for (int i = 0; i < crc.length; i++) {
            if (crc[i] == '('|| crc[i] == 0x0d || crc[i] == 0x0a) {
                crc[i]++;
            }
        }
        // Overwrites exactly two bytes. Whatever was in those positions before is lost, so the
        // caller must leave room for the CRC before the last byte.
        System.arraycopy(crc, 0, bb, bb.length - 3, 2);
        return bb;
    }

    /**
     * Writes a three-digit decimal checksum into b in place and returns b. All bytes before the
     * last four are summed as unsigned values, the low 8 bits of the sum are formatted as three
     * ASCII digits, and the digits go into positions length-4 to length-2. The final byte is
     * untouched. Arrays shorter than 4 bytes make arraycopy throw.
     */
    public static final byte[] checksum(byte[] b) {
        // For a 20-byte array, bytes 0 to 15 are summed and the digits land in 16, 17 and 18.
        int len = b.length - 4;

        int sum = 0;
        // Turning each byte into hex text and parsing it in base 16 yields the unsigned value 0 to
        // 255 rather than Java's signed byte, so 0xFF adds 255, not -1.
        for (int i = 0; i < len; i++) {
            String a = new String(Net.byte2HexStr(b, i, 1));
            sum += Integer.valueOf(a, 16);
        }
        // Only the low 8 bits count. A sum of 1000 (0x3E8) becomes 232, and a sum of 261 (0x105)
        // becomes 5.
        int a = sum & 0xff;

        // the low byte of the sum is written as three decimal digits before the last byte
        String result = String.valueOf(a);
        int len1 = String.valueOf(a).length();
        if (len1 < 3) {
            int re = 3 - len1;
            for (int i = 0; i < re; i++) {
                result = "0" + result;
            }

        }
        // The digits are left-padded to three characters, so a value of 5 is written as "005" and
        // 232 as "232". The written width is always exactly three bytes.
        System.arraycopy(result.getBytes(), 0, b, b.length - 4, 3);

        return b;
    }

    @Override
    public List<byte[]> fieldCtrls(String devCode, byte devAddr, String id, byte[] ctrl) {
        List<byte[]> listctrl = null;
        int n = 0;

        if ("".equals(id)) {
            listctrl = ctrl_std_life_battery_ct_cmds(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("".equals(id)) {
            listctrl = ctrl_sys_ac_charge_battery(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_feed_power_to_utility_cmds".equals(id)) {
            listctrl = ctrl_sys_feed_power_to_utility(devCode, devAddr, id, ctrl);
            n = 1;
        }

        // n tells an unknown id (n == 0) apart from a known id whose builder returned null. Both
        // paths currently log the same message and return null.
        if (n == 0) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devCode, devAddr, id, Net.byte2HexStrSpace(ctrl));
            }
            return null;
        } else if (null == listctrl) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devCode, devAddr, id, Net.byte2HexStrSpace(ctrl));
            }
            return null;
        }

        // The debug line logs the incoming ctrl bytes, not the frames being returned.
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", devCode, devAddr, id, Net.byte2HexStrSpace(ctrl));
        }

        return listctrl;
    }


    @Override
    public byte[] fieldCtrl(String devCode, byte devAddr, String id, byte[] ctrl) {
        byte[] cmd = null;
        int n = 0;

        if ("cts_solar_charge_battery".equals(id)) {
            cmd = ctrl_sys_solar_charge_battery(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_loads_when_solar_input_normal".equals(id)) {
            cmd = ctrl_sys_loads_when_solar_input_normal(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_loads_when_solar_input_loss".equals(id)) {
            cmd = ctrl_sys_loads_when_solar_input_loss(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_utility_when_solar_input_normal".equals(id)) {
            cmd = ctrl_sys_utility_when_solar_input_normal(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_utility_when_solar_input_loss".equals(id)) {
            cmd = ctrl_sys_utility_when_solar_input_loss(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_derating_funcation".equals(id)) {
            cmd = ctrl_sys_derating_funcation(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gd_bse_input_voltage".equals(id)) {
            cmd = ctrl_gd_bse_input_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gd_bse_output_frequency".equals(id)) {
            cmd = ctrl_gd_bse_output_frequency(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
            cmd = ctrl_cts_start_time_for_enable_ac_charger_working(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
            cmd = ctrl_cts_start_time_for_enable_ac_charger_working(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_secstart_time_for_enable_ac_charger_working".equals(id)) {
            cmd = ctrl_cts_start_time_for_enable_ac_charger_working(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_secendin_time_for_enable_ac_charger_working".equals(id)) {
            cmd = ctrl_cts_start_time_for_enable_ac_charger_working(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
            cmd = ctrl_cts_scheduled_time_for_ac_output_on(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
            cmd = ctrl_cts_scheduled_time_for_ac_output_off(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_ac_input_highest_voltage".equals(id)) {
            cmd = ctrl_gd_set_ac_input_highest_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_ac_input_lowest_voltage".equals(id)) {
            cmd = ctrl_gd_set_ac_input_lowest_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_ac_input_highest_frequency".equals(id)) {
            cmd = ctrl_gd_set_ac_input_highest_frequency(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_ac_input_lowest_frequency".equals(id)) {
            cmd = ctrl_gd_set_ac_input_lowest_frequency(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_wait_time_for_feed_power".equals(id)) {
            cmd = ctrl_gd_set_wait_time_for_feed_power(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_grid_connected_reactive_power".equals(id)) {
            cmd = ctrl_gd_grid_connected_reactive_power(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_max_grid_connected_average_voltage".equals(id)) {
            cmd = ctrl_gd_max_grid_connected_average_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_max_feed_in_power".equals(id)) {
            cmd = ctrl_gd_set_max_feed_in_power(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("gcp_set_feed_in_power_factor".equals(id)) {
            cmd = ctrl_gd_set_feed_in_power_factor(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_solar_input_highest_voltage".equals(id)) {
            cmd = ctrl_gd_set_solar_input_highest_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_solar_input_lowest_voltage".equals(id)) {
            cmd = ctrl_gd_set_solar_input_lowest_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_solar_input_highest_mppt_voltage".equals(id)) {
            cmd = ctrl_gd_set_solar_input_highest_mppt_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_solar_input_lowest_mppt_voltage".equals(id)) {
            cmd = ctrl_gd_set_solar_input_lowest_mppt_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_battery_maximum_charge_current".equals(id)) {
            cmd = ctrl_gd_set_battery_maximum_charge_current(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_max_ac_charging_current".equals(id)) {
            cmd = ctrl_gd_set_max_ac_charging_current(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_charging_bulk_voltage".equals(id)) {
            cmd = ctrl_bat_set_battery_maximum_constant_charge_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_charging_float_voltage".equals(id)) {
            cmd = ctrl_bat_set_battery_maximum_float_charge_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_battery_cut_off_voltage".equals(id)) {
            cmd = ctrl_bat_set_battery_under_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_battery_charging_voltage".equals(id)) {
            cmd = ctrl_bat_set_battery_under_back_voltage(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_battery_dischargevoltage".equals(id)) {
            cmd = ctrl_bat_set_battery_weak_voltage_hybrid_mode(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_equalization_period".equals(id)) {
            cmd = ctrl_bat_set_battery_weak_back_voltage_hybrid_mode(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_discharge_max_current_in_hybrid_mode".equals(id)) {
            cmd = ctrl_bat_set_discharge_max_current_in_hybrid_mode(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_r_phass_feeding_grid_power_calibration".equals(id)) {
            cmd = ctrl_bat_gd_set_r_phass_feeding_grid_power_calibration(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_s_phass_feeding_grid_power_calibration".equals(id)) {
            cmd = ctrl_gd_set_s_phass_feeding_grid_power_calibration(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_t_phass_feeding_grid_power_calibration".equals(id)) {
            cmd = gd_set_t_phass_feeding_grid_power_calibration(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bat_set_lcd_sleep_wait_time".equals(id)) {
            cmd = ctrl_bse_set_lcd_sleep_wait_time(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_parallel_for_output".equals(id)) {
            cmd = ctrl_bat_parallel_for_output(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_machine_supply_power_to_the_loads".equals(id)) {
            cmd = ctrl_bat_machine_supply_power_to_the_loads(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_buzzer".equals(id)) {
            cmd = ctrl_std_buzzer_ctrl_a(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_overload_restart".equals(id)) {
            cmd = ctrl_std_overload_restart_ctrl_d(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_temperature_restart".equals(id)) {
            cmd = ctrl_std_temperature_restart_ctrl_e(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_backlight_function".equals(id)) {
            cmd = ctrl_std_backlight_function_ctrl_f(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_primary_source_alarm".equals(id)) {
            cmd = ctrl_std_primary_source_alarm_ctrl_g(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_power_for_grid_frequency".equals(id)) {
            cmd = ctrl_std_fault_code_record_ctrl_h(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_fault_code_record".equals(id)) {
            cmd = ctrl_std_machine_type_ctrl_i(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_overload_bypass".equals(id)) {
            cmd = ctrl_std_overload_bypass_ctrl_b(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_lcd_return_to_default_display".equals(id)) {
            cmd = ctrl_std_lcd_return_to_default_display_ctrl_c(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_supply_power_to_the_load".equals(id)) {
            cmd = ctrl_std_supply_power_to_the_load_ctrl_n(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("cts_set_date_time".equals(id)) {
            cmd = ctrl_cts_set_date_time(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("sys_set_default".equals(id)) {
            cmd = ctrl_sys_set_default(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_life_battery".equals(id)) {
            cmd = ctrl_std_life_battery_ctrl(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_autoadjust_with_powers".equals(id)) {
            cmd = ctrl_std_autoadjust_with_powers(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_djust_the_starting_power".equals(id)) {
            cmd = ctrl_std_autoadjust_with_powers(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("std_pf_when_the_power_reache".equals(id)) {
            cmd = ctrl_std_autoadjust_with_powers(devCode, devAddr, id, ctrl);
            n = 1;
        } else if ("bse_solar_supply".equals(id)) {
            cmd = ctrl_bse_solar_supply(devCode, devAddr, id, ctrl);
            n = 1;
        }

        // Same two-way error split as in fieldCtrls: n == 0 means no id matched, and a null cmd
        // means the builder declined.
        if (n == 0) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devCode, devAddr, id, Net.byte2HexStrSpace(ctrl));
            }
            return null;
        } else if (null == cmd) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devCode, devAddr, id, Net.byte2HexStrSpace(ctrl));
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", devCode, devAddr, id, Net.byte2HexStrSpace(ctrl));
        }

        return cmd;
    }

    /**
     * Frames here are '^', 'S', then three ASCII digits giving the count of bytes that follow
     * them. In this frame, 006 counts S, E, P, n1, n2 and the closing CR, for 11 bytes in total.
     * Every frame built in this class keeps that count, so a changed layout needs new digits. ctrl
     * needs at least 2 bytes.
     */
    private byte[] ctrl_bse_solar_supply(String devCode, byte s, String id, byte[] ctrl) {

        // Widening a byte to int and casting back restores it exactly, so each ctrl byte reaches
        // the frame unchanged.
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        return new byte[]{'^', 'S', '0', '0', '6', 'S', 'E', 'P', (byte) n1, (byte) n2, 0x0d};
    }

    /**
     * Copies 9 ctrl bytes after the AAPF letters. The count is 014 (4 letters + 9 bytes + CR), and
     * the frame is 19 bytes long.
     */
    private byte[] ctrl_std_autoadjust_with_powers(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];

        return new byte[]{'^', 'S', '0', '1', '4', 'A', 'A', 'P', 'F', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, 0x0d};
    }

    /**
     * Carries one ctrl byte after B and T. The count 004 covers the two letters, the byte and CR.
     */
    private byte[] ctrl_std_life_battery_ctrl(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '4', 'B', 'T', (byte) n1, 0x0d};
    }

    /**
     * Produces exactly the same LON frame as ctrl_std_supply_power_to_the_load_ctrl_n, so two
     * write ids end up with one command.
     */
    private byte[] ctrl_bat_machine_supply_power_to_the_loads(String devCode, byte s, String id, byte[] ctrl) {


        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'L', 'O', 'N', (byte) n1, 0x0d};
    }

    /**
     * Sends one ctrl byte after the PALE letters; the count is 006 (4 + 1 + CR).
     */
    private byte[] ctrl_bat_parallel_for_output(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '6', 'P', 'A', 'L', 'E', (byte) n1, 0x0d};
    }

    /**
     * Sends two ctrl bytes after LST, giving 11 bytes in total; ctrl must hold at least 2.
     */
    private byte[] ctrl_bse_set_lcd_sleep_wait_time(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        return new byte[]{'^', 'S', '0', '0', '6', 'L', 'S', 'T', (byte) n1, (byte) n2, 0x0d};
    }

    /**
     * The R, S and T phase calibration builders differ only in the byte after 'F','P' ('T' here).
     * Each copies 6 ctrl bytes and gives count 013 (6 letters + 6 bytes + CR).
     */
    private byte[] gd_set_t_phass_feeding_grid_power_calibration(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        return new byte[]{'^', 'S', '0', '1', '3', 'F', 'P', 'T', 'A', 'D', 'J', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, 0x0d};
    }

    private byte[] ctrl_gd_set_s_phass_feeding_grid_power_calibration(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        return new byte[]{'^', 'S', '0', '1', '3', 'F', 'P', 'S', 'A', 'D', 'J', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, 0x0d};
    }

    private byte[] ctrl_bat_gd_set_r_phass_feeding_grid_power_calibration(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        return new byte[]{'^', 'S', '0', '1', '3', 'F', 'P', 'R', 'A', 'D', 'J', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, 0x0d};
    }

    /**
     * Copies 4 ctrl bytes after BDCM, count 009, 14 bytes in total.
     */
    private byte[] ctrl_bat_set_discharge_max_current_in_hybrid_mode(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'B', 'D', 'C', 'M', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * Copies ctrl[0] through ctrl[18] after BATDV, count 025 (5 + 19 + CR), 30 bytes in total. The
     * three other BATDV builders below produce byte-for-byte the same frame from the same input.
     */
    private byte[] ctrl_bat_set_battery_weak_voltage_hybrid_mode(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        int n10 = ctrl[9];
        int n11 = ctrl[10];
        int n12 = ctrl[11];
        int n13 = ctrl[12];
        int n14 = ctrl[13];
        int n15 = ctrl[14];
        int n16 = ctrl[15];
        int n17 = ctrl[16];
        int n18 = ctrl[17];
        int n19 = ctrl[18];

        return new byte[]{'^', 'S', '0', '2', '5', 'B', 'A', 'T', 'D', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, (byte) n10, (byte) n11, (byte) n12, (byte) n13, (byte) n14, (byte) n15, (byte) n16, (byte) n17, (byte) n18, (byte) n19, 0x0d};
    }

    private byte[] ctrl_bat_set_battery_weak_back_voltage_hybrid_mode(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        int n10 = ctrl[9];
        int n11 = ctrl[10];
        int n12 = ctrl[11];
        int n13 = ctrl[12];
        int n14 = ctrl[13];
        int n15 = ctrl[14];
        int n16 = ctrl[15];
        int n17 = ctrl[16];
        int n18 = ctrl[17];
        int n19 = ctrl[18];
        return new byte[]{'^', 'S', '0', '2', '5', 'B', 'A', 'T', 'D', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, (byte) n10, (byte) n11, (byte) n12, (byte) n13, (byte) n14, (byte) n15, (byte) n16, (byte) n17, (byte) n18, (byte) n19, 0x0d};
    }

    private byte[] ctrl_bat_set_battery_under_back_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        int n10 = ctrl[9];
        int n11 = ctrl[10];
        int n12 = ctrl[11];
        int n13 = ctrl[12];
        int n14 = ctrl[13];
        int n15 = ctrl[14];
        int n16 = ctrl[15];
        int n17 = ctrl[16];
        int n18 = ctrl[17];
        int n19 = ctrl[18];
        return new byte[]{'^', 'S', '0', '2', '5', 'B', 'A', 'T', 'D', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, (byte) n10, (byte) n11, (byte) n12, (byte) n13, (byte) n14, (byte) n15, (byte) n16, (byte) n17, (byte) n18, (byte) n19, 0x0d};
    }

    private byte[] ctrl_bat_set_battery_under_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        int n10 = ctrl[9];
        int n11 = ctrl[10];
        int n12 = ctrl[11];
        int n13 = ctrl[12];
        int n14 = ctrl[13];
        int n15 = ctrl[14];
        int n16 = ctrl[15];
        int n17 = ctrl[16];
        int n18 = ctrl[17];
        int n19 = ctrl[18];

        return new byte[]{'^', 'S', '0', '2', '5', 'B', 'A', 'T', 'D', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, (byte) n10, (byte) n11, (byte) n12, (byte) n13, (byte) n14, (byte) n15, (byte) n16, (byte) n17, (byte) n18, (byte) n19, 0x0d};
    }

    /**
     * Two 4-byte values separated by the comma at index 14; count 015 (5 letters + 4 + comma + 4 +
     * CR). This layout is identical to the constant-charge builder below.
     */
    private byte[] ctrl_bat_set_battery_maximum_float_charge_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        // The comma here is the same byte as CHAR_FIELD. Inside a frame it separates the two
        // values; the frame itself ends at CR.
        return new byte[]{'^', 'S', '0', '1', '5', 'M', 'C', 'H', 'G', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, ',', (byte) n5, (byte) n6, (byte) n7, (byte) n8, 0x0d};
    }

    private byte[] ctrl_bat_set_battery_maximum_constant_charge_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        return new byte[]{'^', 'S', '0', '1', '5', 'M', 'C', 'H', 'G', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, ',', (byte) n5, (byte) n6, (byte) n7, (byte) n8, 0x0d};
    }

    /**
     * The MUCHGC letters take 6 bytes, so the count is 011 with four value bytes and CR. Compare
     * with MCHGC below, which has 5 letters and count 010.
     */
    private byte[] ctrl_gd_set_max_ac_charging_current(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '1', '1', 'M', 'U', 'C', 'H', 'G', 'C', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * Four ctrl bytes after MCHGC; 010 = 5 letters + 4 bytes + CR.
     */
    private byte[] ctrl_gd_set_battery_maximum_charge_current(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '1', '0', 'M', 'C', 'H', 'G', 'C', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * The lowest and highest MPPT builders differ only in 'L' versus 'H' before the final 'V'.
     * Both take 4 ctrl bytes and use count 011.
     */
    private byte[] ctrl_gd_set_solar_input_lowest_mppt_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '1', '1', 'M', 'P', 'P', 'T', 'L', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};

    }

    private byte[] ctrl_gd_set_solar_input_highest_mppt_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '1', '1', 'M', 'P', 'P', 'T', 'H', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * SILV and SIHV frames are 14 bytes each and carry 4 ctrl bytes; only the third letter
     * differs.
     */
    private byte[] ctrl_gd_set_solar_input_lowest_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'S', 'I', 'L', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    private byte[] ctrl_gd_set_solar_input_highest_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'S', 'I', 'H', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * Only 3 ctrl bytes are used, so the count drops to 008.
     */
    private byte[] ctrl_gd_set_feed_in_power_factor(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        return new byte[]{'^', 'S', '0', '0', '8', 'F', 'P', 'P', 'F', (byte) n1, (byte) n2, (byte) n3, 0x0d};
    }

    /**
     * Six ctrl bytes after GPMP give count 011 and a 16-byte frame.
     */
    private byte[] ctrl_gd_set_max_feed_in_power(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        return new byte[]{'^', 'S', '0', '1', '1', 'G', 'P', 'M', 'P', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, 0x0d};
    }

    /**
     * Four bytes after GLTHV; count 010 (5 + 4 + CR).
     */
    private byte[] ctrl_gd_max_grid_connected_average_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '1', '0', 'G', 'L', 'T', 'H', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * Five ctrl bytes after FPRA, so count 010 here comes from 4 letters + 5 bytes + CR, unlike
     * GLTHV's 5 + 4 + CR.
     */
    private byte[] ctrl_gd_grid_connected_reactive_power(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        return new byte[]{'^', 'S', '0', '1', '0', 'F', 'P', 'R', 'A', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, 0x0d};
    }

    /**
     * Only two letters, F and T, then 3 ctrl bytes; count 006.
     */
    private byte[] ctrl_gd_set_wait_time_for_feed_power(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        return new byte[]{'^', 'S', '0', '0', '6', 'F', 'T', (byte) n1, (byte) n2, (byte) n3, 0x0d};
    }

    /**
     * The four AC input limit builders share the GO prefix, then L or H for low or high, then F or
     * V, followed by 4 ctrl bytes with count 009.
     */
    private byte[] ctrl_gd_set_ac_input_lowest_frequency(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'G', 'O', 'L', 'F', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    private byte[] ctrl_gd_set_ac_input_lowest_voltage(String devCode, byte s, String id, byte[] ctrl) {

        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'G', 'O', 'L', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    private byte[] ctrl_gd_set_ac_input_highest_frequency(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'G', 'O', 'H', 'F', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    private byte[] ctrl_gd_set_ac_input_highest_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '9', 'G', 'O', 'H', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }

    /**
     * The ED family builders each send one ctrl byte and differ only in the third letter. Here it
     * is H, while the loss, normal and solar-charge builders use G, F, E, D and A. fieldCtrls
     * reuses C, F and G, and B appears in ctrl_sys_ac_charge_battery.
     */
    private byte[] ctrl_sys_derating_funcation(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'H', (byte) n1, 0x0d};
    }

    private byte[] ctrl_sys_utility_when_solar_input_loss(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'G', (byte) n1, 0x0d};
    }

    private byte[] ctrl_sys_utility_when_solar_input_normal(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'F', (byte) n1, 0x0d};
    }

    private byte[] ctrl_sys_loads_when_solar_input_loss(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'E', (byte) n1, 0x0d};
    }

    private byte[] ctrl_sys_loads_when_solar_input_normal(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'D', (byte) n1, 0x0d};
    }

    /**
     * The hex text of ctrl equal to "31" (the single byte 0x31) yields one fixed entry. Any other
     * value sends ctrl[0] in three frames, EDC, EDF and EDG. The last two are the same frames the
     * utility-when-solar builders send one at a time. An empty ctrl that misses the "31" test
     * throws on ctrl[0].
     */
    private List<byte[]> ctrl_sys_feed_power_to_utility(String devCode, byte s, String id, byte[] ctrl) {
        List<byte[]> listcmd = new ArrayList<>();
        if (Net.byte2HexStr(ctrl).equals("31")) {
            listcmd.add(new byte[]{});
            return listcmd;
        } else {
            int n1 = ctrl[0];

            // All three frames carry the same n1, so the utility priorities tied to EDF and EDG
            // are set to the same value as EDC in one request.
            byte[] cmd = new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'C', (byte) n1, 0x0d};
            byte[] cmd2 = new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'F', (byte) n1, 0x0d};
            byte[] cmd3 = new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'G', (byte) n1, 0x0d};
            listcmd.add(cmd);
            listcmd.add(cmd2);
            listcmd.add(cmd3);
        }
        return listcmd;
    }


    /**
     * Chooses a fixed list by the hex text of ctrl: four entries for "30", one for "31", and six
     * for anything else. The ctrl bytes are never copied into a frame here.
     */
    private List<byte[]> ctrl_std_life_battery_ct_cmds(String devCode, byte s, String id, byte[] ctrl) {
        List<byte[]> listcmd = new ArrayList<>();
        if (Net.byte2HexStr(ctrl).equals("30")) {
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            return listcmd;
        } else if (Net.byte2HexStr(ctrl).equals("31")) {
            listcmd.add(new byte[]{});
            return listcmd;
        } else {
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            return listcmd;
        }
    }

    /**
     * For hex text "32", "31" or "30", two fixed entries are returned. Any other value becomes a
     * single EDB frame carrying ctrl[0], so only that path depends on the actual byte.
     */
    private List<byte[]> ctrl_sys_ac_charge_battery(String devCode, byte s, String id, byte[] ctrl) {
        List<byte[]> listcmd = new ArrayList<>();
        if (Net.byte2HexStr(ctrl).equals("32")) {
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            return listcmd;
        } else if (Net.byte2HexStr(ctrl).equals("31")) {
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            return listcmd;
        } else if (Net.byte2HexStr(ctrl).equals("30")) {
            listcmd.add(new byte[]{});
            listcmd.add(new byte[]{});
            return listcmd;
        } else {
            // Reached only after the three fixed values are ruled out. A zero-length ctrl throws
            // here because ctrl[0] does not exist.
            int n1 = ctrl[0];
            listcmd.add(new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'B', (byte) n1, 0x0d});
        }

        return listcmd;
    }

    /**
     * Twelve ctrl bytes follow DAT; count 016 (3 + 12 + CR), 21 bytes in total. ctrl must hold at
     * least 12 bytes.
     */
    private byte[] ctrl_cts_set_date_time(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        int n10 = ctrl[9];
        int n11 = ctrl[10];
        int n12 = ctrl[11];
        return new byte[]{'^', 'S', '0', '1', '6', 'D', 'A', 'T', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, (byte) n10, (byte) n11, (byte) n12, 0x0d};
    }

    /**
     * Builds the same ACLT frame as the output-on builder: nine ctrl bytes, count 014.
     */
    private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        return new byte[]{'^', 'S', '0', '1', '4', 'A', 'C', 'L', 'T', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, 0x0d};
    }

    private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];
        int n9 = ctrl[8];
        return new byte[]{'^', 'S', '0', '1', '4', 'A', 'C', 'L', 'T', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8, (byte) n9, 0x0d};
    }

    /**
     * The longest frame here. Nineteen ctrl bytes follow ACCT, giving count 024 (4 + 19 + CR) and
     * 29 bytes in total, shared by all four AC charger time ids.
     */
    private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        int n5 = ctrl[4];
        int n6 = ctrl[5];
        int n7 = ctrl[6];
        int n8 = ctrl[7];

        int n9 = ctrl[8];
        int n10 = ctrl[9];
        int n11 = ctrl[10];
        int n12 = ctrl[11];
        int n13 = ctrl[12];
        int n14 = ctrl[13];
        int n15 = ctrl[14];
        int n16 = ctrl[15];

        int n17 = ctrl[16];
        int n18 = ctrl[17];
        int n19 = ctrl[18];
        return new byte[]{'^', 'S', '0', '2', '4', 'A', 'C', 'C', 'T', (byte) n1, (byte) n2, (byte) n3, (byte) n4, (byte) n5, (byte) n6, (byte) n7, (byte) n8,
                (byte) n9, (byte) n10, (byte) n11, (byte) n12, (byte) n13, (byte) n14, (byte) n15, (byte) n16, (byte) n17, (byte) n18, (byte) n19, 0x0d};
    }

    /**
     * One byte after LON; count 005.
     */
    private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'L', 'O', 'N', (byte) n1, 0x0d};
    }

    /**
     * The P-flag frames put the ctrl byte between 'P' and a trailing letter, A to I, that picks
     * the setting. The count 004 covers P, the byte, the letter and CR.
     */
    private byte[] ctrl_std_machine_type_ctrl_i(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'I', 0x0d};
    }

    private byte[] ctrl_std_fault_code_record_ctrl_h(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'H', 0x0d};
    }

    private byte[] ctrl_std_primary_source_alarm_ctrl_g(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'G', 0x0d};
    }

    private byte[] ctrl_std_backlight_function_ctrl_f(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'F', 0x0d};
    }

    private byte[] ctrl_std_temperature_restart_ctrl_e(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'E', 0x0d};
    }

    private byte[] ctrl_std_overload_restart_ctrl_d(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];

        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'D', 0x0d};
    }

    private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'C', 0x0d};
    }

    private byte[] ctrl_std_overload_bypass_ctrl_b(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'B', 0x0d};
    }

    private byte[] ctrl_std_buzzer_ctrl_a(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        return new byte[]{'^', 'S', '0', '0', '4', 'P', (byte) n1, 'A', 0x0d};
    }

    /**
     * Uses its fourth parameter like ctrl in the other builders; it sends EDA with that
     * parameter's first byte.
     */
    private byte[] ctrl_sys_solar_charge_battery(String devCode, byte s, String id, byte[] buf) {
        int n1 = buf[0];
        return new byte[]{'^', 'S', '0', '0', '5', 'E', 'D', 'A', (byte) n1, 0x0d};
    }

    /**
     * Returns a new zero-length array, not null, so fieldCtrl treats this id as handled and
     * returns it without logging an error.
     */
    private final byte[] ctrl_sys_set_default(String devCode, byte s, String id, byte[] ctrl) {
        return new byte[]{};
    }

    /**
     * Two ctrl bytes after the single letter F; count 004, 9 bytes in total.
     */
    private byte[] ctrl_gd_bse_output_frequency(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        return new byte[]{'^', 'S', '0', '0', '4', 'F', (byte) n1, (byte) n2, 0x0d};
    }

    /**
     * Four ctrl bytes after V; count 006, 11 bytes in total.
     */
    private byte[] ctrl_gd_bse_input_voltage(String devCode, byte s, String id, byte[] ctrl) {
        int n1 = ctrl[0];
        int n2 = ctrl[1];
        int n3 = ctrl[2];
        int n4 = ctrl[3];
        return new byte[]{'^', 'S', '0', '0', '6', 'V', (byte) n1, (byte) n2, (byte) n3, (byte) n4, 0x0d};
    }


    @Override
    public byte[] ctrlRead(String devCode, byte s, String id) {
        byte[] cmd = null;
        int n = 0;
        // The solar-charge, feed-power, loads, utility and derating ids all use
        // read_bse_output_source_priority, so each of them gets the same read command.
        if ("cts_solar_charge_battery".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("cts_feed_power_to_utility_cmds".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("cts_loads_when_solar_input_normal".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("cts_loads_when_solar_input_loss".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("cts_utility_when_solar_input_normal".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("cts_utility_when_solar_input_loss".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("std_derating_funcation".equals(id)) {
            cmd = read_bse_output_source_priority(devCode, s, id);
            n = 1;
        } else if ("gd_bse_input_voltage".equals(id)) {
            cmd = read_gd_bse_input_voltage(devCode, s, id);
            n = 1;
        } else if ("gd_bse_output_frequency".equals(id)) {
            cmd = read_gd_bse_output_frequency(devCode, s, id);
            n = 1;
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
            // The four AC charger time ids share
            // read_cts_endin_time_for_enable_ac_charger_working, much as they share one write
            // builder.
            cmd = read_cts_endin_time_for_enable_ac_charger_working(devCode, s, id);
            n = 1;
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
            cmd = read_cts_endin_time_for_enable_ac_charger_working(devCode, s, id);
            n = 1;
        } else if ("cts_secstart_time_for_enable_ac_charger_working".equals(id)) {
            cmd = read_cts_endin_time_for_enable_ac_charger_working(devCode, s, id);
            n = 1;
        } else if ("cts_secendin_time_for_enable_ac_charger_working".equals(id)) {
            cmd = read_cts_endin_time_for_enable_ac_charger_working(devCode, s, id);
            n = 1;
        } else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
            cmd = read_cts_scheduled_time_for_ac_output_off(devCode, s, id);
            n = 1;
        } else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
            cmd = read_cts_scheduled_time_for_ac_output_off(devCode, s, id);
            n = 1;
        } else if ("gcp_set_ac_input_highest_voltage".equals(id)) {
            cmd = read_gd_set_ac_input_voltage(devCode, s, id);
            n = 1;
        } else if ("gcp_set_ac_input_lowest_voltage".equals(id)) {
            cmd = read_gd_set_ac_input_voltage(devCode, s, id);
            n = 1;
        } else if ("gcp_set_ac_input_highest_frequency".equals(id)) {
            cmd = read_gd_set_ac_input_lowest_frequency(devCode, s, id);
            n = 1;
        } else if ("gcp_set_ac_input_lowest_frequency".equals(id)) {
            cmd = read_gd_set_ac_input_lowest_frequency(devCode, s, id);
            n = 1;
        } else if ("gcp_set_wait_time_for_feed_power".equals(id)) {
            cmd = read_gd_set_wait_time_for_feed_power(devCode, s, id);
            n = 1;
        } else if ("gcp_grid_connected_reactive_power".equals(id)) {
            cmd = read_gd_grid_connected_reactive_power(devCode, s, id);
            n = 1;
        } else if ("gcp_max_grid_connected_average_voltage".equals(id)) {
            cmd = read_gd_max_grid_connected_average_voltage(devCode, s, id);
            n = 1;
        } else if ("gcp_set_max_feed_in_power".equals(id)) {
            cmd = read_gd_set_max_feed_in_power(devCode, s, id);
            n = 1;
        } else if ("gcp_set_feed_in_power_factor".equals(id)) {
            cmd = read_gd_set_feed_in_power_factor(devCode, s, id);
            n = 1;
        } else if ("bat_set_solar_input_highest_voltage".equals(id)) {
            cmd = read_gd_set_solar_input_highest_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_set_solar_input_lowest_voltage".equals(id)) {
            cmd = read_gd_set_solar_input_lowest_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_set_solar_input_highest_mppt_voltage".equals(id)) {
            cmd = read_gd_set_solar_input_highest_mppt_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_set_solar_input_lowest_mppt_voltage".equals(id)) {
            cmd = read_gd_set_solar_input_lowest_mppt_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_set_battery_maximum_charge_current".equals(id)) {
            cmd = read_gd_set_battery_maximum_charge_current(devCode, s, id);
            n = 1;
        } else if ("bat_set_max_ac_charging_current".equals(id)) {
            cmd = read_gd_set_max_ac_charging_current(devCode, s, id);
            n = 1;
        } else if ("bat_charging_bulk_voltage".equals(id)) {
            cmd = read_bat_set_battery_maximum_constant_charge_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_charging_float_voltage".equals(id)) {
            cmd = read_bat_set_battery_maximum_float_charge_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_battery_cut_off_voltage".equals(id)) {
            cmd = read_bat_set_battery_under_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_battery_charging_voltage".equals(id)) {
            cmd = read_bat_set_battery_under_back_voltage(devCode, s, id);
            n = 1;
        } else if ("bat_battery_dischargevoltage".equals(id)) {
            cmd = read_bat_set_battery_weak_voltage_hybrid_mode(devCode, s, id);
            n = 1;
        } else if ("bat_equalization_period".equals(id)) {
            cmd = read_bat_set_battery_weak_back_voltage_hybrid_mode(devCode, s, id);
            n = 1;
        } else if ("bat_set_discharge_max_current_in_hybrid_mode".equals(id)) {
            cmd = read_bat_set_discharge_max_current_in_hybrid_mode(devCode, s, id);
            n = 1;
        } else if ("bat_set_s_phass_feeding_grid_power_calibration".equals(id)) {
            cmd = read_bat_gd_set_r_phass_feeding_grid_power_calibration(devCode, s, id);
            n = 1;
        } else if ("bat_set_r_phass_feeding_grid_power_calibration".equals(id)) {
            cmd = read_gd_set_s_phass_feeding_grid_power_calibration(devCode, s, id);
            n = 1;
        } else if ("bat_set_t_phass_feeding_grid_power_calibration".equals(id)) {
            cmd = read_gd_set_t_phass_feeding_grid_power_calibration(devCode, s, id);
            n = 1;
        } else if ("bat_set_lcd_sleep_wait_time".equals(id)) {
            cmd = read_bse_set_lcd_sleep_wait_time(devCode, s, id);
            n = 1;
        } else if ("std_parallel_for_output".equals(id)) {
            cmd = read_bat_parallel_for_output(devCode, s, id);
            n = 1;
        } else if ("cts_machine_supply_power_to_the_loads".equals(id)) {
            cmd = read_bat_parallel_for_output(devCode, s, id);
            n = 1;
        } else if ("std_buzzer".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_overload_restart".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_temperature_restart".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_backlight_function".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_primary_source_alarm".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_fault_code_record".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_overload_bypass".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_lcd_return_to_default_display".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_supply_power_to_the_load".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        }
        else if ("std_machine_type".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("std_power_for_grid_frequency".equals(id)) {
            cmd = read_ctrl_std_buzzer_ctrl(devCode, s, id);
            n = 1;
        } else if ("cts_set_date_time".equals(id)) {
            cmd = read_cts_set_date_time(devCode, s, id);
            n = 1;
        } else if ("std_autoadjust_with_powers".equals(id)) {
            cmd = read_std_autoadjust_with_powers(devCode, s, id);
            n = 1;
        } else if ("std_djust_the_starting_power".equals(id)) {
            cmd = read_std_autoadjust_with_powers(devCode, s, id);
            n = 1;
        } else if ("std_pf_when_the_power_reache".equals(id)) {
            cmd = read_std_autoadjust_with_powers(devCode, s, id);
            n = 1;
        } else if ("std_life_battery".equals(id)) {
            cmd = read_bat_set_battery_maximum_constant_charge_voltage(devCode, s, id);
            n = 1;
        } else if ("".equals(id)) {
            cmd = read_std_life_battery_ct_cmds(devCode, s, id);
            n = 1;
        } else if ("bse_solar_supply".equals(id)) {
            cmd = read_bse_solar_supply(devCode, s, id);
            n = 1;
        }

        // Same n-versus-null split as the write paths, but the log message says read and omits any
        // payload.
        if (n == 0) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", devCode, s, id);
            }
            return null;
        } else if (null == cmd) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", devCode, s, id);
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s", devCode, s, id);
        }

        return cmd;
    }

    /**
     * Each reader takes no input bytes and returns a new array on every call, so callers may
     * modify the result without affecting later calls.
     */
    private byte[] read_std_life_battery_ct_cmds(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_std_autoadjust_with_powers(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_ctrl_std_buzzer_ctrl(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bse_set_lcd_sleep_wait_time(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_t_phass_feeding_grid_power_calibration(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_s_phass_feeding_grid_power_calibration(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_gd_set_r_phass_feeding_grid_power_calibration(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_discharge_max_current_in_hybrid_mode(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_battery_weak_back_voltage_hybrid_mode(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_battery_weak_voltage_hybrid_mode(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_battery_under_back_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_battery_under_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_battery_maximum_float_charge_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_set_battery_maximum_constant_charge_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_max_ac_charging_current(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_battery_maximum_charge_current(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_solar_input_lowest_mppt_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_solar_input_highest_mppt_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_solar_input_lowest_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_solar_input_highest_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_feed_in_power_factor(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_max_feed_in_power(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_bat_parallel_for_output(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_bse_input_voltage(String devCode, byte s, String id) {
        return new byte[]{};

    }

    private byte[] read_gd_max_grid_connected_average_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_grid_connected_reactive_power(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_wait_time_for_feed_power(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_ac_input_lowest_frequency(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_set_ac_input_voltage(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_cts_set_date_time(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_cts_scheduled_time_for_ac_output_off(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_cts_endin_time_for_enable_ac_charger_working(String devCode, byte s, String id) {
        return new byte[]{};
    }

    private byte[] read_gd_bse_output_frequency(String devCode, byte s, String id) {
        return new byte[]{};
    }

    /**
     * Shared by more ids than any other reader; see the first branches of ctrlRead.
     */
    private byte[] read_bse_output_source_priority(String devCode, byte s, String id) {
        return new byte[]{};
    }

    /**
     * Used only by the "bse_solar_supply" id, the last branch in ctrlRead.
     */
    private byte[] read_bse_solar_supply(String devCode, byte s, String id) {
        return new byte[]{};
    }

}
