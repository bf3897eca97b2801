package com.example.libpicker;

import java.util.Calendar;

/**
 * Date helpers of the picker library.
 */
public class DateUtil {

    /**
     * Number of days of a month, month 1-12, e.g. (2024, 2) gives 29.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clears the current time fields so only the date set next counts.
        calendar.clear();
        // Calendar months are 0-based, so month 2 becomes index 1 (February).
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
