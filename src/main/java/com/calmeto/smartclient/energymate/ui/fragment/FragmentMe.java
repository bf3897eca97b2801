/*
 * Builds the account page: once the view is ready, initData registers with EventBus, shows the
 * cache size and calls refreshData. refreshData starts three independent requests, for account
 * details, the app version descriptor and the server node list, and each callback writes its
 * result straight into the bound views. One click handler routes taps to sub-screens, a logout
 * confirmation, cache clearing, QR login scanning, WiFi setup and Bluetooth setup. Each device
 * feature first passes a permission check, which may go through an explanation dialog, a runtime
 * request and a settings-page fallback. ToolboxClickSkip carries the chosen Bluetooth entry across
 * the asynchronous permission result. isBack, read from the VENDER_LOGIN_OWNER preference, blocks
 * the account screens.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class FragmentMe extends BaseFragment {
    @BindView(R.id.me_img_iv)
    ImageView meImgIv;
    @BindView(R.id.me_username_tv)
    TextView meUsernameTv;
    @BindView(R.id.me_user_type_tv)
    TextView meUserTypeTv;
    @BindView(R.id.me_plant_num)
    TextView mePlantNum;
    @BindView(R.id.me_dev_num)
    TextView meDevNum;
    @BindView(R.id.me_alarm_num)
    TextView meAlarmNum;
    @BindView(R.id.me_feedback_tv)
    TextView meFeedbackTv;
    @BindView(R.id.view5)
    View updateView;
    @BindView(R.id.me_cache_size_tv)
    TextView meCacheSizeTv;
    @BindView(R.id.me_safety_tv)
    public TextView meSafetyTv;
    @BindView(R.id.view1)
    public View meView1;

    @BindView(R.id.scanlogin)
    ImageView scanLogin;
    /**
     * Last account returned by queryAccountInfo; null until a response succeeds.
     * startFeedBackActivity and changeUserInfo fetch the account again while it is still null.
     */
    private UserBean userBean;
    /**
     * Index into actionList for the count request in flight, and also the choice of view its
     * response fills: 0 plants, 1 devices, 2 alarms. getCount's onAfter moves it one step per
     * finished request until it reaches the last entry.
     */
    private int reqCountIndex = 0;  //0 plant 1,device  2,alarm
    /**
     * Action names sent by getCount, in the order the chain walks them; each position matches a
     * value of reqCountIndex.
     */
    private static String[] actionList = {"queryPlantCount", "queryDeviceCount","queryPlantsWarningCount"};
    /**
     * Badge created in initData. checkUpdate hides it when the installed version needs no update,
     * and onDestroy drops the reference.
     */
    private QBadgeView badgeView;
    /**
     * Cached in initData from the VENDER_LOGIN_OWNER preference. When true, the avatar, name, type
     * and security taps show a toast instead of opening account screens.
     */
    private boolean isBack;
    /**
     * Sheet built by bottomToolBox, with its inflated content in bottomView; each entry closes the
     * sheet after starting its flow.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View bottomView;
    @BindView(R.id.network_node_tv)
    public TextView networkNode;
    @BindView(R.id.tv_node)
    public TextView networkNodeNameTv;

    /**
     * Extra key and value handed to NetworkNodeActivity when the node row is tapped.
     */
    public static final String EXTRA_NETWORK_NODE_VENDOR = "EXTRA_NETWORK_NODE_VENDOR";
    public static final int FLAG_NETWORK_NODE_VENDOR = 0x01;
    @BindView(R.id.network_node_layout)
    public LinearLayout networkNodeLayout;
    /**
     * Kept as a field so onRequestPermissionsResult can open the same Bluetooth screen after the
     * asynchronous prompt. Value 0 starts AbleActivity with CollectorWifi set to 0; value 1 starts
     * it with no extra.
     */
    private int ToolboxClickSkip = 0;   //0 默认 1 蓝牙
    /**
     * Held as a field so the logout confirmation lambda can dismiss the dialog it belongs to.
     */
    private CommonDialog commonDialog;
    /**
     * Cache size text from ClearCacheUtils as last shown. clearCache compares it with "0B" to skip
     * clearing when nothing is cached, so it is measured again after every clear.
     */
    private String totalCache;
    /**
     * Request code for the QR scanner; onActivityResult acts only on results tagged with it.
     */
    private static final int REQUEST_SCAN_CODE = 1003;
    /**
     * Request code shared by the Bluetooth permission prompts of both API branches;
     * onRequestPermissionsResult opens the Bluetooth screen only for this code.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Set checked before Android 12. If the whole set fails verification but fine location is
     * granted, checkBluetoothPermissions still opens the Bluetooth screen, so on those versions
     * location is the permission that gates it.
     */
    private String[] permissions = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_PRIVILEGED,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Bluetooth runtime permissions of Android 12 (API 31) and later; they are checked and
     * requested instead of the older set on those versions.
     */
    String[] sPermissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE
    };
    /**
     * Requested together by checkGPSPermission, whose subscriber receives a single combined
     * granted flag for the whole set.
     */
    String[] WiFiPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE

    };
    @Override
    protected void initData() {
        // Returns early while the fragment is hidden; onHiddenChanged calls refreshData once the
        // fragment becomes visible.
        if(isHidden){
            return;
        }
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated initData calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Measured once here so the label and the "0B" test in clearCache start from the same
        // value.
        totalCache = ClearCacheUtils.getTotalCacheSize(getMContext());
        LogUtil.e("DevLog----------》1", "totalCache="+totalCache);
        meCacheSizeTv.setText(totalCache);
        // Starts the account, update and node requests; their views fill in asynchronously, in no
        // fixed order.
        refreshData();
        isBack = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER");
        meFeedbackTv.setVisibility(Utils.isZh(getMContext()) ? View.GONE : View.GONE);
        badgeView = new QBadgeView(getMContext());
        // When Utils.isQoE is true the meView1 row is hidden; otherwise it is shown.
        meView1.setVisibility(Utils.isQoE(getMContext()) ? View.GONE : View.VISIBLE);
        updateView.setVisibility(Utils.isQoE(getMContext()) ? View.GONE : View.GONE);
        meFeedbackTv.setVisibility(Utils.isQoE(getMContext()) ? View.GONE : View.GONE);
        // The node row stays hidden, but getNodeInfo still writes the node name into
        // networkNodeNameTv and posts it on the bus.
        networkNodeLayout.setVisibility(View.GONE);

    }
    /**
     * Starts the three requests without waiting for any of them. It is called from initData and
     * from onHiddenChanged when the fragment is shown again.
     */
    public void refreshData() {
        getUserInfo(false);
        checkUpdate();
        getNodeInfo();
    }

    /**
     * Requests the server domain list and shows the name of the entry whose url equals
     * WapConstant.baseApiHost, the host currently in use.
     */
    private void getNodeInfo() {
        String auth = "&action=queryDomainList";
        String str = Misc.printf2Str( auth);
        String url = VertifyUtils.getHttpUrl(mContext, str);
        L.e(url);
        HttpUtils.httpGet(url, this, new NodeInfoJsonCallback() {
            @Override
            public void onServerRspSuccess(List<NodeInfoBean> dat, int id) {
                Log.e("Devlog","node info dat list:"+dat);
                String baseApiHost = WapConstant.baseApiHost;
                String nodeName = "";
                // Scans every entry: if several match, the last one wins, and if none match, an
                // empty name is shown and posted. For example, with entries A and B where only B's
                // url equals baseApiHost, nodeName becomes B's name.
                for (int i = 0; i < dat.size(); i++) {
                    NodeInfoBean infoBean = dat.get(i);
                    if(infoBean.getUrl().equals(baseApiHost)){
                        nodeName = infoBean.getName();
                    }
                }
                networkNodeNameTv.setText(nodeName);
                // A sticky post keeps the latest name on the bus, so a subscriber that registers
                // later still receives it.
                EventBus.getDefault().postSticky(new MessageEvent(nodeName));
            }

            // Failures and server exceptions leave the previously shown node name in place.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_me;
    }

    /**
     * Fetches the account details and fills the avatar, name and type label. With isStartFeedBack
     * true it also shows the loading dialog and opens feedback when done; startFeedBackActivity
     * uses this path to retry when userBean was missing.
     */
    private void getUserInfo(boolean isStartFeedBack) {
        String auth = "&action=queryAccountInfo";//用户信息
        String str = Misc.printf2Str( auth, "");
        String url = VertifyUtils.getOwnerUrl(getMContext(), str);
        OkHttpUtils.get().tag(this).url(url).build().execute(new ServerJsonGenericsCallback<UserBean>() {
            @Override
            public void onServerRspSuccess(UserBean response, int id) {
                if (response != null) {
                    userBean = response;
                    int resId = -1;
                    // The role constants in VertifyUtils are strings, so each is parsed before
                    // comparing. An unmatched role leaves resId at -1, and the type label keeps
                    // its previous text.
                    if (response.getRole()== Integer.parseInt(VertifyUtils.ROLE_USER_OWNER)) {
                        resId = R.string.user_role_owner;
                    } else if (response.getRole()==Integer.parseInt(VertifyUtils.ROLE_USER_VENDOR)
                            || response.getRole()==Integer.parseInt(VertifyUtils.ROLE_USER_VENDOR_1)) {
                        resId = R.string.user_type_admin;
                    } else if (response.getRole()== Integer.parseInt(VertifyUtils.ROLE_USER_BROWSER)) {
                        resId = R.string.user_type_browser;
                    }
                    if (resId != -1) {
                        meUserTypeTv.setText(resId);
                    }
                    String imgUrl = response.getPhoto();
                    // The photo is loaded only when a url is present. The admin drawable serves as
                    // both placeholder and error image, and CircleTransform crops the fitted image
                    // round.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        if (meImgIv != null) {
                            Picasso.with(getMContext()).load(imgUrl).placeholder(R.drawable.admin).error(R.drawable.admin).fit().transform(new CircleTransform(getMContext())).into(meImgIv);
                        }
                    }
                    // Falls back to the qname field when usr is empty.
                    meUsernameTv.setText(response.getUsr().isEmpty() ? response.getQname() : response.getUsr());
                }

            }

            // onAfter runs after success and failure alike, so the loading dialog always closes.
            // If userBean is still null here, a network-check toast is shown instead of fetching
            // again, which avoids a loop with startFeedBackActivity.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isStartFeedBack) {
                    Utils.dismissDialog(FragmentMe.this.baseDialog);
                    if (userBean != null) {
                        startFeedBackActivity();
                    } else {
                        CustomToast.longToast(getMContext(), R.string.get_user_info_failed_check_net);
                    }
                }
            }

            // The loading dialog appears only on the feedback path; ordinary refreshes run
            // silently.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (isStartFeedBack) {
                    Utils.showDialog(baseDialog);
                }
            }

            // Server-side errors are only logged; the views keep what they showed before.
            @Override
            public void onServerRspException(Rsp rsp, int id) {
                L.e("err:" + rsp.err + ",desc:" + rsp.desc);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 检测APP更新
     */
    private void checkUpdate() {

        // Downloads a version descriptor as text; network errors are ignored and the badge stays
        // as it is.
        OkHttpUtils.get().url("http://app.vendor.example/bin/json/SmartClient_ess_energymate.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body or JSON that Gson cannot parse ends the check without touching the
                // badge.
                if (TextUtils.isEmpty(response)) return;

                UpdateVersionBean updateVersionBean = null;
                try {
                    updateVersionBean = new Gson().fromJson(response, UpdateVersionBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (updateVersionBean == null) {
                    L.e("check update analyze is error, response:" + response);
                    return;
                }

                UpdateVersionBean.Dat versionBean = updateVersionBean.dat;

                String localVersion = AppUtils.getVersionName(getMContext());
                try {
                    // Both version strings are trimmed, split on dots and compared by
                    // Utils.needUpdate, for example local "1.2.3" as ["1","2","3"] against remote
                    // "1.3" as ["1","3"]. When no update is needed the badge is hidden. Any
                    // exception, such as a missing ver field, is caught and leaves the badge
                    // unchanged.
                    if (!Utils.needUpdate(localVersion.trim().split("\\."), versionBean.ver.trim().split("\\."))) {//无需更新时隐藏小红点
                        badgeView.hide(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the count named by actionList[index], and onAfter starts the next one. A call with
     * index 0 therefore walks plants, devices and alarms in sequence, one request at a time.
     */
    private void getCount(int index) {
        String auth = "&action=%s";
        String str = Misc.printf2Str( auth, actionList[index]);
        // Only the alarm count, index 2, adds handle=false to the query.
        if (index == 2) str += "&handle=false";
        String url = VertifyUtils.getOwnerUrl(getMContext(), str);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    Rsp rsp = new Gson().fromJson(response, Rsp.class);
                    // dat is serialised back to JSON with Gson and re-read as a JSONObject, so the
                    // count field is read without a typed bean. optInt gives 0 when the field is
                    // missing.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(rsp.dat));
                    int count = jsonObject.optInt("count");
                    // The target view comes from reqCountIndex rather than from index; both agree
                    // because onAfter increments the field before starting the next request.
                    TextView tv = reqCountIndex == 0 ? mePlantNum : (reqCountIndex == 1 ? meDevNum : meAlarmNum);
                    L.e("account:" + count);
                    tv.setText(String.valueOf(count));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stops after the last action: with three actions, requests run for indexes 0, 1
                // and 2, and the field stays at 2 afterwards.
                if (reqCountIndex < actionList.length - 1) {
                    ++reqCountIndex;
                    getCount(reqCountIndex);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Single ButterKnife handler for every tappable row; each case either opens a screen directly
     * or goes through a permission or confirmation flow first.
     */
    @OnClick({R.id.me_img_iv, R.id.me_username_tv, R.id.me_safety_tv,
            R.id.me_about_tv, R.id.scanlogin,
            R.id.me_feedback_tv, R.id.me_user_type_tv, R.id.wifi_cfg,
            R.id.recharge_management, R.id.tv_node, R.id.bluetooth_cfg, R.id.me_login_out_btn, R.id.clear_cache_layout, R.id.me_skin_tv, R.id.me_login_scan_tv, 2131297579})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_layout://清除缓存
                clearCacheFun();
                break;
            case R.id.me_img_iv:
                // Avatar taps are refused for Utils.isQoE accounts and when isBack is set.
                // Otherwise changeUserInfo opens the editor or fetches the account again.
                if (Utils.isQoE(getContext())) {
                    CustomToast.longToast(getContext(), getString(R.string.experience_users));
                } else {
                    if (!isBack) {
                        changeUserInfo();
                    } else {
                        CustomToast.longToast(getContext(), getString(R.string.upper_level_enters_lower_level));
                    }
                }
                break;
            case R.id.recharge_management://充值管理
                Utils.startActivity(getMContext(), GPRSRechargeActivity.class);
                break;
            case R.id.me_safety_tv:
            case R.id.me_username_tv:
            case R.id.me_user_type_tv:
                if (Utils.isQoE(getMContext())) {
                    CustomToast.longToast(getMContext(), R.string.experience_users);
                } else {
                    if (isBack) {
                        CustomToast.longToast(getMContext(), R.string.upper_level_enters_lower_level);
                    } else {
                        // Passes the displayed type label, not the role number, as
                        // account_type_code. The user name is empty when the account has not
                        // loaded yet.
                        String accountType = meUserTypeTv.getText().toString().trim();
                        Intent intent = new Intent(getMContext(), SecurityActivity.class);
                        intent.putExtra("ems_user_name", userBean != null ? userBean.getUsr() : "");
                        intent.putExtra("account_type_code", TextUtils.isEmpty(accountType) ? "" : accountType);
                        getMContext().startActivity(intent);
                    }
                }
                break;
            case R.id.me_feedback_tv:
                startFeedBackActivity();
                break;
            case R.id.me_about_tv:
                Utils.startActivity(getMContext(), AboutActivity.class);
                break;
            case R.id.me_login_out_btn:
                // On confirm, the VENDER_LOGIN_OWNER preference picks the destination. When it is
                // set, both vendor keys are removed and VenderMainActivity opens; otherwise
                // LoginActivityV3 opens. All activities are closed first, so back cannot return to
                // the signed-in screens, and the visitor flag is cleared in both cases.
                commonDialog = new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.login_out), (dialog, isConfirm) -> {
                    if (isConfirm) {
                        Utils.dismissDialog(commonDialog);
                        if (SharedPreferencesUtils.getSplash(getMContext(), "VENDER_LOGIN_OWNER")) {
                            SharedPreferencesUtils.removeData(getMContext(), "VENDER_LOGIN_OWNER");
                            SharedPreferencesUtils.removeData(getMContext(), "venderLoginChild");
                            AppManager.getInstance().removeAllActivity();
                            Utils.startActivity(getMContext(), VenderMainActivity.class);
                        } else {
                            AppManager.getInstance().removeAllActivity();
                            Utils.startActivity(getMContext(), LoginActivityV3.class);
                        }
                        SharedPreferencesUtils.removeData(getMContext(), "ems_account_visitor");
                    }
                });
                commonDialog.show();
                break;
            case R.id.me_skin_tv:
                Utils.startActivity(getMContext(), SkinChangeActivity.class);
                break;
            case R.id.me_login_scan_tv:
                quickLogin();
                break;
            case R.id.scanlogin:
                //判断有无权限
                if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.CAMERA)) {
                    new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.scanning_login_permissions), ((dialog, confirm) -> {
                        Utils.dismissDialogSilently(dialog);
                        if (confirm) {//确认去获取
                            PermissionUtils.requestPermission(mContext, new PermissionUtils.IPermissionListener() {
                                @Override
                                public void permissionGranted() {
                                    scanLogin();
                                }

                                @Override
                                public void permissionDenied() {
                                    new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.permission_camera_scan_not_use), ((dialog, confirm) -> {
                                        Utils.dismissDialogSilently(dialog);
                                        if (confirm) {//去设置页
                                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                            permissionPageUtils.jumpPermissionPage();
                                        } else {//不开启
                                            CustomToast.longToast(mContext, R.string.permission_reg_scan);

                                        }
                                    })).show();
                                }
                            }, getString(R.string.no_camera_permission), Manifest.permission.CAMERA);
                        } else {
                            BigToast.dismiss();
                        }
                    })).show();
                } else {
                    scanLogin();
                }
                break;
            case R.id.wifi_cfg:
                accessWifiPermission();
                break;
            // Opens node selection with the vendor flag; onResume then reads the node name again
            // when the user comes back.
            case R.id.tv_node:
                Intent nodeSettingIntent = new Intent(mContext, NetworkNodeActivity.class);
                nodeSettingIntent.putExtra(EXTRA_NETWORK_NODE_VENDOR, FLAG_NETWORK_NODE_VENDOR);
                startActivity(nodeSettingIntent);
                break;
            // Records the choice before the permission check, so the later permission result opens
            // the same screen.
            case R.id.bluetooth_cfg:
                ToolboxClickSkip = 1;
                accessAllPermission();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the QR scanner for a result. The extras give CaptureActivity the caller's class name
     * and mark the scan as a quick login, and the answer returns to onActivityResult under
     * REQUEST_SCAN_CODE.
     */
    private void scanLogin() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", FragmentMe.this.getClass().getName());
        bundle.putBoolean("login", true);
        bundle.putBoolean("quick_login", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && (REQUEST_SCAN_CODE == requestCode)) {
            String code = data.getStringExtra("code");
            L.e("扫描返回code》》》" + code);
            String loginKey = null;
            try {
                // Keeps the text after the last '=', so a code ending in key=XYZ yields XYZ. A
                // code without '=' is kept whole, because lastIndexOf returns -1 and the substring
                // starts at 0. A null code throws and is reported as a failed scan.
                loginKey = code.substring(code.lastIndexOf("=") + 1);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.longToast(mContext, R.string.login_scan_failed);
                return;
            }
            // Any other length is rejected with the same failure toast. A valid key goes to
            // QRcodeLoginMainActivity together with the stored "dat" preference.
            if (!TextUtils.isEmpty(loginKey) && loginKey.length() == 32) {//正确的登录 key 为 32 位
                Intent intent = new Intent(mContext, QRcodeLoginMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", loginKey);
                bundle.putString("dat", SharedPreferencesUtils.getData(mContext, "dat"));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                CustomToast.longToast(mContext, R.string.login_scan_failed);
            }
        }
    }

    /**
     * Builds a bottom sheet of toolbox entries in which the tv_bluetooth_local_monitor and
     * tv_local_monitor entries are set GONE, leaving the Bluetooth and cancel entries visible.
     */
    public void bottomToolBox() {
        this.bottomSheetDialog = new BottomSheetDialog(this.mContext);
        this.bottomView = getLayoutInflater().inflate(R.layout.dialog_bottomtoolbox, (ViewGroup) null);
        this.bottomSheetDialog.setContentView(this.bottomView);
        // Colour 0 is fully transparent, so the sheet container's default background gives way to
        // the layout's own background.
        this.bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);
        TextView Blue = (TextView) this.bottomView.findViewById(R.id.tv_bluetooth_local_monitor);
        TextView Bluetooth = (TextView) this.bottomView.findViewById(R.id.tv_bluetooth);
        TextView localMonitor = (TextView) this.bottomView.findViewById(R.id.tv_local_monitor);
        Blue.setVisibility(View.GONE);
        localMonitor.setVisibility(View.GONE);
        TextView Cancel = (TextView) this.bottomView.findViewById(R.id.tv_cancel);
        // Each entry stores its ToolboxClickSkip value before the permission flow starts, then
        // closes the sheet; the flow continues in its own dialogs.
        Blue.setOnClickListener((view) -> {
            ToolboxClickSkip = 0;
            accessAllPermission();
            this.bottomSheetDialog.cancel();
        });
        Bluetooth.setOnClickListener((view) -> {
            ToolboxClickSkip = 1;
            accessAllPermission();
            this.bottomSheetDialog.cancel();
        });
        localMonitor.setOnClickListener((view) -> {
            accessWifiPermission();
            this.bottomSheetDialog.cancel();
        });
        Cancel.setOnClickListener((view) -> {
            this.bottomSheetDialog.cancel();
        });
        this.bottomSheetDialog.show();
    }

    /**
     * Opens the WiFi configuration screen at once when fine location is granted. Otherwise
     * LocationPermissionDialog explains the need, and confirming runs checkGPSPermission for the
     * whole WiFi set.
     */
    private void accessWifiPermission() {
        if (PermissionPageUtils.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            new LocationPermissionDialog(getContext(), R.style.CheckPrivacyPolicyDialog, (dialog, isConfirm) -> {
                Utils.dismissDialog(dialog);
                if (isConfirm) {
                    checkGPSPermission();
                } else {
                    dialog.dismiss();
                }
            }).show();
        } else {
            Utils.startActivity(getContext(), LinkMainActivity.class);
        }
        //WiFi采集
    }

    private void checkGPSPermission() {
        // The subscriber gets one combined result. On denial, a dialog offers the settings page,
        // and declining shows a toast.
        rxPermissions.request(WiFiPermissions)
                .subscribe(granted -> {
                    if (granted) {
                        //跳转到配网界面
                        Utils.startActivity(getContext(), LinkMainActivity.class);
                    } else {
                        new CommonDialog(getContext(), R.style.CommonDialog, getStringRes(R.string.permission_wifi_no_access),
                                (dialog, isConfirm) -> {
                                    if (isConfirm) {
                                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(getContext());
                                        permissionPageUtils.jumpPermissionPage();
                                        // After opening the settings page, the dialog is dismissed
                                        // only if fine location is still missing at that moment.
                                        if (PermissionPageUtils.lacksPermission(getContext(),Manifest.permission.ACCESS_FINE_LOCATION)){
                                            dialog.dismiss();
                                        }
                                    } else {
                                        CustomToast.longToast(getContext(), R.string.permission_wifi_no_access_toast);
                                    }
                                }).show();
                    }
                });

    }

    /**
     * Entry point for both Bluetooth flows; it delegates to checkBluetoothPermissions.
     */
    private void accessAllPermission() {
        checkBluetoothPermissions();
    }

    /**
     * On Android 12 and later it verifies the new Bluetooth set, and before that the older set
     * that includes fine location. If the set passes, AbleActivity opens at once according to
     * ToolboxClickSkip. If not, a dialog leads to ActivityCompat.requestPermissions under
     * REQUEST_CODE_PERMISSION_LOCATION.
     */
    private void checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.verifyPermissions(mContext, sPermissions)) {//验证通过
                if (ToolboxClickSkip == 0) {
                    Intent intent = new Intent(mContext, AbleActivity.class);
                    intent.putExtra("CollectorWifi", 0);
                    mContext.startActivity(intent);
                } else if (ToolboxClickSkip == 1) {
                    Utils.startActivity(mContext, AbleActivity.class);
                }
            } else {
                new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_bluetooth_config), (dialog, isConfirm) -> {
                    Utils.dismissDialog(dialog);
                    if (isConfirm) {
                        ActivityCompat.requestPermissions(getActivity(), sPermissions, REQUEST_CODE_PERMISSION_LOCATION);
                    } else {
                        dialog.dismiss();
                    }
                }).show();
            }
        } else {
            if (PermissionUtils.verifyPermissions(mContext, permissions)) {
                if (ToolboxClickSkip == 0) {
                    Intent intent = new Intent(mContext, AbleActivity.class);
                    intent.putExtra("CollectorWifi", 0);
                    mContext.startActivity(intent);
                } else if (ToolboxClickSkip == 1) {
                    Utils.startActivity(mContext, AbleActivity.class);
                }
            } else if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new LocationPermissionDialog(mContext, R.style.CheckPrivacyPolicyDialog, (dialog, isConfirm) -> {
                    Utils.dismissDialog(dialog);
                    if (isConfirm) {
                        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE_PERMISSION_LOCATION);
                    } else {
                        dialog.dismiss();
                    }
                }).show();
            } else {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the Bluetooth screen only when the permissions that checkBluetoothPermissions
        // relies on are now granted.
        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PermissionUtils.verifyPermissions(mContext, sPermissions)
                : !PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        // Reads the current grant state instead of grantResults, so the test matches the one
        // checkBluetoothPermissions used. ToolboxClickSkip still holds the entry tapped before the
        // prompt.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION && granted) {
            if (ToolboxClickSkip == 0) {
                Intent intent = new Intent(getContext(), AbleActivity.class);
                intent.putExtra("CollectorWifi", 0);
                getContext().startActivity(intent);
            } else if (ToolboxClickSkip == 1) {
                Utils.startActivity(getContext(), AbleActivity.class);
            }

        }
    }

    /**
     * Loads the feedback module through ServerLoaderUtils and passes the account fields along with
     * the current skin colour; if the module cannot be loaded, nothing happens. A null userBean
     * triggers getUserInfo(true), whose onAfter calls back here once the account arrives.
     */
    private void startFeedBackActivity() {
        if (userBean != null) {
            IFeedBackService service = ServerLoaderUtils.load(IFeedBackService.class);
            if (service != null) {
                int skinColor = SkinResUtils.getSkinColor(getMContext());
                service.startFeedBackActivity(getMContext(), 2, String.valueOf(userBean.getUid()), userBean.getUsr(), userBean.getMobile(),
                        userBean.getEmail(), userBean.getQname(), skinColor, userBean.getPhoto());
            }
        } else {
            getUserInfo(true);
        }

    }

    /**
     * Opens AdminInfoActivity with the id, qname and photo of the cached account. If the account
     * is missing or building the bundle throws, it only fetches the account again, so the user has
     * to tap once more.
     */
    private void changeUserInfo() {
        Bundle bundle = new Bundle();

        if (userBean != null) {
            try {
                bundle.putInt("user_id", userBean.getUid());
                bundle.putString("ems_user_name", userBean.getQname());
                bundle.putString("user_photo", userBean.getPhoto());
                Utils.startActivity(getActivity(), AdminInfoActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                getUserInfo(false);
            }

        } else {
            getUserInfo(false);
        }
    }

    //清除缓存
    private void clearCacheFun() {
        // From API 33 the cache is cleared with no storage permission check. Below that, the
        // request dialog appears only when both storage permissions are missing; with either one
        // granted, clearCache runs directly.
        if (Build.VERSION.SDK_INT>=33){
            clearCache();
        }else {
            if (PermissionPageUtils.lacksPermission(getMContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionPageUtils.lacksPermission(getMContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.app_request_sd_permission), (dialog, isConfirm) -> {
                    Utils.dismissDialog(dialog);
                    if (isConfirm) {
                        // rxPermissions emits one combined result for both permissions. Denial
                        // leads to a dialog offering the settings page, or to a toast when
                        // declined.
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                subscribe(granted -> {
                                    if (granted) {
                                        clearCache();
                                    } else {
                                        new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.permission_external_storage_no_open), (dialog1, isConfirm1) -> {
                                            if (isConfirm1) {
                                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(getMContext());
                                                permissionPageUtils.jumpPermissionPage();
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

    }

    /**
     * A camera permission flow that ends in posting a quick_login MessageEvent on the default
     * EventBus instead of opening the scanner itself; the scan is left to whichever subscriber
     * handles that event.
     */
    private void quickLogin() {
        if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.CAMERA)) {
            new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.app_request_camera),
                    (dialog, isConfirm) -> {
                        Utils.dismissDialog(dialog);
                        if (isConfirm) {
                            rxPermissions.request(Manifest.permission.CAMERA)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            EventBus.getDefault().post(new MessageEvent("quick_login"));
                                        } else {
                                            new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_camera_no_access), (dialog1, isConfirm1) -> {
                                                if (isConfirm1) {
                                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                                    permissionPageUtils.jumpPermissionPage();
                                                } else {//不开启
                                                    CustomToast.longToast(mContext, R.string.permission_camera_no_access_toast);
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

    public void clearCache() {//清除缓存
        // "0B" is the exact text ClearCacheUtils gave at the last measurement; in that case
        // clearing is skipped and the user is told there is nothing to clear.
        if("0B".equals(totalCache)){
            CustomToast.shortToast(getMContext(), R.string.about_me_clear_cache_no_need);
            LogUtil.e("DevLog----------》3", "totalCache="+totalCache);
        }else{
            // A toast appears only when clearAllCache reports success; on failure the measurement
            // below still refreshes the label.
            boolean clearAllCache = ClearCacheUtils.clearAllCache(getMContext());
            if (clearAllCache) {
                CustomToast.shortToast(getMContext(), R.string.clear_cache_tips_succ);
            }
        }
        // Measured again on both paths, so totalCache and the label match what ClearCacheUtils
        // reports now.
        totalCache = ClearCacheUtils.getTotalCacheSize(getMContext());
        meCacheSizeTv.setText(totalCache);
        LogUtil.e("DevLog----------4", "totalCache="+totalCache);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus's reference to this fragment once the fragment is destroyed, and the badge
        // reference goes with it.
        EventBus.getDefault().unregister(this);
        badgeView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the node name again on every resume, so a node chosen in NetworkNodeActivity shows
        // when the user returns.
        getNodeInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is shown or hidden without being recreated. Showing it refreshes
        // account, update and node data, and getNodeInfo runs twice, once inside refreshData.
        if (!hidden) {    //重新显示到最前面时
            refreshData();
            getNodeInfo();
        }
    }

    @Subscribe
    public void onEventReresh(MessageEvent event) {
        String msg = event.getMessage();
        if (ConstantAction.ADMIN_MSG_REFERSH.equals(msg)) {
            getUserInfo(false);
        }
    }
}
