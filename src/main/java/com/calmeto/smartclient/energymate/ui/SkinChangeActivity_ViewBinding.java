/*
 * Butter Knife binding for SkinChangeActivity. It fills the grid, back button and title fields
 * from the view tree and loads the skin_text string array; unbind clears the three view fields.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class SkinChangeActivity_ViewBinding implements Unbinder {
    private SkinChangeActivity target;

    public SkinChangeActivity_ViewBinding(SkinChangeActivity target) {
        // Uses the window's decor view as the root when searching for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public SkinChangeActivity_ViewBinding(SkinChangeActivity target, View source) {
        this.target = target;

        target.skinChange = Utils.findRequiredViewAsType(source, R.id.skin_gridview, "field 'skinChange'", GridView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'btnBack'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        // The string array comes from resources, not the view tree, and unbind leaves it set.
        target.skinText = source.getContext().getResources().getStringArray(R.array.skin_text);
    }

    @Override
    public void unbind() {
        SkinChangeActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skinChange = null;
        target.btnBack = null;
        target.titleTv = null;
    }
}
