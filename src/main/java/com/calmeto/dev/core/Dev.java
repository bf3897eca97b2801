/*
 * Describes a device model and interprets its replies: subclasses supply getField, which maps a
 * register Position to its Field description, and parse, which wraps a raw reply in a DevData. The
 * shared maps name the positions of optional fields such as the serial number and status, of chart
 * fields and of error codes. The warning helpers first resolve a Field, then look the raw code up
 * in that field's bitwise array or enum map and pick the text by the locale enum's ordinal.
 * parsePosition builds a Position from the "area,offset,bit" text form.
 */
package com.calmeto.dev.core;

import java.util.ArrayList;
import java.util.HashMap;

import misc.Misc;
import misc.Net;

/**
 *
 * 设备的描述: 当数据上来时, 进行解析
 */
public abstract class Dev {
    public DevProtocol.ProType protype;
    public String phase; // 相位
    public String vendor; // 供应商
    public int devcode;

    public String[] vendor_desc_i18n; // 描述
    public String[] vendor_i18n;
    public ArrayList<String> vcode = new ArrayList<>();
    // 可选字段, 如 "sn", "status"
    public HashMap<String, Position> optional = new HashMap<>();
    // 主要用来画图, 值为字段Position, 而不是字段名
    public HashMap<String, Position> charts = new HashMap<>();

    // 错误码字段(按位/枚举)的位置
    public ArrayList<Position> errcodeBitx = new ArrayList<>();
    public ArrayList<Position> errcodeEnum = new ArrayList<>();
    public boolean writeMultiReg = false;

    public abstract Field getField(Position pos);

    public abstract DevData parse(byte[] reply);

    /**
     * Resolved through the "sn" key of the optional map; returns null when the device declares no
     * serial number field.
     */
    public final Position findSerialNumberPosition() {
        return getOptionalField("sn");
    }

    public final Position getOptionalField(String key) {
        return optional.get(key);
    }

    /**
     * Accepts only exactly three comma separated parts, for example "x,12,3" with a valid area
     * name gives area, offset 12, bit 3; any other part count, an unknown area or a negative
     * offset or bit gives null.
     */
    public static final Position parsePosition(String pos) {
        if (null == pos) {
            return null;
        }

        String[] parts = pos.split(",");
        if (parts.length != 3) {
            return null;
        }

        DevProtocol.RegsArea area = DevProtocol.RegsArea.parse(parts[0]);
        if (area == null) {
            return null;
        }

        int offset = Misc.forceInt_1(parts[1]);
        int bit = Misc.forceInt_1(parts[2]);
        if (offset < 0 || bit < 0) {
            return null;
        }

        return new Position(area, offset, bit);
    }

    /**
     * The match uses Position.compare against every chart position rather than map key lookup, and
     * the Field is returned only when some chart position matches.
     */
    public final Field isValidChartPosition(Position pos) {
        for (Position p : charts.values()) {
            if (pos.compare(p)) {
                return getField(pos);
            }
        }
        return null;
    }

    /**
     * A field with a bitwise error table is handled as bitwise even if it also has an enum table.
     */
    public final String getWarningDesc(DevProtocol.I18nSupport local, Position pos, int rawErrCode) {
        Field f = getField(pos);
        if (f == null) {
            return "undefined: " + rawErrCode;
        }
        if (f.ecbit != null) {
            return getWarningDesc4Bitx(local, f, pos, rawErrCode);
        } else if (f.ecenum != null) {
            return getWarningDesc4Enum(local, f, pos, rawErrCode);
        } else {
            return "undefined: " + rawErrCode;
        }
    }

    private final String getWarningDesc4Bitx(DevProtocol.I18nSupport local, Field f, Position pos, int rawErrCode) {
        // The bitwise table is an array indexed directly by rawErrCode.
        Field.ErrCodeVal v = f.ecbit[rawErrCode];
        return v == null ? "undefined: " + rawErrCode : v.i18n[local.ordinal()];
    }

    private final String getWarningDesc4Enum(DevProtocol.I18nSupport local, Field f, Position pos, int rawErrCode) {
        Field.ErrCodeVal v = f.ecenum.get(rawErrCode);
        return v == null ? "undefined:" + rawErrCode : v.i18n[local.ordinal()];
    }

    public final String getWarningDesc4Status(DevProtocol.I18nSupport local, Position pos, int rawStatus) {
        String undefine = "undefined:" + rawStatus;
        if (pos == null) {
            return undefine;
        }
        Field f = getField(pos);
        Field.EnumFieldDesc _val = null;
        if (f.enumval != null) { // 精确查找
            _val = f.enumval.get(String.valueOf(rawStatus));
        }
        return _val == null ? undefine : _val.i18n[local.ordinal()];
    }

    /**
     * Bitwise fields give the entry's viewcode, or "bit:N" when the entry or its viewcode is
     * missing; any other field gives the code as eight hex digits, for example 255 becomes
     * "0x000000FF".
     */
    public final String getWarningErrCode(Position pos, int rawErrCode) {
        Field f = getField(pos);
        if (f == null) {
            return "undefined: " + rawErrCode;
        }
        if (f.ecbit != null) {
            Field.ErrCodeVal v = f.ecbit[rawErrCode];
            return v == null ? "bit:" + rawErrCode : v.viewcode != null ? v.viewcode : "bit:" + rawErrCode;
        } else {
            return Misc.printf2Str("0x%08X", rawErrCode);
        }
    }

    public final DevProtocol.ErrLevel getWarningErrLevel(Position pos, int rawErrCode) {
        Field f = getField(pos);
        Field.ErrCodeVal v = null;
        if (f.ecbit != null) {
            v = f.ecbit[rawErrCode];
        } else {
            v = f.ecenum.get(rawErrCode);
        }
        return v == null ? null : v.lev;
    }

    /**
     * Readable ASCII is kept as text, anything else becomes "err:" plus hex; the result is cut to
     * 32 characters, so a 40 character serial keeps its first 32.
     */
    public final static String getSnByManual(byte[] dat) {
        // 优先非二进制模式
        String sn = Misc.isReadableAscii(dat) ? new String(dat) : "err:" + Net.byte2HexStr(dat);
        if (sn.length() > 32) { // 截断过长数据
            return sn.substring(0, 32);
        }
        return sn;
    }

    @Override
    public String toString() {
        return Misc.obj2json(this);
    }
}
