/*
 * Shows a message dialog with positive and negative buttons, themed with fixed sun colors, whose
 * content text, alignment and button labels can be set. The builder-style setters store values
 * that initView applies once during onCreate, after which later calls no longer affect the views.
 * Both buttons report to OnCloseListener with a boolean. The negative button also dismisses, while
 * the positive one leaves closing to the listener. The title shown always comes from the last
 * entry of a string array resource.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.smartclient.energymate.R;

public class SettingDialog extends Dialog {


    private Context mContext;
    private String title;
    private String negativeName;
    private String positiveName;
    private String content;
    /**
     * Content alignment used in initView. It defaults to centered and can be changed with
     * setContentGravity.
     */
    private int txtGravity = Gravity.CENTER;
    /**
     * When true, the negative button is hidden, which leaves only the positive button; that button
     * does not dismiss the dialog on its own.
     */
    private boolean isHiddenCalcel;
    private OnCloseListener listener;
    /**
     * Always refers to this instance. The button lambdas use it to pass the dialog to the listener
     * and to dismiss it.
     */
    private Dialog dialog;

    public SettingDialog(@NonNull Context context) {
        super(context);
        dialog = this;
        this.mContext = context;
    }

    public SettingDialog(@NonNull Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        dialog = this;
    }

    public SettingDialog(@NonNull Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        dialog = this;
    }

    public SettingDialog(@NonNull Context context, int themeResId, String content, boolean  isHiddenCalcel, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.isHiddenCalcel = isHiddenCalcel;
        dialog = this;
    }

    protected SettingDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        dialog = this;
    }

    public SettingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Takes a Gravity constant or combination. It is applied only if called before the dialog is
     * created.
     */
    public SettingDialog setContentGravity(int gravity) {
        this.txtGravity = gravity;
        return this;
    }

    public SettingDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public SettingDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_dialog_commom);
        // Blocks outside touches only. Cancelable keeps its Dialog default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView contentTxt = findViewById(R.id.content);
        TextView titleTxt = findViewById(R.id.title);
        TextView positiveButton = findViewById(R.id.submit);
        TextView negativeButton = findViewById(R.id.cancel);

        if(isHiddenCalcel){
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }

        // These colors override whatever the layout sets for both buttons, whichever constructor
        // or theme was used.
        negativeButton.setTextColor(mContext.getColor(R.color.color_sun_text));
        negativeButton.setBackgroundColor(mContext.getColor(R.color.color_sun_background));
        positiveButton.setTextColor(mContext.getColor(R.color.color_sun_dominant));
        positiveButton.setBackgroundColor(mContext.getColor(R.color.color_sun_background));


        positiveButton.setOnClickListener((view) -> {
            if (listener != null) {
                // Positive notifies with true and does not close the dialog.
                listener.onClick(dialog, true);
            }
        });
        negativeButton.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onClick(dialog, false);
            }
            // Negative closes the dialog after notifying, even when there is no listener.
            dialog.dismiss();
        });

        String[] allModels = mContext.getResources().getStringArray(R.array.device_param_setting_res);
        // The title is taken from the last entry of device_param_setting_res and replaces any
        // value stored by setTitle. If the array were empty, indexing length - 1 would throw
        // ArrayIndexOutOfBoundsException.
        title = allModels[allModels.length - 1];
        contentTxt.setText(content);
        // The float overload of setTextSize uses sp units, so this is 15sp.
        contentTxt.setTextSize(15);
        contentTxt.setGravity(txtGravity);

        // Empty or null labels leave the button texts from the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            positiveButton.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            negativeButton.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
