/*
 * Runs the app's four-tab main screen. A radio group switches between fragments that share one
 * frame layout, each created on its first selection, and a saved or broadcast skin index colours
 * the status bar and the selected tab label. At start, for logins that are not vender logins and
 * where Utils.isQoE is false, it asks the server whether a phone number and a verified email are
 * bound, and shows a bind dialog if not. It then sets up BLE and asks for permissions after a
 * short delay. It scans for five seconds, keeps devices whose name or advertising data is a PN
 * code, drops the PNs the server reports as already bound, and offers the rest in an add dialog.
 * EventBus messages start QR scans whose results come back through onActivityResult, and onDestroy
 * releases the receivers and BLE resources.
 */
package com.calmeto.smartclient.energymate.ui;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.BindUserByCollectBean;
import com.calmeto.smartclient.energymate.bean.BtParseInfo;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.PhoneBindStatusRsp;
import com.calmeto.smartclient.energymate.bean.UserBeanRsp;
import com.calmeto.smartclient.energymate.custom.AutoBLEDeviceDialog;
import com.calmeto.smartclient.energymate.custom.BindPhoneOrEmailDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddDeviceActivity;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentAlarm;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentCollector;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentDevice;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentDeviceV3;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentMe;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.BlePermissionUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LoginPushUtils;
import com.calmeto.smartclient.energymate.utils.OtherUtils;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinManage;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;
import com.calmeto.smartclient.energymate.utils.receiver.SkinChangeReceiver;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yiyatech.utils.ext.RegularUtils;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own radio group listener, so every tab click reaches onCheckedChanged.
 */
public class MainActivityV3 extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public String rw_uuid_chara = "53300001-0023-4BD4-BBD5-A6920E4C5653";
    public String rw_uuid_service = "53300000-0023-4BD4-BBD5-A6920E4C5653";

    @BindView(R.id.main_framelayout)
    public FrameLayout frameLayout;
    @BindView(R.id.main_radiogroup)
    public RadioGroup radioGroup;
    @BindView(R.id.main_rb1)
    RadioButton mainRb1;
    @BindView(R.id.main_rb2)
    RadioButton mainRb2;
    @BindView(R.id.main_rb3)
    RadioButton mainRb3;
    @BindView(R.id.main_rb4)
    RadioButton mainRb4;
    /**
     * Set in initData before the first setTabSelection call, which needs it to begin transactions.
     */
    public FragmentManager fragmentManager;
    /**
     * A tab's fragment field stays null until that tab is first selected, and the instance is kept
     * after that; setTabSelection and hideFragments both test for null.
     */
    private FragmentDeviceV3 fragmentDeviceV3;
    private FragmentCollector fragmentCollector;
    private FragmentAlarm fragmentAlarm;
    private FragmentMe fragmentMe;
    private FragmentDevice fragmentDevice;
    /**
     * Shared transaction field: each setTabSelection or setDefaultTab call replaces it with a
     * fresh transaction and commits it before returning.
     */
    private FragmentTransaction transaction;

    RxPermissions rxPermissions;
    /**
     * Disposed in onDestroy when it is set and still live.
     */
    private Disposable permissionDisposable;

    private SkinChangeReceiver skinReceiver;
    /**
     * Index into the SkinResUtils colour, skin-name and text-colour arrays. It falls back to 0
     * when the saved value is missing or invalid, and ESS_SKIN_INDEX_CHANGE events replace it.
     */
    private int skinIndex = 0;

    /**
     * Current tab, 0 to 3. A skin change re-selects this tab so that its label picks up the new
     * text colour.
     */
    public int index = 0;

    LanguageReceiver languageReceiver = null;

    @Override
    protected void initData() {
        // Created here so that checkPer can request the camera permission later.
        rxPermissions = new RxPermissions(this);

        fragmentManager = getSupportFragmentManager();
        //非vender账号登录时，查询手机号绑定状态
        if(!SharedPreferencesUtils.getSplash(MainActivityV3.this, "VENDER_LOGIN_OWNER")  && !Utils.isQoE(getBaseContext())){
            // On the server reply, userBindPhoneStatus may go on to an email check in
            // queryUserInfo, which can end in the bind dialog.
            userBindPhoneStatus();
        }

        SkinManager.getInstance().register(this);


        // The login kind picks the preference key, so vender and ordinary logins keep separate
        // skin choices.
        boolean isVender = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER");
        String skinIndexStr = SharedPreferencesUtils.get(mContext, isVender ? "venderSkinData" : "skinData");
        // The catch covers both a non-numeric saved value and an index outside the skin arrays. On
        // failure skinIndex goes back to 0 and the skin is not applied.
        try {

            if (!TextUtils.isEmpty(skinIndexStr)) {
                // A saved "3", for example, selects entry 3 of each skin array. An empty value
                // keeps 0 and still applies skin 0.
                skinIndex = Integer.parseInt(skinIndexStr);
            }
            ImmersionBar.with(this).statusBarColorInt(SkinResUtils.colorSkinRes[(skinIndex)]);


            // The status bar colour and the skin name both come from the same index, so the two
            // arrays must line up.
            SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[(skinIndex)]);
        } catch (Exception e) {
            skinIndex = 0;
            e.printStackTrace();
        }

        // 动态注册广播接收器
        initBroadCasterReceiver();
        // The listener is attached before main_rb1 is checked. Checking it therefore runs
        // onCheckedChanged, which selects tab 0 and creates its fragment; the setTabSelection(0)
        // call below then only shows that fragment again.
        radioGroup.check(0);
        radioGroup.setOnCheckedChangeListener(MainActivityV3.this);

        RadioButton radioButton = (RadioButton) findViewById(R.id.main_rb1);
        radioButton.setChecked(true);

        SkinManage skinManage = new SkinManage(this, 0);
        setTabSelection(0);
        if (!isVender) {
            // The push status request is skipped for vender logins.
            LoginPushUtils.requestPushStatus(this);
        }

        // Start of the time span that getAutoBLEDeviceDialog logs.
        startTime = System.currentTimeMillis();
        // Must run during initData, because blueToothInit calls registerForActivityResult, and
        // AndroidX requires that call before the activity reaches STARTED.
        blueToothInit();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps each button id to a tab index. An id not listed leaves index as it was, so the
        // previous tab is selected again.
        switch (i) {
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
    protected int initLayout() {
        return R.layout.activity_mainv3;
    }

    public static final String ADD_COLLECTOR_FLAG = "ADD_COLLECTOR_NO_MAP";
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Request codes 1003 and 1004 tie the scanner screens started by quickLogin and
     * openCaptureActivity to the branches below.
     */
    private static final int REQUEST_ADD_COECTOR = 1004;
    private static final int REQUEST_QUICK_LOGIN = 1003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed scan ends here, so backing out of the scanner does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_QUICK_LOGIN) {
            if (data != null) {
                String scanResult = data.getStringExtra("code");
                L.e("扫描返回code》》》");
                try {
                    // The key is everything after the last '='. For a code such as
                    // "x?plat=abc&key=" followed by 32 characters, the key is those 32 characters.
                    String key = scanResult.substring(scanResult.lastIndexOf("=") + 1);
                    // The plant runs from just after "plat=" to one character before "key", which
                    // drops the separator; the example above gives "abc". A null code or a missing
                    // marker throws, and the exception is only printed below.
                    String plant = scanResult.substring(scanResult.indexOf("plat=") + 5, scanResult.indexOf("key") - 1);
                    // Only a key of exactly 32 characters goes on to the QR login screen; any
                    // other key shows the scan-failed toast.
                    if (TextUtils.isEmpty(key) || key.length() != 32) {
                        CustomToast.longToast(mContext, R.string.login_scan_failed);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("plant", plant);
                        bundle.putString("key", key);
                        // The stored "dat" preference travels with the plant and key to
                        // QRcodeLoginMainActivity.
                        bundle.putString("dat", SharedPreferencesUtils.getData(mContext, "dat"));
                        Utils.startActivity(this, QRcodeLoginMainActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_ADD_COECTOR) {
            if (data != null) {
                String scanResult = data.getStringExtra("code");
                Bundle bundle = new Bundle();
                // The scanned text, trimmed, is passed on as the device PN.
                bundle.putString("device_pn", scanResult.trim());
                boolean isShowAmap = Utils.isShowAmap(mContext);
                // When Utils.isShowAmap is true, only a toast is shown. Otherwise GMapActivity
                // opens with the no-map flag under the same key as ADD_COLLECTOR_FLAG.
                if (isShowAmap) {
                    CustomToast.longToast(this, "暂不支持");
                } else {
                    bundle.putBoolean("ADD_COLLECTOR_NO_MAP", true);
                    Utils.startActivity(this, GMapActivity.class, bundle);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, and EventBus throws if an already
        // registered subscriber registers again, hence the check. Unregistering happens only in
        // onDestroy, so events also arrive while the activity is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * The dialog listeners pass 0 for the phone button and 1 for the email button; venderUserInfo
     * is always 2 here.
     */
    public void startToAccountBindingActivity(int ebBindType) {
        Intent intent = new Intent(this, AccountBindingActivity.class);
        intent.putExtra("ebBindTypeParam", ebBindType );
        intent.putExtra("venderUserInfo", 2 );
        startActivity(intent);
    }

    /***
     * 用户绑定手机号 或者绑定邮箱的弹窗
     *
     */
    private void showBindPhoneOrEmail() {
        // The same string resource fills both text arguments of the dialog. Cancel closes both the
        // bind dialog and the loading dialog that queryUserInfo left open.
        BindPhoneOrEmailDialog bindPhoneOrEmailDialog = new BindPhoneOrEmailDialog(mContext, R.style.DialogTheme, getString(R.string.the_way_retrieve_password), getString(R.string.the_way_retrieve_password), new BindPhoneOrEmailDialog.OnPhoneListener() {
            @Override
            public void onClick(Dialog dialog) {
                startToAccountBindingActivity(0);
            }
        }, new BindPhoneOrEmailDialog.OnEmailListener() {
            @Override
            public void onClick(Dialog dialog) {
                startToAccountBindingActivity(1);
            }
        }, new BindPhoneOrEmailDialog.OnCancelListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                Utils.dismissDialog(baseDialog);
            }
        });
        bindPhoneOrEmailDialog.setPhoneButton(getStringRes(R.string.bind_phone));
        bindPhoneOrEmailDialog.setEmailButton(getStringRes(R.string.bind_email));
        bindPhoneOrEmailDialog.setcancelButton(getStringRes(R.string.not_bind));
        bindPhoneOrEmailDialog.show();
    }

    public void userBindPhoneStatus() {
        String action = Misc.printf2Str("&action=queryUsrBindMobileStatus");
        String httpUrl = VertifyUtils.getHttpUrl(mContext, action);
        OkHttpUtils.get().url(httpUrl).tag(MainActivityV3.this).build().execute(new ServerJsonGenericsCallback<PhoneBindStatusRsp>() {
            @Override
            public void onServerRspSuccess(PhoneBindStatusRsp rsp, int id) {
                if (rsp != null) {
                    // A mobile that fails isPhone, or a false status, leads to the email check; a
                    // valid and confirmed phone closes the loading dialog. A null response is also
                    // sent to the email check.
                    if (!RegularUtils.isPhone(rsp.getMobile()) || !rsp.isStatus()) {
                        queryUserInfo();
                    } else {
                        Utils.dismissDialog(baseDialog);
                    }
                } else {
                    queryUserInfo();
                }
                // The stored flag depends only on whether the mobile passes isPhone, not on the
                // status flag. For example, a valid mobile with status false still runs the email
                // check but stores true.
                SharedPreferencesUtils.setSplash(mContext, "userBindStatus", rsp != null && RegularUtils.isPhone(rsp.getMobile()));
            }

            // Server exceptions and network errors are ignored: this request opened no dialog, so
            // there is nothing to close.
            @Override
            public void onServerRspException(Rsp response, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //获取用户绑定信息
    private void queryUserInfo() {
        // The loading dialog opened here closes when a verified email exists, when the user
        // cancels the bind dialog, or when the request fails.
        Utils.showDialog(baseDialog);
        String action = "&action=queryAccountInfo";
        String httpUrl = VertifyUtils.getHttpUrl(mContext, action);
        OkHttpUtils.get().url(httpUrl).tag(MainActivityV3.this).build().execute(new ServerJsonGenericsCallback<UserBeanRsp>() {
            @Override
            public void onServerRspSuccess(UserBeanRsp rsp, int id) {
                if (rsp != null) {
                    // The bind dialog opens whenever the email fails isEmail or isEmailAccr is
                    // false. The loading dialog stays open underneath until the user cancels.
                    if (!RegularUtils.isEmail(rsp.getEmail()) || !rsp.isEmailAccr()) {
                        showBindPhoneOrEmail();
                    } else {
                        Utils.dismissDialog(baseDialog);
                    }
                } else {
                    showBindPhoneOrEmail();
                }
            }

            @Override
            public void onServerRspException(Rsp response, int id) {
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.dismissDialog(baseDialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onResume.
        EventBus.getDefault().unregister(this);
        SkinManager.getInstance().unregister(this);
        // Both receivers were registered in initBroadCasterReceiver, and the null checks cover a
        // destroy that happens before it ran.
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
        if (skinReceiver != null) {
            unregisterReceiver(skinReceiver);
        }
        // All devices are disconnected before the BLE manager is destroyed, so no connection
        // outlives the activity.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();

        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }

    }

    /**
     * Adds the alarm, collector, device and me fragments in one transaction where they are still
     * null, hides those that hideFragments handles, and commits.
     */
    private void setDefaultTab() {
        transaction = fragmentManager.beginTransaction();
        if (fragmentAlarm == null) {
            fragmentAlarm = new FragmentAlarm();
            transaction.add(R.id.main_framelayout, fragmentAlarm, FragmentAlarm.class.getName());
            SkinManager.getInstance().injectSkin(getWindow().getDecorView());
        }
        if (fragmentCollector == null) {
            fragmentCollector = new FragmentCollector();
            transaction.add(R.id.main_framelayout, fragmentCollector, FragmentCollector.class.getName());
            SkinManager.getInstance().injectSkin(getWindow().getDecorView());
        }
        if (fragmentDevice == null) {
            fragmentDevice = new FragmentDevice();
            transaction.add(R.id.main_framelayout, fragmentDevice, FragmentDevice.class.getName());
            SkinManager.getInstance().injectSkin(getWindow().getDecorView());
        }
        if (fragmentMe == null) {
            fragmentMe = new FragmentMe();
            transaction.add(R.id.main_framelayout, fragmentMe, FragmentMe.class.getName());
            SkinManager.getInstance().injectSkin(getWindow().getDecorView());
        }

        hideFragments(transaction);

        if (fragmentDevice == null) {
            fragmentDevice = new FragmentDevice();
            transaction.add(R.id.main_framelayout, fragmentDevice, FragmentDevice.class.getName());
            SkinManager.getInstance().injectSkin(getWindow().getDecorView());
        }

        // commitAllowingStateLoss does not throw when called after the state has been saved; the
        // cost is that this change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides all tab fragments, then shows or creates the one for the given index in the same
     * transaction, so exactly one tab fragment is visible after the commit. It then colours that
     * tab's label.
     */
    private void setTabSelection(int index) {
        this.index = index;
        transaction = fragmentManager.beginTransaction();
        //先隐藏所有的fragment
        hideFragments(transaction);
        RadioButton radioButton = null;
        switch (index) {
            case 0:
                //如果fragment为空就创建，不为空就显示出来
                if (fragmentDeviceV3 == null) {
                    fragmentDeviceV3 = new FragmentDeviceV3();
                    transaction.add(R.id.main_framelayout, fragmentDeviceV3, FragmentDeviceV3.class.getName());
                    // The skin is injected into the whole window each time a fragment is added.
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());

                } else {
                    transaction.show(fragmentDeviceV3);
                }
                radioButton = mainRb1;
                break;
            case 1:
                if (fragmentCollector == null) {
                    fragmentCollector = new FragmentCollector();
                    transaction.add(R.id.main_framelayout, fragmentCollector, FragmentCollector.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentCollector);
                }
                radioButton = mainRb2;
                break;
            case 2:
                if (fragmentAlarm == null) {
                    fragmentAlarm = new FragmentAlarm();
                    transaction.add(R.id.main_framelayout, fragmentAlarm, FragmentAlarm.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentAlarm);
                }
                radioButton = mainRb3;
                break;
            case 3:
                if (fragmentMe == null) {
                    fragmentMe = new FragmentMe();
                    transaction.add(R.id.main_framelayout, fragmentMe, FragmentMe.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentMe);
                }
                radioButton = mainRb4;
                break;
        }
        if (radioButton != null) {
            // hideFragments has just reset all four labels, so only the selected label gets
            // textSkinRes[skinIndex].
            radioButton.setTextColor(mContext.getResources().getColor(SkinResUtils.textSkinRes[(skinIndex)]));
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Every label is reset to the unselected colour first, and setTabSelection then colours
        // the chosen one.
        int colorId = mContext.getResources().getColor(R.color.text_color_sun);
        mainRb1.setTextColor(colorId);
        mainRb2.setTextColor(colorId);
        mainRb3.setTextColor(colorId);
        mainRb4.setTextColor(colorId);

        if (null != fragmentMe) {
            L.e("隐藏模块我的");

            transaction.hide(fragmentMe);
        }
        if (null != fragmentDeviceV3) {
            transaction.hide(fragmentDeviceV3);
        }
        if (null != fragmentCollector) {
            transaction.hide(fragmentCollector);
        }
        if (null != fragmentAlarm) {
            transaction.hide(fragmentAlarm);
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long firstTimeClick = 0L;

    @Override
    public void onBackPressed() {
        long timeMillis = System.currentTimeMillis();
        // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 ms exit,
        // because the gap of 1500 is not above 2000. A press at 14000 instead shows the toast
        // again and restarts the window.
        if ((timeMillis - firstTimeClick) > 2000) {
            firstTimeClick = timeMillis;
            CustomToast.longToast(MainActivityV3.this, R.string.app_login_out_tips);
        } else {
            // A vender login is logged out and returned to VenderMainActivity rather than closing
            // the app.
            if (SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER")) {

                SharedPreferencesUtils.removeData(mContext, "VENDER_LOGIN_OWNER");
                VertifyUtils.logoutWithVenderIn(mContext);
                Utils.startActivity(mContext, VenderMainActivity.class);
            } else {
                finish();
                // Finishing this activity and clearing the AppManager stack closes the other
                // tracked activities as well.
                AppManager.getInstance().removeAllActivity();
            }
        }
    }

    /**
     * Timing fields: endTime is set when a scan finishes with results, and endTime1 when the add
     * dialog appears.
     */
    long startTime = 0;
    long endTime = 0;
    long endTime1 = 0;

    /**
     * Joins the PNs of all found devices with commas, for example A1, B2 and C3 becoming
     * "A1,B2,C3", and asks the server which of them already have a user. onScanFinished calls this
     * only when the list is not empty.
     */
    public void getBindUserByCollectorPn() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bleDevices.size(); i++) {
            stringBuilder.append(bleDevices.get(i).getLocalPN());
            if (i < bleDevices.size() - 1) {
                stringBuilder.append(",");
            }
        }
        String requestParam = Misc.printf2Str("&action=getBindUserByCollectorPn&pn=%s", stringBuilder);
        String url = VertifyUtils.getHttpUrl(mContext, requestParam);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog opens before the request and closes in onAfter, which runs
                // after success and after error alike.
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // 解析JSON
                    BindUserByCollectBean geoJsonData = null;
                    try {
                        geoJsonData = new Gson().fromJson(response, BindUserByCollectBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (geoJsonData != null) {
                        // dat maps PN to bound user. With dat {"A1":"u","B2":""} and devices A1,
                        // B2 and C3, only A1 is removed, because B2's entry is empty. Removing
                        // through the iterator avoids a ConcurrentModificationException.
                        Map<String, String> dat = geoJsonData.getDat();
                        Iterator<BtParseInfo> iterator = bleDevices.iterator();
                        while (iterator.hasNext()) {
                            BtParseInfo bleDevice = iterator.next();
                            String localPN = bleDevice.getLocalPN();
                            // 检查 dat 中是否有与当前设备的 LocalPN 相同的 key，并判断 value 是否不为空
                            if (dat.containsKey(localPN) && !TextUtils.isEmpty(dat.get(localPN))) {
                                // 从 bleDevices 列表中移除当前设备
                                iterator.remove();
                            }
                        }
                        //刷新
                        getAutoBLEDeviceDialog();
                    }
                }
            }
        });
    }

    /**
     * Shows the first remaining device's name and PN. Does nothing if the server reported every PN
     * as bound.
     */
    private void getAutoBLEDeviceDialog() {

        if (bleDevices.isEmpty()) {
            return;
        }
        String localName = bleDevices.get(0).getLocalName();
        String localPN = bleDevices.get(0).getLocalPN();
        AutoBLEDeviceDialog autoBLEDeviceDialog = new AutoBLEDeviceDialog(mContext, localName, localPN, new AutoBLEDeviceDialog.OnAddListener() {
            @Override
            public void onClick(Dialog dialog) {
                //添加扫描
                checkPer(dialog);
            }
        }, new AutoBLEDeviceDialog.OnBatchAddListener() {
            @Override
            public void onClick(Dialog dialog) {
                //批量添加暂不做
                Log.e("TAG", "onClick: 批量添加");
            }
        });

        // With three devices left, for example, the title value is "3"; a single device keeps the
        // dialog's default title.
        if (bleDevices.size() > 1) {
            autoBLEDeviceDialog.setTitleValue(String.valueOf(bleDevices.size()));
        }

        autoBLEDeviceDialog.show();
        endTime1 = System.currentTimeMillis();
        // Logs three spans in milliseconds: start to scan end, start to dialog, and scan end to
        // dialog.
        Log.e("发现用时", "开始~扫描完成：" + (endTime - startTime) + ",开始~弹窗显示：" + (endTime1 - startTime) + ",弹窗显示~扫描完成" + (endTime1 - endTime));
    }


    /**
     * Kept as a field so the settings-page branch inside the lambda can dismiss it.
     */
    private Dialog permissionDialog = null;

    /**
     * Camera permission is required before navigating. Without it, a confirmation dialog is shown
     * first, then a permission request. Granting it leads to the same navigation as the branch
     * where the permission is already held. Refusing it offers the system permission page. The add
     * dialog is dismissed only after navigation.
     */
    private void checkPer(Dialog dialog) {

        if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.CAMERA)) {
            new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.app_request_camera), (dialog1, confirm) -> {
                // The confirmation dialog closes whatever the choice; declining does nothing
                // further.
                Utils.dismissDialog(dialog1);
                if (confirm) {
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                        if (aBoolean) {
                            //多个采集器
                            if (bleDevices.size() > 1) {
                                Intent intent_ble = new Intent(mContext, AddDeviceActivity.class);
                                Bundle bundle = new Bundle();
                                // 将 bleDevices 列表放入 Bundle
                                bundle.putParcelableArrayList("bleList", new ArrayList<>(bleDevices));
                                intent_ble.putExtras(bundle);
                                startActivity(intent_ble);
                            } else {
                                //单个采集器 MainActivityV3 跳转添加采集器
                                String localPN = bleDevices.get(0).getLocalPN();
                                Intent addCollectorIntent = new Intent(mContext, AddCollectorActivity.class);
                                addCollectorIntent.putExtra(ConstantAction.COLLECT_PN_NUMBER, localPN);
                                // Mode 1, together with the PN and the BleDevice, sends
                                // AddCollectorActivity down its path for a collector found over
                                // Bluetooth.
                                addCollectorIntent.putExtra(ConstantAction.COLLECT_PN_MODE, 1);
                                addCollectorIntent.putExtra(ConstantAction.COLLECT_BLE_DEVICE, bleDevices.get(0).getBleDevice());
                                startActivity(addCollectorIntent);
                            }
                            dialog.dismiss();
                        } else {
                            permissionDialog = new CommonDialog(mContext, R.style.CommonDialog, mContext.getResources().getString(R.string.permission_scan_pn), (dialog12, confirm1) -> {
                                if (confirm1) {
                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                    permissionPageUtils.jumpPermissionPage();
                                    Utils.dismissDialog(permissionDialog);
                                } else {
                                    // Declining the settings prompt only shows a toast.
                                    CustomToast.longToast(mContext, R.string.permission_camera_no_open);
                                }
                            });
                            permissionDialog.show();
                        }
                    });
                }
            }).show();
        } else {
            if (bleDevices.size() > 1) {
                Intent intent_ble = new Intent(mContext, AddDeviceActivity.class);
                Bundle bundle = new Bundle();
                // 将 bleDevices 列表放入 Bundle
                bundle.putParcelableArrayList("bleList", new ArrayList<>(bleDevices));
                intent_ble.putExtras(bundle);
                startActivity(intent_ble);
            } else {
                //单个采集器 MainActivityV3 跳转添加采集器
                String localPN = bleDevices.get(0).getLocalPN();
                Intent addCollectorIntent = new Intent(mContext, AddCollectorActivity.class);
                addCollectorIntent.putExtra(ConstantAction.COLLECT_PN_NUMBER, localPN);
                addCollectorIntent.putExtra(ConstantAction.COLLECT_PN_MODE, 1);
                addCollectorIntent.putExtra(ConstantAction.COLLECT_BLE_DEVICE, bleDevices.get(0).getBleDevice());
                startActivity(addCollectorIntent);

            }
            dialog.dismiss();
        }
    }

    /**
     * Opens the scanner with the login flags set; the scanned code comes back under
     * REQUEST_QUICK_LOGIN.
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

    /**
     * Same scanner without login flags; the result goes to the add-collector branch of
     * onActivityResult.
     */
    private void openCaptureActivity() {
        Intent intent = new Intent(mContext, DefinedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", mContext.getClass().getName());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_COECTOR);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Three messages are handled; any other message is ignored.
        String action = messageEvent.getMessage();
        if (messageEvent.getMessage().equals("quick_login")) {
            quickLogin();
        } else if ("add_colletor".equals(action)) {
            // The sticky copy is removed so that a later sticky subscriber does not get the add
            // request again.
            EventBus.getDefault().removeStickyEvent(messageEvent);
            openCaptureActivity();
        } else if ("ESS_SKIN_INDEX_CHANGE".equals(action)) {

            try {
                // Non-numeric data throws before the assignment, so skinIndex keeps its old value.
                // Otherwise the current tab is selected again to recolour its label.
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
     * The skin receiver listens for the skin-change action, the language receiver for locale
     * changes. From Android 13 a receiver flag is required, so RECEIVER_EXPORTED is passed there.
     */
    private void initBroadCasterReceiver() {
        // 动态注册广播接收器
        IntentFilter filter = new IntentFilter("com.calmeto.skinChange");
        // A new skin receiver is created on every call; the language receiver is created only
        // once.
        skinReceiver = new SkinChangeReceiver(this, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(skinReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(skinReceiver, filter);
        }

        //语言切换广播
        if (languageReceiver == null) languageReceiver = new LanguageReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), RECEIVER_EXPORTED);
        } else {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        // Results are forwarded to every non-null fragment, so any fragment that asked for
        // permissions through the activity receives them.
        if (fragments == null) return;

        for (Fragment fragment : fragments) {
            if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Null when the device has no Bluetooth adapter; the delayed prompt then does nothing.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Filled by onScanning with devices that carry a PN code, and trimmed by
     * getBindUserByCollectorPn before the add dialog uses it.
     */
    private List<BtParseInfo> bleDevices = new ArrayList<>();
    /**
     * Bound to the main looper so that the delayed permission prompt runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ActivityResultLauncher<Intent> enableBluetooth;

    /**
     * Configures FastBle: one reconnect attempt after 5000 ms, a 20 s connect timeout and a 5 s
     * operation timeout. It then registers the enable-Bluetooth launcher and schedules the first
     * permission prompt.
     */
    private void blueToothInit() {
        // 初始化蓝牙库
        BleManager.getInstance()
                .init(MainActivityV3.this.getApplication());
        // 配置连接参数
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        // 获取蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 设置扫描规则
        setScanRule();

        // The result is acted on only when the user enabled Bluetooth and the adapter reports it
        // on. Permissions are then checked a second time, with startScan passed as the callback to
        // run afterwards.
        enableBluetooth = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 处理开启蓝牙的结果
                    if (result.getResultCode() == RESULT_OK) {
                        if (bluetoothAdapter != null) {
                            // 检查蓝牙是否开启
                            if (bluetoothAdapter.isEnabled()) {
                                // 二次检测权限
                                BlePermissionUtils.getInstance()
                                        .setPermissions(this, bluetoothAdapter, enableBluetooth, this::startScan);
                            }
                        }
                    }
                }
        );
        // The first permission prompt runs 500 ms after setup. It needs both the adapter and the
        // launcher, and is skipped if either is missing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bluetoothAdapter == null || enableBluetooth == null) {
                    return;
                }
                BlePermissionUtils.getInstance().setFirstPermissionPrompt(MainActivityV3.this, bluetoothAdapter, enableBluetooth, MainActivityV3.this::startScan, false);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active scan is cancelled whenever the activity leaves the foreground.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            Log.d("xuzz", "mainactivity====onStoponStoponStop");
            BleManager.getInstance().cancelScan();
        }
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null)
            return false;

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Only a 5000 ms timeout is set, with no name or UUID filter, so every device is reported and
     * onScanning does the filtering.
     */
    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000)       // 扫描超时时间
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.e("TAG", "onScanStarted: " + success);
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // 设备名本身是PN码时直接使用，否则解析广播数据
                if (!TextUtils.isEmpty(bleDevice.getName())) {
                    Log.e("onScanning", "onScanning = " + bleDevice.getName());
                    if (OtherUtils.isPnCode(bleDevice.getName())) {
                        BtParseInfo parseInfo = new BtParseInfo();
                        parseInfo.setLocalName(bleDevice.getName());
                        parseInfo.setLocalPN(bleDevice.getName());
                        parseInfo.setBleDevice(bleDevice);
                        bleDevices.add(parseInfo);
                    } else {
                        // 解析
                        try {
                            // The PN is parsed from the raw scan record. A malformed record
                            // throws, and that device is skipped.
                            BtParseInfo parseInfo = new BtParseInfo(bleDevice.getScanRecord());
                            if (OtherUtils.isPnCode(parseInfo.getLocalPN())) {
                                // 名称为"null"时用PN作为名称
                                if ("null".equals(bleDevice.getName())) {
                                    parseInfo.setLocalName(parseInfo.getLocalPN());
                                }
                                parseInfo.setBleDevice(bleDevice);
                                bleDevices.add(parseInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // An empty list sends no request and shows no dialog; endTime is set only when
                // something was found.
                if (bleDevices.isEmpty()) {
                    return;
                }
                endTime = System.currentTimeMillis();
                getBindUserByCollectorPn();
            }
        });
    }
}
