/*
 * Reads 16 registers from address 0 with one function-3 Modbus request and turns the reply into a
 * single 32-byte segment. checkFormat4Segment checks the reply's size and CRC, format strips the 3
 * header bytes and 2 CRC bytes, and parse accepts only the 32-byte result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0302ModbusWhxph extends DevUrtu {
	//seg0
	private static final int SEG0_LEN = 16 * 2;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		//seg0
		byte[] seg0 = new ModBusReq(addr, 3, 0x0000, 0x0010).bytes();
		cmds.add(seg0);
		if (Log.isDebug()) {
			Log.debug("seg0 pn: %s, cmd: %s",pn, Net.byte2HexStrSpace(seg0));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {
		if (seg == 0) {
			// 37 is 3 header + 32 data + 2 CRC bytes. A longer frame passes this check, but format
			// then yields more than 32 bytes, and parse returns null.
			if (dat.length < 37) {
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

			UrtuSegmentVal vals = parseSeg0(dat, 3, SEG0_LEN);
			return vals != null;
		} else {
			return false;
		}
	}

	@Override
	public final byte[] format(ArrayList<byte[]> packets) {
		// The size comes from the packet, not SEG0_LEN, so a 37-byte frame gives exactly 32 bytes;
		// any bytes past SEG0_LEN stay zero.
		byte[] pdu = new byte[packets.get(0).length - 5];
		//seg0
		System.arraycopy(packets.get(0), 3, pdu, 0, SEG0_LEN);

		return pdu;
	}

	@Override
	public final DevData parse(byte[] pdu) {
		if (pdu.length != SEG0_LEN) {
			return null;
		}

		DevDataUrtu0302ModbusWhxph devdata = new DevDataUrtu0302ModbusWhxph(this, pdu);
		return devdata.parseUrtuSegments(pdu) ? devdata : null;
	}

	private final UrtuSegmentVal parseSeg0(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);

		return len == SEG0_LEN ? parseUrtuSegment(0, dat) : null;
	}
}
