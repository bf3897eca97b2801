/*
 * Reads one 122-byte segment for this device: the reply must be exactly 132 bytes, the payload
 * starts at index 9, format cuts it out and parse builds a DevDataUrtu070A_Dgdb_01 from it.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu070A_01 extends DevUrtu
{
	private final static int PREFIX_SUFFIX = 10;
	
	private final static int SEG0_LEN = 122;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devA)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		byte[] cmd0 = new byte[] {};
		
		cmds.add(cmd0);
		
		return cmds;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat)
	{
		boolean res = false;
		
		// Any segment index other than 0 leaves res false.
		if (segIdx == 0)
		{
			// 132 bytes is 9 before the payload, 122 payload bytes and 1 after it.
			if (dat.length != PREFIX_SUFFIX + SEG0_LEN)
			{
				if (Log.isDebug())
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + SEG0_LEN, dat.length);
				
				return false;
			}
			
			res = parseSeg0(dat, 8 + 1, SEG0_LEN) != null;
		}
		
		return res;
	}
	
	private Object parseSeg0(byte[] dat, int offset, int pksLen)
	{
		byte[] dat_ = new byte[pksLen];
		System.arraycopy(dat, offset, dat_, 0, pksLen);
		
		return pksLen != SEG0_LEN ? null : parseUrtuSegment(0, dat_);
	}
	
	@Override
	public byte[] format(ArrayList<byte[]> segDats)
	{
		// A 132-byte reply gives 132 - 10 = 122 bytes, which is the only length parse accepts.
		int snLen = segDats.get(0).length - PREFIX_SUFFIX;
		
		byte[] snDat = new byte[snLen];
		
		System.arraycopy(segDats.get(0), 8 + 1, snDat, 0, SEG0_LEN);
		
		return snDat;
	}
	
	@Override
	public DevData parse(byte[] snDat)
	{
		if (snDat.length != SEG0_LEN)
			return null;
		
		DevDataUrtu070A_Dgdb_01 d = new DevDataUrtu070A_Dgdb_01(this, snDat);
		return d.parseUrtuSegments(snDat) ? d : null;
	}
}
