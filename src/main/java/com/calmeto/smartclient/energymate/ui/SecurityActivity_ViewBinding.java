/*
 * Connects a SecurityActivity to its views. The constructor looks up each required view by id in
 * the source view, casts it to the declared widget type and stores it in the activity's field. Ten
 * of those views also get a debouncing click listener that forwards to target.onClickListener, and
 * they are kept in this binder's own fields as well. unbind is meant to run once after binding: it
 * nulls the activity's view fields, detaches the listeners and clears target, and a second call
 * throws IllegalStateException.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null and uses that null as its
   * "already cleared" marker.
   */
  private SecurityActivity target;

  /**
   * Views that received a click listener are kept here, apart from the activity's typed fields, so
   * unbind can still reach them after those fields are nulled.
   */
  private View titleLeftView;

  private View bindPhoneView;

  private View bindEmailView;

  private View bindWechatView;

  private View lookPwd1View;

  private View lookPwd2View;

  private View lookPwd3View;

  private View logoutAccountView;

  private View updateSureView;

  private View changePwdView;

  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // Binds against the window's decor view, so any id in the activity's content hierarchy is
    // found; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks any of these ids makes construction fail at
   * this point instead of at the view's first use.
   */
  public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string only names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLiftIv' and method 'onClickListener'");
    target.titleLiftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLiftIv'", ImageView.class);
    titleLeftView = view;
    // A DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, so a fast double tap reaches onClickListener once; all ten listeners share that single
    // handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.userId_name_wv, "field 'userTv'", TextView.class);
    // findRequiredViewAsType both finds and type-checks; if the view at this id is not a TextView,
    // binding stops with an IllegalStateException.
    target.userEt = Utils.findRequiredViewAsType(source, R.id.update_user_txt, "field 'userEt'", TextView.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.update_pwd_old_txt, "field 'pwdTv'", EditText.class);
    target.pwdNewTv = Utils.findRequiredViewAsType(source, R.id.update_pwd_new_txt, "field 'pwdNewTv'", EditText.class);
    target.pwdNewAgainTv = Utils.findRequiredViewAsType(source, R.id.update_pwd_new_repeat_txt, "field 'pwdNewAgainTv'", EditText.class);
    target.changePwdLayout = Utils.findRequiredViewAsType(source, R.id.sec_change_pwd_layout, "field 'changePwdLayout'", ConstraintLayout.class);
    target.secGroup = Utils.findRequiredViewAsType(source, R.id.sec_group, "field 'secGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_line, "field 'bindPhoneRl' and method 'onClickListener'");
    target.bindPhoneRl = Utils.castView(view, R.id.bind_phone_line, "field 'bindPhoneRl'", LinearLayout.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_email_line, "field 'bindEmailRl' and method 'onClickListener'");
    target.bindEmailRl = Utils.castView(view, R.id.bind_email_line, "field 'bindEmailRl'", LinearLayout.class);
    bindEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wechat_all, "field 'bind_wechatRL' and method 'onClickListener'");
    target.bind_wechatRL = Utils.castView(view, R.id.bind_wechat_all, "field 'bind_wechatRL'", LinearLayout.class);
    bindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.bindPhontStatusTv = Utils.findRequiredViewAsType(source, R.id.bind_phont_status_tv, "field 'bindPhontStatusTv'", TextView.class);
    target.bindEmailStatusTv = Utils.findRequiredViewAsType(source, R.id.bind_email_status_tv, "field 'bindEmailStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_pwd1, "field 'lookPwd1' and method 'onClickListener'");
    target.lookPwd1 = Utils.castView(view, R.id.look_pwd1, "field 'lookPwd1'", CheckBox.class);
    lookPwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_pwd2, "field 'lookPwd2' and method 'onClickListener'");
    target.lookPwd2 = Utils.castView(view, R.id.look_pwd2, "field 'lookPwd2'", CheckBox.class);
    lookPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_pwd3, "field 'lookPwd3' and method 'onClickListener'");
    target.lookPwd3 = Utils.castView(view, R.id.look_pwd3, "field 'lookPwd3'", CheckBox.class);
    lookPwd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancebtnmm, "field 'bindLogoutAccountRl' and method 'onClickListener'");
    target.bindLogoutAccountRl = Utils.castView(view, R.id.cancebtnmm, "field 'bindLogoutAccountRl'", TextView.class);
    logoutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // secView2 is bound as a plain View, with no cast and no listener.
    target.secView2 = Utils.findRequiredView(source, R.id.sec_view2, "field 'secView2'");
    // These two views get a listener but no activity field, so only this binder holds a reference
    // to them.
    view = Utils.findRequiredView(source, R.id.update_sure, "method 'onClickListener'");
    updateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sec_change_pwd_tv, "method 'onClickListener'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the guard above instead
    // of touching views that were already released.
    this.target = null;

    target.titleLiftIv = null;
    target.titleTv = null;
    target.userTv = null;
    target.userEt = null;
    target.pwdTv = null;
    target.pwdNewTv = null;
    target.pwdNewAgainTv = null;
    target.changePwdLayout = null;
    target.secGroup = null;
    target.bindPhoneRl = null;
    target.bindEmailRl = null;
    target.bind_wechatRL = null;
    target.bindPhontStatusTv = null;
    target.bindEmailStatusTv = null;
    target.lookPwd1 = null;
    target.lookPwd2 = null;
    target.lookPwd3 = null;
    target.bindLogoutAccountRl = null;
    target.secView2 = null;

    // Each anonymous listener captures the activity, so removing it drops the view's path back to
    // the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    bindEmailView.setOnClickListener(null);
    bindEmailView = null;
    bindWechatView.setOnClickListener(null);
    bindWechatView = null;
    lookPwd1View.setOnClickListener(null);
    lookPwd1View = null;
    lookPwd2View.setOnClickListener(null);
    lookPwd2View = null;
    lookPwd3View.setOnClickListener(null);
    lookPwd3View = null;
    logoutAccountView.setOnClickListener(null);
    logoutAccountView = null;
    updateSureView.setOnClickListener(null);
    updateSureView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
  }
}
