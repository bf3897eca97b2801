/*
 * Wires HelpAndFeedbackActivity to its layout. It fills titleTv and attaches one debounced click
 * listener to each clickable id (back and layout1 to layout5), and each listener passes the
 * clicked view to the activity's onClickListener, which branches on the id. The clickable views
 * are kept in fields only so unbind can detach their listeners. Binding must follow
 * setContentView, since every lookup is required and throws on a missing id; unbind clears the
 * target once and throws if called again.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View backView;

  private View layout1View;

  private View layout2View;

  private View layout3View;

  private View layout4View;

  private View layout5View;

  /**
   * Searches from the window's decor view, which covers the whole content layout.
   */
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    // Only the click is bound here, not a field, so the description names just the method for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    // The local view is reused for each lookup; the per-id field is what keeps the reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout1, "method 'onClickListener'");
    layout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "method 'onClickListener'");
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3, "method 'onClickListener'");
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout4, "method 'onClickListener'");
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout5, "method 'onClickListener'");
    layout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Setting listeners to null stops the views from holding the anonymous listeners, which
    // capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    layout5View.setOnClickListener(null);
    layout5View = null;
  }
}
