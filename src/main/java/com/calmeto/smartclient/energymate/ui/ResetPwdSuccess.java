/*
 * Confirms a finished password reset. It sets the title and black system bars, and offers a button
 * back to the login screen.
 */
package com.calmeto.smartclient.energymate.ui;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.Utils;

public class ResetPwdSuccess extends BaseActivity {

    @BindView(R.id.title_text)
    public TextView title;

    @Override
    protected void initData() {
        title.setText(R.string.admin_resetpas);
        // From API 23 the status bar color is set here and again in the next block, which also
        // sets light status icons and the navigation bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.black));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_reset_pwd_success;
    }


    @OnClick({R.id.re_login, R.id.title_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.re_login:
                // This screen is finished after opening login, so going back from login does not
                // return here.
                Utils.startActivity(mContext, LoginActivityV3.class);
                this.finish();
                break;
            case R.id.title_finish:
                onBackPressed();
                break;
        }
    }
}
