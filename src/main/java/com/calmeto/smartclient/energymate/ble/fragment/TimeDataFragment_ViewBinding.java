/*
 * Binds the five views that TimeDataFragment uses, looked up by id under a given root view, and
 * sets those fields back to null on unbind.
 */
package com.calmeto.smartclient.energymate.ble.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class TimeDataFragment_ViewBinding implements Unbinder {
  private TimeDataFragment target;

  /**
   * Every lookup is required: a missing id, or a view of another type, makes
   * findRequiredViewAsType throw with the field named in its message.
   */
  @UiThread
  public TimeDataFragment_ViewBinding(TimeDataFragment target, View source) {
    this.target = target;

    target.timeRecy = Utils.findRequiredViewAsType(source, R.id.time_recy, "field 'timeRecy'", RecyclerView.class);
    target.tv_hold = Utils.findRequiredViewAsType(source, R.id.hold, "field 'tv_hold'", TextView.class);
    target.tc_clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'tc_clock'", TextClock.class);
    target.blocker = Utils.findRequiredViewAsType(source, R.id.blocker, "field 'blocker'", ImageView.class);
    target.tv_late = Utils.findRequiredViewAsType(source, R.id.latest_update, "field 'tv_late'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second call finds it null and throws IllegalStateException
    // rather than clearing twice.
    TimeDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeRecy = null;
    target.tv_hold = null;
    target.tc_clock = null;
    target.blocker = null;
    target.tv_late = null;
  }
}
