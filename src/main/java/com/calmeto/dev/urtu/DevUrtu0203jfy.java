/*
 * Handles a device that answers in two 85-byte frames: a 74-byte configuration segment, then a
 * 74-byte data segment. datFetchCmds stamps a checksum into each request. checkFormat4Segment
 * checks a reply's length, checksum and field decoding. format drops the 7-byte prefix and
 * trailing bytes of both replies and joins the payloads, and parse decodes the resulting 148
 * bytes. The checksum is the negated sum of every byte before the last four, stored as 16 bits at
 * the start of those four.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0203jfy extends DevUrtu {

    private static final int PREFIX_SUFFIX = 11;
    private static final int CFG_LEN       = 74;
    private static final int DAT_LEN       = 74;

    public DevUrtu0203jfy() {/* EMPTY PLACE HOLDER */}

    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, byte addr) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        // query cfg
        {
            byte[] dat = new byte[]{
            		/**/};
            
            // The checksum covers all but the last four bytes. It is written at offset 7, which is
            // where a reply's payload starts.
            byte[] crc = Net.short2byte(DevUrtu02E7Jfy.crc(dat));
            System.arraycopy(crc, 0, dat, PREFIX_SUFFIX - 4, 2);
            
            list.add(dat);
            // The guard means the hex dump is built only at debug level.
            if(Log.isDebug())
            	Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(dat));
        }
        // query data
        {
            byte[] dat = new byte[]{
            		/**/};
            
            byte[] crc = Net.short2byte(DevUrtu02E7Jfy.crc(dat));
            System.arraycopy(crc, 0, dat, PREFIX_SUFFIX - 4, 2);

            list.add(dat);
            if(Log.isDebug())
            	Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(dat));
        }

        return list;
    }

    @Override
    public final boolean checkFormat4Segment(final String pn, int segIndx, final byte[] bs) {
        // Segment 0 is configuration and segment 1 is data. Both need 74 + 11 = 85 bytes, a
        // matching checksum and fields that decode; any other index is rejected.
        if(segIndx == 0){
        	if(bs.length != CFG_LEN + PREFIX_SUFFIX){
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, Integer.valueOf(CFG_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            if(!DevUrtu02E7Jfy.checkCrc(bs)){
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                return false;
            }
            // Decoding here is only a test of the payload; the values are dropped, and parse
            // decodes the joined buffer later.
            return parseCfg(bs, PREFIX_SUFFIX - 4, CFG_LEN) != null;
        }
        
        if(segIndx == 1){
        	if(bs.length != DAT_LEN + PREFIX_SUFFIX){
                if(Log.isDebug()) Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d", pn, Integer.valueOf(DAT_LEN + PREFIX_SUFFIX), bs.length);
                return false;
            }
            if(!DevUrtu02E7Jfy.checkCrc(bs)){
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                return false;
            }
            return parseDat(bs, PREFIX_SUFFIX - 4, DAT_LEN) != null;
        }
        
        return false;
    }

    @Override
    public final byte[] format(final ArrayList<byte[]> list) {
        // Two 85-byte replies give 85 + 85 - 22 = 148 bytes. Configuration fills bytes 0 to 73 and
        // data fills 74 to 147.
        byte[] res = new byte[list.get(0).length + list.get(1).length - PREFIX_SUFFIX*2];

        System.arraycopy(list.get(0), PREFIX_SUFFIX - 4, res, 0, CFG_LEN);
        System.arraycopy(list.get(1), PREFIX_SUFFIX - 4, res, CFG_LEN, DAT_LEN);
        
        return res;
    }

    @Override
    public final DevData parse(final byte[] bs) {
    	// Only a joined payload of exactly 148 bytes is accepted. The data object's
    	// parseUrtuSegments result decides between returning it and null.
    	if(bs.length != CFG_LEN + DAT_LEN) return null;
    	
        DevDataUrtu02E7Jfy data = new DevDataUrtu02E7Jfy(this, bs);
        return data.parseUrtuSegments(bs) ? data : null;
    }

    private final UrtuSegmentVal parseCfg(final byte[] data, final int offset, final int len){
          // The payload is copied into a fresh array so the field decoder reads from offset 0.
          byte[] val = new byte[len];
        System.arraycopy(data, offset, val, 0, len);
        if(len != CFG_LEN) return null;
        return parseUrtuSegment(0, val);
    }
    
    private final UrtuSegmentVal parseDat(final byte[] data, final int offset, final int len){
          byte[] val = new byte[len];
        System.arraycopy(data, offset, val, 0, len);
        if(len != DAT_LEN) return null;
        return parseUrtuSegment(1, val);
    }
    
    public static final boolean checkCrc(final byte[] bs) {
        // The stored checksum sits in the first two of the last four bytes.
        int crc = Net.byte2short(bs, bs.length - 4);
        return (DevUrtu02E7Jfy.crc(bs) == crc);
    }

    public static short crc(final byte[] bs) {
        // 0xFFFFFFFF is -1 as an int, so the result is -total cut to 16 bits. A sum of 0x0123
        // gives 0xFEDD.
        int total = 0;
        for(int i = 0; i < bs.length - 4; i++)
            total += Net.byte2int(bs[i]);

        return (short)(0xFFFFFFFF - total + 1);
    }
    
}
