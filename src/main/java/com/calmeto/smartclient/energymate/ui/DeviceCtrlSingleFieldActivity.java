/*
 * Screen that reads one control setting of a device over HTTP GET, shows it, and lets the user
 * send a new value. initData picks the mode from the intent. With a field bean, it shows either a
 * choice list (ctrlType 1) or a text box (ctrlType 0), then queries the current value to
 * pre-select or pre-fill it. Without one, it shows four fixed HuangJinTai labels for the xuDianChi
 * device and queries its current multiply. The title's right button sends the write, and an
 * accepted write re-runs the matching query so the screen reflects the device afterwards.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlRspBean;
import com.calmeto.smartclient.energymate.bean.DeviceSettingHJTValBean;
import com.calmeto.smartclient.energymate.bean.DeviceSettingValBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DeviceCtrlSingleFieldActivity extends BaseActivity{

	public static final String EXTRA_CTRL_PARAMS = "ctrl_setting_param";
	public static final String EXTRA_CTRL_XUDIANCHI_PARAMS ="ctrl_xudianchi_setting_param";
	public static final String EXTRA_FIELD = "ctrl_setting_field";
	/**
	 * Values of Rsp.err that the two query callbacks map to toast messages. Any other code keeps
	 * the generic query-failed text.
	 */
	private static final int QUERY_ERR_CODE_FAILED = 1;
	private static final int QUERY_ERR_CODE_TIMEOUT = 2;
	private static final int QUERY_ERR_CODE_NOT_SUPPORT = 9;
	private static final int QUERY_ERR_CODE_OFFLINE = 0x107;
	/**
	 * A control device with this devcode gets the server's own error description shown on failure,
	 * instead of a mapped message.
	 */
	private static final int SPECIAL_DEVICE_CODE = 0x948;

	@BindView(R.id.title_left_iv)
	TextView titleLeftTv;

	@BindView(R.id.title_center_title_tv)
	TextView titleTv;

	@BindView(R.id.title_right_tv)
	TextView titleRightTv;
	@BindView(R.id.lv_enum_field_vals)
	ListView enumFieldValsLv;

	@BindView(R.id.et_field_value)
	EditText itemField;

	@BindView(R.id.tv_field_unit)
	TextView unitTv;

	@BindView(R.id.tv_tips_tag)
	TextView tipsTagTv;

	@BindView(R.id.tv_tips)
	TextView tipsTv;

	private DeviceCtrlFieldBean bean;
	private String pn;
	private int devcode;
	private int devaddr;
	private String sn;
	private DeviceBean deviceBean;
	private DeviceBean xuDianChiDeviceBean;
	private String xuDianChiPN;
	private String xuDianChiSN;
	private int xuDianChiDevAddr;
	private int xuDianChiDevCode;
	/**
	 * keys and vals are filled in the same loop, so index i in both refers to the same list row.
	 * The list shows vals but the request sends keys.
	 */
	private List<String> keys = new ArrayList<>();
	private List<String> vals = new ArrayList<>();
	private List<String> hjts = new ArrayList<>(); // 初始化黄金台设置的信息
	/**
	 * 0 means the value is typed into itemField and 1 means it is picked from enumFieldValsLv. The
	 * query callback uses this to decide how to show the value it gets back.
	 */
	private int ctrlType = 0;
	/**
	 * Holds the value sent by ctrlDevice. It is set in the click handler just before each call.
	 */
	String val = "";
	String tempStr = "";
	String voltage = "";
	String multiply = "";

	@Override
	protected int initLayout() {
		return R.layout.activity_device_ctrl_single_field_solarpower;
	}

	@Override
	protected void initData() {
		titleLeftTv.setVisibility(View.VISIBLE);
		titleRightTv.setText(R.string.issue);
		titleRightTv.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// The field bean decides the mode. Without it, the screen falls back to the xuDianChi
		// extra. EXTRA_CTRL_PARAMS is read in both cases, but only ctrlDevice and
		// queryDeviceCtrlValue use it.
		if (intent != null) {
			bean = intent.getParcelableExtra(EXTRA_FIELD);
			if (bean != null) {
				titleTv.setText(bean.name);
			} else {
				titleTv.setText(getStringRes(R.string.es_detail_setting_xudianchi));
				xuDianChiDeviceBean = getIntent().getParcelableExtra(EXTRA_CTRL_XUDIANCHI_PARAMS);
				if (xuDianChiDeviceBean != null) {
					xuDianChiPN = xuDianChiDeviceBean.getPn();
					xuDianChiSN = xuDianChiDeviceBean.getSn();
					xuDianChiDevCode = xuDianChiDeviceBean.getDevcode();
					xuDianChiDevAddr = xuDianChiDeviceBean.getDevaddr();
				}
			}
			deviceBean = getIntent().getParcelableExtra(EXTRA_CTRL_PARAMS);
			if (deviceBean != null) {
				pn = deviceBean.getPn();
				devcode = deviceBean.getDevcode();
				devaddr = deviceBean.getDevaddr();
				sn = deviceBean.getSn();
			}
		}
		if (bean != null) {
			enumFieldValsLv.setVisibility(bean.item != null ? View.VISIBLE : View.GONE);
			itemField.setVisibility(bean.item != null ? View.GONE : View.VISIBLE);
			if (!TextUtils.isEmpty(bean.hint)) {
				itemField.setHint(bean.hint);
			}
			unitTv.setVisibility(View.GONE);
			// A non-null item list means fixed choices. Without it, the unit (if any) is shown
			// next to the text box instead.
			if (bean.item != null) {
				boolean hasUnit = !TextUtils.isEmpty(bean.unit);
				ctrlType = 1;
				ArrayList<DeviceCtrlFieldBean.KV> keyValsList = bean.item;
				List<String> valList = new ArrayList<>();
				if (keyValsList != null) {
					for (DeviceCtrlFieldBean.KV keyValsBean : keyValsList) {
						String key = keyValsBean.key;
						String val = keyValsBean.val;
						keys.add(key);
						vals.add(val);
						// valList is only filled when there is a unit. For val "On" and unit "V"
						// the row reads "OnV"; otherwise the adapter uses vals directly.
						if (hasUnit) {
							valList.add(String.format("%s%s", val, bean.unit));
						}
					}
				}
				ArrayAdapter<String> adapter = hasUnit ?
						new ArrayAdapter<>(this, R.layout.item_single_choice_list, valList)
						: new ArrayAdapter<>(this, R.layout.item_single_choice_list, vals);
				enumFieldValsLv.setAdapter(adapter);
			} else if (!TextUtils.isEmpty(bean.unit)) {
				unitTv.setVisibility(View.VISIBLE);
				unitTv.setText(bean.unit);
			}
			// Only runs in bean mode, which is what lets queryDeviceCtrlValue read bean.id without
			// a null check.
			queryDeviceCtrlValue();
		}else{
			enumFieldValsLv.setVisibility(View.VISIBLE);
			itemField.setVisibility(View.GONE);
			unitTv.setVisibility(View.GONE);
			ctrlType = 1;
			List<String> hjtsList = new ArrayList<>();
			hjtsList.add(getStringRes(R.string.es_detail_setting_xudianchi_ctrl_12));
			hjtsList.add(getStringRes(R.string.es_detail_setting_xudianchi_ctrl_24));
			hjtsList.add(getStringRes(R.string.es_detail_setting_xudianchi_ctrl_48));
			hjtsList.add(getStringRes(R.string.es_detail_setting_xudianchi_ctrl_96));

			// hjts keeps its own copy of the labels so the click handler and the query callback
			// can look them up by position.
			for (int i=0; i<hjtsList.size(); i++){
				hjts.add(hjtsList.get(i));
			}

			ArrayAdapter<String> hjtsAdapter = new ArrayAdapter<>(this, R.layout.item_single_choice_list, hjtsList);
			enumFieldValsLv.setAdapter(hjtsAdapter);
			queryCtrlHuangJinTaiView(); // 查询黄金台当前控制项
		}
	}
	
	@OnClick({R.id.root_layout, R.id.title_left_iv, R.id.title_right_tv})
	public void onClickListener(View view) {
		int id = view.getId();
		// Only the right title button sends anything. A false result from the permission check
		// blocks the send with a toast.
		if (id == R.id.title_right_tv) {
			if (!Utils.checkAccountNoPermission(mContext)) {
				CustomToast.shortToast(mContext, R.string.account_no_permission);
				return;
			}
			if (bean != null && bean.item != null) {
				int checkId = enumFieldValsLv.getCheckedItemPosition();
				if (checkId == ListView.INVALID_POSITION) {
					return;
				}
				// Maps the checked row back to its key. For example, item [{key "1", val "On"}]
				// shows "On" but sends "1".
				val = keys.get(checkId);
				ctrlDevice();
			} else {
				// The HuangJinTai write is only used when the xuDianChi devcode is 0x950.
				// Otherwise the text box value goes through ctrlDevice.
				if(xuDianChiDevCode == 0x950){
					int hjtsCheckId = enumFieldValsLv.getCheckedItemPosition();
					if (hjtsCheckId == ListView.INVALID_POSITION) {
						return;
					}
					tempStr = hjts.get(hjtsCheckId);
					// The chosen label must keep its layout. Characters 0–1 become voltage and
					// characters 9–12 become multiply, so a label shorter than 13 characters would
					// throw here.
					voltage = tempStr.substring(0,2);
					multiply = tempStr.substring(9,13);
					ctrlHuangJinTaiView();
				}else{
					val = itemField.getText().toString().trim();
					if (TextUtils.isEmpty(val)) {
						return;
					}
					ctrlDevice();
				}
			}
		} else {
			// Any other bound click (the back icon or the root layout) closes the screen.
			finish();
		}
	}


	/**
	 * 查询当前控制项并回显
	 */
	private void queryCtrlHuangJinTaiView(){
		if (xuDianChiDeviceBean == null) {
			return;
		}
		// Built from the xuDianChi bean, not from deviceBean, and has no id parameter.
		String postData = Misc.printf2Str("&action=queryCtrlHuangJinTaiView&pn=%s&sn=%s&devcode=%s&devaddr=%s",
				xuDianChiDeviceBean.getPn(), xuDianChiDeviceBean.getSn(), xuDianChiDeviceBean.getDevcode(), xuDianChiDeviceBean.getDevaddr());
		String url = VertifyUtils.getHttpUrl(mContext, postData);

		L.e("查询黄金台当前控制项的接口地址",url);
		OkHttpUtils
				.get()
				.url(url)
				.tag(this)
				.build()
				.execute(new ServerJsonGenericsCallback<DeviceSettingHJTValBean>() {
					@Override
					public void onServerRspSuccess(DeviceSettingHJTValBean response, int id) {
						if(response != null){
							double deviceHjtMultiply = response.multiply;
							// The multiply is formatted to two decimals and then matched by
							// substring against each label. For example, 1.5 becomes "1.50", and
							// every label containing "1.50" gets checked.
							DecimalFormat df = new DecimalFormat("0.00");
							String showTip = df.format(deviceHjtMultiply);
							for(int i=0; i< hjts.size(); i++){
								String hjtVal = hjts.get(i);
								if(hjtVal.contains(showTip)){
									enumFieldValsLv.setItemChecked(i, true);
								}
							}
						}
					}

					@Override
					public void onServerRspException(Rsp rsp, int id) {
						int resId = R.string.device_query_failed;
						switch (rsp.err) {
							case QUERY_ERR_CODE_TIMEOUT:
								resId = R.string.device_query_timeout;
								break;
							case QUERY_ERR_CODE_NOT_SUPPORT:
								resId = R.string.device_query_not_support;
								break;
							case QUERY_ERR_CODE_FAILED:
								break;
							case QUERY_ERR_CODE_OFFLINE:
								resId = R.string.device_offline;
								break;
						}
						CustomToast.longToast(mContext, resId);
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					// The shared progress dialog is shown before the request and dismissed after
					// it, whichever way the request ends.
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

	/**
	 * 查询当前控制项的值并回显
	 */
	private void queryDeviceCtrlValue() {
		if (deviceBean == null) {
			return;
		}
		final String postData = Misc.printf2Str("&action=queryDeviceCtrlValue&pn=%s&sn=%s&devcode=%s&devaddr=%s&id=%s",
				deviceBean.getPn(),deviceBean.getSn(), deviceBean.getDevcode(), deviceBean.getDevaddr(),bean.id);
		String url = VertifyUtils.getHttpUrl(mContext, postData);
		L.e("查询当前控制项的接口地址",url);
		OkHttpUtils
				.get()
				.url(url)
				.tag(this)
				.build()
				.execute(new ServerJsonGenericsCallback<DeviceSettingValBean>() {
					@Override
					public void onServerRspSuccess(DeviceSettingValBean response, int id) {
						if (response != null) {
							// ctrlType 0 writes the raw value into the text box. ctrlType 1 checks
							// the row whose val matches exactly; the display text with the unit
							// appended is not used for matching.
							if (ctrlType == 0) {
								itemField.setText(response.val);
							} else if (ctrlType == 1) {
								String val = response.val;
								for (int i = 0; i < vals.size(); i++) {
									String valStr = vals.get(i);
									Log.e("debug","断点");

									if (val.equals(valStr)) {
										enumFieldValsLv.setItemChecked(i, true);
									}
								}
							}
						}
					}

					@Override
					public void onServerRspException(Rsp rsp, int id) {
						// Same mapping as the HuangJinTai query: timeout, not-supported and
						// offline get their own text, while FAILED and unknown codes keep the
						// default.
						int resId = R.string.device_query_failed;
						switch (rsp.err) {
							case QUERY_ERR_CODE_TIMEOUT:
								resId = R.string.device_query_timeout;
								break;
							case QUERY_ERR_CODE_NOT_SUPPORT:
								resId = R.string.device_query_not_support;
								break;
							case QUERY_ERR_CODE_FAILED:
								break;
							case QUERY_ERR_CODE_OFFLINE:
								resId = R.string.device_offline;
								break;
						}
						CustomToast.longToast(mContext, resId);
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

	/**
	 * 设置黄金台当前控制项的值
	 */
	private void ctrlHuangJinTaiView() {
		int xuDianChiDevCode = xuDianChiDeviceBean.getDevcode();
		// Sends the voltage and multiply taken from the label, unencoded, for the xuDianChi
		// device.
		String postData = Misc.printf2Str("&action=ctrlHuangJinTaiView&pn=%s&devcode=%s&devaddr=%s&sn=%s&voltage=%s&multiply=%s",
				xuDianChiDeviceBean.getPn(),xuDianChiDeviceBean.getDevcode(),xuDianChiDeviceBean.getDevaddr(),xuDianChiDeviceBean.getSn(),voltage,multiply);
		String url = VertifyUtils.getHttpUrl(this, postData);
		L.e("设置黄金台当前控制项的值的接口地址",url);
		OkHttpUtils
				.get()
				.url(url)
				.tag(this)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int id) {
						// Any string response counts as success. The toast is shown and the
						// current HuangJinTai state is queried again to refresh the checked row.
						L.e("接口返回的很短的那两个值",response);
						CustomToast.longToast(mContext, getString(R.string.responce_requset_ctrl_val));
						queryCtrlHuangJinTaiView();
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

				});
	}


	/**
	 * 设置当前控制项的值
	 */
	private void ctrlDevice() {
		// Captured once before the request, so the failure callback uses the devcode as it was
		// when the request was sent.
		boolean isShowDesc = devcode == SPECIAL_DEVICE_CODE;
		// Clears any earlier tip text and hides both tip views before each send.
		tipsTv.setText("");
		tipsTv.setVisibility(View.GONE);
		tipsTagTv.setVisibility(View.GONE);
		// Only val is URL-encoded, since it may come from free text.
		String postData = Misc.printf2Str("&action=ctrlDevice&pn=%s&devcode=%s&devaddr=%s&sn=%s&id=%s&val=%s",
				pn, devcode, devaddr, sn, bean.id, Utils.getValueUrlEncode(val));
		String url = VertifyUtils.getHttpUrl(DeviceCtrlSingleFieldActivity.this, postData);
		L.e("设置当前控制项的值的接口地址",url);
		OkHttpUtils
				.get()
				.url(url)
				.tag(this)
				.build()
				.execute(new ServerJsonGenericsCallback<DeviceCtrlRspBean>() {
					@Override
					public void onServerRspSuccess(DeviceCtrlRspBean response, int id) {
						String dat = response.dat;
						// An empty dat is replaced with the cmd_ret_null text. A dat of "null" in
						// any case is shown as an over-limit warning and skips the refresh query.
						dat = TextUtils.isEmpty(dat) ? getString(R.string.cmd_ret_null) : dat;
						if (dat.equalsIgnoreCase("null")) {
							CustomToast.longToast(mContext, R.string.setting_value_over_limit);
						} else {
							CustomToast.longToast(mContext, getString(R.string.responce_requset_ctrl_val));
							queryDeviceCtrlValue();
						}
					}

					@Override
					public void onServerRspException(Rsp rsp, int id) {
						if (isShowDesc) {
							String desc = rsp.desc;
							try {
								String leftMatch = "(";
								String rightMatch = ")";
								// Shows the text between the first "(" and the last ")". For
								// example, "fail (too high)" gives "too high". Without the
								// brackets, substring(0, -1) throws and the catch shows the whole
								// desc.
								String result = desc.substring(desc.indexOf(leftMatch) + 1, desc.lastIndexOf(rightMatch));
								CustomToast.longToast(mContext, result);
							} catch (Exception e) {
								e.printStackTrace();
								CustomToast.longToast(mContext, rsp.desc);
							}
						} else {
							// For other devices, FAILED gets a fixed delivery-failure text, and
							// any other code goes through Utils.getErrMsg.
							if(rsp.err == QUERY_ERR_CODE_FAILED){
								CustomToast.longToast(mContext, R.string.instruction_delivery_failure);
							}else{
								CustomToast.longToast(mContext, Utils.getErrMsg(mContext,rsp));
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
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}
				});
	}


}
