/*
 * Polls a device with a single read request and turns its one reply into device data. datFetchCmds
 * asks for 0x33 (51) registers, two bytes each, so checkFormat4Segment requires the reply to be
 * exactly 107 bytes: 3 header bytes, 102 data bytes and 2 CRC bytes. format then strips the header
 * and CRC, and parse accepts only the resulting 102-byte block.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02EAModbusZerverSolar extends DevUrtu {

	private static final int SEG_LEN = 102;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		byte[] cmd = new ModBusReq(devaddr, 0x04, 0x00, 0x33).bytes();
		cmds.add(cmd);
		if (Log.isDebug()) {
			Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}

		return cmds;

	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] pdu) {
		if (seg == 0) {
			if (pdu.length != 107) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
				}
				return false;
			} else {
				if (!CalmetoCollector.checkCrc(pdu)) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
								Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					// Decoding the segment here also rejects replies whose data parseUrtuSegment
					// cannot read, not only those with a bad length or CRC.
					UrtuSegmentVal seg0 = parseSeg(pdu, 3, 102);
					if (seg0 == null) {
						return false;
					} else {
						return true;
					}
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> pdus) {
		// For a checked 107-byte reply this allocates 107 - 5 = 102 bytes, exactly what the copy
		// below fills.
		byte[] dat = new byte[pdus.get(0).length - 5];
		System.arraycopy(pdus.get(0), 3, dat, 0, 102);
		return dat;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length == (102)) {
			DevDataUrtu02EAModbusZerverSolar devData = new DevDataUrtu02EAModbusZerverSolar(this, dat);
			if (devData.parseUrtuSegments(dat)) {
				return (DevData) devData;
			}
		}
		return null;
	}

	private final UrtuSegmentVal parseSeg(byte[] dat, int offset, int length) {
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		// Only a 102-byte slice is decoded, as segment index 0; any other length yields null.
		switch (length) {
		case SEG_LEN:
			return parseUrtuSegment(0, tmp);
		default:
			return null;
		}
	}
}
