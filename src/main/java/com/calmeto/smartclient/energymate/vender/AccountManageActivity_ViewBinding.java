/*
 * Connects AccountManageActivity's view fields and its click handler to views of its layout using
 * ButterKnife's helpers. The constructor looks views up under the given root (the window's decor
 * view by default) and assigns the five fields. It also routes clicks on the back, select-all,
 * enable, disable and group-action views to onClickListener. Required lookups fail when the view
 * is absent; refreshLayout is optional and may stay null. unbind nulls the fields and detaches the
 * listeners, and it throws if called again.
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

public class AccountManageActivity_ViewBinding implements Unbinder {
	private AccountManageActivity target;

	/**
	 * Kept only so unbind can detach the click listeners from these views.
	 */
	private View titleLeftIvView;
	private View titleRightTvView;
	private View accountOpenView;
	private View accountForbidView;
	private View accountRemoveView;

	public AccountManageActivity_ViewBinding(AccountManageActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
		target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
		titleLeftIvView = view;
		// DebouncingOnClickListener drops clicks that come too soon after a previous one, so a
		// double tap reaches onClickListener once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickListener(clicked);
			}
		});
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'selectAllTv' and method 'onClickListener'");
		target.selectAllTv = Utils.castView(view, R.id.title_right_tv, "field 'selectAllTv'", TextView.class);
		titleRightTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickListener(clicked);
			}
		});
		// Optional lookup: a layout without this id leaves the field null instead of throwing.
		target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.account_open, "method 'onClickListener'");
		accountOpenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickListener(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.account_forbid, "method 'onClickListener'");
		accountForbidView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickListener(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.account_remove, "method 'onClickListener'");
		accountRemoveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickListener(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		AccountManageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared first, so any later unbind sees null and throws.
		this.target = null;

		target.backIv = null;
		target.titleTv = null;
		target.selectAllTv = null;
		target.refreshLayout = null;
		target.recyclerView = null;

		titleLeftIvView.setOnClickListener(null);
		titleLeftIvView = null;
		titleRightTvView.setOnClickListener(null);
		titleRightTvView = null;
		accountOpenView.setOnClickListener(null);
		accountOpenView = null;
		accountForbidView.setOnClickListener(null);
		accountForbidView = null;
		accountRemoveView.setOnClickListener(null);
		accountRemoveView = null;
	}
}
