/*
 * Binds a FragmentCollector's views by id into its fields and connects their listeners to its
 * handlers, with unbind undoing both. The constructor must run once, after the layout exists; each
 * required lookup fails immediately if the id is missing or the view has another type. Three views
 * forward debounced clicks to onClickListener, and the search box forwards editor actions to
 * onEditActionListener. Those four views are kept here so unbind can detach their listeners after
 * clearing the target's fields.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentCollector_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks this binding as spent.
   */
  private FragmentCollector target;

  /**
   * These four references exist only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View titleRightView;

  private View devSearchView;

  private View devTypeView;

  private View devOrderByView;

  public FragmentCollector_ViewBinding(FragmentCollector target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'titleLeft'", ImageView.class);
    // The quoted description only appears in the exception thrown when this view is absent or
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClickListener'");
    target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    titleRightView = view;
    // The anonymous listener captures the target, so it stays reachable from the view until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_search_et, "field 'devSearchEt' and method 'onEditActionListener'");
    target.devSearchEt = Utils.castView(view, R.id.dev_search_et, "field 'devSearchEt'", EditText.class);
    devSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditActionListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_type_tv, "field 'devTypeTv' and method 'onClickListener'");
    target.devTypeTv = Utils.castView(view, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    devTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_order_by_tv, "field 'devOrderByTv' and method 'onClickListener'");
    target.devOrderByTv = Utils.castView(view, R.id.dev_order_by_tv, "field 'devOrderByTv'", TextView.class);
    devOrderByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'sortIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentCollector target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleLeft = null;
    target.titleRightIv = null;
    target.devSearchEt = null;
    target.devTypeTv = null;
    target.devOrderByTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.typeIv = null;
    target.sortIv = null;

    // Listeners are detached last because each one still holds the target; without this the views
    // would keep calling into an unbound fragment.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ((TextView) devSearchView).setOnEditorActionListener(null);
    devSearchView = null;
    devTypeView.setOnClickListener(null);
    devTypeView = null;
    devOrderByView.setOnClickListener(null);
    devOrderByView = null;
  }
}
