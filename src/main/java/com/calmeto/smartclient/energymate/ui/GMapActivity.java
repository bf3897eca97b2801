/*
 * Runs as a step between screens rather than as a screen of its own. initData reads the extras and
 * either forwards the scanned number to AddCollectorActivity and finishes, or starts the location
 * picker for a result. onActivityResult finishes at once unless a location came back for an
 * address edit. In that case it sends one editCollectorEs GET request, and the request's onAfter
 * closes the activity.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.os.Bundle;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.AddressBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The Google-map route for a datalogger's location (outside China). It shows no screen of its
 * own:
 * - with "ADD_COLLECTOR_NO_MAP", the scanned "device_pn" goes straight to AddCollectorActivity,
 *   where the location is picked later;
 * - otherwise the location is picked on GMapLocationActivity, and with "editCollectorAddress" it
 *   is saved as the address of datalogger "device_pn" (editCollectorEs), after which the
 *   "editCollectorAddress" event makes the datalogger screen reload.
 */
public class GMapActivity extends BaseActivity {

    /**
     * This is the only request code started here. Results for any other code are ignored in
     * onActivityResult, and the activity stays open.
     */
    private static final int REQUEST_CODE_PICK_LOCATION = 1;

    private String devPn;
    private boolean isEditCollectorAddress;

    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, devPn stays null and isEditCollectorAddress stays false. The picker
        // still opens, but its result always ends in finish with no request.
        if (extras != null) {
            devPn = extras.getString("device_pn");
            isEditCollectorAddress = extras.getBoolean("editCollectorAddress", false);
        }
        // The add-collector flag is checked first, so the picker never opens on that path. finish
        // right after startActivity removes this activity from the back stack.
        if (extras != null && extras.getBoolean(MainActivityV3.ADD_COLLECTOR_FLAG, false)) {
            Intent intent = new Intent(mContext, AddCollectorActivity.class);
            intent.putExtra(ConstantAction.COLLECT_PN_NUMBER, devPn);
            startActivity(intent);
            finish();
            return;
        }
        // Reached when the add-collector flag is absent. The picked location returns through
        // onActivityResult with REQUEST_CODE_PICK_LOCATION.
        startActivityForResult(new Intent(mContext, GMapLocationActivity.class), REQUEST_CODE_PICK_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_LOCATION) {
            return;
        }
        // A location is read only when the result is RESULT_OK and the data intent is present; a
        // cancelled or empty result gives null.
        AddressBean addressBean = resultCode == RESULT_OK && data != null ? data.getParcelableExtra("device_devaddr") : null;
        // A cancelled pick, a pick without a fixed point, or a pick with nothing to save ends here.
        if (addressBean == null || !isEditCollectorAddress || devPn == null) {
            finish();
            return;
        }
        editCollectorAddress(addressBean);
    }

    private void editCollectorAddress(AddressBean addressBean) {
        // Only the address text is URL-encoded; the longitude and latitude go into the query as
        // they are. For example, pn ABC, longitude 113.9 and latitude 22.5 end with
        // "&pn=ABC&address.address=…&address.lon=113.9&address.lat=22.5".
        String url = Misc.printf2Str("&action=editCollectorEs&pn=%s&address.address=%s&address.lon=%s&address.lat=%s",
                devPn, Utils.getValueUrlEncode(addressBean.getAddress()), addressBean.getLongitude(), addressBean.getLatitude());
        // The request is tagged with this activity, and the URL is completed by VertifyUtils from
        // the partial query above.
        OkHttpUtils.get().url(VertifyUtils.getHttpUrl(mContext, url)).tag(this).build().execute(new ServerJsonGenericsCallback<String>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog is shown before the request is sent and hidden in onAfter.
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                // Finishing in onAfter, after the dialog is dismissed, closes the activity
                // whichever result handler ran before it.
                finish();
            }

            @Override
            public void onServerRspSuccess(String dat, int id) {
                CustomToast.longToast(mContext, R.string.edit_succ);
                // The event is posted only when the server accepts the change, so a failed edit
                // triggers no reload.
                EventBus.getDefault().post(new MessageEvent("editCollectorAddress"));
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                // The server answered but rejected the change; the toast shows the message Utils
                // derives from the response.
                CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // This covers a failure with no usable server response, such as a network error;
                // it shows a fixed message.
                CustomToast.longToast(mContext, R.string.modify_location_failed);
            }
        });
    }
}
