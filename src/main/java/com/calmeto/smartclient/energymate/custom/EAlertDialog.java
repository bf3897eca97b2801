/*
 * Holds an alert's texts and two click listeners in fields that the nested Builder writes
 * directly, then binds them to the common dialog layout when the dialog is first created. Build
 * the dialog before showing it, because values set through the Builder after the first show() are
 * not applied.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

/**
 * Alert with a title, a message and two buttons, built with EAlertDialog.Builder. Neither button
 * dismisses the dialog by itself: its listener decides.
 */
public class EAlertDialog extends Dialog {

    private String title;
    private String message;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * Private, so instances come only from Builder.
     */
    private EAlertDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        TextView titleTv = findViewById(R.id.title);
        // An empty or null title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        ((TextView) findViewById(R.id.content)).setText(message);
        // The listeners get the clicked View, not the dialog, so a caller that wants to close the
        // dialog must keep the instance returned by create().
        findViewById(R.id.submit).setOnClickListener(positiveListener);
        findViewById(R.id.cancel).setOnClickListener(negativeListener);
    }

    public static class Builder {
        private final EAlertDialog dialog;

        public Builder(Context context) {
            dialog = new EAlertDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener) {
            dialog.negativeListener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call; the Builder never creates a second dialog.
         */
        public EAlertDialog create() {
            return dialog;
        }
    }
}
