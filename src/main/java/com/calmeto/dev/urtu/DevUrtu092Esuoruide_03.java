/*
 * Sends two fixed 6-byte requests whose checksum slot fillCrc fills, then checks the replies by
 * sequence number. It copies a 79-byte and an 8-byte payload, each starting at index 1, into the
 * fixed 87-byte block that DevDataUrtu092Esuoruide parses. Seq 0 needs an 82-byte reply with a
 * valid checksum and a successful parse. Seq 1 accepts an 11-byte reply whose checksum must pass,
 * or a 12-byte reply that is only parsed. Any other seq returns false.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu092Esuoruide_03 extends DevUrtu {

    private static final int DAT_LEN = 79;    
    private static final int START_LEN = 8;
    private static final int PREFIX_SUFFIX = 3;

    public DevUrtu092Esuoruide_03() {
    }
    
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte dataSetting) {
        ArrayList<byte[]> cmds = new ArrayList<>();
        
        // Index 4 is the checksum slot fillCrc overwrites; index 5 stays as the final byte.
        byte[] queryCfg = new byte[] {0x51, 0x41, 0x4c, 0x4c, 0x00, 0x0d};
        fillCrc(queryCfg);
        if (Log.isDebug()) {
            Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(queryCfg));
        }
        cmds.add(queryCfg);
        
        byte[] queryDat = new byte[] {0x50, 0x51, 0x53, 0x41, 0x00, 0x0d};
        fillCrc(queryDat);
        if (Log.isDebug()) {
            Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(queryDat));
        }
        cmds.add(queryDat);
        
        return cmds;
    }
    
    @Override
    public boolean checkFormat4Segment(String pn, int seq, byte[] seqData) {
        if (0 == seq) {
            // 82 = one leading byte + 79 payload bytes + checksum + final byte.
            if (seqData.length != 82) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seq, seqData.length, Net.byte2HexStrSpace(seqData));
                }
                return false;
            }
            if (!checkCrc(seqData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seqData));
                }
                return false;
            }
            UrtuSegmentVal seg = parseDat1(seqData, 1, DAT_LEN);
            if (seg == null) {
                return false;
            }
        } 
        else if(1 == seq) {
            if (seqData.length != 11) {
                // Only lengths other than both 11 and 12 reach the rejection below, which logs the
                // whole reply in hex.
                if (seqData.length != 12) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seq, seqData.length, Net.byte2HexStrSpace(seqData));
                    }
                    return false;
                }

                // 12-byte reply is accepted without checksum verification
                Object seg = parseDat2(seqData, 1, START_LEN);
                if (seg == null) {
                    return false;
                }
                return true;
            } else {

                if (!checkCrc(seqData)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(seqData));
                    }
                    return false;
                }
                // The 11-byte length guarantees that 1 + 8 bytes fit.
                Object seg = parseDat2(seqData, 1, START_LEN);
                if (seg == null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private final UrtuSegmentVal parseDat1(byte[] pdu, int srcPos, int len) {
        byte[] d = new byte[len];
        System.arraycopy(pdu, srcPos, d, 0, len);
        if (len != 79) {
            return null;
        }
        UrtuSegmentVal segVal = null;

        segVal = parseUrtuSegment(0, d);
        return segVal;
    }

    private Object parseDat2(byte[] pdu, int srcPos, int len) {
        byte[] d = new byte[len];
        System.arraycopy(pdu, srcPos, d, 0, len);
        if (len != 8) {
            return null;
        }
        UrtuSegmentVal segVal = null;

        segVal = parseUrtuSegment(1, d);
        return segVal;

    }

    @Override
    public byte[] format(ArrayList<byte[]> cmds) {
        // Fixed at 87 = DAT_LEN + START_LEN, whether the second reply was 11 or 12 bytes, since
        // only indexes 1..8 of it are copied.
        byte[] pdu = new byte[87];
        System.arraycopy(cmds.get(0), 1, pdu, 0, DAT_LEN);
        System.arraycopy(cmds.get(1), 1, pdu, DAT_LEN, START_LEN);
        return pdu;
    }
    
    @Override
    public DevData parse(byte[] pduData) {
        // 87 matches the size format always produces.
        if (pduData.length != 87) {
            return null;
        }
        DevDataUrtu092Esuoruide devData = new DevDataUrtu092Esuoruide(this, pduData);
        if (!devData.parseUrtuSegments(pduData)) {
            return null;
        }
        return devData;
    }
    
    // checksum byte sits before the trailing CR: (sum of preceding bytes + 1) & 0xff
    public final boolean checkCrc(byte[] pdu) {
        boolean result = false;
        int sum = 0;
        for (int i = 0; i < pdu.length - 2; i++) {
            sum += Net.byte2short(pdu[i]);
        }

        // Example: preceding bytes summing to 0x2FF give (0x300 & 0xff) = 0x00 as the expected
        // checksum.
        int crc = sum + 1 & 0xff;
        if (Net.byte2int(pdu[pdu.length - 2]) == crc) {
            result = true;
        }
        return result;
    }
    
    /**
     * Uses the same sum as checkCrc and writes the second byte of Net.short2byte's result into the
     * slot before the final byte.
     */
    public final void fillCrc(byte[] cmd) {
        int sum  = 0;
        for (int i = 0; i < cmd.length - 2; i++) {
            sum += Net.byte2short(cmd[i]);
        }

        int crc = sum + 1 & 0xff;
        byte[] shortCrc = Net.short2byte((short)crc);
        System.arraycopy(shortCrc, 1, cmd, cmd.length - 2, 1);
    }

}
