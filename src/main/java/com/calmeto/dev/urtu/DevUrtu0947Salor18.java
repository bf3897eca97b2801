/*
 * Converts between framed segment responses and one fixed 409-byte record for this device type,
 * and builds framed control commands. A response arrives as thirteen frames indexed 0–12.
 * checkFormat4Segment validates each frame's length and CRC and trial-parses its payload. format
 * then strips each frame's single leading byte and three trailing bytes, pads or reshapes short
 * payloads, and packs everything into a 409-byte array, which parse hands to
 * DevDataUrtu0947Salor17. fieldCtrl and ctrlRead map a field id to a builder method; every control
 * builder passes its array to fillCrc for the two CRC bytes, and checkCrc recomputes the same
 * adjusted CRC for received frames.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * parseUrtuSegment is called without qualification and is not declared here, so it comes from
 * DevUrtu or above; this class only prepares the bytes that call receives.
 */
public class DevUrtu0947Salor18 extends DevUrtu
{
    /**
     * Payload sizes in bytes for segment indexes 0–12 (SEG0_LEN is declared further down). A
     * received frame adds PREFIX_SUFFIX bytes, so a full segment 1 frame is 18 bytes.
     */
    private final static int SEG1_LEN   = 14;
    private final static int SEG2_LEN   = 15;
    /**
     * 94 bytes. parseSeg3 and format both rebuild a 93-byte payload to this size by inserting one
     * 0x30 byte at index 67.
     */
    private final static int SEG3_LEN   = 94;

    private final static int SEG4_LEN   = 11;
    /**
     * Segments 5–8, 11 and 12 have no padding path: their payload must match exactly or the parser
     * returns null.
     */
    private final static int SEG5_LEN   = 106;
    private final static int SEG6_LEN   = 1;

    private final static int SEG7_LEN   = 32;
    private final static int SEG8_LEN   = 38;
    /**
     * Segments 9 and 10 share the 0x30 padding used for segment 4, so short payloads grow to these
     * sizes.
     */
    private final static int SEG9_LEN   = 47;

    private final static int SEG10_LEN   = 27;
    private final static int SEG11_LEN   = 14;
    /**
     * The sum of all thirteen sizes is 409, the only record length parse accepts.
     */
    private final static int SEG12_LEN   = 3;

    /**
     * One leading byte plus three trailing bytes (two CRC bytes and a final byte) surround every
     * payload. format subtracts this from a frame length to get the payload size.
     */
    private final static int PREFIX_SUFFIX      = 4;
    /**
     * A segment 0 frame must be exactly 4 + 7 = 11 bytes.
     */
    private final static int SEG0_LEN  = 7;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
    {
        // Builds thirteen entries, the same count as the segment indexes 0–12 that
        // checkFormat4Segment accepts. pn and devAddr are not used.
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        // Each entry goes through fillCrc, which writes its CRC bytes into the array in place and
        // returns that same array.
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));
        cmds.add(fillCrc(new byte[] {}));


        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] data)
    {
        // Each branch applies these steps in order where they exist: exact frame length, then CRC,
        // then a trial parse of the payload at offset 1 with length data.length − 4. Any failure
        // returns false, and only length and CRC failures are logged.
        if (segIndex == 0)
        {
            // The length test runs before checkCrc, which reads stored CRC bytes at data.length −
            // 3 and so needs a frame of sufficient size.
            if (data.length != (4 + SEG0_LEN))
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (4 + SEG0_LEN), data.length);
                }

                return false;
            }

            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            // Only null is tested here. The decoded value is discarded, so this branch acts purely
            // as a validity check.
            if (parseSeg0(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 1)
        {
            // Segment 1 has no up-front length check because parseSeg1 accepts any payload up to
            // 14 bytes and pads it.
            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            // Passing data.length − 4 drops the leading byte and the three trailing bytes. A
            // 16-byte frame gives a 12-byte payload, which parseSeg1 pads by two bytes.
            if (parseSeg1(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 2)
        {
            // Segment 2 skips both the length and CRC checks, so parseSeg2 is its only validation.
            // On its short path it reads everything after the first byte rather than data.length −
            // 4 bytes.
            if (parseSeg2(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 3)
        {
            // A 94-byte segment 3 payload parses directly; any other length goes through the byte
            // insertion in parseSeg3.
            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg3(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 4)
        {
            // Segment 4 payloads shorter than 11 bytes are padded with 0x30 bytes by parseSeg4.
            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg4(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 5)
        {
            // Exact frame size is 4 + 106 = 110 bytes.
            if (data.length != (4 + SEG5_LEN))
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (4 + SEG5_LEN), data.length);
                }

                return false;
            }

            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg5(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 6)
        {
            // A segment 6 frame carries one payload byte, so it is exactly 5 bytes long.
            if (data.length != (4 + SEG6_LEN))
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (4 + SEG6_LEN), data.length);
                }

                return false;
            }

            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg6(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 7)
        {
            // Exact frame size is 4 + 32 = 36 bytes.
            if (data.length != (4 + SEG7_LEN))
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (4 + SEG7_LEN), data.length);
                }

                return false;
            }

            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg7(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 8)
        {
            // Exact frame size is 4 + 38 = 42 bytes.
            if (data.length != (4 + SEG8_LEN))
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (4 + SEG8_LEN), data.length);
                }

                return false;
            }

            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg8(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 9)
        {
            // Segments 9 and 10 are checked only by CRC and their parser; both parsers pad short
            // payloads with 0x30.
            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg9(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 10)
        {
            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg10(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 11)
        {
            // No frame length test here, but parseSeg11 rejects any payload other than 14 bytes.
            // The effect is the same as requiring an 18-byte frame.
            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg11(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else if (segIndex == 12)
        {
            // Exact frame size is 4 + 3 = 7 bytes.
            if (data.length != (4 + SEG12_LEN))
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (4 + SEG12_LEN), data.length);
                }

                return false;
            }

            if (!checkCrc(data))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                }

                return false;
            }

            if (parseSeg12(data, 1, (data.length - 4)) == null)
            {
                return false;
            }
        }
        else
        {
            // Any index outside 0–12, including negatives, is rejected without logging.
            return false;
        }

        return true;
    }

    private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int length)
    {
        // Copies the payload out of the frame before checking its size. The size is fixed at 7, so
        // any other length yields null.
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        if (length == SEG0_LEN)
        {
            return parseUrtuSegment(0, seg);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // An exact-size payload is parsed as is.
        if (length == SEG1_LEN)
        {
            return parseUrtuSegment(1, seg);
        }
        else
        {
            // diff is the number of missing bytes. A payload longer than 14 makes it negative,
            // which skips padding and falls through to null.
            int diff = SEG1_LEN - length;
            if (diff > 0)
            {
                byte[] seg2 = new byte[diff];
                for (int i = 0; i < diff; i++)
                {
                    // Short payloads are right-padded with 0x23. For a 10-byte payload diff is 4,
                    // so bytes 10–13 of the 14-byte result are 0x23.
                    seg2[i] = 0x23;
                }

                // Original bytes go first and padding after them, the same layout format writes
                // for segment 1 in the record.
                byte[] seg3 = new byte[SEG1_LEN];
                System.arraycopy(seg, 0, seg3, 0, length);
                System.arraycopy(seg2, 0, seg3, length, diff);

                return parseUrtuSegment(1, seg3);
            }
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int length)
    {
        // When the length argument is exactly 15, the payload is taken the same way as for the
        // other segments.
        if (length == SEG2_LEN)
        {
            byte[] seg = new byte[length];
            System.arraycopy(data, offset, seg, 0, length);

            return parseUrtuSegment(2, seg);
        }
        else
        {
            // Otherwise every byte after the first is taken, including the last three frame bytes.
            // For a 12-byte frame that is 11 bytes.
            byte[] seg = new byte[data.length - 1];
            System.arraycopy(data, offset, seg, 0, data.length - 1);

            // For that 12-byte frame diff is 15 − 11 = 4 bytes of 0x23 padding. Frames of 16, 17
            // or 18 bytes give diff ≤ 0 and return null. A 19-byte frame takes the exact path
            // above, and longer frames also return null.
            int diff = SEG2_LEN - (data.length - 1);
            if (diff > 0)
            {
                byte[] seg2 = new byte[diff];
                for (int i = 0; i < diff; i++)
                {
                    seg2[i] = 0x23;
                }

                byte[] seg3 = new byte[SEG2_LEN];
                System.arraycopy(seg, 0, seg3, 0, data.length - 1);
                System.arraycopy(seg2, 0, seg3, data.length - 1, diff);

                return parseUrtuSegment(2, seg3);
            }
        }

        return null;
    }

    public final UrtuSegmentVal parseSeg3(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // Payloads already at 94 bytes need no insertion.
        if (length == SEG3_LEN)
        {
            return parseUrtuSegment(3, seg);
        }
        else
        {
            // insert a '0' after the first 67 bytes
            byte[] left = new byte[67];
            // right holds whatever follows index 67. A payload shorter than 67 bytes gives a
            // negative array size, and Java throws NegativeArraySizeException.
            byte[] right = new byte[length - left.length];

            int j = 0;
            int k = 0;
            for (int i = 0; i < left.length; i++)
            {
                left[i] = seg[j++];
            }

            for (int i = 67; i < length; i++)
            {
                right[k++] = seg[i];
            }

            // The result is one byte longer than the input, so only a 93-byte payload comes out at
            // SEG3_LEN: 67 left + 1 inserted + 26 right = 94.
            byte[] allSeg = new byte[length + 1];
            System.arraycopy(left, 0, allSeg, 0, left.length);
            allSeg[left.length] = 0x30;
            System.arraycopy(right, 0, allSeg, left.length + 1, right.length);

            // Other lengths are passed on at length + 1 with no size check here, unlike the other
            // parsers, which return null.
            return parseUrtuSegment(3, allSeg);
        }
    }

    private final UrtuSegmentVal parseSeg4(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // An exact 11-byte payload is parsed directly.
        if (length == SEG4_LEN)
        {
            return parseUrtuSegment(4, seg);
        }
        else
        {
            // Pads with 0x30 rather than the 0x23 used for segments 1 and 2. A 9-byte payload
            // gains two 0x30 bytes at indexes 9 and 10.
            int diff = SEG4_LEN - length;
            if (diff > 0)
            {
                byte[] seg2 = new byte[diff];
                for (int i = 0; i < diff; i++)
                {
                    seg2[i] = 0x30;
                }

                byte[] seg3 = new byte[SEG4_LEN];
                System.arraycopy(seg, 0, seg3, 0, length);
                System.arraycopy(seg2, 0, seg3, length, diff);

                return parseUrtuSegment(4, seg3);
            }
        }

        // Reached only when the payload is longer than 11 bytes.
        return null;
    }

    private final UrtuSegmentVal parseSeg5(byte[] data, int offset, int length)
    {
        // Exact-size only: anything but 106 bytes returns null. checkFormat4Segment already
        // enforces this through the frame length.
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        if (length == SEG5_LEN)
        {
            return parseUrtuSegment(5, seg);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg6(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // The single payload byte is parsed only when the length is exactly 1.
        if (length == SEG6_LEN)
        {
            return parseUrtuSegment(6, seg);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg7(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // Exact 32 bytes or null, matching the 36-byte frame check done by the caller.
        if (length == SEG7_LEN)
        {
            return parseUrtuSegment(7, seg);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg8(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // Exact 38 bytes or null.
        if (length == SEG8_LEN)
        {
            return parseUrtuSegment(8, seg);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg9(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        if (length == SEG9_LEN)
        {
            return parseUrtuSegment(9, seg);
        }
        else
        {
            // Target is 47 bytes. A 40-byte payload gets seven 0x30 bytes at indexes 40–46; a
            // longer one returns null.
            int diff = SEG9_LEN - length;
            if (diff > 0)
            {
                byte[] seg2 = new byte[diff];
                for (int i = 0; i < diff; i++)
                {
                    seg2[i] = 0x30;
                }

                byte[] seg3 = new byte[SEG9_LEN];
                System.arraycopy(seg, 0, seg3, 0, length);
                System.arraycopy(seg2, 0, seg3, length, diff);

                return parseUrtuSegment(9, seg3);
            }
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg10(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        if (length == SEG10_LEN)
        {
            return parseUrtuSegment(10, seg);
        }
        else
        {
            // Target is 27 bytes. A 25-byte payload is followed by two 0x30 bytes; a longer one
            // returns null.
            int diff = SEG10_LEN - length;
            if (diff > 0)
            {
                byte[] seg2 = new byte[diff];
                for (int i = 0; i < diff; i++)
                {
                    seg2[i] = 0x30;
                }

                byte[] seg3 = new byte[SEG10_LEN];
                System.arraycopy(seg, 0, seg3, 0, length);
                System.arraycopy(seg2, 0, seg3, length, diff);

                return parseUrtuSegment(10, seg3);
            }
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg11(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // Only 14 bytes are accepted. This is the only size check segment 11 gets.
        if (length == SEG11_LEN)
        {
            return parseUrtuSegment(11, seg);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg12(byte[] data, int offset, int length)
    {
        byte[] seg = new byte[length];
        System.arraycopy(data, offset, seg, 0, length);

        // Exact 3 bytes or null.
        if (length == SEG12_LEN)
        {
            return parseUrtuSegment(12, seg);
        }

        return null;
    }

    /**
     * Concatenates the payloads of segments 0–12, in list order, into one record sized by the sum
     * of the thirteen SEGn_LEN constants, copying each frame from index 1 to skip its leading
     * byte. The list must hold at least 13 frames that already passed checkFormat4Segment, because
     * several segments are copied without a size check and padding code expects no payload to be
     * too long.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segments)
    {
        // total length : 409
        int pduTotalLen = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN;

        byte[] pdu = new byte[pduTotalLen];
        int offset = 0;

        // Segment 0 is copied as exactly 7 bytes. offset then marks where segment 1 starts in the
        // record.
        System.arraycopy(segments.get(0), 1, pdu, offset, SEG0_LEN); offset += SEG0_LEN;

        // diff is reused across segments as the number of padding bytes for the current one.
        int diff = 0;
        // Frame length minus PREFIX_SUFFIX gives the payload size; an 18-byte frame holds 14
        // payload bytes.
        if ((segments.get(1).length - PREFIX_SUFFIX) == SEG1_LEN)
        {
            System.arraycopy(segments.get(1), 1, pdu, offset, SEG1_LEN);
            offset += SEG1_LEN;
        }
        else
        {
            // A payload longer than 14 would make diff negative, and new byte[diff] would throw.
            // checkFormat4Segment rejects such frames through parseSeg1.
            diff = SEG1_LEN - (segments.get(1).length - PREFIX_SUFFIX);

            byte[] notValidCharAppend = new byte[diff];
            for (int i = 0; i < diff; i++)
            {
                // Same 0x23 padding as parseSeg1, so the record holds the same bytes the parser
                // was checked against.
                notValidCharAppend[i] = 0x23;
            }

            // offset advances by the real payload and then by diff, so segment 2 always starts 14
            // bytes after segment 1 however short segment 1 was.
            System.arraycopy(segments.get(1), 1, pdu, offset, segments.get(1).length - PREFIX_SUFFIX);
            offset += (segments.get(1).length - PREFIX_SUFFIX);

            System.arraycopy(notValidCharAppend, 0, pdu, offset, diff); offset += diff;
        }

        // The exact path subtracts PREFIX_SUFFIX, like the other segments.
        if ((segments.get(2).length - PREFIX_SUFFIX) == SEG2_LEN)
        {
            System.arraycopy(segments.get(2), 1, pdu, offset, SEG2_LEN);
            offset += SEG2_LEN;
        }
        else
        {
            // The short path uses frame length − 1, matching parseSeg2. All bytes after the first,
            // including the frame's last three, land in the record before the 0x23 padding.
            diff = SEG2_LEN - (segments.get(2).length - 1);

            byte[] notValidCharAppend = new byte[diff];
            for (int i = 0; i < diff; i++)
            {
                notValidCharAppend[i] = 0x23;
            }

            System.arraycopy(segments.get(2), 1, pdu, offset, segments.get(2).length - 1);
            offset += (segments.get(2).length - 1);

            System.arraycopy(notValidCharAppend, 0, pdu, offset, diff); offset += diff;
        }

        if ((segments.get(3).length - PREFIX_SUFFIX) == SEG3_LEN)
        {
            System.arraycopy(segments.get(3), 1, pdu, offset, SEG3_LEN);
            offset += (SEG3_LEN);
        }
        else
        {
            // Copies the payload out of the frame, then repeats parseSeg3's insertion of 0x30 at
            // index 67.
            byte[] seg = new byte[segments.get(3).length - PREFIX_SUFFIX];
            System.arraycopy(segments.get(3), 1, seg, 0, segments.get(3).length - PREFIX_SUFFIX);

            int length = segments.get(3).length - PREFIX_SUFFIX;
            byte[] left = new byte[67];
            byte[] right = new byte[length - left.length];

            int j = 0;
            int k = 0;
            for (int i = 0; i < left.length; i++)
            {
                left[i] = seg[j++];
            }

            for (int i = 67; i < length; i++)
            {
                right[k++] = seg[i];
            }

            byte[] allSeg = new byte[length + 1];
            System.arraycopy(left, 0, allSeg, 0, left.length);
            allSeg[left.length] = 0x30;
            System.arraycopy(right, 0, allSeg, left.length + 1, right.length);
            // Exactly SEG3_LEN bytes of allSeg are copied. A 93-byte payload fills them exactly
            // and a longer one is cut to 94. A payload of 67 to 92 bytes leaves allSeg too short,
            // and arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(allSeg, 0, pdu, offset, SEG3_LEN);
            offset += (SEG3_LEN);
        }

        // An exact 11-byte payload is copied directly.
        if ((segments.get(4).length - PREFIX_SUFFIX) == SEG4_LEN)
        {
            System.arraycopy(segments.get(4), 1, pdu, offset, SEG4_LEN);
            offset += SEG4_LEN;
        }
        else
        {
            // Segment 4 is padded with 0x30, the same byte parseSeg4 uses, so the record matches
            // what was validated.
            diff = SEG4_LEN - (segments.get(4).length - PREFIX_SUFFIX);

            byte[] invalidCharAppend = new byte[diff];
            for (int i = 0; i < diff; i++)
            {
                invalidCharAppend[i] = 0x30;
            }

            System.arraycopy(segments.get(4), 1, pdu, offset, segments.get(4).length - PREFIX_SUFFIX);
            offset += (segments.get(4).length - PREFIX_SUFFIX);

            System.arraycopy(invalidCharAppend, 0, pdu, offset, diff); offset += diff;
        }

        // Segments 5–8 are copied at fixed sizes without checks. checkFormat4Segment has already
        // required frames of exactly 110, 5, 36 and 42 bytes.
        System.arraycopy(segments.get(5), 1, pdu, offset, SEG5_LEN);
        offset += SEG5_LEN;

        System.arraycopy(segments.get(6), 1, pdu, offset, SEG6_LEN);
        offset += SEG6_LEN;

        System.arraycopy(segments.get(7), 1, pdu, offset, SEG7_LEN);
        offset += SEG7_LEN;

        System.arraycopy(segments.get(8), 1, pdu, offset, SEG8_LEN);
        offset += SEG8_LEN;

        // Segment 9 follows the same pad-to-size pattern with 0x30; a 40-byte payload gets seven
        // padding bytes.
        if ((segments.get(9).length - PREFIX_SUFFIX) == SEG9_LEN)
        {
            System.arraycopy(segments.get(9), 1, pdu, offset, SEG9_LEN);
            offset += SEG9_LEN;
        }
        else
        {
            diff = SEG9_LEN - (segments.get(9).length - PREFIX_SUFFIX);

            byte[] notValidCharAppend = new byte[diff];
            for (int i = 0; i < diff; i++)
            {
                notValidCharAppend[i] = 0x30;
            }

            System.arraycopy(segments.get(9), 1, pdu, offset, segments.get(9).length - PREFIX_SUFFIX);
            offset += (segments.get(9).length - PREFIX_SUFFIX);

            System.arraycopy(notValidCharAppend, 0, pdu, offset, diff); offset += diff;
        }

        // Segment 10 is padded the same way up to 27 bytes.
        if ((segments.get(10).length - PREFIX_SUFFIX) == SEG10_LEN)
        {
            System.arraycopy(segments.get(10), 1, pdu, offset, SEG10_LEN);
            offset += SEG10_LEN;
        }
        else
        {
            diff = SEG10_LEN - (segments.get(10).length - PREFIX_SUFFIX);

            byte[] notValidCharAppend = new byte[diff];
            for (int i = 0; i < diff; i++)
            {
                notValidCharAppend[i] = 0x30;
            }

            System.arraycopy(segments.get(10), 1, pdu, offset, segments.get(10).length - PREFIX_SUFFIX);
            offset += (segments.get(10).length - PREFIX_SUFFIX);

            System.arraycopy(notValidCharAppend, 0, pdu, offset, diff); offset += diff;
        }

        // Segments 11 and 12 are likewise copied at fixed size. The final offset equals
        // pduTotalLen, 409.
        System.arraycopy(segments.get(11), 1, pdu, offset, SEG11_LEN);
        offset += SEG11_LEN;

        System.arraycopy(segments.get(12), 1, pdu, offset, SEG12_LEN);
        offset += SEG12_LEN;

        return pdu;
    }

    /**
     * Accepts only a 409-byte record of the kind format builds; any other length returns null
     * before anything is allocated.
     */
    @Override
    public DevData parse(byte[] dat)
    {
        if (dat.length != 409)
        {
            return null;
        }

        // The record is given to DevDataUrtu0947Salor17 along with this converter. If its
        // parseUrtuSegments reports failure, the object is dropped and null is returned.
        DevDataUrtu0947Salor17 dev = new DevDataUrtu0947Salor17(this, dat);

        if (dev.parseUrtuSegments(dat))
        {
            return dev;
        }

        return null;
    }

    /**
     * Recomputes the CRC the same way fillCrc writes it, then compares it with the two bytes
     * stored at length − 3 and length − 2. The CRC call gets 0 and length − 3, and the final frame
     * byte takes part in neither the CRC nor the comparison.
     */
    public final boolean checkCrc(byte[] dat)
    {
        // The result is split into bytes so each byte can be adjusted on its own below.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, (dat.length - 3)));
        for (int i = 0; i < crc.length; i++)
        {
            // Any CRC byte equal to 0x28, 0x0D or 0x0A is raised by one, so 0x0D becomes 0x0E.
            // fillCrc makes the same change, so a frame written by fillCrc passes here, and a CRC
            // byte can never equal 0x0D, the terminator of the control commands below.
            if ((crc[i] == 0x28) || (crc[i] == 0x0D) || (crc[i] == 0x0A))
            {
                crc[i]++;
            }
        }

        // Both sides are read back through Net.byte2short, so the comparison follows whatever byte
        // order short2byte produced.
        return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crc, 0);
    }

    /**
     * Writes the adjusted CRC into the two bytes at length − 3 and length − 2 of the given array
     * and returns that same array, so callers may ignore the return value. The last byte keeps its
     * value.
     */
    public static final byte[] fillCrc(byte[] dat)
    {
        // Same CRC range and byte adjustment as checkCrc; the two methods must change together or
        // received frames stop matching sent ones.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, (dat.length - 3)));
        for (int i = 0; i < crc.length; i++)
        {
            if ((crc[i] == 0x28) || (crc[i] == 0x0D) || (crc[i] == 0x0A))
            {
                crc[i]++;
            }
        }

        System.arraycopy(crc, 0, dat, dat.length - 3, 2);

        return dat;
    }


    /**
     * Maps a field id to the builder that encodes val into a command. Ids are compared in order
     * and the first match wins. An unknown id, or a builder returning null because val has an
     * unsupported length, is logged as an error and yields null.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = null;

        if ("bse_output_source_priority".equals(id))
        {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, val);
        }
        else if ("bse_ac_input_range".equals(id))
        {
            cmd = ctrl_bse_ac_input_range(pn, devAddr, id, val);
        }
        else if ("gd_bse_input_voltage".equals(id))
        {
            cmd = ctrl_gd_bse_input_voltage(pn, devAddr, id, val);
        }
        else if ("gd_bse_output_frequency".equals(id))
        {
            cmd = ctrl_gd_bse_output_frequency(pn, devAddr, id, val);
        }
        else if ("bat_battery_type".equals(id))
        {
            cmd = ctrl_bat_battery_type(pn, devAddr, id, val);
        }
        else if ("bat_battery_cut_off_voltage".equals(id))
        {
            cmd = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, val);
        }
        else if ("bat_charging_bulk_voltage".equals(id))
        {
            cmd = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, val);
        }
        else if ("bat_charging_float_voltage".equals(id))
        {
            cmd = ctrl_bat_charging_float_voltage(pn, devAddr, id, val);
        }
        else if ("bat_max_charging_current".equals(id))
        {
            cmd = ctrl_bat_max_charging_current(pn, devAddr, id, val);
        }
        else if ("bat_max_charging_current_5".equals(id))
        {
            cmd = ctrl_bat_max_charging_current_5(pn, devAddr, id, val);
        }
        else if ("bat_ac_charging_current".equals(id))
        {
            cmd = ctrl_bat_ac_charging_current(pn, devAddr, id, val);
        }
        else if ("bat_charging_source".equals(id))
        {
            cmd = ctrl_bat_charging_source(pn, devAddr, id, val);
        }
        else if ("bat_battery_equalization".equals(id))
        {
            cmd = ctrl_bat_battery_equalization(pn, devAddr, id, val);
        }
        else if ("bat_activate_battery_equalization".equals(id))
        {
            cmd = ctrl_bat_activate_battery_equalization(pn, devAddr, id, val);
        }
        else if ("bat_equalization_time".equals(id))
        {
            cmd = ctrl_bat_equalization_time(pn, devAddr, id, val);
        }
        else if ("bat_equalization_time_out".equals(id))
        {
            cmd = ctrl_bat_equalization_time_out(pn, devAddr, id, val);
        }
        else if ("bat_equalization_period".equals(id))
        {
            cmd = ctrl_bat_equalization_period(pn, devAddr, id, val);
        }
        else if ("bat_equalization_voltage".equals(id))
        {
            cmd = ctrl_bat_equalization_voltage(pn, devAddr, id, val);
        }
        else if ("bat_battery_charging_voltage".equals(id))
        {
            cmd = ctrl_bat_battery_charging_voltage(pn, devAddr, id, val);
        }
        else if ("bat_battery_dischargevoltage".equals(id))
        {
            cmd = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, val);
        }
        else if ("sys_set_default".equals(id))
        {
            cmd = ctrl_sys_set_default(pn, devAddr, id, val);
        }
        else if ("".equals(id))
        {
            cmd = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, val);
        }
        else if ("std_bypass_function_ctrl_b".equals(id))
        {
            cmd = ctrl_std_bypass_function_ctrl_b(pn, devAddr, id, val);
        }
        else if ("".equals(id))
        {
            cmd = ctrl_std_allow_bypass_ctrl_c(pn, devAddr, id, val);
        }
        else if ("std_power_saving_function_ctrl_j".equals(id))
        {
            cmd = ctrl_std_power_saving_function_ctrl_j(pn, devAddr, id, val);
        }
        else if ("".equals(id))
        {
            cmd = ctrl_std_lcd_display_ctrl_k(pn, devAddr, id, val);
        }
        else if ("std_overload_restart_ctrl_u".equals(id))
        {
            cmd = ctrl_std_overload_restart_ctrl_u(pn, devAddr, id, val);
        }
        else if ("std_temperature_restart_ctrl_v".equals(id))
        {
            cmd = ctrl_std_temperature_restart_ctrl_v(pn, devAddr, id, val);
        }
        else if ("std_backlight_function_ctrl_x".equals(id))
        {
            cmd = ctrl_std_backlight_function_ctrl_x(pn, devAddr, id, val);
        }
        else if ("std_primary_source_alarm_ctrl_y".equals(id))
        {
            cmd = ctrl_std_primary_source_alarm_ctrl_y(pn, devAddr, id, val);
        }
        else if ("std_fault_code_record_ctrl_z".equals(id))
        {
            cmd = ctrl_std_fault_code_record_ctrl_z(pn, devAddr, id, val);
        }
        else
        {
            if (Log.isError())
            {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(val));
            }

            return null;
        }

        // Builders return null only for a value length they do not support; that case is reported
        // the same way as an unknown id.
        if (cmd == null)
        {
            if (Log.isError())
            {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(val));
            }

            return null;
        }

        // The debug line records the input val, not the built command.
        if (Log.isDebug())
        {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(val));
        }

        return cmd;
    }

    /**
     * Builds a six-byte command: a fixed lead byte, val[0], a fixed byte, two CRC slots and 0x0D.
     * Only val[0] is used, and an empty val throws ArrayIndexOutOfBoundsException. Like every
     * ctrl_ builder here, it ignores pn, devAddr and id.
     */
    private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] val)
    {
        // The two 0x00 bytes are placeholders that fillCrc overwrites; the trailing 0x0D is kept.
        byte[] cmd = new byte[] {0x50, val[0], 0x61, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id, byte[] val)
    {
        // Same layout as the other single-byte flag builders; only the third byte differs.
        byte[] cmd = new byte[] {0x50, val[0], 0x7A, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = new byte[] {0x50, val[0], 0x79, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = new byte[] {0x50, val[0], 0x78, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id, byte[] val)
    {
        // val[0] is copied as is, so the caller must supply the exact byte the device expects.
        byte[] cmd = new byte[] {0x50, val[0], 0x76, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = new byte[] {0x50, val[0], 0x75, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devAddr, String id, byte[] val)
    {
        // Extra bytes in val beyond the first are ignored.
        byte[] cmd = new byte[] {0x50, val[0], 0x6B, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = new byte[] {0x50, val[0], 0x6A, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id, byte[] val)
    {
        // No range or value check is made on val[0].
        byte[] cmd = new byte[] {0x50, val[0], 0x63, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = new byte[] {0x50, val[0], 0x62, 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] val)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] val)
    {
        // Accepts 2 to 4 value bytes. Lengths 0 and 1, and 5 or more, return null, which fieldCtrl
        // logs as an error.
        if (val.length <= 1 || val.length >= 5)
        {
            return null;
        }

        byte[] cmd = null;

        if (val.length == 2)
        {
            // Two bytes are followed by fixed 0x2E and 0x30, filling the same four-byte value
            // field as the other cases.
            cmd = new byte[] {0x50, 0x42, 0x44, 0x56, val[0], val[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
        }
        else if (val.length == 3)
        {
            // Three bytes produce a leading 0x30, then val[0], a fixed 0x2E and val[2]; val[1] is
            // not copied.
            cmd = new byte[] {0x50, 0x42, 0x44, 0x56, 0x30, val[0], 0x2E, val[2], 0x00, 0x00, 0x0D};
        }
        else if (val.length == 4)
        {
            // Four bytes are copied unchanged into the value field.
            cmd = new byte[] {0x50, 0x42, 0x44, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};
        }
        else
        {
            return null;
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 5)
        {
            return null;
        }

        byte[] cmd = null;

        // Lengths 2 and 3 share one layout that uses only val[0] and val[1] followed by 0x2E and
        // 0x30, so a third byte is dropped. The discharge builder handles three bytes differently.
        if (val.length == 2 || val.length == 3)
        {
            cmd = new byte[] {0x50, 0x42, 0x43, 0x56, val[0], val[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
        }
        else if (val.length == 4)
        {
            // Four bytes are copied as they are, giving an 11-byte command like the shorter forms.
            cmd = new byte[] {0x50, 0x42, 0x43, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};
        }
        else
        {
            return null;
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 5)
        {
            return null;
        }

        byte[] cmd = null;

        if (val.length == 2 || val.length == 3)
        {
            // This command has a five-byte lead and a five-byte value field: two value bytes plus
            // 0x2E, 0x30, 0x30, or four value bytes plus a trailing 0x30. Both forms are 13 bytes.
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x56, val[0], val[1], 0x2E, 0x30, 0x30, 0x00, 0x00, 0x0D};
        }
        else if (val.length == 4)
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x56, val[0], val[1], val[2], val[3], 0x30, 0x00, 0x00, 0x0D};
        }
        else
        {
            return null;
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String id, byte[] val)
    {
        // Only one or two value bytes are accepted; anything else returns null.
        if (val.length <= 0 || val.length >= 3)
        {
            return null;
        }

        byte[] cmd = null;

        if (val.length == 1)
        {
            // The value is left-padded with 0x30 to three bytes, so a single byte v becomes 0x30
            // 0x30 v.
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x50, 0x30, 0x30, val[0], 0x00, 0x00, 0x0D};
        }
        else
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x50, 0x30, val[0], val[1], 0x00, 0x00, 0x0D};
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String id, byte[] val)
    {
        // One to three value bytes are accepted.
        if (val.length <= 0 || val.length >= 4)
        {
            return null;
        }

        byte[] cmd = null;

        // As with the period builder, the value is left-padded with 0x30 to three bytes; three
        // bytes are copied unchanged.
        if (val.length == 1)
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x54, 0x30, 0x30, val[0], 0x00, 0x00, 0x0D};
        }
        else if (val.length == 2)
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x54, 0x30, val[0], val[1], 0x00, 0x00, 0x0D};
        }
        else
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x54, val[0], val[1], val[2], 0x00, 0x00, 0x0D};
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 0 || val.length >= 4)
        {
            return null;
        }

        byte[] cmd = null;

        if (val.length == 1)
        {
            // Same padding as the time builder but behind a six-byte lead, so every form of this
            // command is 12 bytes.
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x4F, 0x54, 0x30, 0x30, val[0], 0x00, 0x00, 0x0D};
        }
        else if (val.length == 2)
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x4F, 0x54, 0x30, val[0], val[1], 0x00, 0x00, 0x0D};
        }
        else
        {
            cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x4F, 0x54, val[0], val[1], val[2], 0x00, 0x00, 0x0D};
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String id, byte[] val)
    {
        // Nine bytes: five fixed, then val[0]. There is no length check, so an empty val throws.
        byte[] cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x45, val[0], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String id, byte[] val)
    {
        // Differs from the previous builder only in its fifth byte.
        byte[] cmd = new byte[] {0x50, 0x42, 0x45, 0x51, 0x41, val[0], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] val)
    {
        // Uses exactly val[0] and val[1]. Extra bytes are ignored, and fewer than two throw
        // ArrayIndexOutOfBoundsException.
        byte[] cmd = new byte[] {0x50, 0x43, 0x50, val[0], val[1], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] val)
    {
        // Two or three value bytes are accepted.
        if (val.length <= 1 || val.length >= 4)
        {
            return null;
        }

        byte[] cmd = null;

        if (val.length == 2)
        {
            // Two bytes are left-padded with one 0x30 to fill the three-byte field; three bytes
            // are copied as they are.
            cmd = new byte[] {0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, 0x30, val[0], val[1], 0x00, 0x00, 0x0D};
        }
        else
        {
            cmd = new byte[] {0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], 0x00, 0x00, 0x0D};
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 4)
        {
            return null;
        }

        byte[] cmd = null;

        // Same padding rule behind a five-byte lead, so the command is 11 bytes.
        if (val.length == 2)
        {
            cmd = new byte[] {0x4D, 0x43, 0x48, 0x47, 0x43, 0x30, val[0], val[1], 0x00, 0x00, 0x0D};
        }
        else
        {
            cmd = new byte[] {0x4D, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], 0x00, 0x00, 0x0D};
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_max_charging_current_5(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 4)
        {
            return null;
        }

        byte[] cmd = null;

        if (val.length == 2)
        {
            // Same padding rule behind a six-byte lead, so the command is 12 bytes.
            cmd = new byte[] {0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, 0x30, val[0], val[1], 0x00, 0x00, 0x0D};
        }
        else
        {
            cmd = new byte[] {0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], 0x00, 0x00, 0x0D};
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 5)
        {
            return null;
        }

        byte[] cmd = null;

        // Same value encoding as the charging-voltage builder; only the four lead bytes differ.
        if (val.length == 2 || val.length == 3)
        {
            cmd = new byte[] {0x50, 0x42, 0x46, 0x54, val[0], val[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
        }
        else if (val.length == 4)
        {
            cmd = new byte[] {0x50, 0x42, 0x46, 0x54, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};
        }
        else
        {
            return null;
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 5)
        {
            return null;
        }

        byte[] cmd = null;

        // Lengths 2 and 3 both keep only the first two bytes, followed by 0x2E and 0x30.
        if (val.length == 2 || val.length == 3)
        {
            cmd = new byte[] {0x50, 0x43, 0x56, 0x56, val[0], val[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
        }
        else if (val.length == 4)
        {
            cmd = new byte[] {0x50, 0x43, 0x56, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};
        }
        else
        {
            return null;
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] val)
    {
        if (val.length <= 1 || val.length >= 5)
        {
            return null;
        }

        byte[] cmd = null;

        // Same value handling again; a four-byte value is copied unchanged.
        if (val.length == 2 || val.length == 3)
        {
            cmd = new byte[] {0x50, 0x53, 0x44, 0x56, val[0], val[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
        }
        else if (val.length == 4)
        {
            cmd = new byte[] {0x50, 0x53, 0x44, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};
        }
        else
        {
            return null;
        }

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] val)
    {
        // Takes two value bytes with no length check, giving an eight-byte command.
        byte[] cmd = new byte[] {0x50, 0x42, 0x54, val[0], val[1], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] val)
    {
        // The only builder here with a one-byte lead and two value bytes, giving a six-byte
        // command.
        byte[] cmd = new byte[] {0x46, val[0], val[1], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] val)
    {
        // Requires four value bytes without a length check; fewer throw and more are ignored.
        byte[] cmd = new byte[] {0x50, 0x4F, 0x50, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String id, byte[] val)
    {
        // Two value bytes after a three-byte lead, eight bytes in all.
        byte[] cmd = new byte[] {0x50, 0x47, 0x52, val[0], val[1], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] val)
    {
        // Shares its first three bytes with the input-voltage builder but takes two value bytes
        // instead of four, so the commands differ in length (8 versus 11).
        byte[] cmd = new byte[] {0x50, 0x4F, 0x50, val[0], val[1], 0x00, 0x00, 0x0D};

        fillCrc(cmd);

        return cmd;
    }

    // ================= read cmd ===================

    @Override
    public byte[] ctrlRead(String pn, byte devAddr, String id)
    {
        // Read counterpart of fieldCtrl with the same id order. It has no branch for
        // bat_max_charging_current_5 or sys_set_default, so those ids reach the else branch, are
        // logged as unsupported and return null.
        byte[] cmd = null;

        if ("bse_output_source_priority".equals(id))
        {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
        }
        else if ("bse_ac_input_range".equals(id))
        {
            cmd = read_bse_ac_input_range(pn, devAddr, id);
        }
        else if ("gd_bse_input_voltage".equals(id))
        {
            cmd = read_gd_bse_input_voltage(pn, devAddr, id);
        }
        else if ("gd_bse_output_frequency".equals(id))
        {
            cmd = read_gd_bse_output_frequency(pn, devAddr, id);
        }
        else if ("bat_battery_type".equals(id))
        {
            cmd = read_bat_battery_type(pn, devAddr, id);
        }
        else if ("bat_battery_cut_off_voltage".equals(id))
        {
            cmd = read_bat_battery_cut_off_voltage(pn, devAddr, id);
        }
        else if ("bat_charging_bulk_voltage".equals(id))
        {
            cmd = read_bat_charging_bulk_voltage(pn, devAddr, id);
        }
        else if ("bat_charging_float_voltage".equals(id))
        {
            cmd = read_bat_charging_float_voltage(pn, devAddr, id);
        }
        else if ("bat_max_charging_current".equals(id))
        {
            cmd = read_bat_max_charging_current(pn, devAddr, id);
        }
        else if ("bat_ac_charging_current".equals(id))
        {
            cmd = read_bat_ac_charging_current(pn, devAddr, id);
        }
        else if ("bat_charging_source".equals(id))
        {
            cmd = read_bat_charging_source(pn, devAddr, id);
        }
        else if ("bat_battery_equalization".equals(id))
        {
            cmd = read_bat_battery_equalization(pn, devAddr, id);
        }
        else if ("bat_activate_battery_equalization".equals(id))
        {
            cmd = read_bat_activate_battery_equalization(pn, devAddr, id);
        }
        else if ("bat_equalization_time".equals(id))
        {
            cmd = read_bat_equalization_time(pn, devAddr, id);
        }
        else if ("bat_equalization_time_out".equals(id))
        {
            cmd = read_bat_equalization_time_out(pn, devAddr, id);
        }
        else if ("bat_equalization_period".equals(id))
        {
            cmd = read_bat_equalization_period(pn, devAddr, id);
        }
        else if ("bat_equalization_voltage".equals(id))
        {
            cmd = read_bat_equalization_voltage(pn, devAddr, id);
        }
        else if ("bat_battery_charging_voltage".equals(id))
        {
            cmd = read_bat_battery_charging_voltage(pn, devAddr, id);
        }
        else if ("bat_battery_dischargevoltage".equals(id))
        {
            cmd = read_bat_battery_dischargevoltage(pn, devAddr, id);
        }
        else if ("".equals(id))
        {
            cmd = read_std_buzzer_ctrl_a(pn, devAddr, id);
        }
        else if ("std_bypass_function_ctrl_b".equals(id))
        {
            cmd = read_std_bypass_function_ctrl_b(pn, devAddr, id);
        }
        else if ("".equals(id))
        {
            cmd = read_std_allow_bypass_ctrl_c(pn, devAddr, id);
        }
        else if ("std_power_saving_function_ctrl_j".equals(id))
        {
            cmd = read_std_power_saving_function_ctrl_j(pn, devAddr, id);
        }
        else if ("".equals(id))
        {
            cmd = read_std_lcd_display_ctrl_k(pn, devAddr, id);
        }
        else if ("std_overload_restart_ctrl_u".equals(id))
        {
            cmd = read_std_overload_restart_ctrl_u(pn, devAddr, id);
        }
        else if ("std_temperature_restart_ctrl_v".equals(id))
        {
            cmd = read_std_temperature_restart_ctrl_v(pn, devAddr, id);
        }
        else if ("std_backlight_function_ctrl_x".equals(id))
        {
            cmd = read_std_backlight_function_ctrl_x(pn, devAddr, id);
        }
        else if ("std_primary_source_alarm_ctrl_y".equals(id))
        {
            cmd = read_std_primary_source_alarm_ctrl_y(pn, devAddr, id);
        }
        else if ("std_fault_code_record_ctrl_z".equals(id))
        {
            cmd = read_std_fault_code_record_ctrl_z(pn, devAddr, id);
        }
        else
        {
            if (Log.isError())
            {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }

            return null;
        }

        // A null from a builder is reported in the same way as an unknown id.
        if (cmd == null)
        {
            if (Log.isError())
            {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }

            return null;
        }

        // Unlike fieldCtrl, there is no value to log, so only the identifiers are recorded.
        if (Log.isDebug())
        {
            Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
        }

        return cmd;
    }

    /**
     * Every read builder ignores pn, devAddr and id, so the command for a field does not depend on
     * which device it is sent to.
     */
    private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id)
    {
        // Each call creates a new array, so a caller can keep or change the result without
        // affecting later calls.
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bse_ac_input_range(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_battery_type(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_charging_source(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_battery_equalization(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_equalization_time(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_equalization_period(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }

    private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};

        fillCrc(cmd);

        return cmd;
    }
}
