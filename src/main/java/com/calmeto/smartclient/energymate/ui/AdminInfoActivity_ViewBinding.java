/*
 * Binds AdminInfoActivity's views by id and routes taps on the back arrow and the more-image icon
 * to onClickListener through debouncing listeners. The single-argument constructor looks views up
 * in the window's decor view, so it only works after the layout has been set. unbind clears every
 * field and both listeners, and throws if it is called a second time.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AdminInfoActivity_ViewBinding implements Unbinder {
    private AdminInfoActivity target;

    /**
     * Kept so unbind can remove the click listener this binding installed.
     */
    private View backMainView;
    private View moreImageResurceView;

    public AdminInfoActivity_ViewBinding(AdminInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdminInfoActivity_ViewBinding(final AdminInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.backMain, "field 'backIv' and method 'onClickListener'");
        target.backIv = Utils.castView(view, R.id.backMain, "field 'backIv'", ImageView.class);
        backMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        target.adminImg = Utils.findRequiredViewAsType(source, R.id.admin_img, "field 'adminImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.moreImageResurce, "field 'moreImageResurce' and method 'onClickListener'");
        target.moreImageResurce = Utils.castView(view, R.id.moreImageResurce, "field 'moreImageResurce'", ImageView.class);
        moreImageResurceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ConstraintLayout.class);
        target.adminBtnGallery = Utils.findRequiredViewAsType(source, R.id.admin_btn_gallery, "field 'adminBtnGallery'", Button.class);
        target.adminBtnTakePhoto = Utils.findRequiredViewAsType(source, R.id.admin_btn_take_photo, "field 'adminBtnTakePhoto'", Button.class);
        target.adminCancel = Utils.findRequiredViewAsType(source, R.id.admin_cancel, "field 'adminCancel'", Button.class);
    }

    @Override
    public void unbind() {
        AdminInfoActivity target = this.target;
        // A null target means unbind already ran; the bindings are not cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.adminImg = null;
        target.moreImageResurce = null;
        target.select = null;
        target.adminBtnGallery = null;
        target.adminBtnTakePhoto = null;
        target.adminCancel = null;


        backMainView.setOnClickListener(null);
        backMainView = null;

        moreImageResurceView.setOnClickListener(null);
        moreImageResurceView = null;
    }
}
