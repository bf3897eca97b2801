/*
 * Shows and edits one data collector's details, identified by the pn passed in the launching
 * intent. initData fills the currency picker list, then starts three GET requests whose callbacks
 * fill the text views: collector info, attached device count, and installation address with
 * prices. Tapping a row stores a field code in the static EDIT_MSG_INDEX and opens
 * EditAliasActivity for a result, while currency and install date are sent straight to the server
 * through editCollectorEsParam. After edits, onActivityResult and EventBus messages re-run the
 * matching queries, and the settings popup offers rename, delete, debug and restart.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.CollectorBean;
import com.calmeto.smartclient.energymate.bean.CollectorDeviceMapBean;
import com.calmeto.smartclient.energymate.bean.CollectorListBean;
import com.calmeto.smartclient.energymate.bean.DeviceAddressBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.Kv;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.PlantInfoBean;
import com.calmeto.smartclient.energymate.bean.ResetBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.Pickers;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.component.PickerScrollView;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectorActivity extends BaseActivity {
	public static final String EDIT_PARAM_TITLE = "edit_param_title";
	public static final String EDIT_PARAM_VALUE = "edit_param_val";
	public static final String EDIT_PARAM_VALUE_UNIT = "edit_param_val_unit";
	public static final String EDIT_PARAM_KEY = "editParamKey";
	public static final String BACK_PARAM = "result";
	/**
	 * Field code sent to EditAliasActivity under EDIT_PARAM_KEY. Click handlers set it just before
	 * startEditActivity reads it, e.g. 5 for area, 9 for timezone, 13 for the name. Being static,
	 * it is shared by every instance of this activity.
	 */
	public static int EDIT_MSG_INDEX = 0;//修改数据的key值
	private static final int REQUEST_CODE_EDIT_MSG = 100;
	private static final String DEFAULT_ONLINE_DEVICE = "0";
	@BindView(R.id.coll_dev_type_tv) TextView collDevTypeTv;
	@BindView(R.id.coll_base_msg_installer_tv) TextView collInstallerTv;
	@BindView(R.id.coll_base_msg_install_date_tv) TextView collInstallDateTv;
	@BindView(R.id.coll_base_msg_country_tv) TextView collCountryTv;
	@BindView(R.id.coll_base_msg_provice_tv) TextView collProvinceTv;
	@BindView(R.id.coll_base_msg_city_tv) TextView collCityTv;
	@BindView(R.id.coll_base_msg_timezone_tv) TextView collTimezoneTv;
	@BindView(R.id.coll_base_msg_area_tv) TextView collAreaTv;
	@BindView(R.id.coll_base_msg_town_tv) TextView collTownTv;
	@BindView(R.id.coll_base_msg_village_tv) TextView collVillageTv;
	@BindView(R.id.coll_base_msg_address_tv) TextView collAddressTv;
	@BindView(R.id.coll_base_param_pn_tv) TextView collBaseParamPnTv;
	@BindView(R.id.coll_base_param_name_tv) TextView collNameTv;
	@BindView(R.id.coll_base_param_type_tv) TextView collTypeTv;
	@BindView(R.id.coll_base_param_status_tv) TextView collStatusTv;
	@BindView(R.id.coll_base_param_ver_tv) TextView collVerTv;
	@BindView(R.id.coll_base_param_dev_num_tv) TextView collDevNumTv;
	@BindView(R.id.coll_base_param_dev_online_num_tv) TextView collDevOnlineNumTv;
	@BindView(R.id.coll_base_msg_design_power_tv) TextView designPowerTv;
	@BindView(R.id.title_right_iv2) ImageView settingIv;
	@BindView(R.id.title_right_iv1) ImageView updateIv;
	@BindView(R.id.title_center_title_tv) TextView titleTv;
	@BindView(R.id.title_left_iv) ImageView titleLeftIv;
	@BindView(R.id.coll_gprs_param_tv) TextView collGprsTv;
	@BindView(R.id.coll_msg3) TextView gprsTv;
	@BindView(R.id.param_gprs_layout) LinearLayout paramGprsLayout;
	@BindView(R.id.coll_msg_elec_price_buy_tv) TextView elecBuyPriceTv;
	@BindView(R.id.coll_msg_elec_price_tv) TextView elecPriceTv;
	@BindView(R.id.coll_msg_elec_sale_price_tv) TextView elecSalePriceTv;
	@BindView(R.id.coll_msg_money_unit_tv) TextView moneyUnit;
	@BindView(R.id.coll_pn_tv) TextView collPnTv;
	private String devPn = "";
	private String devSn = "";//设备Sn
	private String priceUnit = "";
	/**
	 * Stays -1 when the launching intent lacks the extra; it is only joined into the debug
	 * message.
	 */
	private int devAddress = 0;//设备设备地址
	private int devCode = 0;//设备设备地址
	private boolean isShowDebug = true;
	private CommonDialog commonDialog;
	private List<Pickers> moneyList = new ArrayList<>();
	/**
	 * Passed unchanged to DataDebugActivity under the same extra name it arrived with.
	 */
	private String childListStr = null;//组串地址列表
	/**
	 * Holds the last currency entry examined by the matching loop in queryDeviceLocation;
	 * showViewPop reads it to decide which picker row to preselect.
	 */
	private String money = null;
	/**
	 * Counts how often the currency picker has opened with a value to preselect; showViewPop uses
	 * it only in the ￥ case.
	 */
	int times = 0;
	/**
	 * Label of the picker row last chosen; stays empty until the user scrolls the picker.
	 */
	private String select = "";
	@BindView(R.id.local_layout)ConstraintLayout localLayout;
	/**
	 * 当前收藏器的时区信息
	 * */
	private double timezone;
	/**
	 * Built once in initData and reused on every tap of the install-date row.
	 */
	DatePickDialog timeDialog;
	@Override protected int initLayout() {
		return R.layout.activity_collector;
	}

	/**
	 * moneyList is filled before queryDeviceLocation runs because that callback matches the
	 * server's currency against it. The EventBus registration here pairs with the unregister in
	 * onDestroy.
	 */
	@Override protected void initData() {
		initMoneyUnitListData();
		titleLeftIv.setVisibility(View.VISIBLE);
		updateIv.setVisibility(View.GONE);
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if(intent != null) {
			devPn = intent.getStringExtra("device_pn");
			// Address and code fall back to -1 when the extras are missing; the debug switch
			// defaults to true, so the debug option shows unless the launcher turns it off.
			devAddress = intent.getIntExtra("device_devaddr", -1);
			devCode = intent.getIntExtra("device_devcode", -1);
			devSn = intent.getStringExtra("device_sn");
			isShowDebug = intent.getBooleanExtra("device_debug_switch", true);
			childListStr = intent.getStringExtra("device_child_dev_address_list");
			collPnTv.setText(devPn);
			L.d(String.format("http collector msg,devPn:%s,sn:%s,devCode:%s,devAddr:%s", devPn, devSn, devCode, devAddress));
		}

		//安装日期 对话框
		timeDialog = new DatePickDialog(this);
		initTimeDialog();
		// The three requests run concurrently and each callback updates its own views, except that
		// queryDeviceLocation also formats the timezone field set by getCollectorData.
		getCollectorData();
		//设备状态
		queryOnlineDevice();
		queryDeviceLocation();
	}

	/**
	 * Configures year-month-day selection over a 100-year range with a Chinese or English title.
	 * On confirm the date is formatted as yyyy-MM-dd and saved with index 1, which
	 * editCollectorEsParam maps to address.installDate.
	 */
	private void initTimeDialog() {
		timeDialog.setYearLimt(100);//设置年份
		if (Utils.checkLanguageZh()) {
			timeDialog.setTitle("选择时间");
		} else {
			timeDialog.setTitle("Select Date");
		}
		timeDialog.setType(DateType.TYPE_YMD);
		timeDialog.setMessageFormat("yyyy-MM-dd");
		timeDialog.setOnChangeLisener(null);
		timeDialog.setOnSureLisener(date -> {
			String installDate = Utils.dateSelection("yyyy-MM-dd",date);
			editCollectorEsParam(1, installDate);
		});
	}

	/**
	 * 获取当前收藏器的基本信息
	 * */
	private void getCollectorData() {
		// Only the first collector in the response is shown. Any exception while filling views is
		// caught, so a bad field stops the remaining updates without crashing. The loading dialog
		// opened in onBefore is closed in onAfter whatever the outcome.
		String url = Misc.printf2Str("&action=webQueryCollectorInfo&pn=%s", devPn);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		OkHttpUtils.get().tag(this).url(httpUrl).build().execute(new ServerJsonGenericsCallback<CollectorListBean>() {
			@Override public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				Utils.showDialog(baseDialog);
			}

			@Override public void onServerRspSuccess(CollectorListBean entity, int id) {
				if(entity != null) {
					List<CollectorBean> collector = entity.collector;
					if(collector != null && collector.size() > 0) {
						try {
							CollectorBean collectorBean = collector.get(0);
							collBaseParamPnTv.setText(devPn);
							//标题与名称
							String alias = collectorBean.getAlias();
							// An empty alias falls back to the pn, so the title and name rows are
							// not left blank.
							if(TextUtils.isEmpty(alias)){
								alias=devPn;
							}
							titleTv.setText(alias);
							//收藏器类型
							collDevTypeTv.setText(collectorBean.getDescx());
							collTypeTv.setText(collectorBean.getDescx());
							//名称
							collNameTv.setText(TextUtils.isEmpty(alias)?collectorBean.getPn():alias);
							//收藏器是否可以下挂
							collDevNumTv.setText(String.valueOf(collectorBean.getLoad()));
							//时区
							timezone = collectorBean.getTimezone();
							collTimezoneTv.setText(Utils.setTimeZone(timezone));
							//GRps激活日期
							collGprsTv.setText(collectorBean.getGprsadate());
							//收藏器固件版本
							collVerTv.setText(collectorBean.getFireware());
							//收藏器状态
							int status = collectorBean.getStatus();
							String[] collectorStatus = mContext.getResources().getStringArray(R.array.dev_collector_status);
							// The status is shifted by one into the string array, so a status of
							// -1 reads entry 0 and a status of 1 reads entry 2.
							if(collectorStatus.length >= status + 1) {
								collStatusTv.setText(collectorStatus[status + 1]);
							}
							// The GPRS activation date is written above, but both GPRS rows are
							// hidden here.
							gprsTv.setVisibility(View.GONE);
							paramGprsLayout.setVisibility(View.GONE);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override public void onServerRspException(Rsp entity, int id) {
				L.desc(entity);
			}

			@Override public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
			}

			@Override public void onAfter(int id) {
				super.onAfter(id);
				Utils.dismissDialog(baseDialog);
			}
		});
	}
	/**
	 * Converts an offset in seconds to a GMT label by dividing by 3600 and reading the decimal
	 * text. 28800 gives "8.0", fraction digit 0, so "GMT +8"; 19800 gives "5.5", fraction digit 5,
	 * so "GMT +5:30"; -18000 gives "-5.0", so "GMT -5", the minus coming from the number itself.
	 * Only a fraction digit of 5 adds minutes.
	 */
	private String setTimeZone(double timezone) {
		String timeZone="GMT ";
		if(timezone / 3600 >= 0){
			timeZone = "GMT +";
		}
		String hour = String.valueOf(timezone / 3600);
		if(hour.length()>1){
			timezone =Integer.parseInt(hour.substring(hour.indexOf(".") + 1));
			hour = hour.substring(0,hour.indexOf("."));
			if(timezone == 5){
				hour +=":30";
			}
			timeZone += hour;
		}else {
			timeZone+= (timezone / 3600);
		}
		return timeZone;
	}

	/**
	 * 获取设备安装信息
	 */
	private void queryDeviceLocation() {
		// Fills installer, install date, address parts, rated power and three prices rounded to
		// two decimals, then chooses the currency label shown beside the prices from moneyList.
		String url = Misc.printf2Str("&action=queryCollectorAddressEs&pn=%s", devPn);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		L.e(httpUrl);
		OkHttpUtils.get().url(httpUrl).tag(this).build().execute(new ServerJsonGenericsCallback<DeviceAddressBean>() {
			@Override public void onServerRspSuccess(DeviceAddressBean bean, int id) {
				if(bean != null) {
					try {
						collInstallerTv.setText(bean.installer);
						collInstallDateTv.setText(bean.installDate);
						collProvinceTv.setText(bean.province);
						collCityTv.setText(bean.city);
						collTownTv.setText(bean.town);
						collVillageTv.setText(bean.village);
						collAreaTv.setText(bean.county);
						collCountryTv.setText(bean.country);
						collAddressTv.setText(bean.address);
						// Reads the timezone field set by getCollectorData; if that response has
						// not arrived yet the field is still 0 and the row shows "GMT +0".
						collTimezoneTv.setText(setTimeZone(timezone));
						designPowerTv.setText(Utils.decimalDeal(String.valueOf(bean.nominalPower),2));
						elecBuyPriceTv.setText(Utils.decimalDeal(String.valueOf(bean.buyProfit),2));
						elecSalePriceTv.setText(Utils.decimalDeal(String.valueOf(bean.sellProfit),2));
						elecPriceTv.setText(Utils.decimalDeal(String.valueOf(bean.unitProfit),2));
						priceUnit = bean.currency;
						//初始化 单位显示
						if(!TextUtils.isEmpty(priceUnit)){
							// Entries look like "name(symbol)". The text between the first "(" and
							// last ")" is compared with the server currency, so "A(B)" matches
							// currency "B". Entry 0 is used only when the currency is the
							// half-width or full-width ¥ sign. With no match, money keeps the last
							// entry examined.
							for(int i = 0;i<moneyList.size();i++){
								money = moneyList.get(i).getShowConetnt();
								if(i == 0 ){
									//循环第一次肯定取不到值
									if("¥".equals(priceUnit)||"￥".equals(priceUnit)){
										moneyUnit.setText(money);
									}
									continue;
								}
								String s = money.substring(money.indexOf("(") + 1, money.lastIndexOf(")"));
								if(s.equals(priceUnit)){
									moneyUnit.setText(money);
									break;
								}
							}
						}else{
							L.w("onServerRspSuccess:  the currency unit is null ,"+"currency:"+priceUnit);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override public void onServerRspException(Rsp entity, int id) {
			}

			@Override public void onError(Call call, Exception e, int id) {
			}
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				Utils.showDialog(baseDialog);
			}
			@Override public void onAfter(int id) {
				super.onAfter(id);
				Utils.dismissDialog(baseDialog);
			}
		});
	}
	/***
	 * 电站信息
	 */
	private void queryPlantInfo(int plantid) {
		// Fills the address rows and install date from a plant record; a null entity or address
		// lands in the catch and leaves the rows unchanged.
		String url = Misc.printf2Str("&action=queryPlantInfo&plantid=%s", plantid);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		OkHttpUtils.get().url(httpUrl).tag(this).build().execute(new ServerJsonGenericsCallback<PlantInfoBean>() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				Utils.showDialog(baseDialog);
			}
			@Override public void onAfter(int id) {
				super.onAfter(id);
				Utils.dismissDialog(baseDialog);
			}
			@Override public void onServerRspSuccess(PlantInfoBean entity, int id) {
				try {
					PlantInfoBean.AddressBean address = entity.getAddress();
					collAddressTv.setText(address.getAddress());
					collCityTv.setText(address.getCity());
					collCountryTv.setText(address.getCountry());
					collInstallDateTv.setText(entity.getInstall());
					collAreaTv.setText(address.getCounty());
					collProvinceTv.setText(address.getProvince());
					collCityTv.setText(address.getCity());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onServerRspException(Rsp entity, int id) {
				L.desc(entity);
			}

			@Override public void onError(Call call, Exception e, int id) {

			}
		});
	}

	/**
	 * 收藏器挂载设备数量
	 */
	private void queryOnlineDevice() {
		// Writes the number of attached devices whose status is not 1, found by subtracting the
		// status-1 count from the list size; a server error shows "0" instead.
		String url = Misc.printf2Str("&action=queryCollectorDevicesStatus&pn=%s", devPn);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		OkHttpUtils.get().tag(this).url(httpUrl).build().execute(new ServerJsonGenericsCallback<CollectorDeviceMapBean>() {
			@Override public void onServerRspSuccess(CollectorDeviceMapBean result, int id) {
				List<DeviceBean> deviceList = result.getDev();
				int deviceCount = deviceList.size();
				int online_dev = 0;
				for(DeviceBean deviceBean : deviceList) {
					if(deviceBean.getStatus() == 1) {
						online_dev++;
					}
				}
				collDevOnlineNumTv.setText(String.valueOf((deviceCount - online_dev)));
			}

			@Override public void onServerRspException(Rsp rsp, int id) {
				collDevOnlineNumTv.setText(DEFAULT_ONLINE_DEVICE);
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

	/**
	 * Most rows set EDIT_MSG_INDEX and pass the row's current text as the default value; the three
	 * price rows also pass the currency so the editor can show it. The address row opens the map
	 * screen unless Utils.isShowAmap is true, when only a toast appears. Currency and install date
	 * open local pickers instead.
	 */
	@OnClick({ R.id.title_left_iv,R.id.coll_msg_money_unit_tv,R.id.elec_price_buy_layout, R.id.msg_city_layout, R.id.msg_area_layout, R.id.msg_address_layout, R.id.timezone_layout, R.id.install_date_layout,
			R.id.msg_provice_layout, R.id.msg_village_layout, R.id.msg_town_layout, R.id.msg_country_layout, R.id.installer_layout, R.id.title_right_iv1,
			R.id.title_right_iv2, R.id.design_power_layout, R.id.elec_price_layout, R.id.elec_sale_price_layout }) public void onClickListener(View v) {
		switch(v.getId()) {
			case R.id.coll_msg_money_unit_tv:
				showViewPop();
				break;
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.msg_area_layout://地区
				EDIT_MSG_INDEX = 5;
				startEditActivity(null, collAreaTv.getText().toString(), null);
				break;
			case R.id.msg_address_layout://具体位置
				EDIT_MSG_INDEX = 8;
				Bundle bundle = new Bundle();
				bundle.putString("device_pn", devPn);
				bundle.putBoolean("editCollectorAddress", true);
				if(Utils.isShowAmap(mContext)){
					CustomToast.longToast(this,"暂不支持");
				}else{
					Utils.startActivity(this, GMapActivity.class, bundle);
				}
				break;
			case R.id.msg_village_layout://乡
				EDIT_MSG_INDEX = 7;
				startEditActivity(null, collVillageTv.getText().toString(), null);
				break;
			case R.id.timezone_layout:

				EDIT_MSG_INDEX = 9;
				// Passes the label from Utils.setTimeZone, not the text view, which
				// queryDeviceLocation may have overwritten with the private setTimeZone format.
				startEditActivity(null, Utils.setTimeZone(timezone), null);
				break;
			case R.id.install_date_layout:
				timeDialog.show();
				break;
			case R.id.msg_town_layout://镇
				EDIT_MSG_INDEX = 6;
				startEditActivity(null, collTownTv.getText().toString(), null);
				break;
			case R.id.installer_layout://安装人员
				EDIT_MSG_INDEX = 1;
				startEditActivity(null, collInstallerTv.getText().toString(), null);
				break;
			case R.id.msg_country_layout://国家
				EDIT_MSG_INDEX = 2;
				startEditActivity(null, collCountryTv.getText().toString(), null);
				break;
			case R.id.msg_provice_layout://省
				EDIT_MSG_INDEX = 3;
				startEditActivity(null, collProvinceTv.getText().toString(), null);
				break;
			case R.id.msg_city_layout://城市
				EDIT_MSG_INDEX = 4;
				startEditActivity(null, collCityTv.getText().toString(), null);
				break;
			case R.id.title_right_iv1:
				EDIT_MSG_INDEX = 13;
				startEditActivity(null,titleTv.getText().toString(),null);
				break;
			case R.id.title_right_iv2:
				showPopupWindow(v);
				break;
			case R.id.design_power_layout://额定功率
				EDIT_MSG_INDEX = 0;
				startEditActivity(null,designPowerTv.getText().toString(),null);
				break;
			case R.id.elec_price_layout://电力标准
				EDIT_MSG_INDEX = 10;
				startEditActivity(null,elecPriceTv.getText().toString(),priceUnit);
				break;
			case R.id.elec_price_buy_layout://购电电力标准
				EDIT_MSG_INDEX = 11;
				startEditActivity(null,elecBuyPriceTv.getText().toString(),priceUnit);
				break;
			case R.id.elec_sale_price_layout://售电电力标准
				EDIT_MSG_INDEX = 12;
				startEditActivity(null,elecSalePriceTv.getText().toString(),priceUnit);
				break;
		}
	}

	/**
	 * Title and unit are added only when non-null; the pn and the current EDIT_MSG_INDEX always go
	 * in, so callers must set the index before calling.
	 */
	private void startEditActivity(String title, String defaultValue, String unit) {
		Bundle bundle = new Bundle();
		bundle.putString("device_pn", devPn);
		if(title != null) {
			bundle.putString(EDIT_PARAM_TITLE, title);
		}
		bundle.putString(EDIT_PARAM_VALUE, defaultValue);
		bundle.putInt(EDIT_PARAM_KEY, EDIT_MSG_INDEX);
		if(unit!=null){
			bundle.putString(EDIT_PARAM_VALUE_UNIT,unit);
		}
		Intent intent = new Intent(this, EditAliasActivity.class);
		intent.putExtras(bundle);
		// 使用startActivityForResult方法启动另一个页面
		startActivityForResult(intent, REQUEST_CODE_EDIT_MSG);
	}

	/**
	 * The editor returns BACK_PARAM 1 when collector info must be reloaded; any other value
	 * reloads device count and location. The event is posted sticky so a subscriber registered
	 * later still receives the refresh.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT_MSG) {
			int result = data.getIntExtra(BACK_PARAM, -1);
			if(result == 1) {
				getCollectorData();
			}else{
				queryOnlineDevice();
				queryDeviceLocation();
			}
			//发送sticy刷新设备列表安装状态
			EventBus.getDefault().postSticky(new MessageEvent("add_collector_succ"));
		}
	}

	/**
	 * Each option dismisses the popup and acts; delete and restart first ask for confirmation
	 * through CommonDialog. When the debug switch is off the debug rows are removed, while the
	 * divider is only made invisible so it keeps its space.
	 */
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dev_setting_layout, null);
		PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		TextView settingUpdateTv = contentView.findViewById(R.id.setting_update);
		TextView settingDeleteTv = contentView.findViewById(R.id.setting_delete);
		TextView settingDebugTv = contentView.findViewById(R.id.setting_debug);
		TextView settingResetTv = contentView.findViewById(R.id.setting_reset);
		Group groupDebug = contentView.findViewById(R.id.debug_switch_group);
		View  view0= contentView.findViewById(R.id.view1);

		groupDebug.setVisibility(isShowDebug?View.VISIBLE:View.GONE);
		view0.setVisibility(isShowDebug?View.VISIBLE:View.INVISIBLE);

		// 设置按钮的点击事件
		settingUpdateTv.setOnClickListener(view1 -> {
			window.dismiss();
			EDIT_MSG_INDEX = 13;
			startEditActivity("device_name",titleTv.getText().toString(),null);
		});
		settingDeleteTv.setOnClickListener(v -> {
			window.dismiss();
			commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.collector_delete), (dialog, confirm) -> {
				if(confirm) {
					Utils.dismissDialog(commonDialog);
					deleteDevice();
				}
			});
			commonDialog.show();
		});
		settingDebugTv.setOnClickListener(v -> {
			window.dismiss();
			// DataDebugActivity receives pn, code, address and sn joined by "#", e.g. pn P1, code
			// 3, address 1 and sn S9 give "P1#3#1#S9".
			String message = devPn + "#" + devCode + "#" + devAddress + "#" + devSn;
			Bundle bundle = new Bundle();
			bundle.putString("message", message);
			bundle.putBoolean("deviceType", true);
			bundle.putString("device_child_dev_address_list", childListStr);
			Intent intent = new Intent(mContext, DataDebugActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		});
		settingResetTv.setOnClickListener(v -> {
			commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.collector_reset), (dialog1, confirm) -> {
				if(confirm) {
					Utils.dismissDialog(commonDialog);
					resetDevice();
				}
			});
			commonDialog.show();
			window.dismiss();
		});
		window.setTouchable(true);
		// Returning false lets every touch reach the popup's own views as normal.
		window.setTouchInterceptor((v, event) -> false);
		// 设置好参数之后再show
		window.showAsDropDown(view);
	}

	/**
	 * Opens a currency picker 600 pixels high and as wide as localLayout at the bottom of the
	 * screen, dims the activity window to 0.3 alpha, and restores full alpha in the dismiss
	 * listener.
	 */
	private void showViewPop() {
		initMoneyUnitListData();
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.money_unit_select_item, null);
			PopupWindow popupWindow = new PopupWindow(contentView, localLayout.getWidth(), 600, true);
			PickerScrollView pickerScrollView = contentView.findViewById(R.id.pickerScrollView);
			TextView top = contentView.findViewById(R.id.sure);
			TextView cancel = contentView.findViewById(R.id.cancel);
			top.setOnClickListener(v->{
				popupWindow.dismiss();
				try {
					// Sends only the text between the parentheses, e.g. "A(B)" sends "B". With no
					// row picked, select is empty, substring throws, the catch swallows it and no
					// request is made.
					editCollectorEsParam(0,select.substring(select.indexOf("(") + 1, select.indexOf(")")));
				} catch(Exception e) {
					e.printStackTrace();
				}
				});
			
			pickerScrollView.setOnSelectListener(pickers -> select = pickers.getShowConetnt());

			cancel.setOnClickListener(v -> popupWindow.dismiss());

			pickerScrollView.setData(moneyList);
			// Preselection runs only after queryDeviceLocation has set money. For ￥ the first
			// opening selects row 0 and later openings look up the row labelled "人民币(￥)"; other
			// currencies select the row equal to money.
			if(money!=null){
				int index = findIndex(money);
				if("￥".equals(priceUnit)){
					if(times == 0){
						pickerScrollView.setSelected(0);
					}else{
						pickerScrollView.setSelected(findIndex("人民币(￥)"));
					}
				}else {
					pickerScrollView.setSelected(index);
				}
				times++;
			}
			// 点击外部时关闭
			popupWindow.setTouchInterceptor((v, event) -> {
				// Touches outside the popup close it and are consumed; other touches pass through.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			});
			// 设置外部可触摸(点击)
			popupWindow.setOutsideTouchable(true);
			  //点击外部消失
			popupWindow.setTouchable(true);
			  //设置可以点击
			final CollectorActivity activity = this;//这里提供一个final的activity对象提供getWindow()
			popupWindow.setOnDismissListener(() -> {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1f;
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				activity.getWindow().setAttributes(params);
			});
			popupWindow.showAtLocation(localLayout, Gravity.BOTTOM, 0, 0);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.3f;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setAttributes(params);
			popupWindow.setAnimationStyle(R.style.popAnimTranslateBottomToTop);
	}

	/**
	 * Returns the first row whose label equals pickName. The loop stops only on a match, so
	 * callers must pass a label present in moneyList.
	 */
	private int findIndex(String pickName){
		int index =0;
		while(true){
			if(pickName.equals(moneyList.get(index).getShowConetnt())){
				break;
			}
			index++;
		}
		return index;
	}

	/**
	 * Builds the list only while it is empty, so repeat calls from showViewPop add nothing. Cached
	 * Kv pairs become "key(val)" labels, e.g. key A and val B give "A(B)"; without a cache the
	 * resource array is used as is. Each Pickers gets its position as a string.
	 */
	private void initMoneyUnitListData() {
		if(moneyList.size()<=0){
			List<Kv> kvs = SharedPreferencesUtils.getListData(mContext,"EbEssCurrencyList",Kv.class);
			if(kvs!=null&&kvs.size()>0){
				for(int i = 0;i< kvs.size();i++){
					Kv kv = kvs.get(i);
					moneyList.add(new Pickers(String.format("%s(%s)",kv.key,kv.val),""+i));
				}
			}else{
				List<String> money_array = Arrays.asList(mContext.getResources().getStringArray(R.array.money_array));
				for(int i = 0;i<money_array.size();i++){
					moneyList.add(new Pickers(money_array.get(i),""+i));
				}
			}
		}
	}

	/**
	 * Index 0 writes profit.currency and 1 writes address.installDate; any other index leaves the
	 * key empty. The value is UTF-8 URL-encoded before being appended as "&key=value". Success
	 * shows a toast and reloads location so the new value appears.
	 */
	private void editCollectorEsParam(int index,String param) {
		String url = Misc.printf2Str("&action=editCollectorEs&pn=%s",devPn);
		String idx;
		if(index == 0){
			idx = "profit.currency";
		}else if(index == 1){
			idx = "address.installDate";
		}else{
			idx = "";
		}
		try {
			param = URLEncoder.encode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url += Misc.printf2Str("&%s=%s", idx,param);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		OkHttpUtils.get().url(httpUrl).tag(this).build().execute(new ServerJsonGenericsCallback<String>() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				Utils.showDialog(baseDialog);
			}

			@Override public void onAfter(int id) {
				super.onAfter(id);
				Utils.dismissDialog(baseDialog);
			}

			@Override public void onServerRspSuccess(String result, int id) {
				CustomToast.shortToast(mContext, R.string.edit_succ);
				queryDeviceLocation();
			}

			@Override public void onServerRspException(Rsp rsp, int id) {
				CustomToast.longToast(mContext,Utils.getErrMsg(mContext,rsp));
			}

			@Override public void onError(Call call, Exception e, int id) {

			}
		});
	}

	/**
	 * On success a non-sticky refresh event tells other screens the collector list changed, then
	 * this screen closes; server errors show the mapped message.
	 */
	private void deleteDevice() {
		String url = Misc.printf2Str("&action=delCollectorFromPlant&pn=%s", devPn);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		OkHttpUtils.get().url(httpUrl).tag(this).build().execute(new ServerJsonGenericsCallback<String>() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				Utils.showDialog(baseDialog);
			}

			@Override public void onAfter(int id) {
				super.onAfter(id);
				Utils.dismissDialog(baseDialog);
			}

			@Override public void onServerRspSuccess(String result, int id) {
				CustomToast.longToast(mContext, R.string.delete_succ);
				EventBus.getDefault().post(new MessageEvent("add_collector_succ"));
				finish();
			}

			@Override public void onServerRspException(Rsp entity, int id) {
				CustomToast.longToast(mContext,Utils.getErrMsg(mContext,entity));
			}

			@Override public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
			}
		});
	}

	private void resetDevice() {
		String url = Misc.printf2Str("&action=restartCollector&pn=%s", devPn);
		String httpUrl = VertifyUtils.getHttpUrl(mContext, url);
		OkHttpUtils.get().url(httpUrl).tag(this).build().execute(new ServerJsonGenericsCallback<ResetBean>() {
			@Override public void onServerRspSuccess(ResetBean resetBean, int id) {
				// A ret of 1 means the restart command was sent and 2 a failure; any other value
				// shows the local-reset message.
				int type = resetBean.ret;
				if(type == 1) {
					CustomToast.longToast(mContext, R.string.reset_order_send_success);
				} else if(type == 2) {
					CustomToast.longToast(mContext, R.string.reset_collector_failed);
				} else {
					CustomToast.longToast(mContext, R.string.local_reset_success);
				}

			}

			@Override public void onServerRspException(Rsp entity, int id) {
				// A toast appears only for a non-null response carrying a nonzero err code.
				if(entity!=null) {
					if (entity.err != 0) {
						CustomToast.longToast(mContext,Utils.getErrMsg(mContext,entity));
					}
				}
			}

			@Override public void onError(Call call, Exception e, int id) {

			}
		});
	}

	/**
	 * Clears and drops moneyList, then unsubscribes from the EventBus registration made in
	 * initData.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		if(moneyList != null) {
			moneyList.clear();
			moneyList = null;
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * "update_collector_alias" reloads collector info and "editCollectorAddress" reloads device
	 * count and location; other messages are ignored.
	 */
	@Subscribe public void onEventRefresh(MessageEvent event) {
		final String message = event.getMessage();
		if(message.equals("update_collector_alias")) {
			getCollectorData();
		}else if(message.equals("editCollectorAddress")){
			queryOnlineDevice();
			queryDeviceLocation();
		}
	}
}
