/*
 * Builds request frames for a device and checks and assembles its three-segment replies. Frames
 * begin with 0x7E and end with 0x0D. fillCrc folds a nibble checksum into the frame from index 5,
 * re-encodes the inner bytes with dataChange, then writes a negated byte-sum check value near the
 * end; checkCrc recomputes that sum on a received frame. Replies are unwrapped by parseDatas
 * before checkFormat4Segment checks one segment's length and parses it. format then joins the
 * three payloads into the 140-byte block that parse hands to DevDataUrtu0C08_01, while fieldCtrl
 * and ctrlRead map string keys to command frames.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu0C08_13 extends DevUrtu
{
	/**
	 * Payload sizes of the three segments after unwrapping; 96 + 30 + 14 = 140, the block size
	 * that format builds and parse requires.
	 */
	private static final int SEG0_LEN = 96;
	private static final int SEG1_LEN = 30;
	private static final int SEG2_LEN = 14;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		// One command for each of the three segments that checkFormat4Segment and format handle;
		// format reads the replies by list position 0, 1 and 2.
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		return cmds;
	}

	/**
	 * 长度需要与数据定义文件相一致
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] cmdRet)
	{
		// A null reply fails here, before parseDatas would index into it.
		if(null == cmdRet)
		{
			if(Log.isDebug())
			{
				Log.debug("Return data is empty, pn: %s", pn);
			}
			return false;
		}

		// The length checks below apply to the unwrapped frame, not to the raw reply.
		cmdRet = parseDatas(cmdRet);

		int offset = 13;
		if(seg == 0)
		{
			// Segment 0 needs 112 unwrapped bytes: the 96-byte payload starts at index 13 and
			// leaves three bytes after it.
			if(cmdRet.length != 16 + SEG0_LEN)
			{
				if(Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 16 + SEG0_LEN, cmdRet.length);
				}
				return false;
			}
			return null == parseSeg0(cmdRet, offset, SEG0_LEN) ? false : true;
		}
		else if(seg == 1)
		{
			// Segment 1 needs 43 unwrapped bytes, with its 30-byte payload at index 10.
			if(cmdRet.length != SEG1_LEN + 13)
			{
				if(Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + 13, cmdRet.length);
				}
				return false;
			}
			
			return null == parseSeg1(cmdRet, 10, SEG1_LEN) ? false : true;
		}
		else if(seg == 2)
		{
			// A frame of any length but 43 offers length - 14 bytes from index 11, so 28 bytes
			// gives exactly 14 and shorter frames give a zero segment; a 43-byte frame offers 30,
			// which parseSeg2 turns into null and so false.
			if(cmdRet.length != 43)
			{
				return null == parseSeg2(cmdRet, 11, cmdRet.length - 14) ? false : true;
			}
			else
			{
				return null == parseSeg2(cmdRet, 11, 30) ? false : true;
			}
		}

		// Any segment index other than 0, 1 or 2 is rejected.
		return false;
	}

	/**
	 * The copy runs before the length test, so offset + len must fit in datas or arraycopy throws;
	 * null means len was not SEG0_LEN.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] datas, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG0_LEN ? null : parseUrtuSegment(0, dat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] datas, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG1_LEN ? null : parseUrtuSegment(1, dat);
	}
	
	/**
	 * Unlike the other two parsers, this one checks bounds before copying, and it turns short
	 * input into a zero-filled segment so that a truncated segment 2 still parses.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] datas, int offset, int len)
	{
		byte[] dat = new byte[SEG2_LEN];
		// too short: parse an all-zero segment
		if (len < SEG2_LEN) {
			return parseUrtuSegment(2, dat);
		}
		if (len != SEG2_LEN || offset < 0 || offset + len > datas.length) {
			return null;
		}
		
		System.arraycopy(datas, offset, dat, 0, len);
		
		return len != SEG2_LEN ? null : parseUrtuSegment(2, dat);
	}

	/**
	 * 需要与DevDataUrtuxx1x.parse方法约定, 移除多余的命令段，仅保留数据字节段
	 */
	@Override
	public byte[] format(ArrayList<byte[]> datas)
	{
		// 24 + 76 + 40 = 140; the segments land at offsets 0, 96 and 126, taken from the same
		// start indexes that checkFormat4Segment uses.
		byte[] ds = new byte[24 + 76 + 40];
		System.arraycopy(parseDatas(datas.get(0)), 13, ds, 0, SEG0_LEN);
		System.arraycopy(parseDatas(datas.get(1)), 10, ds, SEG0_LEN, SEG1_LEN);
		// An unwrapped segment-2 reply under 25 bytes cannot supply 14 bytes from index 11, so
		// zeros fill that slot, matching parseSeg2's short-input case.
		if (parseDatas(datas.get(2)).length < 11 + 14) {
			System.arraycopy(new byte[SEG2_LEN], 0, ds, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		} else {
			System.arraycopy(parseDatas(datas.get(2)), 11, ds, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		}
		return ds;
	}

	/**
	 * The input must be a whole frame, including its end bytes, of at least seven bytes, because
	 * fullLchksum reads index 6 and writes into the array passed in before the re-encoded copy is
	 * made.
	 */
	public static final byte[] fillCrc(byte[] crc)
	{
		fullLchksum(crc);
		byte[] buf = datasChange(crc);
		short crcVal = 0;
		// Sums the bytes after the leading 0x7E, stopping before the last five; the value after
		// negation adds to that sum to give 0 in 16 bits, and checkCrc repeats this over the same
		// range.
		for(int i = 1; i < buf.length - 5; i++)
		{
			crcVal += Net.byte2int(buf[i]);
		}
		crcVal = (short) (~crcVal + 1);
		byte dat[] = dataChange(Net.short2byte(crcVal));
		// The encoded check value is written from five bytes before the end, the area checkCrc
		// reads back as four bytes.
		System.arraycopy(dat, 0, buf, buf.length - 5, dat.length);
		return buf;
	}

	public static final byte[] datasChange(byte[] datas)
	{
		// The end bytes are removed before re-encoding and put back as 0x7E and 0x0D, so they
		// never pass through dataChange; the input needs at least two bytes.
		byte[] buf = new byte[datas.length - 2];
		System.arraycopy(datas, 1, buf, 0, buf.length);
		byte[] ndata = dataChange(buf);

		byte[] data = new byte[ndata.length + 2];
		data[0] = 0x7E;
		data[data.length - 1] = 0x0D;
		System.arraycopy(ndata, 0, data, 1, ndata.length);

		return data;
	}

	/**
	 * 两个ASCII字符为一组，高位4bit求反加1补码。
	 */
	public static final byte[] fullLchksum(byte[] frame)
	{
		// Only the byte at index 6 is read, so word is 0 to 255 and low is always 0.
		byte[] buf = new byte[1];
		System.arraycopy(frame, 6, buf, 0, 1);
		String str = Net.byte2HexStr(buf);
		int word = Integer.valueOf(str, 16);

		int low = (word >> 8) & 0x0F;
		int middle = (word >> 4) & 0x0F;
		int height = word & 0x0F;
		// Example: 0x24, the index-6 byte of the mutual inductance frame, gives middle 2 + height
		// 4 = 6, sum = 0xA and word = 0xA024, whose short2byte bytes are written from index 5.
		int sum = (~(height + middle + low) + 1) & 0x0F;
		word = word + (sum << 12);
		byte[] dds = Net.short2byte((short) word);
		System.arraycopy(dds, 0, frame, 5, dds.length);
		return frame;
	}

	private static final byte[] dataChange(byte[] datas)
	{
		String str = Net.byte2HexStr(datas);
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < str.length(); i++)
		{
			sb.append(Misc.printf2Str("", Integer.valueOf(Integer.valueOf(str.charAt(i)))));
		}

		return Net.hex2bytes(sb.toString());
	}

	/***********************************************************************************************
	 * 数据解析
	 * 
	 * @param datas
	 * @return
	 */
	public static final byte[] parseDatas(byte[] datas)
	{
		// Mirror of datasChange for received frames: the end bytes are stripped, the inner bytes
		// are decoded by parseData, and 0x7E and 0x0D are restored.
		byte[] buf = new byte[datas.length - 2];
		System.arraycopy(datas, 1, buf, 0, buf.length);
		byte[] ndata = parseData(buf);

		byte[] data = new byte[ndata.length + 2];
		data[0] = 0x7E;
		data[data.length - 1] = 0x0D;
		System.arraycopy(ndata, 0, data, 1, ndata.length);

		return data;
	}

	public static final byte[] parseData(byte[] datas)
	{
		// Output holds one byte for each pair of input bytes, so an odd length returns null.
		if(datas.length % 2 != 0)
		{
			Log.debug("");
			return null;
		}

		String str = Net.byte2HexStr(datas);

		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < str.length() - 1; i = i + 2)
		{
			// Each input byte becomes the character with that code, and hex2bytes then reads those
			// characters two at a time.
			int charCode = Integer.parseInt(str.substring(i, i + 2), 16);
			sb.append((char) charCode);
		}

		return Net.hex2bytes(sb.toString());
	}

	public final boolean checkCrc(byte[] datas)
	{
		// Repeats fillCrc's sum over the same range; the four stored bytes are decoded to two by
		// parseData before they are compared with the negated sum.
		short crcVal = 0;		
		for(int i = 1; i < datas.length - 5; i++)
		{
			crcVal += Net.byte2int(datas[i]);
		}
		
		byte[] dat = new byte[4];
		System.arraycopy(datas, datas.length - 5, dat, 0, 4);
		short temp = Net.byte2short(parseData(dat), 0);
		return temp != (short) (~crcVal + 1) ? false : true;
	}

	@Override
	public DevData parse(byte[] data)
	{
		// Only a block of exactly 140 bytes, the size format produces, is accepted.
		if (data.length != 24 + 76 + 40)
		{
			return null;
		}

		DevDataUrtu0C08_01 val = new DevDataUrtu0C08_01(this, data);
		return val.parseUrtuSegments(data) ? val : null;
	}
	
	//读写指令 Read control

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String key, byte[] val) {
		
		byte[] buf = null;
		// Only these two keys yield a frame; an unknown key and a builder that returns null are
		// both logged and give null.
		if ("mutual_inductance_setting".equals(key)) {
			buf = ctrl_mutual_inductance_setting(val, devaddr);
		} else if ("remote_clear".equals(key)) {
			buf = ctrl_remote_clear(val, devaddr);
		}  else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, key, Net.byte2HexStrSpace(val));
			}
			return null;
		}

		if (buf == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, key, Net.byte2HexStrSpace(val));
			}
			return null;
		}
		
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, key, Net.byte2HexStrSpace(val));
		}
		return buf;
	}
	
	private byte[] ctrl_remote_clear(byte[] val, byte devaddr){
		return fillCrc(new byte[] {});
	}
	
	private byte[] ctrl_mutual_inductance_setting(byte[] val, byte devaddr){
		// val needs at least 12 bytes, which are copied to frame indexes 11 to 22 of this 28-byte
		// frame; the 0x24 at index 6 is the byte fullLchksum folds into the frame from index 5.
		return fillCrc(new byte[] {0x7E, 0x10, devaddr, 0x2D, (byte) 0xB2, 0x00, 0x24, 0x00,0x01,0x00,0x00, val[0], val[1], val[2], val[3], val[4], val[5], val[6], 
				val[7], val[8], val[9], val[10], val[11], 0x00, 0x00, 0x00, 0x00, 0x0D});
	}

	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String key) {
		
		byte[] buf = null;
		// All six sensor keys use the same builder, which does not look at the key.
		if ("sensor1_setting".equals(key)) {
			buf = read_mutual_inductance_setting(pn, devaddr, key);
		} else if ("sensor2_setting".equals(key)) {
			buf = read_mutual_inductance_setting(pn, devaddr, key);
		} else if ("sensor3_setting".equals(key)) {
			buf = read_mutual_inductance_setting(pn, devaddr, key);
		} else if ("sensor4_setting".equals(key)) {
			buf = read_mutual_inductance_setting(pn, devaddr, key);
		} else if ("sensor5_setting".equals(key)) {
			buf = read_mutual_inductance_setting(pn, devaddr, key);
		} else if ("sensor6_setting".equals(key)) {
			buf = read_mutual_inductance_setting(pn, devaddr, key);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, key);
			}
			return null;
		}
		
		if (buf == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, key);
			}
			return null;
		}
		
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, key);
		}
		return buf;
	}
	
	private byte[] read_mutual_inductance_setting(String pn, byte devaddr, String key) {
		return fillCrc(new byte[] {});		
	}

}
