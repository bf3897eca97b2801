/*
 * Builds a DevRtu description from a device's XML element. parseDev reads the vendor metadata and
 * then fills the register areas by calling parseDevProtype, either once for "cfg" and once for
 * "dat" (RW protocol) or once for "mixed". It finishes with loadWriteOnly for the optional
 * <writeonly> area. Each helper returns false after logging the offending node, and parseDev then
 * returns null, so callers get either a fully built device or null. A shared AtomicInteger carries
 * the running byte offset from one area to the next, so the order of the area calls fixes every
 * field's seek.
 */
package com.calmeto.dev.rtu;

import com.calmeto.dev.core.DevLoader;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import misc.Log;
import misc.Misc;
import misc.Net;

import org.dom4j.Element;

public class DevRtuLoader {

    /**
     * Returns null on any missing required vendor node, on any failing area, or on any exception
     * thrown while reading the XML, since the catch at the end turns all of these into a logged
     * trace and a null result.
     */
    public static final DevRtu parseDev(Element deve, int devCode, DevProtocol.ProType proType) {

        try {
            DevRtu dev = new DevRtu();
            dev.devcode = devCode;
            dev.protype = proType;

            Element vendore = deve.element("vendor");
            if (vendore == null) {
                if (Log.isError())
                    Log.error("not found <vendor> node: %s", deve.asXML());
                return null;
            }
            //<vendor name=
            dev.vendor = Misc.trim(vendore.attributeValue("name"));
            if (dev.vendor == null) {
                if (Log.isError())
                    Log.error("missing required field(name) for <vendor> node: %s", vendore.asXML());
                return null;
            }
            //         <i18n>
            dev.vendor_i18n = DevLoader.parseI18n(vendore.element("i18n"));


            if (dev.vendor_i18n == null) {
                if (Log.isError())
                    Log.error("missing required node(<i18n>) for <vendor> node: %s", vendore.asXML());

                return null;
            }
            //         <desc>
            //             <i18n>
            dev.vendor_desc_i18n = DevLoader.parseI18n(vendore.element("desc").element("i18n"));
            if (dev.vendor_desc_i18n == null) {
                if (Log.isError())
                    Log.error("missing required node(<i18n>) for <vendor><desc> node: %s", vendore.asXML());
                return null;
            }

            // This attribute is read from the device element, not from <vendor>, and any value
            // other than the exact string "false" (including an absent attribute) enables
            // multi-register writes.
            dev.writeMultiReg = !"false".equals(deve.attributeValue("writeMultiReg"));

            dev.phase = Misc.trim(vendore.attributeValue("phase"));
            if (dev.phase == null) {
                dev.phase = "none";
            }

            // vcode may hold several codes in one attribute; when parsing yields null the loop
            // adds nothing and dev.vcode stays as constructed.
            String[] vcode = Misc.parseStrArr(Misc.trim(vendore.attributeValue("vcode")));
            for (int i = 0; vcode != null && i < vcode.length; i++) {
                dev.vcode.add(vcode[i]);
            }

            // One counter for both cfg and dat, so dat field offsets continue where cfg ended
            // instead of restarting at zero.
            AtomicInteger i = new AtomicInteger(0);

            // now ,we must know protype

            if (dev.protype == DevProtocol.ProType.RW) {
                if (!parseDevProtype(dev, deve, i, "cfg")) {
                    return null;
                }
                if (!parseDevProtype(dev, deve, i, "dat")) {
                    return null;
                }
            } else {
                if (!parseDevProtype(dev, deve, i, "mixed")) {
                    return null;
                }
            }
            if (!loadWriteOnly(dev, deve.element("writeonly"))) {
                return null;
            }

            return dev;
        } catch (Exception e) {
            if (Log.isError())
                Log.error("%s", Log.trace(e));
        }

        return null;
    }

    // parses the <segment> nodes of a <cfg>, <dat> or <mixed> area; the byte offset in i runs on across areas
    private static final boolean parseDevProtype(DevRtu dev, Element deve, AtomicInteger i, String area) {
        // A missing <cfg>/<dat>/<mixed> element makes element(area) return null and this call
        // throw, which parseDev's catch turns into a null device.
        List<Element> segelems = deve.element(area).elements("segment");
        Integer zero = 0;

        if (segelems == null || segelems.size() < 1) {
            if (Log.isError())
                Log.error("no segment in <%s> node: %s", area, deve.asXML());
            return false;
        }

        DevProtocol.RegsArea regsarea = DevProtocol.RegsArea.parse(area);
        RtuSegment[] segs = new RtuSegment[segelems.size()];

        // The array is stored on dev before it is filled, so a later failure leaves a partly
        // filled array there; parseDev then returns null anyway.
        if (DevProtocol.RegsArea.CFG == regsarea) {
            dev.cfg = segs;
        } else if (DevProtocol.RegsArea.DAT == regsarea) {
            dev.dat = segs;
        } else if (DevProtocol.RegsArea.MIXED == regsarea) {
            dev.mixed = segs;
        } else {
            // Only "cfg", "dat" and "mixed" are passed in by parseDev, so this branch is reached
            // only if RegsArea.parse maps one of them elsewhere.
            Log.fault("it`s a bug: %s", area);
            return false;
        }
        for (int s = 0; s < segelems.size(); s++) {
            Element seg = segelems.get(s);
            RtuSegment cseg = new RtuSegment();
            segs[s] = cseg;
            String rstart = Misc.trim(seg.attributeValue("rstart"));
            String rend = Misc.trim(seg.attributeValue("rend"));

            String wstart = Misc.trim(seg.attributeValue("wstart"));
            String wend = Misc.trim(seg.attributeValue("wend"));

            String rfunc = Misc.trim(seg.attributeValue("rfunc"));
            String rmfunc = Misc.trim(seg.attributeValue("rmfunc"));
            String wfunc = Misc.trim(seg.attributeValue("wfunc"));
            String wmfunc = Misc.trim(seg.attributeValue("wmfunc"));

            if (rstart == null || rend == null) {
                if (Log.isError())
                    Log.error("<segment> format error, missing rstart or rend register, node: %s", seg.asXML());
                return false;
            }
            // wfunc is required even for read areas, while rfunc and rmfunc are optional.
            if (wfunc == null) {
                if (Log.isError())
                    Log.error("<segment> format error, missing wfunc or wmfunc, node: %s", seg.asXML());
                return false;
            }

            // wstart and wend may be absent; their null results are tolerated here and replaced by
            // the read range further down.
            Integer rstartI = Net.hexOrInt(rstart);
            Integer rendI = Net.hexOrInt(rend);
            Integer wstartI = Net.hexOrInt(wstart);
            Integer wendI = Net.hexOrInt(wend);

            // An inverted range is rejected, while rstart equal to rend describes a single
            // register.
            if (rstartI == null || rendI == null || rendI < rstartI) {
                if (Log.isError())
                    Log.error("<segment> format error, rstart or rend register, node: %s", seg.asXML());
                return false;
            }

            Integer rfuncI = rfunc != null ? Net.hexOrInt(rfunc) : zero;
            Integer rmfuncI = rmfunc != null ? Net.hexOrInt(rmfunc) : zero;
            Integer wfuncI = Net.hexOrInt(wfunc);
            Integer wmfuncI = Net.hexOrInt(wmfunc);

            if (wfuncI == null) {
                if (Log.isError())
                    Log.error("<segment> format error, missing wfunc, node: %s", seg.asXML());
                return false;
            }

            List<Element> fieldelems = seg.elements("field");
            if (fieldelems == null || fieldelems.size() < 1) {
                if (Log.isError())
                    Log.error("no fields in <segment> node: %s", seg.asXML());
                return false;
            }
            cseg.field = new Field[fieldelems.size()];
            // skip 4 bytes before the fields of each segment
            i.addAndGet(4);
            // residue counts bits consumed so far inside this segment; residue / 16 is the
            // register offset handed to parseField, e.g. after a 16-bit and an 8-bit field residue
            // is 24, so the next field lies in register offset 1.
            int residue = 0;
            for (int f = 0; f < fieldelems.size(); f++) {
                Field field = cseg.field[f] = DevLoader.parseField(dev, fieldelems.get(f), regsarea, s, f, residue / 16);
                if (field == null)
                    return false;
                field.seek = i.get();

                // For device code 0x02a0 only, logs each field's register address, its byte offset
                // and its first i18n text.
                if (dev.devcode == 0x02a0) {
                    Log.info("reg: 0x%04X(%d), seek: %d, field: %s", rstartI + (residue / 16), rstartI + (residue / 16),
                            field.seek, field.i18n[0]);
                }

                // The offset advances only by whole bytes completed: two 4-bit fields both get the
                // same seek, because residue goes 0→4 (advance 4/8 - 0 = 0) and then 4→8 (advance
                // 1 - 0 = 1).
                int rs = residue / 8;
                residue += field.struct.bits();
                i.addAndGet((residue / 8) - rs);
            }

            // shortValue keeps the low 16 bits, matching a 16-bit register address.
            cseg.rsreg = rstartI.shortValue();
            cseg.rereg = rendI.shortValue();

            // Without wstart/wend, writes use the same register range as reads.
            cseg.wsreg = wstartI == null ? cseg.rsreg : wstartI.shortValue();
            cseg.wereg = wendI == null ? cseg.rereg : wendI.shortValue();

            // A missing rfunc or rmfunc has already become 0 above, so the fallback to rfunc
            // applies to rmfunc only when a present value fails to parse; wmfunc had no default
            // and falls back to wfunc whenever its parse yields null.
            cseg.rfunc = rfuncI.byteValue();
            cseg.rmfunc = rmfuncI == null ? cseg.rfunc : rmfuncI.byteValue();
            cseg.wfunc = wfuncI.byteValue();
            cseg.wmfunc = wmfuncI == null ? cseg.wfunc : wmfuncI.byteValue();

            // The register range must match the field bits exactly: rstart 0x10 and rend 0x12 need
            // 3 registers, so the fields must total 48 bits; a total of 40 bits gives 40/16 = 2
            // and is rejected.
            int needReg = (rendI - rstartI) + 1;
            int needOfst = residue / 16;

            if (needReg != needOfst) {
                if (Log.isError())
                    Log.error("segment format error, rereg(%04X) - rsreg(%04X) != ofst: %04X, seg: %s",
                            rendI, rstartI, needOfst, seg.asXML());
                return false;
            }
        }
        return true;
    }


    // parses the optional <writeonly> area into dev.wo
    public static final boolean loadWriteOnly(DevRtu dev, Element wo) {

        // Unlike the read areas, this area has its own offset counter starting at 0 and adds no
        // 4-byte gap per segment, and wstart/wend are required while rstart/rend are not read.
        if (wo == null)
            return true; //It is ok not to have this area


        List<Element> segelems = wo.elements("segment");

        if (segelems == null || segelems.size() < 1) {
            if (Log.isError())
                Log.error("no segment in <writeonly> node: %s", wo.asXML());
            return false;
        }

        DevProtocol.RegsArea regsarea = DevProtocol.RegsArea.WRITEONLY;
        RtuSegment[] segs = dev.wo = new RtuSegment[segelems.size()];

        AtomicInteger i = new AtomicInteger(0);
        for (int s = 0; s < segelems.size(); s++) {
            Element seg = segelems.get(s);
            RtuSegment cseg = new RtuSegment();
            segs[s] = cseg;
            // These two values are not trimmed before parsing, unlike the function codes.
            String wstart = seg.attributeValue("wstart");
            String wend = seg.attributeValue("wend");
            String rfunc = Misc.trim(seg.attributeValue("rfunc"));
            String rmfunc = Misc.trim(seg.attributeValue("rmfunc"));
            String wfunc = Misc.trim(seg.attributeValue("wfunc"));
            String wmfunc = Misc.trim(seg.attributeValue("wmfunc"));

            if (wstart == null || wend == null) {
                if (Log.isError())
                    Log.error("<segment> format error, missing wstart and wend register, node: %s", seg.asXML());
                return false;
            }
            if (wfunc == null) {
                if (Log.isError())
                    Log.error("<segment> format error, missing wfunc, node: %s", seg.asXML());
                return false;
            }

            Integer wstartI = Net.hexOrInt(wstart);
            Integer wendI = Net.hexOrInt(wend);
            Integer rfuncI = 0;

            if (rfunc != null) {
                rfuncI = Net.hexOrInt(rfunc);
            }

            Integer rmfuncI = 0;

            if (rmfunc != null) {
                rmfuncI = Net.hexOrInt(rmfunc);
            }

            Integer wfuncI = Net.hexOrInt(wfunc);
            Integer wmfuncI = Net.hexOrInt(wmfunc);

            // Rejects a missing, unparsable or inverted write range; equal start and end describe
            // a single register.
            if (wstartI == null || wendI == null || wendI < wstartI) {
                if (Log.isError())
                    Log.error("<segment> format error, wend-reg > wstart-reg, node: %s", seg.asXML());
                return false;
            }

            if (wfuncI == null) {
                if (Log.isError())
                    Log.error("<segment> format error, missing wfunc, node: %s", seg.asXML());
                return false;
            }

            List<Element> fieldelems = seg.elements("field");
            if (fieldelems == null || fieldelems.size() < 1) {
                if (Log.isError())
                    Log.error("no fields in <segment> node: %s", seg.asXML());
                return false;
            }
            cseg.field = new Field[fieldelems.size()];

            int residue = 0;
            for (int f = 0; f < fieldelems.size(); f++) {
                // Field placement follows the same bit and byte bookkeeping as in parseDevProtype:
                // residue / 16 gives the register offset and seek advances by completed bytes.
                Field field = cseg.field[f] = DevLoader.parseField(dev, fieldelems.get(f), regsarea, s, f, residue / 16);
                if (field == null)
                    return false;
                field.seek = i.get();
                int rs = residue / 8;
                residue += field.struct.bits();

                i.addAndGet((residue / 8) - rs);
                // Only fields carrying an id are marked rw.
                if (field.id != null)
                    field.rw = true;
            }

            // Only the write range is set here; rsreg and rereg keep whatever RtuSegment starts
            // with.
            cseg.wsreg = wstartI.shortValue();
            cseg.wereg = wendI.shortValue();

            cseg.rfunc = rfuncI.byteValue();
            cseg.rmfunc = rmfuncI == null ? cseg.rfunc : rmfuncI.byteValue();
            cseg.wfunc = wfuncI.byteValue();
            cseg.wmfunc = wmfuncI == null ? cseg.wfunc : wmfuncI.byteValue();

            // Same bit-count check as for read areas, applied to the write range.
            int needReg = (wendI - wstartI) + 1;
            int needOfst = residue / 16;

            if (needReg != needOfst) {
                if (Log.isError())
                    Log.error("segment format error, wereg(%04X) - wsreg(%04X) != ofst: %04X, seg: %s",
                            wendI, wstartI, needOfst, seg.asXML());
                return false;
            }
        }
        return true;
    }


}
