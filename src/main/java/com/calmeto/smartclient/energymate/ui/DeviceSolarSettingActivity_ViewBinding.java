/*
 * Binds DeviceSolarSettingActivity's annotated view fields and click handler to views found under
 * a root view, and clears them again. The one-argument constructor uses the activity window's
 * decor view as that root. The two title-bar views send clicks through DebouncingOnClickListener
 * to onClickListener. They are kept in fields so that unbind can detach those listeners.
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

public class DeviceSolarSettingActivity_ViewBinding implements Unbinder {
  private DeviceSolarSettingActivity target;

  private View view7f0907ba;

  private View view7f0907c1;

  public DeviceSolarSettingActivity_ViewBinding(DeviceSolarSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSolarSettingActivity_ViewBinding(final DeviceSolarSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'resetTv' and method 'onClickListener'");
    target.resetTv = Utils.castView(view, R.id.title_right_tv, "field 'resetTv'", TextView.class);
    view7f0907c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSolarSettingActivity target = this.target;
    // unbind may run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.resetTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops a later tap from calling into the released activity.
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
    view7f0907c1.setOnClickListener(null);
    view7f0907c1 = null;
  }
}
