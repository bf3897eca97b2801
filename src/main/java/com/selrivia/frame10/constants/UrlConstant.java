/*
 * BASE_URL starts empty; the static initializer assigns the base address when the class loads, and
 * it stays reassignable.
 */
package com.selrivia.frame10.constants;

public class UrlConstant {
    private final static int RELEASE_NET = 1;// 正式服的IP
    private final static int TEST_OUTER_NET = 2;// 测试服的IP
    private static int type = RELEASE_NET;


    public static String BASE_URL = "";

    static {
        BASE_URL = "http://www.monitor-portal.example/";
    }
}
