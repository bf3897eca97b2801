/*
 * Shows a confirm dialog with a message, an optional title, and submit and cancel buttons, and
 * reports which button was pressed through OnCloseListener. Text, gravity and button labels come
 * from the constructors and chained setters but are applied only when onCreate runs initView, so
 * setters must be called before the dialog is first shown. onCreate then sizes the window to 70%
 * of the screen width, which requires the context to be an Activity.
 */
package com.calmeto.wificonfig.Link.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmeto.wificonfig.R;

public class CommonDialog extends Dialog {

    private Context mContext;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;
    /**
     * When true the cancel button is hidden with GONE; only the five-argument constructor sets it.
     */
    private boolean isHiddenCalcel;
    /**
     * Stays centered unless setContentGravity supplies another Gravity value.
     */
    private int txtGravity = Gravity.CENTER;
    /**
     * Every constructor points this at the dialog itself, and the click lambdas pass it to the
     * listener and dismiss through it.
     */
    private Dialog dialog;

    public CommonDialog(Context context) {
        super(context);
        this.dialog = this;
        this.mContext = context;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.dialog = this;
        this.mContext = context;
    }

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.dialog = this;
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.dialog = this;
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommonDialog(Context context, int themeResId, String content, boolean isHiddenCalcel, OnCloseListener listener) {
        super(context, themeResId);
        this.dialog = this;
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.isHiddenCalcel = isHiddenCalcel;
    }

    /**
     * Returns this so calls can be chained. A null or empty title leaves the title text from the
     * layout.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContentGravity(int gravity) {
        this.txtGravity = gravity;
        return this;
    }

    /**
     * A null or empty name keeps the label from the layout; the same holds for the negative
     * button.
     */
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
        setContentView(R.layout.link_dialog_commom);
        // Touches outside the window do not close the dialog, so only the buttons or a back press
        // close it.
        setCanceledOnTouchOutside(false);
        // initView runs after setContentView because it looks up views in that layout.
        initView();
        setAttribute();
    }

    private void setAttribute() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a display 1080 pixels wide gives a dialog 756 pixels wide; the height stays
        // as the layout params set it.
        int width = (int) (dm.widthPixels * 0.7);
        layoutParams.width = width;
        window.setAttributes(layoutParams);
        // Dims the content behind the dialog while it is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    private void initView() {
        TextView textContent = (TextView) findViewById(R.id.content);
        TextView textTitle = (TextView) findViewById(R.id.title);
        TextView textSubmit = (TextView) findViewById(R.id.submit);
        TextView textCancel = (TextView) findViewById(R.id.cancel);
        textCancel.setVisibility(isHiddenCalcel ? View.GONE : View.VISIBLE);
        // Submit reports true but does not dismiss, so the listener decides whether the dialog
        // closes. With no listener, the button does nothing.
        textSubmit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, true);
            }

        });
        // Cancel reports false and then always dismisses, whether or not a listener is set.
        textCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, false);
            }
            dialog.dismiss();
        });
        textContent.setText(content);
        textContent.setGravity(txtGravity);
        if (!TextUtils.isEmpty(positiveName)) {
            textSubmit.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            textCancel.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
    }

    public interface OnCloseListener {
        /**
         * confirm is true for the submit button and false for the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
