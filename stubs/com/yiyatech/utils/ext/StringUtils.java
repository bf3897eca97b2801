// Stand-in for yiyatech utils' StringUtils, written from this project's callers.
package com.yiyatech.utils.ext;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
