/*
 * Drives a unit that reports in one 32-byte frame: 3 header bytes, 28 data bytes and 1 checksum
 * byte. checkFormat4Segment accepts segment 0 only when its length, its checksum and the inherited
 * parseUrtuSegment all pass. format then cuts the 28 data bytes out of that same frame, and parse
 * hands exactly those 28 bytes to DevDataUrtu0949pwm. fieldCtrl builds the write command for the
 * id switching_machine. fillCrc and checkCrc share one additive checksum, the low byte of the byte
 * sum.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0949Farpwm02 extends DevUrtu {

    /**
     * Framing around the data is 3 bytes in front and 1 checksum byte at the end, so a valid
     * segment 0 frame is 4 + 28 = 32 bytes.
     */
    private static final int PREFIX_SUFFIX = 3 + 1;//头3位和校验位1位，
    private static final int SEG0_LEN = 28;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
        //monitor
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        byte[] dat_fetch = new byte[]{};
        fillCrc(dat_fetch);
        cmds.add(dat_fetch);

        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int count, byte[] pdu) {

        if (count == 0) {
            if (pdu.length != PREFIX_SUFFIX + SEG0_LEN) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, count, Net.byte2HexStrSpace(pdu));
                }
                return false;
            }
            // This runs after the length test, so checkCrc always sees 32 bytes and reads the
            // expected value from the last one.
            if (!checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                return false;
            }

            return parseSeg0(pdu, 3, SEG0_LEN) != null;
        }

        return false;
    }

    @Override
    public byte[] format(ArrayList<byte[]> segments) {
        // Segment 0 must already have passed checkFormat4Segment, because a frame shorter than 31
        // bytes makes this arraycopy throw.
        byte[] base = new byte[SEG0_LEN];
        byte[] seg = segments.get(0);
        System.arraycopy(seg, 3, base, 0, SEG0_LEN);
        return base;
    }

    @Override
    public DevData parse(byte[] dat) {
        // Only the 28-byte output of format is accepted; any other length yields null instead of a
        // data object.
        if (dat.length != SEG0_LEN) {
            return null;
        }

        DevDataUrtu0949pwm data = new DevDataUrtu0949pwm(this, dat);
        boolean parsed = data.parseUrtuSegments(dat);
        return parsed ? data : null;
    }


    @SuppressWarnings("unused")
    private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int seglen) {
        byte[] seg = new byte[seglen];
        System.arraycopy(pdu, offset, seg, 0, seglen);

        if (seglen != SEG0_LEN) {
            return null;
        }
        return parseUrtuSegment(0, seg);
    }

    /**
     * 填写校验和
     */
    private static void fillCrc(byte[] result) {
        // The sum includes the last byte too, so that slot must hold 0 before the call. The last
        // two hex digits of the sum then become that byte, e.g. a sum of 0x1AE stores 0xAE.
        int sum = 0;
        for (int i = 0; i < result.length; i++) {
            int val = Net.byte2int(result[i]);
            sum += val;
        }
        byte[] b = Net.int2byte(sum);
        String str = Net.byte2HexStr(b);
        byte[] c = Net.hex2bytes(str.substring(str.length() - 2));
        System.arraycopy(c, 0, result, result.length - 1, 1);
    }

    /**
     * 校验校验和
     */
    public static final boolean checkCrc(byte[] data) {
        // Unlike fillCrc, the sum skips the final byte because that byte holds the expected value.
        // A frame passes when the sum's low byte equals it.
        int check = Net.byte2int(data[data.length - 1]);
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            int val = Net.byte2int(data[i]);
            sum += val;
        }
        byte[] b = Net.int2byte(sum);
        String str = Net.byte2HexStr(b);
        byte[] c = Net.hex2bytes(str.substring(str.length() - 2));
        int crc = Net.byte2int(c[0]);
        if (crc != check) {
            return false;
        }
        return true;
    }

    @Override
    public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] cmd) {
        // switching_machine is the only writable id; every other id is logged and gets null.
        if ("switching_machine".equals(id)) {
            byte[] urtucmd = ctrl_switch_disable(pn, devaddr, id, cmd);
            if (urtucmd == null) {
                if (Log.isError()) {
                    Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
                }
                return null;
            }

            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
            }
            return urtucmd;
        }

        if (Log.isError()) {
            Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
        }
        return null;
    }

    /**
     * 电机开关
     */
    private byte[] ctrl_switch_disable(String pn, byte devaddr, String id, byte[] cmd) {
        // The bytes are a fixed 0x01, 0xAA, 2, the first command byte, then zeros whose last slot
        // fillCrc overwrites; devaddr is not used and cmd needs at least one byte. For cmd[0] = 1
        // the low byte of 0x01 + 0xAA + 0x02 + 0x01 is 0xAE, which becomes the last byte.
        byte[] dat = new byte[]{0x01, (byte) 0xAA, 2, cmd[0], 0, 0, 0, 0};
        fillCrc(dat);
        return dat;
    }

    @Override
    public byte[] ctrlRead(String pn, byte devaddr, String id) {
        if ("switching_machine".equals(id)) {
            byte[] urtucmd = read_field_switching_machine(pn, devaddr, id);
            if (urtucmd == null) {
                if (Log.isError()) {
                    Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
                }
                return null;
            }

            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
            }
            return urtucmd;
        }

        if (Log.isDebug()) {
            Log.error("unsupported read operation,pn: %s.devadd: %s", pn, devaddr, id);
        }
        return null;
    }

    private byte[] read_field_switching_machine(String pn, byte devaddr, String id) {
        byte[] dat = new byte[]{};
        fillCrc(dat);
        return dat;
    }

    @Override
    public int getCrcVal() {
        // There is one trailing checksum byte, matching the 1 in PREFIX_SUFFIX.
        return 1;
    }

    @Override
    public int getheadVal() {
        // The 3 header bytes are the offset format and checkFormat4Segment skip to reach the data.
        return 3;
    }
}
