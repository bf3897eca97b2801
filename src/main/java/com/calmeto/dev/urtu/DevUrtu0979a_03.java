/*
 * Fetches two segments with fixed commands, checks every reply's length and parsed content, and
 * concatenates the two payloads into the 65-byte buffer that parse turns into a DevDataUrtu0979.
 * fieldCtrl maps four function names to fixed command bytes: three 6-byte commands and one 7-byte
 * command. Replies carry 8 framing bytes, and the payload begins at offset 5. Segment index 0 or 1
 * must line up across the command list, the length check and format.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0979a_03 extends DevUrtu
{
    private static final int PREFIX_SUFFIX = 8;

    /**
     * 39 + 26 = 65 payload bytes in total, which parse checks for.
     */
    private static final int	SEG0_LEN	= 39;
    private static final int	SEG1_LEN	= 26;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
    {
        // The order here decides which segment each reply is checked as.
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        cmds.add(Net.hex2bytesSpace("4C 41 51 55 BB 0F 0D"));
        cmds.add(Net.hex2bytesSpace("4C 41 51 53 3B 0D 0D"));
        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int cI, byte[] bs)
    {
        UrtuSegmentVal b;
        if (0 == cI)
        {
            // Segment 0 requires 47 bytes. Its payload is taken from bytes 5 to 43.
            if (bs.length != (SEG0_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg0(bs, (5), SEG0_LEN);
            if (null == b)
                return false;
        }
        else if (1 == cI)
        {
            // Segment 1 requires 34 bytes. Its payload is taken from bytes 5 to 30.
            if (bs.length != (SEG1_LEN + PREFIX_SUFFIX))
            {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            b = parseSeg1(bs, (5), SEG1_LEN);
            if (null == b)
                return false;
        }
        else
        {
            // Indexes other than 0 and 1 fail.
            return false;
        }
        return true;
    }

    /**
     * Copies len bytes from off and parses them as segment 0. A null result is reported as a
     * failed check.
     */
    private final UrtuSegmentVal parseSeg0(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG0_LEN != len)
            return null;
        return parseUrtuSegment(0, b);
    }

    private final UrtuSegmentVal parseSeg1(byte[] bs, int off, int len)
    {
        byte[] b = new byte[len];
        System.arraycopy(bs, off, b, 0, b.length);
        if (SEG1_LEN != len)
            return null;
        return parseUrtuSegment(1, b);
    }

    @Override
    public byte[] format(ArrayList<byte[]> bss)
    {
        // Removes 8 framing bytes per reply: 47 + 34 − 16 = 65. bss must contain both replies.
        byte[] bs = new byte[bss.get(0).length + bss.get(1).length - PREFIX_SUFFIX * 2];
        int off = 0;
        // Skips the 5 leading bytes. Segment 1 follows at offset 39.
        System.arraycopy(bss.get(0), (5), bs, off, SEG0_LEN);
        off += SEG0_LEN;
        System.arraycopy(bss.get(1), (5), bs, off, SEG1_LEN);
        return bs;
    }

    @Override
    public DevData parse(byte[] bs)
    {
        // Only the 65-byte buffer from format passes. A failed segment parse also returns null.
        if (bs.length != (SEG0_LEN + SEG1_LEN))
            return null;
        DevDataUrtu0979 d = new DevDataUrtu0979(this, bs);
        if (!d.parseUrtuSegments(bs))
            return null;
        return d;
    }

    private byte[] ctrl_turn_on_the_inverter(String pn, byte devAddr, String fn, byte[] countVal)
    {
        // 0xA5, 0xC0, 0x01, 0x00, 0x23, 0x44
        return new byte[] { (byte) 0xA5, (byte) 0xC0, (byte) 0x01, (byte) 0x00, (byte) 0x23, (byte) 0x44 };
    }

    private byte[] ctrl_turn_off_the_inverter(String pn, byte devAddr, String fn, byte[] countVal)
    {
        // 0xA5, 0xC0, 0x02, 0x00, 0x23, 0xB4
        return new byte[] { (byte) 0xA5, (byte) 0xC0, (byte) 0x02, (byte) 0x00, (byte) 0x23, (byte) 0xB4 };
    }

    private byte[] ctrl_stops_the_inverter(String pn, byte devAddr, String fn, byte[] countVal)
    {
        // 0xA5, 0xC0, 0xAF, 0x00, 0x5F, 0x24
        return new byte[] { (byte) 0xA5, (byte) 0xC0, (byte) 0xAF, (byte) 0x00, (byte) 0x5F, (byte) 0x24 };
    }

    /**
     * Unlike the other three controls, this returns a 7-byte command. Its arguments are ignored.
     */
    private byte[] ctrl_sys_power_generation(String pn, byte devAddr, String fn, byte[] countVal)
    {
        // 0x4C, 0x41, 0x52, 0x53, 0x3B, 0xFD, 0x0D
        return new byte[] { (byte) 0x4C, (byte) 0x41, (byte) 0x52, (byte) 0x53, (byte) 0x3B, (byte) 0xFD, (byte) 0x0D };
    }

    /**
     * Looks up fn by exact string match among four names. An unmatched or null fn logs an error
     * and returns null.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String fn, byte[] countVal)
    {
        byte[] _reBs = null;
        if ("sys_turn_on_the_inverter".equals(fn))
        {
            _reBs = ctrl_turn_on_the_inverter(pn, devAddr, fn, countVal);
        }
        else if ("sys_turn_off_the_inverter".equals(fn))
        {
            _reBs = ctrl_turn_off_the_inverter(pn, devAddr, fn, countVal);
        }
        else if ("sys_stops_the_inverter".equals(fn))
        {
            _reBs = ctrl_stops_the_inverter(pn, devAddr, fn, countVal);
        }
        else if ("sys_power_generation".equals(fn))
        {
            _reBs = ctrl_sys_power_generation(pn, devAddr, fn, countVal);
        }
        else
        {
            if (Log.isError())
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fn, Net.byte2HexStrSpace(countVal));
            return null;
        }
        if (null == _reBs)
        {
            if (Log.isError())
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fn, Net.byte2HexStrSpace(countVal));
            return null;
        }
        // The logged bytes are countVal, not the returned command.
        if (Log.isDebug())
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fn, Net.byte2HexStrSpace(countVal));
        return _reBs;
    }
}
