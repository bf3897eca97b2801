/*
 * Base for this module's screens. onCreate registers the activity with SkinManager, sets the
 * subclass layout, binds views with ButterKnife and creates a loading dialog. It then calls
 * initData and initImmersionBar in that order, so subclasses read intent data before styling the
 * status bar. It also pairs finish and start calls with slide animations and pins resources to a
 * default configuration.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.calmeto.smartclient.energymate.utils.L;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.changeskin.SkinManager;

public abstract class MyBaseActivity extends AppCompatActivity {


    public Context mContext;

    protected abstract int initLayout();

    protected abstract void initData();

    public CustomProgressDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SkinManager.getInstance().register(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A subclass returning 0 gets no content view; an exception from setContentView is printed
        // and onCreate carries on.
        if (initLayout() != 0) {
            try { //设置布局layout
                setContentView(initLayout());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mContext = this;
        // Must follow setContentView, since binding looks up the subclass's @BindView ids in the
        // inflated layout.
        ButterKnife.bind(this);

        baseDialog = new CustomProgressDialog(mContext, getString(R.string.loading), R.drawable.frame);
        initData();
        initImmersionBar();

    }

    protected void initImmersionBar() {

    }

    public void setInitImmersionBar(UserInfo userInfo) {

        int skin = -1;
        if (userInfo != null) {
            skin = userInfo.getSkinResId();
        }

        L.e("skin :" + skin);

        // -1 stands for no user, so the status bar keeps its theme colour; otherwise the user's
        // skin value goes straight to statusBarColor.
        if (skin == -1) {
            return;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(skin)
                .init();

    }

    public String getStringRes(int stringResId) {

        // Falls back to an empty string when mContext is not yet set or the id has no resource.
        String content = "";
        if (null != mContext)
            try {
                content = mContext.getResources().getString(stringResId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        return content;

    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        finish();
        overridePendingTransition(R.anim.view_push_right_in, R.anim.view_push_right_out);
    }

    public void forward() {
        // Slides the new screen in from the left; back uses the mirrored right-hand animations.
        overridePendingTransition(R.anim.view_push_left_in, R.anim.view_push_left_out);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        forward();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SkinManager.getInstance().unregister(this);

    }

    //禁止修改系统字体
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // Reset on every call, so the font scale stays at the default and the system font size
        // setting never reaches this activity's text.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
