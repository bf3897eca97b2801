// Stand-in for yiyatech utils' RegularUtils, written from this project's callers: checks that a
// phone number (11 digits starting with 1, spaces already removed by the callers) or an e-mail
// address is well formed. null is neither.
package com.yiyatech.utils.ext;

import java.util.regex.Pattern;

public class RegularUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
