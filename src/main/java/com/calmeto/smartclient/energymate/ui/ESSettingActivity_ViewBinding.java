/*
 * Connects ESSettingActivity's annotated view fields and its back-arrow click handler to the
 * inflated layout, and detaches them on unbind. The constructor looks up each required view by id,
 * casts it and writes it into the activity's field. The back arrow gets a debounced listener that
 * forwards to onClickListener. unbind may run only once: it nulls the fields and removes the
 * listener kept in ivArrowsLeftView.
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

public class ESSettingActivity_ViewBinding implements Unbinder {
  private ESSettingActivity target;

  private View ivArrowsLeftView;

  public ESSettingActivity_ViewBinding(ESSettingActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ESSettingActivity_ViewBinding(ESSettingActivity target, View source) {
    this.target = target;

    View view;
    // This one view fills backIv and also carries the click listener, so it is kept in order to
    // clear the listener on unbind.
    view = Utils.findRequiredView(source, R.id.iv_arrows_left, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.iv_arrows_left, "field 'backIv'", ImageView.class);
    ivArrowsLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ESSettingActivity target = this.target;
    // A second call fails here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.ivTitleRight = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    ivArrowsLeftView.setOnClickListener(null);
    ivArrowsLeftView = null;
  }
}
