/*
 * Talks to a device whose frames start with 0x7e, end with 0x0D and carry their body as ASCII hex
 * digits guarded by a 16-bit two's-complement checksum. Two segment requests are built through
 * fillCrc. Each reply is checked by checkFormat4Segment, which decodes it with parseDatas, tests
 * the decoded length and the checksum, then test-parses the payload. format cuts the 59- and
 * 37-byte payloads out of the decoded replies and joins them in segment order, and parse accepts
 * only that 96-byte block.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu0706Alex02 extends DevUrtu
{
	/**
	 * Bytes around each decoded payload: 7 before it (0x7e plus 6) and 3 after it, the last being
	 * 0x0D.
	 */
	private final static int PREFIX_SUFFIX = 10;
	
	/**
	 * Decoded payload sizes of segments 0 and 1; together they make the 96 bytes that parse
	 * demands.
	 */
	private final static int SEG0_LEN = 59;
	private final static int SEG1_LEN = 37;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devA)
	{
		// format reads segDats.get(0) as segment 0 and get(1) as segment 1, so replies must keep
		// this command order.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		byte[] cmd0 = fillCrc(new byte[] {});
		byte[] cmd1 = fillCrc(new byte[] {});
		
		cmds.add(cmd0);
		cmds.add(cmd1);
		
		return cmds;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat)
	{
		// The reply is ASCII hex between one start and one end byte, so only an even total leaves
		// an inner part that splits into digit pairs.
		if (dat == null || dat.length % 2 != 0)
		{
			if (Log.isDebug()) Log.debug("The returned byte data is an odd number,pn: %s,need: %d", pn, dat.length);
			return false;
		}
		
		byte[]parseDatas= parseDatas(dat);
		
		if (segIdx == 0)
		{
			// A segment 0 reply decodes to 69 bytes, so its raw form is 136 bytes: 2 frame bytes
			// plus 67 decoded bytes at two characters each.
			if (parseDatas.length != PREFIX_SUFFIX + SEG0_LEN)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG0_LEN, dat.length);
				
				return false;
			}
			
			// The checksum is checked on the raw ASCII frame, not on the decoded bytes.
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Only a non-null result from the inherited parseUrtuSegment makes the segment valid.
			return this.parseSeg0(parseDatas, 1 + 6, SEG0_LEN) != null;
		}
		else if (segIdx == 1)
		{
			// Segment 1 decodes to 47 bytes, which is 92 bytes raw.
			if (parseDatas.length != PREFIX_SUFFIX + SEG1_LEN)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG1_LEN, dat.length);
				
				return false;
			}
			
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			return this.parseSeg1(parseDatas, 1 + 6, SEG1_LEN) != null;
		}
		
		return false;
	}
	
	@Override
	public byte[] format(ArrayList<byte[]> segDats)
	{
		// Each reply is decoded again here; two valid replies give 69 + 47 - 20 = 96 bytes.
		int cfgLen = parseDatas(segDats.get(0)).length + parseDatas(segDats.get(1)).length - PREFIX_SUFFIX*2;
		
		byte[] cfgDat = new byte[cfgLen];
		
		System.arraycopy(parseDatas(segDats.get(0)), 7, cfgDat, 0, SEG0_LEN);
		// Segment 1's payload goes straight after segment 0's 59 bytes, at index 59.
		System.arraycopy(parseDatas(segDats.get(1)), 7, cfgDat, SEG0_LEN, SEG1_LEN);
		
		return cfgDat;
	}
	
	@Override
	public DevData parse(byte[] cfgDat)
	{
		if (cfgDat.length != SEG0_LEN + SEG1_LEN)
			return null;
		
		DevDataUrtu0706Alex02 d = new DevDataUrtu0706Alex02(this, cfgDat);
		return d.parseUrtuSegments(cfgDat) ? d : null;
	}
	
	/**
	 * Copies pksLen bytes from offset into a new array so that parseUrtuSegment sees only the
	 * payload; any length other than SEG0_LEN gives null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG0_LEN ? null : parseUrtuSegment(0, dat_);
	}
	
	
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG1_LEN ? null : parseUrtuSegment(1, dat_);
	}
	
	
	// checksum: two's complement of the byte sum, written hex-encoded before the last byte
	public static final byte[]  fillCrc(byte[] data) {
		// The frame is re-encoded first, so data must already hold a checksum slot: the 4
		// characters from length-5 to length-2 of the encoded frame are overwritten.
		data = datasChange(data);
		short respo = 0;
		// The sum skips the start byte and stops before the four checksum characters and the end
		// byte; the short wraps on overflow.
		for (int i = 1; i < data.length - 5; i++) {
			int byte2 = Net.byte2int(data[i]);
			respo += byte2;
		}
		// 0xffff - sum + 1 in 16 bits is the negated sum: a sum of 0x0123 gives 0xFEDD, and adding
		// the two wraps to zero.
		respo = (short) ((short) 0xffff - respo + 0x0001);
		byte[] short2byte = dataChange(Net.short2byte(respo));
		System.arraycopy(short2byte, 0, data, data.length - 5, short2byte.length);
		return data;
	}
	
	public final boolean  checkCrc(byte[] data) {
		short respo = 0;
		for (int i = 1; i < data.length - 5; i++) {
			int byte2 = Net.byte2int(data[i]);
			respo += byte2;
		}
		byte[] crc=new byte[4];
		System.arraycopy(data, data.length - 5, crc, 0, 4);
		
		// The 4 ASCII checksum characters decode through parseData into 2 bytes, read as a short
		// and compared with the negated sum.
		short byte2int = Net.byte2short(parseData(crc), 0);
		if(byte2int==(short) ((short) 0xffff - respo + 0x0001)) {
			return true;
		}
		return false;
	}
	/**
	 * Walks the hex string of data one digit at a time, passes each digit's character code to
	 * Misc.printf2Str and decodes the joined text with Net.hex2bytes.
	 */
	private static final byte[]  dataChange(byte[] data) {
		String byte2HexStr = Net.byte2HexStr(data);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < byte2HexStr.length(); i++) {
			Integer valueOf = Integer.valueOf(byte2HexStr.charAt(i));
			sb.append(Misc.printf2Str("", Integer.valueOf(valueOf)));
		}
		return Net.hex2bytes(sb.toString());
	}
	
	public static final byte[]  parseData(byte[] data) {
		// An odd count cannot split into hex pairs, so null is returned.
		if (data.length % 2 != 0) {
			Log.debug("");
			return null;
		}
		int pos=0;
		String data2HexStr = Net.byte2HexStr(data);
		StringBuffer sb = new StringBuffer();
		// Each input byte is taken as a character and every two of them form one output byte; for
		// 0x31 0x41 the text is "1A", which decodes to 0x1A.
		while (pos < data2HexStr.length() - 1) {
			int parseInt = Integer.parseInt(data2HexStr.substring(pos, pos += 2), 16);
			sb.append((char)parseInt);
		}
		return Net.hex2bytes(sb.toString());
		
	}
	
	public static final byte[]  datasChange(byte[] data) 
	{
		// The first and last bytes are kept out of the conversion and then set to 0x7e and 0x0D
		// around the converted body.
		byte[] tempData = new byte[data.length - 1 - 1];
		System.arraycopy(data, 1, tempData, 0, tempData.length);
		byte[] dataChange = dataChange(tempData);
		byte[] needData = new byte[dataChange.length + 2];
		needData[0] = 0x7e;
		needData[needData.length - 1] = 0x0D;
		System.arraycopy(dataChange, 0, needData, 1, dataChange.length);
		return needData;
	}
	
	public static final byte[]  parseDatas(byte[] data) 
	{
		// Decoding counterpart of datasChange: the inner bytes are halved by parseData, and the
		// ends are set to 0x7e and 0x0D whatever the reply carried.
		byte[] tempData = new byte[data.length - 1 - 1];
		System.arraycopy(data, 1, tempData, 0, tempData.length);
		byte[] dataChange = parseData(tempData);
		byte[] needData = new byte[dataChange.length + 2];
		needData[0] = 0x7e;
		needData[needData.length - 1] = 0x0D;
		System.arraycopy(dataChange, 0, needData, 1, dataChange.length);
		return needData;
	}
}
