/*
 * Stores one account record: identity fields, an enable flag, a role and a photo string. It also
 * has two nested holders, vendor and dist, and each pairs a list of devcode integers with a list
 * of vcode strings.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class AccountInfoBean {

    public int uid;
    public String usr;
    public boolean enable;
    public VendorBean vendor;

    public static class VendorBean {
        public List<Integer> devcode;
        public List<String> vcode;
    }

    public DistBean dist;
    public String gts;
    public int role;
    public String lastAtuhAddr;
    public String lastAtuhTs;
    public boolean bomb;
    public String photo;

    public static class DistBean {
        public List<Integer> devcode;
        public List<String> vcode;
    }
}
