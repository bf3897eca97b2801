/*
 * Fills MainActivityV3's radio group, four tab buttons and fragment container from a view tree
 * through ButterKnife, and nulls those same fields on unbind. The one-argument constructor binds
 * against the activity's decor view, so the content view must be set first. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class MainActivityV3_ViewBinding implements Unbinder {
  private MainActivityV3 target;

  public MainActivityV3_ViewBinding(MainActivityV3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityV3_ViewBinding(MainActivityV3 target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.main_radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.mainRb3 = Utils.findRequiredViewAsType(source, R.id.main_rb3, "field 'mainRb3'", RadioButton.class);
    target.mainRb1 = Utils.findRequiredViewAsType(source, R.id.main_rb1, "field 'mainRb1'", RadioButton.class);
    target.mainRb2 = Utils.findRequiredViewAsType(source, R.id.main_rb2, "field 'mainRb2'", RadioButton.class);
    target.mainRb4 = Utils.findRequiredViewAsType(source, R.id.main_rb4, "field 'mainRb4'", RadioButton.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_framelayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivityV3 target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.mainRb3 = null;
    target.mainRb1 = null;
    target.mainRb2 = null;
    target.mainRb4 = null;
    target.frameLayout = null;
  }
}
