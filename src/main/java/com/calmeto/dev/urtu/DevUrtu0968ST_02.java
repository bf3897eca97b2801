/*
 * Checks a 40-byte reply whose 34-byte body starts at offset 4, extracts that body in format, and
 * has parse build DevDataUrtu0968ST_01 from exactly 34 bytes. fieldCtrl accepts the single id
 * turn_on_the_inverter and returns its builder's command, logging any other id as unsupported.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0968ST_02 extends DevUrtu {

    private static final int PREFIX_SUFFIX = 6;
    private static final int SEG0_LEN = 34;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        list.add(new byte[] {});
        return list;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] response) {
        if (segIndex == 0) {
            // Example: a 40-byte reply passes bytes 4 to 37 as the body, while a reply of 39 or 41
            // bytes fails here before any parsing.
            if (response.length != PREFIX_SUFFIX + SEG0_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG0_LEN, response.length);
                }
                return false;
            }
            if (parseSeg0(response, 4, SEG0_LEN) != null) return true;
            else return false;
        }
        return false;
    }

    @Override
    public byte[] format(ArrayList<byte[]> list) {
        byte[] res = new byte[SEG0_LEN];
        // Copies bytes 4 to 37 of the stored reply, giving the 34 bytes that parse checks for.
        System.arraycopy(list.get(0), 4, res, 0, SEG0_LEN);
        return res;
    }

    @Override
    public DevData parse(byte[] data) {
        if (data.length != SEG0_LEN) return null;

        DevDataUrtu0968ST_01 dev = new DevDataUrtu0968ST_01(this, data);
        if (dev.parseUrtuSegments(data)) return dev;
        return null;
    }

    private final UrtuSegmentVal parseSeg0(byte[] response, int offset, int len) {
        byte[] seg0 = new byte[len];
        System.arraycopy(response, offset, seg0, 0, len);
        return len != SEG0_LEN ? null : parseUrtuSegment(0, seg0);
    }

    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] cmd) {
        byte[] ctrlcmds = null;

        if ("turn_on_the_inverter".equals(id)) {
            ctrlcmds = ctrl_turn_on_the_inverter(pn, devAddr, id, cmd);
            // The builder returns an empty, non-null array, so this id always takes the
            // debug-and-return branch.
            if (ctrlcmds != null) {
                if (Log.isDebug()) {
                    Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
                }
                return ctrlcmds;
            } else {
                if (Log.isError()) {
                    Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
                }
                return null;
            }
        } else {
            // Any id other than turn_on_the_inverter is rejected here without calling a builder.
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
            }
            return null;
        }
    }

    private byte[] ctrl_turn_on_the_inverter(String pn, byte devAddr, String id, byte[] cmd) {
        return new byte[] {};
    }
}
