/*
 * Binds LoginActivity's views from a root view: five fields on the activity are looked up and
 * assigned, and five other views get debounced click listeners that all call the activity's
 * onViewClick, so that method has to tell the taps apart by view id. The click views are kept in
 * this object's own fields so unbind can detach their listeners later. unbind works once: it
 * clears the activity's fields and the listeners, and a second call throws.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private LoginActivity target;

  private View loginLoginTv;

  private View loginLocalMonitorTv;

  private View loginRegisterTv;

  private View loginForgetPwdTv;

  private View loginDemoTv;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has a different type.
    target.loginUserNameEt = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'loginUserNameEt'", EditText.class);
    target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginPasswordEt'", EditText.class);
    target.loginRememberCb = Utils.findRequiredViewAsType(source, R.id.login_remember_cb, "field 'loginRememberCb'", CheckBox.class);
    target.loginLogoIv = Utils.findRequiredViewAsType(source, R.id.login_logo_iv, "field 'loginLogoIv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only the view is kept, in this object; the listener forwards each debounced click, with the
    // tapped view, to onViewClick.
    view = Utils.findRequiredView(source, R.id.login_login_tv, "method 'onViewClick'");
    loginLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_local_monitor_tv, "method 'onViewClick'");
    loginLocalMonitorTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "method 'onViewClick'");
    loginRegisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd_tv, "method 'onViewClick'");
    loginForgetPwdTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_demo_tv, "method 'onViewClick'");
    loginDemoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards a second call, when the view fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginUserNameEt = null;
    target.loginPasswordEt = null;
    target.loginRememberCb = null;
    target.loginLogoIv = null;
    target.toolbar = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity through the final
    // target parameter.
    loginLoginTv.setOnClickListener(null);
    loginLoginTv = null;
    loginLocalMonitorTv.setOnClickListener(null);
    loginLocalMonitorTv = null;
    loginRegisterTv.setOnClickListener(null);
    loginRegisterTv = null;
    loginForgetPwdTv.setOnClickListener(null);
    loginForgetPwdTv = null;
    loginDemoTv.setOnClickListener(null);
    loginDemoTv = null;
  }
}
