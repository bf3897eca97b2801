/*
 * Static helpers for an Android Wi-Fi configuration flow: locale checks, guarded dialog show and
 * dismiss, activity launch, asset JSON loading, bitmap saving and number formatting. The main path
 * validates a device SSID. getCollectorVersion turns a dotted firmware string into an integer,
 * checkCollectorVerLevel maps that integer to a level, and ssidFormatCheck uses the level to
 * choose which character rules the SSID must pass, returning one of the SSID_* codes.
 * getCurrentWifiName reads the connected network's name and passes it through trimSSIDQuato to
 * remove Android's surrounding quotes. No state is shared, since every member is static.
 */
package com.calmeto.wificonfig.Link.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {
    public static final int LANGUAGE_ZH = 0;
    public static final int LANGUAGE_EN = 1;

    /**
     * Private sentinel with two uses: getCollectorVersion returns it for an unreadable version,
     * and ssidFormatCheck returns it for an empty SSID. Public callers still receive -1 from
     * checkCollectorVerLevel and ssidFormatCheck.
     */
    private static final int SSID_FORMAT_VER_EMPTY = -1;
    public static final int SSID_FORMAT_NORMAL = 0;
    public static final int SSID_FIRST_FORMAT_ERROR = 1;
    public static final int SSID_OTHER_FORMAT_ERROR = 2;

    public static final int SSID_FORMAT_ZH_ERROR = 3;
    public static final int SSID_FORMAT_VER1_ERROR = 4;
    public static final int SSID_FORMAT_ERROR = 5;
    public static final int SSID_FORMAT_NORMAL_VER_2140 = 6;
    public static final int SSID_FORMAT_UNKNOWN_VER = 7;



    public static boolean checkLanguageZh(){
        boolean zh = false;
        try {
            // Uses the JVM default locale. Only an exact "zh" gives true, and any exception leaves
            // the result false.
            String language = Locale.getDefault().getLanguage();
            zh = language.equals("zh");
        }catch (Exception e){
            e.printStackTrace();
        }
        return zh;
    }



    /**
     * Checks run in the order WEP, PSK, EAP, and the first substring found wins. The match is
     * case-sensitive, so "[WPA2-PSK-CCMP][ESS]" gives 2 and an open network gives 0.
     */
    public static int getSecurityId(String capabilities) {
        if (capabilities.contains("WEP")) {
            return 1;
        } else if (capabilities.contains("PSK")) {
            return 2;
        } else if (capabilities.contains("EAP")) {
            return 3;
        }
        return 0;
    }

    public static void save(Bitmap bitmap, File file) throws IOException {
        // Null arguments make this a silent no-op. Otherwise it creates missing parent directories
        // and the file, then writes the bitmap as JPEG at quality 100.
        if(bitmap==null||file==null){
            return;
        }
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if(!file.exists()){
            file.createNewFile();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,new FileOutputStream(file));
    }


    /**
     * Reads a file from the app's assets into one string and parses it. A missing asset, a read
     * error or invalid JSON each print a stack trace and return null.
     */
    static JSONObject getJsonObject(Context context, String filename) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bReader = new BufferedReader(reader);
            String line;
            // Lines are joined with no separator. That is harmless for JSON, where newlines are
            // only whitespace.
            while ((line = bReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String json = builder.toString().trim();
        try {
            return new JSONObject(json);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * 判断是否是简体中文版本
     *
     */
    public static int isZh(Context context) {
        // Unlike checkLanguageZh, this reads the locale from the context's configuration and
        // matches by substring. A null context or "zh" gives 0, "en" gives 1, and any other
        // language gives 3.
        int result = LANGUAGE_ZH;
        if(context == null){
            return result;
        }
        Locale locale = context.getResources().getConfiguration().locale;// 获得语言环境
        String language = locale.getLanguage().toLowerCase();
        if (language.contains("zh")) {
            result = LANGUAGE_ZH;
        } else if(language.contains("en")){
            result = LANGUAGE_EN;
        }else {
            result = 3;
        }

        return result;
    }

    /**
     * 安全关闭对话框
     */
    public static void dimissDialogSilently(Dialog dialog) {
        if(dialog == null){
            return;
        }
        // Dismisses only a dialog that is showing. Exceptions thrown while dismissing, such as
        // from a window that is gone, are printed and swallowed.
        try {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 安全弹出对话框
     */
    public static void showDialogSilently(Dialog dialog) {
        if(dialog == null){
            return;
        }
        try {
            if(!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static String getDeviceType(String devCode) {

        String strDev = "";
        // A blank value or the literal text "null" gives an empty name. Any other non-numeric text
        // throws NumberFormatException from parseInt, because nothing catches it here.
        if(TextUtils.isEmpty(devCode) || devCode.equals("null")){
            return strDev;
        }

        int devInt = Integer.parseInt(devCode);
        // Codes 1 to 24 and 50 have display names. Any other number leaves the empty string.
        switch (devInt) {
            case 1:
                strDev = "SmartBox";
                break;
            case 2:
                strDev = "WiFi-Kit";
                break;
            case 3:
                strDev = "GPRS-Kit";
                break;
            case 4:
                strDev = "RF-Kit";
                break;
            case 5:
                strDev = "PLC-Kit";
                break;
            case 6:
                strDev = "WiFi-Plug";
                break;
            case 7:
                strDev = "GPRS-Plug";
                break;
            case 8:
                strDev = "RF-Plug";
                break;
            case 9:
                strDev = "PLC-Plug";
                break;
            case 10:
                strDev = "ViewBox";
                break;
            case 11:
                strDev = "Ethernet-RTU";
                break;
            case 12:
                strDev = "GPRS-RTU";
                break;
            case 13:
                strDev = "WiFi-RTU";
                break;
            case 14:
                strDev = "GPRS-Plug-07";
                break;
            case 15:
                strDev = "WiFi-Plug-07";
                break;
            case 16:
                strDev = "RF-RTU";
                break;
            case 17:
                strDev = "PLC-RTU";
                break;
            case 18:
                strDev = "FairyBox(3G)";
                break;
            case 19:
                strDev = "FairyBox(GPRS)";
                break;
            case 20:
                strDev = "FairyBox";
                break;
            case 21:
                strDev = "Ethernet-DTU";
                break;
            case 22:
                strDev = "MagicBox";
                break;
            case 23:
                strDev = "SmartBox(GPRS)";
                break;
            case 24:
                strDev = "SmartBox(RF)";
                break;
            case 50:
                strDev = "SiNeng CMM";
                break;
            default:
                break;
        }
        L.e("设备类型devCode：" + devCode + "," + strDev);

        return strDev;
    }

    public static int checkCollectorVerLevel(String collectorVersion){
        // Example: "2.1.35" becomes 2135, which falls in the 2131 to 2139 band, so level 3. Levels
        // 2, 3 and 4 are plain numbers that ssidFormatCheck tests literally. Versions below 2000
        // stay at level 0.
        int version = getCollectorVersion(collectorVersion);

        if(version == SSID_FORMAT_VER_EMPTY){
            return SSID_FORMAT_VER_EMPTY;
        }

        int level = SSID_FORMAT_NORMAL;

        if(version >= 2000 && version <=2130){
            level = 2;
        }else if(version > 2130 && version < 2140){
            level = 3;
        }else if(version >= 2140){
            level = 4;
        }
        String msg = String.format("device version :%s, level:%s", version, level);
        L.e(msg);

        return level;
    }

    public static boolean checkQueryShowToast(String collectorVersion){
        boolean show = false;
        int version = getCollectorVersion(collectorVersion);

        // an unreadable version also shows the toast
        if(version == SSID_FORMAT_VER_EMPTY){
            return true;
        }

        // Example: "2.1.29" gives 2129, so the toast shows; "2.1.30" gives 2130, so it does not.
        if(version < 2130){
            show = true;
        }
        return show;
    }

    private static int getCollectorVersion(String collectorVersion){
        if(TextUtils.isEmpty(collectorVersion)){
            return SSID_FORMAT_VER_EMPTY;
        }
        try {
            // Every dot is removed before parsing, so the digit count decides the band. "2.1.40"
            // becomes 2140, but "2.14" becomes 214 and lands at level 0. Text such as "V2.1" fails
            // to parse and yields -1.
            return Integer.parseInt(collectorVersion.replace(".", ""));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return SSID_FORMAT_VER_EMPTY;
    }

    public static int ssidFormatCheck(int deviceVerLevel ,String ssid) {
        if (ssid == null || ssid.isEmpty()) {
            return SSID_FORMAT_VER_EMPTY;
        }
        // The platform default charset on Android is UTF-8, so any non-ASCII character, such as
        // Chinese text, yields bytes outside the printable range and the code 3.
        boolean deviceNameSpecial = !isReadableAscii(ssid.getBytes());
        if (deviceNameSpecial) {
            return SSID_FORMAT_ZH_ERROR;
        }

        // Level 0 uses the strict letters, digits and underscore rule. Levels 2 and 3 check
        // reserved characters. Level 4 accepts anything that got past the ASCII check. Any other
        // level, including -1, falls through to the strict rule.
        if(deviceVerLevel == SSID_FORMAT_NORMAL){
            return checkSSIDFormatBelow2(deviceVerLevel, ssid);
        } else if (deviceVerLevel == 2 || deviceVerLevel == 3) {

            // Safe to index here, because the empty check above guarantees at least one character.
            String firstCh = ssid.substring(0, 1);
            String otherCh = ssid.substring(1);
            String specialCh = ",，!！?？&=";
            boolean firstSpecial = !specialCh.contains(firstCh);//true 首字符不是保留字符
            // If the rest is non-empty and free of comma, question mark and equals sign (both
            // widths), it is kept and the equality below is true. Otherwise the whole SSID is
            // used, which cannot equal the shorter tail. Example: "Home=1" fails on '=' and
            // returns 2. A one-character SSID has an empty tail and also returns 2. '!' and '&'
            // are reserved only as the first character.
            String removeChineseSpaceCh = otherCh.matches("[^,，?？=]{1,}")? otherCh: ssid;
            boolean otherSpecial = removeChineseSpaceCh.equals(otherCh);

            if (!firstSpecial) {
                return SSID_FIRST_FORMAT_ERROR;
            }
            if (!otherSpecial) {
                return SSID_OTHER_FORMAT_ERROR;
            }
            return SSID_FORMAT_NORMAL;
        } else if(deviceVerLevel == 4){
            return SSID_FORMAT_NORMAL_VER_2140;
        }
        return checkSSIDFormatBelow2(deviceVerLevel, ssid);

    }

    private static int checkSSIDFormatBelow2(int deviceVerLevel, String ssid){
        // The whole SSID must match. "my-wifi" fails and returns 4 when the level is 0, and 7 for
        // any other level.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z_]+$");
        Matcher matcher = pattern.matcher(ssid);

        if(matcher.matches()){
            return SSID_FORMAT_NORMAL;
        }
        if (deviceVerLevel == SSID_FORMAT_NORMAL) {
            return SSID_FORMAT_VER1_ERROR;
        }
        return SSID_FORMAT_UNKNOWN_VER;
    }


    private static boolean isReadableAscii(byte[] bytes){
        // An empty array counts as unreadable. The loop stops at the first byte outside 0x20 to
        // 0x7E, so the result reflects every byte. Java bytes are signed, so UTF-8 bytes of 0x80
        // and above are negative and fail the lower bound. Space is allowed.
        boolean readable = bytes.length > 0;
        for (byte aByte : bytes) {
            readable = aByte >= 0x20 && aByte <= 0x7E;
            if (!readable) {
                break;
            }
        }
        return readable;
    }



    public static String getCurrentWifiName(Context context) {
        // Returns null only for a null context. A missing Wi-Fi service or connection info becomes
        // "" through trimSSIDQuato.
        if (context == null) return null;
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        if (wifiMgr != null) {
            wifiInfo = wifiMgr.getConnectionInfo();
            if(wifiInfo != null){
                L.e("get current wifi name, NetworkInfo:" + wifiInfo.toString());
            }
        }

        String SSID = null;
        if(wifiInfo != null) {
            SSID = wifiInfo.getSSID();
        }
        return trimSSIDQuato(SSID);
    }

    /**
     * Null and any value containing "unknown ssid" both become "". Quotes are removed only when
     * both ends have them, so "\"Home\"" becomes "Home".
     */
    public static String trimSSIDQuato(String SSID) {
        String result = SSID;
        if(result != null) {
            if(result.contains("unknown ssid")){
                result = "";
            }else {
                if (result.startsWith("\"") && result.endsWith("\"")) {
                    result = result.substring(1, result.length() - 1);
                }
            }
        }else{
            result = "";
        }
        return result;
    }



    /**
     * The number is parsed as a float and formatted with i decimals. Locale.US keeps the dot
     * separator, so ("3.14159", 2) gives "3.14". Blank or non-numeric input gives "0.00" whatever
     * i is.
     */
    public static  String decimalDeal(String content , int i) {
        if (content == null || content.trim().equals(""))
            return "0.00";

        if (!isNumeric(content))
            return "0.00";

        try {
            float fd = Float.parseFloat(content);
            return String.format(Locale.US, "%." + i + "f", fd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    public static boolean isNumeric(String str){
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and
            // surrounding whitespace, so each of these counts as numeric.
            Double.valueOf(Double.parseDouble(str));
            return true;
        } catch (Exception e) {
            return false;
        }
    }




    public static void startActivity(Context context, Class targetCls) {
        if(context == null || targetCls == null){
            return;
        }
        context.startActivity(new Intent(context, targetCls));
    }

    public static void startActivity(Activity activity, Class targetCls, Bundle bundle) {
        if(activity == null || targetCls == null){
            return;
        }
        Intent intent = new Intent(activity, targetCls);
        // Extras are copied into the intent only when a bundle is given.
        if(bundle != null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);

    }

    /**
     * Behaves the same as showDialogSilently: shows only a hidden dialog, and exceptions are
     * printed and swallowed.
     */
    public static void showDialog(Dialog dialog) {
        if(dialog == null){
            return;
        }
        try {
            if(!dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if(dialog == null){
            return;
        }
        try {
            // Unlike dimissDialogSilently, this calls dismiss without first checking isShowing.
            dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
