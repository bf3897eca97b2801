/*
 * Five radio buttons pick a tab index from 0 to 4, and setTabSelection hides every fragment
 * created so far, then adds or shows the fragment for that index in the frame layout. initData
 * restores the saved skin index and registers for EventBus and for skin and locale broadcasts.
 * When the VENDER_LOGIN_VENDER flag is false, it also chains two GET requests that can end in a
 * bind-phone-or-email dialog. Sticky EventBus messages start the scanner for adding a collector or
 * apply a new skin. Two back presses within two seconds close all activities, logging the owner
 * out and restarting first when that flag is set.
 */
package com.calmeto.smartclient.energymate.vender;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.PhoneBindStatusRsp;
import com.calmeto.smartclient.energymate.bean.UserBeanRsp;
import com.calmeto.smartclient.energymate.custom.BindPhoneOrEmailDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.AccountBindingActivity;
import com.calmeto.smartclient.energymate.ui.GMapActivity;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.wificonfig.Link.util.PermissionUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinManage;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;
import com.calmeto.smartclient.energymate.utils.receiver.SkinChangeReceiver;
import com.calmeto.smartclient.energymate.vender.fragment.VenderAccountFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderAlarmFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderDeviceFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderGmapFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderMapFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderMeFragment;
import com.yiyatech.utils.ext.RegularUtils;
import com.yiyatech.utils.ext.StringUtils;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VenderMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.main_radiogroup)
    public RadioGroup radioGroup;
    @BindView(R.id.main_rb3)
    RadioButton mainRb3;
    @BindView(R.id.main_rb1)
    RadioButton mainRb1;
    @BindView(R.id.main_rb2)
    RadioButton mainRb2;
    @BindView(R.id.main_rb4)
    RadioButton mainRb4;
    @BindView(R.id.main_rb5)
    RadioButton mainRb5;
    @BindView(R.id.main_framelayout)
    public FrameLayout frameLayout;
    public FragmentManager fragmentManager;
    /**
     * Reassigned by every setTabSelection call, so it holds only the latest transaction.
     */
    private FragmentTransaction transaction;
    /**
     * Selected tab, 0 to 4 in radio-button order; starting at 2 opens the device tab first.
     */
    public int index = 2;
    /**
     * Copied from Utils.isShowAmap in initData; when true, tab 0 uses VenderMapFragment, otherwise
     * VenderGmapFragment.
     */
    private boolean isShowGmap = false;

    /**
     * Request code that onActivityResult matches to pick out the scan result.
     */
    private static final int REQUEST_ADD_COLLECTOR = 1004;
    VenderMapFragment mapFragment;
    VenderGmapFragment gmapFragment;
    VenderMeFragment meFragment;
    VenderDeviceFragment deviceFragment;
    VenderAccountFragment accountFragment;
    VenderAlarmFragment alarmFragment;
    LanguageReceiver languageReceiver = null;//设置语言回调
    private SkinChangeReceiver skinReceiver;//换肤回调
    /**
     * Index into both SkinResUtils.skinStrRes and SkinResUtils.textSkinRes; an index past either
     * array throws wherever it is used.
     */
    private int skinIndex = 0;

    /**
     * EventBus message that opens the scanner straight away, without the camera-permission request
     * that the add_colletor_vender message goes through.
     */
    public static final String ADD_COLLECTOR_ACTION = "mapAddCollector";
    /**
     * Time in milliseconds of the last back press that showed the exit tip; 0 until the first
     * press.
     */
    private long firstTimeClick = 0L;

    @Override
    protected int initLayout() {
        return R.layout.activity_vender_main;
    }

    @Override
    protected void initData() {
        // Assigned only here, so a later change to that setting reaches tab 0 only after the
        // activity is created again.
        isShowGmap = Utils.isShowAmap(mContext);


        //初始化数据
        fragmentManager = getSupportFragmentManager();
        Boolean venderLoginOnwer = SharedPreferencesUtils.getSplash(VenderMainActivity.this, "VENDER_LOGIN_VENDER");
        if (!venderLoginOnwer) {
            //如果是主账户登陆才开始绑定手机号码
            userBindPhoneStatus();
        }

        // The listener is attached only after this check call, so the call itself does not reach
        // onCheckedChanged.
        radioGroup.check(index);
        radioGroup.setOnCheckedChangeListener(this);

        String venderSkinData = SharedPreferencesUtils.get(mContext, "venderSkinData");
        // A stored skin value that is not a number, or is out of range, is caught here. In that
        // case no skin is applied, and skinIndex is set back to 0.
        try {
            if (!TextUtils.isEmpty(venderSkinData)) {
                skinIndex = Integer.parseInt(venderSkinData);
            }
            if (!StringUtils.isEmpty(SkinResUtils.skinStrRes[skinIndex])) {
                //切换皮肤
                SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[skinIndex]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            skinIndex = 0;
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registers the skin and locale receivers that onDestroy unregisters.
        initBroadCasterReceiver();

        ((RadioButton) (findViewById(R.id.main_rb3))).setChecked(true);
        ((RadioButton) (findViewById(R.id.main_rb1))).setVisibility(View.VISIBLE);

        // The SkinManage instance is created for its constructor's effect and is not kept.
        new SkinManage(VenderMainActivity.this, 2);
        // Checking rb3 above, after the listener was attached, may already have run
        // onCheckedChanged for tab 2; this call runs a second transaction that hides the fragments
        // and shows the device fragment again.
        setTabSelection(index);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps each button to its tab index in layout order; an unknown id leaves index unchanged,
        // so the current tab is shown again. For example, main_rb4 gives index 3 and the alarm
        // fragment.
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
            case R.id.main_rb5:
                index = 4;
                break;
            default:
                break;
        }

        setTabSelection(index);//根据所选的标签不同，定义不同的片段对象
        setBarStyle();//设置状态栏和虚拟按键栏的颜色
    }


    /**
     * 先判断当前用户是否根据手机号码登陆的，如果不是就弹窗提醒绑定手机
     */
    public void userBindPhoneStatus() {
        // Only this request's action string goes through Misc.printf2Str before VertifyUtils
        // builds the full URL.
        String printf2Str = Misc.printf2Str("&action=queryUsrBindMobileStatus");
        String httpUrl = VertifyUtils.getHttpUrl(mContext, printf2Str);
        //查询当前账户是否绑定手机号码。如果没有同意提醒绑定手机号码
        OkHttpUtils.get()//GET请求
                .url(httpUrl)
                .tag(this)
                .build()//
                .execute(new ServerJsonGenericsCallback<PhoneBindStatusRsp>() {

                    @Override
                    public void onServerRspSuccess(PhoneBindStatusRsp response, int id) {
                        // Passes only when the response exists, its mobile number passes
                        // RegularUtils.isPhone and its status flag is true; any other result, a
                        // null response included, moves on to the email check.
                        if (response != null && RegularUtils.isPhone(response.getMobile()) && response.isStatus()) {
                            //手机号码有效，账号绑定手机号码正常
                            Utils.dismissDialog(baseDialog);
                        } else {
                            //一点手机号码不规范，就去绑定手机
                            queryUserInfo();
                        }

                        // Stores whether a valid-looking phone number came back, without the
                        // status flag: a valid number with status false is stored as true yet
                        // still leads to the email check above.
                        SharedPreferencesUtils.setSplash(mContext, "userBindStatus", response != null && RegularUtils.isPhone(response.getMobile()));
                    }

                    // Server-reported failures and transport errors are ignored here, so no
                    // follow-up request is made and no dialog opens.
                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 在这里判断用户登陆账号是否绑定邮箱，若没有绑定和已经绑定
     */
    private void queryUserInfo() {

        // The progress dialog is closed by the email branch, by cancel in the choice dialog, or
        // by the error callbacks.
        Utils.showDialog(baseDialog);
        String httpUrl = VertifyUtils.getHttpUrl(mContext, "&action=queryAccountInfo");
        OkHttpUtils.get()//GET请求
                .url(httpUrl)
                .tag(this)
                .build()//
                .execute(new ServerJsonGenericsCallback<UserBeanRsp>() {
                    @Override
                    public void onServerRspSuccess(UserBeanRsp response, int id) {

                        // The email counts as bound only if it passes RegularUtils.isEmail and
                        // isEmailAccr is true; otherwise the choice dialog opens while the
                        // progress dialog stays shown.
                        if (response != null && RegularUtils.isEmail(response.getEmail()) && response.isEmailAccr()) {

                            Utils.dismissDialog(baseDialog);
                        } else {
                            //出现弹窗
                            showBindPhoneOrEmail();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Both failure paths close the progress dialog opened before the request,
                        // without showing the choice dialog.
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.dismissDialog(baseDialog);
                    }

                    // These overrides only defer to the base callback.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * Phone opens AccountBindingActivity with type 0, email with type 1, and cancel closes this
     * dialog and the progress dialog left open by queryUserInfo.
     */
    private void showBindPhoneOrEmail() {

        //出现选择界面------------------------------------------------------------------------------------------------------------------------
        BindPhoneOrEmailDialog bindPhoneOrEmailDialog = new BindPhoneOrEmailDialog(mContext
                , R.style.DialogTheme
                , getString(R.string.the_way_retrieve_password)
                , getString(R.string.the_way_retrieve_password)
                , new BindPhoneOrEmailDialog.OnPhoneListener() {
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
        // The three button labels are set after construction and before show, so they are in place
        // when the dialog first appears.
        bindPhoneOrEmailDialog.setPhoneButton(getStringRes(R.string.bind_phone));
        bindPhoneOrEmailDialog.setEmailButton(getStringRes(R.string.bind_email));
        bindPhoneOrEmailDialog.setcancelButton(getStringRes(R.string.not_bind));
        bindPhoneOrEmailDialog.show();
        //出现选择界面End------------------------------------------------------------------------------------------------------------------------
    }

    /**
     * 重置账号启动一个前往账户绑定（手机或者邮箱）的页面
     *
     * @param ebBindType
     */
    public void startToAccountBindingActivity(int ebBindType) {
        // ebBindType is passed on as ebBindTypeParam, 0 from the phone button and 1 from the email
        // button; venderUserInfo is always 2 here.
        Intent intent = new Intent(this, AccountBindingActivity.class);
        intent.putExtra("ebBindTypeParam", ebBindType);
        intent.putExtra("venderUserInfo", 2);
        startActivity(intent);
    }

    /**
     * Each call opens its own transaction, hides every fragment created so far, then adds the
     * chosen tab's fragment on first use or shows it on later visits, and commits.
     */
    private void setTabSelection(int index) {
        this.index = index;
        transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);
        RadioButton btn = null;
        switch (index) {
            case 0:
                // isShowGmap false picks VenderGmapFragment and true picks VenderMapFragment; each
                // is created once, and hideFragments keeps the other hidden.
                if (!isShowGmap) {
                    if (gmapFragment == null) {
                        gmapFragment = new VenderGmapFragment();
                        // Fragments are added under their class names as tags, and the decor view
                        // is passed to the skin framework right after each add.
                        transaction.add(R.id.main_framelayout, gmapFragment, VenderGmapFragment.class.getName());

                        // 把需要更换皮肤的View交给框架统一管理(VenderMainActivity)
                        SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                    }
                } else {
                    if (mapFragment == null) {
                        mapFragment = new VenderMapFragment();
                        transaction.add(R.id.main_framelayout, mapFragment, VenderMapFragment.class.getName());
                        // 把需要更换皮肤的View交给框架统一管理(VenderMainActivity)
                        SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                    }
                }
                // Tab 0 calls show even right after adding; the other tabs rely on a freshly added
                // fragment being visible and call show only on later visits.
                if (!isShowGmap) {
                    transaction.show(gmapFragment);
                } else {
                    transaction.show(mapFragment);
                }
                btn = mainRb1;
                break;
            case 1:
                if (accountFragment == null) {
                    accountFragment = new VenderAccountFragment();
                    transaction.add(R.id.main_framelayout, accountFragment, VenderAccountFragment.class.getName());
                    // 把需要更换皮肤的View交给框架统一管理(VenderMainActivity)
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(accountFragment);
                }

                btn = mainRb2;
                break;
            case 2:
                if (deviceFragment == null) {
                    deviceFragment = new VenderDeviceFragment();
                    transaction.add(R.id.main_framelayout, deviceFragment, VenderDeviceFragment.class.getName());
                    // 把需要更换皮肤的View交给框架统一管理(VenderMainActivity)
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(deviceFragment);
                }

                btn = mainRb3;
                break;
            case 3:
                if (alarmFragment == null) {
                    alarmFragment = new VenderAlarmFragment();
                    transaction.add(R.id.main_framelayout, alarmFragment, VenderAlarmFragment.class.getName());
                    // 把需要更换皮肤的View交给框架统一管理(VenderMainActivity)
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(alarmFragment);
                }

                btn = mainRb4;
                break;
            case 4:
                if (meFragment == null) {
                    meFragment = new VenderMeFragment();
                    transaction.add(R.id.main_framelayout, meFragment, VenderMeFragment.class.getName());
                    // 把需要更换皮肤的View交给框架统一管理(VenderMainActivity)
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(meFragment);
                }
                btn = mainRb5;
                break;
        }
        // btn stays null for an index outside 0 to 4; then no button is highlighted, but the hide
        // still commits and the frame is left empty.
        if (btn != null) {
            // For example, with skinIndex 1 the selected label takes the color at
            // SkinResUtils.textSkinRes[1], while hideFragments set the other four to text_color.
            btn.setTextColor(mContext.getResources().getColor(SkinResUtils.textSkinRes[skinIndex]));
        }
        // Unlike commit, this does not throw when the activity state is already saved, as can
        // happen when an event runs this after onSaveInstanceState; such a change can be lost on
        // restore.
        transaction.commitAllowingStateLoss();//提交事务并允许丢失
    }

    /**
     * 每次选中之前先清楚掉上次的选中状态
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // All five labels go back to text_color before setTabSelection recolors the chosen one.
        int textColorRes = mContext.getResources().getColor(R.color.text_color);
        mainRb1.setTextColor(textColorRes);
        mainRb2.setTextColor(textColorRes);
        mainRb3.setTextColor(textColorRes);
        mainRb4.setTextColor(textColorRes);
        mainRb5.setTextColor(textColorRes);

        // Both map fragments are hidden, so whichever variant exists does not stay visible behind
        // another tab.
        if (gmapFragment != null) {
            transaction.hide(gmapFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (deviceFragment != null) {
            transaction.hide(deviceFragment);
        }
        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (alarmFragment != null) {
            transaction.hide(alarmFragment);
        }

    }

    /*------------------------------------------扫一扫添加采集器----------------------------------------------------*/
    private void openCaptureActivity() {

        // Calls that Utils.isFastClick reports as too quick are dropped before any activity
        // starts.
        if (Utils.isFastClick()) {
            return;
        }

        Intent openCameraIntent = new Intent(mContext, DefinedActivity.class);
        Bundle bundle = new Bundle();
        // The caller's class name goes in the "class" extra; REQUEST_ADD_COLLECTOR ties the result
        // back to onActivityResult.
        bundle.putString("class", mContext.getClass().getName());
        openCameraIntent.putExtras(bundle);
        startActivityForResult(openCameraIntent, REQUEST_ADD_COLLECTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for REQUEST_ADD_COLLECTOR with a non-null data intent;
        // the trimmed "code" extra becomes the device_pn extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_COLLECTOR) {
                if (null != data) {
                    String code = data.getStringExtra("code");
                    Bundle bundle = new Bundle();
                    bundle.putString("device_pn", code.trim());

                    // Utils.isShowAmap is read again here; when false the value goes to
                    // GMapActivity, otherwise only a toast appears.
                    if (!Utils.isShowAmap(mContext)) {
                        Utils.startActivity(this, GMapActivity.class, bundle);
                    } else {
                        CustomToast.longToast(this, "暂不支持");

                    }
                }
            }
        }
    }
    /*=========================================扫一扫添加采集器end========================================================*/


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvent messageEvent) {

        String action = messageEvent.getMessage();
        // Removing the sticky event at once keeps it from being delivered again on a later
        // register, such as by a new instance of this activity.
        EventBus.getDefault().removeStickyEvent(messageEvent);


        // add_colletor_vender checks camera permission before scanning, ADD_COLLECTOR_ACTION scans
        // directly, and ESS_SKIN_INDEX_CHANGE applies a new skin index; any other message does
        // nothing after removal.
        if ("add_colletor_vender".equals(action)) {

            L.d("map fragment  response 222 >>>>>>     测试");

            // Below Android 6.0 permissions are granted at install, so the scanner opens without a
            // runtime request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                openCaptureActivity();
                return;
            }
            PermissionUtils.requestPermission(mContext, new PermissionUtils.IPermissionListener() {
                @Override
                public void permissionGranted() {
                    openCaptureActivity();
                }

                @Override
                public void permissionDenied() {
                    // Either choice closes the dialog; OK calls
                    // PermissionPageUtils.jumpPermissionPage and cancel shows the
                    // permission_camera_no_open toast.
                    new CommonDialog(mContext, R.style.CommonDialog, mContext.getString(R.string.permission_camera_scan_login_msg), (dialog, isOKBtnClick) -> {
                        Utils.dismissDialog(dialog);
                        if (isOKBtnClick) {
                            new PermissionPageUtils(mContext).jumpPermissionPage();
                        } else {
                            CustomToast.longToast(mContext, R.string.permission_camera_no_open);
                        }
                    }).show();
                }
            }, Manifest.permission.CAMERA);
        } else if (ADD_COLLECTOR_ACTION.equals(action)) {

            L.d("map fragment  response  >>>>>>     测试,msg:" + action);
            openCaptureActivity();
        } else if ("ESS_SKIN_INDEX_CHANGE".equals(action)) {
            //改变皮肤
            try {
                // A non-numeric data string throws before assignment, so skinIndex keeps its old
                // value and nothing is redrawn. For "3", skinIndex becomes 3 and the current tab
                // is reselected to take that skin's text color.
                skinIndex = Integer.parseInt(messageEvent.getData());
                L.d("换肤   index  ：" + skinIndex);
                setTabSelection(index);//根据所选的标签不同，定义不同的片段对象
                setBarStyle();//设置状态栏和虚拟按键栏的颜色
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // A press more than 2000 ms after the recorded one only records the time and shows the
        // tip; a press within 2000 ms exits. For example, presses at 10000 and 11500 ms exit,
        // while presses at 10000 and 12500 ms show the tip twice.
        long secondTimeClick = System.currentTimeMillis();
        if (secondTimeClick - firstTimeClick > 2000) {
            firstTimeClick = secondTimeClick;
            CustomToast.longToast(mContext, R.string.app_login_out_tips);
        } else {
            final Boolean venderLoginOnwer = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_VENDER");
            // When the owner flag is set, exiting also clears the child-account record, logs the
            // owner out through VertifyUtils and starts a fresh VenderMainActivity; otherwise all
            // activities just close.
            if (venderLoginOnwer) {
                //如果是账户管理者
                //需要清除账户数据

                //需要重启页面
                SharedPreferencesUtils.removeData(mContext, "VENDER_LOGIN_VENDER");       //清除账户管理者
                AppManager.getInstance().removeAllActivity();
                finish();
                // finish only schedules destruction, so these calls after it still run in this
                // pass.
                SharedPreferencesUtils.removeData(mContext, "venderLoginChild");//清除记录子账户
                VertifyUtils.venderLogoutOwner(mContext, true);
                Utils.startActivity(mContext, VenderMainActivity.class);
            } else {
                AppManager.getInstance().removeAllActivity();
                finish();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initData.
        EventBus.getDefault().unregister(this);
        SkinManager.getInstance().unregister(this);

        // Each receiver is unregistered only if it was created, since unregistering an unknown
        // receiver throws.
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
        if (skinReceiver != null) {
            unregisterReceiver(skinReceiver);
        }
        clearFragment();
    }

    /**
     * Nulls the mapFragment, gmapFragment, accountFragment, deviceFragment and alarmFragment
     * fields.
     */
    private void clearFragment() {
        if (mapFragment != null) {
            mapFragment = null;
        }
        if (gmapFragment != null) {
            gmapFragment = null;
        }
        if (accountFragment != null) {
            accountFragment = null;
        }
        if (deviceFragment != null) {
            deviceFragment = null;
        }

        if (alarmFragment != null) {
            alarmFragment = null;
        }

    }

    /**
     * 初始化广播接收
     */
    private void initBroadCasterReceiver() {
        // Both receivers listen on the same "com.calmeto.skinChange" action.
        IntentFilter intentFilter = new IntentFilter("com.calmeto.skinChange");
        // A new SkinChangeReceiver is made on every call, while languageReceiver is made only once
        // and then reused.
        skinReceiver = new SkinChangeReceiver(VenderMainActivity.this, 2);
        // Android 13 added the registerReceiver overload taking an export flag; RECEIVER_EXPORTED
        // lets broadcasts from other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(skinReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(skinReceiver, intentFilter);
        }


        // This receiver listens for the system locale-change action, not the skin action.
        if (languageReceiver == null) {
            languageReceiver = new LanguageReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), RECEIVER_EXPORTED);
        } else {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }

    }

    //动态权限申请，要响应 Fragment 自己的回调接口
    //申请权限后回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment attached to the support FragmentManager gets the result, hidden ones
        // included, so each must check requestCode itself; null entries are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
