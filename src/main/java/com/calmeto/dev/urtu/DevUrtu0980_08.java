/*
 * Builds request frames for a device and checks, joins and parses its replies, using two framings.
 * The binary framing is 21 bytes: a 5A A5 header, the device address, an 18-byte payload that
 * starts at that address byte, and a one-byte additive checksum. The text framing is an ASCII
 * letter followed by data and a carriage return. Polling runs datFetchCmds to get the two segment
 * requests, checkFormat4Segment to accept each 21-byte reply, format to strip the framing and join
 * the payloads in segment order, and parse to build the DevDataUrtu0980. fieldCtrl and ctrlRead
 * map field ids to single write or read frames and return null for ids they do not list.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0980_08 extends DevUrtu {
	/**
	 * Number of framing bytes around each payload: two header bytes before it and one checksum
	 * byte after it. PREFIX_SUFFIX - 1 = 2 is the index where the payload starts, so the
	 * device-address byte is the first payload byte.
	 */
	private static final int PREFIX_SUFFIX = 3;

	/**
	 * Each full reply frame is PREFIX_SUFFIX + 18 = 21 bytes, and format joins the two payloads
	 * into 18 + 18 = 36 bytes.
	 */
	private static final int SEG0_LEN = 18;
	private static final int SEG1_LEN = 18;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		// Requests are added in segment order, seg 0 then seg 1, which is the same indexing that
		// checkFormat4Segment and format use for the replies.
		ArrayList<byte[]> cmds = new ArrayList<>();

		// seg 0
		byte[] cmd0 = Net.hex2bytesSpace("5A A5 01 02 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
		// The 01 at index 2 of the template is replaced by the real address before the checksum is
		// computed, because the checksum range starts at this index.
		cmd0[2] = devaddr;
		// The checksum covers indexes 2 to 19, so for cmd0 it equals the address plus 0x02. For
		// example, address 0x05 stores 0x07 in the last byte.
		fillCrc(cmd0);

		// seg 1
		byte[] cmd1 = Net.hex2bytesSpace("5A A5 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
		// cmd1 differs from cmd0 only in the byte at index 3 (00 instead of 02), so its checksum
		// is just the address. For example, address 0x05 gives 0x05.
		cmd1[2] = devaddr;
		fillCrc(cmd1);

		cmds.add(cmd0);
		cmds.add(cmd1);

		return cmds;
	}

    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {
        // Each case rejects a frame whose length is not 21 or whose checksum fails, and only then
        // parses the 18 bytes starting at index 2. Any segment number other than 0 or 1 falls
        // through to false.
        switch (seg) {
        case 0:
            // A 20- or 22-byte reply fails here, and the debug log shows the expected 21 and the
            // received length.
            if (dat.length != PREFIX_SUFFIX + SEG0_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG0_LEN, dat.length);
                }

                return false;
            } else if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }

                return false;
            }

            // The segment is accepted only when parseUrtuSegment returns non-null. The parsed
            // value is not kept here.
            return null != parseSeg0(dat, PREFIX_SUFFIX - 1, SEG0_LEN);

        case 1:
        	// Same length and checksum checks as for segment 0, using SEG1_LEN.
        	if (dat.length != PREFIX_SUFFIX + SEG1_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG1_LEN, dat.length);
                }

                return false;
            } else if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }

                return false;
            }

            return null != parseSeg1(dat, PREFIX_SUFFIX - 1, SEG1_LEN);
        }

        return false;
    }

	@Override
	public byte[] format(ArrayList<byte[]> segs) {
		// The size comes from the frame lengths: 21 + 21 - 3 * 2 = 36, which is the length parse
		// requires. Both list entries must exist and be frames already accepted by
		// checkFormat4Segment, with segment 0 at index 0.
		byte[] cfg = new byte[segs.get(0).length + segs.get(1).length - PREFIX_SUFFIX * 2];

		// Segment 0's payload fills cfg[0..17] and segment 1's fills cfg[18..35]. The 5A A5 header
		// and the checksum are dropped, but each frame's address byte stays as the first byte of
		// its half.
		System.arraycopy(segs.get(0), PREFIX_SUFFIX - 1, cfg, 0, SEG0_LEN);
		System.arraycopy(segs.get(1), PREFIX_SUFFIX - 1, cfg, SEG0_LEN, SEG1_LEN);

		return cfg;
	}

	@Override
	public DevData parse(byte[] dat) {
		// The length tested here is the result of format, the two payloads without framing
		// (18 + 18 = 36). Any other length returns null before parsing starts.
		if (dat.length != SEG0_LEN + SEG1_LEN) {
			return null;
		}

		// parse returns the new object only when parseUrtuSegments reports success, and null
		// otherwise.
		DevDataUrtu0980 devData = new DevDataUrtu0980(this, dat);

		return devData.parseUrtuSegments(dat) ? devData : null;
	}

	private final UrtuSegmentVal parseSeg0(byte[] dat, int pos, int len) {
		byte[] pdu = new byte[len];
		// Copies exactly len bytes from pos, so pos + len must not exceed dat.length. The caller
		// passes pos 2 and len 18 on a 21-byte frame, which ends at index 19, just before the
		// checksum.
		System.arraycopy(dat, pos, pdu, 0, len);

		// Returns null without parsing when len differs from SEG0_LEN. Otherwise it returns the
		// result of parsing the copy as segment 0.
		return SEG0_LEN == len ? parseUrtuSegment(0, pdu) : null;
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int pos, int len) {
		byte[] pdu = new byte[len];
		System.arraycopy(dat, pos, pdu, 0, len);

		// Same as parseSeg0, but checks SEG1_LEN and parses the copy as segment 1.
		return SEG1_LEN == len ? parseUrtuSegment(1, pdu) : null;
	}

	/**
	 * Sums the bytes from index 2 through the second-to-last and stores the low eight bits in the
	 * last byte. Bytes are added as signed values, but masking gives the same result as an
	 * unsigned sum. For example, 0x80 + 0x90 adds -128 + -112 = -240, and -240 & 0xFF = 0x10, the
	 * same as 0x110 & 0xFF. The 5A A5 header is not covered.
	 */
	public static final void fillCrc(byte[] dat) {
		int crc = 0;

		// The loop stops before the last index, so the checksum byte is never part of its own sum.
		for (int i = PREFIX_SUFFIX - 1; i < dat.length - 1; ++i) {
			crc += dat[i];
		}
		
		dat[dat.length - 1] = (byte) (crc & 0xFF);
	}

	/**
	 * Recomputes the fillCrc sum over the same range and compares it with the last byte. Both
	 * sides are bytes, so sign does not affect the comparison, and a frame filled by fillCrc
	 * passes.
	 */
	public final boolean checkCrc(byte[] dat) {
		int crc = 0;		

		for (int i = PREFIX_SUFFIX - 1; i < dat.length - 1; ++i) {
			crc += dat[i];
		}

		return dat[dat.length - 1] == (byte) (crc & 0xFF);
	}

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String fieldId, byte[] val) {
		// Every listed bse_crtu_ id (1 to 19, 21, 22, 23, 25 and 35) goes to the same text-frame
		// builder, and each sy_ id has its own binary builder. Any other id, including null,
		// leaves cmd null because equals on a literal returns false.
		byte[] cmd;

		if ("bse_crtu_1".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		} else if ("bse_crtu_2".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		} else if ("bse_crtu_3".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_4".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_5".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_6".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_7".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_8".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_9".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_10".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_11".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_12".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_13".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_14".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_15".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_16".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_17".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_18".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_19".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}
		else if ("bse_crtu_21".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}
		else if ("bse_crtu_22".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_23".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
		}else if ("bse_crtu_25".equals(fieldId)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
			}else if ("bse_crtu_35".equals(fieldId)) {
				cmd = ctrl_bse_output_source_priority(pn, devaddr, fieldId, val);
					}
		 else if ("sy_current".equals(fieldId)) {
			cmd = ctrl_sy_current(pn, devaddr, fieldId, val);
		} else if ("sy_battery_type".equals(fieldId)) {
			cmd = ctrl_sy_batt_type(pn, devaddr, fieldId, val);
		} else if ("sy_charging_voltage".equals(fieldId)) {
			cmd = ctrl_sy_charging_voltage(pn, devaddr, fieldId, val);
		} else if ("sy_maxcharging_voltage".equals(fieldId)) {
			cmd = ctrl_sy_maxcharging_voltage(pn, devaddr, fieldId, val);
		} else if ("sy_lamp_current".equals(fieldId)) {
			cmd = ctrl_sy_lamp_current(pn, devaddr, fieldId, val);
		}else if ("sy_protection_value".equals(fieldId)) {
			cmd = ctrl_sy_protection_value(pn, devaddr, fieldId, val);
		}else if ("sy_lamp_recovery_value".equals(fieldId)) {
			cmd = ctrl_recovery_value(pn, devaddr, fieldId, val);
		}else if ("sy_estart_cleared".equals(fieldId)) {
			cmd = ctrl_sy_estart_cleared(pn, devaddr, fieldId, val);
		}else if ("sy_street_lamp".equals(fieldId)) {
			cmd = ctrl_sy_street_lamp(pn, devaddr, fieldId, val);
		}else {
			cmd = null;
		}

		// A null command is logged at error level and still returned to the caller. A non-null one
		// is only logged at debug level.
		if (null == cmd) {
			if (Log.isError()) {
			    Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId, Net.byte2HexStrSpace(val));
			}
		} else {
			if (Log.isDebug()) {
			    Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fieldId, Net.byte2HexStrSpace(val));
			}
		}

		return cmd;
	}
	/*
	 * 电流
	 */
	private byte[] ctrl_sy_lamp_current(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Builds a 21-byte binary frame: indexes 0-1 hold the 5A A5 header, 2 the device address,
		// 3 the fixed value 01, 4-19 val[0..15], and 20 the checksum. val must hold at least 16
		// bytes, or an ArrayIndexOutOfBoundsException is thrown; bytes after val[15] are ignored.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		// This 0x00 only reserves the last position, and fillCrc then overwrites it.
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	/*
	 * 电流
	 */
	private byte[] ctrl_sy_current(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same frame layout as ctrl_sy_lamp_current; only the field id that leads here differs.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		// Worked checksum: with address 0x02, the 0x01 at index 3, val[0] = 0x10 and the other val
		// bytes zero, the last byte becomes 0x02 + 0x01 + 0x10 = 0x13.
		fillCrc(cmd);

		return cmd;
	}
	/*
	 * 电池类型
	 */
	private byte[] ctrl_sy_batt_type(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same 21-byte layout, with val[0..15] copied into indexes 4-19 unchanged.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	
	/*
	 * 充电电压
	 */
	private byte[] ctrl_sy_charging_voltage(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same 21-byte layout, and it needs the same 16-byte minimum for val.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	/*
	 * 最大充电电压
	 */
	private byte[] ctrl_sy_maxcharging_voltage(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same 21-byte layout; the frame does not carry the field id, so identical val bytes give
		// a frame identical to the other sy_ builders.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	/*
	 * 保护电流
	 */
	private byte[] ctrl_sy_protection_value(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same 21-byte layout and checksum range as the other sy_ builders.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	/*
	 * 恢复电压
	 */
	private byte[] ctrl_recovery_value(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same 21-byte layout; it is selected by the id sy_lamp_recovery_value.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	/*
	 * 故障清除
	 */
	private byte[] ctrl_sy_estart_cleared(String pn, byte devaddr, String fieldId, byte[] val) {
		int i=0;
		// Same 21-byte layout; the device address and val alone decide the bytes.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	}
	
	/*
	 * 路灯
	 */
	private byte[] ctrl_sy_street_lamp(String pn, byte devaddr, String fieldId, byte[] val) {

		int i=0;
		// Same 21-byte layout as the other sy_ builders.
		byte[] cmd = new byte[PREFIX_SUFFIX + SEG1_LEN];

		cmd[i++] = (byte) 0x5A;
		cmd[i++] = (byte) 0xA5;
		cmd[i++] = devaddr;

		cmd[i++] = (byte) 0x01;

		cmd[i++] = val[0];
		cmd[i++] = val[1];
		cmd[i++] = val[2];
		cmd[i++] = val[3];
		cmd[i++] = val[4];
		cmd[i++] = val[5];
		cmd[i++] = val[6];
		cmd[i++] = val[7];
		cmd[i++] = val[8];
		cmd[i++] = val[9];
		cmd[i++] = val[10];
		cmd[i++] = val[11];
		cmd[i++] = val[12];
		cmd[i++] = val[13];
		cmd[i++] = val[14];
		cmd[i++] = val[15];
		cmd[i++] = 0x00; 

		fillCrc(cmd);

		return cmd;
	
	}

	/*
	 * 输出源优先级
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String fieldId, byte[] val) {
		// Text frame of 74 bytes: ASCII 'W', then val[0..71] copied as they are, then 0x0D
		// (carriage return). It has no header, address or checksum, so devaddr does not affect it.
		// val needs at least 72 bytes.
		byte[] cmd = {'W',
				val[0], val[1], val[2], val[3], val[4], val[5], val[6], val[7], val[8], val[9], val[10], val[11], val[12],
				val[13], val[14], val[15], val[16], val[17], val[18], val[19], val[20], val[21], val[22], val[23], val[24],
				val[25], val[26], val[27], val[28], val[29], val[30], val[31],val[32], val[33], val[34], val[35], val[36],
				val[37], val[38], val[39], val[40], val[41], val[42], val[43], val[44], val[45], val[46], val[47], val[48],
				val[49], val[50], val[51], val[52], val[53], val[54], val[55], val[56], val[57], val[58], val[59], val[60],
				val[61], val[62], val[63], val[64], val[65], val[66], val[67], val[68], val[69], val[70], val[71],
				(byte) 0x0D};
		return cmd;
	}

	/*
	 * 读取urtu协议设备参数
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String fieldId) {
		byte[] cmd;

		if ("bse_crtu_1".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		} else if ("bse_crtu_2".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		} else if ("bse_crtu_3".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_4".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_5".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_6".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_7".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_8".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_9".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_10".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_11".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_12".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_13".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_14".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_15".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_16".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_17".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_18".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_19".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}
		else if ("bse_crtu_21".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}
		else if ("bse_crtu_22".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_23".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_25".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("bse_crtu_35".equals(fieldId)) {
			cmd = read_bse_output_source_priority(pn, devaddr, fieldId);
		}else if ("sy_current".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		} else if ("sy_battery_type".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		} else if ("sy_charging_voltage".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		} else if ("sy_maxcharging_voltage".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		} else if ("sy_lamp_current".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		}else if ("sy_protection_value".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		}else if ("sy_lamp_recovery_value".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		}else if ("sy_estart_cleared".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		}else if ("sy_street_lamp".equals(fieldId)) {
			cmd = read_sy_parameter(pn, devaddr, fieldId);
		}else {
			cmd = null;
		}

		if (null == cmd) {
			if (Log.isError()) {
            	Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
            }
		} else {
			if (Log.isDebug()) {
            	Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, fieldId);
            }
		}
		
		return cmd;
	}
	
	private byte[] read_sy_parameter(String pn, byte devaddr, String fieldId) {
		// Byte for byte the same frame as cmd0 in datFetchCmds, so reading any sy_ field asks for
		// the whole of segment 0.
		byte[] cmd0 = Net.hex2bytesSpace("5A A5 01 02 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
		cmd0[2] = devaddr; 
		fillCrc(cmd0);
		return cmd0;
	}
	/*
     * 读取输出源优先级
     */
    private byte[] read_bse_output_source_priority(String pn, byte devaddr, String fieldId) {
		// A fixed 3-byte query, ASCII M and P followed by a carriage return, the same for every
		// bse_crtu_ id and independent of devaddr.
		byte[] cmd = {(byte) 'M', (byte) 'P', 0x0D};
		return cmd;
    }
}
