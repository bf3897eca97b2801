/*
 * Shows one device's detail screen: a header with name, type, status badge, PN and SN, plus five
 * tabs (flow graph, chart, parameters, data, alarm) whose fragments are added on first use and
 * switched by hide/show transactions inside one frame layout. Device identity arrives as Intent
 * extras in initData and is copied into a DeviceBean that fragments and the settings screen read
 * through getDeviceBean. The same identity drives three HTTP queries that decide whether the chart
 * tab, the parameter tab and the settings icon appear. The radio group, the ViewPager settle
 * callback and saved-state restore all lead into setTabSelection, which keeps the index field
 * current. Skin comes from shared preferences, an EventBus message and a broadcast receiver, and
 * the title menu renames or deletes the device over HTTP, with deletion closing the screen and
 * posting an event.
 */
package com.calmeto.smartclient.energymate.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.libpicker.DatePickerDialog;
import com.example.libpicker.TimePickerDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.MyFragmentPagerAdapter;
import com.calmeto.smartclient.energymate.bean.ChartParamBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerRspCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentAlarm;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChart;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChartParam;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentData;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentFlowGraph;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentDevice;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;
import com.calmeto.smartclient.energymate.utils.receiver.SkinChangeReceiver;
import com.calmeto.smartclient.energymate.utils.view.HintDialog;
import com.calmeto.smartclient.energymate.vender.entity.DeviceKeyParamBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calmeto.smartclient.energymate.utils.StatusBarUtil;
import com.yiyatech.utils.DateUtil;
import com.yiyatech.utils.ext.ToastUtils;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the click, radio-group and page-change listener, so all three event
 * sources are dispatched through methods of this class rather than separate listener objects.
 */
public class ESMainActivity extends BaseActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Intent extra key under which onClick hands the DeviceBean to the settings screen; the
     * receiving activity has to read it under the same key.
     */
    public static final String EXTRA_DEVICE_BEAN = "EXTRA_DEVICE_BEAN";

    /**
     * Bundle key shared by onSaveInstanceState and onRestoreInstanceState to carry the selected
     * page index across activity recreation.
     */
    private String SHOW_FRAGMENT_TAG = "showFragmentTag";//保存Fragment切换状态
    @BindView(R.id.es_main_radiogroup)
    RadioGroup mainRadiogroup;
    @BindView(R.id.es_main_rb1)
    RadioButton mainRb1;
    @BindView(R.id.es_main_rb2)
    RadioButton mainRb2;
    @BindView(R.id.es_main_rb3)
    RadioButton mainRb3;
    @BindView(R.id.es_main_rb4)
    RadioButton mainRb4;
    @BindView(R.id.es_main_rb5)
    RadioButton mainRb5;
    @BindView(R.id.vpager)
    ViewPager mainViewPager;


    /**
     * The fragment fields start null and are either recovered by tag in initData or created on
     * first selection in setTabSelection; clearFragment nulls them again in onDestroy.
     */
    private ESFragmentFlowGraph fragmentFlowGraph;// 流程图
    private ESFragmentChart fragmentChart;// 图表
    private ESFragmentData fragmentData;
    private ESFragmentChartParam fragmentChartParam;
    private ESFragmentAlarm fragmentAlarm;

    /**
     * Currently selected page, one of the PAGE_ constants; written by onCheckedChanged and
     * setTabSelection and saved in onSaveInstanceState.
     */
    private int index = PAGE_ONE;

    public FragmentManager fragmentManager;


    /**
     * These constants serve both as ViewPager positions and as setTabSelection cases; they do not
     * follow the radio button order, since rb3 opens PAGE_FOUR, rb4 PAGE_FIVE and rb5 PAGE_THREE.
     */
    public static final int PAGE_ONE = 0; //流程图
    public static final int PAGE_TWO = 1; //图表
    public static final int PAGE_THREE = 2; //参数
    public static final int PAGE_FOUR = 3; //数据
    public static final int PAGE_FIVE = 4; //告警

    private MyFragmentPagerAdapter mAdapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_arrows_left)
    ImageView ivLeftBack;
    @BindView(R.id.iv_title_right)
    ImageView ivRightMore;
    @BindView(R.id.iv_title_right1)
    ImageView ivRightSetting;

    /**
     * Position into SkinResUtils.skinStrRes; stays 0 when no stored skin index exists or the
     * stored one is empty.
     */
    private int skinIndex = 0;

    private SkinChangeReceiver skinReceiver;
    LanguageReceiver languageReceiver = null;//语言切换广播

    //下拉box
    private CustomPopWindow popWindow;
    /**
     * Menu view with the rename, switch and delete rows, inflated once in initData and reused by
     * every popup that onClick builds.
     */
    private View contentView;
    /**
     * Unencoded name from the latest rename request, kept so the success callback can display it
     * after the URL-encoded form was sent.
     */
    private String finalName;

    //日期选择dialog
    private Dialog dateDialog;

    @BindView(R.id.flow_dev_pn)
    TextView flowDevPn;
    @BindView(R.id.copyIv)
    ImageView pnCopy;
    @BindView(R.id.lay_device_param)
    TextView pnTv;
    @BindView(R.id.copyIvSn)
    ImageView snCopy;
    @BindView(R.id.lay_device_param1)
    TextView snTv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.title_center_title_tv)
    TextView tvDeviceName;
    @BindView(R.id.title_center_title_tv1)
    TextView tvTypeName;

    /**
     * Device identity read from Intent extras; the int fields default to 0 and the strings to null
     * when an extra is absent.
     */
    private String devSn;
    private String devPn;
    private int devStatus;
    private int devCode;
    private int devAddr;
    private String devType;
    private String alias;

    /**
     * Built in initData from the extras and shared through getDeviceBean and the settings Intent;
     * querySettingResponse and DeviceCtrlFieldCallback read it as well.
     */
    DeviceBean deviceBean;

    /**
     * Rename dialog; hideKeyboard reads its focused view, so this must already be created and
     * showing when that method runs.
     */
    private Dialog addressDialog = null;
    /**
     * Name currently shown in the header; it prefills the rename dialog and is replaced after a
     * successful rename.
     */
    private String deviceName;


    @Override
    protected int initLayout() {
        return R.layout.activity_esmain;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        // The skin manager and EventBus registrations made here are reversed in onDestroy; the
        // EventBus one is what lets onEvent receive skin index messages.
        SkinManager.getInstance().register(this);
        EventBus.getDefault().register(this);
        tvTitle.setVisibility(View.GONE);
        // Title icons, copy icons and both PN views all route to onClick, which dispatches on the
        // view id.
        ivLeftBack.setOnClickListener(this::onClick);
        ivRightSetting.setOnClickListener(this::onClick);
        ivRightMore.setOnClickListener(this::onClick);
        pnCopy.setOnClickListener(this::onClick);
        snCopy.setOnClickListener(this::onClick);
        flowDevPn.setOnClickListener(this::onClick);
        pnTv.setOnClickListener(this::onClick);

        //右上角编辑，修改，切换 弹窗
        contentView = LayoutInflater.from(this).inflate(R.layout.dev_setting_layout3, null);
        // The popup rows share onClick with the title views, so their ids must be handled in its
        // switch as well.
        contentView.findViewById(R.id.ll_update).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.ll_change).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.ll_delete).setOnClickListener(this::onClick);

        // Fragments the fragment manager restored after recreation are looked up by the same tags
        // setTabSelection uses when adding them, so existing instances are reused rather than
        // added twice; the flow graph uses FragmentDevice's class name as its tag in both places,
        // and the two must stay identical.
        fragmentManager = getSupportFragmentManager();
        fragmentFlowGraph = (ESFragmentFlowGraph) fragmentManager.findFragmentByTag(FragmentDevice.class.getName());
        fragmentChart = (ESFragmentChart) fragmentManager.findFragmentByTag(ESFragmentChart.class.getName());
        fragmentChartParam = (ESFragmentChartParam) fragmentManager.findFragmentByTag(ESFragmentChartParam.class.getName());
        fragmentData = (ESFragmentData) fragmentManager.findFragmentByTag(ESFragmentData.class.getName());
        fragmentAlarm = (ESFragmentAlarm) fragmentManager.findFragmentByTag(ESFragmentAlarm.class.getName());

        Intent deviceIntent = getIntent();
        // Set only when the extra "mapToEsMainFlag" is true; together with a vendor login it
        // selects which preference key holds the skin index.
        boolean isFromMap = false;
        deviceBean = new DeviceBean();
        if (deviceIntent != null) {
            devSn = deviceIntent.getStringExtra("device_sn");
            devPn = deviceIntent.getStringExtra("device_pn");
            devStatus = deviceIntent.getIntExtra("device_status", 0);
            devCode = deviceIntent.getIntExtra("device_devcode", 0);
            devAddr = deviceIntent.getIntExtra("device_devaddr", 0);
            alias = deviceIntent.getStringExtra("device_name");
            devType = deviceIntent.getStringExtra("device_type");
            isFromMap = deviceIntent.getBooleanExtra("mapToEsMainFlag", false);
        }


        //切换本地皮肤
        //厂商登录后，皮肤数据 ： venderSkinData
        //业主登录后，皮肤数据 ： skinData
        boolean isVendor = SharedPreferencesUtils.getSplash(mContext, "VENDER_LOGIN_OWNER");
        // Example: a stored "2" gives skinIndex 2 and applies skinStrRes[2]; an empty value keeps
        // index 0; a non-number throws in parseInt and an index past the array end throws on
        // lookup, both caught so the current skin stays.
        String indexV = SharedPreferencesUtils.get(mContext, (isVendor || isFromMap) ? "venderSkinData" : "skinData");
        try {
            if (!TextUtils.isEmpty(indexV)) {
                skinIndex = Integer.parseInt(indexV);
            }
            SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[skinIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bean copies every extra except the type string, which instead reaches the flow graph
        // as a fragment argument further down.
        deviceBean.setStatus(devStatus);
        deviceBean.setPn(devPn);
        deviceBean.setSn(devSn);
        deviceBean.setDevaddr(devAddr);
        deviceBean.setDevcode(devCode);
        deviceBean.setDevalias(alias);

        // initView reads the dev fields, so it has to run after the extras were read above.
        initView();
        // The checked-change listener is attached before rb1 is checked, so the tab logic in
        // onCheckedChanged is active for that first selection.
        mainRadiogroup.setOnCheckedChangeListener(this);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mainRb1.setChecked(true);
        // The ViewPager gets its adapter and starts at position 0, matching rb1; its page changes
        // come back through onPageScrollStateChanged.
        mainViewPager.setAdapter(mAdapter);
        mainViewPager.setCurrentItem(PAGE_ONE);
        mainViewPager.addOnPageChangeListener(this);
        initBroadCasterReceiver();
        // Adds or shows the flow graph fragment, which guarantees fragmentFlowGraph is non-null by
        // the time setArguments is called below.
        setTabSelection(PAGE_ONE);
        //控件的显示隐藏交互
        isHiddenRadioButton();
        // The device type reaches the flow graph under the argument key "device_type".
        Bundle args = new Bundle();
        args.putString("device_type", devType);
        fragmentFlowGraph.setArguments(args);
        // The settings icon is made visible here whatever the settings query later returns;
        // DeviceCtrlFieldCallback only ever sets it visible too.
        ivRightSetting.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header from the extras; status codes 0 to 4 choose the label and badge background,
     * e.g. status 2 shows the fault text on the bg_e16548 drawable, and any other code leaves
     * tvType as the layout defines it.
     */
    private void initView() {
        tvTypeName.setText(devType);
        tvDeviceName.setText(alias);
        deviceName = alias;
        switch (devStatus) {
            case 0:
                tvType.setText(R.string.status_normal);
                tvType.setTextColor(getColor(R.color.text_color_sun));
                tvType.setBackgroundResource(R.drawable.bg_94a3b3_4dp_status);
                break;
            case 1:
                tvType.setText(R.string.status_offline);
                tvType.setTextColor(getColor(R.color.text_color_sun));
                tvType.setBackgroundResource(R.drawable.bg_535353_4dp_status);
                break;
            case 2:
                tvType.setText(R.string.status_fault);
                tvType.setTextColor(getColor(R.color.text_color_sun));
                tvType.setBackgroundResource(R.drawable.bg_e16548_4dp_status);
                break;
            case 3:
                tvType.setText(R.string.status_standby);
                tvType.setTextColor(getColor(R.color.text_color_sun));
                tvType.setBackgroundResource(R.drawable.bg_9270ca_4dp_status);
                break;
            case 4:// 告警
                tvType.setText(R.string.main_tab_alarm);
                tvType.setTextColor(getColor(R.color.text_color_sun));
                tvType.setBackgroundResource(R.drawable.bg_f6bd16_4dp_status);
                break;
        }


        snTv.setText(devSn);
        pnTv.setText(devPn);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.es_main_rb1:
                index = PAGE_ONE;
                mainViewPager.setCurrentItem(index);
                break;
            case R.id.es_main_rb2:
                index = PAGE_TWO;
                mainViewPager.setCurrentItem(index);
                break;
            case R.id.es_main_rb3:
                // rb3 is the data tab at PAGE_FOUR, not PAGE_THREE; onPageScrollStateChanged holds
                // the inverse mapping, and the two switches have to change together.
                index = PAGE_FOUR;
                mainViewPager.setCurrentItem(index);
                break;
            case R.id.es_main_rb4:
                index = PAGE_FIVE;
                mainViewPager.setCurrentItem(index);
                break;
            case R.id.es_main_rb5:
                index = PAGE_THREE;
                mainViewPager.setCurrentItem(index);
                break;
        }
        setTabSelection(index);
        setBarStyle();
    }

    /**
     * 根据传入的index参数来设置选中的tab页
     *
     * @param index 每个tab页对应的下标
     */
    private void setTabSelection(int index) {
        // Each call hides every existing fragment first and then shows or creates only the
        // requested one, so at most one tab fragment is visible after the commit; example: index 1
        // with fragmentChart null creates it, adds it under its class name and reinjects the skin.
        this.index = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case PAGE_ONE:
                if (fragmentFlowGraph == null) {
                    fragmentFlowGraph = new ESFragmentFlowGraph();
                    transaction.add(R.id.main_framelayout, fragmentFlowGraph, FragmentDevice.class.getName());
                    // The skin is injected into the window's decor view only on the path that adds
                    // a fragment; the show path for an already added fragment skips it.
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentFlowGraph);
                }
                break;
            case PAGE_TWO:
                if (fragmentChart == null) {
                    fragmentChart = new ESFragmentChart();
                    transaction.add(R.id.main_framelayout, fragmentChart, ESFragmentChart.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentChart);
                }
                break;
            case PAGE_THREE:
                if (fragmentChartParam == null) {
                    fragmentChartParam = new ESFragmentChartParam();
                    transaction.add(R.id.main_framelayout, fragmentChartParam, ESFragmentChartParam.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentChartParam);
                }
                break;
            case PAGE_FOUR:
                if (fragmentData == null) {
                    fragmentData = new ESFragmentData();
                    transaction.add(R.id.main_framelayout, fragmentData, ESFragmentData.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {

                    transaction.show(fragmentData);
                }
                break;
            case PAGE_FIVE:
                if (fragmentAlarm == null) {
                    fragmentAlarm = new ESFragmentAlarm();
                    transaction.add(R.id.main_framelayout, fragmentAlarm, ESFragmentAlarm.class.getName());
                    SkinManager.getInstance().injectSkin(getWindow().getDecorView());
                } else {
                    transaction.show(fragmentAlarm);
                }
                break;
        }
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after state has been saved, which matters because this also runs from
        // onRestoreInstanceState and asynchronous callbacks.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip fragments never created; the hides go into the same transaction as the
        // later show or add.
        if (fragmentAlarm != null)
            transaction.hide(fragmentAlarm);
        if (fragmentFlowGraph != null)
            transaction.hide(fragmentFlowGraph);
        if (fragmentChartParam != null)
            transaction.hide(fragmentChartParam);
        if (fragmentChart != null)
            transaction.hide(fragmentChart);
        if (fragmentData != null)
            transaction.hide(fragmentData);
    }

    /**
     * Returns the shared instance itself, so a caller that changes it changes the bean this
     * activity uses.
     */
    public DeviceBean getDeviceBean() {
        return this.deviceBean;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page index under SHOW_FRAGMENT_TAG so onRestoreInstanceState can select the
        // same tab again.
        outState.putInt(SHOW_FRAGMENT_TAG, index);

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // getInt returns 0 when the key is missing, which selects PAGE_ONE; a stored -1 is
                // mapped to 1, i.e. PAGE_TWO.
                int restoreIndex = savedInstanceState.getInt(SHOW_FRAGMENT_TAG);
                if (restoreIndex == -1) {
                    restoreIndex = 1;
                }
                // Reshows the saved tab through setTabSelection, which also writes it back into
                // index.
                setTabSelection(restoreIndex);//恢复显示页
                setBarStyle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity with finish() instead of the default back handling.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initData so no further skin events reach this
        // destroyed activity.
        EventBus.getDefault().unregister(this);

        SkinManager.getInstance().unregister(this);
        // Only the fields are cleared here; the fragment objects stay under the control of the
        // fragment manager.
        clearFragment();
        // Both receivers are created and registered in initBroadCasterReceiver; unregistering one
        // that was never registered would throw IllegalArgumentException, which the null checks
        // keep from happening when that method did not run.
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }

        if (skinReceiver != null) {
            unregisterReceiver(skinReceiver);
        }
    }

    /**
     * 清除所有Fragment对象
     */
    private void clearFragment() {
        fragmentFlowGraph = null;
        fragmentChart = null;
        fragmentData = null;
        fragmentChartParam = null;
        fragmentAlarm = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if ("ESS_SKIN_INDEX_CHANGE".equals(messageEvent.getMessage())) {
            String indexMsg = messageEvent.getData();
            try {
                skinIndex = Integer.parseInt(indexMsg);
                L.d("换肤   index  ：" + skinIndex);
                SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[skinIndex]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 注册广播接收器
     */
    private void initBroadCasterReceiver() {
        // Registers the skin receiver on its custom action and the language receiver on locale
        // changes; the overload taking an export flag exists only from API 33, so older versions
        // use the two-argument form.
        IntentFilter intentFilter = new IntentFilter("com.calmeto.skinChange");
        // A new skin receiver is created on every call, while the language receiver is created
        // only when the field is still null.
        skinReceiver = new SkinChangeReceiver(this, 2);
        //根据版本调用
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //android13以上广播注册
            registerReceiver(skinReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            //android13以下广播注册
            registerReceiver(skinReceiver, intentFilter);
        }

        if (languageReceiver == null) {
            languageReceiver = new LanguageReceiver();
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //android13以上广播注册
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            //android13以下广播注册
            registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }

    }

    /**
     * Starts three independent asynchronous queries whose callbacks can arrive in any order; each
     * one touches only its own view: the chart button, the parameter button or the settings icon.
     */
    private void isHiddenRadioButton() {

        //图表
        queryChartResponse();
        //分析
        queryAnalySisResponse();
        //设置
        querySettingResponse();
    }

    /**
     * 默认如果图表接口响应的数据为空，隐藏图表按钮
     */
    private void queryChartResponse() {
        // devCode fills the placeholder of the querySPKeyParameters action string, and
        // VertifyUtils.getHttpUrl turns that body into the request URL.
        String bodyStr = Misc.printf2Str("&action=querySPKeyParameters&devcode=%s", devCode);
        String url = VertifyUtils.getHttpUrl(mContext, bodyStr);
        L.d(url);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // An empty body returns early and leaves the chart button as it was.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }

                        // A parse failure leaves paramBean null, so the checks below skip
                        // everything.
                        DeviceKeyParamBean paramBean = null;
                        try {
                            paramBean = new Gson().fromJson(response, DeviceKeyParamBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Only err 0 with a non-null dat is treated as a usable answer.
                        if (paramBean != null && paramBean.err == 0) {
                            DeviceKeyParamBean.DatBean datBean = paramBean.dat;
                            if (datBean != null) {
                                // An empty key list hides the chart button; a non-empty list shows
                                // it only when one of the listed power or energy keys is present,
                                // e.g. keys ["ENERGY_TODAY","X"] show it, while ["X"] leaves it
                                // unchanged.
                                if (datBean.keys.size() > 0) {
                                    for (int index = 0; index < datBean.keys.size(); index++) {
                                        L.e("liu", "图表接口数据详情为： " + datBean.keys.get(index));
                                    }
                                    // contains compares with equals, so each listed key has to
                                    // match the server's spelling exactly.
                                    if (datBean.keys.contains("PV_OUTPUT_POWER")
                                            || datBean.keys.contains("BATTERY_ACTIVE_POWER")
                                            || datBean.keys.contains("LOAD_ACTIVE_POWER")
                                            || datBean.keys.contains("GRID_ACTIVE_POWER")
                                            || datBean.keys.contains("ENERGY_TODAY")
                                            || datBean.keys.contains("ENERGY_TOTAL")
                                            || datBean.keys.contains("ENERGY_TODAY_FROM_GRID")
                                            || datBean.keys.contains("ENERGY_TOTAL_FROM_GRID")
                                            || datBean.keys.contains("ENERGY_TODAY_TO_GRID")
                                            || datBean.keys.contains("ENERGY_TOTAL_TO_GRID")
                                            || datBean.keys.contains("BATTERY_ENERGY_TODAY_CHARGE")
                                            || datBean.keys.contains("BATTERY_ENERGY_TOTAL_CHARGE")
                                            || datBean.keys.contains("BATTERY_ENERGY_TODAY_DISCHARGE")
                                            || datBean.keys.contains("BATTERY_ENERGY_TOTAL_DISCHARGE")
                                            || datBean.keys.contains("LOAD_ENERGY_TODAY")
                                            || datBean.keys.contains("LOAD_ENERGY_TOTAL")
                                    ) {
                                        mainRb2.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mainRb2.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                });
    }

    /**
     * 分析接口有数据时显示分析按钮
     */
    private void queryAnalySisResponse() {
        // devcode falls back to 0 if reading it from the bean throws, and the query is still sent.
        int devcode = 0;
        try {
            devcode = deviceBean.getDevcode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String bodyStr = Misc.printf2Str("&action=queryDeviceChartField&devcode=%s", devcode);
        String rspUrl = VertifyUtils.getHttpUrl(mContext, bodyStr);
        L.e(rspUrl);
        OkHttpUtils.get()
                .tag(this)
                .url(rspUrl)
                .build()
                .execute(new StringCallback() {
                    // baseDialog is shown before the request and dismissed in onAfter, so the
                    // progress dialog covers the whole call.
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
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        ChartParamBean chartParamBean = null;

                        if (!TextUtils.isEmpty(response)) {
                            try {
                                chartParamBean = new Gson().fromJson(response, ChartParamBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only a non-empty dat list makes rb5, the parameter tab button, visible;
                        // no branch here hides it.
                        if (chartParamBean != null && chartParamBean.dat != null && chartParamBean.dat.size() > 0) {
                            mainRb5.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 设置项接口有数据时显示设置按钮
     */
    private void querySettingResponse() {
        // Without a bean no request is made and the settings icon keeps its current visibility.
        if (deviceBean == null) {
            return;
        }
        // PN, devcode, devaddr and SN all go into the queryCtrlType request, read from the bean
        // rather than the separate dev fields.
        String bodyStr = Misc.printf2Str("&action=queryCtrlType&pn=%s&devcode=%s&devaddr=%s&sn=%s", deviceBean.getPn(), deviceBean.getDevcode(), deviceBean.getDevaddr(), deviceBean.getSn());
        String rspUrl = VertifyUtils.getHttpUrl(mContext, bodyStr);
        L.d(rspUrl);
        OkHttpUtils.get()
                .url(rspUrl)
                .tag(this)
                .build()
                .execute(new DeviceCtrlFieldCallback());
    }

    /**
     * Decides the settings icon from the queryCtrlType answer: a non-empty dat shows it, and for
     * devcode 2384 it is also shown on a null bean, an exception while reading dat, a server
     * exception or a transport error; no branch hides it.
     */
    private class DeviceCtrlFieldCallback extends ServerJsonGenericsCallback<DeviceCtrlBean> {
        @Override
        public void onBefore(Request request, int id) {
            // baseDialog is shown here and dismissed again in onAfter.
            Utils.showDialog(baseDialog);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
        }

        @Override
        public void onServerRspSuccess(DeviceCtrlBean bean, int id) {
            if (bean != null) {
                try {
                    if (bean.dat.size() > 0) {
                        ivRightSetting.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // Reached when reading bean.dat throws, e.g. when dat is null and size() is
                    // called on it.
                    if (deviceBean.getDevcode() == 2384) {
                        ivRightSetting.setVisibility(View.VISIBLE);
                    }
                    ex.printStackTrace();

                }
            } else {
                if (deviceBean.getDevcode() == 2384) {
                    ivRightSetting.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onServerRspException(Rsp rsp, int id) {
            if (deviceBean.getDevcode() == 2384) {
                ivRightSetting.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e("ONERROR............");
            if (deviceBean.getDevcode() == 2384) {
                ivRightSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a swipe is settling, the button for the target page is checked, which fires
        // onCheckedChanged and shows that page's fragment; e.g. settling on position 2 checks rb5
        // for the parameter tab.
        if (state == ViewPager.SCROLL_STATE_SETTLING) { //viewpager 滑动归位中
            switch (mainViewPager.getCurrentItem()) {
                case PAGE_ONE:
                    mainRb1.setChecked(true);
                    break;
                case PAGE_TWO:
                    mainRb2.setChecked(true);
                    break;
                case PAGE_THREE:
                    mainRb5.setChecked(true);
                    break;
                case PAGE_FOUR:
                    mainRb3.setChecked(true);
                    break;
                case PAGE_FIVE:
                    mainRb4.setChecked(true);
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrows_left:
                finish();
                break;
            case R.id.iv_title_right:
                // A new popup is built on each tap around the shared contentView and dropped below
                // the more icon, shifted 50 pixels to the left.
                popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .create();
                popWindow.showAsDropDown(ivRightMore, -50, 0);
                break;
            case R.id.iv_title_right1:
                Intent intent2 = new Intent();
                intent2.setClass(this, ESSettingActivity.class);
                // The settings screen receives the same DeviceBean instance that getDeviceBean
                // returns, under EXTRA_DEVICE_BEAN.
                intent2.putExtra(EXTRA_DEVICE_BEAN, getDeviceBean());
                startActivity(intent2);
                break;
            case R.id.lay_device_param:
            case R.id.flow_dev_pn:
                // Both the PN text and the flow PN view open the collector screen with the four
                // identifiers received in the extras.
                Intent intent3 = new Intent(mContext, CollectorActivity.class);
                intent3.putExtra("device_pn", devPn);
                intent3.putExtra("device_sn", devSn);
                intent3.putExtra("device_devcode", devCode);
                intent3.putExtra("device_devaddr", devAddr);
                mContext.startActivity(intent3);
                break;
            case R.id.copyIv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed PN text, trimmed, rather than the devPn field.
                cmb.setText(pnTv.getText().toString().trim());
                CustomToast.shortToast(mContext, R.string.copy_success);
                break;
            case R.id.copyIvSn:
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb1.setText(snTv.getText().toString().trim());
                CustomToast.shortToast(mContext, R.string.copy_success);
                break;
            case R.id.ll_update:
                //修改
                showEditDialog();
                break;
            case R.id.ll_change:
                //切换
                String date = DateUtils.DateFormat("yyyy-MM-dd", new Date());
                List<Integer> list = DateUtil.getDateForString(date);
                showDateDialog(list);
                break;
            case R.id.ll_delete:
                // 删除
                showDeleteDialog();
                break;
        }
    }

    /**
     * 编辑设备
     */
    private void editDeviceName(String alias) {
        // finalName keeps the raw name because alias is then replaced by its URL-encoded form,
        // e.g. "Roof A" travels as "Roof+A" in the query while the header later shows "Roof A".
        finalName = alias;
        try {
            // Encoding keeps spaces, '&' and '=' in the name from breaking up the query string.
            alias = URLEncoder.encode(alias, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The rename request uses the dev fields from the extras, not the DeviceBean, and appends
        // the encoded alias.
        String bodyStr = Misc.printf2Str("&action=editDeviceInfo&pn=%s&devcode=%s&devaddr=%s&sn=%s&alias=%s", devPn, devCode, devAddr, devSn, alias);
        String rspUrl = VertifyUtils.getHttpUrl(mContext, bodyStr);
        OkHttpUtils.get()
                .url(rspUrl)
                .tag(this)
                .build()
                .execute(new ServerRspCallback() {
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
                    public void onServerRspSuccess(Rsp rsp, int id) {
                        if (rsp != null) {
                            CustomToast.shortToast(mContext, R.string.edit_succ);
                            if (tvDeviceName != null) {
                                tvDeviceName.setText(finalName);
                                deviceName = finalName;
                            }
                        }
                    }
                });
    }

    /**
     * Preselects the values from the list, each passed one less than parsed, e.g. month 7 is
     * passed as 6, and caps the picker at today's year, month and day from DateUtil; the dialog is
     * kept in dateDialog, which the delete dialog also uses.
     */
    private void showDateDialog(List<Integer> list) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mContext);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String time = "-" + ((date[1] > 9) ? date[1] : ("0" + date[1])) + "-" + ((date[2] > 9) ? date[2] : ("0" + date[2]));
                String curTime = DateUtils.DateFormat("yyyy-MM-dd", new Date());
            }

            @Override
            public void onCancel() {
            }
        });
        //给默认值
        builder.setSelectYear(list.get(0) - 1);
        builder.setSelectMonth(list.get(1) - 1);
        builder.setSelectDay(list.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    private void showTimeDialog() {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(mContext);
        builder.setOnDateSelectedListener(new TimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String selectStr = date[0] + "-" + ((date[1] > 9) ? date[1] : ("0" + date[1])) + "-" + ((date[2] > 9) ? date[2] : ("0" + date[2]));
                String curTime = DateUtils.DateFormat("yyyy-MM-dd", new Date());
                ToastUtils.show(mContext, "选择的时间：" + selectStr + ", 当前时间：" + curTime);
            }

            @Override
            public void onCancel() {
            }
        });
        dateDialog = builder.create();
        dateDialog.show();
    }

    private void showEditDialog() {
        // The menu popup is closed first so it does not stay open behind the rename dialog.
        if (popWindow != null) {
            popWindow.dissmiss();
        }

        // Full-width dialog anchored to the bottom; setCancelable(false) below means only the
        // cancel and finish buttons close it.
        addressDialog = new Dialog(this, R.style.AddressDialog);
        View viewEdit = View.inflate(this, R.layout.layout_edit, null);
        EditText address = viewEdit.findViewById(R.id.et_data);
        TextView addressLength = viewEdit.findViewById(R.id.tv_et_num);
        TextView view1 = viewEdit.findViewById(R.id.tv_cancel);
        TextView tx_finish = viewEdit.findViewById(R.id.tx_finish);
        tx_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a hint toast and keeps the dialog open; any other text is sent
                // exactly as typed, without trimming.
                if (!TextUtils.isEmpty(address.getText())) {
                    String trim = address.getText().toString();
                    editDeviceName(trim);
                    // The keyboard is hidden before dismiss because hideKeyboard needs the
                    // dialog's focused view.
                    hideKeyboard();//隐藏软键盘
                    addressDialog.dismiss();
                } else {
                    ToastUtils.show(mContext, getString(R.string.add_coll_enter_name));
                }
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();//隐藏软键盘
                addressDialog.dismiss();
            }
        });
        addressDialog.setContentView(viewEdit);
        addressDialog.setCancelable(false);
        Window dialogWindow = addressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
        addressDialog.show();
        // Prefilled with the current name; the length filter then limits input to 20 characters.
        address.setText(deviceName);
        address.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Counter shows current length over 20, e.g. "Roof" gives "4/20", and afterTextChanged
        // updates it on every edit.
        addressLength.setText(address.length() + "/" + "20");
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                // With the 20-character filter in place, this check passes for any text the filter
                // lets through.
                if (inputText.length() <= 20) {
                    addressLength.setText(inputText.length() + "/" + "20");
                }
            }
        });
        // Focus is requested after show so the text field is the focused view that hideKeyboard
        // later uses.
        address.setFocusable(true);
        address.setFocusableInTouchMode(true);
        address.requestFocus();
    }

    /**
     * Takes the window token from addressDialog's focused view, so it must be called while that
     * dialog is showing and holds focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showDeleteDialog() {
        // Confirmation dialog whose confirm action calls deleteDevice and whose cancel does
        // nothing.
        HintDialog.Builder builder = new HintDialog.Builder(mContext);
        builder.setOnSelectedListener(new HintDialog.OnSelectedListener() {
            @Override
            public void onSelected() {
                deleteDevice();
            }

            @Override
            public void onCancel() {
            }
        });
        builder.isShowSingle(true);
        // Stored in the same dateDialog field the date picker uses.
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * 删除设备
     */
    private void deleteDevice() {
        // Sends delDeviceFromPlant with the device identifiers; unlike the other requests this one
        // is not tagged with the activity.
        String bodyStr = Misc.printf2Str("&action=delDeviceFromPlant&pn=%s&devcode=%s&sn=%s&devaddr=%s", devPn, devCode, devSn, devAddr);
        String rspUrl = VertifyUtils.getHttpUrl(mContext, bodyStr);
        OkHttpUtils.get()
                .url(rspUrl)
                .build()
                .execute(new ServerRspCallback() {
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
                    public void onServerRspSuccess(Rsp rsp, int id) {
                        if (rsp != null) {
                            CustomToast.shortToast(mContext, R.string.delete_succ);
                            // finish() only schedules the close, so the event below is still
                            // posted; the "add_collector_succ" message lets other EventBus
                            // subscribers react to the deletion.
                            finish();
                            EventBus.getDefault().post(new MessageEvent("add_collector_succ"));
                        }
                    }
                });
    }
}
