/*
 * Converts timestamps and key/value pairs into the labels and points a chart uses, and loads JSON
 * from app assets. getXChartTime packs the clock part of a full timestamp into an "HH.mmss" label,
 * and getXChartStringToTime turns such a label back into "HH:mm:ss". getXChartTime1 turns the
 * clock into an hour value through decimalMinute, decimalAdd and numSubString. Date parsing and
 * formatting go through the two getFormatDate methods and the shared formatlocale, and most
 * failures come back as "", "0.00" or null instead of being thrown.
 */
package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.calmeto.smartclient.energymate.bean.Kv;
import com.github.mikephil.charting.data.Entry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ChartUtils {
    public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String DATE_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Evaluated once at class load: a default locale whose string form starts with "ar" is
     * replaced by Locale.US for every parse and format here, and any other default is kept.
     */
    public static Locale formatlocale = String.valueOf(Locale.getDefault()).startsWith("ar") ? Locale.US : Locale.getDefault();

    /**
     * Returns a random whole number from 1 to period as text, with period -1 meaning 59. v lies in
     * [1, period + 1), so numSubString(s, 0) keeps the digits before the point; with isZero a
     * one-digit result is padded, e.g. v = 7.12 gives "07.12" and then "07".
     */
    public static String getIntRandom(boolean isZero,int period) {
        String s = "";
        if (period == -1) {
            period = 59;
        }
        double v = Math.random() * period + 1;
        s = String.valueOf(v);
        if (isZero){
            if (numSubString(s,0).length() == 1){
                s = "0" + s;
            }
        }
        s = numSubString(s,0);
        return s;
    }

    /** The chart point of a key (x) and val (y), or null when either is not a number. */
    public static Entry getEntry(Kv kv) {
        try {
            return new Entry(Float.parseFloat(kv.key), Float.parseFloat(kv.val));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getXChartStringToTime(String time){
        StringBuilder builder = new StringBuilder();

        if (time == null || time.length() <= 0){
            return "";
        }else {
            // A dot is accepted in place of the colon, so a label "8.3015" made by getXChartTime
            // is read as hour 8 and rest "3015"; text without any separator is taken as the hour
            // alone.
            if (time.contains(".")){
                time = time.replace(".",":");
            }

            String[] arr = new String[]{"0","00"};
            if (time.length() >0){
                if (time.contains(":")){
                    arr = time.split(":");
                }else {
                    arr[0] = time;
                    arr[1] = "0000";
                }
            }
            String h = arr[0];
            String m = arr[1];

            if (h.length() < 2){
                builder.append("0");
            }
            builder.append(h).append(":");
            // Only a four-digit rest is split into minutes and seconds, so "8.3015" gives
            // "08:30:15"; any other length, such as "30", yields "00:00".
            if (m.length() == 4){
                try {
                    builder.append(m.substring(0,2));
                    builder.append(":");
                    builder.append(m.substring(2,m.length()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                builder.append("00:00");
            }
        }

        return builder.toString();
    }

    /**
     * Packs the clock part of a "yyyy-MM-dd HH:mm:ss" string into "HH.mmss", e.g. a timestamp
     * ending 08:30:15 gives "08.3015"; null, empty or unparseable input gives "".
     */
    public static String getXChartTime(String time) {
        if (time != null && time.length() > 0) {
            String curDate2 = getFormatDate(time, DATE_FORMAT_FULL, DATE_FORMAT_HH_MM_SS);
            String[] format = null;
            if (curDate2 != null && curDate2.contains(":")) {
                format = curDate2.split(":");
            }
            if (format == null) {
                return "";
            } else {
                return format[0] + "." + format[1] + format[2];
            }
        }
        return "";
    }



    /**
     * Turns the clock part of a "yyyy-MM-dd HH:mm:ss" string into an hour value cut to one
     * decimal: minutes are weighted 0.016 and seconds 0.0003, so 08:30:15 gives 8 + 0.480 + 0.0045
     * = 8.4845, cut to "8.4". An unparseable timestamp makes split throw on null, leaving format
     * null and the result "".
     */
    public static String getXChartTime1(String time) {
        if (time != null && time.length() > 0) {
            String curDate2 = getFormatDate(time, DATE_FORMAT_FULL, DATE_FORMAT_HH_MM_SS);
            String[] format = null;
            try {
                format = curDate2.split(":");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (format == null) {
                return "";
            } else {
                BigDecimal bigDecimal1 = decimalMinute(Double.parseDouble(format[1]),0);
                BigDecimal bigDecimal2 = decimalMinute(Double.parseDouble(format[2]),1);
                BigDecimal bigDecimal = decimalAdd(Double.parseDouble(format[0]),bigDecimal1,bigDecimal2);
                return numSubString(bigDecimal.toString(),2);
            }
        }
        return "";
    }

        /**
         * @param flag 0 -分钟      1 -秒
         */
        private static BigDecimal decimalMinute(double mMin,int flag){
            BigDecimal bigDecimal = new BigDecimal(mMin);
            BigDecimal minute = new BigDecimal(1);
            // 1/60 cut down to three places is 0.016, the per-minute factor; the seconds factor is
            // 0.016 / 60 rounded half up to four places, 0.0003.
            BigDecimal letter_minute = minute.divide(new BigDecimal(60),3,BigDecimal.ROUND_DOWN);
            BigDecimal showMin = null;
            if (flag == 1){
                showMin = bigDecimal.multiply(letter_minute.divide(new BigDecimal(60),4,BigDecimal.ROUND_HALF_UP));
            }else {
                showMin = bigDecimal.multiply(letter_minute);
            }
            return showMin;
        }

        private static BigDecimal decimalAdd(double hours,BigDecimal minutes,BigDecimal seconds){
            BigDecimal bigDecimal = new BigDecimal(hours);
            return bigDecimal.add(minutes).add(seconds);
        }

    /**
     * Keeps value up to the point plus all characters: all = 0 gives the integer part, all = 2 the
     * point and one digit. Null or blank input, or a cut that throws (no point with all = 0),
     * gives "0.00".
     */
    private static String numSubString(String value,int all){
        String result = "0.00";
        if (!(value == null || value.trim().equals(""))){
            try {
                result = value.substring(0,value.indexOf(".") + all);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getFormatDate(String date, String oldPattern, String newPattern) {
        if (date == null) {
            return null;
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(oldPattern, formatlocale);
                return getFormatDate(sdf.parse(date), newPattern);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * If style is not a valid pattern the constructor throws and the date is printed with
     * DATE_FORMAT_FULL instead.
     */
    private static String getFormatDate(Date format, String style) {
        if (format == null) {
            return "";
        } else {
            String dateStr = "";

            try {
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
     * Reads an asset text file and parses it as one JSON object, joining lines without separators.
     * A missing file leaves an empty string, which JSONObject rejects, so both that and malformed
     * JSON return null.
     */
    public static JSONObject getJsonObject(Context context, String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line; // 用来保存每行读取的内容
            while ((line = bufferedReader.readLine()) != null) { // 循环从文件开头到文件末尾
                stringBuilder.append(line); // 将读取的字符串累加存放在缓存中
            }
        }catch (IOException e){
            e.printStackTrace();
            stringBuilder.delete(0,stringBuilder.length());
        }

        String json = stringBuilder.toString().trim();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
