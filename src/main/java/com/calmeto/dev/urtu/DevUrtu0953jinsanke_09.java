/*
 * Validates and assembles a device reply made of seven segments. Each segment arrives as a frame
 * of one leading byte, the payload, a two-byte CRC and one final byte. checkFormat4Segment checks
 * a frame's size and CRC, then has the inherited parseUrtuSegment decode the payload by its list
 * position. format strips the framing from the seven checked frames and joins the payloads into
 * one 276-byte block. parse checks that block's size and hands it to a DevDataUrtu0951sanke for
 * decoding, while checkCrc and fillCrc share one CRC rule so frames built by fillCrc pass
 * checkCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0953jinsanke_09 extends DevUrtu {

    /**
     * Payload sizes of the seven segments in list order, with SEG6_LEN and SEG9_LEN serving
     * positions 5 and 6; their sum, 106+94+32+14+15+14+1 = 276, is the size of the joined block.
     */
    private static final int SEG0_LEN = 106;
    private static final int SEG1_LEN = 94;
    private static final int SEG2_LEN = 32;
    private static final int SEG3_LEN = 14;
    private static final int SEG4_LEN = 15;
    private static final int SEG6_LEN = 14;
    private static final int SEG9_LEN = 1;

    /**
     * Framing bytes around every payload: one before it, then the two CRC bytes and one more byte,
     * so a segment-1 frame is 94 + 4 = 98 bytes.
     */
    private static final int PREFIX_SUFFIX = 4;


    /**
     * Returns seven empty byte arrays, one per segment position, matching the seven indexes 0 to 6
     * that checkFormat4Segment accepts.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String colId, byte ctrlCode) {

        ArrayList<byte[]> dat = new ArrayList<byte[]>();

        dat.add(new byte[]{});

        dat.add(new byte[]{});

        dat.add(new byte[]{});

        dat.add(new byte[]{} );

        dat.add(new byte[]{});

        dat.add(new byte[]{});

        dat.add(new byte[]{} );

        return dat;
    }


    /**
     * Returns true only when segIndex is 0 to 6, the frame has the expected size, its CRC matches
     * and parseUrtuSegment yields a non-null value; any other index returns false, and dat must be
     * non-null since its length is read first.
     */
    @Override
    public boolean checkFormat4Segment(String colId, int segIndex, byte[] dat) {

        UrtuSegmentVal segVal = null;
        if (segIndex == 0) {

            // Only a minimum is tested here, but parseSeg0 rejects any payload other than 106
            // bytes, so a 112-byte frame passes this test and still fails there; in effect the
            // frame must be 110 bytes.
            if (dat.length < (SEG0_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG0_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (! checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            // The payload starts after the leading byte and stops before the CRC and final byte:
            // for a 110-byte frame that is indexes 1 to 106.
            segVal = parseSeg0(dat, 1, dat.length-PREFIX_SUFFIX);
            if (segVal == null)
                return false;

            return true;
        }
        else if (segIndex == 1) {

            if (dat.length != (SEG1_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG1_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            // The fixed SEG1_LEN equals dat.length-4 here because the exact size was already
            // enforced above.
            segVal = parseSeg1(dat, 1, SEG1_LEN);
            if (segVal == null)
                return false;

            return true;
        }
        else if (segIndex == 2) {

            if (dat.length != (SEG2_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG2_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            segVal = parseSeg2(dat, 1, dat.length-PREFIX_SUFFIX);
            if (segVal == null)
                return false;

            return true;
        }
        else if (segIndex == 3) {

            if (dat.length != (SEG3_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG3_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            segVal = parseSeg3(dat, 1, dat.length-PREFIX_SUFFIX);
            if (segVal == null)
                return false;

            return true;
        }
        else if (segIndex == 4) {

            if (dat.length != (SEG4_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG4_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            segVal = parseSeg4(dat, 1, dat.length-PREFIX_SUFFIX);
            if (segVal == null)
                return false;

            return true;
        }
        else if (segIndex == 5) {

            // Position 5 is measured against SEG6_LEN, so its frame is 14 + 4 = 18 bytes.
            if (dat.length != (SEG6_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG6_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            segVal = parseSeg6(dat, 1, SEG6_LEN);
            if (segVal == null)
                return false;

            return true;
        }
        else if (segIndex == 6) {

            // Position 6 carries one payload byte, so its frame is 5 bytes: lead, payload, two CRC
            // bytes and the final byte.
            if (dat.length != (SEG9_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", colId, (SEG9_LEN + PREFIX_SUFFIX), dat.length);
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", colId, Net.byte2HexStrSpace(dat));
                return false;
            }
            segVal = parseSeg9(dat, 1, SEG9_LEN);
            if (segVal == null)
                return false;

            return true;
        }
        return false;
    }


    /**
     * Copies len bytes from start before testing len, so start + len must not exceed dat.length or
     * arraycopy throws; a wrong len returns null, and the other parseSeg methods follow this
     * pattern.
     */
    private UrtuSegmentVal parseSeg0(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG0_LEN) {
            return null;
        }
        return parseUrtuSegment(0, dat1);
    }

    private UrtuSegmentVal parseSeg1(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG1_LEN) {
            return null;
        }
        return parseUrtuSegment(1, dat1);
    }

    private UrtuSegmentVal parseSeg2(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG2_LEN) {
            return null;
        }
        return parseUrtuSegment(2, dat1);
    }

    private UrtuSegmentVal parseSeg3(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG3_LEN) {
            return null;
        }
        return parseUrtuSegment(3, dat1);
    }

    private UrtuSegmentVal parseSeg4(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG4_LEN) {
            return null;
        }
        return parseUrtuSegment(4, dat1);
    }

    private UrtuSegmentVal parseSeg6(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG6_LEN) {
            return null;
        }
        // Passes index 5, the list position this method serves in checkFormat4Segment.
        return parseUrtuSegment(5, dat1);
    }

    private UrtuSegmentVal parseSeg9(byte[] dat, int start, int len) {

        byte[] dat1 = new byte[len];
        System.arraycopy(dat, start, dat1, 0, len);
        if (len != SEG9_LEN) {
            return null;
        }
        // Passes index 6, the last list position, for the single-byte payload.
        return parseUrtuSegment(6, dat1);
    }

    
    /**
     * Expects the seven frames in position order, as checked by checkFormat4Segment.
     */
    @Override
    public byte[] format(ArrayList<byte[]> list) {
        byte[] all = new byte[SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG6_LEN+SEG9_LEN];

        // Each source starts at offset 1 to skip the leading byte, and the CRC and final byte fall
        // past the copied length; destination offsets run 0, 106, 200, 232, 246, 261 and 275, and
        // a shorter list or frame makes arraycopy throw.
        System.arraycopy(list.get(0), 1, all, 0, SEG0_LEN);
        System.arraycopy(list.get(1), 1, all, SEG0_LEN, SEG1_LEN);
        System.arraycopy(list.get(2), 1, all, SEG0_LEN+SEG1_LEN, SEG2_LEN);
        System.arraycopy(list.get(3), 1, all, SEG0_LEN+SEG1_LEN+SEG2_LEN, SEG3_LEN);
        System.arraycopy(list.get(4), 1, all, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN, SEG4_LEN);
        System.arraycopy(list.get(5), 1, all, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN, SEG6_LEN);
        System.arraycopy(list.get(6), 1, all, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG6_LEN, SEG9_LEN);

        return all;
    }

    @Override
    public DevData parse(byte[] dat) {
        int len = dat.length;
        // Only the exact 276-byte block produced by format is accepted; any other size returns
        // null.
        if (len != SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG6_LEN+SEG9_LEN)
            return null;

        DevDataUrtu0951sanke data = new DevDataUrtu0951sanke(this, dat);
        // A failed segment decode discards the object, so callers get either a fully parsed result
        // or null.
        boolean ret = data.parseUrtuSegments(dat);

        return ret ? data : null;
    }



    /**
     * Recomputes the CRC with Crypto.crc16 from index 0 with pac.length-3, which is also where the
     * stored CRC begins, applies the same byte adjustment as fillCrc, and compares the two as
     * shorts.
     */
    public final boolean checkCrc(byte[] pac) {

        byte[] crc = Net.short2byte(Crypto.crc16(pac, 0, pac.length-3));

        // CRC bytes equal to '(', '\r' or '\n' are incremented by one
        for (int i=0; i<crc.length; i++) {
            if (crc[i] == '(' || crc[i] == '\r' || crc[i] == '\n') {
                crc[i] += 1;
            }
        }

        // The stored CRC is read from the two bytes at pac.length-3, and the computed one is read
        // back from its adjusted bytes, so both go through the same byte2short conversion before
        // comparing.
        int chk1 = Net.byte2short(pac, pac.length-3);
        int chk2 = Net.byte2short(crc, 0);

        return chk1 == chk2;
    }

    /**
     * Writes the adjusted CRC into the two bytes at pac.length-3 in place and returns the same
     * array, so the caller must reserve those two bytes plus one final byte after the payload. A
     * '(' byte, 0x28, becomes 0x29 here exactly as in checkCrc, so a filled frame passes checkCrc.
     */
    public static final byte[] fillCrc(byte[] pac) {

        byte[] crc = Net.short2byte(Crypto.crc16(pac, 0, pac.length-3));

        for (int i=0; i<crc.length; i++) {
            if (crc[i] == '(' || crc[i] == '\r' || crc[i] == '\n') {
                crc[i] += 1;
            }
        }

        System.arraycopy(crc, 0, pac, pac.length-3, 2);

        return pac;
    }

}
