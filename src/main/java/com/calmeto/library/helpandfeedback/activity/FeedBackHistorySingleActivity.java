/*
 * Shows one feedback question with its pictures, video and reply thread, polls the server for
 * updates, and lets the user post replies and rate the handling. initData reads the question id
 * and user from the intent extras and builds both lists. It then starts a storage permission
 * request and a Timer whose task posts to a Handler that calls getHistoryData. Each response is
 * parsed with Gson and applied by setValue, which refreshes the replies and text on every poll but
 * fills the media strip only once. Sending a reply restarts the timer so the new reply is fetched
 * at once, and onDestroy cancels the timer.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.CFBUtils;
import com.calmeto.library.helpandfeedback.FileUtils;
import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.R2;
import com.calmeto.library.helpandfeedback.adapter.CFBReplyAdapter;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.library.helpandfeedback.bean.FeedBackBean;
import com.calmeto.library.helpandfeedback.bean.FeedBackUploadImageBean;
import com.calmeto.library.helpandfeedback.bean.ReplyListBean;
import com.calmeto.library.helpandfeedback.bean.SingleHistoryBean;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.library.helpandfeedback.custom.EBRatingBar;
import com.calmeto.library.helpandfeedback.custom.WrapContentLinearLayoutManager;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FeedBackHistorySingleActivity extends MyBaseActivity {

    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.question_title_tv)
    TextView questionTitleTv;
    @BindView(R2.id.desc_tv)
    TextView descTv;
    @BindView(R2.id.pic_recyclerView)
    RecyclerView picRecyclerView;
    @BindView(R2.id.reply_et)
    EditText replyEt;
    /**
     * Input row for a new reply; onClickListener keeps it and submitTv mutually exclusive, so only
     * one of them is visible at a time.
     */
    @BindView(R2.id.reply_layout)
    LinearLayout replyLayout;
    @BindView(R2.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.show_big_iv)
    ImageView showBigIv;
    /**
     * Full-screen overlay holding showBigIv; onBackPressed checks its visibility to decide whether
     * back closes the overlay or the screen.
     */
    @BindView(R2.id.show_big_layout)
    RelativeLayout showBigLayout;
    @BindView(R2.id.send_reply)
    TextView sendReply;
    @BindView(R2.id.submit_tv)
    TextView submitTv;

    //view end
    private String questionId = null;
    /**
     * Bundle key under which the video address is passed to CFBVideoPlayerActivity.
     */
    public static final String EXTRA_VIDEO_URL = "extra_video_url";
    QuickAdapter picAdapter;
    /**
     * Backing list of picAdapter, filled by setValue; each bean caches its decoded bitmap and, for
     * images, the path of the local copy saved after download.
     */
    List<FeedBackUploadImageBean> picList;
    CFBReplyAdapter replyAdapter;
    private UserInfo userInfo;
    /**
     * The list instance handed to CFBReplyAdapter in initAdapter; setValue appends the server's
     * replies into it.
     */
    private List<ReplyListBean> replyList;
    /**
     * The usr of the first reply with replyType 0 seen by setValue; used as the name in the rating
     * dialog title.
     */
    private String handlerUsr;
    private String userPhoto;
    /**
     * Kept so that a second denied permission reuses the dialog already showing instead of
     * stacking a new one.
     */
    private CommonDialog commonDialog;


    @Override
    protected int initLayout() {
        return R.layout.activity_feedback_history_single_layout;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.feed_back_track);
        Intent intent = getIntent();
        // Reset here so setRequestPermission always issues the request when the screen starts.
        isRequestPermission = false;

        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                // "paramVal" carries the question id; if it is absent questionId stays null and
                // every getHistoryData call returns without a request.
                questionId = args.getString("paramVal");
                userInfo = args.getParcelable("USER_FEED_BACK");
            }
        }
        if (userInfo != null) {
            userPhoto = userInfo.getPhoto();
        }
        initAdapter();
        // This loading dialog is dismissed in the onAfter of the first getHistoryData request.
        Utils.showDialog(baseDialog);
        // Both steps can trigger a fetch: a granted permission calls getHistoryData, and the timer
        // fires once immediately, independent of the permission result.
        setRequestPermission();
        initTimer();
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves the network call to
     * doActionHandler.
     */
    class RefreshDataTimerTask extends TimerTask {
        //定时刷新反馈详情
        @Override
        public void run() {
            L.d("feed back history single activity refresh data\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b");
            Message message = new Message();
            // doActionHandler does not check what; any message triggers a refresh.
            message.what = 1;
            doActionHandler.sendMessage(message);
        }
    }

    /**
     * The only scheduled refresh task; initTimer cancels it before scheduling a replacement so at
     * most one poll loop runs.
     */
    private RefreshDataTimerTask timerTask;

    /**
     * Reuses one Timer for the whole screen and replaces its task; called from initData and again
     * after each reply is sent.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Without this cancel, calling initTimer after sendReply would leave two tasks polling on
        // the same timer.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new RefreshDataTimerTask();
        try {
            // Zero delay and a 5000 ms period: a refresh runs at once, then at 5 s, 10 s and so on
            // after each (re)start.
            timer.schedule(timerTask, 0L, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRequestPermission() {
        if (!isRequestPermission) {
            RxPermissions rxPermission = new RxPermissions(this);
            // requestEach emits one result per permission, so when both are granted getHistoryData
            // runs twice, and each denial reaches the dialog branch.
            rxPermission.requestEach(permissions[0], permissions[1])
                    .subscribe(permission -> {
                        if (permission.granted) {
                            getHistoryData();
                        } else {
                            if (commonDialog == null || !commonDialog.isShowing()) {
                                commonDialog = new CommonDialog(mContext, R.style.CommonDialog,
                                        getString(R.string.permission_cfb_write_storage_missing),
                                        (dialog, confirm) -> {
                                            // Confirming opens the system permission page through
                                            // PermissionPageUtils; either choice dismisses the
                                            // dialog.
                                            if (confirm) {
                                                PermissionPageUtils pageUtils;
                                                pageUtils = new PermissionPageUtils(mContext);
                                                pageUtils.jumpPermissionPage();
                                            }
                                            commonDialog.dismiss();
                                        });
                            }
                            commonDialog.show();
                        }
                    });
        }
    }

    private void initAdapter() {
        picList = new ArrayList<>();
        replyList = new ArrayList<>();
        // Horizontal media strip adapter; a cell is filled only while its bean has no cached
        // bitmap.
        picAdapter = new QuickAdapter<FeedBackUploadImageBean>(picList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_grid_feed_back_single_layout;
            }

            @Override
            public void convert(VH holder, FeedBackUploadImageBean data, int position) {
                String url = data.url;
                Bitmap bitmap;
                if (data.bitmap == null) {
                    if (data.isFromVideo) {
                        // The video thumbnail is created from the URL right here during binding
                        // and cached on the bean, so later binds skip this work.
                        bitmap = FileUtils.createVideoThumbnail(data.url, 3);
                        data.bitmap = bitmap;
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        holder.setImage(R.id.image_iv, drawable);
                    } else {
                        // Images with a URL are downloaded asynchronously; an empty URL leaves the
                        // cell untouched.
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                loadPicFromUrl(holder, data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        };
        picRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.HORIZONTAL, false));
        picRecyclerView.setAdapter(picAdapter);
        picRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, picRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The touch listener reports the adapter position, which indexes picList directly.
                FeedBackUploadImageBean bean = picList.get(position);
                if (bean != null) {
                    // Videos open in the player activity with the URL under EXTRA_VIDEO_URL and
                    // the user info under the same key initData reads.
                    if (bean.isFromVideo) {
                        Intent intent = new Intent(mContext, CFBVideoPlayerActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString(EXTRA_VIDEO_URL, bean.url);

                        mBundle.putParcelable("USER_FEED_BACK", userInfo);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        try {
                            // path is set only after loadPicFromUrl has saved the download to a
                            // file, so tapping an image still loading does nothing.
                            String path = bean.path;
                            if (!TextUtils.isEmpty(path)) {
                                showBigLayout.setVisibility(View.VISIBLE);
                                L.d("反馈测试》》》bean.path：" + path);
                                Picasso.with(mContext).load("file://" + path).placeholder(R.drawable.pic_load_before)
                                        .error(R.drawable.pic_load_failed).into(showBigIv);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        //设置adapter
        replyAdapter = new CFBReplyAdapter(replyList);
        // Vertical reply thread with a divider between items.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        recyclerView.setAdapter(replyAdapter);
        //点击事件
        replyAdapter.setOnItemClickListener(new CFBReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int data) {
                try {
                    showEvaluatePop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // The user's avatar is fetched asynchronously and handed to the reply adapter as a
        // drawable; a failed load leaves the adapter without a photo.
        if (!TextUtils.isEmpty(userPhoto)) {
            try {
                Picasso.with(mContext).load(userPhoto).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                        replyAdapter.setUserPhoto(drawable);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches the bound views by id: back closes the screen, submit_tv opens the reply input,
     * send_reply sends or collapses it, and a tap on the overlay or its image hides the overlay.
     */
    @OnClick({R2.id.back, R2.id.submit_tv, R2.id.send_reply, R2.id.show_big_iv, R2.id.show_big_layout})
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.submit_tv) {
            replyLayout.setVisibility(View.VISIBLE);
            submitTv.setVisibility(View.GONE);
        } else if (id == R.id.send_reply) {
            // Input is trimmed first, so a reply of only spaces, e.g. "   ", becomes "" and just
            // collapses the input without sending.
            String text = replyEt.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                replyLayout.setVisibility(View.GONE);
                submitTv.setVisibility(View.VISIBLE);
            } else {
                // The field is cleared right after the request is started, not after it succeeds,
                // so a failed reply is not kept for retry.
                sendReply(text);
                replyEt.setText("");
                replyLayout.setVisibility(View.GONE);
                submitTv.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.show_big_layout) {
            showBigLayout.setVisibility(View.GONE);
        } else if (id == R.id.show_big_iv) {
            showBigLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 通过url获取图片
     *
     * @param holder
     * @param data
     */
    private void loadPicFromUrl(QuickAdapter.VH holder, FeedBackUploadImageBean data) {

        // Downloads one strip image, shows a placeholder while it loads and a failure image if it
        // cannot be fetched.
        Picasso.with(mContext).load(data.url).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // The full bitmap is saved to a file so the overlay can later load it by path; if
                // saving returns null nothing is cached and the cell keeps the placeholder.
                String path = FileUtils.saveBitmap(mContext, bitmap);
                if (path != null) {
                    data.path = path;
                    // The strip shows and caches a smaller copy decoded from the saved file with
                    // the arguments 60 and 80.
                    bitmap = FileUtils.revisionImageSize(path, 60, 80);
                    data.bitmap = bitmap;
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    holder.setImage(R.id.image_iv, drawable);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                holder.setImageResources(R.id.image_iv, R.drawable.pic_load_failed);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                holder.setImageResources(R.id.image_iv, R.drawable.pic_load_before);

            }
        });

    }

    /**
     * Fetches the question detail and its replies; called by the permission result, by every timer
     * tick and, indirectly, after a reply is sent.
     */
    private void getHistoryData() {
        if (questionId == null) return;
        // The question id goes into the action query, and NetUtils builds the full request URL
        // with the client content derived from userInfo.
        String action = Misc.printf2Str("&action=question/detail&questionId=%s", questionId);
        String url = NetUtils.getCFBUrl(mContext, action, Utils.getClientContent(userInfo));
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // An empty body or a parse failure leaves the screen showing the previous poll's
                // data.
                if (TextUtils.isEmpty(response)) return;
                try {
                    SingleHistoryBean bean = new Gson().fromJson(response, SingleHistoryBean.class);
                    setValue(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // onAfter runs after both success and error, so the loading dialog is dismissed
            // whatever the outcome.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }


        });
    }

    /**
     * Applies one poll result: rebuilds the reply thread, fills the media strip if it is still
     * empty, and refreshes the question's text fields.
     */
    private void setValue(SingleHistoryBean bean) {
        SingleHistoryBean.DatBean datBean = bean.dat;
        if (datBean == null) return;

        FeedBackBean feedBackBean = datBean.question;
        // This local shadows the field of the same name; the field is written through
        // this.replyList below.
        List<ReplyListBean> replyList = datBean.replyList;
        replyAdapter.clearAll();
        if (replyList != null) {
            // Takes the first non-null reply with replyType 0, e.g. types [1 "a", 0 "b", 0 "c"]
            // give "b"; if none matches, the previous handlerUsr is kept.
            for (int i = 0; i < replyList.size(); i++) {
                ReplyListBean replyListBean = replyList.get(i);
                if (replyListBean == null) continue;
                if (replyListBean.replyType == 0) {
                    handlerUsr = replyListBean.usr;
                    break;
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            this.replyList.addAll(replyList);
            replyAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        if (feedBackBean != null) {
            // Media is added only while the list is empty, so a poll every 5 s does not append the
            // same pictures again; media changes on later polls are not picked up.
            if (picList != null && picList.size() <= 0) {
                String url1 = feedBackBean.picUrl1;
                String url2 = feedBackBean.picUrl2;
                String url3 = feedBackBean.picUrl3;
                String videoUrl = feedBackBean.vedioUrl;
                // Order is picture 1, 2, 3, then the video; e.g. with only picUrl2 and vedioUrl
                // set the strip shows two items, the video last and flagged isFromVideo.
                if (!TextUtils.isEmpty(url1))
                    picList.add(new FeedBackUploadImageBean(url1, null, false));
                if (!TextUtils.isEmpty(url2))
                    picList.add(new FeedBackUploadImageBean(url2, null, false));
                if (!TextUtils.isEmpty(url3))
                    picList.add(new FeedBackUploadImageBean(url3, null, false));
                if (!TextUtils.isEmpty(videoUrl))
                    picList.add(new FeedBackUploadImageBean(videoUrl, null, true));
                if (picList != null && picList.size() > 0) {
                    picRecyclerView.setVisibility(View.VISIBLE);
                    picAdapter.notifyDataSetChanged();
                } else {
                    picRecyclerView.setVisibility(View.GONE);
                }
            }
            // These fields are rewritten on every poll; the question type code is mapped to a
            // string resource through CFBUtils.
            createTimeTv.setText(feedBackBean.createTime);
            questionTitleTv.setText(feedBackBean.simpleDesc);
            descTv.setText(feedBackBean.content);
            typeTv.setText(getStringRes(CFBUtils.getQuestionType(feedBackBean.questionType)));
        }
    }

    /**
     * Posts the user's reply; nothing is sent when no user info was passed in, since the sender
     * name comes from it.
     */
    private void sendReply(String reply) {
        if (userInfo == null) return;
        // Name and text are URL-encoded because they are placed directly into the query string.
        String name = Utils.getValueUrlEncode(userInfo.getName());
        reply = Utils.getValueUrlEncode(reply);
        // Replies sent from here use replyType 1, while setValue treats replyType 0 as the
        // handler's reply.
        String action = Misc.printf2Str("&action=question/reply&questionId=%s&content=%s&replyType=%s&usr=%s", questionId, reply, 1, name);
        String url = NetUtils.getCFBUrl(mContext, action, Utils.getClientContent(userInfo));
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new Callback<Rsp>() {
            @Override
            public Rsp parseNetworkResponse(Response response, int id) throws Exception {
                // The body is parsed into Rsp inside the callback, and the parsed object is what
                // onResponse receives.
                return new Gson().fromJson(response.body().string(), Rsp.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                CustomToast.shortToast(mContext, R.string.reply_failed);
            }

            @Override
            public void onResponse(Rsp response, int id) {
                // A null result shows no toast; err 0 means the reply was accepted.
                if (response != null) {
                    if (response.err == 0) {
                        CustomToast.shortToast(mContext, R.string.reply_succ);
                    } else {
                        CustomToast.shortToast(mContext, R.string.reply_failed);
                    }
                }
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
                // Restarting the timer schedules a refresh with zero delay, so the thread reloads
                // right after the reply request finishes.
                initTimer();
            }
        });
    }


    private Dialog evaluateDialog;
    /**
     * Last star count chosen in the rating bar; it is a field, so a dialog confirmed without
     * touching the stars sends the previous value, or 0.
     */
    int evaluateCount = 0;

    /**
     * Builds a fresh rating dialog on each call, titled with the handler's name or a fallback
     * string, and sends the chosen stars when confirmed.
     */
    private void showEvaluatePop() throws Exception {
        evaluateDialog = new Dialog(mContext, R.style.MessageDialog);
        View view = View.inflate(mContext, R.layout.evaluate_dialog_layout, null);
        TextView titleTv = view.findViewById(R.id.evaluate_title);
        EBRatingBar ratingBar = view.findViewById(R.id.ratingBar);
        TextView sureTv = view.findViewById(R.id.sure_tv);
        evaluateDialog.setContentView(view);
        String name;
        if (!TextUtils.isEmpty(handlerUsr)) {
            name = handlerUsr;
        } else {
            name = getStringRes(R.string.sale_person);
        }
        titleTv.setText(String.format(getStringRes(R.string.evaluate_title), name));
        // The rating is truncated to an int, e.g. 3.5 stars sends 3.
        ratingBar.OnStarChangeListener((rating, TouchOn) -> evaluateCount = (int) rating);
        sureTv.setOnClickListener(v -> {
            // The request is started before the dialog is dismissed; its result is reported by
            // toast independently of the dialog.
            sendEvaluateData();
            Utils.dismissDialog(evaluateDialog);
        });
        evaluateDialog.show();
    }

    private void sendEvaluateData() {
        // The question id is sent as id, with the truncated star count.
        String params = Misc.printf2Str("&action=question/evaluate&id=%s&star=%s", questionId, evaluateCount);

        String url = NetUtils.getCFBUrl(mContext, params, Utils.getClientContent(userInfo));
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) return;
                // A JSON syntax error leaves rsp null, so no toast appears; otherwise err 0 shows
                // success and any other code shows the text from Utils.getErrMsg.
                Rsp rsp = null;
                try {
                    rsp = new Gson().fromJson(response, Rsp.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (rsp != null) {
                    if (rsp.err == 0) {
                        CustomToast.shortToast(mContext, R.string.tips_evaluate_succ);
                    } else {
                        CustomToast.shortToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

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


        });


    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-size image overlay; only when it is hidden does back leave
        // the screen.
        if (showBigLayout.getVisibility() == View.VISIBLE) {
            showBigLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling the timer stops the five-second polling when the screen is destroyed.
            timer.cancel();
        }
    }

    /**
     * Guard read by setRequestPermission; initData sets it to false before the request.
     */
    private boolean isRequestPermission = false;
    Timer timer = null;
    /**
     * Order matters: setRequestPermission reads index 0 and 1 as the two permissions to request.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so each
     * timer tick's refresh runs there instead of on the Timer thread.
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getHistoryData();
        }
    };
}
