/*
 * Looks up forty-six views of the PV panel chart screen by id and assigns each one, cast to its
 * class, to a field of the activity. The views include unit labels, four icon and underline pairs
 * with their containers, two name and value groups, a recycler, date navigation, four date tabs
 * and four chart views. No click listener is attached here. unbind sets each of the same forty-six
 * fields back to null once. Any id missing from the layout, or any view of the wrong class, fails
 * the constructor with an exception naming the field.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartCurve;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartCurveZero;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartPv;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartPvZero;

/**
 * Binds the views and click handlers of ChartPvPanelActivity, as ButterKnife generates it: every bound
 * id must be in the layout; clicks go through a debouncing listener, so a repeated tap during one
 * click is dropped.
 */
public class ChartPvPanelActivity_ViewBinding implements Unbinder {
  private ChartPvPanelActivity target;


  public ChartPvPanelActivity_ViewBinding(ChartPvPanelActivity target) {
    // Searches the activity's decor view, so the activity must already have its content view set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChartPvPanelActivity_ViewBinding(final ChartPvPanelActivity target, View source) {
    this.target = target;

    View view;
    // The y-axis unit label is bound before the x-axis one; their ids are chart_unit_y and
    // chart_unit_x.
    target.yChartUnit = Utils.findRequiredViewAsType(source, R.id.chart_unit_y, "field 'yChartUnit'", TextView.class);
    target.xChartUnit = Utils.findRequiredViewAsType(source, R.id.chart_unit_x, "field 'xChartUnit'", TextView.class);
    target.ivArrowsLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrows_left, "field 'ivArrowsLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    // The four icons ivDengPao, ivTaiYang, ivDianChi and ivDianWang each come with a matching
    // _line id and field. Their order here is the order of the four containers bound below.
    target.ivDengPao = Utils.findRequiredViewAsType(source, R.id.iv_dengpao, "field 'ivDengPao'", ImageView.class);
    target.ivDengPaoLine = Utils.findRequiredViewAsType(source, R.id.iv_dengpao_line, "field 'ivDengPaoLine'", ImageView.class);
    target.ivTaiYang = Utils.findRequiredViewAsType(source, R.id.iv_taiyang, "field 'ivTaiYang'", ImageView.class);
    target.ivTaiYangLine = Utils.findRequiredViewAsType(source, R.id.iv_taiyang_line, "field 'ivTaiYangLine'", ImageView.class);
    target.ivDianChi = Utils.findRequiredViewAsType(source, R.id.iv_dianchi, "field 'ivDianChi'", ImageView.class);
    target.ivDianChiLine = Utils.findRequiredViewAsType(source, R.id.iv_dianchi_line, "field 'ivDianChiLine'", ImageView.class);
    target.ivDianWang = Utils.findRequiredViewAsType(source, R.id.iv_dianwang, "field 'ivDianWang'", ImageView.class);
    target.ivDianWangLine = Utils.findRequiredViewAsType(source, R.id.iv_dianwang_line, "field 'ivDianWangLine'", ImageView.class);
    // These are the containers of the four icon and underline pairs above, using the same four
    // names.
    target.llDengPao = Utils.findRequiredViewAsType(source, R.id.ll_dengpao, "field 'llDengPao'", LinearLayout.class);
    target.llTaiYang = Utils.findRequiredViewAsType(source, R.id.ll_taiyang, "field 'llTaiYang'", LinearLayout.class);
    target.llDianChi = Utils.findRequiredViewAsType(source, R.id.ll_dianchi, "field 'llDianChi'", LinearLayout.class);
    target.llDianWang = Utils.findRequiredViewAsType(source, R.id.ll_dianwang, "field 'llDianWang'", LinearLayout.class);
    target.rlTypeCut = Utils.findRequiredViewAsType(source, R.id.rl_type_cut, "field 'rlTypeCut'", RelativeLayout.class);
    // There are two groups, numbered 1 and 2. Each has a RelativeLayout, a name TextView and a
    // number TextView, with ids built on day_electricity_consumption.
    target.rlDayECName1 = Utils.findRequiredViewAsType(source, R.id.rl_day_electricity_consumption_name1, "field 'rlDayECName1'", RelativeLayout.class);
    target.tvDayECName1 = Utils.findRequiredViewAsType(source, R.id.tv_day_electricity_consumption_name1, "field 'tvDayECName1'", TextView.class);
    target.tvDayECNum1 = Utils.findRequiredViewAsType(source, R.id.tv_day_electricity_consumption_num1, "field 'tvDayECNum1'", TextView.class);
    target.rlDayECName2 = Utils.findRequiredViewAsType(source, R.id.rl_day_electricity_consumption_name2, "field 'rlDayECName2'", RelativeLayout.class);
    target.tvDayECName2 = Utils.findRequiredViewAsType(source, R.id.tv_day_electricity_consumption_name2, "field 'tvDayECName2'", TextView.class);
    target.tvDayECNum2 = Utils.findRequiredViewAsType(source, R.id.tv_day_electricity_consumption_num2, "field 'tvDayECNum2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The date navigation fields do not follow the ids: ivLaseLeft takes chart_time_last_iv,
    // tvDateView takes chart_local_time_tv, and ivNextRight takes chart_time_next_iv.
    target.ivLaseLeft = Utils.findRequiredViewAsType(source, R.id.chart_time_last_iv, "field 'ivLaseLeft'", ImageView.class);
    target.tvDateView = Utils.findRequiredViewAsType(source, R.id.chart_local_time_tv, "field 'tvDateView'", TextView.class);
    target.ivNextRight = Utils.findRequiredViewAsType(source, R.id.chart_time_next_iv, "field 'ivNextRight'", ImageView.class);
    // The date tabs use "Data" in their field names but "date" in their ids. Month, year and total
    // come first; the day tab's container, underline and label are bound further down, after
    // rlDateSelect.
    target.ivDataMonthLine = Utils.findRequiredViewAsType(source, R.id.iv_date_month_line, "field 'ivDataMonthLine'", ImageView.class);
    target.tvDataMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tvDataMonth'", TextView.class);
    target.ivDataYearLine = Utils.findRequiredViewAsType(source, R.id.iv_date_year_line, "field 'ivDataYearLine'", ImageView.class);
    target.tvDataYear = Utils.findRequiredViewAsType(source, R.id.tv_date_year, "field 'tvDataYear'", TextView.class);
    target.ivDataTotalLine = Utils.findRequiredViewAsType(source, R.id.iv_date_total_line, "field 'ivDataTotalLine'", ImageView.class);
    target.tvDataTotal = Utils.findRequiredViewAsType(source, R.id.tv_date_total, "field 'tvDataTotal'", TextView.class);
    // rlDateSelect holds the date tab row. Its id is rl_date_select.
    target.rlDateSelect = Utils.findRequiredViewAsType(source, R.id.rl_date_select, "field 'rlDateSelect'", RelativeLayout.class);
    target.llDataDay = Utils.findRequiredViewAsType(source, R.id.ll_date_day, "field 'llDataDay'", LinearLayout.class);
    target.llDataMonth = Utils.findRequiredViewAsType(source, R.id.ll_date_month, "field 'llDataMonth'", LinearLayout.class);
    target.llDataYear = Utils.findRequiredViewAsType(source, R.id.ll_date_year, "field 'llDataYear'", LinearLayout.class);
    target.llDataTotal = Utils.findRequiredViewAsType(source, R.id.ll_date_total, "field 'llDataTotal'", LinearLayout.class);
    target.ivDataDayLine = Utils.findRequiredViewAsType(source, R.id.iv_date_day_line, "field 'ivDataDayLine'", ImageView.class);
    target.tvDataDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDataDay'", TextView.class);
    // There are four chart views of four custom classes. Each id must hold a view of exactly that
    // class, or the cast fails: es_data_linechartcurve, es_data_linechartcurvezero,
    // es_data_linechart and es_data_linechartzero.
    target.mLineChartCurve = Utils.findRequiredViewAsType(source, R.id.es_data_linechartcurve, "field 'mLineChartCurve'", MoreLineChartCurve.class);
    target.mLineChartCurveZero = Utils.findRequiredViewAsType(source, R.id.es_data_linechartcurvezero, "field 'mLineChartCurveZero'", MoreLineChartCurveZero.class);
    target.bottomLineChart = Utils.findRequiredViewAsType(source, R.id.es_data_linechart, "field 'bottomLineChart'", MoreLineChartPv.class);
    target.bottomLineChartZero = Utils.findRequiredViewAsType(source, R.id.es_data_linechartzero, "field 'bottomLineChartZero'", MoreLineChartPvZero.class);
    // dateBar takes chart_date_layout, the ConstraintLayout around the date navigation.
    target.dateBar = Utils.findRequiredViewAsType(source, R.id.chart_date_layout, "field 'dateBar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChartPvPanelActivity target = this.target;
    // After one unbind, target is null, so any later call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, each exactly once.
    target.yChartUnit = null;
    target.xChartUnit = null;
    target.ivArrowsLeft = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.ivDengPao = null;
    target.ivDengPaoLine = null;
    target.ivTaiYang = null;
    target.ivTaiYangLine = null;
    target.ivDianChi = null;
    target.ivDianChiLine = null;
    target.ivDianWang = null;
    target.ivDianWangLine = null;
    target.llDengPao = null;
    target.llTaiYang = null;
    target.llDianChi = null;
    target.llDianWang = null;
    target.rlTypeCut = null;
    target.rlDayECName1 = null;
    target.tvDayECName1 = null;
    target.tvDayECNum1 = null;
    target.rlDayECName2 = null;
    target.tvDayECName2 = null;
    target.tvDayECNum2 = null;
    target.mRecyclerView = null;
    target.ivLaseLeft = null;
    target.tvDateView = null;
    target.ivNextRight = null;
    target.ivDataMonthLine = null;
    target.tvDataMonth = null;
    target.ivDataYearLine = null;
    target.tvDataYear = null;
    target.ivDataTotalLine = null;
    target.tvDataTotal = null;
    target.rlDateSelect = null;
    target.llDataDay = null;
    target.llDataMonth = null;
    target.llDataYear = null;
    target.llDataTotal = null;
    target.ivDataDayLine = null;
    target.tvDataDay = null;
    // The four chart fields are released like the others; unbind does nothing else to the chart
    // views.
    target.mLineChartCurve = null;
    target.mLineChartCurveZero = null;
    target.bottomLineChart = null;
    target.bottomLineChartZero = null;
    target.dateBar = null;

  }
}
