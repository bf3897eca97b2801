package com.calmeto.dev.core;

import com.calmeto.dev.fs.FieldStruct;

import java.util.HashMap;

/**
 * One <field> of a device protocol, as DevLoader builds it.
 */
public class Field {
    public String id; // optional="", 可选字段名
    public int indx; // field index in its segment
    public int ofst; // register offset in its segment
    public int seek; // byte offset in the formatted data
    public boolean rw;
    public FieldStruct struct;
    public String unit;
    public String standunit;
    /**
     * Starts at 1, not Java's 0, so a field whose protocol sets no view or multiply keeps a
     * neutral factor.
     */
    public float view = 1;
    public int viewp;
    public float multiply = 1;
    public int disp;
    public int order;
    public String hint;
    public String[] i18n; // indexed by DevProtocol.I18nSupport.ordinal()

    // enum field: option val(decimal string) - desc
    public HashMap<String, EnumFieldDesc> enumval;
    /**
     * Pairs with enumval, whose keys are decimal strings: raw value 3 is found under "3", not
     * "03".
     */
    public EnumFieldDesc enumunexpect;

    // error codes: errcode="bitx" indexed by bit, errcode="enum" by value
    public ErrCodeVal[] ecbit;
    public HashMap<Integer, ErrCodeVal> ecenum;

    public static class EnumFieldDesc {
        public String desc;
        /**
         * Indexed like Field.i18n, by I18nSupport ordinal.
         */
        public String[] i18n;

        public EnumFieldDesc(String desc, String[] i18n) {
            this.desc = desc;
            this.i18n = i18n;
        }
    }

    public static class ErrCodeVal {
        public boolean ignore;
        public DevProtocol.ErrLevel lev;
        public String[] i18n;
        public String viewcode;
    }
}
