/*
 * Connects an UrgentFeedbackActivity to its layout and removes that connection again. The
 * constructor assigns four view fields and routes the refresh and back clicks to the activity's
 * two handlers through debouncing listeners. unbind clears the fields and those listeners, and it
 * can run only once.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

public class UrgentFeedbackActivity_ViewBinding implements Unbinder {
  private UrgentFeedbackActivity target;

  /**
   * Same view as target.refreshTv, kept so unbind can detach its listener after that field is
   * cleared.
   */
  private View refreshView;

  private View backView;

  public UrgentFeedbackActivity_ViewBinding(UrgentFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UrgentFeedbackActivity_ViewBinding(final UrgentFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    target.weChartIv = Utils.findRequiredViewAsType(source, R.id.wechart_iv, "field 'weChartIv'", ImageView.class);
    target.weChartTv = Utils.findRequiredViewAsType(source, R.id.wechart_tv, "field 'weChartTv'", TextView.class);
    // One lookup provides both the refreshTv field and the clickListener route; castView checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'refreshTv' and method 'clickListener'");
    target.refreshTv = Utils.castView(view, R.id.right_tv, "field 'refreshTv'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickListener(clickedView);
      }
    });
    // Back has no field, only a click route to onClickListener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UrgentFeedbackActivity target = this.target;
    // A repeated unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.weChartIv = null;
    target.weChartTv = null;
    target.refreshTv = null;

    // Detaching the listeners releases the callbacks that reference the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
