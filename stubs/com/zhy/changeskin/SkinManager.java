// Stand-in for changeskin's SkinManager (com.zhy:changeskin), written from this project's callers.
// A skin is a resource-name suffix (SkinResUtils.skinStrRes: "default", "lightblue", ...). A view
// takes part by carrying a String tag "skin:<resName>:<attr>" (several joined with '|'), attr being
// background, textColor or src; the view then gets the resource named "<resName>_<suffix>"
// (for example skin_title_lay_light_green), looked up by name in the app's resources.
// changeSkin stores the suffix in SharedPreferences and re-applies it to the registered activities.
package com.zhy.changeskin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {
    private static final String PREF_NAME = "skin_plugin_pref";
    private static final String KEY_SUFFIX = "skin_suffix";
    private static final String TAG_PREFIX = "skin:";

    private static SkinManager instance;

    private final List<Activity> activities = new ArrayList<>();
    private Context appContext;
    private String suffix;

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * Remembers the activity so changeSkin reaches it, and applies the current skin to its views
     * once its onCreate (which may call this before setContentView) has finished.
     */
    public void register(final Activity activity) {
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        if (suffix == null) {
            suffix = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SUFFIX, "");
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activities.contains(activity)) {
                applyTo(activity);
            }
        });
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Applies the current skin to the view and everything inside it. */
    public void injectSkin(View view) {
        apply(view);
    }

    public void changeSkin(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        if (appContext != null) {
            appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_SUFFIX, this.suffix).apply();
        }
        for (Activity activity : new ArrayList<>(activities)) {
            applyTo(activity);
        }
    }

    private void applyTo(Activity activity) {
        if (activity.getWindow() != null && activity.getWindow().peekDecorView() != null) {
            apply(activity.getWindow().peekDecorView());
        }
    }

    private void apply(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            for (String item : ((String) tag).split("\\|")) {
                String[] parts = item.trim().split(":");
                if (parts.length == 3 && TAG_PREFIX.equals(parts[0] + ":")) {
                    applyAttr(view, parts[1], parts[2]);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    private void applyAttr(View view, String resName, String attr) {
        String name = TextUtils.isEmpty(suffix) ? resName : resName + "_" + suffix;
        Resources res = view.getResources();
        String pkg = view.getContext().getPackageName();
        int colorId = res.getIdentifier(name, "color", pkg);
        int drawableId = res.getIdentifier(name, "drawable", pkg);
        if (drawableId == 0) {
            drawableId = res.getIdentifier(name, "mipmap", pkg);
        }
        switch (attr) {
            case "background":
                if (colorId != 0 || drawableId != 0) {
                    view.setBackgroundResource(colorId != 0 ? colorId : drawableId);
                }
                break;
            case "textColor":
                if (colorId != 0 && view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColorStateList(view.getContext(), colorId));
                }
                break;
            case "src":
                if (drawableId != 0 && view instanceof ImageView) {
                    ((ImageView) view).setImageResource(drawableId);
                }
                break;
            default:
                break;
        }
    }
}
