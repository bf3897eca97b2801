package com.calmeto.wificonfig.Link.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the LinkMainActivity tabs. The root view is built once, by initRootView, initViews and
 * initData in that order, and kept while the tab is hidden and shown again.
 */
public abstract class BaseFragment extends Fragment {
    /** The host activity, set on attach. */
    protected FragmentActivity mActivity;
    /** The root view, null until the first onCreateView. */
    protected View mRootView;
    /** True between onAttach and onDetach; replies arriving later must not touch the views. */
    protected boolean mAttached;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. An AppCompatActivity is one.
        mActivity = (FragmentActivity) context;
        mAttached = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that already exists is returned as is, so initViews and initData run once per
        // fragment instance, not on every onCreateView.
        if (mRootView == null) {
            mRootView = initRootView(inflater);
            initViews(mRootView);
            initData();
        }
        return mRootView;
    }

    @Override
    public void onDetach() {
        // This is cleared before super, so replies arriving during or after detach already see
        // false.
        mAttached = false;
        super.onDetach();
    }

    protected abstract View initRootView(LayoutInflater inflater);

    protected abstract void initViews(View root);

    protected abstract void initData();
}
