/*
 * Wires AccountBindingActivity's fields to views in a source view, casting each one to the type
 * its field declares. It forwards clicks from seven views to the activity's single
 * onClickListener. The bound views include three layouts named send, check and status, a
 * no-binding tip page, address and code inputs, and the resend, unbind and rebind buttons. unbind
 * may run only once. After it runs, all twenty-three activity fields are null and all seven
 * listeners are detached.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AccountBindingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private AccountBindingActivity target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can remove its listener;
   * sendCodeView and checkSureView are the only references to buttons that have no activity field.
   */
  private View backView;

  private View haveCodeView;

  private View resendView;

  private View statusUnbindView;

  private View statusRebindView;

  private View sendCodeView;

  private View checkSureView;

  public AccountBindingActivity_ViewBinding(AccountBindingActivity target) {
    // Uses the window's decor view, so call this only after the activity's content view exists;
    // any missing id makes its required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindingActivity_ViewBinding(final AccountBindingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split: the raw view keeps the listener, while the activity field
    // gets the typed view, and a view of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Display-only views are found and type-checked in one step and get no listener.
    target.binding_now = Utils.findRequiredViewAsType(source, R.id.binding_now, "field 'binding_now'", Button.class);
    target.no_binding_image = Utils.findRequiredViewAsType(source, R.id.no_binding_image, "field 'no_binding_image'", ImageView.class);
    target.noBinding_tip_page = Utils.findRequiredViewAsType(source, R.id.noBinding_tip_page, "field 'noBinding_tip_page'", RelativeLayout.class);
    target.no_phone_tips = Utils.findRequiredViewAsType(source, R.id.no_phone_tips, "field 'no_phone_tips'", TextView.class);
    target.no_phone_tips2 = Utils.findRequiredViewAsType(source, R.id.no_phone_tips2, "field 'no_phone_tips2'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // The three layout fields must match the XML types, two ConstraintLayouts and one
    // LinearLayout; changing a container type in the layout requires changing the field type to
    // match.
    target.bindSendLayout = Utils.findRequiredViewAsType(source, R.id.account_bind_send_layout, "field 'bindSendLayout'", ConstraintLayout.class);
    target.bindCheckLayout = Utils.findRequiredViewAsType(source, R.id.account_bind_check_layout, "field 'bindCheckLayout'", ConstraintLayout.class);
    target.bindStatusLayout = Utils.findRequiredViewAsType(source, R.id.account_bind_status_layout, "field 'bindStatusLayout'", LinearLayout.class);
    target.bindTypeTipsTv = Utils.findRequiredViewAsType(source, R.id.bind_send_top_tips_tv, "field 'bindTypeTipsTv'", TextView.class);
    target.bindTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.bind_send_title_tv, "field 'bindTypeTitleTv'", TextView.class);
    target.sendTypeAddressEt = Utils.findRequiredViewAsType(source, R.id.bind_send_address_et, "field 'sendTypeAddressEt'", EditText.class);
    target.checkAddressTv = Utils.findRequiredViewAsType(source, R.id.check_address_tv, "field 'checkAddressTv'", TextView.class);
    // haveCodeTv is both a field and a click source, so it follows the same two-step pattern as
    // the back button.
    view = Utils.findRequiredView(source, R.id.send_have_code_tv, "field 'haveCodeTv' and method 'onClickListener'");
    target.haveCodeTv = Utils.castView(view, R.id.send_have_code_tv, "field 'haveCodeTv'", TextView.class);
    haveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.bind_check_code_et, "field 'smsCodeEt'", EditText.class);
    target.checkCodeTitleTv = Utils.findRequiredViewAsType(source, R.id.bind_check_top_tips_tv, "field 'checkCodeTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_check_resend_btn, "field 'resendBtn' and method 'onClickListener'");
    target.resendBtn = Utils.castView(view, R.id.bind_check_resend_btn, "field 'resendBtn'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.bindStatusTitleTv = Utils.findRequiredViewAsType(source, R.id.bind_status_title_tv, "field 'bindStatusTitleTv'", TextView.class);
    target.bindStatusValueTv = Utils.findRequiredViewAsType(source, R.id.bind_status_value_tv, "field 'bindStatusValueTv'", TextView.class);
    target.bindStatusBottomTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_bind_status_tips, "field 'bindStatusBottomTipsTv'", TextView.class);
    // The unbind and rebind buttons both report to the same onClickListener, which has to tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.bind_status_unbind_btn, "field 'statusUnbindBtn' and method 'onClickListener'");
    target.statusUnbindBtn = Utils.castView(view, R.id.bind_status_unbind_btn, "field 'statusUnbindBtn'", Button.class);
    statusUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_status_rebind_btn, "field 'statusRebindBtn' and method 'onClickListener'");
    target.statusRebindBtn = Utils.castView(view, R.id.bind_status_rebind_btn, "field 'statusRebindBtn'", Button.class);
    statusRebindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // send_code_btn and check_sure_btn are looked up only for their clicks; the activity holds no
    // field for either.
    view = Utils.findRequiredView(source, R.id.send_code_btn, "method 'onClickListener'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_sure_btn, "method 'onClickListener'");
    checkSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the shared field be nulled first, while the activity's
    // fields can still be cleared through the local.
    AccountBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to these views; any later
    // use of them in the activity sees null.
    target.backIv = null;
    target.binding_now = null;
    target.no_binding_image = null;
    target.noBinding_tip_page = null;
    target.no_phone_tips = null;
    target.no_phone_tips2 = null;
    target.titleTv = null;
    target.bindSendLayout = null;
    target.bindCheckLayout = null;
    target.bindStatusLayout = null;
    target.bindTypeTipsTv = null;
    target.bindTypeTitleTv = null;
    target.sendTypeAddressEt = null;
    target.checkAddressTv = null;
    target.haveCodeTv = null;
    target.smsCodeEt = null;
    target.checkCodeTitleTv = null;
    target.resendBtn = null;
    target.bindStatusTitleTv = null;
    target.bindStatusValueTv = null;
    target.bindStatusBottomTipsTv = null;
    target.statusUnbindBtn = null;
    target.statusRebindBtn = null;

    // Each anonymous listener captured target, so removing them keeps the views from holding on to
    // the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    haveCodeView.setOnClickListener(null);
    haveCodeView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    statusUnbindView.setOnClickListener(null);
    statusUnbindView = null;
    statusRebindView.setOnClickListener(null);
    statusRebindView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    checkSureView.setOnClickListener(null);
    checkSureView = null;
  }
}
