/*
 * Connects a VenderDeviceFragment to its layout. The constructor stores each required view in a
 * fragment field and routes clicks and the search field's editor action to the fragment. Most
 * views are stored only: the pie chart, the percentage and count text views for the device list
 * and the collector list, two recycler/refresh pairs, and two container layouts. unbind nulls
 * every field and removes every listener, and a second call throws. All click listeners here
 * forward to one method, onClickListener, which receives the tapped view as its only way to tell
 * the sources apart.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binder for VenderDeviceFragment; unbind is its only method.
 */
public class VenderDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; the null check in unbind relies on
   * this.
   */
  private VenderDeviceFragment target;

  /**
   * These fields hold the views that got a listener, so unbind can detach them independently of
   * the fragment's fields.
   */
  private View devSearchEtView;

  private View devTypeTvView;

  private View devProtoTvView;

  private View devOrderByTvView;

  private View typeEsTvView;

  private View typeCollectorTvView;

  private View addCollectorIvView;

  /**
   * Every lookup is required, so source must contain all the ids below, each of a view assignable
   * to the named class. Otherwise construction throws part way through and leaves the earlier
   * fields assigned.
   */
  public VenderDeviceFragment_ViewBinding(final VenderDeviceFragment target, View source) {
    this.target = target;

    View view;
    // The search field is bound first and is the only view here with an editor-action listener.
    view = Utils.findRequiredView(source, R.id.dev_search_et, "field 'devSearchEt' and method 'onEditActionListener'");
    target.devSearchEt = Utils.castView(view, R.id.dev_search_et, "field 'devSearchEt'", EditText.class);
    devSearchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's return value decides whether the editor action counts as consumed; the
        // action id and key event are dropped.
        return target.onEditActionListener();
      }
    });
    // These text views and the chart are only looked up and stored; the fragment fills them, and
    // no listener is attached.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    target.normalPercentage = Utils.findRequiredViewAsType(source, R.id.zcbi, "field 'normalPercentage'", TextView.class);
    target.normalCount = Utils.findRequiredViewAsType(source, R.id.zcsums, "field 'normalCount'", TextView.class);
    target.alarmPercentage = Utils.findRequiredViewAsType(source, R.id.jgbi, "field 'alarmPercentage'", TextView.class);
    target.alarmCount = Utils.findRequiredViewAsType(source, R.id.jgsums, "field 'alarmCount'", TextView.class);
    target.faultPercentage = Utils.findRequiredViewAsType(source, R.id.gzbi, "field 'faultPercentage'", TextView.class);
    target.faultCount = Utils.findRequiredViewAsType(source, R.id.gzsums, "field 'faultCount'", TextView.class);
    target.standbyPercentage = Utils.findRequiredViewAsType(source, R.id.standby_persent, "field 'standbyPercentage'", TextView.class);
    target.standbyCount = Utils.findRequiredViewAsType(source, R.id.standby_nums, "field 'standbyCount'", TextView.class);
    target.offlinePercentage = Utils.findRequiredViewAsType(source, R.id.lxbi, "field 'offlinePercentage'", TextView.class);
    target.offlineCount = Utils.findRequiredViewAsType(source, R.id.lxsums, "field 'offlineCount'", TextView.class);
    // devTypeTv, devProtoTv and devOrderByTv all share onClickListener. DebouncingOnClickListener
    // drops a second click that arrives before the first has been dispatched.
    view = Utils.findRequiredView(source, R.id.dev_type_tv, "field 'devTypeTv' and method 'onClickListener'");
    target.devTypeTv = Utils.castView(view, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    devTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_proto_tv, "field 'devProtoTv' and method 'onClickListener'");
    target.devProtoTv = Utils.castView(view, R.id.dev_proto_tv, "field 'devProtoTv'", TextView.class);
    devProtoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // sortGroup is bound to the layout id proto_gruop as it stands, so the layout must use that
    // exact spelling.
    target.sortGroup = Utils.findRequiredViewAsType(source, R.id.proto_gruop, "field 'sortGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_order_by_tv, "field 'devOrderByTv' and method 'onClickListener'");
    target.devOrderByTv = Utils.castView(view, R.id.dev_order_by_tv, "field 'devOrderByTv'", TextView.class);
    devOrderByTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Two independent list/refresh pairs are bound: recyclerView with refreshLayout, and
    // recyclerViewCollector with refreshLayoutCollector. Each needs its own id in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewCollector = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewCollector'", RecyclerView.class);
    target.refreshLayoutCollector = Utils.findRequiredViewAsType(source, R.id.refreshLayout1, "field 'refreshLayoutCollector'", SmartRefreshLayout.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.protoIv = Utils.findRequiredViewAsType(source, R.id.proto_iv, "field 'protoIv'", ImageView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'sortIv'", ImageView.class);
    target.normalPercentageCollector = Utils.findRequiredViewAsType(source, R.id.zcbi_collector, "field 'normalPercentageCollector'", TextView.class);
    target.normalCollector = Utils.findRequiredViewAsType(source, R.id.zcsums_collector, "field 'normalCollector'", TextView.class);
    target.offlinePercentageCollector = Utils.findRequiredViewAsType(source, R.id.lxbi_collector, "field 'offlinePercentageCollector'", TextView.class);
    target.offlineCountCollector = Utils.findRequiredViewAsType(source, R.id.lxsums_collector, "field 'offlineCountCollector'", TextView.class);
    // typeEsTv and typeCollectorIv also forward to onClickListener, alongside the filter and add
    // views, so that method receives views from several groups.
    view = Utils.findRequiredView(source, R.id.dev_type_es_tv, "field 'typeEsTv' and method 'onClickListener'");
    target.typeEsTv = Utils.castView(view, R.id.dev_type_es_tv, "field 'typeEsTv'", TextView.class);
    typeEsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The fragment field typeCollectorIv is declared as a TextView here despite its name. Its
    // listener view is kept under typeCollectorTvView, and unbind must use that name.
    view = Utils.findRequiredView(source, R.id.dev_type_collector_tv, "field 'typeCollectorIv' and method 'onClickListener'");
    target.typeCollectorIv = Utils.castView(view, R.id.dev_type_collector_tv, "field 'typeCollectorIv'", TextView.class);
    typeCollectorTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // typeView1 and typeView2 are stored as plain View with no cast, so any view class at these
    // ids is accepted.
    target.typeView1 = Utils.findRequiredView(source, R.id.dev_type_view1, "field 'typeView1'");
    target.typeView2 = Utils.findRequiredView(source, R.id.dev_type_view2, "field 'typeView2'");
    // addCollectorIv must be an ImageView subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.vender_dev_add_coll, "field 'addCollectorIv' and method 'onClickListener'");
    target.addCollectorIv = Utils.castView(view, R.id.vender_dev_add_coll, "field 'addCollectorIv'", ImageView.class);
    addCollectorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // groupEs and groupCollector are ConstraintLayout containers and are stored without listeners.
    target.groupEs = Utils.findRequiredViewAsType(source, R.id.group_es, "field 'groupEs'", ConstraintLayout.class);
    target.groupCollector = Utils.findRequiredViewAsType(source, R.id.group_collector, "field 'groupCollector'", ConstraintLayout.class);
    target.textChartTv = Utils.findRequiredViewAsType(source, R.id.text_chart_tv, "field 'textChartTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Local copy first, then the field is cleared. A repeated unbind finds null and throws
    // IllegalStateException instead of running again.
    VenderDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, including the plain View fields, so the
    // fragment holds no view after this point.
    target.devSearchEt = null;
    target.piechart = null;
    target.normalPercentage = null;
    target.normalCount = null;
    target.alarmPercentage = null;
    target.alarmCount = null;
    target.faultPercentage = null;
    target.faultCount = null;
    target.standbyPercentage = null;
    target.standbyCount = null;
    target.offlinePercentage = null;
    target.offlineCount = null;
    target.devTypeTv = null;
    target.devProtoTv = null;
    target.sortGroup = null;
    target.devOrderByTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.recyclerViewCollector = null;
    target.refreshLayoutCollector = null;
    target.typeIv = null;
    target.protoIv = null;
    target.sortIv = null;
    target.normalPercentageCollector = null;
    target.normalCollector = null;
    target.offlinePercentageCollector = null;
    target.offlineCountCollector = null;
    target.typeEsTv = null;
    target.typeCollectorIv = null;
    target.typeView1 = null;
    target.typeView2 = null;
    target.addCollectorIv = null;
    target.groupEs = null;
    target.groupCollector = null;
    target.textChartTv = null;

    ((TextView) devSearchEtView).setOnEditorActionListener(null);
    // After its editor-action listener is cleared, the search view reference is dropped the same
    // way as the click views below.
    devSearchEtView = null;
    // Each anonymous click listener captures target, so removing them stops the views from keeping
    // the fragment reachable.
    devTypeTvView.setOnClickListener(null);
    devTypeTvView = null;
    devProtoTvView.setOnClickListener(null);
    devProtoTvView = null;
    devOrderByTvView.setOnClickListener(null);
    devOrderByTvView = null;
    typeEsTvView.setOnClickListener(null);
    typeEsTvView = null;
    typeCollectorTvView.setOnClickListener(null);
    typeCollectorTvView = null;
    addCollectorIvView.setOnClickListener(null);
    addCollectorIvView = null;
  }
}
