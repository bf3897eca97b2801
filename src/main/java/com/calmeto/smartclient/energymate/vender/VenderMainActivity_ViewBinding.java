/*
 * Fills the activity's annotated view fields by finding each id in a source view and casting it,
 * then nulls them again on unbind.
 */
package com.calmeto.smartclient.energymate.vender;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class VenderMainActivity_ViewBinding implements Unbinder {
  private VenderMainActivity target;

  public VenderMainActivity_ViewBinding(VenderMainActivity target) {
    // Without an explicit source, the activity's decor view is searched, which covers its whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public VenderMainActivity_ViewBinding(VenderMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.main_radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.mainRb3 = Utils.findRequiredViewAsType(source, R.id.main_rb3, "field 'mainRb3'", RadioButton.class);
    target.mainRb1 = Utils.findRequiredViewAsType(source, R.id.main_rb1, "field 'mainRb1'", RadioButton.class);
    target.mainRb2 = Utils.findRequiredViewAsType(source, R.id.main_rb2, "field 'mainRb2'", RadioButton.class);
    target.mainRb4 = Utils.findRequiredViewAsType(source, R.id.main_rb4, "field 'mainRb4'", RadioButton.class);
    target.mainRb5 = Utils.findRequiredViewAsType(source, R.id.main_rb5, "field 'mainRb5'", RadioButton.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_framelayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VenderMainActivity target = this.target;
    // A second unbind throws because target is already cleared; the activity's fields are nulled
    // only after this field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.mainRb3 = null;
    target.mainRb1 = null;
    target.mainRb2 = null;
    target.mainRb4 = null;
    target.mainRb5 = null;
    target.frameLayout = null;
  }
}
