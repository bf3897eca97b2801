package com.calmeto.smartclient.energymate.utils;

import java.util.regex.Pattern;

/**
 * Format checks of what users type in the account screens.
 */
public class InfoCheckUtils {

    /** A mainland mobile number: 11 digits, 1 then 3-9, e.g. 13912345678. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhoneFormat(String phone) {
        // The whole string must match: spaces, dashes or a "+86" prefix fail, and so does null.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
