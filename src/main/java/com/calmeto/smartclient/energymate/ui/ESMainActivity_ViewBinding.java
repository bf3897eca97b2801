/*
 * Fills nineteen view fields of ESMainActivity from a layout and clears them again on unbind. Each
 * lookup requires its id to exist under the root with the expected type; otherwise
 * findRequiredViewAsType throws an error that names the field. Besides title-bar views, copy
 * icons, a ViewPager and a pn text field, it binds the radio group and five radio buttons under
 * the same ids that ESMainActivityV3's binding uses.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ESMainActivity_ViewBinding implements Unbinder {
  private ESMainActivity target;

  public ESMainActivity_ViewBinding(ESMainActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ESMainActivity_ViewBinding(ESMainActivity target, View source) {
    this.target = target;

    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_arrows_left, "field 'ivLeftBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightSetting = Utils.findRequiredViewAsType(source, R.id.iv_title_right1, "field 'ivRightSetting'", ImageView.class);
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivRightMore'", ImageView.class);
    target.pnCopy = Utils.findRequiredViewAsType(source, R.id.copyIv, "field 'pnCopy'", ImageView.class);
    target.snCopy = Utils.findRequiredViewAsType(source, R.id.copyIvSn, "field 'snCopy'", ImageView.class);
    // pnTv and snTv are found by the lay_device_param and lay_device_param1 ids. tvTypeName and
    // tvDeviceName are found by the two title_center_title ids, so a layout must keep those ids
    // for these fields to bind.
    target.pnTv = Utils.findRequiredViewAsType(source, R.id.lay_device_param, "field 'pnTv'", TextView.class);
    target.snTv = Utils.findRequiredViewAsType(source, R.id.lay_device_param1, "field 'snTv'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv1, "field 'tvTypeName'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'tvDeviceName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.mainRadiogroup = Utils.findRequiredViewAsType(source, R.id.es_main_radiogroup, "field 'mainRadiogroup'", RadioGroup.class);
    target.mainRb3 = Utils.findRequiredViewAsType(source, R.id.es_main_rb3, "field 'mainRb3'", RadioButton.class);
    target.mainRb1 = Utils.findRequiredViewAsType(source, R.id.es_main_rb1, "field 'mainRb1'", RadioButton.class);
    target.mainRb2 = Utils.findRequiredViewAsType(source, R.id.es_main_rb2, "field 'mainRb2'", RadioButton.class);
    target.mainRb4 = Utils.findRequiredViewAsType(source, R.id.es_main_rb4, "field 'mainRb4'", RadioButton.class);
    target.mainRb5 = Utils.findRequiredViewAsType(source, R.id.es_main_rb5, "field 'mainRb5'", RadioButton.class);
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'mainViewPager'", ViewPager.class);
    target.flowDevPn = Utils.findRequiredViewAsType(source, R.id.flow_dev_pn, "field 'flowDevPn'", TextView.class);
  }

  @Override
  public void unbind() {
    ESMainActivity target = this.target;
    // Guards against a second unbind; after the first one, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views after unbinding.
    target.ivLeftBack = null;
    target.tvTitle = null;
    target.ivRightSetting = null;
    target.ivRightMore = null;
    target.pnCopy = null;
    target.snCopy = null;
    target.pnTv = null;
    target.snTv = null;
    target.tvTypeName = null;
    target.tvDeviceName = null;
    target.tvType = null;
    target.mainRadiogroup = null;
    target.mainRb3 = null;
    target.mainRb1 = null;
    target.mainRb2 = null;
    target.mainRb4 = null;
    target.mainRb5 = null;
    target.mainViewPager = null;
    target.flowDevPn = null;
  }
}
