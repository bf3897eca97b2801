/*
 * Resolves FragmentMe's views from source by resource id and assigns them to the fragment, then
 * routes sixteen clicks to the single method onClickListener(View). There are three kinds of
 * binding: field and click, field only, and click only. A click-only view appears nowhere in the
 * fragment, so the only reference to it is this binding's own field. unbind reverses the
 * constructor once: it nulls the fragment's fields, then removes each listener it added. The
 * fragment has to distinguish its clicks by the view passed in, because every click calls the same
 * method.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

/**
 * Binds the Me tab (its @BindView fields) and sends the clicks its @OnClick names to
 * onClickListener. The id 2131297579 (0x7f09052b) is the profile header, R.id.me_header_layout,
 * which keeps that number through res/values/public.xml.
 */
public class FragmentMe_ViewBinding implements Unbinder {
  /**
   * The bound fragment. Setting it to null in unbind marks this binding as spent.
   */
  private FragmentMe target;
  /**
   * These sixteen fields keep the views that have click listeners so that unbind can detach them.
   * Several of them, such as viewMeAboutTv, have no matching field in the fragment.
   */
  private View viewMeImgIv;
  private View viewMeUsernameTv;
  private View viewMeUserTypeTv;
  private View viewMeFeedbackTv;
  private View viewMeSafetyTv;
  private View viewScanlogin;
  private View viewTvNode;
  private View viewMeAboutTv;
  private View viewWifiCfg;
  private View viewRechargeManagement;
  private View viewBluetoothCfg;
  private View viewMeLoginOutBtn;
  private View viewClearCacheLayout;
  private View viewMeSkinTv;
  private View viewMeLoginScanTv;
  /**
   * Refers to the view bound through the literal id 2131297579, not an R.id constant.
   */
  private View view2131297579;

  /**
   * Views are looked up in declaration order. A missing id or wrong type throws
   * IllegalStateException midway, and anything bound before that point stays bound.
   */
  public FragmentMe_ViewBinding(final FragmentMe target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method. It only appears in the error message
    // for a missing view.
    view = Utils.findRequiredView(source, R.id.me_img_iv, "field 'meImgIv' and method 'onClickListener'");
    target.meImgIv = Utils.castView(view, R.id.me_img_iv, "field 'meImgIv'", ImageView.class);
    viewMeImgIv = view;
    // The debouncing listener drops a click that comes before the main thread runs the re-enable
    // posted by an earlier debounced click, from this view or any other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_username_tv, "field 'meUsernameTv' and method 'onClickListener'");
    target.meUsernameTv = Utils.castView(view, R.id.me_username_tv, "field 'meUsernameTv'", TextView.class);
    viewMeUsernameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_type_tv, "field 'meUserTypeTv' and method 'onClickListener'");
    target.meUserTypeTv = Utils.castView(view, R.id.me_user_type_tv, "field 'meUserTypeTv'", TextView.class);
    viewMeUserTypeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // These three counters get no listener and are held only by the fragment.
    target.mePlantNum = Utils.findRequiredViewAsType(source, R.id.me_plant_num, "field 'mePlantNum'", TextView.class);
    target.meDevNum = Utils.findRequiredViewAsType(source, R.id.me_dev_num, "field 'meDevNum'", TextView.class);
    target.meAlarmNum = Utils.findRequiredViewAsType(source, R.id.me_alarm_num, "field 'meAlarmNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_feedback_tv, "field 'meFeedbackTv' and method 'onClickListener'");
    target.meFeedbackTv = Utils.castView(view, R.id.me_feedback_tv, "field 'meFeedbackTv'", TextView.class);
    viewMeFeedbackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // updateView and meView1 are bound through findRequiredView alone, with no cast, so any View
    // class is accepted.
    target.updateView = Utils.findRequiredView(source, R.id.view5, "field 'updateView'");
    target.meCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.me_cache_size_tv, "field 'meCacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_safety_tv, "field 'meSafetyTv' and method 'onClickListener'");
    target.meSafetyTv = Utils.castView(view, R.id.me_safety_tv, "field 'meSafetyTv'", TextView.class);
    viewMeSafetyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.meView1 = Utils.findRequiredView(source, R.id.view1, "field 'meView1'");
    view = Utils.findRequiredView(source, R.id.scanlogin, "field 'scanLogin' and method 'onClickListener'");
    target.scanLogin = Utils.castView(view, R.id.scanlogin, "field 'scanLogin'", ImageView.class);
    viewScanlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.networkNode = Utils.findRequiredViewAsType(source, R.id.network_node_tv, "field 'networkNode'", TextView.class);
    // networkNodeNameTv is bound to the id tv_node while networkNode uses network_node_tv, so the
    // two fields refer to different views.
    view = Utils.findRequiredView(source, R.id.tv_node, "field 'networkNodeNameTv' and method 'onClickListener'");
    target.networkNodeNameTv = Utils.castView(view, R.id.tv_node, "field 'networkNodeNameTv'", TextView.class);
    viewTvNode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.networkNodeLayout = Utils.findRequiredViewAsType(source, R.id.network_node_layout, "field 'networkNodeLayout'", LinearLayout.class);
    // This lookup is for the click only. No fragment field receives the view, and the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.me_about_tv, "method 'onClickListener'");
    viewMeAboutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_cfg, "method 'onClickListener'");
    viewWifiCfg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_management, "method 'onClickListener'");
    viewRechargeManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bluetooth_cfg, "method 'onClickListener'");
    viewBluetoothCfg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_login_out_btn, "method 'onClickListener'");
    viewMeLoginOutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClickListener'");
    viewClearCacheLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_skin_tv, "method 'onClickListener'");
    viewMeSkinTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_login_scan_tv, "method 'onClickListener'");
    viewMeLoginScanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The id is written as a number, so the lookup succeeds only if the built resources give a
    // view in source that value. Otherwise it throws like every other required lookup.
    view = Utils.findRequiredView(source, 2131297579, "method 'onClickListener'");
    view2131297579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMe target = this.target;
    // A second unbind throws here, before the null view fields below are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fifteen fragment fields assigned in the constructor are cleared. The click-only
    // views have no fragment field to clear.
    target.meImgIv = null;
    target.meUsernameTv = null;
    target.meUserTypeTv = null;
    target.mePlantNum = null;
    target.meDevNum = null;
    target.meAlarmNum = null;
    target.meFeedbackTv = null;
    target.updateView = null;
    target.meCacheSizeTv = null;
    target.meSafetyTv = null;
    target.meView1 = null;
    target.scanLogin = null;
    target.networkNode = null;
    target.networkNodeNameTv = null;
    target.networkNodeLayout = null;

    // Each of the sixteen views gets a null listener and has its field cleared. The anonymous
    // listeners hold target, so leaving them attached would keep the fragment reachable from its
    // views.
    viewMeImgIv.setOnClickListener(null);
    viewMeImgIv = null;
    viewMeUsernameTv.setOnClickListener(null);
    viewMeUsernameTv = null;
    viewMeUserTypeTv.setOnClickListener(null);
    viewMeUserTypeTv = null;
    viewMeFeedbackTv.setOnClickListener(null);
    viewMeFeedbackTv = null;
    viewMeSafetyTv.setOnClickListener(null);
    viewMeSafetyTv = null;
    viewScanlogin.setOnClickListener(null);
    viewScanlogin = null;
    viewTvNode.setOnClickListener(null);
    viewTvNode = null;
    viewMeAboutTv.setOnClickListener(null);
    viewMeAboutTv = null;
    viewWifiCfg.setOnClickListener(null);
    viewWifiCfg = null;
    viewRechargeManagement.setOnClickListener(null);
    viewRechargeManagement = null;
    viewBluetoothCfg.setOnClickListener(null);
    viewBluetoothCfg = null;
    viewMeLoginOutBtn.setOnClickListener(null);
    viewMeLoginOutBtn = null;
    viewClearCacheLayout.setOnClickListener(null);
    viewClearCacheLayout = null;
    viewMeSkinTv.setOnClickListener(null);
    viewMeSkinTv = null;
    viewMeLoginScanTv.setOnClickListener(null);
    viewMeLoginScanTv = null;
    // Cleared last, matching the constructor's order, and in the same way as the views bound
    // through R.id.
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
  }
}
