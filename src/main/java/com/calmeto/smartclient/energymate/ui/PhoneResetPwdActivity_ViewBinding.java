/*
 * Connects PhoneResetPwdActivity's annotated fields and click handler to the inflated views, and
 * disconnects them again. The constructor looks up each view in source, writes it into the
 * activity's field, and sends clicks on the back and send views to onViewClick through debouncing
 * listeners; unbind nulls those fields and listeners and may run only once.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class PhoneResetPwdActivity_ViewBinding implements Unbinder {
  private PhoneResetPwdActivity target;

  private View titleFinishView;

  private View getPhoneCodeView;

  public PhoneResetPwdActivity_ViewBinding(PhoneResetPwdActivity target) {
    // The one-argument form uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneResetPwdActivity_ViewBinding(final PhoneResetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_finish, "field 'backIv' and method 'onViewClick'");
    target.backIv = Utils.castView(view, R.id.title_finish, "field 'backIv'", ImageView.class);
    titleFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // editPhone is looked up as optional and may be left null, while the back and send views are
    // required and throw when absent.
    target.editPhone = Utils.findOptionalViewAsType(source, R.id.ed_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code, "method 'onViewClick'");
    target.getPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
    getPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneResetPwdActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.editPhone = null;
    target.getPhoneCode = null;

    titleFinishView.setOnClickListener(null);
    titleFinishView = null;
    getPhoneCodeView.setOnClickListener(null);
    getPhoneCodeView = null;
  }
}
