/*
 * Lists GPRS data collectors from the server ten rows per page, filtered by a load count and a
 * collector type picked from drop-down popups, and lets the user collect rows into a cart before
 * buying a tariff package. initData builds the popups and adapters, then
 * queryCollectorLoadTypeList fetches the allowed loads, and its onAfter starts
 * queryAllGPRSCollectors, so the first list query waits for the load request to finish.
 * selectedCollectors is shared by the list adapter, the cart adapter, the tariff query and the
 * order intent, and notifyCartCollectorChanged keeps counts, buttons and icons in step with it.
 * pageIndex and totalSize drive refresh and load-more paging.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CartCollectorsAdapter;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.GPRSCollectorsAdapter;
import com.calmeto.smartclient.energymate.adapter.TariffPackageAdapter;
import com.calmeto.smartclient.energymate.bean.CollectorLoadBean;
import com.calmeto.smartclient.energymate.bean.GPRSCollectorBean;
import com.calmeto.smartclient.energymate.bean.GPRSTariffPackageBean;
import com.calmeto.smartclient.energymate.bean.GprsCollectorListRsp;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.bean.TariffPackageRsp;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.GPRSCollectorsPopupWindow;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.custom.component.TariffPackagePopupWindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class GPRSRechargeActivity extends BaseActivity {
	/**
	 * Action name sent with every collector list query.
	 */
	private static final String ACTION_WEB_GPRS_LIST = "webQueryGprsCollector";
	/**
	 * Sent as the tariff type when the first cart collector has type 1; any other type sends the
	 * literal "GPRS".
	 */
	private static final String COLLECTOR_TYPE_STATE_GRID = "STATE_GRID";
	private static final String COLLECTOR_TYPE_NO_STATE_GRID = "GPRS";
	@BindView(R.id.title_left_iv)
	ImageView backIv;
	@BindView(R.id.title_center_title_tv)
	TextView titleTv;
	@BindView(R.id.title_right_tv)
	TextView recoderTv;
	@BindView(R.id.iv_cart)
	ImageView cartIv;
	@BindView(R.id.tv_recharge)
	View rechargeTv;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tv_collector_count)
	TextView selectedCollCountTv;
	@BindView(R.id.view1)
	View view1 ;
	@BindView(R.id.sort_layout)
	public LinearLayout sortLayout;// 条件筛选布局

	@BindView(R.id.load_count_tv)
	public TextView loadCountTv;
	@BindView(R.id.load_count_iv)
	public ImageView loadCountIv;
	@BindView(R.id.collector_type_layout)
	LinearLayout collectorTypeGroup;
	@BindView(R.id.collector_type_tv)
	public TextView collectorTypeTv;
	@BindView(R.id.collector_type_iv)
	public ImageView collectorTypeIv;

	/**
	 * Zero-based page number; the page size of 10 is fixed both in the query string and in the
	 * load-more arithmetic.
	 */
	private int pageIndex;
	/**
	 * Row count reported by the server for the current filter; reset to 0 whenever the list is
	 * restarted from page 0.
	 */
	private int totalSize;
	private Context context;
	/**
	 * Rows shown by the list adapter; replaced when page 0 arrives and appended to for later
	 * pages.
	 */
	private List<GPRSCollectorBean> datas = new ArrayList<>();
	/**
	 * The cart, held by reference by both adapters, so every change must be followed by
	 * notifyCartCollectorChanged to redraw them.
	 */
	private List<GPRSCollectorBean> selectedCollectors = new ArrayList<>();
	private GPRSCollectorBean selectedCollector;
	private GPRSCollectorsAdapter adapter;

	private CartCollectorsAdapter cartAdapter;
	private GPRSCollectorsPopupWindow cartListWindow;

	private TariffPackagePopupWindow tariffWindow;
	private TariffPackageAdapter tariffAdapter;
	private GPRSTariffPackageBean selectedPackage;
	/**
	 * Arrow state shared by both filter arrows; each setAnimationRote call flips it, so opens and
	 * closes must come in pairs.
	 */
	private boolean isChange = false;
	/**
	 * True while the load-count filter is active, false for the collector-type filter; selects the
	 * list, label and arrow used by the popup code.
	 */
	private boolean roteType = true;
	private SpinnerPopwindow spinnerPopwindow;
	private List<Popbean> loadCountList = new ArrayList<>();
	private List<Popbean> collectorTypeList = new ArrayList<>();

	/**
	 * Positions in loadCountList and collectorTypeList; devTypeIndex itself, not the entry's
	 * value, is sent as the type parameter.
	 */
	private int loadIndex = 0;
	private int devTypeIndex = 0;

	/**
	 * One listener serves both filters, with roteType deciding which index, list and label it
	 * updates.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			spinnerPopwindow.dismiss();
			boolean isChanged = true;
			TextView textView;
			List<Popbean> listData;

			if (roteType) {
				// Picking the entry already selected only closes the popup, with no new query.
				isChanged = loadIndex != position;
				loadIndex = position;
				listData = loadCountList;
				textView = loadCountTv;

			} else {
				isChanged = devTypeIndex != position;
				devTypeIndex = position;
				listData = collectorTypeList;
				textView = collectorTypeTv;
			}
			if (!isChanged) return;

			try {
				if (listData != null && position <= listData.size()) {
					Popbean bean = listData.get(position);
					String s = bean.getName();
					// The load label is the recharge_load_count text plus the entry name,
					// separated by a space only when Utils.isZh is true; the type label shows the
					// name alone.
					textView.setText(roteType? context.getResources().getString(R.string.recharge_load_count) + (Utils.isZh(context) ? " " : "") + s:s);
				}
				// Restarting at page 0 makes the list response replace the rows and empty the
				// cart, so a filter change discards selections.
				pageIndex = 0;
				totalSize = 0;
				queryAllGPRSCollectors();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.iv_cart, R.id.tv_recharge
			,R.id.load_count_tv,R.id.load_count_iv,R.id.collector_type_tv,R.id.collector_type_iv})
	public void onClickListener(View v) {
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.title_right_tv:
				startRechargeHistoryAct();
				break;
			case R.id.iv_cart:
				showCartPopWindow();
				break;
			case R.id.tv_recharge:
				// The package response appends with addAll, so the old packages are cleared first
				// to avoid listing them twice.
				tariffPackage.clear();
				queryGprsRechargeTariffPackage();
				break;
			case R.id.load_count_tv:
			case R.id.load_count_iv:
				roteType = true;
				// The load list is empty if its request failed or returned nothing, so the click
				// retries the request instead of opening an empty popup.
				if (loadCountList.size() > 0){
					setAnimationRote();
					showPopupWindow();
				}else{
					CustomToast.shortToast(context,R.string.query_collector_load_type_list_failed_reload);
					queryCollectorLoadTypeList();
				}
				break;
			case R.id.collector_type_tv:
			case R.id.collector_type_iv:
				roteType = false;
				setAnimationRote();
				showPopupWindow();
				break;
			default:
				break;
		}
	}

	/**
	 * Copies the active filter list into a new list; the spinner is created once and afterwards
	 * only gets new data.
	 */
	private void showPopupWindow() {
		List<Popbean> list = new ArrayList<>();
		if(roteType){
			list.addAll(loadCountList);
		}else{
			list.addAll(collectorTypeList);
		}
		if(spinnerPopwindow == null) {
			spinnerPopwindow = new SpinnerPopwindow(context, list, itemClickListener);
		} else{
			spinnerPopwindow.setData(list);
		}
		spinnerPopwindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		spinnerPopwindow.showAsDropDown(sortLayout);
		// Closing the popup calls setAnimationRote again, which turns the arrow back to 0 degrees.
		spinnerPopwindow.setOnDismissListener(() -> {
			setAnimationRote();
			spinnerPopwindow.dismiss();
		});
	}

	/**
	 * Turns the active arrow to 180 degrees on one call and back to 0 on the next, over 500 ms.
	 */
	private void setAnimationRote() {
		try {
			View target;

			if (roteType) target = loadCountIv;
			else target = collectorTypeIv;

			if (isChange) {
				isChange = false;
				target.animate().setDuration(500).rotation(0).start();
			} else {
				isChange = true;
				target.animate().setDuration(500).rotation(180).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重充电采集器详情弹出窗口
	 */
	private void initCollectorListWindow() {
		// Builds the cart popup; its delete, delete-all and recharge buttons work on
		// selectedCollectors, and its dismiss restores the window alpha that showCartPopWindow
		// dims.
		cartListWindow = new GPRSCollectorsPopupWindow(this);
		cartAdapter = new CartCollectorsAdapter(this, selectedCollectors, new CartCollectorsAdapter.OnDeleteBtnClickListener() {
			@Override
			public void onDeleteBtnClick(int position, View v) {
				selectedCollectors.remove(position);
				notifyCartCollectorChanged();
			}
		});
		cartListWindow.setOnRechargeBtnClickListener(v -> {
			tariffPackage.clear();
			queryGprsRechargeTariffPackage();
		});
		cartListWindow.setOnDeleAllBtnClickListener(v -> {
			selectedCollectors.clear();
			notifyCartCollectorChanged();
		});
		cartListWindow.setOnCartViewClickListener(v -> cartListWindow.dismiss());

		cartListWindow.setAdapter(cartAdapter);
		cartListWindow.setOnDismissListener(() -> {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.alpha = 1.0f;
			getWindow().setAttributes(attrs);
		});
	}

	/**
	 * Syncs the cart count, the enabled state of both recharge buttons and the cart icon with
	 * selectedCollectors; an empty cart also closes the cart popup. It needs cartListWindow and
	 * adapter to exist, which initData sets up before any network callback can call it.
	 */
	private void notifyCartCollectorChanged() {
		cartListWindow.setCollectorCount("" + selectedCollectors.size());
		selectedCollCountTv.setText(String.valueOf(selectedCollectors.size()));
		if (selectedCollectors.size() == 0) {
			rechargeTv.setEnabled(false);
			cartListWindow.setRechargeBtnEnabled(false);

			cartListWindow.dismiss();
			cartListWindow.setCartBg(R.drawable.purchase_cart_no_goods);
			cartIv.setBackgroundResource(R.drawable.purchase_cart_no_goods);
			cartIv.setEnabled(false);
		} else {
			rechargeTv.setEnabled(true);
			cartListWindow.setRechargeBtnEnabled(true);

			cartListWindow.setCartBg(R.drawable.purchase_cart_goods);
			cartIv.setBackgroundResource(R.drawable.purchase_cart_goods);
			cartIv.setEnabled(true);
		}
		cartAdapter.notifyDataSetChanged();
		// The list adapter also receives selectedCollectors, so it is redrawn with every cart
		// change.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_gprs_recharge;
	}

	@Override
	protected void initData() {
		context = this;
		backIv.setVisibility(View.VISIBLE);
		recoderTv.setVisibility(View.VISIBLE);
		recoderTv.setText(getStringRes(R.string.recharge_record));
		titleTv.setText(getStringRes( R.string.gprs_recharge));
		// The tariff popup dims the window while shown; dismissing it restores full opacity.
		tariffWindow = new TariffPackagePopupWindow(mContext);
		tariffWindow.setOnDismissListener(() -> {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.alpha = 1.0f;
			getWindow().setAttributes(attrs);
		});
		// The cart popup must exist before any callback reaches notifyCartCollectorChanged.
		initCollectorListWindow();
		initRefreshLayout();
		initStatus();

		// Outside a Chinese locale the collector-type filter is hidden, so devTypeIndex stays at
		// 0.
		if(!Utils.isZh(context)) {
			collectorTypeGroup.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		}

		// A row's recharge button adds it to the cart only if its load matches the first cart
		// entry; with a cart of load 2, tapping a load 4 row shows a tip and adds nothing.
		adapter = new GPRSCollectorsAdapter(mContext, datas, selectedCollectors, new GPRSCollectorsAdapter.OnRechargeBtnClickListener() {
			@Override
			public void onRechargeBtnClick(int position, View v) {
				selectedCollector = datas.get(position);
				if (selectedCollectors.size() == 0) {
					selectedCollectors.add(selectedCollector);
					notifyCartCollectorChanged();
				} else {
					if (selectedCollectors.get(0).load != selectedCollector.load) {
						CustomToast.shortToast(mContext,R.string.recharge_load_diff_tip);
						return;
					}
					selectedCollectors.add(selectedCollector);
					notifyCartCollectorChanged();
				}
			}
		});
		tariffAdapter = new TariffPackageAdapter(mContext, tariffPackage);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL));
		recyclerView.setAdapter(adapter);
		tariffWindow.setAdapter(tariffAdapter);
		// Tapping a package records it for the order and highlights it.
		tariffWindow.setItemOnClickListener((parent, view, position, id) -> {
			selectedPackage = tariffPackage.get(position);
			tariffAdapter.clickItem(position);
		});
		tariffWindow.setOnClickListener(v -> startOrderConfirmActivity());

		// Its completion starts the first collector list query.
		queryCollectorLoadTypeList();
	}

	private void initRefreshLayout() {
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(refreshLayout -> {
				// Pull-to-refresh restarts at page 0, which also clears the cart when the response
				// arrives.
				pageIndex = 0;
				totalSize = 0;
				queryAllGPRSCollectors();
				refreshLayout.finishRefresh(2000);
			});
			refreshLayout.setOnLoadMoreListener(refreshLayout -> {
				// Loads the next page only while rows remain: with 25 rows, pageIndex 1 gives 25 >
				// 20 and fetches page 2; at pageIndex 2, 25 > 30 fails and load-more is turned
				// off.
				if (totalSize > (pageIndex + 1) * 10) {
					pageIndex++;
					queryAllGPRSCollectors();
				} else {
					this.refreshLayout.setEnableLoadMore(false);
				}
				// The spinner ends after the delay whether or not the response has arrived.
				refreshLayout.finishLoadMore(2000);
			});
		}
	}

	/**
	 * Hands the chosen package and the pn of each cart collector to the order screen, then closes
	 * the package popup and empties the cart.
	 */
	private void startOrderConfirmActivity() {
		Intent intent = new Intent(this, OrderConfirmActivity.class);
		intent.putExtra("com.calmeto.smartclient.activitys.OrderConfirmActivity.EXTRA_GPRS_PACKAGE", selectedPackage);
		ArrayList<String> sns = new ArrayList<>();
		for (GPRSCollectorBean gprsCollectorBean : selectedCollectors) {
			sns.add(gprsCollectorBean.pn);
		}
		intent.putStringArrayListExtra("com.calmeto.smartclient.activitys.OrderConfirmActivity.EXTRA_GPRS_COLLECTOR_LIST", sns);
		startActivity(intent);
		tariffWindow.dismiss();
		selectedCollectors.clear();
		notifyCartCollectorChanged();
	}

	/**
	 * Fetches the allowed load values; each integer becomes one entry in loadCountList.
	 */
	private void queryCollectorLoadTypeList() {
		String url = VertifyUtils.getHttpUrl(mContext, "&action=webQueryGprsCollectorLoad");
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				if (!TextUtils.isEmpty(response)) {
					CollectorLoadBean rsp = null;
					try {
						Gson gson = new Gson();
						rsp = gson.fromJson(response, CollectorLoadBean.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (rsp != null) {
						// On success the values are appended; on a non-zero err the list gets a
						// single load of 1 if it is still empty.
						if (rsp.err == 0) {
							List<Integer> dat = rsp.dat;
							if (dat != null) {
								for (Integer i : dat) {
									loadCountList.add(new Popbean(i.intValue()));
								}
							}
						} else {
							if(loadCountList == null ){
								loadCountList  = new ArrayList<>();
							}
							if(loadCountList.size() <= 0){
								loadCountList.add(new Popbean(1));
							}
						}
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				Utils.dismissDialog(baseDialog);
				// onAfter runs once the request ends, after success or error: it resets to the
				// first load, sets the label and starts the collector query, which leaves out the
				// load parameter when no loads exist.
				loadIndex = 0;
				if(context!= null && loadCountTv != null && loadCountList != null && loadCountList.size()>0){
					if(Utils.isZh(context)){
						loadCountTv.setText(String.valueOf(context.getResources().getString(R.string.recharge_load_count) + loadCountList.get(loadIndex).getName()));
					}else {
						loadCountTv.setText(context.getResources().getString(R.string.recharge_load_count) + " " + loadCountList.get(loadIndex).getName());
					}
				}
				queryAllGPRSCollectors();
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				// The progress dialog shown here is dismissed in onAfter.
				Utils.showDialog(baseDialog);
			}
		});
	}

	private void initStatus() {
		// Entries pair the two arrays by index; the description array sets the count, so the type
		// array needs at least as many entries.
		String[] arrays = context.getResources().getStringArray(R.array.recharge_dev_type);
		String[] arrays2 = context.getResources().getStringArray(R.array.recharge_dev_type_desc);
		for (int i = 0; i < arrays2.length; i++) {
			collectorTypeList.add(new Popbean(arrays2[i],arrays[i]));
		}
		devTypeIndex = 0;
		// Starts with the first type selected, matching devTypeIndex 0.
		collectorTypeTv.setText(collectorTypeList.get(0).getName());
	}

	private void queryAllGPRSCollectors() {
		// Sends the type position, the page number and a fixed page size of 10; the load name is
		// added only when loads exist.
		String params = Misc.printf2Str("&action=%s&type=%s&page=%s&pagesize=10", ACTION_WEB_GPRS_LIST, devTypeIndex, pageIndex);
		if(loadCountList != null && loadCountList.size()>0){
			String s = loadCountList.get(loadIndex).getName();
			params += Misc.printf2Str("&load=%s",s);
		}
		String url = VertifyUtils.getHttpUrl(mContext, params);
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				// An empty response leaves the rows unchanged and only redraws the cart views.
				if (TextUtils.isEmpty(response)) {
					notifyCartCollectorChanged();
					return;
				}
				GprsCollectorListRsp rsp = null;
				try {
					Gson gson = new Gson();
					rsp = gson.fromJson(response, GprsCollectorListRsp.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (rsp != null) {
					if (rsp.err == 0) {
						 GprsCollectorListRsp.DatBean dat = rsp.dat;
						// Page 0 replaces the rows and empties the cart, so a refresh or filter
						// change discards the cart.
						if (pageIndex == 0) {
							datas.clear();
							selectedCollectors.clear();
							notifyCartCollectorChanged();
						}
						if (dat != null) {
							totalSize = dat.total;
							// Keeps load-more on while (pageIndex + 1) * 10 is under the total.
							refreshLayout.setEnableLoadMore((pageIndex + 1) * 10 < totalSize);
							List<GPRSCollectorBean> collector = dat.collector;
							if (collector != null) {
								datas.addAll(collector);
								notifyCartCollectorChanged();
							}
						}
					} else {
						L.e("查询数采器列表  无数据");
						// A non-zero err clears rows and cart on any page, but the no-data toast
						// shows only for page 0.
						datas.clear();
						selectedCollectors.clear();
						notifyCartCollectorChanged();
						if (pageIndex == 0) {
							CustomToast.shortToast(mContext, R.string.no_gprs_datalogger);
						}
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// Steps back a page so the next load-more requests the failed page again.
				if (pageIndex > 0) {
					pageIndex--;
				}
				CustomToast.longToast(mContext, R.string.network_anomaly);
			}

		});
	}

	/**
	 * Packages shown by tariffAdapter; cleared before each package query because the response
	 * appends to it.
	 */
	private List<GPRSTariffPackageBean> tariffPackage = new ArrayList<>();

	/**
	 * 查询GPRS充值套餐
	 */
	private void queryGprsRechargeTariffPackage() {

		// 充值cart数据
		int inType = selectedCollectors.get(0).type;
		// Type and load come from the first cart entry; the recharge buttons that lead here are
		// disabled by notifyCartCollectorChanged whenever the cart is empty.
		int inLoad = selectedCollectors.get(0).load;

		//判断store中是否r存在不同的型号

		boolean loadIsSimilar = true;
		boolean purposeIsSimilar = true;

		// Compares every cart entry with the first, types as strings and loads as numbers; the
		// loop stops at the first mismatch, so at most one of the two flags turns false.
		if(selectedCollectors.size() > 1) {
			GPRSCollectorBean selectedCollectorsBean = null;
			for (int i = 0; i < selectedCollectors.size(); i++) {
				try {
					selectedCollectorsBean = selectedCollectors.get(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (selectedCollectorsBean == null) continue;
				// 充值cart中是否有不同的用途的型号
				if (!String.valueOf(inType).equals(String.valueOf(selectedCollectorsBean.type))) {
					purposeIsSimilar = false;
					break;
				}
				// 充值cart中是否有不同的load
				if (inLoad != selectedCollectorsBean.load) {
					loadIsSimilar = false;
					break;
				}
			}

			if (!loadIsSimilar) {
				CustomToast.longToast(context, R.string.collector_load_not_similar);
				return;
			}
			if (!purposeIsSimilar) {
				CustomToast.longToast(context, R.string.collector_type_not_similar);
				return;
			}
		}

		// ctype carries the load and type carries the tariff type name.
		String type = "GPRS";
		if(inType == 1){
			type = COLLECTOR_TYPE_STATE_GRID;
		}
		String params = Misc.printf2Str("&action=queryGprsRechargeTariffPackage&ctype=%s&type=%s", inLoad, type);

		String url = VertifyUtils.getHttpUrl(mContext, params);
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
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
				if (TextUtils.isEmpty(response)) return;

				TariffPackageRsp rsp = null;
				try {
					Gson gson = new Gson();
					rsp = gson.fromJson(response, TariffPackageRsp.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (rsp == null) return;
				TariffPackageRsp.DatBean dat = rsp.dat;
				if (rsp.err == 0) {
					if (dat != null) {
						List<GPRSTariffPackageBean> list = dat.tariffPackage;
						if (list != null) {
							// Only a response with a package list swaps the cart popup for the
							// dimmed tariff popup and preselects the first package, so confirming
							// without tapping still has a package.
							tariffPackage.addAll(list);
							cartListWindow.dismiss();
							WindowManager.LayoutParams attrs = getWindow().getAttributes();
							attrs.alpha = 0.7f;
							getWindow().setAttributes(attrs);
							tariffWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

							if (tariffPackage.size() > 0) {
								selectedPackage = tariffPackage.get(0);
								tariffAdapter.clickItem(0);
							}
							tariffAdapter.notifyDataSetChanged();
						}
					}
				}else{
					// A non-zero err shows a failure toast and leaves the popups as they are.
					CustomToast.shortToast(mContext, R.string.gprs_package_handle_fail);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
			}
		});
	}

	private void showCartPopWindow() {
		// Dims the screen behind the cart popup; the popup's dismiss listener restores alpha to
		// 1.0.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.alpha = 0.7f;
		getWindow().setAttributes(attrs);
		cartListWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void startRechargeHistoryAct() {
		Intent intent = new Intent(this, RechargeHistoryAct.class);
		startActivity(intent);
	}
}
