/*
 * Shows a device's settings as a list of groups built from the control fields the server returns,
 * and opens a screen for the chosen group. initData reads the device from the intent, sets up the
 * list and pull-to-refresh, and calls queryDeviceCtrlField, whose callback hands the field list to
 * filterSettingType. That method groups fields against settingArr by the text up to and including
 * their first underscore, then fills the shared settingList. It also calls
 * setUnclassifiedSettings, which keeps the leftover fields in otherList for the parameter screen.
 * On a failed request, bad data or no matching field, setNoData or setNoDataWhileHJT puts a fixed
 * list in its place, and each change to settingList is followed by notifyDataSetChanged on the
 * adapter that wraps it.
 */
package com.calmeto.smartclient.energymate.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldListBean;
import com.calmeto.smartclient.energymate.bean.SettingItemBean;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.wificonfig.Link.ui.LinkMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

public class ESSettingActivity extends BaseActivity {

    /**
     * Keys under which onItemClick passes the group prefix, the device, the leftover fields and
     * the title to DeviceParamSettingActivity.
     */
    public static final String SETTING_ITEM_PREFIX = "setting_item_perfix";
    public static final String SETTING_DEVICE_PARAM = "setting_device_param";
    public static final String SETTING_OTHER_GROUP = "es_setting_other_group";

    public static final String SETTING_SPECIAL_GROUP_ID = "-1";
    public static final String SETTING_NAME_TITLE = "setting_title_name";

    /**
     * Put as true when the time zone row opens EditTimeZoneActivity.
     */
    public static final String EXTRA_EDIT_TIME_ZONE = "param_setting_edit_time_zone";

    @BindView(R.id.iv_arrows_left)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /* 设置项名称的id */
    private String[] settingArr = {"bse_", "bat_", "gcp_", "std_", "cts_", "sled_", "sys_", "pvs_", "grd_", "los_", "__all__", "",""};

    /**
     * resId and descArr run parallel to settingArr: index i gives the icon and the title for the
     * group whose prefix is settingArr[i], so all three arrays must keep the same length (13) and
     * the same order.
     */
    private int[] resId = {R.drawable.ic_sys, R.drawable.ic_battery, R.drawable.ic_grid, R.drawable.ic_sys, R.drawable.ic_controller
            , R.drawable.ic_sys, R.drawable.ic_sys, R.drawable.ic_pv, R.drawable.ic_grid, R.drawable.ic_load, R.drawable.ic_controller,R.drawable.ic_sys,R.drawable.ic_sys};

    private int[] descArr = {R.string.es_setting_output_data, R.string.es_setting_battery_data, R.string.es_setting_network_data, R.string.es_setting_enable_disable, R.string.setting_group_other, R.string.setting_led
            , R.string.setting_restore_defaults, R.string.es_setting_solar_energy, R.string.es_setting_power_grid, R.string.es_setting_load, R.string.setting_group_other,R.string.es_setting_time_zone ,R.string.es_setting_wifi};

    /**
     * The adapter holds this very instance, so the list is changed in place and must never be
     * reassigned.
     */
    private List<SettingItemBean> settingList = new ArrayList<SettingItemBean>();
    private QuickAdapter settingListAdapter;
    /**
     * Fields whose prefix matches no settingArr entry; they are sent as SETTING_OTHER_GROUP with
     * every group click.
     */
    private List<DeviceCtrlFieldBean> otherList = new ArrayList<DeviceCtrlFieldBean>();

    private DeviceBean deviceBean;
    private CommonDialog commonDialog;

    /**
     * Row ids for the time zone and Wi-Fi rows; onItemClick routes on them instead of opening the
     * parameter screen.
     */
    private String ID_TIMEZONE = "id_timezone";
    private String ID_WIFI = "id_wifi";


    /**
     * The adapter is built at construction, before any view is bound, because it needs only the
     * list instance; each row shows the bean's icon and the title looked up from its string
     * resource id.
     */
    public ESSettingActivity() {
        settingListAdapter = new QuickAdapter<SettingItemBean>(settingList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recyclerview_setting_item_layout;
            }

            @Override
            public void convert(VH holder, SettingItemBean data, int position) {
                if (data != null) {
                    holder.setImage(R.id.setting_item_iv, data.itemImage);
                    holder.setText(R.id.setting_item_text_iv, getStringRes(data.itemName));
                } else {
                    holder.setImage(R.id.setting_item_iv, data.itemImage);
                    holder.setText(R.id.setting_item_text_iv, getStringRes(data.itemName));
                }
            }
        };
    }

    @Override
    protected int initLayout() {
        return R.layout.es_fragmet_setting;
    }

    /**
     * Wired by the generated view binding through a debounced listener; the back arrow closes the
     * screen.
     */
    @OnClick(R.id.iv_arrows_left)
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_arrows_left:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        ivTitleRight.setVisibility(View.GONE);
        // May be null when the extra is missing; queryDeviceCtrlField then returns without sending
        // a request, and the list stays empty.
        deviceBean = getIntent().getParcelableExtra("EXTRA_DEVICE_BEAN");

        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.setting_data_controller);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryDeviceCtrlField();
                // The refresh indicator closes after a fixed 2000 ms delay, whether or not the
                // response has arrived by then.
                refreshLayout.finishRefresh(2000);
            }
        });
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, RecyclerView.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(settingListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (settingList.isEmpty()) {
                    return;
                }

                SettingItemBean bean = settingList.get(position);
                if (bean == null) {
                    return;
                }

                // Fallback rows carry a null id. It is replaced here so that the equals checks
                // below cannot throw, and such rows then fall through to the parameter screen.
                if (bean.itemId == null){
                    bean.itemId = "";
                }

                if (bean.itemId.equals(ID_TIMEZONE)) {
                    Intent intent = new Intent(mContext, EditTimeZoneActivity.class);
                    intent.putExtra("device_pn", deviceBean.getPn());
                    intent.putExtra(EXTRA_EDIT_TIME_ZONE, true);
                    startActivity(intent);
                    return;
                }
                else if (bean.itemId.equals(ID_WIFI)){
                    showSettingDialog();
                    return;
                }

                // Any other row opens the parameter screen, passing its prefix (for example bat_),
                // the device, the title and the leftover fields; the cast holds because otherList
                // is created as an ArrayList.
                Intent intent = new Intent(mContext, DeviceParamSettingActivity.class);
                intent.putExtra(SETTING_NAME_TITLE, getStringRes(bean.itemName));
                intent.putParcelableArrayListExtra(SETTING_OTHER_GROUP, (ArrayList<DeviceCtrlFieldBean>) otherList);
                intent.putExtra(SETTING_ITEM_PREFIX, bean.itemId);
                intent.putExtra(SETTING_DEVICE_PARAM, deviceBean);
                mContext.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // The query runs only while the list is empty, which is the case on first setup because
        // the list starts empty.
        if (settingList.size() <= 0) {
            queryDeviceCtrlField();
        }
    }

    private void showSettingDialog(){
            // Confirming opens LinkMainActivity; the dialog is dismissed whichever button is
            // pressed.
            commonDialog = new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.device_setting_tips), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean positiveResult) {
                    //点击确定后进入配网页面，然后关闭对话框
                    if (positiveResult) {
                        Utils.startActivity(mContext, LinkMainActivity.class);
                    }
                    dialog.dismiss();
                }
            });
            commonDialog.show();
    }





    /**
     * 使用queryCtrlHuangJinTaiView接口，只打印请求地址
     */
    private void queryDeviceCtrlHJTField() {
        if (deviceBean == null){
            return;
        }
        // Builds the URL from the same four device fields as queryDeviceCtrlField, but with a
        // different action.
        String body = Misc.printf2Str("&action=queryCtrlHuangJinTaiView&pn=%s&devcode=%s&devaddr=%s&sn=%s", deviceBean.getPn(), deviceBean.getDevcode(), deviceBean.getDevaddr(), deviceBean.getSn());
        String url = VertifyUtils.getHttpUrl(mContext, body);
        L.d(url);
    }

    private void queryDeviceCtrlField() {
        if (deviceBean == null){
            return;
        }
        String body = Misc.printf2Str("&action=webQueryDeviceCtrlField&pn=%s&devcode=%s&devaddr=%s&sn=%s", deviceBean.getPn(), deviceBean.getDevcode(), deviceBean.getDevaddr(), deviceBean.getSn());
        String url = VertifyUtils.getHttpUrl(mContext, body);
        L.d(url);
        // Sends the GET asynchronously, tagged with this activity; the outcome arrives in
        // DeviceCtrlFieldCallback.
        OkHttpUtils.get().url(url).tag(this).build().execute(new DeviceCtrlFieldCallback());
    }

    /**
     * Shows the base dialog in onBefore and dismisses it in onAfter. Every failure path picks the
     * fallback list by devcode, and 2384 gets the single-row version.
     */
    private class DeviceCtrlFieldCallback extends ServerJsonGenericsCallback<DeviceCtrlFieldListBean> {

        @Override
        public void onBefore(Request request, int id) {
            Utils.showDialog(baseDialog);
        }

        @Override
        public void onServerRspSuccess(DeviceCtrlFieldListBean response, int requestId) {
            if (response != null) {
                try {
                    // filterSettingType throws on malformed data, such as a null field list or a
                    // field with a null id, and the catch puts the fallback list in place.
                    filterSettingType(response.field);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (deviceBean.getDevcode() == 2384) {
                        setNoDataWhileHJT();
                    } else {
                        setNoData();
                    }
                }
            } else {
                if (deviceBean.getDevcode() == 2384) {
                    setNoDataWhileHJT();
                } else {
                    setNoData();
                }
            }

        }

        @Override
        public void onServerRspException(Rsp rsp, int requestId) {

            if (deviceBean.getDevcode() == 2384) {
                setNoDataWhileHJT();
            } else {
                setNoData();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e("ONERROR............");

            if (deviceBean.getDevcode() == 2384) {
                setNoDataWhileHJT();
            } else {
                setNoData();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
        }
    }

    /**
     * 设置信息根据id进行分类，将其他类别的设为公共设置项
     */
    private void filterSettingType(List<DeviceCtrlFieldBean> dataList) throws Exception {
        // Clears and notifies first, so rows from an earlier response never mix with the new ones.
        clearListData();
        List<SettingItemBean> tmpList = new ArrayList<SettingItemBean>();
        Map<String, DeviceCtrlFieldBean> map = new HashMap<>();
        int size = dataList.size();
        // Pass one maps each settingArr prefix to a field that carries it. For example, the id
        // bat_soc gives indexOf("_") = 3 and the prefix bat_, which becomes the key. Only the keys
        // are read later, so a later field with the same prefix just overwrites the value.
        for (String element : settingArr) {
            for (int i = 0; i < size; i++) {
                DeviceCtrlFieldBean item = dataList.get(i);
                String name = item.id;
                String prefix = name.substring(0, name.indexOf("_") + 1);
                if (prefix.equals(element)) {
                    map.put(element, item);
                }
            }
        }

        // Pass two walks settingArr in order, so rows appear in array order rather than response
        // order. For the key bat_ at index 1, the row gets descArr[1] and resId[1].
        for (int i = 0, enNum = settingArr.length; i < enNum; i++) {
            Set<String> keySet = map.keySet();
            for (String element : keySet) {
                SettingItemBean bean = new SettingItemBean();
                if (element.equals(settingArr[i])) {
                    bean.itemId = element;
                    bean.itemName = descArr[i];
                    bean.itemImage = resId[i];
                    tmpList.add(bean);
                    break;
                }
            }
        }

        int tmpListSize = tmpList.size();
        // When no field matched a prefix, the fallback list is shown and setUnclassifiedSettings
        // does not run, so otherList keeps whatever it held before.
        if (tmpListSize <= 0) {
            if (deviceBean.getDevcode() == 2384) {
                setNoDataWhileHJT();
            } else {
                setNoData();
            }
        } else {
            // Grouped rows come first; the time zone and Wi-Fi rows are appended after them, and
            // only when leftover fields exist.
            settingList.addAll(tmpList);
            /*判断item.id不再 settingList 中的数据*/
            setUnclassifiedSettings(dataList);
            settingListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置未被settingArr分组的其他数据
     */
    private void setUnclassifiedSettings(List<DeviceCtrlFieldBean> dataList) {
        // A field is leftover when its prefix, derived as in filterSettingType, equals no
        // settingArr entry; flag counts the matches, so a count of zero means leftover.
        List<DeviceCtrlFieldBean> list = new ArrayList<DeviceCtrlFieldBean>();
        int enNum = settingArr.length;
        int size = dataList.size();
        DeviceCtrlFieldBean item = null;
        for (int i = 0; i < size; i++) {
            item = dataList.get(i);
            String id = item.id;
            String prefix = id.substring(0, id.indexOf("_") + 1);
            int flag = 0;
            for (int k = 0; k < enNum; k++) {
                if (prefix.equals(settingArr[k])) {
                    flag++;
                }
            }
            if (flag == 0) {
                list.add(dataList.get(i));
            }
        }
        // Only when there is at least one leftover field are the time zone and Wi-Fi rows added
        // and otherList replaced.
        if (list.size() > 0) {


            SettingItemBean timeZone = new SettingItemBean();
            timeZone.itemId = ID_TIMEZONE;
            timeZone.itemName = R.string.es_setting_time_zone;
            timeZone.itemImage = R.drawable.ic_sys;
            settingList.add(timeZone);

            SettingItemBean wifi = new SettingItemBean();
            wifi.itemId = ID_WIFI;
            wifi.itemName = R.string.es_setting_wifi;
            wifi.itemImage = R.drawable.ic_sys;
            settingList.add(wifi);

            otherList.clear();
            otherList.addAll(list);
        }
    }

    /**
     * devcode为2384的机型直接显示一条数据
     */
    private void setNoDataWhileHJT() {
        // Replaces the list with a single battery row; its null id sends a click to the parameter
        // screen.
        clearListData();

        SettingItemBean bean = new SettingItemBean();
        bean.itemId = null;
        bean.itemImage = R.drawable.ic_battery;
        bean.itemName = R.string.es_setting_battery;
        settingList.add(bean);

        settingListAdapter.notifyDataSetChanged();
    }

    private void setNoData() {
        // Builds four fixed group rows with null ids, then the time zone and Wi-Fi rows, which
        // keep their special click handling through their ids.
        clearListData();
        new SettingItemBean();
        SettingItemBean bean = new SettingItemBean();
        bean.itemId = null;
        bean.itemName = R.string.es_setting_output_data;
        bean.itemImage = R.drawable.ic_sys;
        settingList.add(bean);
        bean = new SettingItemBean();
        bean.itemId = null;
        bean.itemName = R.string.es_setting_battery_data;
        bean.itemImage = R.drawable.ic_battery;
        settingList.add(bean);
        bean = new SettingItemBean();
        bean.itemId = null;
        bean.itemName = R.string.es_setting_enable_disable;
        bean.itemImage = R.drawable.ic_sys;
        settingList.add(bean);
        bean = new SettingItemBean();
        bean.itemId = null;
        bean.itemName = R.string.setting_restore_defaults;
        bean.itemImage = R.drawable.ic_sys;
        settingList.add(bean);

        bean = new SettingItemBean();
        bean.itemId = ID_TIMEZONE;
        bean.itemName = R.string.es_setting_time_zone;
        bean.itemImage = R.drawable.ic_sys;
        settingList.add(bean);

        bean = new SettingItemBean();
        bean.itemId = ID_WIFI;
        bean.itemName = R.string.es_setting_wifi;
        bean.itemImage = R.drawable.ic_sys;
        settingList.add(bean);

        settingListAdapter.notifyDataSetChanged();
    }

    /**
     * Notifies right away, so the view is emptied even on paths that add rows and notify again
     * later.
     */
    private void clearListData() {
        if (settingList != null) {
            settingList.clear();
        }
        if (settingListAdapter != null) {
            settingListAdapter.notifyDataSetChanged();
        }
    }

}
