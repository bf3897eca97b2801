/*
 * Binds LoginActivityV3's views with ButterKnife: the constructor looks up each required view by
 * id in the source view, casts it into the matching field on the target, and gives eight clickable
 * views a debouncing listener that forwards to target.onViewClick. The clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners. unbind then nulls every
 * bound field and releases the target, and it can run only once.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class LoginActivityV3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private LoginActivityV3 target;

  /**
   * Each of these fields keeps a clickable view so that unbind can remove its listener.
   */
  private View tvNodeCutView;

  private View loginRememberCbView;

  private View loginLoginTvView;

  private View gearBoxView;

  private View loginRegisterTvView;

  private View loginForgetPwdTvView;

  private View loginDemoTvView;

  private View phoneLoginView;

  public LoginActivityV3_ViewBinding(LoginActivityV3 target) {
    // Binds against the activity's decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityV3_ViewBinding(final LoginActivityV3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view has the wrong
    // type; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_node_cut, "field 'tvNodeCut' and method 'onViewClick'");
    target.tvNodeCut = Utils.castView(view, R.id.tv_node_cut, "field 'tvNodeCut'", TextView.class);
    tvNodeCutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers
    // onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These views are assigned to fields only and get no click listener.
    target.loginUserNameEt = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'loginUserNameEt'", EditText.class);
    target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_remember_cb, "field 'loginRememberCb' and method 'onViewClick'");
    target.loginRememberCb = Utils.castView(view, R.id.login_remember_cb, "field 'loginRememberCb'", CheckBox.class);
    loginRememberCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llLoginUsername = Utils.findRequiredViewAsType(source, R.id.login_username_rl, "field 'llLoginUsername'", LinearLayout.class);
    target.showAccountListIv = Utils.findRequiredViewAsType(source, R.id.login_account_list_iv, "field 'showAccountListIv'", RelativeLayout.class);
    target.downArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'downArrow'", ImageView.class);
    target.otherView = Utils.findRequiredViewAsType(source, R.id.other_view, "field 'otherView'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // From here on, the views are bound only for click handling and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.login_login_tv, "method 'onViewClick'");
    loginLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gear_box, "method 'onViewClick'");
    gearBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "method 'onViewClick'");
    loginRegisterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd_tv, "method 'onViewClick'");
    loginForgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_demo_tv, "method 'onViewClick'");
    loginDemoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login, "method 'onViewClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivityV3 target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields assigned in the constructor are nulled so the activity no longer holds its
    // views.
    target.tvNodeCut = null;
    target.loginUserNameEt = null;
    target.loginPasswordEt = null;
    target.loginRememberCb = null;
    target.tvVersionNumber = null;
    target.toolbar = null;
    target.llLoginUsername = null;
    target.showAccountListIv = null;
    target.downArrow = null;
    target.otherView = null;
    target.linearLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // target through the anonymous listeners.
    tvNodeCutView.setOnClickListener(null);
    tvNodeCutView = null;
    loginRememberCbView.setOnClickListener(null);
    loginRememberCbView = null;
    loginLoginTvView.setOnClickListener(null);
    loginLoginTvView = null;
    gearBoxView.setOnClickListener(null);
    gearBoxView = null;
    loginRegisterTvView.setOnClickListener(null);
    loginRegisterTvView = null;
    loginForgetPwdTvView.setOnClickListener(null);
    loginForgetPwdTvView = null;
    loginDemoTvView.setOnClickListener(null);
    loginDemoTvView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
