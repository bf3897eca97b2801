/*
 * Edits one setting of the collector named by the "device_pn" extra. An integer key from the
 * launching intent picks the field, the input rules and which server request is sent. initData
 * fills the form from the intent. The save button then checks the text and sends either an alias
 * update (key 13) or a parameter update (keys 0–12). Key 9 instead shows a time-zone list, and a
 * click on it sends a time-zone request at once. Each request shows baseDialog while it runs, and
 * success returns RESULT_OK with a "result" extra of 1 or 2 and closes the screen.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 编辑采集器别名
 */
public class EditAliasActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.edit_param_et)
    EditText paramVal;
    @BindView(R.id.title_right_tv)
    TextView sureTv;
    @BindView(R.id.timezone_listview)
    ListView timeZoneListView;
    @BindView(R.id.edit_group)
    Group editGroup;
    @BindView(R.id.edit_param_title_tv)
    TextView paramTitle;

    /**
     * Collector key from the "device_pn" extra, put into the URL of every request this screen
     * sends.
     */
    private String pn;
    /**
     * Value passed in by the caller with all spaces removed; it seeds the text field and is also
     * what the time-zone list is matched against.
     */
    private String value;
    private List<String> timeZoneList;
    ArrayAdapter<String> timeZoneAdapter;
    /**
     * Key from the "editParamKey" extra; it indexes titles, the hint array and params in step, so
     * those three orders must stay aligned.
     */
    private int actionIndex = 0;
    /**
     * Row of the time-zone list that was preselected or last clicked; it is re-checked after a
     * successful time-zone save.
     */
    private int select;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_alias;
    }

    @Override
    protected void initData() {
        // Shows the back and save controls first, then fills the form; any exception while filling
        // is printed and the screen keeps whatever was set up to that point.
        titleLeftIv.setVisibility(View.VISIBLE);
        sureTv.setVisibility(View.VISIBLE);
        sureTv.setText(R.string.save);

        try {
            initDataPadding();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDataPadding() throws Exception {
        Intent intent = getIntent();
        // Title per key, in the same order as params in editCollectorEsParam, plus key 13 for the
        // alias; key 9's -1 is replaced below, while key 8 keeps -1 and leaves both title views
        // untouched.
        int[] titles = new int[]{
                R.string.msg_power,
                R.string.msg_installer,
                R.string.msg_country,
                R.string.msg_province,
                R.string.msg_city,
                R.string.msg_county,
                R.string.msg_town,
                R.string.msg_village,
                -1,
                -1,
                R.string.elec_profit,
                R.string.price_buy_elec,
                R.string.price_sell_elec,
                R.string.edit_alias_title,
        };
        String[] tips = getResources().getStringArray(R.array.edit_alias_hint_text);
        if (intent != null) {
            pn = intent.getStringExtra("device_pn");
            intent.getStringExtra("edit_param_title");
            value = intent.getStringExtra("edit_param_val");
            // Spaces are stripped so the edited text and the time-zone matching both work on a
            // compact value.
            if (value.contains(" ")) {
                value = value.replace(" ", "");
            }
            String unit = intent.getStringExtra("edit_param_val_unit");
            actionIndex = intent.getIntExtra("editParamKey", -1);
            int titleResId = titles[actionIndex];
            String title2 = null;
            // Both areas start hidden and exactly one is shown again for the chosen key.
            timeZoneListView.setVisibility(View.GONE);
            editGroup.setVisibility(View.GONE);
            paramVal.setText(value);
            // Key 0 accepts signed decimal numbers only.
            if (actionIndex == 0) {
                title2 = getStringRes(R.string.msg_power);
                paramVal.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_SIGNED
                        | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                titleResId = R.string.msg_power;
            } else if (actionIndex == 9) {
                sureTv.setVisibility(View.GONE);
                titleResId = R.string.title_edit_time_zone;
                timeZoneListView.setVisibility(View.VISIBLE);
                initTimeZoneData();
            } else {
                // Keys 10–12 are prices: the label gets the unit in parentheses, with a full-width
                // yen sign swapped for the half-width one, e.g. unit "￥" gives "<label>(¥)".
                if (actionIndex == 10 || actionIndex == 11 || actionIndex == 12) {
                    title2 = getStringRes(titleResId);
                    if (unit != null) {
                        String temp = unit.equals("￥") ? "¥" : unit;
                        title2 += "(" + temp + ")";
                    }
                    paramVal.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_SIGNED
                            | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    title2 = getStringRes(titleResId);
                }
            }
            // The hint array is indexed by the same key, so it needs an entry for every key this
            // screen is opened with.
            paramVal.setHint(tips[actionIndex]);
            if (!TextUtils.isEmpty(value)) {
                paramVal.setText(value);
                paramVal.setSelection(value.length());
            }
            // Alias input is capped at 20 characters.
            if (actionIndex == 13) {
                paramVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
            editGroup.setVisibility(actionIndex != 9 ? View.VISIBLE : View.GONE);
            if (titleResId != -1) {
                // For key 0 the bar title is the power label cut before its first "("; if the
                // label has none, substring throws, the exception is caught and the bar title
                // stays as it was.
                if (actionIndex == 0 && title2 != null) {
                    try {
                        titleTv.setText(title2.substring(0, title2.indexOf("(")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    titleTv.setText(titleResId);
                }
                // The field label gets a trailing colon when title2 was built; otherwise the
                // resource text is shown as is.
                if (title2 != null) {
                    paramTitle.setText(title2 + ":");
                } else {
                    paramTitle.setText(titleResId);
                }
            }
        }
    }

    private void initTimeZoneData() {
        // Fills the single-choice list from the timezone1 array and preselects the row whose
        // offset matches value; if nothing matches or parsing throws, row 0 is checked.
        timeZoneList = Arrays.asList(mContext.getResources().getStringArray(R.array.timezone1));
        timeZoneAdapter = new ArrayAdapter<>(this, R.layout.single_select_item_layout, timeZoneList);
        timeZoneListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        timeZoneListView.setOnItemClickListener(timeZoneItemClickListener);
        timeZoneListView.setAdapter(timeZoneAdapter);
        DateUtils.getCurrentTimeZone();
        int timeZonePosition = 0;
        try {
            // Takes the part of value after its first "T", adds ":00" unless it holds ":30", then
            // drops every "0", so a tail of "+8" becomes "+8:".
            String time = value.substring(value.indexOf("T") + 1);

            if (!time.contains(":30")) {
                time += ":00";
            }
            if (time.contains("0")) {
                time = time.replace("0", "");
            }

            for (int i = 0; i < timeZoneList.size(); i++) {
                String temp = timeZoneList.get(i);
                // For an entry like "(GMT +08:00) ...", the first "T" is the one in "GMT", so
                // starting two characters later skips the space and takes "+08:00" up to ")"; with
                // zeros dropped that is "+8:" and matches the example above.
                String time2 = temp.substring(temp.indexOf("T") + 2, temp.indexOf(")"));
                if (time2.contains("0")) {
                    time2 = time2.replace("0", "");
                }
                if (time.equals(time2)) {
                    timeZonePosition = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        select = timeZonePosition;
        timeZoneAdapter.notifyDataSetChanged();
        timeZoneListView.setItemChecked(timeZonePosition, true);
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onClickListener(View view) {
        // Back closes the keyboard and finishes with no result set; save closes the keyboard and
        // routes by key.
        switch (view.getId()) {
            case R.id.title_left_iv:
                InputMethodUtils.closeKeyboard(this);
                finish();
                break;
            case R.id.title_right_tv://  保存编辑
                InputMethodUtils.closeKeyboard(this);
                String paramVal2 = paramVal.getText().toString();
                if (actionIndex == 13) { // 别名不能未空
                    if (TextUtils.isEmpty(paramVal2)) {
                        CustomToast.longToast(mContext, R.string.edit_alias_hint_tips);
                        return;
                    }
                    // The untrimmed text goes to editCollectorAlias, which URL-encodes it before
                    // sending.
                    editCollectorAlias(paramVal2);
                } else {
                    // 电价参数必须是数字
                    if (actionIndex == 10 || actionIndex == 11 || actionIndex == 12) {
                        if (!Utils.isNumeric(paramVal2)) {
                            CustomToast.longToast(mContext, getStringRes(R.string.number_hint));
                            return;
                        }
                    }
                    // Keys 0–9 are sent without checks here; editCollectorEsParam reads the field
                    // again itself.
                    editCollectorEsParam();
                }
                break;
            default:
                break;
        }
    }

    // 设置时区
    private void editCollectorTimeZone(String value) {
        // Sends the offset in seconds produced by getTimeZone, which is digits, a leading minus or
        // an empty string, so it is put into the query unencoded.
        String address = Misc.printf2Str("&action=editCollectorTimeZone&address.timezone=%s&pn=%s", value, pn);
        String url = VertifyUtils.getHttpUrl(mContext, address);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new ServerJsonGenericsCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog opens in onBefore and closes in onAfter, so it is
                        // dismissed whether the request succeeds, the server reports an error or
                        // the network fails.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onServerRspSuccess(Object response, int id) {
                        CustomToast.shortToast(mContext, R.string.edit_succ);
                        // Re-checks the chosen row before the screen closes with result 1.
                        timeZoneListView.setItemChecked(select, true);
                        goBackActivity(1);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.longToast(mContext, R.string.network_anomaly);
                    }
                });
    }

    private void goBackActivity(int result) {
        // Every success uses RESULT_OK; the caller tells the cases apart by the "result" extra: 1
        // after a time-zone or alias save, 2 after a parameter save.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 编辑采集器参数
    private void editCollectorEsParam() {
        // Query parameter names indexed by actionIndex; there is no entry for 13, so the alias
        // never goes through this method.
        String[] params = new String[]{
                "profit.nominalPower",
                "address.installer",
                "address.country",
                "address.province",
                "address.city",
                "address.county",
                "address.town",
                "address.village",
                "address.address",
                "address.timezone",
                "profit.unitProfit",
                "profit.buyProfit",
                "profit.sellProfit",
        };
        String _action = "&action=editCollectorEs&pn=%s";
        String address = Misc.printf2Str(_action, this.pn);
        String paramName = null;
        // Key 13 leaves paramName null and the method returns without sending anything.
        if (actionIndex < 13) {
            paramName = params[actionIndex];
        }
        if (TextUtils.isEmpty(paramName)) {
            return;
        }
        // The value is trimmed and URL-encoded as UTF-8, then appended as "&name=value"; e.g. key
        // 11 with "0.5" adds "&profit.buyProfit=0.5".
        String paramVal2 = paramVal.getText().toString().trim();
        try {
            paramVal2 = URLEncoder.encode(paramVal2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        address += Misc.printf2Str("&%s=%s", paramName, paramVal2);
        String cfgAddress = VertifyUtils.getHttpUrl(mContext, address);
        OkHttpUtils.get()
                .url(cfgAddress)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<String>() {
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


                    }

                    @Override
                    public void onServerRspSuccess(String response, int id) {
                        CustomToast.shortToast(mContext, R.string.edit_succ);
                        InputMethodUtils.closeKeyboard(EditAliasActivity.this);
                        // Result 2 tells the caller that a parameter changed.
                        goBackActivity(2);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }
                });

    }

    // 更新别名
    private void editCollectorAlias(String alias) {
        try {
            // Encoding stops spaces, "&" and non-ASCII alias text from breaking the query; if
            // encoding throws, the raw text is sent.
            alias = URLEncoder.encode(alias, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String address = Misc.printf2Str("&action=editCollector&pn=%s&alias=%s", this.pn, alias);
        String cfgAddress = VertifyUtils.getHttpUrl(mContext, address);
        OkHttpUtils.get()
                .url(cfgAddress)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<String>() {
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

                    }

                    @Override
                    public void onServerRspSuccess(String response, int id) {
                        CustomToast.shortToast(mContext, R.string.edit_alias_succ);
                        goBackActivity(1);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }
                });

    }

    /**
     * A click sends the time-zone request right away; key 9 has no separate save step.
     */
    private AdapterView.OnItemClickListener timeZoneItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The entry is read at the checked position, which in single-choice mode is the row
            // just clicked, the same i stored in select.
            String timezone = timeZoneList.get(timeZoneListView.getCheckedItemPosition());
            select = i;
            editCollectorTimeZone(getTimeZone(timezone));
        }
    };

    /*
        从“(GMT +08:00)  北京,香港,乌鲁木齐,悉尼,伊尔库茨克”这种格式的字符串中提出具体时区
     */
    private String getTimeZone(String timezone) {
        // Empty input returns an empty string without parsing.
        if (TextUtils.isEmpty(timezone)) {
            return "";
        }
        // Fallback of 28800 seconds (+8 hours), returned when parsing throws.
        String result = "28800";
        try {
            // For "(GMT +08:00) ...", indexOf("T ")+1 points at the space, so trimming leaves
            // "+08:00"; hours "+08" parses to 8, minutes "00" add nothing, giving 8 × 3600 =
            // 28800.
            String offset = timezone.substring(timezone.indexOf("T ") + 1, timezone.lastIndexOf(")")).trim();
            String hours = offset.substring(0, offset.indexOf(":"));
            String minutes = offset.substring(offset.indexOf(":") + 1);
            double time = Integer.parseInt(hours);
            if (minutes.equals("30")) {
                // 半小时偏移与小时同号
                time += hours.startsWith("-") ? -0.5 : 0.5;
            }
            // Example: "-03:30" gives -3 - 0.5 = -3.5 hours, that is -12600 seconds.
            int count = (int) (Double.parseDouble(String.valueOf(time)) * 3600);
            result = String.valueOf(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
