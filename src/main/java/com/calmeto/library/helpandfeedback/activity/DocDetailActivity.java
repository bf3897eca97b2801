/*
 * Shows one help document, taken from the launching Intent, as HTML in a WebView and lets the user
 * rate it as useful or not useful. initData reads the DocBean and UserInfo extras before
 * initWebSetting configures the WebView and loads the content, so the extras must be read first. A
 * rating click stores the choice in reviewType, then articleAction sends it with OkHttpUtils. The
 * asynchronous response reads reviewType again to decide which button gets the blue icon. Choosing
 * "not useful" also opens AdvisoryActivity with the same UserInfo.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.R2;
import com.calmeto.library.helpandfeedback.bean.DocBean;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class DocDetailActivity extends MyBaseActivity {

    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.title_center_tv)
    TextView titleTv;
    @BindView(R2.id.title_right_iv)
    ImageView rightTv;
    @BindView(R2.id.article_title)
    TextView title;
    @BindView(R2.id.article_content)
    TextView content;
    @BindView(R2.id.useful_tv)
    TextView usefulTv;
    @BindView(R2.id.no_useful_tv)
    TextView noUsefulTv;
    @BindView(R2.id.cfb_webView)
    WebView webView;

    private UserInfo userInfo;
    /**
     * Also sent as the mode query value. onResponse and setDrawableStart read it only after the
     * request returns, so a second click before the reply arrives decides which button is
     * highlighted.
     */
    private int reviewType = 0;   //   0 默认没点击 ， 1：有用 , 2:没有用

    /**
     * Stays null when the Intent has no extras; initWebSetting and articleAction both check for
     * null before using it.
     */
    private DocBean docBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_doc_detail_layout;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.cfb_question_detail);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                // Here the "paramLink" key holds a parcelable DocBean, whereas DocLinkActivity
                // reads the same key as a String URL.
                docBean = extra.getParcelable("paramLink");
                userInfo = extra.getParcelable("PARAM_USER");
            }
        }
        // Must run after the extras are read, because it loads docBean's title and content.
        initWebSetting();
    }

    @Override
    protected void initImmersionBar() {
        // userInfo may still be null here if the Intent carried no "PARAM_USER" extra.
        setInitImmersionBar(userInfo);
    }

    private void initWebSetting() {
        // Colour 0 is fully transparent ARGB, so the layout background shows behind the HTML.
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN reflows the HTML to the screen width instead of needing horizontal
        // scrolling.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // A fixed 100 percent keeps the text size from following the system font-scale setting.
        webSettings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollbarOverlay(true); // 垂直可以显示
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条风格，滚动条覆盖在网页上

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 跳转网页
                view.loadUrl(url);
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog opened on each page start is closed in onPageFinished.
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        if (docBean != null) {
            String content = docBean.content;
            this.title.setText(docBean.title);
            if (!TextUtils.isEmpty(content)) {
                // HTML is loaded from the string with no base URL. Empty content leaves the
                // WebView blank but the title is still shown.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        } else {
            title.setText("");
        }

    }

    @OnClick({R2.id.useful_tv, R2.id.no_useful_tv, R2.id.back})
    public void onClickListener(View view) {
        // Dispatches on the clicked view's id; the binding class routes clicks from all three
        // views here.
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.useful_tv) {
            reviewType = 1;
            articleAction();
        } else if (i == R.id.no_useful_tv) {
            reviewType = 2;
            articleAction();
            // The advisory screen opens at once, without waiting for the rating request to finish.
            startActivity();
        }
    }

    private void startActivity() {
        Intent intent = new Intent(DocDetailActivity.this, AdvisoryActivity.class);
        Bundle bundle = new Bundle();
        // The user is passed on under the "USER_FEED_BACK" key, which DocLinkActivity also reads.
        bundle.putParcelable("USER_FEED_BACK", userInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void articleAction() {
        // With id 12 and reviewType 2 the fragment is "&action=document/changeCount&id=12&mode=2".
        // A null docBean sends id -1.
        String param = Misc.printf2Str("&action=document/changeCount&id=%s&mode=%s", docBean != null ? docBean.id : -1, reviewType);
        String url = NetUtils.getCFBUrlQuery(mContext, param);
        L.d(url);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog stays up from just before the request until onAfter, whatever
                        // the outcome.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body, or one that Gson cannot parse, ends the callback without
                        // any message to the user.
                        if (!TextUtils.isEmpty(response)) {
                            Rsp data;
                            try {
                                data = new Gson().fromJson(response, Rsp.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (data != null) {
                                if (reviewType == 0)
                                    return;
                                // err 0 means success. Error code 7 selects the missing-parameter
                                // message, and any other code gives the generic failure message.
                                if (data.err == 0) {
                                    setDrawableStart();
                                    CustomToast.longToast(mContext, R.string.tips_evaluate_succ);
                                } else {
                                    int res = R.string.action_failed;
                                    if (data.err == 7) res = R.string.action_miss_param;
                                    CustomToast.shortToast(mContext, res);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Defaults to the "not useful" button and down icon; reviewType 1 switches to the "useful"
     * button and up icon.
     */
    private void setDrawableStart() {
        TextView tvView = noUsefulTv;
        int iconRes = R.drawable.finger_down_blue;
        if (reviewType == 1) {
            tvView = usefulTv;
            iconRes = R.drawable.finger_up_blue;
        }

        // Puts the icon at the start (left) of the text, sized to its intrinsic bounds.
        tvView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconRes), null, null, null);
    }
}
