/*
 * Handles a device whose data arrives in two fixed-size segments and whose frames end in a
 * one-byte additive checksum. For each received frame, checkFormat4Segment checks the length and
 * the checksum and then test-parses the payload. format joins the two payloads into one 45-byte
 * block, and parse turns that block into a DevDataUrtu0914kyblue. Writes go through fieldCtrl,
 * which maps a field id to a command code and builds a nine-byte frame around four value bytes;
 * ctrlRead maps the same ids to read builders. fillCrc and checkCrc use the same sum rule, so a
 * frame built by fillCrc passes checkCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0914kyblue_13 extends DevUrtu
{
    private static final int PREFIX_SUFFIX = 3;
    /**
     * Payload bytes carried by segment 0; its received frame is this plus 3 bytes, 20 in all.
     */
    private static final int SEG0_LEN = 17;
    /**
     * Payload bytes carried by segment 1; its received frame must be 31 bytes.
     */
    private static final int SEG1_LEN = 28;

    /**
     * Builds the fetch commands in segment order, seg0Cmd first and then seg1Cmd, matching the two
     * indexes checkFormat4Segment accepts; fillCrc runs on each before it is added.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
    {
        ArrayList<byte[]> cmds = new ArrayList<>();
        byte[] seg0Cmd = new byte[] {};
        fillCrc(seg0Cmd);
        cmds.add(seg0Cmd);
        byte[] seg1Cmd = new byte[] {};
        fillCrc(seg1Cmd);
        cmds.add(seg1Cmd);
        return cmds;
    }

    /**
     * Accepts a frame only if its length is exact, its last byte matches the additive checksum and
     * its payload parses; any index other than 0 or 1 returns false. Every failure is logged at
     * debug level only, and the frame is discarded by returning false.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] data)
    {
        if (segIndex == 0)
        {
            // A segment 0 frame is 2 leading bytes, 17 payload bytes and 1 checksum byte, 20 in
            // total.
            if (data.length != SEG0_LEN + 3)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + 3), data.length);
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
            // The payload starts after the two leading bytes; this call only checks that it
            // parses, and the parsed value is dropped.
            return parseSeg0(data, 2, SEG0_LEN) == null ? false : true;
        }
        else if (segIndex == 1)
        {
            if (data.length != SEG1_LEN + 3)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + 3), data.length);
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
            return parseSeg1(data, 2, SEG1_LEN) == null ? false : true;
        }
        return false;
    }

    /**
     * Concatenates the two payloads into 45 bytes, skipping the two leading bytes of each frame:
     * segment 0 fills 0 to 16 and segment 1 fills 17 to 44. The frames are expected to have passed
     * checkFormat4Segment, because a shorter frame makes arraycopy throw.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segs)
    {
        byte[] data = new byte[SEG0_LEN + SEG1_LEN];
        System.arraycopy(segs.get(0), 2, data, 0, SEG0_LEN);
        System.arraycopy(segs.get(1), 2, data, SEG0_LEN, SEG1_LEN);
        return data;
    }

    @Override
    public DevData parse(byte[] data)
    {
        // Only a 45-byte block of the shape format builds is accepted; any other length yields
        // null.
        if (data.length != (SEG0_LEN + SEG1_LEN))
        {
            return null;
        }

        DevDataUrtu0914kyblue val = new DevDataUrtu0914kyblue(this, data);
        // The DevData is returned only when its own segment parsing succeeds.
        return val.parseUrtuSegments(data) ? val : null;
    }

    /**
     * Copies segLen bytes from offset before testing segLen, so a data array that is too short
     * throws instead of returning null. checkFormat4Segment always passes SEG0_LEN, so the test
     * passes on that path.
     */
    private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int segLen)
    {
        byte[] array = new byte[segLen];
        System.arraycopy(data, offset, array, 0, segLen);
        if (segLen != SEG0_LEN)
        {
            return null;
        }
        // Hands the copied payload to the inherited parseUrtuSegment under index 0;
        // checkFormat4Segment treats a null result as rejection.
        return parseUrtuSegment(0, array);
    }

    /**
     * Same steps as parseSeg0, for the 28 payload bytes of segment 1 under index 1.
     */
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

    /**
     * Sums bytes 1 through length-2 as signed Java bytes and stores the low 8 bits in the last
     * byte; byte 0 is left out. Because only the low 8 bits are kept, the result equals the
     * unsigned sum mod 256. Example: for aa ca 01 00 00 00 01 00 00 the sum is 0xca+0x01+0x01 =
     * 0xcc, which is written into the last byte.
     */
    public static final void fillCrc(byte[] cmd)
    {
        int crc = 0;
        for (int i = 1; i < cmd.length - 1; i++)
        {
            crc += cmd[i];
        }
        cmd[cmd.length - 1] = (byte) (crc & 0xFF);
    }

    /**
     * Recomputes the fillCrc sum over bytes 1 to length-2 and compares it with the last byte; both
     * sides are byte values, so only the low 8 bits count.
     */
    public final boolean checkCrc(byte[] cmd)
    {
        int crc = 0;
        for (int i = 1; i < cmd.length - 1; i++)
        {
            crc += cmd[i];
        }
        return cmd[cmd.length - 1] == (byte) (crc & 0xFF);
    }

    @Override
    public int getCrcVal()
    {
        return 3;
    }

    /**
     * Returns 2, the same number of leading bytes that format and checkFormat4Segment skip before
     * each payload.
     */
    @Override
    public int getheadVal()
    {
        return 2;
    }

    /**
     * Maps a field id to a builder that wraps the first four bytes of data in a write frame. An id
     * with no matching branch leaves cmd null, logs an error and returns null. data must hold at
     * least four bytes, or the builder throws. Both log lines print the input value, not the frame
     * that was built.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] data)
    {
        byte[] cmd = null;
        if ("sys_charging_bulk_voltage".equals(id))
        {
            cmd = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, data);
        }
        else if ("sys_charging_float_voltage".equals(id))
        {
            cmd = ctrl_bat_charging_float_voltage(pn, devAddr, id, data);
        }
        else if ("sys_battery_discharge_current".equals(id))
        {
            cmd = ctrl_bt_battery_discharge_current(pn, devAddr, id, data);
        }
        else if ("sys_battery_type".equals(id))
        {
            cmd = ctrl_bat_battery_type(pn, devAddr, id, data);
        }
        else if ("".equals(id))
        {
            cmd = ctrl_sy_invvolt(pn, devAddr, id, data);
        }
        else if ("sys_grid_frequency".equals(id))
        {
            cmd = ctrl_bt_grid_frequency(pn, devAddr, id, data);
        }
        else if ("sys_grid_voltage".equals(id))
        {
            cmd = ctrl_bt_grid_voltage(pn, devAddr, id, data);
        }
        else if ("sys_voltage".equals(id))
        {
            cmd = ctrl_bt_voltage(pn, devAddr, id, data);
        }
        else if ("sys_input_voltage".equals(id))
        {
            cmd = ctrl_gd_bse_input_voltage(pn, devAddr, id, data);
        }
        else if ("sys_output_source_priority".equals(id))
        {
            cmd = ctrl_bse_output_source_priority(pn, devAddr, id, data);
        }
        if (cmd == null)
        {
            if (Log.isError())
            {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(data));
            }
            return null;
        }

        if (Log.isDebug())
        {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(data));
        }
        return cmd;
    }

    /**
     * Builds a nine-byte write frame: 0xaa, 0xca, a per-field code, the four value bytes, 0x00,
     * and then the checksum, which fillCrc writes over the final 0x00. The checksum therefore
     * covers 0xca, the code, the values and the 0x00 at index 7. The other write builders differ
     * only in the code byte.
     */
    private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 01 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x01, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 02 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x02, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bt_battery_discharge_current(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 04 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x04, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 08 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x08, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_sy_invvolt(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 10 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x10, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bt_grid_frequency(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 13 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x13, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bt_grid_voltage(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 15 b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x15, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bt_voltage(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 1a b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x1a, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 1b b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x1b, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] data)
    {
        // aa ca 1c b5 b6 b7 b8 00 00
        byte[] cmd = new byte[] { (byte) 0xaa, (byte) 0xca, 0x1c, data[0], data[1], data[2], data[3], 0x00, 0x00 };
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Dispatches on the same ids as fieldCtrl, one read builder per id; an unmatched id logs an
     * error and returns null.
     */
    @Override
    public byte[] ctrlRead(String pn, byte devAddr, String id)
    {
        byte[] cmd = null;
        if ("sys_charging_bulk_voltage".equals(id))
        {
            cmd = read_bat_charging_bulk_voltage(pn, devAddr, id);
        }
        else if ("sys_charging_float_voltage".equals(id))
        {
            cmd = read_bat_charging_float_voltage(pn, devAddr, id);
        }
        else if ("sys_battery_discharge_current".equals(id))
        {
            cmd = read_bt_battery_discharge_current(pn, devAddr, id);
        }
        else if ("sys_battery_type".equals(id))
        {
            cmd = read_bat_battery_type(pn, devAddr, id);
        }
        else if ("".equals(id))
        {
            cmd = read_sy_invvolt(pn, devAddr, id);
        }
        else if ("sys_grid_frequency".equals(id))
        {
            cmd = read_bt_grid_frequency(pn, devAddr, id);
        }
        else if ("sys_grid_voltage".equals(id))
        {
            cmd = read_bt_grid_voltage(pn, devAddr, id);
        }
        else if ("sys_voltage".equals(id))
        {
            cmd = read_bt_voltage(pn, devAddr, id);
        }
        else if ("sys_input_voltage".equals(id))
        {
            cmd = read_gd_bse_input_voltage(pn, devAddr, id);
        }
        else if ("sys_output_source_priority".equals(id))
        {
            cmd = read_bse_output_source_priority(pn, devAddr, id);
        }
        if (cmd == null)
        {
            if (Log.isError())
            {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }
            return null;
        }

        if (Log.isDebug())
        {
            Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
        }
        return cmd;
    }

    /**
     * Each read builder passes its command array through fillCrc and returns that same array.
     */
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

    private byte[] read_bt_battery_discharge_current(String pn, byte devAddr, String id)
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

    private byte[] read_sy_invvolt(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_bt_grid_frequency(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_bt_grid_voltage(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_bt_voltage(String pn, byte devAddr, String id)
    {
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

    private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id)
    {
        byte[] cmd = new byte[] {};
        fillCrc(cmd);
        return cmd;
    }
}
