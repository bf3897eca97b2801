package com.calmeto.smartclient.energymate.ui.scan;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.wificonfig.Link.util.CustomToast;

/**
 * The code screen started for a result by the "scan" buttons (a datalogger PN, or a QR login code
 * when the "login" extra is true). No camera decoder is built in: the user types the code printed
 * under the QR code. The code is returned, trimmed, as both "code" and "scanResult" (callers read
 * one or the other); going back returns RESULT_CANCELED.
 */
public class DefinedActivity extends BaseActivity {

    private EditText codeEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_defined_layout;
    }

    @Override
    protected void initData() {
        // A caller that leaves out "login" gets the PN title.
        boolean login = getIntent().getBooleanExtra("login", false);
        TextView titleTv = findViewById(R.id.title_center_title_tv);
        titleTv.setText(login ? R.string.scan_title_login : R.string.scan_title_pn);
        codeEt = findViewById(R.id.defined_code_et);
        findViewById(R.id.title_left_iv).setOnClickListener(v -> back());
        findViewById(R.id.defined_sure_tv).setOnClickListener(v -> returnCode());
    }

    private void returnCode() {
        // Trimmed before the empty check, so input of only spaces is refused with a toast and the
        // screen stays open.
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CustomToast.longToast(mContext, R.string.scan_code_empty);
            return;
        }
        Intent data = new Intent();
        // Both keys hold the same trimmed code; ScanAddDeviceFragment reads "scanResult".
        data.putExtra("code", code);
        data.putExtra("scanResult", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
