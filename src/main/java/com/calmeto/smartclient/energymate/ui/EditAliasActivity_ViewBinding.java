/*
 * Binds EditAliasActivity to its layout. The constructor looks up each required view by id, stores
 * it in the matching field, and routes clicks on the title bar's left and right views to
 * onClickListener through debouncing listeners. unbind undoes this by clearing the fields and
 * detaching both click listeners, and it may run only once.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class EditAliasActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind and checked there to tell that the bindings are already gone.
     */
    private EditAliasActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewTitleLeft;
    private View viewTitleRight;

    public EditAliasActivity_ViewBinding(EditAliasActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public EditAliasActivity_ViewBinding(final EditAliasActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, so the layout must
        // contain every bound view.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
        target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
        viewTitleLeft = view;
        // The debouncing listener drops clicks that follow in quick succession, so one tap sends
        // at most one save or back action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        target.paramVal = Utils.findRequiredViewAsType(source, R.id.edit_param_et, "field 'paramVal'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'sureTv' and method 'onClickListener'");
        target.sureTv = Utils.castView(view, R.id.title_right_tv, "field 'sureTv'", TextView.class);
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.timeZoneListView = Utils.findRequiredViewAsType(source, R.id.timezone_listview, "field 'timeZoneListView'", ListView.class);
        target.editGroup = Utils.findRequiredViewAsType(source, R.id.edit_group, "field 'editGroup'", Group.class);
        target.paramTitle = Utils.findRequiredViewAsType(source, R.id.edit_param_title_tv, "field 'paramTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        EditAliasActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleLeftIv = null;
        target.titleTv = null;
        target.paramVal = null;
        target.sureTv = null;
        target.timeZoneListView = null;
        target.editGroup = null;
        target.paramTitle = null;

        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
    }
}
