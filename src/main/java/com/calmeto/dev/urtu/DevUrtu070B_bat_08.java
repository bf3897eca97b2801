/*
 * Fetches one 22-byte block over Modbus RTU with function code 3. The reply's length and CRC are
 * checked, then the payload from index 3 goes through format and parse into a
 * DevDataUrtu070B_battery_01.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu070B_bat_08 extends DevUrtu
{
	private final static int SEG0_LEN = 22;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devA)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		// Eleven 16-bit registers at two bytes each give the 22 bytes of SEG0_LEN.
		byte[] cmd0 = new ModBusReq(devA, 3, 0, 11).bytes();
		
		cmds.add(cmd0);
		if (Log.isDebug())
			Log.debug("", pn, Net.byte2HexStrSpace(cmd0));
		
		return cmds;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat)
	{
		boolean res = false;
		
		if (segIdx == 0)
		{
			// A Modbus RTU reply adds 3 header bytes (address, function, byte count) and a 2-byte
			// CRC, so at least 27 bytes are needed; longer replies also pass here.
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
			
			// Only the 22 bytes after the header are test-parsed; any extra bytes are not looked
			// at.
			res = this.parseSeg0(dat, 3, SEG0_LEN) != null;
		}
		
		return res;
	}
	
	@Override
	public final byte[] format(ArrayList<byte[]> segDats)
	{
		// Subtracting 5 strips the header and CRC: a 27-byte reply yields 22 bytes, while a longer
		// reply yields a larger block whose length parse rejects.
		int cfgLen = segDats.get(0).length - 5;
		
		byte[] cfgDat = new byte[cfgLen];
		
		System.arraycopy(segDats.get(0), 3, cfgDat, 0, SEG0_LEN);
		
		return cfgDat;
	}
	
	@Override
	public final DevData parse(byte[] cfgDat)
	{
		if (cfgDat.length != SEG0_LEN)
			return null;
		
		DevDataUrtu070B_battery_01 d = new DevDataUrtu070B_battery_01(this, cfgDat);
		return d.parseUrtuSegments(cfgDat) ? d : null;
	}
	
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG0_LEN ? null : parseUrtuSegment(0, dat_);
	}
}
