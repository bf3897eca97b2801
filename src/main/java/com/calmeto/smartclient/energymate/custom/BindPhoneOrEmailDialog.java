/*
 * Builds a three-choice prompt from the texts and listeners given at construction, and sets up its
 * views when the dialog is first created. The optional button labels are stored by the setters and
 * applied only in onCreate, so they must be set before the first show(). Phone and e-mail taps
 * dismiss the dialog before calling their listener. The not-now tap only calls its listener, which
 * has to dismiss the dialog itself.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

/**
 * Asks the user to bind a phone number or an e-mail address to the account: a title, a message,
 * and three buttons (phone, e-mail, not now), each reported to its listener with this dialog.
 * Button texts set before show() replace the layout's.
 */
public class BindPhoneOrEmailDialog extends Dialog {

    public interface OnPhoneListener {
        void onClick(Dialog dialog);
    }

    public interface OnEmailListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener {
        void onClick(Dialog dialog);
    }

    private final String title;
    private final String content;
    private final OnPhoneListener phoneListener;
    private final OnEmailListener emailListener;
    private final OnCancelListener cancelListener;
    /**
     * Optional labels; null keeps the text from the layout.
     */
    private String phoneText;
    private String emailText;
    private String cancelText;

    public BindPhoneOrEmailDialog(Context context, int themeResId, String title, String content,
                                  OnPhoneListener phoneListener, OnEmailListener emailListener,
                                  OnCancelListener cancelListener) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.phoneListener = phoneListener;
        this.emailListener = emailListener;
        this.cancelListener = cancelListener;
    }

    public void setPhoneButton(String text) {
        phoneText = text;
    }

    public void setEmailButton(String text) {
        emailText = text;
    }

    public void setcancelButton(String text) {
        cancelText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone_email);
        // Touches outside are ignored, so the buttons decide how the dialog ends.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.bind_title_tv)).setText(title);
        ((TextView) findViewById(R.id.bind_content_tv)).setText(content);
        TextView phoneTv = findViewById(R.id.bind_phone_tv);
        TextView emailTv = findViewById(R.id.bind_email_tv);
        TextView cancelTv = findViewById(R.id.bind_cancel_tv);
        if (phoneText != null) {
            phoneTv.setText(phoneText);
        }
        if (emailText != null) {
            emailTv.setText(emailText);
        }
        if (cancelText != null) {
            cancelTv.setText(cancelText);
        }
        // Dismissing first lets the listener open another screen or dialog without this one still
        // showing; the listener is still given this dialog as its argument.
        phoneTv.setOnClickListener(v -> {
            dismiss();
            if (phoneListener != null) {
                phoneListener.onClick(this);
            }
        });
        emailTv.setOnClickListener(v -> {
            dismiss();
            if (emailListener != null) {
                emailListener.onClick(this);
            }
        });
        // There is no dismiss here: a null cancelListener leaves the not-now button doing nothing,
        // and the dialog stays open until the back key or some other call closes it.
        cancelTv.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(this);
            }
        });
    }
}
