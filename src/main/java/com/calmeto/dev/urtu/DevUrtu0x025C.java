/*
 * Handles a device that answers one command with a 17-byte reply, made of an 8-byte fixed prefix
 * followed by 9 data bytes. checkFormat4Segment checks the length and parses the data part, format
 * strips the prefix from the first reply, and parse wraps the 9 bytes in DevDataUrtu0x025C.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0x025C extends DevUrtu {
    
    private static final int REAL_TIME_DATA_BYTES_LENGTH = 9;
    
    private static final int REAL_TIME_DATA_FIXED_BYTES_LENGTH = 8;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        cmds.add(new byte[]{});
        return cmds;
    }

    /**
     * 长度需要与数据定义文件相一致
     */
    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] data) {
        // For any segment other than 0, seg0 stays empty and parse rejects it, so the check
        // returns false.
        byte[] seg0 = new byte[0];
        if (seg == 0) {
            if (data.length != REAL_TIME_DATA_BYTES_LENGTH + REAL_TIME_DATA_FIXED_BYTES_LENGTH) {
                Log.error("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s",
                        pn,
                        REAL_TIME_DATA_BYTES_LENGTH + REAL_TIME_DATA_FIXED_BYTES_LENGTH,
                        data.length,
                        Net.byte2HexStrSpace(data));
                return false;
            }

            seg0 = new byte[REAL_TIME_DATA_BYTES_LENGTH];
            // Data starts after the 8 fixed bytes, at indexes 8 to 16 of the 17-byte reply.
            System.arraycopy(data, REAL_TIME_DATA_FIXED_BYTES_LENGTH, seg0, 0, REAL_TIME_DATA_BYTES_LENGTH);
        }

        return parse(seg0) == null ? false : true;
    }

    /**
     * 需要与DevDataUrtuxx1x.parse方法约定, 移除多余的命令段，仅保留数据字节段
     */
    @Override
    public byte[] format(ArrayList<byte[]> datas) {
        byte[] buf = new byte[REAL_TIME_DATA_BYTES_LENGTH] ;
        // There is no length check here; the first reply needs at least 17 bytes, as
        // checkFormat4Segment requires.
        System.arraycopy(datas.get(0), REAL_TIME_DATA_FIXED_BYTES_LENGTH, buf, 0, REAL_TIME_DATA_BYTES_LENGTH);
        return buf;
    }

    @Override
    public DevData parse(byte[] data) {
        int segBytesCount = REAL_TIME_DATA_BYTES_LENGTH;
        // Accepts exactly the 9 data bytes that format produces.
        if (data.length != segBytesCount) {
            return null;
        }

        DevDataUrtu0x025C val = new DevDataUrtu0x025C(this, data);
        return val.parseUrtuSegments(data) ? val : null;
    }
}
