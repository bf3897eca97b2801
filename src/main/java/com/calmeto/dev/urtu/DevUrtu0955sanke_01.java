/*
 * Validates, assembles and parses the eight segments of a device record: seven fixed-length
 * segments plus a 19-byte segment at index 7 whose frame length is not enforced. Each frame is a
 * leading byte, a payload, a two-byte CRC and one final byte. checkFormat4Segment checks length
 * and CRC, then trial-parses the payload through parseUrtuSegment. format joins the eight payloads
 * into a 295-byte record, and parse turns that record back into device data. When segment 7's
 * payload is not 19 bytes, parseSeg10 and format both put nineteen ASCII '0' bytes in its place.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0955sanke_01 extends DevUrtu {

	/**
	 * One leading byte plus the two CRC bytes and one final byte around every payload. For
	 * example, a segment 7 frame of the expected size is 19 + 4 = 23 bytes.
	 */
	private static final int PREFIX_SUFFIX = 4;
	/**
	 * Payload lengths add up to 106+94+32+14+15+14+1+19 = 295, the size format builds and parse
	 * requires.
	 */
	private static final int SEG0_LEN = 106;
	private static final int SEG1_LEN = 94;
	private static final int SEG2_LEN = 32;
	private static final int SEG3_LEN = 14;
	private static final int SEG4_LEN = 15;
	private static final int SEG6_LEN = 14;
	private static final int SEG9_LEN = 1;
	private static final int SEG10_LEN = 19;

	public DevUrtu0955sanke_01() {
		super();
	}

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devCtrlCode) {
		// Eight entries, one for each segment index 0 to 7 accepted by checkFormat4Segment.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		cmds.add(new byte[]{});
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] segDat) {
		// True only when the frame passes its length test (skipped for index 7), the CRC test and
		// a trial parse of the payload, checked in that order.
		boolean ret = true;
		if (segIdx == 0) {
			// Only a short frame fails here. A frame longer than 110 bytes passes this test but
			// yields a payload length other than 106, so parseSeg0 returns null and ret ends
			// false.
			if (segDat.length < PREFIX_SUFFIX + SEG0_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG0_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg0(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 1) {
			if (segDat.length != PREFIX_SUFFIX + SEG1_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG1_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg1(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 2) {
			if (segDat.length != PREFIX_SUFFIX + SEG2_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG2_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg2(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 3) {
			if (segDat.length != PREFIX_SUFFIX + SEG3_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG3_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg3(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 4) {
			if (segDat.length != PREFIX_SUFFIX + SEG4_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG4_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg4(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 5) {
			if (segDat.length != PREFIX_SUFFIX + SEG6_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG6_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg6(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 6) {
			if (segDat.length != PREFIX_SUFFIX + SEG9_LEN) {
				if(Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG9_LEN, segDat.length);
				ret = false;
			} else if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg9(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else if (segIdx == 7) {
			if (checkCrc(segDat) == false) {
				if(Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
				ret = false;
			} else if (parseSeg10(segDat, 1, segDat.length - PREFIX_SUFFIX) == null) {
				ret = false;
			}
		} else {
			// Indices outside 0 to 7 fail.
			ret = false;
		}
		return ret;
	}

	/**
	 * Copies srcLen payload bytes from srcPos into a new array and parses it as segment 0 only
	 * when it is exactly SEG0_LEN long. Otherwise it returns null, and the later parseSeg methods
	 * work the same way.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG0_LEN) {
			retVal = parseUrtuSegment(0, tarDat);
		}
		return retVal;
	}

	private final UrtuSegmentVal parseSeg1(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG1_LEN) {
			retVal = parseUrtuSegment(1, tarDat);
		}
		return retVal;
	}

	private final UrtuSegmentVal parseSeg2(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG2_LEN) {
			retVal = parseUrtuSegment(2, tarDat);
		}
		return retVal;
	}

	private final UrtuSegmentVal parseSeg3(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG3_LEN) {
			retVal = parseUrtuSegment(3, tarDat);
		}
		return retVal;
	}

	private final UrtuSegmentVal parseSeg4(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG4_LEN) {
			retVal = parseUrtuSegment(4, tarDat);
		}
		return retVal;
	}

	private final UrtuSegmentVal parseSeg6(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG6_LEN) {
			// Uses segment number 5, matching the index checkFormat4Segment dispatches from, not
			// the 6 in the name.
			retVal = parseUrtuSegment(5, tarDat);
		}
		return retVal;
	}

	private final UrtuSegmentVal parseSeg9(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat = new byte[srcLen];
		System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		UrtuSegmentVal retVal = null;
		if (srcLen == SEG9_LEN) {
			retVal = parseUrtuSegment(6, tarDat);
		}
		return retVal;
	}

	/**
	 * Any payload not exactly SEG10_LEN long is replaced by nineteen ASCII '0' bytes before
	 * parsing. For example, a 20-byte frame gives srcLen 16 and is replaced, so the result depends
	 * only on parseUrtuSegment.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] segDat, int srcPos, int srcLen) {
		byte[] tarDat;
		if (srcLen != SEG10_LEN) {
			tarDat = new byte[SEG10_LEN];
			for (int i = 0; i < tarDat.length; i++) {
				tarDat[i] = '0';
			}
		} else {
			tarDat = new byte[srcLen];
			System.arraycopy(segDat, srcPos, tarDat, 0, tarDat.length);
		}
		return parseUrtuSegment(7, tarDat);
	}

	@Override
	public byte[] format(ArrayList<byte[]> pdus) {
		// 276 bytes for the seven fixed segments plus 19 for segment 7 gives 295. pdus must hold
		// at least eight frames in index order.
		int totalLen = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN;
		int pos = 0;
		byte[] datas = new byte[totalLen];
		System.arraycopy(pdus.get(0), 1, datas, pos, SEG0_LEN);
		pos += SEG0_LEN;
		System.arraycopy(pdus.get(1), 1, datas, pos, SEG1_LEN);
		pos += SEG1_LEN;
		System.arraycopy(pdus.get(2), 1, datas, pos, SEG2_LEN);
		pos += SEG2_LEN;
		System.arraycopy(pdus.get(3), 1, datas, pos, SEG3_LEN);
		pos += SEG3_LEN;
		System.arraycopy(pdus.get(4), 1, datas, pos, SEG4_LEN);
		pos += SEG4_LEN;
		System.arraycopy(pdus.get(5), 1, datas, pos, SEG6_LEN);
		pos += SEG6_LEN;
		System.arraycopy(pdus.get(6), 1, datas, pos, SEG9_LEN);
		pos += SEG9_LEN;
		// A segment 7 frame is copied only when it is 23 bytes. Otherwise the slot is filled with
		// nineteen ASCII '0' bytes, the same substitute parseSeg10 uses, so the record is 295
		// bytes either way.
		if (pdus.get(7).length - PREFIX_SUFFIX != SEG10_LEN) {
			byte[] segDat = new byte[SEG10_LEN];
			for (int i = 0; i < segDat.length; i++) {
				segDat[i] = '0';
			}
			System.arraycopy(segDat, 0, datas, pos, segDat.length);
		} else {
			System.arraycopy(pdus.get(7), 1, datas, pos, SEG10_LEN);
		}
		return datas;
	}

	@Override
	public DevData parse(byte[] pdu) {
		// Rejects any record that is not exactly 295 bytes. Returns null as well when
		// parseUrtuSegments reports failure.
		if (pdu.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN)
			return null;
		DevDataUrtu0951sanke devData = new DevDataUrtu0951sanke(this, pdu);
		if (devData.parseUrtuSegments(pdu) == false)
			devData = null;
		return devData;
	}

	/**
	 * The CRC covers bytes 0 to length - 4 and is escaped as in fillCrc before being compared with
	 * bytes length - 3 and length - 2. For a 23-byte segment 7 frame, that means bytes 0 to 19 are
	 * checked against bytes 20 and 21.
	 */
	public final boolean checkCrc(byte[] bpdu) {
		byte[] bcrc = Net.short2byte(Crypto.crc16(bpdu, 0, bpdu.length - 3));
		// frame delimiter bytes are shifted by one, as in fillCrc
		for (int i = 0; i < bcrc.length; i++)
			if (bcrc[i] == '(' || bcrc[i] == '\r' || bcrc[i] == '\n')
				bcrc[i] = (byte)(bcrc[i] + 1);
		if (Net.byte2short(bpdu, bpdu.length - 3) != Net.byte2short(bcrc, 0))
			return false;
		return true;
	}

	/**
	 * Seals a frame in place: the two bytes at length - 3 are overwritten with the escaped CRC of
	 * everything before them, and the same array is returned.
	 */
	public static final byte[] fillCrc(byte[] bpdu) {
		int crc = Crypto.crc16(bpdu, 0, bpdu.length - 3);
		byte[] bcrc = Net.short2byte(crc);
		// Raising '(', carriage return or line feed by one keeps those characters out of the CRC
		// field; checkCrc escapes the same way so that the values compare equal.
		for (int i = 0; i < bcrc.length; i++)
			if (bcrc[i] == '(' || bcrc[i] == '\r' || bcrc[i] == '\n')
				bcrc[i] = (byte)(bcrc[i] + 1);
		System.arraycopy(bcrc, 0, bpdu, bpdu.length - 3, 2);
		return bpdu;
	}

}
