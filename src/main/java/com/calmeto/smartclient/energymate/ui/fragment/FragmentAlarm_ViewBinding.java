/*
 * Connects FragmentAlarm to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's fields, and routes clicks on the date label and both arrow views to
 * onClickListener through debouncing listeners. unbind reverses this by nulling the fields and
 * removing the listeners; the target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentAlarm_ViewBinding implements Unbinder {
  private FragmentAlarm target;

  /**
   * Kept here so unbind can detach the click listeners; the arrow views have no field in the
   * fragment.
   */
  private View localTimeTv;
  private View timeLeftView;
  private View timeRightView;

  public FragmentAlarm_ViewBinding(final FragmentAlarm target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes these lookups throw, with the quoted text naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'titleLeft'", ImageView.class);
    target.alarmRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'alarmRecyclerView'", RecyclerView.class);
    target.alarmRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'alarmRefreshLayout'", SmartRefreshLayout.class);
    // The date label is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.alarm_local_time_tv, "field 'localTimeTv' and method 'onClickListener'");
    target.localTimeTv = Utils.castView(view, R.id.alarm_local_time_tv, "field 'localTimeTv'", TextView.class);
    localTimeTv = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so one tap does not
    // start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_time_left_iv, "method 'onClickListener'");
    timeLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_time_right_iv, "method 'onClickListener'");
    timeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAlarm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleLeft = null;
    target.alarmRecyclerView = null;
    target.alarmRefreshLayout = null;
    target.localTimeTv = null;

    // Only this class holds the arrow views, so their listeners must be removed here.
    localTimeTv.setOnClickListener(null);
    localTimeTv = null;
    timeLeftView.setOnClickListener(null);
    timeLeftView = null;
    timeRightView.setOnClickListener(null);
    timeRightView = null;
  }
}
