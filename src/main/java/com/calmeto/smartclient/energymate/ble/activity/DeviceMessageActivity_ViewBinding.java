/*
 * Binds the views of the device message screen to fields of DeviceMessageActivity by looking each
 * one up by id under a root view. Six of those views also get a debouncing click listener, and
 * every listener forwards to the activity's one onViewClicked method. The constructor must run
 * after the activity has its content view, because a required id that isn't found throws at once.
 * unbind nulls the activity's fields and detaches the six listeners. It may be called only once.
 */
package com.calmeto.smartclient.energymate.ble.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DeviceMessageActivity_ViewBinding implements Unbinder {
  private DeviceMessageActivity target;
  /**
   * These six fields keep their own reference to each clickable view, so unbind can still remove
   * the listener after the matching activity field has been nulled.
   */
  private View viewLeftJian;
  private View viewShuCaiNum;
  private View viewIvDeviceSetting;
  private View viewChangeDeviceAddress;
  private View viewIvCopy;
  private View viewIvCopy2;

  public DeviceMessageActivity_ViewBinding(DeviceMessageActivity target) {
    // The window's decor view is the root, so ids anywhere in the window are found. This needs
    // setContentView to have run already, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMessageActivity_ViewBinding(final DeviceMessageActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is absent from the layout,
    // naming both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.left_jian, "field 'leftJian' and method 'onViewClicked'");
    // castView checks the view's type, so a layout that puts a different widget under this id
    // fails here with the field's name.
    target.leftJian = Utils.castView(view, R.id.left_jian, "field 'leftJian'", ImageView.class);
    viewLeftJian = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous tap has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each of the six views lands in the same handler, which gets the tapped view as its only
        // way to tell them apart.
        target.onViewClicked(clicked);
      }
    });
    // These views are looked up and typed but get no click listener, so the activity only reads or
    // fills them.
    target.deviceType1 = Utils.findRequiredViewAsType(source, R.id.device_type1, "field 'deviceType1'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slidigTab = Utils.findRequiredViewAsType(source, R.id.slidig_tab, "field 'slidigTab'", SlidingTabLayout.class);
    target.reLiner = Utils.findRequiredViewAsType(source, R.id.re_liner, "field 'reLiner'", RelativeLayout.class);
    target.snNum = Utils.findRequiredViewAsType(source, R.id.sn_num, "field 'snNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shu_cai_num, "field 'shuCaiNum' and method 'onViewClicked'");
    target.shuCaiNum = Utils.castView(view, R.id.shu_cai_num, "field 'shuCaiNum'", TextView.class);
    viewShuCaiNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.iv_device_setting, "field 'setting'", ImageView.class);
    viewIvDeviceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_device_address, "field 'iv_change_device_address' and method 'onViewClicked'");
    target.iv_change_device_address = Utils.castView(view, R.id.change_device_address, "field 'iv_change_device_address'", ImageView.class);
    viewChangeDeviceAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_address_now = Utils.findRequiredViewAsType(source, R.id.address_for_now, "field 'tv_address_now'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'iv_copy_pn' and method 'onViewClicked'");
    target.iv_copy_pn = Utils.castView(view, R.id.iv_copy, "field 'iv_copy_pn'", ImageView.class);
    viewIvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy2, "field 'iv_copy_sn' and method 'onViewClicked'");
    target.iv_copy_sn = Utils.castView(view, R.id.iv_copy2, "field 'iv_copy_sn'", ImageView.class);
    viewIvCopy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMessageActivity target = this.target;
    // A second unbind finds the target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which marks the binding as spent before any other step runs.
    this.target = null;

    target.leftJian = null;
    target.deviceType1 = null;
    target.viewPager = null;
    target.slidigTab = null;
    target.reLiner = null;
    target.snNum = null;
    target.shuCaiNum = null;
    target.setting = null;
    target.iv_change_device_address = null;
    target.tv_address_now = null;
    target.iv_copy_pn = null;
    target.iv_copy_sn = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so the views no
    // longer keep it reachable.
    viewLeftJian.setOnClickListener(null);
    viewLeftJian = null;
    viewShuCaiNum.setOnClickListener(null);
    viewShuCaiNum = null;
    viewIvDeviceSetting.setOnClickListener(null);
    viewIvDeviceSetting = null;
    viewChangeDeviceAddress.setOnClickListener(null);
    viewChangeDeviceAddress = null;
    viewIvCopy.setOnClickListener(null);
    viewIvCopy = null;
    viewIvCopy2.setOnClickListener(null);
    viewIvCopy2 = null;
  }
}
