/*
 * Formats, parses, shifts and compares calendar dates, and builds the lists of years, months, days
 * and hours offered for picking. Most methods build a fresh SimpleDateFormat per call with
 * formatlocale, while DateFormat(old, new, date), formatDate, getTimeBySecond and the week methods
 * use the device default locale. Loosely written dates such as "yyyy/2/3" are normalized by
 * timeCompletion before the isToday checks compare them with the current date printed at the same
 * day, month or year granularity. The period-boundary helpers print fixed times by embedding
 * literal text such as "-01 00:00:00" in the pattern, and the week helpers move the Calendar they
 * are given.
 */
package com.calmeto.smartclient.energymate.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String DATE_FORMAT_YEAR = "yyyy";
    public static final String DATE_FORMAT_YEAR_MOUTH = "yyyy-MM";
    public static final String DATE_FORMAT_YEAR_MOUTH_DAY = "yyyy-MM-dd";

    public static final String DATE_FORMAT_HH = "HH";
    public static final String DATE_FORMAT_MM = "MM";
    public static final String DATE_FORMAT_DD = "dd";
    public static final String DATE_FORMAT_YY = "yy";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String DATE_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    public static final String TIME_END = " 23:59:59";
    public static final String TIME_START = " 00:00:00";

    /**
     * Chosen once at class load: a default locale whose string starts with "ar" is replaced by
     * Locale.US, otherwise the default is kept.
     */
    public static Locale formatlocale = String.valueOf(Locale.getDefault()).startsWith("ar") ? Locale.US : Locale.getDefault();

    /**
     * 日期格式化
     */
    public static String DateFormat(String formatStyle , Date date) {
        SimpleDateFormat format = new SimpleDateFormat(formatStyle, formatlocale);
        return format.format(date);
    }

    /**
     * Reformats date from oldFormat to newFormat with the device default locale; a parse failure
     * is thrown as ParseException, whereas getFormatDate(String, String, String) returns null.
     */
    public static String DateFormat(String oldFormat, String newFormat, String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(oldFormat);
        Date oldDate = simpleDateFormat.parse(date);

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(newFormat);
        return  simpleDateFormat1.format(oldDate);
    }

    /**
     * 获取格式化日期字符串
     *
     * @param format 日期对象
     * @param style  格式化样式
     * @return 格式化后的日期字符串
     */
    public static String getFormatDate(Date format, String style) {
        if (format == null) {
            return "";
        } else {
            String dateStr = "";

            try {
                // An invalid style makes the constructor throw, and the date is then printed with
                // DATE_FORMAT_FULL; null comes back only if that also fails.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(style,formatlocale);
                dateStr = simpleDateFormat.format(format);
            } catch (Exception ex) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_FULL, formatlocale);

                try {
                    dateStr = dateFormat.format(format);
                } catch (Exception e) {
                    return null;
                }
            }

            return dateStr;
        }
    }


    /**
     * 将时间戳转化成时间字符串
     */
    public static String getTimeBySecond(String stamp, String formatStyle) {

        // stamp is in seconds and is multiplied by 1000 for Date. A non-numeric stamp leaves date
        // at the current time, so the current time is formatted instead of an error being
        // returned.
        if (stamp == null || stamp.length() <= 0 || formatStyle == null
                || formatStyle.length() <= 0) {
            return "";
        }

        Date date = new Date();

        try {
            date.setTime(Long.parseLong(stamp) * 1000);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStyle);
        return simpleDateFormat.format(date);
    }

    /**
     * Same conversion as DateFormat(oldFormat, newFormat, date), with the device default locale
     * and ParseException passed to the caller.
     */
    public static String formatDate(String oldPattern, String newPattern, String date) throws ParseException {
        SimpleDateFormat oldsdf = new SimpleDateFormat(oldPattern);
        Date oldDate = oldsdf.parse(date);

        SimpleDateFormat newsdf = new SimpleDateFormat(newPattern);
        return newsdf.format(oldDate);
    }

    /**
     * 日期格式转换
     *
     * @param date      日期字符串
     * @param oldFormat 待处理日期的格式
     * @param newFormat 待返回的日期格式
     * @return
     */
    public static String getFormatDate(String date, String oldFormat, String newFormat) {
        // Returns null for null input and for any parse or pattern failure.
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(oldFormat, formatlocale);
            return getFormatDate(simpleDateFormat.parse(date), newFormat);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 日期加减一天
     *
     * @param date 日期字符串
     * @param add  0-减一天，其他-加一天
     * @return
     */
    public static String getFormatDate(String date, int add) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YEAR_MOUTH_DAY, formatlocale);
        try {
            calendar.setTime(simpleDateFormat.parse(date));
            // Any nonzero add moves forward a day and only 0 moves back; month and year roll over
            // as needed, so the last day of a month plus one gives the first of the next.
            calendar.add(Calendar.DATE, add == 0 ? -1 : 1);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日期加减
     *
     * @param date      日期字符串
     * @param add       是否增加一天
     * @param dateStyle      0-day，1-month，2-year
     * @return
     */
    public static String getFormatDate(String date, int add, int dateStyle) {
        Calendar calendar = Calendar.getInstance();
        String outformat;
        int addType;
        if (dateStyle == 1){
             outformat = DATE_FORMAT_YEAR_MOUTH;
             addType = Calendar.MONTH;
        }else if(dateStyle == 2){
             outformat = DATE_FORMAT_YEAR;
             addType = Calendar.YEAR;
        }else {
             outformat = DATE_FORMAT_YEAR_MOUTH_DAY;
             addType = Calendar.DATE;
        }
        // date is parsed with the same pattern that prints the result, so for dateStyle 1 or 2
        // only its leading "yyyy-MM" or "yyyy" is read and the output drops the rest; text that
        // does not start that way logs a ParseException and gives null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(outformat, formatlocale);
        try {
            calendar.setTime(simpleDateFormat.parse(date));
            calendar.add(addType, add == 0 ? -1 : 1);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 日期加减
     *
     * @param date      日期字符串
     * @param add       是否增加一天
     * @param dateStyle      0-day，1-month，2-year
     * @return
     */
    public static String getFormatDateData(String date, int add, int dateStyle) {
        Calendar calendar = Calendar.getInstance();
        int addType;
        if (dateStyle == 1){
            addType = Calendar.MONTH;
        }else if(dateStyle == 2){
            addType = Calendar.YEAR;
        }else {
            addType = Calendar.DATE;
        }
        // Input and output stay "yyyy-MM-dd" whatever the unit; a month step from the 31st lands
        // on the last day of a shorter month because Calendar.add clamps the day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YEAR_MOUTH_DAY, formatlocale);
        try {
            calendar.setTime(simpleDateFormat.parse(date));
            calendar.add(addType, add == 0 ? -1 : 1);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Text longer than 10 characters is cut to its first 10. The fields are then zero-padded,
     * so "2024-1-5" matches a current date of 2024-01-05. Any failure returns false.
     */
    public static boolean isToday(String date) {
        try {
            if (TextUtils.isEmpty(date))
                return false;
            if (date.length() > 10){
                date = date.substring(0, 10);
            }
            String nowDate = DateFormat(DATE_FORMAT_YEAR_MOUTH_DAY, Calendar.getInstance().getTime());
            date = timeCompletion(date,null);
            if (date == null)
                return false;
            return date.equals(nowDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares at the granularity named by type, "year" or "month" in any case, and by day for
     * anything else. A null type throws inside the try and gives false. For "year" the text must
     * be the year alone, since timeCompletion returns it unchanged.
     */
    public static boolean isToday(String date, String type){
        try {
            if (TextUtils.isEmpty(date))
                return false;
            if (date.length() > 10){
                date = date.substring(0, 10);
            }
            Calendar calendar = Calendar.getInstance();
            String nowDate = DateFormat(DATE_FORMAT_YEAR_MOUTH_DAY,calendar.getTime());
            if (!TextUtils.isEmpty(date)) {
                if (type.toLowerCase().equals("year")) {
                    nowDate = DateFormat(DATE_FORMAT_YEAR,calendar.getTime());
                }else if (type.toLowerCase().equals("month")) {
                    nowDate = DateFormat(DATE_FORMAT_YEAR_MOUTH,calendar.getTime());
                }
            }

            date = timeCompletion(date,type);

            if (date == null)
                return false;
            if (date.equals(nowDate)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * type 1 compares by month, 2 by year and any other value by day; the matching name is passed
     * to timeCompletion so the input is cut and padded to the same shape as the current date.
     */
    public static boolean isToday(String date, int type){
        try {
            if (TextUtils.isEmpty(date))
                return false;
            if (date.length() > 10){
                date = date.substring(0, 10);
            }

            Calendar calendar = Calendar.getInstance();
            String dateType = "day";
            String dateFormat = DATE_FORMAT_YEAR_MOUTH_DAY;
            if (type == 1){
                dateType = "month";
                dateFormat = DATE_FORMAT_YEAR_MOUTH;
            }else if (type == 2){
                dateType = "year";
                dateFormat = DATE_FORMAT_YEAR;
            }

            date = timeCompletion(date,dateType);
            if (date == null)
                return false;
            if (date.equals(DateFormat(dateFormat,calendar.getTime()))){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 2020-2-3 补0
     * @param date yyyy-M-d 默认处理yyyy-M-d
     * @param type 演示类型
     * @return  yyyy-MM-dd
     */
    public static String timeCompletion(String date, String type){
        try {
            if ((date.indexOf("-") == -1) && (date.indexOf("/") != -1)){
                date = date.replaceAll("/","-");
            }else if ((date.indexOf("-") == -1)){
                return date;
            }
            String[] strs = date.split("-");

            String[] strr = new String[strs.length];
            for (int i = 0; i < strs.length; i++) {
                strr[i] = strs[i];
                if (i > 0){
                    if ( strs[i].length() != 2) {
                        strr[i] = "0" + strs[i];
                    }
                }
            }


            if (type != null){
                if (type.toLowerCase().equals("year")) {
                    return date;
                }else if (type.toLowerCase().equals("month")) {
                    return String.format("%s-%s", strr[0], strr[1]);
                }
            }
             return String.format("%s-%s-%s", strr[0], strr[1], strr[2]);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the short standard-time name and removes every ":00", so a name of the form
        // GMT+08:00 becomes GMT+08 while GMT+05:30 is unchanged.
        return tz.getDisplayName(false, TimeZone.SHORT).replace(":00","");
    }

    /**
     * @param eddt 标准时间
     * @return 时间偏移量
     */
    public static String getTimeZone(String eddt) {
        if (TextUtils.isEmpty(eddt)){
            return "";
        }
        String time = "28800";
        int sec = 28800;
        try {
            // The offset is taken from after "T" up to the last ")", e.g. "... GMT +08:00)" yields
            // "+08:00"; hour "+08" parses to 8, so the result is "28800". Without a ")" the
            // substring throws and the initial "28800" is returned.
            int indexT = eddt.indexOf("T ");
            int indexEnd = eddt.lastIndexOf(")");
            String gmtTime = eddt.substring(indexT + 1,indexEnd).trim(); //+08:00  GMT+08:0

            int left = gmtTime.indexOf(":");

            String hour = gmtTime.substring(0,left);
            String min = gmtTime.substring(left + 1);

            int hoursInt = Integer.parseInt(hour);

            double result = 0.0;

            // Only ":30" moves the offset half an hour further from zero; other minutes are
            // ignored. So "+05:30" gives 19800 and "+05:45" gives 18000.
            if (min.equals("30")){
                // The sign is read from the text, so "-00:30", whose hour parses to 0, still gives
                // -1800.
                result = hour.startsWith("-") ? hoursInt - 0.5 : hoursInt + 0.5;
            }else {
                result = hoursInt;
            }

            sec = (int) (result * 3600);


            time = String.valueOf(sec);
        }catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Six entries, the current year and the five before it, oldest first.
     */
    public static List<String> getYearList(){
        List<String> list = new ArrayList<>();
        try {
            int second = Integer.parseInt(getFormatDate(new Date(), DATE_FORMAT_YEAR));
            for (int i = second - 5; i <= second; i++) {
                list.add(String.valueOf(i));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> getMonthList(){ //月 1-12月
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * One entry per day of the current month, "1" up to its last day.
     */
    public static List<String> getDayList(){
        List<String> list = new ArrayList<>();
        int lastMonthDay = getCurrentMonthLastDay();
        for (int i = 1; i <= lastMonthDay; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }


    /*
    获取这个月有多少天   只需要获取到这个月最后一天的  具体多少天
     */
    public static int getCurrentMonthLastDay() {
        int day = -1;
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        //把本月第一天放进去,变成这个月第一天
        calendar.set(Calendar.DATE, 1);
        //在本月内回滚一天,此时到了本月的最后一天
        calendar.roll(Calendar.DATE,-1);
        //获取本日期是一个月中的第几天 假设为30号;
        day = calendar.get(Calendar.DATE);
        return day;
    }


    /**
     * 25 labels from "00:00" to "24:00": each hundred below 1000 gets a leading "0" and then a
     * colon after two digits, e.g. 100 gives "0100" and then "01:00".
     */
    public static List<String> getDailyHours(){
        List<String> list = new ArrayList<>();
        list.add("00:00");
        StringBuilder stringBuilder ;
        String default_1 ;
        for (int i = 100; i <= 2400 ; i = i + 100 ){
            default_1 = "0";
            default_1 += i;
            if (i >= 1000){
                default_1 = "";
                default_1 += i;
            }
            stringBuilder = new StringBuilder(default_1);
            stringBuilder.insert(2,":");
            list.add(stringBuilder.toString());
        }
        return list;
    }

    public static List<String> getDailyHour(){
        List<String> list = new ArrayList<>();
        // 25 entries, "0" through "24".
        for (int i = 0; i <= 24 ; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Compares date with now by day, month or year (dateType 1 month, 2 year, anything else day)
     * and returns Date.compareTo's result: negative for earlier, 0 for the same unit, positive for
     * later. Now is formatted and reparsed so it is cut to the start of that unit; a date that
     * cannot be parsed also gives 0.
     */
    public static int compileDate(String date,int dateType){
        int result = 0;

        String dateFormat = DATE_FORMAT_YEAR_MOUTH_DAY;
        if (dateType == 1){
            dateFormat = DATE_FORMAT_YEAR_MOUTH;
        }else if (dateType == 2){
            dateFormat = DATE_FORMAT_YEAR;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,DateUtils.formatlocale);
        String nowDateStr = sdf.format(new Date());
        Date nowDate = null;
        Date tempDate = null;
        try {
            nowDate = sdf.parse(nowDateStr);
            tempDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (tempDate != null && nowDate != null)
            result = tempDate.compareTo(nowDate);

        return result;
    }

    public static String firstDayOfMonth(Calendar cal) {
        Date time = cal.getTime();
        // Digits, spaces, dashes and colons in a SimpleDateFormat pattern print literally, so this
        // prints the year and month of cal followed by "-01 00:00:00".
        return DateFormat(DATE_FORMAT_YEAR_MOUTH+"-01"+" 00:00:00", time);
    }

    public static String firstDayOfMonth(Calendar cal,int flag) {
        Date time = cal.getTime();
       String fitsDay = DateFormat(DATE_FORMAT_YEAR_MOUTH+"-01"+" 00:00:00", time);
        // flag 0 drops the time part; any other flag keeps " 00:00:00".
        if (flag == 0){
             fitsDay = DateFormat(DATE_FORMAT_YEAR_MOUTH+"-01", time);
        }
        return fitsDay;
    }

    public static String lastDayOfMonth(Calendar cal) {
        Calendar cal2 = Calendar.getInstance();
        // A separate Calendar is set to the last day of cal's month at 23:59:59, so cal itself is
        // left unchanged; its milliseconds are not reset, but the pattern does not print them.
        cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DATE), 23, 59, 59);
        return DateFormat(DATE_FORMAT_FULL, cal2.getTime());
    }
    public static String lastDayOfMonth(Calendar cal,int flag) {
        Calendar cal2 = Calendar.getInstance();
        cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DATE), 23, 59, 59);
        String lastDay = "";
        Date time = cal2.getTime();
        lastDay = DateFormat(DATE_FORMAT_FULL, time);
        // flag 0 prints only the date part.
        if (flag == 0){
            lastDay = DateFormat(DATE_FORMAT_YEAR_MOUTH_DAY, time);
        }
        return lastDay;
    }

    public static String firstDayOfYear(Calendar cal) {
        return DateFormat(DATE_FORMAT_YEAR + "-01-01 00:00:00", cal.getTime());

    }

    public static String lastDayOfYear(Calendar cal) {
        return DateFormat(DATE_FORMAT_YEAR+"-12-31 23:59:59", cal.getTime());
    }

    /*
     *获取周
     * */
    public static String firstDayOfWeek(Calendar cal) {
        // 获取本周是一周的第几天
        int nowWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 移动到本周一（周日视为一周的最后一天）
        if (nowWeek == 1) {
            cal.add(Calendar.DAY_OF_WEEK, -6);
        } else {
            // Other days move by 2 - DAY_OF_WEEK, so Wednesday (4) moves -2 days to Monday; the
            // caller's cal stays on that Monday after return.
            cal.add(Calendar.DAY_OF_WEEK, 2 - cal.get(Calendar.DAY_OF_WEEK));
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd " + "00:00:00");
        return sDateFormat.format(cal.getTime());
    }

    public static String lastDayOfWeek(Calendar cal) {
        // 获取本周是一周的第几天
        int nowWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 移动到本周一（周日视为一周的最后一天）
        if (nowWeek == 1) {
            cal.add(Calendar.DAY_OF_WEEK, -6);
        } else {
            cal.add(Calendar.DAY_OF_WEEK, 2 - cal.get(Calendar.DAY_OF_WEEK));
        }
        // From Monday, six more days reach Sunday, where the caller's cal is left after return.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy-MM-dd " + "23:59:59");
        return sDateFormat2.format(cal.getTime());
    }


    /**
     * Parses with formatlocale and throws ParseException on text that does not fit the pattern.
     */
    public static Date stringToDate(String time, String DATE_FORMAT) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT,DateUtils.formatlocale);
        return sdf.parse(time);
    }





}
