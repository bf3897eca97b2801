/*
 * Hides the soft keyboard using the window token of the activity's decor view, so the call does
 * not depend on which view in the window has focus.
 */
package com.calmeto.library.helpandfeedback.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /** Hides the soft keyboard of the activity's window. */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
