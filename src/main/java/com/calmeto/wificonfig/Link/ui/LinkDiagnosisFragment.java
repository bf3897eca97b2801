/*
 * Runs the same connection diagnosis and collector restart as a fragment inside LinkMainActivity,
 * fetching ModbusTCPService from that activity on each request instead of binding it. Button
 * presses send a query or restart frame with a DefaultResponseHandler that posts back to mHandler.
 * mHandler closes the loading dialog for every message and then dispatches on what to
 * handleDiagnose, handleReboot or handleFailed. Work that needs the activity's context or views is
 * skipped once mAttached is false. Showing the fragment again resets the status views, and the
 * status is redrawn only from a successful query reply.
 */
package com.calmeto.wificonfig.Link.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

/**
 * Must be hosted by LinkMainActivity, because the request methods and the navigation buttons cast
 * mActivity to it.
 */
public class LinkDiagnosisFragment extends BaseFragment {

    /**
     * These are the what codes posted by DefaultResponseHandler to mHandler. A failed diagnosis
     * comes as RESULT_FAILED, a failed reboot as RESULT_REBOOT_FAILED.
     */
    private static final int RESULT_REBOOT = 0;
    private static final int RESULT_DIAGNOSE = 1;
    private static final int RESULT_FAILED = 2;
    private static final int RESULT_REBOOT_FAILED = 3;

    private static final String TAG = "LinkDiagnosisFragment";

    private CustomProgressDialog dialog;

    private ImageView mInverterCollectorErrorIv;
    private ImageView mCollectorRouterErrorIv;
    private ImageView mRouterServerErrorIv;

    private View mCollectorRouterAdviseView;
    private View mRouterServerAdviseView;
    private View mInverterCollectAdviseView;

    private TextView mHeaderActionTv;
    private TextView mMainTitleTv;
    private ImageView mHeaderBackIv;

    private Button mRestartDeviceBtn;
    private Button mRediagnoseBtn;
    private Button mNetworkSettingBtn;
    private ProgressBar mInverterCollectorPb;
    private ProgressBar mCollectorRouterPb;
    private ProgressBar mRouterServerPb;

    /**
     * Resend count shared by diagnosis and reboot failures. Each button press resets it, and so
     * does reaching the limit of three.
     */
    private int reReqCount = 0;

    @Override
    protected View initRootView(LayoutInflater inflater) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // a container.
        return inflater.inflate(R.layout.link_fragment_link_diagnosis, null);
    }

    @Override
    protected void initViews(View convertView) {
        mInverterCollectorPb = (ProgressBar) findView(convertView, R.id.pb_inverter_collector_status);
        mInverterCollectorErrorIv = (ImageView) findView(convertView, R.id.iv_inverter_collector_status_disconnected);
        mCollectorRouterPb = (ProgressBar) findView(convertView, R.id.pb_collector_router_status);
        mCollectorRouterErrorIv = (ImageView) findView(convertView, R.id.iv_collector_router_status_disconnected);
        mRouterServerPb = (ProgressBar) findView(convertView, R.id.pb_router_server_status);
        mRouterServerErrorIv = (ImageView) findView(convertView, R.id.iv_router_server_status_disconnected);
        mInverterCollectAdviseView = findView(convertView, R.id.ll_inverter_collector_connect_advise);
        mCollectorRouterAdviseView = findView(convertView, R.id.ll_collector_router_connect_advise);
        mRouterServerAdviseView = findView(convertView, R.id.ll_router_server_connect_advise);
        mRestartDeviceBtn = (Button) findView(convertView, R.id.btn_restart);
        mRediagnoseBtn = (Button) findView(convertView, R.id.btn_rediagnose);
        mNetworkSettingBtn = (Button) findView(convertView, R.id.btn_network_setting);
        mHeaderActionTv = (TextView) findView(convertView, R.id.tv_action);
        mHeaderBackIv = (ImageView) findView(convertView, R.id.iv_back);
        mMainTitleTv = (TextView) findView(convertView, R.id.tv_main_title);
        mMainTitleTv.setText(R.string.lianwangzhengduan);

        // Built here rather than in initData, so it exists before any click can call reDiagnose.
        dialog = new CustomProgressDialog(getActivity(),getResources().getString(R.string.link_loading),R.drawable.frame);
    }

    private View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    @Override
    protected void initData() {
        mMainTitleTv.setVisibility(View.VISIBLE);
        mHeaderActionTv.setVisibility(View.GONE);
        mHeaderBackIv.setVisibility(View.VISIBLE);
        mMainTitleTv.setText(R.string.lianwangzhengduan);
        mRediagnoseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes only on a press, and onHiddenChanged restores the original
                // label.
                mRediagnoseBtn.setText(getString(R.string.link_network_rediagnose));
                reReqCount = 0;
                reDiagnose();
            }
        });

        mRestartDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reReqCount = 0;
                reStartCollector();
            }
        });

        // Network setting and back both switch LinkMainActivity to tab 0 instead of closing
        // anything.
        mNetworkSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinkMainActivity)mActivity).selectTab(0);
            }
        });

        mHeaderBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinkMainActivity)mActivity).selectTab(0);
            }
        });
    }

    /**
     * Unlike the activity version, null or empty data changes nothing, and the views keep their
     * last state. With data the same rules apply: the inverter link is connected when its value is
     * greater than 0, the other two when exactly 0. For example, "3,0,2" shows the first two links
     * connected and the router–server link with its error icon and advice. A field that fails to
     * parse stays -1 and shows as disconnected.
     */
    private void refreshUI(String dat) {
        // Returns early once detached, so views of a detached fragment are not updated.
        if(!mAttached){
            return;
        }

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
            if (inverterModel > 0) {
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
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown, the previous result is cleared to the disconnected look
        // with advice hidden. No query is sent from here.
        if (!hidden) {
            mRediagnoseBtn.setText(getString(R.string.link_diagnose));
            initUI();
        }
    }

    private void initUI() {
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
        // The service is fetched on every call, so one that becomes available later is picked up.
        // While getService returns null, a call shows nothing and sends nothing.
        ModbusTCPService service = ((LinkMainActivity)mActivity).getService();
        if (service != null) {
            Utils.showDialogSilently(dialog);
            QueryCollectorReq req = new QueryCollectorReq();
            req.header = new ModBusHeader();
            req.header.tid = 1;
            // devaddr is a signed byte, so -1 is stored as 0xFF.
            req.header.devaddr = (byte)-1;
            req.header.devcode = 1;
            req.pars = new byte[]{0x30};
            // On false the dialog is closed and an error toast shown at once. Otherwise mHandler
            // closes the dialog when the result arrives.
            if (!service.writeFrame(req, new DefaultResponseHandler(RESULT_DIAGNOSE, RESULT_FAILED, mHandler))) {
                Utils.dimissDialogSilently(dialog);
                toastTip(getString(R.string.link_collector_result_tip_error_status));
            }
        }
    }

    /**
     * Uses the no-argument constructor, so it is tied to the looper of the thread that constructs
     * the fragment. The dialog is dismissed before dispatch for every message, unknown codes
     * included, so the handle methods never close it themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Utils.dimissDialogSilently(dialog);
            switch (what) {
                case RESULT_REBOOT:
                    handleReboot(msg);
                    break;
                case RESULT_DIAGNOSE:
                    handleDiagnose(msg);
                    break;
                case RESULT_FAILED:
                case RESULT_REBOOT_FAILED:
                    handleFailed(msg);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Does nothing when detached, not even a resend. Busy and timeout are resent up to three times
     * per press: the count goes 0→1→2→3, then the fourth failure resets it to 0 and toasts the
     * tip. A receive exception is toasted at once. A code with no case is neither resent nor given
     * tip text, so toastTip receives an empty string.
     */
    private void handleFailed(Message msg) {
        int errCode = msg.arg1;
        boolean toReReq = false;
        CharSequence tip = "";
        if(!mAttached){
            return;
        }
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
        }

        if (toReReq) {
            if (reReqCount < 3) {
                reReqCount++;
                // msg.what tells which request failed: a reboot failure resends the restart, and a
                // diagnosis failure resends the query.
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

    /**
     * Skipped when detached, because the toast uses mActivity as its context.
     */
    private void toastTip(CharSequence tip){
        if(!mAttached){
            return;
        }

        CustomToast.longToast(mActivity, tip.toString());
    }

    /**
     * Sends the SYSTEM_SETTING parameter with value "1". No loading dialog is shown, though
     * mHandler still calls dismiss when the result arrives.
     */
    private void reStartCollector() {
        ModbusTCPService service = ((LinkMainActivity)mActivity).getService();
        if (service != null) {
            LinkSetCollectorReq req = new LinkSetCollectorReq((byte) CollectorParam.SYSTEM_SETTING,"1");
            if (!service.writeFrame(req, new DefaultResponseHandler(RESULT_REBOOT, RESULT_REBOOT_FAILED, mHandler))) {
                toastTip(getString(R.string.link_collector_result_tip_error_status));
            }
        }
    }

    /**
     * Acts only on success. A reply code of 0 shows the success toast and passes dat to refreshUI,
     * and any other code shows a failure toast. Failures arrive as RESULT_FAILED and go to
     * handleFailed instead.
     */
    private void handleDiagnose(Message msg) {
        int errCode = msg.arg1;
        switch (errCode) {
            case Collector.ERROR_CODE_SUCCESS: // success
                // The cast expects a QueryCollectorRsp in msg.obj for a success result.
                QueryCollectorRsp rsp = (QueryCollectorRsp)msg.obj;
                if (rsp.code == 0) {
                    String dat = rsp.dat;
                    toastTip(getString(R.string.link_collector_result_tip_success_diagnose));
                    refreshUI(dat);
                } else {
                    toastTip(getString(R.string.link_network_set_resp_tip_failed));
                }
                break;
        }
    }

    /**
     * A STATUS_SUCCESS reply gives the reboot toast, and any other status gives a failure toast.
     * Non-success codes are not handled here, because they arrive as RESULT_REBOOT_FAILED.
     */
    private void handleReboot(Message msg) {
        int errCode = msg.arg1;
        switch (errCode) {
            case Collector.ERROR_CODE_SUCCESS: // success
                SetCollectorRsp rsp = (SetCollectorRsp)msg.obj;
                if (rsp.status == CollectorStatus.STATUS_SUCCESS) {
                    toastTip(getString(R.string.link_collector_result_tip_success_reboot));
                } else {
                    toastTip(getString(R.string.link_network_set_resp_tip_failed));
                }
                break;
        }
    }
}
