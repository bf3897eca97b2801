/*
 * Hosts the app's four-tab home screen, where a RadioGroup picks which of four lazily created
 * fragments is visible in one FrameLayout, and the checked tab's text takes the current skin
 * colour. initData reads the saved skin index, using a separate preference key for vender logins.
 * It then applies the skin, registers the skin-change and locale receivers and opens tab 0, and
 * onDestroy unregisters them. EventBus messages start a scanner for quick login or for adding a
 * collector, or switch the skin, and scan results return through onActivityResult. Two back
 * presses within two seconds either sign out a vender login or close every activity.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentAlarm;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentCollector;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentDevice;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentMe;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LoginPushUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinManage;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;
import com.calmeto.smartclient.energymate.utils.receiver.SkinChangeReceiver;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.zhy.changeskin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Extra key set to true when GMapActivity is opened to add a collector from a scanned code.
     */
    public static final String ADD_COLLECTOR_FLAG = "ADD_COLLECTOR_NO_MAP";
    /**
     * Request codes that tell the two scanner returns apart in onActivityResult.
     */
    private static final int REQUEST_QUICK_LOGIN = 1003;
    private static final int REQUEST_ADD_COECTOR = 1004;

    @BindView(R.id.main_radiogroup)
    public RadioGroup radioGroup;
    @BindView(R.id.main_rb3)
    RadioButton mainRb3;
    @BindView(R.id.main_rb1)
    RadioButton mainRb1;
    @BindView(R.id.main_rb4)
    RadioButton mainRb4;
    @BindView(R.id.main_rb2)
    RadioButton mainRb2;

    private FragmentDevice fragmentDevice;
    private FragmentCollector fragmentCollector;
    private FragmentAlarm fragmentAlarm;
    private FragmentMe fragmentMe;
    private FragmentTransaction transaction;
    @BindView(R.id.main_framelayout)
    public FrameLayout frameLayout;

    /**
     * Index into the SkinResUtils arrays, parsed from preferences at start and from skin-change
     * events, and 0 when nothing usable is stored.
     */
    private int skinIndex = 0;
    /**
     * Currently shown tab, 0 to 3, kept so a skin change can redraw the same tab with the new
     * colour.
     */
    public int index = 0;
    public FragmentManager fragmentManager;

    LanguageReceiver languageReceiver = null;
    private SkinChangeReceiver skinReceiver;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        SkinManager.getInstance().register(this);
        // Vender logins keep their skin choice under a separate key from normal logins.
        boolean isVender = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER");
        String skinSignatrue = SharedPreferencesUtils.get(mContext, isVender ? "venderSkinData" : "skinData");
        // The catch covers a non-numeric saved value and one outside skinStrRes, since either
        // makes this block throw, and both fall back to skin 0.
        try {
            if (!TextUtils.isEmpty(skinSignatrue)) {
                skinIndex = Integer.parseInt(skinSignatrue);
            }
            SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[skinIndex]);
        } catch (Exception e) {
            skinIndex = 0;
            e.printStackTrace();
        }
        initBroadCasterReceiver();
        radioGroup.check(0);
        // The listener is attached before the first button is checked, so that check runs
        // onCheckedChanged if the button was not already checked; the explicit setTabSelection(0)
        // below shows tab 0 either way, and if the fragment already exists it is only shown again.
        radioGroup.setOnCheckedChangeListener(this);
        RadioButton mainRb = findViewById(R.id.main_rb1);
        mainRb.setChecked(true);

        new SkinManage(this, 0);
        setTabSelection(0);

        // Push status is requested only for non-vender logins.
        if (!isVender) {
            LoginPushUtils.requestPushStatus(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id outside these four leaves index unchanged, so the previous tab is selected
        // again.
        switch (checkedId) {
            case R.id.main_rb1:
                index = 0;
                break;
            case R.id.main_rb2:
                index = 1;
                break;
            case R.id.main_rb3:
                index = 2;
                break;
            case R.id.main_rb4:
                index = 3;
                break;
        }
        setTabSelection(index);
        setBarStyle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_QUICK_LOGIN:
                if (data != null) {
                    String result = data.getStringExtra("code");
                    L.e("扫描返回code》》》" + result);
                    try {
                        // Example: for "x?plat=p1&key=" followed by 32 characters, key is the text
                        // after the last '=' and plat is "p1", ending one character before "key"
                        // so the '&' is dropped. A null result, or a string without "key", makes a
                        // substring call throw, and the catch below swallows it.
                        String key = result.substring(result.lastIndexOf("=") + 1);
                        String plat = result.substring(result.indexOf("plat=") + "plat=".length(), result.indexOf("key") - 1);
                        // Only a key of exactly 32 characters opens the QR login screen; anything
                        // else shows the scan-failed toast.
                        if (!TextUtils.isEmpty(key) && key.length() == 32) {
                            Bundle bundle = new Bundle();
                            bundle.putString("plant", plat);
                            bundle.putString("key", key);
                            bundle.putString("dat", SharedPreferencesUtils.getData(mContext, "dat"));
                            Utils.startActivity(this, QRcodeLoginMainActivity.class, bundle);
                        } else {
                            CustomToast.longToast(mContext, R.string.login_scan_failed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_ADD_COECTOR:
                if (data != null) {
                    String code = data.getStringExtra("code");
                    Bundle extras = new Bundle();
                    // The trimmed scanned code is passed on as the device serial.
                    extras.putString("device_pn", code.trim());
                    // When Utils.isShowAmap is true only a not-supported toast is shown; otherwise
                    // the Google map screen opens in add-collector mode.
                    if (Utils.isShowAmap(mContext)) {
                        CustomToast.longToast(this, "暂不支持");
                    } else {
                        extras.putBoolean(ADD_COLLECTOR_FLAG, true);
                        Utils.startActivity(this, GMapActivity.class, extras);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, and EventBus throws when the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SkinManager.getInstance().unregister(this);
        // The null checks cover a destroy that happens before initData has registered the
        // receivers.
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
        if (skinReceiver != null) {
            unregisterReceiver(skinReceiver);
        }
    }


    /**
     * Adds each fragment not yet created to the container in one transaction, tagged by class
     * name, and leaves all of them hidden.
     */
    private void setDefaultTab() {
        transaction = fragmentManager.beginTransaction();
        if (fragmentAlarm == null) {
            fragmentAlarm = new FragmentAlarm();
            transaction.add(R.id.main_framelayout, fragmentAlarm, FragmentAlarm.class.getName());
            SkinManager.getInstance().injectSkin(this.getWindow().getDecorView());
        }
        if (fragmentCollector == null) {
            fragmentCollector = new FragmentCollector();
            transaction.add(R.id.main_framelayout, fragmentCollector, FragmentCollector.class.getName());
            SkinManager.getInstance().injectSkin(this.getWindow().getDecorView());
        }
        if (fragmentDevice == null) {
            fragmentDevice = new FragmentDevice();
            transaction.add(R.id.main_framelayout, fragmentDevice, FragmentDevice.class.getName());
            SkinManager.getInstance().injectSkin(this.getWindow().getDecorView());
        }
        if (fragmentMe == null) {
            fragmentMe = new FragmentMe();
            transaction.add(R.id.main_framelayout, fragmentMe, FragmentMe.class.getName());
            SkinManager.getInstance().injectSkin(this.getWindow().getDecorView());
        }
        hideFragments(transaction);
        // commitAllowingStateLoss lets the transaction run even after the activity's state is
        // saved, where commit would throw, at the cost of the change being lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides every existing fragment, then adds the chosen one the first time or shows it
     * afterwards, so at most one is visible. An index outside 0 to 3 leaves all of them hidden and
     * no tab coloured.
     */
    private void setTabSelection(int index) {
        this.index = index;
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        RadioButton mainRghRb = null;
        switch (index) {
            case 0:
                if (fragmentDevice == null) {
                    fragmentDevice = new FragmentDevice();
                    transaction.add(R.id.main_framelayout, fragmentDevice, FragmentDevice.class.getName());
                    SkinManager.getInstance().injectSkin(MainActivity.this.getWindow().getDecorView());
                } else {
                    transaction.show(fragmentDevice);
                }
                mainRghRb = mainRb1;
                break;
            case 1:
                if (fragmentCollector == null) {
                    fragmentCollector = new FragmentCollector();
                    transaction.add(R.id.main_framelayout, fragmentCollector, FragmentCollector.class.getName());
                    SkinManager.getInstance().injectSkin(MainActivity.this.getWindow().getDecorView());
                } else {
                    transaction.show(fragmentCollector);
                }
                mainRghRb = mainRb2;
                break;
            case 2:
                if (fragmentAlarm == null) {
                    fragmentAlarm = new FragmentAlarm();
                    transaction.add(R.id.main_framelayout, fragmentAlarm, FragmentAlarm.class.getName());
                    SkinManager.getInstance().injectSkin(MainActivity.this.getWindow().getDecorView());
                } else {

                    transaction.show(fragmentAlarm);
                }
                mainRghRb = mainRb3;
                break;
            case 3:
                if (fragmentMe == null) {
                    fragmentMe = new FragmentMe();
                    transaction.add(R.id.main_framelayout, fragmentMe, FragmentMe.class.getName());
                    SkinManager.getInstance().injectSkin(MainActivity.this.getWindow().getDecorView());
                } else {
                    transaction.show(fragmentMe);
                }
                mainRghRb = mainRb4;
                break;
        }
        if (mainRghRb != null) {
            // hideFragments has just reset all four buttons to the default colour, so only the
            // selected tab gets the skin's text colour.
            mainRghRb.setTextColor(mContext.getResources().getColor(SkinResUtils.textSkinRes[skinIndex]));
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Besides hiding fragments, this resets every tab's text colour, so callers must colour
        // the chosen tab after calling it.
        int color = mContext.getResources().getColor(R.color.text_color);
        mainRb1.setTextColor(color);
        mainRb2.setTextColor(color);
        mainRb3.setTextColor(color);
        mainRb4.setTextColor(color);
        if (fragmentMe != null) {
            L.e("隐藏模块我的");
            transaction.hide(fragmentMe);
        }
        if (fragmentDevice != null) {
            transaction.hide(fragmentDevice);
        }
        if (fragmentCollector != null) {
            transaction.hide(fragmentCollector);
        }
        if (fragmentAlarm != null) {
            transaction.hide(fragmentAlarm);
        }
    }

    /**
     * Time of the back press that last showed the exit toast, 0 until the first press.
     */
    private long firstTimeClick = 0;

    @Override
    public void onBackPressed() {
        long secondTimeClick = System.currentTimeMillis();
        // Example: a press at time t shows the toast; a second press at t+1500 ms exits, but one
        // at t+2500 ms shows the toast again and restarts the two-second window.
        if (secondTimeClick - firstTimeClick > 2000) {
            firstTimeClick = secondTimeClick;
            CustomToast.longToast(mContext, R.string.app_login_out_tips);
        } else {
            // A vender login is cleared and logged out, and the vender screen opens instead of
            // closing the app; the early return skips finish.
            if (SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER")) {
                SharedPreferencesUtils.removeData(mContext, "VENDER_LOGIN_OWNER");
                VertifyUtils.logoutWithVenderIn(mContext);
                Utils.startActivity(mContext, VenderMainActivity.class);
                return;
            }
            finish();
            // Finishes this screen and then every other activity tracked by AppManager.
            AppManager.getInstance().removeAllActivity();
        }

    }

    /**
     * Opens the scanner with this class name and the login flags; its result comes back to
     * onActivityResult as REQUEST_QUICK_LOGIN.
     */
    public void quickLogin() {
        Intent intent = new Intent(mContext, DefinedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", mContext.getClass().getName());
        bundle.putBoolean("login", true);
        bundle.putBoolean("quick_login", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_QUICK_LOGIN);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if (messageEvent.getMessage().equals("quick_login")) {
            quickLogin();
        } else if ("add_colletor".equals(message)) {
            // Removing the event from EventBus's sticky store stops a sticky post of it from being
            // delivered again to later subscribers.
            EventBus.getDefault().removeStickyEvent(messageEvent);
            openCaptureActivity();
        } else if ("ESS_SKIN_INDEX_CHANGE".equals(message)) {
            try {
                // The event data carries the new skin index, and redrawing the current tab applies
                // its colour; non-numeric data is caught and leaves the skin unchanged.
                skinIndex = Integer.parseInt(messageEvent.getData());
                L.d("换肤   index  ：" + skinIndex);
                setTabSelection(index);
                setBarStyle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same scanner as quickLogin but without the login flags; its result comes back as
     * REQUEST_ADD_COECTOR.
     */
    private void openCaptureActivity() {
        Intent intent = new Intent(mContext, DefinedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", mContext.getClass().getName());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_COECTOR);
    }

    /**
     * From API 33 the overload with RECEIVER_EXPORTED is used, as that flag first exists there;
     * older versions use the two-argument form.
     */
    private void initBroadCasterReceiver() {
        IntentFilter filter = new IntentFilter("com.calmeto.skinChange");
        skinReceiver = new SkinChangeReceiver(this, 2);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(skinReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(skinReceiver, filter);
        }

        // An existing language receiver is reused rather than replaced.
        if (languageReceiver == null) {
            languageReceiver = new LanguageReceiver();
        }
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), RECEIVER_EXPORTED);
        } else {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }
}
