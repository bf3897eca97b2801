package com.calmeto.smartclient.energymate.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;

/**
 * The "scan" tab of AddDeviceActivity: scan the QR code on the datalogger's label, or type its PN,
 * then fill in the datalogger on AddCollectorActivity. The camera permission was asked for before
 * the add screen opened.
 */
public class ScanAddDeviceFragment extends BaseFragment {

    /**
     * Request code for the code screen, so onActivityResult can tell its result from any other
     * result delivered to this fragment.
     */
    private static final int REQUEST_CODE_SCAN = 100;
    /** Add mode of a PN that did not come from a Bluetooth scan. */
    private static final int ADD_MODE_SCAN = 2;

    public static ScanAddDeviceFragment newInstance() {
        return new ScanAddDeviceFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_scan_add_device;
    }

    @Override
    protected void initData() {
        requireView().findViewById(R.id.scan_add_scan_tv).setOnClickListener(v -> {
            Intent intent = new Intent(getMContext(), DefinedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("class", getMContext().getClass().getName());
            // With "login" false the code screen shows the PN title instead of the login one.
            bundle.putBoolean("login", false);
            intent.putExtras(bundle);
            // Started from the fragment, not the activity, so the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        });
        // Typing the PN opens the same form with the PN field empty.
        requireView().findViewById(R.id.scan_add_input_tv).setOnClickListener(v -> openAddCollector(null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Going back returns RESULT_CANCELED, so nothing opens; neither does an empty or missing
        // "scanResult".
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String pn = data.getStringExtra("scanResult");
            if (!TextUtils.isEmpty(pn)) {
                openAddCollector(pn.trim());
            }
        }
    }

    /**
     * Opens the add-datalogger form, with the PN filled in when there is one.
     */
    private void openAddCollector(String pn) {
        Intent intent = new Intent(getMContext(), AddCollectorActivity.class);
        if (pn != null) {
            intent.putExtra(ConstantAction.COLLECT_PN_NUMBER, pn);
        }
        // The mode is ADD_MODE_SCAN whether the PN was scanned, typed here, or left empty.
        intent.putExtra(ConstantAction.COLLECT_PN_MODE, ADD_MODE_SCAN);
        startActivity(intent);
    }
}
