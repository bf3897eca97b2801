/*
 * Butter Knife view binding for EditTimeZoneActivity. The constructor looks up each annotated view
 * under a root view, casts it into the activity's field, and wires the back and Complete views to
 * the activity's setOnClickListener. unbind later clears those fields and listeners.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class EditTimeZoneActivity_ViewBinding implements Unbinder {
  private EditTimeZoneActivity target;

  private View titleLeftIvView;

  private View titleRightTvView;

  public EditTimeZoneActivity_ViewBinding(EditTimeZoneActivity target) {
    // With only the activity given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EditTimeZoneActivity_ViewBinding(final EditTimeZoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'setOnClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    // The view is kept so unbind can remove its click listener.
    titleLeftIvView = view;
    // DebouncingOnClickListener drops repeat clicks that come before it re-enables itself, then
    // forwards to the activity handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'setOnClickListener'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    target.timeZoneListView = Utils.findRequiredViewAsType(source, R.id.timezone_listview, "field 'timeZoneListView'", ListView.class);
  }

  @Override
  public void unbind() {
    EditTimeZoneActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.timeZoneListView = null;

    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
  }
}
