/*
 * Looks up each required view of FragmentDeviceV3 in source by its resource id, checks its widget
 * type and stores it in the fragment's field, then attaches listeners that call back into the
 * fragment. Views that carry a listener are also kept in this binding's own fields, because unbind
 * needs them after the fragment's fields have been cleared. The constructor has to run before the
 * fragment reads any bound field, and unbind can run only once per instance. Four of the clicks
 * share the handler onClickListener, which receives the clicked view.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of FragmentDeviceV3 and wires their listeners: the back arrow to backUpListener,
 * the map entry and the three filter headers to onClickListener, the search field's editor action to
 * onEditActionListener. unbind() undoes every field and listener set here.
 */
public class FragmentDeviceV3_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is what makes a second unbind
   * call fail.
   */
  private FragmentDeviceV3 target;

  /**
   * Holds the view only so that unbind can detach its listener. The next five fields do the same
   * for the other views that get listeners.
   */
  private View leftBackIvView;

  private View rightView;

  private View devSearchEtView;

  private View devTypeTvView;

  private View devProtoTvView;

  private View devOrderByTvView;

  /**
   * Binding runs top to bottom. If a view is missing or has the wrong type, the exception stops
   * the constructor partway, so earlier fields stay set and earlier listeners stay attached.
   */
  public FragmentDeviceV3_ViewBinding(final FragmentDeviceV3 target, View source) {
    this.target = target;

    View view;
    // The description string goes into the IllegalStateException that ButterKnife throws when the
    // id is not found in source.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'leftBackIv' and method 'backUpListener'");
    target.leftBackIv = Utils.castView(view, R.id.title_left_iv, "field 'leftBackIv'", ImageView.class);
    leftBackIvView = view;
    // The debouncing listener drops a second click that arrives before the main thread runs its
    // posted re-enable. That flag is shared by every debounced view, so quick taps on two of these
    // views count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backUpListener(v);
      }
    });
    // The title has no listener, so it is not kept here and unbind only clears the fragment's
    // field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'right' and method 'onClickListener'");
    target.right = Utils.castView(view, R.id.title_right_tv, "field 'right'", TextView.class);
    rightView = view;
    // This view, devTypeTv, devProtoTv and devOrderByTv all call the same onClickListener, so the
    // fragment has to tell them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_search_et, "field 'devSearchEt' and method 'onEditActionListener'");
    target.devSearchEt = Utils.castView(view, R.id.dev_search_et, "field 'devSearchEt'", EditText.class);
    devSearchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // actionId and the key event are ignored, so every editor action, whether an IME action or
      // an Enter key, calls onEditActionListener. Its boolean is returned as is, and true marks
      // the action as handled.
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditActionListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_type_tv, "field 'devTypeTv' and method 'onClickListener'");
    target.devTypeTv = Utils.castView(view, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    devTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_proto_tv, "field 'devProtoTv' and method 'onClickListener'");
    target.devProtoTv = Utils.castView(view, R.id.dev_proto_tv, "field 'devProtoTv'", TextView.class);
    devProtoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_order_by_tv, "field 'devOrderByTv' and method 'onClickListener'");
    target.devOrderByTv = Utils.castView(view, R.id.dev_order_by_tv, "field 'devOrderByTv'", TextView.class);
    devOrderByTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // These six views get no listener, so only the fragment keeps a reference to them.
    target.protoIv = Utils.findRequiredViewAsType(source, R.id.proto_iv, "field 'protoIv'", ImageView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'sortIv'", ImageView.class);
    target.protoGp = Utils.findRequiredViewAsType(source, R.id.proto_gruop, "field 'protoGp'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentDeviceV3 target = this.target;
    // A second unbind call throws here instead of hitting the null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBackIv = null;
    target.titleTv = null;
    target.right = null;
    target.devSearchEt = null;
    target.devTypeTv = null;
    target.devProtoTv = null;
    target.devOrderByTv = null;
    target.protoIv = null;
    target.typeIv = null;
    target.sortIv = null;
    target.protoGp = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // The anonymous listeners hold the final target, so removing them stops the views from keeping
    // the fragment alive.
    leftBackIvView.setOnClickListener(null);
    leftBackIvView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    ((TextView) devSearchEtView).setOnEditorActionListener(null);
    devSearchEtView = null;
    devTypeTvView.setOnClickListener(null);
    devTypeTvView = null;
    devProtoTvView.setOnClickListener(null);
    devProtoTvView = null;
    devOrderByTvView.setOnClickListener(null);
    devOrderByTvView = null;
  }
}
