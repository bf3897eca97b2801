/*
 * Talks to a device over a framed protocol. Three fixed queries fetch a serial-number block, a
 * configuration block and a data block. Each reply is checked by exact length, a 16-bit additive
 * checksum and optionally the address byte, and the three payloads are joined into one 180-byte
 * block for parsing. fieldCtrl builds write frames for five named fields in the same framing: AA
 * AA, the address, two command bytes, a two-byte length field encoded by length, the payload at
 * index 7, the checksum and a 0A 0D tail.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02F0Kstar extends DevUrtu {

    /**
     * There are 11 framing bytes around every payload, 7 ahead of it and 4 after it (checksum plus
     * 0A 0D), so replies are 26, 87 and 100 bytes.
     */
    private static final int PREFIX_SUFFIX = 11;
    private static final int SN_LEN = 15;
    private static final int CFG_LEN = 76;
    private static final int DAT_LEN = 89;

    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<>();

        // Bytes 3-4 select the query: 00 05, 00 00 and 00 0C, in list order, for segments 0, 1 and
        // 2. Bytes 5-6 stay zero, which is also what length(0) yields.
        byte[] cmd = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x00, 0x05, 0x00, 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc = Net.short2byte(crc(cmd));
        System.arraycopy(crc, 0, cmd, 7, 2);
        list.add(cmd);
        if (Log.isDebug()) {
            Log.debug("querySn pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        byte[] cmd2 = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc2 = Net.short2byte(crc(cmd2));
        System.arraycopy(crc2, 0, cmd2, 7, 2);
        list.add(cmd2);
        if (Log.isDebug()) {
            Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd2));
        }

        byte[] cmd1 = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x00, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc1 = Net.short2byte(crc(cmd1));
        System.arraycopy(crc1, 0, cmd1, 7, 2);
        list.add(cmd1);
        if (Log.isDebug()) {
            Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd1));
        }

        return list;
    }

    /**
     * Runs the plain check first, then requires byte 2, the position where the query carries the
     * address, to equal devAddr.
     */
    @Override
    public boolean checkFormat4Segment(final String pn, final int seg, final byte[] dat, final int devAddr) {
        if (!checkFormat4Segment(pn, seg, dat)) {
            return false;
        }

        return dat[2] == devAddr;
    }

    @Override
    public boolean checkFormat4Segment(final String pn, final int seg, final byte[] dat) {
        // Every segment goes through the same steps in order: exact length, checksum, then
        // parseUrtuSegment must accept the payload at index 7. Segment numbers other than 0-2
        // return false.
        if (seg == 0) {
            if (dat.length != SN_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, SN_LEN + PREFIX_SUFFIX, dat.length, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseSn(dat, 7, SN_LEN);

        } else if (seg == 1) {
            if (dat.length != CFG_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, CFG_LEN + PREFIX_SUFFIX, dat.length, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseCfg(dat, 7, CFG_LEN);

        } else if (seg == 2) {
            if (dat.length != DAT_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, DAT_LEN + PREFIX_SUFFIX, dat.length, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseDat(dat, 7, DAT_LEN);
        }

        return false;
    }

    @Override
    public byte[] format(final ArrayList<byte[]> vals) {
        // After the length checks the array holds 15 + 76 + 89 = 180 bytes: serial number at 0,
        // configuration at 15 and data at 91.
        byte[] dat = new byte[vals.get(0).length - PREFIX_SUFFIX + vals.get(1).length - PREFIX_SUFFIX + vals.get(2).length - PREFIX_SUFFIX];
        System.arraycopy(vals.get(0), 7, dat, 0, SN_LEN);
        System.arraycopy(vals.get(1), 7, dat, SN_LEN, CFG_LEN);
        System.arraycopy(vals.get(2), 7, dat, SN_LEN + CFG_LEN, DAT_LEN);
        return dat;
    }

    @Override
    public DevData parse(final byte[] vals) {

        // Only a full 180-byte block from format is parsed; null also when parseUrtuSegments
        // fails.
        if (vals.length != SN_LEN + CFG_LEN + DAT_LEN) {
            return null;
        }

        DevDataUrtu02F0Kstar d = new DevDataUrtu02F0Kstar(this, vals);
        return d.parseUrtuSegments(vals) ? d : null;
    }

    /**
     * parseSn, parseCfg and parseDat copy len bytes from start and map them to segments 0, 1 and
     * 2; a len other than the fixed size returns null.
     */
    private final UrtuSegmentVal parseSn(final byte[] src, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(src, start, dat, 0, dat.length);

        if (len != SN_LEN) {
            return null;
        }

        return parseUrtuSegment(0, dat);
    }

    private final UrtuSegmentVal parseCfg(final byte[] src, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(src, start, dat, 0, dat.length);

        if (len != CFG_LEN) {
            return null;
        }

        return parseUrtuSegment(1, dat);
    }

    private final UrtuSegmentVal parseDat(final byte[] src, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(src, start, dat, 0, dat.length);

        if (len != DAT_LEN) {
            return null;
        }

        return parseUrtuSegment(2, dat);
    }

    public static final boolean checkCrc(final byte[] buf) {

        short crc = crc(buf);
        // The stored checksum sits at length - 4, which is index 7 in the 11-byte queries.
        short crc1 = Net.byte2short(buf, buf.length - 4);
        return crc == crc1;
    }

    public static final short crc(final byte[] buf) {

        // A plain 16-bit sum of every byte before the last four, with no negation; e.g. a running
        // total of 0x1234F is kept as 0x234F.
        int sum = 0;
        for (int i = 0; i < buf.length - 4; i++) {
            sum += Net.byte2int(buf[i]);
        }

        sum = sum & 0xffff;
        return (short) sum;
    }

    /**
     * Dispatches on id to one frame builder. An unknown id logs an error and returns null, as does
     * a builder that returns null. cmd carries the value bytes for the fields that take one.
     */
    @Override
    public byte[] fieldCtrl(final String pn, final byte devAddr, final String id, final byte[] cmd) {

        byte[] buf = null;

        if ("remote_shutdown".equals(id)) {
            buf = ctrl_field_remote_shutdown(pn, devAddr, id, cmd);

        } else if ("cancel_remote_shutdown".equals(id)) {
            buf = ctrl_field_cancel_remote_shutdown(pn, devAddr, id, cmd);

        } else if ("power_factor_set".equals(id)) {
            buf = ctrl_field_power_factor_set(pn, devAddr, id, cmd);

        } else if ("input_mode".equals(id)) {
            buf = ctrl_field_input_mode(pn, devAddr, id, cmd);

        } else if ("system_time".equals(id)) {
            buf = ctrl_field_system_time(pn, devAddr, id, cmd);

        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d,  id: %s, cmd: %s",
                        pn, devAddr, id, Net.byte2HexStrSpace(cmd));
            }
            return null;
        }

        if (null == buf) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        pn, devAddr, id, Net.byte2HexStrSpace(cmd));
            }
            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devcode: %04X, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
        }
        return buf;
    }

    /**
     * Fixed 11-byte frame with command bytes 02 10 and no payload, checksum at bytes 7-8; the
     * cancel frame differs only in 02 11.
     */
    private final byte[] ctrl_field_remote_shutdown(final String pn, final byte devAddr, final String id, final byte[] cmd) {
        byte[] buf = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x02, 0x10, 0x00, 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc = Net.short2byte(crc(buf));
        System.arraycopy(crc, 0, buf, 7, 2);
        return buf;
    }

    private final byte[] ctrl_field_cancel_remote_shutdown(final String pn, final byte devAddr, final String id, final byte[] cmd) {
        byte[] buf = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x02, 0x11, 0x00, 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc = Net.short2byte(crc(buf));
        System.arraycopy(crc, 0, buf, 7, 2);
        return buf;
    }

    /**
     * 13-byte frame with command 02 1A. The length field encodes 2 and cmd[0], cmd[1] form the
     * payload, so cmd must hold at least two bytes. The checksum goes to index 9, which is length
     * - 4.
     */
    private final byte[] ctrl_field_power_factor_set(final String pn, final byte devAddr, final String id, final byte[] cmd) {
        byte[] buf = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x02, 0x1A, length(0x02)[0], length(0x02)[1], cmd[0], cmd[1], 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc = Net.short2byte(crc(buf));
        System.arraycopy(crc, 0, buf, 9, 2);
        return buf;
    }

    /**
     * Same layout as the power factor frame, with command 02 18.
     */
    private final byte[] ctrl_field_input_mode(final String pn, final byte devAddr, final String id, final byte[] cmd) {
        byte[] buf = new byte[]{(byte) 0xAA, (byte) 0xAA, devAddr, 0x02, 0x18, length(0x02)[0], length(0x02)[1], cmd[0], cmd[1], 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc = Net.short2byte(crc(buf));
        System.arraycopy(crc, 0, buf, buf.length - 4, 2);
        return buf;
    }

    /**
     * Frame sized to 11 + cmd.length with command 01 07, e.g. 18 bytes for a 7-byte cmd. The whole
     * cmd is the payload and the length field encodes its size. The checksum is computed before
     * the tail is written, which is harmless because crc ignores the last four bytes.
     */
    private final byte[] ctrl_field_system_time(final String pn, final byte devAddr, final String id, final byte[] cmd) {
        byte[] buf = new byte[PREFIX_SUFFIX + cmd.length];
        buf[0] = (byte) 0xAA;
        buf[1] = (byte) 0xAA;
        buf[2] = devAddr;
        buf[3] = 0x01;
        buf[4] = 0x07;
        buf[5] = length(cmd.length)[0];
        buf[6] = length(cmd.length)[1];
        System.arraycopy(cmd, 0, buf, 7, cmd.length);
        byte[] crc = Net.short2byte(crc(buf));
        System.arraycopy(crc, 0, buf, buf.length - 4, 2);
        buf[buf.length - 2] = 0x0A;
        buf[buf.length - 1] = 0x0D;
        return buf;
    }

    /* 12-bit length with a 4-bit nibble checksum in the high nibble. */
    public final byte[] length(int len) {
        // Values above 0xFFF lose their upper bits, e.g. 0x1002 encodes like 2.
        len = len & 0xfff;

        byte tmp1 = (byte) ((len >> 8) & 0xf);
        byte tmp2 = (byte) ((len >> 4) & 0xf);
        byte tmp3 = (byte) ((len) & 0xf);

        // The check nibble is the sum of the three nibbles modulo 16, placed in bits 12-15. For
        // 0x014 the nibbles 0, 1 and 4 give 5 and the value 0x5014; length(2) gives 0x2002. Byte
        // order follows Net.short2byte.
        byte tmp4 = (byte) ((tmp1 + tmp2 + tmp3) & 0xf);

        short val = (short) len;
        val |= ((short) tmp4 << 12) & 0xf000;
        return Net.short2byte(val);
    }
}
