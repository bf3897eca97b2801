/*
 * Binds the result screen's views into WXPayEntryActivity fields, routes their clicks to its
 * onClickListener, and releases everything on unbind. The one-argument constructor binds against
 * the window's decor view. The two-argument one looks up each required view by id, casts it where
 * the field type is narrower, and installs a debouncing listener on the four clickable views.
 * Those four views are also kept in private fields, so unbind can detach their listeners after the
 * target's fields are nulled.
 */
package com.calmeto.smartclient.energymate.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source hierarchy, using this
    // description in its message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'btnBack' and method 'onClickListener'");
    target.btnBack = Utils.castView(view, R.id.rl_back, "field 'btnBack'", RelativeLayout.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "field 'endView' and method 'onClickListener'");
    // endView is declared as a plain View, so it needs no cast.
    target.endView = view;
    endButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_continue, "field 'rechargeContinueBtn' and method 'onClickListener'");
    target.rechargeContinueBtn = Utils.castView(view, R.id.btn_recharge_continue, "field 'rechargeContinueBtn'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_custom_service, "field 'contactServiceBtn' and method 'onClickListener'");
    target.contactServiceBtn = Utils.castView(view, R.id.btn_contact_custom_service, "field 'contactServiceBtn'", Button.class);
    contactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The two text views take no clicks, so they are fetched already cast and are not kept for
    // unbinding.
    target.payResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'payResult'", TextView.class);
    target.resultTips = Utils.findRequiredViewAsType(source, R.id.recharge_tips_tv, "field 'resultTips'", TextView.class);
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.endView = null;
    target.rechargeContinueBtn = null;
    target.contactServiceBtn = null;
    target.payResult = null;
    target.resultTips = null;

    // Listeners are detached through the saved views, because the target's fields were already
    // nulled above.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    endButtonView.setOnClickListener(null);
    endButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    contactButtonView.setOnClickListener(null);
    contactButtonView = null;
  }

  private View backButtonView;
  private View endButtonView;
  private View continueButtonView;
  private View contactButtonView;
}
