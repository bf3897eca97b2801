/*
 * Connects FeedbackActivity to its layout. The constructor finds each required view under a root
 * view, assigns the ones the activity keeps as fields, and sends clicks from thirteen views to the
 * activity's onClickListener. Eight of the clicked views are also activity fields. Five
 * (demand_submit_tv, quick_feedback2, select_pic, select_video, cancel) are bound only for clicks.
 * Every clicked view is kept here, so unbind, which may run once, can remove its listener and
 * release the views.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private FeedbackActivity target;

  /**
   * Each of these thirteen fields holds a view whose click listener is set in the constructor, so
   * that unbind can clear it.
   */
  private View backView;

  private View rightTvView;

  private View btnAppView;

  private View btnWebView;

  private View btnBoxView;

  private View btnHardwareView;

  private View btnSaleView;

  private View btnOtherView;

  private View demandSubmitTvView;

  private View quickFeedback2View;

  private View selectPicView;

  private View selectVideoView;

  private View cancelView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and stop at the first missing id: findRequiredView throws
   * IllegalStateException whose message includes the quoted description, for example "field 'back'
   * and method 'onClickListener'".
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, the view is found once and cast to the
    // field's type, and that same instance gets the listener; a view of the wrong type makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickListener'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClickListener'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The six category buttons share the one onClickListener, so the activity must branch on the
    // clicked view's id to know which one was picked.
    view = Utils.findRequiredView(source, R.id.btn_app, "field 'btnApp' and method 'onClickListener'");
    target.btnApp = Utils.castView(view, R.id.btn_app, "field 'btnApp'", TextView.class);
    btnAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_web, "field 'btnWeb' and method 'onClickListener'");
    target.btnWeb = Utils.castView(view, R.id.btn_web, "field 'btnWeb'", TextView.class);
    btnWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_box, "field 'btnBox' and method 'onClickListener'");
    target.btnBox = Utils.castView(view, R.id.btn_box, "field 'btnBox'", TextView.class);
    btnBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hardware, "field 'btnHardware' and method 'onClickListener'");
    target.btnHardware = Utils.castView(view, R.id.btn_hardware, "field 'btnHardware'", TextView.class);
    btnHardwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sale, "field 'btnSale' and method 'onClickListener'");
    target.btnSale = Utils.castView(view, R.id.btn_sale, "field 'btnSale'", TextView.class);
    btnSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onClickListener'");
    target.btnOther = Utils.castView(view, R.id.btn_other, "field 'btnOther'", TextView.class);
    btnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.questionTitleEt = Utils.findRequiredViewAsType(source, R.id.question_title_et, "field 'questionTitleEt'", EditText.class);
    target.questionDescEt = Utils.findRequiredViewAsType(source, R.id.question_desc_et, "field 'questionDescEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    // The field name and the layout id differ here; buttom_lay is the id that must exist in the
    // layout.
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.buttom_lay, "field 'selectLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on, the views are bound only for clicks and are not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.demand_submit_tv, "method 'onClickListener'");
    demandSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_feedback2, "method 'onClickListener'");
    quickFeedback2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_pic, "method 'onClickListener'");
    selectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_video, "method 'onClickListener'");
    selectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickListener'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity, so it holds no views after unbinding.
    target.back = null;
    target.titleTv = null;
    target.rightTv = null;
    target.btnApp = null;
    target.btnWeb = null;
    target.btnBox = null;
    target.btnHardware = null;
    target.btnSale = null;
    target.btnOther = null;
    target.questionTitleEt = null;
    target.questionDescEt = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.selectLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity, and each view field here is
    // then nulled too.
    backView.setOnClickListener(null);
    backView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    btnAppView.setOnClickListener(null);
    btnAppView = null;
    btnWebView.setOnClickListener(null);
    btnWebView = null;
    btnBoxView.setOnClickListener(null);
    btnBoxView = null;
    btnHardwareView.setOnClickListener(null);
    btnHardwareView = null;
    btnSaleView.setOnClickListener(null);
    btnSaleView = null;
    btnOtherView.setOnClickListener(null);
    btnOtherView = null;
    demandSubmitTvView.setOnClickListener(null);
    demandSubmitTvView = null;
    quickFeedback2View.setOnClickListener(null);
    quickFeedback2View = null;
    selectPicView.setOnClickListener(null);
    selectPicView = null;
    selectVideoView.setOnClickListener(null);
    selectVideoView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
