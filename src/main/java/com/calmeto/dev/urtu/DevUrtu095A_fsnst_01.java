/*
 * Validates and assembles the three reply segments of a device whose segment 0 may arrive shorter
 * than its 20-byte body, then passes the joined 84 bytes to a device data parser.
 * checkFormat4Segment takes each body from a fixed offset inside the framed reply and has
 * parseUrtuSegment check it by segment index. format concatenates the same bodies in segment
 * order, and parse accepts only that concatenated length. fieldCtrl maps three control ids to
 * command builders and logs any id it does not know.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu095A_fsnst_01 extends DevUrtu {

	/**
	 * Framing bytes that surround each body in a reply; the body itself starts at offset 1 for
	 * segments 0 and 1.
	 */
	private static final int PREFIX_SUFFIX = 2;
	private static final int SEG0_LEN = 20;
	private static final int SEG1_LEN = 45;
	private static final int SEG2_LEN = 19;


	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr){
		// One entry for each segment index from 0 to 2 that checkFormat4Segment handles; the
		// entries carry no bytes.
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(new byte[] {});
		list.add(new byte[] {});
		list.add(new byte[] {});
		return list;
	}


	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] response){
		if (segIndex == 0) {
			if (response.length != PREFIX_SUFFIX + SEG0_LEN) {
				// A reply of any other length is still accepted when parseSeg0 can use it. A
				// 15-byte reply gives a 13-byte body that parseSeg0 zero-pads to 20 and accepts,
				// while a 30-byte reply gives 28 bytes and fails. A reply shorter than 2 bytes is
				// clamped to a 0-byte body.
				if (parseSeg0(response, 1, response.length-PREFIX_SUFFIX < 0 ? 0 : response.length-PREFIX_SUFFIX) != null) return true;
				else return false;
			} else {
				String low = Net.byte2HexStr(response).substring(2, 10);
				if (low.equals("")) {
					if (parseSeg0(response, 1, 0) != null) return true;
					else return false;
				} else {
					// An exact 22-byte reply passes bytes 1 to 20 as the body.
					if (parseSeg0(response, 1, SEG0_LEN) != null) return true;
					else return false;
				}
			}
		}
		else if (segIndex == 1) {
			// Segments 1 and 2 have no padding path, so only replies of exactly 47 and 21 bytes
			// are accepted.
			if (response.length != PREFIX_SUFFIX + SEG1_LEN ) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG1_LEN, response.length);
				}
				return false;
			}
			if (parseSeg1(response, 1, SEG1_LEN) != null) return true;
			else return false;
		}
		else if (segIndex == 2) {
			if (response.length != PREFIX_SUFFIX + SEG2_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, PREFIX_SUFFIX + SEG2_LEN, response.length);
				}
				return false;
			}
			// Segment 2's body is read from offset 2, so a 21-byte reply supplies bytes 2 to 20.
			if (parseSeg2(response, 2, SEG2_LEN) != null) return true;
			else return false;
		}
		return false;
	}


	/**
	 * A shorter body is copied into a zeroed 20-byte buffer, so parseUrtuSegment always sees
	 * segment 0 at full size. A longer body is copied at its own length and then rejected by the
	 * length test.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] response, int offset, int len){
		if (len < SEG0_LEN) {
			byte[] seg0 = new byte[SEG0_LEN];
			System.arraycopy(response, offset, seg0, 0, len);
			return parseUrtuSegment(0, seg0);
		}
		byte[] seg0 = new byte[len];
		System.arraycopy(response, offset, seg0, 0, len);
		return len != SEG0_LEN ? null : parseUrtuSegment(0, seg0);
	}


	private final UrtuSegmentVal parseSeg1(byte[] response, int offset, int len){
		byte[] seg1 = new byte[len];
		System.arraycopy(response, offset, seg1, 0, len);
		return len != SEG1_LEN ? null : parseUrtuSegment(1, seg1);
	}


	private final UrtuSegmentVal parseSeg2(byte[] response, int offset, int len){
		byte[] seg2 = new byte[len];
		System.arraycopy(response, offset, seg2, 0, len);
		return len != SEG2_LEN ? null : parseUrtuSegment(2, seg2);
	}


	@Override
	public byte[] format(ArrayList<byte[]> list){
		// The output is 84 bytes (20 + 45 + 19), the only length parse accepts; each stored reply
		// contributes its body from offset 1.
		byte[] res = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN];
		// This mirrors the padding in parseSeg0: a 15-byte stored segment 0 yields 13 body bytes
		// followed by 7 zero bytes.
		if(list.get(0).length-PREFIX_SUFFIX != SEG0_LEN) {
			byte[] seg0 = new byte[SEG0_LEN];
			System.arraycopy(list.get(0), 1, seg0, 0, list.get(0).length-PREFIX_SUFFIX);
			System.arraycopy(seg0, 0, res, 0, SEG0_LEN);
		} else {
			System.arraycopy(list.get(0), 1, res, 0, SEG0_LEN);
		}
		System.arraycopy(list.get(1), 1, res, SEG0_LEN, SEG1_LEN);
		System.arraycopy(list.get(2), 1, res, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		return res;
	}


	@Override
	public DevData parse(byte[] data){
		if (data.length != SEG0_LEN + SEG1_LEN + SEG2_LEN) return null;

		DevDataUrtu093EBaoXing dev = new DevDataUrtu093EBaoXing(this, data);
		// The device data object is returned only when its parseUrtuSegments reports success;
		// otherwise the caller gets null, the same as for a wrong length.
		if (dev.parseUrtuSegments(data)) return dev;
		return null;
	}

	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] cmd){
		byte[] ctrlcmds = null;

		if ("turn_on_the_inverter".equals(id)){
			ctrlcmds = ctrl_turn_on_the_inverter(pn, devAddr, id, cmd);
		} else if ("turn_off_the_inverter".equals(id)){
			ctrlcmds = ctrl_turn_off_the_inverter(pn, devAddr, id, cmd);
		} else if ("stops_the_inverter".equals(id)){
			ctrlcmds = ctrl_stops_the_inverter(pn, devAddr, id, cmd);
		}

		// Any id other than the three above leaves ctrlcmds null and is logged as unsupported. The
		// builders below return empty, non-null arrays, so the three known ids always reach the
		// debug path.
		if (ctrlcmds == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(cmd));
		}
		return ctrlcmds;
	}

	private byte[] ctrl_stops_the_inverter(String pn, byte devAddr, String id, byte[] cmd){
		return new byte[] {};
	}

    private byte[] ctrl_turn_off_the_inverter(String pn, byte devAddr, String id, byte[] cmd){
        return new byte[] {};
    }

	private byte[] ctrl_turn_on_the_inverter(String pn, byte devAddr, String id, byte[] cmd){
		return new byte[] {};
	}

}
