/*
 * Uploads one local image, named by path in the launching intent, and hands the returned big and
 * small image addresses back to the caller. onCreate checks the account, builds uploadUrl with the
 * thumbnail flag and calls uploadFile. uploadFile checks the file, shows a progress dialog and
 * posts the file through a callback that receives the server reply as UploadImageBean. Results
 * leave through goBack, which sets an OK result, posts the same addresses on the EventBus default
 * bus and finishes, acting only on its first call.
 */
package com.calmeto.smartclient.energymate.ui.commonview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.UploadImageBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.HttpUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.UriUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName UploadFileActivity
 */
public class UploadFileActivity extends AppCompatActivity
{

    public static final String TAG = "UploadFileActivity";
    private Context context;
    private CustomProgressDialog tipsDialog;
    /**
     * Set by the first goBack call; afterwards goBack returns at once. This stops the dialog's
     * dismiss listener, back presses or later callbacks from replacing the result.
     */
    private boolean isGoingBack;

    /**
     * Built once in onCreate before uploadFile runs; the upload methods rely on it being set.
     */
    String uploadUrl;
    public static final String EXTRA_CREATE_SMALL_IMAGE = "EXTRA_CREATE_SMALL_IMAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        tipsDialog = new CustomProgressDialog(this, getString(R.string.uploading_file_tips), R.drawable.frame, false);
        // Dismissing the dialog calls goBack(null). Since goBack sets isGoingBack before it
        // dismisses, that nested call does nothing.
        tipsDialog.setOnDismissListener(dialog ->
        {
            goBack(null);
        });
        Intent intent = getIntent();
        if (intent != null) {
            // The input path and the output big-image address share this extra key.
            String imagePath = intent.getStringExtra("EB_EXTRA_COMMON_UPLOAD_PARAM_BIG");
            boolean isNeedCreateSmallImage = intent.getBooleanExtra(EXTRA_CREATE_SMALL_IMAGE, false);

            L.e(TAG, "onCreate: 上传图片 》》》:" + imagePath);
            // When this returns false, the activity closes with a null result before the URL is
            // built or anything is uploaded.
            if (!Utils.checkAccountNoPermission(context)) {
                goBack(null);
                return;
            }
            // The boolean is appended as text, giving for example
            // "&action=uploadImg&thumbnail=true".
            uploadUrl = VertifyUtils.getFileUploadUrl(context, "&action=uploadImg&thumbnail=" + isNeedCreateSmallImage);
            uploadFile(imagePath);
        }
        else {
            goBack(null);
        }
    }

    private void uploadFileWithByte(String imagePath) {
        Uri imageUri = UriUtils.pathToUri(imagePath);
        if (imageUri == null) {
            CustomToast.longToast(this, R.string.add_project_get_image_failed_retry);
            goBack(null);
            return;
        }

        Utils.showDialog(tipsDialog);
        HttpUtils.httpPostFileByStream(context, uploadUrl, imageUri, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                goBack(null);
                Utils.dismissDialog(tipsDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    try {
                        Gson gson = new Gson();
                        UploadBeanRsp bean = gson.fromJson(response.body().string(), UploadBeanRsp.class);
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
                goBack(null);
                Utils.dismissDialog(tipsDialog);
            }
        });
    }


    private void uploadFile(String imagePath) {
        File uploadFile = null;
        try {
            // A null path makes the File constructor throw NullPointerException. It is caught,
            // uploadFile stays null, and the check below ends the activity with a toast and a null
            // result.
            uploadFile = new File(imagePath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uploadFile == null || !uploadFile.exists()) {
            CustomToast.longToast(this, R.string.add_project_get_image_failed_retry);
            goBack(null);
            return;
        }

        L.e("待上传的图片：" + uploadFile.getAbsolutePath());
        Utils.showDialog(tipsDialog);
        // Posts the file to uploadUrl. The generic callback hands over the reply typed as
        // UploadImageBean, so picBig and picSmall are read directly.
        HttpUtils.httpPostFile(uploadUrl, context, uploadFile, new ServerJsonGenericsCallback<UploadImageBean>()
        {
            @Override
            public void onServerRspSuccess(UploadImageBean response, int id) {
                UploadImageBean uploadImageBean = response;
                if (uploadImageBean != null) {
                    L.e(TAG, String.format("图片地址：picSmall:%s,picBig:%s", uploadImageBean.picSmall, uploadImageBean.picBig));
                }
                // An empty picBig counts as failure. With picBig "a.jpg" and picSmall "", the
                // result is goBack("a.jpg") with no small-image extra; with both non-empty, both
                // are returned.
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
                // A server-side error shows the message Utils.getErrMsg builds from the reply,
                // then ends with a null result.
                CustomToast.longToast(context, Utils.getErrMsg(context, response));
                goBack(null);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a timeout gets its own toast; other errors close quietly with a null
                // result.
                if (e instanceof SocketTimeoutException) {
                    CustomToast.longToast(UploadFileActivity.this, R.string.network_time_out_tips);
                }
                goBack(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The dialog is dismissed here as well as in goBack, whichever runs first.
                Utils.dismissDialog(tipsDialog);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack instead of the superclass, so it also yields RESULT_OK with a
        // null address.
        goBack(null);
    }

    private void goBack(String imagePath) {
        goBack(imagePath, null);
    }

    private void goBack(String picBigImage, String picSmallImage) {
        if (isGoingBack) {
            return;
        }
        isGoingBack = true;
        Utils.dismissDialog(tipsDialog);
        Intent intent = new Intent();
        L.e(TAG, "goBack: 上传成功后返回的图片地址：" + picBigImage);

        intent.putExtra("EB_EXTRA_COMMON_UPLOAD_PARAM_BIG", picBigImage);
        EventBus.getDefault().post(new MessageEvent("EB_EXTRA_COMMON_UPLOAD_PARAM_BIG", picBigImage));
        // The big address is put in the intent and posted even when null; the small one only when
        // non-null.
        if (picSmallImage != null) {
            intent.putExtra("EB_EXTRA_COMMON_UPLOAD_PARAM_SMALL", picSmallImage);
            EventBus.getDefault().post(new MessageEvent(
                    "EB_EXTRA_COMMON_UPLOAD_PARAM_SMALL", picSmallImage));
        }

        // RESULT_OK is used on failure as well, so callers check the big-image extra for null.
        setResult(RESULT_OK, intent);
        finish();
    }

    private class UploadBeanRsp {
        public int err;
        public String desc;
        public DatBean dat;

        public class DatBean {
            public String picSmall;
            public String picBig;
        }
    }
}
