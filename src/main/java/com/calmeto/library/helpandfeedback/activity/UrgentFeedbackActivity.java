/*
 * Shows a contact WeChat id and its QR-code image, both fetched from a server, and offers to save
 * the image. initData requests the two storage permissions, and each grant leads to queryQRCode.
 * queryQRCode parses the GET response with Gson, fills the text and stores qrCodeUrl, then calls
 * loadQRCode. loadQRCode uses Picasso to fetch that URL with caches bypassed, shows the bitmap and
 * writes it to storage through SavePhoto until a write succeeds, recording that in the static
 * isSaved. A long press on the image goes through savePic, which either shows a success toast or
 * asks for permissions and queries again.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.R2;
import com.calmeto.library.helpandfeedback.SavePhoto;
import com.calmeto.library.helpandfeedback.bean.UrgentFeedBackBean;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class UrgentFeedbackActivity extends MyBaseActivity {

    /**
     * Static, so it is shared by every instance for the life of the process; it is set only from a
     * non-null SavePhoto result, and savePic reads it to choose between the toast and a new query.
     */
    public static boolean isSaved;
    @BindView(R2.id.title_center_tv)
    TextView titleTv;
    @BindView(R2.id.wechart_iv)
    ImageView weChartIv;
    @BindView(R2.id.wechart_tv)
    TextView weChartTv;
    @BindView(R2.id.right_tv)
    TextView refreshTv;
    RxPermissions rxPermissions;
    /**
     * Passed as two separate names to requestEach, which reports each one on its own.
     */
    String[] PERMISSIONS = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    CommonDialog commonDialog;
    CommonDialog tipsDialog;
    private UserInfo userInfo;
    /**
     * Stays null until a successful response with a dat block arrives; the dialog in savePic
     * checks it to decide whether to query again.
     */
    private String qrCodeUrl = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_urgent_feed_back_layout;
    }

    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(this);
        titleTv.setText(R.string.fb_quick_feedback_tips1);
        refreshTv.setVisibility(View.VISIBLE);
        refreshTv.setText(R.string.reflesh);

        // requestEach emits one result per permission, so this subscriber runs twice, and granting
        // both sends two queries.
        rxPermissions.requestEach(PERMISSIONS[0], PERMISSIONS[1])
                .subscribe(permission -> {
                    if (permission.granted) {
                        queryQRCode();
                    } else {
                        // On a denial, confirming still runs the query, while declining opens the
                        // system permission page through PermissionPageUtils.
                        commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.permission_request_extral_storage), (dialog, confirm) -> {
                            Utils.dismissDialog(dialog);
                            if (confirm) {
                                queryQRCode();
                            } else {
                                new PermissionPageUtils(mContext).jumpPermissionPage();
                            }
                        });
                        commonDialog.show();
                    }
                });

        weChartIv.setOnLongClickListener(v -> {
            savePic();
            return false;
        });
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    @OnClick(R2.id.right_tv)
    public void clickListener(View v) {
        // Dispatches on the clicked view's id: refresh reloads the id and image, and wechart_iv
        // opens the save prompt.
        int i = v.getId();
        if (i == R.id.right_tv) {
            queryQRCode();
        } else if (i == R.id.wechart_iv) {
            showDialog();
        }
    }

    private void savePic() {
        // Once a save has succeeded, only the success toast is shown; otherwise permissions are
        // requested again.
        if (!isSaved) {
            rxPermissions.requestEach(PERMISSIONS[0], PERMISSIONS[1])
                    .subscribe(permission -> {
                        // Being granted re-runs the query, which reloads the image and gives
                        // onBitmapLoaded another chance to save it.
                        if (permission.granted) {
                            queryQRCode();
                        } else {
                            commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.permission_request_extral_storage), (dialog, confirm) -> {
                                Utils.dismissDialog(dialog);
                                if (confirm) {
                                    // Only queries when no URL has been received yet.
                                    if (qrCodeUrl == null)
                                        queryQRCode();
                                } else {
                                    new PermissionPageUtils(mContext).jumpPermissionPage();
                                }
                            });
                            commonDialog.show();
                        }
                    });
        } else {
            CustomToast.shortToast(mContext, R.string.svae_pic_tips_succ);
        }
    }

    private void showDialog() {
        // Confirming leads into savePic; cancelling does nothing in this callback.
        tipsDialog = new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.title_save_sale_qrcode), (dialog, confirm) -> {
            if (confirm) {
                savePic();
            }
        });
        tipsDialog.show();
    }

    private void queryQRCode() {
        String path = Misc.printf2Str("&action=consultParam/getParam");
        // NetUtils combines the action path with the context to build the full request URL.
        String cfbUrl = NetUtils.getCFBUrl(mContext, path);
        L.d(cfbUrl);
        OkHttpUtils.get().url(cfbUrl).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                // Formats the WeChat label with an empty string, so an old id is not shown while
                // the request is in progress.
                weChartTv.setText(String.format(getStringRes(R.string.cfb_urgent_feedback_wechart), ""));
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after success and after error alike, so the loading dialog is always
                // closed.
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is ignored. Malformed JSON is printed and leaves the bean null, so
                // the screen stays as it was.
                if (!TextUtils.isEmpty(response)) {
                    UrgentFeedBackBean urgentFeedBackBean = null;
                    try {
                        urgentFeedBackBean = new Gson().fromJson(response, UrgentFeedBackBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null != urgentFeedBackBean) {
                        // err 0 means success; any other code shows a long toast, with the message
                        // chosen by Utils.getErrMsg from err and desc.
                        if (urgentFeedBackBean.err == 0) {
                            UrgentFeedBackBean.DatBean dat = urgentFeedBackBean.dat;
                            if (null != dat) {
                                weChartTv.setText(String.format(getStringRes(R.string.cfb_urgent_feedback_wechart), dat.wechat));
                                // Each successful response overwrites the URL before the image is
                                // loaded.
                                qrCodeUrl = dat.qrCodeUrl;
                                loadQRCode();
                            }
                        } else {
                            CustomToast.longToast(mContext, Utils.getErrMsg(mContext, urgentFeedBackBean.err, urgentFeedBackBean.desc));
                        }
                    }
                }
            }
        });
    }

    private void loadQRCode() {
        // Skips loading when the context is gone or no URL has been received.
        if (mContext != null && !TextUtils.isEmpty(qrCodeUrl)) {
            Picasso.with(mContext)
                    .load(qrCodeUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.pic_load_before)
                    .error(R.drawable.pic_load_failed)
                    .into(new Target() {
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }

                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Saves until one bitmap is written; the static flag stays set
                            // after this activity closes.
                            if (!isSaved) {
                                isSaved = SavePhoto.saveBitmap(mContext, bitmap, "exampleQCode") != null;
                            }
                            L.i("保存紧急联系 二维码");
                            // Wrapping the bitmap with this activity's resources sets the
                            // drawable's density from the screen.
                            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                            try {
                                weChartIv.setImageDrawable(bd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed load only shows a short toast and a log line; the image
                            // view keeps whatever it showed before.
                            CustomToast.shortToast(mContext, R.string.we_chart_load_failed);
                            L.d(mContext.getPackageName() + ",error : >> Picasso  >> onBitmapFailed");
                        }
                    });
        }
    }

    @OnClick(R2.id.back)
    public void onClickListener(View v) {
        // Back simply closes the activity.
        finish();
    }
}
