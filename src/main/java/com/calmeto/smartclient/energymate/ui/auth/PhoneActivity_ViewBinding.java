/*
 * Binds PhoneActivity's back icon, phone field and code button from a root view, wires debounced
 * clicks on the icon and the button to onViewClick, and undoes all of this once in unbind.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View titleFinishView;

  private View getPhoneCodeView;

  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backIv field and the click target; the cast checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.title_finish, "field 'backIv' and method 'onViewClick'");
    target.backIv = Utils.castView(view, R.id.title_finish, "field 'backIv'", ImageView.class);
    titleFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Optional lookup: editPhone is left null if the layout has no ed_phone, instead of throwing.
    target.editPhone = Utils.findOptionalViewAsType(source, R.id.ed_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code, "method 'onViewClick'");
    target.getPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
    getPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A second call throws, because the view fields below are already null by then.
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
