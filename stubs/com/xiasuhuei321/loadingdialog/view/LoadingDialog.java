// Stand-in for xiasuhuei321 LoadingDialog: written from this project's callers (WifiLinkActivity,
// WifiDiagnosisActivity, BleAddDeviceFragment, SmartLinkApplication), which chain
// setLoadingText(..).show(), setSuccessText(..).loadSuccess(), setFailedText(..).loadFailed(),
// close(), setInterceptBack and setShowTime. A framework Dialog with a spinner and a text: the
// success/failed state shows its mark and text, then closes by itself after the show time.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiasuhuei321.loadingdialog.manager.StyleManager;

public class LoadingDialog {

    private static StyleManager style = new StyleManager();

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final ImageView markView;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = this::close;

    private String loadingText = "Loading...";
    private String successText = "Success";
    private String failedText = "Failed";
    private long showTime = 1000;

    public static void initStyle(StyleManager styleManager) {
        if (styleManager != null) style = styleManager;
    }

    public LoadingDialog(Context context) {
        int pad = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);

        progressBar = new ProgressBar(context);
        box.addView(progressBar);
        markView = new ImageView(context);
        markView.setVisibility(View.GONE);
        box.addView(markView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, pad / 2, 0, 0);
        if (style.contentSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.contentSize);
        box.addView(textView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        setInterceptBack(style.intercept);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /** Blocks the back key while the dialog shows. */
    public void setInterceptBack(boolean interceptBack) {
        dialog.setCancelable(!interceptBack);
    }

    /** How long, in ms, the success/failed state stays before the dialog closes. */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void show() {
        handler.removeCallbacks(closeRunnable);
        progressBar.setVisibility(View.VISIBLE);
        markView.clearAnimation();
        markView.setVisibility(View.GONE);
        textView.setText(loadingText);
        dialog.show();
    }

    public void loadSuccess() {
        // The mark is a framework drawable in an ImageView; the library draws its own tick here,
        // and a cross for loadFailed, with custom views.
        finish(android.R.drawable.checkbox_on_background, successText);
    }

    public void loadFailed() {
        finish(android.R.drawable.ic_delete, failedText);
    }

    public void close() {
        handler.removeCallbacks(closeRunnable);
        markView.clearAnimation();
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window's activity is already gone
            }
        }
    }

    private void finish(int markRes, String text) {
        handler.removeCallbacks(closeRunnable);
        progressBar.setVisibility(View.GONE);
        markView.setImageResource(markRes);
        markView.setVisibility(View.VISIBLE);
        textView.setText(text);
        if (style.anim) {
            // style.anim switches this scale pop here; in the library it switches the
            // stroke-by-stroke drawing animation of the tick or cross.
            ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(300);
            pop.setRepeatCount(style.repeatTime);
            markView.startAnimation(pop);
        }
        if (!dialog.isShowing()) dialog.show();
        handler.postDelayed(closeRunnable, showTime);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
