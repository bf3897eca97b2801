/*
 * Connects FeedbackHistoryActivity's fields to views found under a source view, routes back-button
 * clicks to the activity's onClickListener, and undoes both on unbind. The constructor must run
 * after the activity's content view is set, because each lookup is required and throws when its id
 * is absent. unbind may run only once.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackHistoryActivity_ViewBinding implements Unbinder {
  private FeedbackHistoryActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's layout can be
   * found.
   */
  public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackHistoryActivity_ViewBinding(final FeedbackHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    // The back view is both stored in backIv and given a debounced click listener; the description
    // names both uses so the error for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.back, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackHistoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
