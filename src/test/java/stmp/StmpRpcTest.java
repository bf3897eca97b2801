/*
 * Tests StmpRpc by packing begin and continue messages and reading them back with a local TLV
 * reader. Each package is one outer item whose value is itself a run of field items. Every check
 * therefore unpacks twice: first the package, then the outer item's value.
 */
package stmp;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class StmpRpcTest {

    /** Reads the TLV items in b[off, end). */
    private static List<Tlv> unpack(byte[] b, int off, int end) {
        List<Tlv> r = new ArrayList<>();
        while (off < end) {
            Tlv t = new Tlv();
            t.t = b[off++];
            // Masking with 0xFF reads the length as 0 to 255 rather than as a signed byte.
            int l = b[off++] & 0xFF;
            // A length byte of 0xFE is an escape, and the real length follows in two bytes, high
            // byte first, so 300 is written FE 01 2C.
            if (l == 0xFE) {
                l = ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
                off += 2;
            }
            t.l = l;
            t.v = new byte[l];
            System.arraycopy(b, off, t.v, 0, l);
            off += l;
            r.add(t);
        }
        return r;
    }

    @Test
    public void beginPackedAndUnpacked() {
        // The expected layout is outer tag 0xC0 (-64 as a byte) holding field 0 with the id as
        // four big-endian bytes, field 4 with the name in UTF-8, and field 6 with the payload.
        byte[] pkg = StmpRpc.pkgBegin("getData", 0x01020304, new byte[]{9, 8, 7});

        List<Tlv> msg = unpack(pkg, 0, pkg.length);
        assertEquals(1, msg.size());
        assertEquals((byte) -64, msg.get(0).t);
        // The inner run ends at the outer item's length, which equals the size of its value array.
        List<Tlv> fields = unpack(msg.get(0).v, 0, msg.get(0).l);
        assertEquals(3, fields.size());
        assertEquals(0, fields.get(0).t);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, fields.get(0).v);
        assertEquals(4, fields.get(1).t);
        assertEquals("getData", new String(fields.get(1).v, StandardCharsets.UTF_8));
        assertEquals(6, fields.get(2).t);
        assertArrayEquals(new byte[]{9, 8, 7}, fields.get(2).v);
    }

    @Test
    public void longChunkUsesTheWideLengthAndMarksMore() {
        byte[] data = new byte[400];
        data[399] = 5;
        // The chunk is data[100, 400), 300 bytes long, so the 5 stored at data[399] must show up
        // at index 299 of the chunk field.
        byte[] pkg = StmpRpc.pkgContinue(7, data, 100, 300, true);

        // 300 bytes do not fit a one-byte length: 0xFE and two length bytes follow the tag
        assertEquals((byte) -62, pkg[0]);
        List<Tlv> fields = unpack(pkg, 0, pkg.length);
        fields = unpack(fields.get(0).v, 0, fields.get(0).l);
        assertEquals(3, fields.size());
        // Field tag 9 carries the ordinal of RET_PRESENT, which is how the true "more" flag
        // appears in the package.
        assertEquals(9, fields.get(1).t);
        assertArrayEquals(new byte[]{(byte) Stmp.Ret.RET_PRESENT.ordinal()}, fields.get(1).v);
        assertEquals(300, fields.get(2).l);
        assertEquals(5, fields.get(2).v[299]);
    }
}
