/*
 * Speaks a two-request polling protocol with a device addressed by one byte. datFetchCmds builds a
 * config query and a data query. checkFormat4Segment validates each reply under the segment index
 * equal to its query's position. format strips the 7-byte header and 2-byte checksum from both
 * replies and joins the payloads, and parse turns that 135-byte block into a
 * DevDataUrtu0901Smksolar. Every frame, sent or received, ends in a 16-bit additive checksum over
 * all earlier bytes, and fieldCtrl builds single-field write frames in the same layout.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0901Smksolar extends DevUrtu
{
	/**
	 * Bytes around each reply payload: 7 before it, since the payload starts at offset 7, and the
	 * 2 checksum bytes after it.
	 */
	private static final int PREFIX_SUFFIX = 9;
	
	/**
	 * Payload size of the config reply. Full reply frames are 107 and 46 bytes, and the block
	 * built by format is 98 + 37 = 135 bytes.
	 */
	private static final int CFG_LEN = 98;
	private static final int DAT_LEN = 37;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		// Order matters: index 0 is the config query and index 1 the data query, matching the
		// segIndex values in checkFormat4Segment and the list positions read by format.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		{
			byte[] cmd =
			{ 0x55, (byte) 0xAA, devAddr, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00 };
			// The last two zero bytes are placeholders that fillCrc overwrites with the checksum
			// of the first seven.
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			
			cmds.add(cmd);
		}
		
		{
			byte[] cmd =
			{ 0x55, (byte) 0xAA, devAddr, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			
			cmds.add(cmd);
		}
		
		return cmds;
	}
	
	@Override
	public final boolean checkFormat4Segment(String pn, int segIndex, byte[] frame)
	{
		// Each branch checks length first, then the checksum, then requires the payload to parse
		// as its segment. Any failure returns false, and only the first two are logged.
		if (segIndex == 0)
		{
			if (frame.length != PREFIX_SUFFIX + CFG_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, segIndex, frame.length, Net.byte2HexStrSpace(frame));
				
				return false;
			}
			
			if (!checkCrc(frame))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
				
				return false;
			}
			
			UrtuSegmentVal val = parseCfg(frame, 7, CFG_LEN);
			if (val == null)
				return false;
			
			return true;
		}
		else if (segIndex == 1)
		{
			if (frame.length != PREFIX_SUFFIX + DAT_LEN)
			{
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, segIndex, frame.length, Net.byte2HexStrSpace(frame));
				
				return false;
			}
			
			if (!checkCrc(frame))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
				
				return false;
			}
			
			UrtuSegmentVal val = parseDat(frame, 7, DAT_LEN);
			if (val == null)
				return false;
			
			return true;
		}
		else
		{
			// Only segments 0 and 1 exist, so any other index is rejected.
			return false;
		}
	}
	
	@Override
	public final byte[] format(ArrayList<byte[]> list)
	{
		// Assumes both frames already passed checkFormat4Segment: 107 + 46 - 18 = 135 bytes, with
		// the config payload at offset 0 and the data payload at offset 98.
		byte[] dat = new byte[list.get(0).length + list.get(1).length - PREFIX_SUFFIX * 2];
		
		System.arraycopy(list.get(0), 7, dat, 0,        CFG_LEN);
		System.arraycopy(list.get(1), 7, dat, CFG_LEN,  DAT_LEN);
		
		return dat;
	}
	
	@Override
	public final DevData parse(byte[] dat)
	{
		// Anything but the 135-byte block from format is rejected before segment parsing.
		if (dat.length != CFG_LEN + DAT_LEN)
			return null;
		
		DevDataUrtu0901Smksolar data = new DevDataUrtu0901Smksolar(this, dat);
		if (!data.parseUrtuSegments(dat))
			return null;
		
		return data;
	}
	
	/**
	 * Copies len bytes from offset into a fresh array and passes the result of the inherited
	 * parseUrtuSegment for segment 0 straight back. The length check fails only if a caller passes
	 * a len other than CFG_LEN.
	 */
	private final UrtuSegmentVal parseCfg(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != CFG_LEN)
			return null;
		
		return parseUrtuSegment(0, dat);
	}
	
	/**
	 * Same copy-and-parse pattern as parseCfg, for the data payload as segment 1.
	 */
	private final UrtuSegmentVal parseDat(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != DAT_LEN)
			return null;
		
		return parseUrtuSegment(1, dat) ;
	}
	
	/**
	 * Sums every byte except the last two with Net.byte2int and compares the total with the 16-bit
	 * value read from those two bytes. For a 107-byte config reply, indices 0..104 are summed and
	 * 105..106 hold the checksum.
	 */
	private final boolean checkCrc(byte[] frame)
	{
		int sum = 0;
		for (int i = 0; i < frame.length - 2; i++)
			sum += Net.byte2int(frame[i]);
		
		return sum == Net.short2int(Net.byte2short(frame, frame.length - 2));
	}
	
	/**
	 * Writes the same sum into the last two bytes, so the frame must already have its final
	 * length. The (short) cast keeps only the low 16 bits of the sum.
	 */
	private final void fillCrc(byte[] frame)
	{
		int sum = 0;
		for (int i = 0; i < frame.length - 2; i++)
			sum += Net.byte2int(frame[i]);
		
		System.arraycopy(Net.short2byte((short) sum), 0, frame, frame.length - 2, 2);
	}
	
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Maps a column name to its frame builder. An unknown name and a builder returning null
		// both log an error and yield null; otherwise the built frame is returned.
		byte[] pdu = null;
		if ("battery_type".equals(column))
			pdu = ctrl_field_battery_type(pn, devAddr, column, cmd);
		else if ("max_charge_current".equals(column))
			pdu = ctrl_field_max_charge_current(pn, devAddr, column, cmd);
		else if ("buck_charge_voltage".equals(column))
			pdu = ctrl_field_buck_charge_voltage(pn, devAddr, column, cmd);
		else if ("float_charge_voltage".equals(column))
			pdu = ctrl_field_float_charge_voltage(pn, devAddr, column, cmd);
		else if ("load_off_battery_voltage".equals(column))
			pdu = ctrl_field_load_off_battery_voltage(pn, devAddr, column, cmd);
		else if ("load_mode".equals(column))
			pdu = ctrl_field_load_mode(pn, devAddr, column, cmd);
		else
		{
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, column, Net.byte2HexStrSpace(cmd));
			
			return null;
		}
		
		if (pdu == null)
		{
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, column, Net.byte2HexStrSpace(cmd));
			
			return null;
		}
		
		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, column, Net.byte2HexStrSpace(cmd));
		
		return pdu;
	}
	
	private final byte[] ctrl_field_battery_type(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Write frames share the query header, but byte 3 is 0x01, byte 4 differs per field and
		// byte 6 is the value length (1 here). Value and checksum follow: 7 + 1 + 2 = 10 bytes,
		// and cmd must hold at least one byte.
		byte[] pdu = new byte[10];
		pdu[0] = 0x55;
		pdu[1] = (byte) 0xAA;
		pdu[2] = devAddr;
		pdu[3] = (byte) 0x01;
		pdu[4] = (byte) 0x0C;
		pdu[5] = (byte) 0x00;
		pdu[6] = (byte) 0x01;
		pdu[7] = cmd[0];
		
		fillCrc(pdu);
		
		return pdu;
	}
	
	
	private final byte[] ctrl_field_max_charge_current(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Two-byte value: cmd[0] and cmd[1] are copied in that order to bytes 7 and 8, with the
		// checksum at 9 and 10, for 11 bytes total. cmd needs at least two bytes.
		byte[] pdu = new byte[11];
		pdu[0] = 0x55;
		pdu[1] = (byte) 0xAA;
		pdu[2] = devAddr;
		pdu[3] = (byte) 0x01;
		pdu[4] = (byte) 0x0E;
		pdu[5] = (byte) 0x00;
		pdu[6] = (byte) 0x02;
		pdu[7] = cmd[0];
		pdu[8] = cmd[1];
		
		fillCrc(pdu);
		
		return pdu;
	}
	
	private final byte[] ctrl_field_buck_charge_voltage(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Same 11-byte layout as max_charge_current, differing only in byte 4.
		byte[] pdu = new byte[11];
		pdu[0] = 0x55;
		pdu[1] = (byte) 0xAA;
		pdu[2] = devAddr;
		pdu[3] = (byte) 0x01;
		pdu[4] = (byte) 0x0F;
		pdu[5] = (byte) 0x00;
		pdu[6] = (byte) 0x02;
		pdu[7] = cmd[0];
		pdu[8] = cmd[1];
		
		fillCrc(pdu);
		
		return pdu;
	}
	
	private final byte[] ctrl_field_float_charge_voltage(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Same 11-byte layout again, with its own byte 4.
		byte[] pdu = new byte[11];
		pdu[0] = 0x55;
		pdu[1] = (byte) 0xAA;
		pdu[2] = devAddr;
		pdu[3] = (byte) 0x01;
		pdu[4] = (byte) 0x10;
		pdu[5] = (byte) 0x00;
		pdu[6] = (byte) 0x02;
		pdu[7] = cmd[0];
		pdu[8] = cmd[1];
		
		fillCrc(pdu);
		
		return pdu;
	}
	
	private final byte[] ctrl_field_load_off_battery_voltage(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Same 10-byte one-value layout as battery_type, differing only in byte 4.
		byte[] pdu = new byte[10];
		pdu[0] = 0x55;
		pdu[1] = (byte) 0xAA;
		pdu[2] = devAddr;
		pdu[3] = (byte) 0x01;
		pdu[4] = (byte) 0x2D;
		pdu[5] = (byte) 0x00;
		pdu[6] = (byte) 0x01;
		pdu[7] = cmd[0];
		
		fillCrc(pdu);
		
		return pdu;
	}

	private final byte[] ctrl_field_load_mode(String pn, byte devAddr, String column, byte[] cmd)
	{
		// Unlike the other writes, this 9-byte frame has no value field. cmd[0] goes into byte 4
		// and the length byte is 0, leaving bytes 7 and 8 for the checksum.
		byte[] pdu = new byte[9];
		pdu[0] = 0x55;
		pdu[1] = (byte) 0xAA;
		pdu[2] = devAddr;
		pdu[3] = (byte) 0x01;
		pdu[4] = cmd[0];
		pdu[5] = (byte) 0x00;
		pdu[6] = (byte) 0x00;
		
		fillCrc(pdu);
		
		return pdu;
	}
}
