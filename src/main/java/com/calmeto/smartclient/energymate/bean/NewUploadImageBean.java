/*
 * Upload response whose dat carries two image strings, picSmall and picBig.
 */
package com.calmeto.smartclient.energymate.bean;

public class NewUploadImageBean {

    public int err;
    public String desc;
    public DatBean dat;

    public class DatBean {
        public String picSmall;
        public String picBig;
    }
}
