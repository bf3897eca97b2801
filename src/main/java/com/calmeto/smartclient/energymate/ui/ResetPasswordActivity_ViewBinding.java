/*
 * Binds the reset password screen's back icon, title, show-password checkbox and two password
 * fields into the activity. Clicks on the back icon, the checkbox and the confirm button go to
 * onClickListener. The one-argument constructor searches the window's decor view. unbind works
 * once: it nulls the fields, detaches all three listeners and drops the kept views, and a second
 * call throws IllegalStateException.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Clicked views are kept only so unbind can remove their listeners.
   */
  private View viewTitleFinish;

  private View viewLookPwd;

  private View viewResetPasswordSureBtn;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_finish, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_finish, "field 'backIv'", ImageView.class);
    viewTitleFinish = view;
    // All three listeners call the same onClickListener, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_pwd, "field 'lookPwd' and method 'onClickListener'");
    target.lookPwd = Utils.castView(view, R.id.look_pwd, "field 'lookPwd'", CheckBox.class);
    viewLookPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.resetPwdEt = Utils.findRequiredViewAsType(source, R.id.reset_password_et, "field 'resetPwdEt'", EditText.class);
    target.resetPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.reset_password_again_et, "field 'resetPwdAgainEt'", EditText.class);
    // The confirm button is required only for its click method; the activity has no field for it,
    // so it is not cast.
    view = Utils.findRequiredView(source, R.id.reset_password_sure_btn, "method 'onClickListener'");
    viewResetPasswordSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // this.target was nulled first, so the guard above catches any later call while the fields and
    // listeners are cleared here.
    target.backIv = null;
    target.titleTv = null;
    target.lookPwd = null;
    target.resetPwdEt = null;
    target.resetPwdAgainEt = null;

    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
    viewLookPwd.setOnClickListener(null);
    viewLookPwd = null;
    viewResetPasswordSureBtn.setOnClickListener(null);
    viewResetPasswordSureBtn = null;
  }
}
