/*
 * Uploads one local image, named by path in the launching intent, to an upload URL chosen from the
 * login type and the stored role, and hands the returned image addresses back to the caller.
 * onCreate reads the path and the thumbnail flag, then uploadFileEasy checks the file and the
 * account, shows a progress dialog and posts the file as a stream. Each path through onCreate ends
 * in goBack. goBack sets an OK result carrying the big and optional small address, posts the same
 * values on the EventBus default bus and finishes. The isGoingBack flag lets only the first goBack
 * call take effect.
 */
package com.calmeto.smartclient.energymate.ui.commonview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.NewUploadImageBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.HttpUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.UriUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NewUploadFileActivity extends AppCompatActivity
{

    public static final String TAG = "UploadFileActivity";
    private CustomProgressDialog tipsDialog;
    private Context context;
    /**
     * Intent extra for the thumbnail flag. When it is true, the request asks for a small image as
     * well, and a non-empty picSmall in the reply is passed back.
     */
    public static final String EXTRA_CREATE_SMALL_IMAGE = "EXTRA_CREATE_SMALL_IMAGE";
    private boolean isNeedCreateSmallImage = false;
    /**
     * Set by the first goBack call, after which goBack returns at once. It is volatile, so a write
     * made on one thread is seen by another.
     */
    private volatile boolean isGoingBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        tipsDialog = new CustomProgressDialog(this, getString(R.string.uploading_file_tips), R.drawable.frame, false);
        // Any dismissal of the dialog calls goBack(null), including the one goBack itself makes.
        // Because goBack sets isGoingBack before dismissing, that nested call returns at once and
        // cannot replace the result already built.
        tipsDialog.setOnDismissListener(dialog ->
        {
            goBack(null);
        });
        Intent intent = getIntent();
        if (intent != null) {
            // The same key is read here as the input file path and written by goBack as the
            // uploaded big-image address, so callers use one key both ways.
            String imagePath = intent.getStringExtra("EB_EXTRA_COMMON_UPLOAD_PARAM_BIG");
            isNeedCreateSmallImage = intent.getBooleanExtra(EXTRA_CREATE_SMALL_IMAGE, false);

            L.e(TAG, "onCreate: 上传图片 》》》:" + imagePath);
            L.e("liu","onCreate: 上传图片 》》》:" + imagePath);

            uploadFileEasy(imagePath);
        }
        else {
            // With no intent there is nothing to upload, so the activity closes at once with a
            // null result.
            goBack(null);
        }
    }

    private void uploadFileEasy(String imagePath) {
        // A null path is swapped for an empty one so the File constructor does not throw, and the
        // missing extra is then handled by the existence check.
        File uploadFile = new File(imagePath == null ? "" : imagePath);

        if (!uploadFile.exists()) {
            CustomToast.longToast(this, R.string.add_project_get_image_failed_retry);
            goBack(null);
            return;
        }

        if (!uploadFile.exists()) {
            CustomToast.longToast(this, R.string.add_project_get_image_failed_retry);
            goBack(null);
            return;
        }

        // When this check returns false, the activity closes with a null result before the dialog
        // is shown or any request is sent.
        if (!Utils.checkAccountNoPermission(context)) {
            goBack(null);
            return;
        }

        L.e("待上传的图片：" + uploadFile.getAbsolutePath());
        L.e(TAG, "待上传的图片：" + uploadFile.getAbsolutePath());

        // The dialog is shown before the request is sent; each later exit goes through goBack,
        // which dismisses it.
        Utils.showDialog(tipsDialog);

        // The boolean is appended as text, so with the flag set the string ends in "thumbnail=true"
        // and otherwise in "thumbnail=false".
        String dynamicParam = "&action=uploadImg&thumbnail=" + isNeedCreateSmallImage;

        String totalUrl;
        //主账号且无角色时走业主上传接口，否则走格式化地址的上传接口
        if (!Utils.isChildLogin && SharedPreferencesUtils.getsum(context, "role") == -1) {
            totalUrl = Utils.ownerVenderFileUpload(context, dynamicParam);
        }
        else {
            totalUrl = Utils.ownerVenderFormatUrlFileUpload(context, dynamicParam);
        }

        // The file is sent as a stream from a Uri built from the same path that passed the
        // existence check. The URL already carries the action and thumbnail parameters.
        HttpUtils.httpPostFileByStream(context, totalUrl, UriUtils.pathToUri(imagePath), new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                goBack(null);
                Utils.dismissDialog(tipsDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed as JSON into NewUploadImageBean. If dat is present, its
                // picBig is returned, plus picSmall only when that is non-empty. For example, a
                // dat with picBig "a.jpg" and picSmall "" leads to goBack("a.jpg") with no
                // small-image extra.
                if (response != null && response.body() != null) {
                    try {
                        Gson gson = new Gson();
                        NewUploadImageBean bean = gson.fromJson(response.body().string(), NewUploadImageBean.class);
                        if (bean != null && bean.dat != null) {
                            if (!TextUtils.isEmpty(bean.dat.picSmall)) {
                                goBack(bean.dat.picBig, bean.dat.picSmall);
                            } else {
                                goBack(bean.dat.picBig);
                            }
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when there is no body, dat is null, or the JSON does not parse; the
                // caller then gets a null big-image address.
                goBack(null);
                Utils.dismissDialog(tipsDialog);
            }
        });

    }


    private void uploadFile(String imagePath) {
        File uploadFile = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.e(TAG, "是否可以使用外部存储：" + Environment.isExternalStorageLegacy());
            }
            if (Utils.checkAndroid10()) {
                L.e(TAG, "头像的地址为" + imagePath);
                L.e(TAG, "外部缓存目录为》》》" + getExternalCacheDir().toString());
                L.e(TAG, "外部缓存目录为》》》" + getExternalCacheDir().toString());

                uploadFile = new File(getExternalCacheDir() + File.separator + imagePath);
                L.e(TAG, "file不为空");
            }
            else {
                //Android9 10以下
                uploadFile = new File(imagePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uploadFile == null || !uploadFile.exists()) {
            CustomToast.longToast(this, R.string.add_project_get_image_failed_retry);
            goBack(null);
            return;
        }

        if (!Utils.checkAccountNoPermission(context)) {
            goBack(null);
            return;
        }

        L.e("待上传的图片：" + uploadFile.getAbsolutePath());
        L.e(TAG, "待上传的图片：" + uploadFile.getAbsolutePath());

        Utils.showDialog(tipsDialog);

        String dynamicParam = "&action=uploadImg&thumbnail=" + isNeedCreateSmallImage;

        String totalUrl;
        //主账号且无角色时走业主上传接口，否则走格式化地址的上传接口
        if (!Utils.isChildLogin && SharedPreferencesUtils.getsum(context, "role") == -1) {
            totalUrl = Utils.ownerVenderFileUpload(context, dynamicParam);
        }
        else {
            totalUrl = Utils.ownerVenderFormatUrlFileUpload(context, dynamicParam);
        }

        HttpUtils.httpPostFile(totalUrl, context, uploadFile, new ServerJsonGenericsCallback<NewUploadImageBean>()
        {
            @Override
            public void onServerRspSuccess(NewUploadImageBean response, int id) {
                NewUploadImageBean.DatBean uploadImageBean = response.dat;
                if (uploadImageBean != null) {
                    L.e(TAG, String.format("图片地址：picSmall:%s,picBig:%s", uploadImageBean.picSmall, uploadImageBean.picBig));
                    L.e("liu", String.format("图片地址：picSmall:%s,picBig:%s", uploadImageBean.picSmall, uploadImageBean.picBig));

                }

                if (uploadImageBean == null || TextUtils.isEmpty(uploadImageBean.picBig)) {
                    goBack(null);
                    return;
                }
                if (!TextUtils.isEmpty(uploadImageBean.picSmall)) {
                    goBack(uploadImageBean.picBig, uploadImageBean.picSmall);
                }
                else {
                    goBack(uploadImageBean.picBig);
                }
            }

            @Override
            public void onServerRspException(Rsp response, int id) {
                CustomToast.longToast(context, Utils.getErrMsg(context, response));
                goBack(null);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof SocketTimeoutException) {
                    CustomToast.longToast(NewUploadFileActivity.this, R.string.network_time_out_tips);
                }
                goBack(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(tipsDialog);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass, so leaving by back still sets an OK result with a
        // null address and posts the null event.
        goBack(null);
    }

    private void goBack(String imagePath) {
        goBack(imagePath, null);
    }

    private void goBack(String picBigImage, String picSmallImage) {
        // Guards against a second call from the dialog's dismiss listener, a second network
        // callback, or a back press during the upload.
        if (isGoingBack) {
            return;
        }
        isGoingBack = true;
        Utils.dismissDialog(tipsDialog);
        Intent intent = new Intent();
        L.e(TAG, "goBack: 上传成功后返回的图片地址：" + picBigImage);
        L.e("liu", "goBack: 上传成功后返回的图片地址：" + picBigImage);

        // The big address is put in the intent and posted even when null, so EventBus subscribers
        // and the caller both see a null address on failure. The small address is added only when
        // non-null.
        intent.putExtra("EB_EXTRA_COMMON_UPLOAD_PARAM_BIG", picBigImage);
        EventBus.getDefault().post(new MessageEvent("EB_EXTRA_COMMON_UPLOAD_PARAM_BIG", picBigImage));
        if (picSmallImage != null) {
            intent.putExtra("EB_EXTRA_COMMON_UPLOAD_PARAM_SMALL", picSmallImage);
            EventBus.getDefault().post(new MessageEvent(
                    "EB_EXTRA_COMMON_UPLOAD_PARAM_SMALL", picSmallImage));
        }

        // The result code is RESULT_OK for failures too, so callers tell success from failure by
        // whether the big-image extra is null.
        setResult(RESULT_OK, intent);
        finish();
    }
}
