/*
 * Connects DocActivity to its views. The constructor looks up each required view by id, casts it
 * into the matching DocActivity field, and routes clicks on advisory_btn, submit_tv and back to
 * DocActivity.setOnClickListener through DebouncingOnClickListener. The three clickable views are
 * kept in fields, so that unbind can clear the activity fields, detach the listeners and drop its
 * own references. unbind may be called only once.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DocActivity target;

  /**
   * Held only so unbind can remove the listener from advisory_btn; the next two fields do the same
   * for submit_tv and back.
   */
  private View view2131427388;

  private View view2131427606;

  private View view2131427395;

  public DocActivity_ViewBinding(DocActivity target) {
    // Searches from the window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DocActivity_ViewBinding(final DocActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.doc_search_et, "field 'searchEt'", EditText.class);
    // findRequiredView throws if the id is not found under the source view, so every id used here
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.advisory_btn, "field 'advisoryBtn' and method 'setOnClickListener'");
    target.advisoryBtn = Utils.castView(view, R.id.advisory_btn, "field 'advisoryBtn'", Button.class);
    view2131427388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.advisoryTipsTv = Utils.findRequiredViewAsType(source, R.id.advisory_tv_tips, "field 'advisoryTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'setOnClickListener'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    view2131427606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back view has no DocActivity field; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.back, "method 'setOnClickListener'");
    view2131427395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.advisoryBtn = null;
    target.recyclerView = null;
    target.advisoryTipsTv = null;
    target.submitTv = null;
    target.refreshLayout = null;

    view2131427388.setOnClickListener(null);
    view2131427388 = null;
    view2131427606.setOnClickListener(null);
    view2131427606 = null;
    view2131427395.setOnClickListener(null);
    view2131427395 = null;
  }
}
