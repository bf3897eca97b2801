/*
 * Connects the six annotated view fields of ESMainActivityV3 to views in a layout and later clears
 * them. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor looks up each view by id and type and fails if one is missing or has
 * another type. unbind nulls the same six fields.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ESMainActivityV3_ViewBinding implements Unbinder {
  private ESMainActivityV3 target;

  public ESMainActivityV3_ViewBinding(ESMainActivityV3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ESMainActivityV3_ViewBinding(ESMainActivityV3 target, View source) {
    this.target = target;

    target.mainRadiogroup = Utils.findRequiredViewAsType(source, R.id.es_main_radiogroup, "field 'mainRadiogroup'", RadioGroup.class);
    target.mainRb3 = Utils.findRequiredViewAsType(source, R.id.es_main_rb3, "field 'mainRb3'", RadioButton.class);
    target.mainRb1 = Utils.findRequiredViewAsType(source, R.id.es_main_rb1, "field 'mainRb1'", RadioButton.class);
    target.mainRb2 = Utils.findRequiredViewAsType(source, R.id.es_main_rb2, "field 'mainRb2'", RadioButton.class);
    target.mainRb4 = Utils.findRequiredViewAsType(source, R.id.es_main_rb4, "field 'mainRb4'", RadioButton.class);
    target.mainRb5 = Utils.findRequiredViewAsType(source, R.id.es_main_rb5, "field 'mainRb5'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ESMainActivityV3 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRadiogroup = null;
    target.mainRb3 = null;
    target.mainRb1 = null;
    target.mainRb2 = null;
    target.mainRb4 = null;
    target.mainRb5 = null;
  }
}
