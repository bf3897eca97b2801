/*
 * Reads one device in three request/reply exchanges: segment 0 with 12 payload bytes, segment 1
 * with 60 and segment 2 with 14. Each reply first goes through transMeaning, which rebuilds the
 * frame between a 0x02 start byte and a 0x03 end byte. The rebuilt frame is then checked for exact
 * length, for its CRC and for a payload parseUrtuSegment accepts. format cuts the three payloads
 * out of the rebuilt frames into an 86-byte record, and parse gives that record to
 * DevDataUrtu0286ModAfore.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * 
 * ID：0286 modbus_afore
 * 
 *    NUM  HEX                                              DESC
 *     0:  7E                                               s
 *     1:  02                                                   0
 *     2:  30 38                                         00
 *     3:  30 36                                                   00
 *     4:  33 30                                         00
 *     5:  31 43                                                    03
 *     6:  30 34                                         00
 *     7:  30 32                                                        0X
 *     8:  33 30                                        00
 *     9:  34 39                                                          00
 *     
 *    10:  30 32                                 01
 *    11:  30 31                                     uint16[0] version
 *    12:  30 31 00                            01
 *    13:  30 31 00 00                            
 *    14:  30 31 00 00                                     uint16[1] version
 *    15:  30 30 30 30                          00
 *    16:  30 30                                    00
 *    17:  30 30 00 00                                    uint16[2] version
 *    18:  30 30 30 30                           00
 *      
 *    26:  33 30                             01
 *    27:  36 31                                 uint16[0] status_be
 *    28:  33 30                            02
 *    29:  37 31                                uint16[1] status_le
 *    30:  33 30                         01
 *    31:  30 31                             uint16[2] codetype_be
 *    32:  33 30                       66
 *    33:  34 36                            uint16[3] codetype_le
 *    
 *    34:  33 30                     00
 *    35:  30 31                           uint16[4] sn 
 *    36:  33 30                   1190
 *    37:  31 31                          uint16[5] MaxMonCurr 
 *    38:  33 30                2
 *    39:  30 32                      137 uint16[6] MaxDate year
 *    40:  33 30             12 
 *    41:  33 41                     1 uint16[7] MaxDate mon
 *    42:  33 30                8
 *    43:  33 38              22 uint16[8] MaxDate day
 *    44:  33 30            17
 *    45:  33 37                   42   uint16[9] MaxDate hour
 *    46:  33 30           41
 *    47:  33 46                   12  uint16[10] MaxDate minute
 *    
 *    48: 30 32            2
 *    49: 30 31                45953  uint16[11] MaxStatictics 
 *    50: 30 32           3
 *    51: 30 30                      46089  uint16[12] 
 *    52: 30 33       1
 *    53: 30 31                                   21001 uint16[13]
 *    54: 30 34      1
 *    55: 30 35                   uint16[14]
 *    56: 30 36      0            128
 *    57: 30 38                uint16[15]
 *    58: 30 39    14
 *    59: 30 30                0  uint16[16]
 *    
 *    60:  35 36                       20
 *    61:  35 30               0  uint16[17]
 *    62:  31 31              眊
 *    63:  31 37                     5521 uint16[18]
 *    64:  38 42    

 *    iday
 *         (uint32)val_hex(20:21,0x0). #动态sn, sn 
 *    temp (float)val_hex(16:19)*(196820,1). #当前平均温度
 *    vpv  (float)val_hex(28:31)*(206864,1). #PV_VOLT
 *    vbat (float)val_hex(8:11)*(0.1,1). #DC_32000_VOLT
 *    psum (float)val_hex(0:3)*(0.1,1). #总输出有功功率
 *    pbat (float)val_hex(4:7)*(0.1,1). #apparent_power_W_1
 *    
 *    psum1 (float)(val_hex(152:155))*(269154,1). #LOAD_POWER_W
 *    AG  (float)val_hex(32:35)*(107655,1).       #FAULT_CODE_TYPE  242758 228733
 *    b1  (uint16)val_hex(36:37)*(0.1,1). #PV reactive energy year
 *    b2  (uint16)val_hex(38:39)*(0.1,1). #AC_EXPORT life power W
 *    
 *    temp
 *    r3  (uint16)val_hex(52:53)*(1,1). #battery discharge day W
 *    r4  (uint16)val_hex(54:55)*(1,1). #battery discharge month W
 *    r5  (uint16)val_hex(56:57)*(1,1). #battery discharge life W
 *    r6  (uint16)val_hex(58:59)*(1,1). #Eingangsenergietag
 *    r7  (uint16)val_hex(60:61)*(1,1). #Eingangsenergie month
 *    r8  (uint16)val_hex(62:63)*(1,1). #Eingangsenergie year
 *    r9  (uint16)val_hex(64:65)*(1,1). #Eingangsenergie 
 *    r10 (uint16)val_hex(66:67)*(1,1). #AC charge day 
 *    r11 (uint16)val_hex(68:69)*(1,1). #AC charge month
 *    r12 (uint16)val_hex(70:71)*(1,1). #AC charge year
 *    r13 (uint16)val_hex(72:73)*(1,1). #AC charge life
 *    
 * 0012 0007 DC72CDE5 19A4C988 0001 0001 0001 0000 0000 0000 0002 BE0D 000002400095320000000000000000000096F9(000000000000)81FA 
 *D1: 00 000000 0000 0000 Load current 
 *D2：   6301DD0000 6300 9469 7500（000000000000）F5BF 
 *									Dint tprocut 
 */
public class DevUrtu0286ModAfore extends DevUrtu {
    /**
     * Framing bytes around each payload after transMeaning: 6 before it and 3 after, with the CRC
     * at length - 3 and length - 2, followed by the end byte. PREFIX_SUFFIX - 3 = 6 is therefore
     * the payload offset used throughout.
     */
    public static final int PREFIX_SUFFIX = 9;
    /**
     * Payload lengths of segments 0, 1 and 2; their sum, 86, is the record size parse requires.
     */
    public static final int VER_LEN = 12;
    public static final int DAT_LEN = 60;
    public static final int PV_LEN = 14;

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#datFetchCmds(java.lang.String, byte)
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        // Commands are added in segment order, configuration then data then PV, so list position n
        // pairs with segment n in checkFormat4Segment and format.
        final ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        byte[] cmdCfg = new byte[] { };
        // fillCrc writes into the array it is given, so the CRC is already in place before the
        // command is logged and queued.
        fillCrc(cmdCfg);
        if (Log.isDebug()) {
            Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdCfg));
        }
        cmds.add(cmdCfg);
        
        byte[] cmdDat = new byte[] { };
        fillCrc(cmdDat);
        if (Log.isDebug()) {
            Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdDat));
        }
        cmds.add(cmdDat);
        
        byte[] cmdPv = new byte[] { };
        fillCrc(cmdPv);
        if (Log.isDebug()) {
            Log.debug("queryPv pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdPv));
        }
        cmds.add(cmdPv);
        
        return cmds;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#checkFormat4Segment(java.lang.String, int, byte[])
     */
    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {
        // A null reply is rejected here, before transMeaning reads its length.
        if (dat == null) {
            if (Log.isDebug()) {
                Log.debug("Return data is empty, pn: %s", pn);
            }
            return false;
        }
        // The checks below apply to the rebuilt frame, not to the bytes received, so every length
        // and offset is measured after transMeaning.
        dat = transMeaning(dat);
        
        if (seg == 0) {
            // Segment 0 must rebuild to 21 bytes: header at 0 to 5, payload at 6 to 17, CRC at 18
            // and 19, end byte at 20.
            if (dat.length != PREFIX_SUFFIX + VER_LEN) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                }
                return false;
            }
            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }
            if (null == parseVer(dat, PREFIX_SUFFIX - 3, VER_LEN)) {
                return false;
            }
        }
        else if (seg == 1) {
            // Segment 1 must rebuild to 69 bytes, with its 60-byte payload at 6 to 65 and the CRC
            // at 66 and 67.
            if (dat.length != PREFIX_SUFFIX + DAT_LEN) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                }
                return false;
            }
            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }
            if (null == parseDat(dat, PREFIX_SUFFIX - 3, DAT_LEN)) {
                return false;
            }
        }
        else if (seg == 2) {
            // Segment 2 must rebuild to 23 bytes, with the payload at 6 to 19 and the CRC at 20
            // and 21. Any other segment index is rejected by the final else.
            if (dat.length != PREFIX_SUFFIX + PV_LEN) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                }
                return false;
            }
            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }
            if (null == parsePv(dat, PREFIX_SUFFIX - 3, PV_LEN)) {
                return false;
            }
        }
        else return false;
        return true;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#format(java.util.ArrayList)
     */
    @Override
    public byte[] format(ArrayList<byte[]> dats) {
        // Each frame is rebuilt again here because dats holds the replies as received. With the
        // lengths checkFormat4Segment enforced, 21 + 69 + 23 - 27 = 86, equal to VER_LEN + DAT_LEN
        // + PV_LEN, so the three copies fill the array exactly.
        int len = transMeaning(dats.get(0)).length + transMeaning(dats.get(1)).length
                + transMeaning(dats.get(2)).length - 3 * PREFIX_SUFFIX;
        final byte[] newSeg = new byte[len];
        // Payloads land at record offsets 0, 12 and 72, each copied from offset 6 of its rebuilt
        // frame.
        System.arraycopy(transMeaning(dats.get(0)), PREFIX_SUFFIX - 3, newSeg, 0, VER_LEN);
        System.arraycopy(transMeaning(dats.get(1)), PREFIX_SUFFIX - 3, newSeg, VER_LEN, DAT_LEN);
        System.arraycopy(transMeaning(dats.get(2)), PREFIX_SUFFIX - 3, newSeg, VER_LEN + DAT_LEN, PV_LEN);
        return newSeg;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#parse(byte[])
     */
    @Override
    public DevData parse(byte[] dat) {
        // Anything other than the 86-byte output of format returns null.
        if (dat.length != VER_LEN + DAT_LEN + PV_LEN) {
            return null;
        }
        
        DevDataUrtu0286ModAfore devData = new DevDataUrtu0286ModAfore(this, dat);
        if (devData.parseUrtuSegments(dat)) {
            return devData;
        }
        return null;
    }

    /**
     * Runs Crypto.crc16 from index 1 with the bound length - 3, so the start byte at index 0 is
     * left out. It then overwrites the two bytes at length - 3 and length - 2 of the caller's
     * array with the result.
     */
    public final void fillCrc(byte[] xstr) {
        byte[] dat = xstr;
        short crc = Crypto.crc16(dat, 1, dat.length - 3);
        System.arraycopy(Net.short2byte(crc), 0, xstr, xstr.length - 3, 2);
    }

    public final boolean checkCrc(byte[] dat) {
        // Uses the same range and position as fillCrc, so a frame filled there passes here.
        // Because index 0 is skipped, the start byte that transMeaning rewrites does not affect
        // the result.
        short crc = Crypto.crc16(dat, 1, dat.length - 3);
        return (crc == Net.byte2short(dat, dat.length - 3));
    }

    public static final byte[] transMeaning(byte[] dat) {
        // The copy drops the first and last byte of the frame; below they come back as the fixed
        // values 0x02 and 0x03.
        byte[] newDat = new byte[dat.length - 2];
        System.arraycopy(dat, 1, newDat, 0, newDat.length);
        String sHex = Net.byte2HexStrSpace(newDat).replace("", "02").replace("", "03").replace("", "");
        // Puts the start and end markers back around the converted hex text before
        // Net.hex2bytesSpace turns it back into bytes.
        sHex = "02 " + sHex + " 03";
        return Net.hex2bytesSpace(sHex);
    }
    
    /**
     * Copies the payload into its own array for parseUrtuSegment. The index passed, 0, 1 or 2 in
     * the three helpers, selects the segment, and a length other than the expected one returns
     * null.
     */
    private final UrtuSegmentVal parseVer(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == VER_LEN) ? parseUrtuSegment(0, regsMeaning) : null;
    }
    
    private final UrtuSegmentVal parseDat(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len + 0];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == DAT_LEN) ? parseUrtuSegment(1, regsMeaning) : null;
    }
    
    private final UrtuSegmentVal parsePv(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == PV_LEN) ? parseUrtuSegment(2, regsMeaning) : null;
    }
}
