package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The app's language as "language_COUNTRY" (zh_CN, en_US, ...), as the server and the policy file
 * names use it.
 */
public class LanguageUtils {
    public static final String LANGUAGE_ZH = "zh_CN";
    public static final String LANGUAGE_EN = "en_US";
    public static final String LANGUAGE_ZH_TW = "zh_TW";
    public static final String LANGUAGE_ZH_MO = "zh_MO";
    public static final String LANGUAGE_ZH_HK = "zh_HK";

    /**
     * Languages the app ships texts and policy files for.
     */
    private static final String[] SUPPORTED = {LANGUAGE_ZH, LANGUAGE_EN, LANGUAGE_ZH_HK, "sv_SE", "es_ES", "pt_BR"};

    /**
     * @param supportedOnly when true, Traditional Chinese (TW/MO/HK) is given as zh_HK, English as
     *                      en_US, and any language the app doesn't ship falls back to en_US
     */
    public static String getLanguage(Context context, boolean supportedOnly) {
        // A null context gives en_US even when supportedOnly is false.
        if (context == null) return LANGUAGE_EN;
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list; the first entry is the one in
            // use.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) return LANGUAGE_EN;
        // The country may be empty: French with no region gives "fr_".
        String language = locale.getLanguage() + "_" + locale.getCountry();
        if (!supportedOnly) return language;
        // Any English, e.g. en_GB, is given as en_US.
        if ("en".equals(locale.getLanguage())) return LANGUAGE_EN;
        // Only TW and MO map to zh_HK; other Chinese regions such as zh_SG fall back to en_US.
        if (LANGUAGE_ZH_TW.equals(language) || LANGUAGE_ZH_MO.equals(language)) return LANGUAGE_ZH_HK;
        for (String supported : SUPPORTED) {
            if (supported.equals(language)) return language;
        }
        return LANGUAGE_EN;
    }
}
