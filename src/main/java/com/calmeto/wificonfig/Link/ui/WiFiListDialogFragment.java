/*
 * Shows scanned Wi-Fi networks in a custom-styled dialog list, lets the user pick one by tapping a
 * row, and reports the choice to a WiFiListDialogListener. wiFiScanResult is one list shared with
 * LinkWiFiAdapter. setWiFiScanResult refills it in place and notifies the adapter, and the row
 * click handler copies the tapped entry into selectedWiFiInfo, which getSSID returns. Confirm
 * calls onDialogPositiveClick before dismissing, so the listener can still read getSSID then.
 * Refresh only calls onDialogDataRefreshClick.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.Link.ui.adapter.LinkWiFiAdapter;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WiFiListDialogFragment extends DialogFragment {
    /**
     * Set by onAttach when the host activity implements the interface, or by
     * setWiFiListDialogListener; whichever runs last wins. Both buttons check it for null, so
     * without a listener Confirm only dismisses.
     */
    private WiFiListDialogListener mListener;
    private List<WifiListBean> wiFiScanResult = new ArrayList<>();
    /**
     * Stays null until a row is tapped, so getSSID returns null if Confirm is pressed first.
     */
    private WifiListBean selectedWiFiInfo;
    private BaseAdapter wifiAdapter;
    private WiFiAdmin wifiAdmin;

    public static WiFiListDialogFragment newInstance() {
        Bundle args = new Bundle();
        WiFiListDialogFragment fragment = new WiFiListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Override the Fragment.onAttach() method to instantiate the WiFiListDialogListener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        if (activity instanceof WiFiListDialogListener) {
            // Instantiate the WiFiListDialogListener so we can send events to the host
            mListener = (WiFiListDialogListener) activity;
        }
    }

    public void setWiFiListDialogListener(WiFiListDialogListener listener) {
        mListener = listener;
    }

    public String getSSID() {
        if (selectedWiFiInfo != null) {
            return selectedWiFiInfo.wifiName;
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mdialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MessageDialog);
        // Build the dialog and set up the button click handlers
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.link_fragment_dialog_wifi_list, null);
        final ListView listView = view.findViewById(R.id.lv_wifi);
        wifiAdmin = new WiFiAdmin(getActivity(), "ROUTER");

        wifiAdapter = new LinkWiFiAdapter(getActivity(), wiFiScanResult);
        listView.setAdapter(wifiAdapter);
        listView.setOnItemClickListener(new ListItemClickListener());
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnRefresh = view.findViewById(R.id.btn_refresh);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDialogPositiveClick(WiFiListDialogFragment.this);
                }
                WiFiListDialogFragment.this.dismiss();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDialogDataRefreshClick();
                }
            }
        });
        mdialog.setContentView(view);
        return mdialog;
    }

    /**
     * Null or empty input is ignored and the previous entries stay shown. The list is cleared and
     * refilled rather than replaced because the adapter holds this same instance. Before
     * onCreateDialog the adapter is null, and the filled list is picked up when the adapter is
     * created.
     */
    public void setWiFiScanResult(List<WifiListBean> wiFiScanResult) {
        if (wiFiScanResult != null && wiFiScanResult.size() > 0) {
            this.wiFiScanResult.clear();
            this.wiFiScanResult.addAll(wiFiScanResult);
            if (wifiAdapter != null) {
                wifiAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface WiFiListDialogListener {
        void onDialogPositiveClick(WiFiListDialogFragment dialog);

        void onDialogNegativeClick(WiFiListDialogFragment dialog);

        void onDialogDataRefreshClick();
    }

    class ListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getChildCount counts only the rows currently laid out, so only visible radio buttons
            // are cleared. LinkWiFiAdapter also unchecks each row it binds, so a row scrolled away
            // and back loses its check while selectedWiFiInfo keeps the choice.
            int tatalCounts = parent.getChildCount();
            for (int i = 0; i < tatalCounts; i++) {
                RadioButton rb = parent.getChildAt(i).findViewById(R.id.Select_Button);
                rb.setChecked(false);
            }
            RadioButton radioButton = view.findViewById(R.id.Select_Button);
            radioButton.setChecked(true);
            selectedWiFiInfo = wiFiScanResult.get(position);
        }
    }
}
