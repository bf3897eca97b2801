/*
 * A DialogFragment version of the router result dialog. The success flag goes into the arguments
 * in newInstance and is read in onCreate, and onCreateDialog builds the same layout: countdown and
 * reboot tip on success, retry and reset buttons on failure. Retry and reset call the listener and
 * then dismiss. The dialog cannot be cancelled, and the back key finishes the host activity
 * instead of closing it.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calmeto.wificonfig.R;

public class RouterTipDialogFragment extends DialogFragment {

    private TextView mCountDownTv;
    private TextView mResultTipTv;
    private TextView mRebootTipTv;

    private static final String KEY_SUCCESS = "com.calmeto.smartlink.RouterTipDialogFragment.SUCCESS";

    private boolean isSuccessDialog;

    private RouterTipDialogListener mListener;

    public static RouterTipDialogFragment newInstance(final boolean isSuccess) {
        final Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SUCCESS, isSuccess);
        final RouterTipDialogFragment fragment = new RouterTipDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getBoolean returns false when the key is absent, but getArguments is null unless
        // newInstance was used, and then this throws.
        isSuccessDialog = getArguments().getBoolean(KEY_SUCCESS);

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Only assigned when the activity implements the interface, so in that case a listener set
        // earlier through the setter is replaced, and otherwise it is kept.
        if (activity instanceof RouterTipDialogListener) {
            mListener = (RouterTipDialogListener) activity;
        }


    }

    public void setWiFiListDialogListener(final RouterTipDialogListener listener) {
        mListener = listener;
    }

    /**
     * mCountDownTv is only set in onCreateDialog, so calling this before the dialog has been
     * created throws NullPointerException.
     */
    public void countdownTime(String time) {
        mCountDownTv.setText(time);
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.MessageDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back finishes the whole host activity and consumes the key, which skips the
                // listener; the activity null check covers a key event after detach.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return true;
                }
                return false;
            }
        });
        final View customDialogView = getActivity().getLayoutInflater().inflate(
                R.layout.link_fragment_link_dialog_router_tip, null);

        mCountDownTv = customDialogView.findViewById(R.id.tv_count_down);
        mResultTipTv = customDialogView.findViewById(R.id.tv_result_tip);
        mRebootTipTv = customDialogView.findViewById(R.id.tv_reboot_tip);

        Button retry = customDialogView.findViewById(R.id.btn_retry);
        Button reset = customDialogView.findViewById(R.id.btn_reset);

        // Success hides both buttons and leaves no listener call, so the dialog only closes
        // through dismiss from outside or by leaving the activity.
        if (isSuccessDialog) {//设置路由器成功
            retry.setVisibility(View.GONE);
            reset.setVisibility(View.GONE);

            mResultTipTv.setText(getString(R.string.link_router_setting_success));

        } else {//设置路由器失败
            mRebootTipTv.setVisibility(View.GONE);
            mCountDownTv.setVisibility(View.GONE);

            mResultTipTv.setText(getString(R.string.link_router_setting_failed));
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDialogPositiveClick(RouterTipDialogFragment.this);
                    }
                    dismiss();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDialogNegativeClick(RouterTipDialogFragment.this);
                    }
                    dismiss();
                }
            });
        }

        mDialog.setContentView(customDialogView);
        return mDialog;
    }

    public interface RouterTipDialogListener {

        void onDialogPositiveClick(RouterTipDialogFragment dialogFragment);

        void onDialogNegativeClick(RouterTipDialogFragment dialogFragment);
    }
}
