// Stand-in for AMap 3dmap's MapsInitializer: written from this project's caller (LoginActivityV3),
// which reports the privacy-notice state with updatePrivacyShow/updatePrivacyAgree. The served
// 3dmap 8.0.0 lacks these two methods. This stand-in map loads nothing from any server, so the
// consent has nothing to switch on or off here.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    /**
     * Ignored here, unlike AMap, which records this consent.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
