/*
 * Reads four reply segments carrying 1, 1, 20 and 40 data bytes, each in a frame of a 3-byte
 * header, the data and a 2-byte CRC. datFetchCmds builds the four requests with fillCrc.
 * checkFormat4Segment checks a reply's length against its segment, then its CRC with checkCrc,
 * then parses the data under the same index. format concatenates the four payloads into 62 bytes
 * for parse, which rejects any other length. fillCrc and checkCrc share one byte order for the
 * trailing CRC: the computed value goes through Net.h2l_short before it is written or compared.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0A02LittoPro extends DevUrtu {

	/**
	 * Payload sizes per segment. With PREFIX_SUFFIX the frames are 6, 6, 25 and 45 bytes.
	 */
	private static final int SEG0_LEN = 1;
	private static final int SEG1_LEN = 1;
	private static final int SEG2_LEN = 20;
	private static final int SEG3_LEN = 40;

	// 单个设备发来报文中，无用字节共计5个字节
	private static final int PREFIX_SUFFIX = 5;

	@Override
	public ArrayList<byte[]> datFetchCmds(String id, byte ia) {
		ArrayList<byte[]> list = new ArrayList<>();

		byte[] s1 = {};
		// fillCrc overwrites the last two bytes of the request with its CRC, so each request must
		// already end in two spare bytes.
		fillCrc(s1);
		list.add(s1);

		byte[] s2 = {};
		fillCrc(s2);
        list.add(s2);

		byte[] s3 = {};
		fillCrc(s3);
        list.add(s3);

		byte[] s4 = {};
		fillCrc(s4);
        list.add(s4);

        return list;
    }

	/**
	 * 检查收到的数据，是否满足该产品的数据报文解析。<br>
	 * 并针对不同的数据段，放置到对应的数据通道。<br>
	 * @param segment 0 1 2 3 分别代表不同的cmd请求
	 */
	@Override
	public boolean checkFormat4Segment(String id, int segment, byte[] dat) {
		if (segment == 0) {
			// The length is checked before the CRC, so checkCrc only reads frames of the expected
			// size.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", id, SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

            if (!checkCrc(dat)) {
                if (misc.Log.isDebug())
                    misc.Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", id, Net.byte2HexStrSpace(dat));

                return false;
            }

            // Offset 3 skips the header. With one data byte only index 3 is copied, and the CRC at
            // indexes 4 and 5 is left out.
            UrtuSegmentVal v = parseSeg0(dat, 3, SEG0_LEN);

			return v == null ? false : true;
		} else if (segment == 1) {
			if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", id, SEG1_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

            if (!checkCrc(dat)) {
                if (misc.Log.isDebug())
                    misc.Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", id, Net.byte2HexStrSpace(dat));

                return false;
            }

            UrtuSegmentVal v = parseSeg1(dat, 3, SEG1_LEN);

            return v == null ? false : true;
        } else if (segment == 2) {
			if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", id, SEG2_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

            if (!checkCrc(dat)) {
                if (misc.Log.isDebug())
                    misc.Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", id, Net.byte2HexStrSpace(dat));

                return false;
            }

            // Segment 2 frames are 25 bytes; indexes 3 to 22 are the payload and 23 to 24 the CRC.
            UrtuSegmentVal v = parseSeg2(dat, 3, SEG2_LEN);

            return v == null ? false : true;
        } else if(segment == 3) {
			if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", id, SEG3_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

            if (!checkCrc(dat)) {
                if (misc.Log.isDebug())
                    misc.Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", id, Net.byte2HexStrSpace(dat));

                return false;
            }

            // Segment 3 frames are 45 bytes; indexes 3 to 42 are the payload and 43 to 44 the CRC.
            UrtuSegmentVal v = parseSeg3(dat, 3, SEG3_LEN);

			return v == null ? false : true;
        } else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> dataList) {
		// Frames of 6, 6, 25 and 45 bytes total 82; minus 4 × 5 framing bytes this leaves 62, the
		// sum of the four SEGn_LEN values.
		byte[] newDat = new byte[dataList.get(0).length + dataList.get(1).length + dataList.get(2).length + dataList.get(3).length - 20];

		// The payloads are placed at offsets 0, 1, 2 and 22.
		System.arraycopy(dataList.get(0), 3, newDat, 0, SEG0_LEN);
		System.arraycopy(dataList.get(1), 3, newDat, SEG0_LEN, SEG1_LEN);
		System.arraycopy(dataList.get(2), 3, newDat, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(dataList.get(3), 3, newDat, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);

		return newDat;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Accepts only the 62-byte output of format.
		if (dat.length != SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN)
			return null;

		DevDataUrtu0A02LittoPro d = new DevDataUrtu0A02LittoPro(this, dat);
		if (!d.parseUrtuSegments(dat))
			d = null;
		return d;
	}

	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int srcLen) {
		int len = SEG0_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		// The srcLen test is a second guard on top of the frame-length check in
		// checkFormat4Segment.
		return srcLen != len ? null : parseUrtuSegment(0, segmentDat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int srcLen) {
		int len = SEG1_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(1, segmentDat);
	}

	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int srcLen) {
		int len = SEG2_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(2, segmentDat);
	}
	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int srcLen) {
		int len = SEG3_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(3, segmentDat);
	}

	/**
	 * Changes the array in place: computes the CRC over every byte but the last two and stores it
	 * in those two bytes.
	 */
	public static final void fillCrc(byte[] dat) {
        int crc = CalmetoCollector.crc(dat, 0, dat.length - 2);
        // Net.h2l_short converts the value before it is split into bytes; checkCrc applies the
        // same step before comparing.
        short crc2 = Net.h2l_short(crc);
        byte[] bcrc = Net.short2byte(crc2);

        System.arraycopy(bcrc, 0, dat, dat.length - 2, 2);
    }

    public final boolean checkCrc(byte[] dat) {
        // 网络上来的数据，顺序是反过来的
        int crc_0 = CalmetoCollector.crc(dat, 0, dat.length - 2);
        short crc_1 = Net.h2l_short(crc_0);
        // Assigning the short back to the int keeps it in short range, matching the value
        // Net.byte2short reads from the frame's last two bytes.
        crc_0 = crc_1;
        int crc_2 = Net.byte2short(dat, dat.length - 2);

        // A false result makes checkFormat4Segment drop the frame.
        return crc_0 == crc_2;
    }

}
