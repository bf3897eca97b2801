/*
 * Binds DeviceCtrlActivity's title, list, refresh layout and empty-state tip to its fields, and
 * forwards clicks on the back icon to onClickListener, which finishes the activity. unbind,
 * allowed once, nulls those fields and removes the single listener.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceCtrlActivity_ViewBinding implements Unbinder {
  private DeviceCtrlActivity target;

  /**
   * Kept so that unbind can still detach the back icon's listener after the activity's field has
   * been cleared.
   */
  private View titleLeftIvView;

  public DeviceCtrlActivity_ViewBinding(DeviceCtrlActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCtrlActivity_ViewBinding(final DeviceCtrlActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.no_recoder_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceCtrlActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tipsTv = null;

    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
  }
}
