/*
 * Binds the fragment's ten view fields to views looked up by id in the given root view and clears
 * them again on unbind. Each lookup requires the view to exist with the stated class, so a layout
 * that lacks one of the ids or uses another view type fails when binding.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ESFragmentAlarm_ViewBinding implements Unbinder {
  private ESFragmentAlarm target;

  @UiThread
  public ESFragmentAlarm_ViewBinding(ESFragmentAlarm target, View source) {
    // Must be called on the UI thread with the inflated fragment layout; the field-name strings
    // appear in the error raised for a missing or mistyped view.
    this.target = target;

    target.llDevType = Utils.findRequiredViewAsType(source, R.id.ll_dev_type, "field 'llDevType'", LinearLayout.class);
    target.devTypeTv = Utils.findRequiredViewAsType(source, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    target.devTypeIv = Utils.findRequiredViewAsType(source, R.id.dev_type_iv, "field 'devTypeIv'", ImageView.class);
    target.llDevStatus = Utils.findRequiredViewAsType(source, R.id.ll_dev_status, "field 'llDevStatus'", LinearLayout.class);
    target.devStatusTv = Utils.findRequiredViewAsType(source, R.id.dev_status_tv, "field 'devStatusTv'", TextView.class);
    target.devStatusIv = Utils.findRequiredViewAsType(source, R.id.dev_status_iv, "field 'devStatusIv'", ImageView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ESFragmentAlarm target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on; touching
    // them after this gives a NullPointerException.
    target.llDevType = null;
    target.devTypeTv = null;
    target.devTypeIv = null;
    target.llDevStatus = null;
    target.devStatusTv = null;
    target.devStatusIv = null;
    target.ivNoData = null;
    target.noDataTv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
