/*
 * Confirmation dialog with a title, a message and two text buttons. Their texts are collected
 * through chained setters and applied to the dialog_commom layout when the dialog is first
 * created. Button taps go to an optional OnCloseListener, with true for the submit button and
 * false for cancel.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content;             //message shown in the dialog
    private String title;               //title text
    private String positiveName;        //positive button text
    private String negativeName;        //negative button text
    private TextView submitTxt;         //positive button
    private TextView cancelTxt;         //negative button
    private TextView contentTxt;        //message view
    private TextView titleTxt;          //title view
    /**
     * Optional; when null, submit does nothing and cancel only dismisses.
     */
    private OnCloseListener listener;


    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    /**
     * Overloads Dialog.setTitle for String arguments without calling super; the text is only
     * stored, so it must be set before the dialog is first shown to appear.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        //touching outside does not close the dialog
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Initializes the views
     */
    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // Null or empty button and title texts leave the layout's own defaults, as checked with
        // TextUtils.isEmpty, while content is set unconditionally.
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
        switch (v.getId()) {
            // Submit only notifies the listener and leaves the dialog open, so the listener must
            // dismiss it when done.
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // Cancel dismisses after notifying, so the listener is called while the dialog is
                // still showing.
                this.dismiss();
                break;
        }
    }


    /**
     * Callback for both buttons: confirm is true for submit and false for cancel, and dialog is
     * the CommonDialog that was tapped.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
