/*
 * Validates a device's thirteen reply segments, makes their payloads a fixed size, joins them into
 * one 409-byte block that becomes a device-data object, and builds write and read command frames.
 * datFetchCmds lists one frame per segment, and that list position is the segment index that
 * checkFormat4Segment and format both assume. Each reply is checked by length and checksum and
 * trial-parsed. format then pads or extends short payloads the same way the segment parsers do and
 * writes them at fixed offsets, and parse accepts only the resulting size. checkCrc and fillCrc
 * share one checksum rule, including the shift that keeps three listed byte values out of the
 * checksum field, so a change to one must be made to the other.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * The class has only static final constants and no instance fields, so each call works from its
 * arguments alone; pn and devaddr are used only in log text and never change a result.
 */
public class DevUrtu0947Salor17 extends DevUrtu {

	/**
	 * Each SEGn_LEN is the payload byte count of segment index n, not counting the four framing
	 * bytes. checkFormat4Segment uses them as exact or target lengths, and their sum, 409, is the
	 * block size that format builds and parse demands. Changing one value moves the offset of
	 * every later segment in that block.
	 */
	private static final int SEG0_LEN = 7; // 不支持扩充的逆变器错误信息段1
	private static final int SEG1_LEN = 14; // 状态参数采集
	private static final int SEG2_LEN = 15; // 开机参数
	private static final int SEG3_LEN = 94; // 运行参数配置
	private static final int SEG4_LEN = 11; // 逻辑控制字
	private static final int SEG5_LEN = 106; // 电池主动均衡操作指令
	private static final int SEG6_LEN = 1; // 时钟设置
    /**
     * Segments 7 and 8 share a label but are separate segments with different payload sizes, 32
     * and 38 bytes, read at indices 7 and 8.
     */
    private static final int SEG7_LEN = 32; // 宽电压压机参数设置
    private static final int SEG8_LEN = 38; // 宽电压压机参数设置
    /**
     * Short payloads of segments 9 and 10 are filled with '0' bytes, while segments 1 and 2 are
     * filled with '#'; format uses the same fill bytes so parse sees the same layout.
     */
    private static final int SEG9_LEN = 47; // 故障记录查询
    private static final int SEG10_LEN = 27; // 故障记录查询1
    private static final int SEG11_LEN = 14; // 电池信息
    /**
     * Segment 12 is the last in the joined block, at offsets 406 to 408, so nothing follows it.
     */
    private static final int SEG12_LEN = 3; // 逻辑控制字2

	/**
	 * Frame layout used throughout: byte 0 is the start marker, the payload runs from index 1, the
	 * CRC sits at length-3 and length-2, and the last byte is CR. A segment 0 frame is 7 + 4 = 11
	 * bytes: payload at 1..7, CRC at 8..9, CR at 10.
	 */
	private static final int PREFIX_SUFFIX = 4;// 起始标识 + CRC 2个字节 + 结束标识(CR:0x0D)

	/**
	 * Returns thirteen frames in segment order, so list position i is the segment that
	 * checkFormat4Segment receives as segIndex i and that format reads with cmds.get(i). Every
	 * frame goes through fillCrc, which writes its checksum in place, and pn and devAddr are not
	 * used.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		// A new list is built on each call, so a caller may change it without affecting later
		// calls.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(fillCrc(new byte[] {})); // 逆变器错误信息段1
		cmds.add(fillCrc(new byte[] {})); // 状态参数采集
		cmds.add(fillCrc(new byte[] {})); // 开机参数
		cmds.add(fillCrc(new byte[] {})); // 运行参数配置
		cmds.add(fillCrc(new byte[] {})); // 逻辑控制字
		cmds.add(fillCrc(new byte[] {})); // 电池主动均衡操作指令
		cmds.add(fillCrc(new byte[] {})); // 时钟设置
		cmds.add(fillCrc(new byte[] {})); // 宽电压压机参数设置
		cmds.add(fillCrc(new byte[] {})); // 宽电压压机参数设置
		cmds.add(fillCrc(new byte[] {})); // 故障记录查询
		cmds.add(fillCrc(new byte[] {})); // 故障记录查询1
		cmds.add(fillCrc(new byte[] {})); // 电池信息
		cmds.add(fillCrc(new byte[] {})); // 逻辑控制字2
		return cmds;
	}

	/**
	 * Returns true only when the branch for segIndex gets a non-null result from its segment
	 * parser. The parsed value is dropped, so this method is purely a yes/no gate on one reply
	 * frame. Fixed-size segments (0, 4, 5, 6, 7, 8, 12) must match SEGn_LEN + 4 exactly; segments
	 * 1, 3, 9, 10 and 11 get a CRC check and let their parser judge the length.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] data) {
        // The exact length test runs before the CRC and before parseSeg0 because parseSeg0 copies
        // SEG0_LEN bytes from index 1 without its own bounds check. Only an 11-byte frame gets
        // past it.
        if (segIndex == 0) {
			// 不支持扩充的逆变器错误信息段1
			int own_len = SEG0_LEN + PREFIX_SUFFIX;
			if (data.length != own_len) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
				}
				return false;
			}
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
				return false;
			}
			// Start 1 skips the start marker so that only the payload reaches the parser.
			UrtuSegmentVal seg = parseSeg0(data,1,SEG0_LEN);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 1) {
			// Segment 1 has no exact length test because parseSeg1 pads short payloads, so the CRC
			// and the parser alone decide.
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
				return false;
			}
			// data.length - PREFIX_SUFFIX is the payload length. Frames shorter than 4 bytes are
			// already refused by checkCrc, so the value here is never negative.
			UrtuSegmentVal seg = parseSeg1(data,1,data.length-PREFIX_SUFFIX);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 2) {// 开机参数
			// This branch calls parseSeg2 straight away; no length or CRC test runs before it, so
			// parseSeg2's own rules decide acceptance.
			UrtuSegmentVal seg = parseSeg2(data,1,data.length-PREFIX_SUFFIX);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 3) {// 运行参数配置
			// Segment 3 payloads of 94 bytes, or of 93 or more bytes that parseSeg3 extends, pass
			// only after this CRC test succeeds.
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg3(data,1,data.length-PREFIX_SUFFIX);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 4) {// 逻辑控制字
			// A segment 4 frame must be exactly 11 + 4 = 15 bytes.
			int own_len = SEG4_LEN + PREFIX_SUFFIX;
			if (data.length != own_len) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
				}
				return false;
			}
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg4(data,1,SEG4_LEN);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 5) {// 电池主动均衡操作指令
			// A segment 5 frame must be exactly 106 + 4 = 110 bytes.
			int own_len = SEG5_LEN + PREFIX_SUFFIX;
			if (data.length != own_len) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
				}
				return false;
			}
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg5(data,1,SEG5_LEN);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 6) {// 时钟设置
			// A segment 6 frame must be exactly 5 bytes, carrying a single payload byte at index
			// 1.
			int own_len = SEG6_LEN + PREFIX_SUFFIX;
			if (data.length != own_len) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
				}
				return false;
			}
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg6(data,1,SEG6_LEN);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 7) {// 宽电压压机参数设置
			// A segment 7 frame must be exactly 32 + 4 = 36 bytes.
			int own_len = SEG7_LEN + PREFIX_SUFFIX;
			if (data.length != own_len) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
				}
				return false;
			}
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg7(data,1,SEG7_LEN);
			if (seg == null) {
				return false;
			}
        } else if (segIndex == 8) {// 宽电压压机参数设置
            // A segment 8 frame must be exactly 38 + 4 = 42 bytes.
            int own_len = SEG8_LEN + PREFIX_SUFFIX;
            if (data.length != own_len) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
                }
                return false;
            }
            if (!checkCrc(data)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }
            UrtuSegmentVal seg = parseSeg8(data,1,SEG8_LEN);
            if (seg == null) {
                return false;
            }
		} else if (segIndex == 9) {// 故障记录查询
			// Segment 9 payloads shorter than 47 bytes are filled with '0' by parseSeg9, and
			// longer ones are refused there, so only the CRC is tested here.
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg9(data,1,data.length-PREFIX_SUFFIX);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 10) {// 故障记录查询1
			// Segment 10 works like segment 9, with a target of 27 payload bytes.
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg10(data,1,data.length-PREFIX_SUFFIX);
			if (seg == null) {
				return false;
			}
		}else if (segIndex == 11) {// 电池信息
			// No length test appears here, but parseSeg11 demands a payload of exactly 14 bytes,
			// so only 18-byte frames with a good CRC are accepted.
			if (!checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			UrtuSegmentVal seg = parseSeg11(data,1,data.length-PREFIX_SUFFIX);
			if (seg == null) {
				return false;
			}
		} else if (segIndex == 12) {// 逻辑控制字2
            // A segment 12 frame must be exactly 3 + 4 = 7 bytes.
            int own_len = SEG12_LEN + PREFIX_SUFFIX;
            if (data.length != own_len) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, own_len, data.length);
                }
                return false;
            }
            if (!checkCrc(data)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                            Net.byte2HexStrSpace(data));
                }
                return false;
            }
            // The literal 3 equals SEG12_LEN; if that constant changes, this argument must change
            // with it or parseSeg12 will refuse every frame.
            UrtuSegmentVal seg = parseSeg12(data,1,3);
            if (seg == null) {
                return false;
            }
        } else {
			// Any index outside 0..12, negative ones included, is refused.
			return false;
		}

		// Reached only after the chosen branch's parser returned a non-null value.
		return true;
	}

	/**
	 * 不支持扩充的逆变器错误信息1
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int start, int len) {
		// Has no bounds check of its own: System.arraycopy throws IndexOutOfBoundsException if
		// data is shorter than start + len, so it relies on the caller's exact frame length test.
		// Any len other than SEG0_LEN gives null; otherwise the bytes go to the inherited
		// parseUrtuSegment under segment index 0.
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG0_LEN)
			return null;
		return parseUrtuSegment(0,vals);
	}

	/**
	 * 状态参数采集
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int start, int len) {
		// This guard keeps the copy below in bounds: a negative len, or one that runs past the end
		// of data, gives null instead of an exception.
		if (len < 0 || start + len > data.length) {
			return null;
		}
		byte[] vals = new byte[len];
		//数据的起始位为 (
		System.arraycopy(data, start, vals, 0, len);
		// A payload of exactly 14 bytes is parsed unchanged.
		if (vals.length == SEG1_LEN) {
			return parseUrtuSegment(1,vals);
		}

		// 补齐
		int diff = SEG1_LEN - vals.length;
		// A positive diff means the payload is short, and '#' bytes are appended to reach 14. For
		// example, a 14-byte frame has a 10-byte payload, so diff is 4 and four '#' bytes follow
		// it.
		if (diff > 0) {
			byte[] append = new byte[diff];
			for (int i = 0; i < diff; i++) {
				// 以 '#' 补齐
				append[i] = 0x23;
			}
			//新的数组长度
			int new_seg_len = 14;
			// new_seg_len repeats SEG1_LEN as a literal; the two must stay equal or the second
			// copy will overrun or leave a gap.
			byte[] new_vals = new byte[new_seg_len];
			// The original payload goes first and the fill goes after it at offset len, so
			// existing bytes keep their positions.
			System.arraycopy(vals, 0, new_vals, 0, len);
			System.arraycopy(append, 0, new_vals, len, diff);
			return parseUrtuSegment(1,new_vals);
		}
		// Only payloads longer than 14 bytes end here, because diff is negative.
		return null;
	}

	/**
	 * 开机参数
	 */
	private final UrtuSegmentVal parseSeg2(byte[] data, int start, int len) {
		// Refuses data too short to hold even one byte after start.
		if (data.length < start + 1) {
			return null;
		}
		// With exactly 15 payload bytes, the payload is copied from start unchanged.
		if (len == SEG2_LEN) {
			byte[] vals = new byte[len];
			System.arraycopy(data, start, vals, 0, len);
			return parseUrtuSegment(2,vals);
		}

		// The fallback ignores len and copies data.length - 1 bytes from index 1, so the frame's
		// CRC and CR bytes become part of the payload; format's segment 2 branch uses the same
		// length - 1 rule, which keeps the two consistent. This copy stays in bounds only for
		// start 1, which is the only value passed.
		byte[] vals_s = new byte[data.length - 1];
		System.arraycopy(data, start, vals_s, 0, data.length - 1);

		// 补齐
		int diff = SEG2_LEN - vals_s.length;
		// For a 15-byte frame, len is 11 and does not match, the fallback copies indices 1..14 (14
		// bytes), so diff is 1 and one '#' is appended to make 15.
		if (diff > 0) {
			byte[] append = new byte[diff];
			for (int i = 0; i < diff; i++) {
				// 以 '#' 补齐
				append[i] = 0x23;
			}
			//新的数组长度
			int new_seg_len = 15;
			// new_seg_len repeats SEG2_LEN as a literal and must stay equal to it.
			byte[] new_vals = new byte[new_seg_len];
			System.arraycopy(vals_s, 0, new_vals, 0, vals_s.length);
			System.arraycopy(append, 0, new_vals, vals_s.length, diff);
			return parseUrtuSegment(2,new_vals);
		}
		// Null is returned when data.length - 1 is 15 or more, which means frames of 16 bytes or
		// longer, except 19-byte frames, whose len of 15 took the direct path.
		return null;
	}


	/**
	 * 运行参数配置
	 */
	public final UrtuSegmentVal parseSeg3(byte[] data, int start, int len) {
		// Unlike the other segment parsers this one is public. The guard keeps the copy below in
		// bounds for a negative or oversized len.
		if (len < 0 || start + len > data.length) {
			return null;
		}
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		// A payload of exactly 94 bytes is parsed without change.
		if (vals.length == SEG3_LEN) {
			return parseUrtuSegment(3,vals);
		}

		// 在第67字节之后插入一个 '0'
		int i_flag_len_seg = 67;
		// len + 1 < SEG3_LEN refuses anything under 93 bytes, and that test already covers the len
		// < 67 test. So a 93-byte payload is extended to 94, and longer ones also pass and come
		// out one byte longer than they came in.
		if (len < i_flag_len_seg || len + 1 < SEG3_LEN) {
			return null;
		}

		// The payload is split into its first 67 bytes and the rest, so that one byte can be
		// placed between the two parts.
		byte[] vals_high = new byte[i_flag_len_seg];
		byte[] vals_low = new byte[len - vals_high.length];
		// Copies bytes 0..66 into the first part; the next loop copies bytes 67 onward into
		// vals_low.
		for (int i = 0; i < i_flag_len_seg; i++) {
			vals_high[i] = vals[i];
		}
		// 后续数据整合到低部分
		for (int i = i_flag_len_seg, j = 0; i < vals.length; i++, j++) {
			vals_low[j] = vals[i];
		}

		// 补齐 高部分
		byte[] append = new byte[1];
		// The inserted byte is a single '0' (0x30).
		for (int i = 0; i < append.length; i++) {
			append[i] = 0x30;
		}

		//新数据
		byte[] new_vals = new byte[len + 1];
		// 复制第一部分的数据
		System.arraycopy(vals_high, 0, new_vals, 0, vals_high.length);
		// 插入补齐字节
		System.arraycopy(append, 0, new_vals, vals_high.length, append.length);
		// 复制第二部分的数据
		System.arraycopy(vals_low, 0, new_vals, vals_high.length + append.length, vals_low.length);
		// The result is vals[0..66], then '0', then vals[67..], so each byte from original index
		// 67 onward moves up by one. For a 93-byte payload that gives the 94 bytes that
		// parseUrtuSegment receives for index 3.
		return parseUrtuSegment(3,new_vals);
	}

	/**
	 * 逻辑控制字
	 */
	private final UrtuSegmentVal parseSeg4(byte[] data, int start, int len) {
		// Like parseSeg0, this relies on the caller's exact 15-byte frame test to keep the copy in
		// bounds, and it refuses any len other than 11.
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG4_LEN)
			return null;
		return parseUrtuSegment(4,vals);
	}

	/**
	 * 电池主动均衡操作指令
	 */
	private final UrtuSegmentVal parseSeg5(byte[] data, int start, int len) {
		// Relies on the caller's 110-byte frame test; any len other than 106 gives null.
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG5_LEN)
			return null;
		return parseUrtuSegment(5,vals);
	}

	/**
	 * 时钟设置
	 */
	private final UrtuSegmentVal parseSeg6(byte[] data, int start, int len) {
		// Relies on the caller's 5-byte frame test; only a len of 1 is parsed.
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG6_LEN)
			return null;
		return parseUrtuSegment(6,vals);
	}

	/**
	 * 宽电压压机参数设置
	 */
	private final UrtuSegmentVal parseSeg7(byte[] data, int start, int len) {
		// Relies on the caller's 36-byte frame test; any len other than 32 gives null.
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG7_LEN)
			return null;
		return parseUrtuSegment(7,vals);
	}

    /**
     * 宽电压压机参数设置
     */
    private final UrtuSegmentVal parseSeg8(byte[] data, int start, int len) {
        // Relies on the caller's 42-byte frame test; any len other than 38 gives null.
        byte[] vals = new byte[len];
        System.arraycopy(data, start, vals, 0, len);
        if (vals.length != SEG8_LEN)
            return null;
        return parseUrtuSegment(8,vals);
    }
	/**
	 * 故障记录查询
	 */
	private final UrtuSegmentVal parseSeg9(byte[] data, int start, int len) {
		// The guard keeps the copy below in bounds when len is negative or runs past the end of
		// data.
		if (len < 0 || start + len > data.length) {
			return null;
		}
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		// A payload of exactly 47 bytes is parsed unchanged.
		if (vals.length == SEG9_LEN) {
			return parseUrtuSegment(9,vals);
		}

		// 补齐
		int diff = SEG9_LEN - vals.length;
		// Short payloads are extended to 47 bytes with '0' bytes at the end. For example, 40 bytes
		// gives diff 7, so seven '0' bytes are appended. Longer payloads fall through to null.
		if (diff > 0) {
			byte[] append = new byte[diff];
			for (int i = 0; i < diff; i++) {
				// 以 '0' 补齐
				append[i] = 0x30;
			}
			//新的数组长度
			int new_seg_len = 47;
			// new_seg_len repeats SEG9_LEN as a literal and must stay equal to it.
			byte[] new_vals = new byte[new_seg_len];
			System.arraycopy(vals, 0, new_vals, 0, len);
			System.arraycopy(append, 0, new_vals, len, diff);
			return parseUrtuSegment(9,new_vals);
		}
		// Reached only for payloads longer than 47 bytes.
		return null;
	}

	/**
	 * 故障记录查询1
	 */
	private final UrtuSegmentVal parseSeg10(byte[] data, int start, int len) {
		// The guard keeps the copy below in bounds for a negative or oversized len.
		if (len < 0 || start + len > data.length) {
			return null;
		}
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		// A payload of exactly 27 bytes is parsed unchanged.
		if (vals.length == SEG10_LEN) {
			return parseUrtuSegment(10,vals);
		}

		// 补齐
		int diff = SEG10_LEN - vals.length;
		// Short payloads are extended to 27 bytes with trailing '0' bytes. For example, 20 bytes
		// gives diff 7. Longer payloads return null.
		if (diff > 0) {
			byte[] append = new byte[diff];
			for (int i = 0; i < diff; i++) {
				// 以 '0' 补齐
				append[i] = 0x30;
			}
			//新的数组长度
			int new_seg_len = 27;
			// new_seg_len repeats SEG10_LEN as a literal and must stay equal to it.
			byte[] new_vals = new byte[new_seg_len];
			System.arraycopy(vals, 0, new_vals, 0, len);
			System.arraycopy(append, 0, new_vals, len, diff);
			return parseUrtuSegment(10,new_vals);
		}
		// Reached only for payloads longer than 27 bytes.
		return null;
	}

	/**
	 * 电池信息
	 */
	private final UrtuSegmentVal parseSeg11(byte[] data, int start, int len) {
		// Segment 11 is not padded: len must be exactly 14 and must fit inside data, otherwise
		// null. Given this guard, the length test after the copy always passes.
		if (len != SEG11_LEN || start + len > data.length) {
			return null;
		}
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG11_LEN)
			return null;
		return parseUrtuSegment(11,vals);
	}

	/**
	 * 逻辑控制字2
	 */
	private final UrtuSegmentVal parseSeg12(byte[] data, int start, int len) {
		// Relies on the caller's 7-byte frame test to keep the copy in bounds; any len other than
		// 3 gives null.
		byte[] vals = new byte[len];
		System.arraycopy(data, start, vals, 0, len);
		if (vals.length != SEG12_LEN)
			return null;
		return parseUrtuSegment(12,vals);
	}


	/**
	 * Joins the thirteen frames, taken in segment order, into one block, copying each payload from
	 * index 1 and leaving out the four framing bytes. Segments 1, 2, 3, 9 and 10 are extended here
	 * by the same rules their parsers use, and all others are copied at their fixed size. The
	 * cursor seg holds the write offset, and the frames are expected to have the lengths that
	 * checkFormat4Segment accepts.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cmds) {
		// 不被扩充
		int datLen = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + 
		SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN+
		SEG8_LEN + SEG9_LEN +SEG10_LEN +SEG11_LEN +
		SEG12_LEN;

		// 写入位置
		int seg = 0;
		// The output is always 409 bytes, whatever the frame lengths. Java zero-fills the array,
		// so any byte that no copy writes stays 0.
		int length = datLen;

		// data
		byte[] datas = new byte[length]; // 发送的全部数据

		// 逆变器错误信息段1
		System.arraycopy(cmds.get(0), 1, datas, seg, SEG0_LEN);
		// Segment 1 starts at offset 7.
		seg += SEG0_LEN;

		// 状态参数
		if (cmds.get(1).length - 4 == SEG1_LEN) {
			// 即14数字正常可以直接解析的情况
			System.arraycopy(cmds.get(1), 1, datas, seg, SEG1_LEN);
			// Segment 2 starts at offset 21.
			seg += SEG1_LEN;
		} else {
			// 长度不足时补齐
			// 原始数据
			byte[] lost_data = cmds.get(1);
			// Payload length is the frame length minus the four framing bytes. It must not be more
			// than 14, because a negative diff makes new byte[diff] throw
			// NegativeArraySizeException.
			int lost_data_old_len = cmds.get(1).length - 4;

			// 补齐
			int diff = SEG1_LEN - lost_data_old_len;
			//追加的数据
			byte[] append = new byte[diff];
			// The fill is '#', matching parseSeg1, so the joined block has the same bytes that the
			// trial parse saw.
			for (int i = 0; i < diff; i++) {
				// 以 '#' 补齐
				append[i] = 0x23;
			}
			// 复制原始数据
			System.arraycopy(lost_data, 1, datas, seg, lost_data_old_len);
			// 复制补齐数据
			System.arraycopy(append, 0, datas, seg + lost_data_old_len, diff);
			// lost_data_old_len + diff is always 14, so the cursor reaches offset 21 in both
			// branches.
			seg = seg + lost_data_old_len + diff;
		}

		// 开机参数
		if (cmds.get(2).length - 4 == SEG2_LEN) {
			// 即15数字正常可以直接解析的情况
			System.arraycopy(cmds.get(2), 1, datas, seg, SEG2_LEN);
			seg += SEG2_LEN;
		} else {
			// 长度不足时补齐
			// 原始数据
			byte[] lost_data = cmds.get(2);
			// Unlike segment 1, this uses length - 1, matching parseSeg2's fallback. For a 15-byte
			// frame, 14 bytes from index 1 are copied and one '#' is added.
			int lost_data_old_len = cmds.get(2).length - 1;

			// 补齐
			int diff = SEG2_LEN - lost_data_old_len;
			//追加的数据
			byte[] append = new byte[diff];
			for (int i = 0; i < diff; i++) {
				// 以 '#' 补齐
				append[i] = 0x23;
			}
			// 复制原始数据
			System.arraycopy(lost_data, 1, datas, seg, lost_data_old_len);
			// 复制补齐数据
			System.arraycopy(append, 0, datas, seg + lost_data_old_len, diff);
			// The cursor reaches offset 36 for segment 3.
			seg = seg + lost_data_old_len + diff;
		}

		// 运行参数数据
		if (cmds.get(3).length - 4 == SEG3_LEN) {
			// 即94数字正常可以直接解析的情况
			System.arraycopy(cmds.get(3), 1, datas, seg, SEG3_LEN);
			seg += SEG3_LEN;
		} else {
			// A payload that is not 94 bytes gets a '0' placed after its first 67 bytes, the same
			// layout that parseSeg3 builds.
			int lost_data_old_len = cmds.get(3).length - 4;
			// 原始数据
			byte[] lost_data = new byte[lost_data_old_len];
			System.arraycopy(cmds.get(3), 1, lost_data, 0, lost_data_old_len);

			// 在第67字节之后插入一个 '0'
			int i_flag_len_seg = 67;

			byte[] vals_high = new byte[i_flag_len_seg];
			// vals_low holds everything from payload index 67 to the end; for a 93-byte payload
			// that is 26 bytes.
			byte[] vals_low = new byte[lost_data.length - vals_high.length];
			for (int i = 0; i < i_flag_len_seg; i++) {
				vals_high[i] = lost_data[i];
			}
			// 后续数据整合到低部分
			for (int i = i_flag_len_seg, j = 0; i < lost_data.length; i++, j++) {
				vals_low[j] = lost_data[i];
			}

			// 补齐 高部分
			byte[] append = new byte[1];
			for (int i = 0; i < append.length; i++) {
				append[i] = 0x30;
			}

			//新数据
			byte[] new_vals = new byte[lost_data.length + 1];
			// 复制第一部分的数据
			System.arraycopy(vals_high, 0, new_vals, 0, vals_high.length);
			// 插入补齐字节
			System.arraycopy(append, 0, new_vals, vals_high.length, append.length);
			// 复制第二部分的数据
			System.arraycopy(vals_low, 0, new_vals, vals_high.length + append.length, vals_low.length);

			// 复制两部分的数据
			System.arraycopy(new_vals, 0, datas, seg, SEG3_LEN);
			// Only the first 94 bytes of the extended payload are written, so for a 93-byte
			// payload the extended array fills segment 3 exactly; the cursor then reaches offset
			// 130.
			seg = seg + SEG3_LEN;
		}
		
		// 逻辑控制字
		System.arraycopy(cmds.get(4), 1, datas, seg, SEG4_LEN);
		// Segment 4 is copied at its fixed size; segment 5 starts at offset 141.
		seg += SEG4_LEN;

		// 电池主动均衡操作指令
		System.arraycopy(cmds.get(5), 1, datas, seg, SEG5_LEN);
		// Segment 6 starts at offset 247.
		seg += SEG5_LEN;

		// 时钟设置
		System.arraycopy(cmds.get(6), 1, datas, seg, SEG6_LEN);
		// Segment 7 starts at offset 248.
		seg += SEG6_LEN;

		// 压机参数
		System.arraycopy(cmds.get(7), 1, datas, seg, SEG7_LEN);
		// Segment 8 starts at offset 280.
		seg += SEG7_LEN;

        // 压机参数
        System.arraycopy(cmds.get(8), 1, datas, seg, SEG8_LEN);
        // Segment 9 starts at offset 318.
        seg += SEG8_LEN;

		// 故障记录 
		if (cmds.get(9).length - 4 == SEG9_LEN) {
			// 即47数字正常可以直接解析的情况
			System.arraycopy(cmds.get(9), 1, datas, seg, SEG9_LEN);
			seg += SEG9_LEN;
		} else {
			// 长度不足时补齐
			// 原始数据
			byte[] lost_data_raw = cmds.get(9);
			// Payload length is the frame length minus 4, and it must not exceed 47, or new
			// byte[diff] throws.
			int lost_data_old_len = cmds.get(9).length - 4;

			// 补齐
			int diff = SEG9_LEN - lost_data_old_len;
			//追加的数据
			byte[] append = new byte[diff];
			// The fill is '0', matching parseSeg9.
			for (int i = 0; i < diff; i++) {
				// 以 '0' 补齐
				append[i] = 0x30;
			}
			// 复制原始数据
			System.arraycopy(lost_data_raw, 1, datas, seg, lost_data_old_len);
			// 复制补齐数据
			System.arraycopy(append, 0, datas, seg + lost_data_old_len, diff);
			// The cursor always reaches 365 here, where segment 10 begins.
			seg = seg + lost_data_old_len + diff;
		}

		// 故障记录 
		if (cmds.get(10).length - 4 == SEG10_LEN) {
			// 即27数字正常可以直接解析的情况
			System.arraycopy(cmds.get(10), 1, datas, seg, SEG10_LEN);
			seg += SEG10_LEN;
		} else {
			// 长度不足时补齐
			// 原始数据
			byte[] lost_data_raw = cmds.get(10);
			// Payload length is the frame length minus 4, and it must not exceed 27.
			int lost_data_old_len = cmds.get(10).length - 4;

			// 补齐
			int diff = SEG10_LEN - lost_data_old_len;
			//追加的数据
			byte[] append = new byte[diff];
			// The fill is '0', matching parseSeg10.
			for (int i = 0; i < diff; i++) {
				// 以 '0' 补齐
				append[i] = 0x30;
			}
			// 复制原始数据
			System.arraycopy(lost_data_raw, 1, datas, seg, lost_data_old_len);
			// 复制补齐数据
			System.arraycopy(append, 0, datas, seg + lost_data_old_len, diff);
			// The cursor always reaches 392, where segment 11 begins.
			seg = seg + lost_data_old_len + diff;
		}

		// 电池信息
		System.arraycopy(cmds.get(11), 1, datas, seg, SEG11_LEN);
		// Segment 12 is written at offset 406, filling the last three bytes; the cursor is not
		// used after it.
		seg += SEG11_LEN;

		// 逻辑控制字2
		System.arraycopy(cmds.get(12), 1, datas, seg, SEG12_LEN);

		// The block has the exact size that parse checks, so format's output can be passed
		// straight to parse.
		return datas;
	}

	/**
	 * Turns a joined block into device data, returning null if the size is wrong or the shared
	 * segment parse fails.
	 */
	@Override
	public DevData parse(byte[] datas) {
		// The total here must match the one in format; both add all thirteen SEGn_LEN values,
		// giving 409.
		int datLen = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN +SEG10_LEN  +SEG11_LEN +SEG12_LEN;
		if (datas.length != datLen)
			return null;
		// The parser object gets this driver and the raw block, then parses the segments from the
		// same block on the next line.
		DevDataUrtu0947Salor17 data = new DevDataUrtu0947Salor17(this, datas);
		// A false result from the shared segment parse makes the whole block count as unreadable,
		// so null is returned rather than partly filled data.
		if (!data.parseUrtuSegments(datas))// 公共解析子项
			return null;
		return data;
	}

	/**
	 * Recomputes the checksum of a received frame and compares it with the two bytes stored at
	 * length-3. Four bytes is the shortest frame allowed, so null or shorter data is refused at
	 * once.
	 */
	public final boolean checkCrc(byte[] data) {
		if (data == null || data.length < PREFIX_SUFFIX) {
			return false;
		}
		byte[] crcs = data;

		// data.length - 3 is where the stored CRC begins, and it is passed as the bound to
		// Crypto.crc16, starting from byte 0, so the start marker and the payload are both
		// covered.
		int endpos = data.length - 3;
		

		// 计算 CRC
		short raw = Crypto.crc16(crcs, 0, endpos);
		// 进行必要的转换
		byte[] tmp = Net.short2byte(raw);
		// Each computed CRC byte equal to one of the three listed values is raised by one; for
		// example a computed 0x0D becomes 0x0E. fillCrc applies the same shift when it writes the
		// CRC, which is why the stored and recomputed values can match; the final compare reads
		// both two-byte values with Net.byte2short.
		for (int i = 0; i < tmp.length; i++) {
			if (tmp[i] == 0x28 || tmp[i] == 0x0D || tmp[i] == 0x0A) {
				// 不允许含有 0x28,0x0d,0x0a 字节
				tmp[i]++;
			}
		}

		// 数据的结尾两位与 计算出的CRC 一致
		return Net.byte2short(data, data.length - 3) == Net.byte2short(tmp, 0);
	}

	/**
	 * Computes the checksum by the same rule as checkCrc and writes it into the given array at
	 * length-3 and length-2, then returns that same array. Builders that ignore the return value
	 * still get the CRC, and a buffer must leave two placeholder bytes before its final CR for
	 * this to land correctly.
	 */
	public static final byte[] fillCrc(byte[] data) {
		byte[] raw = data;

		// Same bound as checkCrc, so both sides cover the same bytes.
		int endpos = data.length - 3;

		// 计算 CRC
		
		byte[] crc = Net.short2byte(Crypto.crc16(raw, 0, endpos));

		// 进行必要的转换
		for (int i = 0; i < crc.length; i++) {
			// Same shift as in checkCrc; the two loops must stay identical or no frame built here
			// will pass checkCrc.
			if (crc[i] == 0x28 || crc[i] == 0x0D || crc[i] == 0x0A) {
				// 不允许含有 0x28,0x0d,0x0a 字节
				crc[i]++;
			}
		}


		// 写入 CRC
		System.arraycopy(crc, 0, data, data.length - 3, 2);

		// Returns the argument itself, not a copy.
		return data;
	}

	/**
	 * Picks a command builder by setting id and returns its frame, or null with an error log.
	 * Because each test calls equals on the literal, a null id falls through to the final branch
	 * instead of throwing.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] values) {
		byte[] ret = null;

		// Each builder reads its value bytes from values; builders without a length guard need
		// enough bytes for the indices they read, or an ArrayIndexOutOfBoundsException follows.
		if ("bse_output_source_priority".equals(id)) {// 输出优先级
			ret = ctrl_bse_output_source_priority(pn, devaddr, id, values);
		} else if ("bse_ac_input_range".equals(id)) {// 交流输入范围
			ret = ctrl_bse_ac_input_range(pn, devaddr, id, values);
		} else if ("gd_bse_input_voltage".equals(id)) {// 电网输入参数电网电压
			ret = ctrl_gd_bse_input_voltage(pn, devaddr, id, values);
		} else if ("gd_bse_output_frequency".equals(id)) {// 电网输入参数电网频率
			ret = ctrl_gd_bse_output_frequency(pn, devaddr, id, values);
		} else if ("bat_battery_type".equals(id)) {// 电池参数电池类型
			ret = ctrl_bat_battery_type(pn, devaddr, id, values);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {// 电池截止电压
			ret = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, values);
		} else if ("bat_charging_bulk_voltage".equals(id)) {// 电池主充电电压
			ret = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, values);
		} else if ("bat_charging_float_voltage".equals(id)) {// 电池浮充电压
			ret = ctrl_bat_charging_float_voltage(pn, devaddr, id, values);
		} else if ("bat_max_charging_current".equals(id)) {// 最大充电电流
			ret = ctrl_bat_max_charging_current(pn, devaddr, id, values);
		} else if ("bat_max_charging_current_5".equals(id)) {// 最大充电电流
			ret = ctrl_bat_max_charging_current_5(pn, devaddr, id, values);
		} else if ("bat_ac_charging_current".equals(id)) {// 最大交流充电电流
			ret = ctrl_bat_ac_charging_current(pn, devaddr, id, values);
		} else if ("bat_charging_source".equals(id)) {// 充电优先级
			ret = ctrl_bat_charging_source(pn, devaddr, id, values);
		} else if ("bat_battery_equalization".equals(id)) {//均充启停
			ret =ctrl_bat_battery_equalization(pn, devaddr, id, values);
		}else if ("bat_activate_battery_equalization".equals(id)) {//电池主动均衡启停
			ret =ctrl_bat_activate_battery_equalization(pn, devaddr, id, values);
		}else if ("bat_equalization_time".equals(id)) {//均衡时长
			ret =ctrl_bat_equalization_time(pn, devaddr, id, values);
		}else if ("bat_equalization_time_out".equals(id)) {//均衡超时
			ret =ctrl_bat_equalization_time_out(pn, devaddr, id, values);
		}else if ("bat_equalization_period".equals(id)) {//均衡时间
			ret =ctrl_bat_equalization_period(pn, devaddr, id, values);
		}else if ("bat_equalization_voltage".equals(id)) {//均衡电压
			ret =ctrl_bat_equalization_voltage(pn, devaddr, id, values);
		}else if ("bat_battery_charging_voltage".equals(id)) {//充电恒压点
			ret =ctrl_bat_battery_charging_voltage(pn, devaddr, id, values);
		}else if ("bat_battery_dischargevoltage".equals(id)) {//电池放电电压
			ret =ctrl_bat_battery_dischargevoltage(pn, devaddr, id, values);
		} else if ("sys_set_default".equals(id)) {// 恢复默认
			ret = ctrl_sys_set_default(pn, devaddr, id, values);
		} else if ("".equals(id)) {// 蜂鸣器开关
			ret = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, values);
		} else if ("std_bypass_function_ctrl_b".equals(id)) {// 旁路功能
			ret = ctrl_std_bypass_function_ctrl_b(pn, devaddr, id, values);
		} else if ("".equals(id)) {// 告警点旁路 allow_bypass
			ret = ctrl_std_allow_bypass_ctrl_c(pn, devaddr, id, values);
		} else if ("std_power_saving_function_ctrl_j".equals(id)) {// 省电功能 save_energy
			ret = ctrl_std_power_saving_function_ctrl_j(pn, devaddr, id, values);
		} else if ("".equals(id)) {// LCD 显示
			ret = ctrl_std_lcd_display_ctrl_k(pn, devaddr, id, values);
		} else if ("std_overload_restart_ctrl_u".equals(id)) {// 过载热重启
			ret = ctrl_std_overload_restart_ctrl_u(pn, devaddr, id, values);
		} else if ("std_temperature_restart_ctrl_v".equals(id)) {// 过温自动重启
			ret = ctrl_std_temperature_restart_ctrl_v(pn, devaddr, id, values);
		} else if ("std_backlight_function_ctrl_x".equals(id)) {// 背光灯功能
			ret = ctrl_std_backlight_function_ctrl_x(pn, devaddr, id, values);
		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {// 市电告警
			ret = ctrl_std_primary_source_alarm_ctrl_y(pn, devaddr, id, values);
		} else if ("std_fault_code_record_ctrl_z".equals(id)) {// 故障代码记录
			ret = ctrl_std_fault_code_record_ctrl_z(pn, devaddr, id, values);
		} else {
			// An id that matches no branch is logged with its raw value bytes and gives null.
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(values));
			}
			return null;
		}
		// A builder returns null when values has a length it does not accept, for example a
		// voltage builder given one byte, and that is logged the same way as an unknown id.
		if (ret == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(values));
			}
			return null;
		}

		// Successful commands are logged only at debug level, with the value bytes in hex.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(values));
		}
		return ret;
	}


	/**
	 * Builds a 6-byte frame: a fixed first byte, values[0], a one-letter selector, two CRC
	 * placeholders, and CR. fillCrc computes over the first three bytes and writes indices 3 and
	 * 4. Only values[0] is read, and any further bytes are ignored.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'a', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout as the other single-letter builders, with 'z' as the selector.
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'z', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'y'; only values[0] is sent.
	 */
	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'y', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'x'.
	 */
	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'x', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'v'.
	 */
	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'v', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'u'.
	 */
	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'u', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'k'.
	 */
	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'k', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'j'.
	 */
	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'j', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 6-byte layout with 'c'.
	 */
	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'c', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * Same 6-byte layout with 'b'; values must hold at least one byte.
	 */
	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, values[0], 'b', 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { };
		fillCrc(buf);
		return buf;
	}

	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id,
			byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 5) {
			return null;
		}
		byte[] buf = null;
		// Each of the three layouts gives an 11-byte frame with a four-byte value field at indices
		// 4..7 and the CRC at 8..9. With two bytes, the field is values[0], values[1] and then two
		// fixed bytes.
		if(values.length == 2){
			buf = new byte[] { 0x50, 0x42,'D','V', values[0], values[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
		}else if(values.length == 3){
			// With three bytes, the field is a leading '0', values[0], a fixed byte, and
			// values[2].
			buf = new byte[] { 0x50, 0x42,'D','V', 0x30, values[0], 0x2E,values[2], 0x00, 0x00, 0x0D};
		}else if(values.length == 4){
			// With four bytes, all four are sent as they are.
			buf = new byte[] { 0x50, 0x42,'D','V', values[0], values[1], values[2],values[3], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Accepts two to four value bytes; the frame is always 11 bytes, with the CRC at 8..9.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id,
			byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 5) {
			return null;
		}
		byte[] buf = null;
		// Two and three bytes share one layout, in which only values[0] and values[1] are sent,
		// followed by two fixed bytes.
		if(values.length == 2 || values.length == 3){
			 buf = new byte[] { 0x50, 0x42,'C','V', values[0], values[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
		}else if(values.length == 4){
			 buf = new byte[] { 0x50, 0x42,'C','V', values[0], values[1], values[2],values[3], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * The frame is 13 bytes, with a five-byte value field at 5..9 and the CRC at 10..11. Two or
	 * three bytes give values[0], values[1], a fixed byte and two '0' bytes; four bytes give all
	 * four followed by one '0'.
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 5) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2 || values.length == 3){
			 buf = new byte[] { 0x50, 0x42,'E','Q',0x56, values[0], values[1], 0x2E, 0x30,0x30, 0x00, 0x00, 0x0D};
		}else if(values.length == 4){
			 buf = new byte[] { 0x50, 0x42,'E','Q',0x56, values[0], values[1], values[2],values[3],0x30, 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Accepts one or two value bytes and fills the field on the left with '0' to three bytes: a
	 * single "7" becomes '0','0','7'. The frame is 11 bytes, with the CRC at 8..9.
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 0 || values.length >= 3) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 1){
			 buf = new byte[] { 0x50, 0x42,'E','Q','P',0x30, 0x30, values[0],  0x00, 0x00, 0x0D};
		}else if(values.length == 2){
			 buf = new byte[] { 0x50, 0x42,'E','Q','P',0x30, values[0], values[1], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Accepts one to three value bytes, filled on the left with '0' to three: "45" becomes
	 * '0','4','5'. The frame is 11 bytes, with the CRC at 8..9.
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 0 || values.length >= 4) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 1){
			 buf = new byte[] { 0x50, 0x42,'E','Q','T',0x30, 0x30, values[0],  0x00, 0x00, 0x0D};
		}else if(values.length == 2){
			 buf = new byte[] { 0x50, 0x42,'E','Q','T',0x30, values[0], values[1], 0x00, 0x00, 0x0D};
		}else if(values.length == 3){
			 buf = new byte[] { 0x50, 0x42,'E','Q','T',values[0], values[1], values[2], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Same one-to-three-byte left fill as the equalization time builder, but with a longer fixed
	 * head, so the frame is 12 bytes with the CRC at 9..10.
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devaddr, String id,
			byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 0 || values.length >= 4) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 1){
			 buf = new byte[] { 0x50, 0x42,'E','Q','O','T',0x30, 0x30, values[0],  0x00, 0x00, 0x0D};
		}else if(values.length == 2){
			 buf = new byte[] { 0x50, 0x42,'E','Q','O','T',0x30, values[0], values[1], 0x00, 0x00, 0x0D};
		}else if(values.length == 3){
			 buf = new byte[] { 0x50, 0x42,'E','Q','O','T',values[0], values[1], values[2], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Sends values[0] as a one-byte field after a five-byte head; the 9-byte frame has its CRC at
	 * 6..7.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devaddr, String id,
			byte[] values) {
		byte[] buf = new byte[] { 0x50, 0x42,'E','Q','E',values[0], 0x00, 0x00, 0x0D};
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same 9-byte layout as the equalization on/off builder, differing only in the fifth byte.
	 */
	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devaddr, String id,
			byte[] values) {
		byte[] buf = new byte[] { 0x50, 0x42,'E','Q','A',values[0], 0x00, 0x00, 0x0D};
		fillCrc(buf);
		return buf;
	}
	/**
	 * Sends values[0] and values[1] after a three-byte head, with no length guard; the 8-byte
	 * frame has its CRC at 5..6.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, 0x43,'P',values[0], values[1], 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * Accepts two or three value bytes. Two bytes get a leading '0', so "30" is sent as
	 * '0','3','0', while three are sent as they are. Both layouts give a 12-byte frame with the
	 * CRC at 9..10.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 4) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2){
			 buf = new byte[] { 0x4d, 0x55, 0x43, 0x48, 0x47,'C', 0x30, values[0], values[1],
					 0x00, 0x00, 0x0D};
		}else{
			 buf = new byte[] { 'M','U','C','H', 'G','C', values[0], values[1], values[2],
					 0x00, 0x00, 0x0D};
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Accepts two or three value bytes; two get a leading '0' to fill the three-byte field. The
	 * frame is 11 bytes, with the CRC at 8..9.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 4) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2){
			 buf = new byte[] { 0x4d,0x43,0x48,0x47,0x43, 0x30, values[0], values[1],
					 0x00, 0x00, 0x0D};
		}else{
			 buf = new byte[] { 'M','C','H', 'G','C', values[0], values[1], values[2],
					 0x00, 0x00, 0x0D};
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Accepts two or three value bytes with the same leading-'0' rule; the 12-byte frame has its
	 * CRC at 9..10.
	 */
	private byte[] ctrl_bat_max_charging_current_5(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 4) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2){
			 buf = new byte[] { 0x4d,0x4e,0x43,0x48,0x47,'C', 0x30, values[0], values[1],
					 0x00, 0x00, 0x0D};
		}else{
			 buf = new byte[] { 'M','N','C','H', 'G','C', values[0], values[1], values[2],
					 0x00, 0x00, 0x0D};
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Same two-to-four-byte rule and 11-byte layout as the charging voltage builder, with a
	 * different two-letter head.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id,
			byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 5) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2 || values.length == 3){
			 buf = new byte[] { 0x50, 0x42,'F','T', values[0], values[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
		}else if(values.length == 4){
			 buf = new byte[] { 0x50, 0x42,'F','T', values[0], values[1], values[2],values[3], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Same rule and 11-byte layout as the float voltage builder, with its own fixed second, third
	 * and fourth bytes.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 5) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2 || values.length == 3){
			 buf = new byte[] { 0x50, 0x43,'V','V', values[0], values[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
		}else if(values.length == 4){
			 buf = new byte[] { 0x50, 0x43,'V','V', values[0], values[1], values[2],values[3], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Same rule and 11-byte layout as the bulk voltage builder; three value bytes send only the
	 * first two.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id,
			byte[] values) {
		// 将用户设置值更新到发送指令中
		if (values.length <= 1 || values.length >= 5) {
			return null;
		}
		byte[] buf = null;
		if(values.length == 2 || values.length == 3){
			 buf = new byte[] { 0x50, 0x53,'D','V', values[0], values[1], 0x2E, 0x30, 0x00, 0x00, 0x0D};
		}else if(values.length == 4){
			 buf = new byte[] { 0x50, 0x53,'D','V', values[0], values[1], values[2],values[3], 0x00, 0x00, 0x0D};
		}else{
			return null;
		}
		fillCrc(buf);
		return buf;
	}

	/**
	 * Sends exactly values[0] and values[1] with no length guard; the 8-byte frame has its CRC at
	 * 5..6.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 0x50, 0x42,'T', values[0], values[1], 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * A 6-byte frame, 'F' followed by two value bytes, with the CRC at 3..4; values needs at least
	 * two bytes.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 'F', values[0], values[1], 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * Sends four value bytes after a four-letter head, with no length guard, so values must hold
	 * at least four; the 11-byte frame has its CRC at 8..9.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 'P', 'O', 'P', 'V', values[0], values[1], values[2], values[3], 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * Sends two value bytes after a three-letter head; the 8-byte frame has its CRC at 5..6.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devaddr, String id, byte[] values) {
		byte[] buf = new byte[] { 'P', 'G', 'R', values[0], values[1], 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * Sends values[0] and values[1] after a three-byte head; the 8-byte frame has its CRC at 5..6.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id,
			byte[] values) {
		byte[] buf = new byte[] { 0x50, 0x4F,0x50, values[0], values[1], 0x00, 0x00, 0x0D };
		fillCrc(buf);
		return buf;
	}

	/**
	 * Picks a read request by setting id, using the same id list as fieldCtrl except
	 * sys_set_default and bat_max_charging_current_5, which fall to the unsupported branch here.
	 * Comparing with the literal first means a null id is logged rather than throwing.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] ret = null;

		if ("bse_output_source_priority".equals(id)) {// 输出优先级
			ret = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_ac_input_range".equals(id)) {// 交流输入范围
			ret = read_bse_ac_input_range(pn, devaddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {// 电网输入参数电网电压
			ret = read_gd_bse_input_voltage(pn, devaddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {// 电网输入参数电网频率
			ret = read_gd_bse_output_frequency(pn, devaddr, id);
		} else if ("bat_battery_type".equals(id)) {// 电池参数电池类型
			ret = read_bat_battery_type(pn, devaddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {// 电池截止电压
			ret = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {// 电池主充电电压
			ret = read_bat_charging_bulk_voltage(pn, devaddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {// 电池浮充电压
			ret = read_bat_charging_float_voltage(pn, devaddr, id);
		} else if ("bat_max_charging_current".equals(id)) {// 最大充电电流
			ret = read_bat_max_charging_current(pn, devaddr, id);
		}  else if ("bat_ac_charging_current".equals(id)) {// 最大交流充电电流
			ret = read_bat_ac_charging_current(pn, devaddr, id);
		} else if ("bat_charging_source".equals(id)) {// 充电优先级
			ret = read_bat_charging_source(pn, devaddr, id);
		} else if ("bat_battery_equalization".equals(id)) {//均充启停
			ret = read_bat_battery_equalization(pn, devaddr, id);
		}else if ("bat_activate_battery_equalization".equals(id)) {//电池主动均衡启停
			ret =read_bat_activate_battery_equalization(pn, devaddr, id);
		}else if ("bat_equalization_time".equals(id)) {//均衡时长
			ret =read_bat_equalization_time(pn, devaddr, id);
		}else if ("bat_equalization_time_out".equals(id)) {//均衡超时
			ret =read_bat_equalization_time_out(pn, devaddr, id);
		}else if ("bat_equalization_period".equals(id)) {//均衡时间
			ret =read_bat_equalization_period(pn, devaddr, id);
		}else if ("bat_equalization_voltage".equals(id)) {//均衡电压
			ret =read_bat_equalization_voltage(pn, devaddr, id);
		}else if ("bat_battery_charging_voltage".equals(id)) {//充电恒压点
			ret =read_bat_battery_charging_voltage(pn, devaddr, id);
		}else if ("bat_battery_dischargevoltage".equals(id)) {//电池放电电压
			ret =read_bat_battery_dischargevoltage(pn, devaddr, id);
		}else if ("".equals(id)) {// 蜂鸣器开关
			ret = read_std_buzzer_ctrl_a(pn, devaddr, id);
		} else if ("std_bypass_function_ctrl_b".equals(id)) {// 旁路功能
			ret = read_std_bypass_function_ctrl_b(pn, devaddr, id);
		} else if ("".equals(id)) {// 告警点旁路 allow_bypass
			ret = read_std_allow_bypass_ctrl_c(pn, devaddr, id);
		} else if ("std_power_saving_function_ctrl_j".equals(id)) {// 省电功能 save_energy
			ret = read_std_power_saving_function_ctrl_j(pn, devaddr, id);
		} else if ("".equals(id)) {// LCD 显示
			ret = read_std_lcd_display_ctrl_k(pn, devaddr, id);
		} else if ("std_overload_restart_ctrl_u".equals(id)) {// 过载热重启
			ret = read_std_overload_restart_ctrl_u(pn, devaddr, id);
		} else if ("std_temperature_restart_ctrl_v".equals(id)) {// 过温自动重启
			ret = read_std_temperature_restart_ctrl_v(pn, devaddr, id);
		} else if ("std_backlight_function_ctrl_x".equals(id)) {// 背光灯功能
			ret = read_std_backlight_function_ctrl_x(pn, devaddr, id);
		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {// 市电告警
			ret = read_std_primary_source_alarm_ctrl_y(pn, devaddr, id);
		} else if ("std_fault_code_record_ctrl_z".equals(id)) {// 故障代码记录
			ret = read_std_fault_code_record_ctrl_z(pn, devaddr, id);
		} else {
			// An id with no matching read builder is logged as unsupported and gives null.
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
		// A null from a builder is logged the same way as an unknown id.
		if (ret == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}

		// Successful read requests are logged at debug level; there are no value bytes to show.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		}
		return ret;
	}

	/**
	 * Like every read_ builder, it uses none of its parameters, passes its buffer to fillCrc,
	 * which writes into it in place, and returns that same buffer.
	 */
	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bse_ac_input_range(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	/**
	 * Built the same way as the other read requests; the setting id only chooses the method and
	 * never goes into the bytes.
	 */
	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	/**
	 * Shares its build steps with the read_ builders above; there is no read builder for
	 * bat_max_charging_current_5.
	 */
	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_bat_battery_equalization(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	private byte[] read_bat_activate_battery_equalization(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	/**
	 * Same steps as the other read_ builders; pn, devaddr and id play no part in the result.
	 */
	private byte[] read_bat_equalization_time(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	private byte[] read_bat_equalization_time_out(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	private byte[] read_bat_equalization_period(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	private byte[] read_bat_equalization_voltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
	/**
	 * Built like the other read requests; the id that selects it in ctrlRead is not written into
	 * the frame.
	 */
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	/**
	 * Same steps as the other read_ builders; the returned array is the one fillCrc was given.
	 */
	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}

	/**
	 * The last read builder follows the same steps as every other: one buffer, one fillCrc call,
	 * the same buffer returned.
	 */
	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devaddr, String id) {
		byte[] buf = new byte[] {};
		fillCrc(buf);
		return buf;
	}
}
