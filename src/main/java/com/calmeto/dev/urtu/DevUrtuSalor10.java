/*
 * Converts between a device's ASCII frames and the generic URTU layer: it builds write frames,
 * checks reply frames one segment at a time, joins segment buffers and splits them into
 * comma-separated fields. Each frame built here is a five-byte header, a body, two CRC-16 bytes
 * and a trailing CR. fillCrc writes that CRC and checkCrc recomputes it with the same byte
 * adjustment, so the two must always change together. checkFormat4Segment validates a reply by its
 * segment index, format joins segment buffers, and parse hands the joined bytes to
 * DevDataUrtuSalor10 with the same separator and header/tail constants. fieldCtrl and ctrlRead
 * pick a frame builder by field name and return null for names they do not know.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Declares no instance fields of its own; apart from the static constants below, every method here
 * works only on its arguments and on calls into DevUrtu.
 */
public class DevUrtuSalor10 extends DevUrtu {

    // 帧格式
    private static final byte CHAR_SEG = 0x0D;
    /**
     * CHAR_SEG above is ASCII CR and is the last byte of every non-empty frame built here; this
     * ASCII comma splits fields inside a body and also separates parameters in the POPM and PCP
     * write frames.
     */
    private static final byte CHAR_FIELD = 0x2C;

    /**
     * In the write frames built below the header is '^', 'S' and three length digits, so the body
     * begins at index 5.
     */
    private static final int HEAD = 5;   // 格式头占位
    /**
     * Used only by parse, which passes it to the DevDataUrtuSalor10 field splitter.
     */
    private static final int TAIL = 2;   // 格式尾占位
    /**
     * Equals HEAD plus 3 trailing bytes (2 CRC bytes and the CR), so body length = frame length -
     * 8; for example, a 10-byte frame carries a 2-byte body at indices 5 and 6.
     */
    private static final int PREFIX_SUFFIX = 8;   // 格式前缀后缀累加长度

    /**
     * Returns sixteen entries in order, indexed 0 to 15 like the segment branches in
     * checkFormat4Segment; each entry goes through fillCrc.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
    {
        ArrayList<byte[]> results = new ArrayList<byte[]>();
        results.add(fillCrc(new byte[]{}));  // 0
        results.add(fillCrc(new byte[]{}));  // 1
        results.add(fillCrc(new byte[]{}));  // 2
        results.add(fillCrc(new byte[]{}));  // 3
        results.add(fillCrc(new byte[]{}));  // 4
        results.add(fillCrc(new byte[]{}));  // 5
        results.add(fillCrc(new byte[]{}));  // 6
        results.add(fillCrc(new byte[]{}));  // 7
        results.add(fillCrc(new byte[]{}));  // 8
        results.add(fillCrc(new byte[]{}));  // 9
        results.add(fillCrc(new byte[]{}));  // 10
        results.add(fillCrc(new byte[]{}));  // 11
        results.add(fillCrc(new byte[]{}));  // 12
        results.add(fillCrc(new byte[]{}));  // 13
        byte[] sn = pn.getBytes();
        byte[] snNV = new byte[]{};
        System.arraycopy(sn, 0, snNV, 7, 8);
        results.add(fillCrc(snNV));  // 14
        results.add(fillCrc(new byte[]{}));  // 15
        return results;
    }


    /**
     * Validates one reply frame dat against segment index f: first its CRC, then (for segment 0
     * only) its length, then whether the base-class splitter accepts the body. The parsed value is
     * only tested for null and then dropped, so this returns a yes/no answer and keeps no state.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int f, byte[] dat)
    {
        // Any exception thrown in the branches below is caught further down and turned into false
        // instead of reaching the caller.
        try{
            byte[] payload = null;
            UrtuSegmentVal uval = null;

            // 段索引
            int k = 0;

            // k starts at 0 and every test post-increments it, so the n-th block handles f == n.
            // For f = 2: 2==0 fails (k becomes 1), 2==1 fails (k becomes 2), 2==2 matches. Adding,
            // removing or reordering blocks shifts which index each block serves.
            if ( f==k++ ) {
                // The CRC is checked before any length arithmetic, so a corrupt frame is rejected
                // without being sliced.
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                // Only segment 0 has a fixed size: 10 bytes, which gives a 2-byte body after the 5
                // header bytes and before the 3 tail bytes.
                if ( dat.length != 10 ) {
                    if ( Log.isDebug() )
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 10, dat.length);
                    return false;
                }

                // payload is the same array as dat, not a copy; parseSeg0 copies out just the
                // body.
                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg0(payload, pduBodyOffset, pduLen);
                // A null from the field splitter means the body did not parse, which counts as a
                // format failure.
                if ( uval == null )
                    return false;
                return true;
            }
            // Segments 1 to 15 carry no length check; their body length follows only from the
            // frame length minus PREFIX_SUFFIX.
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg1( payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg2(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg3(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg4(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }

            // Same CRC-then-parse steps as the blocks above, with the body handed to parseSeg5.
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg5(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg6(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg7(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg8(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }

            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg9(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg10(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg11(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg12(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg13(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            // A 5-byte reply reaches here with pduLen = 5 - 8 = -3; parseSeg14 ignores that length
            // for 5-byte payloads and takes the single byte at index 1 instead.
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg14(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }
            // Like segment 14, this branch depends on parseSeg15 treating 5-byte payloads
            // specially, because the computed body length is negative for them.
            if ( f==k++ ) {
                if ( !checkCrc(dat) ) {
                    if ( Log.isDebug() )
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                int pduBodyOffset = HEAD;
                payload = dat;
                int pduLen = payload.length - PREFIX_SUFFIX; // 减去前缀和后缀长度
                uval = parseSeg15(payload, pduBodyOffset, pduLen);
                if ( uval == null )
                    return false;
                return true;
            }

        }catch(Exception e)
        {
            // Logs the failing segment index and the stack trace; execution then falls through to
            // return false.
            Log.debug("error segment :%s",f);
            e.printStackTrace();
        }

        // Reached when f is outside 0..15, or after a caught exception.
        return false;
    }


    /**
     * Copies the pduBodyLen bytes starting at pduBodyOffset into a new array, so the splitter sees
     * only the body, and tags the result with segment number 0 using CHAR_FIELD as separator. An
     * offset or length outside payload makes arraycopy throw, and checkFormat4Segment catches
     * that.
     */
    private final UrtuSegmentVal parseSeg0(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(0, pduBodyBuff, CHAR_FIELD);
    }

    /**
     * Same body copy as parseSeg0; the number passed to parseUrtuSegmentField must match the
     * branch index in checkFormat4Segment.
     */
    private final UrtuSegmentVal parseSeg1(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(1, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg2(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(2, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg3(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(3, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg4(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(4, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg5(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(5, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg6(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(6, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg7(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(7, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg8(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(8, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg9(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(9, pduBodyBuff, CHAR_FIELD);
    }

    /**
     * Same body copy, tagged as segment 10.
     */
    private final UrtuSegmentVal parseSeg10(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(10, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg11(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(11, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg12(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(12, pduBodyBuff, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg13(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = new byte[pduBodyLen];
        System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        return super.parseUrtuSegmentField(13, pduBodyBuff, CHAR_FIELD);
    }

    /**
     * A 5-byte payload is treated as carrying one significant byte at index 1, and that single
     * byte becomes the body. Any other size gets the usual HEAD-offset copy.
     */
    private final UrtuSegmentVal parseSeg14(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = null;
        // The size test is on the whole payload, not on pduBodyLen, which is negative (5 - 8 = -3)
        // in this case.
        if (payload.length == 5) {
            pduBodyBuff = new byte[1];
            System.arraycopy(payload, 1, pduBodyBuff, 0, 1);
        }else{
            pduBodyBuff = new byte[pduBodyLen];
            System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        }
        return super.parseUrtuSegmentField(14, pduBodyBuff, CHAR_FIELD);
    }

    /**
     * Same 5-byte special case as parseSeg14, tagged as segment 15.
     */
    private final UrtuSegmentVal parseSeg15(byte[] payload, int pduBodyOffset, int pduBodyLen)
    {
        byte[] pduBodyBuff = null;
        if (payload.length == 5){
            pduBodyBuff = new byte[1];
            System.arraycopy(payload, 1, pduBodyBuff, 0, 1);
        }else{
            pduBodyBuff = new byte[pduBodyLen];
            System.arraycopy(payload, pduBodyOffset, pduBodyBuff, 0, pduBodyLen);
        }
        return super.parseUrtuSegmentField(15, pduBodyBuff, CHAR_FIELD);
    }

    /**
     * Joins the buffers in datas into one array in list order. Entries 14 and 15 with exactly 5
     * bytes get four ASCII '0' bytes inserted after their first byte; every other entry is copied
     * unchanged.
     */
    @Override
    public byte[] format(ArrayList<byte[]> datas)
    {
        // 组帧格式
        int needBuffLen = 0;

        // 计算字节总长度
        for(int i=0; i<datas.size(); i++ )
            needBuffLen += datas.get(i).length + PREFIX_SUFFIX;

        // 组装帧
        byte[] buff = new byte[needBuffLen];
        // offset is the write position in buff and grows by the number of bytes actually written
        // for each entry.
        int offset = 0;
        for(int i=0; i<datas.size(); i++ ) {
            // The padding rule depends on list position, so datas must keep segments 14 and 15 at
            // indices 14 and 15.
            if (14 == i || 15 == i) {
                // Example: entry [a,b,c,d,e] becomes a,'0','0','0','0',b,c,d,e, which is 9 bytes
                // written.
                if (5 == datas.get(i).length) {
                    // 首字节后补4个'0'
                    byte[] zeroPad = new byte[4];
                    for (int k = 0; k < 4; k++) {
                        zeroPad[k] = 0x30;
                    }
                    // Copy order: first byte, then the four pad bytes at offset+1, then the
                    // remaining 4 bytes at offset+5.
                    System.arraycopy(datas.get(i), 0, buff, offset, 1);
                    System.arraycopy(zeroPad, 0, buff, offset + 1, 4);
                    System.arraycopy(datas.get(i), 1, buff, offset + 5, datas.get(i).length - 1);
                    // 5 original bytes + 4 pad bytes = 9, so the next entry starts right after the
                    // padded one.
                    offset += datas.get(i).length + 4;
                }else{
                    System.arraycopy(datas.get(i), 0, buff, offset, datas.get(i).length);
                    offset += datas.get(i).length;
                }
            }else {
                System.arraycopy(datas.get(i), 0, buff, offset, datas.get(i).length);
                offset += datas.get(i).length;
            }

        }

        // buff was sized with 8 extra bytes per entry but only the padded entries use any of them
        // (4 each), so the array is longer than what was written and its tail stays zero. Example:
        // one 3-byte entry gives an 11-byte buff with only the first 3 bytes filled.
        return buff;
    }

    /**
     * Wraps datas in a DevDataUrtuSalor10 tied to this instance and lets it split the bytes into
     * segments on CR and into fields on comma, skipping HEAD bytes at the front and TAIL bytes at
     * the end.
     */
    @Override
    public DevData parse(byte[] datas)
    {
        DevDataUrtuSalor10 dd = new DevDataUrtuSalor10(this, datas);
        // A failed split gives null rather than a partly filled object.
        if ( !dd.parseUrtuSegmentFields(datas, CHAR_SEG, CHAR_FIELD, HEAD, TAIL) )
            return null;
        return dd;
    }

    /**
     * Recomputes CRC-16 over everything before the last 3 bytes, applies the same byte bumping as
     * fillCrc, and compares the result with the two bytes stored at length-3 and length-2. The
     * final byte (the CR) is outside both the checked span and the compared bytes.
     */
    public final boolean checkCrc(byte[] dat)
    {
        byte[] bcrc = Net.short2byte(Crypto.crc16(dat, 0, dat.length-3));
        for ( int i = 0; i < bcrc.length; i++ ) {
            // 0x28 becomes 0x29, 0x0D becomes 0x0E and 0x0A becomes 0x0B; the sender does the
            // same, so the comparison only holds if both sides bump identically.
            if ( bcrc[i] == (byte)0x28 ||  bcrc[i] == (byte)0x0D || bcrc[i] == (byte)0x0A )
                bcrc[i]++;
        }

        // Both values go through Net.byte2short, so byte order does not matter as long as
        // short2byte and byte2short agree.
        int from = Net.byte2short(dat, dat.length - 3);
        int to = Net.byte2short(bcrc, 0);

        return from == to;
    }


    /**
     * Computes CRC-16 over dat[0 .. length-3), bumps any CRC byte equal to '(', CR or LF up by
     * one, and writes the two bytes over dat[length-3] and dat[length-2]. dat is changed in place
     * and also returned. Builders therefore leave two zero placeholders before CHAR_SEG.
     */
    public static final byte[] fillCrc(byte[] dat)
    {
        byte[] bcrc = Net.short2byte(Crypto.crc16(dat, 0, dat.length-3));
        for ( int i = 0; i < bcrc.length; i++ ) {
            if ( bcrc[i] == (byte)0x28 ||  bcrc[i] == (byte)0x0D || bcrc[i] == (byte)0x0A )// 如果是括号或回车换行则加1，避免CRC中出现这些字符
                bcrc[i]++;
        }

        // Example with a 12-byte frame: the CRC covers indices 0..8, is written to indices 9 and
        // 10, and index 11 keeps the CR.
        System.arraycopy(bcrc, 0, dat, dat.length - 3, 2);
        return dat;
    }

    /**
     * Maps a field name to a write-frame builder that puts pdu bytes into a fixed ASCII command.
     * The builders index pdu directly, so pdu must hold at least as many bytes as the chosen
     * builder reads, or the index exception reaches the caller. An unknown name returns null and
     * logs an error.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String name, byte[] pdu)
    {
        byte[] cmds = null;
        if ( "bse_output_source_priority".equals(name))  {
            cmds = ctrl_bse_output_source_priority(pn, devAddr, name, pdu);
        }else if ( "bse_input_voltage_range".equals(name)) {
            cmds = ctrl_bse_input_voltage_range(pn, devAddr, name, pdu);
        }else if ( "gd_bse_input_voltage".equals(name)) {
            cmds = ctrl_gd_bse_input_voltage(pn, devAddr, name, pdu);
        }else if ( "gd_bse_output_frequency".equals(name)) {
            cmds = ctrl_gd_bse_output_frequency(pn, devAddr, name, pdu);
        }else if ( "bat_battery_type".equals(name)) {
            cmds = ctrl_bat_battery_type(pn, devAddr, name, pdu);
        }else if ( "bat_battery_cut_off_voltage".equals(name)) {
            cmds = ctrl_bat_battery_cut_off_voltage(pn, devAddr, name, pdu);
        }else if ( "bat_charging_bulk_voltage".equals(name)) {
            cmds = ctrl_bat_charging_bulk_voltage(pn, devAddr, name, pdu);
        }else if ( "bat_charging_float_voltage".equals(name)) {
            cmds = ctrl_bat_charging_float_voltage(pn, devAddr, name, pdu);
        }else if ( "bat_max_charging_current".equals(name)) {
            cmds = ctrl_bat_max_charging_current(pn, devAddr, name, pdu);
        }else if ( "bat_ac_charging_current".equals(name)) {
            cmds = ctrl_bat_ac_charging_current(pn, devAddr, name, pdu);
        }else if ( "bat_charging_source".equals(name)) {
            cmds = ctrl_bat_charging_source(pn, devAddr, name, pdu);
        }else if ( "bat_ac_output_mode".equals(name)) {
            cmds = ctrl_bat_ac_output_mode(pn, devAddr, name, pdu);
        }else if ( "bat_battery_charging_voltage".equals(name)) {
            cmds = ctrl_bat_battery_charging_voltage(pn, devAddr, name, pdu);
        }else if ( "bat_battery_dischargevoltage".equals(name)) {
            cmds = ctrl_bat_battery_dischargevoltage(pn, devAddr, name, pdu);
        }else if ( "std_buzzer".equals(name)) {
            cmds = ctrl_std_buzzer(pn, devAddr, name, pdu);
        }else if ( "std_overload_restart".equals(name)) {
            cmds = ctrl_std_overload_restart(pn, devAddr, name, pdu);
        }else if ( "std_temperature_restart".equals(name)) {
            cmds = ctrl_std_temperature_restart(pn, devAddr, name, pdu);
        }else if ( "std_backlight_function".equals(name)) {
            cmds = ctrl_std_backlight_function(pn, devAddr, name, pdu);
        }else if ( "std_primary_source_alarm".equals(name)) {
            cmds = ctrl_std_primary_source_alarm(pn, devAddr, name, pdu);
        }else if ( "std_fault_code_record".equals(name)) {
            cmds = ctrl_std_fault_code_record(pn, devAddr, name, pdu);
        }else if ( "std_overload_bypass".equals(name)) {
            cmds = ctrl_std_overload_bypass(pn, devAddr, name, pdu);
        }else if ( "std_lcd_return_to_default_display".equals(name)) {
            cmds = ctrl_std_lcd_return_to_default_display(pn, devAddr, name, pdu);
        }else if ( "std_supply_power_to_the_load".equals(name)) {
            cmds = ctrl_std_supply_power_to_the_load(pn, devAddr, name, pdu);
        }else if ( "sy_std_machine_type".equals(name)) {
            cmds = ctrl_sy_std_machine_type(pn, devAddr, name, pdu);
        }else if ( "cts_power_priority".equals(name)) {
            cmds = ctrl_std_power_priority(pn, devAddr, name, pdu);
        }else if ( "cts_reset_pv_energy_storage".equals(name)) {
            cmds = ctrl_std_reset_pv_energy_storage(pn, devAddr, name, pdu);
        }else if ( "cts_start_time_for_enable_ac_charger_working".equals(name)) {
            cmds = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devAddr, name, pdu);
        }else if ( "cts_endin_time_for_enable_ac_charger_working".equals(name)) {
            cmds = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, name, pdu);
        }else if ( "cts_scheduled_time_for_ac_output_on".equals(name)) {
            cmds = ctrl_cts_scheduled_time_for_ac_output_on(pn, devAddr, name, pdu);
        }else if ( "cts_scheduled_time_for_ac_output_off".equals(name)) {
            cmds = ctrl_cts_scheduled_time_for_ac_output_off(pn, devAddr, name, pdu);
        }else if ( "cts_set_date_time".equals(name)) {
            cmds = ctrl_cts_set_date_time(pn, devAddr, name, pdu);
        }else if ( "cts_regulations_state".equals(name)) {
            cmds = ctrl_cts_regulations_state(pn, devAddr, name, pdu);
        }else if ( "sys_set_default".equals(name)) {
            cmds = ctrl_sys_set_default(pn, devAddr, name, pdu);
        }

        // A null here can only come from a name with no matching branch, because every builder
        // returns an array.
        if ( cmds == null )
        {
            if ( Log.isError() )
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, name, Net.byte2HexStrSpace(pdu));
            return null;
        }

        // Logs the raw pdu, not the built frame.
        if ( Log.isDebug() )
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, name, Net.byte2HexStrSpace(pdu));

        return cmds;

    }

    /**
     * Frame '^S007' plus 'RS', two pdu bytes, 2 CRC placeholders and CR: 12 bytes, 7 after the
     * 5-byte header, which matches the digits 007. Reads pdu[0] and pdu[1].
     */
    private byte[] ctrl_cts_regulations_state(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '7', 'R', 'S', pdu[0], pdu[1], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_cts_set_date_time(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * 'PSP' plus one pdu byte; reached through the name cts_power_priority.
     */
    private byte[] ctrl_std_power_priority(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '7', 'P', 'S', 'P', pdu[0], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * In this frame family pdu[0] sits between 'P' and a fixed trailing letter ('I' here). The
     * frame is 11 bytes, 6 after the header, which matches 006.
     */
    private byte[] ctrl_sy_std_machine_type(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'I', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * 'LON' plus one pdu byte, 12 bytes in total, which matches 007.
     */
    private byte[] ctrl_std_supply_power_to_the_load(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '7', 'L', 'O', 'N', pdu[0], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Same 'P', pdu[0], letter form as the machine-type frame, with trailing letter 'C'.
     */
    private byte[] ctrl_std_lcd_return_to_default_display(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'C', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'B'; otherwise identical to the frames around it.
     */
    private byte[] ctrl_std_overload_bypass(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'B', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'H'.
     */
    private byte[] ctrl_std_fault_code_record(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'H', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'G'.
     */
    private byte[] ctrl_std_primary_source_alarm(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'G', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'F'.
     */
    private byte[] ctrl_std_backlight_function(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'F', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'E'.
     */
    private byte[] ctrl_std_temperature_restart(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'E', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'D'.
     */
    private byte[] ctrl_std_overload_restart(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'D', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * 'POPM' then pdu[0], a comma, then pdu[1]: 15 bytes, 10 after the header, which matches 010.
     * Needs pdu of at least 2 bytes.
     */
    private byte[] ctrl_bat_ac_output_mode(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '1', '0', 'P', 'O', 'P', 'M', pdu[0], CHAR_FIELD, pdu[1], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * 'PGR' plus one pdu byte, 12 bytes, which matches 007.
     */
    private byte[] ctrl_bse_input_voltage_range(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '7', 'P', 'G', 'R', pdu[0], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Trailing letter 'A' in the 'P', pdu[0], letter family.
     */
    private byte[] ctrl_std_buzzer(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'P', pdu[0], 'A', 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * 'PCP' then a fixed '0', a comma and pdu[0]: 14 bytes, 9 after the header, which matches 009.
     */
    private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '9', 'P', 'C', 'P', '0', CHAR_FIELD, pdu[0], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    /**
     * 'PSDV' followed by three pdu bytes copied as they are: 15 bytes, which matches 010. pdu must
     * hold at least 3 bytes.
     */
    private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '1', '0', 'P', 'S', 'D', 'V', pdu[0], pdu[1], pdu[2], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }
    /**
     * 'PBT' plus one pdu byte, 12 bytes, which matches 007.
     */
    private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '7', 'P', 'B', 'T', pdu[0], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }
    /**
     * 'F' followed by two pdu bytes: 11 bytes, which matches 006.
     */
    private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '6', 'F', pdu[0], pdu[1], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }
    /**
     * 'V' followed by four pdu bytes: 13 bytes, 8 after the header, which matches 008. Needs pdu
     * of at least 4 bytes.
     */
    private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '8', 'V', pdu[0], pdu[1], pdu[2], pdu[3], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * 'POP' plus one pdu byte, 12 bytes, which matches 007.
     */
    private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String name, byte[] pdu){
        byte[] cmd = new byte[]{'^', 'S', '0', '0', '7', 'P', 'O', 'P', pdu[0], 0, 0, CHAR_SEG};
        fillCrc(cmd);
        return cmd;
    }

    /**
     * Read counterpart of fieldCtrl: picks a read-frame builder by field name. The names
     * cts_reset_pv_energy_storage and sys_set_default have no branch here, so reading them returns
     * null and logs an error.
     */
    @Override
    public byte[] ctrlRead(String pn, byte devAddr, String name)
    {
        byte[] cmds = null;
        if ( "bse_output_source_priority".equals(name)) {
            cmds = read_bse_output_source_priority(pn, devAddr, name);
        }else if ( "bse_input_voltage_range".equals(name)) {
            cmds = read_bse_input_voltage_range(pn, devAddr, name);
        }else if ( "gd_bse_input_voltage".equals(name)) {
            cmds = read_gd_bse_input_voltage(pn, devAddr, name);
        }else if ( "gd_bse_output_frequency".equals(name)) {
            cmds = read_gd_bse_output_frequency(pn, devAddr, name);
        }else if ( "bat_battery_type".equals(name)) {
            cmds = read_bat_battery_type(pn, devAddr, name);
        }else if ( "bat_battery_cut_off_voltage".equals(name)) {
            cmds = read_bat_battery_cut_off_voltage(pn, devAddr, name);
        }else if ( "bat_charging_bulk_voltage".equals(name)) {
            cmds = read_bat_charging_bulk_voltage(pn, devAddr, name);
        }else if ( "bat_charging_float_voltage".equals(name)) {
            cmds = read_bat_charging_float_voltage(pn, devAddr, name);
        }else if ( "bat_max_charging_current".equals(name)) {
            cmds = read_bat_max_charging_current(pn, devAddr, name);
        }else if ( "bat_ac_charging_current".equals(name)) {
            cmds = read_bat_ac_charging_current(pn, devAddr, name);
        }else if ( "bat_charging_source".equals(name)) {
            cmds = read_bat_charging_source(pn, devAddr, name);
        }else if ( "bat_ac_output_mode".equals(name)) {
            cmds = read_bat_ac_output_mode(pn, devAddr, name);
        }else if ( "bat_battery_charging_voltage".equals(name)) {
            cmds = read_bat_battery_charging_voltage(pn, devAddr, name);
        }else if ( "bat_battery_dischargevoltage".equals(name)) {
            cmds = read_bat_battery_dischargevoltage(pn, devAddr, name);
        }else if ( "std_buzzer".equals(name)) {
            cmds = read_std_buzzer(pn, devAddr, name);
        }else if ( "std_overload_restart".equals(name)) {
            cmds = read_std_overload_restart(pn, devAddr, name);
        }else if ( "std_temperature_restart".equals(name)) {
            cmds = read_std_temperature_restart(pn, devAddr, name);
        }else if ( "std_backlight_function".equals(name)) {
            cmds = read_std_backlight_function(pn, devAddr, name);
        }else if ( "std_primary_source_alarm".equals(name)) {
            cmds = read_std_primary_source_alarm(pn, devAddr, name);
        }else if ( "std_fault_code_record".equals(name)) {
            cmds = read_std_fault_code_record(pn, devAddr, name);
        }else if ( "std_overload_bypass".equals(name)) {
            cmds = read_std_overload_bypass(pn, devAddr, name);
        }else if ( "std_lcd_return_to_default_display".equals(name)) {
            cmds = read_std_lcd_return_to_default_display(pn, devAddr, name);
        }else if ( "std_supply_power_to_the_load".equals(name)) {
            cmds = read_std_supply_power_to_the_load(pn, devAddr, name);
        }else if ( "sy_std_machine_type".equals(name)) {
            cmds = read_sy_std_machine_type(pn, devAddr, name);
        }else if ( "cts_power_priority".equals(name)) {
            cmds = read_std_power_priority(pn, devAddr, name);
        }else if ( "cts_start_time_for_enable_ac_charger_working".equals(name)) {
            cmds = read_cts_start_time_for_enable_ac_charger_working(pn, devAddr, name);
        }else if ( "cts_endin_time_for_enable_ac_charger_working".equals(name)) {
            cmds = read_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, name);
        }else if ( "cts_scheduled_time_for_ac_output_on".equals(name)) {
            cmds = read_cts_scheduled_time_for_ac_output_on(pn, devAddr, name);
        }else if ( "cts_scheduled_time_for_ac_output_off".equals(name)) {
            cmds = read_cts_scheduled_time_for_ac_output_off(pn, devAddr, name);
        } else if ("cts_set_date_time".equals(name)) {
            cmds = read_cts_set_date_time(pn, devAddr, name);
        }else if ( "cts_regulations_state".equals(name)) {
            cmds = read_cts_regulations_state(pn, devAddr, name);
        }

        // As in fieldCtrl, null means only that no name matched.
        if ( cmds == null )
        {
            if ( Log.isError() )
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, name);
            return null;
        }

        // The debug line carries only the identifiers; nothing from the built frame is logged.
        if ( Log.isDebug() )
            Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, name);

        return cmds;
    }

    private byte[] read_cts_regulations_state(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_cts_set_date_time(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_std_power_priority(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }


    private byte[] read_sy_std_machine_type(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_std_supply_power_to_the_load(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_std_lcd_return_to_default_display(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }

    private byte[] read_std_overload_bypass(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_std_fault_code_record(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_std_primary_source_alarm(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_std_backlight_function(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_std_temperature_restart(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_std_overload_restart(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_ac_output_mode(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bse_input_voltage_range(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bse_output_source_priority(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_battery_type(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_max_charging_current(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_charging_source(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
    private byte[] read_std_buzzer(String pn, byte devAddr, String name){
        byte[] cmd = new byte[]{};
        fillCrc(cmd);
        return cmd;
    }
}
