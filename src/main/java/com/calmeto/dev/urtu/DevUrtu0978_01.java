/*
 * Builds six fixed fetch commands, checks each reply against the length of its segment, and joins
 * the six payloads into one buffer that parse turns into a DevDataUrtu0978. Segment index i links
 * the i-th command, SEGi_LEN, the i-th branch of checkFormat4Segment and the i-th slot in format,
 * so all four must keep the same order. Every reply wraps its payload in 8 framing bytes, with the
 * payload starting at offset 4. The joined buffer holds only payloads, 110 bytes in all, which is
 * the one length parse accepts.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0978_01 extends DevUrtu
{

    /**
     * Framing bytes around each payload. checkFormat4Segment expects SEGi_LEN plus this many, and
     * format drops 8 bytes for each of the six replies.
     */
    private static final int PREFIX_SUFFIX = 8;

    /**
     * Payload lengths of segments 0 to 5 in reply order. Their sum, 12 + 14 + 10 + 38 + 24 + 12 =
     * 110, is the only buffer length parse accepts.
     */
    private static final int	SEG0_LEN	= 12;
    private static final int	SEG1_LEN	= 14;
    private static final int	SEG2_LEN	= 10;
    private static final int	SEG3_LEN	= 38;
    private static final int	SEG4_LEN	= 24;
    private static final int	SEG5_LEN	= 12;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
    {
        // The list holds one command per segment, and its order sets the segment index under which
        // each reply is later checked and placed.
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        cmds.add(Net.hex2bytesSpace("3A E1 01 C6 31 0D"));
        cmds.add(Net.hex2bytesSpace("3A E3 01 A4 57 0D"));
        cmds.add(Net.hex2bytesSpace("3A E4 01 33 CE 0D"));
        cmds.add(Net.hex2bytesSpace("3A E5 01 02 FD 0D"));
        cmds.add(Net.hex2bytesSpace("3A E6 01 51 A8 0D"));
        cmds.add(Net.hex2bytesSpace("3A E7 01 60 9B 0D"));
        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int cI, byte[] bs)
    {
        // b is only tested for null. The parsed segment is not kept, so this method validates a
        // reply and stores nothing.
        UrtuSegmentVal b;
        if (0 == cI)
        {
            // A reply must be exactly 12 + 8 = 20 bytes. Any shorter or longer reply fails here,
            // before parseSeg0 copies from it, so that copy never reads past the end of bs.
            if (bs.length != (SEG0_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            // The payload is read from offset 4. With a 20-byte reply that takes bytes 4 to 15, so
            // 4 framing bytes follow the payload.
            b = parseSeg0(bs, (8 / 2), SEG0_LEN);
            if (null == b)
                return false;
        }
        else if (1 == cI)
        {
            if (bs.length != (SEG1_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg1(bs, (8 / 2), SEG1_LEN);
            if (null == b)
                return false;
        }
        else if (2 == cI)
        {
            if (bs.length != (SEG2_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg2(bs, (8 / 2), SEG2_LEN);
            if (null == b)
                return false;
        }
        else if (3 == cI)
        {
            // Segment 3 is the longest: it needs 38 + 8 = 46 bytes, and its payload is bytes 4 to
            // 41.
            if (bs.length != (SEG3_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG3_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg3(bs, (8 / 2), SEG3_LEN);
            if (null == b)
                return false;
        }
        else if (4 == cI)
        {
            if (bs.length != (SEG4_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg4(bs, (8 / 2), SEG4_LEN);
            if (null == b)
                return false;
        }
        else if (5 == cI)
        {
            if (bs.length != (SEG5_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg5(bs, (8 / 2), SEG5_LEN);
            if (null == b)
                return false;
        }
        else
        {
            // An index outside 0 to 5 has no segment and is rejected.
            return false;
        }
        return true;
    }

    /**
     * Copies len bytes starting at off into a new array and parses them as segment 0. A len other
     * than SEG0_LEN returns null, which the caller reports as a failed check.
     */
    private final UrtuSegmentVal parseSeg0(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG0_LEN != len)
            return null;
        return parseUrtuSegment(0, b);
    }

    /**
     * Does the same copy-then-parse step for segment 1. The number passed to parseUrtuSegment must
     * match the position of the reply.
     */
    private final UrtuSegmentVal parseSeg1(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG1_LEN != len)
            return null;
        return parseUrtuSegment(1, b);
    }

    private final UrtuSegmentVal parseSeg2(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG2_LEN != len)
            return null;
        return parseUrtuSegment(2, b);
    }

    private final UrtuSegmentVal parseSeg3(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG3_LEN != len)
            return null;
        return parseUrtuSegment(3, b);
    }

    private final UrtuSegmentVal parseSeg4(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG4_LEN != len)
            return null;
        return parseUrtuSegment(4, b);
    }

    private final UrtuSegmentVal parseSeg5(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG5_LEN != len)
            return null;
        return parseUrtuSegment(5, b);
    }

    @Override
    public byte[] format(ArrayList<byte[]> bss)
    {
        // The size is the sum of the reply lengths minus 8 framing bytes per reply. With valid
        // replies that is 158 − 48 = 110. bss needs at least six entries, or get throws.
        byte[] bs = new byte[bss.get(0).length + bss.get(1).length + bss.get(2).length + bss.get(3).length + bss.get(4).length + bss.get(5).length - 8 * 6];
        int off = 0;
        // Each copy skips the 4 leading framing bytes, takes exactly SEGi_LEN bytes and appends
        // them at off, so the segments end up back to back in index order.
        System.arraycopy(bss.get(0), (8 / 2), bs, off, SEG0_LEN);
        off += SEG0_LEN;
        System.arraycopy(bss.get(1), (8 / 2), bs, off, SEG1_LEN);
        off += SEG1_LEN;
        System.arraycopy(bss.get(2), (8 / 2), bs, off, SEG2_LEN);
        off += SEG2_LEN;
        System.arraycopy(bss.get(3), (8 / 2), bs, off, SEG3_LEN);
        off += SEG3_LEN;
        System.arraycopy(bss.get(4), (8 / 2), bs, off, SEG4_LEN);
        off += SEG4_LEN;
        // off is not advanced after the last copy because nothing follows it.
        System.arraycopy(bss.get(5), (8 / 2), bs, off, SEG5_LEN);
        return bs;
    }

    @Override
    public DevData parse(byte[] bs)
    {
        // Only a buffer of exactly 110 bytes, as built by format, is accepted. Any other length
        // gives null.
        if (bs.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN))
            return null;
        DevDataUrtu0978 d = new DevDataUrtu0978(this, bs);
        // The data object is returned only when its own segment parse succeeds. A failure gives
        // null, just as a wrong length does.
        if (!d.parseUrtuSegments(bs))
            return null;
        return d;
    }

}
