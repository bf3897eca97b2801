/*
 * Shows a confirmation dialog with a title, content and two buttons, where the confirm button is
 * tinted red or blue according to type. The constructor stores the texts, listeners and type;
 * onCreate inflates the layout, and initView then initEvent bind the views, apply the labels and
 * color, and attach click handling. Each button only calls its own listener and neither one
 * dismisses the dialog, so the callbacks decide when it closes.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.smartclient.energymate.R;

public class LogoutCommonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    TextView titleTxt;
    TextView submitTxt;
    TextView cancelTxt;
    TextView contentTxt;
    private String title;
    private String positiveName;
    private String negativeName;
    private String content;
    /**
     * The member interface OnCancelListener shadows the one inherited from DialogInterface, so
     * this field and the constructor parameter use the nested single-method type declared below.
     */
    private OnCancelListener onCancelListener;
    private OnAffirmListener onAffirmListener;
    /**
     * The confirm button color is picked in initEvent: 1 gives color_E16548 and 2 gives
     * color_007AFF. Any other value keeps the color from the layout.
     */
    private int type;// 1 红色, 2 蓝色

    public LogoutCommonDialog(@NonNull Context context, int themeResId, String title, String content,
                              OnCancelListener onCancelListener, OnAffirmListener onAffirmListener, int type) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.onCancelListener = onCancelListener;
        this.onAffirmListener = onAffirmListener;
        this.type = type;
    }

    /**
     * Returns this for chaining. It only affects the view if called before the first show, because
     * initEvent reads the fields once.
     */
    public LogoutCommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LogoutCommonDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public LogoutCommonDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_common);
        // Outside touches don't close the dialog. The back key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        initView();
        // Must run after initView, since it uses the TextViews that initView looks up.
        initEvent();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
    }

    private void initEvent() {
        // Unlike the other strings, content is applied without an emptiness check, so a null
        // content replaces any text from the layout.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName))
            submitTxt.setText(positiveName);
        if (!TextUtils.isEmpty(negativeName))
            cancelTxt.setText(negativeName);
        if (!TextUtils.isEmpty(title))
            titleTxt.setText(title);

        // Trace: type 2 turns the submit text blue (color_007AFF). type 0 matches no case and
        // keeps the layout color.
        switch (type) {
            case 1:
                // 红色
                submitTxt.setTextColor(mContext.getColor(R.color.color_E16548));
                break;
            case 2:
                // 蓝色
                submitTxt.setTextColor(mContext.getColor(R.color.color_007AFF));
                break;
        }

        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit: {
                if (onAffirmListener != null) {
                    // The dialog stays open unless the affirm listener dismisses it.
                    onAffirmListener.onClick(this);
                }
                break;
            }
            case R.id.cancel: {
                if (onCancelListener != null) {
                    onCancelListener.onClick(this);
                }
                break;
            }
            default:
                break;
        }
    }

    public interface OnAffirmListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener {
        void onClick(Dialog dialog);
    }
}
