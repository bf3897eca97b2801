/*
 * Holds decoded per-segment field values for devices described by DevUrtu and renders them as
 * text. Values come from one of two parsers: parseUrtuSegments decodes each field from the raw
 * frame at its configured seek, while parseUrtuSegmentFields splits a delimited frame into
 * segments and fields and decodes each field from its own hex token. getRawVal and getStandardVal
 * read the decoded values by segment and index, and print walks every segment, showing each
 * field's value next to bytes taken from the stored frame at the field's seek. Subclasses only
 * supply the serial number and the device status.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;
import com.calmeto.dev.fs.Fs_bit;
import com.calmeto.dev.fs.Fs_enum_bit;

import java.util.ArrayList;
import java.util.List;

import misc.Misc;
import misc.Net;

public abstract class DevDataUrtu extends DevData {
    /**
     * One entry per DevUrtu segment, each holding one decoded value per field; it stays null until
     * a parser runs, or is reset to null when parseUrtuSegments fails.
     */
    public UrtuSegmentVal[] seg = null;



    @Override
    public Object getRawVal(Position pos) {
        return this.seg[pos.segment].field[pos.indx];
    }

    @Override
    public double getStandardVal(Position pos) {
        // The decoded value is parsed from its string form and scaled by the field multiplier,
        // e.g. a value of 123 with multiply 0.1 yields 12.3; an unknown position yields 0.
        Field field = this.dev.getField(pos);
        if (field == null)
            return 0;

        double cal = Misc.float0(this.seg[pos.segment].field[pos.indx].toString());
        return cal * field.multiply;
    }

    public DevDataUrtu(DevUrtu dev, byte[] dat) {
        super(dev, dat);
    }

    /**
     * Any field whose struct returns null aborts the whole parse, so seg is either fully decoded
     * or null.
     */
    public final boolean parseUrtuSegments(byte[] dat) {
        DevUrtu cdev = (DevUrtu) this.dev;
        this.seg = new UrtuSegmentVal[cdev.seg.length];

        for (int s = 0; s < this.seg.length; s++) {
            UrtuSegment useg = cdev.seg[s];
            this.seg[s] = new UrtuSegmentVal();
            this.seg[s].field = new Object[useg.field.length];
            for (int f = 0; f < useg.field.length; f++) {
                Field field = useg.field[f];
                Object val = field.struct.decode(dat, field.seek);
                if (val == null) {
                    this.seg = null;
                    return false;
                }
                this.seg[s].field[f] = val;
            }
        }
        return true;
    }


    /**
     * dat must split into at least one chunk per segment. Each chunk loses head bytes at the front
     * and tail bytes at the end before it is split into field tokens, and each token is decoded
     * from offset 0 of its own bytes.
     */
    public final boolean parseUrtuSegmentFields(byte[] dat, byte separator, byte fieldSplit, int head, int tail) {
        DevUrtu cdev = (DevUrtu) this.dev;
        this.seg = new UrtuSegmentVal[cdev.seg.length];

        List<String> strings = stringSplit(dat, separator);

        for (int s = 0; s < this.seg.length; s++) {
            UrtuSegment useg = cdev.seg[s];
            this.seg[s] = new UrtuSegmentVal();
            this.seg[s].field = new Object[useg.field.length];
            byte[] thisDat = Net.hex2bytesSpace(strings.get(s));

            // A chunk shorter than head + tail gives a negative length, and the array creation
            // throws.
            byte[] time = new byte[thisDat.length - (head + tail)];
            System.arraycopy(thisDat, head, time, 0, time.length);
            List<String> fields = stringSplit(time, fieldSplit);
            // Tokens map to fields by position, so more tokens than fields runs past useg.field.
            // Fields without a token stay null and print as "-", and an empty token between
            // separators stores "-" directly.
            for (int f = 0; f < fields.size(); f++) {
                if (fields.get(f) != null && fields.get(f).length() > 0) {
                    Object val = useg.field[f].struct.decode(Net.hex2bytesSpace(fields.get(f)), 0);
                    this.seg[s].field[f] = val;
                } else {
                    this.seg[s].field[f] = "-";
                }
            }


        }
        return true;
    }

    /**
     * Renders each non-separator byte as two hex digits and cuts at each separator, e.g. {0x01,
     * 0x2C, 0x02} with separator 0x2C gives ["01", "02"]. A trailing separator adds a final empty
     * string, and empty data gives an empty list.
     */
    private List<String> stringSplit(byte[] data, byte separator) {
        StringBuilder sb = new StringBuilder();
        List<String> strings = new ArrayList<>();
        int i = 0;
        while (i < data.length) {
            if (separator == data[i]) {
                strings.add(sb.toString());
                sb = new StringBuilder();
            } else {
                sb.append(Misc.printf2Str("%02X", data[i]));
            }

            if (i == data.length - 1) {
                strings.add(sb.toString());
            }
            i++;
        }
        return strings;
    }

    @Override
    public final String print() {
        StringBuilder sb = new StringBuilder();
        sb.append(Misc.printf2Str("pdu: devcode: %04X, protype: %s, devclass: %s, datclass: %s\n",
                this.dev.devcode,
                this.dev.protype,
                ((DevUrtu) this.dev).devcls,
                ((DevUrtu) this.dev).datcls));

        for (int s = 0; s < this.seg.length; s++) {
            sb.append(Misc.printf2Str("segment[%d]\n", s));
            this.printSegment(this.seg[s], ((DevUrtu) this.dev).seg[s], sb);
        }

        return sb.toString();
    }

    /**
     * Null values are passed as "-" so printField always gets a printable object.
     */
    private final void printSegment(UrtuSegmentVal segv, UrtuSegment seg, StringBuilder sb) {
        for (int f = 0; f < segv.field.length; f++) {
            this.printField(f, segv.field[f] == null ? "-" : segv.field[f], seg.field[f], sb);
        }
    }

    /**
     * Enum fields look up their description by the value's string form, then fall back to
     * enumunexpect, then to "undefined:" plus the value. Raw bytes are read from this.dat at
     * field.seek, which matches the layout used by parseUrtuSegments.
     */
    private final void printField(int indx, Object val, Field field, StringBuilder sb) {
        String sval = null;
        if (val instanceof Double) {
            sval = Misc.printf2Str("%.4f", ((Double) val).doubleValue());
        } else {
            sval = val.toString();
        }

        if (sval == null) {
            sval = "-";
        }

        // Bit fields show the single byte at seek in hex and in binary, and print the value itself
        // rather than an enum description.
        if (field.struct instanceof Fs_bit) {
            sb.append(Misc.printf2Str("indx: %04X struct: %-24s raw: %-40s val: %-32s desc: %s\n", indx,
                    field.struct, Net.byte2HexStrSpace(this.dat, field.seek, 1) + "(" + Net.byte2BinStr(this.dat[field.seek]) + ")", sval, field.i18n[0]));
            return;
        } else if (field.struct instanceof Fs_enum_bit) {
            Field.EnumFieldDesc efdesc = field.enumval.get(sval);
            if (efdesc == null) {
                efdesc = field.enumunexpect;
            }

            String desc = null;
            if (efdesc == null) {
                desc = "undefined:" + sval;
            } else {
                desc = efdesc.i18n[0];
            }
            sb.append(Misc.printf2Str("indx: %04X struct: %-24s raw: %-40s val: %-32s desc: %s\n", indx,
                    field.struct, Net.byte2HexStrSpace(this.dat, field.seek, 1) + "(" + Net.byte2BinStr(this.dat[field.seek]) + ")", desc, field.i18n[0]));
            return;
        }


        if (field.struct.bits() == 8) {
            if (field.struct.isEnum()) {
                Field.EnumFieldDesc efdesc = field.enumval.get(sval);
                if (efdesc == null) {
                    efdesc = field.enumunexpect;
                }

                String desc = null;
                if (efdesc == null) {
                    desc = "undefined:" + sval;
                } else {
                    desc = efdesc.i18n[0];
                }
                sval = desc;
            }

            sb.append(Misc.printf2Str("indx: %04X struct: %-24s raw: %-40s val: %-32s desc: %s\n", indx,
                    field.struct, Net.byte2HexStrSpace(this.dat, field.seek, 1), sval, field.i18n[0]));
            return;
        }

        if (field.struct.isEnum()) {
            Field.EnumFieldDesc efdesc = field.enumval.get(sval);
            if (efdesc == null) {
                efdesc = field.enumunexpect;
            }

            String desc = null;
            if (efdesc == null) {
                desc = "undefined:" + sval;
            } else {
                desc = efdesc.i18n[0];
            }
            sval = desc;
        }

        // Wider fields show bits / 8 bytes from seek, so a 32-bit field shows 4 bytes.
        sb.append(Misc.printf2Str("indx: %04X struct: %-24s raw: %-40s val: %-32s desc: %s\n", indx,
                field.struct, Net.byte2HexStr(this.dat, field.seek, field.struct.bits() / 8), sval, field.i18n[0]));
    }

}
