/*
 * Holds shared string keys and a local protocol test switch with its test file name. All are
 * constants except PROTOCOL_TEST, which is mutable.
 */
package com.calmeto.wificonfig.Link.util;

public class ConstantData {
    public static final String LINK_PARAM_TITLE = "link_title";

    public static final String LINK_PROTOCOL_NAME = "eb_protocol_name";

    public static final boolean LOCAL_PROTOCOL_TEST_SWITCH = false;

    public static String PROTOCOL_TEST = "0912.json";


}
