/*
 * Holds err, desc and a string dat, plus a nested DatBean with two picture strings.
 */
package com.selrivia.datalibrary;

/**
 *
 * 功能：关注设备info
 */

public class ImageBean {

    public int err;
    public String desc;

    public String dat;

    public static class DatBean {

        public String picBig;
        public String picSmall;

    }
}
