/*
 * Connects an ESFragmentSetting to its layout. The constructor finds the back icon, title text,
 * refresh layout and RecyclerView by id, casts each one and stores it in the fragment. A click on
 * the back icon goes to onClickListener through a debouncing listener. unbind clears those fields
 * and the listener, and can be called only once.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ESFragmentSetting_ViewBinding implements Unbinder {
  private ESFragmentSetting target;

  private View viewTitleLeftIv;

  @UiThread
  public ESFragmentSetting_ViewBinding(final ESFragmentSetting target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    // The back icon is also kept here so unbind can detach its click listener after the fragment's
    // field has been cleared.
    viewTitleLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ESFragmentSetting target = this.target;
    // A second unbind finds target already null and throws, which guards against clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
  }
}
