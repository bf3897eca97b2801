/*
 * Base for the app's screens. onCreate inflates the layout a subclass names, binds views, prepares
 * a shared loading dialog, colours the status bar from the skin, registers with the activity stack
 * and listens for network and language changes, then hands over to the subclass's initData.
 * Requests tagged with the activity are cancelled in onStop and onDestroy, and onDestroy undoes
 * the registrations made in onCreate. Network changes reach onNetChange and produce a toast only
 * while the screen is visible. getResources is overridden so every resource lookup uses a default
 * configuration.
 */
package com.calmeto.smartclient.energymate.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.calmeto.cpslib.AlarmManage;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.cps.CpsCallbackListener;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.NetworkUtil;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;
import com.calmeto.smartclient.energymate.utils.receiver.NetBroadcastReceiver;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetChangeListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null after destruction.
     */
    public Context mContext;
    /**
     * Shared by subclasses to show request progress; created in onCreate with the loading text and
     * frame animation, then dismissed and dropped in onDestroy.
     */
    public CustomProgressDialog baseDialog;

    /**
     * 网络变化接口
     */
    public NetBroadcastReceiver.NetChangeListener netEvent;
    /**
     * 网络变化广播
     */
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * 语言变化广播
     */
    private LanguageReceiver languageReceiver;

    /**
     * 用于判断Activity是否可见，必须在Resume中改变该值为true,在onPause中改变为false
     */
    private boolean isActivityVisiably = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A layout id of 0 means the subclass sets its own content, so inflation is skipped; an
        // inflation error is printed instead of stopping creation.
        if (initLayout() != 0) {
            try {
                setContentView(initLayout());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SkinManager.getInstance().register(this);
        // Must be set here, because the dialog below and getStringRes inside
        // initRefreshDescription both read it.
        mContext = this;
        baseDialog = new CustomProgressDialog(mContext, getString(R.string.loading), R.drawable.frame);
        // Binding runs after inflation so the annotated fields can find their views.
        ButterKnife.bind(this);
        initRefreshDescription();
        initImmersionBar();
        // AppManager skips this screen if an activity with the same simple class name is already
        // on the stack.
        AppManager.getInstance().addActivity(this);
        netEvent = this;    //注册网络连接监听
        registerBroadCastReceiver();
        // Called last, so subclasses can use bound views, mContext and baseDialog inside initData.
        initData();

        // The alarm registration happens only once the stored policy flag is true; onDestroy
        // unregisters in every case.
        if (SharedPreferencesUtils.getSplash(mContext, "POLICY_AGREE_FLAG")) {
            AlarmManage.getInstance().initRegister(this, 2, "com.calmeto.smartess.action", new CpsCallbackListener(this));
        }
    }


    protected abstract void initData();


    protected abstract int initLayout();

    //下拉刷新文字
    private void initRefreshDescription() {
        // These are static fields of the header and footer classes, so every refresh view in the
        // app shows the texts set by the most recently created activity, in its current language.
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.last_update_time);
        ClassicsHeader.REFRESH_HEADER_PULLING = getApplicationContext().getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.header_release);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.footer_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.header_loading);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.header_failed);

        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.header_loading);
        // getStringRes returns an empty string instead of throwing when a resource is missing.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getStringRes(R.string.header_loading);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getStringRes(R.string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getStringRes(R.string.srl_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getStringRes(R.string.srl_footer_release);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getStringRes(R.string.srl_footer_nothing);
    }

    //初始化通知栏
    protected void initImmersionBar() {
        // Falls back to the application context if this runs before mContext is set.
        if (mContext == null) mContext = getApplicationContext();
        int colorId = SkinResUtils.getSkinColor(mContext);
        L.e(String.format("color id:%s", colorId));
        // A skin colour of -1 leaves the status bar untouched.
        if (colorId == -1) return;
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(colorId).init();
    }

    //状态栏样式（皮肤颜色，浅色文字）
    public void setBarStyle() {
        if (mContext == null) mContext = getApplicationContext();
        int colorId = SkinResUtils.getSkinColor(mContext);
        if (colorId == -1) return;
        // Unlike initImmersionBar, this turns off full screen and keyboard handling and keeps the
        // status bar text light.
        ImmersionBar.with(this)
                .fullScreen(false)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .statusBarColor(colorId).init();
    }

    /**
     * 注册广播
     */
    private void registerBroadCastReceiver() {
        // 注册广播监听语言变化
        if (languageReceiver == null) languageReceiver = new LanguageReceiver();
        if (netBroadcastReceiver == null) {
            //注册网络监听
            netBroadcastReceiver = new NetBroadcastReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        // Only connectivity changes are delivered to the network receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered again in onDestroy.
        registerReceiver(netBroadcastReceiver, intentFilter);
        AppUtils.registerLanguageBroadCastReceiver(mContext, languageReceiver);
    }


    /**
     * 获取通用String资源
     */
    public String getStringRes(int resId) {
        // Starting empty means both a null mContext and a missing resource return an empty string.
        String str = "";
        if (mContext != null) {
            try {
                str = mContext.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return str;
            }
        }
        return str;
    }

    @Override
    public void onBackPressed() {
        back();
    }


    public void back() {
        // finish comes first, then overridePendingTransition replaces the default exit animation
        // with a slide to the right.
        finish();
        overridePendingTransition(R.anim.view_push_right_in, R.anim.view_push_right_out);
    }

    public void forward() {
        // Must follow startActivity or finish directly to take effect; startActivity(Class,
        // Bundle) calls it right after starting the new screen.
        overridePendingTransition(R.anim.view_push_left_in, R.anim.view_push_left_out);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        forward();
    }


    @Override
    protected void onStop() {
        super.onStop();
        netEvent = null;
        // Drops pending OkHttpUtils requests tagged with this activity once the screen is no
        // longer visible; SuccessRegister tags its requests this way.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the listener cleared in onStop and marks the screen visible, which onNetChange
        // checks.
        netEvent = this;
        isActivityVisiably = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisiably = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before being dropped so the dialog is not left attached to a destroyed window.
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        OkHttpUtils.getInstance().cancelTag(this);
        netEvent = null;
        baseDialog = null;
        // From here on getStringRes returns an empty string.
        mContext = null;
        SkinManager.getInstance().unregister(this);
        AppUtils.unregisterLanguageBroadCastReceiver(this, languageReceiver);
        if (null != netBroadcastReceiver) {
            unregisterReceiver(netBroadcastReceiver);
        }
        super.onDestroy();
        // Leaves the shared stack after the framework teardown; AppManager looks for a matching
        // simple class name before removing this instance.
        AppManager.getInstance().removeFromStack(this);
        AlarmManage.getInstance().unregister(this);
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to its defaults, for example a font scale of 1, so
        // resources come out at default sizes whatever the system font setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onNetChange(boolean netMobile) {
        // Acts only when the receiver reports false and the screen is visible; then a failed ping
        // shows the network error toast, and a successful one only logs.
        if (!netMobile) {
            if (isActivityVisiably) {
                if (!NetworkUtil.ping()) {
                    CustomToast.shortToast(mContext.getApplicationContext(), R.string.network_anomaly);
                    Log.e("onNetChange", "onNetChange: 测试 --- 网络异常");
                } else {
                    Log.i("onNetChange", "onNetChange: 网络连接发生变化");
                }
            }
        }
    }
}
