/*
 * Tests individual URTU driver classes, built directly rather than through DevMgr, on how they
 * frame, check, pad and join device replies and how they write control commands. Each test gives a
 * driver segments made by segment() from Seen fields, which record the exact bytes that
 * checkFormat4Segment hands them. counting() fills the payloads so that every byte shows its
 * position modulo 10. replies() reads a driver's static SEGn_LEN fields by reflection to build one
 * reply per segment for format, and single entries are then swapped out to test short or long
 * segments.
 */
package com.calmeto.dev;

import com.calmeto.dev.core.Field;
import com.calmeto.dev.fs.FieldStruct;
import com.calmeto.dev.urtu.DevUrtu;
import com.calmeto.dev.urtu.DevUrtu0225ChangLing17KW01;
import com.calmeto.dev.urtu.DevUrtu0279ModbusKSDmodbus;
import com.calmeto.dev.urtu.DevUrtu0916ModSorotec;
import com.calmeto.dev.urtu.DevUrtu0917ModCetc;
import com.calmeto.dev.urtu.DevUrtu0918Sorotec_ctrl_01;
import com.calmeto.dev.urtu.DevUrtu0919Solar_01;
import com.calmeto.dev.urtu.DevUrtu0919Solar_010;
import com.calmeto.dev.urtu.DevUrtu0919Solar_07;
import com.calmeto.dev.urtu.DevUrtu0919_SolarInfini_03;
import com.calmeto.dev.urtu.DevUrtu0919_SolarInfini_07;
import com.calmeto.dev.urtu.DevUrtu0919_SolarInfini_11;
import com.calmeto.dev.urtu.DevUrtu0919_Solar_34;
import com.calmeto.dev.urtu.DevUrtu0919_Solar_35_04;
import com.calmeto.dev.urtu.DevUrtu0930Solar6;
import com.calmeto.dev.urtu.DevUrtu0930Solar7;
import com.calmeto.dev.urtu.DevUrtu093EBaoXing_02;
import com.calmeto.dev.urtu.DevUrtu093EBaoXing_03;
import com.calmeto.dev.urtu.DevUrtu093EBaoXing_04;
import com.calmeto.dev.urtu.DevUrtu094D_01;
import com.calmeto.dev.urtu.DevUrtu095A_fsnst_01;
import com.calmeto.dev.urtu.DevUrtu0966_SolarIn10k_12;
import com.calmeto.dev.urtu.DevUrtu0966_Solar_06;
import com.calmeto.dev.urtu.DevUrtu0970_06;
import com.calmeto.dev.urtu.DevUrtu0977Solar_04;
import com.calmeto.dev.urtu.DevUrtu0977Solar_08;
import com.calmeto.dev.urtu.DevUrtu0991Solar21;
import com.calmeto.dev.urtu.DevUrtu0992Solar19;
import com.calmeto.dev.urtu.DevUrtu0996Solar_09;
import com.calmeto.dev.urtu.DevUrtu09A1Modbus_01;
import com.calmeto.dev.urtu.DevUrtu0F01Salor13;
import com.calmeto.dev.urtu.DevUrtu0F01Salor14;
import com.calmeto.dev.urtu.DevUrtu120A_06;
import com.calmeto.dev.urtu.UrtuSegment;
import com.calmeto.dev.urtu.UrtuSegmentVal;
import com.calmeto.modbus.CalmetoCollector;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import misc.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Kept out of com.calmeto.dev.urtu, whose first class-path folder DevMgr scans for drivers.
 * Device replies checked and parsed by URTU drivers whose segments are fields that hand back the
 * bytes they are given.
 */
public class DevUrtuDriversTest {

    /** A field of a fixed number of bytes: decodes to those bytes as spaced hex and keeps them. */
    private static final class Seen extends FieldStruct {
        /**
         * Holds the bytes from the last decode call, so it reads null until the driver has decoded
         * this field.
         */
        String bytes;

        Seen(int len) {
            // The length is stored in bits, and decode divides bits by 8 to recover the byte
            // count.
            super(len * 8);
        }

        @Override
        public Object decode(byte[] data, int pos) {
            // Copies exactly the field's width from pos, so a buffer shorter than pos plus that
            // width throws instead of padding.
            bytes = Net.byte2HexStrSpace(Arrays.copyOfRange(data, pos, pos + bits / 8));
            return bytes;
        }
    }

    /**
     * Each Field carries only its struct; no other Field member is set, so the drivers under test
     * see only struct widths and decoding.
     */
    private static UrtuSegment segment(FieldStruct... structs) {
        UrtuSegment s = new UrtuSegment();
        s.field = new Field[structs.length];
        for (int i = 0; i < structs.length; i++) {
            s.field[i] = new Field();
            s.field[i].struct = structs[i];
        }
        return s;
    }

    private static byte[] counting(int len) {
        // For example, counting(12) is "012345678901", so a shifted, cut or padded byte shows up
        // in the expected string.
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) ('0' + i % 10);
        }
        return b;
    }

    @Test
    public void separatedFieldsAreDecodedFromTheirBytes() {
        DevUrtu dev = new DevUrtu0991Solar21();
        dev.seg = new UrtuSegment[]{segment(new Seen(2), new Seen(2))};
        // With space as the separator, "12" and "AB" go to the two fields, which see their ASCII
        // codes.
        UrtuSegmentVal val = dev.parseUrtuSegmentField(0, "12 AB".getBytes(), (byte) ' ');
        assertEquals("31 32", val.field[0]);
        assertEquals("41 42", val.field[1]);
    }

    @Test
    public void changLingFetchCommandIsTheQueryWithItsChecksum() {
        ArrayList<byte[]> cmds = new DevUrtu0225ChangLing17KW01().datFetchCmds("pn", (byte) 1);
        assertEquals(1, cmds.size());
        byte[] cmd = cmds.get(0);
        // Only the first 9 bytes are compared, so the checksum bytes after them are checked by
        // checkCrc alone.
        assertEquals("AA 55 08 0A 26 02 0B 00 00", Net.byte2HexStrSpace(Arrays.copyOf(cmd, 9)));
        assertTrue(DevUrtu0225ChangLing17KW01.checkCrc(cmd));
    }

    @Test
    public void ksdShortSecondReadIsCheckedFromItsRegisterData() {
        DevUrtu0279ModbusKSDmodbus dev = new DevUrtu0279ModbusKSDmodbus();
        Seen regs = new Seen(200);
        // Segment 1's field is 200 bytes wide, while the reply for point 03 carries only 128 data
        // bytes.
        dev.seg = new UrtuSegment[]{segment(new Seen(34)), segment(regs)};
        // point 03 reads 64 registers: addr, function 4, byte count, 128 data bytes, CRC
        byte[] data = counting(128);
        byte[] reply = modbusReply(0x04, data);

        // Accepted although short: the 128 bytes are placed at the end of a 200-byte buffer, with
        // zero bytes before them, as the expected array built below shows.
        assertTrue(dev.checkFormat4Segment("03", 1, reply));
        byte[] expected = new byte[200];
        System.arraycopy(data, 0, expected, 200 - data.length, data.length);
        assertEquals(Net.byte2HexStrSpace(expected), regs.bytes);
    }

    @Test
    public void sorotecReplyWithAnOddInnerLengthIsRejected() {
        // Three characters between the 0x7E start and the CR: an odd count, which these drivers
        // refuse.
        byte[] reply = {0x7E, '0', '1', '2', 0x0D};
        assertFalse(new DevUrtu0918Sorotec_ctrl_01().checkFormat4Segment("pn", 0, reply));
        assertFalse(new DevUrtu0916ModSorotec().checkFormat4Segment("pn", 0, reply));
        assertFalse(new DevUrtu0917ModCetc().checkFormat4Segment("pn", 0, reply));
        // A lone start byte must be refused without reading past the array.
        assertFalse(new DevUrtu0917ModCetc().checkFormat4Segment("pn", 0, new byte[]{0x7E}));
    }

    @Test
    public void asciiHexCommandsAreWrittenAsTextWithTheirChecksum() {
        // Start byte, two data bytes, two zero placeholders for the checksum, then CR.
        byte[] cmd = {0x7E, 0x01, 0x02, 0, 0, 0x0D};
        byte[] sorotec = DevUrtu0916ModSorotec.fillCrc(cmd);
        // Each data byte comes out as two hex characters, so 0x01 and 0x02 become "0102" after the
        // "~".
        assertEquals("~0102", new String(sorotec, 0, 5));
        assertTrue(new DevUrtu0916ModSorotec().checkCrc(sorotec));
        byte[] cetc = DevUrtu0917ModCetc.fillCrc(cmd);
        assertEquals("~0102", new String(cetc, 0, 5));
        assertTrue(new DevUrtu0917ModCetc().checkCrc(cetc));
    }

    // "^" frame: 5 header bytes, the payload, CRC16 and CR
    private static byte[] solarFrame(byte[] payload) {
        // For a 14-byte payload the frame is 22 bytes; the two zero bytes before the closing 0x0D
        // are the checksum, which fillCrc then writes.
        byte[] f = new byte[5 + payload.length + 3];
        System.arraycopy("^D014".getBytes(), 0, f, 0, 5);
        System.arraycopy(payload, 0, f, 5, payload.length);
        f[f.length - 1] = 0x0D;
        return DevUrtu0919_Solar_34.fillCrc(f);
    }

    @Test
    public void solarSegmentOneIsCheckedOnItsWholePayload() {
        DevUrtu[] devs = {new DevUrtu0919Solar_01(), new DevUrtu0919Solar_010(), new DevUrtu0919Solar_07(),
                new DevUrtu0919_SolarInfini_03(), new DevUrtu0919_SolarInfini_07(), new DevUrtu0919_Solar_35_04()};
        byte[] payload = counting(14);
        for (DevUrtu dev : devs) {
            Seen seg1 = new Seen(14);
            dev.seg = new UrtuSegment[]{null, segment(seg1)};
            // Segment 0 is left null, so a pass also shows that checking segment 1 does not touch
            // segment 0.
            assertTrue(dev.getClass().getSimpleName(), dev.checkFormat4Segment("pn", 1, solarFrame(payload)));
            assertEquals(dev.getClass().getSimpleName(), Net.byte2HexStrSpace(payload), seg1.bytes);
        }
    }

    @Test
    public void solarSegmentThreeOfAnotherLengthIsRejected() {
        DevUrtu[] devs = {new DevUrtu0919Solar_01(), new DevUrtu0919Solar_010(), new DevUrtu0919Solar_07(),
                new DevUrtu0919_SolarInfini_03(), new DevUrtu0919_SolarInfini_07(), new DevUrtu0919_SolarInfini_11(),
                new DevUrtu0919_Solar_34(), new DevUrtu0919_Solar_35_04()};
        for (DevUrtu dev : devs) {
            String name = dev.getClass().getSimpleName();
            dev.seg = new UrtuSegment[]{null, null, null, segment(new Seen(22))};
            // For segment 3 only an exact 22-byte payload is accepted; 20 and 24 bytes are neither
            // padded nor cut.
            assertTrue(name, dev.checkFormat4Segment("pn", 3, solarFrame(counting(22))));
            assertFalse(name, dev.checkFormat4Segment("pn", 3, solarFrame(counting(20))));
            assertFalse(name, dev.checkFormat4Segment("pn", 3, solarFrame(counting(24))));
        }
    }

    @Test
    public void solarInfiniShortSegmentElevenIsPaddedAndALongOneRejected() {
        DevUrtu0919_SolarInfini_07 dev = new DevUrtu0919_SolarInfini_07();
        Seen seg11 = new Seen(36);
        dev.seg = new UrtuSegment[12];
        dev.seg[11] = segment(seg11);
        // A 30-byte payload on the 36-byte segment 11 is accepted, while 40 bytes is rejected
        // below.
        assertTrue(dev.checkFormat4Segment("pn", 11, solarFrame(counting(30))));
        byte[] padded = Arrays.copyOf(counting(30), 36);
        // The padding is six '0' characters, not zero bytes.
        Arrays.fill(padded, 30, 36, (byte) '0');
        assertEquals(Net.byte2HexStrSpace(padded), seg11.bytes);
        assertFalse(dev.checkFormat4Segment("pn", 11, solarFrame(counting(40))));
    }

    /** One reply per segment, in the driver's order: a head, the segment's SEGn_LEN data bytes, a tail. */
    private static ArrayList<byte[]> replies(DevUrtu dev, int head, int tail) throws Exception {
        ArrayList<byte[]> list = new ArrayList<>();
        // Stops at the first missing SEGn_LEN, so the list covers segments 0 up to the first gap
        // in the numbering.
        for (int i = 0; ; i++) {
            java.lang.reflect.Field len;
            try {
                len = dev.getClass().getDeclaredField("SEG" + i + "_LEN");
            } catch (NoSuchFieldException end) {
                return list;
            }
            len.setAccessible(true);
            // getInt(null) needs the field to be a static int; a non-static one would throw here.
            list.add(reply(head, counting(len.getInt(null)), tail));
        }
    }

    private static byte[] reply(int head, byte[] data, int tail) {
        // The head and tail are left as zero bytes; only the data is filled.
        byte[] r = new byte[head + data.length + tail];
        System.arraycopy(data, 0, r, head, data.length);
        return r;
    }

    private static byte[] modbusReply(int function, byte[] data) {
        byte[] reply = new byte[3 + data.length + 2];
        reply[0] = 0x01;
        reply[1] = (byte) function;
        // A count above 127, such as 128, is stored as a negative byte; the drivers are expected
        // to read it back as unsigned.
        reply[2] = (byte) data.length;
        System.arraycopy(data, 0, reply, 3, data.length);
        // The CRC covers everything but its own two bytes and is written with its byte order
        // swapped by h2l_short.
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(reply, 0, reply.length - 2))), 0, reply, reply.length - 2, 2);
        return reply;
    }

    @Test
    public void reactivePowerKeepsItsSignBeforeThePadding() {
        DevUrtu[] devs = {new DevUrtu0930Solar6(), new DevUrtu0977Solar_04()};
        for (DevUrtu dev : devs) {
            byte[] cmd = dev.fieldCtrl("pn", (byte) 1, "set_feed_in_reactive_power", "-50".getBytes());
            // The three digits after "^S" count the characters that follow, CR included:
            // "FPRA-0050" is 9 plus CR gives 010, and the minus stays ahead of the zero padding.
            assertEquals(dev.getClass().getSimpleName(), "^S010FPRA-0050\r", new String(cmd));
        }
    }

    @Test
    public void loadSupplyCommandCountsItsFiveBytes() {
        byte[] cmd = new DevUrtu0996Solar_09().fieldCtrl("pn", (byte) 1, "std_supply_power_to_the_load", "1".getBytes());
        // "LON1" plus CR is 5 characters, hence "005".
        assertEquals("^S005LON1\r", new String(cmd));
    }

    @Test
    public void aShortFirstSegmentIsKeptAndPaddedAndALongOneRejected() throws Exception {
        DevUrtu[] devs = {new DevUrtu093EBaoXing_02(), new DevUrtu093EBaoXing_03(), new DevUrtu093EBaoXing_04(),
                new DevUrtu095A_fsnst_01()};
        byte[] payload = counting(12);
        for (DevUrtu dev : devs) {
            ArrayList<byte[]> list = replies(dev, 1, 1);
            // Segment 0 gets a 12-byte payload between a 1-byte head and a 1-byte tail.
            list.set(0, reply(1, payload, 1));
            // Arrays.copyOf pads the expected bytes with zeros, so the 8 bytes after the payload
            // must come out of format as zero bytes.
            assertEquals(dev.getClass().getSimpleName(), Net.byte2HexStrSpace(Arrays.copyOf(payload, 20)),
                    Net.byte2HexStrSpace(Arrays.copyOf(dev.format(list), 20)));
        }
        // A 23-byte payload for segment 0 is refused by this driver.
        assertFalse(new DevUrtu095A_fsnst_01().checkFormat4Segment("pn", 0, reply(1, counting(23), 1)));
    }

    @Test
    public void shortSolarSegmentsArePaddedWithZeros() throws Exception {
        DevUrtu0966_Solar_06 dev = new DevUrtu0966_Solar_06();
        ArrayList<byte[]> list = replies(dev, 5, 3);
        for (int seg : new int[]{1, 2, 6, 9, 10, 14}) {
            // Each listed segment gets one '7' between a 5-byte head and a 3-byte tail.
            list.set(seg, reply(5, new byte[]{'7'}, 3));
        }
        byte[] data = dev.format(list);
        // segment 1 starts after segment 0's 2 bytes and holds 14
        assertEquals("7" + "0000000000000", new String(data, 2, 14));
    }

    @Test
    public void aLongerFifthSegmentKeepsItsFirstBytes() throws Exception {
        DevUrtu[] devs = {new DevUrtu0F01Salor13(), new DevUrtu0F01Salor14()};
        for (DevUrtu dev : devs) {
            ArrayList<byte[]> list = replies(dev, 1, 1);
            // Segment 5 gets 70 data bytes.
            list.set(5, reply(1, counting(70), 1));
            // segment 5 starts after segments 0 to 4: 7 + 7 + 4 + 46 + 74 bytes
            assertEquals(dev.getClass().getSimpleName(), new String(counting(67)), new String(dev.format(list), 138, 67));
        }
    }

    @Test
    public void theLastFieldsOfSegmentSixAreSeparatedAndTheTailKept() {
        ArrayList<byte[]> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Segments 0 to 5 are single letters 'a' to 'f', which format copies through as they
            // are.
            list.add(new byte[]{(byte) ('a' + i)});
        }
        list.add("(AB CD 123456789xy\r".getBytes());
        // From "(AB CD 123456789xy\r" the digits 1 to 5 are split by spaces, "67" stays together,
        // 8 and 9 are split, and "xy\r" is kept at the end.
        assertEquals("abcdef(AB CD 1 2 3 4 5 67 8 9xy\r", new String(new DevUrtu0992Solar19().format(list)));
    }

    @Test
    public void threeCoilsComeInOneByte() {
        DevUrtu09A1Modbus_01 dev = new DevUrtu09A1Modbus_01();
        dev.seg = new UrtuSegment[]{null, segment(new Seen(1))};
        // Coil function 0x01 with one data byte, 0x05, whose lowest three bits hold the three
        // coils.
        assertTrue(dev.checkFormat4Segment("pn", 1, modbusReply(0x01, new byte[]{0x05})));
    }

    @Test
    public void thirdReadIsDecodedWithItsOwnFields() {
        DevUrtu120A_06 dev = new DevUrtu120A_06();
        Seen seg2 = new Seen(132);
        // Segment 1's field is 78 bytes and segment 2's is 132, so a pass shows that segment 2's
        // field received the reply.
        dev.seg = new UrtuSegment[]{null, segment(new Seen(78)), segment(seg2)};
        byte[] data = counting(132);
        assertTrue(dev.checkFormat4Segment("pn", 2, reply(3, data, 3)));
        assertEquals(Net.byte2HexStrSpace(data), seg2.bytes);
    }

    @Test
    public void timeBucketAndKeepVoltageFramesCountTheirBytes() {
        DevUrtu[] devs = {new DevUrtu0930Solar6(), new DevUrtu0930Solar7(), new DevUrtu0977Solar_04(), new DevUrtu0977Solar_08()};
        for (DevUrtu dev : devs) {
            String name = dev.getClass().getSimpleName();
            assertEquals(name, "^S024ACCT0000,0600,1200,1800\r",
                    new String(dev.fieldCtrl("pn", (byte) 1, "set_ac_charge_time_bucket", "0000,0600,1200,1800".getBytes())));
            assertEquals(name, "^S011ACCB480500\r",
                    new String(dev.fieldCtrl("pn", (byte) 1, "ac_charger_keep_battery_voltage_setting", "480500".getBytes())));
        }
    }

    @Test
    public void faultCodeRecordAndGridFrequencyEachSendTheirOwnFlag() {
        DevUrtu[] devs = {new DevUrtu0966_Solar_06(), new DevUrtu0966_SolarIn10k_12()};
        for (DevUrtu dev : devs) {
            String name = dev.getClass().getSimpleName();
            // The same "E" value gives different flags: "PEH" for the fault code record and "PEI"
            // for grid frequency.
            assertEquals(name, "^S004PEH\r", new String(dev.fieldCtrl("pn", (byte) 1, "std_fault_code_record_ctrl", "E".getBytes())));
            assertEquals(name, "^S004PEI\r", new String(dev.fieldCtrl("pn", (byte) 1, "std_power_for_grid_frequency_ctrl", "E".getBytes())));
        }
    }

    @Test
    public void aReplyWithItsSecondChecksumByteChangedIsRejected() {
        DevUrtu0970_06 dev = new DevUrtu0970_06();
        dev.seg = new UrtuSegment[]{null, segment(new Seen(12))};
        // 9-byte head, 12 data bytes, 3-byte tail.
        byte[] frame = reply(9, counting(12), 3);
        // The return value is ignored, so the check below passes only if fillCrc writes the
        // checksum into frame itself.
        DevUrtu0970_06.fillCrc(frame);
        assertTrue(dev.checkFormat4Segment("pn", 1, frame));
        // Changes the byte just before the final one.
        frame[frame.length - 2]++;
        assertFalse(dev.checkFormat4Segment("pn", 1, frame));
    }

    @Test
    public void shortSegmentsKeepTheirReceivedBytes() throws Exception {
        DevUrtu094D_01 dev = new DevUrtu094D_01();
        ArrayList<byte[]> list = replies(dev, 5, 3);
        // Segment 3 gets only five bytes.
        list.set(3, reply(5, "12345".getBytes(), 3));
        // segment 3 starts after segments 0 to 2: 107 + 2 + 74 bytes
        assertEquals("12345000", new String(dev.format(list), 183, 8));
    }

    @Test
    public void aLongerFirstSegmentIsAcceptedAndKeepsItsFirstBytes() throws Exception {
        DevUrtu0977Solar_08 dev = new DevUrtu0977Solar_08();
        Seen seg1 = new Seen(46);
        dev.seg = new UrtuSegment[]{null, segment(seg1)};
        // A 50-byte payload, four more than segment 1's 46-byte field.
        byte[] frame = solarFrame(counting(50));
        assertTrue(dev.checkFormat4Segment("pn", 1, frame));
        // The field sees only the first 46 bytes; the last four are dropped.
        assertEquals(Net.byte2HexStrSpace(counting(46)), seg1.bytes);
        ArrayList<byte[]> list = replies(dev, 5, 3);
        list.set(1, frame);
        // segment 1 starts after segment 0's 34 bytes
        assertEquals(new String(counting(46)), new String(dev.format(list), 34, 46));
    }
}
