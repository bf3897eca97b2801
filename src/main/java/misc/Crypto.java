package misc;

/** Check codes for device frames. */
public final class Crypto {

    private Crypto() {
    }

    /**
     * CRC-16 (polynomial 0x1021, initial value 0, bits not reflected) over b[start, end): end is
     * exclusive. Callers write it big-endian after the covered bytes.
     */
    public static final short crc16(byte[] b, int start, int end) {
        int crc = 0;
        for (int i = start; i < end; i++) {
            // Masked so negative bytes do not sign-extend; the byte enters the high half of the
            // 16-bit register.
            crc ^= (b[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        // Returned as a signed short; mask with 0xFFFF for the unsigned value.
        return (short) crc;
    }

    /**
     * A Modbus RTU frame: the bytes given as hex (e.g. "010300000002") followed by their Modbus
     * CRC (reflected polynomial 0xA001, initial value 0xFFFF), low byte first.
     */
    public static final byte[] getSendBuf(String hex) {
        byte[] dat = Net.hex2bytes(hex);
        byte[] r = new byte[dat.length + 2];
        System.arraycopy(dat, 0, r, 0, dat.length);
        int crc = 0xFFFF;
        for (byte x : dat) {
            // Masked so negative bytes do not set the upper bits.
            crc ^= x & 0xFF;
            for (int j = 0; j < 8; j++)
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
        // The casts keep the low 8 bits. Empty hex gives just FF FF, the initial value.
        r[dat.length] = (byte) crc;
        r[dat.length + 1] = (byte) (crc >> 8);
        return r;
    }
}
