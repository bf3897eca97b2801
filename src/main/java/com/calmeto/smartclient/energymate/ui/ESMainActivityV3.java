/*
 * Hosts a device screen where bottom radio buttons switch among five fragments in one frame, and
 * three server queries decide which of those buttons to show. initData reads the device identity
 * from the launching Intent into deviceBean, which fragments can read through getDeviceBean. It
 * then restores the stored skin index, registers broadcast receivers and fires the three queries.
 * Each query callback may change the visibility of only its own button: mainRb2, mainRb5 or
 * mainRb4. skinIndex is shared by the skin setup, the EventBus handler and the tab coloring, and
 * all registrations are undone in onDestroy.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.ChartParamBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldListBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChart;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChartParam;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentData;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentFlowGraph;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentSetting;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentDevice;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;
import com.calmeto.smartclient.energymate.utils.receiver.SkinChangeReceiver;
import com.calmeto.smartclient.energymate.vender.entity.DeviceKeyParamBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ESMainActivityV3 extends BaseActivity {
    @BindView(R.id.es_main_radiogroup)
    RadioGroup mainRadiogroup;
    @BindView(R.id.es_main_rb3)
    RadioButton mainRb3;
    @BindView(R.id.es_main_rb1)
    RadioButton mainRb1;
    @BindView(R.id.es_main_rb2)
    RadioButton mainRb2;
    @BindView(R.id.es_main_rb4)
    RadioButton mainRb4;
    @BindView(R.id.es_main_rb5)
    RadioButton mainRb5;

    /**
     * Device identity copied from Intent extras in initData. The int fields stay 0 when their
     * extra is missing or there is no Intent, and all five are then copied into deviceBean.
     */
    private String devSn;
    private String devPn;
    private int devCode;
    private int devAddr;
    private String devAlias;
    DeviceBean deviceBean;
    public FragmentManager fragmentManager;
    /**
     * Bundle key under which onSaveInstanceState stores the current tab index.
     */
    private String SHOW_FRAGMENT_TAG = "showFragmentTag";
    /**
     * Index last passed to setTabSelection; 0 to 4 are the values that select a fragment.
     */
    private int index = 0;

    /**
     * Each fragment is created and added only on its first selection, then just hidden or shown.
     * Null means it was never added, or it was cleared in onDestroy.
     */
    private ESFragmentData fragmentData;
    private ESFragmentFlowGraph fragmentFlowGraph;
    private ESFragmentSetting fragmentSetting;
    private ESFragmentChart fragmentChart;
    private ESFragmentChartParam fragmentChartParam;
    private SkinChangeReceiver skinReceiver;

    @Override
    protected int initLayout() {
        return R.layout.activity_esmain;
    }

    @Override
    protected void initData() {
        // These registrations are paired with the unregister calls in onDestroy. The EventBus
        // registration is what lets onEvent receive skin index messages.
        SkinManager.getInstance().register(this);
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        deviceBean = new DeviceBean();
        boolean mapFlag = false;
        if (intent != null) {
            devSn = intent.getStringExtra("device_sn");
            devPn = intent.getStringExtra("device_pn");
            devCode = intent.getIntExtra("device_devcode", 0);
            devAddr = intent.getIntExtra("device_devaddr", 0);
            devAlias = intent.getStringExtra("device_name");
            mapFlag = intent.getBooleanExtra("mapToEsMainFlag", false);
        }

        // The skin preference key depends on two flags. When the stored vendor-owner login flag is
        // set or the Intent carried mapToEsMainFlag, venderSkinData is read; otherwise skinData is
        // read.
        boolean splash = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER");
        String skin = SharedPreferencesUtils.get(mContext, splash || mapFlag ? "venderSkinData" : "skinData");
        // If the stored skin string does not parse, or is outside skinStrRes, the exception is
        // caught. skinIndex then goes back to 0, and the skin change is skipped.
        try {
            // An empty or missing string keeps skinIndex at its current value, which is 0 on first
            // start, so skin entry 0 is applied.
            if (!TextUtils.isEmpty(skin)) {
                skinIndex = Integer.parseInt(skin);
            }
            SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[skinIndex]);
        } catch (Exception e) {
            skinIndex = 0;
            e.printStackTrace();
        }

        // deviceBean is filled after the extras are read and before isHiddenRadioButton starts the
        // queries, which read its pn, sn, devaddr and devcode.
        deviceBean.setPn(devPn);
        deviceBean.setSn(devSn);
        deviceBean.setDevaddr(devAddr);
        deviceBean.setDevcode(devCode);
        deviceBean.setDevalias(devAlias);
        initBroadCasterReceiver();
        isHiddenRadioButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab under SHOW_FRAGMENT_TAG so it can be read back under the same key.
        outState.putInt(SHOW_FRAGMENT_TAG, index);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                savedInstanceState.getInt(SHOW_FRAGMENT_TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the visible fragment in one transaction. It first hides every added fragment and
     * resets all button colors, then adds or shows only the chosen fragment and colors its button.
     * Mapping: 0 is flow graph with mainRb1, 1 is chart with mainRb2, 2 is chart params with
     * mainRb5, 3 is data with mainRb3, 4 is settings with mainRb4. Any other index leaves every
     * fragment hidden and no button colored, and the transaction is still committed.
     */
    private void setTabSelection(int index) {
        this.index = index;
        RadioButton radioButton = null;
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            //Flow chart
            case 0:
                radioButton = mainRb1;
                if (fragmentFlowGraph == null) {
                    fragmentFlowGraph = new ESFragmentFlowGraph();
                    // The flow graph is tagged with FragmentDevice's class name rather than its
                    // own, so a tag lookup for it must use that name.
                    transaction.add(R.id.main_framelayout, fragmentFlowGraph, FragmentDevice.class.getName());
                    // Only a first-time add re-injects the skin over the whole window; showing an
                    // existing fragment does not.
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentFlowGraph);
                }
                break;
            //Chart
            case 1:
                radioButton = mainRb2;
                if (fragmentChart == null) {
                    fragmentChart = new ESFragmentChart();
                    transaction.add(R.id.main_framelayout, fragmentChart, ESFragmentChart.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentChart);
                }
                break;
            case 2:
                radioButton = mainRb5;
                if (fragmentChartParam == null) {
                    fragmentChartParam = new ESFragmentChartParam();
                    transaction.add(R.id.main_framelayout, fragmentChartParam, ESFragmentChartParam.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentChartParam);
                }
                break;
            case 3:
                radioButton = mainRb3;
                if (fragmentData == null) {
                    fragmentData = new ESFragmentData();
                    transaction.add(R.id.main_framelayout, fragmentData, ESFragmentData.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentData);
                }
                break;
            case 4:
                radioButton = mainRb4;
                if (fragmentSetting == null) {
                    fragmentSetting = new ESFragmentSetting();
                    transaction.add(R.id.main_framelayout, fragmentSetting, ESFragmentSetting.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentSetting);
                }
                break;
        }
        if (radioButton != null) {
            // The color comes from textSkinRes at skinIndex, so a skin index received by onEvent
            // takes effect on the next selection. For example, skinIndex 2 picks textSkinRes[2].
            radioButton.setTextColor(mContext.getResources().getColor(SkinResUtils.textSkinRes[skinIndex]));
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved.
        // Such a change may not be restored along with the activity.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets all five buttons to the plain text_color_sun color so that only the button chosen
     * next stands out. It also hides every fragment already added and skips the null ones, which
     * were never added.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        int color = mContext.getResources().getColor(R.color.text_color_sun);
        mainRb5.setTextColor(color);
        mainRb1.setTextColor(color);
        mainRb2.setTextColor(color);
        mainRb3.setTextColor(color);
        mainRb4.setTextColor(color);

        if (fragmentSetting != null) {
            fragmentTransaction.hide(fragmentSetting);
        }
        if (fragmentFlowGraph != null) {
            fragmentTransaction.hide(fragmentFlowGraph);
        }
        if (fragmentChartParam != null) {
            fragmentTransaction.hide(fragmentChartParam);
        }
        if (fragmentChart != null) {
            fragmentTransaction.hide(fragmentChart);
        }
        if (fragmentData != null) {
            fragmentTransaction.hide(fragmentData);
        }
    }

    /**
     * Exposes the device identity built in initData; it is non-null once initData has run.
     */
    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so a back press closes the screen whichever
        // tab is showing.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SkinManager.getInstance().unregister(this);
        // Dropping the fragment references means no fragment from a destroyed activity is reused
        // through these fields.
        clearFragment();
        // The null checks skip unregistering receivers that were never created.
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
        if (skinReceiver != null) {
            unregisterReceiver(skinReceiver);
        }
    }

    private void clearFragment() {
        fragmentFlowGraph = null;
        fragmentChart = null;
        fragmentData = null;
        fragmentChartParam = null;
        fragmentSetting = null;
    }

    /**
     * Runs on the main thread and handles only ESS_SKIN_INDEX_CHANGE messages, whose data must
     * parse as an int. For example, "3" sets skinIndex to 3, while data that does not parse leaves
     * skinIndex unchanged. Buttons already colored are not repainted here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if ("ESS_SKIN_INDEX_CHANGE".equals(event.getMessage())) {
            try {
                skinIndex = Integer.parseInt(event.getData());
                L.d("换肤   index  ：" + skinIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created on first use in initBroadCasterReceiver and unregistered in onDestroy.
     */
    LanguageReceiver languageReceiver = null;

    /**
     * Registers the skin receiver for the skin-change action and the language receiver for system
     * locale changes. From Android 13 (TIRAMISU) onward, a receiver must be registered with an
     * export flag, hence the version branches.
     */
    private void initBroadCasterReceiver() {
        // Both receivers use the same com.calmeto.skinChange filter, so a language receiver is
        // woken by skin-change broadcasts as well.
        IntentFilter filter = new IntentFilter("com.calmeto.skinChange");

        skinReceiver = new SkinChangeReceiver(this, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(skinReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(skinReceiver, filter);
        }
        if (languageReceiver == null) {
            languageReceiver = new LanguageReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    /**
     * Index into SkinResUtils.skinStrRes and textSkinRes. It is set from preferences in initData,
     * reset to 0 when that fails, and replaced by onEvent.
     */
    private int skinIndex = 0;


    /**
     * 根据返回结果判断是否显示对应的栏目
     */
    private void isHiddenRadioButton() {
        // 图表接口判断
        queryChartResponse();
        // 分析接口判断
        queryAnalySisResponse();
        // 设置接口
        querySettingResponse();
    }

    /**
     * 图表接口判断
     */
    private void queryChartResponse() {
        // Asks for the key parameters of this device code; for example, devCode 17 is formatted
        // into devcode=17. VertifyUtils then turns the params into the request URL.
        String params = Misc.printf2Str("&action=querySPKeyParameters&" +
                "devcode=%s", devCode);
        String url = VertifyUtils.getHttpUrl(mContext, params);
        L.d(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    DeviceKeyParamBean deviceKeyParamBean = null;
                    try {
                        deviceKeyParamBean = new Gson().fromJson(response, DeviceKeyParamBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // An empty body, a body that does not parse, or a nonzero err changes nothing,
                    // so mainRb2 keeps its visibility from the layout.
                    if (deviceKeyParamBean != null) {
                        if (deviceKeyParamBean.err == 0) {
                            DeviceKeyParamBean.DatBean dat = deviceKeyParamBean.dat;
                            if (dat != null) {
                                // There are three outcomes. An empty key list hides the chart
                                // button, and a list holding at least one listed power or energy
                                // key shows it. A non-empty list with none of those keys leaves it
                                // unchanged; for example, ["ENERGY_TODAY"] shows mainRb2, while
                                // ["OTHER"] does nothing.
                                if (dat.keys.size() > 0) {
                                    for (int i = 0; i < dat.keys.size(); i++) {
                                        L.e("liu", "图表接口数据详情为： " + dat.keys.get(i));
                                    }
                                    if (dat.keys.contains("PV_OUTPUT_POWER") || dat.keys.contains("BATTERY_ACTIVE_POWER") || dat.keys.contains("LOAD_ACTIVE_POWER") || dat.keys.contains("GRID_ACTIVE_POWER")
                                            || dat.keys.contains("ENERGY_TODAY") || dat.keys.contains("ENERGY_TOTAL")
                                            || dat.keys.contains("ENERGY_TODAY_FROM_GRID") || dat.keys.contains("ENERGY_TOTAL_FROM_GRID")
                                            || dat.keys.contains("ENERGY_TODAY_TO_GRID") || dat.keys.contains("ENERGY_TOTAL_TO_GRID")
                                            || dat.keys.contains("BATTERY_ENERGY_TODAY_CHARGE") || dat.keys.contains("BATTERY_ENERGY_TOTAL_CHARGE")
                                            || dat.keys.contains("BATTERY_ENERGY_TODAY_DISCHARGE") || dat.keys.contains("BATTERY_ENERGY_TOTAL_DISCHARGE")
                                            || dat.keys.contains("LOAD_ENERGY_TODAY") || dat.keys.contains("LOAD_ENERGY_TOTAL")
                                    ) {
                                        mainRb2.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mainRb2.setVisibility(View.GONE);
                                }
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
            }
        });
    }

    /**
     * 分析接口判断
     */
    private void queryAnalySisResponse() {
        // This local devCode shadows the field and is read back from deviceBean, falling back to 0
        // if that read throws.
        int devCode;
        try {
            devCode = deviceBean.getDevcode();
        } catch (Exception e) {
            devCode = 0;
            e.printStackTrace();
        }

        String params = Misc.printf2Str("&action=queryDeviceChartField&" +
                "devcode=%s", devCode);
        String url = VertifyUtils.getHttpUrl(mContext, params);
        L.e(url);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            // The base class dialog is shown while this query runs and dismissed in onAfter.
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
                ChartParamBean deviceSettingData = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        deviceSettingData = new Gson().fromJson(response, ChartParamBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // The chart-parameter button is only ever made visible here, when dat holds at
                // least one entry. An empty or failed reply never hides it.
                if (deviceSettingData != null && deviceSettingData.dat != null && deviceSettingData.dat.size() > 0) {
                    mainRb5.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }


        });
    }

    /**
     * 设置接口
     */
    private void querySettingResponse() {
        // Guards the query; deviceBean is assigned in initData before this method runs.
        if (deviceBean == null) {
            return;
        }
        // Sends all four identity values; for example, pn P1, devcode 17, devaddr 1 and sn S1
        // become pn=P1&devcode=17&devaddr=1&sn=S1. A missing string extra reaches the formatter as
        // null.
        String params = Misc.printf2Str("&action=webQueryDeviceCtrlField&" +
                "pn=%s&devcode=%s&devaddr=%s&sn=%s", deviceBean.getPn(), deviceBean.getDevcode(), deviceBean.getDevaddr(), deviceBean.getSn());
        String url = VertifyUtils.getHttpUrl(mContext, params);
        L.d(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new DeviceCtrlFieldCallback());
    }

    /**
     * Handles the control-field list for the settings tab: the success hook shows mainRb4 when at
     * least one field comes back. It uses the same baseDialog as the analysis query.
     */
    private class DeviceCtrlFieldCallback extends ServerJsonGenericsCallback<DeviceCtrlFieldListBean> {
        @Override
        public void onBefore(Request request, int id) {
            Utils.showDialog(baseDialog);
        }

        @Override
        public void onServerRspSuccess(DeviceCtrlFieldListBean response, int id) {
            // The catch also absorbs a reply whose field list is null, so such a reply leaves
            // mainRb4 unchanged.
            try {
                if (response != null) {
                    if (response.field.size() > 0) {
                        mainRb4.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e("ONERROR............");
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
        }

        @Override
        public void onServerRspException(Rsp rsp, int id) {
        }
    }
}
