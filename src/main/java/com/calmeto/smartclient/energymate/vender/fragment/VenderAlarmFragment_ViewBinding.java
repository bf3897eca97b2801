/*
 * Connects a VenderAlarmFragment to its inflated layout. The constructor finds each required view
 * by id, casts it, stores it in a fragment field and attaches click or editor-action listeners
 * that forward to the fragment's handler methods. unbind reverses this: it nulls every fragment
 * field and detaches every listener it attached, and it may run only once per binder. The binder
 * keeps its own reference to each view that got a listener, because the fragment's fields are
 * cleared first and could no longer reach those views.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the fragment can release all its views with one call to unbind, without
 * knowing which views were bound.
 */
public class VenderAlarmFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks a binder that has
   * already been unbound.
   */
  private VenderAlarmFragment target;

  /**
   * Each View field here keeps a view that got a listener in the constructor, so unbind can still
   * detach it after the matching fragment field has been nulled.
   */
  private View alarmChartIvView;

  private View searchIvView;

  private View dateIvView;

  private View timeLeftIvView;

  private View timeRightIvView;

  private View devTypeTvView;

  private View devProtoTvView;

  private View devOrderByTvView;

  private View searchEtView;

  /**
   * Binds in the order written. Utils.findRequiredView throws if source lacks an id, and castView
   * throws if the view is not of the named class. A mismatched layout therefore fails here with
   * the quoted description, and the fields bound before the failing one stay assigned.
   */
  public VenderAlarmFragment_ViewBinding(final VenderAlarmFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'alarmChartIv' and method 'onClickListener'");
    target.alarmChartIv = Utils.castView(view, R.id.title_left_iv, "field 'alarmChartIv'", AppCompatImageView.class);
    alarmChartIvView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been dispatched, so a quick double tap calls onClickListener once. The view is passed on
    // because timeLeftIv and timeRightIv share this handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // searchIv and dateIv both forward to selectDateClickListener, which can tell them apart only
    // through its View argument.
    view = Utils.findRequiredView(source, R.id.alarm_title_right_iv3, "field 'searchIv' and method 'selectDateClickListener'");
    target.searchIv = Utils.castView(view, R.id.alarm_title_right_iv3, "field 'searchIv'", AppCompatImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_title_right_iv2, "field 'dateIv' and method 'selectDateClickListener'");
    target.dateIv = Utils.castView(view, R.id.alarm_title_right_iv2, "field 'dateIv'", ImageView.class);
    dateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_time_left_iv, "field 'timeLeftIv' and method 'onClickListener'");
    target.timeLeftIv = Utils.castView(view, R.id.alarm_time_left_iv, "field 'timeLeftIv'", ImageView.class);
    timeLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // A view with no handler is found and cast in one step, because no listener needs an untyped
    // reference to it.
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.alarm_local_time_tv, "field 'startTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarm_time_right_iv, "field 'timeRightIv' and method 'onClickListener'");
    target.timeRightIv = Utils.castView(view, R.id.alarm_time_right_iv, "field 'timeRightIv'", ImageView.class);
    timeRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // devTypeTv, devProtoTv and devOrderByTv share selectTypeOnClickListener. The image views
    // bound beside them (typeIv, protoIv, sortIv) are stored as fields only and get no listener.
    view = Utils.findRequiredView(source, R.id.dev_type_tv, "field 'devTypeTv' and method 'selectTypeOnClickListener'");
    target.devTypeTv = Utils.castView(view, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    devTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTypeOnClickListener(v);
      }
    });
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_proto_tv, "field 'devProtoTv' and method 'selectTypeOnClickListener'");
    target.devProtoTv = Utils.castView(view, R.id.dev_proto_tv, "field 'devProtoTv'", TextView.class);
    devProtoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTypeOnClickListener(v);
      }
    });
    target.protoIv = Utils.findRequiredViewAsType(source, R.id.proto_iv, "field 'protoIv'", ImageView.class);
    target.protoGroup = Utils.findRequiredViewAsType(source, R.id.proto_gruop, "field 'protoGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_order_by_tv, "field 'devOrderByTv' and method 'selectTypeOnClickListener'");
    target.devOrderByTv = Utils.castView(view, R.id.dev_order_by_tv, "field 'devOrderByTv'", TextView.class);
    devOrderByTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTypeOnClickListener(v);
      }
    });
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'sortIv'", ImageView.class);
    target.alarmRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'alarmRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.startConnEndTv = Utils.findRequiredViewAsType(source, R.id.date_start_conn_end_tv, "field 'startConnEndTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.alarm_local_time_end_tv, "field 'endTimeTv'", TextView.class);
    // searchEt gets an editor-action listener instead of a click listener. The cast to TextView
    // works because EditText extends TextView, which declares setOnEditorActionListener.
    view = Utils.findRequiredView(source, R.id.alarm_search_et, "field 'searchEt' and method 'onEditActionListener'");
    target.searchEt = Utils.castView(view, R.id.alarm_search_et, "field 'searchEt'", EditText.class);
    searchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The boolean from onEditActionListener goes back to the framework: true consumes the
        // action, and false lets TextView apply its default handling. actionId and event are not
        // passed on, so the handler treats every editor action the same.
        return target.onEditActionListener();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // null the fragment's views. On the first call target is set and unbinding proceeds; on a
    // second call it is null and the method throws.
    VenderAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any use of these fields by the fragment sees null.
    target.alarmChartIv = null;
    target.titleTv = null;
    target.searchIv = null;
    target.dateIv = null;
    target.timeLeftIv = null;
    target.startTimeTv = null;
    target.timeRightIv = null;
    target.devTypeTv = null;
    target.typeIv = null;
    target.devProtoTv = null;
    target.protoIv = null;
    target.protoGroup = null;
    target.devOrderByTv = null;
    target.sortIv = null;
    target.alarmRecyclerView = null;
    target.refreshLayout = null;
    target.startConnEndTv = null;
    target.endTimeTv = null;
    target.searchEt = null;

    // Each listener is removed before its reference is dropped, and that includes the
    // editor-action listener on searchEtView. The anonymous listeners capture target, so leaving
    // them attached would keep the fragment reachable from its views.
    alarmChartIvView.setOnClickListener(null);
    alarmChartIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    dateIvView.setOnClickListener(null);
    dateIvView = null;
    timeLeftIvView.setOnClickListener(null);
    timeLeftIvView = null;
    timeRightIvView.setOnClickListener(null);
    timeRightIvView = null;
    devTypeTvView.setOnClickListener(null);
    devTypeTvView = null;
    devProtoTvView.setOnClickListener(null);
    devProtoTvView = null;
    devOrderByTvView.setOnClickListener(null);
    devOrderByTvView = null;
    ((TextView) searchEtView).setOnEditorActionListener(null);
    searchEtView = null;
  }
}
