/*
 * Binds GMapLocationActivity's views and clicks to its layout the way Butter Knife does. The
 * constructor looks up each required view, throwing if one is absent, assigns the activity's four
 * view fields, and routes clicks from four views to onClickListener. unbind reverses all of this
 * once.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class GMapLocationActivity_ViewBinding implements Unbinder {
  private GMapLocationActivity target;

  private View viewTitleLeftIv;

  private View viewMapSureTv;

  private View viewMapCancelTv;

  private View viewLocationIv;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run.
   */
  public GMapLocationActivity_ViewBinding(GMapLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GMapLocationActivity_ViewBinding(final GMapLocationActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    viewTitleLeftIv = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.map_address_tv, "field 'addressTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.map_collector_title_tv, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_sure_tv, "method 'onClickListener'");
    viewMapSureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_cancel_tv, "method 'onClickListener'");
    viewMapCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClickListener'");
    viewLocationIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GMapLocationActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.addressTv = null;
    target.locationTv = null;

    // Clearing the listeners removes the views' references back to the activity.
    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
    viewMapSureTv.setOnClickListener(null);
    viewMapSureTv = null;
    viewMapCancelTv.setOnClickListener(null);
    viewMapCancelTv = null;
    viewLocationIv.setOnClickListener(null);
    viewLocationIv = null;
  }
}
