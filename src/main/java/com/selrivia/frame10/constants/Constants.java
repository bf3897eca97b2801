/*
 * Four base address strings for separate services; being non-final, any code can reassign them.
 */
package com.selrivia.frame10.constants;

public class Constants {
    public static String PHONE = "http://sms.vendor.example/sms/api/";
    public static String EMAIL = "http://ems.vendor.example/ems/";
    public static String PPR = "http://ppr.vendor.example/ppr/";
    public static String TestPPe = "http://www.monitor-portal.example/";
}
