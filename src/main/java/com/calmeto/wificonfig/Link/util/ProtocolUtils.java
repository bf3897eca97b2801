package com.calmeto.wificonfig.Link.util;

import android.content.Context;

import com.calmeto.wificonfig.Link.bean.AddressOffset;
import com.calmeto.wificonfig.Link.bean.Configuration;
import com.calmeto.wificonfig.Link.bean.EnumerationString;
import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.Protocol;
import com.calmeto.wificonfig.Link.bean.RangeEnumerationStrings;
import com.calmeto.wificonfig.Link.bean.RangeStringBean;
import com.calmeto.wificonfig.Link.bean.StepEnumernation;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import misc.Net;

/**
 * Reads a device protocol file and decodes the register values of the device behind the
 * datalogger.
 * <p>
 * A protocol file is a JSON asset named after the protocol code the datalogger reports (for
 * example "0942.json"). Its keys are those of {@link Protocol}: "Root" lists the items
 * ({@link ProRoot}: address, length in registers, valueType, scale, digits, units, title, ...),
 * "Configuration" the device addresses, write function codes and the parameter groups, and
 * "OtherCodes" the bit lists of the sub-model items (each bit an item whose address is its bit
 * number). Two more keys hold the tables items refer to by name: "EnumerationStrings" (name ->
 * {base, zh_cn, en_us} maps of raw value to text) and "StepEnumerations" (name -> {min, max,
 * step, unit}).
 * <p>
 * Register data is big-endian, as Modbus RTU sends it.
 */
public class ProtocolUtils {

    /** File name of the protocol of the connected device, null while unknown. */
    public static String protocolName;
    /** Set once a protocol name has been read from the datalogger. */
    public static boolean isLoadProtocolSucc;

    private static final Gson GSON = new Gson();

    /**
     * The asset is read and parsed on every call; no cache is kept here.
     */
    private static JSONObject load(Context context, String protocolName) {
        if (context == null || protocolName == null) {
            return null;
        }
        return Utils.getJsonObject(context, protocolName);
    }

    private static Protocol loadProtocol(Context context, String protocolName) {
        JSONObject json = load(context, protocolName);
        return json == null ? null : GSON.fromJson(json.toString(), Protocol.class);
    }

    /** The configuration of the protocol, null when the file is missing. */
    public static Configuration getProConfiguration(Context context, String protocolName) {
        Protocol protocol = loadProtocol(context, protocolName);
        return protocol == null ? null : protocol.getConfiguration();
    }

    /** The items of the protocol in file order, null when the file is missing. */
    public static List<ProRoot> getProtocol(Context context, String protocolName) {
        Protocol protocol = loadProtocol(context, protocolName);
        return protocol == null ? null : protocol.getRoot();
    }

    /** The items listed under name in the OtherCodes of protocol code (".json" may be omitted). */
    public static List<ProRoot> getErrorCode(Context context, String code, String name) {
        // "0942" becomes "0942.json". A null code reaches load and yields an empty list.
        String file = code == null || code.endsWith(".json") ? code : code + ".json";
        Protocol protocol = loadProtocol(context, file);
        return otherCodes(protocol, name);
    }

    private static List<ProRoot> otherCodes(Protocol protocol, String name) {
        List<ProRoot> result = new ArrayList<>();
        // The result is never null: a missing file or section gives an empty list.
        if (protocol == null || protocol.getOtherCodes() == null || protocol.getOtherCodes().getList() == null) {
            return result;
        }
        // Lists under name from every map are joined in file order.
        for (Map<String, List<ProRoot>> map : protocol.getOtherCodes().getList()) {
            List<ProRoot> items = map.get(name);
            if (items != null) {
                result.addAll(items);
            }
        }
        return result;
    }

    /**
     * The bits of a sub-model value: one item per bit listed under subModel, its subtitle set to
     * the bit's text (its enumeration of 0 and 1, or the bit itself). order is the byte order the
     * caller has already applied to data.
     */
    public static List<ProRoot> getSubmodel(Context context, String protocolName, String subModel, byte[] data, int order) {
        // The items are new objects from this parse, so setting their subtitles changes no shared
        // state.
        List<ProRoot> bits = otherCodes(loadProtocol(context, protocolName), subModel);
        long value = unsigned(data);
        for (ProRoot bit : bits) {
            // The item's address is its bit number: value 0x0005 gives 1 at address 2 and 0 at
            // address 1.
            byte[] b = new byte[]{(byte) ((value >> bit.getAddress()) & 1)};
            if (bit.getEnumerationStrings() != null) {
                bit.setSubTitle(getEnumerationStrings(context, protocolName, bit.getEnumerationStrings(), b));
            } else {
                bit.setSubTitle(String.valueOf(b[0]));
            }
        }
        return bits;
    }

    /** The text of the raw value in the table, in the app's language; the value itself if absent. */
    public static String getEnumerationStrings(Context context, String protocolName, EnumerationString enumeration, byte[] data) {
        // Tables are keyed by the unsigned decimal text: {0x00, 0x0A} looks up "10".
        String key = String.valueOf(unsigned(data));
        Map<String, String> map = localized(context, enumeration);
        String text = map == null ? null : map.get(key);
        return text == null ? key : text;
    }

    /** As above, with the table named enumerationStr in the protocol file. */
    public static String getEnumerationStrings(Context context, String protocolName, byte[] data, String enumerationStr) {
        return getEnumerationStrings(context, protocolName, enumerationTable(context, protocolName, enumerationStr), data);
    }

    /** Raw value -> text of the table named enumerationStr, in file order; null when absent. */
    public static Map<String, String> getEnumerationList(Context context, String protocolName, String enumerationStr) {
        return localized(context, enumerationTable(context, protocolName, enumerationStr));
    }

    private static EnumerationString enumerationTable(Context context, String protocolName, String name) {
        JSONObject json = load(context, protocolName);
        JSONObject tables = json == null ? null : json.optJSONObject("EnumerationStrings");
        JSONObject table = tables == null ? null : tables.optJSONObject(name);
        return table == null ? null : GSON.fromJson(table.toString(), EnumerationString.class);
    }

    private static Map<String, String> localized(Context context, EnumerationString enumeration) {
        if (enumeration == null) {
            return null;
        }
        Map<String, String> map = null;
        int lang = Utils.isZh(context);
        if (lang == Utils.LANGUAGE_ZH) {
            map = enumeration.getZh_cn();
        } else if (lang == Utils.LANGUAGE_EN) {
            map = enumeration.getEn_us();
        }
        // A missing translation falls back to base. A translation is copied; base is returned as
        // parsed.
        return map == null ? enumeration.getBase() : new LinkedHashMap<>(map);
    }

    /**
     * The choices of the stepped setting named stepEnumeration: min, min + step, ... up to max,
     * each shown with the unit. Null when the protocol has no such table.
     */
    public static List<StepEnumernation> getStepEmumerationList(Context context, String protocolName, String stepEnumeration) {
        JSONObject json = load(context, protocolName);
        JSONObject tables = json == null ? null : json.optJSONObject("StepEnumerations");
        JSONObject step = tables == null ? null : tables.optJSONObject(stepEnumeration);
        if (step == null) {
            return null;
        }
        String unit = step.optString("unit", "");
        int min = step.optInt("min");
        int max = step.optInt("max");
        // A step of 0 or less counts as 1 so the loop ends. min 0, max 10, step 5, unit "%" gives
        // 0%, 5%, 10%. min above max gives an empty list.
        int inc = Math.max(1, step.optInt("step", 1));
        List<StepEnumernation> list = new ArrayList<>();
        for (int v = min; v <= max; v += inc) {
            list.add(new StepEnumernation(String.valueOf(v), v + unit, unit));
        }
        return list;
    }

    /** The text of the range that holds the raw value, or the value itself. */
    public static String getRangValue(RangeEnumerationStrings ranges, byte[] data) {
        long value = unsigned(data);
        // When checkLanguageZh is false, en_us is used. base is used only when the chosen list is
        // absent.
        List<RangeStringBean> list = Utils.checkLanguageZh() ? ranges.getZh_cn() : ranges.getEn_us();
        if (list == null) {
            list = ranges.getBase();
        }
        if (list != null) {
            // The first range holding the value wins, so among overlapping ranges the earlier one
            // is used.
            for (RangeStringBean range : list) {
                if (value >= range.getMin() && value <= range.getMax()) {
                    return range.getText();
                }
            }
        }
        return String.valueOf(value);
    }

    /** The register address sent to the device: the protocol address less the configured offset. */
    public static int addressOffset(int address, AddressOffset offset) {
        // Address 3001 with offset 3000 sends register 1.
        return offset == null ? address : address - offset.getOffsetAddress();
    }

    /**
     * CRC-16/MODBUS of len bytes from off, returned with its bytes swapped so that callers writing
     * the high byte first put the CRC on the wire low byte first, as Modbus RTU wants.
     */
    public static short getCrc16(byte[] buf, int off, int len) {
        // Start value 0xFFFF, with 0xA001 as the reflected polynomial 0x8005.
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= buf[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // A CRC of 0x1234 is returned as 0x3412, so writing the high byte first puts 0x34 then
        // 0x12 on the wire.
        return (short) (((crc & 0xFF) << 8) | (crc >> 8));
    }

    /**
     * The register data of a Modbus RTU read reply (address, function, byte count, data, CRC);
     * null for an exception reply, a bad CRC or a reply shorter than it claims.
     */
    public static byte[] getByteDataDeal(byte[] rtu) {
        // Five bytes is the least possible: address, function, byte count and two CRC bytes. Bit 7
        // of the function code marks an exception reply.
        if (rtu == null || rtu.length < 5 || (rtu[1] & 0x80) != 0) {
            return null;
        }
        int count = rtu[2] & 0xFF;
        // A count of 4 needs at least 9 bytes. Bytes past the CRC are ignored.
        if (rtu.length < count + 5) {
            return null;
        }
        short crc = getCrc16(rtu, 0, count + 3);
        // The swapped value's high byte is the CRC's low byte, which Modbus RTU sends first.
        if (rtu[count + 3] != (byte) (crc >> 8) || rtu[count + 4] != (byte) crc) {
            return null;
        }
        byte[] data = new byte[count];
        System.arraycopy(rtu, 3, data, 0, count);
        return data;
    }

    private static long unsigned(byte[] data) {
        long v = 0;
        if (data != null) {
            for (byte b : data) {
                // {0x01, 0x02} gives 258. With more than eight bytes the first ones are shifted
                // out. Null or empty gives 0.
                v = (v << 8) | (b & 0xFF);
            }
        }
        return v;
    }

    /** Unsigned big-endian value of up to four bytes (four bytes above 2^31 come out negative). */
    public static int byte2UnsignedInt(byte[] data) {
        // {0xFF, 0xFF, 0xFF, 0xFF} gives -1.
        return (int) unsigned(data);
    }

    /** Signed big-endian value: one byte, a 16-bit or a 32-bit register value. */
    public static int byte2Int(byte[] data) {
        if (data.length == 1) {
            // A single byte is sign-extended: 0xFF gives -1. Three bytes are read unsigned, and an
            // empty array gives 0.
            return data[0];
        }
        if (data.length == 2) {
            return Net.byte2short(data, 0);
        }
        return (int) unsigned(data);
    }

    public static short byte2short(byte[] data, int off) {
        return Net.byte2short(data, off);
    }

    /** Lower-case hex, no separator: {0x01, 0xAB} gives "01ab". */
    public static String bytes2Hex(byte[] data) {
        return Net.byte2HexStr(data).toLowerCase(Locale.US);
    }

    /** Hex with spaces, for logs. */
    public static String getStr(byte[] data) {
        return Net.byte2HexStrSpace(data);
    }

    /** ASCII text of the bytes, NUL bytes dropped and the ends trimmed. */
    public static String byteToString(byte[] data) {
        // NUL bytes are removed anywhere in the text, not only at the end: "AB\0\0" gives "AB".
        return new String(data, StandardCharsets.US_ASCII).replace("\0", "").trim();
    }

    /** The BCD digits, leading zeros dropped: {0x09, 0x30} gives "930", {0x00, 0x00} "0". */
    public static String bcd2Str(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Each nibble is appended as a decimal number, so nibbles must be 0 to 9; 0x1A would
            // give "110".
            sb.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        String s = sb.toString().replaceFirst("^0+", "");
        return s.isEmpty() ? "0" : s;
    }

    /** Digits to BCD, two a byte, a leading 0 added to an odd count: "930" gives {0x09, 0x30}. */
    public static byte[] str2Bcd(String digits) {
        // Only decimal digits are allowed. Character.digit returns -1 for any other character,
        // which corrupts the byte.
        String s = digits.length() % 2 == 0 ? digits : "0" + digits;
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) ((Character.digit(s.charAt(2 * i), 10) << 4) | Character.digit(s.charAt(2 * i + 1), 10));
        }
        return r;
    }

    public static byte[] str2Ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** Hex of the ASCII bytes: "12" gives "3132". */
    public static String str2HexStr(String s) {
        return Net.byte2HexStr(str2Ascii(s));
    }

    /** Four bytes, big-endian. */
    public static byte[] intToByte(int value) {
        return Net.int2byte(value);
    }

    /** content rounded to i decimals ("0.00" for anything not a number). */
    public static String decimalDeal(String content, int i) {
        return Utils.decimalDeal(content, i);
    }

    /** The number at the start of a value shown with its unit: "50.5V" gives "50.5". */
    public static String dealStrUnit(String value) {
        // value must not be null. Text with no leading number, such as "N/A", is returned
        // unchanged.
        Matcher m = Pattern.compile("^-?\\d+(\\.\\d+)?").matcher(value.trim());
        return m.find() ? m.group() : value;
    }

    /** JSON object to a map of its keys to their values as text. */
    public static Map<String, String> object2Map(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** MK value: a 32-bit integer sent low register first, or a signed 16-bit one. */
    public static String MKIntDeal(byte[] data) {
        if (data.length == 4) {
            // Bytes 2 and 3 are passed first, since the low register comes first on the wire.
            return String.valueOf(Net.short2int(Net.byte2short(data, 2), Net.byte2short(data, 0)));
        }
        return String.valueOf(byte2Int(data));
    }

    /** MK time: one byte a field (for example hour and minute) joined by mark, ":" when none. */
    public static String MKByteToTime(byte[] data, String mark) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(mark == null ? ":" : mark);
            }
            // Each byte is read unsigned and padded to two digits: {0x08, 0x05} gives "08:05".
            sb.append(String.format(Locale.US, "%02d", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /** YWT version: one byte a part, "1.2.3.4". */
    public static String YWTVersionDeal(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(i > 0 ? "." : "").append(data[i] & 0xFF);
        }
        return sb.toString();
    }

    /** DM value: unsigned, low byte first. */
    public static String DMIntDeal(byte[] data) {
        return String.valueOf(unsigned(Net.reversal(data)));
    }

    /** DM time stamp: seconds since 1970 (UTC), shown in local time. */
    public static String DMTimeDeal(byte[] data) {
        // Seconds are turned into milliseconds, and the formatter uses the phone's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(unsigned(data) * 1000L));
    }

    /** DM text: the ASCII characters, as byteToString. */
    public static String DMAscllIntDeal(byte[] data) {
        return byteToString(data);
    }
}
