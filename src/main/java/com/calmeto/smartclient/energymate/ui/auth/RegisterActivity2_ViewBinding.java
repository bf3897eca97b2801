package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

/**
 * Binds the views of RegisterActivity2 (its @BindView fields) and sends the clicks its @OnClick
 * names to onViewClicked.
 */
public class RegisterActivity2_ViewBinding implements Unbinder {
  private RegisterActivity2 target;
  private View viewAsk;
  private View viewTitleFinish;
  private View viewRegistPhone;
  private View viewRegistEmail;
  private View viewRegistBtn;
  private View viewRegistGetCode;
  private View viewLookPwd;
  private View viewPolicyRe;
  private View viewEyBond;

  public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ask, "field 'ask' and method 'onViewClicked'");
    target.ask = Utils.castView(view, R.id.ask, "field 'ask'", ImageView.class);
    viewAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_finish, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.title_finish, "field 'backIv'", ImageView.class);
    viewTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_phone, "field 'phoneRegist' and method 'onViewClicked'");
    target.phoneRegist = Utils.castView(view, R.id.regist_phone, "field 'phoneRegist'", TextView.class);
    viewRegistPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneRegistView = Utils.findRequiredView(source, R.id.register_phone_view, "field 'phoneRegistView'");
    view = Utils.findRequiredView(source, R.id.regist_email, "field 'emailRegister' and method 'onViewClicked'");
    target.emailRegister = Utils.castView(view, R.id.regist_email, "field 'emailRegister'", TextView.class);
    viewRegistEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emailRegistView = Utils.findRequiredView(source, R.id.regist_email_view, "field 'emailRegistView'");
    target.edPasswordAgain = Utils.findRequiredViewAsType(source, R.id.reg_username_again_et, "field 'edPasswordAgain'", EditText.class);
    target.edverification = Utils.findRequiredViewAsType(source, R.id.reg_verification_et, "field 'edverification'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.reg_password_et, "field 'edPassword'", EditText.class);
    target.edPn = Utils.findRequiredViewAsType(source, R.id.pn_et, "field 'edPn'", EditText.class);
    target.eduserName = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'eduserName'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_number_view, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regist_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.regist_btn, "field 'registerBtn'", TextView.class);
    viewRegistBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_get_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = Utils.castView(view, R.id.regist_get_code, "field 'getVerificationCode'", TextView.class);
    viewRegistGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registertTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'registertTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_pwd, "field 'lookPwd' and method 'onViewClicked'");
    target.lookPwd = Utils.castView(view, R.id.look_pwd, "field 'lookPwd'", CheckBox.class);
    viewLookPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_re, "field 'policyRe' and method 'onViewClicked'");
    target.policyRe = Utils.castView(view, R.id.policy_re, "field 'policyRe'", CheckBox.class);
    viewPolicyRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llphone = Utils.findRequiredViewAsType(source, R.id.llphone, "field 'llphone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ey_bond, "method 'onViewClicked'");
    viewEyBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ask = null;
    target.backIv = null;
    target.phoneRegist = null;
    target.phoneRegistView = null;
    target.emailRegister = null;
    target.emailRegistView = null;
    target.edPasswordAgain = null;
    target.edverification = null;
    target.edPassword = null;
    target.edPn = null;
    target.eduserName = null;
    target.phoneEt = null;
    target.phoneText = null;
    target.registerBtn = null;
    target.getVerificationCode = null;
    target.registertTitle = null;
    target.lookPwd = null;
    target.policyRe = null;
    target.llphone = null;

    viewAsk.setOnClickListener(null);
    viewAsk = null;
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
    viewRegistPhone.setOnClickListener(null);
    viewRegistPhone = null;
    viewRegistEmail.setOnClickListener(null);
    viewRegistEmail = null;
    viewRegistBtn.setOnClickListener(null);
    viewRegistBtn = null;
    viewRegistGetCode.setOnClickListener(null);
    viewRegistGetCode = null;
    viewLookPwd.setOnClickListener(null);
    viewLookPwd = null;
    viewPolicyRe.setOnClickListener(null);
    viewPolicyRe = null;
    viewEyBond.setOnClickListener(null);
    viewEyBond = null;
  }
}
