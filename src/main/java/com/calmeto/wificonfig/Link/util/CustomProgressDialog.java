/*
 * A progress dialog that replaces the stock content with its own layout, showing a frame animation
 * and a tip text. Views are bound in onCreate, so setContent works only after the dialog has been
 * created, for example after show().
 */
package com.calmeto.wificonfig.Link.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.wificonfig.R;

public class CustomProgressDialog extends ProgressDialog {

	private Context mContext;
	private String mLoadingTip;
	private TextView mLoadingTv;
	private ImageView mImageView;
	/**
	 * Must name an animation-list drawable, since initData casts the image background to
	 * AnimationDrawable.
	 */
	private int mResid;
	private AnimationDrawable mAnimation;
	private int count=0;
	private String oldLoadingTip;

	public CustomProgressDialog(Context context, String content, int id) {
		super(context, R.style.customDialog);
		this.mContext = context;
		this.mLoadingTip = content;
		this.mResid = id;
		// This constructor always lets an outside touch dismiss the dialog; the four-argument
		// constructor makes that a choice.
		setCanceledOnTouchOutside(true);
	}

	public CustomProgressDialog(Context context, String content, int id, boolean canCancel) {
		super(context, R.style.customDialog);
		this.mContext = context;
		this.mLoadingTip = content;
		this.mResid = id;
		setCanceledOnTouchOutside(canCancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	/*
	 * @desc 设置加载动画和提示文字
	 */
	private void initData() {
		mImageView.setBackgroundResource(mResid);
		mAnimation = (AnimationDrawable) mImageView
				.getBackground();
		// Starting is posted to the view's queue so the animation begins once the image is
		// attached, not during onCreate.
		mImageView.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});
		mLoadingTv.setText(mLoadingTip);
	}


	public void setContent(String content){
		// mLoadingTv is null until onCreate runs, so calling this earlier throws
		// NullPointerException.
		mLoadingTv.setText(content);
	}

	/*
	 * @desc 加载dialog的布局
	 */
	private void initView() {
		setContentView(R.layout.progress_dialog);
		mLoadingTv = (TextView) findViewById(R.id.loadingTv);
		mImageView = (ImageView) findViewById(R.id.loadingIv);
	}


}
