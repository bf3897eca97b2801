/*
 * Reads a variable register map from one device in two steps: the first reply lists register
 * numbers, one byte each, and the second holds two value bytes per register in the same order.
 * format pairs the two replies and scatters each value into a fixed 114-byte image at twice its
 * register number, which parse then hands to DevDataUrtu02E3HongGuang. Both replies use a 9-byte
 * header and a trailing 2-byte additive checksum, and callers must keep the command list order so
 * that reply index 0 is the list and index 1 the values.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E3HongGuang extends DevUrtu {

    /**
     * Size of the register image at two bytes per register, so register numbers 0 through 56 fit.
     */
    private static final int DAT_LEN = 114;

    public DevUrtu02E3HongGuang() {
    }

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte slaveAddress) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        // SEG0 读取寄存器列表
        byte[] cmd_reg_list = {(byte) 0x55, (byte) 0xAA, 0x00, 0x00, 0x00, // 固定头
                slaveAddress, // 设备地址
                0x01, // 功能码
                0, // start addr
                0, // regs num
                0, 0, // 检验结果
        };
        // 校验码填充
        fillCrc(cmd_reg_list);
        // debug
        list.add(cmd_reg_list);
        if (Log.isDebug()) {
            Log.debug("seg0 pn: %s, cmd: %s", //
                    pn, //
                    Net.byte2HexStrSpace(cmd_reg_list));
        }

        // SEG1 读取寄存器值
        byte[] cmd = {(byte) 0x55, (byte) 0xAA, 0x00, 0x00, 0x00, // 固定头
                slaveAddress, // 设备地址
                0x01, // 功能码
                0x02, // 起始地址
                0x00, // regs num
                0, 0, // 检验结果
        };
        // 校验码填充
        fillCrc(cmd);
        if (Log.isDebug()) {
            Log.debug("seg1 pn: %s, cmd: %s", //
                    pn, //
                    Net.byte2HexStrSpace(cmd));
        }

        // Added last so the value read becomes segment 1, matching the indices format reads.
        list.add(cmd);
        return list;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int segId, byte[] dat) {
        switch (segId) {
            case 0:
                // The segment 0 length depends on how many registers are listed, so only a minimum
                // of 12 bytes is required: header, checksum and at least one register.
                if (dat.length < 12) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segId, //
                                Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", //
                                pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return true;
            case 1:
                // Segment 1 is fixed at 51 bytes, which leaves (51 - 11) / 2 = 20 values; format
                // therefore only succeeds when segment 0 lists exactly 20 registers, that is, when
                // it is 31 bytes long.
                if (dat.length != 51) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segId, //
                                Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", //
                                pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return true;
        }
        return false;
    }

    @Override
    public byte[] format(ArrayList<byte[]> segments) {
        // One byte per listed register between the 9-byte header and the 2-byte checksum; a
        // 31-byte reply gives 31 - 9 - 2 = 20 registers.
        int targetCnt = segments.get(0).length - 9 - 2;
        byte[] reg = new byte[targetCnt];
        for (int i = 0; i < targetCnt; i++) {
            reg[i] = segments.get(0)[i + 9];
        }
        if (Log.isDebug()) {
            Log.debug("got the register list: %s", Net.byte2HexStrSpace(reg));
        }
        // 检查寄存器是否匹配
        int targetCnt1 = (segments.get(1).length - 9 - 2) / 2;
        // A count mismatch between the listed registers and the returned values yields null rather
        // than a partial image.
        if (targetCnt != targetCnt1) {
            if (Log.isWarn()) {
                Log.warn("register values not math with register list, reg(%d): %s, regv(%d): %s", //
                        targetCnt, Net.byte2HexStrSpace(segments.get(0)), //
                        (segments.get(1).length - 9 - 2) / 2, //
                        Net.byte2HexStrSpace(segments.get(1)));
            }
            return null;
        }

        // 根据寄存器写入寄存器值

        byte[] reg_val = new byte[targetCnt * 2];
        System.arraycopy(segments.get(1), 9, reg_val, 0, targetCnt * 2);

        // Registers that are not listed stay zero in the image.
        byte[] dat = new byte[DAT_LEN];
        if (!fillRegVal(reg, reg_val, dat)) {
            return null;
        }

        return dat;
    }

    private final boolean fillRegVal(byte[] reg, byte[] reg_val, byte[] dat) {
        for (int i = 0; i < reg.length; i++) {
            // Register number r maps to bytes 2r and 2r+1; r = 56 gives index 112, the last pair,
            // while r = 57 gives 114 and fails the bound check. A register listed twice is written
            // twice, so the later value wins.
            int indx = Net.byte2int(reg[i]) * 2;
            if (indx >= dat.length - 1) {
                if (Log.isError()) {
                    Log.error("register list error, indx: %d, dat.len: %d, reg: %s, regv: %s", //
                            indx, dat.length, Net.byte2HexStrSpace(reg), Net.byte2HexStrSpace(reg_val));
                }
                return false;
            }
            dat[indx] = reg_val[i * 2];
            dat[++indx] = reg_val[i * 2 + 1];
        }
        return true;
    }

    @Override
    public DevData parse(byte[] dat) {
        if (dat.length != DAT_LEN) {
            return null;
        }
        DevDataUrtu02E3HongGuang dd = new DevDataUrtu02E3HongGuang(this, dat);
        if (dd.parseUrtuSegments(dat)) {
            return dd;
        }

        return null;
    }

    /**
     * 填充校验码
     *
     * @param dat 待填充的数据包
     */
    public static final void fillCrc(byte[] dat) {
        // 1. 计算实时校验码
        int crcValTmp = 0;
        // The unsigned sum of all bytes but the last two, truncated to a short and written into
        // those two bytes.
        for (int i = 0; i < dat.length - 2; i++) {
            crcValTmp += Net.byte2int(dat[i]);
        }

        System.arraycopy(Net.short2byte((short) crcValTmp), 0, dat, dat.length - 2, 2);
    }

    /**
     * 校验 - true:合法, false:非法
     *
     * @param dat 源数据包
     */
    public static final boolean checkCrc(byte[] dat) {
        // 1. 计算实时校验码
        int crcValTmp = 0;
        // A reply passes when the sum over all but its last two bytes equals the stored value
        // converted by Net.short2int.
        for (int i = 0; i < dat.length - 2; i++) {
            crcValTmp += Net.byte2int(dat[i]);
        }

        // 2. 检验结果判定
        return crcValTmp == Net.short2int(Net.byte2short(dat, dat.length - 2));
    }
}
