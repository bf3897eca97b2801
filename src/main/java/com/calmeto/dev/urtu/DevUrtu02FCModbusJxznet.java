/*
 * Builds the two Modbus read requests for one poll, checks each reply frame, then joins the two
 * register blocks into a single pdu for parsing. Segment 0 is 6 registers read with function 3
 * from 3200, and segment 1 is 49 registers read with function 4 from 3000. checkFormat4Segment
 * checks each reply against these sizes and its CRC, format strips the frame bytes, and parse
 * accepts only the joined 110-byte result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02FCModbusJxznet extends DevUrtu {
	//cfg
	private static final int CFG_LEN = 12;

	//dat
	private static final int DAT_LEN = 49 * 2;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		//3200开始连续读6个寄存器
		byte[] sysinfo = new ModBusReq(addr, 3, 3200, 3 * 2).bytes();
		cmds.add(sysinfo);
		if (Log.isDebug()) {
			Log.debug("querySysInfo pn: %s, cmd: %s",pn, Net.byte2HexStrSpace(sysinfo));
		}

		//3000开始连续读49个寄存器
		byte[] runtime = new ModBusReq(addr, 4, 3000, 49).bytes();
		cmds.add(runtime);
		if (Log.isDebug()) {
			Log.debug("queryRuntime pn: %s, cmd: %s",pn, Net.byte2HexStrSpace(runtime));
		}

		return cmds;
	}

	@Override
	public final boolean checkFormat4Segment(String pn, int seg, byte[] dat) {
		if (seg == 0) {//cfg
			if (dat.length != 5 + CFG_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s",pn, seg, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			if (!CalmetoCollector.checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			// The parsed values are discarded here; a null result from decoding rejects the frame.
			UrtuSegmentVal vals = parseCfg(dat, 3, CFG_LEN);
			return vals != null;
		} else if (seg == 1) {//dat
			if (dat.length != 5 + DAT_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s",pn, seg, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			if (!CalmetoCollector.checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal vals = parseDat(dat, 3, DAT_LEN);
			return vals != null;
		} else {
			return false;
		}
	}

	@Override
	public final byte[] format(ArrayList<byte[]> packets) {
		// Each packet loses its 3-byte header and 2-byte CRC, so checked frames of 17 and 103
		// bytes give 110 bytes: cfg at 0..11 and dat at 12..109.
		byte[] pdu = new byte[packets.get(0).length + packets.get(1).length - 5 * 2];
		//cfg
		System.arraycopy(packets.get(0), 3, pdu, 0, CFG_LEN);
		//dat
		System.arraycopy(packets.get(1), 3, pdu, CFG_LEN, DAT_LEN);
		return pdu;
	}

	@Override
	public final DevData parse(byte[] pdu) {
		if (pdu.length != CFG_LEN + DAT_LEN) {
			return null;
		}

		DevDataUrtu02FCModbusJxznet devdata = new DevDataUrtu02FCModbusJxznet(this, pdu);
		return devdata.parseUrtuSegments(pdu) ? devdata : null;
	}

	private final UrtuSegmentVal parseCfg(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);

		return len == CFG_LEN ? parseUrtuSegment(0, dat) : null;
	}

	private final UrtuSegmentVal parseDat(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);

		return len == DAT_LEN ? parseUrtuSegment(1, dat) : null;
	}
}
