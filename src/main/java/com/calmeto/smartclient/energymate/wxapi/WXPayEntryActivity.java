/*
 * Shows the outcome of a WeChat recharge on a single result screen. initData creates the SDK
 * instance and, like onNewIntent, passes the current intent to handleIntent with this activity as
 * handler, so a pay response arrives in onResp. onResp picks a status string and shows or hides
 * the tips and continue button. A launch carrying the custom-recharge extra instead takes its
 * message from an error code. The shared field showText carries the chosen message to payResult,
 * and every button except contact service just finishes the activity.
 */
package com.calmeto.smartclient.energymate.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@BindView(R.id.rl_back)
	RelativeLayout btnBack;
	@BindView(R.id.rl_end)
	View endView;
	@BindView(R.id.btn_recharge_continue)
	Button rechargeContinueBtn;
	@BindView(R.id.btn_contact_custom_service)
	Button contactServiceBtn;
	@BindView(R.id.tv_pay_result)
	TextView payResult;
	@BindView(R.id.recharge_tips_tv)
	TextView resultTips;

	private IWXAPI api;
	private String[] results;
	String showText;
	private String TAG_DATA = "WXPayEntryActivity";

	@Override
	protected int initLayout() {
		return R.layout.activity_recharge_result;
	}

	@Override
	protected void initData() {
		// onNewIntent dereferences api without a check, so it relies on this assignment having
		// already run.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.handleIntent(getIntent(), this);
		payResult.setText(showText);
		Intent intent = getIntent();
		if (null == intent)		return;
		// Without CONTEXT_CUSTOM set to true the method returns at the next check and keeps
		// whatever onResp displayed; a missing error code defaults to -1, which falls through to
		// the generic failure text.
		boolean rechargeCustom = intent.getBooleanExtra("CONTEXT_CUSTOM", false);
		int errCode = intent.getIntExtra("CONTEXT_CUSTOM_ERROR_CODE", -1);			//错误码
		if(!rechargeCustom)		return;
		if (errCode == 1030) {
			showText = getString(R.string.recharge_err_code_ccid);
		} else if (errCode == 1042) {
			showText = getString(R.string.recharge_err_code_invalid_gprs_card);
		} else {
			showText = getString(R.string.recharge_failed_and_connect_custom);
		}
		resultTips.setVisibility(View.GONE);
		rechargeContinueBtn.setVisibility(View.GONE);
		// For example, errCode 1030 also hides the contact button, while 1042 or any other code
		// keeps it visible.
		contactServiceBtn.setVisibility(errCode == 1030 ? View.GONE : View.VISIBLE);
		payResult.setText(showText);
	}

	@OnClick({R.id.btn_contact_custom_service, R.id.btn_recharge_continue, R.id.rl_back, R.id.rl_end})
	public void onClickListener(View v) {
		switch (v.getId()) {
			case R.id.btn_contact_custom_service:
				callCustomService();
				break;
			case R.id.btn_recharge_continue:
				finish();
				break;
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_end:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the
		// launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void callCustomService() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
			// any failure to start it is caught and printed, so the screen stays open.
			intent.setData(Uri.parse("tel:" + "0000-00000000"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {

		// Only pay responses are handled and all other types are ignored. Index 0 holds the
		// failure text and index 2 the success text, so the string array needs at least three
		// entries.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			results = this.getResources().getStringArray(R.array.recharge_status);
			showText = results[0];
			if (resp.errCode == 0) {
				showText = results[2];
				resultTips.setVisibility(View.VISIBLE);
				rechargeContinueBtn.setVisibility(View.VISIBLE);
			} else {
				resultTips.setVisibility(View.GONE);
				L.e(TAG_DATA, "支付结果：        " + resp.errCode + "   " + resp.errStr);
				if (resp.errCode == -1) {
					showText = results[0];
				} else if (resp.errCode == -2) {
					showText = results[0];
				}
			}
			payResult.setText(showText);
		}
	}
}
