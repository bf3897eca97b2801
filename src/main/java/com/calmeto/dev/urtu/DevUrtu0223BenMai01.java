/*
 * Handles a device whose single reply is 33 bytes: 4 header bytes, a 28-byte payload and one
 * checksum byte. checkFormat4Segment rejects replies that are null, the wrong length or carry a
 * bad checksum, and test-decodes the payload. format copies the payload out and parse decodes it.
 * The checksum is the low byte of the sum of the payload bytes only.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0223BenMai01 extends DevUrtu {

    private static final int PREFIX_SUFFIX = 5;
    private static final int DAT_LEN       = 28;

    public DevUrtu0223BenMai01() {/* EMPTY PLACE HOLDER */}

    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, byte addr) {
    	ArrayList<byte[]> list = new ArrayList<byte[]>();
        // query dat
        byte[] dat = new byte[]{};
        if(Log.isDebug()) Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(dat));
        list.add(dat);
        
        return list;
    }

    @Override
    public boolean checkFormat4Segment(final String pn, int segindx, final byte[] data) {
    	// Null is checked before segment selection, so a missing reply is logged rather than
    	// dereferenced.
    	if(null == data){
    		if(Log.isDebug()) Log.debug("Return data is empty, pn: %s", pn);
    		return false;
    	}
    	// Only segment 0 exists, and its reply must be 28 + 5 = 33 bytes.
    	if(segindx == 0){
    		if(data.length != DAT_LEN + PREFIX_SUFFIX){
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, Integer.valueOf(DAT_LEN + PREFIX_SUFFIX), data.length);
                return false;
            }
            if(!checkCrc(data)){
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
                return false;
            }
    		return parseDat(data, PREFIX_SUFFIX - 1, DAT_LEN) != null;
    	}
    	
    	return false;

    }

    private final UrtuSegmentVal parseDat(final byte[] data, final int offset, final int len){
          byte[] val = new byte[len];
        System.arraycopy(data, offset, val, 0, len);
        if(len != DAT_LEN) return null;
        // Segment 0's layout decodes the copied payload from offset 0.
        return parseUrtuSegment(0, val);
    }
    
    @Override
    public byte[] format(final ArrayList<byte[]> list) {
        byte[] res = new byte[DAT_LEN];

        // The payload starts at offset 4, after the header, and the checksum byte is dropped.
        System.arraycopy(list.get(0), PREFIX_SUFFIX - 1, res, 0, DAT_LEN);

        return res;
    }

    @Override
    public DevData parse(final byte[] bs) {
    	// parse expects the 28-byte output of format, not a raw reply.
    	if(bs.length != DAT_LEN) return null;
    	
        DevDataUrtu0223BenMai01 data = new DevDataUrtu0223BenMai01(this, bs);
        return data.parseUrtuSegments(bs) ? data : null;
    }

    private final boolean checkCrc(final byte[] data){
      int myvalue = 0;
      for(int i=PREFIX_SUFFIX-1;i<data.length-1;i++){//前4个字节和最后一个校验字节不参与校验
        myvalue+=Net.byte2int(data[i]);
      }
      // Only the low 8 bits of the sum are compared. A payload that sums to 0x1A3 must end in
      // 0xA3.
      if((myvalue&0xff)==Net.byte2int(data[data.length-1])){//校验成功
    	  return true;
      }else return false;
    }
	

}
