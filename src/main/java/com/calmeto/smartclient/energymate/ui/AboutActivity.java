/*
 * Shows the About screen. initData fills in the title and version name, shows the user-agreement
 * entry when Utils.checkLanguageZh() is true, and hides the update entry and its divider. One
 * click handler serves four views and routes each click to one of four actions: an external
 * privacy page, the in-app PolicyDetailActivity, the storage-permission check, or finishing the
 * screen. The permission check guards the opening of DownloadActivity. It asks through a
 * CommonDialog and then through RxPermissions, and if the user refuses it falls back to the system
 * permission page or a toast.
 */
package com.calmeto.smartclient.energymate.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.LanguageUtils;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calmeto.upgradelib.DownloadActivity;

public class AboutActivity extends BaseActivity {

    private static final int CLICK_COUNT = 8;
    private int clickCount = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.me_user_type_tv)
    TextView versionTv;
    @BindView(R.id.user_prolicy)
    TextView userProlicy;
    @BindView(R.id.check_update)
    TextView updateTv;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.title_left_iv)
    ImageView backIv;

    @Override
    protected void initData() {
        // The update entry and divider view3 are set GONE here, and a GONE view receives no
        // clicks, so the check_update branch only runs if something makes the entry visible again.
        updateTv.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        titleTv.setText(R.string.me_about);
        backIv.setVisibility(View.VISIBLE);
        versionTv.setText(AppUtils.getVersionName(mContext));
        // When the check is false, userProlicy keeps whatever visibility the layout gives it.
        if (Utils.checkLanguageZh()) {//中文版显示用户协议
            userProlicy.setVisibility(View.VISIBLE);
        }
        // rxPermissions must exist before any click can reach checkReadWrite, which calls request
        // on it without a null check.
        rxPermissions = new RxPermissions(this);
    }

    @OnClick({R.id.policy_tv, R.id.user_prolicy, R.id.check_update, R.id.title_left_iv})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.policy_tv:
                // A language string containing "zh_" opens the external Chinese policy page; any
                // other language opens PolicyDetailActivity with the flag true.
                if (LanguageUtils.getLanguage(this, true).contains("zh_")) {
                    showPolicyDetail();
                } else {
                    showPolicyDetailActivity(true);
                }
                break;
            case R.id.user_prolicy:
                showPolicyDetailActivity(false);
                break;
            case R.id.check_update:
                checkReadWrite();
                break;
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    RxPermissions rxPermissions;

    /**
     * 检测读写权限
     */
    private void checkReadWrite() {
        // The request dialog appears only when both the read and the write permission are missing;
        // if either is already held, the download screen opens at once.
        if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionPageUtils.lacksPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new CommonDialog(this, R.style.CommonDialog, getStringRes(R.string.app_request_sd_permission),
                    (dialog, confirm) -> {
                        // The first dialog is dismissed before its choice is checked, so
                        // cancelling simply ends the flow with nothing opened.
                        Utils.dismissDialog(dialog);
                        if (confirm) {
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe((Boolean granted) -> {
                                        if (granted) {
                                            Utils.startActivity(this, DownloadActivity.class);
                                        } else {
                                            // 一个或多个权限被拒绝
                                            new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_external_storage_no_open),
                                                    (dialog12, confirm1) -> {
                                                        // Confirming the second dialog sends the user to the
                                                        // system permission page; declining shows a long
                                                        // toast instead.
                                                        if (confirm1) {
                                                            new PermissionPageUtils(mContext).jumpPermissionPage();
                                                        } else {
                                                            CustomToast.longToast(mContext, R.string.permission_no_read_write);
                                                        }
                                                    }).show();
                                        }
                                    });
                        }
                    }).show();
        } else {
            Utils.startActivity(this, DownloadActivity.class);
        }
    }

    /**
     * The flag goes under eb_policy_extra next to the caller tag "AboutActivity": policy_tv passes
     * true and user_prolicy passes false, so PolicyDetailActivity can tell the two callers apart.
     */
    private void showPolicyDetailActivity(boolean check) {
        Intent intent = new Intent(this, PolicyDetailActivity.class);
        intent.putExtra("activity", "AboutActivity");
        intent.putExtra("eb_policy_extra", check);
        startActivity(intent);
    }

    private void showPolicyDetail() {
        // An implicit ACTION_VIEW intent lets whichever installed app handles the URL, usually a
        // browser, show the page.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://portal.example/privacy/policy_zh_CN.html");
        intent.setData(content_url);
        startActivity(intent);
    }


}
