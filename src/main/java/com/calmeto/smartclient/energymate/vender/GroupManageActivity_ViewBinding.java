/*
 * Looks up GroupManageActivity's views by id, assigns them to its fields, and routes taps on the
 * two title-bar icons to its onClickListener. The clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops taps that come too quickly after one another. unbind
 * works only once: it clears the fields and detaches both click listeners.
 */
package com.calmeto.smartclient.energymate.vender;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupManageActivity_ViewBinding implements Unbinder {
  private GroupManageActivity target;

  private View view2131298234;

  private View view2131298237;

  /**
   * Binds against the window's decor view, so the layout must already be set before this runs.
   */
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this text to name the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    view2131298234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'addGroup' and method 'onClickListener'");
    target.addGroup = Utils.castView(view, R.id.title_right_iv, "field 'addGroup'", ImageView.class);
    view2131298237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupManageActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.addGroup = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from keeping the activity reachable through their
    // anonymous handlers.
    view2131298234.setOnClickListener(null);
    view2131298234 = null;
    view2131298237.setOnClickListener(null);
    view2131298237 = null;
  }
}
