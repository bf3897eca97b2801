/*
 * Opens a document link taken from the Intent, either as a PDF or in a WebView. initData reads the
 * "paramLink" URL and the "USER_FEED_BACK" user. A URL containing ".pdf" shows showLayout and goes
 * through a permission request, after which a RemotePDFViewPager reports back to this activity
 * through the DownloadFile.Listener methods. onSuccess then builds a PDFPagerAdapter and places
 * the pager in showLayout. Any other URL shows the WebView, and Word or Excel links go through an
 * online viewer page. onDestroy tears down the WebView and closes the adapter.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.R2;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.utils.DownloadUtil;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class DocLinkActivity extends MyBaseActivity implements DownloadFile.Listener {

    @BindView(R2.id.webView)
    WebView webView;
    @BindView(R2.id.title_center_tv)
    TextView titleTv;
    @BindView(R2.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @BindView(R2.id.show_layout)
    LinearLayout showLayout;

    private UserInfo userInfo;
    WebSettings webSettings;
    private PDFPagerAdapter adapter;
    private RemotePDFViewPager remotePDFViewPager;
    /**
     * Null when the Intent has no "paramLink" extra; in that case the WebView is shown and nothing
     * is loaded.
     */
    String url = null;
    private CommonDialog commonDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_doc_link_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                url = extra.getString("paramLink");
                userInfo = extra.getParcelable("USER_FEED_BACK");
            }
        }
        // Substring test, so "guide.pdf?v=2" also counts as a PDF. A null url falls to the WebView
        // branch.
        if (url != null && url.contains(".pdf")) {
            webView.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            requestPermission();
        } else {
            webView.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            initWebViewSetting();
        }
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(DocLinkActivity.this);
        // The PDF pager is created only from this callback: once if granted, or after the user
        // confirms the dialog on denial.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        // Passing this as the listener routes the download result to onSuccess,
                        // onFailure and onProgressUpdate.
                        remotePDFViewPager = new RemotePDFViewPager(mContext, url, this);
                    } else {
                        // On denial the dialog offers two paths: confirm still opens the PDF
                        // without the permission, and cancel opens the system permission page
                        // instead.
                        commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getString(R.string.permission_read_phone_status), (dialog, confirm) -> {
                            Utils.dismissDialog(dialog);
                            if (confirm) {
                                // Extra emptiness guard for the confirm path; the granted path
                                // relies on the ".pdf" check in initData.
                                if (!TextUtils.isEmpty(url)) {
                                    remotePDFViewPager = new RemotePDFViewPager(mContext, url, this);
                                }
                            } else {
                                // 跳转到权限设置页面
                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                permissionPageUtils.jumpPermissionPage();
                            }
                        });
                        commonDialog.show();
                    }
                });
    }

    @OnClick({R2.id.back})
    public void onClickListener(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        }
    }

    private void initWebViewSetting() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 跳转网页
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Guards against the binding having cleared titleTv, or a null view, by the time a
                // page finishes.
                if (titleTv != null && view != null) {
                    String title = view.getTitle();
                    // The header keeps its layout text unless the loaded page supplies a non-empty
                    // title.
                    if (!TextUtils.isEmpty(title)) titleTv.setText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        if (url != null) {
            // Substring tests also match ".docx" and ".xlsx". The original URL is appended as the
            // viewer's src value.
            if (url.contains(".doc") || url.contains(".xls")) {
                String http = "https://view.officeapps.live.com/op/view.aspx?src=";
                webView.loadUrl(http + url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Saves url into a "download" location through DownloadUtil. The dialog shown here is
     * dismissed on success, with a toast, or on failure.
     */
    private void downLoadFile() {
        Utils.showDialog(baseDialog);
        DownloadUtil.get().download(url, "download", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                String filePath = file.getAbsolutePath();
                String fileName = file.getName();
                L.d("下载完成 》》 downLoadFile,file path:" + filePath + "," + "fileName:" + fileName);
                CustomToast.shortToast(mContext, R.string.cfb_update_download_finish);
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                Utils.dismissDialog(baseDialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is blanked and its history cleared, then it is removed from its parent
            // before destroy, which must not run while it is still attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.destroy();
            // Nulling the field lets the titleTv/view guards and later checks see that the WebView
            // is gone.
            webView = null;
        }

        if (adapter != null) {
            // Closing the adapter releases the opened PDF before the activity goes away.
            adapter.close();
            adapter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter opens the downloaded file by the name taken from the URL, not by
        // destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        // remotePDFViewPager is non-null here because it is the object that reported success.
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    private void updateLayout() {
        try {
            // Clears showLayout, including any child from the layout file, so only the remote
            // pager remains, filling the layout. Any exception is printed and the layout is left
            // as it was at that point.
            showLayout.removeAllViewsInLayout();
            showLayout.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
