/*
 * Shows a permission prompt whose title, content and button labels can be overridden, with its
 * Allow/Disallow buttons hidden behind a three-second countdown. onCreate inflates the layout and
 * calls initView, which applies the stored strings once, hides the button row and posts
 * countdownRunnable. The runnable reposts itself every second until the counter reaches zero and
 * then swaps the countdown text for the buttons. Clicks are forwarded to OnCloseListener with a
 * boolean; only Disallow also dismisses the dialog, so an Allow handler must close it itself.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.smartclient.energymate.R;

public class LocationPermissionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    private String title;
    private String negativeName;
    private String positiveName;
    private String content;
    private OnCloseListener listener;

    private TextView waitCountdownTxt;
    private LinearLayout dialogBtnBox;
    /**
     * Remaining seconds, decremented in place by countdownRunnable: the runs show 3, 2 and 1 one
     * second apart, and the fourth run, about three seconds after initView, reveals the buttons.
     */
    private int countdownTime = 3; // 倒计时时间（秒）
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
     * runnable and its view updates run on that thread.
     */
    Handler handler = new Handler();
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the runs show "3", "2", "1", leaving the counter at 0, and the next
            // run takes the else branch.
            if (countdownTime > 0) {
                // 更新倒计时文本
                String waitCountDown = String.format(getContext().getString(R.string.wait_countdown), String.valueOf(countdownTime));
                waitCountdownTxt.setText(waitCountDown);
                countdownTime--;
                // 每 1 秒调用一次
                handler.postDelayed(this, 1000);
            } else {
                // At zero the countdown label is removed and the Allow/Disallow row is shown, so
                // the buttons can only be clicked after this point.
                waitCountdownTxt.setVisibility(View.GONE);
                // 倒计时结束
                dialogBtnBox.setVisibility(View.VISIBLE);
            }
        }
    };


    public LocationPermissionDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public LocationPermissionDialog(@NonNull Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }


    public LocationPermissionDialog(@NonNull Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public LocationPermissionDialog(@NonNull Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected LocationPermissionDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Returns this for chaining. Like the other setters, it only takes effect if called before the
     * dialog is first shown, because initView reads the fields once in onCreate.
     */
    public LocationPermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LocationPermissionDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public LocationPermissionDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fine_permission);
        // Only outside touches are blocked; cancelable keeps its Dialog default, so the back key
        // can still close the dialog without calling the listener.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.Allow);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.Disallow);
        cancelTxt.setOnClickListener(this);

        waitCountdownTxt = findViewById(R.id.wait_countdown_tv);
        dialogBtnBox = findViewById(R.id.dialog_btn_box);
        // The button row starts hidden so the user has to wait for the countdown before choosing.
        waitCountdownTxt.setVisibility(View.VISIBLE);
        dialogBtnBox.setVisibility(View.GONE);

        // A null or empty value leaves the label defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        // Starts the countdown. The first tick runs as soon as the looper processes it, showing
        // "3" right away.
        handler.post(countdownRunnable);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Allow does not dismiss; the listener receives the dialog and has to close it.
            case R.id.Allow: {
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            }
            case R.id.Disallow: {
                // The listener is told about Disallow first, and then the dialog closes itself
                // whether or not a listener exists.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * confirm is true for Allow and false for Disallow.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


}
