/*
 * Binds ForgetPasswordActivity's fields to views found by id in a source view, and makes each of
 * five clickable views call target.onClickListener through ButterKnife's debouncing listener. The
 * clickable views are also kept in this object's own fields so that unbind can remove their
 * listeners. unbind nulls the target's fields and these references, and it throws if it is called
 * a second time.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View titleLeftIvView;

  private View verificationCodeView;

  private View sureButtonView;

  private View findByPhoneView;

  private View findByEmailView;

  /**
   * With no root given, the activity window's decor view is used as the source.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView fails when the layout lacks the id; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    titleLeftIvView = view;
    // The debouncing listener drops clicks that arrive too quickly one after another, so each of
    // these handlers reaches onClickListener once per click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.findTipsTv = Utils.findRequiredViewAsType(source, R.id.find_by_phone_tips_tv, "field 'findTipsTv'", TextView.class);
    target.etPhoneOrEmail = Utils.findRequiredViewAsType(source, R.id.find_password_enter_value_et, "field 'etPhoneOrEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onClickListener'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", Button.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.findTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.find_password_enter_title_tv, "field 'findTypeTitleTv'", TextView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.find_password_code_et, "field 'etSmsCode'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.find_password_user_name_et, "field 'etUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_by_phone_tv, "field 'findByPhoneTv' and method 'onClickListener'");
    target.findByPhoneTv = Utils.castView(view, R.id.find_by_phone_tv, "field 'findByPhoneTv'", TextView.class);
    findByPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_by_email_tv, "field 'findByEmailTv' and method 'onClickListener'");
    target.findByEmailTv = Utils.castView(view, R.id.find_by_email_tv, "field 'findByEmailTv'", TextView.class);
    findByEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // viewLeft and viewRight are plain Views, so they need no cast.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.find_switch_layout, "field 'switchLayout'", ConstraintLayout.class);
    // The confirm button has no field in the activity; it is found only to attach its listener and
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.find_password_sure_btn, "method 'onClickListener'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is set to null below, so a second call throws instead of running on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.findTipsTv = null;
    target.etPhoneOrEmail = null;
    target.tvVerificationCode = null;
    target.findTypeTitleTv = null;
    target.etSmsCode = null;
    target.etUsername = null;
    target.findByPhoneTv = null;
    target.findByEmailTv = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.switchLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a
    // reference back to the activity.
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    findByPhoneView.setOnClickListener(null);
    findByPhoneView = null;
    findByEmailView.setOnClickListener(null);
    findByEmailView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
