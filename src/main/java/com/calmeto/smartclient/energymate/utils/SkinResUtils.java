/*
 * Picks the title-bar color resource for the stored skin of the current account role, falling back
 * to the first entry when the data is missing, not a number or out of range.
 */
package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calmeto.smartclient.energymate.R;

public class SkinResUtils {
    public static final String[] skinStrRes = {
            "default",
            "lightblue",
            "orangered", "green",
            "tibetanblue"
    };

    public static final int[] colorSkinRes = {
            R.color.skin_title_lay_light_default,
            R.color.skin_title_lay_light_lightblue,
            R.color.skin_title_lay_light_orangered,
            R.color.skin_title_lay_light_green,
            R.color.skin_title_lay_light_tibetanblue
    };
    public static final int[] textSkinRes = {
            R.color.text_color_default,
            R.color.text_color_lightblue,
            R.color.text_color_orangered,
            R.color.text_color_green,
            R.color.text_color_tibetanblue
    };

    public static int getSkinColor(Context context) {
        if (context == null) {
            // Returns -1, not a resource id, when no context is given.
            return -1;
        }
       String skinData = null ;
       int accountType =  SharedPreferencesUtils.getsum(context,"ems_role");
       boolean isOwner = SharedPreferencesUtils.getSplash(context,"VENDER_LOGIN_OWNER");
        // A missing "ems_role" reads as -1 and leaves skinData null, which gives the default
        // color.
        if(accountType<0){

        }else {
            // Only role 0 without the VENDER_LOGIN_OWNER flag uses "skinData"; any other role, or
            // an owner login, uses "venderSkinData".
            if(accountType == 0&&!isOwner){
                skinData = SharedPreferencesUtils.get(context,"skinData");
            }else {
                skinData = SharedPreferencesUtils.get(context,"venderSkinData");
            }
        }
       int colorId = colorSkinRes [0];
        if(!TextUtils.isEmpty(skinData)){
            // Non-numeric data, or a number outside 0–4, keeps the default color.
            try {
                colorId = colorSkinRes [Integer.parseInt(skinData)];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The result is a color resource id that still has to be resolved through a context, not a
        // color value.
        return colorId;
    }

}
