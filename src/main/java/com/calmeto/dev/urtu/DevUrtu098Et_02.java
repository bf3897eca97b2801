/*
 * Adapts one device model to the shared DevUrtu driver: it supplies three polling commands, checks
 * and unpacks each reply segment, joins the three payloads into one 100-byte block and wraps that
 * block as DevDataUrtu098E. format takes the replies at list positions 0, 1 and 2 and expects the
 * lengths that checkFormat4Segment accepts for segment indexes 0, 1 and 2. Writes and reads are
 * chosen by key: each of 24 bse_crtu keys maps to one 76-byte write frame or one 4-byte read
 * command, and any other key is logged and yields null. Decoding of each payload is left to the
 * inherited parseUrtuSegment.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu098Et_02 extends DevUrtu
{
	public DevUrtu098Et_02()
	{
	}

	/**
	 * Returns three 4-byte commands that differ only in their first two bytes; each carries
	 * devaddr at index 2 and ends with 0x0D. pn is not used. Keep this list order in step with
	 * segment indexes 0 to 2 used below.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		byte[] cmd0 = { 0x4D, 0x50, devaddr, 0x0D };
		byte[] cmd1 = { 0x51, 0x31, devaddr, 0x0D };
		byte[] cmd2 = { 0x4D, 0x44, devaddr, 0x0D };

		ArrayList<byte[]> CMDS = new ArrayList<>();
		CMDS.add(cmd0);
		CMDS.add(cmd1);
		CMDS.add(cmd2);
		return CMDS;
	}

	// cfg segment 总数是按照返回的有效数据计算的,parse时就不用再去CMDS中查找长度了
	private static final int SEG0_LEN = 35;
	private static final int SEG1_LEN = 45;
	private static final int SEG2_LEN = 20;

	/**
	 * A reply is accepted only if its length fits the segment and its payload slice decodes to a
	 * non-null value. Segments 0 and 1 have one byte on each side of the payload, so the payload
	 * starts at offset 1. Segment 2 starts at offset 0 and has four bytes after the payload.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int seg_idx, byte[] dat)
	{
		Integer need_int = 0x24;

		switch (seg_idx)
		{
		case 0:
			// Example: a 37-byte reply (35 + 2) goes on to parsing, while a 36-byte reply is
			// rejected before any copy.
			if (dat.length != SEG0_LEN + 2)
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_int, dat.length);
				return false;
			}
			return parseSeg0(dat, 1, SEG0_LEN) != null;

		case 1:
			if (dat.length != SEG1_LEN + 2)
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_int, dat.length);
				return false;
			}
			return parseSeg1(dat, 1, SEG1_LEN) != null;
		case 2:
			// Segment 2 needs 24 bytes: 20 payload bytes from offset 0 plus 4 trailing bytes.
			if (dat.length != (SEG2_LEN + 4))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_int, dat.length);
				return false;
			}
			return parseSeg2(dat, 0, SEG2_LEN) != null;
		default:
			break;
		}

		// Any segment index outside 0..2 is rejected.
		return false;
	}

	// 将三个分段的有效数据依次拼接
	@Override
	public byte[] format(ArrayList<byte[]> datas)
	{
		int len_0 = datas.get(0).length;
		int len_1 = datas.get(1).length;
		int len_2 = datas.get(2).length;
		// With the lengths that checkFormat4Segment accepts, 37 + 47 + 24 - 8 = 100, which is
		// exactly SEG0_LEN + SEG1_LEN + SEG2_LEN and the size parse requires. Other lengths either
		// give a different size, which parse then rejects, or make the copies below throw.
		byte[] data = new byte[len_0 + len_1 + len_2 - 4 - 4];
		// Segments 0 and 1 skip their leading byte and segment 2 is copied from offset 0, matching
		// the offsets used in checkFormat4Segment.
		System.arraycopy(datas.get(0), 1, data, 0, SEG0_LEN);
		System.arraycopy(datas.get(1), 1, data, SEG0_LEN, SEG1_LEN);
		System.arraycopy(datas.get(2), 0, data, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		return data;
	}

	@Override
	public DevData parse(byte[] dat)
	{
		int len = dat.length;
		// Only a block of exactly 100 bytes, as built by format, is accepted. A false from
		// parseUrtuSegments turns the whole result into null.
		if (len != SEG0_LEN + SEG1_LEN + SEG2_LEN) return null;

		DevDataUrtu098E ddat = new DevDataUrtu098E(this, dat);

		if (!ddat.parseUrtuSegments(dat)) return null;

		return ddat;
	}
	/**
	 * Copies length bytes from start_pos into a new array and decodes them as segment 0. Any
	 * length other than 35 yields null without decoding. data must hold start_pos + length bytes,
	 * or arraycopy throws.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int start_pos, int length)
	{
		byte[] value = new byte[length];
		System.arraycopy(data, start_pos, value, 0, length);

		switch (length)
		{
		case 35:
			return parseUrtuSegment(0, value);

		default:
			return null;
		}
	}

	/**
	 * Works the same way as parseSeg0, for segment 1, and accepts only length 45.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int start_pos, int length)
	{
		byte[] value = new byte[length];
		System.arraycopy(data, start_pos, value, 0, length);
		switch (length)
		{

		case 45:
			return parseUrtuSegment(1, value);

		default:
			return null;
		}
	}

	/**
	 * Works the same way as parseSeg0, for segment 2, and accepts only length 20.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] data, int start_pos, int length)
	{
		byte[] value = new byte[length];
		System.arraycopy(data, start_pos, value, 0, length);
		switch (length)
		{
		case 20:
			return parseUrtuSegment(2, value);
		default:
			return null;
		}
	}

	/**
	 * Sums the bytes from index 2 through the second-to-last as signed values and compares the low
	 * 8 bits with the last byte; a signed sum has the same low byte as an unsigned one. Example:
	 * the bytes 0x01 and 0xFF sum to 0, so the last byte must be 0x00. An empty array throws.
	 */
	public final boolean checkCrc(byte[] data)
	{
		int i = 0;
		int crc = 0;

		for (i = 2; i < data.length - 1; i++)
		{
			crc += data[i];
		}

		if (data[data.length - 1] != (byte) (crc & 0xFF)) return false;

		return true;
	}

	/**
	 * Unlike checkCrc, this writes the checksum into the second-to-last byte and leaves the final
	 * terminator in place; bytes 0 and 1 are left out of the sum. For the 76-byte write frame,
	 * indexes 2..73 are summed and the result mod 256 goes to index 74. pins is changed in place
	 * and needs at least 2 bytes.
	 */
	public static void fillCrc(byte[] pins)
	{
		int crc_i = 0, crc_o = 0;

		for (int i = 2; i < pins.length - 2; i++)
		{
			crc_i += Net.byte2int(pins[i]);
		}
		crc_o = (crc_i % 256);
		pins[pins.length - 2] = (byte) crc_o;
	}

	/**
	 * Each of the 24 listed keys (bse_crtu_1 to 19, 21, 22, 23, 25 and 35) builds the same frame
	 * from val, so the key itself never reaches the frame. Any other key, for example bse_crtu_20,
	 * is logged and returns null.
	 */
	@Override
	public byte[] fieldCtrl(String pn,byte devaddr, String key, byte[] val)
	{
		byte[] out = null;
		
		if ("bse_crtu_1".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_2".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_3".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_4".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		
		else if ("bse_crtu_5".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_6".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_7".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}else if ("bse_crtu_8".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		
		else if ("bse_crtu_9".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_10".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_11".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}else if ("bse_crtu_12".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		
		else if ("bse_crtu_13".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_14".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_15".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}else if ("bse_crtu_16".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		
		else if ("bse_crtu_17".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_18".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_19".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}else if ("bse_crtu_21".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		
		else if ("bse_crtu_22".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_23".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		else if ("bse_crtu_25".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}else if ("bse_crtu_35".equals(key))
		{
			out = ctrl_bse_output_source_priority(pn,devaddr, key, val);
		}
		
		else
		{
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn,devaddr, key, Net.byte2HexStrSpace(val));
			return null;
		}

		if (null == out)
		{
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn,devaddr, key, Net.byte2HexStrSpace(val));
			return null;
		}
		else
		{
			// The debug line logs the caller's val, not the frame that was built.
			if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn,devaddr, key, Net.byte2HexStrSpace(val));
			return out;
		}
	}

	/**
	 * pn and key are not used, so every accepted key produces the same bytes for the same devaddr
	 * and val.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn,byte devaddr, String key, byte[] val)
	{
		// Builds a 76-byte frame: 0x57, devaddr, 72 bytes taken from val, a zero placeholder, then
		// 0x0D. val must hold at least 72 bytes or an ArrayIndexOutOfBoundsException is thrown.
		// val[0..71] fills frame positions 2..73 in order.
		byte[] cmd = new byte[] { 0x57, devaddr, val[0],val[1],val[2],val[3],val[4],val[5],val[6],val[7],val[8],val[9],val[10],val[11],val[12],val[13],val[14],val[15],val[16],val[17],val[18],val[19],val[20],val[21],val[22],val[23],val[24],val[25],val[26],val[27],val[28],val[29],val[30],val[31],val[32],val[33],val[34],val[35],val[36],val[37],val[38],val[39],
		val[40],val[41],val[42],val[43],val[44],val[45],val[46],val[47],val[48],val[49],val[50],val[51],val[52],val[53],val[54],val[55],val[56],val[57],val[58],val[59],val[60],val[61],val[62],val[63],val[64],val[65],val[66],val[67],val[68],val[69],val[70],val[71],
		0x00,(byte) 0x0D };
		// Must run after the frame is put together, because it overwrites index 74 with the
		// checksum of indexes 2..73.
		fillCrc(cmd);
		return cmd;
	}
	
	
	
	
	/**
	 * Uses the same 24 keys as fieldCtrl and every one of them yields the same read command.
	 * Unknown keys are logged and give null.
	 */
	@Override
	public byte[] ctrlRead(String pn,byte devaddr, String key)
	{
		byte[] out = null;

	
		
		if ("bse_crtu_1".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_2".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_3".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_4".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		
		else if ("bse_crtu_5".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_6".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_7".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}else if ("bse_crtu_8".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		
		else if ("bse_crtu_9".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_10".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_11".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}else if ("bse_crtu_12".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		
		else if ("bse_crtu_13".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_14".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_15".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}else if ("bse_crtu_16".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		
		else if ("bse_crtu_17".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_18".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_19".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}else if ("bse_crtu_21".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		
		else if ("bse_crtu_22".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_23".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		else if ("bse_crtu_25".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}else if ("bse_crtu_35".equals(key))
		{
			out = read_bse_output_source_priority(pn,devaddr, key);
		}
		
		
	
		
		else
		{
			if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn,devaddr, key);
			return null;
		}
		if (null == out)
		{
			if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn,devaddr, key);
			return null;
		}
		else
		{
			if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s", pn,devaddr, key);
			return out;
		}
	}

	

	/**
	 * Returns the same bytes as the first command from datFetchCmds, built fresh on each call; pn
	 * and key do not change the result.
	 */
	private byte[] read_bse_output_source_priority(String pn,byte devaddr, String key)
	{
		
		return new byte[] { 0x4d, 0x50, devaddr, (byte) 0x0d };
	}

}
