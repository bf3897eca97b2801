/*
 * Wires the QR-code login screen's views to its activity. Each constructor finds the back icon,
 * title text, login button and cancel text in the given root view and stores them in the
 * activity's fields. Clicks on the three clickable views go to the activity's onClickListener. The
 * one-argument constructor uses the activity window's decor view as the root. unbind undoes this
 * once: it nulls the activity's fields, detaches the three listeners and drops the kept views, and
 * a second call throws IllegalStateException.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class QRcodeLoginMainActivity_ViewBinding implements Unbinder {
  private QRcodeLoginMainActivity target;

  /**
   * These views are kept only because click listeners are set on them, so unbind can detach those
   * listeners; the title text has no listener and so is not kept.
   */
  private View viewTitleLeftIv;

  private View viewBtnLogin;

  private View viewTvCancel;

  public QRcodeLoginMainActivity_ViewBinding(QRcodeLoginMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRcodeLoginMainActivity_ViewBinding(final QRcodeLoginMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    viewTitleLeftIv = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable step runs
    // on the main thread, so a fast double tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickListener'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickListener'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    QRcodeLoginMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.btnLogin = null;
    target.tvCancel = null;

    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
