/*
 * Loading dialog that shows a frame animation above a tip text, using the customDialog style. The
 * constructors store the tip and an animation drawable resource id. onCreate inflates
 * progress_dialog, sets that resource as the image's background, and starts the animation from a
 * posted runnable.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

public class CustomProgressDialog extends ProgressDialog {
    private AnimationDrawable mAnimation;
    private int mResid;
    private ImageView mImageView;
    private String mLoadingTip;
    private TextView mLoadingTv;
    private Context mContext;
    private int count = 0;
    private String oldLoadingTip;
    /**
     * Cancels on an outside touch; use the four-argument form to choose otherwise.
     */
    public CustomProgressDialog(Context context, String content,
                                int id) {
        super(context, R.style.customDialog);
        this.mContext = context;
        this.mLoadingTip = content;
        this.mResid = id;
        setCanceledOnTouchOutside(true);

    }

    /**
     * @param context
     * @param content
     * @param id
     * @param touch whether touching outside dismisses the dialog
     */
    public CustomProgressDialog(Context context, String content,
                                int id, boolean touch) {
        super(context, R.style.customDialog);
        this.mContext = context;
        this.mLoadingTip = content;
        this.mResid = id;
        setCanceledOnTouchOutside(touch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // mResid must name an AnimationDrawable resource, since the background is cast to that
        // type on the next statement.
        mImageView.setBackgroundResource(mResid);

        // the background is the loading animation
        mAnimation = (AnimationDrawable) mImageView.getBackground();

        mImageView.post(new Runnable() {
            // start the animation once the view is attached
            @Override
            public void run() {
                mAnimation.start();
            }
        });

        // setting text
        mLoadingTv.setText(mLoadingTip);

    }

    /**
     * Works only after onCreate has run, because mLoadingTv is looked up there; it changes the
     * shown tip but not the stored mLoadingTip.
     */
    public void setContent(String content) {
        mLoadingTv.setText(content);
    }

    private void initView() {
        try {
            setContentView(R.layout.progress_dialog);
            mLoadingTv = (TextView) this.findViewById(R.id.loadingTv);
            mImageView = (ImageView) this.findViewById(R.id.loadingIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
