/*
 * Shows the help_dialog layout in a themed dialog, centred in its window and dismissed by a touch
 * outside it.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.calmeto.smartclient.energymate.R;

public class HelpDialog extends Dialog {

    public HelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_dialog);

        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        // Gravity is changed on the window's current attributes and written back with
        // setAttributes; a null result skips the centring.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null)  {
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }
    }

}
