/*
 * Polls a device with three short ASCII-letter commands, checks each reply against the length
 * fixed for its position, and joins the three payloads into one 100-byte block that parse hands to
 * DevDataUrtu098E. The segment index links datFetchCmds, checkFormat4Segment and format. The
 * command at list position N must produce the reply checked as segment N and copied to that
 * segment's slot, so the three methods must change together. fieldCtrl turns a field id into a
 * write frame: most ids give a 'W' frame with 72 caller bytes and an additive checksum, and one id
 * gives one of two fixed frames. ctrlRead maps the same 'W'-frame ids to the segment-0 poll
 * command.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu098Et_09 extends DevUrtu {
	
	/**
	 * The three payload lengths add up to 35 + 45 + 20 = 100, which is the block size that format
	 * builds and parse requires.
	 */
	private static final int SEG0_LEN = 35;
	private static final int SEG1_LEN = 45;
	private static final int SEG2_LEN = 20;

	/**
	 * Returns one command per segment, in the order that checkFormat4Segment and format expect:
	 * index 0 is MP, index 1 is Q1 and index 2 is MD.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();
		
		// Each command is two letters, the device address and a trailing 0x0D.
		byte[] mp = new byte[] {'M', 'P', devaddr, 0x0D};
		byte[] q1 = new byte[] {'Q', '1', devaddr, 0x0D};
		byte[] md = new byte[] {'M', 'D', devaddr, 0x0D};
		
		cmds.add(mp);
		cmds.add(q1);
		cmds.add(md);
		
		return cmds;
	}

	/**
	 * Checks a raw reply by its segment index and returns true only if the length matches, segment
	 * 1's checksum passes, and the payload can be cut out and parsed.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat) {
		if(segIdx==0) {
			// Segment 0 must be 37 bytes: one lead byte, the 35-byte payload starting at offset 1,
			// and one trailing byte. This segment has no checksum check.
			if(dat.length != SEG0_LEN+2) {
				if(Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN+1, dat.length);
				}
				return false;
			}
			
			if(null == parseSeg0(dat,1, SEG0_LEN)) {
				return false;
			}
		} else if(segIdx==1) {
			// Segment 1 must be 49 bytes: one lead byte, a 45-byte payload, and three trailing
			// bytes that checkCrc reads as a 2-byte sum plus a terminator.
			if(dat.length != SEG1_LEN+4) {
				if(Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN+1, dat.length);
				}
				return false;
			}
			
			if(!checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if(null == parseSeg1(dat,1, SEG1_LEN)) {
				return false;
			}
		} else if(segIdx==2) {
			// Segment 2 must be 24 bytes, and its payload is taken from offset 0 rather than 1.
			// The last 4 bytes are not checked.
			if(dat.length != SEG2_LEN+4) {
				if(Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN+1, dat.length);
				}
				return false;
			}
			
			if(null == parseSeg2(dat,0, SEG2_LEN)) {
				return false;
			}
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * Joins the payloads at offsets 0, 35 and 80 of a 100-byte array. It assumes that dlst holds
	 * the segments in fetch order and that each one passed checkFormat4Segment, because a shorter
	 * array makes arraycopy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> dlst) {
		byte[] dat = new byte[100];
		
		// Segments 0 and 1 skip their lead byte, and segment 2 is copied from its first byte,
		// matching the offsets used in checkFormat4Segment.
		System.arraycopy(dlst.get(0), 1, dat, 0, SEG0_LEN);
		System.arraycopy(dlst.get(1), 1, dat, SEG0_LEN, SEG1_LEN);
		System.arraycopy(dlst.get(2), 0, dat, SEG0_LEN+SEG1_LEN, SEG2_LEN);
		
		return dat;
	}

	/**
	 * Accepts only the 100-byte block built by format. It returns null when the length differs or
	 * when DevDataUrtu098E fails to parse the segments.
	 */
	@Override
	public DevData parse(byte[] data) {
		if(data.length != 100) {
			return null;
		}
		
		DevDataUrtu098E devData = new DevDataUrtu098E(this, data);
		if(devData.parseUrtuSegments(data)) {
			return devData;
		}
		return null;
	}

	/**
	 * Copies len bytes from off and passes them to the inherited parseUrtuSegment as segment 0.
	 * The length check fails only if a caller passes a len other than SEG0_LEN, and a null result
	 * marks the reply as invalid.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, off, seg, 0, len);
		
		if(seg.length != SEG0_LEN) {
			return null;
		}
		return this.parseUrtuSegment(0, seg);
	}
	
	/**
	 * Same as parseSeg0, but for segment 1 and SEG1_LEN.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, off, seg, 0, len);
		
		if(seg.length != SEG1_LEN) {
			return null;
		}
		return this.parseUrtuSegment(1, seg);
	}
	
	/**
	 * Same as parseSeg0, but for segment 2 and SEG2_LEN.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] dat, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(dat, off, seg, 0, len);
		
		if(seg.length != SEG2_LEN) {
			return null;
		}
		return this.parseUrtuSegment(2, seg);
	}
	
	/** Sums the bytes between the lead byte and the trailing 3 bytes and compares with the 2-byte checksum before the last byte. */
	public final boolean checkCrc(byte[] dat) {
		int sum = 0;
		// For the 49-byte segment 1 reply, this adds indexes 1 to 45 as unsigned values. For
		// example, bytes 0x10 and 0xF0 add up to 256.
		for(int i=1; i<dat.length-3; i++) {
			sum += dat[i] & 0xFF;
		}
		
		byte[] crc = new byte[2];
		// The two bytes just before the final byte hold the expected sum, and the final byte is
		// not included.
		System.arraycopy(dat, dat.length - 3, crc, 0, 2);
		int crc_int = Net.byte2short(crc, 0);
		// The full int sum is compared without reducing it modulo 256, so it must equal the
		// decoded 2-byte value exactly.
		if(crc_int != sum) {
			return false;
		}

		return true;
	}

	/** Writes the low byte of the payload sum into the second-to-last byte. */
	public static void fillCrc(byte[] cmd) {
		int sum = 0;
		
		// Skips the first two bytes, which in a 'W' frame are 'W' and the device address. It stops
		// before the last two bytes, which are the checksum slot and 0x0D.
		for(int i=2; i<cmd.length-2; i++) {
			sum += Net.byte2int(cmd[i]);
		}
		
		// Only the low 8 bits are kept. For example, a sum of 300 gives 300 % 256 = 44, which is
		// written into the 0x00 placeholder.
		byte crc = (byte) (sum%256);
		cmd[cmd.length-2] = crc;
	}

	/**
	 * Maps a field id to a write frame. Each bse_crtu id listed here builds the same 'W' frame,
	 * and control_inverter_startup builds one of two fixed frames. The method returns null and
	 * logs an error for any other id.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] data) {
		byte[] cmd = null;
		
		if("bse_crtu_1".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_2".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_3".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_4".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_5".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_6".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_7".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_8".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_9".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_10".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_11".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_12".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_13".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_14".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_15".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_16".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_17".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_18".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_19".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_21".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_22".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_23".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_25".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("bse_crtu_35".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, data);
		} else if("control_inverter_startup".equals(field)) {
			cmd = ctrl_control_inverter_startup(pn, devaddr, field, data);
		}
		
		// A non-null frame means the id was recognised, so the frame is returned to be sent as it
		// is.
		if(null != cmd) {
			if(Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(data));
			}
			return cmd;
		}
		
		if(Log.isError()) {
			Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(data));
		}
		
		return null;
	}
	

	/**
	 * Picks the first fixed frame when data renders as the hex string "01" and the second for any
	 * other value. In each frame, the device address replaces the single 00 byte that comes just
	 * before 0D 0A.
	 */
	private byte[] ctrl_control_inverter_startup(String pn, byte devaddr, String field, byte[] data) {
		byte[] cmd = Net.hex2bytesSpace("53 4F 4E 00 0D 0A");
		byte[] cmd2 = Net.hex2bytesSpace("53 4F 46 46 00 0D 0A");
		String data_s = Net.byte2HexStr(data);
		
		if("01".equals(data_s)) {
			cmd[3] = devaddr;
			return cmd;
		}

		cmd2[4] = devaddr;
		return cmd2;
	}
	

	/**
	 * Builds a 76-byte frame from 'W', the device address, data[0..71], a checksum placeholder and
	 * 0x0D. data must hold at least 72 bytes, or the array build throws
	 * ArrayIndexOutOfBoundsException, and bytes after index 71 are ignored.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String field, byte[] data) {
		byte[] cmd = new byte[] {
				'W', devaddr, 
				data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]
				, data[8], data[9], data[10], data[11], data[12], data[13], data[14], data[15]
				, data[16], data[17], data[18], data[19], data[20], data[21], data[22], data[23]
				, data[24], data[25], data[26], data[27], data[28], data[29], data[30], data[31]
				, data[32], data[33], data[34], data[35], data[36], data[37], data[38], data[39]
				, data[40], data[41], data[42], data[43], data[44], data[45], data[46], data[47]
				, data[48], data[49], data[50], data[51], data[52], data[53], data[54], data[55]
				, data[56], data[57], data[58], data[59], data[60], data[61], data[62], data[63]
				, data[64], data[65], data[66], data[67], data[68], data[69], data[70], data[71]
				, (byte)0x00, (byte)0x0D
		}; 
		
		// The checksum is filled in last because fillCrc sums the data bytes already placed in the
		// frame.
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Maps the same bse_crtu ids as fieldCtrl to a read command. It returns null and logs an error
	 * for control_inverter_startup or any unknown id.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String field) {
		byte[] cmd = null;
		
		if("bse_crtu_1".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_2".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_3".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_4".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_5".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_6".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_7".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_8".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_9".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_10".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_11".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_12".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_13".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_14".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_15".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_16".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_17".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_18".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_19".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_21".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_22".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_23".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_25".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if("bse_crtu_35".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		}
		
		if(null != cmd) {
			if(Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
			}
			return cmd;
		}
		
		if(Log.isError()) {
			Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
		}
		
		return null;
	}
	
	/**
	 * Reuses the segment-0 poll command, so the reply comes back in the same 37-byte form that
	 * checkFormat4Segment accepts as segment 0.
	 */
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String field) {
		return new byte[] {'M', 'P', devaddr, 0x0D};
	}

}
