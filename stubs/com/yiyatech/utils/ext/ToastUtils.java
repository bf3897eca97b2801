// Stand-in for yiyatech utils' ToastUtils, written from this project's callers: a short toast from
// a text or a string resource.
package com.yiyatech.utils.ext;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
