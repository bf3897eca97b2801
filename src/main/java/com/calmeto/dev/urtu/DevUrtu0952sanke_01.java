/*
 * Validates the configuration segments a device returns, one frame at a time, then joins their
 * payloads into one 295-byte block for parsing. Each frame has one leading byte, then the payload,
 * then a two-byte CRC, then one trailing byte. Indices 0 to 6 are checked for length, CRC and a
 * trial parse. Index 7 is checked only for its CRC: a payload that is not 19 bytes is replaced by
 * nineteen '0' characters. format applies the same replacement when joining, so its block always
 * matches the one size parse accepts.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0952sanke_01 extends DevUrtu
{
    /**
     * Payload lengths for indices 0 to 6. Index 5 uses SEG6_LEN and index 6 uses SEG9_LEN, so the
     * number in a constant's name is not its index.
     */
    private static final int SEG0_LEN = 106;
    private static final int SEG1_LEN = 94;
    private static final int SEG2_LEN = 32;
    private static final int SEG3_LEN = 14;
    private static final int SEG4_LEN = 15;
    private static final int SEG6_LEN = 14;
    private static final int SEG9_LEN = 1;
    /**
     * Payload length for index 7. The other lengths sum to 276, and this one brings the block to
     * 295.
     */
    private static final int SEG10_LEN = 19;
    private static final int PREFIX_SUFFIX = 4;

    /**
     * Returns eight entries, one for each segment index 0 to 7, which is the number of frames
     * format reads.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String devSn, byte segment)
    {
        ArrayList<byte[]> ret = new ArrayList<>();

        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        ret.add(new byte[]{ });
        return  ret;
    }

    //校验Crc
    @Override
    public boolean checkFormat4Segment(String devSn, int seg, byte[] res)
    {
        // Indices 0 to 6 need a frame of payload length plus 4, a matching CRC and a non-null
        // parse. Any failure logs at debug level and returns false.
        if(seg == 0)
        {
            // A longer frame gets past this minimum, but parseSeg0 rejects any payload that is not
            // 106 bytes, so only a 110-byte frame succeeds.
            if(res.length < (SEG0_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG0_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            // The payload runs from index 1 to length - 4, between the leading byte and the CRC
            // plus trailing byte.
            UrtuSegmentVal segment = parseSeg0(res, 1, res.length - 4);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 1)
        {
            if(res.length != (SEG1_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG1_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            // Once the exact test has passed, SEG1_LEN equals res.length - 4.
            UrtuSegmentVal segment = parseSeg1(res, 1, SEG1_LEN);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 2)
        {
            if(res.length != (SEG2_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG2_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            UrtuSegmentVal segment = parseSeg2(res, 1, res.length - 4);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 3)
        {
            if(res.length != (SEG3_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG3_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            UrtuSegmentVal segment = parseSeg3(res, 1, res.length - 4);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 4)
        {
            if(res.length != (SEG4_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG4_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            UrtuSegmentVal segment = parseSeg4(res, 1, res.length - 4);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 5)
        {
            // An index 5 frame must be 18 bytes, and an index 6 frame must be 5.
            if(res.length != (SEG6_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG6_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            UrtuSegmentVal segment = parseSeg6(res, 1, SEG6_LEN);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 6)
        {
            if(res.length != (SEG9_LEN+4))
            {
                if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devSn, SEG9_LEN+4, res.length);
                return false;
            }

            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            UrtuSegmentVal segment = parseSeg9(res, 1, SEG9_LEN);
            if(segment == null) return false;

            return true;
        }
        else if(seg == 7)
        {
            // There is no length test for index 7. parseSeg8 pads a wrong-length payload instead
            // of rejecting it, so acceptance depends only on the CRC and on parseUrtuSegment's
            // result.
            if(!checkCrc(res))
            {
                if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devSn, Net.byte2HexStrSpace(res));
                return false;
            }

            // A 23-byte frame gives len 19, and its real payload is parsed. A 20-byte frame gives
            // len 16, and nineteen '0' bytes are parsed instead.
            UrtuSegmentVal segment = parseSeg8(res, 1, res.length - 4);
            if(segment == null) return false;

            return true;
        }

        // Any index outside 0 to 7 is rejected.
        return false;
    }

    /**
     * The payload is copied before its length is checked, so a len past the end of the array
     * throws rather than returning null.
     */
    private final UrtuSegmentVal parseSeg0(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG0_LEN) return null;

        return parseUrtuSegment(0, cfg);
    }

    private final UrtuSegmentVal parseSeg1(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG1_LEN) return null;

        return parseUrtuSegment(1, cfg);
    }

    private final UrtuSegmentVal parseSeg2(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG2_LEN) return null;

        return parseUrtuSegment(2, cfg);
    }

    private final UrtuSegmentVal parseSeg3(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG3_LEN) return null;

        return parseUrtuSegment(3, cfg);
    }

    private final UrtuSegmentVal parseSeg4(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG4_LEN) return null;

        return parseUrtuSegment(4, cfg);
    }

    private final UrtuSegmentVal parseSeg6(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG6_LEN) return null;

        // The index passed on is the position in the sequence (5), not the number in the method
        // name.
        return parseUrtuSegment(5, cfg);
    }

    private final UrtuSegmentVal parseSeg9(byte[] seg, int start, int len)
    {
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        if(len != SEG9_LEN) return null;

        return parseUrtuSegment(6, cfg);
    }

    /**
     * Unlike the other helpers, this one never returns null just because the length is wrong. In
     * both branches the result comes from parseUrtuSegment for index 7.
     */
    private final UrtuSegmentVal parseSeg8(byte[] seg, int start, int len)
    {
        // The padding is the character '0', not zero bytes, and the received payload is ignored
        // entirely.
        if (len != SEG10_LEN) { //长度不符时以 '0' 填充
            byte[] cfg = new byte[SEG10_LEN];
            for(int i=0; i<SEG10_LEN; i++) cfg[i] = '0';
            return parseUrtuSegment(7, cfg);
        }
        // This is reached only when len is 19, so the copy takes the whole payload starting at
        // index 1.
        byte[] cfg = new byte[len];
        System.arraycopy(seg, start, cfg, 0, len);

        return parseUrtuSegment(7, cfg);//添加非一般段, 新增 解析段 7(SEG10_LEN)
    }

    //制作byte数组
    @Override
    public byte[] format(ArrayList<byte[]> datBufs)
    {
        // 276 + 19 = 295 bytes. datBufs must hold the eight raw frames in index order, still with
        // their framing.
        byte[] dat = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN];

        int offset = 0;

        /*get the segments from them before !!!*/
        System.arraycopy(datBufs.get(0), 1, dat, offset, SEG0_LEN); offset += SEG0_LEN;
        // Each copy skips the leading byte and takes exactly that segment's payload. After index
        // 6, offset is 276.
        System.arraycopy(datBufs.get(1), 1, dat, offset, SEG1_LEN); offset += SEG1_LEN;
        System.arraycopy(datBufs.get(2), 1, dat, offset, SEG2_LEN); offset += SEG2_LEN;
        System.arraycopy(datBufs.get(3), 1, dat, offset, SEG3_LEN); offset += SEG3_LEN;
        System.arraycopy(datBufs.get(4), 1, dat, offset, SEG4_LEN); offset += SEG4_LEN;
        System.arraycopy(datBufs.get(5), 1, dat, offset, SEG6_LEN); offset += SEG6_LEN;
        System.arraycopy(datBufs.get(6), 1, dat, offset, SEG9_LEN); offset += SEG9_LEN;

        // This follows the same rule as parseSeg8. If an index 7 frame's length minus 4 is not 19,
        // it contributes nineteen '0' characters, so the block keeps its size and parse still
        // accepts it.
        if (datBufs.get(7).length - 4 != SEG10_LEN){  /* 长度不符时以 '0' 填充 */
            byte[] cfg = new byte[SEG10_LEN];
            for(int i=0; i<SEG10_LEN; i++) cfg[i] = '0';
            System.arraycopy(cfg, 0, dat, offset, SEG10_LEN); offset += SEG10_LEN;
        }else{
            // For a 23-byte frame, bytes 1 to 19 are copied and offset reaches 295.
            System.arraycopy(datBufs.get(7), 1, dat, offset, SEG10_LEN); offset += SEG10_LEN;
        }
        return dat;
    }

    //解析
    @Override
    public DevData parse(byte[] dat)
    {
        // Only a block of exactly 295 bytes is parsed; any other size returns null.
        if(dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN) return null;

        // The data object gets this converter and the whole block. parse returns null if its
        // segment extraction reports failure.
        DevDataUrtu0951sanke devData = new DevDataUrtu0951sanke(this, dat);
        //提取所有 段
        if(!devData.parseUrtuSegments(dat)) return null;
        return devData;
    }

    public final boolean checkCrc(byte[] data)
    {
        // The CRC covers bytes 0 up to length - 3. For a 23-byte index 7 frame, bytes 0 to 19 are
        // covered and the CRC sits at 20 and 21.
        byte[] crc = Net.short2byte(Crypto.crc16(data, 0, data.length - 3));
        for(int i=0; i<crc.length; i++){
            // Any computed CRC byte equal to '(', CR or LF is raised by one before the comparison.
            if(crc[i]=='(' || crc[i]=='\r' || crc[i]=='\n')
                crc[i]++;
        }
        // Both sides are read with byte2short, so the stored bytes are compared with the adjusted
        // bytes.
        return Net.byte2short(data, data.length-3) == Net.byte2short(crc, 0);
    }
    public final static byte[] fillCrc(byte[] dst)
    {
        // fillCrc covers the same span and applies the same adjustment as checkCrc, so a frame it
        // fills passes checkCrc.
        int crc = Crypto.crc16(dst, 0, dst.length - 3);
        byte[] src = Net.short2byte(crc);

        for(int i=0; i<src.length; i++) if(src[i]=='(' || src[i]=='\r' || src[i]=='\n') src[i]++;
        // Only positions length - 3 and length - 2 are written. The trailing byte is left as it
        // is, and dst is changed in place and returned.
        System.arraycopy(src, 0, dst, dst.length - 3, 2);
        return dst;
    }
}
