/*
 * Static helpers used across the app. They convert dp to pixels, map status and protocol codes to
 * localized strings through parallel resource arrays, validate input (numbers, email, PN codes,
 * passwords, ID numbers), and show or dismiss dialogs with exceptions swallowed. They also detect
 * the locale, normalize and compare date strings, format values with units, and build request
 * URLs. Shared state lives in a few static fields: lastClickTime for click debouncing, appID and
 * appVersion cached by getBaseAction, and the WapConstant fields that updateBaseUrl rewrites.
 * pn2Type classifies a collector by the first character of its device number and feeds both
 * pn2CollectorPic and pn2name.
 */
package com.calmeto.smartclient.energymate.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CustomFileProvider;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.constant.ConstantData;
import com.calmeto.smartclient.energymate.utils.constant.DicConstants;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {
    /**
     * Collector type codes returned by pn2Type; besides these, pn2Type returns -1 for an empty
     * device number and 0 for an unrecognized first character.
     */
    public static final int COLLECTOR_KIT = 1;
    public static final int COLLECTOR_RTU = 2;
    public static final int COLLECTOR_PLUG = 3;
    public static final int COLLECTOR_BOX = 4;

    /**
     * First-character prefixes per collector family, compared case-sensitively. "Q" is listed for
     * both KIT and PLUG, but pn2Type tests KIT first, so a "Q" number resolves to COLLECTOR_KIT.
     */
    private static final String[] RTU_PREFIXS = {"A", "B", "C", "K"};

    private static final String[] KIT_PREFIXS = {"G", "Q", "W"};

    private static final String[] BOX_PREFIXS = {"D", "E", "F", "M", "S", "T", "U"};

    private static final String[] PLUG_PREFIXS = {"H", "I", "J", "Q", "X"};

    /**
     * The local part allows letters, digits, underscore, hyphen and dot. The domain is either a
     * bracketed set of three dotted 1-3 digit groups or one or more dotted labels. It ends in 2-64
     * letters or 1-3 digits, with an optional closing bracket.
     */
    public static String Pattern_Email = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,64}|[0-9]{1,3})(\\]?)$";
    /**
     * Milliseconds of the previous isFastClick call, shared by every caller of that method; it
     * starts at 0, so the first call is never reported as fast.
     */
    private static long lastClickTime;

    /**
     * A new SimpleDateFormat with the default locale is built on each call, so no formatter
     * instance is shared between threads.
     */
    public static String DateFormat(String tpl, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(tpl);
        return sdf.format(date);
    }

    public static final String DEV_COLLECTOR_PN = "dev_collector_pn";

    /**
     * Upper bound in milliseconds for isFastClick; two calls at most 1000 ms apart count as a fast
     * click.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Lets TypedValue scale by display density and truncates the result, e.g. 10 dp at density
     * 2.75 gives 27.5, which becomes 27.
     */
    public static int dp2px(int dp, Context context) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                        .getResources().getDisplayMetrics());
    }

    /**
     * Rounds by adding 0.5 before the int cast, so 10 dp at density 2.75 gives 28 here versus 27
     * from dp2px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Status 6 has its own string. Other codes are searched as text in dev_status_desc, and the
     * entry at the same index in dev_status is returned, so the two arrays must stay parallel. An
     * unknown code, a missing resource or a shorter dev_status array all yield "".
     */
    public static String getDeviceStatus(Context context, int status) {
        if (context == null)
            return "";
        if (status == 6) {
            return context.getResources().getString(R.string.protocol_error);
        } else {
            try {
                String[] arrayStatus = context.getResources().getStringArray(R.array.dev_status);
                String[] arrayStatusDesc = context.getResources().getStringArray(R.array.dev_status_desc);
                for (int i = 0; i < arrayStatusDesc.length; i++) {
                    String desc = arrayStatusDesc[i];
                    if (String.valueOf(status).equals(desc)) {
                        return arrayStatus[i];
                    }
                }
            } catch (Exception e) {
                return "";
            }
            return "";
        }
    }
    /**
     * Uses the same parallel-array lookup as getDeviceStatus over dev_proto and dev_proto_desc.
     * Proto 0 gets the es_flow_energy_strage string instead, but only if "0" appears in
     * dev_proto_desc. Only Resources.NotFoundException is caught here.
     */
    public static String getDeviceProto(Context context, int proto) {
        if (context == null)
            return "";
        try {
            String[] arrayProot = context.getResources().getStringArray(R.array.dev_proto);
            String[] arrayProotDesc = context.getResources().getStringArray(R.array.dev_proto_desc);
            for (int i = 0; i < arrayProotDesc.length; i++) {
                String desc = arrayProotDesc[i];
                if (String.valueOf(proto).equals(desc)) {
                    if(proto==0){
                        return context.getResources().getString(R.string.es_flow_energy_strage);
                    }else{
                        return arrayProot[i];
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * Accepts anything Double.parseDouble accepts, including "-2.5", "1e3", "NaN", "Infinity", a
     * trailing "d" or "f", and surrounding whitespace.
     */
    public static boolean isNumeric(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        try {
            Double.valueOf(Double.parseDouble(string));
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Only ASCII digits qualify: no sign, decimal point or spaces; "007" passes, "-7" and "7.0" do
     * not.
     */
    public static boolean isNum(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.matches("[0-9]+");
    }

    /**
     * 检测邮箱的格式正则匹配
     */
    public static boolean checkEmailFormat(String strEmail) {
        // strEmail must be non-null; Pattern.matches throws NullPointerException on null input.
        return Pattern.matches(Pattern_Email, strEmail);
    }
    //startActivity
    public static void startActivity(Context ctx, Class activity){
        if(ctx==null)
            return;
        if(activity ==null)
            return;
        // Only this overload applies the slide-in transition, and it casts ctx to Activity, so
        // callers must pass an Activity context.
        Intent i = new Intent(ctx,activity);
        ctx.startActivity(i);
        ((Activity)ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
    //startActivity
    public static void startActivity(Activity ctx, Class activity, Bundle bundle){
        if(ctx==null)
            return;
        if(activity ==null)
            return;
        // Unlike the two-argument overload, this one adds the bundle as extras and leaves the
        // default transition.
        Intent i = new Intent(ctx,activity);
        if(bundle != null)
            i.putExtras(bundle);
        ctx.startActivity(i);
    }

    /**
     * 根据错误码本地处理
     */
    public static String getErrMsg(Context ctx,JSONObject obj) {
        // All three getErrMsg overloads delegate to DicConstants; the int-plus-code variant passes
        // the numeric error and its code string through unchanged.
        return DicConstants.getValue(ctx, obj);
    }
    public static String getErrMsg(Context ctx, Rsp rsp) {
        return DicConstants.getValue(ctx, rsp);
    }

    public static String getErrMsg(Context ctx, int err, String errcode) {
        return DicConstants.getErrMsg(ctx, err, errcode);
    }

    /**
     * 从Assets中读取文件内容
     */
    public static String getJson(Context ctx, String fileName) {
        // Lines are appended without separators, so line breaks in the asset disappear. On an
        // IOException, whatever was read is discarded and "" is returned. It returns null only
        // when ctx is null.
        if (ctx == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        //得到资源管理器
        AssetManager assetManager = ctx.getAssets();
        //通过管理器打开文件并读取
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }


    /**
     * Reads the asset the same way as getJson, then parses it. Empty content or invalid JSON is
     * caught and printed, and the method returns null.
     */
    public static JSONObject getJsonObject(Context ctx, String fileName) {
        if (ctx == null) {
            return null;
        }
        JSONObject ret = null;
        StringBuilder stringBuilder = new StringBuilder();
        //得到资源管理器
        AssetManager assetManager = ctx.getAssets();
        //通过管理器打开文件并读取
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        String content = stringBuilder.toString().trim();
        try {
            ret = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Any exception thrown by dismiss is printed and swallowed; dismissDialog below behaves the
     * same way.
     */
    public static void dismissDialogSilently(Dialog dialog) {
        if (dialog == null)
            return;
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Skips show when the dialog is already visible, and prints and swallows any exception from
     * show; showDialog below is identical.
     */
    public static void showDialogSilently(Dialog dialog) {
        if (dialog == null)
            return;
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null)
            return;
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null)
            return;
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tags in the language_COUNTRY form that getLanguage produces and that checkLanguage and
     * getBaseAction compare against.
     */
    public static String LANGUAGE_ZH = "zh_CN";
    public static String LANGUAGE_EN = "en_US";
    public static String LANGUAGE_SV = "sv_SE"; //瑞典语
    public static String LANGUAGE_ES = "es_ES"; //西班牙语
    public static String LANGUAGE_ZH_TW = "zh_TW";
    public static String LANGUAGE_ZH_MO = "zh_MO";
    public static String LANGUAGE_ZH_HK = "zh_HK";
    public static String LANGUAGE_PT = "pt_BR";

    /**
     * Takes the first configured locale on API 24 and later, and the configuration's single locale
     * before that. Any "en" language becomes "en_US" whatever the country. zh_TW, zh_MO and zh_HK
     * all collapse to zh_HK. Everything else is returned as language_country, e.g. "de_DE", or
     * "fr_" when the locale has no country.
     */
    public static String getLanguage(Context ctx) {
        if (ctx == null) {
            return LANGUAGE_EN;
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale=ctx.getResources().getConfiguration().getLocales().get(0);
            L.e("liu",""+locale);
            L.e("liu",locale.getLanguage());
            L.e("liu",locale.getCountry());
            L.e("liu","it is over");
        } else {
            locale = ctx.getResources().getConfiguration().locale;
        }
        if (locale != null) {
            String lan = locale.getLanguage();
            String languaeg = locale.getLanguage() + "_" + locale.getCountry();
            languaeg = lan.equals("en") ? "en_US" : languaeg;
            L.e("liu",languaeg);
            if (languaeg.equals(LANGUAGE_ZH_MO) || languaeg.equals(LANGUAGE_ZH_TW) || languaeg.equals(LANGUAGE_ZH_HK)) {
                languaeg = LANGUAGE_ZH_HK;
            }
            return languaeg;
        }
        return LANGUAGE_EN;
    }




    /**
     * Returns true for a null context, an empty language, zh with country CN, and zh with no
     * country. It returns false for any other language and for zh with another country, e.g. zh_TW
     * gives false and en_US gives false.
     */
    public static boolean isShowAmap(Context context) {
        if (context == null) return true;
        Locale systemLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            systemLocale = context.getResources().getConfiguration().locale;
        }
        boolean isCn = true;
        if (systemLocale != null) {
            String lan = systemLocale.getLanguage();
            if (!TextUtils.isEmpty(lan)) {
                boolean cn = lan.toLowerCase().equals("zh");
                if (cn) {
                    String country = systemLocale.getCountry();
                    if (!TextUtils.isEmpty(country)) {
                        isCn = country.toLowerCase().equals("cn");
                    }
                } else {
                    isCn = false;
                }
            }
            L.e("地图类型》》》lan:"+lan+",result:"+isCn);
        }
        return isCn;
    }


    /**
     * Compares major, minor and patch numerically in that order, so [1,10,0] against [1,9,5] is
     * false, while [1,2,9] against [1,3,0] is true. Equal versions return false. A non-numeric
     * part is caught and also returns false. Both arrays need at least three elements.
     */
    public static boolean needUpdate(String versionArray[], String lastVersionArray[]) {
        boolean flag = false;
        if(versionArray != null && lastVersionArray != null) {
            try {
                if (Integer.valueOf(versionArray[0]) < Integer.valueOf(lastVersionArray[0])
                        || (Integer.valueOf(versionArray[0]).equals(Integer.valueOf(lastVersionArray[0]))
                        && Integer.valueOf(versionArray[1]) < Integer.valueOf(lastVersionArray[1]))
                        || (Integer.valueOf(versionArray[0]).equals(Integer.valueOf(lastVersionArray[0]))
                        && Integer.valueOf(versionArray[1]).equals(Integer.valueOf(lastVersionArray[1]))
                        && Integer.valueOf(versionArray[2]) < Integer.valueOf(lastVersionArray[2]))) {
                    flag = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * Returns true when the fourth elements are equal; both arrays must be non-null with at least
     * four entries.
     */
    public static boolean needUpdateTest(String versionArray[], String lastVersionArray[]) {
        boolean flag = false;
        flag = versionArray[3].equals(lastVersionArray[3]);
        return flag;
    }


    /**
     * Reads the JVM default locale, not a Context configuration, so it can differ from getLanguage
     * after an in-app locale change.
     */
    public static boolean checkLanguageZh() {
        boolean flag = false;
        try {
            flag = Locale.getDefault().getLanguage().equals("zh") ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Returns null unless ctx and the file are non-null and the file exists. A failure inside
     * CustomFileProvider also yields null. ConstantData.FILE_PROVIDER_PARAM is passed as the
     * authority.
     */
    public static Uri dealUriByFileProvider(Context ctx, File imageFile) {
        Uri uri = null;
        if (ctx != null && imageFile != null && imageFile.exists()) {
            try {
                uri = CustomFileProvider.getUriForFile(ctx, ConstantData.FILE_PROVIDER_PARAM, imageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }


    /**
     * The role stored under "ems_role" is compared with ROLE_USER_BROWSER parsed as an int. A
     * match shows the no-permission toast and returns false. If that constant is not an integer,
     * the method returns false without a toast.
     */
    public static boolean checkAccountNoPermission(Context ctx) {
        try {
            int role = SharedPreferencesUtils.getsum(ctx, "ems_role");
            if (role == Integer.parseInt(VertifyUtils.ROLE_USER_BROWSER)) {
                CustomToast.longToast(ctx, R.string.account_no_permission);
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Scales by powers of 1000 and formats one decimal in Locale.US. For example, "2500" with type
     * 0 gives ["2.5","MW"], and "3200000" with type 1 gives ["3.2","GWh"]. Values just under 1000
     * can round up, so "999.96" gives "1000.0" kW. Negative values always stay in the first unit.
     */
    public static String[] unitConversion(String uValue, int type) {
        String[] aresultarray = new String[2];
        String unitpower[] = {"kW", "MW", "GW", "TW"};
        // The empty check runs before the type-1 unit swap, so empty input reports "kW" even for
        // energy values.
        if (TextUtils.isEmpty(uValue)) {
            aresultarray[0] = "-";
            aresultarray[1] = unitpower[0];
            return aresultarray;
        }
        try {
            float resultvalue = 0;
            // Parsing happens before the swap, so a parse failure also reports "kW". "NaN" parses
            // but matches no branch, leaving both entries null.
            float uvalue = Float.parseFloat(uValue);
            // type 1 表示电量单位
            if (type == 1) {
                unitpower[0] = "kWh";
                unitpower[1] = "MWh";
                unitpower[2] = "GWh";
                unitpower[3] = "TWh";
            }
            if (uvalue < 1000) {
                resultvalue = uvalue;
                aresultarray[0] = String.format(Locale.US, "%.1f", resultvalue);
                aresultarray[1] = unitpower[0];
            } else if (uvalue >= 1000 && uvalue < 1000000) {
                resultvalue = uvalue / 1000;
                aresultarray[0] = String.format(Locale.US, "%.1f", resultvalue);
                aresultarray[1] = unitpower[1];
            } else if (uvalue >= 1000000 && uvalue < 1000000000) {
                resultvalue = uvalue / 1000000;
                aresultarray[0] = String.format(Locale.US, "%.1f", resultvalue);
                aresultarray[1] = unitpower[2];
            } else if (uvalue >= 1000000000) {
                resultvalue = uvalue / 1000000000;
                aresultarray[0] = String.format(Locale.US, "%.1f", resultvalue);
                aresultarray[1] = unitpower[3];
            }
        } catch (Exception e) {
            aresultarray[0] = "-";
            aresultarray[1] = unitpower[0];
            e.printStackTrace();
        }
        return aresultarray;
    }

    /**
     * Pn码验证
     *
     * @return true成功
     */
    public static boolean checkPnFormat(String deviceNo) {
        boolean flag = false;
        boolean lenFlag = false;
        if (!TextUtils.isEmpty(deviceNo)) {
            int length = deviceNo.length();
            if (length == 14 || length == 18) {
                //验证Pn长度合法14、18 验证非全数字
                lenFlag = true;
                if (lenFlag && !isNumeric(deviceNo)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 判断密码长度是否合法
     *
     * @return true失败
     */
    public static boolean checkPwdLength(String password) {
        // Returns true when the password is invalid: null, or outside 6 to 32 characters.
        return password == null || password.length() < 6 || password.length() > 32;
    }

    /**
     * 处理double数值-保留1位小数
     */
    public static String decimalDeal(String value) {
        String result = "0.0";
        if (value == null || value.trim().equals("")) {
            return result;
        }
        if (!isNumeric(value)) {
            return "0.0";
        }
        try {
            float vfloat = Float.parseFloat(value);
            result = String.format(Locale.US, "%.1f", vfloat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 处理double数值-保留N位小数
     */
    public static String decimalDeal(String value, int n) {
        String result = "0.00";
        if (value == null || value.trim().equals("")) {
            return result;
        }
        if (!isNumeric(value)) {
            return "0.00";
        }
        try {
            float vfloat = Float.parseFloat(value);
            result = String.format(Locale.US, "%." + n + "f", vfloat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否为同一天、月、年
     */
    public static boolean isToday(String currentDate, int datetype) {
        try {

            if (TextUtils.isEmpty(currentDate)) {
                return false;
            }
            if (currentDate.length() > 10) {
                currentDate = currentDate.substring(0, 10);
            }

            Calendar calendar = Calendar.getInstance();
            String dateformat = "yyyy-MM-dd";
            String period = "day";
            if (datetype == 1) {
                dateformat = "yyyy-MM";
                period = "month";
            } else if (datetype == 2) {
                dateformat = "yyyy";
                period = "year";
            }
            String resultdate = timeCompletion(currentDate, period);
            if (resultdate == null || !resultdate.equals(Utils.DateFormat(dateformat, calendar.getTime()))) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 将日期中的月、日补全为两位，并按年、月、日截取
     * 如：2017-3-3 -- 2017-03-03
     * 月时：2017-3 -- 2017-03
     */
    public static String timeCompletion(String strtime, String period) {
        // date format:2017-01-31
        try {
            if (strtime.contains("-")
                    || (!strtime.contains("-") && strtime.contains("/"))) {
                if (!strtime.contains("-")) {
                    strtime = strtime.replaceAll("/", "-");
                }
                String[] time = strtime.split("-");
                String[] newtimebuffer = new String[time.length];
                //月、日时补全
                for (int i = 0; i < time.length; i++) {
                    newtimebuffer[i] = time[i];
                    if (i > 0) {
                        if (time[i].length() != 2) {
                            newtimebuffer[i] = "0" + time[i];
                        }
                    }
                }
                //年月日
                if (period != null) {
                    //年：原样返回
                    if (period.toLowerCase().equals("year")) {
                        // For "year", the dash-normalized string comes back without padding or
                        // truncation, e.g. "2017/3" becomes "2017-3".
                        return strtime;
                    }
                    //月-2017-01
                    else if (period.toLowerCase().equals("month")) {
                        return String.format("%s-%s", newtimebuffer[0], newtimebuffer[1]);
                    }
                    //日-2017-01-01
                    else {
                        return String.format("%s-%s-%s", newtimebuffer[0], newtimebuffer[1], newtimebuffer[2]);
                    }
                }
                //默认(2017-01-01)
                else {
                    return String.format("%s-%s-%s", newtimebuffer[0], newtimebuffer[1], newtimebuffer[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // other format
        return strtime;
    }


    /**
     * Updates lastClickTime on every call, including fast ones. Taps every 800 ms therefore all
     * stay "fast". The window is global, not per view.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    public static boolean is2D = true;
    public static boolean isChildLogin = false;

    /**
     * The sign bit of id picks the prefix. Negatives drop the "+" because the number text already
     * carries "-". id is divided by 3600, and a fraction digit of exactly 5 becomes ":30". For
     * example, 19800 gives "GMT +5:30", -12600 gives "GMT -3:30", and 3600 gives "1.0", whose
     * fraction is 0, so it returns "GMT +1".
     */
    public static String setTimeZone(double id) {
        String data = "GMT +";
        if ((Double.doubleToLongBits(id)) < 0) {
            data = "GMT ";
        }
        double tz = id / 3600;
        String zone = String.valueOf(tz);
        if (zone.length() > 1) {
            String b = zone.substring(zone.indexOf(".") + 1);
            // The fraction text is parsed whole, so 20700 gives 5.75 and a value of 75, which
            // returns just "GMT +5".
            int value = Integer.parseInt(b);
            String zon = zone.substring(0, zone.indexOf("."));
            if (value == 5) {
                return data + zon + ":" + 30;
            } else {
                return data + zon;
            }

        } else {
            return data + tz;
        }
    }


    /**
     * Uses at most one fraction digit with no minimum, so 1 of 3 gives "33.3%" and 1 of 2 gives
     * "50%". Separators follow DateUtils.formatlocale. A zero a, or a zero b, returns "0.0%"
     * before any division.
     */
    public static String getPercentage(int a, int b) {
        //        1.建立格式化对象
        NumberFormat nf = NumberFormat.getInstance(DateUtils.formatlocale);
        //        2.设置小数位
        nf.setMaximumFractionDigits(1);
        //        3.处理分母为0的情况
        String result = "0.0";
        if (a == 0) {
            return "0.0" + "%";
        }
        if (b != 0) {
            //            4.计算百分比
            float pec = ((float) a / b) * 100.0f;
            //            5.格式化输出字符串
            try {
                result = nf.format(pec);
            } catch (Exception e) {
                e.printStackTrace();
                return "0.0" + "%";
            }
        }
        return result + "%";
    }

    /**
     * Each row is inflated fresh, with a null convertView, and measured with an unspecified
     * measure spec. The row heights are summed, and one divider is added between each pair of
     * rows. The list view must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null)
            return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * Sizes like the single-argument version but caps the total at maxHeight. For example, three
     * 120 px rows with 2 px dividers give 364, and a max of 300 gives 300. setLayoutParams is
     * called only when the cap applies. Below it, the height is written into the existing params
     * object without requesting a new layout.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxHeight) {
        if (listView == null)
            return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        L.e("dwb", String.format("totalHeight= %s;maxHeight=%s", totalHeight, maxHeight));
        if (params.height >= maxHeight) {
            params.height = maxHeight;
            listView.setLayoutParams(params);
        }
    }


    /*将String转换成Drawable*/
    public static synchronized Drawable StringToDrawable(String mString) {

        Drawable b = null;
        if (mString == null || mString.equals("null") || mString.length() < 10) {
            return b;
        }
        byte[] img = Base64.decode(mString.getBytes(), 0);
        if (img != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0,
                    img.length);
            b = new BitmapDrawable(bitmap);
        }
        return b;
    }


    /**
     * Reads the configuration's single locale field and tests whether the language ends with "zh".
     * Any exception yields false.
     */
    public static boolean isZh(Context context) {
        if (context == null)
            return false;
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.endsWith("zh"))
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unknown or empty device numbers, type 0 or -1, get the same kit images as COLLECTOR_KIT.
     * isOffLine picks the "_bg" variant.
     */
    public static int pn2CollectorPic(String deviceNo, boolean isOffLine) {
        int collectorType = pn2Type(deviceNo);
        int resId = R.drawable.caijiqi_gw;
        switch (collectorType) {
            case COLLECTOR_KIT:
                resId = isOffLine ? R.drawable.caijiqi_gw_bg : R.drawable.caijiqi_gw;
                break;
            case COLLECTOR_RTU:
                resId = isOffLine ? R.drawable.caijiqi_abc_bg : R.drawable.caijiqi_abc;
                break;
            case COLLECTOR_PLUG:
                resId = isOffLine ? R.drawable.caijiqi_hx_bg : R.drawable.caijiqi_hx;
                break;
            case COLLECTOR_BOX:
                resId = isOffLine ? R.drawable.caijiqi_t_bg : R.drawable.caijiqi_t;
                break;
            default:
                resId = isOffLine ? R.drawable.caijiqi_gw_bg : R.drawable.caijiqi_gw;
                break;
        }
        return resId;
    }

    /**
     * Only the first character matters, and the match is case-sensitive, so "a123" returns 0. The
     * lists are tested in the order RTU, KIT, BOX, PLUG.
     */
    private static int pn2Type(String deviceNo) {
        if (TextUtils.isEmpty(deviceNo)) {
            return -1;
        }
        try {
            String st = deviceNo.substring(0, 1);
            if (Arrays.asList(RTU_PREFIXS).contains(st)) {
                return COLLECTOR_RTU;
            } else if (Arrays.asList(KIT_PREFIXS).contains(st)) {
                return COLLECTOR_KIT;
            } else if (Arrays.asList(BOX_PREFIXS).contains(st)) {
                return COLLECTOR_BOX;
            } else if (Arrays.asList(PLUG_PREFIXS).contains(st)) {
                return COLLECTOR_PLUG;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Falls back to "Kit" for empty or unrecognized device numbers, matching pn2CollectorPic's
     * default image.
     */
    public static String pn2name(String deviceNo) {
        String name = "Kit";
        int collectorType = pn2Type(deviceNo);
        switch (collectorType) {
            case COLLECTOR_BOX:
                name = "Box";
                break;
            case COLLECTOR_KIT:
                name = "Kit";
                break;
            case COLLECTOR_PLUG:
                name = "Plug";
                break;
            case COLLECTOR_RTU:
                name = "RTU";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Uses form-style UTF-8 encoding, so a space becomes "+" and "a&b" becomes "a%26b". Null or
     * empty input returns "".
     */
    public static String getValueUrlEncode(String value) {
        String result = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                result = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Uses the JVM default locale and is true only for the exact tags zh_CN, zh_TW, zh_MO and
     * zh_HK. A bare "zh" produces "zh_" and gives false.
     */
    public static boolean checkLanguage() {
        boolean flag = false;
        try {
            Locale locale = Locale.getDefault();
            if (locale != null) {
                String languaege = locale.getLanguage() + "_" + locale.getCountry();
                if ((!TextUtils.isEmpty(languaege) && languaege.equals(Utils.LANGUAGE_ZH))
                        || (languaege.equals(Utils.LANGUAGE_ZH_TW) || languaege.equals(Utils.LANGUAGE_ZH_MO) || languaege.equals(Utils.LANGUAGE_ZH_HK))) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Filled on the first getBaseAction call and reused for the rest of the process; later changes
     * are not picked up.
     */
    private static String appID;
    private static String appVersion;

    /**
     * Appends query parameters with "&", so action should already contain "?". For example,
     * "/api?x=1" becomes
     * "/api?x=1&i18n=en_US&lang=en_US&source=1&_app_client_=android&_app_id_=<process
     * name>&_app_version_=<version name>". The language fills both i18n and lang. A null ctx
     * returns null.
     */
    public static String getBaseAction(Context ctx, String action) {
        if (ctx == null) {
            return null;
        }
        String language = Utils.getLanguage(ctx);
        if (language.contains(LANGUAGE_ZH_HK) || language.contains(LANGUAGE_ZH_MO) || language.contains(LANGUAGE_ZH_TW)) {
            language = LANGUAGE_ZH_HK;
        }
        if (appID == null) {
            appID = ctx.getApplicationInfo().processName;
        }
        if (appVersion == null) {
            appVersion = AppUtils.getVersionName(ctx);
        }
        return Misc.printf2Str("%s&i18n=%s&lang=%s&source=%s&_app_client_=%s&_app_id_=%s&_app_version_=%s", action, language, language, 1, "android", appID, appVersion);
    }

    /**
     * True on API 29 and later when the app is not running in legacy external storage mode.
     */
    public static boolean checkAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    public static void updateBaseUrl(String baseApiHost) {
        WapConstant.baseApiHost = baseApiHost;
        //base域名
        WapConstant.HOST_API = "http://" + WapConstant.baseApiHost;
        WapConstant.URL_SHINEMONITOR_PREFIX = WapConstant.HOST_API + "/public/";
    }


    /**
     * Treats null and empty lists alike.
     */
    public static boolean isListNull(List list) {
        return list == null || list.size() <= 0;
    }

    // 上传文件地址
    public static String ownerVenderFormatUrlFileUpload(Context ctx, String action) {
        String urlAction = getBaseAction(ctx, action);
        String token = SharedPreferencesUtils.get(ctx, "token");
        String salt = System.currentTimeMillis() + "";
        String secret = SharedPreferencesUtils.get(ctx, "secret");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            L.e("请求参数错误,token或secret为空");
        }

        return Misc.printf2Str("http://img.solar-portal.example/file/?sign=%s&salt=%s&token=%s%s",
                Misc.sha1StrLowerCase((salt + secret + token + urlAction).getBytes()),
                salt, token, urlAction);
    }


    // 上传文件地址
    public static String ownerVenderFileUpload(Context ctx, String action) {
        String urlAction = getBaseAction(ctx, action);
        String token = SharedPreferencesUtils.get(ctx, "venderToken");
        String salt = System.currentTimeMillis() + "";
        String secret = SharedPreferencesUtils.get(ctx, "vensecret");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            L.e("请求参数错误,token或secret为空");
        }

        return Misc.printf2Str("http://img.solar-portal.example/file/?sign=%s&salt=%s&token=%s%s",
                Misc.sha1StrLowerCase((salt + secret + token + urlAction).getBytes()),
                salt, token, urlAction);
    }

    /**
     * True only when the int stored under "isDemoPlant" equals 1.
     */
    public static boolean isQoE(Context mContext) {
        return 1 == SharedPreferencesUtils.getsum(mContext, "isDemoPlant");
    }

    /**
     * 18位身份证号码的基本数字和位数验证
     */
    public static boolean isId(String id) {
        if (id == null || "".equals(id.trim()))
            return false;

        return id.matches("^[0-9]{17}[0-9|xX]{1}$");
    }

    /**
     * 处理日期，以当前日期为最大值
     */
    public static String dateSelection(String format, Date mdate) {
        //时间格式
        String result = DateUtils.DateFormat(format, mdate);
        //当前日期
        String currentDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        //当前月份
        String currentMonth = DateUtils.DateFormat("yyyy-MM", new Date());
        //当前年份
        String currentYear = DateUtils.DateFormat("yyyy", new Date());
        //日期选择
        if (format.equals("yyyy-MM-dd")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                //当前日期>结果
                Date oldDate = sdf.parse(currentDate);
                Date newDate = sdf.parse(result);
                result = (oldDate.after(newDate)) ? DateUtils.DateFormat(format, mdate) : DateUtils.DateFormat(currentDate, mdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //月份选择
        else if (format.equals("yyyy-MM")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            try {
                //当前月份>结果
                Date oldDate = sdf.parse(currentMonth);
                Date newDate = sdf.parse(result);
                result = (oldDate.after(newDate)) ? DateUtils.DateFormat(format, mdate) : DateUtils.DateFormat(currentMonth, mdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //年份选择
        else if (format.equals("yyyy")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            try {
                //当前年份>结果
                Date oldDate = sdf.parse(currentYear);
                Date newDate = sdf.parse(result);
                result = (oldDate.after(newDate)) ? DateUtils.DateFormat(format, mdate) : DateUtils.DateFormat(currentYear, mdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Codes 0 to 4 map to the normal, offline, fault, standby and alarm icons; any other status
     * falls back to the location marker.
     */
    public static int getResIdByStatus(int status) {
        int resId;
        switch (status) {
            case 0:
                resId = R.drawable.status_normal;
                break;
            case 1:
                resId = R.drawable.status_offline;
                break;
            case 2:
                resId = R.drawable.status_fault;
                break;
            case 3:
                resId = R.drawable.status_standby;
                break;
            case 4:
                resId = R.drawable.status_alarm;
                break;
            default:
                resId = R.drawable.location_marker;
                break;
        }
        return resId;
    }
}
