package com.calmeto.smartclient.energymate.ui.test;

import android.text.TextUtils;
import android.widget.EditText;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.wificonfig.Link.util.CustomToast;

/**
 * Debug settings of the test screens: the server URL that replaces the default one for signed
 * calls (EB_EXTRA_HTTP_URL, which VertifyUtils reads); saving an empty field goes back to the
 * default.
 */
public class DeveloperSettingActivity extends BaseActivity {

    private static final String KEY_HTTP_URL = "EB_EXTRA_HTTP_URL";

    private EditText urlEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_developer_setting;
    }

    @Override
    protected void initData() {
        urlEt = findViewById(R.id.developer_url_et);
        urlEt.setText(SharedPreferencesUtils.get(mContext, KEY_HTTP_URL));
        findViewById(R.id.developer_save_tv).setOnClickListener(v -> save());
    }

    private void save() {
        String url = urlEt.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            SharedPreferencesUtils.removeData(mContext, KEY_HTTP_URL);
        } else {
            SharedPreferencesUtils.setData(mContext, KEY_HTTP_URL, url);
        }
        // VertifyUtils keeps the URL it read; it reads it again on the next call.
        VertifyUtils.customUrl = null;
        CustomToast.shortToast(mContext, R.string.edit_succ);
        finish();
    }
}
