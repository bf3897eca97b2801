/*
 * Displays policy text as HTML in a WebView inside a window sized relative to the display, in one
 * of two button modes. With isOnlySure, only a single confirm button is shown and it simply
 * dismisses the dialog. Otherwise agree and disagree buttons report to OnCloseListener: agree
 * leaves the dialog open for the listener to handle, and disagree notifies and then dismisses.
 * Back-key and outside-touch cancellation are disabled, so these buttons are the only way to close
 * it.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.calmeto.smartclient.energymate.R;

public class PolicyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * An #AARRGGBB string with zero alpha, which makes the WebView background fully transparent.
     */
    private String navColor = "#00000000";
    private String policyText;
    private OnCloseListener listener;
    /**
     * Chooses the button mode in initView. Only the constructor taking a boolean sets it to true,
     * and that constructor sets no listener.
     */
    private boolean isOnlySure = false;

    public PolicyDialog(@NonNull Context context) {
        super(context, R.style.PolicyMessageDialog);
    }

    public PolicyDialog(Context context, String policyText, OnCloseListener listener) {
        super(context, R.style.PolicyMessageDialog);
        this.context = context;
        this.policyText = policyText;
        this.listener = listener;
    }

    protected PolicyDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PolicyDialog(Context context, String policyText, boolean isOnlySure) {
        super(context, R.style.PolicyMessageDialog);
        this.context = context;
        this.policyText = policyText;
        this.isOnlySure = isOnlySure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_policy_layout);
        // Called after setContentView, so the window attributes it sets apply to the inflated
        // dialog.
        changeDialogStyle();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    /**
     * 修改Dialog样式
     */
    private void changeDialogStyle() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (layoutParams != null) {
                // Example: a 1080x2340 display gives a window of 864 (1080×0.80) by 1755
                // (2340×0.75) pixels. The casts to int truncate any fractional part.
                layoutParams.width = (int) (defaultDisplay.getWidth() * 0.80);
                layoutParams.height = (int) (defaultDisplay.getHeight() * 0.75);
                layoutParams.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(layoutParams);
            }
        }
    }

    private void initView() {
        WebView webView = findViewById(R.id.policy_webview);
        TextView agreeDisagree = findViewById(R.id.policy_calcel);
        TextView agree = findViewById(R.id.policy_sure);
        TextView confirm = findViewById(R.id.policy_single_sure);
        Group group = findViewById(R.id.group_login_control);

        if (isOnlySure) {
            // In single-confirm mode the agree/disagree group is hidden and only the confirm
            // button gets a click handler.
            group.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(this);
        } else {
            group.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            // In two-button mode the agree label always comes from dialog_agree, replacing the
            // text in the layout.
            agree.setText(R.string.dialog_agree);
            agreeDisagree.setOnClickListener(this);
            agree.setOnClickListener(this);
        }
        webView.setBackgroundColor(Color.parseColor(navColor));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        // Wide viewport together with overview mode lays the page out to fit the WebView's width.
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Renders text at 300% of normal size.
        webSettings.setTextZoom(300);


        // A null or empty policyText loads nothing, which leaves the WebView blank.
        if (!TextUtils.isEmpty(policyText)) {
            String mHtmlString = policyText;
            if (policyText.contains("\n")) {
                // Plain newlines would collapse in HTML, so each one becomes a <br>. For example,
                // "A\nB" loads as "A<br>B".
                mHtmlString = policyText.replaceAll("\n", "<br>");

            }
            webView.loadDataWithBaseURL(null, mHtmlString, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.policy_sure: {
                // Agree only notifies. The listener has to dismiss the dialog.
                if (listener != null) {
                    listener.onClick(this, true);
                }

                break;
            }
            case R.id.policy_single_sure: {
                // The confirm button only has a listener in isOnlySure mode, and this check ties
                // its dismiss to that same mode.
                if (isOnlySure) {
                    this.dismiss();
                }
                break;
            }
            case R.id.policy_calcel: {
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

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
