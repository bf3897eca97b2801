/*
 * Fills the six view fields of BleAddDeviceFragment from the inflated layout and routes clicks on
 * the refresh view to onViewClicked through a DebouncingOnClickListener. unbind clears these
 * fields and the listener. Each findRequired call throws when its id is missing or has the wrong
 * type, and the quoted field text appears in that error.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class BleAddDeviceFragment_ViewBinding implements Unbinder {
  private BleAddDeviceFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view7f090891;

  public BleAddDeviceFragment_ViewBinding(final BleAddDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.ivradar = Utils.findRequiredViewAsType(source, R.id.img_radar, "field 'ivradar'", ImageView.class);
    target.rvscanDevices = Utils.findRequiredViewAsType(source, R.id.rv_scan_device, "field 'rvscanDevices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.tv_refresh, "field 'refresh'", TextView.class);
    view7f090891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviceTips = Utils.findRequiredViewAsType(source, R.id.tv_add_device_tips, "field 'deviceTips'", TextView.class);
    target.llbleTips = Utils.findRequiredViewAsType(source, R.id.layout_ble_tips, "field 'llbleTips'", LinearLayout.class);
    target.bleNotFind = Utils.findRequiredViewAsType(source, R.id.img_ble_not_find, "field 'bleNotFind'", ImageView.class);
  }

  @Override
  public void unbind() {
    BleAddDeviceFragment target = this.target;
    // A second unbind call fails here because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivradar = null;
    target.rvscanDevices = null;
    target.refresh = null;
    target.deviceTips = null;
    target.llbleTips = null;
    target.bleNotFind = null;

    view7f090891.setOnClickListener(null);
    view7f090891 = null;
  }
}
