/*
 * Shows one dialog layout in one of two modes: a text message (a plain notice or an app-update
 * prompt) or a remote ad image. The constructor used fixes the mode through the type field. The
 * chainable setters store the title, cancelability and listeners, and onCreate reads them when the
 * dialog is first shown. onCreate sizes the window from the host Activity's display, switches
 * between the notification and image sections, and wires the clicks. In image mode Picasso loads
 * the picture, the success callback shows the dialog and reveals the buttons, and an empty URL or
 * a failed load closes the dialog through dismissDialog.
 */
package com.calmeto.cpslib.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.cpslib.R;
import com.calmeto.cpslib.bean.ADTypeEnum;
import com.calmeto.cpslib.listener.IAppUpdateListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class GuideDialog extends Dialog {

    private final String TAG = getClass().getSimpleName();

    private Context context;//上下文
    private String imageUrl;//推送图片的链接
    private String linkUrl;//跳转页面地址
    private String title;
    private String btnValue;//按钮的值
    private boolean isBtnShow = false;//广告按钮是否显示
    private String content;//内容
    private String version;//版本号
    private boolean isDismiss = false;//是否可以点击空白处消失

    private ImageView adTv;
    private ImageView closeIv;
    private TextView adBtnEnter;//显示按钮层
    private RelativeLayout adBtnLayout;//按键的布局
    private RelativeLayout closeLayout;//关闭按键的布局
    private TextView sureTv;
    private IAppUpdateListener appUpdateListener;//升级回调监听
    private View.OnClickListener cancelClickListener;//点击取消按钮响应事件
    private View.OnClickListener sureClickListener;//点击确认按钮响应事件
    /**
     * Seconds. The event constructor stores -1 as 0.
     */
    private int showTime = 0;//展示的时间 S
    private ADTypeEnum type;//是那种通知消息
    public GuideDialog(Context context, String content) {//只是一个消息提示框
        super(context, R.style.cpsGuideDialogStyle);
        this.context = context;
        type = ADTypeEnum.TYPE_SYSTEM_NOTIFICATION;
        this.content = content;

    }

    /**
     * Image notification without button settings: isBtnShow stays false, so once loaded the image
     * itself takes the tap.
     */
    public GuideDialog(Context context, String imageUrl, String linkUrl) {
        super(context, R.style.cpsGuideDialogStyle);
        this.context = context;
        type = ADTypeEnum.TYPE_NOTIFICATION;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }


    /**
     * Update prompt; btnValue is stored only when it is non-null and non-empty, otherwise the
     * field stays null.
     */
    public GuideDialog(Context context, String version, String content, String linkUrl, String btnValue) {//版本号更新
        super(context, R.style.cpsGuideDialogStyle);
        this.context = context;
        type = ADTypeEnum.TYPE_UPDATE;
        this.version = version;
        this.content = content;
        this.linkUrl = linkUrl;
        if(btnValue!=null && btnValue.length()>0){
            this.btnValue = btnValue;
        }
    }

    /**
     * First-launch ad with no linkUrl, so only sureClickListener reacts to a tap.
     */
    public GuideDialog(Context context, String imageUrl, String btnValue, boolean isBtnShow) { //app 打开第一次广告
        super(context, R.style.cpsGuideDialogStyle);
        this.context = context;
        type = ADTypeEnum.TYPE_AD;
        this.imageUrl = imageUrl;
        this.isBtnShow = isBtnShow;
        this.btnValue = btnValue;
    }

    public GuideDialog(Context context, String imageUrl, String linkUrl, boolean isBtnShow, String btnValue) {
        super(context, R.style.cpsGuideDialogStyle);
        this.context = context;
        type = ADTypeEnum.TYPE_NOTIFICATION;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.isBtnShow = isBtnShow;
        this.btnValue = btnValue;
    }

    /**
     * Event type; a showTime of -1 is normalised to 0, and any other value is kept as given.
     */
    public GuideDialog(Context context, String imageUrl, String linkUrl, boolean isBtnShow, String btnValue, int showTime) {
        super(context, R.style.cpsGuideDialogStyle);
        this.context = context;
        type = ADTypeEnum.TYPE_EVENT;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.isBtnShow = isBtnShow;
        this.btnValue = btnValue;
        this.showTime = (showTime == -1) ? 0: showTime;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cps_guide_view_layout);
        closeLayout = findViewById(R.id.close_layout);//关闭按键
        closeIv = findViewById(R.id.btn_close_iv);//关闭按键
        TextView adVersionTv = findViewById(R.id.ad_version);//版本号
        TextView contentTv = findViewById(R.id.ad_content);//消息内容
        sureTv = findViewById(R.id.ad_sure_btn);//确认按钮
        LinearLayout notificationLayout = findViewById(R.id.ad_notification_layout);//消息提示的根布局
        adTv = findViewById(R.id.ad_show_tv);//广告图片框
        adBtnLayout = findViewById(R.id.ad_btn_layout);
        adBtnEnter = findViewById(R.id.btn_enter);
        TextView contentTitleTv = findViewById(R.id.content_title);//标题
        Window dialogWindow = this.getWindow();
        // Casts the context to Activity, so constructing the dialog with any other Context makes
        // onCreate throw ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = null;
        if (dialogWindow != null) {
            p = dialogWindow.getAttributes();
        }
        // Cancelability is read here, so setEnable only takes effect if it is called before the
        // first show.
        setCancelable(isDismiss);
        hide();
        if (type == ADTypeEnum.TYPE_SYSTEM_NOTIFICATION || type == ADTypeEnum.TYPE_UPDATE) {//消息弹出框
            // Example: on a 1080x1920 display the message window is 756 wide and 1344 high.
            p.width = (int) (d.getWidth() * (0.7)); //宽度占手机0.7
            p.height = (int) (d.getHeight() * (0.7)); // 高度设置为屏幕的0.7
            if (dialogWindow != null)
                dialogWindow.setAttributes(p);

            adTv.setVisibility(View.GONE);//隐藏
            notificationLayout.setVisibility(View.VISIBLE);//显示消息布局

            closeLayout.setVisibility(View.VISIBLE);
            // The confirm button and the version line appear only for update prompts, and the
            // close button for both text types.
            sureTv.setVisibility((type != ADTypeEnum.TYPE_SYSTEM_NOTIFICATION) ? View.VISIBLE : View.GONE);
            adVersionTv.setVisibility((type != ADTypeEnum.TYPE_SYSTEM_NOTIFICATION) ? View.VISIBLE : View.GONE);
            contentTv.setText(content);
            if (type == ADTypeEnum.TYPE_UPDATE) {
                // The update title comes from resources and replaces any value given to setTitle,
                // while a plain notice uses setTitle's value or an empty string.
                title = context.getResources().getString(R.string.cps_app_update_title);
                adVersionTv.getPaint().setFakeBoldText(true);//设置是否为粗体文本
                adVersionTv.setText(version);
            } else if (type == ADTypeEnum.TYPE_SYSTEM_NOTIFICATION) {

            }
            contentTitleTv.setText(title == null ? "" : title);

        } else {//广告
            p.width = (int) (d.getWidth() * (0.7)); //宽度设置为屏幕的0.7
            // Height is derived from width, not screen height: at 1080 wide the width is 756 and
            // the height is 756 × 1.7 = 1285.2, which truncates to 1285.
            p.height = (int) (d.getWidth() * (0.7) * (1.7)); //高度设置为宽度的1.7倍
            if (dialogWindow != null)
                dialogWindow.setAttributes(p);
            notificationLayout.setVisibility(View.GONE);//隐藏消息布局

            // An empty btnValue keeps the layout's default button text.
            if (!TextUtils.isEmpty(btnValue)) {
                adBtnEnter.setText(btnValue);
            }

            // Returns before the image loads; showing or dismissing happens later, in the Picasso
            // callback or a posted task.
            setImage();
            adTv.setVisibility(View.VISIBLE);

            // Dismisses first, then runs the caller's listener, so the listener sees a closed
            // dialog.
            adBtnEnter.setOnClickListener(v -> {
                dismiss();
                if (sureClickListener != null) {
                    sureClickListener.onClick(v);
                }
            });
        }
        setOnClickListener();
    }

    private void setOnClickListener(){
        ///点击确定按键响应事件
        sureTv.setOnClickListener( v -> {
            dismiss();
            // Confirm forwards linkUrl to appUpdateListener only for update prompts with a
            // non-empty link; otherwise it just dismisses, and sureClickListener is not called
            // from here.
            if (!TextUtils.isEmpty(linkUrl)) {//跳转链接地址不为空
                if (type == ADTypeEnum.TYPE_UPDATE) {
                    if (appUpdateListener != null) {
                        appUpdateListener.update(linkUrl);
                    }
                }
            }
        });

        //点击取消按钮响应事件
        closeIv.setOnClickListener(v -> {
            // Close always dismisses before the optional cancel listener runs.
            dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }

        });
    }

    private void setImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            Log.e(TAG, "图片地址为空>>>>>>>>");
            // post defers the dismissal to the view's message queue, so it runs after onCreate has
            // returned.
            adTv.post(this::dismissDialog);
            return;
        }
        // fit() scales the image to adTv's measured bounds, so the request waits until the view
        // has been laid out.
        Picasso.with(context).load(imageUrl).fit().into(adTv, new Callback() {
            @Override
            public void onSuccess() {
                // In image mode the dialog is made visible only here, after the picture has
                // loaded.
                show();
                adBtnLayout.setVisibility(View.VISIBLE);//显示按键布局

                closeLayout.setVisibility(View.VISIBLE);//显示关闭按钮

                // With isBtnShow the enter button is the tap target and the image is not
                // clickable; without it, tapping the image dismisses and runs sureClickListener,
                // and the button ignores clicks.
                if (isBtnShow) {
                    adTv.setClickable(false);
                    adBtnEnter.setVisibility(View.VISIBLE);
                } else {
                    adBtnEnter.setClickable(false);
                    adTv.setOnClickListener(v -> {
                        dismiss();
                        if (sureClickListener != null) {
                            sureClickListener.onClick(v);
                        }
                    });
                }

            }

            @Override
            public void onError() {
                dismissDialog();
            }
        });
    }

    //关闭弹框
    private void dismissDialog(){
        // The dim is cleared before dismissing so the background does not stay darkened, and any
        // exception from dismiss is caught and printed rather than thrown.
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setDimAmount(0f);//关闭背景
        }
        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only text-mode dialogs display the title, and for update prompts the resource title replaces
     * it.
     */
    public GuideDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GuideDialog setEnable(boolean dismiss) {
        isDismiss = dismiss;
        return this;
    }

    public GuideDialog setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    /**
     * This and setBtnOnClickListener write the same field, so whichever is called last wins.
     */
    public GuideDialog setSureOnClickListener(View.OnClickListener listener) {
        this.sureClickListener = listener;
        return this;
    }

    public GuideDialog setBtnOnClickListener(View.OnClickListener listener) {
        this.sureClickListener = listener;
        return this;
    }

    public GuideDialog setAppUpdateListener(IAppUpdateListener appUpdateListener) {
        this.appUpdateListener = appUpdateListener;
        return this;
    }


}
