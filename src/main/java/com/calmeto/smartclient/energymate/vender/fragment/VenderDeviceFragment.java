/*
 * Shows a vendor's device overview in two switchable modes, an ES device list and a collector
 * list, each with a pie chart and per-status counts and percentages above a paged list. devType
 * picks the mode: switchDevice swaps the visible views and starts the status-overview and list
 * queries. The filter popups, the search box and pull-to-refresh all reset or advance paging and
 * query again. Each request is a query string passed to VertifyUtils.getHttpUrl and sent with
 * OkHttpUtils tagged with the fragment. Collector rows load in pages of 10, then a chain of
 * requests fetches each collector's child ES devices one collector at a time.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.adapter.ExpandRecyclerAdapter;
import com.calmeto.smartclient.energymate.bean.DevCollectorBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceChildBean;
import com.calmeto.smartclient.energymate.bean.DeviceListBean;
import com.calmeto.smartclient.energymate.bean.ESCollectorListBean;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.bean.VenderDeviceStatusViewBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.EmptyViewProducer;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.CollectorActivity;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.DeviceEsBean;
import com.calmeto.smartclient.energymate.vender.entity.VenderDeviceBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class VenderDeviceFragment extends BaseFragment {

    @BindView(R.id.vender_dev_add_coll)
    ImageView addCollectorIv;
    /**
     * Server-reported ES device total from the last list reply, compared with (page+1)*10 to
     * decide whether load-more stays enabled.
     */
    int total=0;
    /**
     * Zero-based ES page sent as the page parameter. Load-more increments it before querying, and
     * a failed request decrements it back.
     */
    int page=0;
    /**
     * Collector counterparts of total and page, used the same way by queryCollectorList.
     */
    int totalCollector=0;
    int pageCollector=0;
    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.zcbi)
    TextView normalPercentage; //正常占比
    @BindView(R.id.zcsums)
    TextView normalCount; //正常size
    @BindView(R.id.jgbi)
    TextView alarmPercentage; //告警占比
    @BindView(R.id.jgsums)
    TextView alarmCount; //告警size
    @BindView(R.id.gzbi)
    TextView faultPercentage; //故障占比
    @BindView(R.id.gzsums)
    TextView faultCount; //故障size
    @BindView(R.id.lxbi)
    TextView offlinePercentage; //离线占比
    @BindView(R.id.lxsums)
    TextView offlineCount; //离线size
    @BindView(R.id.standby_persent)
    TextView standbyPercentage; //待机占比
    @BindView(R.id.standby_nums)
    TextView standbyCount; //待机size
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.text_chart_tv)
    TextView textChartTv;
    @BindView(R.id.group_es)
    ConstraintLayout groupEs;
    @BindView(R.id.group_collector)
    ConstraintLayout groupCollector;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.proto_iv)
    ImageView protoIv;
    @BindView(R.id.order_by_iv)
    ImageView sortIv;

    @BindView(R.id.zcbi_collector)
    TextView normalPercentageCollector; //正常占比
    @BindView(R.id.zcsums_collector)
    TextView normalCollector; //正常size
    @BindView(R.id.lxbi_collector)
    TextView offlinePercentageCollector; //离线占比
    @BindView(R.id.lxsums_collector)
    TextView offlineCountCollector; //离线size

    @BindView(R.id.proto_gruop)
    LinearLayout sortGroup;
    @BindView(R.id.dev_type_view1)
    View typeView1;
    @BindView(R.id.dev_type_view2)
    View typeView2;
    @BindView(R.id.dev_proto_tv)
    TextView devProtoTv;
    @BindView(R.id.dev_order_by_tv)
    TextView devOrderByTv;
    @BindView(R.id.dev_type_es_tv)
    TextView typeEsTv;
    @BindView(R.id.dev_type_collector_tv)
    TextView typeCollectorIv;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerViewCollector;
    @BindView(R.id.refreshLayout1)
    SmartRefreshLayout refreshLayoutCollector;
    @BindView(R.id.dev_search_et)
    EditText devSearchEt;
    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;

    /**
     * Filter options built once by initStatusData from paired string arrays. getName is the label
     * shown and getDesc the value sent to the server.
     */
    private List<Popbean> devStatusList=new ArrayList<>();

    private List<Popbean> devProList=new ArrayList<>();
    private List<Popbean> devSortList=new ArrayList<>();
    private List<Popbean> devCollectorStatusList=new ArrayList<>();
    private List<Popbean> popList=new ArrayList<>();
    /**
     * Selected row in each options list. A value of -1 means none is chosen: no filter is sent and
     * row 0's label is shown. devSortIndex starts at 0, so orderBy is sent from the first query.
     */
    private   int devSelectIndex=-1;
    private   int devCollectorSelectIndex=-1;
    private  int devPopIndex=-1;
    private  int devSortIndex=0;
    /**
     * Which popup is open: 0 status, 1 the devProList filter, 2 sort. It is set before the popup
     * shows and read later by the item click listener and the arrow animation.
     */
    private  int typeIndex=-1;
    private  int devStatusTempIndex=0;
    private  int devSortTempIndex=0;
    /**
     * Shared by all three arrows. Each setAnimationRote call flips it, so opening and dismissing a
     * popup rotate to 180 and back to 0.
     */
    private boolean isChange=false;// 箭头开关
    private SpinnerPopwindow spinnerPopwindow=null;


    private  QuickAdapter deviceEsListAdapter;
    private ExpandRecyclerAdapter devCollectorAdapter;
    /**
     * Backing lists for the two adapters. initAdapter replaces both with new instances; everywhere
     * else they are only cleared or appended to, so the adapters keep seeing the same lists.
     */
    private  List<DevCollectorBean> collectorList=new ArrayList<>();
    private  List<VenderDeviceBean> devEsList=new ArrayList<>();
    private boolean devType=true;// true代表 es  false 代表 collector
    /**
     * Position in collectorList of the next collector whose children are fetched. It is reset to 0
     * whenever the collector list is cleared or reloaded from page 0.
     */
    private  int  queryChildIndex=0;//查询子设备的index
    /**
     * True while a child request is outstanding, so a collector-list reply does not start a second
     * chain alongside the running one.
     */
    private boolean isQueryingChild=false;// 子设备查询链是否在进行
    @Override
    protected void initData() {
        // Nothing loads while the inherited isHidden flag is set.
        if (isHidden)return;
        if(sortGroup!=null)sortGroup.setVisibility(View.VISIBLE);
        // Options must exist before switchDevice runs, because setSelectType and getSearch index
        // into these lists.
        initStatusData();
        pageCollector=0;
        page=0;
        queryChildIndex=0;
        if(addCollectorIv!=null)addCollectorIv.setVisibility(View.VISIBLE);
        // Both lists are emptied before initAdapter swaps them out. switchDevice(true) then
        // queries whichever mode devType already holds, whatever the list sizes.
        if(devEsList!=null)clearEsData();
        if(collectorList!=null)clearCollectorList();
        initAdapter();
        switchDevice(true);
    }

    @OnClick({R.id.dev_type_es_tv,R.id.dev_type_collector_tv,R.id.dev_type_tv,R.id.dev_proto_tv,R.id.dev_order_by_tv,R.id.vender_dev_add_coll})
    public void onClickListener(View view){
        // The type tabs store the current status and sort indexes, set devType and call
        // switchDevice(false), which reloads a list only when it is empty. The three filter labels
        // set typeIndex first, because setAnimationRote and showPopupWindow both read it.
        switch (view.getId()){
            case R.id.vender_dev_add_coll:
                startActivity(new Intent(getMContext(), AddCollectorActivity.class));
                break;
            case  R.id.dev_type_es_tv: //switch to es
                devStatusTempIndex=devSelectIndex;
                devSortTempIndex=devSortIndex;
                devType=true;
                switchDevice(false);
                break;
            case R.id.dev_type_collector_tv://switch to collector
                devStatusTempIndex=devSelectIndex;
                devSortTempIndex=devSortIndex;
                devType=false;
                switchDevice(false);
                break;
            case R.id.dev_type_tv:// select status
                typeIndex=0;
                setAnimationRote();
                showPopupWindow();
                break;
            case R.id.dev_proto_tv:// select proto
                typeIndex=1;
                setAnimationRote();
                showPopupWindow();
                break;
            case R.id.dev_order_by_tv:// select sort
                typeIndex=2;
                setAnimationRote();
                showPopupWindow();
                break;
        }
    }
    // true代表 es  false 代表 collector
     private void  switchDevice(boolean isInit){
         sortGroup.setVisibility(devType?View.VISIBLE:View.INVISIBLE);

         // Emptying the search box here means the next list query sends an empty search or pn
         // parameter.
         devSearchEt.setText("");
         setSelectType(devType);
         // sortGroup turns INVISIBLE rather than GONE for collectors, so that header keeps its
         // space; the other view pairs switch with GONE.
         groupEs.setVisibility(devType?View.VISIBLE:View.GONE);
         groupCollector.setVisibility(devType?View.GONE:View.VISIBLE);
         typeView1.setVisibility(devType?View.VISIBLE:View.INVISIBLE);
         typeView2.setVisibility(devType?View.INVISIBLE:View.VISIBLE);
         devSearchEt.setHint(devType?R.string.dev_hint_search:R.string.add_collector_pn);
         recyclerView.setVisibility(devType?View.VISIBLE:View.GONE);
         refreshLayout.setVisibility(devType?View.VISIBLE:View.GONE);
         recyclerViewCollector.setVisibility(devType?View.GONE:View.VISIBLE);
         refreshLayoutCollector.setVisibility(devType?View.GONE:View.VISIBLE);
         // In ES mode the add-collector icon is hidden, and an empty two-slice chart is drawn
         // until the reply to queryESDeviceStatusView replaces it.
         if(devType){
             addCollectorIv.setVisibility(View.GONE);
             setChart(new int[]{0,0});
             queryESDeviceStatusView();
             // 切换时只在列表为空时重新查询
             if(isInit||(devEsList!=null&&devEsList.size()<=0)){
                 if(devEsList!=null) clearEsData();
                 queryESList();
             }
         }else{
             // In collector mode the add-collector icon appears only when VertifyUtils.isDealer
             // returns true.
             if(VertifyUtils.isDealer(getMContext()))addCollectorIv.setVisibility(View.VISIBLE);
             queryCollectorStatusView();
             if(isInit||(collectorList!=null&&collectorList.size()<=0)){
                 if(collectorList!=null) clearCollectorList();
                 queryCollectorList();
             }
         }
     }
     /**
      * Fills the filter labels for the given mode, showing row 0's label when an index is -1. Any
      * exception, such as get on an empty options list, is caught and printed, and the remaining
      * labels stay as they were.
      */
     private void setSelectType(boolean isEs){
         try {
             String status;
             if(isEs){
                 status=devStatusList.get(devSelectIndex==-1?0:devSelectIndex).getName();
                 devProtoTv.setText(devProList.get(devPopIndex==-1?0:devPopIndex).getName());
             }else{
                 status=devCollectorStatusList.get(devCollectorSelectIndex==-1?0:devCollectorSelectIndex).getName();
             }
             devTypeTv.setText(status);
             // Uses devSortIndex directly. In this code it never becomes -1, since it starts at 0
             // and only takes popup positions.
             devOrderByTv.setText(devSortList.get(devSortIndex).getName());
         } catch (Exception e) {
             e.printStackTrace();
         }

     }

    @OnEditorAction({R.id.dev_search_et})
    public  boolean onEditActionListener(){
        // Any editor action on the search box restarts the current mode's list at page 0 with the
        // typed text, and returning true consumes the action. The list stays empty from the clear
        // until the reply arrives.
        if(devType){
            clearEsData();
            deviceEsListAdapter.notifyDataSetChanged();
            page = 0;
            queryESList();
        } else{
            pageCollector=0;
            queryChildIndex=0;
            clearCollectorList();
            devCollectorAdapter.notifyDataSetChanged();
            queryCollectorList();
        }
        InputMethodUtils.closeKeyboard(requireActivity());
        return true;
    }
    /**
     * Builds fresh backing lists and adapters and attaches them with layout managers and dividers.
     * A new item decoration is added on every call.
     */
    private void initAdapter() {
        devEsList=new ArrayList<>();
        collectorList=new ArrayList<>();
        deviceEsListAdapter =new QuickAdapter<VenderDeviceBean>(devEsList) {
            @Override
            public void convert(VH holder, VenderDeviceBean item, int position) {
                holder.setText(R.id.dev_es_name,item.devalias);
                holder.setText(R.id.dev_es_pn_txt_tv,item.sn);
                holder.setText(R.id.dev_es_proto_txt_tv,item.usr);
                holder.setText(R.id.dev_es_addr_txt_tv,item.pn);
                // Status codes 0 to 4 pick the normal, off-line, failure, standby and alarm
                // drawables. Any other value leaves res at -1, so the image is not set for that
                // row.
                int res=-1;
                int status=item.status;
                if(status == 0){
                    res=R.drawable.device_normal;
                }else  if(status == 1) {
                    res=R.drawable.device_off_line;
                }  else  if(status == 2) {
                    res=R.drawable.device_failure;
                }else  if(status == 3) {
                    res=R.drawable.device_standby;
                }else  if(status == 4) {
                    res=R.drawable.device_alarm;
                }
                if(res!=-1) holder.setImageResources(R.id.dev_es_img,res);

            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_vender_device_layout;
            }
        };

        devCollectorAdapter =new ExpandRecyclerAdapter(getMContext(),collectorList);
        devCollectorAdapter.setEmptyViewProducer(new EmptyViewProducer());
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(),OrientationHelper.VERTICAL));
        recyclerView.setAdapter(deviceEsListAdapter);
        recyclerViewCollector.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerViewCollector.addItemDecoration(new CommonRecDivider(getMContext(),OrientationHelper.VERTICAL));
        recyclerViewCollector.setAdapter(devCollectorAdapter);
        /**
         * es 点击监听
         */
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getMContext(), recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    VenderDeviceBean devBean=devEsList.get(position);
                    if(devBean!=null){
                        goToDevMsgActivity(devBean.sn,devBean.pn,devBean.devcode,devBean.devaddr,devBean.devalias!=null&&!TextUtils.isEmpty(devBean.devalias)?devBean.devalias:devBean.sn, devBean.status,devBean.brand);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }



            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Clicks on views inside collector rows go to expandItemClickListener. Child clicks open
        // the device page with the child's alias, which queryChildDeviceList already set to the
        // serial when it was empty.
        devCollectorAdapter.setOnItemClickListener(expandItemClickListener);
        devCollectorAdapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<DevCollectorBean, DeviceChildBean>() {
            @Override
            public void onGroupClicked(DevCollectorBean group) {

            }

            @Override
            public void onChildClicked( DevCollectorBean group, DeviceChildBean child) {
                if (child!=null) {
                    goToDevMsgActivity(child.sn,child.pn,child.devcode,child.devaddr,child.alias,child.status,child.brand);

                }
            }

            @Override
            public boolean onInterceptGroupExpandEvent(DevCollectorBean group, boolean isExpand) {
                // Returning false leaves expand and collapse to the adapter.
                return false;
            }

            @Override
            public boolean onGroupLongClicked(DevCollectorBean group) {
                return false;
            }
        });

    }

    /**
     * 打开设备详情页面
     */
    private  void goToDevMsgActivity(String devSn,String pn,int devCode,int devAddr,String alias,int status,int borand){
        // Nothing starts when getMContext returns null. Utils.getDeviceProto turns the brand
        // number into a string sent as device_type, next to the other values under their device_*
        // keys.
        Context context=getMContext();
        if(context!=null) {
            Intent ESIntent = new Intent(context, ESMainActivity.class);
            ESIntent.putExtra("device_pn",pn);
            ESIntent.putExtra("device_sn",devSn);
            ESIntent.putExtra("device_devcode",devCode);
            ESIntent.putExtra("device_devaddr", devAddr);
            ESIntent.putExtra("device_status",status);
            String type= Utils.getDeviceProto(mContext,borand);
            ESIntent.putExtra("device_type",type);
            ESIntent.putExtra("device_name",alias);
            context.startActivity(ESIntent);
        }
    }
    /**
     * 申请浏览权限
     */

    private  void queryApplyBrowsePermission(final int uid, final String devSn, final String devPn, final int devCode, final int devAddr, final String alias, final int devstatus, final int devType){
        // A uid of 0 shows a toast and sends nothing, and a null vendor URL also stops here.
        if(uid == 0){
            CustomToast.shortToast(getMContext(),R.string.error_id_zero_tips);
            return;
        }
        String query = Misc.printf2Str("&action=applyBrowsePermission&uid=%s",uid);
        String url = VertifyUtils.getVendorUrl(getMContext(),query);
        if(url == null) return;

        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<LoginDataBean>() {
                    @Override
                    public void onServerRspSuccess(LoginDataBean result, int id) {
                        if(result != null){
                            // The returned token and secret are saved under ems_token and
                            // ems_secret before the device page opens. A null result saves and
                            // opens nothing.
                            SharedPreferencesUtils.setData(getMContext(),"ems_token",result.token);
                            SharedPreferencesUtils.setData(getMContext(),"ems_secret",result.secret);
                            goToDevMsgActivity(devSn,devPn, devCode,devAddr,alias,devstatus,devType);
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Server-side errors show the text from Utils.getErrMsg. Transport
                        // failures show nothing, apart from the dialog closing in onAfter.
                        CustomToast.longToast(getMContext(), Utils.getErrMsg(getMContext(),rsp));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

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
                });

    }
    /**
     * 获取 es 设备列表
     */
    private void queryESList() {
        // Runs only in ES mode. The trimmed search text is URL-encoded as UTF-8, so "a b" is sent
        // as "a+b".
        if(!devType)return;
        String keyword = "";
        try {
            if (devSearchEt != null) {
                keyword = URLEncoder.encode(devSearchEt.getText().toString().trim(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The fixed pagesize of 10 matches the (page+1)*10 load-more check in onResponse.
        // getSearch then appends status, brand and orderBy.
        String urlStr="&action=webQueryDeviceEs&search=%s&devtype=%s&page=%s&pagesize=10";
        String search = getSearch(Misc.printf2Str(urlStr,keyword,2304,page),true);
        String url = VertifyUtils.getHttpUrl(getMContext(),search);
        L.e(url);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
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
              // A failed first page empties the list. A failed later page steps page back, so 3
              // after a load-more returns to 2, and the next load-more asks for page 3 again.
              if(page==0) clearEsData();
              else page--;
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Page 0 replaces the list and later pages append. The clear comes before
                        // parsing, so a page-0 reply that fails to parse leaves the list empty.
                        if(page==0) clearEsData();
                        DeviceEsBean selfBean=null;
                        if (response!=null){
                            try {
                                selfBean=   new Gson().fromJson(response, DeviceEsBean.class);
                               }catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }
                        }

                        if(selfBean!=null){
                            DeviceEsBean.DatBean datBean=selfBean.dat;
                            if(datBean!=null){
                                total=datBean.total;
                                // Load-more stays enabled while rows exist beyond this page. Page
                                // 1 with total 25 gives 20<25, so it stays enabled; page 2 gives
                                // 30<25, so it is disabled.
                                refreshLayout.setEnableLoadMore((page+1)*10<total);
                                List<VenderDeviceBean> devList=datBean.device;
                                if(devList!=null){
                                    devEsList.addAll(devList);
                                }
                            }

                        }
                        if(deviceEsListAdapter!=null) deviceEsListAdapter.notifyDataSetChanged();

                    }
                });
    }
    /**
     * 拼接状态、品牌和排序筛选参数
     */
    private  String getSearch(String urlStr,boolean isEs){
        // Status comes from the options list of the current devType, not from isEs; isEs only
        // decides whether brand is added. An empty or "-1" desc adds nothing, so devSelectIndex -1
        // sends no status. If reading a list throws, the string built up to that point is
        // returned.
        try {
            String status="";
            if(devType){
                status=devSelectIndex==-1?"":devStatusList.get(devSelectIndex).getDesc();
            }else {
                status=devCollectorSelectIndex==-1?"":devCollectorStatusList.get(devCollectorSelectIndex).getDesc();
            }
            if(!TextUtils.isEmpty(status)&&!status.equals("-1")){
                urlStr+="&status="+status;
            }
            if(devPopIndex !=-1&&isEs){
                String  brand=devProList.get(devPopIndex).getDesc();
                if(!TextUtils.isEmpty(brand)&&!brand.equals("-1")){
                    urlStr+="&brand="+brand;
                }

            }
            if(devSortIndex !=-1){
                urlStr+="&orderBy="+devSortList.get(devSortIndex).getDesc();

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return urlStr;
    }

    /**
     * 获取 设备状态总览
     */
    private void queryESDeviceStatusView() {
        // Runs only in ES mode. The reply goes to the shared deviceStatusViewCallback, which
        // checks devType when the reply arrives to choose five ES counts or two collector counts.
        if(!devType)return;
        String query = Misc.printf2Str("&action=webQueryDeviceStatusViewEs&devtype=%s",2304);
        String url = VertifyUtils.getHttpUrl(getMContext(),query);
        L.e(url);

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(deviceStatusViewCallback);
    }
    /**
     * 获取 设备状态总览
     */
    private void queryCollectorStatusView() {
        // Collector counterpart of queryESDeviceStatusView: it is skipped in ES mode and uses the
        // same devtype value and the same callback.
        if(devType)return;
        String query = Misc.printf2Str("&action=queryCollectorCountEs&devtype=%s",2304);
        String url = VertifyUtils.getHttpUrl(getMContext(),query);
        L.e(url);

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(deviceStatusViewCallback);
    }

    /**
     * ES chart slices are, in order, normal, warning, fault, standby and off; collector slices are
     * on-line and off-line. setDeviceStatusCount runs even for a null result and then shows zero
     * counts.
     */
    private ServerJsonGenericsCallback deviceStatusViewCallback = new ServerJsonGenericsCallback<VenderDeviceStatusViewBean>() {
        @Override
        public void onServerRspSuccess(VenderDeviceStatusViewBean result, int id) {
            if(result != null){
                int[] counts;
                if(devType){
                    counts=new int[]{result.normalCount, result.warningCount, result.faultCount,result.standby,result.offCount};
                }else {
                    counts=new int[]{result.onLineCount, result.offLineCount};
                }
                setChart(counts);
            }
            setDeviceStatusCount(result);
        }

        @Override
        public void onServerRspException(Rsp rsp, int id) {
            // Only a nonzero err zeroes the labels and the chart. The reply is logged through
            // L.desc either way.
            if(rsp.err != 0){
                setDeviceStatusCount(null);
                setChart(new int[]{0,0,0,0});
            }
            L.desc(rsp);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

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
    };
    /**
     * 获取 collector list
     */
    private void queryCollectorList() {
       // Runs only in collector mode, and the search text is sent as pn. getSearch(url,false) adds
       // status and orderBy but never brand.
       if(devType)return;
        String pn="";
        try {
            if(devSearchEt!=null) pn=URLEncoder.encode(devSearchEt.getText().toString().trim(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url=Misc.printf2Str("&action=webQueryCollectorsEs&pn=%s&devtype=%s&page=%s&pagesize=10",pn,2304,pageCollector);
        String search = getSearch(url,false);
        url = VertifyUtils.getHttpUrl(getMContext(),search);
        L.e(url);

        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<ESCollectorListBean>() {
                    @Override
                    public void onServerRspSuccess(ESCollectorListBean result, int id) {
                        // Page 0 clears the list before appending. Each row's id is its index
                        // within this reply, so page 1's rows also start at "0".
                        if(pageCollector == 0) clearCollectorList();

                        if(result != null){
                            totalCollector=result.total;
                            // Same load-more rule as ES: pageCollector 0 with totalCollector 12
                            // gives 10<12, so one more page may load.
                            refreshLayoutCollector.setEnableLoadMore((pageCollector+1)*10<totalCollector);
                            List<ESCollectorListBean.ESCollectorBean> collectorBeanList=result.collector;
                            int size=collectorBeanList.size();
                            for(int i=0;i<size;i++){
                                ESCollectorListBean.ESCollectorBean collectorBean=collectorBeanList.get(i);
                                DevCollectorBean temBean=new DevCollectorBean();
                                temBean.id=i+"";
                                temBean.name=collectorBean.alias;
                                temBean.status=collectorBean.status;
                                temBean.pn=collectorBean.pn;
                                collectorList.add(temBean);
                            }
                            // 刷新dev 列表
                            devCollectorAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Failure handling mirrors queryESList. Page 0 clears the list; otherwise
                        // pageCollector steps back, so the next load-more asks for the same page
                        // again.
                        L.desc(rsp);
                        Utils.dismissDialog(baseDialog);
                        if(pageCollector == 0) clearCollectorList();
                        else pageCollector--;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.dismissDialog(baseDialog);
                        if(pageCollector == 0) clearCollectorList();
                        else pageCollector--;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                        // Every finished list request, successful or not, starts the child chain
                        // at queryChildIndex unless a chain is already running. After a clear that
                        // index is 0, and an empty list makes queryChildDeviceList return at once.
                        if(!isQueryingChild) queryChildDeviceList();
                    }
                });
    }

    /**
     * Only the menu icon opens CollectorActivity; other views in a row do nothing here. Taps are
     * dropped when Utils.isFastClick returns true, and a position outside collectorList leaves
     * bean null, so nothing opens.
     */
    private ExpandRecyclerAdapter.OnItemClickListener expandItemClickListener=new ExpandRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ExpandRecyclerAdapter.ViewName viewName, int position){

            switch (view.getId()){
                case R.id.dev_menu_iv:// 设备跳转页面

                    if(Utils.isFastClick())return;
                    Activity activity=getActivity();
                    if(activity==null)return;
                    Intent intent=new Intent(activity, CollectorActivity.class);
                    DevCollectorBean bean=null;
                    try {
                        bean=collectorList.get(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(bean!=null){
                        intent.putExtra("device_pn",bean.pn);
                        List<DeviceChildBean> chidList= bean.getChildList();
                        // Child addresses are joined with '#', so children at 1, 2 and 5 give
                        // "1#2#5". The extra is put only when the child list is not null, and an
                        // empty list puts an empty string.
                        StringBuilder deviceAddrList=new StringBuilder();
                        if(chidList!=null){
                            int size=chidList.size();
                            for (int i=0;i<size;i++){
                                DeviceChildBean child_item=chidList.get(i);
                                if(child_item!=null){
                                    deviceAddrList.append(child_item.devaddr);
                                    if(i!=size-1)deviceAddrList.append("#");
                                }
                            }
                            L.e("device address list :"+deviceAddrList.toString());
                            intent.putExtra("device_child_dev_address_list",deviceAddrList.toString());
                        }

                        OkHttpUtils.getInstance().cancelTag(this);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    /**
     * 逐个获取采集器下的 ES 设备列表
     */
    private  void queryChildDeviceList(){
        // Fetches the child ES devices of the collector at queryChildIndex. The chain ends without
        // a request when the index is past the end of collectorList or that collector's pn is
        // null.
        String collectorPn=null;
        try {
            if(queryChildIndex<collectorList.size()) collectorPn=collectorList.get(queryChildIndex).pn;
        }catch (Exception e){
            e.printStackTrace();
        }
        if(collectorPn==null)return;
        isQueryingChild=true;
        // The children go to the collector the request is sent for, wherever it is in the list
        // when the reply comes.
        final DevCollectorBean parentBean=collectorList.get(queryChildIndex);
        // Asks for one page of at most 50 devices, so devTotal is the size of this single reply.
        String url=Misc.printf2Str("&action=webQueryDeviceEs&devtype=%s&pn=%s&page=0&pagesize=50",2304,collectorPn);
        url=VertifyUtils.getHttpUrl(getMContext(),url);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<DeviceListBean>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onServerRspSuccess(DeviceListBean result, int id) {
                        if(result==null)return;
                        List<DeviceBean> deviceBeans=result.device;
                        List<DeviceChildBean> children=new ArrayList<>();
                        int size=deviceBeans.size();
                        int onlineSum=0;
                        int offlineSum=0;
                        for (int i=0;i<size;i++){
                            DeviceChildBean childBean=new DeviceChildBean();
                            DeviceBean deviceBean=deviceBeans.get(i);
                            // Every status other than 1 counts as on-line and 1 as off-line, so
                            // statuses 0, 1 and 4 give 2 on-line and 1 off-line.
                            if(deviceBean.getStatus() !=1){
                                onlineSum++;
                            }
                            if(deviceBean.getStatus() ==1){
                                offlineSum++;
                            }
                            childBean.sn=deviceBean.getSn();
                            childBean.devcode=deviceBean.getDevcode();
                            childBean.devaddr=deviceBean.getDevaddr();
                            childBean.pn=deviceBean.getPn();
                            childBean.brand=deviceBean.getBrand();
                            childBean.uid=deviceBean.getUid();
                            String devAlias=deviceBean.getDevalias();
                            // An empty alias falls back to the serial, so child rows and the
                            // device page still get a name.
                            if(TextUtils.isEmpty(devAlias))devAlias=deviceBean.getSn();
                            childBean.alias=devAlias;
                            childBean.status=deviceBean.getStatus();
                            children.add(childBean);
                        }
                        // When the list was cleared while this request was in flight, the parent
                        // is no longer shown and the parsed children go with it.
                        if(parentBean!=null){
                            parentBean.devTotal=deviceBeans.size();
                            parentBean.devOnline=onlineSum;
                            parentBean.devOffline=offlineSum;
                            parentBean.setChildList(children);
                        }

                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // On failure the collector keeps whatever children it had. The list is
                        // redrawn, and onAfter still moves the chain on.
                        Utils.dismissDialog(baseDialog);
                        if(devCollectorAdapter!=null) devCollectorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.dismissDialog(baseDialog);
                        if(devCollectorAdapter!=null) devCollectorAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Cleared before the recursive call so that when the chain ends, a later
                        // collector-list reply can start a new one. The recursive call sets it
                        // again if it sends a request.
                        isQueryingChild=false;
                        // The chain goes on after this request's collector. If the list was
                        // cleared meanwhile, that collector is gone and the chain starts again at
                        // the first one.
                        if(collectorList!=null){
                            queryChildIndex=collectorList.indexOf(parentBean)+1;
                            queryChildDeviceList();
                        }
                        Utils.dismissDialog(baseDialog);
                        // Redrawn after each collector, so counts and children appear as each
                        // reply arrives.
                        if(devCollectorAdapter!=null) devCollectorAdapter.notifyDataSetChanged();

                    }
                });

    }
    /**
     * 添加 采集器通知
     */
    private void addCollector() {
        // Posts a sticky EventBus event, which EventBus keeps and also delivers to subscribers
        // that register later.
        EventBus.getDefault().postSticky(new MessageEvent("add_colletor_vender"));
    }

    /**
     * 下拉框
     */
    private void showPopupWindow() {
        // Builds a new SpinnerPopwindow on every call from a copy of the options for typeIndex;
        // status uses the list for the current mode. The row to preselect comes from
        // devSelectIndex, devPopIndex or devSortIndex, with -1 shown as row 0. The popup drops
        // below devTypeTv at full width.
        popList.clear();
        int index=0;
        List<Popbean> list=new ArrayList<>();
        if(typeIndex==0){
            index=devSelectIndex;
            // 设备类型 es  and  collector)
            if(devType){
                list.addAll(devStatusList);

            }else {
                list.addAll(devCollectorStatusList);
            }


        }else if (typeIndex ==1){
            index=devPopIndex;
            list.addAll(devProList);

        }
        else if (typeIndex ==2){
            index=devSortIndex;
            list.addAll(devSortList);

        }


        spinnerPopwindow = new SpinnerPopwindow(getMContext(), list, itemClickListener);
        spinnerPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        spinnerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        spinnerPopwindow.setCurrentItem(index==-1?0:index);
        spinnerPopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.showAsDropDown(devTypeTv);
        // Any dismissal, including the one after a pick, rotates the arrow back through
        // setAnimationRote.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });

    }
    /**
     * Stores the picked position in the index that typeIndex names; a status pick goes to the
     * index for the current mode. The label is then updated, and the current mode reloads both its
     * overview and its list from page 0.
     */
    private   AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            spinnerPopwindow.dismiss();
            List<Popbean> list=null;
            TextView textView=null;
            if(typeIndex==0){
                if(devType){
                    devSelectIndex=position;
                    list=devStatusList;
                }else{
                    devCollectorSelectIndex=position;
                    list=devCollectorStatusList;
                }

                textView=devTypeTv;
            } else if (typeIndex==1){
                devPopIndex=position;
                list=devProList;
                textView=devProtoTv;
            }else if (typeIndex==2){
                devSortIndex=position;
                list=devSortList;
                textView=devOrderByTv;

            }

            spinnerPopwindow.setCurrentItem(position);
            try {
                if(list!=null&& position <=list.size())textView.setText(list.get(position).getName());
                 if(devType){
                     page=0;
                     clearEsData();
                     queryESDeviceStatusView();
                     queryESList();
                 }else{
                     // queryChildIndex returns to 0 with the cleared list, so the child chain
                     // restarts at the first collector of the new results.
                     queryChildIndex=0;
                     pageCollector=0;
                     clearCollectorList();
                     queryCollectorStatusView();
                     queryCollectorList();

                 }

            }catch (Exception e){
                // Exceptions from the label update or the reload are caught and printed, and the
                // popup stays dismissed.
                e.printStackTrace();
            }

        }
    };
    /**
     * 设置旋转角度
     */
    private  void   setAnimationRote(){
        // Rotates the arrow for the current typeIndex over 500 ms, to 180 or back to 0 as isChange
        // alternates. Because the flag is shared, one popup's open and dismiss form a pair.
        View view=null;
        try {
            if(typeIndex==0){
                view=typeIv;
            } else if (typeIndex ==1){
                view=protoIv;

            }else if (typeIndex ==2){
                view=sortIv;
            }
            int rotate=isChange?0:180;
            isChange=!isChange;
            if(view!=null) view.animate().setDuration(500).rotation(rotate).start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private  void initStatusData(){

        // Each list is filled only while it is empty, so repeated initData calls do not duplicate
        // rows. Name and desc arrays are read in parallel by index, so each desc array must be at
        // least as long as its name array.
        if(devCollectorStatusList!=null&&devCollectorStatusList.size()<=0){
            String[]  name_list= getMContext().getResources().getStringArray(R.array.dev_collector_status);
            String[] desc_list=getMContext().getResources().getStringArray(R.array.dev_collector_status_desc);
            for(int i=0;i<name_list.length;i++){
                Popbean popbean=new Popbean();
                popbean.setName(name_list[i]);
                popbean.setDesc(desc_list[i]);
                devCollectorStatusList.add(popbean);
            }
        }
        if(devStatusList!=null&&devStatusList.size()<=0){
            String[]  name_list= getMContext().getResources().getStringArray(R.array.dev_status);
            String[] desc_list=getMContext().getResources().getStringArray(R.array.dev_status_desc);
            for(int i=0;i<name_list.length;i++){
                Popbean popbean=new Popbean();
                popbean.setName(name_list[i]);
                popbean.setDesc(desc_list[i]);
                devStatusList.add(popbean);
            }
        }
        if(devSortList!=null&& devSortList.size()<=0){
            String[]  name_list= getMContext().getResources().getStringArray(R.array.dev_sort);
            String[] desc_list=getMContext().getResources().getStringArray(R.array.dev_sort_desc);
            for(int i=0;i<name_list.length;i++){
                Popbean popbean=new Popbean();
                popbean.setName(name_list[i]);
                popbean.setDesc(desc_list[i]);
                devSortList.add(popbean);
            }
        }
        if(devProList!=null&&  devProList.size()<=0){
            String[]  name_list= getMContext().getResources().getStringArray(R.array.dev_proto);
            String[] desc_list=getMContext().getResources().getStringArray(R.array.dev_proto_desc);
            for(int i=0;i<name_list.length;i++){
                Popbean popbean=new Popbean();
                popbean.setName(name_list[i]);
                popbean.setDesc(desc_list[i]);
                devProList.add(popbean);
            }
        }

    }
    private  void  setChart(int[] number ){
        // Does nothing while the chart view is not bound. The center text is the summed counts, so
        // {3,1,0,2,4} shows the label followed by ":10". The local total hides the field of the
        // same name and leaves the paging total unchanged.
        if(piechart!=null) {
            int total=0;
            for (int i:number){
                total+=i;
            }
            piechart.initview(number,getStringRes(R.string.user_dev_num),false);
            textChartTv.setText(getStringRes(R.string.user_dev_num)+":"+total);
        }


    }

    /**
     *设备数量/百分比
     */
    private void setDeviceStatusCount(VenderDeviceStatusViewBean deviceStatusViewBean){
        //设备数量
        String device_unit = getStringRes(R.string.device_unit);
        // Counts default to 0 and total to 1, so a null bean shows zero devices and every
        // percentage is passed to Utils.getPercentage as 0 of 1. ES mode fills five rows and
        // collector mode two, each count followed by the device unit string.
        int normal_count = 0;//正常
        int alarm_count = 0;//告警
        int fault_count = 0;//故障
        int standby_count = 0;//待机
        int offline_count = 0;//离线
        int total = 1;
        if(devType){
            //es
            if(deviceStatusViewBean != null){
                normal_count = deviceStatusViewBean.normalCount;
                alarm_count = deviceStatusViewBean.warningCount;
                fault_count = deviceStatusViewBean.faultCount;
                standby_count = deviceStatusViewBean.standby;
                offline_count = deviceStatusViewBean.offCount;
                total = deviceStatusViewBean.total;
            }
            normalCount.setText(normal_count+" "+ device_unit);
            alarmCount.setText(alarm_count+" "+ device_unit);
            faultCount.setText(fault_count+" "+ device_unit);
            standbyCount.setText(standby_count + " " + device_unit);
            offlineCount.setText(offline_count+" "+ device_unit);

            //百分比
            normalPercentage.setText(Utils.getPercentage(normal_count, total));
            alarmPercentage.setText(Utils.getPercentage(alarm_count, total));
            faultPercentage.setText(Utils.getPercentage(fault_count, total));
            standbyPercentage.setText(Utils.getPercentage(standby_count, total));
            offlinePercentage.setText(Utils.getPercentage(offline_count, total));

        }else {
            //collector
            if(deviceStatusViewBean != null){
                // Collector mode shows on-line devices in the normal row and reads the off-line
                // count from offLineCount.
                normal_count = deviceStatusViewBean.onLineCount;
                total = deviceStatusViewBean.total;
                offline_count=deviceStatusViewBean.offLineCount;
            }
            offlineCountCollector.setText(offline_count+" "+ device_unit);
            normalCollector.setText(normal_count+" "+ device_unit);

            normalPercentageCollector.setText(Utils.getPercentage(normal_count, total));
            offlinePercentageCollector.setText(Utils.getPercentage(offline_count, total));

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layouts are looked up here so the listeners below can be attached. Each
        // listener resets or advances its page, reruns the list and overview queries, and closes
        // the indicator after 2000 ms, whether or not the reply has arrived.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayoutCollector = view.findViewById(R.id.refreshLayout1);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
           // Pull-to-refresh does not clear the list itself; onResponse replaces the rows when
           // page is 0.
           page=0;
            queryESList();
            queryESDeviceStatusView();
            refreshLayout.finishRefresh(2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more advances page before querying, and the list's onError steps it back on
            // failure.
            page++;
            queryESList();
            queryESDeviceStatusView();
            refreshLayout.finishLoadMore(2000);
        });
        refreshLayoutCollector.setOnRefreshListener(refreshLayout -> {
            // Resetting queryChildIndex lets the chain started after this reply begin again at the
            // first collector.
            queryChildIndex=0;
            pageCollector=0;
            queryCollectorStatusView();
            queryCollectorList();
            refreshLayout.finishRefresh(2000);
        });
        refreshLayoutCollector.setOnLoadMoreListener(refreshLayout -> {
            pageCollector++;
            queryCollectorStatusView();
            queryCollectorList();
            refreshLayout.finishLoadMore(2000);
        });
    }
    private   void  clearEsData(){
        // Empties the list in place and redraws, so the adapter keeps its reference to devEsList.
        if(devEsList!=null) devEsList.clear();
        if(deviceEsListAdapter!=null) deviceEsListAdapter.notifyDataSetChanged();
    }
    private void clearCollectorList(){
        if(collectorList!=null)collectorList.clear();
        // Also resets queryChildIndex, so the next child chain starts at the first collector.
        queryChildIndex=0;
        if(devCollectorAdapter!=null) devCollectorAdapter.notifyDataSetChanged();
    }

    @Override
    protected int initLayout() {
        return R.layout.vender_device_fragment_layout;
    }

}
