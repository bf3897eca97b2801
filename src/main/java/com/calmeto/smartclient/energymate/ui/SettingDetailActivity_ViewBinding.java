/*
 * Connects SettingDetailActivity to its six views by looking each one up by id in the source view
 * and casting it to its declared type. Only the title's left image also gets a debouncing click
 * listener, which forwards to onClickListener. unbind nulls the fields, detaches that listener and
 * clears target; a second call throws IllegalStateException.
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

public class SettingDetailActivity_ViewBinding implements Unbinder {
  private SettingDetailActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's titleLeftIv field is nulled.
   */
  private View titleLeftView;

  public SettingDetailActivity_ViewBinding(SettingDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingDetailActivity_ViewBinding(SettingDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // These lookups are required, so a layout missing any of these ids fails during binding
    // instead of at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.setting_no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.refreshRootLayout = Utils.findRequiredViewAsType(source, R.id.common_refresh_recyclerview_layout, "field 'refreshRootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataLayout = null;
    target.refreshRootLayout = null;

    // The listener captures the activity, so detaching it drops the view's reference back to the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
