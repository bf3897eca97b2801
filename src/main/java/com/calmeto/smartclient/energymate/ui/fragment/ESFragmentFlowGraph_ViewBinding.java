package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.EnergyView;
import com.calmeto.smartclient.energymate.utils.view.DividerView;
import com.calmeto.wificonfig.Link.custom.EnergyFlowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and click handlers of ESFragmentFlowGraph, as ButterKnife generates it: every bound
 * id must be in the layout; clicks go through a debouncing listener, so a repeated tap during one
 * click is dropped.
 */
public class ESFragmentFlowGraph_ViewBinding implements Unbinder {
  private ESFragmentFlowGraph target;

  private View viewTitleLeftIv;
  private View viewTitleRightIv;
  private View viewFlowDevBattaryTv;
  private View viewFlowEsTv;
  private View viewFlowDevMicroInverseTv;
  private View viewFlowDevDynamoTv;
  private View viewFlowDevSolarTv;
  private View viewFlowDevGradTv;
  private View viewFlowDevLoadTv;
  private View viewFlowBelongCollector;
  private View viewLeftPvIv;
  private View viewRightBatteryIv;
  private View viewRightLoadIv;
  private View viewLeftGridIv;
  private View viewFlowDevPn;
  private View viewFlowDataSettingTv1;

  public ESFragmentFlowGraph_ViewBinding(final ESFragmentFlowGraph target, View source) {
    this.target = target;

    View view;
    target.mEnergyView = Utils.findRequiredViewAsType(source, R.id.mEnergyView, "field 'mEnergyView'", EnergyView.class);
    target.flowSolarTv = Utils.findRequiredViewAsType(source, R.id.flow_solar_tv, "field 'flowSolarTv'", TextView.class);
    target.flowGridTv = Utils.findRequiredViewAsType(source, R.id.flow_grid_tv, "field 'flowGridTv'", TextView.class);
    target.flowBatteryTv = Utils.findRequiredViewAsType(source, R.id.flow_battary_tv, "field 'flowBatteryTv'", TextView.class);
    target.flowLoadTv = Utils.findRequiredViewAsType(source, R.id.flow_load_tv, "field 'flowLoadTv'", TextView.class);
    target.flowBatteryPowerTv = Utils.findRequiredViewAsType(source, R.id.flow_battary_power_tv, "field 'flowBatteryPowerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    viewTitleLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClickListener'");
    target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    viewTitleRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flow_dev_battary_tv, "field 'flowDevBatteryTv' and method 'deviceOnClickListener'");
    target.flowDevBatteryTv = Utils.castView(view, R.id.flow_dev_battary_tv, "field 'flowDevBatteryTv'", TextView.class);
    viewFlowDevBattaryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_es_tv, "field 'flowEsTv' and method 'deviceOnClickListener'");
    target.flowEsTv = Utils.castView(view, R.id.flow_es_tv, "field 'flowEsTv'", ImageView.class);
    viewFlowEsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    target.flowMicroInverseTv = Utils.findRequiredViewAsType(source, R.id.flow_micro_inverse_tv, "field 'flowMicroInverseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flow_dev_micro_inverse_tv, "field 'flowDevMicroInverseTv' and method 'deviceOnClickListener'");
    target.flowDevMicroInverseTv = Utils.castView(view, R.id.flow_dev_micro_inverse_tv, "field 'flowDevMicroInverseTv'", TextView.class);
    viewFlowDevMicroInverseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    target.flowDynamoTv = Utils.findRequiredViewAsType(source, R.id.flow_dynamo_tv, "field 'flowDynamoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flow_dev_dynamo_tv, "field 'flowDevDynamoTv' and method 'deviceOnClickListener'");
    target.flowDevDynamoTv = Utils.castView(view, R.id.flow_dev_dynamo_tv, "field 'flowDevDynamoTv'", TextView.class);
    viewFlowDevDynamoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    target.flowDynamoValTv = Utils.findRequiredViewAsType(source, R.id.flow_dynamo_val_tv, "field 'flowDynamoValTv'", TextView.class);
    target.flowDynamoInfoTv = Utils.findRequiredViewAsType(source, R.id.flow_dynamo_info_tv, "field 'flowDynamoInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flow_dev_solar_tv, "field 'flowDevSolarTv' and method 'deviceOnClickListener'");
    target.flowDevSolarTv = Utils.castView(view, R.id.flow_dev_solar_tv, "field 'flowDevSolarTv'", TextView.class);
    viewFlowDevSolarTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_dev_grad_tv, "field 'flowDevGradTv' and method 'deviceOnClickListener'");
    target.flowDevGradTv = Utils.castView(view, R.id.flow_dev_grad_tv, "field 'flowDevGradTv'", TextView.class);
    viewFlowDevGradTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_dev_load_tv, "field 'flowDevLoadTv' and method 'deviceOnClickListener'");
    target.flowDevLoadTv = Utils.castView(view, R.id.flow_dev_load_tv, "field 'flowDevLoadTv'", TextView.class);
    viewFlowDevLoadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.flowGridGroup = Utils.findRequiredViewAsType(source, R.id.flow_grid_group, "field 'flowGridGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.flow_belong_collector, "field 'pnTv' and method 'onClickListener'");
    target.pnTv = Utils.castView(view, R.id.flow_belong_collector, "field 'pnTv'", TextView.class);
    viewFlowBelongCollector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.dividerView, "field 'dividerView'", DividerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_pv_iv, "field 'flowDevSolarIm' and method 'deviceOnClickListener'");
    target.flowDevSolarIm = Utils.castView(view, R.id.left_pv_iv, "field 'flowDevSolarIm'", ImageView.class);
    viewLeftPvIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_battery_iv, "field 'batteryIv' and method 'deviceOnClickListener'");
    target.batteryIv = Utils.castView(view, R.id.right_battery_iv, "field 'batteryIv'", ImageView.class);
    viewRightBatteryIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_load_iv, "field 'flowDevLoadIm' and method 'deviceOnClickListener'");
    target.flowDevLoadIm = Utils.castView(view, R.id.right_load_iv, "field 'flowDevLoadIm'", ImageView.class);
    viewRightLoadIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    target.batteryStatusIv = Utils.findRequiredViewAsType(source, R.id.battery_status_iv, "field 'batteryStatusIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_grid_iv, "field 'flowDevGradIm' and method 'deviceOnClickListener'");
    target.flowDevGradIm = Utils.castView(view, R.id.left_grid_iv, "field 'flowDevGradIm'", ImageView.class);
    viewLeftGridIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deviceOnClickListener(clickedView);
      }
    });
    target.pvFlowView = Utils.findRequiredViewAsType(source, R.id.left_top_flow_view, "field 'pvFlowView'", EnergyFlowView.class);
    target.batteryFlowView = Utils.findRequiredViewAsType(source, R.id.left_bottom_flow_view, "field 'batteryFlowView'", EnergyFlowView.class);
    target.gridFlowView = Utils.findRequiredViewAsType(source, R.id.right_top_flow_view, "field 'gridFlowView'", EnergyFlowView.class);
    target.loadFlowView = Utils.findRequiredViewAsType(source, R.id.right_bottom_flow_view, "field 'loadFlowView'", EnergyFlowView.class);
    target.microInverseFlowView = Utils.findRequiredViewAsType(source, R.id.top_bottom_flow_view, "field 'microInverseFlowView'", EnergyFlowView.class);
    target.dynamoFlowView = Utils.findRequiredViewAsType(source, R.id.bottom_top_flow_view, "field 'dynamoFlowView'", EnergyFlowView.class);
    view = Utils.findRequiredView(source, R.id.flow_dev_pn, "method 'onClickListener'");
    viewFlowDevPn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_data_setting_tv1, "method 'onClickListener'");
    viewFlowDataSettingTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ESFragmentFlowGraph target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnergyView = null;
    target.flowSolarTv = null;
    target.flowGridTv = null;
    target.flowBatteryTv = null;
    target.flowLoadTv = null;
    target.flowBatteryPowerTv = null;
    target.titleLeftIv = null;
    target.titleRightIv = null;
    target.titleTv = null;
    target.flowDevBatteryTv = null;
    target.flowEsTv = null;
    target.flowMicroInverseTv = null;
    target.flowDevMicroInverseTv = null;
    target.flowDynamoTv = null;
    target.flowDevDynamoTv = null;
    target.flowDynamoValTv = null;
    target.flowDynamoInfoTv = null;
    target.flowDevSolarTv = null;
    target.flowDevGradTv = null;
    target.flowDevLoadTv = null;
    target.recyclerView = null;
    target.flowGridGroup = null;
    target.pnTv = null;
    target.dividerView = null;
    target.refreshLayout = null;
    target.flowDevSolarIm = null;
    target.batteryIv = null;
    target.flowDevLoadIm = null;
    target.batteryStatusIv = null;
    target.flowDevGradIm = null;
    target.pvFlowView = null;
    target.batteryFlowView = null;
    target.gridFlowView = null;
    target.loadFlowView = null;
    target.microInverseFlowView = null;
    target.dynamoFlowView = null;

    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
    viewTitleRightIv.setOnClickListener(null);
    viewTitleRightIv = null;
    viewFlowDevBattaryTv.setOnClickListener(null);
    viewFlowDevBattaryTv = null;
    viewFlowEsTv.setOnClickListener(null);
    viewFlowEsTv = null;
    viewFlowDevMicroInverseTv.setOnClickListener(null);
    viewFlowDevMicroInverseTv = null;
    viewFlowDevDynamoTv.setOnClickListener(null);
    viewFlowDevDynamoTv = null;
    viewFlowDevSolarTv.setOnClickListener(null);
    viewFlowDevSolarTv = null;
    viewFlowDevGradTv.setOnClickListener(null);
    viewFlowDevGradTv = null;
    viewFlowDevLoadTv.setOnClickListener(null);
    viewFlowDevLoadTv = null;
    viewFlowBelongCollector.setOnClickListener(null);
    viewFlowBelongCollector = null;
    viewLeftPvIv.setOnClickListener(null);
    viewLeftPvIv = null;
    viewRightBatteryIv.setOnClickListener(null);
    viewRightBatteryIv = null;
    viewRightLoadIv.setOnClickListener(null);
    viewRightLoadIv = null;
    viewLeftGridIv.setOnClickListener(null);
    viewLeftGridIv = null;
    viewFlowDevPn.setOnClickListener(null);
    viewFlowDevPn = null;
    viewFlowDataSettingTv1.setOnClickListener(null);
    viewFlowDataSettingTv1 = null;
  }
}
