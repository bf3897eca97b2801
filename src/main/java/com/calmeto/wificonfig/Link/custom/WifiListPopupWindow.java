/*
 * Shows a pop-up list of scanned Wi-Fi networks where the user checks one row and confirms. The
 * list passed to the constructor, or a new empty list when it is null, is displayed through
 * LinkWiFiAdapter. setWiFiScanResult refills that same list object in place and notifies the
 * adapter. A row tap records the chosen entry, which getSsid returns later. Confirm calls the
 * listener's positive callback and then dismisses, while Refresh only signals the listener.
 */
package com.calmeto.wificonfig.Link.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.Link.ui.adapter.LinkWiFiAdapter;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListPopupWindow extends PopupWindow {

    // Local Data Members
    private ListView wifiLv;
    private Button btnConfirm, btnRefresh;

    private Context context;
    private View parentView;

    private BaseAdapter wifiAdapter;

    /**
     * Handed to the adapter in initView, so later updates change its contents in place rather than
     * reassigning the field.
     */
    private List<WifiListBean> wiFiScanResult = new ArrayList<>();
    private WifiListBean selectedWiFiInfo;

    private WiFiListDialogListener listener;

    public WifiListPopupWindow(Context context, List<WifiListBean>wiFiListBeans, WiFiListDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        if (wiFiListBeans != null) {
            this.wiFiScanResult = wiFiListBeans;
        }

        // The integer math runs left to right: a width of 1080 gives 1080 / 11 = 98, then 98 * 8 =
        // 784 pixels.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        this.setWidth(width / 11 *8);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();



    }

    private View viewTop;

    private WiFiAdmin wifiAdmin;

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        parentView = inflater.inflate(R.layout.link_fragment_dialog_wifi_list, null);
        this.setContentView(parentView);
        wifiLv = parentView.findViewById(R.id.lv_wifi);
        btnConfirm = parentView.findViewById(R.id.btn_confirm);
        btnRefresh = parentView.findViewById(R.id.btn_refresh);

        wifiAdmin = new WiFiAdmin(context, "ROUTER");

        wifiAdapter = new LinkWiFiAdapter(context, wiFiScanResult);
        wifiLv.setAdapter(wifiAdapter);
        wifiLv.setOnItemClickListener(new ListItemClickListener());

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and the window still dismisses in that case. The
                // callback runs before dismiss.
                if (listener != null)
                    listener.onDialogPositiveClick(WifiListPopupWindow.this);
                WifiListPopupWindow.this.dismiss();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No rescan happens here; the window only signals the listener.
                if (listener != null)
                    listener.onDialogDataRefreshClick();
            }
        });
    }

    /**
     * 获取选中WiFi的SSID字符串，未选中时返回null
     */
    public String getSsid() {
        return selectedWiFiInfo != null ? selectedWiFiInfo.wifiName : null;
    }

    /**
     * A null or empty result is ignored, so the previous list stays on screen.
     */
    public void setWiFiScanResult(List<WifiListBean> result) {
        if (result != null && result.size() > 0) {
            this.wiFiScanResult.clear();
            notifyAdapter();
            this.wiFiScanResult.addAll(result);
            notifyAdapter();
        }
    }


    private void notifyAdapter() {
        if (wifiAdapter != null)
            wifiAdapter.notifyDataSetChanged();
    }


    class ListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getChildCount covers only the row views currently attached, so only those radio
            // buttons are cleared before the tapped row is checked.
            for (int i = 0; i < parent.getChildCount(); i++) {
                RadioButton radioButton = parent.getChildAt(i).findViewById(R.id.Select_Button);
                radioButton.setChecked(false);
            }
            // 把子项中的 单选按钮 设置为被选中状态
            RadioButton radioButton = view.findViewById(R.id.Select_Button);
            radioButton.setChecked(true);


            // The selection is stored by position in the data list, and getSsid reads it from
            // there.
            selectedWiFiInfo = wiFiScanResult.get(position);
        }

    }

    public interface WiFiListDialogListener {
        void onDialogPositiveClick(WifiListPopupWindow dialog);

        void onDialogNegativeClick(WifiListPopupWindow dialog);

        void onDialogDataRefreshClick();
    }
}
