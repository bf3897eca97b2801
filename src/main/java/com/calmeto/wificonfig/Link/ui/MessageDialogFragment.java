/*
 * A one-button message dialog. newInstance stores the text in the fragment arguments and onCreate
 * reads it back. onCreateDialog shows the text, and the OK button notifies the host activity, if
 * it implements MessageDialogListener, and then dismisses. showAllowingStateLoss can add the
 * dialog after the activity state has been saved.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmeto.wificonfig.R;

import java.lang.reflect.Field;

public class MessageDialogFragment extends DialogFragment {

    private static final String MESSAGE_TEXT_KEY = "com.calmeto.smartlink.MessageDialogFragment.MESSAGE_TEXT_KEY";

    private MessageDialogListener mListener;
    private String mMessageText;

    public static MessageDialogFragment newInstance(final String messageText) {
        final Bundle arguments = new Bundle();
        arguments.putString(MESSAGE_TEXT_KEY, messageText);
        final MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null unless the fragment was made through newInstance, so creating it
        // with the bare constructor throws here.
        mMessageText = getArguments().getString(MESSAGE_TEXT_KEY);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        if (activity instanceof MessageDialogListener) {
            mListener = (MessageDialogListener) activity;
        } else {
            // Reset on every attach, so a new host that does not implement the interface drops the
            // previous host's listener.
            mListener = null;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.MessageDialog);
        final View customDialogView = getActivity().getLayoutInflater().inflate(
                R.layout.link_fragment_dialog_message, null);

        final TextView dialogMsgTv = (TextView) customDialogView.findViewById(R.id.fragment_dialog_message_textview_msg);
        dialogMsgTv.setText(mMessageText);

        final Button okBtn = (Button) customDialogView.findViewById(R.id.fragment_dialog_message_button_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the fragment while it is
                // shown.
                if (mListener != null) {
                    mListener.onDialogOkClick(MessageDialogFragment.this);
                }
                dismiss();
            }
        });

        mDialog.setContentView(customDialogView);
        return mDialog;
    }

    /**
     * Sets the DialogFragment flags mDismissed to false and mShownByMe to true through reflection,
     * which matches what show() sets, and then commits with commitAllowingStateLoss. If a field is
     * missing or inaccessible, the stack trace is printed and the transaction is still committed.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface MessageDialogListener {

        void onDialogOkClick(MessageDialogFragment dialogFragment);
    }
}
