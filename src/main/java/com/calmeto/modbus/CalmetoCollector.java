/*
 * Holds collector constants and helpers. Three prefix tests sort a CCID string against three
 * tables of prefixes. crc is the CRC-16 routine that the RTU frame classes in this package call to
 * seal their bytes, and checkCrc runs the same CRC again over a received frame. ParStub and
 * ParStubs hold parameter values keyed by the byte codes defined below.
 */
package com.calmeto.modbus;

import java.util.HashMap;

import misc.Net;

/**
 * Description: 伊邦网采集器相关参数
 *
 */
public class CalmetoCollector {

    /**
     * Each table holds six-character prefixes. A CCID belongs to a table when it starts with any
     * entry, and no prefix appears in two tables, so at most one of the three tests is true for a
     * given string.
     */
    public final static String[] CCID_CHINA_MOBILE = new String[]{"898600", "898602", "898604", "898607"};
    public final static String[] CCID_CHINA_UNICOM = new String[]{"898601", "898606", "898609"};
    public final static String[] CCID_CHINA_TELECOM = new String[]{"898603"};

    /**
     * Scans CCID_CHINA_MOBILE in order and returns on the first prefix match. An empty string
     * matches nothing, and a null ccid throws NullPointerException.
     */
    public static final boolean isChinaMobile(String ccid) {
        for (int i = 0; i < CCID_CHINA_MOBILE.length; i++) {
            if (ccid.startsWith(CCID_CHINA_MOBILE[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same linear prefix scan as isChinaMobile, over CCID_CHINA_UNICOM.
     */
    public static final boolean isChinaUnicom(String ccid) {
        for (int i = 0; i < CCID_CHINA_UNICOM.length; i++) {
            if (ccid.startsWith(CCID_CHINA_UNICOM[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same linear prefix scan, over the single-entry CCID_CHINA_TELECOM table.
     */
    public static final boolean isChinaTelecom(String ccid) {
        for (int i = 0; i < CCID_CHINA_TELECOM.length; i++) {
            if (ccid.startsWith(CCID_CHINA_TELECOM[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes the Modbus CRC-16 over buf[start, end), with initial value 0xFFFF and reflected
     * polynomial 0xA001. An empty range returns 0xFFFF, that is (short) -1.
     */
    public static final short crc(byte[] buf, int start, int end) {
        short crc = (short) 0xFFFF;
        short polynomial = (short) 0xA001;
        for (int i = start; i < end; i++) {
            // The & 0xFF mask stops a negative byte from sign-extending into the high eight bits
            // of the register.
            crc ^= buf[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                // Tests only the low bit. The char casts keep the low 16 bits and do not change
                // the outcome.
                if ((char) ((char) crc & (char) 0x01) != 0) {
                    crc >>= 1;
                    // For a short, >>= shifts arithmetically and copies the sign bit down, so this
                    // mask is needed to get a logical shift. For example, 0xFFFF shifts to 0xFFFF,
                    // and the mask brings it to 0x7FFF.
                    crc &= 0x7FFF;
                    crc ^= polynomial;
                } else {
                    crc >>= 1;
                    crc &= 0x7FFF;
                }
            }
        }
        return crc;
    }

    /**
     * 检查crc
     *
     * @param arr 原始依据
     */
    public static final boolean checkCrc(byte[] arr) {
        // Expects at least two bytes, with the CRC of everything before them in the last two. If
        // the frame is exactly two bytes long, the CRC runs over an empty range.
        int len = arr.length;
        // Passes the CRC through the same Net.h2l_short conversion the frame builders apply before
        // writing it, so it can be compared with the trailing bytes read by Net.byte2short.
        short crc = Net.h2l_short(CalmetoCollector.crc(arr, 0, len - 2));
        return (crc == Net.byte2short(arr, len - 2));
    }

    /**
     * Keys the parameters by code. Putting a second stub with the same code replaces the first
     * one.
     */
    public static class ParStubs {
        /**
         * 参数列表
         */
        public HashMap<Byte, ParStub> pars = new HashMap<>();
    }

    /**
     * One parameter: its byte code, taken from the PAR_COLLECTOR_ constants, and its value as
     * text.
     */
    public static class ParStub {
        /**
         * 是否推送，普通参数默认不推送，热参数默认推送
         */
        public boolean hot = false;
        /**
         * 参数代码
         */
        public byte par = 0;
        /**
         * 参数值
         */
        public String val = null;
    }

    public final static int SEQ_NUM_PN_COUNT = 3600;

    public final static int PN_LEN = 14;
    public final static int SN_LEN = 10;
    public final static int CHECKSUM_LEN = 4;
    public final static int SEQ_NUM_LEN = 9;

    /**
     * Held as text rather than a byte, to match ParStub.val being a String.
     */
    public static final String PAR_COLLECTOR_SYSOPER_RESTART = "1";

    /**
     * The parameter codes mix decimal and hex and are not in numeric order. All of them are
     * distinct, which matters because they key ParStubs.pars.
     */
    public static final byte PAR_COLLECTOR_BOARDCAST = 0;
    public static final byte PAR_COLLECTOR_TYPE = 1;
    public static final byte PAR_COLLECTOR_PN = 2;
    public static final byte PAR_COLLECTOR_DELIVERY_VENDOR_CODE = 3;
    public static final byte PAR_COLLECTOR_PROTOCOL_VERSION = 4;
    public static final byte PAR_COLLECTOR_FIRMWARE_VERSION = 5;
    public static final byte PAR_COLLECTOR_DEVC = 12;
    public static final byte PAR_COLLECTOR_DEV_ATTRS = 14;
    public static final byte PAR_COLLECTOR_VENDOR_CODE = 8;
    public final static byte PAR_COLLECTOR_SYSOPER = 0x1d;
    public final static byte PAR_COLLECTOR_TIMEZONE = 0x19;
    public final static byte PAR_COLLECTOR_DOMAIN_ADDR_1 = 0x15;
    public final static byte PAR_COLLECTOR_BAUDRATE = 0x22;

    /**
     * Held as text, like other ParStub values, while the parameter code itself is the byte below.
     */
    public final static String PAR_COLLECTOR_TRANS_MODE_URTU = "1";
    public final static String PAR_COLLECTOR_TRANS_MODE_RTU = "0";
    public final static byte PAR_COLLECTOR_TRANS_MODE = 0x20;
    public final static byte PAR_COLLECTOR_GPRS_CSQ = 0x37;
    public final static byte PAR_COLLECTOR_GPRSS_CCID = 0x38;
    public final static byte PAR_COLLECTOR_CPUID = 0x3a;
    public final static byte PAR_COLLECTOR_SG_SN = 0x41;

    /**
     * Status bytes. The basic results take 0x0 to 0x3, and the upgrade results take 0x10 and 0x15.
     */
    public final static byte STATUS_SUCCESS = 0x0;
    public final static byte STATUS_ILLEGAL = 0x1;
    public final static byte STATUS_FORBIDDEN = 0x2;
    public final static byte STATUS_UNSUPPORTED = 0x3;
    public final static byte STATUS_UPGRADE_SUCCESS = 0x10;
    public final static byte STATUS_UPGRADE_FAILED = 0x15;

}
