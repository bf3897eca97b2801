/*
 * Holds collector details as public fields. A nested ExtraBean keeps address parts and the
 * longitude and latitude as strings, and a nested ProtocolsBean holds one int.
 */
package com.selrivia.datalibrary;

/**
 * 功能：集电器信息获取
 */

public class CollectorInfo {


    public String alias;
    public String vcode;
    public String pn;
    public String firmwareVersion;
    public int load;
    public int uid;
    public int pid;
    public int did;
    public int timezone;
    public ExtraBean extra;
    public ProtocolsBean protocols;
    public String typeName;
    public int status;
    public int signal;
    public int startAddress;


    public static class ExtraBean {

        public String country;
        public String province;
        public String city;
        public String county;
        public String town;
        public String village;
        public String address;
        public String lon;
        public String lat;
    }

    /**
     * Its single field is an int even though it is named string.
     */
    public static class ProtocolsBean {
        public int string;

    }

}
