/*
 * Talks to one device type over a framed byte protocol. datFetchCmds builds eleven fixed request
 * frames. checkFormat4Segment validates each reply by segment index. format concatenates the
 * eleven reply payloads into one 76-byte block, and parse turns that block into a
 * DevDataUrtu040E_01. Every frame carries a sum-modulo-256 checksum in its second-last byte,
 * written by fillCrc and verified by checkCrc, and a run of 0xFE bytes in front that parseDatas
 * strips before any offset is used. format takes segment i from list position i, so the segment
 * list must keep the index order that checkFormat4Segment validated.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0410_03 extends DevUrtu
{
    /**
     * Payload sizes per segment are SEG0_LEN for segment 0, LEN6 for segments 1 and 2, and LEN4
     * for segments 3 to 10, so the merged block is 32 + 2*6 + 8*4 = 76 bytes. PREFIX_SUFFIX is the
     * frame overhead once the 0xFE preamble is gone: 14 bytes before the payload plus the checksum
     * and end byte after it.
     */
    private final static int LEN4 = 4, LEN6 = 6, PREFIX_SUFFIX = 16, SEG0_LEN = 32;


    /**
     * Returns eleven 20-byte frames built from literals; pn and ad are not used. The frames share
     * every byte except the four at indexes 14 to 17. Index 18 starts as 0x00 so that fillCrc can
     * overwrite it with the checksum.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte ad)
    {
        ArrayList l = new ArrayList(); byte[] cmd;

        // fillCrc must run before the frame is added to the list, otherwise the checksum byte
        // stays 0x00.
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x36, 0x37, 0x33, 0x37, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x37, 0x37, 0x33, 0x37, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x38, 0x37, 0x33, 0x37, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x33, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x34, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x35, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x36, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x37, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x3C, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x3D, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);
        cmd = new byte[] {( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, ( byte ) 0xFE, 0x68, ( byte ) 0x90, 0x42, 0x73, 0x22, 0x00, 0x00, 0x68, 0x11, 0x04, 0x33, 0x33, 0x3E, 0x33, 0x00, 0x16}; fillCrc(cmd); l.add(cmd);

        return l;
    }


    /**
     * Validates reply segment i (0 to 10) in three steps: strip the 0xFE preamble, require exactly
     * PREFIX_SUFFIX plus that segment's payload length, then verify the checksum. It then hands
     * the payload at offset PREFIX_SUFFIX - 2 = 14 to the matching parseSegN. Example: a segment-3
     * reply with four 0xFE bytes is 24 bytes raw and 20 after stripping, and its payload is bytes
     * 14 to 17.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int i, byte[] datas)
    {

        if (i == 0) {
            // The length and offsets below count from the first byte after the preamble, so
            // stripping must come before the length check.
            byte[] datas2 = parseDatas(datas);
            // Segment 0 needs 16 + 32 = 48 bytes after stripping.
            if (datas2.length != PREFIX_SUFFIX + SEG0_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG0_LEN, datas2.length);
                }
                return false;
            }

            // checkCrc runs only after the length check has passed, and a failed checksum drops
            // the reply.
            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            // Only whether parseSeg0 returns non-null matters here; the parsed value itself is
            // discarded.
            return parseSeg0(datas2, PREFIX_SUFFIX - 2, SEG0_LEN) != null;
        }


        if (i == 1) {
            byte[] datas2 = parseDatas(datas);
            // Segments 1 and 2 need 16 + 6 = 22 bytes after stripping.
            if (datas2.length != PREFIX_SUFFIX + LEN6) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN6, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg1(datas2, PREFIX_SUFFIX - 2, LEN6) != null;
        }


        if (i == 2) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN6) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN6, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg2(datas2, PREFIX_SUFFIX - 2, LEN6) != null;
        }


        if (i == 3) {
            byte[] datas2 = parseDatas(datas);
            // Segments 3 to 10 need 16 + 4 = 20 bytes after stripping. Their branches differ only
            // in which parseSegN they call.
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg3(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }


        if (i == 4) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg4(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }


        if (i == 5) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg5(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }


        if (i == 6) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg6(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }

        if (i == 7) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg7(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }
        if (i == 8) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg8(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }

        if (i == 9) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg9(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }

        if (i == 10) {
            byte[] datas2 = parseDatas(datas);
            if (datas2.length != PREFIX_SUFFIX + LEN4) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + LEN4, datas2.length);
                }
                return false;
            }

            if (! checkCrc(datas2)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(datas2));
                }
                return false;
            }

            return parseSeg10(datas2, PREFIX_SUFFIX - 2, LEN4) != null;
        }

        // Indexes outside 0 to 10, including negative ones, return false without reading datas.
        return false;
    }


    /**
     * Takes list element i as segment i and copies its payload from offset 14 of the stripped
     * frame into a 76-byte block. Nothing is rechecked here, so the list needs at least eleven
     * frames already accepted by checkFormat4Segment. A shorter list or a shorter frame throws
     * from get or System.arraycopy.
     */
    @Override
    public byte[] format(ArrayList<byte[]> datsSegmmet)
    {
        byte[] datsAll = new byte[SEG0_LEN + LEN6 * 2 + LEN4 * 8];
        System.arraycopy(parseDatas(datsSegmmet.get(0)), PREFIX_SUFFIX - 2, datsAll, 0, SEG0_LEN);

        // Segments 1 and 2 land at offsets 32 and 38.
        System.arraycopy(parseDatas(datsSegmmet.get(1)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN, LEN6);
        System.arraycopy(parseDatas(datsSegmmet.get(2)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6, LEN6);

        // The eight four-byte segments follow from offset 44; segment 10 lands at 44 + 7*4 = 72
        // and fills the block up to 76.
        System.arraycopy(parseDatas(datsSegmmet.get(3)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(4)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(5)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4 * 2, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(6)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4 * 3, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(7)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4 * 4, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(8)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4 * 5, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(9)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4 * 6, LEN4);
        System.arraycopy(parseDatas(datsSegmmet.get(10)), PREFIX_SUFFIX - 2, datsAll, SEG0_LEN + LEN6 * 2 + LEN4 * 7, LEN4);

        return datsAll;
    }


    /**
     * Accepts only a 76-byte block, the size format produces, and returns null for any other
     * length. The DevDataUrtu040E_01 is returned only when its parseUrtuSegments reports success
     * on the same bytes, otherwise null.
     */
    @Override
    public DevData parse(byte[] datsAll)
    {
        if (datsAll.length != SEG0_LEN + LEN6 * 2 + LEN4 * 8) {
            return null;
        }

        DevDataUrtu040E_01 devData = new DevDataUrtu040E_01(this, datsAll);

        return devData.parseUrtuSegments(datsAll) ? devData : null;
    }


    /**
     * Copies len bytes from start before checking len, so a range reaching past datsAll throws
     * rather than returning null. The only caller passes start 14 and len SEG0_LEN, so a null
     * result then depends on parseUrtuSegment with segment number 0.
     */
    private final UrtuSegmentVal parseSeg0(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != SEG0_LEN) { // format not match
            return null;
        }

        return parseUrtuSegment(0, seg);
    }


    /**
     * Same copy-then-check pattern as parseSeg0, with LEN6 and segment number 1; parseSeg2 repeats
     * it for number 2.
     */
    private final UrtuSegmentVal parseSeg1(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN6) { // format not match
            return null;
        }

        return parseUrtuSegment(1, seg);
    }


    private final UrtuSegmentVal parseSeg2(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN6) { // format not match
            return null;
        }

        return parseUrtuSegment(2, seg);
    }


    /**
     * parseSeg3 to parseSeg10 each expect LEN4, and the number they pass to parseUrtuSegment is
     * the only thing that differs between them.
     */
    private final UrtuSegmentVal parseSeg3(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(3, seg);
    }


    private final UrtuSegmentVal parseSeg4(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(4, seg);
    }


    private final UrtuSegmentVal parseSeg5(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(5, seg);
    }


    private final UrtuSegmentVal parseSeg6(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(6, seg);
    }

    private final UrtuSegmentVal parseSeg7(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(7, seg);
    }

    private final UrtuSegmentVal parseSeg8(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(8, seg);
    }

    private final UrtuSegmentVal parseSeg9(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(9, seg);
    }

    private final UrtuSegmentVal parseSeg10(byte[] datsAll, int start, int len)
    {
        byte[] seg = new byte[len];
        System.arraycopy(datsAll, start, seg, 0, len);

        if (len != LEN4) { // format not match
            return null;
        }

        return parseUrtuSegment(10, seg);
    }

    /**
     * Sums the bytes from index 4, past a four-byte preamble, up to but excluding the last two,
     * and writes the sum modulo 256 into the second-last byte; the last byte is left alone. The
     * hex string padding and reparse give back dec % 0x100 unchanged, and element 3 of
     * Net.int2byte's result is stored as the checksum byte. Example: summed bytes totalling 0x1A5
     * store 0xA5.
     */
    public static final void fillCrc(byte[] datsSrc)
    {
        int dec = 0;
        for (int i = 4; i < datsSrc.length - 2; i++) {
            dec += Net.byte2int(datsSrc[i]);
        }

        String strHex = Integer.toHexString(dec % 0x100);
        byte[] crc = Net.int2byte(Integer.parseInt(strHex.length() < 2 ? "0" + strHex : strHex, 16));
        System.arraycopy(new byte[] {crc[3]}, 0, datsSrc, datsSrc.length - 2, 1);
    }


    /**
     * Expects a frame with the preamble already stripped, so summing from index 0 covers the same
     * bytes that fillCrc sums from index 4 on a frame with four 0xFE bytes. It compares that sum
     * modulo 256 with the second-last byte; the last byte is not checked.
     */
    public final boolean checkCrc(byte[] datsCheck)
    {
        int dec = 0;
        for (int i = 0; i < datsCheck.length - 2; i++) {
            dec += Net.byte2int(datsCheck[i]);
        }

        String strHex = Integer.toHexString(dec % 0x100);
        int crc = Integer.parseInt(strHex.length() < 2 ? "0" + strHex : strHex, 16);

        return Net.byte2int(datsCheck[datsCheck.length - 2]) == crc;
    }

    /**
     * Counts how many of the first five bytes equal 0xFE and drops that many bytes from the front.
     * Example: FE FE FE FE 68 gives a count of 4, and the result starts at 0x68. Input shorter
     * than five bytes throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] parseDatas(byte[] srcDatas)
    {
        int indexS = 0;
        for(int i = 0 ; i<5 ; i++)
        {
            if (Net.byte2int(srcDatas[i])==0xFE) {
                indexS++;
            }
        }

        // A new array is returned, and srcDatas is left unchanged.
        byte[] newDatas = new byte[srcDatas.length-indexS];


        System.arraycopy(srcDatas, indexS, newDatas, 0, srcDatas.length-indexS);

        return newDatas;
    }
}
