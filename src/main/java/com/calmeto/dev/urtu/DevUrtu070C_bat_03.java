/*
 * Reads a battery device through seven Modbus RTU function-4 requests and joins their payloads
 * into one 1240-byte block. Segment 0 asks for 20 registers from 0, and segments 1 to 6 ask for
 * 100 each from 101, 201 and so on up to 601. checkFormat4Segment puts every reply through the
 * same steps: a minimum length of payload plus 5, the CRC from CalmetoCollector, then a test parse
 * of the payload at index 3. format packs the seven payloads back to back in segment order, and
 * parse builds a DevDataUrtu070C_battery_01 from the result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu070C_bat_03 extends DevUrtu
{
	/**
	 * Payload bytes per segment, two per register asked for: 20 registers give 40 and 100 give
	 * 200.
	 */
	private final static int SEG0_LEN = 40;
	private final static int SEG1_LEN = 200;
	private final static int SEG2_LEN = 200;
	private final static int SEG3_LEN = 200;
	private final static int SEG4_LEN = 200;
	private final static int SEG5_LEN = 200;
	private final static int SEG6_LEN = 200;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devA)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		// Function code 4 is the Modbus read of input registers; list position here is the segment
		// index that checkFormat4Segment and format rely on.
		byte[] cmd0 = new ModBusReq(devA, 4, 0, 20).bytes();
		
		cmds.add(cmd0);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd0));
		
		// Registers 20 through 100 fall between the first two requests and are not asked for.
		byte[] cmd1 = new ModBusReq(devA, 4, 101, 100).bytes();
		cmds.add(cmd1);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd1));
		
		byte[] cmd2 = new ModBusReq(devA, 4, 201, 100).bytes();
		cmds.add(cmd2);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd2));
		
		byte[] cmd3 = new ModBusReq(devA, 4, 301, 100).bytes();
		cmds.add(cmd3);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd3));
		
		byte[] cmd4 = new ModBusReq(devA, 4, 401, 100).bytes();
		cmds.add(cmd4);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd4));
		
		byte[] cmd5 = new ModBusReq(devA, 4, 501, 100).bytes();
		cmds.add(cmd5);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd5));
		
		byte[] cmd6 = new ModBusReq(devA, 4, 601, 100).bytes();
		cmds.add(cmd6);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd6));
		
		return cmds;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat)
	{
		boolean res = false;
		
		if (segIdx == 0)
		{
			// Segment 0 needs at least 45 bytes: 3 header bytes, 40 payload bytes and the 2-byte
			// CRC.
			if (dat.length < 5 + SEG0_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Only the 40 bytes after the 3-byte header are test-parsed, and the result is only
			// checked for null.
			res = this.parseSeg0(dat, 3, SEG0_LEN) != null;
		}
		else if (segIdx == 1)
		{
			// Segments 1 to 6 each need at least 205 bytes: 3 + 200 + 2.
			if (dat.length < 5 + SEG1_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Segment 1's payload is test-parsed under index 1.
			res = this.parseSeg1(dat, 3, SEG1_LEN) != null;
		}
		else if (segIdx == 2)
		{
			if (dat.length < 5 + SEG2_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Segment 2 follows the same steps with its own 200-byte constant and index 2.
			res = this.parseSeg2(dat, 3, SEG2_LEN) != null;
		}
		else if (segIdx == 3)
		{
			if (dat.length < 5 + SEG3_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Segment 3, index 3, covers the request starting at 301.
			res = this.parseSeg3(dat, 3, SEG3_LEN) != null;
		}
		else if (segIdx == 4)
		{
			if (dat.length < 5 + SEG4_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Segment 4, index 4, covers the request starting at 401.
			res = this.parseSeg4(dat, 3, SEG4_LEN) != null;
		}
		else if (segIdx == 5)
		{
			if (dat.length < 5 + SEG5_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Segment 5, index 5, covers the request starting at 501.
			res = this.parseSeg5(dat, 3, SEG5_LEN) != null;
		}
		else if (segIdx == 6)
		{
			if (dat.length < 5 + SEG6_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				
				return false;
			}
			
			// Segment 6, index 6, covers the last request, starting at 601.
			res = this.parseSeg6(dat, 3, SEG6_LEN) != null;
		}
		
		// Any index outside 0 to 6 leaves res false.
		return res;
	}
	
	@Override
	public final byte[] format(ArrayList<byte[]> segDats)
	{
		// Subtracting 5 per reply removes seven headers and CRCs; with minimum-length replies this
		// is 45 + 6 × 205 - 35 = 1240.
		int cfgLen = segDats.get(0).length + segDats.get(1).length + segDats.get(2).length + segDats.get(3).length
						+ segDats.get(4).length + segDats.get(5).length + segDats.get(6).length - (5 * 7);
		
		byte[] cfgDat = new byte[cfgLen];
		
		// Payload offsets in cfgDat run 0, 40, 240, 440, 640, 840 and 1040, each segment directly
		// after the one before.
		System.arraycopy(segDats.get(0), 3, cfgDat, 0, SEG0_LEN);
		System.arraycopy(segDats.get(1), 3, cfgDat, SEG0_LEN, SEG1_LEN);
		System.arraycopy(segDats.get(2), 3, cfgDat, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(segDats.get(3), 3, cfgDat, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(segDats.get(4), 3, cfgDat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		System.arraycopy(segDats.get(5), 3, cfgDat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		System.arraycopy(segDats.get(6), 3, cfgDat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		
		return cfgDat;
	}
	
	@Override
	public final DevData parse(byte[] cfgDat)
	{
		// Exactly 1240 bytes are required, so a block sized from any reply longer than its minimum
		// is refused.
		if (cfgDat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN)
			return null;
		
		DevDataUrtu070C_battery_01 d = new DevDataUrtu070C_battery_01(this, cfgDat);
		return d.parseUrtuSegments(cfgDat) ? d : null;
	}
	
	/**
	 * Each parseSegN copies the payload into its own array and returns null if pksLen differs from
	 * that segment's constant; otherwise it returns the inherited parseUrtuSegment result for
	 * index N.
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
	
	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG2_LEN ? null : parseUrtuSegment(2, dat_);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG3_LEN ? null : parseUrtuSegment(3, dat_);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG4_LEN ? null : parseUrtuSegment(4, dat_);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG5_LEN ? null : parseUrtuSegment(5, dat_);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG6_LEN ? null : parseUrtuSegment(6, dat_);
	}
}
