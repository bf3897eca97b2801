/*
 * Shows the phone's current Wi-Fi connection and a list of scanned networks so the user can rejoin
 * the network whose SSID was handed in through setStoredSSID. A broadcast receiver listens for
 * network-state changes and updates the SSID label, status text and signal icon. When the
 * connected SSID matches the stored one while the fragment is attached, it switches the host
 * activity to tab 2 and clears the stored SSID. Scan results from the activity's WiFiAdmin fill
 * one list shared with WiFiListAdapter, and that list is refilled on resume and whenever the
 * fragment is shown again.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the list's item-click listener (registered in initData). Each button gets its own
 * anonymous listener, so the switch in onClick has no cases.
 */
public class LinkReconnectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected static final String TAG = "LinkReconnectFragment";

    // UI
    private TextView mSSIDNameTv;         //wifi名称
    private TextView mWiFiLinkStatusTv;   //wifi状态
    private ImageView mWifiLinkStatusIv;  //wifi等级
    private ListView mWiFiListView;
    private WiFiListAdapter mWiFiListAdapter;
    private TextView mHelpTv;

    /**
     * The adapter keeps a reference to this same list, so refreshes clear and add to it in place;
     * assigning a new list here would leave the adapter drawing the old one. Each map needs a
     * "SSID" key and a "LEVEL" key holding a decimal number from 0 to 4.
     */
    private List<HashMap<String, String>> mWiFiScanResult = new ArrayList<HashMap<String, String>>();

    private Context context;
    private WiFiAdmin mWiFiAdmin;
    /**
     * Receives the broadcasts matched by WiFiAdmin.getWifiIntentFilter() but only acts on
     * NETWORK_STATE_CHANGED_ACTION, mapping each NetworkInfo state to a status string.
     */
    private BroadcastReceiver mWiFiStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // Without the NetworkInfo extra nothing is updated, and mCurrentWifiState keeps
                // its last value.
                Parcelable nifoParcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (nifoParcelable != null) {
                    NetworkInfo info = (NetworkInfo) nifoParcelable;
                    NetworkInfo.State state = info.getState();
                    mCurrentWifiState = state;

                    if (mCurrentWifiState == NetworkInfo.State.CONNECTED) {
                        // wifi已连接
                        WifiInfo wifiInfo = mWiFiAdmin.getCurrentInfo();
                        if (wifiInfo != null) {
                            mCurrentSSID = wifiInfo.getSSID();
                            // With 5 levels the result is 0 to 4, which indexes the five drawables
                            // in mWifiLevelRes.
                            int levl = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                            mWifiLinkStatusIv.setImageResource(mWifiLevelRes[levl]);
                            mSSIDNameTv.setText(mWiFiAdmin.trimSSIDQuato(mCurrentSSID));
                            mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connected));
                            // After logging both values, a match with the stored SSID (quotes
                            // ignored) while attached sends the user to tab 2. storedSSID is then
                            // set to null, so later CONNECTED broadcasts cannot switch tabs again
                            // until setStoredSSID is called.
                            Log.e(TAG, String.format("current ssid=%s; stored ssid=%s", mCurrentSSID, storedSSID));

                            // 与上次连接成功的ssid一致时
                            if (equalsIgnoreQuato(mCurrentSSID, storedSSID) && mAttached) {
                                // 跳转到测试界面
                                ((LinkMainActivity)mActivity).selectTab(2);
                                // 重置
                                storedSSID = null;
                            }
                        }
                    } else if (mCurrentWifiState == NetworkInfo.State.CONNECTING) {
                        // wifi正在连接
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connecting));
                    } else if (mCurrentWifiState == NetworkInfo.State.DISCONNECTING) {
                        // wifi正在断开连接
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_disconnecting));
                    } else {
                        // wifi未连接或者是连接错误等
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_disconnected));
                    }
                }
            }
        }
    };

    // wifi状态图标
    private int[] mWifiLevelRes = {
            R.drawable.link_wifi_rssi_middle_green_0,
            R.drawable.link_wifi_rssi_middle_green_1,
            R.drawable.link_wifi_rssi_middle_green_2,
            R.drawable.link_wifi_rssi_middle_green_3,
            R.drawable.link_wifi_rssi_middle_green_4};
    // wifi列表状态图标
    private int[] mWifiListLevelRes = {
            R.drawable.link_wifi_lock_0,
            R.drawable.link_wifi_lock_1,
            R.drawable.link_wifi_lock_2,
            R.drawable.link_wifi_lock_3,
            R.drawable.link_wifi_lock_4};

    /**
     * Last state read from a broadcast; null until the first NETWORK_STATE_CHANGED_ACTION arrives.
     */
    private NetworkInfo.State mCurrentWifiState;
    private String mCurrentSSID;
    /**
     * Null makes equalsIgnoreQuato return false. That disables the automatic tab switch, and every
     * list tap then shows the wrong-SSID toast.
     */
    private String storedSSID;

    private View mBtnContainerView;
    private ImageView mHelpIv, mBackIv;
    private TextView mTipsTv, mActionTv;

    @Override
    protected View initRootView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.link_fragment_link_connect, null);
    }

    @Override
    protected void initViews(View rootView) {
        mSSIDNameTv = (TextView) rootView.findViewById(R.id.tv_ssid);
        mWiFiLinkStatusTv = (TextView) rootView.findViewById(R.id.tv_wifi_link_status);
        mWifiLinkStatusIv = (ImageView) rootView.findViewById(R.id.iv_wifi_link_status);
        mWiFiListView = (ListView) rootView.findViewById(R.id.lv_wifi_list);

        mHelpTv = (TextView)rootView.findViewById(R.id.tv_system_link_tip);

        mBackIv = (ImageView)rootView.findViewById(R.id.iv_back);
        mActionTv = (TextView)rootView.findViewById(R.id.tv_action);
        mTipsTv = (TextView)rootView.findViewById(R.id.tv_tips);
        mHelpIv = (ImageView)rootView.findViewById(R.id.iv_help);
        mBtnContainerView = rootView.findViewById(R.id.ll_btn_container);
    }

    @Override
    protected void initData() {
        // Casting to LinkMainActivity makes initData depend on that host activity.
        context = (LinkMainActivity)mActivity;
        mWiFiAdmin = ((LinkMainActivity) getActivity()).getWifiAdmin();
        IntentFilter intentFilter = WiFiAdmin.getWifiIntentFilter();
        // The receiver stays registered until onDestroy unregisters it with the same instance.
        getActivity().registerReceiver(mWiFiStateChangedReceiver, intentFilter);

        // Clearing before the adapter is built means the list starts empty; the scan results
        // arrive later through refershWifiList.
        mWiFiScanResult.clear();
        mWiFiListAdapter = new WiFiListAdapter(mWiFiScanResult);
        mWiFiListView.setAdapter(mWiFiListAdapter);

        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(R.string.link_reconnect_reset);
        mBackIv.setVisibility(View.VISIBLE);
        mHelpIv.setVisibility(View.VISIBLE);
        mBtnContainerView.setVisibility(View.GONE);
        mTipsTv.setText(getString(R.string.link_reconnect_fail_tip));

        // Seeds mCurrentSSID with the activity's stored SSID; the receiver overwrites it on the
        // next CONNECTED broadcast.
        mCurrentSSID = ((LinkMainActivity)getActivity()).getStoredSSID();
        WifiInfo wifiInfo = mWiFiAdmin.getCurrentInfo();
        // Without connection info the label shows the unknown-SSID text, the status shows
        // "connecting" and the icon shows level 0, until the receiver reports a real state.
        if (wifiInfo == null) {
            mSSIDNameTv.setText(getString(R.string.link_connect_ssid_unknown));
            mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connecting));
            mWifiLinkStatusIv.setImageResource(R.drawable.link_wifi_rssi_middle_green_0);
        } else {
            String currentSSID = wifiInfo.getSSID();
            // An empty SSID falls back to the unknown-SSID text; otherwise the quotes are trimmed
            // for display.
            if (TextUtils.isEmpty(currentSSID)) {
                mSSIDNameTv.setText(getString(R.string.link_connect_ssid_unknown));
            } else {
                mSSIDNameTv.setText(mWiFiAdmin.trimSSIDQuato(currentSSID));
            }

            // calculateSignalLevel with 5 levels returns 0 to 4, matching the five entries of
            // mWifiLevelRes.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            mWifiLinkStatusIv.setImageResource(mWifiLevelRes[level]);
            mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connected));
        }

        // The help text opens the system Wi-Fi settings screen, where the user can join a network
        // by hand; the receiver then picks up the change.
        mHelpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        //设置ListView条目的点击事件
        mWiFiListView.setOnItemClickListener(this);
        // The back icon and the reset action both return the activity to tab 0.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinkMainActivity)mActivity).selectTab(0);
            }
        });
        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinkMainActivity)mActivity).selectTab(0);
            }
        });

        // The help icon opens LinkHelpActivity rather than the system settings.
        mHelpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LinkHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the change to visible triggers a rescan; hiding the fragment does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshWiFiList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Skipped while mRootView is null. openNetCard is called before reading results so the list is
     * filled from the adapter's current state of the Wi-Fi card.
     */
    private void refreshWiFiList() {
        if (mRootView != null) {
            mWiFiAdmin.openNetCard();
            mWiFiScanResult.clear();
            refershWifiList();
            mWiFiListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 适配器
     */
    private class WiFiListAdapter extends BaseAdapter {

        private List<HashMap<String, String>> mDatas;

        public WiFiListAdapter(List<HashMap<String, String>> datas) {
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null data list counts as zero rows instead of throwing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View reuseView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are inflated only when no recycled view is offered; the ViewHolder stored as
            // the tag saves repeating findViewById on reuse.
            if (reuseView == null) {
                viewHolder = new ViewHolder();
                // 从layout文件中获取View
                View view = View.inflate(getActivity(), R.layout.link_item_wifi_list_connect_fragment, null);
                // 找到对应控件
                viewHolder.inverterIv = (ImageView) view.findViewById(R.id.iv_inverter);
                viewHolder.ssidTv = (TextView) view.findViewById(R.id.tv_ssid);
                viewHolder.signalIv = (ImageView) view.findViewById(R.id.iv_signal);
                // 将view对象保存成标签
                view.setTag(viewHolder);
                reuseView = view;
            } else {
                viewHolder = (ViewHolder) reuseView.getTag();
            }

            // 设置数据
            viewHolder.ssidTv.setText(mDatas.get(i).get("SSID") + "");
            // LEVEL must parse as an integer from 0 to 4 to index the five entries of
            // mWifiListLevelRes.
            int level = Integer.parseInt(mDatas.get(i).get("LEVEL"));
            viewHolder.signalIv.setImageResource(mWifiListLevelRes[level]);

            return reuseView;
        }

        class ViewHolder {
            // 定义各种控件
            ImageView inverterIv;
            TextView ssidTv;
            ImageView signalIv;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Scanned SSIDs are wrapped in quotes first. For example, a list entry "Home" becomes
        // "\"Home\"", which matches a stored SSID of either Home or "\"Home\"".
        String ssid = "\"" + mWiFiScanResult.get(position).get("SSID") + "\"";
        if (equalsIgnoreQuato(ssid, storedSSID)) {
            // On a match, a cancelable dialog with a prefilled editable field is shown. A tap on
            // any other network only shows the wrong-SSID toast.
            final EditText wifiPasswordEdt = new EditText(mActivity);
            wifiPasswordEdt.setText("12345678");

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(getString(R.string.link_input_pwd));
            builder.setView(wifiPasswordEdt);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            CustomToast.longToast(mActivity, getString(R.string.link_reconnect_wrong_ssid));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initData and onResume, using the same receiver
        // instance.
        mActivity.unregisterReceiver(mWiFiStateChangedReceiver);
    }

    /**
     * A string is wrapped in quotes only when it neither starts nor ends with one. So "\"Net\""
     * and Net both compare as "\"Net\"", while a string with a quote at only one end is compared
     * unchanged. Either argument being null gives false.
     */
    private boolean equalsIgnoreQuato(String arg1, String arg2) {
        if (arg1 == null || arg2 == null) {
            return false;
        }

        if (!arg1.startsWith("\"") && !arg1.endsWith("\"")) {
            arg1 = "\"" + arg1 + "\"";
        }
        if (!arg2.startsWith("\"") && !arg2.endsWith("\"")) {
            arg2 = "\"" + arg2 + "\"";
        }
        return arg1.equals(arg2);
    }

    /**
     * Sets the SSID the receiver and onItemClick compare against; the receiver clears it after the
     * first match.
     */
    public void setStoredSSID(String ssid) {
        this.storedSSID = ssid;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 同步各种状态
        mWiFiAdmin = ((LinkMainActivity) getActivity()).getWifiAdmin();
        // 注册状态变化接收器
        IntentFilter intentFilter = WiFiAdmin.getWifiIntentFilter();
        getActivity().registerReceiver(mWiFiStateChangedReceiver, intentFilter);

        // Refills the list each time the fragment resumes, using the WiFiAdmin fetched again just
        // above.
        refershWifiList();
    }

    /**
     * Replaces the shared list's contents with the admin's latest results and tells the adapter to
     * redraw. It needs mWiFiListAdapter to have been created in initData first.
     */
    private void refershWifiList() {
        if (mWiFiScanResult.size() > 0) {
            mWiFiScanResult.clear();
        }
        mWiFiScanResult.addAll(mWiFiAdmin.getWiFiScanResult());
        mWiFiListAdapter.notifyDataSetChanged();
    }
}
