/*
 * Shows the account-cancellation notice with a back arrow and a tick box, and moves on to
 * AuthenticationActivity only when the apply button is tapped with the box ticked; otherwise a
 * long toast asks for the tick and the screen stays open.
 */
package com.calmeto.smartclient.energymate.ui.logout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.StatusBarUtil;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.wificonfig.Link.util.CustomToast;

/**
 * Account cancellation, step 1 (from SecurityActivity): what cancelling an account means; once the
 * user has ticked that they read it, AuthenticationActivity asks for the password and applies.
 */
public class LogoutAccountApplyActivity extends BaseActivity {

    private CheckBox agreeCb;

    @Override
    protected int initLayout() {
        return R.layout.activity_logout_account_apply;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setStatusBarColor(this, R.color.color_sun_background);
        StatusBarUtil.StatusBarLightMode(this);
        View backIv = findViewById(R.id.title_left_iv);
        // The back arrow is made visible here and only closes this screen.
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_center_title_tv)).setText(R.string.logout_account_title);
        // apply reads this box, so it must be found here before the apply button can be tapped.
        agreeCb = findViewById(R.id.cb_logout_agree);
        findViewById(R.id.tv_logout_apply).setOnClickListener(v -> apply());
    }

    private void apply() {
        // The box is read at tap time, so unticking it after ticking blocks the apply again.
        if (!agreeCb.isChecked()) {
            CustomToast.longToast(mContext, R.string.logout_account_agree_tips);
            return;
        }
        Utils.startActivity(mContext, AuthenticationActivity.class);
    }
}
