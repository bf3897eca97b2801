/*
 * Runs the vendor account's "me" screen: it shows the signed-in user's role, name, avatar, cache
 * size and the name of the server node in use, and it routes taps to profile, security, feedback,
 * scan login, recharge, skin, Wi-Fi setup and Bluetooth setup screens. initData registers the
 * fragment on EventBus and starts two network reads: queryAccountInfo fills userBean and the
 * header views, and queryDomainList fills the node label. The node label is read again on every
 * onResume and whenever the fragment is shown again. The Bluetooth, Wi-Fi, camera and storage
 * flows each check a permission first, show an explaining dialog when it is missing, and open the
 * target screen only once the check passes. ToolboxClickSkip carries the chosen Bluetooth entry
 * across the permission request and into onRequestPermissionsResult.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.IFeedBackService;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.AbleActivity;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.NodeInfoBean;
import com.calmeto.smartclient.energymate.bean.UpdateVersionBean;
import com.calmeto.smartclient.energymate.bean.UserBean;
import com.calmeto.smartclient.energymate.ble.bean.GearBoxBean;
import com.calmeto.smartclient.energymate.ble.model.GearBoxDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.LocationPermissionDialog;
import com.calmeto.smartclient.energymate.custom.component.CircleTransform;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.NodeInfoJsonCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.AboutActivity;
import com.calmeto.smartclient.energymate.ui.AdminInfoActivity;
import com.calmeto.smartclient.energymate.ui.GPRSRechargeActivity;
import com.calmeto.smartclient.energymate.ui.NetworkNodeActivity;
import com.calmeto.smartclient.energymate.ui.QRcodeLoginMainActivity;
import com.calmeto.smartclient.energymate.ui.SecurityActivity;
import com.calmeto.smartclient.energymate.ui.SkinChangeActivity;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.ClearCacheUtils;
import com.calmeto.smartclient.energymate.utils.HttpUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.wificonfig.Link.util.PermissionUtils;
import com.calmeto.smartclient.energymate.utils.ServerLoaderUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.calmeto.smartclient.energymate.zxing.CaptureActivity;
import com.calmeto.wificonfig.Link.ui.LinkMainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.yiyatech.utils.LogUtil;
import com.yiyatech.utils.newAdd.BigToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * Depends on BaseFragment for mContext, getMContext(), baseDialog, rxPermissions and getStringRes,
 * and on ButterKnife to bind the annotated views before initData touches them.
 */
public class VenderMeFragment extends BaseFragment {
    @BindView(R.id.me_cache_size_tv)
    TextView meCacheSizeTv;
    @BindView(R.id.me_feedback_tv)
    TextView meFeedbackTv;
    @BindView(R.id.me_img_iv)
    ImageView meImgIv;
    @BindView(R.id.me_user_type_tv)
    TextView meUserTypeTv;
    @BindView(R.id.me_username_tv)
    TextView meUsernameTv;
    @BindView(R.id.view5)
    View updateView;
    /**
     * Kept in a field so the logout confirm callback can dismiss the dialog it belongs to.
     */
    private CommonDialog commonDialog;
    /**
     * Read from the "VENDER_LOGIN_VENDER" preference in initData; when true, the avatar, safety,
     * username and user-type taps show a toast and do nothing else.
     */
    private boolean isBack;
    @BindView(R.id.network_node_tv)
    public TextView networkNode;

    @BindView(R.id.tv_node)
    public TextView networkNodeNameTv;

    private BottomSheetDialog bottomSheetDialog;
    private View bottomView;

    /**
     * Sent to NetworkNodeActivity under EXTRA_NETWORK_NODE_VENDOR when the node label is tapped.
     */
    public static final int FLAG_NETWORK_NODE_VENDOR = 1;

    public static final String EXTRA_NETWORK_NODE_VENDOR = "EXTRA_NETWORK_NODE_VENDOR";

    /**
     * When true, initData returns before registering on EventBus or loading any data.
     */
    public boolean isHidden = false;

    /**
     * Human-readable total from ClearCacheUtils; clearCache compares it with "0B" to tell whether
     * anything is left to clear.
     */
    private String totalCache;
    /**
     * Null until queryAccountInfo succeeds; the profile, security and feedback paths all read it
     * and handle the null case separately.
     */
    private UserBean userBean;

    // 拿来标记是否点击的蓝牙图标
    private int ToolboxClickSkip = 0;
    public String ActivityName = "VenderMeFragment";

    /**
     * Bluetooth permission set checked below Android 12 (API 31); fine location is part of it
     * because it is needed there for Bluetooth scanning.
     */
    private String[] permissions = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_PRIVILEGED,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Runtime Bluetooth permission set checked on Android 12 (API 31) and above.
     */
    String[] sPermissions = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
    };
    /**
     * Requested together by checkGPSPermission before the Wi-Fi setup screen opens.
     */
    String[] WiFiPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
    };
    /**
     * Shared by both Bluetooth permission requests, so onRequestPermissionsResult cannot tell
     * which set was asked for.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Matches the CaptureActivity result in onActivityResult.
     */
    private static final int REQUEST_SCAN_CODE = 1003;

    /**
     * Created in initData; checkUpdate hides it when the installed version is already current.
     */
    private QBadgeView badgeView;

    @Override
    protected int initLayout() {
        return R.layout.vender_me_fragment_layout;
    }

    @Override
    protected void initData() {
        // A hidden fragment skips all setup, including EventBus registration.
        if (isHidden) {
            return;
        }
        // The check keeps a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        totalCache = ClearCacheUtils.getTotalCacheSize(getMContext());
        meCacheSizeTv.setText(totalCache);
        LogUtil.e("Tester----------》1", "totalCache=" + totalCache);
        refreshData();
        meFeedbackTv.setVisibility(Utils.isZh(getMContext()) ? View.GONE : View.GONE);
        badgeView = new QBadgeView(getMContext());
        // The flag is read once here, so a change to the preference takes effect only after
        // initData runs again.
        isBack = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_VENDER");
        getNodeInfo();
    }

    /**
     * Uses false so that no loading dialog is dismissed and the feedback screen is not opened when
     * the data arrives.
     */
    private void refreshData() {
        getUserInfo(false);
    }

    /**
     * Fetches the node list and shows the name of the node whose URL equals
     * WapConstant.baseApiHost.
     */
    private void getNodeInfo() {
        String action = Misc.printf2Str("&action=queryDomainList");
        String queryServerUrl = VertifyUtils.getHttpUrl(mContext, action);
        L.e(queryServerUrl);
        HttpUtils.httpGet(queryServerUrl, this, new NodeInfoJsonCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onServerRspException(Rsp resultRsp, int i) {

            }

            @Override
            public void onServerRspSuccess(List<NodeInfoBean> dat, int i) {
                Log.e("dev", "node info dat list:" + dat);
                String baseApiHost = WapConstant.baseApiHost;
                String name = "";
                // Scans every entry without stopping, so with two matching URLs the later name
                // wins; with no match the label is set to an empty string.
                for (int j = 0; j < dat.size(); j++) {
                    NodeInfoBean data = dat.get(j);
                    if (data.getUrl().equals(baseApiHost)) {
                        name = data.getName();
                    }
                }
                networkNodeNameTv.setText(name);
            }
        });
    }

    /**
     * b is true only when called from startFeedBackActivity; onAfter then dismisses the loading
     * dialog and either opens feedback or shows a network-failure toast.
     */
    private void getUserInfo(final boolean b) {
        String action = Misc.printf2Str("&action=queryAccountInfo", "");
        String url = VertifyUtils.getVendorUrl(getMContext(), action);
        OkHttpUtils.get().tag(this).url(url).build().execute(
                new ServerJsonGenericsCallback<UserBean>() {
                    @Override
                    public void onServerRspSuccess(UserBean response, int mid) {
                        userBean = response;
                        if (response != null) {
                            int role = response.getRole();
                            // The dealer check comes before the role values, so a dealer account
                            // shows the dealer label whatever its role number is; a role matching
                            // none of the constants leaves the label text unchanged.
                            if (VertifyUtils.isDealer(getMContext())) {
                                meUserTypeTv.setText(R.string.dealer_account_number);
                            } else if (role == Integer.parseInt(VertifyUtils.ROLE_USER_OWNER)) {
                                meUserTypeTv.setText(R.string.user_role_owner);
                            } else if (role == Integer.parseInt(VertifyUtils.ROLE_USER_VENDOR)
                                    || role == Integer.parseInt(VertifyUtils.ROLE_USER_VENDOR_1)) {
                                meUserTypeTv.setText(R.string.user_type_admin);
                            } else if (role == Integer.parseInt(VertifyUtils.ROLE_USER_BROWSER)) {
                                meUserTypeTv.setText(R.string.user_type_browser);
                            }
                            String rrl = response.getPhoto();
                            // Loads the photo only for a non-empty URL, fitted and cropped to a
                            // circle, with the admin drawable as placeholder and fallback.
                            if (!TextUtils.isEmpty(rrl)) {
                                if (meImgIv != null) {
                                    Picasso.with(getMContext()).load(rrl).placeholder(R.drawable.admin).error(R.drawable.admin).fit()
                                            .transform(new CircleTransform(getMContext()))
                                            .into(meImgIv);
                                }
                            }
                            // Falls back to qname when usr is empty.
                            meUsernameTv.setText(response.getUsr().isEmpty() ? response.getQname() : response.getUsr());
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp errRsp, int errid) {
                        L.e("err:" + errRsp.err + ",desc:" + errRsp.desc);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    // Runs after success, server error or network error alike, so the feedback
                    // path always gets its dialog dismissed. Because it calls
                    // startFeedBackActivity only when userBean is set, and that method calls back
                    // here only when userBean is null, the pair cannot loop.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (b) {
                            Utils.dismissDialog(baseDialog);
                            if (userBean != null) {
                                startFeedBackActivity();
                            } else {
                                CustomToast.longToast(getMContext(), R.string.get_user_info_failed_check_net);
                            }
                        }
                    }
                });
    }

    /**
     * Downloads an update descriptor and hides the badge when no newer version is published; parse
     * and comparison errors are logged and leave the badge as it is.
     */
    private void checkUpdate() {
        String url = "http://app.updates.example/bin/json/SmartClient_ess_energymate.json";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                UpdateVersionBean updateVersionBean = null;
                try {
                    // A malformed body makes Gson throw; the exception is caught, so
                    // updateVersionBean stays null and the method returns after logging.
                    updateVersionBean = new Gson().fromJson(response, UpdateVersionBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (updateVersionBean == null) {
                    L.e("check update analyze is error, response:" + response);
                    return;
                }
                UpdateVersionBean.Dat data = updateVersionBean.dat;
                String localVer = AppUtils.getVersionName(getMContext());
                try {
                    // Both versions are split on dots before comparing, e.g. local "1.2.3" gives
                    // ["1","2","3"] and remote "1.3" gives ["1","3"]; Utils.needUpdate decides
                    // from those arrays.
                    String[] currentArr = localVer.trim().split("\\.");
                    String[] lastArr = data.ver.trim().split("\\.");
                    if (!Utils.needUpdate(currentArr, lastArr)) {
                        badgeView.hide(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * One handler serves every tappable item in the layout; the view id picks the branch.
     */
    @OnClick({R.id.tv_node, R.id.me_feedback_tv, R.id.me_login_out_btn,
            R.id.me_img_iv, R.id.me_safety_tv, R.id.me_username_tv,
            R.id.me_user_type_tv, R.id.clear_cache_layout,
            R.id.me_about_tv, R.id.scanlogin,
            R.id.recharge_management, R.id.me_skin_tv,
            R.id.wifi_cfg, R.id.bluetooth_cfg,
            R.id.me_login_scan_tv
           })
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.me_img_iv:
                if (isBack) {
                    CustomToast.longToast(mContext, getString(R.string.upper_level_enters_lower_level));
                    return;
                }
                changeUserInfo();
                break;
            case R.id.me_safety_tv:
            case R.id.me_username_tv:
            case R.id.me_user_type_tv:
                if (isBack) {
                    CustomToast.longToast(getMContext(), R.string.upper_level_enters_lower_level);
                    return;
                }
                // Passes the role label text shown on screen, not the numeric role, as
                // account_type_code.
                String usertype = meUserTypeTv.getText().toString().trim();
                Intent intent = new Intent(getMContext(), SecurityActivity.class);
                // Sends an empty name when account info has not loaded yet.
                intent.putExtra("ems_user_name", userBean != null ? userBean.getUsr() : "");
                intent.putExtra("account_type_code", TextUtils.isEmpty(usertype) ? "" : usertype);
                getMContext().startActivity(intent);
                break;
            case R.id.me_feedback_tv:
                startFeedBackActivity();
                break;
            case R.id.clear_cache_layout:
                clearCacheFun();
                break;
            case R.id.me_about_tv:
                Utils.startActivity(getMContext(), AboutActivity.class);
                break;
            case R.id.me_login_scan_tv:
                quickLogin();
                break;
            case R.id.scanlogin:
                // Without the camera permission, an explaining dialog comes first; only on confirm
                // is the permission requested, and a refusal leads to a second dialog that can
                // open the system permission page.
                if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.CAMERA)) {
                    new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.scanning_login_permissions), ((dialog, confirm) -> {
                        Utils.dismissDialogSilently(dialog);
                        if (confirm) {
                            PermissionUtils.requestPermission(mContext, new PermissionUtils.IPermissionListener() {
                                @Override
                                public void permissionGranted() {
                                    scanLogin();
                                }

                                @Override
                                public void permissionDenied() {
                                    new CommonDialog(mContext, R.style.CommonDialog,
                                            getString(R.string.permission_camera_scan_not_use), (d, c) -> {
                                        Utils.dismissDialogSilently(d);
                                        if (c) {
                                            new PermissionPageUtils(mContext).jumpPermissionPage();
                                        } else {
                                            CustomToast.longToast(mContext, R.string.permission_reg_scan);
                                        }
                                    }).show();
                                }
                            }, getString(R.string.no_camera_permission), Manifest.permission.CAMERA);
                        } else {
                            BigToast.dismiss();
                        }
                    })).show();
                    // Returns so scanLogin runs only from the permissionGranted callback.
                    return;
                }
                scanLogin();
                break;
            case R.id.recharge_management:
                Utils.startActivity(getMContext(), GPRSRechargeActivity.class);
                break;
            case R.id.me_skin_tv:
                Utils.startActivity(getMContext(), SkinChangeActivity.class);

                break;
            case R.id.me_login_out_btn:
                // Logout decides its target from the "VENDER_LOGIN_VENDER" preference, read fresh
                // at confirm time rather than from isBack.
                commonDialog = new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.login_out), (dialog, confirm) -> {
                    if (confirm) {
                        Utils.dismissDialog(commonDialog);
                        boolean children = SharedPreferencesUtils.getSplash(getMContext(), "VENDER_LOGIN_VENDER");
                        // For a child login, both stored child keys are removed and the owner
                        // session is restored through venderLogoutOwner before the activity stack
                        // is cleared and the vendor main screen opens; otherwise the stack is
                        // cleared and the login screen opens.
                        if (children) {
                            SharedPreferencesUtils.removeData(getMContext(), "venderLoginChild");
                            SharedPreferencesUtils.removeData(getMContext(), "VENDER_LOGIN_VENDER");
                            VertifyUtils.venderLogoutOwner(getMContext(), true);
                            AppManager.getInstance().removeAllActivity();
                            Utils.startActivity(getMContext(), VenderMainActivity.class);
                        } else {
                            AppManager.getInstance().removeAllActivity();
                            Utils.startActivity(getMContext(), LoginActivityV3.class);
                        }
                    }
                });
                commonDialog.show();
                break;
            case R.id.tv_node:
                Intent intentNode = new Intent(mContext, NetworkNodeActivity.class);
                intentNode.putExtra(EXTRA_NETWORK_NODE_VENDOR, FLAG_NETWORK_NODE_VENDOR);
                startActivity(intentNode);
                break;
            case R.id.wifi_cfg:
                accessWifiPermission();
                break;
            case R.id.bluetooth_cfg:
                // Value 1 makes the Bluetooth flow open AbleActivity without the CollectorWifi
                // extra.
                ToolboxClickSkip = 1;
                accessAllPermission();
                break;

        }
    }

    // Toolbox
    public void bottomToolBox() {
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomView = getLayoutInflater().inflate(R.layout.dialog_bottomtoolbox, null);
        bottomSheetDialog.setContentView(bottomView);
        // Clears the background of the sheet's container so that only the inflated layout's own
        // background shows.
        View view = bottomSheetDialog.getWindow().
                findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView tv_bluetooth_local_monitor = (TextView) bottomView.findViewById(R.id.tv_bluetooth_local_monitor);
        TextView tv_bluetooth = (TextView) bottomView.findViewById(R.id.tv_bluetooth);
        TextView tv_local_monitor = (TextView) bottomView.findViewById(R.id.tv_local_monitor);
        tv_bluetooth_local_monitor.setVisibility(View.GONE);
        tv_local_monitor.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) bottomView.findViewById(R.id.tv_cancel);
        // Value 0 routes to AbleActivity with CollectorWifi set to 0.
        tv_bluetooth_local_monitor.setOnClickListener(v -> {
            ToolboxClickSkip = 0;
            accessAllPermission();
            bottomSheetDialog.cancel();
        });

        tv_bluetooth.setOnClickListener(v -> {
            ToolboxClickSkip = 1;
            accessAllPermission();
            bottomSheetDialog.cancel();
        });

        tv_local_monitor.setOnClickListener(v -> {
            accessWifiPermission();
            bottomSheetDialog.cancel();
        });

        tv_cancel.setOnClickListener(v -> bottomSheetDialog.cancel());
        bottomSheetDialog.show();
    }

    // input wifi check permission
    private void accessWifiPermission() {
        if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            new LocationPermissionDialog(mContext, R.style.CheckPrivacyPolicyDialog, (dialog, ok) -> {
                Utils.dismissDialog(dialog);
                if (ok) {
                    checkGPSPermission();
                } else {
                    dialog.dismiss();
                }
            }).show();
        } else {
            Utils.startActivity(mContext, LinkMainActivity.class);
        }
    }

    private void checkGPSPermission() {
        // Asks for all three Wi-Fi permissions at once; the single emitted value is true only when
        // every one is granted.
        rxPermissions.request(WiFiPermissions).subscribe(granted -> {
            if (granted) {
                Utils.startActivity(mContext, LinkMainActivity.class);
            } else {
                new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_wifi_no_access), (dialog, ok) -> {
                    if (ok) {
                        new PermissionPageUtils(mContext).jumpPermissionPage();
                        // The dialog is dismissed only while fine location is still missing after
                        // opening the settings page, so it can stay on screen once the permission
                        // is present.
                        if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            dialog.dismiss();
                        }
                    } else {
                        CustomToast.longToast(mContext, R.string.permission_wifi_no_access_toast);
                    }
                }).show();
            }
        });
    }

    // toolbox check access permissions
    private void accessAllPermission() {
        checkBluetoothPermissions();
    }

    // check ble permission
    private void checkBluetoothPermissions() {
        // The permission set follows the platform version: the runtime Bluetooth permissions from
        // Android 12, the legacy set below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.verifyPermissions(mContext, sPermissions)) {
                // With permissions present, ToolboxClickSkip picks the launch form: 0 adds
                // CollectorWifi=0 to the intent, 1 starts AbleActivity plainly, and any other
                // value opens nothing.
                if (ToolboxClickSkip == 0) {
                    Intent intent = new Intent(mContext, AbleActivity.class);
                    intent.putExtra("CollectorWifi", 0);
                    mContext.startActivity(intent);
                } else if (ToolboxClickSkip == 1) {
                    Utils.startActivity(mContext, AbleActivity.class);
                }
            } else {
                new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_bluetooth_config), (dialog, ok) -> {
                    Utils.dismissDialog(dialog);
                    if (ok) {
                        // The request goes through the host activity, and the reply is handled in
                        // onRequestPermissionsResult with the same request code.
                        ActivityCompat.requestPermissions(getActivity(), sPermissions, REQUEST_CODE_PERMISSION_LOCATION);
                    } else {
                        dialog.dismiss();
                    }
                }).show();
            }
        } else {
            if (PermissionUtils.verifyPermissions(mContext, permissions)) {
                // Jump to the connection page
                if (ToolboxClickSkip == 0) {
                    Intent intent = new Intent(mContext, AbleActivity.class);
                    intent.putExtra("CollectorWifi", 0);
                    mContext.startActivity(intent);
                } else if (ToolboxClickSkip == 1) {
                    Utils.startActivity(mContext, AbleActivity.class);
                }
            } else {
                // Request permission
                if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new LocationPermissionDialog(mContext, R.style.CheckPrivacyPolicyDialog, (dialog, ok) -> {
                        Utils.dismissDialog(dialog);
                        if (ok) {
                            ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE_PERMISSION_LOCATION);
                        } else {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // Jump to the connection page
                    if (ToolboxClickSkip == 0) {
                        Intent intent = new Intent(mContext, AbleActivity.class);
                        intent.putExtra("CollectorWifi", 0);
                        mContext.startActivity(intent);
                    } else if (ToolboxClickSkip == 1) {
                        Utils.startActivity(mContext, AbleActivity.class);
                    }
                }
            }
        }
    }


    /**
     * grantResults is not read here: any result for REQUEST_CODE_PERMISSION_LOCATION opens
     * AbleActivity in the form selected by ToolboxClickSkip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            if (ToolboxClickSkip == 0) {
                Intent intent = new Intent(mContext, AbleActivity.class);
                intent.putExtra("CollectorWifi", 0);
                mContext.startActivity(intent);
            } else if (ToolboxClickSkip == 1) {
                Utils.startActivity(mContext, AbleActivity.class);
            }
        }
    }


    /**
     * Opens the QR scanner for a result, telling it the caller class and that the scan is for
     * quick login.
     */
    private void scanLogin() {
        Intent intent_scan = new Intent(mContext, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", getClass().getName());
        bundle.putBoolean("login", true);
        bundle.putBoolean("quick_login", true);
        intent_scan.putExtras(bundle);
        startActivityForResult(intent_scan, REQUEST_SCAN_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCAN_CODE) {
            // The login key is taken after the last "=", e.g. a code ending "?key=" plus 32
            // characters yields those 32 characters; a code with no "=" gives lastIndexOf -1, so
            // the whole string is used.
            String code = data.getStringExtra("code");
            String key = code.substring(code.lastIndexOf("=") + 1);
            // Only a 32-character key opens the QR login screen, together with the stored "dat"
            // value and the vendor flag; any other length shows the scan-failed toast.
            if (!TextUtils.isEmpty(key) && key.length() == 32) {
                Intent intent = new Intent(mContext, QRcodeLoginMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                bundle.putBoolean("isvenser", true);
                bundle.putString("dat", SharedPreferencesUtils.getData(mContext, "dat"));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                CustomToast.longToast(mContext, R.string.login_scan_failed);
            }
        }
    }

    /**
     * Wraps a single GearBoxBean in a list and shows it in a GearBoxDialog whose callback only
     * dismisses it.
     */
    private void gearKitDialog() {
        GearBoxBean caching = new GearBoxBean("BLE Config", "蓝牙配网");

        List list = new ArrayList<>();
        list.add(caching);
        new GearBoxDialog(getMContext(),
                R.style.CommonDialog,
                getStringRes(R.string.choose_your_hero),
                getStringRes(R.string.gear_fun),
                list, dialog -> dialog.dismiss())
                .show();
    }

    // change user info
    private void changeUserInfo() {
        Bundle bundle = new Bundle();
        if (userBean != null) {
            bundle.putInt("user_id", userBean.getUid());
            bundle.putString("ems_user_name", userBean.getQname());
            bundle.putString("user_photo", userBean.getPhoto());
            Utils.startActivity(getActivity(), AdminInfoActivity.class, bundle);
        } else {
            getUserInfo(false);
        }
    }

    private void clearCacheFun() {
        // From Android 13 (API 33) the cache is cleared without any storage permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            clearCache();
        } else if (PermissionPageUtils.lacksPermission(getMContext(), Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionPageUtils.lacksPermission(getMContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new CommonDialog(getMContext(),
                    R.style.CommonDialog,
                    getStringRes(R.string.app_request_sd_permission),
                    (dialog, confirm) -> {
                        Utils.dismissDialog(dialog);
                        if (confirm) {
                            // A refusal shows a dialog that either opens the permission page or
                            // ends with a toast; clearing then does not run.
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            clearCache();
                                        } else {
                                            new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.permission_external_storage_no_open), (d, c) -> {
                                                if (c) {
                                                    new PermissionPageUtils(getMContext()).jumpPermissionPage();
                                                } else {
                                                    CustomToast.longToast(getMContext(), R.string.permission_no_read_write);
                                                }
                                            }).show();
                                        }
                                    });
                        }
                    }).show();
        } else {
            clearCache();
        }
    }

    /**
     * Does not open a scanner itself: once the camera permission is present it posts a
     * "quick_login" MessageEvent for another EventBus subscriber to act on, and this fragment's
     * own subscriber ignores that message.
     */
    private void quickLogin() {
        if (PermissionPageUtils.lacksPermission(getMContext(), Manifest.permission.CAMERA)) {
            new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.app_request_camera), (dialog, confirm) -> {
                Utils.dismissDialog(dialog);
                if (confirm) {
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            EventBus.getDefault().post(new MessageEvent("quick_login"));
                        } else {
                            new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.permission_camera), (d, c) -> {
                                if (c) {
                                    new PermissionPageUtils(getMContext()).jumpPermissionPage();
                                } else {
                                    CustomToast.longToast(getMContext(), R.string.permission_camera_no_open);
                                }
                            }).show();
                        }
                    });
                }
            }).show();
        } else {
            EventBus.getDefault().post(new MessageEvent("quick_login"));
        }
    }

    /**
     * Needs account info; when it is missing, getUserInfo(true) fetches it and calls back here
     * from onAfter. The feedback service comes from ServerLoaderUtils, and a null service means
     * the tap does nothing.
     */
    private void startFeedBackActivity() {
        if (userBean != null) {
            IFeedBackService service = ServerLoaderUtils.load(IFeedBackService.class);
            if (service != null) {
                int skinColor = SkinResUtils.getSkinColor(getMContext());
                // Besides the user fields, the current skin color is passed so the feedback screen
                // can match the app theme.
                service.startFeedBackActivity(getMContext(),
                        2,
                        String.valueOf(userBean.getUid()),
                        userBean.getUsr(),
                        userBean.getMobile(),
                        userBean.getEmail(),
                        userBean.getQname(),
                        skinColor,
                        userBean.getPhoto());
            }
        } else {
            getUserInfo(true);
        }

    }

    private void clearCache() {
        totalCache = ClearCacheUtils.getTotalCacheSize(getMContext());
        LogUtil.e("Tester----------》3", "totalCache=" + totalCache);
        // A total of "0B" means nothing to clear and shows a short notice; otherwise a success
        // toast appears only when clearAllCache returns true.
        if ("0B".equals(totalCache)) {
            CustomToast.shortToast(getMContext(), R.string.about_me_clear_cache_no_need);
        } else if (ClearCacheUtils.clearAllCache(getMContext())) {
            CustomToast.shortToast(getMContext(), R.string.clear_cache_tips_succ);
        }
        // The size is measured again after clearing, so the label shows what is actually left even
        // if clearing failed.
        totalCache = ClearCacheUtils.getTotalCacheSize(getMContext());
        meCacheSizeTv.setText(totalCache);
        LogUtil.e("Tester----------》4", "totalCache=" + totalCache);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; unregistering here keeps EventBus from
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The node may be changed in NetworkNodeActivity, so the label is refreshed each time the
        // fragment resumes.
        getNodeInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the switch to visible triggers a reload of the account info and the node name;
        // hiding does nothing.
        if (!hidden) {
            refreshData();
            getNodeInfo();
        }
    }

    /**
     * Reloads account info when another screen posts ADMIN_MSG_REFERSH, e.g. after
     * AdminInfoActivity changes the profile; every other message is ignored.
     */
    @Subscribe
    public void onEventReresh(MessageEvent message) {
        String msg = message.getMessage();
        if (ConstantAction.ADMIN_MSG_REFERSH.equals(msg)) {
            getUserInfo(false);
        }
    }
}
