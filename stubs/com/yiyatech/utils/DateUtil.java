// Stand-in for yiyatech utils' DateUtil, written from this project's callers: today's date in the
// forms the screens use, and a "yyyy-MM-dd" date split into [year, month (1-12), day].
package com.yiyatech.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return format("yyyy-MM-dd");
    }

    /** The current year as "yyyy". */
    public static String getYYYY() {
        return format("yyyy");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getYyyyMmDdHmss() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** Splits "2024-05-09" into [2024, 5, 9]; every run of digits becomes one number. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> values = new ArrayList<>();
        for (String part : date.split("\\D+")) {
            if (!part.isEmpty()) {
                values.add(Integer.parseInt(part));
            }
        }
        return values;
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
