/*
 * Binds MonthAlarmActivity's annotated views, back-click handler and alarm unit string, and
 * releases them again in unbind. Each lookup throws if the id is missing or the view has the wrong
 * type, quoting the field description. The back icon gets a DebouncingOnClickListener that
 * forwards to onClickListener.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.MLineChart;
import com.calmeto.smartclient.energymate.custom.chart.PieChart1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonthAlarmActivity_ViewBinding implements Unbinder {
  private MonthAlarmActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View backIvView;

  public MonthAlarmActivity_ViewBinding(MonthAlarmActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MonthAlarmActivity_ViewBinding(final MonthAlarmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'pieChart'", PieChart1.class);
    target.unclearBi = Utils.findRequiredViewAsType(source, R.id.unclear_bi, "field 'unclearBi'", TextView.class);
    target.unclearSum = Utils.findRequiredViewAsType(source, R.id.unclear_sum, "field 'unclearSum'", TextView.class);
    target.clearPercentage = Utils.findRequiredViewAsType(source, R.id.clearbi, "field 'clearPercentage'", TextView.class);
    target.clearSum = Utils.findRequiredViewAsType(source, R.id.clearsum, "field 'clearSum'", TextView.class);
    target.monthAlarmNumTxt = Utils.findRequiredViewAsType(source, R.id.month_alarm_num_txt, "field 'monthAlarmNumTxt'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chartlin, "field 'lineChart'", MLineChart.class);
    target.statusRecyclerView = Utils.findRequiredViewAsType(source, R.id.status_recycler_view, "field 'statusRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

    Context context = source.getContext();
    // Filled from the source view's context resources, matching the @BindString field.
    target.alarmUnit = context.getResources().getString(R.string.alarm_unit);
  }

  @Override
  public void unbind() {
    MonthAlarmActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.pieChart = null;
    target.unclearBi = null;
    target.unclearSum = null;
    target.clearPercentage = null;
    target.clearSum = null;
    target.monthAlarmNumTxt = null;
    target.lineChart = null;
    target.statusRecyclerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
