package misc;

/**
 * Byte/number/hex conversions for wire data. Multi-byte values are big-endian (network order)
 * unless the method name says otherwise (h2l_* swap the byte order).
 */
public final class Net {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Net() {
    }

    /** Unsigned value of one byte. */
    public static final int byte2int(byte b) {
        // The mask stops sign extension: (byte) 0xF0 gives 240, not -16.
        return b & 0xFF;
    }

    /** Unsigned value of one byte, as a short. */
    public static final short byte2short(byte b) {
        return (short) (b & 0xFF);
    }

    /** Two bytes at off, big-endian. */
    public static final short byte2short(byte[] b, int off) {
        // Each byte is masked before shifting so a negative low byte cannot overwrite the high
        // bits. {0xFF, 0xFE} gives -2 after the short cast.
        return (short) (((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF));
    }

    /** Three bytes at off, big-endian, unsigned. */
    public static final int byte32int(byte[] b, int off) {
        // Three bytes never reach the sign bit, so the result is 0 to 0xFFFFFF.
        return ((b[off] & 0xFF) << 16) | ((b[off + 1] & 0xFF) << 8) | (b[off + 2] & 0xFF);
    }

    /** Four bytes at off, big-endian. */
    public static final int byte2int(byte[] b, int off) {
        // The result is signed: {0x80, 0, 0, 0} gives Integer.MIN_VALUE.
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    /** Eight bytes at off, big-endian. */
    public static final long byte2long(byte[] b, int off) {
        // The low word goes through int2long so its sign bit does not fill the high 32 bits.
        return ((long) byte2int(b, off) << 32) | int2long(byte2int(b, off + 4));
    }

    public static final byte[] short2byte(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /** The low 16 bits of i, big-endian. */
    public static final byte[] short2byte(int i) {
        // Bits above 16 are dropped: 0x12345 gives {0x23, 0x45}.
        return short2byte((short) i);
    }

    public static final byte[] int2byte(int i) {
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }

    /** Each short big-endian, one after another. */
    public static final byte[] shortArr2byte(short[] arr) {
        byte[] r = new byte[arr.length * 2];
        for (int i = 0; i < arr.length; i++) {
            r[i * 2] = (byte) (arr[i] >> 8);
            r[i * 2 + 1] = (byte) arr[i];
        }
        return r;
    }

    /** Unsigned value of a short. */
    public static final int short2int(short s) {
        return s & 0xFFFF;
    }

    /** hi is the high 16 bits, lo the low 16 bits. */
    public static final int short2int(short hi, short lo) {
        // Only lo is masked, so a negative hi makes the result negative. (1, -1) gives 0x0001FFFF
        // = 131071.
        return (hi << 16) | (lo & 0xFFFF);
    }

    /** Unsigned value of an int. */
    public static final long int2long(int i) {
        return i & 0xFFFFFFFFL;
    }

    /** Swaps the two bytes. */
    public static final short h2l_short(short s) {
        // s >> 8 sign-extends, so the & 0xFF is needed. 0x12AB gives 0xAB12.
        return (short) (((s & 0xFF) << 8) | ((s >> 8) & 0xFF));
    }

    /** Swaps the two low bytes of i. */
    public static final short h2l_short(int i) {
        return h2l_short((short) i);
    }

    /** Reverses the four bytes. */
    public static final int h2l_int(int i) {
        // 0x12345678 gives 0x78563412.
        return Integer.reverseBytes(i);
    }

    /** A new array with the bytes in reverse order. */
    public static final byte[] reversal(byte[] b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++)
            r[i] = b[b.length - 1 - i];
        return r;
    }

    /** Each char's low 8 bits as one byte. */
    public static final byte[] charArr2Byte(char[] cs) {
        byte[] r = new byte[cs.length];
        for (int i = 0; i < cs.length; i++)
            r[i] = (byte) cs[i];
        return r;
    }

    /** BCD digits, two per byte, high nibble first: {0x12, 0x34} gives 1234. */
    public static final long bcd2long(byte[] b) {
        long r = 0;
        for (byte x : b)
            r = r * 100 + ((x >> 4) & 0x0F) * 10 + (x & 0x0F);
        return r;
    }

    /** Upper-case hex, no separator: "01AB". */
    public static final String byte2HexStr(byte[] b) {
        return byte2HexStr(b, 0, b.length);
    }

    /** len bytes from off as upper-case hex, no separator. */
    public static final String byte2HexStr(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = off; i < off + len; i++)
            sb.append(HEX[(b[i] >> 4) & 0x0F]).append(HEX[b[i] & 0x0F]);
        return sb.toString();
    }

    /** Upper-case hex, bytes separated by one space: "01 AB". */
    public static final String byte2HexStrSpace(byte[] b) {
        return byte2HexStrSpace(b, 0, b.length);
    }

    /** len bytes from off as upper-case hex separated by spaces. */
    public static final String byte2HexStrSpace(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder(len * 3);
        for (int i = off; i < off + len; i++) {
            // Spaces go only between bytes, so there is none at either end. len 0 gives "".
            if (i > off)
                sb.append(' ');
            sb.append(HEX[(b[i] >> 4) & 0x0F]).append(HEX[b[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Eight binary digits, high bit first: "00001010". */
    public static final String byte2BinStr(byte b) {
        // The mask keeps -1 to "11111111" rather than 32 ones. The prefix pads with leading zeros
        // to eight digits.
        String s = Integer.toBinaryString(b & 0xFF);
        return "00000000".substring(s.length()) + s;
    }

    /** "01AB" to {0x01, 0xAB}; two hex digits a byte. */
    public static final byte[] hex2bytes(String hex) {
        // With an odd length the last digit is ignored. A non-hex pair throws
        // NumberFormatException.
        byte[] r = new byte[hex.length() / 2];
        for (int i = 0; i < r.length; i++)
            r[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return r;
    }

    /** "01 AB" to {0x01, 0xAB}; the spaces are dropped. */
    public static final byte[] hex2bytesSpace(String hex) {
        return hex2bytes(hex.replace(" ", ""));
    }

    public static final short hex2short(String hex) {
        // The value is parsed as an int and then cut to 16 bits, so "FFFF" gives -1.
        return (short) Integer.parseInt(hex, 16);
    }

    public static final int hex2int(String hex) {
        // Parsing through long lets "FFFFFFFF" give -1, where Integer.parseInt would throw.
        return (int) Long.parseLong(hex, 16);
    }

    /** "0x1A" (or "0X1A") read as hex, anything else as decimal; null when it is neither. */
    public static final Integer hexOrInt(String s) {
        if (s == null)
            return null;
        try {
            if (s.startsWith("0x") || s.startsWith("0X"))
                return Integer.valueOf(s.substring(2), 16);
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An IPv4 address held low byte first (as Android's WifiInfo gives it) as "a.b.c.d". */
    public static final String ip2StrReverseOrder(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
