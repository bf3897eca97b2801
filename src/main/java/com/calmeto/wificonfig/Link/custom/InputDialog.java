/*
 * Shows a dialog for editing one named parameter. The current value appears as a hint in a single
 * text field, and the input type code picks the keyboard class and masking. The owner passes an
 * InputDialogListener to the constructor. OK and the keyboard's Done action copy the field text
 * into mParamNewValue, then call onDialogPositiveClick. Cancel sets it to null, calls
 * onDialogNegativeClick and dismisses, so the owner reads the result through getParamNewValue
 * inside those callbacks.
 */
package com.calmeto.wificonfig.Link.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.wificonfig.R;


public class InputDialog extends Dialog {

    /**
     * Context from the constructor, used only by setAttribute to read the screen size.
     */
    private Context context;
    private InputDialogListener mListener;
    private String mparamName;
    private String mParamValue;
    /**
     * One of the InputType_ codes declared below; any other value takes the default plain-text
     * branch in onCreate.
     */
    private int mParamInputType;

    private EditText mEditTextParamValue;

    private String mParamDescription;
    private String mParamId;
    private int mParamIndex;

    /**
     * Result the listener reads: the field text after OK or Done, null after Cancel, and null
     * before either happens.
     */
    private String mParamNewValue;

    public String getParamId() {
        return mParamId;
    }

    public int getParamIndex() {
        return mParamIndex;
    }

    public String getParamNewValue() {
        return mParamNewValue;
    }

    /**
     * Stores the value and shows it as the hint. Before onCreate the EditText is still null, so
     * setHint throws and the catch swallows it. The stored value is then applied as the hint when
     * onCreate runs. Unlike onCreate, this shows any value, including empty or "-".
     */
    public void setParamValue(String paramValue) {

        try {
            mParamValue = paramValue;
            mEditTextParamValue.setHint(paramValue);
            Log.e("feifei", ">>>>>>>>>>>>>>>>>>" + paramValue);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.link_fragment_dialog_input_local);
        setAttribute();
        TextView textViewParamName = findViewById(R.id.fragment_dialog_input_textview_paramname);

        mEditTextParamValue = findViewById(R.id.fragment_dialog_input_edittext_paramvalue);
        TextView textViewParamDescription = findViewById(R.id.fragment_dialog_input_textview_paramdescription);

        textViewParamName.setText(mparamName);

        // An empty value or a lone "-" leaves the field without a hint.
        if (!TextUtils.isEmpty(mParamValue) && !mParamValue.equals("-"))
            mEditTextParamValue.setHint(mParamValue);

        // Integer only sets the Done action and keeps the field's existing input type. Float falls
        // through to String, and both get a plain text field with an ASCII keyboard flag. Password
        // uses a numeric keyboard with masked characters.
        switch (mParamInputType) {
            case InputType_Integer:
                mEditTextParamValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case InputType_Float:
            case InputType_String:
                mEditTextParamValue.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditTextParamValue.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII | EditorInfo.IME_ACTION_DONE);
                break;
            case InputType_TimeStamp:
                mEditTextParamValue.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditTextParamValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case InputType_Password:
                mEditTextParamValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditTextParamValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEditTextParamValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            default:
                mEditTextParamValue.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditTextParamValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
        }

        // set onEditorActionListener
        mEditTextParamValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only Done is consumed; returning false for other actions lets the EditText
                // handle them as usual. Neither this path nor OK dismisses the dialog; only Cancel
                // calls dismiss here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    mParamNewValue = mEditTextParamValue.getText().toString();
                    mListener.onDialogPositiveClick(InputDialog.this);
                }
                return handled;
            }
        });

        textViewParamDescription.setText(mParamDescription);

        Button buttonOK = findViewById(R.id.fragment_dialog_input_button_ok);
        // 设置按钮监听
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParamNewValue = mEditTextParamValue.getText().toString();
                // 密码输入不写入日志
                if (mParamInputType != InputType_Password) {
                    Log.e("InputDialog中输入的值为", mParamNewValue);
                }
                mListener.onDialogPositiveClick(InputDialog.this);
            }
        });

        Button buttonCancel = findViewById(R.id.fragment_dialog_input_button_cancel);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so a listener reading getParamNewValue sees null for a cancel.
                mParamNewValue = null;
                mListener.onDialogNegativeClick(InputDialog.this);
                InputDialog.this.dismiss();
            }
        });
    }

    /**
     * Runs from onCreate after setContentView, once the window exists. Width becomes seventy
     * percent of the screen width truncated to int, so 1080 px gives 756 px, and the background
     * behind the dialog is dimmed. The cast requires the constructor's context to be an Activity,
     * otherwise a ClassCastException is thrown.
     */
    private void setAttribute() {
        Window window = this.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        //取得屏幕尺寸
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕的宽度
        int screenWidth = dm.widthPixels;
        layoutParams.width = (int) (screenWidth * 0.7);//设置宽度

        window.setAttributes(layoutParams);
        //设置属性
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
    }



    public interface InputDialogListener {
        void onDialogPositiveClick(InputDialog dialog);

        void onDialogNegativeClick(InputDialog dialog);
    }

    /**
     * Codes accepted as inputType by the constructor and compared in onCreate's switch.
     */
    private static final int InputType_Integer = 1;
    private static final int InputType_Float = 2;
    private static final int InputType_TimeStamp = 3;
    private static final int InputType_String = 4;
    private static final int InputType_Password = 5;

    /**
     * Uses the CommonDialog style. The listener must not be null, because every button path and
     * the Done action call it without a check.
     */
    public InputDialog(Context context, String paramName, String paramValue, int inputType, final InputDialogListener mListener) {
        super(context, R.style.CommonDialog);
        this.mparamName = paramName;
        this.mParamValue = paramValue;
        this.mParamInputType = inputType;
        this.mListener = mListener;
        this.context = context;
    }
}
