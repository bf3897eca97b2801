/*
 * Interprets a raw Modbus register buffer for an RTU device, using the segment and field layout
 * held by the owning DevRtu. checkFormat splits the buffer with ModBus.parseSegments and matches
 * the segments, in order, against the layout: the mixed segments for MIXED devices, or the cfg
 * segments followed by the dat segments for RW devices. The value getters resolve a Position to a
 * Field through the device and decode bytes at that field's seek offset. print walks the same
 * layout to build a per-register text dump.
 */
package com.calmeto.dev.rtu;

import com.calmeto.dev.core.Dev;
import com.calmeto.dev.core.DevData;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.DevStatus;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;
import com.calmeto.dev.fs.Fs_bit;
import com.calmeto.dev.fs.Fs_enum_bit;
import com.calmeto.modbus.ModBus;
import com.calmeto.modbus.RegSegment;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * checkFormat and print cast dev to DevRtu, so a device of another Dev subclass throws
 * ClassCastException there.
 */
public class DevDataRtu extends DevData{


    public DevDataRtu(Dev dev, byte[] dat) {
        super(dev, dat);
    }

    /**
     * Returns true only when the segment count, each segment's start and end registers and every
     * field's decode all match the layout; a null parse result, any mismatch or any null decode
     * gives false.
     */
    public final boolean checkFormat(){

        RegSegment []segments = ModBus.parseSegments(dat);

        if ( segments == null ) return false;

        DevRtu rtu = (DevRtu) dev;

        if( dev.protype == DevProtocol.ProType.MIXED ){
            if ( segments.length != rtu.mixed.length ) return false;
            for ( int i = 0; i < rtu.mixed.length; i++ ) {
                if ( rtu.mixed[i].rsreg != segments[i].sreg ) return false;
                if ( rtu.mixed[i].rereg != segments[i].ereg ) return false;
                for ( int j = 0; j < rtu.mixed[i].field.length; j++ ) {
                    Field field = rtu.mixed[i].field[j];
                    if ( field.struct.decode(dat, field.seek) == null ) return false;
                }
            }
            return true;
        }

        if ( dev.protype == DevProtocol.ProType.RW ) {
            // RW frames carry the cfg segments first and the dat segments after them, so with 2
            // cfg and 3 dat segments, 5 segments are required and dat[0] is compared with
            // segments[2].
            if (segments.length != rtu.cfg.length + rtu.dat.length) {
                return false;
            }
            for (int i = 0; i < rtu.cfg.length; i++) {
                if (rtu.cfg[i].rsreg != segments[i].sreg) {
                    return false;
                }
                if (rtu.cfg[i].rereg != segments[i].ereg) {
                    return false;
                }
                for (int j = 0; j < rtu.cfg[i].field.length; j++) {
                    Field field = rtu.cfg[i].field[j];
                    if (field.struct.decode(dat, field.seek) == null) {
                        return false;
                    }
                }
            }
            for (int i = 0; i < rtu.dat.length; i++) {
                if (rtu.dat[i].rsreg != segments[rtu.cfg.length + i].sreg) {
                    return false;
                }
                if (rtu.dat[i].rereg != segments[rtu.cfg.length + i].ereg) {
                    return false;
                }
                for (int j = 0; j < rtu.dat[i].field.length; j++) {
                    Field field = rtu.dat[i].field[j];
                    if (field.struct.decode(dat, field.seek) == null) {
                        return false;
                    }
                }
            }
            return true;
        }

        // Any protype other than MIXED or RW is logged and rejected.
        Log.fault("it`s a bug.");

        return false;
    }


    /**
     * Returns null when the device has no "sn" field or the field decodes to null; numbers become
     * upper-case hex padded to the field width, and any other type uses toString.
     */
    @Override
    public final String getSerialNumber() {

        Position pos = dev.getOptionalField("sn");

        if ( pos == null ) {
            return null;
        }

        Field field = dev.getField(pos);

        Object o = getRawVal(pos);

        if ( o == null ) {
            return null;
        }

        if ( o instanceof Integer ){
            // Casting to short or int makes Formatter print two's-complement hex at that width, so
            // a 16-bit value of -1 prints FFFF rather than FFFFFFFF.
            return field.struct.bits() == 16 ? Misc.printf2Str("%04X",(short)(int)(Integer)o) : Misc.printf2Str("%08X",(int)(Integer)o);
        }
        else if ( o instanceof Long ){
            return field.struct.bits() == 32 ? Misc.printf2Str("%08X",(int)(long)(Long)o) : Misc.printf2Str("%016X", (Long)o);
        }

        return o.toString();
    }

    @Override
    public final Object getRawVal( Position pos ) {

        Field field = dev.getField(pos);

        return field == null ? null : field.struct.decode(dat, field.seek);
    }

    /**
     * Multiplies the decoded number by the field's multiply factor, so an Integer 2305 with
     * multiply 0.1 gives about 230.5. A missing field gives 0, and a decoded value of any other
     * type, null included, is logged and also gives 0.
     */
    @Override
    public final double getStandardVal(Position pos) {

        Field field = dev.getField(pos);

        if ( field == null ){
            return 0;
        }

        Object o = field.struct.decode(dat, field.seek);

        if ( o instanceof Integer ){
            return (double)(int)(Integer)o * field.multiply;
        }
        else if ( o instanceof Long ){
            return (double)(long)(Long)o * field.multiply;
        }
        else if ( o instanceof Float ){
            return (Float)o * field.multiply;
        }
        else if ( o instanceof Double ){
            return (Double)o * field.multiply;
        }
        else if ( o instanceof Short ){
            return (Short)o * field.multiply;
        }

        Log.fault("it`s a bug, devcode: %04X, pos: %s, o: %s", dev.devcode, Misc.obj2json(pos), o);

        return 0.0;
    }


    @Override
    public final DevStatus findDeviceStatus() {
        return super.findDeviceStatusGeneral();
    }


    @Override
    public final String print() {

        StringBuilder sb = new StringBuilder();

        sb.append(Misc.printf2Str("devcode: %04X, protype: %s\n",dev.devcode, dev.protype));

        RegSegment []segments = ModBus.parseSegments(dat);

        DevRtu rtu = (DevRtu) dev;

        if ( dev.protype == DevProtocol.ProType.MIXED ) {
            sb.append("mixed: \n");
            printArea(rtu.mixed, segments, sb);
        }
        else if ( dev.protype == DevProtocol.ProType.RW ){
            sb.append("cfg: \n");
            printArea(rtu.cfg, segments, sb);
            // Copies the parsed segments that follow the cfg ones into their own array, so
            // printArea can pair dat[i] with its segment by the same index i.
            RegSegment []dat = new RegSegment[rtu.dat.length];
            for ( int i = 0; i < rtu.dat.length; i++ ) {
               dat[i] = segments[rtu.cfg.length+i];
            }
            sb.append("dat: \n");
            printArea(rtu.dat, dat, sb);
        }
        else{
            Log.fault("it`s a bug.");
        }

        return sb.toString();
    }


    /**
     * Pairs rtusegment[i] with segments[i] by index, so the two arrays must be aligned from
     * element zero.
     */
    private final void printArea( RtuSegment[] rtusegment, RegSegment []segments, StringBuilder sb ){

        for( int i = 0; i < rtusegment.length; i++ ) {

            sb.append(Misc.printf2Str("segment[%d], rsreg: %04X(%05d), rereg: %04X(%05d), wsreg: %04X, wereg: %04X\n",
                    i, rtusegment[i].rsreg, rtusegment[i].rsreg, rtusegment[i].rereg, rtusegment[i].rereg, rtusegment[i].wsreg, rtusegment[i].wereg));

            printSegment(rtusegment[i], segments[i], sb);
        }
    }

    private final void printSegment( RtuSegment segment, RegSegment RegSegment, StringBuilder sb ){

        for ( int i = 0; i < segment.field.length; i++ ) {

            printField(segment.field[i], RegSegment, sb);
        }
    }

    /**
     * Each line shows the register as the segment's start register, read unsigned, plus the
     * field's word offset: sreg 0x0100 with ofst 3 prints 0103(00259).
     */
    private final void printField( Field f, RegSegment RegSegment, StringBuilder sb ){

        Object o = f.struct.decode(dat, f.seek);

        // The string form is also the key used for the enum lookups below.
        String val = o instanceof Double ? Misc.printf2Str("%.4f", (double)o) : o.toString();

        // Bit fields show the single byte at seek in both hex and binary.
        if ( f.struct instanceof Fs_bit ) {
            sb.append(Misc.printf2Str("reg: %04X(%05d) struct: %-24s raw: %-40s val: %-32s desc: %s\n", Net.short2int(RegSegment.sreg) + f.ofst, Net.short2int(RegSegment.sreg) + f.ofst, f.struct, Net.byte2HexStrSpace(dat, f.seek, 1)+"("+Net.byte2BinStr(dat[f.seek])+")", val, f.i18n[0]));
            return;
        }else if ( f.struct instanceof Fs_enum_bit ) {
            // An unknown value falls back to enumunexpect; when neither matches, the text becomes
            // "undefined:" followed by the value.
            Field.EnumFieldDesc des = f.enumval.get(val);
            if ( des == null ) {
                des = f.enumunexpect;
            }
            val = des == null ? "undefined:"+val : des.i18n[0];
            sb.append(Misc.printf2Str("reg: %04X(%05d) struct: %-24s raw: %-40s val: %-32s desc: %s\n", Net.short2int(RegSegment.sreg) + f.ofst, Net.short2int(RegSegment.sreg) + f.ofst, f.struct, Net.byte2HexStrSpace(dat, f.seek,1)+"("+Net.byte2BinStr(dat[f.seek])+")", val, f.i18n[0]));
            return;
        }else if ( f.struct.bits() == 8 ){
            String raw = Misc.printf2Str("%02X", dat[f.seek]);
            if ( f.struct.isEnum() ) {
                Field.EnumFieldDesc des = f.enumval.get(val);
                if ( des == null ) {
                    des = f.enumunexpect;
                }
                val = des == null ? "undefined:"+val : des.i18n[0];
            }
            sb.append(Misc.printf2Str("reg: %04X(%05d) struct: %-24s raw: %-40s val: %-32s desc: %s\n", Net.short2int(RegSegment.sreg) + f.ofst, Net.short2int(RegSegment.sreg) + f.ofst, f.struct, raw, val, f.i18n[0]));
            return;
        }

        // Wider fields take their raw words from the segment's own register array, starting at the
        // field's offset; a 32-bit struct copies 2 words.
        short []wordarr = new short[f.struct.bits() / 16];

        for ( int i = 0; i < wordarr.length; i++ ) {
            wordarr[i] = RegSegment.dat[f.ofst+i];
        }

        if ( f.struct.isEnum() ) {
            Field.EnumFieldDesc des = f.enumval.get(val);
            if ( des == null ) {
                des = f.enumunexpect;
            }
            val = des == null ? "undefined:"+val : des.i18n[0];
        }

        sb.append(Misc.printf2Str("reg: %04X(%05d) struct: %-24s raw: %-40s val: %-32s desc: %s\n", Net.short2int(RegSegment.sreg) + f.ofst, Net.short2int(RegSegment.sreg) + f.ofst, f.struct, Net.byte2HexStrSpace(Net.shortArr2byte(wordarr)), val, f.i18n[0]));
    }
}
