/*
 * Connects the activity's annotated fields to views found in a layout root, and wires three views
 * to the activity's onClickListener. Each click listener is a ButterKnife debouncing listener,
 * which ignores a click arriving right after another one. unbind clears the field references and
 * detaches the listeners. It must be called at most once, since a second call throws.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class DeviceCtrlSingleFieldActivity_ViewBinding implements Unbinder {
  private DeviceCtrlSingleFieldActivity target;

  private View titleLeftView;

  private View titleRightView;

  private View rootLayoutView;

  public DeviceCtrlSingleFieldActivity_ViewBinding(DeviceCtrlSingleFieldActivity target) {
    // Uses the window's decor view as the root, so all of the activity's views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCtrlSingleFieldActivity_ViewBinding(final DeviceCtrlSingleFieldActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method being bound, for that error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftTv' and method 'onClickListener'");
    target.titleLeftTv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftTv'", TextView.class);
    titleLeftView = view;
    // The back icon, the right title button and the root layout share one handler, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClickListener'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.enumFieldValsLv = Utils.findRequiredViewAsType(source, R.id.lv_enum_field_vals, "field 'enumFieldValsLv'", ListView.class);
    target.itemField = Utils.findRequiredViewAsType(source, R.id.et_field_value, "field 'itemField'", EditText.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.tv_field_unit, "field 'unitTv'", TextView.class);
    target.tipsTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tips_tag, "field 'tipsTagTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTv'", TextView.class);
    // The root layout is only kept for its click listener, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClickListener'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCtrlSingleFieldActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftTv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.enumFieldValsLv = null;
    target.itemField = null;
    target.unitTv = null;
    target.tipsTagTv = null;
    target.tipsTv = null;

    // Detaching the listeners stops the kept views from calling back into an activity whose fields
    // are now null.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
