/*
 * Shows either the privacy policy or the user agreement, chosen by the boolean EXTRA_POLICY extra,
 * which defaults to the policy when it is missing. The policy is loaded as an HTML page straight
 * into the WebView. The agreement is fetched as plain text over HTTP, escaped, and rendered as
 * HTML with line breaks. When the ACTIVITY extra equals "LoginActivityV3", the screen also joins
 * the skin manager and a skin-change broadcast receiver, and onDestroy undoes both under the same
 * check.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.receiver.SkinChangeReceiver;
import com.yiyatech.utils.ext.StringUtils;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class PolicyDetailActivity extends BaseActivity {
	@BindView(R.id.title_left_iv)
	ImageView backIv;
	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.title_center_title_tv)
	TextView titleTv;

	public static final String EXTRA_POLICY = "eb_policy_extra";
	public static final String ACTIVITY = "activity";
	/**
	 * Count of failed agreement downloads retried so far; retries stop once it reaches 3.
	 */
	private int policyReqCount = 0;
	private SkinChangeReceiver skinReceiver = null;
	/**
	 * Caller name from the ACTIVITY extra, kept so that onDestroy unregisters only what initData
	 * registered.
	 */
	private  String stringExtra = "";

	@Override
	protected void initData() {
		Intent i = getIntent();
		boolean extra = true;
		backIv.setVisibility(View.VISIBLE);
		if (null != i) {
			extra = i.getBooleanExtra(EXTRA_POLICY, true);
			String activity = i.getStringExtra(ACTIVITY);
			stringExtra = activity;
			if("LoginActivityV3".equals(activity)){////是登陆界面，需要换肤处理
				//注册皮肤管理器
				SkinManager.getInstance().register(this);
				//设置需要换肤的字体颜色
				try {
					// Applies the first entry of SkinResUtils.skinStrRes only when it is
					// non-empty; any exception from the skin change is printed and the screen
					// still loads.
					if(!StringUtils.isEmpty(SkinResUtils.skinStrRes[0]))
						SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				//注册接受者
				initBroadCasterReceiver();
			}
		}
		titleTv.setText(extra ? R.string.info_policy_text : R.string.info_agreement_text);

		initWebViewSetting(extra);

		queryPolicyText(this, extra);

	}

	@OnClick({R.id.title_left_iv })
	public void onClickListener(View v) {
		finish();
	}

	/**
	 * webview 设置
	 * @param isPolicy
	 */
	private void initWebViewSetting(boolean isPolicy) {
		//设置背景色透明
		webView.setBackgroundColor(0);

		WebSettings settings = webView.getSettings();
		settings.setTextSize(WebSettings.TextSize.SMALLEST);
		//设置Javascript 可以使用
		settings.setJavaScriptEnabled(true);
		//设置可以放大缩小
		settings.setSupportZoom(true);

		settings.setBuiltInZoomControls(false);
		//设置 显示缩小放大按钮
		settings.setDisplayZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAllowUniversalAccessFromFileURLs(false);

		//设置文件默认编码
		settings.setDefaultTextEncodingName("utf-8");

		//webview 适应屏幕布局
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The agreement text gets 200 percent text zoom, the policy page 100.
		if (isPolicy)
			settings.setTextZoom(100);
		else
			settings.setTextZoom(200);

		//设置高渲染优先级
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		//阻塞网络图片加载
		settings.setBlockNetworkImage(true);
	}

	private void queryPolicyText(Context context, final boolean requestType) {
		// A null URL from VertifyUtils.getPolicyUrl leaves the WebView empty in either branch.
		if (requestType) {
			String policyUrl = VertifyUtils.getPolicyUrl(context, requestType, "html");
			if (null == policyUrl)
				return;
			webView.loadUrl(policyUrl);
			// Every clicked link is loaded inside this same WebView, and returning true stops the
			// default handling.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});

		} else {
			String policyUrl = VertifyUtils.getPolicyUrl(context, requestType, "txt");
			if (null == policyUrl)
				return;
			L.d(policyUrl);
			OkHttpUtils.get().url(policyUrl).tag(this).build().execute(new StringCallback() {
				@Override
				public void onBefore(Request request, int id) {
					super.onBefore(request, id);

					Utils.showDialog(baseDialog);
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					// Each failure starts a new request before the counter is incremented, so at
					// most three retries follow the first attempt: counts 0, 1 and 2 each trigger
					// one, and count 3 stops.
					if (policyReqCount < 3) {
						queryPolicyText(null, requestType);
						policyReqCount++;
					}
				}

				@Override
				public void onResponse(String response, int id) {
					if (!TextUtils.isEmpty(response)) {
						loadUrl(response);
					}
				}

				@Override
				public void onAfter(int id) {
					super.onAfter(id);
					Utils.dismissDialog(baseDialog);
				}
			});
		}
	}

	private void loadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// The downloaded text is escaped before newlines become <br>, so any markup in it
			// shows as text: "a<b\nc" becomes "a&lt;b<br>c".
			url = TextUtils.htmlEncode(url);
			if (url.contains("\n")) {
				url = url.replaceAll("\n", "<br>");
			}
			webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		} else
			L.i("policy is empty");
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_policy_detail_layout;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the check in initData, so the skin manager and receiver are released only for
		// the login caller; the null check covers a receiver that was never created.
		if("LoginActivityV3".equals(stringExtra)) {
			//注销皮肤管理器
			SkinManager.getInstance().unregister(this);
			//注销接收者
			if (skinReceiver != null)
				unregisterReceiver(skinReceiver);
		}
	}

	/**
	 * 注册接收者
	 */
	private void initBroadCasterReceiver() {
		//1.实例化BroadcastReceiver子类&IntentFilter
		skinReceiver = new SkinChangeReceiver(this, 0);
		// From API 33 on, registration needs an explicit export flag, so that branch passes
		// RECEIVER_EXPORTED.
		IntentFilter intentFilter = new IntentFilter("com.calmeto.skinChange");
		//2.注册Receiver、
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(skinReceiver,intentFilter,Context.RECEIVER_EXPORTED);
		else
			registerReceiver(skinReceiver,intentFilter);

	}
}
