/*
 * Holds three strings, ver, url and desc, with no behaviour.
 */
package com.selrivia.datalibrary;

public class UpdateAppInfo {


    public String ver;
    public String url;
    public String desc;
}
