/*
 * Implements a 14-segment request/reply protocol for one device. datFetchCmds builds the request
 * list, indexed by segment. checkFormat4Segment validates each reply by size, checksum and a trial
 * parse through parseUrtuSegment. format joins the reply payloads into one 412-byte block, and
 * parse turns that block into a DevDataUrtu0919_Solar22. Every frame has five bytes before its
 * payload and three after it: a two-byte CRC-16 at length - 3 and one final byte. fieldCtrl and
 * ctrlRead map field keys to write and read frame builders, and each builder finishes by calling
 * fillCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Declares no instance fields, so every method works only from its arguments and the static
 * constants below. Reply checking, block assembly and command building share the same frame layout
 * and the same CRC adjustment.
 */
public class DevUrtu0919_Solar_34 extends DevUrtu {

    /**
     * Payload sizes of segments 0 to 13, in the order format concatenates them. A complete reply
     * frame for a segment is its payload size plus 8, so segment 0 must arrive as 10 bytes and
     * segment 6 as 111.
     */
    private static final int SEG0_LEN   = 2;
    private static final int SEG1_LEN   = 14;
    private static final int SEG2_LEN   = 8;
    private static final int SEG3_LEN   = 22;
    private static final int SEG4_LEN   = 17;
    private static final int SEG5_LEN   = 85;
    private static final int SEG6_LEN   = 103;    
    private static final int SEG7_LEN   = 2;
    private static final int SEG8_LEN   = 17;
    private static final int SEG9_LEN   = 9;
    /**
     * Payload size of the short form of the segment 9 reply: a single byte read from offset 1
     * rather than 5. format and parseSeg91 widen it to SEG9_LEN with 9 - 1 = 8 fill bytes.
     */
    private static final int SEG91_LEN  = 1;
    private static final int SEG10_LEN  = 9;
    /**
     * Segment 10 counterpart of SEG91_LEN. It is widened to SEG10_LEN with eight fill bytes in
     * both parseSeg101 and format.
     */
    private static final int SEG101_LEN = 1;
    private static final int SEG11_LEN  = 34;
    private static final int SEG12_LEN  = 55;
    private static final int SEG13_LEN  = 35;
    
    /**
     * Frame overhead around a payload: five leading bytes, plus two CRC bytes and one final byte
     * after it. Payload length is frame length minus 8, so a 63-byte segment 12 reply carries 55
     * payload bytes.
     */
    private static final int PREFIX_SUFFIX = 8;
    
    /**
     * Returns one request per segment, and the list index equals the segment address that
     * checkFormat4Segment and format use. format reads element i as segment i, so inserting or
     * reordering entries here shifts every offset there. productNumber and devAddr are not read.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String productNumber, byte devAddr) {
    
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();    
    
        // segment 0
        byte[] hexs = {};
        // fillCrc writes into the array it receives and returns that same array, so reassigning
        // hexs does not replace the object.
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        // segment 1 - 5
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        // segment 6
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        // segment 7
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        // segment 8
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        // segment 9
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        // segment 10
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
           
        // segment 11
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        // segment 12
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);

        // segment 13
        hexs = new byte[] {};
        hexs = fillCrc(hexs);
        cmds.add(hexs);
        
        
        // The list holds fourteen frames, indices 0 to 13, one for each segment format expects.
        return cmds;
    }
    
    /**
     * Accepts a reply only when every check for its addr passes: total size where one is checked,
     * then the checksum, then a parse of the payload whose null result means rejection. The parsed
     * value is only compared with null and then dropped, so this method validates without storing
     * anything.
     */
    @Override
    public boolean checkFormat4Segment(String productNumber, int addr, byte[] data) {
    
        if (addr == 0) {
        
            // Frame size is payload plus 8. For segment 0 that is 10 bytes: payload at 5 and 6,
            // CRC at 7 and 8, final byte at 9.
            if (data.length != SEG0_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG0_LEN + 8, data.length);  
                }
                return false;
            }
            
            // A checksum mismatch rejects the frame before any payload bytes are copied or parsed.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }            
            
            // The payload starts after the five leading bytes, which is why every full-form parse
            // call below passes offset 5.
            if (parseSeg0(data, 5, SEG0_LEN) == null) {
                return false;
            }
            
        } else if (addr == 1) {
        
            if (data.length != SEG1_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG1_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }           
            
            // With the 22-byte frame the size check admits, len is 22 - 14 = 8. parseSeg1
            // therefore takes bytes 5 to 12 and fills the remaining 6 bytes of SEG1_LEN.
            if (parseSeg1(data, 5, data.length - 14) == null) {
                return false;
            }
            
        } else if (addr == 2) {
        
            if (data.length != SEG2_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG2_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }
            
            // Passing SEG2_LEN selects parseSeg2's exact-size branch, the one that copies from
            // offset 5.
            if (parseSeg2(data, 5, SEG2_LEN) == null) {
                return false;
            }
            
        } else if (addr == 3) {
        
            // There is no size check for segment 3. parseSeg3 returns null unless data.length - 8
            // equals SEG3_LEN, so only a 30-byte frame passes.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }           
            
            if (parseSeg3(data, 5, data.length - PREFIX_SUFFIX) == null) {
                return false;
            }
            
        } else if (addr == 4) {
        
            if (data.length != SEG4_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG4_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }
            
            // Segment 4 follows the full pattern: a 25-byte frame, a valid CRC, and 17 payload
            // bytes from offset 5.
            if (parseSeg4(data, 5, SEG4_LEN) == null) {
                return false;
            } 
                        
        } else if (addr == 5) {
        
            if (data.length != SEG5_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG5_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }            
            
            if (parseSeg5(data, 5, SEG5_LEN) == null) {
                return false;
            } 
            
        } else if (addr == 6) {

            // Segment 6 is the largest payload; its frame must be exactly 103 + 8 = 111 bytes.
            if (data.length != SEG6_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG6_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }            
            
            if (parseSeg6(data, 5, SEG6_LEN) == null) {
                return false;
            }             
        
        } else if (addr == 7) {
        
            // There is no size check for segment 7, and parseSeg7 always receives SEG7_LEN. It
            // copies bytes 5 and 6 of whatever frame arrived, and its padding branch is not
            // reached from here.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }           
            
            if (parseSeg7(data, 5, SEG7_LEN) == null) {
                return false;
            }
         
        } else if (addr == 8) {
        
            if (data.length != SEG8_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG8_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }            
            
            // Segment 8 must be exactly 25 bytes, the same frame size as segment 4.
            if (parseSeg8(data, 5, SEG8_LEN) == null) {
                return false;
            }  
            
        } else if (addr == 9) {

            // The CRC is verified before the size picks a branch, so both the full frame and any
            // other size must carry a valid checksum.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }

            // Exactly 17 bytes means a full 9-byte payload from offset 5. Every other size takes
            // the one-byte form, the same split format makes when it reads this segment.
            if (data.length == SEG9_LEN + 8) {
                if (parseSeg9(data, 5, SEG9_LEN) == null) {
                    return false;
                }            
            } else {
                // short reply: one byte at offset 1, padded to the full segment
                if (parseSeg91(data, 1, SEG91_LEN) == null) {
                    return false;
                }  
            }

        } else if (addr == 10) {
              
            // Segment 10 uses the same split as segment 9: 17 bytes selects the full payload, and
            // any other size selects the single byte at offset 1.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }                      
            
            if (data.length == SEG10_LEN + 8) {
                if (parseSeg10(data, 5, SEG10_LEN) == null) {
                    return false;
                }
            } else {
                // short reply: one byte at offset 1, padded to the full segment
                if (parseSeg101(data, 1, SEG101_LEN) == null) {
                    return false;
                }  
            }  
            
        } else if (addr == 11) {
        
            // Segment 11 must be exactly 42 bytes.
            if (data.length != SEG11_LEN + 8) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d"
                            , productNumber, SEG11_LEN + 8, data.length);  
                }
                return false;
            }
            
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }            
            
            if (parseSeg11(data, 5, SEG11_LEN) == null) {
                return false;
            }  
            
        } else if (addr == 12) {
        
            // The payload length comes from the frame itself. A 50-byte frame yields 42 bytes,
            // which parseSeg12 pads with 13 fill bytes to 55. A frame longer than 63 bytes gives a
            // negative fill count and is rejected.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }                      
            
            if (parseSeg12(data, 5, data.length - PREFIX_SUFFIX) == null) {
                return false;
            }            
        } else if (addr == 13) {
     
            // Segment 13 works like segment 12 with a 35-byte target: a 30-byte frame gives 22
            // payload bytes and 13 fill bytes, and anything over 43 bytes is rejected.
            if (checkCrc(data) == false) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", productNumber, Net.byte2HexStrSpace(data));
                }
                return false;            
            }                      
            
            if (parseSeg13(data, 5, data.length - PREFIX_SUFFIX) == null) {
                return false;
            }              
        } else {
            // Addresses outside 0 to 13 have no layout and are rejected.
            return false;
        }
        
        return true;
    }
    
    /**
     * Copies len bytes of bs from off and parses them as segment 0 only when len equals SEG0_LEN;
     * any other length returns null. parseSeg3, 4, 5, 8, 9, 10 and 11 follow the same exact-size
     * pattern.
     */
    private final UrtuSegmentVal parseSeg0(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        // The copy runs before the size test, so bs must hold off + len bytes even when the result
        // will be null; otherwise System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG0_LEN) {
           rtVal = parseUrtuSegment(0, dst);
        }
        
        return rtVal;       
    }
    
    /**
     * An exact-size payload is parsed directly. A shorter len is padded with 0x23 bytes up to
     * SEG1_LEN, and a longer one leaves rtVal null.
     */
    private final UrtuSegmentVal parseSeg1(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG1_LEN) {
            rtVal = parseUrtuSegment(1, dst);
        } else {
        
            // Example: len 8 gives whatLen 6, so newDst holds the 8 copied bytes followed by six
            // 0x23 bytes, 14 in all.
            int whatLen = SEG1_LEN - len;            
            if (whatLen > 0) {
                byte[] fill = new byte[whatLen];
                for (int idx = 0; idx < whatLen; idx++) {
                    fill[idx] = 0x23;
                }
                
                byte[] newDst = new byte[SEG1_LEN];
                System.arraycopy(dst, 0, newDst, 0, len);
                System.arraycopy(fill, 0, newDst, len, whatLen);
                
                rtVal = parseUrtuSegment(1, newDst);
            }        
        }
        
        return rtVal;       
    }    

    /**
     * The exact-size branch copies len bytes from off. The other branch sizes its copy from
     * bs.length - 1 instead of len, and pads with 0x23 up to SEG2_LEN when that count is smaller.
     */
    private final UrtuSegmentVal parseSeg2(byte[] bs, int off, int len) {
    
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG2_LEN) {
        
            byte[] dst = new byte[len];
            System.arraycopy(bs, off, dst, 0, len);
            
            rtVal = parseUrtuSegment(2, dst);        
        } else {
        
            byte[] dst = new byte[bs.length - 1];
            System.arraycopy(bs, off, dst, 0, bs.length - 1);
        
            // If whatLen is zero or negative, nothing is parsed and null is returned.
            int whatLen = SEG2_LEN - (bs.length - 1);            
            if (whatLen > 0) {
                byte[] fill = new byte[whatLen];
                for (int idx = 0; idx < whatLen; idx++) {
                    fill[idx] = 0x23;
                }
                
                byte[] newDst = new byte[SEG2_LEN];
                System.arraycopy(dst, 0, newDst, 0, dst.length);
                System.arraycopy(fill, 0, newDst, dst.length, whatLen);
                
                rtVal = parseUrtuSegment(2, newDst);
            }        
        }
        
        return rtVal;       
    }   

    /**
     * Only a payload of exactly SEG3_LEN parses, which makes this method the size check for
     * segment 3 replies.
     */
    private final UrtuSegmentVal parseSeg3(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG3_LEN) {
           rtVal = parseUrtuSegment(3, dst);
        }
        
        return rtVal;       
    } 

    /**
     * Exact-size only: 17 bytes are parsed as segment 4, any other len gives null.
     */
    private final UrtuSegmentVal parseSeg4(byte[] bs, int off, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG4_LEN) {
           rtVal = parseUrtuSegment(4, dst);
        }
        
        return rtVal;
    }
    
    /**
     * Exact-size only: 85 bytes are parsed as segment 5.
     */
    private final UrtuSegmentVal parseSeg5(byte[] bs, int off, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG5_LEN) {
           rtVal = parseUrtuSegment(5, dst);
        }
        
        return rtVal;
    }
    
    /**
     * Pads a short payload with 0x30 bytes, not the 0x23 used in parseSeg1 and parseSeg2.
     * checkFormat4Segment has already enforced SEG6_LEN by this point, so from there the exact
     * branch is taken.
     */
    private final UrtuSegmentVal parseSeg6(byte[] bs, int off, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG6_LEN) {
           rtVal = parseUrtuSegment(6, dst);
        } else {
        
            // Example: len 100 would give whatLen 3, so three 0x30 bytes follow the payload to
            // make 103.
            int whatLen = SEG6_LEN - len;            
            if (whatLen > 0) {
                byte[] fill = new byte[whatLen];
                for (int idx = 0; idx < whatLen; idx++) {
                    fill[idx] = 0x30;
                }
                
                byte[] newDst = new byte[SEG6_LEN];
                System.arraycopy(dst, 0, newDst, 0, len);
                System.arraycopy(fill, 0, newDst, len, whatLen);
                
                rtVal = parseUrtuSegment(6, newDst);
            }        
        }   
        
        return rtVal;
    }
    
    /**
     * Pads with 0x30 up to SEG7_LEN. Its only caller passes SEG7_LEN, so the result always comes
     * from the first two payload bytes.
     */
    private final UrtuSegmentVal parseSeg7(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG7_LEN) {
            rtVal = parseUrtuSegment(7, dst);
        } else {
        
            int whatLen = SEG7_LEN - len;            
            if (whatLen > 0) {
                byte[] fill = new byte[whatLen];
                for (int idx = 0; idx < whatLen; idx++) {
                    fill[idx] = 0x30;
                }
                
                byte[] newDst = new byte[SEG7_LEN];
                System.arraycopy(dst, 0, newDst, 0, len);
                System.arraycopy(fill, 0, newDst, len, whatLen);
                
                rtVal = parseUrtuSegment(7, newDst);
            }        
        }
        
        return rtVal;
    }
    
    /**
     * Exact-size only: 17 bytes are parsed as segment 8.
     */
    private final UrtuSegmentVal parseSeg8(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG8_LEN) {
           rtVal = parseUrtuSegment(8, dst);
        }
        
        return rtVal;       
    }   
    
    /**
     * Full form of segment 9: exactly SEG9_LEN bytes copied from off.
     */
    private final UrtuSegmentVal parseSeg9(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG9_LEN) {
           rtVal = parseUrtuSegment(9, dst);
        }
        
        return rtVal;       
    }
    
    /**
     * Widens a short payload to SEG9_LEN with trailing 0x30 bytes and parses it as segment 9. With
     * len 1, the byte read from offset 1 becomes byte 0 of a 9-byte segment and bytes 1 to 8 are
     * 0x30.
     */
    private final UrtuSegmentVal parseSeg91(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;

        // There is no exact-size branch here: len equal to SEG9_LEN gives whatLen 0, and null is
        // returned.
        int whatLen = SEG9_LEN - len;            
        if (whatLen > 0) {
            byte[] fill = new byte[whatLen];
            for (int idx = 0; idx < whatLen; idx++) {
                fill[idx] = 0x30;
            }
            
            byte[] newDst = new byte[SEG9_LEN];
            System.arraycopy(dst, 0, newDst, 0, len);
            System.arraycopy(fill, 0, newDst, len, whatLen);
            
            rtVal = parseUrtuSegment(9, newDst);
        }
        return rtVal;
    }
    
    /**
     * Full form of segment 10: exactly SEG10_LEN bytes copied from off.
     */
    private final UrtuSegmentVal parseSeg10(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG10_LEN) {
           rtVal = parseUrtuSegment(10, dst);
        }
        
        return rtVal;       
    }                      

    /**
     * Segment 10 counterpart of parseSeg91. The payload comes first, 0x30 fill follows, SEG10_LEN
     * bytes in total, and a len of 9 or more returns null.
     */
    private final UrtuSegmentVal parseSeg101(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        int whatLen = SEG10_LEN - len;            
        if (whatLen > 0) {
            byte[] fill = new byte[whatLen];
            for (int idx = 0; idx < whatLen; idx++) {
                fill[idx] = 0x30;
            }
            
            byte[] newDst = new byte[SEG10_LEN];
            System.arraycopy(dst, 0, newDst, 0, len);
            System.arraycopy(fill, 0, newDst, len, whatLen);
            
            rtVal = parseUrtuSegment(10, newDst);
        }
        return rtVal;       
    } 
    
    /**
     * Exact-size only: 34 bytes are parsed as segment 11.
     */
    private final UrtuSegmentVal parseSeg11(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG11_LEN) {
           rtVal = parseUrtuSegment(11, dst);
        }
        
        return rtVal;       
    }  
    
    /**
     * Pads a short payload with 0x30 up to SEG12_LEN, the same fill byte format writes for a short
     * segment 12. The validated layout and the assembled block therefore hold the same bytes.
     */
    private final UrtuSegmentVal parseSeg12(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
        
        if (len == SEG12_LEN) {
           rtVal = parseUrtuSegment(12, dst);
        } else {

            // Example: len 42 gives whatLen 13. A len above 55 makes whatLen negative, so rtVal
            // stays null and the reply is rejected.
            int whatLen = SEG12_LEN - len;            
            if (whatLen > 0) {
                byte[] fill = new byte[whatLen];
                for (int idx = 0; idx < whatLen; idx++) {
                    fill[idx] = 0x30;
                }
                
                byte[] newDst = new byte[SEG12_LEN];
                System.arraycopy(dst, 0, newDst, 0, len);
                System.arraycopy(fill, 0, newDst, len, whatLen);
                
                rtVal = parseUrtuSegment(12, newDst);
            }        
        }        
        
        return rtVal;
    } 
    
    /**
     * Same scheme as parseSeg12 with a 35-byte target and 0x30 fill.
     */
    private final UrtuSegmentVal parseSeg13(byte[] bs, int off, int len) {
    
        byte[] dst = new byte[len];
        System.arraycopy(bs, off, dst, 0, len);
        
        UrtuSegmentVal rtVal = null;
                
        if (len == SEG13_LEN) {
           rtVal = parseUrtuSegment(13, dst);
        } else {

            // Example: len 22 gives whatLen 13; len 35 never gets here because the exact branch
            // handles it.
            int whatLen = SEG13_LEN - len;            
            if (whatLen > 0) {
                byte[] fill = new byte[whatLen];
                for (int idx = 0; idx < whatLen; idx++) {
                    fill[idx] = 0x30;
                }
                
                byte[] newDst = new byte[SEG13_LEN];
                System.arraycopy(dst, 0, newDst, 0, len);
                System.arraycopy(fill, 0, newDst, len, whatLen);
                
                rtVal = parseUrtuSegment(13, newDst);
            }        
        }
        
        return rtVal;       
    }   
    
    /**
     * Concatenates the segment payloads into one block whose size is the sum of all SEGn_LEN.
     * Element i of cmds must be the frame for segment i, with its payload at offset 5 as
     * checkFormat4Segment accepted it. Segments 9, 10, 12 and 13 may be short and are filled with
     * 0x30, matching their parse methods.
     */
    @Override
    public byte[] format(ArrayList<byte[]> cmds) {
        
        // The block size is 2+14+8+22+17+85+103+2+17+9+9+34+55+35 = 412 bytes, the exact size
        // parse requires.
        byte[] newDat = new byte[
                            SEG0_LEN + SEG1_LEN + SEG2_LEN
                          + SEG3_LEN + SEG4_LEN + SEG5_LEN
                          + SEG6_LEN + SEG7_LEN + SEG8_LEN
                          + SEG9_LEN + SEG10_LEN + SEG11_LEN
                          + SEG12_LEN + SEG13_LEN];
        
        // seg 0        
        System.arraycopy(cmds.get(0), 5, newDat, 0, SEG0_LEN);
        
        // seg 1 - 5
        System.arraycopy(cmds.get(1), 5, newDat, 0 + SEG0_LEN, SEG1_LEN);
        // Each destination offset is the sum of all earlier SEGn_LEN values: segment 1 starts at
        // 2, segment 2 at 16, segment 3 at 24, segment 4 at 46 and segment 5 at 63.
        System.arraycopy(cmds.get(2), 5, newDat, 0 + SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(cmds.get(3), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        System.arraycopy(cmds.get(4), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        // Segment 6 then starts at 148, segment 7 at 251 and segment 8 at 253. Changing any
        // earlier SEGn_LEN moves every later start.
        System.arraycopy(cmds.get(5), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);      
      
        // seg 6
        System.arraycopy(cmds.get(6), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);      

        // seg 7
        System.arraycopy(cmds.get(7), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);  
 
        // seg 8
        System.arraycopy(cmds.get(8), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);  
        
        // seg 9
        if (cmds.get(9).length - PREFIX_SUFFIX == SEG9_LEN) {
            // A frame whose payload is exactly 9 bytes is copied whole into offsets 270 to 278.
            System.arraycopy(cmds.get(9), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG9_LEN); 
        } else {
        
            // Short form: one byte from frame offset 1 goes to 270, and SEG9_LEN - SEG91_LEN = 8
            // fill bytes follow at 271 to 278, so segment 10 still starts at 279.
            byte[] fill = new byte[SEG9_LEN - SEG91_LEN];
            for (int idx = 0; idx < fill.length; idx++) {
                fill[idx] = 0x30;
            }
            
            System.arraycopy(cmds.get(9), 1, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG91_LEN);                        
            // The leading 1 in this offset skips the single byte just written.
            System.arraycopy(fill, 0, newDat, 1 + 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, fill.length);                        
        }
        
        // seg 10
        if (cmds.get(10).length - PREFIX_SUFFIX == SEG10_LEN) {
                // Segment 10 occupies 279 to 287 when its payload is full.
                System.arraycopy(cmds.get(10), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG10_LEN);
        } else {
        
            // Segment 10 uses the same short form as segment 9: one byte from offset 1 at 279,
            // then eight 0x30 bytes at 280 to 287.
            byte[] fill = new byte[SEG10_LEN - SEG101_LEN];
            for (int idx = 0; idx < fill.length; idx++) {
                fill[idx] = 0x30;
            }
            
            System.arraycopy(cmds.get(10), 1, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG101_LEN);                        
            System.arraycopy(fill, 0, newDat, 1 + 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, fill.length);                        
        }
               
        // seg 11
        System.arraycopy(cmds.get(11), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN, SEG11_LEN);

        // seg 12;
        if (cmds.get(12).length - PREFIX_SUFFIX == SEG12_LEN) {
            // Segment 11 occupied 288 to 321, so a full segment 12 fills 322 to 376.
            System.arraycopy(cmds.get(12), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN);
        } else {
        
            // Example: a 50-byte frame has 42 payload bytes, so whatLen is 13. The payload lands
            // at 322 to 363 and the fill at 364 to 376.
            int whatLen = SEG12_LEN - (cmds.get(12).length - PREFIX_SUFFIX);            
            byte[] fill = new byte[whatLen];
            for (int idx = 0; idx < whatLen; idx++) {
                fill[idx] = 0x30;
            }
            
            System.arraycopy(cmds.get(12), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, cmds.get(12).length - PREFIX_SUFFIX);                        
            // The fill starts at the segment start plus the payload length, directly after the
            // bytes just copied.
            System.arraycopy(fill, 0, newDat, (cmds.get(12).length - PREFIX_SUFFIX) + 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, whatLen);                        
        }         
        
         // seg 13;
        if (cmds.get(13).length - PREFIX_SUFFIX == SEG13_LEN) {
            // Segment 13 is the last and occupies 377 to 411, ending exactly at the block's final
            // index.
            System.arraycopy(cmds.get(13), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN);
        } else {
        
            // Example: a 30-byte frame gives 22 payload bytes at 377 to 398, and 13 fill bytes at
            // 399 to 411.
            int whatLen = SEG13_LEN - (cmds.get(13).length - PREFIX_SUFFIX);            
            byte[] fill = new byte[whatLen];
            for (int idx = 0; idx < whatLen; idx++) {
                fill[idx] = 0x30;
            }
            
            System.arraycopy(cmds.get(13), 5, newDat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, cmds.get(13).length - PREFIX_SUFFIX);                        
            System.arraycopy(fill, 0, newDat, (cmds.get(13).length - PREFIX_SUFFIX) + 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, whatLen);                        
        }    
        
        return newDat;
    }
    
    /**
     * Rejects any block that is not exactly 412 bytes, the size format produces, before a data
     * object is built.
     */
    @Override
    public DevData parse(byte[] newDat) {
              
        if (newDat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN
                      + SEG3_LEN + SEG4_LEN + SEG5_LEN
                      + SEG6_LEN + SEG7_LEN + SEG8_LEN 
                      + SEG9_LEN + SEG10_LEN + SEG11_LEN
                      + SEG12_LEN + SEG13_LEN) {
            return null;
        }
        
         // The object is constructed from newDat and then asked to parse that same array. A false
         // result drops the object, and null is returned.
         DevDataUrtu0919_Solar22 data = new DevDataUrtu0919_Solar22(this, newDat);
         if (data.parseUrtuSegments(newDat) == true) {
            return data;
         } else {
            return null;
         }
    }

    
     /** 
      *  checks the crc16 stored at length - 3; crc bytes 0x28, 0x0d and 0x0a are sent incremented by one
     **/
    public final boolean checkCrc(byte[] cmd) {
        // The checksum covers bytes 0 through length - 4, leaving out the two stored CRC bytes and
        // the final byte. For a 10-byte segment 0 frame, bytes 0 to 6 are checked against bytes 7
        // and 8.
        byte[] newCrc = Net.short2byte(Crypto.crc16(cmd, 0, cmd.length - 3));
        // This is the same adjustment fillCrc applies. For example, a computed byte 0x0d becomes
        // 0x0e before the comparison, so a frame that stores 0x0d in that position fails the
        // check.
        for (int idx = 0; idx < newCrc.length; idx++) {
            if (newCrc[idx] == 0x28 || newCrc[idx] == 0x0d || newCrc[idx] == 0x0a) {
                newCrc[idx] += 1;
            }
        }
        
        // The stored pair is read with Net.byte2short, the same helper applied to the recomputed
        // pair, and the two values are compared as shorts.
        short checkCrc = Net.byte2short(cmd, cmd.length - 3);
        if (checkCrc == Net.byte2short(newCrc, 0)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Overwrites the two bytes at length - 3 and length - 2 with the adjusted CRC of bytes 0 to
     * length - 4 and returns the same array. The builders ignore the return value and rely on this
     * in-place write. The final byte keeps whatever value the caller set.
     */
    public static final byte[] fillCrc(byte[] cmd) {
        byte[] newCrc = Net.short2byte(Crypto.crc16(cmd, 0, cmd.length - 3));
        for (int idx = 0; idx < newCrc.length; idx++) {
            if (newCrc[idx] == 0x28 || newCrc[idx] == 0x0d || newCrc[idx] == 0x0a) {
                newCrc[idx] += 1;
            }
        }
        // Only two bytes are copied. In a 12-byte frame they land at indices 9 and 10, the zero
        // placeholders the builders leave there.
        System.arraycopy(newCrc, 0, cmd, cmd.length - 3, 2);
        return cmd;
    }
    
    /**
     * Dispatches on fieldKey by exact string match to one frame builder and passes cmdSrc as the
     * value bytes. An unmatched key and a null builder result both log the same error and return
     * null.
     */
    @Override
    public byte[] fieldCtrl(String productNumber, byte devAddr, String fieldKey, byte[] cmdSrc) {
        
        byte[] cmdNew = null;
        
        if ("bse_output_source_priority".equals(fieldKey)) {            // - 输出源优先级
            cmdNew = ctrl_bse_output_source_priority(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bse_input_voltage_range".equals(fieldKey)) {        // - 输入电压范围
            cmdNew = ctrl_bse_input_voltage_range(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("gd_bse_input_voltage".equals(fieldKey)) {           // - 电网输入电压(V)
            cmdNew = ctrl_gd_bse_input_voltage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("gd_bse_output_frequency".equals(fieldKey)) {        // - 电网输出频率(Hz)
            cmdNew = ctrl_gd_bse_output_frequency(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_battery_type".equals(fieldKey)) {               // - 电池类型
            cmdNew = ctrl_bat_battery_type(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_battery_cut_off_voltage".equals(fieldKey)) {    // - 电池欠压点(V)
            cmdNew = ctrl_bat_battery_cut_off_voltage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_charging_bulk_voltage".equals(fieldKey)) {      // - 电池满充点(V)
            cmdNew = ctrl_bat_charging_bulk_voltage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_charging_float_voltage".equals(fieldKey)) {     // - 充电电压浮点(V)
            cmdNew = ctrl_bat_charging_float_voltage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_max_charging_current".equals(fieldKey)) {       // - 最大充电电流
            cmdNew = ctrl_bat_max_charging_current(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_ac_charging_current".equals(fieldKey)) {        // - 最大市电充电电流
            cmdNew = ctrl_bat_ac_charging_current(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_charging_source".equals(fieldKey)) {            // - 充电优先级
            cmdNew = ctrl_bat_charging_source(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_ac_output_mode".equals(fieldKey)) {             // - 交流输出模式
            cmdNew = ctrl_bat_ac_output_mode(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_battery_charging_voltage".equals(fieldKey)) {   // - 电池充电点(V)
            cmdNew = ctrl_bat_battery_charging_voltage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("bat_battery_dischargevoltage".equals(fieldKey)) {   // - 市电切换电池点(V)
            cmdNew = ctrl_bat_battery_dischargevoltage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("".equals(fieldKey)) {   							// - A 端控制 蜂鸣器
            cmdNew = ctrl_std_buzzer_ctrl_a(productNumber, devAddr, fieldKey, cmdSrc);
        }  else if ("std_overload_restart_ctrl_d".equals(fieldKey)) {   // - D 端控制 过载时自动重启
            cmdNew = ctrl_std_overload_restart_ctrl_d(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_temperature_restart_ctrl_e".equals(fieldKey)) { // - E 端控制 过温时自动重启
            cmdNew = ctrl_std_temperature_restart_ctrl_e(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_backlight_function_ctrl_f".equals(fieldKey)) {  // - F 端控制 遥控屏背光功能 
            cmdNew = ctrl_std_backlight_function_ctrl_f(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_primary_source_alarm_ctrl_g".equals(fieldKey)) { // - G 端控制 首选源掉电报警
            cmdNew = ctrl_std_primary_source_alarm_ctrl_g(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_fault_code_record_ctrl_h".equals(fieldKey)) {	// - H 端控制 故障码记录
            cmdNew = ctrl_std_fault_code_record_ctrl_h(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_overload_bypass_ctrl_b".equals(fieldKey)) {     // - B 端控制 过载旁路
            cmdNew = ctrl_std_overload_bypass_ctrl_b(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_lcd_return_to_default_display_ctrl_c".equals(fieldKey)) {  // - C 端控制 LCD返回默认显示界面
            cmdNew = ctrl_std_lcd_return_to_default_display_ctrl_c(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_supply_power_to_the_load_ctrl_n".equals(fieldKey)) {   	// - N 供电给负载优先
            cmdNew = ctrl_std_supply_power_to_the_load_ctrl_n(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("std_machine_type_ctrl_i".equals(fieldKey)) {				// - I 机器类型
            cmdNew = ctrl_std_machine_type_ctrl_i(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_power_priority".equals(fieldKey)) {						// - 供电优先
            cmdNew = ctrl_std_power_priority(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_reset_pv_energy_storage".equals(fieldKey)) {			// - 重置光伏储能
            cmdNew = ctrl_std_reset_pv_energy_storage(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(fieldKey)) { // 使能交流充电器工作起始时间
            cmdNew = ctrl_cts_start_time_for_enable_ac_charger_working(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(fieldKey)) {	// 使能交流充电器工作结束时间
            cmdNew = ctrl_cts_endin_time_for_enable_ac_charger_working(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(fieldKey)) { 	// 交流输出开起点时间设置 
            cmdNew = ctrl_cts_scheduled_time_for_ac_output_on(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(fieldKey)) { 	// 交流输出关闭点时间设置
            cmdNew = ctrl_cts_scheduled_time_for_ac_output_off(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_set_date_time".equals(fieldKey)) { 						// 设置日期时间
            cmdNew = ctrl_cts_set_date_time(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("cts_regulations_state".equals(fieldKey)) { 					// 能效模式
            cmdNew = ctrl_cts_regulations_state(productNumber, devAddr, fieldKey, cmdSrc);
        } else if ("sys_set_default".equals(fieldKey)) {						// -恢复出厂设置
            cmdNew = ctrl_sys_set_default(productNumber, devAddr, fieldKey, cmdSrc);
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", productNumber, devAddr, fieldKey, Net.byte2HexStrSpace(cmdSrc));
            }
            return null;
        }
        
        if (cmdNew == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", productNumber, devAddr, fieldKey, Net.byte2HexStrSpace(cmdSrc));
            }
            return null;
        } else {
            // This debug line logs the incoming cmdSrc, not the frame that is returned.
            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", productNumber, devAddr, fieldKey, Net.byte2HexStrSpace(cmdSrc));
            }
            return cmdNew;
        }
    }
    
    /**
     * Builds a 12-byte frame: fixed bytes 0 to 6, recv[0] and recv[1] at 7 and 8, CRC placeholders
     * at 9 and 10 that fillCrc fills, and a fixed last byte. recv must hold at least two bytes, or
     * the indexing throws ArrayIndexOutOfBoundsException.
     */
    private byte[] ctrl_cts_regulations_state(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[12];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x37;
        cmdNew[5] = 0x52;
        cmdNew[6] = 0x53;
        cmdNew[7] = recv[0]; 
        cmdNew[8] = recv[1];         
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }

    /**
     * Ignores recv and returns the array it passed to fillCrc. The cts time builders below,
     * ctrl_std_reset_pv_energy_storage, ctrl_sys_set_default and the empty-array bat_ builders
     * have the same form.
     */
    private byte[] ctrl_cts_set_date_time(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);             
        return cmdNew;
    }

    private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(
            String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);             
        return cmdNew;
    }

    private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(
            String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);             
        return cmdNew;
    }

    private byte[] ctrl_std_reset_pv_energy_storage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;                
    }

    /**
     * Builds a 12-byte frame with fixed command bytes at 5 to 7; recv[0] at 8 is the only variable
     * byte. fieldCtrl reaches it through the cts_power_priority key.
     */
    private byte[] ctrl_std_power_priority(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[12];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x37;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x53;
        cmdNew[7] = 0x50;
        cmdNew[8] = recv[0];
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;   
    }
    
    /**
     * Builds an 11-byte frame of the same shape as ctrl_std_buzzer_ctrl_a and the _ctrl_b to
     * _ctrl_h builders: recv[0] at 6, a code byte at 7, CRC at 8 and 9. Apart from recv[0], only
     * index 7 differs among them, so that byte alone selects the setting.
     */
    private byte[] ctrl_std_machine_type_ctrl_i(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x49;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }
    
    /**
     * Builds a 12-byte frame like ctrl_std_power_priority, with its own three command bytes at 5
     * to 7 and recv[0] at 8.
     */
    private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[12];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x37;
        cmdNew[5] = 0x4c;
        cmdNew[6] = 0x4f;
        cmdNew[7] = 0x4e;
        cmdNew[8] = recv[0];                 
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }
    
    /**
     * Same 11-byte shape; this builder's code byte at index 7 is 0x43.
     */
    private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x43;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }
    
    /**
     * Same 11-byte shape, with code byte 0x42 at index 7.
     */
    private byte[] ctrl_std_overload_bypass_ctrl_b(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x42;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }

    /**
     * Same 11-byte shape, with code byte 0x48 at index 7.
     */
    private byte[] ctrl_std_fault_code_record_ctrl_h(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x48;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }

    private byte[] ctrl_std_primary_source_alarm_ctrl_g(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x47;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }
    /**
     * Same 11-byte shape, with code byte 0x46 at index 7. Only recv[0] is read.
     */
    private byte[] ctrl_std_backlight_function_ctrl_f(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x46;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
        
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }

    private byte[] ctrl_std_temperature_restart_ctrl_e(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x45;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;     
    }

    /**
     * Same 11-byte shape, with code byte 0x44 at index 7.
     */
    private byte[] ctrl_std_overload_restart_ctrl_d(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x44;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;        
    }

    /**
     * Builds a 15-byte frame with two value bytes: recv[0] at 9 and recv[1] at 11, with a fixed
     * byte at 10 between them. recv needs at least two bytes.
     */
    private byte[] ctrl_bat_ac_output_mode(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[15];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x31;
        cmdNew[4] = 0x30;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x4f;
        cmdNew[7] = 0x50;
        cmdNew[8] = 0x4d;
        cmdNew[9] = recv[0];
        cmdNew[10] = 0x2c;
        cmdNew[11] = recv[1];
        cmdNew[12] = 0x00;
        cmdNew[13] = 0x00;
        cmdNew[14] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }
    
    /**
     * Builds a 12-byte frame with the same layout as ctrl_bse_output_source_priority, but
     * different command bytes at 6 and 7; recv[0] at 8 is the only variable byte.
     */
    private byte[] ctrl_bse_input_voltage_range(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[12];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x37;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x47;
        cmdNew[7] = 0x52;
        cmdNew[8] = recv[0];         
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x0d;
           
        fillCrc(cmdNew);                
        return cmdNew;
    }

    /**
     * Builds the 11-byte single-value shape with code byte 0x41 at index 7.
     */
    private byte[] ctrl_std_buzzer_ctrl_a(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x50;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = 0x41;
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew; 
    }  
    
    private final byte[] ctrl_sys_set_default(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);                
        return cmdNew;
    }
    

    private byte[] ctrl_bat_battery_dischargevoltage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;         
    }

    private byte[] ctrl_bat_battery_charging_voltage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    /**
     * Builds a 14-byte frame whose bytes 0 to 9 are fixed, including fixed bytes at 8 and 9; only
     * recv[0] at 10 varies.
     */
    private byte[] ctrl_bat_charging_source(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[14];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x39;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x43;
        cmdNew[7] = 0x50;
        cmdNew[8] = 0x30;
        cmdNew[9] = 0x2c;
        cmdNew[10] = recv[0];         
        cmdNew[11] = 0x00;
        cmdNew[12] = 0x00;
        cmdNew[13] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }

    private byte[] ctrl_bat_ac_charging_current(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    private byte[] ctrl_bat_max_charging_current(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    private byte[] ctrl_bat_charging_float_voltage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    private byte[] ctrl_bat_charging_bulk_voltage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[0];

        fillCrc(cmdNew);              
        return cmdNew;
    }

    /**
     * Builds a 15-byte frame. Three value bytes recv[0] to recv[2] are copied unchanged to 9 to
     * 11, so the caller must supply them already in wire form and at least three long.
     */
    private byte[] ctrl_bat_battery_cut_off_voltage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        byte[] cmdNew = new byte[15];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x31;
        cmdNew[4] = 0x30;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x53;
        cmdNew[7] = 0x44;
        cmdNew[8] = 0x56;
        cmdNew[9] = recv[0];
        cmdNew[10] = recv[1];
        cmdNew[11] = recv[2];
        cmdNew[12] = 0x00;
        cmdNew[13] = 0x00;
        cmdNew[14] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }

    /**
     * Builds a 12-byte frame with command bytes at 6 and 7 and recv[0] at 8.
     */
    private byte[] ctrl_bat_battery_type(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[12];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x37;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x42;
        cmdNew[7] = 0x54;
        cmdNew[8] = recv[0];         
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;

    }

    /**
     * Builds an 11-byte frame with a single command byte at 5 and two value bytes at 6 and 7, so
     * recv needs at least two bytes.
     */
    private byte[] ctrl_gd_bse_output_frequency(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[11];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x36;
        cmdNew[5] = 0x46;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = recv[1]; 
        cmdNew[8] = 0x00;
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }

    /**
     * Builds a 13-byte frame: one command byte at 5, four value bytes recv[0] to recv[3] at 6 to
     * 9, CRC at 10 and 11.
     */
    private byte[] ctrl_gd_bse_input_voltage(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[13];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x38;
        cmdNew[5] = 0x56;
        cmdNew[6] = recv[0];                 
        cmdNew[7] = recv[1];                 
        cmdNew[8] = recv[2];                 
        cmdNew[9] = recv[3];  
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x00;
        cmdNew[12] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }

    /**
     * Builds a 12-byte frame: command bytes at 5 to 7, recv[0] at 8, then placeholders for
     * fillCrc.
     */
    private byte[] ctrl_bse_output_source_priority(String productNumber, byte devAddr, String fieldKey, byte[] recv) {
        
        byte[] cmdNew = new byte[12];
        cmdNew[0] = 0x5e;
        cmdNew[1] = 0x53;
        cmdNew[2] = 0x30;
        cmdNew[3] = 0x30;
        cmdNew[4] = 0x37;
        cmdNew[5] = 0x50;
        cmdNew[6] = 0x4f;
        cmdNew[7] = 0x50;
        cmdNew[8] = recv[0];         
        cmdNew[9] = 0x00;
        cmdNew[10] = 0x00;
        cmdNew[11] = 0x0d;
            
        fillCrc(cmdNew);                
        return cmdNew;
    }

	/**
	 * Read counterpart of fieldCtrl, with the same key dispatch but builders that take no value
	 * bytes. cts_reset_pv_energy_storage and sys_set_default have no branch here, so a read for
	 * either falls to the unsupported-key error and returns null.
	 */
	@Override
	public byte[] ctrlRead(String productNumber, byte devAddr, String fieldKey) {
		
		byte[] cmdSrc = null;
		
		if ("bse_output_source_priority".equals(fieldKey)) {            // - 输出源优先级
            cmdSrc = read_bse_output_source_priority(productNumber, devAddr, fieldKey);
        } else if ("bse_input_voltage_range".equals(fieldKey)) {        // - 输入电压范围
            cmdSrc = read_bse_input_voltage_range(productNumber, devAddr, fieldKey);
        } else if ("gd_bse_input_voltage".equals(fieldKey)) {           // - 电网输入电压(V)
            cmdSrc = read_gd_bse_input_voltage(productNumber, devAddr, fieldKey);
        } else if ("gd_bse_output_frequency".equals(fieldKey)) {        // - 电网输出频率(Hz)
            cmdSrc = read_gd_bse_output_frequency(productNumber, devAddr, fieldKey);
        } else if ("bat_battery_type".equals(fieldKey)) {               // - 电池类型
            cmdSrc = read_bat_battery_type(productNumber, devAddr, fieldKey);
        } else if ("bat_battery_cut_off_voltage".equals(fieldKey)) {    // - 电池欠压点(V)
            cmdSrc = read_bat_battery_cut_off_voltage(productNumber, devAddr, fieldKey);
        } else if ("bat_charging_bulk_voltage".equals(fieldKey)) {      // - 电池满充点(V)
            cmdSrc = read_bat_charging_bulk_voltage(productNumber, devAddr, fieldKey);
        } else if ("bat_charging_float_voltage".equals(fieldKey)) {     // - 充电电压浮点(V)
            cmdSrc = read_bat_charging_float_voltage(productNumber, devAddr, fieldKey);
        } else if ("bat_max_charging_current".equals(fieldKey)) {       // - 最大充电电流
            cmdSrc = read_bat_max_charging_current(productNumber, devAddr, fieldKey);
        } else if ("bat_ac_charging_current".equals(fieldKey)) {        // - 最大市电充电电流
            cmdSrc = read_bat_ac_charging_current(productNumber, devAddr, fieldKey);
        } else if ("bat_charging_source".equals(fieldKey)) {            // - 充电优先级
            cmdSrc = read_bat_charging_source(productNumber, devAddr, fieldKey);
        } else if ("bat_ac_output_mode".equals(fieldKey)) {             // - 交流输出模式
            cmdSrc = read_bat_ac_output_mode(productNumber, devAddr, fieldKey);
        } else if ("bat_battery_charging_voltage".equals(fieldKey)) {   // - 电池充电点(V)
            cmdSrc = read_bat_battery_charging_voltage(productNumber, devAddr, fieldKey);
        } else if ("bat_battery_dischargevoltage".equals(fieldKey)) {   // - 市电切换电池点(V)
            cmdSrc = read_bat_battery_dischargevoltage(productNumber, devAddr, fieldKey);
        } else if ("".equals(fieldKey)) { 								// - A 端控制 蜂鸣器
            cmdSrc = read_std_buzzer_ctrl_a(productNumber, devAddr, fieldKey);
        } else if ("std_overload_restart_ctrl_d".equals(fieldKey)) {   // - D 端控制 过载时自动重启
            cmdSrc = read_std_overload_restart_ctrl_d(productNumber, devAddr, fieldKey);
        } else if ("std_temperature_restart_ctrl_e".equals(fieldKey)) { //- E 端控制 过温时自动重启
            cmdSrc = read_std_temperature_restart_ctrl_e(productNumber, devAddr, fieldKey);
        } else if ("std_backlight_function_ctrl_f".equals(fieldKey)) {  // - F 端控制 遥控屏背光功能 
            cmdSrc = read_std_backlight_function_ctrl_f(productNumber, devAddr, fieldKey);
        } else if ("std_primary_source_alarm_ctrl_g".equals(fieldKey)) { // - G 端控制 首选源掉电报警
            cmdSrc = read_std_primary_source_alarm_ctrl_g(productNumber, devAddr, fieldKey);
        } else if ("std_fault_code_record_ctrl_h".equals(fieldKey)) {	// - H 端控制 故障码记录
            cmdSrc = read_std_fault_code_record_ctrl_h(productNumber, devAddr, fieldKey);
        } else if ("std_overload_bypass_ctrl_b".equals(fieldKey)) {     // - B 端控制 过载旁路
            cmdSrc = read_std_overload_bypass_ctrl_b(productNumber, devAddr, fieldKey);
        } else if ("std_lcd_return_to_default_display_ctrl_c".equals(fieldKey)) {  // - C 端控制 LCD返回默认显示界面
            cmdSrc = read_std_lcd_return_to_default_display_ctrl_c(productNumber, devAddr, fieldKey);
        } else if ("std_supply_power_to_the_load_ctrl_n".equals(fieldKey)) {   	// - N 供电给负载优先
            cmdSrc = read_std_supply_power_to_the_load_ctrl_n(productNumber, devAddr, fieldKey);
        } else if ("std_machine_type_ctrl_i".equals(fieldKey)) {				// - I 机器类型
            cmdSrc = read_std_machine_type_ctrl_i(productNumber, devAddr, fieldKey);
        } else if ("cts_power_priority".equals(fieldKey)) {						// - 供电优先
            cmdSrc = read_std_power_priority(productNumber, devAddr, fieldKey);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(fieldKey)) { // 使能交流充电器工作起始时间
            cmdSrc = read_cts_start_time_for_enable_ac_charger_working(productNumber, devAddr, fieldKey);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(fieldKey)) {	// 使能交流充电器工作结束时间
            cmdSrc = read_cts_endin_time_for_enable_ac_charger_working(productNumber, devAddr, fieldKey);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(fieldKey)) { 	// 交流输出开起点时间设置 
            cmdSrc = read_cts_scheduled_time_for_ac_output_on(productNumber, devAddr, fieldKey);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(fieldKey)) { 	// 交流输出关闭点时间设置
            cmdSrc = read_cts_scheduled_time_for_ac_output_off(productNumber, devAddr, fieldKey);
        } else if ("cts_set_date_time".equals(fieldKey)) { 						// 设置日期时间
            cmdSrc = read_cts_set_date_time(productNumber, devAddr, fieldKey);
        } else if ("cts_regulations_state".equals(fieldKey)) { 					// 能效模式
            cmdSrc = read_cts_regulations_state(productNumber, devAddr, fieldKey);
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", productNumber, devAddr, fieldKey);
            }
            return null;
        }
        
        // As in fieldCtrl, a null builder result is logged with the same message as an unknown
        // key.
        if (cmdSrc == null) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", productNumber, devAddr, fieldKey);
            }
            return null;
        } else {
            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s", productNumber, devAddr, fieldKey);
            }
            return cmdSrc;
        }
	}
    
    /**
     * Like every read_ builder below, ignores its three arguments and returns the array it passed
     * to fillCrc.
     */
    private byte[] read_cts_regulations_state(
            String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;           
    }

    private byte[] read_cts_set_date_time(
            String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;           
    }

    private byte[] read_cts_scheduled_time_for_ac_output_off(
            String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;           
    }

    private byte[] read_cts_scheduled_time_for_ac_output_on(
            String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;           
    }

    private byte[] read_cts_endin_time_for_enable_ac_charger_working(
            String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;           
    }

    private byte[] read_cts_start_time_for_enable_ac_charger_working(
            String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;           
    }

    /**
     * Reached through the cts_power_priority key, whose write side is ctrl_std_power_priority.
     */
    private byte[] read_std_power_priority(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc; 
    }

    private byte[] read_std_machine_type_ctrl_i(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_std_supply_power_to_the_load_ctrl_n(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_std_lcd_return_to_default_display_ctrl_c(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_std_overload_bypass_ctrl_b(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_std_fault_code_record_ctrl_h(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_std_primary_source_alarm_ctrl_g(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }
    
    private byte[] read_std_backlight_function_ctrl_f (String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }
    
    private byte[] read_std_temperature_restart_ctrl_e(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_std_overload_restart_ctrl_d(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_ac_output_mode(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

	private byte[] read_bse_input_voltage_range(String productNumber, byte devAddr, String fieldKey) {
		byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
	}
	
    private byte[] read_gd_bse_output_frequency(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_gd_bse_input_voltage(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bse_output_source_priority(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc; 
    }

    private byte[] read_bat_battery_type(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_battery_cut_off_voltage(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_charging_bulk_voltage(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);
        
        return cmdSrc;
    }

    private byte[] read_bat_charging_float_voltage(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_max_charging_current(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_ac_charging_current(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_charging_source(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_battery_charging_voltage(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }

    private byte[] read_bat_battery_dischargevoltage(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);  
        
        return cmdSrc;
    }

    /**
     * Reached from ctrlRead through the same key test that leads fieldCtrl to
     * ctrl_std_buzzer_ctrl_a.
     */
    private byte[] read_std_buzzer_ctrl_a(String productNumber, byte devAddr, String fieldKey) {
        byte[] cmdSrc = new byte[0];
        fillCrc(cmdSrc);   
        
        return cmdSrc;
    }
}
