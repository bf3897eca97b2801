package com.calmeto.smartclient.energymate.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class InputMethodUtils {

    /**
     * Hides the keyboard from the activity's window.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so this works even when no view has the focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard from the view that has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to hide from.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Toggles the keyboard: shows it when hidden, hides it when shown.
     */
    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 when showing, HIDE_NOT_ALWAYS when hiding: the keyboard is not hidden if it
            // was shown by force.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True when the keyboard covers the lower part of the window: the visible frame ends above two
     * thirds of the window's height.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int screenHeight = decor.getHeight();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // Window height 2400 gives a 1600 threshold; a frame ending at 1400 means the keyboard is
        // showing. Before layout the height is 0, which gives false.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
