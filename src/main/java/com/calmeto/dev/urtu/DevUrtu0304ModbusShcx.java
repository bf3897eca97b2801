/*
 * Reads 10 registers from address 1 with one function-4 Modbus request and turns the reply into
 * one 20-byte segment. Replies are checked for size and CRC, format strips the frame bytes, and
 * parse accepts only exactly 20 bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0304ModbusShcx extends DevUrtu {
	//seg
	private static final int SEG_LEN = 10 * 2;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		//seg
		byte[] seg = new ModBusReq(addr, 4, 0x0001, 0x000A).bytes();
		cmds.add(seg);
		if (Log.isDebug()) {
			Log.debug("seg pn: %s, cmd: %s",pn, Net.byte2HexStrSpace(seg));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int idx, byte[] dat) {
		if (idx == 0) {
			// 25 is 3 header + 20 data + 2 CRC bytes. A longer frame passes here, but format then
			// gives more than 20 bytes, which parse rejects.
			if (dat.length < 25) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s",pn, idx, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			if (!CalmetoCollector.checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			// The returned values are only tested for null, to accept or reject the frame.
			UrtuSegmentVal vals = parseSeg(dat, 3, SEG_LEN);
			return vals != null;
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> packets) {
		byte[] pdu = new byte[packets.get(0).length - 5];
		//seg
		System.arraycopy(packets.get(0), 3, pdu, 0, SEG_LEN);

		return pdu;
	}

	@Override
	public DevData parse(byte[] pdu) {
		if (pdu.length != SEG_LEN) {
			return null;
		}

		DevDataUrtu0304ModbusShcx devdata = new DevDataUrtu0304ModbusShcx(this, pdu);
		return devdata.parseUrtuSegments(pdu) ? devdata : null;
	}

	private final UrtuSegmentVal parseSeg(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);

		return len == SEG_LEN ? parseUrtuSegment(0, dat) : null;
	}
}
