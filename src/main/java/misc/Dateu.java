/*
 * Converts between Date and two fixed text layouts, and reads one calendar field of a Date at a
 * time, all in the default time zone and locale; each field getter goes through one helper that
 * loads the Date into a fresh Calendar.
 */
package misc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Date parsing/formatting and field access, in the default time zone. */
public final class Dateu {

    private Dateu() {
    }

    /** "2020-01-31 08:05:09" to a Date; null when the text is not in that form. */
    public static final Date parseDateyyyy_MM_dd_HH_mm_ss(String s) {
        try {
            // A new formatter on each call, as SimpleDateFormat is not thread-safe; parse reads
            // from the start of s and may leave trailing text unread.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A Date as "20200131080509". */
    public static final String parseDateyyyyMMddHHmmss(Date d) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(d);
    }

    public static final int yearInt(Date d) {
        return field(d, Calendar.YEAR);
    }

    /** 1 to 12. */
    public static final int monthInt(Date d) {
        // Calendar.MONTH counts from 0, so a January date gives 0 + 1 = 1.
        return field(d, Calendar.MONTH) + 1;
    }

    public static final int dayInt(Date d) {
        return field(d, Calendar.DAY_OF_MONTH);
    }

    /** 0 to 23. */
    public static final int hourInt(Date d) {
        return field(d, Calendar.HOUR_OF_DAY);
    }

    public static final int minuteInt(Date d) {
        return field(d, Calendar.MINUTE);
    }

    public static final int secondInt(Date d) {
        return field(d, Calendar.SECOND);
    }

    private static int field(Date d, int f) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(f);
    }
}
