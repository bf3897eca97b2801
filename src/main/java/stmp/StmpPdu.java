package stmp;

/**
 * A PDU being encoded. It is filled from the back: each put goes in front of what is already
 * there, so fields are added in reverse wire order and the message tag is added last.
 */
public class StmpPdu {

	/** The encoded bytes are buf[pos, buf.length). */
	private byte[] buf;
	private int pos;

	/**
	 * @param size a size hint for the payload; the buffer grows when more is put.
	 */
	public StmpPdu(int size) {
		// The 32 spare bytes give headers room before the first growth.
		this.buf = new byte[size + 32];
		this.pos = this.buf.length;
	}

	/** Puts b in front of the bytes already encoded. */
	public final void put(byte b) {
		this.ensure(1);
		// pos always indexes the first encoded byte, so it moves down before the write.
		this.buf[--this.pos] = b;
	}

	/** Puts v[off, off + len) in front of the bytes already encoded. */
	public final void put(byte[] v, int off, int len) {
		this.ensure(len);
		this.pos -= len;
		System.arraycopy(v, off, this.buf, this.pos, len);
	}

	/** Number of bytes encoded so far. */
	public final int size() {
		return this.buf.length - this.pos;
	}

	/** A copy of the encoded bytes. */
	public final byte[] bytes() {
		byte[] r = new byte[this.size()];
		System.arraycopy(this.buf, this.pos, r, 0, r.length);
		return r;
	}

	private void ensure(int n) {
		if (this.pos >= n)
			return;
		int size = this.size();
		// The buffer at least doubles. The bytes are copied to the end so they stay at the back.
		// Example: length 40 with 38 used and n 5 gives max(80, 75) = 80 and pos 42.
		byte[] b = new byte[Math.max(this.buf.length * 2, size + n + 32)];
		System.arraycopy(this.buf, this.pos, b, b.length - size, size);
		this.pos = b.length - size;
		this.buf = b;
	}
}
