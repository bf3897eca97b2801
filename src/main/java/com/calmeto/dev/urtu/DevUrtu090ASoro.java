/*
 * Polls a device with five fixed query frames and assembles their replies into one 247-byte block.
 * datFetchCmds emits the queries in segment order 0 to 4. checkFormat4Segment validates each reply
 * by expected length, a CRC-16 and the inherited segment parser. format cuts the payload out of
 * each reply and joins them in that same order, and parse builds a DevDataUrtu090ASoro from the
 * result. Every frame has one byte before its payload and three after it: a two-byte CRC, then one
 * final byte.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu090ASoro extends DevUrtu
{
	/**
	 * One leading byte, plus the two CRC bytes and one trailing byte that follow each payload.
	 */
	private static final int PREFIX_SUFFIX = 4;
	
	/**
	 * Payload sizes of replies 0 to 4. Each full reply frame is 4 bytes longer, for example 18
	 * bytes for segment 0.
	 */
	private static final int SN_LEN  = 14;
	private static final int RAT_LEN = 94;
	private static final int DAT_LEN = 106;
	private static final int MOD_LEN = 1;
	private static final int WAR_LEN = 32;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		// Queries are added in segment order, so list position i must match segIndex i in
		// checkFormat4Segment and format.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		{
			byte[] cmd =
			{ 0x51, 0x49, 0x44, 0x00, 0x00, 0x0D };
			// The two zero bytes before the final 0x0D are placeholders that fillCrc overwrites
			// with the CRC of everything before them, and the final byte stays as given.
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			cmds.add(cmd);
		}
		{
			byte[] cmd =
					{ 0x51, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			cmds.add(cmd);
		}
		{
			byte[] cmd =
					{ 0x51, 0x50, 0x49, 0x47, 0x53, 0x00, 0x00, 0x0D };
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			cmds.add(cmd);
		}
		{
			byte[] cmd =
					{ 0x51, 0x4D, 0x4F, 0x44, 0x00, 0x00, 0x0D };
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			cmds.add(cmd);
		}
		{
			byte[] cmd =
					{ 0x51, 0x50, 0x49, 0x57, 0x53, 0x00, 0x00, 0x0D };
			fillCrc(cmd);
			if (Log.isDebug())
				Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
			cmds.add(cmd);
		}
		
		return cmds;
	}
	
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] frame)
	{
		// Every branch applies the same three gates in order: length, CRC, then a segment parse at
		// payload offset 1. It returns false on the first that fails, and only the first two log.
		if (segIndex == 0)
		{
			if (frame.length != PREFIX_SUFFIX + SN_LEN)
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
			
			UrtuSegmentVal val = parseSn(frame, 1, SN_LEN);
			if (val == null)
				return false;
			
			return true;
		}
		else if (segIndex == 1)
		{
			if (frame.length != PREFIX_SUFFIX + RAT_LEN)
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
			
			UrtuSegmentVal val = parseRatingInfo(frame, 1, RAT_LEN);
			if (val == null)
				return false;
			
			return true;
		}
		else 
		if (segIndex == 2)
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
			
			UrtuSegmentVal val = parseDat(frame, 1, DAT_LEN);
			if (val == null)
				return false;
			
			return true;
		} else 
			if (segIndex == 3)
			{
				// The mode reply is the shortest at 5 bytes: one payload byte at index 1, the CRC
				// at 2 and 3, then the final byte.
				if (frame.length != PREFIX_SUFFIX + MOD_LEN)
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
				
				UrtuSegmentVal val = parseMod(frame, 1, MOD_LEN);
				if (val == null)
					return false;
				
				return true;
			} else 
				if (segIndex == 4)
				{
					if (frame.length != PREFIX_SUFFIX + WAR_LEN)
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
					
					UrtuSegmentVal val = parseWar(frame, 1, WAR_LEN);
					if (val == null)
						return false;
					
					return true;
				}
				else
				{
					// Indices outside 0 to 4 are rejected.
					return false;
				}
	}
	
	@Override
	public byte[] format(ArrayList<byte[]> list)
	{
		// Relies on all five frames having passed checkFormat4Segment: 18 + 98 + 110 + 5 + 36 - 20
		// = 247 bytes. Each payload is copied from offset 1 and placed right after the previous
		// one.
		byte[] dat = new byte[list.get(0).length + list.get(1).length + list.get(2).length+list.get(3).length+list.get(4).length - 5 * PREFIX_SUFFIX];
		
		System.arraycopy(list.get(0),    1, dat,                      0, SN_LEN);
		System.arraycopy(list.get(1),    1, dat,               SN_LEN , RAT_LEN);
		System.arraycopy(list.get(2),    1, dat,      SN_LEN + RAT_LEN, DAT_LEN);
		System.arraycopy(list.get(3),    1, dat,      SN_LEN + RAT_LEN+ DAT_LEN, MOD_LEN);
		System.arraycopy(list.get(4),    1, dat,      SN_LEN + RAT_LEN+ DAT_LEN+ MOD_LEN, WAR_LEN);
		return dat;
	}
	
	@Override
	public DevData parse(byte[] dat)
	{
		// Rejects anything but the 247-byte block from format.
		if (dat.length != SN_LEN + RAT_LEN + DAT_LEN+MOD_LEN+WAR_LEN)
			return null;
		
		DevDataUrtu090ASoro data = new DevDataUrtu090ASoro(this, dat);
		if (!data.parseUrtuSegments(dat))
			return null;
		
		return data;
	}
	
	/**
	 * The CRC covers bytes 0 to length-4, and the stored value is read from the two bytes starting
	 * at length-3. For an 18-byte serial reply, bytes 0..14 are checked against 15..16, and byte
	 * 17 is not examined.
	 */
	public final boolean checkCrc(byte[] frame)
	{
		return Net.byte2short(frame, frame.length - 3) == Crypto.crc16(frame, 0, frame.length - 3);
	}
	
	/**
	 * Writes the CRC of bytes 0 to length-4 into the two bytes at length-3, mirroring checkCrc, so
	 * the frame must already have its final length.
	 */
	public final void fillCrc(byte[] frame)
	{
		byte[] crc = Net.short2byte(Crypto.crc16(frame, 0, frame.length - 3));
		System.arraycopy(crc, 0, frame, frame.length - 3, 2);
	}
	
	/**
	 * Copies the payload into its own array and passes it to the inherited parser as segment 0.
	 * The length check fails only if a caller passes a len other than SN_LEN.
	 */
	private final UrtuSegmentVal parseSn(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != SN_LEN)
			return null;
		
		return parseUrtuSegment(0, dat);
	}

	/**
	 * Same copy-and-parse pattern as parseSn, as segment 1.
	 */
	private final UrtuSegmentVal parseRatingInfo(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != RAT_LEN)
			return null;
		
		return parseUrtuSegment(1, dat);
	}
	
	/**
	 * Same pattern, as segment 2.
	 */
	private final UrtuSegmentVal parseDat(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != DAT_LEN)
			return null;
		
		return parseUrtuSegment(2, dat);
	}
	
	/**
	 * Same pattern for the single mode byte, as segment 3.
	 */
	private final UrtuSegmentVal parseMod(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != MOD_LEN)
			return null;
		
		return parseUrtuSegment(3, dat);
	}
	
	/**
	 * Same pattern, as segment 4, the last part of the block built by format.
	 */
	private final UrtuSegmentVal parseWar(byte[] frame, int offset, int len)
	{
		byte[] dat = new byte[len];
		System.arraycopy(frame, offset, dat, 0, len);
		
		if (dat.length != WAR_LEN)
			return null;
		
		return parseUrtuSegment(4, dat);
	}

}
