/*
 * Binds the five views of the add-device screen, tab layout, pager, back arrow, title and help
 * icon, into the activity's fields. The two icons also get click listeners that both call the
 * activity's onClick with the tapped view. The clickable views are kept here, so unbind can detach
 * their listeners after nulling the fields.
 */
package com.calmeto.smartclient.energymate.ui.addcol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calmeto.smartclient.energymate.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of AddDeviceActivity; the back arrow and the help icon send clicks to onClick.
 */
public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  private View titleLiftIvView;

  private View rightIvView;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_add, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
    // The field name titleLiftIv is bound to the id title_left_iv; the description string names
    // both the field and onClick for the error message.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLiftIv' and method 'onClick'");
    target.titleLiftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLiftIv'", ImageView.class);
    titleLiftIvView = view;
    // The debouncing listener lets only one click through per frame. onClick must check the view's
    // id, because both icons call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // rightIv takes title_right_iv, separate from the back arrow's title_left_iv.
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'rightIv' and method 'onClick'");
    target.rightIv = Utils.castView(view, R.id.title_right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Clearing target on the first unbind makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
    target.titleLiftIv = null;
    target.titleTv = null;
    target.rightIv = null;

    // Detaching both listeners stops queued clicks from reaching the activity after unbind.
    titleLiftIvView.setOnClickListener(null);
    titleLiftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
