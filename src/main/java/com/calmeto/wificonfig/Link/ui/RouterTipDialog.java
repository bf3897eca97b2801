/*
 * A plain Dialog that reports the result of setting the router. The constructor builds its content
 * at once. On success it shows the countdown and reboot tip and hides the buttons; on failure it
 * hides both and wires retry and reset to the listener's positive and negative callbacks, each
 * followed by dismiss. Touching outside, cancelling and the back key cannot close it.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calmeto.wificonfig.R;

/**
 * 设置路由器结果提示对话框
 */
public class RouterTipDialog extends Dialog {

    private Activity activity;

    private TextView mCountDownTv;
    private TextView mResultTipTv;
    private TextView mRebootTipTv;

    private boolean isRestartSucc;
    private boolean isSuccessDialog;

    private RouterTipDialogListener mListener;

    public RouterTipDialog(Activity activity, boolean success) {
        super(activity, R.style.MessageDialog);
        this.activity = activity;
        this.isRestartSucc = success;
        // Content is built in the constructor, after activity and isRestartSucc are set, because
        // onCreateDialog reads both. This means countdownTime works right after construction.
        onCreateDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces any earlier listener. With no listener, retry and reset only dismiss the dialog.
     */
    public void setWiFiListDialogListener(final RouterTipDialogListener listener) {
        mListener = listener;
    }

    /**
     * On a failure dialog the countdown view is hidden, so the text is set but not shown.
     */
    public void countdownTime(String time) {
        mCountDownTv.setText(time);
    }


    public Dialog onCreateDialog() {
        Dialog mDialog = this;
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes back presses, so the dialog stays open until a
                    // button is pressed or dismiss is called.
                    return true;
                }
                return false;
            }
        });
        final View customDialogView = activity.getLayoutInflater().inflate(
                R.layout.link_fragment_link_dialog_router_tip, null);

        mCountDownTv = customDialogView.findViewById(R.id.tv_count_down);
        mResultTipTv = customDialogView.findViewById(R.id.tv_result_tip);
        mRebootTipTv = customDialogView.findViewById(R.id.tv_reboot_tip);

        Button retry = customDialogView.findViewById(R.id.btn_retry);
        Button reset = customDialogView.findViewById(R.id.btn_reset);

        if (isRestartSucc) {//设置路由器成功
            retry.setVisibility(View.GONE);
            reset.setVisibility(View.GONE);

            mResultTipTv.setText(activity.getString(R.string.link_router_setting_success));

        } else {//设置路由器失败
            mRebootTipTv.setVisibility(View.GONE);
            mCountDownTv.setVisibility(View.GONE);

            mResultTipTv.setText(activity.getString(R.string.link_router_setting_failed));
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDialogPositiveClick(RouterTipDialog.this);
                    }
                    dismiss();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDialogNegativeClick(RouterTipDialog.this);
                    }
                    dismiss();
                }
            });
        }

        mDialog.setContentView(customDialogView);
        return mDialog;
    }

    public interface RouterTipDialogListener {

        void onDialogPositiveClick(RouterTipDialog dialogFragment);

        void onDialogNegativeClick(RouterTipDialog dialogFragment);
    }
}
