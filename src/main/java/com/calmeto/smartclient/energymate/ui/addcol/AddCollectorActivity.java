/*
 * Lets the user register a data collector: they enter or scan its PN, pick an address from a map
 * screen, and fill in install, time-zone, tariff and design-power fields, then submit everything
 * as one GET request. initData loads the province/city/county tree from the bundled city.json and
 * builds the drop-down pop windows over the shared provinceData, cityData and countyData lists,
 * which the item listeners rebuild in cascade. Scanner, map and time-zone screens are opened for a
 * result and written back in onActivityResult. EventBus is registered in initData and unregistered
 * in onDestroy, and address text can also arrive as a "map_address_bean" event. addCollector
 * validates the fields, builds the query string and, on success, opens AddDeviceSucActivity and
 * finishes.
 */
package com.calmeto.smartclient.energymate.ui.addcol;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.AddressBean;
import com.calmeto.smartclient.energymate.bean.CityBean;
import com.calmeto.smartclient.energymate.bean.MapAddressBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.Pickers;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.component.PickerScrollView;
import com.calmeto.smartclient.energymate.custom.component.SpinerPopWindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.EditTimeZoneActivity;
import com.calmeto.smartclient.energymate.ui.GMapLocationActivity;
import com.calmeto.smartclient.energymate.ui.LocationByWebViewActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.DrawableUtil;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCollectorActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell apart the scanner, map-address and
     * time-zone screens; each must stay distinct.
     */
    private static final int REQUEST_CODE_SCAN = 100;
    private static final int REQUEST_CODE_EDIT_COLLECTOR_ADDRESS = 101;
    private static final int REQUEST_CODE_EDIT_TIME_ZONE = 102;

    @BindView(R.id.root_layout)
    ConstraintLayout localLayout;
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.add_co_pn_et)
    EditText pnEt;

    @BindView(R.id.add_co_addr)
    TextView addressDescTv;

    @BindView(R.id.add_co_alias_tv)
    EditText aliasTv;
    @BindView(R.id.add_co_addr_tv)
    EditText addrTv;
    @BindView(R.id.add_co_country_tv)
    EditText countryEt;
    @BindView(R.id.add_co_installer_tv)
    EditText installerTv;
    @BindView(R.id.add_co_install_date_tv)
    TextView installDateTv;
    @BindView(R.id.timezone_tv)
    TextView timezoneTv;
    @BindView(R.id.location_group)
    Group locationGroup;
    @BindView(R.id.province_tv)
    TextView provinceTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.add_co_town_tv)
    TextView townTv;
    @BindView(R.id.count_tv)
    TextView countyTv;
    @BindView(R.id.add_co_village_tv)
    TextView villageTv;

    @BindView(R.id.add_co_design_power_tv)
    EditText designPowerEt;
    @BindView(R.id.add_co_elec_price_tv)
    EditText elecPriceEt;
    @BindView(R.id.add_co_elec_buy_price_tv)
    EditText elecPriceBuyEt;
    @BindView(R.id.add_co_elec_sell_price_tv)
    EditText elecPriceSellEt;


    @BindView(R.id.tv_money_select)
    TextView moneySelect;
    @BindView(R.id.tv_power_unit_select)
    TextView powerSelect;
    @BindView(R.id.add_co_pn_tv)
    TextView pnDescTv;

    private RxPermissions rxPermissions;

    /**
     * Last address returned by the map screen; its longitude and latitude are copied into lon and
     * lat.
     */
    private AddressBean addressBean;
    /**
     * Picker entries for the currency pop-up, built lazily from moneyStr on the first call to
     * showViewPop and reused after that.
     */
    List<Pickers> moneyList = null;

    /**
     * Parsed province entries from city.json; provinceData holds their names in the same order, so
     * a province list position indexes both lists.
     */
    private List<CityBean.Data> lists;
    /**
     * City entries of the currently chosen province, kept parallel to cityData so that a name in
     * cityData can be matched back to its county list.
     */
    List<CityBean.Data.City> cityLists = new ArrayList<>();
    private List<String> provinceData;// 省数据
    private List<String> cityData;// 市数据
    private List<String> countyData;// 县数据
    private List<String> powerUnitList = new ArrayList<>();
    private List<String> moneyStr = new ArrayList<>();

    private SpinerPopWindow provincePopWindow;
    private SpinerPopWindow cityPopWindow;
    private SpinerPopWindow countyPopWindow;

    private SpinerPopWindow<String> powerUnitPopWindow;

    /**
     * The four arrowed selectors, indexed by type: 0 power unit, 1 province, 2 city, 3 county.
     * popDismissListener reads popList[type] to flip the arrow back when a window closes.
     */
    private TextView[] popList = null;
    /**
     * Index into popList of the selector whose pop window was opened last; onClickListener sets it
     * before showing the window.
     */
    private int type = 0;
    /**
     * Toggle read by setTextImage: 0 means the next call draws the up arrow, 1 means it draws the
     * down arrow, and every call flips it.
     */
    private int popShowIndex = 0;

    /**
     * Coordinates sent with the request; both stay 0.0 until the map screen returns an address.
     */
    private double lat;
    private double lon;

    private Dialog permissionDialog = null;
    /**
     * True when the app language is not Chinese; in that case the province/city/county group is
     * hidden and skipped when the request is built.
     */
    private boolean isEn = false;
    private String mPnCode;
    /**
     * Add mode forwarded to AddDeviceSucActivity on success; defaults to 2, the same default used
     * when reading the launching intent.
     */
    private int mAddMode = 2;
    private BleDevice mBleDevice;

    /**
     * Response handler for the add request: the progress dialog is shown before the call and
     * dismissed after it, whatever the outcome.
     */
    private StringCallback addCollectorCallback = new StringCallback() {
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
            try {
                Rsp rsp = new Gson().fromJson(response, Rsp.class);
                if (rsp != null) {
                    // err 0 means the collector was added: a sticky "add_collector_succ" event is
                    // posted for screens that subscribe later, the success screen gets the PN,
                    // mode and BLE device, and this screen closes. Any other code is turned into a
                    // message by Utils.getErrMsg.
                    if (rsp.err==0) {
                        CustomToast.longToast(mContext, R.string.add_succ);
                        EventBus.getDefault().postSticky(new MessageEvent("add_collector_succ"));
                        Intent intent = new Intent(mContext, AddDeviceSucActivity.class);
                        intent.putExtra(ConstantAction.COLLECT_PN_NUMBER, mPnCode);
                        intent.putExtra(ConstantAction.COLLECT_PN_MODE, mAddMode);
                        intent.putExtra(ConstantAction.COLLECT_BLE_DEVICE, mBleDevice);
                        startActivity(intent);
                        finish();
                    } else {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }
    };
    /**
     * Province choice cascades downward: cityData and cityLists are rebuilt from the chosen
     * province, the city label is reset to that province's first city, and the county list is
     * refilled for that first city.
     */
    private AdapterView.OnItemClickListener provnicePopItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                provincePopWindow.dismiss();
                if (position < provinceData.size()) {
                    provinceTv.setText(provinceData.get(position));
                }
                cityData.clear();
                cityLists.clear();
                // lists and provinceData share one order, so the list position picks the matching
                // province entry directly.
                cityLists.addAll(lists.get(position).getCity());
                for (int i = 0; i < cityLists.size(); i++) {
                    CityBean.Data.City city = cityLists.get(i);
                    cityData.add(city.getName());
                }
                // A new city window is built over the refilled cityData so that it shows the
                // current province's cities.
                cityPopWindow = new SpinerPopWindow<>(mContext, cityData, cityPopItemClickListener);
                cityTv.setText(cityData.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs outside the try so the county list is refreshed even if the city steps threw;
            // -1 tells searchCountyData to use the first city.
            searchCountyData(-1);
        }
    };
    /**
     * City choice refills countyData for that city and rebuilds the county window over it; the
     * county label shows the first county, or "-" when the city has none.
     */
    private AdapterView.OnItemClickListener cityPopItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            cityPopWindow.dismiss();
            try {
                cityTv.setText(cityData.get(position));
                searchCountyData(position);
                countyPopWindow = new SpinerPopWindow<>(mContext, countyData, countyPopItemClickListener);
                L.e("size>>>>" + countyData.size());
                if (countyData.size() > 0) {
                    countyTv.setText(countyData.get(0));
                } else {
                    countyTv.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * County is the last level, so a choice only updates the label; the bounds check skips
     * positions outside countyData.
     */
    private AdapterView.OnItemClickListener countyPopItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            countyPopWindow.dismiss();
            try {
                if (position < countyData.size()) {
                    countyTv.setText(countyData.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shared by the power-unit and the three address windows: on close it flips the arrow of the
     * selector recorded in type back, using the same toggle that showed the up arrow.
     */
    private PopupWindow.OnDismissListener popDismissListener = () -> {
        try {
            setTextImage(popList[type]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_add_collector;
    }

    /**
     * Setup order matters: initAddressData must run before the pop windows are built because it
     * creates provinceData, cityData, countyData and popList, and timeDialog must exist before
     * initTimeDialog configures it.
     */
    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(this);
        titleRightTv.setText(R.string.complete);
        titleRightTv.setVisibility(View.VISIBLE);
        titleLeftIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.add_collector_title);
        installDateTv.setText(DateUtils.DateFormat("yyyy-MM-dd", new Date()));
        timezoneTv.setText(DateUtils.getCurrentTimeZone());
        // Kept apart from the label so it can be passed to EditTimeZoneActivity as the current
        // selection.
        nowTimeZone = DateUtils.getCurrentTimeZone();
        timeDialog = new DatePickDialog(this);
        isEn = !Utils.isZh(mContext);
        EventBus.getDefault().register(this);
        initAddressData();
        initAppendData();
        initTimeDialog();
        initRightClickListener();
        // The province/city/county rows are shown only for Chinese; addCollector checks this
        // visibility to decide whether those fields are required.
        locationGroup.setVisibility(isEn ? View.GONE : View.VISIBLE);
        provincePopWindow = new SpinerPopWindow<>(this, provinceData, provnicePopItemClickListener);
        cityPopWindow = new SpinerPopWindow<>(this, cityData, cityPopItemClickListener);
        countyPopWindow = new SpinerPopWindow<>(this, countyData, countyPopItemClickListener);
        // Power-unit list holds W, kW, MW and GW from initAppendData; the chosen unit is read back
        // by dealNormalPower at submit time.
        powerUnitPopWindow = new SpinerPopWindow<>(mContext, powerUnitList, (parent, view, position, id) -> {
            powerSelect.setText(powerUnitList.get(position));
            powerUnitPopWindow.dismiss();
        });
        powerUnitPopWindow.setOnDismissListener(popDismissListener);

        provincePopWindow.setOnDismissListener(popDismissListener);
        cityPopWindow.setOnDismissListener(popDismissListener);
        countyPopWindow.setOnDismissListener(popDismissListener);
        // When Utils.isShowAmap is true the address field gets no right-hand icon; otherwise a map
        // icon is placed there as the tap target that initRightClickListener listens to.
        if (Utils.isShowAmap(mContext)) {
            addrTv.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable navigation = getResources().getDrawable(R.drawable.tab_vender_home_pic_default);
            navigation.setBounds(0, 0, navigation.getMinimumWidth(), navigation.getMinimumHeight());
            addrTv.setCompoundDrawables(null, null, navigation, null);
        }
        // Values handed over by the previous screen; the PN prefills the input with the cursor at
        // its end, and the mode and BLE device are only passed on to the success screen.
        mPnCode = getIntent().getStringExtra(ConstantAction.COLLECT_PN_NUMBER);
        mAddMode = getIntent().getIntExtra(ConstantAction.COLLECT_PN_MODE, 2);
        mBleDevice = getIntent().getParcelableExtra(ConstantAction.COLLECT_BLE_DEVICE);
        if (pnEt != null) {
            pnEt.setText(mPnCode);
            pnEt.setSelection(pnEt.getText().length());
        }
    }

    /**
     * Turns taps on the right-hand icon of the PN and address fields into actions: the PN icon
     * opens the scanner, the address icon opens a map screen, both for a result.
     */
    private void initRightClickListener() {
        new DrawableUtil(pnEt, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {
            }

            @Override
            public void onRight(View v, Drawable right) {
                // Without camera access a rationale dialog comes first; if the runtime request is
                // then refused, a second dialog offers the system permission page or shows a
                // toast.
                if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.CAMERA)) {
                    new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.app_request_camera), (dialog, confirm) -> {
                        Utils.dismissDialog(dialog);
                        if (confirm) {
                            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                                if (granted) {
                                    // The field is cleared before scanning so that it holds only
                                    // what onActivityResult writes back.
                                    pnEt.setText("");
                                    Intent intent = new Intent(mContext, DefinedActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("class", mContext.getClass().getName());
                                    bundle.putBoolean("login", false);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                } else {
                                    permissionDialog = new CommonDialog(mContext, R.style.CommonDialog, mContext.getResources().getString(R.string.permission_scan_pn), (dialog2, confirm2) -> {
                                        if (confirm2) {
                                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                            permissionPageUtils.jumpPermissionPage();
                                            Utils.dismissDialog(permissionDialog);
                                        } else {
                                            CustomToast.longToast(mContext, R.string.permission_camera_no_open);
                                        }
                                    });
                                    permissionDialog.show();
                                }
                            });
                        }
                    }).show();
                } else {
                    // Camera access is already held, so the scanner opens directly with the same
                    // extras as the path after a granted request.
                    pnEt.setText("");
                    Intent intent = new Intent(mContext, DefinedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("class", mContext.getClass().getName());
                    bundle.putBoolean("login", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            }
        });

        new DrawableUtil(addrTv, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {
            }

            @Override
            public void onRight(View v, Drawable right) {
                // Map screen choice follows the same Utils.isShowAmap switch used for the address
                // icon; ActionTypeMapEditAddress 1 is passed as the action type, and the result
                // arrives under REQUEST_CODE_EDIT_COLLECTOR_ADDRESS.
                Class<?> cls = null;
                if (Utils.isShowAmap(mContext)) {
                    cls = LocationByWebViewActivity.class;
                } else {
                    cls = GMapLocationActivity.class;
                }
                Intent intent = new Intent(mContext, cls);
                Bundle bundle = new Bundle();
                bundle.putString("class", this.getClass().getName());
                bundle.putInt("ActionTypeMapEditAddress", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_EDIT_COLLECTOR_ADDRESS);
            }
        });
    }

    /**
     * Single click handler for the title bar, date, time zone and every selector; each selector
     * case records its popList index in type before showing its window so the dismiss listener
     * restores the right arrow.
     */
    @OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.add_co_install_date_tv, R.id.province_tv, R.id.city_tv, R.id.count_tv, R.id.timezone_tv, R.id.tv_money_select, R.id.tv_power_unit_select})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv: {
                InputMethodUtils.closeKeyboard(this);
                finish();
                break;
            }
            // Submission runs through addCollector, which validates and sends the request itself.
            case R.id.title_right_tv: {
                addCollector();
                if (InputMethodUtils.isSoftShowing(this)) {
                    InputMethodUtils.showInputMethod(mContext);
                }
                break;
            }
            case R.id.add_co_install_date_tv: {
                timeDialog.show();
                break;
            }
            case R.id.timezone_tv: {
                Intent intent = new Intent(mContext, EditTimeZoneActivity.class);
                intent.putExtra("timezone", nowTimeZone);
                startActivityForResult(intent, REQUEST_CODE_EDIT_TIME_ZONE);
                break;
            }
            // Each address window is sized to its label's width so it drops down exactly under it.
            case R.id.province_tv: {
                InputMethodUtils.closeKeyboard(this);
                type = 1;
                provincePopWindow.setWidth(provinceTv.getWidth());
                provincePopWindow.showAsDropDown(provinceTv);
                setTextImage(provinceTv);
                break;
            }
            case R.id.city_tv: {
                InputMethodUtils.closeKeyboard(this);
                type = 2;
                cityPopWindow.setWidth(cityTv.getWidth());
                cityPopWindow.showAsDropDown(cityTv);
                setTextImage(cityTv);
                break;
            }
            case R.id.count_tv: {
                InputMethodUtils.closeKeyboard(this);
                type = 3;
                countyPopWindow.setWidth(countyTv.getWidth());
                countyPopWindow.showAsDropDown(countyTv);
                setTextImage(countyTv);
                break;
            }
            // Currency uses its own bottom popup and not a SpinerPopWindow, so type and the arrow
            // toggle are left untouched.
            case R.id.tv_money_select: {
                InputMethodUtils.closeKeyboard(this);
                showViewPop();
                break;
            }
            case R.id.tv_power_unit_select: {
                type = 0;
                powerUnitPopWindow.setWidth(powerSelect.getWidth());
                powerUnitPopWindow.showAsDropDown(powerSelect);
                setTextImage(powerSelect);
                break;
            }

        }
    }

    /**
     * Validates input in a fixed order and stops at the first failure with a toast: PN present and
     * well formed, address present and under 64 characters, then design power and the three prices
     * present and numeric, then, when the location group is shown, province, city and county
     * present. Only when all pass is the GET request built and sent.
     */
    private void addCollector() {
        final String pn = getTextValue(pnEt);
        if (TextUtils.isEmpty(pn)) {
            CustomToast.longToast(mContext, R.string.add_collector_pn);
            return;
        }
        if (!Utils.checkPnFormat(pn)) {
            CustomToast.longToast(mContext, R.string.pn_format_error);
            return;
        }
        final String alias = getTextValue(aliasTv);
        final String address = getTextValue(addrTv);
        final String installer = getTextValue(installerTv);
        final String installDate = getTextValue(installDateTv);
        final String timeZone = getTextValue(timezoneTv);
        final String province = getTextValue(provinceTv);
        final String city = getTextValue(cityTv);
        final String county = getTextValue(countyTv);
        final String town = getTextValue(townTv);
        final String village = getTextValue(villageTv);
        final String designPower = getTextValue(designPowerEt);
        final String elecPriceBuy = getTextValue(elecPriceBuyEt);
        final String elecPriceSale = getTextValue(elecPriceSellEt);
        final String elecPrice = getTextValue(elecPriceEt);
        final String country = getTextValue(countryEt);
        if (TextUtils.isEmpty(address)) {
            CustomToast.longToast(mContext, R.string.msg_coll_address_hint);
            return;
        }
        // At most 63 characters are accepted; 64 or more is rejected.
        if (address.length() >= 64) {
            CustomToast.longToast(mContext, R.string.add_coll_address_limit64);
            return;
        }
        String aliasEn = Utils.getValueUrlEncode(alias);
        String addressEn = Utils.getValueUrlEncode(address);
        String lon2 = String.valueOf(lon);
        String lat2 = String.valueOf(lat);
        if (!TextUtils.isEmpty(lon2) && TextUtils.isEmpty(lat2)) {
            CustomToast.longToast(mContext, R.string.add_coll_la_empty);
            return;
        }
        if (TextUtils.isEmpty(lon2) && !TextUtils.isEmpty(lat2)) {
            CustomToast.longToast(mContext, R.string.add_coll_lo_empty);
            return;
        }
        String str;
        double doubleValue;
        try {
            // Time-zone text is turned into seconds east of UTC: for "GMT+05:30", ":30" becomes
            // ".5" giving "GMT+05.5", everything after the first "T" leaves "+05.5", which parses
            // as 5.5. Text that does not parse falls back to 8.
            str = timeZone.replace(":30", ".5");
            str = str.substring(str.indexOf("T") + 1);
            doubleValue = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            doubleValue = 8;
        }
        // 5.5 h × 3600 = 19800 s; the fallback of 8 gives 28800 s. The cast drops any fraction of
        // a second.
        int mTimeZone = (int) (doubleValue * 60 * 60);
        String dateEn = Utils.getValueUrlEncode(installDate);
        // One toast per failure: an empty field shows its own hint, a non-numeric one shows the
        // shared number hint.
        if (TextUtils.isEmpty(designPower) || !Utils.isNumeric(designPower)) {
            CustomToast.longToast(mContext, getStringRes(TextUtils.isEmpty(designPower)?R.string.design_power_hint:R.string.number_hint));
        } else if (TextUtils.isEmpty(elecPrice) || !Utils.isNumeric(elecPrice)) {
            CustomToast.longToast(mContext, getStringRes(TextUtils.isEmpty(elecPrice)?R.string.elec_profit_hint:R.string.number_hint));
        } else if (TextUtils.isEmpty(elecPriceBuy) || !Utils.isNumeric(elecPriceBuy)) {
            CustomToast.longToast(mContext, getStringRes(TextUtils.isEmpty(elecPriceBuy)?R.string.elec_buy_price:R.string.number_hint));
        } else if (TextUtils.isEmpty(elecPriceSale) || !Utils.isNumeric(elecPriceSale)) {
            CustomToast.longToast(mContext, getStringRes(TextUtils.isEmpty(elecPriceSale)?R.string.elec_sell_price:R.string.number_hint));
        } else {
            // Design power is converted to kilowatts from the selected unit before sending.
            final String designPowerN = dealNormalPower(designPower);
            boolean isVenderOwner = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER");
            // Action is addCollectorEs when the stored ems_role is 0 or the VENDER_LOGIN_OWNER
            // flag is set, otherwise distAddCollectorEs. lon and lat go in as raw doubles, so 0.0
            // is sent when no map address was picked.
            String cmd = Misc.printf2Str(
                    "&action=%s&pn=%s&address.address=%s&address.lon=%s&address.lat=%s&timezone=%s&address.installDate=%s",
                    SharedPreferencesUtils.getsum(mContext, "ems_role") == 0 || isVenderOwner ? "addCollectorEs" : "distAddCollectorEs", pn, addressEn, lon, lat, mTimeZone, dateEn);
            // Tariff fields go in as typed; the currency is the symbol taken out of the currency
            // label by moneyDataDeal.
            cmd += Misc.printf2Str(
                    "&profit.unitProfit=%s&profit.buyProfit=%s&profit.sellProfit=%s&profit.currency=%s&profit.nominalPower=%s",
                    elecPrice, elecPriceBuy, elecPriceSale, moneyDataDeal(getTextValue(moneySelect)), designPowerN);
            // Optional fields are appended only when non-empty; alias, country and installer are
            // URL-encoded first.
            if (!TextUtils.isEmpty(aliasEn)) {
                cmd += Misc.printf2Str("&alias=%s", aliasEn);
            }
            if (!TextUtils.isEmpty(country)) {
                cmd += Misc.printf2Str("&address.country=%s", Utils.getValueUrlEncode(country));
            }
            if (!TextUtils.isEmpty(installer)) {
                cmd += Misc.printf2Str("&address.installer=%s", Utils.getValueUrlEncode(installer));
            }
            // Address levels are required only while the location group is visible, that is in
            // Chinese; town and village stay optional.
            if (locationGroup.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(province)) {
                    CustomToast.longToast(mContext, R.string.add_coll_provice_empty);
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    CustomToast.longToast(mContext, R.string.add_coll_city_empty);
                    return;
                }
                if (!TextUtils.isEmpty(county)) {
                    cmd += Misc.printf2Str("&address.province=%s&address.city=%s&address.county=%s",
                            Utils.getValueUrlEncode(province), Utils.getValueUrlEncode(city),
                            Utils.getValueUrlEncode(county));
                } else {
                    CustomToast.longToast(mContext, R.string.add_coll_county_empty);
                    return;
                }
                if (!TextUtils.isEmpty(town)) {
                    cmd += Misc.printf2Str("&address.town=%s", Utils.getValueUrlEncode(town));
                }
                if (!TextUtils.isEmpty(village)) {
                    cmd += Misc.printf2Str("&address.village=%s", Utils.getValueUrlEncode(village));
                }
            }
            // VertifyUtils.getHttpUrl turns the query into the final URL; the request is tagged
            // with this activity, and addCollectorCallback handles the reply.
            final String url = VertifyUtils.getHttpUrl(mContext, cmd);
            OkHttpUtils.get().url(url).tag(this).build().execute(addCollectorCallback);
        }
    }

    /**
     * Returns trimmed text, or an empty string when the view is missing, so the checks in
     * addCollector need no null handling.
     */
    private String getTextValue(TextView tv) {
        if (tv == null) {
            return "";
        }
        return tv.getText().toString().trim();
    }

    /**
     * Loads city.json into lists and fills provinceData with the province names in file order;
     * cityData and countyData start empty and fill only as the user chooses. The currency label
     * starts at the first entry of money_array, and select is set to match.
     */
    private void initAddressData() {
        List<String> moneyStr2 = null;
        String json = Utils.getJson(mContext, "city.json");
        CityBean bean = new Gson().fromJson(json, CityBean.class);
        // Order fixes the type index: 0 power unit, 1 province, 2 city, 3 county.
        popList = new TextView[]{powerSelect, provinceTv, cityTv, countyTv};
        lists = bean.getData();
        provinceData = new ArrayList<>();
        cityData = new ArrayList<>();
        countyData = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            provinceData.add(lists.get(i).getName());
        }
        moneyStr2 = Arrays.asList(mContext.getResources().getStringArray(R.array.money_array));
        moneyStr = moneyStr2;
        moneySelect.setText(moneyStr2.get(0));
        select = moneyStr.get(0);
    }

    /**
     * On API 23 and later, and only when the app targets 23 or later, asks for location if both
     * fine and coarse access are missing: a rationale dialog first, then the runtime request, and
     * on refusal a dialog offering the system permission page.
     */
    private void initLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionPageUtils.lacksPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    CommonDialog commondialog = new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.app_request_location), (dialog, confirm) -> {
                        Utils.dismissDialog(dialog);
                        if (confirm) {
                            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                                if (!granted) {
                                    permissionDialog = new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_location_no_open_request), (dialog1, confirm1) -> {
                                        if (confirm1) {
                                            Utils.dismissDialog(permissionDialog);
                                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                            permissionPageUtils.jumpPermissionPage();
                                        } else {
                                            CustomToast.longToast(this, R.string.permission_location_no_open);
                                        }

                                    });
                                    permissionDialog.show();
                                }
                            });
                        }
                    });
                    commondialog.show();
                }
            }
        }
    }

    /**
     * Unit order matters: dealNormalPower finds W, MW and GW by index 0, 2 and 3, and index 1, kW,
     * is sent unchanged.
     */
    private void initAppendData() {
        String[] units = new String[]{"W", "kW", "MW", "GW"};
        powerUnitList.addAll(Arrays.asList(units));
    }

    /**
     * Sends a GET to the given URL and writes the first result's formatted_address into the
     * address field; an empty body, a JSON error or a null result list leave the field as it is.
     */
    private void queryLocationAddress(final String url) {
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                MapAddressBean bean = null;
                try {
                    bean = new Gson().fromJson(response, MapAddressBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    return;
                }
                List<MapAddressBean.ResultsBean> results = bean.results;
                if (results == null) {
                    return;
                } else {
                    String formatted_address;
                    try {
                        // An empty result list makes get(0) throw, which is caught, so the field
                        // is set to an empty string.
                        formatted_address = results.get(0).formatted_address;
                    } catch (Exception e) {
                        e.printStackTrace();
                        formatted_address = "";
                    }
                    addrTv.setText(formatted_address);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Results are used only with RESULT_OK; cancelled screens change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN: {
                    // Scanned text is trimmed and placed in the PN field with the cursor at its
                    // end; a null or empty result is written as is.
                    String result = data.getStringExtra("scanResult");
                    if (!TextUtils.isEmpty(result)) {
                        result = result.trim();
                    }
                    if (pnEt != null) {
                        pnEt.setText(result);
                        pnEt.setSelection(pnEt.getText().length());
                    }
                    break;
                }
                case REQUEST_CODE_EDIT_COLLECTOR_ADDRESS: {
                    // Map result gives the address text and coordinates; the coordinates are then
                    // reverse-geocoded for one match, and its admin area, locality and
                    // sub-locality fill province, city and county. A geocoder IO failure or no
                    // match leaves those labels unchanged.
                    addressBean = data.getParcelableExtra("device_devaddr");
                    if (addressBean != null) {
                        addrTv.setText(addressBean.getAddress());
                        lon = addressBean.getLongitude();
                        lat = addressBean.getLatitude();
                        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                        List<Address> addList = null;
                        try {
                            addList = geocoder.getFromLocation(lat, lon, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (addList != null && addList.size() > 0) {
                            Address address = addList.get(0);
                            provinceTv.setText(address.getAdminArea());
                            cityTv.setText(address.getLocality());
                            countyTv.setText(address.getSubLocality());
                        }
                    }
                    break;
                }
                // A null time zone is stored as an empty string, which addCollector's parse turns
                // into the fallback of 8 hours.
                case REQUEST_CODE_EDIT_TIME_ZONE: {
                    String timeZone = data.getStringExtra("result");
                    timezoneTv.setText(timeZone == null ? "" : timeZone);
                    nowTimeZone = timeZone == null ? "" : timeZone;
                    break;
                }
            }
        }
    }

    /**
     * Currency text currently chosen in the picker; it changes on every scroll, not only on
     * confirm, and is kept after cancel, so the next opening starts at that entry.
     */
    private String select = "";

    /**
     * Shows a bottom popup wheel of currencies with confirm and cancel; confirm writes select into
     * the currency label. While it is open the activity window is dimmed to alpha 0.3, and its
     * dismiss listener restores alpha 1.
     */
    private void showViewPop() {
        // Each Pickers entry pairs the currency text with its list position as a string.
        if (moneyList == null) {
            moneyList = new ArrayList<>();
            for (int i = 0; i < moneyStr.size(); i++) {
                //构造方便选择器使用的数据
                Pickers pickers = new Pickers(moneyStr.get(i), "" + i);
                moneyList.add(pickers);
            }
        }
        final View view = LayoutInflater.from(mContext).inflate(R.layout.money_unit_select_item, null);
        // Full width of the root layout and a fixed height of 600 pixels; the last argument makes
        // the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(view, localLayout.getWidth(), 600, true);
        PickerScrollView pickerScrollView = view.findViewById(R.id.pickerScrollView);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        sure.setOnClickListener(v -> {
            popupWindow.dismiss();
            try {
                moneySelect.setText(select);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        pickerScrollView.setOnSelectListener(pickers -> select = pickers.getShowConetnt());
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        pickerScrollView.setData(moneyList);
        // Starts the wheel at the entry matching select; if none matches, setSelected is not
        // called.
        if (TextUtils.isEmpty(select)) {
            pickerScrollView.setSelected(0);
        } else {
            try {
                for (int i = 0; i < moneyList.size(); i++) {
                    if (moneyList.get(i).getShowConetnt().equals(select)) {
                        pickerScrollView.setSelected(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pickerScrollView.setSelected(0);
            }
        }
        // A touch outside the popup closes it and is consumed.
        popupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        //设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        AddCollectorActivity activity = this;
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        });
        // Shown at the bottom of the root layout before the dim is applied.
        popupWindow.showAtLocation(localLayout, Gravity.BOTTOM, 0, 0);
        //改变activity透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.popAnimTranslateBottomToTop);
    }

    /**
     * Pulls the symbol from inside the parentheses of the currency label, for example "US
     * Dollar($)" gives "$". A half-width "¥" becomes the full-width "￥", and when the parentheses
     * are missing the substring throws and "￥" is kept; the result is URL-encoded.
     */
    private String moneyDataDeal(String source) {
        String str = "￥";
        try {
            str = source.substring(source.indexOf("(") + 1, source.indexOf(")"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        str = str.equals("¥") ? "￥" : str;
        str = Utils.getValueUrlEncode(str);
        return str;
    }

    /**
     * Normalises design power to kilowatts using the selected unit: W is multiplied by 0.001
     * ("1500" gives "1.5"), MW by 1000 and GW by 1,000,000 through BigDecimal with trailing zeros
     * removed ("2.5" MW gives "2500"); kW passes unchanged. The result is URL-encoded, and
     * unparsable input comes back as given, unencoded.
     */
    private String dealNormalPower(String powerData) {
        double power = 0;
        String unitStr = powerSelect.getText().toString().trim();
        try {
            if (unitStr.equals(powerUnitList.get(0))) {
                power = Double.parseDouble(powerData);
                power = 0.001 * power;
                powerData = String.valueOf(power);
            } else if (unitStr.equals(powerUnitList.get(2))) {
                powerData = new BigDecimal(powerData).multiply(new BigDecimal(1000)).stripTrailingZeros().toPlainString();
            } else if (unitStr.equals(powerUnitList.get(3))) {
                powerData = new BigDecimal(powerData).multiply(new BigDecimal(1000 * 1000)).stripTrailingZeros().toPlainString();
            }
            powerData = Utils.getValueUrlEncode(powerData);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return powerData;
    }

    /**
     * Refills countyData with the counties of the city at the given position, or of the first city
     * when -1 is passed, and shows the first county. An empty cityData leaves everything as it is.
     */
    private void searchCountyData(int position) {
        try {
            if (cityData.size() <= 0) {
                return;
            }
            countyData.clear();
            for (int k = 0; k < cityLists.size(); k++) {
                CityBean.Data.City countyList = cityLists.get(k);
                if (position < cityData.size()) {
                    // Matches by name: the city name at the position is looked up in cityLists,
                    // whose entries carry the county lists.
                    if (cityData.get(position == -1 ? 0 : position).equals(countyList.getName())) {
                        countyData.addAll(countyList.getCounty());
                    }
                }
            }
            if (countyData.size() > 0) {
                countyTv.setText(countyData.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the right-hand arrow of the given label; the icon depends on popShowIndex, not on
     * the label, so each open and its matching dismiss must call this once to keep up and down in
     * step.
     */
    private void setTextImage(TextView tView) {
        if (tView == null) {
            return;
        }
        int drawableId;
        if (popShowIndex == 1) {
            drawableId = R.drawable.icon_down;
            popShowIndex = 0;
        } else {
            drawableId = R.drawable.icon_up;
            popShowIndex = 1;
        }
        Drawable rightIcon = getResources().getDrawable(drawableId);
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        tView.setCompoundDrawables(null, null, rightIcon, null);
    }

    DatePickDialog timeDialog;

    /**
     * Date picker limited to a 100-year span and to year, month and day; a confirmed date is
     * written as yyyy-MM-dd, the same format initData uses for today's date. The title follows the
     * language check.
     */
    private void initTimeDialog() {
        timeDialog.setYearLimt(100);
        if (Utils.checkLanguageZh()) {
            timeDialog.setTitle("选择时间");
        } else {
            timeDialog.setTitle("Select Date");
        }
        timeDialog.setType(DateType.TYPE_YMD);
        timeDialog.setMessageFormat("yyyy-MM-dd");
        timeDialog.setOnChangeLisener(null);
        timeDialog.setOnSureLisener(date -> {
            String dateStr = Utils.dateSelection("yyyy-MM-dd", date);
            installDateTv.setText(dateStr);
        });
    }

    /**
     * Splits an address string at the first province, city and county markers in pName, cName and
     * arName, trying arName2 when arName is missing, into four parts: the text before each marker
     * and the rest from the last marker. When a marker is missing the substring throws, is caught,
     * and the remaining entries stay null.
     */
    private static String[] getAddress(String address) {
        String[] currentUnits = new String[4];
        String pName = "省", cName = "市", arName = "县", arName2 = "区";
        try {
            int indexP = address.indexOf(pName);
            int indexC = address.indexOf(cName);
            int indexA = address.indexOf(arName);
            if (indexA == -1) {
                indexA = address.indexOf(arName2);
            }
            currentUnits[0] = address.substring(0, indexP);
            currentUnits[1] = address.substring(indexP + 1, indexC);
            currentUnits[2] = address.substring(indexC + 1, indexA);
            currentUnits[3] = address.substring(indexA);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentUnits;
    }

    /***
     * 引用地址数据
     **/
    private void appendAddressData(String[] address) throws Exception {
        // Sets the labels from a split address (province, city, county) and rebuilds the cascade
        // for it: the province is found in lists by name to refill cityLists and cityData, then
        // the matching city by address[1] refills countyData, and both windows are updated. Names
        // not found leave the lists empty.
        String currentProvince = address[0];

        // 清除原有数据
        if(cityData !=null) {
            this.cityData.clear();
        }
        if(countyData !=null) {
            this.countyData.clear();
        }
        if(cityLists !=null) {
            this.cityLists.clear();
        }
        // 重新赋值
        try {
            provinceTv.setText(currentProvince);
            cityTv.setText(address[1]);
            countyTv.setText(address[2]);
            for (int i = 0; i < lists.size(); i++) {
                CityBean.Data data = lists.get(i);
                if (currentProvince.equals(data.getName())) {
                    cityLists.addAll(data.getCity());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int j = 0; j < cityLists.size(); j++) {
            CityBean.Data.City city = cityLists.get(j);
            cityData.add(city.getName());
        }
        if (cityPopWindow != null) {
            cityPopWindow.update();
        }
        // 区域数据刷新

        for (int i = 0; i < cityLists.size(); i++) {
            CityBean.Data.City city = cityLists.get(i);
            if (address[1].equals(city.getName())) {
                countyData.addAll(city.getCounty());
                break;
            }
        }
        if (countyPopWindow != null) {
            countyPopWindow.update();
        }
    }

    /**
     * Time zone last chosen; seeded from the device zone in initData and replaced by the
     * EditTimeZoneActivity result.
     */
    private String nowTimeZone;

    /**
     * Unregistering here matches the register in initData so the bus holds no reference after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so the address field can be set directly; only "map_address_bean"
     * messages with non-empty data are used, and the cursor is moved to the end of the new text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String msgType = event.getMessage();
        String data = event.getData();
        Log.e("Fengfh", "data=" + data);
        if ("map_address_bean".equals(msgType)) {
            try {
                if (!TextUtils.isEmpty(data)) {
                    addrTv.setText(data);
                    addrTv.setSelection(data.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
