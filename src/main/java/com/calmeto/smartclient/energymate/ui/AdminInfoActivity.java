/*
 * Shows the admin's current avatar and lets the user replace it. A tap on the more-image icon
 * checks the storage and camera permissions, then opens a chooser panel; gallery or camera results
 * are cropped to a square and returned to cropCallback. The crop URI is turned into a file path,
 * and files over 1 MB are rejected. The rest is uploaded, and the returned thumbnail URL is saved
 * on the account through a second request before the avatar is reloaded. userPhoto carries the
 * current avatar URL and tempFile the file being uploaded between these steps.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.UploadImageBean;
import com.calmeto.smartclient.energymate.ble.util.MyUtil;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CircleTransform;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.FileSizeUtil;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.github.gzuliyujiang.imagepicker.ActivityBuilder;
import com.github.gzuliyujiang.imagepicker.CropImageView;
import com.github.gzuliyujiang.imagepicker.ImagePicker;
import com.github.gzuliyujiang.imagepicker.PickCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class AdminInfoActivity extends BaseActivity {
    @BindView(R.id.backMain)
    public ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    public TextView titleTv;

    @BindView(R.id.admin_img)
    ImageView adminImg;

    @BindView(R.id.moreImageResurce)
    ImageView moreImageResurce;

    private String skin;
    private String skinVender;

    /**
     * Set by displayImage just before uploadImg, which reads its name and contents; it stays null
     * until a picked image passes the size check.
     */
    private File tempFile = null;
    /**
     * Current avatar URL: it starts as the "user_photo" extra and is replaced by the uploaded
     * thumbnail URL once the upload succeeds.
     */
    private String userPhoto = "";
    @BindView(R.id.select)
    ConstraintLayout select;
    @BindView(R.id.admin_btn_gallery)
    Button adminBtnGallery;
    @BindView(R.id.admin_btn_take_photo)
    Button adminBtnTakePhoto;

    @BindView(R.id.admin_cancel)
    Button adminCancel;



    @Override
    protected int initLayout() {
        return R.layout.activity_admin_info;
    }

    /**
     * Reads the avatar URL passed by the caller and draws it; a missing Intent, missing extras or
     * a missing key all leave userPhoto as "", so setAdminPic draws nothing.
     */
    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    userPhoto = extras.getString("user_photo", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        setAdminPic(userPhoto);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Handles both views bound in AdminInfoActivity_ViewBinding: the back arrow closes the screen
     * and the more-image icon starts the avatar change.
     */
    @OnClick({R.id.backMain, R.id.moreImageResurce})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.backMain: {
                finish();
                break;
            }
            case R.id.moreImageResurce: {
                updateAvatar();
                break;
            }
            default:
                break;
        }
    }
    /**
     * All three permissions must already be granted to go straight to the chooser; otherwise an
     * explanation dialog is shown first, and the system request runs only if the user confirms it.
     */
    private void updateAvatar() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA"};
        if (XXPermissions.isGranted(mContext,permissions)){
            showUpdateAvatarType();
            return;
        }
        CommonDialog commonDialog = new CommonDialog(this,R.style.CommonDialog,getString(R.string.permission_change_photo), (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm){
                XXPermissions.with(this)
                        .permission(permissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant does nothing, so the chooser opens only when
                                // every requested permission was granted.
                                if (all){
                                    showUpdateAvatarType();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Only a permanent denial leads anywhere: after the toast,
                                // XXPermissions opens the app's permission settings page. A plain
                                // denial closes silently.
                                if (never){
                                    MyUtil.showToast(getString(R.string.permission_change_photo_no_access));
                                    XXPermissions.startPermissionActivity(AdminInfoActivity.this,permissions);
                                }
                            }
                        });
            }
        });
        commonDialog.show();
    }

    /**
     * Each call reassigns the three button listeners, replacing the previous ones, so calling it
     * again does not stack handlers.
     */
    private void showUpdateAvatarType() {
        select.setVisibility(View.VISIBLE);
        adminBtnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true asks the picker to crop before returning; the result arrives in
                // cropCallback.onCropImage.
                ImagePicker.getInstance().startGallery(AdminInfoActivity.this, true, cropCallback);

            }
        });
        adminBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().startCamera(AdminInfoActivity.this, true, cropCallback);

            }
        });
        adminCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Crop settings and crop result handling for both the gallery and the camera paths.
     */
    private final PickCallback cropCallback = new PickCallback() {

        @Override
        public void cropConfig(ActivityBuilder builder) {
            // Fixes a 1:1 aspect ratio and a requested 400x400 output, so the avatar is always
            // square before upload.
            builder.setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setFixAspectRatio(true)
                    .setAspectRatio(1, 1);
        }

        @Override
        public void onCropImage(Uri uri) {


            // Resolves the URI to a file path by its kind; if no branch matches or the lookup
            // finds nothing, imagePath stays null and displayImage shows the retry toast.
            String imagePath = null;
            if (DocumentsContract.isDocumentUri(AdminInfoActivity.this,uri)){
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())){
                    // Media document ids have the form "type:id", so for "image:42" this gives
                    // "42" and the selection "_id=42".
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selection);
                }else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                    // Here the document id must be a plain number, because it is appended as the
                    // row id of the public downloads table.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),Long.valueOf(docId));
                    imagePath = getImagePath(contentUri,null);
                }
            }else if ("content".equalsIgnoreCase(uri.getScheme())){
                imagePath = getImagePath(uri,null);
            }else if ("file".equalsIgnoreCase(uri.getScheme())){
                imagePath = uri.getPath();
            }
            displayImage(imagePath);
        }

        @Override
        public void onPermissionDenied(String[] permissions, String message) {

        }
    };

    /**
     * Runs the query and returns the DATA column of the first row. It returns null when the
     * resolver gives no cursor or the cursor is empty, and the cursor is always closed once it was
     * opened.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor query = getContentResolver().query(externalContentUri, null, selection, null,null);
        if (query != null){
            if (query.moveToFirst()){
                path = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            query.close();
        }
        return path;
    }

    /**
     * Gate before upload: a file of 1.3 MB is rejected with toasts and the chooser stays open,
     * while 0.8 MB is stored in tempFile, uploaded, and the chooser is hidden.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null){
            File file = new File(imagePath);
            // size type 3 = megabytes
            double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(imagePath, 3);
            if (fileOrFilesSize > 1.0){
                Toast.makeText(getApplicationContext(),R.string.permission_change_photo_no_access,Toast.LENGTH_SHORT).show();
                Toast.makeText(this,"文件不能超过1M",Toast.LENGTH_SHORT).show();
                return;
            }
            tempFile = file;
            uploadImg();
            select.setVisibility(View.GONE);
        }else{
            Toast.makeText(this,getString(R.string.add_project_get_image_failed_retry),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picker launches its gallery, camera and crop screens from this activity, so their
     * results must be forwarded here; otherwise cropCallback never fires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    boolean isUpload = false;

    /**
     * First of two chained requests: a multipart POST of tempFile under the form part "file", sent
     * to the upload URL with thumbnail=true.
     */
    private void uploadImg() {
        String fileName = tempFile.getName();
        String params = "&action=uploadImg" + "&thumbnail=true";
        String url = VertifyUtils.getFileUploadUrl(mContext, params);
        L.e(String.format("fileName=%s", fileName));
        PostFormBuilder builder = OkHttpUtils.post()
                .addFile("file", fileName, tempFile).url(url);
        RequestCall requestCall = builder.build();
        ServerJsonGenericsCallback<UploadImageBean> callback = new ServerJsonGenericsCallback<UploadImageBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The shared progress dialog stays up from onBefore to onAfter, which covers both
                // success and failure.
                Utils.showDialog(baseDialog);
                isUpload = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                isUpload = false;
            }

            @Override
            public void onError(Call call, Exception e,  int id) {
                e.printStackTrace();
                CustomToast.shortToast(mContext, R.string.upload_failed);
            }

            @Override
            public void onServerRspSuccess(UploadImageBean response,  int id) {
                String picSmall = response.picSmall;
                userPhoto = picSmall;
                updateImage(picSmall);
                CustomToast.longToast(mContext, R.string.upload_image);
            }

            @Override
            public void onServerRspException(Rsp rsp,  int id) {
                L.e(String.format("err:%s,desc；%s", rsp.err, rsp.desc));
            }
        };
        requestCall.execute(callback);
    }

    /**
     * Loads the avatar into a circular crop, with the default image as placeholder and on error.
     * Nothing loads when userPhoto is empty or the view is not bound.
     */
    private void setAdminPic(String url) {
        if (!TextUtils.isEmpty(userPhoto)&&adminImg!=null){
            skin = SharedPreferencesUtils.get(mContext, "skinData");
            skinVender = SharedPreferencesUtils.get(mContext, "venderSkinData");
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .fit()
                    .transform(new CircleTransform(mContext))
                    .into(adminImg);
        }
    }

    /**
     * Second request: saves the uploaded image URL as the account photo through a GET with
     * action=editAccount.
     */
    private void updateImage(String image) {
        String params = Misc.printf2Str("&action=editAccount&photo=%s", image);
        String url = VertifyUtils.getHttpUrl(mContext, params);
        RequestCall requestCall = OkHttpUtils.get().url(url).tag(this).build();
        ServerJsonGenericsCallback<String> callback = new ServerJsonGenericsCallback<String>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }




            @Override
            public void onServerRspSuccess(String response, int id) {
                // userPhoto already holds the new URL from the upload callback, so this reload
                // shows the new avatar.
                setAdminPic(userPhoto);
                CustomToast.longToast(mContext,R.string.update_pic_succ);
                // Tells EventBus subscribers that the admin info changed, so other screens can
                // refresh.
                EventBus.getDefault().post(new MessageEvent(ConstantAction.ADMIN_MSG_REFERSH));
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                CustomToast.longToast(mContext,Utils.getErrMsg(mContext,rsp));
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        };
        requestCall.execute(callback);
    }

}
