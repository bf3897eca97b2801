/*
 * Wires a VenderAccountFragment to the views of its layout. The constructor finds each required
 * view in source, casts it and stores it in a fragment field. It then sends clicks from nine views
 * to the fragment's onClickListener, and editor actions from the search field to
 * onEditActionListener. Views that get a listener are also kept in this class's own view fields.
 * unbind reverses all of this in one pass: it nulls all eighteen bound fragment fields, detaches
 * all ten listeners and drops its own references. It can run only once per binding.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VenderAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null to reject a second call.
   */
  private VenderAccountFragment target;

  /**
   * Each of the ten view fields keeps a view that received a listener, so that unbind can detach
   * it later.
   */
  private View view7f0907c0;

  private View view7f09025c;

  private View view7f090268;

  private View view7f09025b;

  private View view7f090259;

  private View view7f0907bf;

  private View view7f0907be;

  private View view7f0908dd;

  private View view7f0908df;

  private View view7f0907ba;

  public VenderAccountFragment_ViewBinding(final VenderAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and its error message uses this
    // description to name the field and method.
    view = Utils.findRequiredView(source, R.id.title_right_iv3, "field 'groupManageIv' and method 'onClickListener'");
    // castView checks that the view really is an AppCompatImageView before the fragment field
    // receives it.
    target.groupManageIv = Utils.castView(view, R.id.title_right_iv3, "field 'groupManageIv'", AppCompatImageView.class);
    view7f0907c0 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // handled. Every click listener here calls the same onClickListener and passes the tapped view
    // as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_search_et, "field 'devSearchEt' and method 'onEditActionListener'");
    target.devSearchEt = Utils.castView(view, R.id.dev_search_et, "field 'devSearchEt'", EditText.class);
    view7f09025c = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // Every editor action goes to onEditActionListener, whatever its action id p1 or key event
      // p2. The boolean it returns tells TextView whether the action was consumed.
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditActionListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_type_tv, "field 'devTypeTv' and method 'onClickListener'");
    target.devTypeTv = Utils.castView(view, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Views that take no listener use findRequiredViewAsType, which finds and casts in one step
    // and leaves no reference in this class.
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_proto_tv, "field 'devProtoTv' and method 'onClickListener'");
    target.devProtoTv = Utils.castView(view, R.id.dev_proto_tv, "field 'devProtoTv'", TextView.class);
    view7f09025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.protoIv = Utils.findRequiredViewAsType(source, R.id.proto_iv, "field 'protoIv'", ImageView.class);
    // The field sortGroup is bound to R.id.proto_gruop. The field and id names differ, so search
    // by the id when editing the layout.
    target.sortGroup = Utils.findRequiredViewAsType(source, R.id.proto_gruop, "field 'sortGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_order_by_tv, "field 'devOrderByTv' and method 'onClickListener'");
    target.devOrderByTv = Utils.castView(view, R.id.dev_order_by_tv, "field 'devOrderByTv'", TextView.class);
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_account_tv, "field 'accountTv' and method 'onClickListener'");
    target.accountTv = Utils.castView(view, R.id.user_account_tv, "field 'accountTv'", TextView.class);
    view7f0908dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_group_tv, "field 'groupTv' and method 'onClickListener'");
    target.groupTv = Utils.castView(view, R.id.user_group_tv, "field 'groupTv'", TextView.class);
    view7f0908df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'sortIv'", ImageView.class);
    target.recyclerViewUser = Utils.findRequiredViewAsType(source, R.id.recyclerView_user, "field 'recyclerViewUser'", RecyclerView.class);
    target.recyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recyclerView_group, "field 'recyclerViewGroup'", RecyclerView.class);
    target.refreshLayoutUser = Utils.findRequiredViewAsType(source, R.id.refreshLayout_user, "field 'refreshLayoutUser'", SmartRefreshLayout.class);
    target.refreshLayoutGroup = Utils.findRequiredViewAsType(source, R.id.refreshLayout_group, "field 'refreshLayoutGroup'", SmartRefreshLayout.class);
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sory_layout, "field 'sortLayout'", LinearLayout.class);
    target.accountGroup = Utils.findRequiredViewAsType(source, R.id.account_group, "field 'accountGroup'", Group.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'accountLayout'", ConstraintLayout.class);
    // These three views bind only a click handler and no fragment field, so the fragment sees them
    // only as the argument passed to onClickListener.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv1, "method 'onClickListener'");
    view7f0907be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv2, "method 'onClickListener'");
    view7f0907bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps target in a local before the field is cleared, so the steps below can still null the
    // fragment's references.
    VenderAccountFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no reference to any view from this layout.
    target.groupManageIv = null;
    target.devSearchEt = null;
    target.devTypeTv = null;
    target.typeIv = null;
    target.devProtoTv = null;
    target.protoIv = null;
    target.sortGroup = null;
    target.devOrderByTv = null;
    target.accountTv = null;
    target.groupTv = null;
    target.sortIv = null;
    target.recyclerViewUser = null;
    target.recyclerViewGroup = null;
    target.refreshLayoutUser = null;
    target.refreshLayoutGroup = null;
    target.sortLayout = null;
    target.accountGroup = null;
    target.accountLayout = null;

    // Each anonymous listener captured target, so detaching it removes the link from the view back
    // to the fragment. The search field was registered through TextView's editor listener, so it
    // is cleared the same way, through a cast.
    view7f0907c0.setOnClickListener(null);
    view7f0907c0 = null;
    ((TextView) view7f09025c).setOnEditorActionListener(null);
    view7f09025c = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
    view7f090259.setOnClickListener(null);
    view7f090259 = null;
    view7f0908dd.setOnClickListener(null);
    view7f0908dd = null;
    view7f0908df.setOnClickListener(null);
    view7f0908df = null;
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
    view7f0907be.setOnClickListener(null);
    view7f0907be = null;
    view7f0907bf.setOnClickListener(null);
    view7f0907bf = null;
  }
}
