/*
 * Update check response: err, desc, an int isPatchOpen flag, and dat with version text,
 * descriptions and several URL strings.
 */
package com.calmeto.smartclient.energymate.bean;

public class UpdateVersionBean {

    public int err;
    public String desc;
    public int isPatchOpen;
    public Dat dat;

    public class Dat {
        public String ver;
        public String desc;
        public String url;
        public String enDesc;
        public String betaUrl;
        public String patchUrl;
    }

}
