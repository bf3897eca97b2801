/*
 * Shows a modal confirm dialog from the upgrade_dialog_common layout, with a message, an optional
 * title and two buttons. Callers pass the message and listener through a constructor, set title
 * and button texts with the chained setters, and then show it. onCreate inflates the layout, turns
 * off closing on outside touches and copies the stored strings into the views. A tap on submit or
 * cancel is reported to the OnCloseListener, with confirm set to true or false.
 */
package com.calmeto.upgradelib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmeto.upgradelib.R;

public class UpgradeDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private Context mContext;
    private String content;
    private TextView titleTxt, contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private String positiveName;
    private String negativeName;
    private String title;

    public interface OnCloseListener {

        void onClick(Dialog dialog, boolean confirm);
    }


    /**
     * 自定义  使用setTitle setPositiveButton  setNegativeButton 来修改需要修改的点击
     *
     * @param context
     */
    public UpgradeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public UpgradeDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.mContext = context;
        this.content = message;
    }

    public UpgradeDialog(Context context, int themeResId, String message, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = message;
        this.listener = listener;

    }

    protected UpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Only stores the text for initView, so call it before the dialog is first shown; for String
     * arguments this overload is chosen over Dialog's own setTitle.
     */
    public UpgradeDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public UpgradeDialog setPositiveButton(String positiveText) {
        this.positiveName = positiveText;
        return this;
    }

    public UpgradeDialog setNegativeButton(String negativeText) {
        this.negativeName = negativeText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_common);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);

        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        // The message is applied even when null or empty, whereas the title and button texts below
        // replace the layout's text only when non-empty.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            // Cancel closes the dialog after notifying any listener; submit only notifies, so the
            // dialog stays open unless the listener dismisses it.
            dismiss();


        } else if (i == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);

            }

        }
    }
}
