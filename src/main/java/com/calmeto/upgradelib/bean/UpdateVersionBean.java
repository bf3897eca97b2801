/*
 * Holds the version-check JSON as Gson parses it; dat carries the download addresses, the version
 * string and the descriptions.
 */
package com.calmeto.upgradelib.bean;

public class UpdateVersionBean {
    public Dat dat;
    public String desc;
    public int err, isPatchOpen;

    public class Dat {
        public String url;
        public String betaUrl;
        public String patchUrl;
        public String ver;
        public String desc;
        public String enDesc;
    }
}
