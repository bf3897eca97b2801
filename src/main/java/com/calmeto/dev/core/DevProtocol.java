package com.calmeto.dev.core;

import java.util.HashMap;

/**
 * Names and tables of the device protocol files (*.xml).
 */
public class DevProtocol {

    // standard unit - decimal places shown
    public static final HashMap<String, Integer> standp = new HashMap<>();

    static {
        // Keys are case-sensitive, so "kW" and "KW" differ. get() returns null for an unlisted
        // unit. ℃ and °C are two separate keys.
        standp.put("V", 1);
        standp.put("A", 1);
        standp.put("W", 0);
        standp.put("kW", 3);
        standp.put("VA", 0);
        standp.put("kVA", 3);
        standp.put("var", 0);
        standp.put("kvar", 3);
        standp.put("Wh", 0);
        standp.put("kWh", 1);
        standp.put("MWh", 3);
        standp.put("Ah", 0);
        standp.put("Hz", 2);
        standp.put("℃", 1);
        standp.put("°C", 1);
        standp.put("%", 0);
        standp.put("s", 0);
        standp.put("h", 0);
    }

    // protype="" of the root node
    public enum ProType {
        /**
         * parse matches names ignoring case. Null or an unknown string returns null; it does not
         * throw as valueOf would.
         */
        URTU, RW, MIXED;

        public static ProType parse(String s) {
            for (ProType v : values()) {
                if (v.name().equalsIgnoreCase(s)) {
                    return v;
                }
            }
            return null;
        }
    }

    // register areas: <cfg>, <dat>, <mixed>, <writeonly> and the segments of <urtu>
    public enum RegsArea {
        CFG, DAT, MIXED, WRITEONLY, URTU;

        public static RegsArea parse(String s) {
            for (RegsArea v : values()) {
                if (v.name().equalsIgnoreCase(s)) {
                    return v;
                }
            }
            return null;
        }
    }

    // <lang key="zh_CN"/"en_US">, the ordinal indexes the i18n arrays
    public enum I18nSupport {
        /**
         * Do not reorder: ordinal() indexes the i18n arrays, so ZH_CN is slot 0 and EN_US slot 1.
         */
        ZH_CN, EN_US;

        public static I18nSupport parse(String s) {
            for (I18nSupport v : values()) {
                if (v.name().equalsIgnoreCase(s)) {
                    return v;
                }
            }
            return null;
        }
    }

    // errlevel="" / level="": warn, error, fault (the alarm levels 0, 1, 2)
    public enum ErrLevel {
        /**
         * Declaration order gives ordinals 0, 1, 2 in line with the alarm levels; keep it.
         */
        WARN, ERROR, FAULT;

        public static ErrLevel parse(String s) {
            for (ErrLevel v : values()) {
                if (v.name().equalsIgnoreCase(s)) {
                    return v;
                }
            }
            return null;
        }
    }
}
