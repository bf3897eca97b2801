package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen measurements for popups.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Height left on the screen below the anchor, so a drop-down shown under it ends at the
     * screen's bottom edge.
     */
    public static int getPopHeight(Context context, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Example: a screen 2000 px high and an anchor 100 px high whose top is at 600 leave 1300.
        // The result is clamped to 0 when the anchor reaches past the bottom.
        return Math.max(0, screenHeight - location[1] - anchor.getHeight());
    }
}
