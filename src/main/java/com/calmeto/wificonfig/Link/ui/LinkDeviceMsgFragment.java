/*
 * Shows collector information and protocol-defined system items on two tabs, which changeLayout
 * switches between. The left tab sends one LinkGetDeviceDataReq through the host activity's
 * ModbusTCPService. The reply comes back on handler1, and setHandleMsg parses its JSON payload
 * into the CollectorMsg entries shown by two DeviceSettingAdapter lists. Parsing one specific key
 * also stores a protocol file name in the static ProtocolPowerOaklUtils.protocolName, which
 * dataInit later reads to load a Configuration for the right tab. Tapping a right-tab row that has
 * segments opens LinkParamMsgActivity with the protocol name, segments, title and stored SSID.
 */
package com.calmeto.wificonfig.Link.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calmeto.wificonfig.Link.bean.CollectorMsg;
import com.calmeto.wificonfig.Link.bean.Configuration;
import com.calmeto.wificonfig.Link.bean.MessageEvent;
import com.calmeto.wificonfig.Link.bean.Segment;
import com.calmeto.wificonfig.Link.bean.SystemVC;
import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkGetDeviceDataReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.ui.adapter.DeviceSettingAdapter;
import com.calmeto.wificonfig.Link.ui.adapter.ProSettingAdapter;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.ProtocolPowerOaklUtils;
import com.calmeto.wificonfig.Link.util.ProtocolUtils;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class LinkDeviceMsgFragment extends BaseFragment {
    private ProSettingAdapter settingAdapter = null;
    private Configuration configuration = null;
    private ListView listView;
    String protocolName = null;
    private TextView tips;
    private Context context;
    private ImageView back;
    private Handler handler;
    private LayoutInflater inflater;
    private boolean isPageShow;
    private TextView coll1, coll2;
    private View view1, view2;
    private RelativeLayout layoutLeft;
    private RelativeLayout layoutRight;
    /**
     * Display names read from R.array.link_collector_param; name i is paired with collectorList[i]
     * as its key.
     */
    private String[] collectorMsg = null;
    private ListView deviceMsgListView;
    private List<CollectorMsg> collectorMsgList = new ArrayList<>();
    private List<CollectorMsg> collectorMsgAdd = new ArrayList<>();
    private DeviceSettingAdapter deviceSettingAdapter = null;
    private List<SystemVC> list = new ArrayList<>();
    private TextView btnRefresh;
    private CustomProgressDialog dialog;
    private long refreshTime = 3000;
    private int RESULT_QUERY_COLLECTOR_MSG = 0x03F3;
    private final static int RESULT_FAILED = 2;
    private ModbusTCPService service;
    /**
     * Keys requested from the device in display order; the whole table is sent with each request,
     * and JSON reply keys are matched against these values.
     */
    private byte[] collectorList = {
            0x0001, 0x0002, 0x0005, 0x0006, 0x0007, 0x000B, 0x000C, 0x0030,
            0x0003, 0x0004, 0x000E, 0x0022, 0x0029
    };
    /**
     * Receives results from DefaultResponseHandler: the query code on success, RESULT_FAILED with
     * the error code in arg1, or 3; each failure path hides the loading dialog and shows a toast.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RESULT_QUERY_COLLECTOR_MSG) {
                setHandleMsg(msg);
            } else if (msg.what == RESULT_FAILED) {
                switchLoading(false);
                String failedMsg = "";
                // Only the timeout and receive-exception codes have their own text.
                if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    failedMsg = getString(R.string.link_collector_result_tip_timeout);
                } else if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_EXCEPTION) {
                    failedMsg = getString(R.string.link_collector_result_tip_error_status);
                }
                CustomToast.shortToast(mActivity, failedMsg);
            } else if (msg.what == 3) {
                switchLoading(false);
                CustomToast.shortToast(mActivity, R.string.link_collector_result_tip_error_status);
            }
            // The Handler has no handleMessage override of its own, so returning false adds no
            // further handling.
            return false;
        }
    });

    private ImageView layoutSwitchIv;
    private TextView showTv;
    private ListView addListView;
    /**
     * Labels indexed by the third comma-separated field of the entry at main-list position 7;
     * values outside 0..1 keep the raw text.
     */
    private int[] devConnStatusList = {
            R.string.link_connect_wifi_connected,
            R.string.link_collect2router
    };

    private int[] wifiConnStatusList = {
            R.string.link_connect_wifi_connected,
            R.string.link_device_conn_none,
            R.string.link_device_conn_dhcp_failed
    };
    /**
     * 表示是否展示系统信息界面
     */
    private boolean isDeviceMsgFlag = false;
    /**
     * True while the expandable list is shown; it starts true, so the extra entries are visible at
     * first.
     */
    private boolean showMoreFlag = true;
    private static String tempProtocol;

    @Override
    protected View initRootView(LayoutInflater inflater) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.link_fragment_link_device_msg, null);
    }

    @Override
    protected void initViews(View view1) {
        // The host must be LinkMainActivity; the cast throws otherwise, and the same cast is used
        // later for the service and the SSID.
        context = (LinkMainActivity) mActivity;
        handler = new Handler();
        this.view1 = view1.findViewById(R.id.view1);
        view2 = view1.findViewById(R.id.view2);
        tips = (TextView) view1.findViewById(R.id.setting_tips);
        layoutLeft = (RelativeLayout) view1.findViewById(R.id.layout_device_msg);
        layoutRight = (RelativeLayout) view1.findViewById(R.id.layout_device_msg2);
        listView = (ListView) view1.findViewById(R.id.lv_param_list);
        coll1 = (TextView) view1.findViewById(R.id.layout_collector1);
        coll2 = (TextView) view1.findViewById(R.id.layout_collector2);

        back = view1.findViewById(R.id.iv_back);
        btnRefresh = (TextView) view1.findViewById(R.id.tv_action);
        btnRefresh.setText(getResources().getString(R.string.link_refresh));
        back.setVisibility(View.VISIBLE);
        dialog = new CustomProgressDialog(context, getResources().getString(R.string.link_loading), R.drawable.frame);

        deviceMsgListView = (ListView) view1.findViewById(R.id.collector_msg_listview);
        collectorMsg = context.getResources().getStringArray(R.array.link_collector_param);
        // The string array must have no more entries than collectorList, or the key lookup goes
        // out of bounds; with 13 names, entries 0–7 go to the main list and 8–12 to the expandable
        // one.
        for (int i = 0; i < collectorMsg.length; i++) {
            CollectorMsg collector = new CollectorMsg();
            collector.setName(collectorMsg[i]);
            collector.setKey(collectorList[i]);
            if (i < 8) {
                collectorMsgList.add(collector);
            } else {
                collectorMsgAdd.add(collector);
            }
        }

        // The extra block is added into layoutLeft below collector_msg_listview, so the expandable
        // list follows the main one.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.link_fragment_link_device_msg_add, null);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.collector_msg_listview);
        view.setLayoutParams(layoutParams);
        showTv = (TextView) view.findViewById(R.id.link_device_msg_show_more_tv);
        RelativeLayout add_layout_controlor = (RelativeLayout) view.findViewById(R.id.add_layout_controlor);
        layoutSwitchIv = (ImageView) view.findViewById(R.id.add_layout_controlor_img);
        addListView = (ListView) view.findViewById(R.id.add_listview);
        layoutLeft.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT);

        deviceSettingAdapter = new DeviceSettingAdapter(context, collectorMsgList);
        deviceSettingAdapterAdd = new DeviceSettingAdapter(context, collectorMsgAdd);
        deviceMsgListView.setAdapter(deviceSettingAdapter);
        addListView.setAdapter(deviceSettingAdapterAdd);

        settingAdapter = new ProSettingAdapter(context, list);
        listView.setAdapter(settingAdapter);
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setText(R.string.link_refresh);
        // Refresh only requests collector data while the left tab is active; changeLayout also
        // hides the button on the right tab.
        btnRefresh.setOnClickListener(v -> {
            if (!isDeviceMsgFlag) {
                getDeviceMsg();
            }
        });
        coll1.setOnClickListener(v -> changeLayout(0));
        coll2.setOnClickListener(v -> changeLayout(1));
        // Back closes the whole host activity, not just this fragment; requireNonNull throws if
        // the fragment is detached.
        back.setOnClickListener(v -> {
            FragmentActivity fragmentActivity = getActivity();
            Objects.requireNonNull(fragmentActivity);
            FragmentActivity activity = fragmentActivity;
            activity.finish();
        });

        /**
         * 动画执行
         */
        add_layout_controlor.setOnClickListener((View v) -> {
            // The arrow rotation is picked from showMoreFlag as it stands before the toggle below.
            setAnimationRote();
            if (showMoreFlag) {
                showMoreFlag = false;
                addListView.setVisibility(View.GONE);
                showTv.setText(R.string.link_setting_collector_show_btn);
            } else {
                showMoreFlag = true;
                addListView.setVisibility(View.VISIBLE);
                showTv.setText(R.string.link_setting_collector_hide_btn);
            }
        });
        // Sets the starting arrow and shows the expandable list, matching showMoreFlag's initial
        // true.
        setAnimationRote();
        addListView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new listViewItem());
    }

    @Override
    protected void initData() {

    }

    private DeviceSettingAdapter deviceSettingAdapterAdd = null;

    /**
     * Fetches the service lazily from the host; if the host has none, no request is sent and no
     * dialog appears. A false return from writeFrame means the frame was not sent, so the dialog
     * closes at once; otherwise the reply or the failure arrives later on handler1.
     */
    private void getDeviceMsg() {
        isDeviceMsgFlag = false;
        if (service == null) {
            service = ((LinkMainActivity) mActivity).getService();
        }
        if (service != null) {
            switchLoading(true);
            LinkGetDeviceDataReq wrapper = new LinkGetDeviceDataReq(collectorList);
            if (!service.writeFrame(wrapper, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, handler1))) {
                switchLoading(false);
                CustomToast.shortToast((LinkMainActivity) mActivity, R.string.link_collector_result_tip_error_status);
            }
        }
    }

    /**
     * Hiding always runs, while showing needs isPageShow, which only onHiddenChanged sets; so no
     * dialog appears before the fragment has been un-hidden once.
     */
    private void switchLoading(boolean show) {
        if (!show) {
            Utils.dimissDialogSilently(dialog);
        } else if (isPageShow) {
            Utils.showDialogSilently(dialog);
        }
    }

    private void setHandleMsg(Message msg) {
        // An empty reply closes the dialog and, if the left tab is active, sends the request
        // again.
        if (msg == null || msg.obj == null) {
            Utils.dimissDialogSilently(dialog);
            if (!isDeviceMsgFlag) {
                getDeviceMsg();
            }
            return;
        }
        try {
            String sErrIndex = msg.obj.toString();
            L.d("collector msg :" + sErrIndex);
            // Takes the text after the last "dat:" marker as JSON; for "...dat:{\"1\":\"x\"}" that
            // is {"1":"x"}. If the marker is missing, lastIndexOf gives -1, so the cut starts at
            // index 3.
            String jsonString = sErrIndex.substring(sErrIndex.lastIndexOf("dat:") + 4);

            JSONObject jsRet = new JSONObject(jsonString);
            Map<String, String> reList = ProtocolPowerOaklUtils.object2Map(jsRet);
            // Each reply key is a decimal string compared with the numeric keys, e.g. "11" matches
            // 0x000B. Each key is checked against both lists, stopping at the first match in each.
            Iterator<String> keys = reList.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                for (int i = 0; i < collectorMsgList.size(); i++) {
                    CollectorMsg coll = collectorMsgList.get(i);
                    if (coll.getKey() == Integer.parseInt(key)) {
                        String content = reList.get(key);
                        // Position 0 is converted through Utils.getDeviceType. Position 7 is a
                        // comma list whose third field selects a label, e.g. "a,b,1" shows the
                        // link_collect2router text. A list with fewer than three fields throws,
                        // and the catch below then skips the remaining keys.
                        if (i == 0) {
                            content = Utils.getDeviceType(content);
                        } else if (i == 7) {
                            String[] status = content.split(",");
                            int connStatus = Integer.parseInt(status[2]);
                            if (connStatus < devConnStatusList.length) {
                                content = context.getResources().getString(devConnStatusList[connStatus]);
                            }
                        }
                        coll.setVal(content);
                        break;
                    }
                }
                for (int frame = 0; frame < collectorMsgAdd.size(); frame++) {
                    CollectorMsg coll = collectorMsgAdd.get(frame);
                    if (coll.getKey() == Integer.parseInt(key)) {
                        String content = reList.get(key);
                        // collectorList[10] is 0x000E, which sits at index 2 of the expandable
                        // list. Its first comma field names the protocol file; "0230" is replaced
                        // by "0942" before ".json" is appended.
                        if (coll.getKey() == collectorList[10]) {

                            String pro = content.split(",")[0];
                            L.e(" 设备协议》》》：" + pro);
                            if (pro.equals("0230")) {
                                pro = "0942";
                            }
                            // Kept in a static field so that dataInit and onHiddenChanged can read
                            // it later.
                            ProtocolPowerOaklUtils.protocolName = pro + ".json";
                            protocolName = ProtocolPowerOaklUtils.protocolName;
                            ProtocolPowerOaklUtils.isLoadProtocolSucc = true;
                            L.e(" 设备协议：" + pro);

                            // For "0975", sets LinkMainActivity.DISPLAY_FLOW_FRAGMENT, shows the
                            // host's radio4 view and broadcasts a local "robin" intent with
                            // change=yes; getActivity() must be attached here.
                            if (pro.equals("0975")) {
                                LinkMainActivity.DISPLAY_FLOW_FRAGMENT = true;
                                getActivity().findViewById(R.id.radio4).setVisibility(View.VISIBLE);
                                Intent intent = new Intent("robin");
                                intent.putExtra("change", "yes");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                L.e("系统信息界面已发出广播");
                            }
                            initData();
                        }
                        // The displayed value stays the raw reply text, not the derived file name.
                        coll.setVal(reList.get(key));
                        break;
                    }
                }

            }
        } catch (Exception e) {
            // Any parse failure ends the loop; entries already updated keep their new values.
            e.printStackTrace();
            switchLoading(false);
        } finally {
            // Runs on success and on failure, so the dialog always closes and both lists redraw
            // with whatever values were set.
            Utils.dimissDialogSilently(dialog);
            deviceSettingAdapter.notifyDataSetChanged();
            deviceSettingAdapterAdd.notifyDataSetChanged();
        }

    }

    /**
     * Loads the right-tab Configuration for the stored protocol name: "0975.json" goes through
     * ProtocolPowerOaklUtils and any other name through ProtocolUtils. On the right tab, an empty
     * name shows the no-protocol tip before the lookup.
     */
    private void dataInit() {
        try {
            protocolName = ProtocolPowerOaklUtils.protocolName;
            if (isDeviceMsgFlag) {
                isShowNoProtocolTips(TextUtils.isEmpty(protocolName));
            }
            if (protocolName.equals("0975.json")) {
                configuration = ProtocolPowerOaklUtils.getProConfiguration(context, protocolName);
            } else
                configuration = ProtocolUtils.getProConfiguration(context, protocolName);
            // The rows are cleared and redrawn before refilling, so no stale rows remain when the
            // new Configuration is null.
            if (list != null && list.size() > 0) {
                list.clear();
                settingAdapter.notifyDataSetChanged();
            }
            if (configuration != null && list != null) {
                list.addAll(configuration.getSystemInfoVC());
                settingAdapter.notifyDataSetChanged();
                isShowNoProtocolTips(false);
            } else {
                isShowNoProtocolTips(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示无协议提示
     *
     * @param show 是否显示提示
     */
    private void isShowNoProtocolTips(boolean show) {
        if (show) {
            tips.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isPageShow = !hidden;
        if (!hidden) {
            if (!isDeviceMsgFlag) {
                getDeviceMsg();
            }
            if (isDeviceMsgFlag && (ProtocolPowerOaklUtils.protocolName == null
                    && !ProtocolPowerOaklUtils.isLoadProtocolSucc)) {
                list.clear();
                settingAdapter.notifyDataSetChanged();
                isShowNoProtocolTips(true);
            }
        }
    }

    @Override
    public void onResume() {
        // back is null until initViews has run.
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
        super.onResume();
        L.e("result >>>: 系统信息界面的 onResume()执行了");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("result >>>: 系统信息界面的 onPause()执行了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rotates the arrow over 500 ms: 0 degrees when showMoreFlag is true, 180 otherwise.
     */
    private void setAnimationRote() {
        if (showMoreFlag) {
            layoutSwitchIv.animate().setDuration(500).rotation(0).start();
        } else {
            layoutSwitchIv.animate().setDuration(500).rotation(180).start();
        }
    }


    /**
     * Position 0 selects the collector tab; any other value selects the system tab, which hides
     * Refresh and reloads items through dataInit. isDeviceMsgFlag is set before dataInit so that
     * dataInit can show the no-protocol tip.
     */
    private void changeLayout(int pos) {
        if (pos == 0) {
            isDeviceMsgFlag = false;
            coll1.setTextColor(getResources().getColor(R.color.theme_green));
            coll2.setTextColor(getResources().getColor(R.color.theme_text));
            view2.setBackgroundColor(getResources().getColor(R.color.theme_black_background));
            view1.setBackgroundColor(getResources().getColor(R.color.theme_green));
            layoutRight.setVisibility(View.GONE);
            layoutLeft.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.VISIBLE);
        } else {
            btnRefresh.setVisibility(View.GONE);
            coll1.setTextColor(getResources().getColor(R.color.theme_text));
            coll2.setTextColor(getResources().getColor(R.color.theme_green));
            view2.setBackgroundColor(getResources().getColor(R.color.theme_green));
            view1.setBackgroundColor(getResources().getColor(R.color.theme_black_background));
            layoutLeft.setVisibility(View.GONE);
            layoutRight.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            isDeviceMsgFlag = true;
            dataInit();
        }
    }

    /**
     * Clears the rows and rebuilds them from the stored protocol name; the event argument is not
     * read.
     */
    public void getEventRefresh(MessageEvent event) {
        if (list != null) {
            list.clear();
        }
        dataInit();
    }


    /**
     * Opens the parameter screen for a tapped system item, but only when the item has at least one
     * segment.
     */
    public class listViewItem implements android.widget.AdapterView.OnItemClickListener {
        private SystemVC setting = null;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The item comes from configuration while the title comes from the fragment's
                // list. dataInit fills that list from the same getSystemInfoVC, so one position
                // refers to the same item in both. If the lookup throws, the field keeps whatever
                // it held before.
                setting = configuration.getSystemInfoVC().get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (setting == null) {
                return;
            }
            List<Segment> list = setting.getSegments();
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(context, LinkParamMsgActivity.class);
                Bundle bundle = new Bundle();
                String title = null;
                try {
                    SystemVC setting = LinkDeviceMsgFragment.this.list.get(position);
                    // Utils.isZh returning 0 selects the zh_cn title, and any other value selects
                    // en_us; an empty title falls back to the base text.
                    if (Utils.isZh(context) == 0) {
                        title = setting.getTitle().getZh_cn();
                        if (TextUtils.isEmpty(title)) {
                            title = setting.getTitle().getBase();
                        }
                    } else {
                        title = setting.getTitle().getEn_us();
                        if (TextUtils.isEmpty(title)) {
                            title = setting.getTitle().getBase();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("eb_protocol_name", protocolName);
                // The cast requires getSegments to return an ArrayList of Parcelable items;
                // otherwise it throws here.
                bundle.putParcelableArrayList("param", (ArrayList<? extends Parcelable>) list);
                bundle.putString("link_title", title);
                String ssid = ((LinkMainActivity) mActivity).getStoredSSID();
                L.i(" SSID:" + ssid);
                bundle.putString(PARAM_SSID, ssid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Extra key under which the stored SSID is passed to LinkParamMsgActivity.
     */
    public static final String PARAM_SSID = "param_ssid";
}
