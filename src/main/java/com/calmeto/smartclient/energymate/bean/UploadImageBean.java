/*
 * Two image strings, picSmall and picBig, without the err and desc envelope of NewUploadImageBean.
 */
package com.calmeto.smartclient.energymate.bean;

public class UploadImageBean {

    public String picSmall;
    public String picBig;
}
