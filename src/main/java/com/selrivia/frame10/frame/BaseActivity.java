package com.selrivia.frame10.frame;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the frame: a log tag, toasts, log output and a text getter for input views.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();

    public void showToast(String content) {
        // Posted through runOnUiThread, so it can be called from background threads.
        runOnUiThread(() -> Toast.makeText(this, content, Toast.LENGTH_SHORT).show());
    }

    public void showLongToast(String content) {
        runOnUiThread(() -> Toast.makeText(this, content, Toast.LENGTH_LONG).show());
    }

    public void showLog(String content) {
        // A null content logs as "null".
        Log.e(TAG, String.valueOf(content));
    }

    /**
     * Trimmed text of an EditText, TextView or Button; null for anything else.
     */
    public <T> String getContent(T view) {
        // EditText and Button extend TextView, so only non-TextViews (and null) give null.
        if (!(view instanceof EditText || view instanceof TextView || view instanceof Button)) {
            return null;
        }
        return ((TextView) view).getText().toString().trim();
    }
}
