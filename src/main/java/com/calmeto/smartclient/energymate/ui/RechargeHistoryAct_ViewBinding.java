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

/**
 * Binds the title bar, list, refresh layout and empty-hint text of RechargeHistoryAct. Only the
 * back icon gets a click listener, routed to onClickListener.
 */
public class RechargeHistoryAct_ViewBinding implements Unbinder {
  private RechargeHistoryAct target;

  private View viewTitleLeftIv;

  public RechargeHistoryAct_ViewBinding(RechargeHistoryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeHistoryAct_ViewBinding(final RechargeHistoryAct target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // A required lookup throws, naming the given field, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    viewTitleLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'noRecordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeHistoryAct target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noRecordTv = null;

    // The back icon is the only view with a listener, so it is the only one to clear.
    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
  }
}
