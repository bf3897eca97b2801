/*
 * Shows a bottom-anchored password recovery chooser with phone, email and cancel options, each
 * forwarding to its own single-method listener. The setters store labels that initEvent applies
 * once during onCreate, after initView has found the views and moved the window to the bottom. The
 * phone option is hidden when Utils.isZh reports false for the context. No option dismisses the
 * dialog, so each listener decides whether to close it.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.Utils;

public class findPwdDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String phoneName;
    private String emailName;
    private String cancelName;
    private findPwdDialog.OnPhoneListener onPhoneListener;
    private findPwdDialog.OnEmailListener onEmailListener;
    private findPwdDialog.OnCancelListener onCancelListener;

    TextView phoneRetrieve;
    TextView emailRetrieve;
    TextView cancelTxt;



    public findPwdDialog(@NonNull Context context, int themeResId, String title,
                         OnPhoneListener onPhoneListener, OnEmailListener onEmailListener, OnCancelListener onCancelListener) {
        super(context, themeResId);
        this.title = title;
        this.onPhoneListener = onPhoneListener;
        this.onEmailListener = onEmailListener;
        this.onCancelListener = onCancelListener;
    }
    public findPwdDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns this for chaining. The label is applied only if set before the dialog is created.
     */
    public findPwdDialog setPhoneButton(String phoneName) {
        this.phoneName = phoneName;
        return this;
    }
    public findPwdDialog setEmailButton(String emailName) {
        this.emailName = emailName;
        return this;
    }

    public findPwdDialog setcancelButton(String cancelName) {
        this.cancelName = cancelName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_pwd);
        // Outside touches don't close the dialog, and the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        phoneRetrieve = findViewById(R.id.phone_retrieve);
        emailRetrieve = findViewById(R.id.email_retrieve);
        cancelTxt = findViewById(R.id.cancel_find);

        // The window exists once setContentView has run in onCreate, so its gravity can be changed
        // here. The result is anchored to the bottom and centered horizontally.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        if (window != null) {
            window.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(window);
        }

    }

    private void initEvent() {
        // An empty or null label keeps the layout text.
        if (!TextUtils.isEmpty(phoneName)) {
            phoneRetrieve.setText(phoneName);
        }
        if (!TextUtils.isEmpty(emailName))
            emailRetrieve.setText(emailName);

        if (!TextUtils.isEmpty(cancelName))
            cancelTxt.setText(cancelName);

        // The phone option is hidden when Utils.isZh returns false. Its click listener is still
        // attached, but a GONE view cannot be tapped.
        if(!Utils.isZh(getContext())){
            phoneRetrieve.setVisibility(View.GONE);
        }



        phoneRetrieve.setOnClickListener(this);
        emailRetrieve.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.phone_retrieve: {
                if (onPhoneListener != null) {
                    // Each callback receives the dialog and is responsible for dismissing it.
                    onPhoneListener.onClick(this);
                }
                break;
            }
            case R.id.email_retrieve: {
                if (onEmailListener != null) {
                    onEmailListener.onClick(this);
                }
                break;
            }
            case R.id.cancel_find: {
                if (onCancelListener != null) {
                    onCancelListener.onClick(this);
                }
                break;
            }
            default:
                break;
        }
    }

    public interface OnPhoneListener {
        void onClick(Dialog dialog);
    }
    public interface OnEmailListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener {
        void onClick(Dialog dialog);
    }
}
