/*
 * Adapts one device type to the DevUrtu contract. checkFormat4Segment validates each raw reply
 * segment by its length, its CRC and a parseUrtuSegment call. format strips each segment's framing
 * and packs the eight payloads, indexed 0 to 7 in the same order as the segment numbers, into one
 * 294-byte record, which parse hands to a DevDataUrtu0951sanke. fieldCtrl and ctrlRead map a field
 * id to an ASCII command frame, and fillCrc puts a two-byte CRC in front of the frame's last byte.
 * No instance state is kept; every method works from the constants and its arguments.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0956sanke_02 extends DevUrtu {

    /**
     * Payload byte counts of the eight segments. SEG6_LEN, SEG9_LEN and SEG10_LEN are used for
     * segment numbers 5, 6 and 7, and their sum, 294, is the record size that format builds and
     * parse demands.
     */
    private final static int SEG0_LEN = 106;
    private final static int SEG1_LEN = 93;
    private final static int SEG2_LEN = 32;
    private final static int SEG3_LEN = 14;
    private final static int SEG4_LEN = 15;
    private final static int SEG6_LEN = 14;
    private final static int SEG9_LEN = 1;
    private final static int SEG10_LEN = 19;

    /**
     * Framing bytes around each payload: one leading byte that every copy skips with offset 1, two
     * CRC bytes at length-3 and length-2, and one final byte. A 32-byte segment 2 payload
     * therefore arrives as 36 bytes.
     */
    private final static int PREFIX_SUFFIX = 4;

    /**
     * Expects at least eight raw segments, each still framed, and copies their payloads back to
     * back. Resulting offsets: seg0 at 0, seg1 at 106, seg2 at 199, seg3 at 231, seg4 at 245,
     * segment 5 at 260, segment 6 at 274 and segment 7 at 275. A shorter raw array throws
     * ArrayIndexOutOfBoundsException from System.arraycopy.
     */
    @Override
    public byte[] format(ArrayList<byte[]> list) {
        byte[] dat = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN];

        System.arraycopy(list.get(0), 1, dat, 0, SEG0_LEN);
        System.arraycopy(list.get(1), 1, dat, SEG0_LEN, SEG1_LEN);
        System.arraycopy(list.get(2), 1, dat, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(list.get(3), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        System.arraycopy(list.get(4), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        // List index 5 fills the SEG6_LEN slot and index 6 fills the one-byte SEG9_LEN slot,
        // matching segment numbers 5 and 6 in checkFormat4Segment.
        System.arraycopy(list.get(5), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG6_LEN);
        System.arraycopy(list.get(6), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, SEG9_LEN);

        // Segment 7 is copied only when its raw length is exactly 23 (19 + 4). Any other length,
        // including an empty reply, leaves nineteen ASCII '0' bytes in the slot, the same
        // substitute that parseSeg10 uses, so the record stays 294 bytes.
        if (list.get(7).length - PREFIX_SUFFIX != SEG10_LEN) {
            byte[] buf = new byte[SEG10_LEN];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = '0';
            }
            System.arraycopy(buf, 0, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN, SEG10_LEN);
        } else {
            System.arraycopy(list.get(7), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN, SEG10_LEN);
        }

        return dat;
    }

    /**
     * Returns true only when the segment has the expected framed length, passes checkCrc, and its
     * payload gives a non-null result from parseUrtuSegment. did is used only in the debug
     * messages.
     */
    @Override
    public boolean checkFormat4Segment(String did, int segment, byte[] dat) {
        if (segment == 0) {
            // Segment 0 uses '<' rather than '!=', but parseSeg0 still rejects any payload that is
            // not exactly 106 bytes. A 109-byte reply fails here, and a 111-byte reply fails
            // inside parseSeg0, so only 110 bytes pass.
            if (dat.length < SEG0_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG0_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg0(dat, 1, dat.length - PREFIX_SUFFIX) != null;
        } else if (segment == 1) {
            if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG1_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            // Passing SEG1_LEN is equivalent to dat.length - PREFIX_SUFFIX, because the equality
            // check above has already fixed the length at 97.
            return parseSeg1(dat, 1, SEG1_LEN) != null;
        } else if (segment == 2) {
            if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG2_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg2(dat, 1, dat.length - PREFIX_SUFFIX) != null;
        } else if (segment == 3) {
            if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG3_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg3(dat, 1, dat.length - PREFIX_SUFFIX) != null;
        } else if (segment == 4) {
            if (dat.length != SEG4_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG4_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg4(dat, 1, dat.length - PREFIX_SUFFIX) != null;
        }
        else if (segment == 5) {
            // Segment 5 is checked against SEG6_LEN, so a valid reply is 18 bytes.
            if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG6_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg6(dat, 1, SEG6_LEN) != null;
        }
        else if (segment == 6) {
            // Segment 6 carries a single payload byte, so a valid reply is 5 bytes.
            if (dat.length != SEG9_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", did, SEG9_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg9(dat, 1, SEG9_LEN) != null;
        }
        else if (segment == 7) {
            // No length check for segment 7: parseSeg10 replaces a payload of the wrong length
            // with zeros instead of rejecting it, so only the CRC and parseUrtuSegment decide the
            // result.
            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", did, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return parseSeg10(dat, 1, dat.length - PREFIX_SUFFIX) != null;
        }

        // Any segment number outside 0 to 7 is rejected.
        return false;
    }

    /**
     * Each parseSegN helper copies first and checks the length second. A length reaching past the
     * end of dat throws from System.arraycopy instead of returning null.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG0_LEN) {
            return null;
        }

        return parseUrtuSegment(0, seg);
    }

    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG1_LEN) {
            return null;
        }

        return parseUrtuSegment(1, seg);
    }

    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG2_LEN) {
            return null;
        }

        return parseUrtuSegment(2, seg);
    }

    private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG3_LEN) {
            return null;
        }

        return parseUrtuSegment(3, seg);
    }

    private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG4_LEN) {
            return null;
        }

        return parseUrtuSegment(4, seg);
    }

    private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG6_LEN) {
            return null;
        }

        // Segment number 5 is passed to parseUrtuSegment, so the SEG6_LEN payload is treated as
        // the sixth segment.
        return parseUrtuSegment(5, seg);
    }

    private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int length) {
        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        if (length != SEG9_LEN) {
            return null;
        }

        return parseUrtuSegment(6, seg);
    }

    /**
     * A payload that is not 19 bytes is swapped for nineteen ASCII '0' bytes and parsed as segment
     * 7. This mirrors format, so validation and assembly agree on the substitute.
     */
    private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int length) {
        if (length != SEG10_LEN) {
            byte[] buf = new byte[SEG10_LEN];

            for (int i = 0; i < buf.length; i++) {
                buf[i] = '0';
            }

            return parseUrtuSegment(7, buf);
        }


        byte[] seg = new byte[length];
        System.arraycopy(dat, offset, seg, 0, length);

        return parseUrtuSegment(7, seg);
    }

    @Override
    public int getCrcVal() {
        return 3;
    }

    /**
     * Returns eight entries, the same count as the raw segments that format and
     * checkFormat4Segment index, and every entry is an empty byte array. devaddr and did are not
     * used.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String did, byte devaddr) {
        ArrayList<byte[]> cmds = new ArrayList<>();

        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});

        return cmds;
    }

    /**
     * Accepts only a record of exactly 294 bytes, as built by format. It returns the parsed data
     * object only when parseUrtuSegments succeeds, and null otherwise.
     */
    @Override
    public DevData parse(byte[] dat) {
        if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN) {
            return null;
        }
        DevDataUrtu0951sanke data = new DevDataUrtu0951sanke(this, dat);
        return data.parseUrtuSegments(dat) ? data : null;
    }


    /**
     * The CRC covers bytes 0 through length-4, which includes the leading byte, and is compared
     * with the two bytes at length-3. The stored last byte is not covered.
     */
    public final boolean checkCrc(byte[] dat) {
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crc.length; i++) {
            // Applies the same bump as fillCrc, so a computed byte equal to '(', '\r' or '\n' is
            // raised by one before comparing. For example, 0x0D becomes 0x0E, and a frame filled
            // by fillCrc checks equal here.
            if (crc[i] == (byte)'(' || crc[i] == (byte)'\r' || crc[i] == (byte)'\n') {
                crc[i]++;
            }
        }
        return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crc, 0);
    }

    /**
     * Writes the CRC in place and returns the same array. The caller must leave two placeholder
     * bytes before the final byte: for an 8-byte frame the CRC covers indices 0-4, is written at
     * indices 5 and 6, and index 7 keeps '\r'.
     */
    public static final byte[] fillCrc(byte[] dat) {
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crc.length; i++) {
            // Keeps the values '(', CR and LF out of both CRC bytes, so neither CRC byte can equal
            // the '\r' that ends each frame built here.
            if (crc[i] == (byte)'(' || crc[i] == (byte)'\r' || crc[i] == (byte)'\n') {
                crc[i]++;
            }
        }
        System.arraycopy(crc, 0, dat, dat.length - 3, 2);
        return dat;
    }

    /**
     * Dispatches on the field id to one ctrl_ builder. dat holds the new value as ASCII bytes,
     * copied straight into the frame. Ten ids are recognised, and devaddr does not affect the
     * frame.
     */
    @Override
    public byte[] fieldCtrl(String did, byte devaddr, String id, byte[] dat) {
        byte[] frame = null;

        // charging_source
        if ("bat_charging_source".equals(id)) {
            frame = ctrl_bat_charging_source(did, devaddr, id, dat);
        }

        // grid_output_source_priority
        else if ("bse_output_source_priority".equals(id)) {
            frame = ctrl_bse_output_source_priority(did, devaddr, id, dat);
        }

        // bat_battery_type
        else if ("bat_battery_type".equals(id)) {
            frame = ctrl_bat_battery_type(did, devaddr, id, dat);
        }

        // gd_bse_output_frequency
        else if ("gd_bse_output_frequency".equals(id)) {
            frame = ctrl_gd_bse_output_frequency(did, devaddr, id, dat);
        }

        // bat_max_charging_current
        else if ("bat_max_charging_current".equals(id)) {
            frame = ctrl_bat_max_charging_current(did, devaddr, id, dat);
        }

        // bat_ac_charging_current
        else if ("bat_ac_charging_current".equals(id)) {
            frame = ctrl_bat_ac_charging_current(did, devaddr, id, dat);
        }

        // bat_battery_cut_off_voltage
        else if ("bat_battery_cut_off_voltage".equals(id)) {
            frame = ctrl_bat_battery_cut_off_voltage(did, devaddr, id, dat);
        }

        // bat_charging_bulk_voltage
        else if ("bat_charging_bulk_voltage".equals(id)) {
            frame = ctrl_bat_charging_bulk_voltage(did, devaddr, id, dat);
        }

        // bat_charging_float_voltage
        else if ("bat_charging_float_voltage".equals(id)) {
            frame = ctrl_bat_charging_float_voltage(did, devaddr, id, dat);
        }

        // bat_restore_default_settings
        else if ("bat_restore_default_settings".equals(id)) {
            frame = ctrl_bat_restore_default_settings(did, devaddr, id, dat);
        }

        // A null frame comes from an unknown id or from a builder rejecting dat. For example,
        // "bat_max_charging_current" with five value bytes is logged as an error and returns null.
        if (frame == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", did, devaddr, id, Net.byte2HexStrSpace(dat));
            }

            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", did, devaddr, id, Net.byte2HexStrSpace(dat));
        }

        return frame;
    }

    // charging_source
    private byte[] ctrl_bat_charging_source(String did, byte devaddr, String id, byte[] dat) {
        // dat must hold at least two bytes; a shorter array throws ArrayIndexOutOfBoundsException,
        // and bytes after the second are ignored. dat {'0','1'} gives 'P','C','P','0','1', CRC,
        // CRC, '\r'.
        byte[] frame = new byte[]{'P', 'C', 'P', dat[0], dat[1], 0, 0, '\r'};
        return fillCrc(frame);
    }

    // grid_output_source_priority
    private byte[] ctrl_bse_output_source_priority(String did, byte devaddr, String id, byte[] dat) {
        byte[] frame = new byte[]{'P', 'O', 'P', dat[0], dat[1], 0, 0, '\r'};
        return fillCrc(frame);
    }

    // bat_battery_type
    private byte[] ctrl_bat_battery_type(String did, byte devaddr, String id, byte[] dat) {
        byte[] frame = new byte[]{'P', 'B', 'T', dat[0], dat[1], 0, 0, '\r'};
        return fillCrc(frame);
    }

    // gd_bse_output_frequency
    private byte[] ctrl_gd_bse_output_frequency(String did, byte devaddr, String id, byte[] dat) {
        // A one-letter command, so the CRC covers only 'F' and the two value bytes, and the frame
        // is six bytes long.
        byte[] frame = new byte[]{'F', dat[0], dat[1], 0, 0, '\r'};
        return fillCrc(frame);
    }

    // bat_max_charging_current
    private byte[] ctrl_bat_max_charging_current(String did, byte devaddr, String id, byte[] dat) {
        // Only two to four value bytes are accepted; anything else returns null, which fieldCtrl
        // reports as unsupported.
        if (dat.length <= 1 || dat.length >= 5) {
            return null;
        }

        byte[] frame = null;
        if (dat.length == 2) {
            // Two digits are left-padded with '0' to three, so "30" becomes "MCHGC030". Four
            // digits are sent unpadded, giving a 12-byte frame instead of 11.
            frame = new byte[]{'M', 'C', 'H', 'G', 'C', '0', dat[0], dat[1], 0, 0, '\r'};
        } else if (dat.length == 3) {
            frame = new byte[]{'M', 'C', 'H', 'G', 'C', dat[0], dat[1], dat[2], 0, 0, '\r'};
        } else {
            frame = new byte[]{'M', 'C', 'H', 'G', 'C', dat[0], dat[1], dat[2], dat[3], 0, 0, '\r'};
        }

        return fillCrc(frame);
    }

    // bat_ac_charging_current
    private byte[] ctrl_bat_ac_charging_current(String did, byte devaddr, String id, byte[] dat) {
        if (dat.length <= 1 || dat.length >= 5) {
            return null;
        }

        byte[] frame = null;
        if (dat.length == 2) {
            // Same padding rule as the max charging current, behind a six-letter prefix: "25"
            // becomes "MUCHGC025".
            frame = new byte[]{'M', 'U', 'C', 'H', 'G', 'C', '0', dat[0], dat[1], 0, 0, '\r'};
        } else if (dat.length == 3) {
            frame = new byte[]{'M', 'U', 'C', 'H', 'G', 'C', dat[0], dat[1], dat[2], 0, 0, '\r'};
        } else {
            frame = new byte[]{'M', 'U', 'C', 'H', 'G', 'C', dat[0], dat[1], dat[2], dat[3], 0, 0, '\r'};
        }

        return fillCrc(frame);
    }

    // bat_battery_cut_off_voltage
    private byte[] ctrl_bat_battery_cut_off_voltage(String did, byte devaddr, String id, byte[] dat) {
        if (dat.length <= 1 || dat.length >= 5) {
            return null;
        }

        byte[] frame = null;
        // With two or three bytes, only the first two are used and ".0" is appended. Both "48" and
        // "48." become "PSDV48.0", while four bytes such as "42.5" are sent as given.
        if (dat.length == 2 || dat.length == 3) {
            frame = new byte[]{'P', 'S', 'D', 'V', dat[0], dat[1], '.', '0', 0, 0, '\r'};
        } else if (dat.length == 4) {
            frame = new byte[]{'P', 'S', 'D', 'V', dat[0], dat[1], dat[2], dat[3], 0, 0, '\r'};
        } else {
            return null;
        }

        return fillCrc(frame);
    }

    // bat_charging_bulk_voltage
    private byte[] ctrl_bat_charging_bulk_voltage(String did, byte devaddr, String id, byte[] dat) {
        if (dat.length <= 1 || dat.length >= 5) {
            return null;
        }

        byte[] frame = null;
        if (dat.length == 2 || dat.length == 3) {
            // Same value layout as the cut-off voltage: "56" becomes "PCVV56.0".
            frame = new byte[]{'P', 'C', 'V', 'V', dat[0], dat[1], '.', '0', 0, 0, '\r'};
        } else if (dat.length == 4) {
            frame = new byte[]{'P', 'C', 'V', 'V', dat[0], dat[1], dat[2], dat[3], 0, 0, '\r'};
        } else {
            return null;
        }

        return fillCrc(frame);
    }

    // bat_charging_float_voltage
    private byte[] ctrl_bat_charging_float_voltage(String did, byte devaddr, String id, byte[] dat) {
        if (dat.length <= 1 || dat.length >= 5) {
            return null;
        }

        byte[] frame = null;
        if (dat.length == 2 || dat.length == 3) {
            // Same value layout again: "54" becomes "PBFT54.0", and "54.0" is copied unchanged.
            frame = new byte[]{'P', 'B', 'F', 'T', dat[0], dat[1], '.', '0', 0, 0, '\r'};
        } else if (dat.length == 4) {
            frame = new byte[]{'P', 'B', 'F', 'T', dat[0], dat[1], dat[2], dat[3], 0, 0, '\r'};
        } else {
            return null;
        }

        return fillCrc(frame);
    }

    // bat_restore_default_settings
    private byte[] ctrl_bat_restore_default_settings(String did, byte devaddr, String id, byte[] dat) {
        // dat is not used; fillCrc receives an empty array, so this method adds no command letters
        // or trailing byte.
        return fillCrc(new byte[]{});
    }

    /**
     * Recognises nine ids, the same set as fieldCtrl except "bat_restore_default_settings", which
     * falls through to the error log and returns null.
     */
    @Override
    public byte[] ctrlRead(String did, byte devaddr, String id) {
        byte[] frame = null;

        // bse_output_source_priority
        if ("bse_output_source_priority".equals(id)) {
            frame = read_bse_output_source_priority(did, devaddr, id);
        }

        // charging_source
        else if ("bat_charging_source".equals(id)) {
            frame = read_bat_charging_source(did, devaddr, id);
        }

        // bat_battery_type
        else if ("bat_battery_type".equals(id)) {
            frame = read_bat_battery_type(did, devaddr, id);
        }

        // gd_bse_output_frequency
        else if ("gd_bse_output_frequency".equals(id)) {
            frame = read_gd_bse_output_frequency(did, devaddr, id);
        }

        // bat_max_charging_current
        else if ("bat_max_charging_current".equals(id)) {
            frame = read_bat_max_charging_current(did, devaddr, id);
        }

        // bat_ac_charging_current
        else if ("bat_ac_charging_current".equals(id)) {
            frame = read_bat_ac_charging_current(did, devaddr, id);
        }

        // bat_battery_cut_off_voltage
        else if ("bat_battery_cut_off_voltage".equals(id)) {
            frame = read_bat_battery_cut_off_voltage(did, devaddr, id);
        }

        // bat_charging_bulk_voltage
        else if ("bat_charging_bulk_voltage".equals(id)) {
            frame = read_bat_charging_bulk_voltage(did, devaddr, id);
        }

        // bat_charging_float_voltage
        else if ("bat_charging_float_voltage".equals(id)) {
            frame = read_bat_charging_float_voltage(did, devaddr, id);
        }

        // Reached for any id outside the nine branches above.
        if (frame == null) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", did, devaddr, id);
            }

            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s", did, devaddr, id);
        }

        return frame;
    }

    // bse_output_source_priority
    private byte[] read_bse_output_source_priority(String did, byte devaddr, String id) {
        // Every read_ helper here hands fillCrc an empty array and ignores its arguments, so the
        // frame carries no bytes of its own.
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // charging_source
    private byte[] read_bat_charging_source(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // bat_battery_type
    private byte[] read_bat_battery_type(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // gd_bse_output_frequency
    private byte[] read_gd_bse_output_frequency(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // bat_max_charging_current
    private byte[] read_bat_max_charging_current(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // bat_ac_charging_current
    private byte[] read_bat_ac_charging_current(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // bat_battery_cut_off_voltage
    private byte[] read_bat_battery_cut_off_voltage(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // bat_charging_bulk_voltage
    private byte[] read_bat_charging_bulk_voltage(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }

    // bat_charging_float_voltage
    private byte[] read_bat_charging_float_voltage(String did, byte devaddr, String id) {
        byte[] frame = new byte[]{};
        return fillCrc(frame);
    }
}
