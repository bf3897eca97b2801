/*
 * Handles a device that is read as seven segments, each frame protected by a CRC-16 whose bytes
 * are adjusted before use. Each frame holds one leading byte, the payload, and three trailing
 * bytes, the first two of which hold the CRC. For each received frame, checkFormat4Segment checks
 * the length and the CRC and then test-parses the payload. format concatenates the seven payloads
 * into a 279-byte block, which parse hands to DevDataUrtu091E. Segment 4 alone may arrive short,
 * and format and parseSeg4 pad it to full size in the same way, so the block length stays 279 and
 * segments 5 and 6 keep fixed offsets.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu091E_01 extends DevUrtu
{
    /**
     * Overhead around every payload: one leading byte plus three trailing bytes, of which fillCrc
     * writes the first two.
     */
    private static final int PREFIX_SUFFIX = 4;
    private static final int SEG0_LEN = 4;
    private static final int SEG1_LEN = 14;
    private static final int SEG2_LEN = 14;
    private static final int SEG3_LEN = 15;
    /**
     * Full payload size of segment 4; a received frame may carry as few as 69 payload bytes and is
     * padded up to this size.
     */
    private static final int SEG4_LEN = 94;
    private static final int SEG5_LEN = 106;
    private static final int SEG6_LEN = 32;

    /**
     * Returns seven command arrays, the same count as the segment indexes 0 to 6 that
     * checkFormat4Segment accepts.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
    {
        ArrayList<byte[]> cmds = new ArrayList<>();
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        return cmds;
    }

    /**
     * For each index, checks the frame length against the payload size plus PREFIX_SUFFIX,
     * verifies the CRC, and then test-parses the payload starting at offset 1; unknown indexes
     * return false. Example: segment 0 needs an 8-byte frame and segment 5 a 110-byte frame.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] data)
    {
        if (segIndex == 0)
        {
            if (data.length != SEG0_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), data.length);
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
            return parseSeg0(data, 1, SEG0_LEN) == null ? false : true;
        }
        else if (segIndex == 1)
        {
            if (data.length != SEG1_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), data.length);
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
            return parseSeg1(data, 1, SEG1_LEN) == null ? false : true;
        }
        else if (segIndex == 2)
        {
            if (data.length != SEG2_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), data.length);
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
            return parseSeg2(data, 1, SEG2_LEN) == null ? false : true;
        }
        else if (segIndex == 3)
        {
            if (data.length != SEG3_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG3_LEN + PREFIX_SUFFIX), data.length);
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
            return parseSeg3(data, 1, SEG3_LEN) == null ? false : true;
        }
        else if (segIndex == 4)
        {
            int seg4Len = data.length - PREFIX_SUFFIX;
            // Segment 4 alone accepts a range: payloads of 69 to 94 bytes, so frames of 73 to 98
            // bytes pass. The debug message reports the maximum, 98, as the needed length.
            if (seg4Len < 69 || seg4Len > SEG4_LEN)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), data.length);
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
            // SEG4_LEN is passed as the full size; parseSeg4 works out the real payload length
            // from data.length and pads the gap.
            return parseSeg4(data, 1, SEG4_LEN) == null ? false : true;
        }
        if (segIndex == 5)
        {
            if (data.length != SEG5_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), data.length);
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
            return parseSeg5(data, 1, SEG5_LEN) == null ? false : true;
        }
        else if (segIndex == 6)
        {
            if (data.length != SEG6_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG6_LEN + PREFIX_SUFFIX), data.length);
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
            return parseSeg6(data, 1, SEG6_LEN) == null ? false : true;
        }
        return false;
    }

    /**
     * Concatenates the payloads into 279 bytes, skipping each frame's leading byte, at offsets 0,
     * 4, 18, 32, 47, 141 and 247 for segments 0 to 6. The frames must have passed
     * checkFormat4Segment, since every copy assumes those lengths.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segs)
    {
        byte[] data = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN];
        System.arraycopy(segs.get(0), 1, data, 0, SEG0_LEN);
        System.arraycopy(segs.get(1), 1, data, SEG0_LEN, SEG1_LEN);
        System.arraycopy(segs.get(2), 1, data, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(segs.get(3), 1, data, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        if ((segs.get(4).length - PREFIX_SUFFIX) != SEG4_LEN)
        {
            // segment 4 is short: pad the missing bytes with '0' after its first 69 bytes
            int loss = SEG4_LEN - (segs.get(4).length - PREFIX_SUFFIX);
            byte[] loss_data = new byte[loss];

            for (int i = 0; i < loss; i++)
            {
                loss_data[i] = '0';
            }

            // Example: a 90-byte frame carries 86 payload bytes, so loss is 8. Frame bytes 1 to 69
            // go first, then eight ASCII '0' bytes, then the remaining 17 bytes from frame index
            // 70, filling exactly 94.
            System.arraycopy(segs.get(4), 1, data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, 69);
            System.arraycopy(loss_data, 0, data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + 69, loss);
            // Index 70 is the leading byte plus the 69 bytes already copied; the tail length
            // leaves out the four overhead bytes.
            System.arraycopy(segs.get(4), 70, data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + 69 + loss, (segs.get(4).length - PREFIX_SUFFIX - 69));
        }
        else
        {
            System.arraycopy(segs.get(4), 1, data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        }
        System.arraycopy(segs.get(5), 1, data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
        System.arraycopy(segs.get(6), 1, data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
        return data;
    }

    @Override
    public DevData parse(byte[] data)
    {
        // Only a block of exactly 279 bytes, the size format produces, is accepted; any other
        // length yields null.
        if (data.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN))
        {
            return null;
        }

        DevDataUrtu091E val = new DevDataUrtu091E(this, data);
        // The DevData is returned only if its own segment parsing succeeds.
        return val.parseUrtuSegments(data) ? val : null;
    }

    /**
     * Copies segLen bytes from offset, then rejects any segLen other than SEG0_LEN, which
     * checkFormat4Segment always passes. parseSeg1 to parseSeg3, parseSeg5 and parseSeg6 follow
     * the same pattern with their own index.
     */
    private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG0_LEN)
        {
            return null;
        }
        return parseUrtuSegment(0, array);
    }

    private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG1_LEN)
        {
            return null;
        }
        return parseUrtuSegment(1, array);
    }

    private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG2_LEN)
        {
            return null;
        }
        return parseUrtuSegment(2, array);
    }

    private final UrtuSegmentVal parseSeg3(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG3_LEN)
        {
            return null;
        }
        return parseUrtuSegment(3, array);
    }

    /**
     * Unlike the other segment parsers, this one takes the payload length from data.length minus
     * PREFIX_SUFFIX instead of from segLen. That length must lie between 69 and segLen, or null is
     * returned.
     */
    private final UrtuSegmentVal parseSeg4(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];

        if ((data.length - PREFIX_SUFFIX) < 69 || (data.length - PREFIX_SUFFIX) > segLen)
        {
            return null;
        }

        if ((data.length - PREFIX_SUFFIX) != segLen)
        {
            // segment is short: pad the missing bytes with '0' after its first 69 bytes
            int loss = segLen - (data.length - PREFIX_SUFFIX);
            byte[] loss_data = new byte[loss];

            for (int i = 0; i < loss; i++)
            {
                loss_data[i] = '0';
            }
            // Pads exactly as format does, so the payload tested here has the same layout format
            // later puts into the block.
            System.arraycopy(data, offset, array, 0, 69);
            System.arraycopy(loss_data, 0, array, 69, loss);
            System.arraycopy(data, offset + 69, array, 69 + loss, (data.length - PREFIX_SUFFIX) - 69);
            return parseUrtuSegment(4, array);
        }
        else
        {
            System.arraycopy(data, offset, array, 0, segLen);
            if (segLen != SEG4_LEN)
            {
                return null;
            }
            return parseUrtuSegment(4, array);
        }
    }

    private final UrtuSegmentVal parseSeg5(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG5_LEN)
        {
            return null;
        }
        return parseUrtuSegment(5, array);
    }

    private final UrtuSegmentVal parseSeg6(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG6_LEN)
        {
            return null;
        }
        return parseUrtuSegment(6, array);
    }

    /**
     * Runs Crypto.crc16 over the frame with bounds 0 and length-3 and adjusts the resulting bytes
     * the same way fillCrc does. It then compares the result, as an unsigned 16-bit value, with
     * the value Net.byte2short reads at length-3. The final byte of the frame plays no part in the
     * check.
     */
    public final boolean checkCrc(byte[] data)
    {
        int dat_len = data.length - 3;
        byte[] crc = Net.short2byte(Crypto.crc16(data, 0, dat_len));

        // -------------------------------------------
        // Replace 0x28, 0x0d, 0x0a
        // -------------------------------------------
        for (int i = 0; i < crc.length; i++)
        {
            // Any CRC byte equal to one of the three listed values is raised by one; for example,
            // CRC bytes 0x0d 0x41 become 0x0e 0x41. fillCrc applies the same rule, so a frame it
            // builds passes this check.
            if ((crc[i] == 0x28) || (crc[i] == 0x0d) || (crc[i] == 0x0a))
            {
                crc[i]++;
            }
        }

        long newCrc = Net.byte2short(crc, 0) & 0xFFFF;
        long oldCrc = Net.byte2short(data, (data.length - 3)) & 0xFFFF;
        return oldCrc == newCrc;
    }

    /**
     * Computes the adjusted CRC the same way as checkCrc and writes its two bytes at length-3 and
     * length-2, leaving the last byte as the caller set it. The array is changed in place and also
     * returned.
     */
    public final static byte[] fillCrc(byte[] cmd)
    {
        byte[] crc = Net.short2byte(Crypto.crc16(cmd, 0, cmd.length - 3));

        // -------------------------------------------
        // Replace 0x28, 0x0d, 0x0a
        // -------------------------------------------
        for (int i = 0; i < crc.length; i++)
        {
            if ((crc[i] == 0x28) || (crc[i] == 0x0d) || (crc[i] == 0x0a))
            {
                crc[i]++;
            }
        }

        System.arraycopy(crc, 0, cmd, cmd.length - 3, 2);
        return cmd;
    }
}
