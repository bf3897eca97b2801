/*
 * Connects a VenderMeFragment to its layout. The constructor finds each required id under source,
 * fills the fragment's text, image and plain view fields, and gives fifteen views a debounced
 * listener that calls the fragment's onClickListener. Some views are fields only, some are click
 * targets only, and some are both. Every click target is kept in a field here so that unbind can
 * detach its listener. unbind clears the fragment's fields first and then the listeners. A second
 * call throws because the target is already gone.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class VenderMeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind reads it once into a local variable and then
     * sets this field to null.
     */
    private VenderMeFragment target;

    /**
     * Fifteen views that received listeners are remembered so unbind can detach the same objects.
     * Nine of them, from wifiCfgView onward, have no counterpart field in the fragment.
     */
    private View meImgIvView;
    private View meUsernameTvView;
    private View meUserTypeTvView;
    private View meFeedbackTvView;
    private View networkNodeNameTvView;
    private View wifiCfgView;
    private View bluetoothCfgView;
    private View meSafetyTvView;
    private View meAboutTvView;
    private View meLoginScanTvView;
    private View rechargeManagementView;
    private View scanloginView;
    private View clearCacheLayoutView;
    private View meSkinTvView;
    private View meLoginOutBtnView;

    public VenderMeFragment_ViewBinding(VenderMeFragment target, View source) {
        this.target = target;

        View view;
        // When the id is missing, findRequiredView fails with the quoted field and method names,
        // so a layout change that drops this view shows up when the view is bound.
        view = Utils.findRequiredView(source, R.id.me_img_iv, "field 'meImgIv' and method 'onClickListener'");
        target.meImgIv = Utils.castView(view, R.id.me_img_iv, "field 'meImgIv'", ImageView.class);
        meImgIvView = view;
        // All listeners in this class call the same fragment method with the clicked view. Adding
        // a new click target means handling its id there as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_username_tv, "field 'meUsernameTv' and method 'onClickListener'");
        target.meUsernameTv = Utils.castView(view, R.id.me_username_tv, "field 'meUsernameTv'", TextView.class);
        meUsernameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_user_type_tv, "field 'meUserTypeTv' and method 'onClickListener'");
        target.meUserTypeTv = Utils.castView(view, R.id.me_user_type_tv, "field 'meUserTypeTv'", TextView.class);
        meUserTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Bound as a plain View with no cast and no listener, so any view type under this id fits.
        target.updateView = Utils.findRequiredView(source, R.id.view5, "field 'updateView'");
        view = Utils.findRequiredView(source, R.id.me_feedback_tv, "field 'meFeedbackTv' and method 'onClickListener'");
        target.meFeedbackTv = Utils.castView(view, R.id.me_feedback_tv, "field 'meFeedbackTv'", TextView.class);
        meFeedbackTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // These two text views are display fields only; they are never clickable through this
        // binding.
        target.meCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.me_cache_size_tv, "field 'meCacheSizeTv'", TextView.class);
        target.networkNode = Utils.findRequiredViewAsType(source, R.id.network_node_tv, "field 'networkNode'", TextView.class);
        // The node name text is a click target, while the node label bound just above is not.
        view = Utils.findRequiredView(source, R.id.tv_node, "field 'networkNodeNameTv' and method 'onClickListener'");
        target.networkNodeNameTv = Utils.castView(view, R.id.tv_node, "field 'networkNodeNameTv'", TextView.class);
        networkNodeNameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // This view and the ones after it are bound only for clicks. Their references exist solely
        // in this class so unbind can clear them.
        view = Utils.findRequiredView(source, R.id.wifi_cfg, "method 'onClickListener'");
        wifiCfgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bluetooth_cfg, "method 'onClickListener'");
        bluetoothCfgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_safety_tv, "method 'onClickListener'");
        meSafetyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_about_tv, "method 'onClickListener'");
        meAboutTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_login_scan_tv, "method 'onClickListener'");
        meLoginScanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_management, "method 'onClickListener'");
        rechargeManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scanlogin, "method 'onClickListener'");
        scanloginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClickListener'");
        clearCacheLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_skin_tv, "method 'onClickListener'");
        meSkinTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // The last click target. Missing any of the fifteen ids throws during construction, and
        // the fragment is then left partly bound.
        view = Utils.findRequiredView(source, R.id.me_login_out_btn, "method 'onClickListener'");
        meLoginOutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VenderMeFragment target = this.target;
        // Guards against unbinding twice. this.target is set to null right after, so any later
        // call takes this branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only eight fragment fields are cleared, because the click-only views were never assigned
        // to the fragment.
        target.meImgIv = null;
        target.meUsernameTv = null;
        target.meUserTypeTv = null;
        target.updateView = null;
        target.meFeedbackTv = null;
        target.meCacheSizeTv = null;
        target.networkNode = null;
        target.networkNodeNameTv = null;

        // The anonymous listeners capture the constructor's target argument. Removing them stops
        // clicks that arrive after unbind from reaching the fragment, whose fields are now null.
        meImgIvView.setOnClickListener(null);
        meImgIvView = null;
        meUsernameTvView.setOnClickListener(null);
        meUsernameTvView = null;
        meUserTypeTvView.setOnClickListener(null);
        meUserTypeTvView = null;
        meFeedbackTvView.setOnClickListener(null);
        meFeedbackTvView = null;
        networkNodeNameTvView.setOnClickListener(null);
        networkNodeNameTvView = null;
        wifiCfgView.setOnClickListener(null);
        wifiCfgView = null;
        bluetoothCfgView.setOnClickListener(null);
        bluetoothCfgView = null;
        meSafetyTvView.setOnClickListener(null);
        meSafetyTvView = null;
        meAboutTvView.setOnClickListener(null);
        meAboutTvView = null;
        meLoginScanTvView.setOnClickListener(null);
        meLoginScanTvView = null;
        rechargeManagementView.setOnClickListener(null);
        rechargeManagementView = null;
        scanloginView.setOnClickListener(null);
        scanloginView = null;
        clearCacheLayoutView.setOnClickListener(null);
        clearCacheLayoutView = null;
        meSkinTvView.setOnClickListener(null);
        meSkinTvView = null;
        // Each reference is set to null after its listener is removed, so this binding no longer
        // holds any view from the layout.
        meLoginOutBtnView.setOnClickListener(null);
        meLoginOutBtnView = null;
    }
}
