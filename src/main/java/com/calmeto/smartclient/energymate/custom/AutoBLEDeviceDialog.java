package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

/**
 * Shown when dataloggers not yet bound to anyone are found nearby over Bluetooth: the name and PN
 * of the first one, and "add" (and, when more than one was found, "add all"). The buttons report
 * to their listeners with this dialog; closing it only dismisses it.
 */
public class AutoBLEDeviceDialog extends Dialog {

    public interface OnAddListener {
        void onClick(Dialog dialog);
    }

    public interface OnBatchAddListener {
        void onClick(Dialog dialog);
    }

    private final String localName;
    private final String localPN;
    private final OnAddListener addListener;
    private final OnBatchAddListener batchAddListener;
    /** Number of dataloggers found, set only when there are several. */
    private String count;

    public AutoBLEDeviceDialog(Context context, String localName, String localPN,
                               OnAddListener addListener, OnBatchAddListener batchAddListener) {
        super(context, R.style.CommonDialog);
        this.localName = localName;
        this.localPN = localPN;
        this.addListener = addListener;
        this.batchAddListener = batchAddListener;
    }

    /**
     * Puts the number of dataloggers found into the title and offers adding them all.
     */
    public void setTitleValue(String count) {
        // Read only in onCreate, so it takes effect only when called before the first show().
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_ble_device);
        TextView titleTv = findViewById(R.id.auto_ble_title_tv);
        // A null count picks the single-device title; a count fills the several-devices title.
        titleTv.setText(count == null ? getContext().getString(R.string.auto_ble_found_one)
                : getContext().getString(R.string.auto_ble_found_more, count));
        ((TextView) findViewById(R.id.auto_ble_name_tv)).setText(localName);
        ((TextView) findViewById(R.id.auto_ble_pn_tv)).setText(localPN);
        View batchTv = findViewById(R.id.auto_ble_batch_add_tv);
        // Hidden without a count, so the batch listener can fire only when several dataloggers
        // were found.
        batchTv.setVisibility(count == null ? View.GONE : View.VISIBLE);
        batchTv.setOnClickListener(v -> {
            if (batchAddListener != null) {
                batchAddListener.onClick(this);
            }
        });
        // Neither add button dismisses the dialog; each listener gets it and decides. A null
        // listener leaves the button doing nothing.
        findViewById(R.id.auto_ble_add_tv).setOnClickListener(v -> {
            if (addListener != null) {
                addListener.onClick(this);
            }
        });
        // Closing calls no listener.
        findViewById(R.id.auto_ble_close_iv).setOnClickListener(v -> dismiss());
    }
}
