/*
 * Talks to a device over a five-segment request/response exchange. It builds five query frames,
 * validates each reply by its position in the sequence, joins the five payloads into one 247-byte
 * record and hands that record to DevDataUrtu090ASoro. Each frame has one leading byte before its
 * payload and three trailing bytes, a 16-bit CRC followed by a final byte, which is what
 * PREFIX_SUFFIX counts. A command's index in the returned list is the sequence number that
 * checkFormat4Segment and format expect for its reply, so the order of commands and of segs must
 * match.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu090ASoro extends DevUrtu {
	/**
	 * Payload sizes of the five replies in segment order; their sum, 247, is the record size built
	 * by format and required by parse.
	 */
	private static final int SN_LEN = 14;
	private static final int RAT_LEN = 94;
	private static final int DAT_LEN = 106;
	private static final int MOD_LEN = 1;
	private static final int WAR_LEN = 32;
	private static final int PREFIX_SUFFIX = 4;

	// QID
	// QPIRI
	// QPIGS
	// QMOD
	// QPIWS

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devVal) {
		// Each command keeps two zero bytes just before its final byte as the slot fillCrc writes
		// the CRC into; the final byte itself is left as is.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		byte[] cmdSn = new byte[] { 0x51, 0x49, 0x44, 0x00, 0 ,0x0D};
		// For this 6-byte frame the CRC covers bytes 0 to 2 and is written into bytes 3 and 4.
		this.fillCrc(cmdSn);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdSn));
		}

		byte[] cmdRatingInfo = new byte[] { 0x51, 0x50, 0x49, 0x52, 0x49, 0x00, 0, 0x0D };
		this.fillCrc(cmdRatingInfo);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdRatingInfo));
		}

		byte[] cmdDat = new byte[] { 0x51, 0x50, 0x49, 0x47, 0x53, 0x00, 0, 0x0D };
		this.fillCrc(cmdDat);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdDat));
		}

		byte[] cmdMod = new byte[] { 0x51, 0x4D, 0x4F, 0x44, 0x00, 0, 0x0D };
		this.fillCrc(cmdMod);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdMod));
		}

		byte[] cmdWar = new byte[] { 0x51, 0x50, 0x49, 0x57, 0x53, 0x00, 0, 0x0D };
		this.fillCrc(cmdWar);
		if (Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmdWar));
		}

		// The adding order gives each reply its sequence number, 0 to 4, as used by
		// checkFormat4Segment and format.
		cmds.add(cmdSn);
		cmds.add(cmdRatingInfo);
		cmds.add(cmdDat);
		cmds.add(cmdMod);
		cmds.add(cmdWar);
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int sequence, byte[] pdu) {
		// The first reply has a variable length, so only parseSn's bounds apply: the payload is
		// the pdu length minus 4, which must be from 0 to 14.
		if (sequence == 0) {
			UrtuSegmentVal sn = this.parseSn(pdu, 1, pdu.length - PREFIX_SUFFIX);
			if (sn == null) {
				return false;
			}
		} else if (sequence == 1) {
			// 98 is RAT_LEN 94 plus the 4 framing bytes; the other fixed lengths are built the
			// same way (110 = 106 + 4, 5 = 1 + 4, 36 = 32 + 4).
			if (pdu.length != 98) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, sequence, pdu.length, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			if (!this.checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			UrtuSegmentVal ratingInfo = this.parseRatingInfo(pdu, 1, RAT_LEN);
			if (ratingInfo == null) {
				return false;
			}
		} else if (sequence == 2) {
			if (pdu.length != 110) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, sequence, pdu.length, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			if (!this.checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			UrtuSegmentVal dat = this.parseDat(pdu, 1, DAT_LEN);
			if (dat == null) {
				return false;
			}
		} else if (sequence == 3) {
			if (pdu.length != 5) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, sequence, pdu.length, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			if (!this.checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			UrtuSegmentVal mod = this.parseMod(pdu, 1, MOD_LEN);
			if (mod == null) {
				return false;
			}
		} else if (sequence == 4) {
			if (pdu.length != 36) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, sequence, pdu.length, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}
			if (!this.checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				return false;
			}

			UrtuSegmentVal war = this.parseWar(pdu, 1, WAR_LEN);
			if (war == null) {
				return false;
			}
		} else {
			// Any sequence number above 4 is rejected.
			return false;
		}

		return true;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segs) {
		// Record layout: serial number at 0–13, rating at 14–107, data at 108–213, mode at 214,
		// warning at 215–246.
		byte[] single = new byte[SN_LEN + RAT_LEN + DAT_LEN + MOD_LEN + WAR_LEN];

		byte[] sn = null;
		// A short serial number is right-padded with spaces, as in parseSn; a 16-byte first reply
		// gives 12 serial bytes plus 2 spaces. This relies on checkFormat4Segment having rejected
		// serials longer than 14 bytes, which would make the pad size below negative.
		if (segs.get(0).length - PREFIX_SUFFIX == SN_LEN) {
			sn = segs.get(0);
			System.arraycopy(sn, 1, single, 0, SN_LEN);
		} else {
			byte[] append = new byte[SN_LEN - (segs.get(0).length - PREFIX_SUFFIX)];
			for (int i = 0; i < append.length; i++) {
				append[i] = 0x20;
			}
			System.arraycopy(segs.get(0), 1, single, 0, segs.get(0).length - PREFIX_SUFFIX);
			System.arraycopy(append, 0, single, segs.get(0).length - PREFIX_SUFFIX, append.length);
		}

		byte[] ratingInfo = segs.get(1);
		// Every copy starts at index 1, skipping the single leading byte of the reply.
		System.arraycopy(ratingInfo, 1, single, SN_LEN, RAT_LEN);

		byte[] dat = segs.get(2);
		System.arraycopy(dat, 1, single, SN_LEN + RAT_LEN, DAT_LEN);

		byte[] mod = segs.get(3);
		System.arraycopy(mod, 1, single, SN_LEN + RAT_LEN + DAT_LEN, MOD_LEN);

		byte[] war = segs.get(4);
		System.arraycopy(war, 1, single, SN_LEN + RAT_LEN + DAT_LEN + MOD_LEN, WAR_LEN);
		return single;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Anything other than the 247 bytes that format produces is refused before
		// DevDataUrtu090ASoro sees it.
		if (dat.length != SN_LEN + RAT_LEN + DAT_LEN + MOD_LEN + WAR_LEN) {
			return null;
		}

		DevDataUrtu090ASoro data = new DevDataUrtu090ASoro(this , dat);
		if (data.parseUrtuSegments(dat)) {
			return data;
		} else {
			return null;
		}
	}

	public final boolean checkCrc(byte[] frame) {
		// The CRC16 covers every byte before the last three and is compared with the 16-bit value
		// stored in the first two of them; the final byte takes no part.
		return Net.byte2short(frame, frame.length - 3) == Crypto.crc16(frame, 0, frame.length - 3);
	}

	public final void fillCrc(byte[] frame) {
		// Used for outgoing commands; the two-byte slot at length-3 must already exist in the
		// frame and is overwritten.
		short crc = Crypto.crc16(frame, 0, frame.length - 3);
		System.arraycopy(Net.short2byte(crc), 0, frame, frame.length - 3, 2);
	}

	private final UrtuSegmentVal parseSn(byte[] dat, int start, int len) {
		// A negative length means the reply was shorter than its 4 framing bytes.
		if (len < 0) {
			return null;
		}
		byte[] d = new byte[len];
		System.arraycopy(dat, start, d, 0, d.length);
		if (len == SN_LEN) {
			return this.parseUrtuSegment(0, d);
		} else {
			// shorter serial numbers are padded with spaces
			int app = SN_LEN - len;
			if (app > 0) {
				byte[] a = new byte[app];
				for (int i = 0; i < a.length; i++) {
					a[i] = 0x20;
				}
				byte[] n = new byte[SN_LEN];
				System.arraycopy(d, 0, n, 0, len);
				System.arraycopy(a, 0, n, len, a.length);
				return this.parseUrtuSegment(0, n);
			}
			// A payload longer than 14 bytes gives null, so such a reply fails
			// checkFormat4Segment.
			return null;
		}
	}

	/**
	 * Copies, then checks the length; the index passed to parseUrtuSegment is the segment's
	 * sequence number, as in the other segment parsers.
	 */
	private final UrtuSegmentVal parseRatingInfo(byte[] dat, int start, int len) {
		byte[] ratingInfo = new byte[len];
		System.arraycopy(dat, start, ratingInfo, 0, ratingInfo.length);
		if (ratingInfo.length != RAT_LEN) {
			return null;
		}
		return this.parseUrtuSegment(1, ratingInfo);
	}

	private final UrtuSegmentVal parseDat(byte[] dat, int start, int len) {
		byte[] d = new byte[len];
		System.arraycopy(dat, start, d, 0, d.length);
		if (d.length != DAT_LEN) {
			return null;
		}
		return this.parseUrtuSegment(2, d);
	}

	private final UrtuSegmentVal parseMod(byte[] dat, int start, int len) {
		byte[] d = new byte[len];
		System.arraycopy(dat, start, d, 0, d.length);
		if (d.length != MOD_LEN) {
			return null;
		}
		return this.parseUrtuSegment(3, d);
	}

	private final UrtuSegmentVal parseWar(byte[] dat, int start, int len) {
		byte[] d = new byte[len];
		System.arraycopy(dat, start, d, 0, d.length);
		if (d.length != WAR_LEN) {
			return null;
		}
		return this.parseUrtuSegment(4, d);
	}
}
