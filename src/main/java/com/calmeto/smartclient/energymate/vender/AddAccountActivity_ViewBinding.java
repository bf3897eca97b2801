/*
 * Wires the views of an AddAccountActivity layout to the activity's fields and routes clicks on
 * three of them to its onClickListener method. The constructor finds each view by id under a
 * source view (by default the window's decor view) and assigns it to a target field. It keeps each
 * clickable view in a field so unbind can later detach its listener. unbind is meant to follow the
 * constructor and runs once: it clears the target's fields and the listeners so the views stop
 * holding the activity.
 */
package com.calmeto.smartclient.energymate.vender;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  private View view7f090094;

  private View view7f0907ba;

  private View view7f090093;

  /**
   * Uses the whole window's decor view as the search root, so the activity's content must already
   * be set when this is built.
   */
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string only names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    view7f0907ba = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // calls onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_ac_user_type_txt, "field 'typeTv' and method 'onClickListener'");
    target.typeTv = Utils.castView(view, R.id.add_ac_user_type_txt, "field 'typeTv'", TextView.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.add_ac_user_name_txt, "field 'userNameTv'", EditText.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.add_ac_pwd_txt, "field 'pwdTv'", EditText.class);
    target.pwdAgainTv = Utils.findRequiredViewAsType(source, R.id.add_ac_pwd_twice_txt, "field 'pwdAgainTv'", EditText.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.add_ac_email_txt, "field 'emailTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.add_ac_phone_txt, "field 'phoneTv'", EditText.class);
    // The confirm button has no field on the target; only its listener is bound, so this view is
    // kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.add_btn_cure, "method 'onClickListener'");
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // target is nulled first, so a second unbind call fails here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.typeTv = null;
    target.userNameTv = null;
    target.pwdTv = null;
    target.pwdAgainTv = null;
    target.emailTv = null;
    target.phoneTv = null;

    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
  }
}
