/*
 * Shows a three-link connection diagnosis screen (inverter to collector, collector to router,
 * router to server) and lets the user re-run the check or restart the collector through
 * ModbusTCPService. Binding the service in initData leads to onServiceConnected, which stores the
 * service and sends the first query. Each request passes a DefaultResponseHandler that later posts
 * a Message to mHandler, and its what code selects handleDiagnose, handleReboot or handleFailed. A
 * successful query reply carries a comma-separated status string that refreshUI turns into icon,
 * progress and advice states. Both request kinds share reReqCount, which caps automatic resends
 * after busy or timeout failures.
 */
package com.calmeto.wificonfig.Link.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import com.calmeto.wificonfig.Link.modbus.CollectorStatus;
import com.calmeto.wificonfig.Link.modbus.ModBusHeader;
import com.calmeto.wificonfig.Link.modbus.QueryCollectorReq;
import com.calmeto.wificonfig.Link.modbus.QueryCollectorRsp;
import com.calmeto.wificonfig.Link.modbus.SetCollectorRsp;
import com.calmeto.wificonfig.Link.modbus.wrapper.CollectorParam;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkSetCollectorReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

/**
 * initData uses the views found in initViews and the context stored in setContentView, so those
 * two must run before it.
 */
public class LinkDiagnosisActivity extends AnimateBaseActivity {

    /**
     * These values are the Message.what codes that DefaultResponseHandler posts to mHandler.
     * A failed diagnosis comes as RESULT_FAILED, a failed reboot as RESULT_REBOOT_FAILED.
     */
    private static final int RESULT_REBOOT = 0;
    private static final int RESULT_DIAGNOSE = 1;
    private static final int RESULT_FAILED = 2;
    private static final int RESULT_REBOOT_FAILED = 3;

    private static final String TAG = "LinkDiagnosisActivity";

    private ImageView mInverterCollectorErrorIv;
    private View mCollectorRouterAdviseView;
    private View mRouterServerAdviseView;
    private View mInverterCollectAdviseView;

    private ModbusTCPService mModbusTCPService;

    private TextView mHeaderActionTv;
    private TextView mMainTitleTv;
    private ImageView mHeaderBackIv;

    private Button mRestartDeviceBtn;

    /**
     * Counts automatic resends since the last button press or since the limit was reached.
     * Diagnosis and reboot failures both count against this one limit of three.
     */
    private int reReqCount = 0;
    /**
     * Created in initData before the service is bound, so it already exists when
     * onServiceConnected triggers the first query.
     */
    private CustomProgressDialog dialog;

    private Context context;
    private ProgressBar mInverterCollectorPb;
    private ProgressBar mCollectorRouterPb;
    private ProgressBar mRouterServerPb;
    private ImageView mCollectorRouterErrorIv;
    private ImageView mRouterServerErrorIv;
    private Button mRediagnoseBtn;
    private Button mNetworkSettingBtn;
    /**
     * Taken from the param_ssid extra and stays null if that extra is missing; in that case
     * onWifiChange only logs.
     */
    private String currentSsid = null;


    @Override
    protected void setContentView()
    {
        setContentView(R.layout.link_fragment_link_diagnosis);
        // Stored so the lambdas and callbacks below can build the dialog, toasts and intents.
        this.context = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        mInverterCollectorPb = (ProgressBar) findViewById(R.id.pb_inverter_collector_status);
        mInverterCollectorErrorIv = (ImageView) findViewById(R.id.iv_inverter_collector_status_disconnected);
        mCollectorRouterPb = (ProgressBar) findViewById(R.id.pb_collector_router_status);
        mCollectorRouterErrorIv = (ImageView) findViewById(R.id.iv_collector_router_status_disconnected);
        mRouterServerPb = (ProgressBar) findViewById(R.id.pb_router_server_status);
        mRouterServerErrorIv = (ImageView) findViewById(R.id.iv_router_server_status_disconnected);
        mInverterCollectAdviseView = findViewById(R.id.ll_inverter_collector_connect_advise);
        mCollectorRouterAdviseView = findViewById(R.id.ll_collector_router_connect_advise);
        mRouterServerAdviseView = findViewById(R.id.ll_router_server_connect_advise);
        mRestartDeviceBtn = (Button) findViewById(R.id.btn_restart);
        mRediagnoseBtn = (Button) findViewById(R.id.btn_rediagnose);
        mNetworkSettingBtn = (Button) findViewById(R.id.btn_network_setting);
        mHeaderActionTv = (TextView) findViewById(R.id.tv_action);
        mHeaderBackIv = (ImageView) findViewById(R.id.iv_back);
        mMainTitleTv = (TextView) findViewById(R.id.tv_main_title);

        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                currentSsid = bundle.getString("param_ssid");
            }
        }

    }

    @Override
    protected void initData()
    {
        dialog = new CustomProgressDialog(context,getResources().getString(R.string.link_loading),R.drawable.frame);
        mRediagnoseBtn.setText(getString(R.string.link_diagnose));
        initUI();
        mMainTitleTv.setVisibility(View.VISIBLE);
        mHeaderActionTv.setVisibility(View.GONE);
        mHeaderBackIv.setVisibility(View.VISIBLE);
        mMainTitleTv.setText(getString(R.string.app_name_link));
        Intent intent = new Intent(this, ModbusTCPService.class);
        // BIND_AUTO_CREATE starts the service if needed. The first diagnosis is sent from
        // onServiceConnected rather than here, because mModbusTCPService is still null at this
        // point.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // This overrides the reset done by initUI. With null data every value stays -1 and falls
        // into its error branch, so all three advice views end up visible.
        refreshUI(null);
    }

    @Override
    protected void initListeners()
    {
        mRediagnoseBtn.setOnClickListener(v -> {
            // Resetting the counter gives each press a fresh run of up to three automatic resends.
            reReqCount = 0;
            reDiagnose();
        });

        mRestartDeviceBtn.setOnClickListener(v -> {
            reReqCount = 0;
            reStartCollector();
        });
        mHeaderBackIv.setOnClickListener(v -> back());

        mNetworkSettingBtn.setOnClickListener(v -> {
            Intent intent = new Intent(context, LinkRouterSettingActivity.class);
            intent.putExtra("com.calmeto.wificonfig.Link.ui.LinkConnectFragment.EXTRA_SSID", currentSsid);
            startActivity(intent);
            // Passes the current SSID on, which may be null, and finishes this screen so it leaves
            // the back stack.
            finish();
        });

    }

    /**
     * Resets all three links to the disconnected look (error icon shown, progress 5) with the
     * advice views hidden. The error branches of refreshUI differ because they show the advice.
     */
    private void initUI()
    {
        mInverterCollectorErrorIv.setVisibility(View.VISIBLE);
        mInverterCollectorPb.setProgress(5);
        mInverterCollectAdviseView.setVisibility(View.GONE);
        mCollectorRouterErrorIv.setVisibility(View.VISIBLE);
        mCollectorRouterPb.setProgress(5);
        mCollectorRouterAdviseView.setVisibility(View.GONE);
        mRouterServerErrorIv.setVisibility(View.VISIBLE);
        mRouterServerPb.setProgress(5);
        mRouterServerAdviseView.setVisibility(View.GONE);
    }

    /**
     * 一键诊断
     */
    public void reDiagnose() {
        // Until onServiceConnected has run, the field is null and a call sends nothing and shows
        // no feedback.
        if (this.mModbusTCPService != null) {
            mRediagnoseBtn.setText(getString(R.string.link_network_rediagnose));
            Utils.showDialogSilently(dialog);
            QueryCollectorReq req = new QueryCollectorReq();
            req.header = new ModBusHeader();
            req.header.tid = 1;
            // devaddr is a signed byte, so -1 is stored as 0xFF; tid is fixed at 1 for every
            // query.
            req.header.devaddr = (byte)-1;
            req.header.devcode = 1;
            req.pars = new byte[]{0x30};
            // On false the dialog is closed and an error toast shown at once. On true the dialog
            // stays up until mHandler receives the result.
            if (!this.mModbusTCPService.writeFrame(req, new DefaultResponseHandler(RESULT_DIAGNOSE, RESULT_FAILED, mHandler))) {
                Utils.dimissDialogSilently(dialog);
                toastTip(getString(R.string.link_collector_result_tip_error_status));
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity, the main thread. Every handle method below therefore runs there and
     * may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case RESULT_REBOOT:
                    handleReboot(msg);
                    break;
                case RESULT_DIAGNOSE:
                    handleDiagnose(msg);
                    break;
                case RESULT_FAILED:
                // Both failure codes share one path, and handleFailed reads msg.what again to
                // decide which request to resend.
                case RESULT_REBOOT_FAILED:
                    handleFailed(msg);
                    break;
                default:
                    L.d("diagnosis msg:" + msg.toString());
                    break;
            }
        }

    };

    /**
     * Uses msg.arg1 to decide whether to resend. Busy and timeout are resent, the
     * receive-exception case is not, and any other code is only logged with the tip left as an
     * empty string. Trace for repeated timeouts after a button press: reReqCount goes 0→1, 1→2 and
     * 2→3 with a resend each time. The fourth failure finds 3, resets it to 0 and shows the
     * timeout tip, so a press makes at most four attempts.
     */
    private void handleFailed(Message msg) {
        int errCode = msg.arg1;
        // Dismissed before any resend. A diagnosis resend shows the dialog again through
        // reDiagnose, but a reboot resend does not.
        Utils.dimissDialogSilently(dialog);
        boolean toReReq = false;
        CharSequence tip = "";
        switch (errCode) {
            case Collector.ERROR_CODE_COLLECTOR_BUSY: // collector busy
                toReReq = false;
                tip = getString(R.string.link_collector_result_tip_busy);
                toReReq = true;
                break;
            case Collector.ERROR_CODE_RECEIVE_TIMEOUT: // timeout
                toReReq = true;
                tip = getString(R.string.link_collector_result_tip_timeout);
                break;
            case Collector.ERROR_CODE_RECEIVE_EXCEPTION: // request could not be sent
                toReReq = false;
                tip = getString(R.string.link_collector_result_tip_error_status);
                break;
            default:
                toReReq = false;
                L.e("wifi diagnosis failed errcode： " + errCode);
                break;
        }

        if (toReReq) {
            if (reReqCount < 3) {
                reReqCount++;
                if (msg.what == RESULT_REBOOT_FAILED) reStartCollector();
                else reDiagnose();
            } else {
                reReqCount = 0;
                toastTip(tip);
            }
        } else {
            toastTip(tip);
        }
    }

    private void toastTip(CharSequence tip){
        CustomToast.longToast(context, tip.toString());
    }

    /**
     * Sends LinkSetCollectorReq for the SYSTEM_SETTING parameter with value "1". Unlike reDiagnose
     * it shows no loading dialog, and a false writeFrame only produces a toast.
     */
    private void reStartCollector() {
        if (this.mModbusTCPService != null) {
            LinkSetCollectorReq req = new LinkSetCollectorReq((byte) CollectorParam.SYSTEM_SETTING,"1");
            if (!this.mModbusTCPService.writeFrame(req, new DefaultResponseHandler(RESULT_REBOOT, RESULT_REBOOT_FAILED, this.mHandler))) {
                toastTip(getString(R.string.link_collector_result_tip_error_status));
            }
        }
    }

    /**
     * Acts only on ERROR_CODE_SUCCESS: it closes the dialog, and the reply code must be 0 for its
     * dat string to reach refreshUI. A non-zero code shows a failure toast and leaves the status
     * views unchanged. Any other errCode is logged and leaves the dialog as it is.
     */
    private void handleDiagnose(Message msg) {
        int errCode = msg.arg1;
        switch (errCode) {
            case Collector.ERROR_CODE_SUCCESS: // success
                Utils.dimissDialogSilently(dialog);
                // The cast expects the handler to put a QueryCollectorRsp in msg.obj for a success
                // result.
                QueryCollectorRsp rsp = (QueryCollectorRsp)msg.obj;
                if (rsp.code == 0) {
                    String dat = rsp.dat;
                    toastTip(getString(R.string.link_collector_result_tip_success_diagnose));
                    refreshUI(dat);
                } else {
                    toastTip(getString(R.string.link_network_set_resp_tip_failed));
                }
                break;
            default:
                L.e("wifi diagnosis handleDiagnose： " + errCode);
                break;
        }
    }

    /**
     * A success reply with STATUS_SUCCESS shows the reboot toast, and any other status shows a
     * failure toast. Non-success codes are not handled here, because the handler was given
     * RESULT_REBOOT_FAILED for failures.
     */
    private void handleReboot(Message msg) {
        int errCode = msg.arg1;
        switch (errCode) {
            case Collector.ERROR_CODE_SUCCESS: // success
                Utils.dimissDialogSilently(dialog);
                SetCollectorRsp rsp = (SetCollectorRsp)msg.obj;
                if (rsp.status == CollectorStatus.STATUS_SUCCESS) {
                    toastTip(getString(R.string.link_collector_result_tip_success_reboot));
                } else {
                    toastTip(getString(R.string.link_network_set_resp_tip_failed));
                }
                break;
        }
    }

    /**
     * Expects at least three comma-separated integers, in the order inverter–collector,
     * collector–router, router–server. The first counts as connected when greater than 0, the
     * other two when exactly 0. For "2,0,0" all three show connected: error icon hidden, progress
     * 10, advice gone. For "0,0,1" the first and third show the error icon, progress 5 and their
     * advice. Null or empty input leaves every value at -1, which always lands in the error
     * branch.
     */
    private void refreshUI(String dat) {
        Log.d(TAG,dat+"");
        int inverterModel = -1;
        int collectorRouterModel = -1;
        int routerServerModel = -1;
        if (!TextUtils.isEmpty(dat)) {
            try {
                String[] models = dat.split(",");
                inverterModel = Integer.parseInt(models[0]);
                collectorRouterModel = Integer.parseInt(models[1]);
                routerServerModel = Integer.parseInt(models[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (inverterModel > 0) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            mInverterCollectorErrorIv.setVisibility(View.INVISIBLE);
            mInverterCollectorPb.setProgress(10);
            mInverterCollectAdviseView.setVisibility(View.GONE);
        } else {
            mInverterCollectorErrorIv.setVisibility(View.VISIBLE);
            mInverterCollectorPb.setProgress(5);
            mInverterCollectAdviseView.setVisibility(View.VISIBLE);
        }

        if (collectorRouterModel == 0) {
            mCollectorRouterErrorIv.setVisibility(View.INVISIBLE);
            mCollectorRouterPb.setProgress(10);
            mCollectorRouterAdviseView.setVisibility(View.GONE);
        } else {
            mCollectorRouterErrorIv.setVisibility(View.VISIBLE);
            mCollectorRouterPb.setProgress(5);
            mCollectorRouterAdviseView.setVisibility(View.VISIBLE);
        }

        if (routerServerModel == 0) {
            mRouterServerErrorIv.setVisibility(View.INVISIBLE);
            mRouterServerPb.setProgress(10);
            mRouterServerAdviseView.setVisibility(View.GONE);
        } else {
            mRouterServerErrorIv.setVisibility(View.VISIBLE);
            mRouterServerPb.setProgress(5);
            mRouterServerAdviseView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the bindService call in initData.
        unbindService(mServiceConnection);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ModbusTCPService.LocalBinder binder = (ModbusTCPService.LocalBinder) service;
            mModbusTCPService = binder.getService();
            // Each new connection starts a diagnosis at once, using whatever value reReqCount
            // holds at that moment.
            reDiagnose();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Receives the newly joined SSID. Moving away from the SSID this screen was opened with opens
     * the base class's connect dialog, and coming back to it closes that dialog if it is showing.
     */
    @Override
    public void onWifiChange(String ssid) {
        if(currentSsid == null) {
            L.e("get current ssid failed");
        } else if(!currentSsid.equals(ssid)) {
            L.e("onWifiChange: the old ssid is:" + currentSsid + ",current ssid :" + ssid);
            initConnectDialog(context);
        } else {
            if(mConnectDialog != null && mConnectDialog.isShowing()){
                mConnectDialog.dismiss();
            }
        }
    }

}
