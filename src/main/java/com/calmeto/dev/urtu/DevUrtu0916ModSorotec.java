/*
 * Reads one device block of 843 payload bytes as twenty segments of fixed lengths, using frames
 * whose body between a leading and a trailing byte is written as ASCII hex characters.
 * datFetchCmds builds the twenty requests in segment order. For each reply, checkFormat4Segment
 * receives the segment index, decodes the frame with parseDatas, checks the decoded length and the
 * checksum, and lets the inherited parseUrtuSegment vet the payload. format needs all twenty
 * replies; it decodes them again and joins their payloads in index order, and parse hands the
 * 843-byte result to DevDataUrtu0916ModSorotec. The static helpers convert between binary bytes
 * and ASCII hex, wrap frame bodies in 0x7e and 0x0d, and keep a 16-bit checksum equal to the
 * negated sum of the encoded characters.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Declares no instance fields of its own; each method works from its arguments and the constants
 * below.
 */
public class DevUrtu0916ModSorotec extends DevUrtu {
	
	/**
	 * Framing bytes around each payload after parseDatas: the 0x7e at index 0, six bytes at
	 * indices 1 to 6, then two checksum bytes and the closing 0x0d after the payload. A decoded
	 * frame is therefore segment length + 10, and the payload always starts at index 7.
	 */
	private static final int PREFIX_SUFFIX = 10;
	/**
	 * Payload lengths, in decoded bytes, of segments 0 to 19 in fetch order; format places them
	 * back to back in this order, so segment n starts at the sum of the lengths before it.
	 */
	private static final int SEG0_LEN = 7;
	private static final int SEG1_LEN = 50;
	private static final int SEG2_LEN = 94;
	private static final int SEG3_LEN = 6;
	private static final int SEG4_LEN = 32;
	private static final int SEG5_LEN = 12;
	private static final int SEG6_LEN = 12;
	private static final int SEG7_LEN = 105;
	private static final int SEG8_LEN = 39;
	private static final int SEG9_LEN = 77;
	private static final int SEG10_LEN = 43;
	private static final int SEG11_LEN = 39;
	private static final int SEG12_LEN = 12;
	private static final int SEG13_LEN = 12;
	private static final int SEG14_LEN = 6;
	private static final int SEG15_LEN = 102;
	private static final int SEG16_LEN = 1;
	private static final int SEG17_LEN = 36;
	private static final int SEG18_LEN = 29;
	private static final int SEG19_LEN = 129;
	//总计 843
	
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String devPn, byte addr) {
		// Builds one request frame per segment through fillCrc, twenty in all.
		ArrayList<byte[]> list = new ArrayList<>();
		byte[] cmd0 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd1 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd2 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd3 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd4 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd5 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		
		byte[] cmd6 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd7 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd8 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd9 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd10 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd11 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		
		byte[] cmd12 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd13 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd14 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd15 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd16 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd17 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd18 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		byte[] cmd19 = DevUrtu0916ModSorotec.fillCrc(new byte[]{});
		
		
		// Keep this order: checkFormat4Segment takes recvCnt n, and format takes recvList index n,
		// to mean segment n.
		list.add(cmd0);
		list.add(cmd1);
		list.add(cmd2);
		list.add(cmd3);
		list.add(cmd4);
		list.add(cmd5);
		list.add(cmd6);
		list.add(cmd7);
		list.add(cmd8);
		list.add(cmd9);
		list.add(cmd10);
		list.add(cmd11);
		list.add(cmd12);
		list.add(cmd13);
		list.add(cmd14);
		list.add(cmd15);
		list.add(cmd16);
		list.add(cmd17);
		list.add(cmd18);
		list.add(cmd19);
		return list;
	}
	
	/**
	 * Validates one reply whose segment index is recvCnt, from 0 to 19. It rejects null, empty and
	 * odd-length frames, decodes the frame, and requires the decoded length to be the segment
	 * length plus PREFIX_SUFFIX. It then verifies the checksum on the raw characters and finally
	 * needs parseUrtuSegment to accept the payload. The parsed value serves only as a pass or fail
	 * signal here.
	 */
	@Override
	public boolean checkFormat4Segment(String devPn, int recvCnt, byte[] recvDats) {
		if (recvDats == null) {
			if (Log.isDebug()) Log.debug("Return data is empty, pn: %s", devPn);
			return false;
		} else if ("".equals(Net.byte2HexStr(recvDats))) {
			// A zero-length array becomes an empty hex string and is treated like null.
			if (Log.isDebug()) Log.debug("Return data is empty, pn: %s", devPn);
			return false;
		}
		// A raw frame is two framing bytes plus pairs of hex characters, so a valid one has even
		// length; this also keeps parseData from receiving an odd count, for which it returns
		// null.
		if (recvDats.length % 2 != 0) {
			if (Log.isDebug()) Log.debug("frame length not match, pn: %s, recv: %d", devPn, recvDats.length);
			return false;
		}
		// decoded frame for length check and segment parsing; the checksum is verified on the raw frame
		byte[] datas = parseDatas(recvDats);
		
		// Segment 0: a 7-byte payload gives a decoded frame of 17 bytes, which comes from a raw
		// frame of 32 bytes (2 framing bytes + 15 × 2 characters).
		if (recvCnt == 0) {
			if (datas.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG0_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			// The length test runs first, so checkCrc always has the four checksum characters and
			// the trailing byte to read.
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			// The payload starts at decoded index 7; a null from the inherited parser rejects the
			// frame even though its length and checksum passed.
			UrtuSegmentVal segVal = parseSeg0(datas, 7, SEG0_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 1) {
			// Segment 1: 50 + 10 = 60 decoded bytes, so a raw reply of 118 bytes.
			if (datas.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG1_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg1(datas, 7, SEG1_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 2) {
			// Segment 2: 104 decoded bytes, raw reply of 206 bytes.
			if (datas.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG2_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg2(datas, 7, SEG2_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 3) {
			// Segment 3: 16 decoded bytes, raw reply of 30 bytes.
			if (datas.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG3_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg3(datas, 7, SEG3_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 4) {
			// Segment 4: 42 decoded bytes, raw reply of 82 bytes.
			if (datas.length != SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG4_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg4(datas, 7, SEG4_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 5) {
			// Segment 5: 22 decoded bytes, raw reply of 42 bytes.
			if (datas.length != SEG5_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG5_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg5(datas, 7, SEG5_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 6) {
			// Segment 6 has the same 12-byte payload as segment 5: 22 decoded, 42 raw.
			if (datas.length != SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG6_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg6(datas, 7, SEG6_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 7) {
			// Segment 7: 115 decoded bytes, raw reply of 228 bytes.
			if (datas.length != SEG7_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG7_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg7(datas, 7, SEG7_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 8) {
			// Segment 8: 49 decoded bytes, raw reply of 96 bytes.
			if (datas.length != SEG8_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG8_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg8(datas, 7, SEG8_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 9) {
			// Segment 9: 87 decoded bytes, raw reply of 172 bytes.
			if (datas.length != SEG9_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG9_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg9(datas, 7, SEG9_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 10) {
			// Segment 10: 53 decoded bytes, raw reply of 104 bytes.
			if (datas.length != SEG10_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG10_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg10(datas, 7, SEG10_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 11) {
			// Segment 11: 49 decoded bytes, raw reply of 96 bytes, the same size as segment 8.
			if (datas.length != SEG11_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG11_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg11(datas, 7, SEG11_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 12) {
			// Segment 12: 22 decoded bytes, raw reply of 42 bytes.
			if (datas.length != SEG12_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG12_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg12(datas, 7, SEG12_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 13) {
			// Segment 13: 22 decoded bytes, raw reply of 42 bytes.
			if (datas.length != SEG13_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG13_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg13(datas, 7, SEG13_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 14) {
			// Segment 14: 16 decoded bytes, raw reply of 30 bytes.
			if (datas.length != SEG14_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG14_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg14(datas, 7, SEG14_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 15) {
			// Segment 15: 112 decoded bytes, raw reply of 222 bytes.
			if (datas.length != SEG15_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG15_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg15(datas, 7, SEG15_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 16) {
			// Segment 16 carries a single payload byte: 11 decoded bytes, raw reply of 20 bytes.
			if (datas.length != SEG16_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG16_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg16(datas, 7, SEG16_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 17) {
			// Segment 17: 46 decoded bytes, raw reply of 90 bytes.
			if (datas.length != SEG17_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG17_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg17(datas, 7, SEG17_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 18) {
			// Segment 18: 39 decoded bytes, raw reply of 76 bytes.
			if (datas.length != SEG18_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG18_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg18(datas, 7, SEG18_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		else if (recvCnt == 19) {
			// Segment 19, the largest: 139 decoded bytes, raw reply of 276 bytes.
			if (datas.length != SEG19_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devPn, SEG19_LEN + PREFIX_SUFFIX, recvDats.length);
				return false;
			}
			boolean check = checkCrc(recvDats);
			if (!check) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devPn, Net.byte2HexStrSpace(recvDats));
				return false;
			}
			UrtuSegmentVal segVal = parseSeg19(datas, 7, SEG19_LEN);
			if (segVal == null) {
				return false;
			}
			return true;
		}
		
		// Reached only for a recvCnt outside 0 to 19.
		return false;
	}
	
	/**
	 * Decodes the twenty replies again and copies each payload, taken from decoded index 7, into
	 * one array in segment order. recvList needs at least twenty entries, or get throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> recvList) {
		byte[] dat0 = parseDatas(recvList.get(0));
		byte[] dat1 = parseDatas(recvList.get(1));
		byte[] dat2 = parseDatas(recvList.get(2));
		byte[] dat3 = parseDatas(recvList.get(3));
		byte[] dat4 = parseDatas(recvList.get(4));
		byte[] dat5 = parseDatas(recvList.get(5));
		byte[] dat6 = parseDatas(recvList.get(6));
		byte[] dat7 = parseDatas(recvList.get(7));
		byte[] dat8 = parseDatas(recvList.get(8));
		byte[] dat9 = parseDatas(recvList.get(9));
		byte[] dat10 = parseDatas(recvList.get(10));
		byte[] dat11 = parseDatas(recvList.get(11));
		byte[] dat12 = parseDatas(recvList.get(12));
		byte[] dat13 = parseDatas(recvList.get(13));
		byte[] dat14 = parseDatas(recvList.get(14));
		byte[] dat15 = parseDatas(recvList.get(15));
		byte[] dat16 = parseDatas(recvList.get(16));
		byte[] dat17 = parseDatas(recvList.get(17));
		byte[] dat18 = parseDatas(recvList.get(18));
		byte[] dat19 = parseDatas(recvList.get(19));
		
		// Each frame that passed checkFormat4Segment is its segment length + 10, so subtracting
		// PREFIX_SUFFIX * 20 leaves exactly the payload total of 843.
		byte[] datRet = new byte[dat0.length + dat1.length + dat2.length + dat3.length + dat4.length + dat5.length + dat6.length + dat7.length
				+ dat8.length + dat9.length + dat10.length + dat11.length + dat12.length + dat13.length + dat14.length
				+ dat15.length + dat16.length + dat17.length + dat18.length + dat19.length
				- PREFIX_SUFFIX * 20];
		// Each destination offset is the sum of the lengths of the earlier segments: segment 0 at
		// 0, segment 1 at 7, segment 2 at 57, segment 3 at 151.
		System.arraycopy(dat0, 7, datRet, 0, SEG0_LEN);
		System.arraycopy(dat1, 7, datRet, SEG0_LEN, SEG1_LEN);
		System.arraycopy(dat2, 7, datRet, SEG0_LEN+SEG1_LEN, SEG2_LEN);
		System.arraycopy(dat3, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN, SEG3_LEN);
		System.arraycopy(dat4, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN, SEG4_LEN);
		System.arraycopy(dat5, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN, SEG5_LEN);
		System.arraycopy(dat6, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN, SEG6_LEN);
		// Segment 7 lands at 213, and segment 8 lands at 318, after the 105 bytes of segment 7.
		System.arraycopy(dat7, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN, SEG7_LEN);
		System.arraycopy(dat8, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN, SEG8_LEN);
		System.arraycopy(dat9, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN, SEG9_LEN);
		System.arraycopy(dat10, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN, SEG10_LEN);
		System.arraycopy(dat11, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN, SEG11_LEN);
		
		// Segment 12 starts at 516, segment 15 at 546, and the one-byte segment 16 at 648.
		System.arraycopy(dat12, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN, SEG12_LEN);
		System.arraycopy(dat13, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN);
		System.arraycopy(dat14, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN);
		System.arraycopy(dat15, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN, SEG15_LEN);
		System.arraycopy(dat16, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN, SEG16_LEN);
		System.arraycopy(dat17, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN, SEG17_LEN);
		System.arraycopy(dat18, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN + SEG17_LEN, SEG18_LEN);
		// The last segment starts at 714, and its 129 bytes end at 843, which fills datRet.
		System.arraycopy(dat19, 7, datRet, SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN + SEG17_LEN + SEG18_LEN, SEG19_LEN);
		return datRet;
	}
	
	/**
	 * Accepts only a payload of 843 bytes, the size format produces, and returns null for any
	 * other length. It builds DevDataUrtu0916ModSorotec over the payload and returns null if that
	 * object's parseUrtuSegments reports failure.
	 */
	@Override
	public DevData parse(byte[] format) {
		if (format.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN +SEG4_LEN +SEG5_LEN +SEG6_LEN +SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN + SEG17_LEN + SEG18_LEN + SEG19_LEN) {
			return null;
		}
		
		DevDataUrtu0916ModSorotec data = new DevDataUrtu0916ModSorotec(this, format);
		
		boolean parseOk = data.parseUrtuSegments(format);
		if (!parseOk) {
			return null;
		}
		
		return data;
	}
	
	
	/**
	 * Copies segLen bytes from srcPos into a fresh array and passes it, with segment index 0, to
	 * the inherited parseUrtuSegment; a segLen other than SEG0_LEN yields null. The copy runs
	 * before that check, so srcPos + segLen must fit in datas or arraycopy throws.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG0_LEN) {
			return null;
		}
		return parseUrtuSegment(0, dat0);
	}
	
	/**
	 * Same steps for segment 1; with srcPos 7, the 60-byte decoded frame holds the 50 payload
	 * bytes at indices 7 to 56.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG1_LEN) {
			return null;
		}
		return parseUrtuSegment(1, dat0);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG2_LEN) {
			return null;
		}
		return parseUrtuSegment(2, dat0);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG3_LEN) {
			return null;
		}
		return parseUrtuSegment(3, dat0);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG4_LEN) {
			return null;
		}
		return parseUrtuSegment(4, dat0);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG5_LEN) {
			return null;
		}
		return parseUrtuSegment(5, dat0);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG6_LEN) {
			return null;
		}
		return parseUrtuSegment(6, dat0);
	}
	
	private final UrtuSegmentVal parseSeg7(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG7_LEN) {
			return null;
		}
		return parseUrtuSegment(7, dat0);
	}
	
	private final UrtuSegmentVal parseSeg8(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG8_LEN) {
			return null;
		}
		return parseUrtuSegment(8, dat0);
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG9_LEN) {
			return null;
		}
		return parseUrtuSegment(9, dat0);
	}
	
	/**
	 * Segment 10's 43 bytes occupy decoded indices 7 to 49 of a 53-byte frame.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG10_LEN) {
			return null;
		}
		return parseUrtuSegment(10, dat0);
	}
	
	private final UrtuSegmentVal parseSeg11(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG11_LEN) {
			return null;
		}
		return parseUrtuSegment(11, dat0);
	}
	
	private final UrtuSegmentVal parseSeg12(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG12_LEN) {
			return null;
		}
		return parseUrtuSegment(12, dat0);
	}
	
	private final UrtuSegmentVal parseSeg13(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG13_LEN) {
			return null;
		}
		return parseUrtuSegment(13, dat0);
	}
	
	private final UrtuSegmentVal parseSeg14(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG14_LEN) {
			return null;
		}
		return parseUrtuSegment(14, dat0);
	}
	
	private final UrtuSegmentVal parseSeg15(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG15_LEN) {
			return null;
		}
		return parseUrtuSegment(15, dat0);
	}
	
	/**
	 * With segLen 1, only decoded index 7 is copied.
	 */
	private final UrtuSegmentVal parseSeg16(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG16_LEN) {
			return null;
		}
		return parseUrtuSegment(16, dat0);
	}
	
	private final UrtuSegmentVal parseSeg17(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG17_LEN) {
			return null;
		}
		return parseUrtuSegment(17, dat0);
	}
	
	private final UrtuSegmentVal parseSeg18(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG18_LEN) {
			return null;
		}
		return parseUrtuSegment(18, dat0);
	}
	
	/**
	 * Segment 19 copies indices 7 to 135 of a 139-byte frame.
	 */
	private final UrtuSegmentVal parseSeg19(byte[] datas, int srcPos, final int segLen) {
		byte[] dat0 = new byte[segLen];
		System.arraycopy(datas, srcPos, dat0, 0, segLen);
		if (segLen != SEG19_LEN) {
			return null;
		}
		return parseUrtuSegment(19, dat0);
	}
	
	/**
	 * 检验码取反加1, 然后放入报文末尾5字节处
	 */
	public static final byte[] fillCrc(byte[] pdu) {
		// datasChange encodes everything between the first and last byte as ASCII hex, so the
		// input must already hold two placeholder bytes just before its last byte. After encoding,
		// those become the four characters at length - 5 to length - 2, which the checksum then
		// overwrites.
		byte[] datas = DevUrtu0916ModSorotec.datasChange(pdu);
		
		short checkCode = 0x0000;
		// Sums the encoded characters from index 1, after the 0x7e, up to but not including the
		// checksum field; the short compound addition wraps modulo 65536.
		for (int i = 1; i < (datas.length - 5); i++) {
			checkCode += Net.byte2int(datas[i]);
		}
		// Example: a character sum of 0x0123 gives ~0x0123 + 1 = 0xFEDD, so the sum plus the
		// checksum is 0 modulo 65536.
		checkCode = (short) (~checkCode + 1);
		
		// The checksum bytes are ASCII hex encoded like the body before being copied in at length
		// - 5.
		byte[] tmp = dataChange(Net.short2byte(checkCode));
		System.arraycopy(tmp, 0, datas, datas.length - 5, tmp.length);
		return datas;
	}
	
	/**
	 * Recomputes the character sum the way fillCrc does, over raw indices 1 to length - 6. It
	 * decodes the four characters at length - 5 back into two bytes and compares them, read as a
	 * short, with the negated sum. It works on the raw frame rather than the parseDatas result
	 * because the sum is taken over the encoded characters. The frame needs at least five bytes,
	 * or the arraycopy index goes out of range.
	 */
	public final boolean checkCrc(byte[] pdu) {
		short checkCode = 0x0000;
		for (int i = 1; i < (pdu.length - 5); i++) {
			checkCode += Net.byte2int(pdu[i]);
		}
		byte[] tmp = new byte[4];
		System.arraycopy(pdu, pdu.length - 5, tmp, 0, tmp.length);
		// parseData turns the four characters back into two bytes, for example 'F','E','D','D'
		// into 0xFE 0xDD.
		tmp = DevUrtu0916ModSorotec.parseData(tmp);
		short unity = Net.byte2short(tmp, 0);
		if (unity != (short) (~checkCode + 1)) {
			return false;
		}
		return true;
	}

	/**
	 * Encodes each byte as the two ASCII characters of its hex digits, doubling the length: 0x12
	 * becomes '1','2', that is 0x31 0x32. It does this by formatting each hex digit's character
	 * code as two hex digits and converting that string back to bytes.
	 */
	private static final byte[] dataChange(byte[] datas) {
		String hexStr = Net.byte2HexStr(datas);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hexStr.length(); i++) {
			int tmp = hexStr.charAt(i);
			sb.append(Misc.printf2Str("%02X", tmp));
		}
		hexStr = sb.toString();
		return Net.hex2bytes(hexStr);
	}

	/**
	 * Reverses dataChange. It reads the input as pairs of hex-digit characters, parses each pair
	 * to a character code, and converts the resulting hex string back to bytes. So '1','2' (0x31
	 * 0x32) becomes 0x12 and the length halves; an odd-length input returns null.
	 */
	public static final byte[] parseData(byte[] srcData) {
		if (srcData.length % 2 != 0) {
			Log.debug("");
			return null;
		}
		String hexStr = Net.byte2HexStr(srcData);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hexStr.length() - 1; i += 2) {
			int ch = Integer.parseInt(hexStr.substring(i, i + 2), 16);
			sb.append((char) ch);
		}
		return Net.hex2bytes(sb.toString());
	}
	
	/**
	 * Builds an outgoing frame: drops the input's first and last bytes, ASCII hex encodes the
	 * rest, and wraps the result in 0x7e and 0x0d, whatever the original end bytes were. An input
	 * of n bytes gives 2n - 2 output bytes.
	 */
	public static final byte[] datasChange(byte[] pdu) {
		byte[] tmp = new byte[pdu.length - 2];
		System.arraycopy(pdu, 1, tmp, 0, tmp.length);
		tmp = dataChange(tmp);
		
		byte[] datas = new byte[tmp.length + 2];
		datas[0] = 0x7e;
		datas[datas.length - 1] = (byte) 0x0d;
		System.arraycopy(tmp, 0, datas, 1, tmp.length);
		return datas;
	}
	
	/**
	 * Mirrors datasChange for received frames. The two end bytes are dropped and replaced by 0x7e
	 * and 0x0d, and the body is decoded, so a raw frame of n bytes gives (n - 2) / 2 + 2 decoded
	 * bytes; for example, 32 gives 17. It relies on the caller for an even length of at least two,
	 * as checkFormat4Segment ensures; an odd body makes parseData return null.
	 */
	public static final byte[] parseDatas(byte[] pdu) {
		byte[] tmp = new byte[pdu.length - 2];
		System.arraycopy(pdu, 1, tmp, 0, tmp.length);
		tmp = DevUrtu0916ModSorotec.parseData(tmp);
		
		byte[] datas = new byte[tmp.length + 2];
		datas[0] = 0x7e;
		datas[datas.length - 1] = (byte) 0x0d;
		System.arraycopy(tmp, 0, datas, 1, tmp.length);
		return datas;
	}

}
