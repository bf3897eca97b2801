/*
 * Builds the device settings menu as a list of category rows and opens SettingDetailActivity for
 * the row that is tapped. The device comes from the host ESMainActivity, and its pn, devcode,
 * devaddr and sn are sent in a webQueryDeviceCtrlField request. The response is a list of control
 * fields. filterSettingType groups these fields by id prefix into settingList, which backs the
 * RecyclerView adapter. Fields whose prefix is not one of the known prefixes go into otherList,
 * which is shown as an extra "Other" row. On an empty response, a failed request or a parse error,
 * the list falls back to one default row: battery for devcode 2384 and system for any other
 * device.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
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
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.SettingDetailActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ESFragmentSetting extends BaseFragment {
    /**
     * The itemId of the "Other" row. The click handler checks for it to attach otherList; the
     * other constants are the extra keys read by SettingDetailActivity.
     */
    public static final String SETTING_SPECIAL_GROUP_ID = "-1";
    public static final String SETTING_NAME_TITLE = "setting_title_name";
    public static final String SETTING_ITEM_PREFIX = "setting_item_perfix";
    public static final String SETTING_OTHER_GROUP = "es_setting_other_group";
    public static final String SETTING_DEVICE_PARAM = "setting_device_param";
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list instance, so it is only cleared and refilled in place
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<SettingItemBean> settingList = new ArrayList<>();
    /**
     * Control fields whose id prefix matches no entry of settingArr. They are passed as a
     * parcelable list when the "Other" row is opened.
     */
    private List<DeviceCtrlFieldBean> otherList = new ArrayList<>();
    private QuickAdapter settingListAdapter = new QuickAdapter<SettingItemBean>(settingList) {
        @Override
        public int getLayoutId(int position) {
            return R.layout.recyclerview_setting_item_layout;
        }

        @Override
        public void convert(VH holder, SettingItemBean item, int position) {
            if (item != null) {
                holder.setImage(R.id.setting_item_iv, item.itemImage);
                holder.setText(R.id.setting_item_text_iv, getStringRes(item.itemName));
            } else {
                if(bean.getDevcode()==2384){
                    setNoDataWhileHJT();
                }else {
                    L.e("dev", "setNoDatastartsettingListAdapter");
                    setNoData();
                    L.e("dev", "setNoDatastopsettingListAdapter");
                }

            }
        }
    };
    /**
     * Taken from ESMainActivity in onAttach, or in initData if still null. Each query and click
     * reads its devcode, so most paths assume it is set.
     */
    private DeviceBean bean;

    /**
     * settingArr, resId and descArr are parallel arrays: index i gives a prefix, its icon and its
     * label, for example 3 gives "bat_", ic_battery and es_setting_battery. All three must keep
     * the same length and order. The click handler also relies on index 3 being "bat_" and index 7
     * being "sys_".
     */
    private String[] settingArr = {"pvs_", "grd_", "cts_", "bat_", "los_", "bse_", "std_", "sys_", "bas_", "adv_"};
    private int[] resId = new int[]{
            R.drawable.ic_pv,
            R.drawable.ic_grid,
            R.drawable.ic_controller,
            R.drawable.ic_battery,
            R.drawable.ic_load,
            R.drawable.ic_basic,
            R.drawable.ic_standard,
            R.drawable.ic_sys,
            R.drawable.ic_sys,
            R.drawable.ic_sys,
    };
    private int[] descArr = new int[]{
            R.string.es_setting_solar_energy,
            R.string.es_setting_power_grid,
            R.string.es_setting_inverter,
            R.string.es_setting_battery,
            R.string.es_setting_load,
            R.string.es_setting_basic,
            R.string.es_setting_standard,
            R.string.es_setting_system,
            R.string.es_basic_setting,
            R.string.es_advanced_setting,
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be ESMainActivity; any other host throws
        // ClassCastException.
        bean = ((ESMainActivity) context).getDeviceBean();
        L.e("dev","设备设置页");
    }

    @Override
    protected int initLayout() {
        return R.layout.es_fragmet_setting;
    }

    @Override
    protected void initData() {
        // isHidden is updated in onHiddenChanged, so setup and the first query are skipped while
        // the fragment is hidden.
        if (isHidden) return;
        if (bean == null) bean = ((ESMainActivity) getActivity()).getDeviceBean();
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.es_setting_title);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryDeviceCtrlField();
                // Closes the refresh indicator after a 2000 ms delay, independent of when the
                // request finishes.
                refreshLayout.finishRefresh(2000);
            }
        });
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), RecyclerView.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.setAdapter(settingListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getMContext(), recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps while the list is empty, before settingList.get(position) is
                // called.
                if (settingList == null || settingList.size() == 0) return;
                SettingItemBean item = settingList.get(position);
                Intent intent = new Intent(getMContext(), SettingDetailActivity.class);

                //here position is base on 0;
                if (bean.getDevcode() == 2384) {
                    if (item.itemId == null) {
                        String aPrefix = settingArr[3];
                        intent.putExtra(SETTING_NAME_TITLE, getStringRes(R.string.es_setting_battery));
                        intent.putExtra(SETTING_ITEM_PREFIX, aPrefix);
                    } else {
                        //if it is SETTING_SPECIAL_GROUP_ID then should pass the values
                        if (SETTING_SPECIAL_GROUP_ID.equals(item.itemId)) {
                            // Only the "Other" row carries the unclassified fields, because its
                            // "-1" id is not a real prefix that the detail screen could filter by.
                            intent.putParcelableArrayListExtra(SETTING_OTHER_GROUP, (ArrayList) otherList);
                        }

                        intent.putExtra(SETTING_NAME_TITLE, getStringRes(item.itemName));
                        intent.putExtra(SETTING_ITEM_PREFIX, item.itemId);
                    }
                } else if (item.itemId == null) {
                    String aPrefix = settingArr[7];
                    intent.putExtra(SETTING_NAME_TITLE, getStringRes(R.string.es_setting_system));
                    intent.putExtra(SETTING_ITEM_PREFIX, aPrefix);
                } else {
                    //if it is SETTING_SPECIAL_GROUP_ID then should pass the values
                    if (SETTING_SPECIAL_GROUP_ID.equals(item.itemId)) {
                        intent.putParcelableArrayListExtra(SETTING_OTHER_GROUP, (ArrayList) otherList);
                    }

                    intent.putExtra(SETTING_NAME_TITLE, getStringRes(item.itemName));
                    intent.putExtra(SETTING_ITEM_PREFIX, item.itemId);
                }
                // Every branch sends the full device bean so the detail screen can address the
                // same device.
                intent.putExtra(SETTING_DEVICE_PARAM, bean);
                getMContext().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // The query runs only while the list is empty. Re-running initData with rows already
        // loaded leaves them in place, and pull-to-refresh is the way to reload.
        if (settingList.size() <= 0) {
            queryDeviceCtrlField();
        }
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        FragmentActivity activity = getActivity();
        activity.finish();
    }


    private void queryDeviceCtrlHJTField() {
        if (bean == null) return;
        String httpUrl = "";
        String action = Misc.printf2Str("&action=queryCtrlHuangJinTaiView&pn=%s&devcode=%s&devaddr=%s&sn=%s", bean.getPn(), bean.getDevcode()
                , bean.getDevaddr(), bean.getSn());
        httpUrl = VertifyUtils.getHttpUrl(getMContext(), action);
        L.d(httpUrl);
    }

    /**
     * Returns without a request when no device is known. Otherwise it formats the device
     * identifiers into the action string and turns it into a URL with VertifyUtils.
     */
    private void queryDeviceCtrlField() {
        if (bean == null) return;
        String httpUrl = "";
        String action = Misc.printf2Str("&action=webQueryDeviceCtrlField&pn=%s&devcode=%s&devaddr=%s&sn=%s", bean.getPn(), bean.getDevcode()
                , bean.getDevaddr(), bean.getSn());
        httpUrl = VertifyUtils.getHttpUrl(getMContext(), action);
        L.d(httpUrl);
        // The fragment is used as the OkHttp tag. DeviceCtrlFieldCallback fills the list or
        // applies the fallback.
        OkHttpUtils.get().url(httpUrl).tag(this).build().execute(new DeviceCtrlFieldCallback());
    }

    /**
     * Throws if aList or any field id is null. The callback catches this and shows the fallback
     * row. Rows are emitted in settingArr order, not response order. For example, ids "bat_a",
     * "pvs_b", "bat_c" and "foo_d" give the rows pvs and bat, followed by Other holding foo_d.
     */
    private void filterSettingType(List<DeviceCtrlFieldBean> aList) throws Exception {
        clearListData();
        List<SettingItemBean> resultList = new ArrayList<>();
        Map<String, DeviceCtrlFieldBean> map = new HashMap<>();
        String key = "";
        Map<String, DeviceCtrlFieldBean> temp = new HashMap<>();
        DeviceCtrlFieldBean field = null;
        int fieldSize = aList.size();
        for (int i = 0; i < settingArr.length; i++) {
            for (int j = 0; j < fieldSize; j++) {
                field = aList.get(j);
                // The key is the id up to and including its first "_", so "bat_soc" gives "bat_".
                // An id without "_" gives indexOf -1 + 1 = 0, so the key is "" and the field can
                // only end up unclassified.
                key = field.id.substring(0, field.id.indexOf("_") + 1);
                L.e("dev","key的值为"+key);
                L.e("dev","aSettingArr的值为"+settingArr[i]);
                if (key.equals(settingArr[i])) {
                    // Only whether a prefix occurs matters here. Later fields with the same prefix
                    // overwrite earlier ones.
                    map.put(settingArr[i], field);
                    L.e("dev", "被分类好的key为" + key);
                } else {
                    L.e("dev", "没有被分类好的key为" + key);
                    // A field is added here for every prefix it fails to match. As a result, temp
                    // is non-empty whenever aList has at least one field.
                    temp.put(key, field);
                }
            }
        }


        for (int i = 0; i < settingArr.length; i++) {
            L.e("dev", "temp遍历");
            L.e("dev", "size为" + map.size());
            for (String s2 : map.keySet()) {
                SettingItemBean item = new SettingItemBean();
                L.e("dev", "s的值为：" + s2);
                L.e("dev", "settingArr[i]的值为：" + settingArr[i]);
                // The loop breaks after the first match, so each present prefix yields exactly one
                // row, with its label and icon taken from the same index.
                if (s2.equals(settingArr[i])) {
                    item.itemId = s2;
                    item.itemName = descArr[i];
                    item.itemImage = resId[i];
                    resultList.add(item);
                    L.e("dev", "设置界面resultList.size()qian为" + resultList.size() + "");
                    break;
                }
            }

        }
        // No known prefix was found. Devcode 2384 gets the battery row. Other devices with fields
        // show only the "Other" row built from them. An empty field list gets the system row.
        if (resultList.size() <= 0) {
            L.e("dev", "设置界面resultList.size()hou为" + resultList.size() + "");
            if(bean.getDevcode()==2384){
                setNoDataWhileHJT();
            }else {
                if (temp.size() > 0) {
                    setUnclassifiedSettings(aList);
                    settingListAdapter.notifyDataSetChanged();
                } else {
                    L.e("dev", "设置界面10teststart");
                    setNoData();
                    L.e("dev", "设置界面11teststart");
                }
            }

        } else {
            // Known categories are added first, so any "Other" row from setUnclassifiedSettings is
            // appended last.
            settingList.addAll(resultList);
            setUnclassifiedSettings(aList);
            settingListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置下分类,将没有被分类且id前缀为xx_的数据显示在其他当中
     */
    private void setUnclassifiedSettings(List<DeviceCtrlFieldBean> resultList) {
        // Repeats the prefix test for each field and keeps those that match none of the known
        // prefixes. If any remain, it appends one "Other" row with id "-1" and replaces otherList
        // with them.
        List<DeviceCtrlFieldBean> tempList = new ArrayList<>();
        int size = resultList.size();
        int arrLength = settingArr.length;
        String key = "";
        int flag = 0;
        for (int i = 0; i < size; i++) {
            key = resultList.get(i).id.substring(0, resultList.get(i).id.indexOf("_") + 1);
            flag = 0;
            for (int j = 0; j < arrLength; j++) {
                L.e("dev", "key的值为" + key);
                if (key.equals(settingArr[j])) {
                    flag++;
                }
            }
            // A flag of 0 means no entry of settingArr equals the key.
            if (flag == 0) {
                tempList.add(resultList.get(i));
                L.e("dev", "不属于八大分类的tempList.get(i)的值为" + resultList.get(i).id);
            }
        }
        if (tempList.size() > 0) {
            SettingItemBean item = new SettingItemBean();
            item.itemId = SETTING_SPECIAL_GROUP_ID;
            item.itemName = R.string.setting_group_other;
            item.itemImage = R.drawable.setting_group;
            settingList.add(item);

            otherList.clear();
            otherList.addAll(tempList);

        }
    }

    /**
     * Replaces the list with one row whose itemId is null. The click handler maps this row to the
     * "bat_" group.
     */
    private void setNoDataWhileHJT(){
        clearListData();
        SettingItemBean item = new SettingItemBean();
        item.itemId=null;
        item.itemImage=R.drawable.ic_battery;
        item.itemName=R.string.es_setting_battery;
        settingList.add(item);
        settingListAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list with one row whose itemId is null. For devices other than devcode 2384,
     * the click handler maps this row to the "sys_" group.
     */
    private void setNoData() {
        L.e("dev", "设置界面teststart");
        clearListData();
        SettingItemBean item = new SettingItemBean();
        item.itemId=null;
        item.itemImage=R.drawable.ic_sys;
        item.itemName=R.string.es_setting_system;
        settingList.add(item);
        L.e("dev", "设置界面teststop");
        settingListAdapter.notifyDataSetChanged();
    }

    /**
     * Empties settingList in place and redraws, so the adapter never shows stale rows while new
     * ones are built.
     */
    private void clearListData(){
        if (settingList != null) {
            settingList.clear();
        }
        if (settingListAdapter != null) {
            settingListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the field query. A loading dialog is shown in onBefore and dismissed in onAfter. A
     * null body, a parse failure, a server error response and a network error all end in the same
     * devcode-based fallback row.
     */
    private class DeviceCtrlFieldCallback extends ServerJsonGenericsCallback<DeviceCtrlFieldListBean> {

        @Override
        public void onBefore(Request request, int id) {
            Utils.showDialog(baseDialog);
        }

        @Override
        public void onServerRspSuccess(DeviceCtrlFieldListBean response, int id) {
            if (response != null) {
                try {
                    // Any exception while grouping is caught below. The list is then reset to a
                    // single fallback row instead of being left half built.
                    filterSettingType(response.field);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(bean.getDevcode()==2384){
                        setNoDataWhileHJT();
                    }else {
                        L.e("dev", "setNoDatastartonServerRspSuccessStart!null");
                        setNoData();
                        L.e("dev", "setNoDatastartonServerRspSuccessStop!null");
                    }

                }
            } else {
                if(bean.getDevcode()==2384){
                    setNoDataWhileHJT();
                }else {
                    L.e("dev", "setNoDatastartonServerRspSuccessStartIsnull");
                    setNoData();
                    L.e("dev", "setNoDatastartonServerRspSuccessStopIsull");
                }

            }

        }

        @Override
        public void onServerRspException(Rsp response, int id) {
            if(bean.getDevcode()==2384){
                setNoDataWhileHJT();
            }else {
                L.e("dev", "设置界面20teststart");
                setNoData();
                L.e("dev", "设置界面21teststart");
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e("ONERROR............");
            if(bean.getDevcode()==2384){
                setNoDataWhileHJT();
            }else {
                L.e("dev", "设置界面30teststart");
                setNoData();
                L.e("dev", "设置界面31teststart");
            }

        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only records the state. initData reads it to decide whether to set up the views.
        isHidden = hidden;
    }
}
