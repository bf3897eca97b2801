/*
 * Shows the live energy-flow screen for one device: a diagram of solar, grid, battery and load
 * states, a pull-to-refresh parameter list, and menus to rename or delete the device. initData
 * takes the device identity from the hosting ESMainActivity, wires the list adapter and the
 * diagram's click handlers, then sends the first requests. queryDeviceEnergyFlow sets the diagram
 * animations from status codes and then calls setNewEnergyData, whose values setTestFlowData
 * formats and passes to the diagram. queryParamList chains into queryParamData, which fills the
 * sorted parameter list. A handler re-runs the flow request once a minute, and the lifecycle
 * callbacks stop that timer and start it again. Click handlers store title, type and mMark, which
 * intentChartPvPanelActivity reads when it opens the chart screen.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.smartclient.energymate.bean.DataDetail;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceEnergyFlowBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.TestDeviceEnergyFlowBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.custom.EnergyFlowView;
import com.calmeto.smartclient.energymate.custom.EnergyView;
import com.calmeto.smartclient.energymate.custom.FullyLinearLayoutManager;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerRspCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ChartPvPanelActivity;
import com.calmeto.smartclient.energymate.ui.CollectorActivity;
import com.calmeto.smartclient.energymate.ui.DeviceSolarSettingActivity;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.EditAliasActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.view.DividerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the EnergyView click interfaces, but initData registers method references to these
 * same methods, so a tap on a diagram node reaches solarClick, gridClick, batteryClick, loadClick
 * or inverterClick.
 */
public class ESFragmentFlowGraph extends BaseFragment implements OnRefreshListener, EnergyView.OnSolarClickListener, EnergyView.OnGridClickListener, EnergyView.OnLoadClickListener, EnergyView.OnBatteryClickListener, EnergyView.OnInverterClickListener {
    @BindView(R.id.mEnergyView)
    EnergyView mEnergyView;

    @BindView(R.id.flow_solar_tv)
    TextView flowSolarTv;

    @BindView(R.id.flow_grid_tv)
    TextView flowGridTv;

    @BindView(R.id.flow_battary_tv)
    TextView flowBatteryTv;

    @BindView(R.id.flow_load_tv)
    TextView flowLoadTv;

    @BindView(R.id.flow_battary_power_tv)
    TextView flowBatteryPowerTv;

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.flow_dev_battary_tv)
    TextView flowDevBatteryTv;

    @BindView(R.id.flow_es_tv)
    ImageView flowEsTv;

    @BindView(R.id.flow_micro_inverse_tv)
    TextView flowMicroInverseTv;

    @BindView(R.id.flow_dev_micro_inverse_tv)
    TextView flowDevMicroInverseTv;

    @BindView(R.id.flow_dynamo_tv)
    TextView flowDynamoTv;

    @BindView(R.id.flow_dev_dynamo_tv)
    TextView flowDevDynamoTv;

    @BindView(R.id.flow_dynamo_val_tv)
    TextView flowDynamoValTv;

    @BindView(R.id.flow_dynamo_info_tv)
    TextView flowDynamoInfoTv;

    @BindView(R.id.flow_dev_solar_tv)
    TextView flowDevSolarTv;

    @BindView(R.id.flow_dev_grad_tv)
    TextView flowDevGradTv;

    @BindView(R.id.flow_dev_load_tv)
    TextView flowDevLoadTv;

    @BindView(R.id.flow_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.flow_grid_group)
    Group flowGridGroup;

    @BindView(R.id.flow_belong_collector)
    TextView pnTv;

    @BindView(R.id.dividerView)
    DividerView dividerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.left_pv_iv)
    ImageView flowDevSolarIm;

    @BindView(R.id.right_battery_iv)
    ImageView batteryIv;

    @BindView(R.id.right_load_iv)
    ImageView flowDevLoadIm;

    @BindView(R.id.battery_status_iv)
    ImageView batteryStatusIv;

    @BindView(R.id.left_grid_iv)
    ImageView flowDevGradIm;

    @BindView(R.id.left_top_flow_view)
    EnergyFlowView pvFlowView;

    @BindView(R.id.left_bottom_flow_view)
    EnergyFlowView batteryFlowView;

    @BindView(R.id.right_top_flow_view)
    EnergyFlowView gridFlowView;

    @BindView(R.id.right_bottom_flow_view)
    EnergyFlowView loadFlowView;

    @BindView(R.id.top_bottom_flow_view)
    EnergyFlowView microInverseFlowView;

    @BindView(R.id.bottom_top_flow_view)
    EnergyFlowView dynamoFlowView;


    /**
     * Literal text that setEnergyData looks for inside a value; a value containing it hides the
     * target view.
     */
    private static final String NULL = "null";

    private CommonDialog commonDialog;
    private static final String EDIT_PARAM_TITLE = "edit_param_title";
    private static final String EDIT_PARAM_VALUE = "edit_param_val";
    private static final String EDIT_PARAM_VALUE_UNIT = "edit_param_val_unit";
    private static final String EDIT_PARAM_KEY = "editParamKey";

    private DeviceBean bean;
    /**
     * Device identity copied from the DeviceBean in initData; every request URL and every intent
     * extra built here reads these fields, so they must be set before any query runs.
     */
    private String devAlias, devPn, devSn, devType;
    /**
     * devBrand starts at -1, so the grid group stays visible when no bean is found; only brand 2
     * hides it.
     */
    private int devAddr, devCode, devBrand = -1;

    /**
     * Backing list owned by quickAdapter; queryParamData refills this same object in place, so the
     * adapter never needs a new list reference.
     */
    private List<DataDetail.DatBean.ParDataBean> dataList = new ArrayList<>();
    private QuickAdapter quickAdapter;
    /**
     * Selection state written by the click handlers just before intentChartPvPanelActivity reads
     * title and mMark into the intent.
     */
    int type = 0;
    String title = "";
    String mMark = "";
    /**
     * A null refreshHandler means the one-minute timer is stopped; onResume and onHiddenChanged
     * build a new one through startRefresh.
     */
    private RefreshHandler refreshHandler;
    public static final String TAG = "Handler";

    /**
     * Powers reported in kW are multiplied by 1000 and shown with the W unit, e.g. 1.2 kW becomes
     * 1200 W before formatting.
     */
    private static final String UNIT_PV_POWER = "kW";
    private static final String UNIT_PV_POWER_NORMAL = "W";
    /**
     * Display strings built by setTestFlowData (pvPowerTv also by the PV power helpers) and handed
     * to mEnergyView.setData.
     */
    public String pvPowerTv, pvATv, loadVTv, loadPercentageTv, systemModelTv, loadPowerTv, batteryVTv, batteryPercentageTv, gridVTv, gridPowerTv;
    /**
     * 1000 ms × 60 = 60000 ms, so the timer fires once a minute.
     */
    private static final long REFRESH_TIME = 1000 * 60;

    /**
     * Reposts itself at the end of each run, so a single post keeps a one-minute cycle going until
     * stopAnimate removes it from the handler.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Greys the device icons and clears the flow texts before the new request, so a failed
            // request leaves the neutral state instead of stale values.
            initFlowStatus();
            refreshData();
            refreshHandler.postDelayed(this, REFRESH_TIME);
        }
    };

    public ESFragmentFlowGraph() {
        super();
    }


    /**
     * Uses INVISIBLE rather than GONE, so the micro-inverter and generator views keep their layout
     * space; initWNVisible and initFDJVisible make them visible again.
     */
    private void initInvisible() {
        microInverseFlowView.setVisibility(View.INVISIBLE);
        flowDevMicroInverseTv.setVisibility(View.INVISIBLE);
        flowMicroInverseTv.setVisibility(View.INVISIBLE);
        flowDevDynamoTv.setVisibility(View.INVISIBLE);

        dynamoFlowView.setVisibility(View.INVISIBLE);
        flowDynamoTv.setVisibility(View.INVISIBLE);
        flowDynamoValTv.setVisibility(View.INVISIBLE);
        flowDynamoInfoTv.setVisibility(View.INVISIBLE);

        dividerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the micro-inverter flow line and its two labels that initInvisible hid.
     */
    private void initWNVisible() {
        microInverseFlowView.setVisibility(View.VISIBLE);
        flowDevMicroInverseTv.setVisibility(View.VISIBLE);
        flowMicroInverseTv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the generator views and the divider that initInvisible hid.
     */
    private void initFDJVisible() {
        flowDevDynamoTv.setVisibility(View.VISIBLE);

        dynamoFlowView.setVisibility(View.VISIBLE);
        flowDynamoTv.setVisibility(View.VISIBLE);
        flowDynamoValTv.setVisibility(View.VISIBLE);
        flowDynamoInfoTv.setVisibility(View.VISIBLE);

        dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The device_type argument is only stored here and forwarded as an extra when the chart
        // screen is opened.
        Bundle config = getArguments();
        if (config != null) {
            devType = config.getString("device_type");
        }
        // When the base class reports the fragment as hidden, setup stops after reading the device
        // type, and no views, listeners or requests are set up.
        if (isHidden) return;

        initInvisible();

        // onAttach normally sets bean already; this fallback casts the host to ESMainActivity, so
        // any other host activity makes the cast throw ClassCastException.
        if (bean == null) {
            bean = ((ESMainActivity) Objects.requireNonNull(getActivity())).getDeviceBean();
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded
        // because initData can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleLeftIv.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightIv.setImageResource(R.drawable.setting);
        titleRightIv.setBackgroundResource(R.drawable.text_press_button);
        // With no bean the identity fields keep their defaults (null strings, zero ints), and the
        // requests below are built from those values.
        if (bean != null) {
            devAlias = bean.getDevalias();
            devPn = bean.getPn();
            devSn = bean.getSn();
            devAddr = bean.getDevaddr();
            devCode = bean.getDevcode();
            devBrand = bean.getBrand();
            titleTv.setText(devAlias);
            pnTv.setText(devPn);
        }
        if (devBrand == 2) {
            flowGridGroup.setVisibility(View.INVISIBLE);
        }
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getMContext());
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), 1));
        recyclerView.setLayoutManager(layoutManager);
        // Binds each parameter row: name, value formatted by setPowerUnit, and an icon picked from
        // the row's mark prefix.
        quickAdapter = new QuickAdapter<DataDetail.DatBean.ParDataBean>(dataList) {
            @Override
            public void convert(VH holder, DataDetail.DatBean.ParDataBean data, int position) {
                holder.setText(R.id.title_tv, data.name);
                // setPowerUnit parses data.val as a number. A non-numeric value is shown as it is.
                String shownVal;
                try {
                    shownVal = setPowerUnit(data.val, data.unit);
                } catch (NumberFormatException e) {
                    shownVal = data.val;
                }
                holder.setText(R.id.key_tv, shownVal);

                // The prefixes match the marks the click handlers store (pv_, gd_, bt_, bc_, sy_);
                // any other mark gets the generic other_ icon.
                if (data.mark.equals("pv_"))
                    holder.setImageResources(R.id.solarpower_iv, R.drawable.pv_);
                else if (data.mark.equals("gd_"))
                    holder.setImageResources(R.id.solarpower_iv, R.drawable.gd_);
                else if (data.mark.equals("bt_"))
                    holder.setImageResources(R.id.solarpower_iv, R.drawable.bt_);
                else if (data.mark.equals("bc_"))
                    holder.setImageResources(R.id.solarpower_iv, R.drawable.bc_);
                else if (data.mark.equals("sy_"))
                    holder.setImageResources(R.id.solarpower_iv, R.drawable.sy_);
                else
                    holder.setImageResources(R.id.solarpower_iv, R.drawable.other_);
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.flow_param_data_item;
            }
        };

        recyclerView.setAdapter(quickAdapter);
        // Only pull-down refresh is offered; load-more is disabled because the parameter list
        // arrives whole in one response.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Method references route each diagram tap to the matching handler below, which sets the
        // selection fields and, except for the inverter, opens the chart screen.
        mEnergyView.setOnSolarClickListener(this::solarClick);
        mEnergyView.setOnBatteryClickListener(this::batteryClick);
        mEnergyView.setOnInverterClickListener(this::inverterClick);
        mEnergyView.setOnLoadClickListener(this::loadClick);
        mEnergyView.setOnGridClickListener(this::gridClick);

        // The timer's first tick is one minute away, so the three requests below fill the screen
        // at once; queryParamList then triggers queryParamData when it finishes.
        startRefresh();
        setNewEnergyData();
        queryDeviceEnergyFlow();
        queryParamList();
    }

    /**
     * Creates a new handler on the calling thread's looper and queues the first tick. Calling this
     * while an older handler still holds the runnable would run two cycles, which is why callers
     * only use it when refreshHandler is null.
     */
    private void startRefresh() {
        refreshHandler = new RefreshHandler(getActivity());
        refreshHandler.postDelayed(refreshRunnable, REFRESH_TIME);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initFlowStatus();
        queryDeviceEnergyFlow();
        queryParamData();
        setDefaultFlowViewShow();
        setPvPowerData(null);
        refreshLayout.finishRefresh(2000);
    }


    @Override
    public void solarClick() {
        title = getStringRes(R.string.es_flow_solar);
        type = 3;
        mMark = "pv_";
        intentChartPvPanelActivity();
    }

    @Override
    public void batteryClick() {
        title = getStringRes(R.string.es_flow_battery);
        type = 2;
        mMark = "bt_";
        intentChartPvPanelActivity();
    }

    @Override
    public void inverterClick() {
        title = getStringRes(R.string.es_flow_energy_strage);
        type = 4;
        mMark = "sy_";
    }

    @Override
    public void loadClick() {
        title = getStringRes(R.string.es_flow_load);
        type = 0;
        mMark = "bc_";
        intentChartPvPanelActivity();
    }

    @Override
    public void gridClick() {
        title = getStringRes(R.string.es_flow_grid);
        type = 1;
        mMark = "gd_";
        intentChartPvPanelActivity();
    }

    /**
     * The extras carry the device identity plus the title and mMark the last click handler stored,
     * so callers must set those fields first.
     */
    private void intentChartPvPanelActivity() {
        Intent intent = new Intent(getMContext(), ChartPvPanelActivity.class);
        intent.putExtra("device_pn", devPn);
        intent.putExtra("device_sn", devSn);
        intent.putExtra("device_devcode", devCode);
        intent.putExtra("device_devaddr", devAddr);
        intent.putExtra("device_name", title);
        intent.putExtra("device_devalias", devAlias);
        intent.putExtra("device_mark", mMark);
        intent.putExtra("device_type", devType);
        getMContext().startActivity(intent);

    }

    /**
     * Timer callback body: refreshes only the flow state (and, through its success path, the flow
     * values), not the parameter list.
     */
    private void refreshData() {
        L.e(TAG, "refreshData: --------------------------- queryDeviceEnergyFlow ");
        queryDeviceEnergyFlow();
    }

    /**
     * 初始化为灰色状态
     */
    private void initFlowStatus() {
        // Indexes 1 to 4 in setDeviceBg are solar, grid, battery and load; index 0, the hybrid
        // unit, is not greyed here.
        for (int i = 1; i <= 4; i++) {
            setDeviceBg(i, false);
        }
        // Clears every flow label, including the micro-inverter and generator ones, so old
        // readings never stay up during a refresh.
        flowLoadTv.setText("");
        flowGridTv.setText("");
        flowBatteryPowerTv.setText("");
        flowBatteryTv.setText("");
        flowSolarTv.setText("");
        flowMicroInverseTv.setText("");
        flowDynamoInfoTv.setText("");
        flowDynamoTv.setText("");
        flowDynamoValTv.setText("");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Takes the device bean as soon as the fragment attaches; the cast ties this fragment to
        // ESMainActivity as its host.
        bean = ((ESMainActivity) context).getDeviceBean();
    }

    private void queryDeviceEnergyFlow() {
        // The serial number is URL-encoded because it goes into a query string; UTF-8 support is
        // required of every Java platform, so the catch is not expected to run.
        String encodeSn = null;
        try {
            encodeSn = URLEncoder.encode(devSn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Builds only the query part; VertifyUtils.getHttpUrl turns it into the full request URL,
        // and tag(this) marks the request with this fragment.
        String url = Misc.printf2Str("&action=webQueryDeviceEnergyFlowEs&pn=%s&sn=%s&devaddr=%s&devcode=%s", devPn, encodeSn, devAddr, devCode);
        url = VertifyUtils.getHttpUrl(getMContext(), url);
        L.e(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<DeviceEnergyFlowBean>() {
            @Override
            public void onServerRspSuccess(DeviceEnergyFlowBean response, int id) {
                // A null body greys all four main icons, clears the PV power text and still asks
                // for the flow values, so the labels can update even without states.
                if (response == null) {
                    setDefaultFlowViewShow();
                    setPvPowerData(null);
                    setNewEnergyData();
                    return;
                }
                // States go first, then setNewEnergyData fetches the values, so every flow refresh
                // also sends the second request. Error callbacks are empty, so on failure the
                // screen keeps whatever initFlowStatus left.
                setFlowData(response);
                setNewEnergyData();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {

            }
        });
    }

    /**
     * Sets all four diagram animations to mode 1 at once.
     */
    private void startAnimator() {
        mEnergyView.setSolarAnim(1);
        mEnergyView.setBatteryAnim(1);
        mEnergyView.setGridAnim(1);
        mEnergyView.setLoadAnim(1);
    }

    private void setFlowData(DeviceEnergyFlowBean deviceEnergyFlowBean) {
        // Each list must hold at least one entry: get(0) on an empty list throws
        // IndexOutOfBoundsException, and only the first element of each is read.
        List<DeviceEnergyFlowBean.BtStatusBean> bt_status = deviceEnergyFlowBean.getBt_status();
        List<DeviceEnergyFlowBean.BcStatusBean> bc_status = deviceEnergyFlowBean.getBc_status();
        List<DeviceEnergyFlowBean.GdStatusBean> gd_status = deviceEnergyFlowBean.getGd_status();
        List<DeviceEnergyFlowBean.PvStatusBean> pv_status = deviceEnergyFlowBean.getPv_status();
        DeviceEnergyFlowBean.BtStatusBean btStatusBean = bt_status.get(0);
        DeviceEnergyFlowBean.BcStatusBean bcStatusBean = bc_status.get(0);
        DeviceEnergyFlowBean.GdStatusBean gdStatusBean = gd_status.get(0);
        DeviceEnergyFlowBean.PvStatusBean statusBean = pv_status.get(0);

        // Solar: status 1 gives animation 1 and any other status gives 0; a null first element
        // clears the PV power text instead.
        if (statusBean != null) {
            if (statusBean.getStatus() == 1) {
                mEnergyView.setSolarAnim(1);
            } else {
                mEnergyView.setSolarAnim(0);
            }
        } else {
            setPvPowerData(null);
        }
        // Battery maps 1 to 1, -1 to 2 and anything else to 0, e.g. status -1 calls
        // setBatteryAnim(2).
        if (btStatusBean != null) {
            if (btStatusBean.getStatus() == 1) {
                mEnergyView.setBatteryAnim(1);
            } else if (btStatusBean.getStatus() == -1) {
                mEnergyView.setBatteryAnim(2);
            } else {
                mEnergyView.setBatteryAnim(0);
            }
        }
        // The grid mapping swaps the battery's order: 1 gives animation 2 and -1 gives 1, e.g.
        // status -1 calls setGridAnim(1).
        if (gdStatusBean != null) {
            if (gdStatusBean.getStatus() == 1) {
                mEnergyView.setGridAnim(2);
            } else if (gdStatusBean.getStatus() == -1) {
                mEnergyView.setGridAnim(1);
            } else {
                mEnergyView.setGridAnim(0);
            }
        }
        // Load only animates for status -1; 1 and every other value give 0.
        if (bcStatusBean != null) {
            if (bcStatusBean.getStatus() == -1) {
                mEnergyView.setLoadAnim(1);
            } else {
                mEnergyView.setLoadAnim(0);
            }
        }
    }


    /**
     * Fetches the numeric flow values and passes them to setTestFlowData. It reads identity from
     * bean directly rather than from the copied fields, and it does not URL-encode the serial.
     */
    private void setNewEnergyData() {
        if (bean == null) return;
        String paramUrl = Misc.printf2Str("&action=queryDeviceFlowPower&pn=%s&sn=%s&devaddr=%s&devcode=%s", bean.getPn(), bean.getSn(), bean.getDevaddr(), bean.getDevcode());
        paramUrl = VertifyUtils.getHttpUrl(mContext, paramUrl);
        L.e(paramUrl);
        Log.e("taylor", "能流图数据url" + paramUrl);
        OkHttpUtils.get().url(paramUrl).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // An empty body, malformed JSON (the parsed object stays null), a non-zero err or
                // a null dat list all leave the diagram labels unchanged.
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    TestDeviceEnergyFlowBean testDeviceEnergyFlowBean = null;
                    try {
                        testDeviceEnergyFlowBean = gson.fromJson(response, TestDeviceEnergyFlowBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (testDeviceEnergyFlowBean != null && testDeviceEnergyFlowBean.err == 0) {
                        List<TestDeviceEnergyFlowBean.DatBean> arrayList = testDeviceEnergyFlowBean.dat;
                        if (arrayList != null) {
                            // Logs the first entry only as a trace; the isEmpty check keeps get(0)
                            // from throwing on an empty list.
                            if (!arrayList.isEmpty())
                                L.d(arrayList.get(0).getName() + arrayList.get(0).getVal(), "让我看看是谁在写BUG");
                            L.e("jordan", "2");
                            setTestFlowData(arrayList);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * For null input pvPowerTv ends up as an empty string. Otherwise val must parse as a float or
     * a NumberFormatException escapes; e.g. val 1.25 with unit kW gives 1250.0, which
     * Utils.decimalDeal formats before W is appended. An empty unit yields "0.0W" whatever the
     * value.
     */
    private void setPvPowerData(DeviceEnergyFlowBean.PvStatusBean statusBean) {
        if (statusBean == null) {
            pvPowerTv = String.format("%s%s", 0.0, UNIT_PV_POWER_NORMAL);
            pvPowerTv = "";
            return;
        }
        String unit = statusBean.getUnit();
        if (!TextUtils.isEmpty(unit)) {
            float pvPower = Float.parseFloat(statusBean.getVal());
            pvPower = UNIT_PV_POWER.equalsIgnoreCase(unit) ? pvPower * 1000 : pvPower;
            pvPowerTv = String.format("%s%s", Utils.decimalDeal(String.valueOf(pvPower), 1), UNIT_PV_POWER_NORMAL);
        } else {
            pvPowerTv = String.format("%s%s", 0.0, UNIT_PV_POWER_NORMAL);
        }
    }

    /**
     * Greys indexes 0 to 3 (hybrid unit, solar, grid, battery); the load icon, index 4, is left as
     * it is.
     */
    private void setDefaultFlowViewShow() {
        setDeviceBg(0, false);
        setDeviceBg(1, false);

        setDeviceBg(2, false);
        setDeviceBg(3, false);
    }

    /**
     * The response body is not read; this request only serves to start queryParamData in onAfter,
     * which OkHttpUtils calls once the request ends, after success or failure.
     */
    private void queryParamList() {
        String paramUrl = Misc.printf2Str("&action=queryDeviceDispField&devcode=%s", devCode);
        paramUrl = VertifyUtils.getHttpUrl(getMContext(), paramUrl);
        OkHttpUtils.get().url(paramUrl).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                queryParamData();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void setTestFlowData(List<TestDeviceEnergyFlowBean.DatBean> arrayList) {
        // Entries are keyed by their par field; with duplicate keys the later entry replaces the
        // earlier one.
        Map<String, TestDeviceEnergyFlowBean.DatBean> map = new HashMap<>();
        for (int i = 0; i < arrayList.size(); i++) {
            map.put(arrayList.get(i).getPar(), arrayList.get(i));
        }
        // model has no fallback, so when it is missing systemModelTv keeps its previous value,
        // which is null before the first response that includes it.
        if (map.get("model") != null) {
            //逆变器型号
            systemModelTv = map.get("model").getVal();
        }
        // Each present key becomes decimalDeal(val, 1) plus the entry's unit; each missing key
        // gets a fixed zero text such as "0V", "0W" or "0%".
        if (map.get("gd_vol") != null) {
            //电网 电压
            gridVTv = Utils.decimalDeal(map.get("gd_vol").getVal(), 1) + map.get("gd_vol").getUnit();

        } else gridVTv = "0V";
        // gridPowerTv is filled from the gd_fre entry, and that is the grid value passed to the
        // diagram below.
        if (map.get("gd_fre") != null) {
            gridPowerTv = Utils.decimalDeal(map.get("gd_fre").getVal(), 1) + map.get("gd_fre").getUnit();
        } else gridPowerTv = "0W";
        if (map.get("bc_vol") != null) {
            //负载 电压
            loadVTv = Utils.decimalDeal(map.get("bc_vol").getVal(), 1) + map.get("bc_vol").getUnit();
        } else loadVTv = "0V";
        if (map.get("bc_pow") != null) {
            //负载 功率
            loadPowerTv = Utils.decimalDeal(map.get("bc_pow").getVal(), 1) + map.get("bc_pow").getUnit();
        } else loadPowerTv = "0W";

        if (map.get("bc_per") != null) {
            //负载 百分比
            loadPercentageTv = Utils.decimalDeal(map.get("bc_per").getVal(), 1) + map.get("bc_per").getUnit();
        } else loadPercentageTv = "0%";
        if (map.get("bt_cap") != null) {
            //电池的 百分比
            batteryPercentageTv = Utils.decimalDeal(map.get("bt_cap").getVal(), 1) + map.get("bt_cap").getUnit();
        } else batteryPercentageTv = "0%";

        if (map.get("bt_vol") != null) {
            //电池的 电压
            batteryVTv = Utils.decimalDeal(map.get("bt_vol").getVal(), 1) + map.get("bt_vol").getUnit();
        } else batteryVTv = "0V";
        if (map.get("pv_vol") != null) {
            //pv电压
            pvATv = Utils.decimalDeal(map.get("pv_vol").getVal(), 1) + map.get("pv_vol").getUnit();
        } else pvATv = "0V";

        // pvPowerTv is first set from the raw value and unit, then setTestPvPowerData replaces it
        // with the W form, e.g. 2.5 kW becomes 2500.0 before formatting and W.
        if (map.get("pv_pow") != null) {
            //pv功率
            pvPowerTv = Utils.decimalDeal(map.get("pv_pow").getVal(), 1) + map.get("pv_pow").getUnit();
            setTestPvPowerData(map.get("pv_pow"));
        } else pvPowerTv = "0W";

        // The arguments are positional, so their order must match EnergyView.setData's parameter
        // order; swapping two Strings would compile and show the wrong labels.
        mEnergyView.setData(pvATv, pvPowerTv, batteryVTv, batteryPercentageTv, systemModelTv, loadVTv, loadPowerTv, loadPercentageTv, gridPowerTv);

    }

    /**
     * Same conversion as setPvPowerData but for a parameter entry. setTestFlowData only calls it
     * with a non-null entry, and an empty unit still gives "0.0W".
     */
    private void setTestPvPowerData(TestDeviceEnergyFlowBean.DatBean statusBean) {
        if (statusBean == null) {
            pvPowerTv = String.format("%s%s", 0.0, UNIT_PV_POWER_NORMAL);
            pvPowerTv = "";
            return;
        }

        String unit = statusBean.getUnit();
        if (!TextUtils.isEmpty(unit)) {
            float pvPower = Float.parseFloat(statusBean.getVal());
            pvPower = UNIT_PV_POWER.equalsIgnoreCase(unit) ? pvPower * 1000 : pvPower;
            pvPowerTv = String.format("%s%s", Utils.decimalDeal(String.valueOf(pvPower), 1), UNIT_PV_POWER_NORMAL);
        } else {
            pvPowerTv = String.format("%s%s", 0.0, UNIT_PV_POWER_NORMAL);
        }
    }

    private void queryParamData() {
        String encodeSn = null;
        try {
            encodeSn = URLEncoder.encode(devSn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same query as in queryDeviceEnergyFlow, with the encoded serial last; the EventBus
        // handler, pull-to-refresh and queryParamList's onAfter all call this.
        String paramListUrl = Misc.printf2Str("&action=queryProtocolDispPar&pn=%s&devcode=%s&devaddr=%s&sn=%s", devPn, devCode, devAddr, encodeSn);
        paramListUrl = VertifyUtils.getHttpUrl(getMContext(), paramListUrl);
        L.e("重要参数设置:" + paramListUrl);
        OkHttpUtils.get().url(paramListUrl).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    DataDetail dataDetail = null;
                    try {
                        dataDetail = gson.fromJson(response, DataDetail.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Parse failures, a non-zero err or a null dat leave the current list on
                    // screen unchanged.
                    if (dataDetail != null && dataDetail.err == 0) {
                        DataDetail.DatBean datBean = dataDetail.dat;
                        if (datBean != null) {
                            dataList.clear();
                            dataList.addAll(datBean.getPar());
                            // String's natural order is case-sensitive, so upper-case names sort
                            // first, e.g. "Battery" comes before "grid".
                            Comparator<DataDetail.DatBean.ParDataBean> comparing = Comparator.comparing(DataDetail.DatBean.ParDataBean::getName);
                            // The sorted copy is written back into dataList rather than assigned
                            // to it, because quickAdapter holds the original list object.
                            List<DataDetail.DatBean.ParDataBean> list = dataList.stream().sorted(comparing).collect(Collectors.toList());
                            dataList.clear();
                            dataList.addAll(list);
                            quickAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Swaps the sign of a direction code: 1 gives -1, -1 gives 1, and any other input gives 0.
     */
    private int setFlow(int type) {
        switch (type) {
            case 1:
                return -1;
            case -1:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Holds the host activity only through a weak reference, so the queued refresh cannot keep a
     * finished activity alive.
     */
    private class RefreshHandler extends Handler {
        private WeakReference<Activity> weakReference;

        RefreshHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 0 is the only code handled; it sends another message 0 through the
            // fragment's current handler, if one exists. The minute cycle itself runs through
            // postDelayed of refreshRunnable, not through messages.
            if (msg.what == 0) {
                if (refreshHandler != null)
                    refreshHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * When charging, battery_cap must parse as a float, since a parse error is not caught, and is
     * rounded to a whole percent, e.g. "57.6" gives 58 and the 60 icon. When not charging the
     * string is never parsed and the grey icon is used.
     */
    private void setBatteryBg(boolean isBatteryCharging, String battery_cap) {
        Log.e(TAG, "setBatteryBg: 电量 -> " + battery_cap);
        int resId = isBatteryCharging ? switchBatteryIconByStatus(Math.round(Float.parseFloat(battery_cap))) : R.drawable.dev_battary_gray;
        try {
            Drawable drawable = getMContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the icon is not shown.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (flowDevBatteryTv != null) flowDevBatteryTv.setCompoundDrawables(null, drawable, null, null);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
    }

    private void setDeviceBg(int num, boolean isOpen) {
        Drawable drawable = null;
        TextView textView = null;
        ImageView imageView = null;
        int resId = -1;
        // Index map: 0 hybrid unit image, 1 solar, 2 grid, 3 battery, 4 load, 5 micro-inverter, 6
        // generator; isOpen picks the light or the grey drawable.
        switch (num) {
            case 0:
                imageView = flowEsTv;
                resId = isOpen ? R.drawable.dev_es_light : R.drawable.dev_es_gray;
                break;
            case 1:
                textView = flowDevSolarTv;
                resId = isOpen ? R.drawable.dev_solar_panels_light : R.drawable.dev_solar_panels_gray;
                break;
            case 2:
                textView = flowDevGradTv;
                resId = isOpen ? R.drawable.dev_grad_light : R.drawable.dev_grad_gray;
                break;
            case 3:
                textView = flowDevBatteryTv;
                resId = isOpen ? R.drawable.dev_battary_light : R.drawable.dev_battary_gray;
                break;
            case 4:
                textView = flowDevLoadTv;
                resId = isOpen ? R.drawable.dev_load_light : R.drawable.dev_load_gray;
                break;
            case 5:
                textView = flowDevMicroInverseTv;
                resId = isOpen ? R.drawable.dev_micro_inverse_light : R.drawable.dev_micro_inverse_gray;
                break;
            case 6:
                textView = flowDevDynamoTv;
                resId = isOpen ? R.drawable.dev_dynamo_light : R.drawable.dev_dynamo_gray;
                break;
            default:
                break;
        }
        // An index outside 0 to 6 leaves resId at -1; getDrawable then throws NotFoundException,
        // which is caught, so nothing changes on screen.
        try {
            drawable = getMContext().getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (textView != null) textView.setCompoundDrawables(null, drawable, null, null);
            if (imageView != null) imageView.setImageDrawable(drawable);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置相关的单位
     */
    public static String setPowerUnit(String value, String unit) {
        // A null value returns "". Otherwise value must parse as a double (the adapter catches the
        // NumberFormatException). For kW, values from 0 up to below 1 and from -1 to below 0
        // become W, e.g. 0.456 gives "456W" and -0.5 gives "-500W", while 2.3456 gives "2.35kW".
        // For W, values at or beyond ±1000 become kW, e.g. 1500 gives "1.5kW". Other units are
        // only formatted, and a null unit returns the raw string.
        if (value != null) {
            double flowValue = Double.parseDouble(value);
            // The pattern keeps at most two decimals with no grouping and no trailing zeros, so
            // 3.10 prints as "3.1".
            DecimalFormat df = new DecimalFormat("#.##");
            if (unit != null) {
                if ("KW".equals(unit) || "kW".equals(unit)) {
                    if (flowValue < 1 && flowValue >= 0) {
                        value = null;
                        value = df.format(flowValue * 1000) + "W";
                    } else if (flowValue >= 1 || flowValue <= -1) {
                        value = null;
                        value = df.format(flowValue) + "kW";
                    } else if (flowValue > -1 || flowValue < 0) {
                        value = null;
                        value = df.format(flowValue * 1000) + "W";
                    } else {
                        value = null;
                    }
                } else if ("W".equals(unit)) {
                    if (flowValue < 1000 && flowValue > -1000) {
                        value = null;
                        value = df.format(flowValue) + "W";
                    } else if (flowValue >= 1000 || flowValue <= -1000) {
                        value = null;
                        value = df.format(flowValue / 1000) + "kW";
                    } else {
                        value = null;
                    }
                } else value = df.format(Double.parseDouble(value)) + unit;
            }
            // DecimalFormat follows the default locale, so where a comma is the decimal separator
            // "1,5kW" is turned into "1.5kW".
            if (value.contains(",")) {
                value = value.replace(",", ".");
            }
        } else value = "";
        return value;
    }

    /**
     * The text is shown only when it lacks the "null" marker, is not exactly "0", and both pv and
     * grid are non-empty; otherwise the view is made invisible. A null parseData throws inside the
     * try and leaves the view unchanged.
     */
    private void setEnergyData(String parseData, TextView targetView, String pv, String grid, int imgId) {
        String data = parseData;
        try {
            if (!data.contains(NULL) && !"0".equals(data) && !TextUtils.isEmpty(pv) && !TextUtils.isEmpty(grid)) {
                targetView.setVisibility(View.VISIBLE);

                targetView.setText(data);

            } else {
                targetView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Butter Knife routes the header and collector taps here. The collector label and pn open
     * CollectorActivity with the device identity, the left icon finishes the host, the right icon
     * opens the settings popup, and the settings text passes devcode as a String, not the int the
     * other screens get.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.title_left_iv, R.id.title_right_iv, R.id.flow_belong_collector, R.id.flow_dev_pn, R.id.flow_data_setting_tv1})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.flow_belong_collector:
            case R.id.flow_dev_pn:
                Intent intent = new Intent(getMContext(), CollectorActivity.class);
                intent.putExtra("device_pn", devPn);
                intent.putExtra("device_sn", devSn);
                intent.putExtra("device_devcode", devCode);
                intent.putExtra("device_devaddr", devAddr);
                getMContext().startActivity(intent);
                break;
            case R.id.title_left_iv:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.title_right_iv:
                showPopupWindow(v);
                break;
            case R.id.flow_data_setting_tv1:
                Intent intentSetting = new Intent(getMContext(), DeviceSolarSettingActivity.class);
                intentSetting.putExtra("device_devcode", String.valueOf(devCode));
                Objects.requireNonNull(getActivity()).startActivity(intentSetting);
                break;
        }
    }

    /**
     * Both the text label and the icon of each device open the same chart screen with fixed
     * English titles. The micro-inverter and generator cases do not set mMark, so the extra
     * carries the mark left by the previous selection.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.flow_dev_solar_tv, R.id.flow_dev_grad_tv, R.id.flow_dev_battary_tv, R.id.flow_dev_load_tv, R.id.flow_dev_dynamo_tv
            , R.id.flow_dev_micro_inverse_tv, R.id.flow_es_tv, R.id.left_pv_iv, R.id.right_battery_iv, R.id.right_load_iv, R.id.left_grid_iv})
    public void deviceOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.flow_dev_solar_tv:
            case R.id.left_pv_iv:
                title = "PV";
                type = 3;
                mMark = "pv_";
                break;
            case R.id.flow_dev_grad_tv:
            case R.id.left_grid_iv:
                title = "Grid";
                type = 1;
                mMark = "gd_";
                break;
            case R.id.flow_dev_battary_tv:
            case R.id.right_battery_iv:
                title = "Battery";
                type = 2;
                mMark = "bt_";
                break;
            case R.id.flow_dev_load_tv:
            case R.id.right_load_iv:
                title = "Load";
                type = 0;
                mMark = "bc_";
                break;
            case R.id.flow_es_tv:
                title = "Hybrid inverter";
                type = 4;
                mMark = "sy_";
                break;
            case R.id.flow_dev_micro_inverse_tv:
                title = getStringRes(R.string.es_flow_micro_inverse);
                type = 5;
                break;
            case R.id.flow_dev_dynamo_tv:
                title = getStringRes(R.string.es_flow_dynamo);
                type = 6;
                break;
        }
        intentChartPvPanelActivity();
    }


    /**
     * The true flag makes the popup focusable, so it takes input and a touch outside closes it;
     * the interceptor returns false, so touches inside are handled normally.
     */
    private void showPopupWindow(View v) {
        View view = LayoutInflater.from(getMContext()).inflate(R.layout.dev_setting_layout2, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView settingUpdateTv = view.findViewById(R.id.setting_update);
        TextView settingDeleteTv = view.findViewById(R.id.setting_delete);

        // Each menu action dismisses the popup first, then opens its own dialog.
        settingUpdateTv.setOnClickListener(v12 -> {
            popupWindow.dismiss();
            final EditText et = new EditText(getMContext());
            String alias = titleTv.getText().toString();
            // The field is prefilled with the current title and the cursor is placed at its end;
            // the confirmed text is trimmed before editDeviceName gets it.
            et.setText(alias);
            et.setSelection(alias.length());
            new AlertDialog.Builder(getMContext()).setTitle(R.string.edit_device_alias).setView(et).setPositiveButton(R.string.sure,
                    (dialog, which) -> editDeviceName(et.getText().toString().trim())).setNegativeButton(R.string.cancel, null).show();
        });

        settingDeleteTv.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            // Only a confirmed answer deletes; the dialog is closed before the request starts so
            // the progress dialog is not hidden behind it.
            commonDialog = new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.delete_device_tips), (dialog, confirm) -> {
                if (confirm) {
                    Utils.dismissDialog(commonDialog);
                    deleteDeice();
                }
            });
            commonDialog.show();
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor((v13, event) -> false);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Packs the pn, optional title and unit, the value and the fixed key 13 into a bundle for
     * EditAliasActivity; null title or unit are left out of the bundle.
     */
    private void startEditActivity(String title, String val, String unit) {
        Bundle bundle = new Bundle();
        bundle.putString("device_pn", devPn);
        if (title != null) {
            bundle.putString(EDIT_PARAM_TITLE, title);
        }
        bundle.putString(EDIT_PARAM_VALUE, val);
        bundle.putInt(EDIT_PARAM_KEY, 13);

        if (unit != null)
            bundle.putString(EDIT_PARAM_VALUE_UNIT, unit);
        Utils.startActivity(getActivity(), EditAliasActivity.class, bundle);
    }

    /**
     * This request carries no tag and sends the serial without URL-encoding. baseDialog, from the
     * base class, is shown in onBefore and closed in onAfter, so it closes on failure too.
     */
    private void deleteDeice() {
        String delDeviceUrl = Misc.printf2Str("&action=delDeviceFromPlant&pn=%s&devcode=%s&sn=%s&devaddr=%s",
                devPn, devCode, devSn, devAddr);
        delDeviceUrl = VertifyUtils.getHttpUrl(getMContext(), delDeviceUrl);
        OkHttpUtils.get().url(delDeviceUrl).build().execute(new ServerRspCallback() {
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
            public void onServerRspSuccess(Rsp response, int id) {
                // On success the host activity is finished and an add_collector_succ event is
                // posted so other subscribers can reload their device lists.
                if (response != null) {
                    CustomToast.shortToast(getMContext(), R.string.delete_succ);
                    Objects.requireNonNull(getActivity()).finish();
                    EventBus.getDefault().post(new MessageEvent("add_collector_succ"));
                }
            }
        });
    }

    /**
     * If encoding fails the raw name is sent. The title is updated with the unencoded newName only
     * after the server confirms.
     */
    private void editDeviceName(String newName) {
        String res = newName;
        try {
            res = URLEncoder.encode(newName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String editDeviceUrl = Misc.printf2Str("&action=editDeviceInfo&pn=%s&devcode=%s&devaddr=%s&sn=%s&alias=%s",
                devPn, devCode, devAddr, devSn, res);
        editDeviceUrl = VertifyUtils.getHttpUrl(getMContext(), editDeviceUrl);
        OkHttpUtils.get().url(editDeviceUrl).tag(this).build().execute(new ServerRspCallback() {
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
            public void onServerRspSuccess(Rsp response, int id) {
                if (response != null) {
                    CustomToast.shortToast(getMContext(), R.string.edit_succ);
                    // titleTv is checked because it can be null by the time the response arrives.
                    if (titleTv != null) titleTv.setText(newName);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.es_fragmet_flow_graph;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimate();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAnimate();
    }

    /**
     * Despite its name it only cancels the pending refresh and drops the handler; the diagram
     * animations are not touched.
     */
    private void stopAnimate() {
        if (refreshRunnable != null && refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
            Log.e(TAG, "stopAnimate: -> removeCallbacks");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Since onPause clears the handler, resuming normally creates a new one; the else branch
        // only runs if the handler survived, and then reposts the runnable on it.
        if (refreshHandler == null) {
            startRefresh();
        } else {
            refreshHandler.postDelayed(refreshRunnable, REFRESH_TIME);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // Unregisters from EventBus and stops the timer, so no event or timer tick reaches the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        stopAnimate();
        refreshHandler = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: hidden:" + hidden);
        if (hidden) {
            stopAnimate();
            refreshHandler = null;
        } else {
            if (refreshHandler == null) {
                startRefresh();
            } else {
                refreshHandler.postDelayed(refreshRunnable, REFRESH_TIME);
            }
        }
    }

    @Subscribe
    public void onEventRefresh(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("refersh_device_param_list")) {
            queryParamData();
        }
    }

    /**
     * 此函数会根据电池电量 动态变化电池图标
     *
     * @param percent 电池电量,单位为 % 例如 80
     * @return 电池图标
     */
    private int switchBatteryIconByStatus(int percent) {
        // Bands by whole percent: 0 or less gives the plain battery icon, 1 to 20 gives battery20,
        // then steps of 20 up to 80, and anything above 80 gives the full icon, e.g. 58 gives
        // battery60.
        if (percent <= 0) {
            return R.drawable.dev_battary_light;
        } else if (percent <= 20) {
            return R.drawable.battery20;
        } else if (percent <= 40) {
            return R.drawable.battery40;
        } else if (percent <= 60) {
            return R.drawable.battery60;
        } else if (percent <= 80) {
            return R.drawable.battery80;
        }
        return R.drawable.battery_full;
    }
}
