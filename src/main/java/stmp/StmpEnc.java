package stmp;

import java.nio.charset.StandardCharsets;

/**
 * TLV 编码. Every item is tag (1 byte), length, value. The length takes one byte when below
 * 0xFE; 0xFE followed by 2 bytes (big-endian) up to 0xFFFF; 0xFF followed by 4 bytes otherwise.
 * Numbers are big-endian, strings UTF-8. addTag wraps everything encoded so far as the value of
 * one item, which makes the message tag the first byte of the PDU.
 */
public class StmpEnc {

	public static final void addBin(StmpPdu pdu, byte t, byte[] v) {
		addBin(pdu, t, v, 0, v.length);
	}

	public static final void addBin(StmpPdu pdu, byte t, byte[] v, int off, int len) {
		// Value, then length, then tag, because the PDU fills from the back. On the wire this
		// reads tag, length, value.
		pdu.put(v, off, len);
		addLen(pdu, len);
		pdu.put(t);
	}

	public static final void addStr(StmpPdu pdu, byte t, String v) {
		// The length is the UTF-8 byte count, not the char count.
		addBin(pdu, t, v.getBytes(StandardCharsets.UTF_8));
	}

	public static final void addByte(StmpPdu pdu, byte t, byte v) {
		addBin(pdu, t, new byte[]{v});
	}

	public static final void addShort(StmpPdu pdu, byte t, short v) {
		addBin(pdu, t, new byte[]{(byte) (v >> 8), (byte) v});
	}

	public static final void addInt(StmpPdu pdu, byte t, int v) {
		addBin(pdu, t, new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
	}

	/** Makes the whole PDU the value of an item tagged t. */
	public static final void addTag(StmpPdu pdu, byte t) {
		// size() is read before the length bytes go in, so the length covers only the enclosed
		// items.
		addLen(pdu, pdu.size());
		pdu.put(t);
	}

	private static final void addLen(StmpPdu pdu, int len) {
		// 0xFE and 0xFF mark the longer forms, so a one-byte length stops at 0xFD. 300 encodes as
		// FE 01 2C.
		if (len < 0xFE) {
			pdu.put((byte) len);
		} else if (len <= 0xFFFF) {
			pdu.put(new byte[]{(byte) 0xFE, (byte) (len >> 8), (byte) len}, 0, 3);
		} else {
			pdu.put(new byte[]{(byte) 0xFF, (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len}, 0, 5);
		}
	}
}
