/*
 * Polls a device with two 6-byte frames that start with 0xAA and end in a one-byte additive
 * checksum. Each reply is checked by length and checksum, and its payload is cut from offset 2.
 * format then joins the 16-byte and 27-byte payloads into a 43-byte block that parse hands to
 * DevDataUrtu098F. The segment index links datFetchCmds, checkFormat4Segment and format, so their
 * order must match.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu098FluE_03 extends DevUrtu {
	
	private static final int SEG0_LEN = 16;
	private static final int SEG1_LEN = 27;
	
	/**
	 * Frame 0 has 0x55 as its second byte and frame 1 has 0xEE, and each frame's last byte is
	 * filled by fillCrc.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();
		
		byte[] seg0 = new byte[] {(byte)0xAA, 0x55, 0x00, 0x00, 0x00, 0x00};
		fillCrc(seg0);
		cmds.add(seg0);
		if(Log.isDebug()) {
			Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(seg0));
		}
		
		byte[] seg1 = new byte[] {(byte)0xAA, (byte)0xEE, 0x00, 0x00, 0x00, 0x00};
		fillCrc(seg1);
		cmds.add(seg1);
		if(Log.isDebug()) {
			Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(seg1));
		}
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat) {
		if(segIdx==0) {
			// A reply must be 20 bytes: two header bytes, the 16-byte payload and two trailing
			// bytes. The segment 1 check below requires 31 bytes in the same layout.
			if(dat.length != SEG0_LEN+2+2) {
				if(Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if(!checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			if(null == parseSeg0(dat, 2, SEG0_LEN)) {
				return false;
			}
		} else if(segIdx==1) {
			if(dat.length != SEG1_LEN+2+2) {
				if(Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segIdx, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if(!checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			if(null == parseSeg1(dat, 2, SEG1_LEN)) {
				return false;
			}
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * Copies the payloads from offset 2 of each reply to offsets 0 and 16, giving 16 + 27 = 43
	 * bytes. The replies must already have passed checkFormat4Segment.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> dlst) {
		byte[] dat = new byte[43];
		
		System.arraycopy(dlst.get(0), 2, dat, 0, SEG0_LEN);
		System.arraycopy(dlst.get(1), 2, dat, SEG0_LEN, SEG1_LEN);
		
		return dat;
	}

	@Override
	public DevData parse(byte[] data) {
		if(data.length != 43) {
			return null;
		}
		
		DevDataUrtu098F devData = new DevDataUrtu098F(this, data);
		if(devData.parseUrtuSegments(data)) {
			return devData;
		}
		return null;
	}

	/**
	 * Copies len bytes from off and parses them as segment 0. The length check fails only when len
	 * differs from SEG0_LEN, and the parseSeg1 method below does the same for segment 1.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, off, seg, 0, len);
		
		if(seg.length != SEG0_LEN) {
			return null;
		}
		return this.parseUrtuSegment(0, seg);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] dat, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, off, seg, 0, len);
		
		if(seg.length != SEG1_LEN) {
			return null;
		}
		return this.parseUrtuSegment(1, seg);
	}
	
	/** Writes the low byte of the sum of all bytes but the first and last into the last byte. */
	public static final void fillCrc(byte[] cmd) {
		int sum = 0;
		for(int i=1; i<cmd.length-1; i++) {
			sum += Net.byte2int(cmd[i]);
		}
		
		// For frame 0, bytes 1 to 4 add up to 0x55, so the last byte becomes 0x55. For frame 1,
		// the last byte becomes 0xEE.
		byte[] sum2 = Net.short2byte((short) sum);
		System.arraycopy(sum2, 1, cmd, cmd.length-1, 1);
	}
	
	/**
	 * Adds bytes 1 to length-2 and compares the low 8 bits of that sum with the 2-byte value read
	 * from the last two positions.
	 */
	public static final boolean checkCrc(byte[] dat) {
		int sum = 0;
		for(int i=1; i<dat.length-1; i++) {
			sum += Net.byte2int(dat[i]);
		}
		
		int sum_int = sum&0xFF;
		// The low byte is also printed to standard output on every check.
		System.out.println(sum_int);
		
		// Because sum_int is between 0 and 255, a reply passes only when the 2-byte value is equal
		// to it.
		short dat_short = Net.byte2short(dat, dat.length-2);
		int dat_int = Net.short2int(dat_short);
		
		if(sum_int == dat_int) {
			return true;
		} else {
			return false;
		}
	}
	
}
