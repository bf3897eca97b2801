/*
 * Polls a Modbus device with two requests in order: 15 holding registers from address 0, then 3
 * coils from address 0x000F. checkFormat4Segment checks each reply by its segment index, which
 * matches the request order. Each reply is a 3-byte header, the data and a 2-byte CRC, so segment
 * 0 must be 35 bytes and segment 1 must be 6. format joins the 30 register bytes and the one coil
 * byte into 31 bytes, and parse builds the device data object only from exactly that length.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * modbus 设备，分两段请求：读取保持寄存器 15 个，读接点 3 个（按位装在 1 个字节里）。<br>
 * 只保留数据字段，共 30 + 1 = 31 字节。
 */
public class DevUrtu09A1Modbus_01 extends DevUrtu {

	private static final int SEG0_LEN = 30;
	private static final int SEG1_LEN = 1;// 接点

	@Override
	public ArrayList<byte[]> datFetchCmds(String id, byte ia) {
		ArrayList<byte[]> list = new ArrayList<>();

		// Function 0x03 with count 0x000F reads 15 registers of 2 bytes each, giving the 30 data
		// bytes SEG0_LEN expects.
		byte[] s1 = new ModBusReq(ia, (byte)0x03, (short)0x0000, (short)0x000F).bytes();
		list.add(s1);
		if (Log.isDebug())
			Log.debug("", id, Net.byte2HexStrSpace(s1));

		// Function 0x01 reads three coils starting at 0x000F. Modbus packs coils into bits, so all
		// three fit in the single data byte SEG1_LEN expects.
		byte[] s2 = new ModBusReq(ia, (byte) 0x01, (short)0x000f, (short)0x0003).bytes();
		list.add(s2);
		if (Log.isDebug())
			Log.debug("", id, Net.byte2HexStrSpace(s2));

		return list;
	}

	/**
	 * 检查收到的数据，是否满足该产品的数据报文解析。<br>
	 * 并针对不同的数据段，放置到对应的数据通道。<br>
	 * @param segment 0 1 分别代表不同的cmd请求
	 */
	@Override
	public boolean checkFormat4Segment(String id, int segment, byte[] dat) {
		if (segment == 0) {
			// 35 = 3 header bytes (address, function, byte count) + 30 data bytes + 2 CRC bytes.
			// The length check runs before the CRC, so a short reply is rejected without being
			// checksummed.
			if (dat.length != SEG0_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", id, segment, Net.byte2HexStrSpace(dat));
				return false;
			}


			if(!CalmetoCollector.checkCrc(dat)) {
				if (misc.Log.isDebug())
					misc.Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", id,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			// Offset 3 skips address, function and byte count; the trailing CRC is not copied.
			UrtuSegmentVal v = parseSeg0(dat, 3, SEG0_LEN);

			return v == null ? false : true;
		} else if (segment == 1) {
			if (dat.length != SEG1_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", id, segment, Net.byte2HexStrSpace(dat));
				return false;
			}

			if(!CalmetoCollector.checkCrc(dat)) {
				if (misc.Log.isDebug())
					misc.Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", id,
							Net.byte2HexStrSpace(dat));
				return false;
			}

			// Segment 1 has the same framing: 3 + 1 + 2 = 6 bytes, and only the one coil byte at
			// index 3 is parsed.
			UrtuSegmentVal v = parseSeg1(dat, 3, SEG1_LEN);

			return v == null ? false : true;
		} else {
			return false;
		}
	}

	/**
	 * 重新合并要上传到云的报文，去除冗余字节（10个）
	 * 因为存在多段数据，所以重写该方法
	 */
	@Override
	public final byte[] format(ArrayList<byte[]> dataList) {
		// Two replies of 35 and 6 bytes, minus 5 framing bytes each (10 in total), give 31 bytes.
		// This is the same as SEG0_LEN + SEG1_LEN.
		byte[] newDat = new byte[dataList.get(0).length + dataList.get(1).length - 10];

		System.arraycopy(dataList.get(0), 3, newDat, 0, SEG0_LEN);
		// The coil byte is appended right after the 30 register bytes, at index 30.
		System.arraycopy(dataList.get(1), 3, newDat, SEG0_LEN, SEG1_LEN);

		return newDat;
	}

	@Override
	public final DevData parse(byte[] dat) {
		// Accepts only the 31-byte output of format; any other length returns null.
		if (dat.length != SEG0_LEN+SEG1_LEN)
			return null;

		DevDataUrtu02EDModbusKstar d = new DevDataUrtu02EDModbusKstar(this, dat);
		if (!d.parseUrtuSegments(dat))
			d = null;
		return d;
	}

	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int srcLen) {
		int len = SEG0_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(0, segmentDat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int srcLen) {
		int len = SEG1_LEN;
		byte[] segmentDat = new byte[srcLen];
		System.arraycopy(dat, offset, segmentDat, 0, srcLen);
		return srcLen != len ? null : parseUrtuSegment(1, segmentDat);
	}

	@Override
	public int getCrcVal() {
		return 2;
	}

	@Override
	public int getheadVal() {
		return 2;
	}

}
