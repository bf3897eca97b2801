// Stand-in for yiyatech utils' StringUtil, written from this project's callers.
package com.yiyatech.utils;

public class StringUtil {
    /** True when the text is not null and holds something besides whitespace. */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
