/*
 * Collects a feedback report (question type, title, description, phone, email) with up to three
 * pictures and one video, uploads the attachments, and then submits the report. A submit click
 * copies the trimmed fields into title/phone/email/desc. uploadAction validates them and picks a
 * path: with no attachments it calls commitFeedback directly; with a video, VideoCompressAsyncTask
 * compresses it first; with pictures only, it goes straight to uploadMoreFile. UploadCallback
 * stores the server's video link and picture URLs in videoLinkUrl and picUrls, then calls
 * commitFeedback, which adds them to a GET request. Pictures arrive through TakePhoto in
 * takeSuccess, and the video arrives through the system picker in onActivityResult. Both add
 * thumbnail rows to uploadList and local paths to picList or videoUrl.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.FileUtils;
import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.UriUtils;
import com.calmeto.library.helpandfeedback.adapter.VideoAndPicAdapter;
import com.calmeto.library.helpandfeedback.bean.FeedBackUploadImageBean;
import com.calmeto.library.helpandfeedback.bean.UploadFileBean;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.library.helpandfeedback.custom.EmoticonsFilter;
import com.calmeto.smartclient.energymate.custom.FullyLinearLayoutManager;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.library.helpandfeedback.net.ServerJsonGenericsCallback;
import com.calmeto.library.helpandfeedback.utils.KeyBoardUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.calmeto.library.helpandfeedback.utils.WapConstant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.iceteck.silicompressorr.SiliCompressor;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Implements TakePhoto.TakeResultListener so picked pictures come back through takeSuccess.
 * Implements InvokeListener so TakePhoto calls go through invoke for a permission check first.
 */
public class FeedbackActivity extends MyBaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The six question-type buttons set questionTypeIndex to 1 through 6 in onClickListener, and
     * switchBtn then highlights the one that matches.
     */
    @BindView(R.id.btn_app)
    TextView btnApp;
    @BindView(R.id.btn_web)
    TextView btnWeb;
    @BindView(R.id.btn_box)
    TextView btnBox;
    @BindView(R.id.btn_hardware)
    TextView btnHardware;
    @BindView(R.id.btn_sale)
    TextView btnSale;
    @BindView(R.id.btn_other)
    TextView btnOther;
    @BindView(R.id.question_title_et)
    EditText questionTitleEt;
    @BindView(R.id.question_desc_et)
    EditText questionDescEt;
    /**
     * Panel with picture, video and cancel choices. Clicking the add tile shows it; each of those
     * three clicks hides it again.
     */
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.email_et)
    EditText emailEt;

    /**
     * 问题类型
     */
    private int questionTypeIndex = 1;
    /**
     * These hold the trimmed EditText values as of the last submit click; checkValueFormat and
     * commitFeedback read these fields rather than the views.
     */
    private String title;
    private String phone;
    private String email;
    private String desc;


    /**
     * Recycler rows. After initAdapter there is always one add tile (isAdd true) in last place,
     * with new thumbnails inserted ahead of it newest first. It stays null when initData returns
     * early for missing user info, which is why select_pic and uploadAction check for null.
     */
    private List<FeedBackUploadImageBean> uploadList;

    private VideoAndPicAdapter adapter;
    /**
     * Created lazily by getTakePhoto as a proxy, so its calls pass through invoke before running.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when invoke returns WAIT, so onRequestPermissionsResult can hand it back to
     * PermissionManager and resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    /**
     * Request code passed to startActivityForResult in selectVideo and matched in
     * onActivityResult.
     */
    public static final int VEDIO_KU = 101;
    /**
     * Local path of the chosen video. While it is non-empty, a second video is refused and
     * uploadAction routes through compression.
     */
    private String videoUrl = null;

    /**
     * 服务器上传返回的视频链接
     */
    private String videoLinkUrl = null;

    /**
     * Absolute path of the compressed video set in onPostExecute. Only this path, not videoUrl, is
     * attached by uploadMoreFile.
     */
    private String videoCompressorUrl = null;

    /**
     * Local paths of picked pictures in pick order; each becomes an imageFiles part in
     * uploadMoreFile.
     */
    private  List<String> picList = new ArrayList<>();
    /**
     * Replaced wholesale by the server's list in UploadCallback and sent as picUrl1, picUrl2 and
     * so on by commitFeedback.
     */
    private  List<String> picUrls = new ArrayList<>();

    /**
     * Read from the "USER_FEED_BACK" extra. It is passed on to the history and urgent-feedback
     * screens and used for the immersion bar and the request URL.
     */
    private UserInfo userInfo;
    CommonDialog commonDialog;

    private int picCountIndex = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back_layout;
    }

    /**
     * TakePhoto is set up right after super.onCreate so it gets savedInstanceState and can restore
     * its own state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTakePhoto(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Sets the titles, prefills contact fields from the extras, and closes the keyboard. When
        // userInfo is missing it shows a toast and returns before initAdapter and setInputFilter,
        // leaving uploadList and adapter unset.
        titleTv.setText(R.string.cfb_feedback);
        rightTv.setText(R.string.my_feedback);
        rightTv.setVisibility(View.VISIBLE);

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getParcelable yields null when the extra is absent, and the null check below
                // then ends setup.
                this.userInfo = bundle.getParcelable("USER_FEED_BACK");
                appendMessage();
            }
        }
        KeyBoardUtils.closeKeyboard(this);
        if (null == userInfo) {
            CustomToast.longToast(mContext, R.string.user_info_empty_tips);
            return;
        }
        initAdapter();
        setInputFilter();
    }

    /**
     * setFilters replaces each field's whole filter array, so EmoticonsFilter becomes the only
     * input filter on all four fields.
     */
    private void setInputFilter() {
        questionDescEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        questionTitleEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        phoneEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        emailEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    /**
     * Prefills phone and email only when the user info has non-empty values, and moves the cursor
     * to the end of each prefilled text.
     */
    private void appendMessage() {
        if (this.userInfo != null) {
            String commitPhone = userInfo.getPhone();
            String email = userInfo.getEmill();
            if (!TextUtils.isEmpty(commitPhone)) {
                phoneEt.setText(commitPhone);
                phoneEt.setSelection(commitPhone.length());
            }
            if (!TextUtils.isEmpty(email)) {
                emailEt.setText(email);
                emailEt.setSelection(email.length());
            }
        }
    }

    private void initAdapter() {

        uploadList = new ArrayList<>();
        // The lone add tile is the row that opens selectLayout when clicked.
        uploadList.add(new FeedBackUploadImageBean(true));
        adapter = new VideoAndPicAdapter(mContext, uploadList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        // Horizontal scrolling strip of thumbnails, with FullyLinearLayoutManager as its layout
        // manager.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAndPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VideoAndPicAdapter.ViewName viewName, int position) {
                // An out-of-range position is caught and leaves uploadBean null; a close click
                // then only refreshes the adapter, and any other click does nothing.
                FeedBackUploadImageBean uploadBean = null;
                try {
                    uploadBean = uploadList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closing a video row clears the video path, its compressed path and its link.
                // Closing a picture row also drops the matching entry from picList.
                if (view.getId() == R.id.close_iv) {
                    if (uploadBean != null) {
                        if (uploadBean.isFromVideo) {
                            videoUrl = null;
                            videoCompressorUrl = null;
                            videoLinkUrl = null;
                        } else {
                           // Newer rows come first, so the picList index is the count of older
                           // picture rows after this one.
                           int picIndex = 0;
                           for (int i = position + 1; i < uploadList.size(); i++) {
                               FeedBackUploadImageBean row = uploadList.get(i);
                               if (!row.isAdd && !row.isFromVideo) {
                                   picIndex++;
                               }
                           }
                           // Example: picks A then B give picList [A, B] and rows [B, A, add].
                           // Closing B at position 0 counts one older picture row (A), so picIndex
                           // 1 removes B from picList.
                           picList.remove(picIndex);
                        }
                        // The row is removed only after the count, because the count reads the
                        // rows that come after this position.
                        uploadList.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (uploadBean != null) {
                        if (uploadBean.isAdd) {
                            selectLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Converts the length in bytes to KB, and to MB once it reaches 1024 KB. Example: 2621440
     * bytes gives 2560.0 KB, then 2.5, so the result is "2.5 MB"; 512000 bytes gives "500.0 KB".
     * Only log lines use the result.
     */
    private String getFileSize(File file) {
        String unit = "";
        float fileLength = file.length() / 1024.0F;
        String compressorFileSize = "";
        if (fileLength >= 1024) {
            fileLength = fileLength / 1024;
            unit = " MB";
        } else {
            unit = " KB";
        }
        compressorFileSize = fileLength + unit;
        return compressorFileSize;
    }

    private void initTakePhoto(Bundle savedInstanceState) {
        takePhoto = getTakePhoto();
        takePhoto.onCreate(savedInstanceState);
    }

    /**
     * One ButterKnife handler for all bound clicks, dispatching on the view id.
     */
    @OnClick({R.id.demand_submit_tv, R.id.back, R.id.right_tv, R.id.btn_app, R.id.btn_web,
            R.id.btn_box, R.id.btn_hardware, R.id.btn_sale, R.id.btn_other,
            R.id.quick_feedback2, R.id.select_pic, R.id.select_video, R.id.cancel})
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_tv) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("USER_FEED_BACK", userInfo);
            startActivity(FeedbackHistoryActivity.class, bundle);
        } else if (id == R.id.demand_submit_tv) {
            // Trimmed values are stored before uploadAction, so whitespace-only title or
            // description counts as empty during validation.
            this.title = questionTitleEt.getText().toString().trim();
            this.phone = phoneEt.getText().toString().trim();
            this.email = emailEt.getText().toString().trim();
            this.desc = questionDescEt.getText().toString().trim();
            uploadAction();
        } else if (id == R.id.btn_app) {
            questionTypeIndex = 1;
            switchBtn();
        } else if (id == R.id.btn_web) {
            questionTypeIndex = 2;
            switchBtn();
        } else if (id == R.id.btn_box) {
            questionTypeIndex = 3;
            switchBtn();
        } else if (id == R.id.btn_hardware) {
            questionTypeIndex = 4;
            switchBtn();
        } else if (id == R.id.btn_sale) {
            questionTypeIndex = 5;
            switchBtn();
        } else if (id == R.id.btn_other) {
            questionTypeIndex = 6;
            switchBtn();
        } else if (id == R.id.quick_feedback2) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("USER_FEED_BACK", userInfo);
            startActivity(UrgentFeedbackActivity.class, bundle);
        } else if (id == R.id.select_pic) {//选择图片
            // uploadList is null only when initData stopped early for missing user info.
            if (uploadList == null) {
                CustomToast.longToast(mContext, R.string.user_info_empty_tips);
                return;
            }
            // Counts picture rows only, skipping the add tile and the video row. Example: with two
            // pictures already added, the picker allows 3 - 2 = 1 more, and with three the limit
            // toast shows instead.
            int currentCount = 0;
            for (FeedBackUploadImageBean n : uploadList) {
                if (!n.isAdd && !n.isFromVideo) {
                    currentCount++;
                }
            }
            L.d("http: upload success,url:" + currentCount);
            if (currentCount >= 3) {
                CustomToast.shortToast(mContext, String.format(getResources().getString(R.string.pic_account_out_limit), String.valueOf(currentCount)));
                return;
            }
            selectLayout.setVisibility(View.GONE);
            takePhoto.onPickMultiple(3 - currentCount);
        } else if (id == R.id.select_video) {
            // The panel is hidden first, so even the refused second-video attempt closes it.
            selectLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoUrl)) {
                CustomToast.shortToast(mContext, R.string.video_exists);
                return;
            }
            requestPermission();
        } else if (id == R.id.cancel) {
            selectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // requestEach emits one result per requested permission. A granted result opens the video
        // picker unless Utils.isFastClick reports a recent click; a denied one shows a dialog
        // offering the app's permission settings page.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (!Utils.isFastClick()){
                            selectVideo();
                        }
                    } else {
                        commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.cfb_permission_request_extral_storage),
                                (dialog, goSetting) -> {
                                    Utils.dismissDialog(dialog);
                                    if (goSetting) {
                                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                        permissionPageUtils.jumpPermissionPage();
                                    }
                                });
                        commonDialog.show();
                    }
                });
    }

    /**
     * 图片和视频上传
     */
    private void uploadAction() {
        // Validation runs before any upload so an invalid form never sends files.
        if (!checkValueFormat()) {
            return;
        }
        if (uploadList == null) {
            CustomToast.longToast(mContext, R.string.user_info_empty_tips);
            return;
        }
        // A size of 1 means only the add tile is present, and an empty videoUrl confirms there is
        // no video, so the report goes out without an upload step.
        if (uploadList.size() == 1 && TextUtils.isEmpty(videoUrl)) { //判断是否添加了图片
            commitFeedback();
        } else {
            if (!TextUtils.isEmpty(videoUrl)) { //判断是否添加了视频
                L.d("http: 判断视频是否存在，存在则压缩视频，videoUrl：" + videoUrl);
                // The video is compressed into the folder from getVideoFilePath; onPostExecute
                // then uploads it with any pictures. If the source file is gone, only a re-upload
                // toast appears and nothing is sent.
                File file = new File(videoUrl);
                if (file.exists()) {
                    L.d("http: 视频文件存在，开始压缩视频，文件大小：" + getFileSize(file));
                    VideoCompressAsyncTask mVideoCompressAsyncTask = new VideoCompressAsyncTask(this);
                    mVideoCompressAsyncTask.execute(file.getPath(), getVideoFilePath());
                } else {
                    CustomToast.shortToast(mContext, R.string.file_reupload_tips);
                }
            } else {
                L.d("http: 无视频依次上传图片");
                uploadMoreFile();
            }
        }
    }

    /**
     * Validation is repeated here because UploadCallback reaches this method without passing
     * through uploadAction. It builds a query string, sends it as a GET, shows the progress dialog
     * around the call, and on err 0 clears everything and closes the screen.
     */
    private void commitFeedback() {
        if (!checkValueFormat()) {
            return;
        }
        picCountIndex = 0;
        String qName = null;
        String name = null;
        if(userInfo != null){
             qName = userInfo.getqName();
             name = userInfo.getName();
        }
        // Text fields and the current time ("yyyy-MM-dd HH:mm:ss") are URL-encoded with
        // Utils.getValueUrlEncode before they go into the query string.
        String titleE = Utils.getValueUrlEncode(title);
        String desE = Utils.getValueUrlEncode(desc);
        String emailE = Utils.getValueUrlEncode(email);
        String qNameE = Utils.getValueUrlEncode(qName);
        String nameE = Utils.getValueUrlEncode(name);
        String createTime = Utils.getValueUrlEncode(Utils.getFormatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Example: question type 2 produces
        // "&action=question/save&questionType=2&simpleDesc=…&content=…&usr=…&createTime=…";
        // username, email, phoneNo and vedioUrl are appended only when non-empty.
        String params = Misc.printf2Str("&action=question/save&questionType=%s&simpleDesc=%s&content=%s&usr=%s&createTime=%s", questionTypeIndex, titleE, desE, nameE, createTime);
        if (!TextUtils.isEmpty(qNameE)) {
            params += Misc.printf2Str("&username=%s", qNameE);
        }
        if (!TextUtils.isEmpty(emailE)) {
            params += Misc.printf2Str("&email=%s", emailE);
        }
        if (!TextUtils.isEmpty(phone)) {
            params += Misc.printf2Str("&phoneNo=%s", Utils.getValueUrlEncode(phone));
        }
        // The video link and picture URLs are appended as the upload server returned them, without
        // the Utils encoding step.
        if (!TextUtils.isEmpty(videoLinkUrl)) {
            params += Misc.printf2Str("&vedioUrl=%s", videoLinkUrl);
        }

        if (picUrls != null && picUrls.size() > 0) {
            StringBuilder builder = new StringBuilder(params);
            for (int i = 0; i < picUrls.size(); i++) {
                try {
                    L.d("上传》》》》："+picUrls.get(i));
                    // Numbering starts at 1, so two URLs give "&picUrl1=…&picUrl2=…"; a failure on
                    // one entry is logged and the loop continues.
                    builder.append(Misc.printf2Str("&picUrl%s=%s", (i + 1), picUrls.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params = builder.toString();
        }

        final String url = NetUtils.getCFBUrl(mContext, params, Utils.getClientContent(userInfo));
        L.d(url);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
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
                    public void onResponse(String response, int id) {
                        // An empty or unparseable response shows no message. A parsed Rsp with err
                        // 0 clears the form and finishes; any other err shows the failure toast.
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            Rsp rsp = null;
                            try {
                                rsp = gson.fromJson(response, Rsp.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (rsp != null) {
                                if (rsp.err == 0) {
                                    clearData();
                                    CustomToast.shortToast(mContext, R.string.send_feedback_succ);
                                } else {
                                    CustomToast.shortToast(mContext, R.string.send_feedback_failed);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Resets all attachment state and both text fields before finishing, so nothing from this
        // report carries over.
        videoUrl = null;
        if (picList != null) {
            picList.clear();
        }
        if (picUrls != null) {
            picUrls.clear();
        }
        videoCompressorUrl = null;
        questionTitleEt.setText("");
        questionDescEt.setText("");
        if (uploadList != null) {
            uploadList.clear();
            // The add tile is put back so the rows keep their one-add-tile rule.
            uploadList.add(new FeedBackUploadImageBean(true));
        }
        adapter.notifyDataSetChanged();
        finish();
    }

    /**
     * Sends one multipart POST with action batchUploadFile. It holds an optional videoFile part
     * and one imageFiles part per path in picList, and UploadCallback handles the reply.
     */
    private void uploadMoreFile() {
        String params = Misc.printf2Str("&action=batchUploadFile");
        final String url = NetUtils.getCFBUploadUrl(mContext, params);

        PostFormBuilder mPostFormBuilder = OkHttpUtils.post();
        // videoCompressorUrl is null when no video was compressed, and addFileToPostFormBuilder
        // then adds no video part.
        addFileToPostFormBuilder(mPostFormBuilder, videoCompressorUrl, true);
        int picSize = picList.size();
        for (int i = 0; i < picSize; i++) {
           addFileToPostFormBuilder(mPostFormBuilder, picList.get(i), false);
        }
        L.e(url);
        mPostFormBuilder.addHeader("Content-Type","multipart/form-data;")
                .url(url)
                .build()
                .execute(new UploadCallback());
    }

    /**
     * Chooses the form key by attachment kind and adds the file under its own name. Empty paths
     * and files that no longer exist are skipped without a message.
     */
    private void addFileToPostFormBuilder(PostFormBuilder builder, String filePath, boolean isVideo) {
        String fileKey = "";
        if (isVideo) {
            fileKey = "videoFile";
        } else {
            fileKey = "imageFiles";
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = null;
            try {
                file = new File(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            L.e(String.format("fileKey :%s,file url:%s", fileKey, filePath));
            if (file != null && file.exists()) {
                builder.addFile(fileKey, file.getName(), file);
            }
        }
    }

    /**
     * Title and description are required. Email is optional, but when present it must fully match
     * WapConstant.Pattern_Email. Phone is not checked.
     */
    private boolean checkValueFormat() {
        if (TextUtils.isEmpty(title)) {
            CustomToast.longToast(mContext, R.string.fb_question_title_empty);
            return false;
        }
        if (TextUtils.isEmpty(desc)) {
            CustomToast.longToast(mContext, R.string.fb_question_desc_empty);
            return false;
        }
        if (!TextUtils.isEmpty(email)) {
            if (!Pattern.compile(WapConstant.Pattern_Email).matcher(email).matches()) {
                CustomToast.longToast(mContext, R.string.cfb_regpage_email_format_tip);
                return false;
            }
        }
        return true;
    }

    /***
     * 后台压缩视频，成功后上传
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;

        VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed before its text changes and is shown again, so it reappears
            // with the compressing message.
            if (null != baseDialog) {
                Utils.dismissDialog(baseDialog);
                baseDialog.setContent(getStringRes(R.string.video_compressor_ing));
                Utils.showDialog(baseDialog);
            }
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                // SiliCompressor returns the path of the compressed file; a URISyntaxException
                // leaves the result null.
                filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            // A null result only dismisses the dialog, so no upload starts and no message appears.
            if (compressedFilePath == null) {
                Utils.dismissDialog(baseDialog);
                return;
            }
            File imageFile = new File(compressedFilePath);
            if (imageFile.exists()) {
                videoCompressorUrl = imageFile.getAbsolutePath();
                String compressorFileSize = getFileSize(imageFile);
                L.d("http: 视频压缩成功，videoUrl：" + videoCompressorUrl + ",压缩后大小：" + compressorFileSize);
                Utils.dismissDialog(baseDialog);
                // 31457280 is 30 × 1024 × 1024 bytes, which is 30 MB in getFileSize's units. A
                // larger compressed file is reported and not uploaded.
                if(imageFile.length() > 31457280L){
                    CustomToast.shortToast(mContext,R.string.file_size_exceed_limit);
                }else {
                    CustomToast.shortToast(mContext, R.string.video_compressor_succ_and_upload);
                    picCountIndex = 0;
                    uploadMoreFile();
                }
            }
        }
    }


    /**
     * Opens the system content picker limited to openable video items. The result returns to
     * onActivityResult under VEDIO_KU.
     */
    public void selectVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, VEDIO_KU);
    }

    /**
     * Gives the selected background to the button whose number equals questionTypeIndex and the
     * white background to the other five.
     */
    private void switchBtn() {
        int selectDrawable = R.drawable.button_selector_default;
        int defaultDrawable = R.drawable.button_selector_white;
        btnApp.setBackgroundResource(1 == questionTypeIndex ? selectDrawable : defaultDrawable);
        btnWeb.setBackgroundResource(2 == questionTypeIndex ? selectDrawable : defaultDrawable);
        btnBox.setBackgroundResource(3 == questionTypeIndex ? selectDrawable : defaultDrawable);
        btnHardware.setBackgroundResource(4 == questionTypeIndex ? selectDrawable : defaultDrawable);
        btnSale.setBackgroundResource(5 == questionTypeIndex ? selectDrawable : defaultDrawable);
        btnOther.setBackgroundResource(6 == questionTypeIndex ? selectDrawable : defaultDrawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to TakePhoto first, so picture picks reach takeSuccess; only a
        // successful VEDIO_KU result is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == VEDIO_KU) {
            try {
                Uri uri = getUri(this, data);
                String url = null;
                File file = null;
                // A URI string starting with "file" is turned into a File through java.net.URI.
                // Any other URI is resolved to a path by UriUtils.getPath, which may return null
                // and then leaves no File.
                if (uri.toString().indexOf("file") == 0) {
                    file = new File(new URI(uri.toString()));
                    url = file.getPath();
                } else {
                    url = UriUtils.getPath(mContext, uri);
                    L.d("http:  getVideo >>>> url:" + url);
                    if (url != null) {
                        file = new File(url);
                    }
                }
                L.d("getVideo >>>> url:" + url);
                // A thumbnail row is added only when a File was obtained and
                // FileUtils.getVideoThumb returned a bitmap.
                videoUrl = url;
                if(file != null){
                    Bitmap bitmap = FileUtils.getVideoThumb((url));
                    FileUtils.saveBitmap(mContext, bitmap);
                    if(bitmap != null)
                        appendRes(bitmap);
                }
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加一个上传视频的缩略图
     *
     * @param bitmap
     */
    private void appendRes(Bitmap bitmap) {
        // Reversing, appending and reversing back places the new row first and keeps the add tile
        // last. Example: [B, A, add] becomes [add, A, B], then [add, A, B, V], then [V, B, A,
        // add].
        Collections.reverse(uploadList);
        //是否是视频
        FeedBackUploadImageBean imageBean = new FeedBackUploadImageBean();
        imageBean.isAdd = false;
        imageBean.bitmap = bitmap;
        imageBean.isFromVideo = true;
        uploadList.add(imageBean);
        Collections.reverse(uploadList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加多个上传图片
     *
     * @param bitmapList
     */
    private void appendRes(List<Bitmap> bitmapList) {
        // Same reversal as the single-bitmap version, applied to a batch. Picks A then B from
        // [add] give [B, A, add], so the latest pick shows first.
        Collections.reverse(uploadList);
        //是否是视频
        for (int i = 0; i < bitmapList.size(); i++) {
            FeedBackUploadImageBean imageBean = new FeedBackUploadImageBean();
            imageBean.isAdd = false;
            imageBean.bitmap = bitmapList.get(i);
            imageBean.isFromVideo = false;
            uploadList.add(imageBean);
        }
        Collections.reverse(uploadList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取视频存储路径
     *
     * @return
     */
    private String getVideoFilePath() {
        File file = new File(Environment.getExternalStorageDirectory(), "SmartClient");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }

    /**
     * 获取 URI，同时解决相册类型的转换
     */
    public static Uri getUri(Context context, Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        L.d("getVideo >>>>uri:" + uri + ",type:" + type);
        if (type != null && uri != null && Objects.equals(uri.getScheme(), "file") && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)", with the decoded path passed as its only
                // argument.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = Objects.requireNonNull(cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null));
                int index = 0;
                // The loop keeps the _ID of the last matching row. An id of 0 means no match, and
                // the original URI is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Queries the DATA column for the URI through managedQuery and returns its value from the
     * first row.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * The proxy from TakePhotoInvocationHandler sends each TakePhoto call through invoke, so
     * permissions are checked before the call runs.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> imgList = result.getImages();
        List<Bitmap> bitmapList = new ArrayList<>();
        try {
            for (int i = 0; i < imgList.size(); i++) {
                TImage tImage = imgList.get(i);
                String srcPath = tImage.getOriginalPath();
                Bitmap bitmap = FileUtils.revisionImageSize(srcPath, 60, 80);
                if (bitmap != null) {
                    bitmapList.add(bitmap);
                }
                picList.add(srcPath);
            }

            if (bitmapList.size() > 0) {
                appendRes(bitmapList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle _outState, @Nullable PersistableBundle _outPersistentState) {
        super.onSaveInstanceState(_outState, _outPersistentState);
        getTakePhoto().onSaveInstanceState(_outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission result is translated by PermissionManager, which uses the invokeParam
        // stored by invoke to carry on with the pending TakePhoto call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Handles the batch upload reply. With err 0 it stores the returned video link and picture
     * URLs (when dat is present) and calls commitFeedback; otherwise it shows an upload-failed
     * toast.
     */
    private class UploadCallback extends ServerJsonGenericsCallback<UploadFileBean> {

        @Override
        public void onServerRspSuccess(UploadFileBean bean) {
            if (bean == null) {
                return;
            }
            if (bean.err == 0) {
                if (bean.dat != null) {
                    videoLinkUrl = bean.dat.videoUrl;
                    // picUrls is replaced by the server's list, so commitFeedback sends exactly
                    // what the server returned.
                    picUrls = bean.dat.imageUrls;
                }
                commitFeedback();
                CustomToast.longToast(mContext, R.string.cfb_upload_image);
            } else {
                CustomToast.shortToast(mContext, R.string.cfb_upload_failed);
            }
        }

        @Override
        public void onServerRspException(Rsp rsp) {
            // Logs the server's error code and description, and shows the message that
            // Utils.getErrMsg derives from the Rsp.
            L.e(String.format("errCode:%s,desc:%s", rsp.err, rsp.desc));
            CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            CustomToast.shortToast(mContext, R.string.pic_upload_failed);
        }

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


    }
}
