/*
 * Builds five fixed 12-byte read requests and checks each of the five replies in three steps:
 * exact length, then a two's-complement checksum, then a per-segment parse. It then joins the five
 * payloads into one 282-byte block for DevDataUrtu092B. Position i means the same segment
 * everywhere: request i in datFetchCmds, seq i in checkFormat4Segment, list index i in format, and
 * segment index i passed to parseUrtuSegment. Each reply frame is its payload plus PREFIX_SUFFIX
 * bytes, nine before the payload and one checksum byte after it.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu092B_sinuo15 extends DevUrtu {

	/**
	 * Per-reply framing overhead: the payload starts at index PREFIX_SUFFIX-1 = 9 and the last
	 * byte is the checksum, so an 86-byte payload arrives in a 96-byte reply.
	 */
	private static final int PREFIX_SUFFIX = 10;
	// fetch 1 seg len
	private static final int SEG0_LEN = 86;
    // fetch 2 seg len
    private static final int SEG1_LEN = 36;
    // fetch 3 seg len
    private static final int SEG2_LEN = 60;
    // fetch 4 seg len
    private static final int SEG3_LEN = 24;
	// fetch 5 seg len
	private static final int SEG4_LEN = 76;
	
	public DevUrtu092B_sinuo15() {
	}
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte dataSetting) {
		ArrayList<byte[]> cmds = new ArrayList<>();
		// The five requests differ only at index 4 and at index 9, which carries the expected
		// payload length; the last byte stays zero until fillCrc overwrites it.
		byte[] dat1 = new byte[] {(byte)0xa5, 0x01, 0x00, 0x01, 0x11, 0x04, 0x00, 0x00, 0x00, (byte)SEG0_LEN, 0x00, 0x00};
		fillCrc(dat1);
		cmds.add(dat1);
		byte[] dat2 = new byte[] {(byte)0xa5, 0x01, 0x00, 0x01, 0x06, 0x04, 0x00, 0x00, 0x00, (byte)SEG1_LEN, 0x00, 0x00};
		fillCrc(dat2);
		cmds.add(dat2);
		byte[] dat3 = new byte[] {(byte)0xa5, 0x01, 0x00, 0x01, 0x23, 0x04, 0x00, 0x00, 0x00, (byte)SEG2_LEN, 0x00, 0x00};
		fillCrc(dat3);
		cmds.add(dat3);
        byte[] dat4 = new byte[] {(byte)0xa5, 0x01, 0x00, 0x01, 0x1E, 0x04, 0x00, 0x00, 0x00, (byte)SEG3_LEN, 0x00, 0x00};
        fillCrc(dat4);
        cmds.add(dat4);
		byte[] dat5 = new byte[] {(byte)0xa5, 0x01, 0x00, 0x01, 0x16, 0x04, 0x00, 0x00, 0x00, (byte)SEG4_LEN, 0x00, 0x00};
		fillCrc(dat5);
		cmds.add(dat5);
		return cmds;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int curSegmentSeq, byte[] segmentData) {
		// Each branch checks length first, then checksum, then parse, so checkCrc never sees a
		// frame of the wrong size and parseSegN can copy 9 + len bytes without running past the
		// array end. The expected lengths are SEGn_LEN + 10: 96, 46, 70, 34 and 86.
		if (0 == curSegmentSeq) {
			if (segmentData.length != 96) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d",pn , 96,segmentData.length);
				}
				return false;
			}
			if (!checkCrc(segmentData)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error,we will discard it,pn : %s,dat : %s,",pn, Net.byte2HexStrSpace(segmentData));
				}
				return false;
			}
			
			// The returned value is only tested for null here.
			UrtuSegmentVal segval = parseSeg0(segmentData, PREFIX_SUFFIX-1, SEG0_LEN);
			if (segval == null) {
				return false;
			}
		} else if (1 == curSegmentSeq) {
		    if (segmentData.length != 46) {
		        if (Log.isDebug()) {
		            Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d",pn , 46,segmentData.length);
		        }		
		        return false;
		    }
		    if (!checkCrc(segmentData)) {
		        if (Log.isDebug()) {
		            Log.debug("pdu crc check error,we will discard it,pn : %s,dat : %s,",pn, Net.byte2HexStrSpace(segmentData));
		        }
		        return false;
		    }

		    UrtuSegmentVal segval = parseSeg1(segmentData, PREFIX_SUFFIX-1, SEG1_LEN);
		    if (segval == null) {
		        return false;
		    }
		} else if (2 == curSegmentSeq) {
			if (segmentData.length != 70) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d",pn , 70,segmentData.length);
				}		
				return false;
			}
			if (!checkCrc(segmentData)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error,we will discard it,pn : %s,dat : %s,",pn, Net.byte2HexStrSpace(segmentData));
				}
				return false;
			}

			UrtuSegmentVal segval = parseSeg2(segmentData, PREFIX_SUFFIX-1, SEG2_LEN);
			if (segval == null) {
				return false;
			}
		} else if (3 == curSegmentSeq) {
            if (segmentData.length != 34) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d",pn , 34,segmentData.length);
                }		
                return false;
            }
            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error,we will discard it,pn : %s,dat : %s,",pn, Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }
            UrtuSegmentVal segval = parseSeg3(segmentData, PREFIX_SUFFIX-1, SEG3_LEN);
            if (segval == null) {
                return false;
            }
        } else if (4 == curSegmentSeq) {
			if (segmentData.length != 86) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match,pn: %s,need: %s,recv: %d",pn , 86,segmentData.length);
				}		
				return false;
			}
			if (!checkCrc(segmentData)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error,we will discard it,pn : %s,dat : %s,",pn, Net.byte2HexStrSpace(segmentData));
				}
				return false;
			}
			UrtuSegmentVal segval = parseSeg4(segmentData, PREFIX_SUFFIX-1, SEG4_LEN);
			if (segval == null) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	/**
	 * Copies len bytes starting at srcPos into a new array, rejects any len other than 86, and
	 * hands the copy to parseUrtuSegment as segment 0. The other parseSegN methods repeat this
	 * with their own length and index. The caller's length check keeps the copy in range: 9 + 86 =
	 * 95 of 96 bytes.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int srcPos, int len) {
		byte[] segData = new byte[len];
		System.arraycopy(pdu, srcPos, segData, 0, len);
		if (len != 86) {
			return null;
		}
		UrtuSegmentVal segVal;
		segVal = parseUrtuSegment(0, segData);
		return segVal;
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int srcPos, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(pdu, srcPos, segData, 0, len);
        if (len != 36) {
            return null;
        }
        UrtuSegmentVal segVal;
        segVal = parseUrtuSegment(1, segData);
        return segVal;
    }
	
	private final UrtuSegmentVal parseSeg2(byte[] pdu, int srcPos, int len) {
		byte[] segData = new byte[len];
		System.arraycopy(pdu, srcPos, segData, 0, len);
		if (len != 60) {
			return null;
		}
		UrtuSegmentVal segVal;
        segVal = parseUrtuSegment(2, segData);
		return segVal;
	}

    private final UrtuSegmentVal parseSeg3(byte[] pdu, int srcPos, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(pdu, srcPos, segData, 0, len);
        if (len != 24) {
            return null;
        }
        UrtuSegmentVal segVal;
        segVal = parseUrtuSegment(3, segData);
        return segVal;
    }

    private final UrtuSegmentVal parseSeg4(byte[] pdu, int srcPos, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(pdu, srcPos, segData, 0, len);
        if (len != 76) {
            return null;
        }
        UrtuSegmentVal segVal;
        segVal = parseUrtuSegment(4, segData);
        return segVal;
    }
	
	@Override
	public byte[] format(ArrayList<byte[]> cmds) {
		// With replies of the accepted lengths this gives 96+46+70+34+86 - 50 = 282, the only
		// length parse accepts; payloads land at offsets 0, 86, 122, 182 and 206.
		int pduLen = cmds.get(0).length + cmds.get(1).length + cmds.get(2).length + cmds.get(3).length + cmds.get(4).length - (PREFIX_SUFFIX * 5);
		byte[] pdu = new byte[pduLen];
		System.arraycopy(cmds.get(0), PREFIX_SUFFIX-1, pdu, 0, SEG0_LEN);
		System.arraycopy(cmds.get(1), PREFIX_SUFFIX-1, pdu, SEG0_LEN, SEG1_LEN);
		System.arraycopy(cmds.get(2), PREFIX_SUFFIX-1, pdu, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(cmds.get(3), PREFIX_SUFFIX-1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        System.arraycopy(cmds.get(4), PREFIX_SUFFIX-1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		return pdu;
	}
	
	@Override
	public DevData parse(byte[] pduData) {
		// 282 is the sum of the segment lengths, 86+36+60+24+76, which is the size format
		// produces.
		if (pduData.length != 282) {
			return null;
		}
		DevDataUrtu092B devData = new DevDataUrtu092B(this, pduData);
		if (!devData.parseUrtuSegments(pduData)) {
			return null;
		}
		return devData;
	}
	
	// last byte is the two's complement of the sum of all preceding bytes
	public final boolean checkCrc(byte[] pdu) {
		int crc = Net.byte2int(pdu[pdu.length - 1]);
		int sum = 0;
		for (int i = 0; i < pdu.length - 1; i++) {
			sum += Net.byte2int(pdu[i]);
		}
		
		// Same as requiring all bytes, checksum included, to sum to a multiple of 256; e.g.
		// preceding bytes summing to 0x1A3 need 0x5D, since 0x1A3 + 0x5D = 0x200.
		if ((0 - sum & 0xFF) == crc) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sums every byte including the last, which equals the sum of the preceding bytes only because
	 * that byte is still zero when datFetchCmds calls this. The negated low byte goes through a
	 * hex string and Net.hex2bytes, and the first resulting byte is written into the final slot.
	 */
	private static void fillCrc(byte[] cmd) {
		int sum = 0;
		for (int i = 0; i < cmd.length; i++) {
			sum += Net.byte2int(cmd[i]);
		}
		byte[] crc = Net.hex2bytes(Integer.toHexString(0 - sum & 0xFF));
		System.arraycopy(crc, 0, cmd, cmd.length - 1, 1);
	}
	
}
