/*
 * Lets the user pick a time zone from a single-choice list loaded from a string-array resource, in
 * one of two modes chosen by an intent extra. In collector mode it asks the server for the
 * device's stored offset in seconds and converts it to signed hours-and-minutes text to pre-check
 * the matching row. On Complete it sends the chosen row back to the server as seconds. In the
 * other mode it pre-checks the row matching the time zone text passed in, and Complete returns the
 * text inside the chosen row's parentheses as the activity result. The select field carries the
 * checked index from loading, through item clicks, to the Complete handler.
 */
package com.calmeto.smartclient.energymate.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.CollectorBean;
import com.calmeto.smartclient.energymate.bean.CollectorListBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

public class EditTimeZoneActivity extends BaseActivity {

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.timezone_listview)
    ListView timeZoneListView;

    /**
     * timeZoneList is a fixed-size list over the resource array, and its positions match the
     * ListView rows, so select indexes both.
     */
    ArrayAdapter<String> timeZoneAdapter;
    private List<String> timeZoneList;

    /**
     * pn comes from the device_pn extra and is sent as the pn query parameter in both server
     * requests; nowTimeZone is the caller's time zone text with every space removed.
     */
    private String pn, nowTimeZone;
    /**
     * Index of the checked row. It starts at 0, is changed by the initial match, the server reply
     * and each item click, and is read when Complete is pressed.
     */
    private int select;
    /**
     * True when the caller passes param_setting_edit_time_zone; it switches loading to the server
     * query and Complete to a server update instead of returning a result.
     */
    private boolean isEditCollectorTimeZoneFlag;


    @Override
    protected void initData() {
        titleLeftIv.setVisibility(View.VISIBLE);
        titleRightTv.setText(R.string.complete);
        titleRightTv.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // With no intent, pn and nowTimeZone stay null and the flag stays false, so the local
        // matching path runs and falls back to row 0.
        if (intent != null) {
            pn = intent.getStringExtra("device_pn");
            //设置采集器时区标志
            isEditCollectorTimeZoneFlag = intent.getBooleanExtra("param_setting_edit_time_zone", false);
            nowTimeZone = intent.getStringExtra("timezone");
            if (nowTimeZone != null && nowTimeZone.contains(" "))
                nowTimeZone = nowTimeZone.replace(" ", "");
        }
        titleTv.setText(R.string.title_edit_time_zone);
        // Runs after the extras are read, because initTimeZoneData branches on the flag and
        // matches against nowTimeZone.
        initTimeZoneData();
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                if (isEditCollectorTimeZoneFlag) {
                    // select is the last clicked row, or the pre-checked row if none was clicked;
                    // its text is converted to seconds before sending.
                    String timezone = timeZoneList.get(select);
                    timezone = getTimeZoneForHttp(timezone);
                    editCollectorTimeZone(timezone);
                } else {
                    goBackWithData();
                }
                break;
        }
    }

    /**
     * Turns a row such as "(GMT +05:30) X" into seconds. The text from the space after "T " up to
     * ")" is trimmed to "+05:30", and the hour part gives 5. A ":30" minute part reparses the text
     * as "+05.5", giving 5.5 and 19800; "-03:30" gives -12600. A NumberFormatException leaves the
     * offset at 0, so "0" is returned.
     */
    private static String getTimeZoneForHttp(String timeZone) {
        double offsetHours = 0;
        try {
            String time = timeZone.substring(timeZone.indexOf("T ") + 1, timeZone.indexOf(")")).trim();
            String hour = time.substring(0, time.indexOf(":")).trim();
            String mins = time.substring(time.indexOf(":") + 1);
            offsetHours = Double.parseDouble(hour);
            if (mins.equals("30")) offsetHours = Double.parseDouble(time.replace(":30", ".5"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The int cast drops nothing for whole or half hours, since those times 3600 are whole
        // numbers.
        return String.valueOf((int) (offsetHours * 3600));
    }

    /**
     * 初始化时区数据
     */
    private void initTimeZoneData() {
        timeZoneList = Arrays.asList(mContext.getResources().getStringArray(R.array.timezone1));
        timeZoneAdapter = new ArrayAdapter<>(this, R.layout.single_select_item_layout, timeZoneList);
        // Single-choice mode lets setItemChecked mark one row at a time, and the click listener
        // only has to record the position.
        timeZoneListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        timeZoneListView.setOnItemClickListener(timeZoneItemClickListener);
        timeZoneListView.setAdapter(timeZoneAdapter);

        // In collector mode no row is checked until the server reply arrives.
        if (isEditCollectorTimeZoneFlag) {
            // 从服务器获取
            queryCollectorList();
        } else {
            DateUtils.getCurrentTimeZone();
            select = 0;
            try {
                            // Example: nowTimeZone "GMT+08" gives "+08", which becomes "+08:00".
                            // Each row's text from two characters after its first "T" up to ")" is
                            // compared with it, so a row "(GMT +08:00) ..." matches. A null
                            // nowTimeZone throws into the catch and leaves select at 0.
                            String currentTimeTemp = nowTimeZone.substring(nowTimeZone.indexOf("T") + 1);
            if (!currentTimeTemp.contains(":30")) {
                currentTimeTemp = currentTimeTemp + ":00";
            }
            for (int i = 0; i < timeZoneList.size(); i++) {
                String timeZone = timeZoneList.get(i);
                String time = timeZone.substring(timeZone.indexOf("T") + 2, timeZone.indexOf(")"));

                if (currentTimeTemp.equals(time)) {
                    // A match is announced with a toast; with no match select stays 0, and the
                    // first row is checked below.
                    CustomToast.longToast(mContext, R.string.local_time_zone);
                    select = i;
                    break;
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            timeZoneAdapter.notifyDataSetChanged();
            timeZoneListView.setItemChecked(select, true);
        }

    }

    /**
     * 编辑采集器时区
     */
    private void queryCollectorList() {
        // Queries this device's collector info. The request is tagged with this activity, and the
        // progress dialog is shown before it and dismissed after it.
        String action = Misc.printf2Str("&action=webQueryCollectorInfo&pn=%s", pn);
        String url = VertifyUtils.getHttpUrl(mContext, action);
        OkHttpUtils.get().tag(this)
                .url(url)
                .build()
                .execute(new ServerJsonGenericsCallback<CollectorListBean>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onServerRspSuccess(CollectorListBean collectorListBean, int id) {
                        if (collectorListBean != null) {
                            List<CollectorBean> collectors = collectorListBean.collector;
                            if (collectors != null && collectors.size() > 0) {
                                try {
                                    // Only the first collector in the reply is used. Its timezone
                                    // is an offset in seconds, split here into a sign and a
                                    // magnitude.
                                    int timezone = collectors.get(0).getTimezone();
                                    String sign = "+";
                                    if (timezone < 0) {
                                        sign = "-";
                                        timezone = -timezone;
                                    }

                                    // Locale.US fixes "." as the decimal separator, so the ".5"
                                    // and ".0" replacements below work under any device locale.
                                    // Example: 28800 gives 8.0, "8.0", "8:00", "08:00" and then
                                    // "+08:00"; -12600 gives "-" with 3.5, "3:30", "03:30" and
                                    // then "-03:30".
                                    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                                    Double time = timezone / 3600.0;
                                    String timezoneTemp = df.format(time);
                                    // An offset that is neither a whole nor a half hour formats
                                    // with neither ".5" nor ".0". No ":" is left to find, the
                                    // substring below throws, and the catch leaves the selection
                                    // unchanged.
                                    if (timezoneTemp.contains(".5")) {
                                        timezoneTemp = timezoneTemp.replace(".5", ":30");
                                    } else {
                                        timezoneTemp = timezoneTemp.replace(".0", ":00");
                                    }

                                    // One-digit hours are zero-padded so the text lines up with
                                    // the two-digit hours in the rows.
                                    int indexOf = timezoneTemp.indexOf(":");
                                    if (timezoneTemp.substring(0, indexOf).length() == 1)
                                        timezoneTemp = "0" + timezoneTemp;

                                    selectCurrentTimeZone(sign + timezoneTemp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Error replies are only logged; no row gets checked, while select stays 0
                        // for Complete.
                        L.desc(rsp);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }
                });

    }

    /**
     * 选择获取到的时区 的  其它国家的时区
     */
    private void selectCurrentTimeZone(String currentTimeZone) {
        L.e("时区：" + currentTimeZone);
        // Each row's trimmed text between its first "T" and ")" is compared with the sign-prefixed
        // value, e.g. "+08:00" for "(GMT +08:00) ...". With no match, select keeps its previous
        // value: 0 unless the user already clicked a row.
        for (int i = 0; i < timeZoneList.size(); i++) {
            String timeZone = timeZoneList.get(i);
            String time = timeZone.substring(timeZone.indexOf("T") + 1, timeZone.indexOf(")")).trim();
            if (time.equals(currentTimeZone)) {
                select = i;
                break;
            }
        }
        timeZoneListView.setItemChecked(select, true);
        // setSelection scrolls the list so the checked row is visible.
        timeZoneListView.setSelection(select);
    }

    /**
     * 在创建设备那里显示
     */
    private void goBackWithData() {
        // Starts as null, so a failure below returns a null result extra.
        String selectTimeZone = null;
        try {
            selectTimeZone = timeZoneList.get(select);
            // Example: "(GMT +08:00) X" gives "GMT +08:00" and then "GMT +08"; a half-hour row
            // such as "(GMT +05:30) X" keeps ":30".
            selectTimeZone = selectTimeZone.substring(selectTimeZone.indexOf("(") + 1, selectTimeZone.indexOf(")"));
            selectTimeZone = selectTimeZone.replace(":00", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("result", selectTimeZone);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only records the clicked position; the ListView updates the check mark itself in
     * single-choice mode.
     */
    private AdapterView.OnItemClickListener timeZoneItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            select = position;
        }
    };

    /**
     * 修改采集器时区
     */
    private void editCollectorTimeZone(String timeZone) {
        // timeZone is the seconds string from getTimeZoneForHttp. The dialog brackets the request,
        // and network failures and server errors are shown as long toasts.
        String action = Misc.printf2Str("&action=editCollectorTimeZone&address.timezone=%s&pn=%s", timeZone, pn);
        String url = VertifyUtils.getHttpUrl(mContext, action);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new ServerJsonGenericsCallback() {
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
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        CustomToast.longToast(mContext, R.string.network_anomaly);
                    }

                    @Override
                    public void onServerRspSuccess(Object o, int id) {
                        CustomToast.shortToast(mContext, R.string.edit_succ);
                        // Re-checks the submitted row once the server accepts it.
                        timeZoneListView.setItemChecked(select, true);
                        if (!isEditCollectorTimeZoneFlag) {
                            goBackActivity("");
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }
                });
    }


    /**
     * Finishes with RESULT_OK and the given string under the "result" extra, the same key
     * goBackWithData uses.
     */
    private void goBackActivity(String startActivityFlag) {
        Intent intent = new Intent();
        intent.putExtra("result", startActivityFlag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_edit_timezone_layout;
    }


    /**
     * 将时区转为服务器需要的格式
     */
    private String getTimeZone(String timeZone) {
        if (TextUtils.isEmpty(timeZone)) return "";
        double offsetHours = 8;
        try {
            //timeStr = (GMT-10:00) Hawaii
            String time = timeZone.substring(timeZone.indexOf("T ") + 1, timeZone.lastIndexOf(")")).trim();
            String hour = time.substring(0, time.indexOf(":"));
            String mins = time.substring(time.indexOf(":") + 1);
            offsetHours = Integer.parseInt(hour);
            // ":30" moves the offset half an hour further from zero, so "-03:30" gives -3.5.
            if (mins.equals("30")) offsetHours += hour.startsWith("-") ? -0.5 : 0.5;
            offsetHours = Double.parseDouble(String.valueOf(offsetHours));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf((int) (offsetHours * 3600));
    }

}
