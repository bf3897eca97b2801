/*
 * Tests DevMgr and the URTU and Modbus RTU drivers against the protocol files in the test
 * resources. init loads those files once into DevMgr.devs, keyed by device code, and every test
 * except the backup and field-struct ones takes its driver from that map. A URTU reply first
 * passes checkFormat4Segment for its frame and checksum, then format over the list of segment
 * replies, then parse into DevData. An RTU collector frame goes straight to parse and is checked
 * afterwards. The backup test loads a copied directory through DevLoader, which leaves the shared
 * map untouched.
 */
package com.calmeto.dev;

import com.calmeto.dev.core.Dev;
import com.calmeto.dev.core.DevData;
import com.calmeto.dev.core.DevLoader;
import com.calmeto.dev.core.DevMgr;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.DevStatus;
import com.calmeto.dev.core.Position;
import com.calmeto.dev.fs.FieldStruct;
import com.calmeto.dev.rtu.DevDataRtu;
import com.calmeto.dev.rtu.DevRtu;
import com.calmeto.dev.urtu.DevUrtu;
import com.calmeto.modbus.CalmetoCollector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;

import misc.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Loads the drivers and the protocol files in src/test/resources/devproto (0304.xml, 0305.xml: URTU,
 * 0A10.xml: Modbus RTU) and parses device replies through them.
 */
public class DevMgrTest {

    @BeforeClass
    public static void init() throws Exception {
        // The resource URL goes through a URI so that escaped characters in the path are decoded
        // before File sees it.
        String dir = new File(DevMgrTest.class.getResource("/devproto").toURI()).getPath();
        // Runs once for the class, and all later lookups in DevMgr.devs depend on it, so a failed
        // load fails every test here.
        assertTrue(DevMgr.init(dir, new URLClassLoader(new URL[0]), false, true));
    }

    // Modbus reply to "read 10 input registers": addr, func 4, byte count, 20 bytes, CRC
    private static byte[] urtuReply() {
        // Layout: byte 0 address, byte 1 function 4, byte 2 count 20, bytes 3 to 10 the serial
        // text, bytes 11 to 22 the register bytes, bytes 23 and 24 the CRC.
        byte[] r = new byte[25];
        r[0] = 0x01;
        r[1] = 0x04;
        r[2] = 20;
        System.arraycopy("AB12CD34".getBytes(), 0, r, 3, 8);
        byte[] regs = {0x00, 0x02, 0x09, 0x01, 0x02, 0x00, 0x00, 0x01, (byte) 0xE2, 0x40, (byte) 0xFF, (byte) 0xFB};
        System.arraycopy(regs, 0, r, 11, regs.length);
        // The CRC covers the first 23 bytes, and h2l_short swaps its byte order before it is
        // written into the last two bytes; the bad-CRC test flips a bit in byte 24 to break it.
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(r, 0, 23))), 0, r, 23, 2);
        return r;
    }

    // collector frame: start register, end register, then the register values
    private static final byte[] RTU_FRAME = {0x01, 0x00, 0x01, 0x03, 0x00, 0x01, 0x02, 0x0A, 0x00, 0x00, 0x04, (byte) 0xD2};

    @Test
    public void urtuReplyParsesToFieldValuesAndStatus() {
        DevUrtu dev = (DevUrtu) DevMgr.devs.get(0x0304);
        byte[] reply = urtuReply();
        assertTrue(dev.checkFormat4Segment("pn", 0, reply));

        // A one-element list because this reply is the only segment; format joins the segment
        // replies into the buffer that parse reads.
        DevData data = dev.parse(dev.format(new ArrayList<>(Arrays.asList(reply))));
        assertEquals("AB12CD34", data.getSerialNumber());
        assertEquals(DevStatus.DEVICE_STATUS_FAULT, data.findDeviceStatus());
        Position vac = dev.getOptionalField("vac");
        assertEquals(230.5, data.getStandardVal(vac), 1e-3);
        assertEquals("230.5", data.getViewVal(data.getRawVal(vac), dev.getField(vac)));
        assertEquals(5.12, data.getOptionalFieldVal("iac"), 1e-4);
        assertEquals(12345.6, data.getOptionalFieldVal("etotal"), 1e-2);
        assertEquals(-5, data.getOptionalFieldVal("temp"), 0);
        assertEquals("Test inverter", DevMgr.getDeviceVendor(0x0304, DevProtocol.I18nSupport.EN_US));
    }

    @Test
    public void urtuReplyDecodesSignedAndTwoWordFieldsAndAVersionAtItsEnd() {
        // 0305.xml: -5.00 degrees, 70000 s (high word first), 150.00 A (low word first), then the
        // 9-byte version that ends one byte before the payload does
        byte[] regs = {(byte) 0xFE, 0x0C, 0x00, 0x01, 0x11, 0x70, 0x3A, (byte) 0x98, 0x00, 0x00,
                0x01, 0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23, 0x45, 0x67, 0x00};
        // Same 25-byte layout as urtuReply, but all 20 payload bytes come from regs.
        byte[] reply = new byte[25];
        reply[0] = 0x01;
        reply[1] = 0x04;
        reply[2] = 20;
        System.arraycopy(regs, 0, reply, 3, regs.length);
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(reply, 0, 23))), 0, reply, 23, 2);

        DevUrtu dev = (DevUrtu) DevMgr.devs.get(0x0305);
        assertTrue(dev.checkFormat4Segment("pn", 0, reply));
        DevData data = dev.parse(dev.format(new ArrayList<>(Arrays.asList(reply))));
        assertEquals(-5.0, data.getOptionalFieldVal("temp"), 1e-4);
        assertEquals(70000.0, data.getOptionalFieldVal("runtime"), 0);
        assertEquals(150.0, data.getOptionalFieldVal("iac"), 1e-4);
        assertEquals("12345678901234567", data.getRawVal(dev.getOptionalField("version")));
    }

    @Test
    public void rtuFrameParsesToFieldValuesAndStatus() {
        DevRtu dev = (DevRtu) DevMgr.devs.get(0x0A10);
        assertEquals(DevProtocol.ProType.MIXED, dev.protype);
        assertEquals(0x03, dev.mixed[0].rfunc);
        assertEquals(0x10, dev.getWmfunc(dev.getOptionalField("vbat")));

        DevDataRtu data = dev.parse(RTU_FRAME);
        assertTrue(data.checkFormat());
        assertEquals(DevStatus.DEVICE_STATUS_ONLINE, data.findDeviceStatus());
        assertEquals(52.2, data.getOptionalFieldVal("vbat"), 1e-3);
        assertEquals("1.234", data.getStandardVal4AutoDisp(dev.getOptionalField("pbat")));
    }

    @Test
    public void urtuReplyWithBadCrcIsRejected() {
        byte[] reply = urtuReply();
        // Flipping the lowest bit of the second CRC byte is enough for the checksum comparison to
        // fail.
        reply[24] ^= 0x01;
        assertFalse(((DevUrtu) DevMgr.devs.get(0x0304)).checkFormat4Segment("pn", 0, reply));
    }

    @Test
    public void shortRepliesAreRejected() {
        DevUrtu urtu = (DevUrtu) DevMgr.devs.get(0x0304);
        // 24 bytes: the reply loses its last CRC byte.
        assertFalse(urtu.checkFormat4Segment("pn", 0, Arrays.copyOf(urtuReply(), 24)));
        // A 19-byte buffer, one short of the 20 payload bytes, gives null rather than partial
        // data.
        assertNull(urtu.parse(new byte[19]));

        DevRtu rtu = (DevRtu) DevMgr.devs.get(0x0A10);
        // Cut to 10 of its 12 bytes, the frame still parses to an object, but checkFormat reports
        // it as bad.
        assertFalse(rtu.parse(Arrays.copyOf(RTU_FRAME, 10)).checkFormat());
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupCopyInTheProtocolDirDoesNotFailTheLoad() throws Exception {
        // Working on a copy keeps the resource directory free of the backup file that the other
        // tests load from.
        File dir = tmp.newFolder("devproto");
        for (File f : new File(DevMgrTest.class.getResource("/devproto").toURI()).listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        // Counted before the .bak copy, so an equal size afterwards shows that the backup added no
        // device and the load did not fail on it.
        int protocols = dir.list().length;
        Files.copy(new File(dir, "0A10.xml").toPath(), new File(dir, "0A10.xml.bak").toPath());

        ArrayList<Dev> devs = DevLoader.load(dir.getPath());
        assertEquals(protocols, devs.size());
    }

    @Test
    public void fieldStructsDecodeNegativeAndBlankFields() {
        // power factor register -900 (0xFC7C) is shown as its magnitude 0.9
        assertEquals(0.9f, (Float) FieldStruct.parse("power_factor_invt").decode(new byte[]{(byte) 0xFC, 0x7C}, 0), 1e-6);
        // factor "10", then a blank 4-character value: the product is 0
        assertEquals(0.0, (Double) FieldStruct.parse("double_string_0F01").decode("x10x    ".getBytes(), 8), 0);
        // the two characters that end at the offset
        assertEquals(12.0, (Double) FieldStruct.parse("double_string_090A").decode("x12".getBytes(), 3), 0);
        // zero is stored as 10000 and read back as zero
        FieldStruct offsetReg = FieldStruct.parse("ureg_108_08");
        // Round trip: encode writes the stored form of "0" and decode has to bring it back to 0.0.
        assertEquals(0.0, (Double) offsetReg.decode(offsetReg.encode("0"), 0), 0);
    }

    @Test
    public void unknownDevcodeHasNoDevice() {
        // No protocol file carries 0x7FFF, so both the map lookup and the vendor lookup return
        // null.
        assertNull(DevMgr.devs.get(0x7FFF));
        assertNull(DevMgr.getDeviceVendor(0x7FFF, DevProtocol.I18nSupport.EN_US));
    }
}
