/*
 * Binds DeviceParamSettingActivity's views to its fields and the title back arrow to
 * onClickListener, and undoes that in unbind. The one-argument constructor looks the views up in
 * the window's decor view. unbind can succeed only once, because it sets target to null and clears
 * the stored click view.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceParamSettingActivity_ViewBinding implements Unbinder {
  private DeviceParamSettingActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back arrow.
   */
  private View titleLeftViewRef;

  public DeviceParamSettingActivity_ViewBinding(DeviceParamSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceParamSettingActivity_ViewBinding(final DeviceParamSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names both the field and the
    // method bound to that view.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftViewRef = view;
    // DebouncingOnClickListener drops rapid repeated taps before forwarding a click to
    // onClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.setting_no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.refreshRootLayout = Utils.findRequiredViewAsType(source, R.id.common_refresh_recyclerview_layout, "field 'refreshRootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceParamSettingActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataLayout = null;
    target.refreshRootLayout = null;

    titleLeftViewRef.setOnClickListener(null);
    titleLeftViewRef = null;

  }
}
