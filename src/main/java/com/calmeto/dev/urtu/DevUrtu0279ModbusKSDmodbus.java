/*
 * Reads one device over Modbus with two requests and joins the replies into a 234-byte record.
 * datFetchCmds sends a function 3 read of 17 registers at 3200, then a function 4 read whose start
 * depends on pn. checkFormat4Segment checks each reply's CRC and payload. format strips the 3-byte
 * header and 2-byte CRC from both replies and right-aligns the second payload in a 200-byte slot,
 * and parse passes the result to DevDataUrtu0279ModbusKSDmodbus.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;
import java.util.Arrays;

import misc.Log;
import misc.Net;

/**
 * ID: 0279 FromKSD modbus
 * 
 *
 */
public class DevUrtu0279ModbusKSDmodbus extends DevUrtu {
    /**
     * 34 bytes is the 17 registers of the first request at two bytes each. 200 bytes is the
     * largest second reply, 100 registers, and each segment is parsed at this full size.
     */
    private static final int SEG0_LEN = 34;
    private static final int SEG1_LEN = 200;

    
    /*
     * @see com.calmeto.dev.urtu.DevUrtu#datFetchCmds(java.lang.String, byte)
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        final ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        byte[] cmd0 = new ModBusReq(devAddr, 3, 3200, 17).bytes();
        cmds.add(cmd0);
        if (Log.isDebug()) {
            Log.debug("", pn, Net.byte2HexStrSpace(cmd0));
        }
        
        int regsAddr = 0;
        // pn is read as hexadecimal, so "0C" selects 2964. A non-hex pn makes Integer.valueOf
        // throw NumberFormatException, and an unlisted value leaves the start at 0.
        switch (Integer.valueOf(pn, 16)) {
            case 0x03:
                regsAddr = 3000;
                break;
            case 0x04:
                regsAddr = 2996;
                break;
            case 0x06:
                regsAddr = 2988;
                break;
            case 0x09:
                regsAddr = 2976;
                break;
            case 0x0C:
                regsAddr = 2964;
                break;
            default:
                break;
        }
        // read input registers from regsAddr up to register 3063
        int regsCount = 3063 - regsAddr + 1;
        // A start of 3000 asks for 64 registers (128 bytes); a start of 2964 asks for 100
        // registers, the 200 bytes of SEG1_LEN.
        byte[] cmd1 = new ModBusReq(devAddr, 4, regsAddr, regsCount).bytes();
        cmds.add(cmd1);
        if (Log.isDebug()) {
            Log.debug("", pn, Net.byte2HexStrSpace(cmd1));
        }
        
        return cmds;
    }
    
    /*
     * @see com.calmeto.dev.urtu.DevUrtu#checkFormat4Segment(java.lang.String, int, byte[])
     */
    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] segDat) {
        if (seg == 0) {
            // Needs at least 39 bytes: 3 header bytes, 34 payload bytes and 2 CRC bytes. Longer
            // replies pass this test, and only the first 34 payload bytes are used.
            if (segDat.length < 3 + SEG0_LEN + 2) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }
            if (!CalmetoCollector.checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }
            if (null == parseSeg0(segDat, 3, SEG0_LEN)) {
                return false;
            }
        }
        else if (seg == 1) {
            if (!CalmetoCollector.checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }
            // Segment 1 has no length test of its own. Its payload length is the reply minus 5
            // framing bytes, and parseSeg1 returns null when that exceeds 200.
            if (null == parseSeg1(segDat, 3, segDat.length - 5)) {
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
    public final byte[] format(final ArrayList<byte[]> listDat) {
        final byte[] dat = new byte[SEG0_LEN + SEG1_LEN];
        
        System.arraycopy(listDat.get(0), 3, dat, 0, SEG0_LEN);
        if (SEG1_LEN == listDat.get(1).length - 5) {
            System.arraycopy(listDat.get(1), 3, dat, SEG0_LEN, SEG1_LEN);
        }
        else {
            // tcp:  62 - 3 - 2 = 57
            // rtu: 180 - 3 - 2 = 175      179 - 3 - 2 = 174
            int offSeg3End = 200 - (listDat.get(1).length - 5);
            // Zero bytes that pad the front of the 200-byte slot. For a 128-byte payload
            // offSeg3End is 72, so zeros fill record bytes 34 to 105 and the payload fills 106 to
            // 233. This relies on checkFormat4Segment having refused payloads over 200.
            byte[] seg3NullVal = new byte[offSeg3End];
            for (int i = 0; i < offSeg3End; i++) {
                seg3NullVal[i] = 0;
            }
            System.arraycopy(seg3NullVal, 0, dat, SEG0_LEN, offSeg3End);
            System.arraycopy(listDat.get(1), 3, dat, SEG0_LEN + offSeg3End, listDat.get(1).length - 5);
        }
        return dat;
    }
    
    /*
     * @see com.calmeto.dev.urtu.DevUrtu#parse(byte[])
     */
    @Override
    public final DevData parse(final byte[] data) {
        if (data.length != (SEG0_LEN + SEG1_LEN)) {
            return null;
        }

        DevDataUrtu0279ModbusKSDmodbus devData = new DevDataUrtu0279ModbusKSDmodbus(this, data);
        if (devData.parseUrtuSegments(data)) {
            return devData;
        }
        return null;
    }
    
    private final UrtuSegmentVal parseSeg0(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG0_LEN) ? parseUrtuSegment(0, regsMeaning) : null;
    }
    
    private final UrtuSegmentVal parseSeg1(final byte[] data, final int off, final int len) {
        final byte[] newData;
        // A shorter payload is right-aligned in a zero-filled 200-byte array, the same layout
        // format builds, so parseUrtuSegment always sees 200 bytes with the last register at the
        // end. The copy length data.length - 5 equals len as checkFormat4Segment passes it.
        if (SEG1_LEN - len > 0) {
            byte[] offSeg3End = new byte[SEG1_LEN - len];
            for (int i = 0; i < SEG1_LEN - len; i++) {
                offSeg3End[i] = 0;
            }
            newData = new byte[SEG1_LEN];
            System.arraycopy(offSeg3End, 0, newData, 0, SEG1_LEN - len);
            System.arraycopy(data, off, newData, SEG1_LEN - len, data.length - 5);
            
            return parseUrtuSegment(1, newData);
        }
        else {
            // An exact 200-byte payload is copied as is; a longer one returns null and fails the
            // segment.
            return (len == SEG1_LEN) ? parseUrtuSegment(1, Arrays.copyOfRange(data, off, off + len)) : null;
        }
    }
    
}
