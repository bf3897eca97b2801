/*
 * Reads four reply segments carrying 5, 6, 20 and 50 data bytes, each framed by a 3-byte header
 * and a 2-byte CRC. checkFormat4Segment checks the CRC of every frame before looking at the
 * segment index. It then checks that segment's length and hands the data bytes to parseUrtuSegment
 * under the same index. format concatenates the four payloads in segment order into 81 bytes, and
 * parse requires that length before building a DevDataUrtu0A01Litto.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0A01Litto extends DevUrtu {

	/**
	 * Payload sizes per segment. Each frame on the wire is 5 bytes longer, for example 10 bytes
	 * for segment 0.
	 */
	private static final int SEG0_LEN = 5;
	private static final int SEG1_LEN = 6;
	private static final int SEG2_LEN = 20;
	private static final int SEG3_LEN = 50;

	@Override
	public ArrayList<byte[]> datFetchCmds(String id, byte ia) {
		ArrayList<byte[]> list = new ArrayList<>();

		byte[] s1 = {};
		// Computes the CRC over bytes 0 to 5, passes it through Net.h2l_short and writes the two
		// resulting bytes at indexes 6 and 7, after the six request bytes.
		System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(s1, 0, 6))), 0, s1, 6, 2);
		list.add(s1);
		if (Log.isDebug())
			Log.debug("", id, Net.byte2HexStrSpace(s1));

		byte[] s2 = {};
		System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(s2, 0, 6))), 0, s2, 6, 2);
		list.add(s2);
		if (Log.isDebug())
			Log.debug("", id, Net.byte2HexStrSpace(s2));

		byte[] s3 = {};
		System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(s3, 0, 6))), 0, s3, 6, 2);
		list.add(s3);
		if (Log.isDebug())
			Log.debug("", id, Net.byte2HexStrSpace(s3));

		byte[] s4 = {};
		System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(s4, 0, 6))), 0, s4, 6, 2);
		list.add(s4);
		if (Log.isDebug())
			Log.debug("", id, Net.byte2HexStrSpace(s4));

		return list;
	}

	/**
	 * 检查收到的数据，是否满足该产品的数据报文解析。<br>
	 * 并针对不同的数据段，放置到对应的数据通道。<br>
	 * @param segment 数据段序号 0 ~ 3
	 */
	@Override
	public boolean checkFormat4Segment(String id, int segment, byte[] dat) {
		// The CRC test applies to every segment and comes first, so even a frame with an unknown
		// index or the wrong length is checksummed before it is rejected.
		if(!CalmetoCollector.checkCrc(dat)) {
			if (misc.Log.isDebug())
				misc.Log.debug("pdu crc check error, we will discard it, pn: %s, seg: %d, dat: %s", id, segment,
						Net.byte2HexStrSpace(dat));
			return false;
		}

		if (segment == 0) {
			// Each frame is its payload plus 5. For example, segment 0 must be 5 + 5 = 10 bytes
			// and segment 3 must be 50 + 5 = 55 bytes.
			if (dat.length != SEG0_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", id, segment, Net.byte2HexStrSpace(dat));
				return false;
			}

			// Offset 3 skips the header; the two CRC bytes at the end are not copied.
			UrtuSegmentVal v = parseSegX(segment, dat, 3, SEG0_LEN);

			return v == null ? false : true;
		} else if (segment == 1) {
			if (dat.length != SEG1_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", id, segment, Net.byte2HexStrSpace(dat));
				return false;
			}


			UrtuSegmentVal v = parseSegX(segment, dat, 3, SEG1_LEN);

			return v == null ? false : true;
		} else if(segment == 2) {
			if (dat.length != SEG2_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", id, segment, Net.byte2HexStrSpace(dat));
				return false;
			}


			UrtuSegmentVal v = parseSegX(segment, dat, 3, SEG2_LEN);

			return v == null ? false : true;
		} else if(segment == 3) {
			if (dat.length != SEG3_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", id, segment, Net.byte2HexStrSpace(dat));
				return false;
			}


			UrtuSegmentVal v = parseSegX(segment, dat, 3, SEG3_LEN);

			return v == null ? false : true;
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> dataList) {
		// Four frames of 10, 11, 25 and 55 bytes total 101; removing 5 framing bytes from each (20
		// in all) leaves 81.
		byte[] newDat = new byte[dataList.get(0).length + dataList.get(1).length + dataList.get(2).length + dataList.get(3).length - 20];

		// Each payload follows the previous ones, at offsets 0, 5, 11 and 31.
		System.arraycopy(dataList.get(0), 3, newDat, 0, SEG0_LEN);
		System.arraycopy(dataList.get(1), 3, newDat, SEG0_LEN, SEG1_LEN);
		System.arraycopy(dataList.get(2), 3, newDat, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(dataList.get(3), 3, newDat, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);

		return newDat;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Accepts only the 81-byte output of format; any other length returns null.
		if (dat.length != SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN)
			return null;

		DevDataUrtu0A01Litto d = new DevDataUrtu0A01Litto(this, dat);
		if (!d.parseUrtuSegments(dat))
			d = null;
		return d;
	}

	/**
	 * Copies srcLen bytes from offset and parses them under segid. There is no length test here;
	 * checkFormat4Segment has already matched the frame length to the segment.
	 */
	private final UrtuSegmentVal parseSegX(int segid, byte[] dat, int offset, int srcLen) {
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return parseUrtuSegment(segid, segmentDat);
	}

}
