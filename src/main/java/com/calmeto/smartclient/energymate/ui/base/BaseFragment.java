package com.calmeto.smartclient.energymate.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Base of the app's fragments, the fragment side of BaseActivity: inflates initLayout(), binds the
 * views, then runs initData() once the view exists. Requests tagged with the fragment are cancelled
 * when its view goes.
 */
public abstract class BaseFragment extends Fragment {

    /** err value of a successful server reply. */
    public static final int ERR_NONT = 0;

    public Context mContext;
    public CustomProgressDialog baseDialog;
    public RxPermissions rxPermissions;
    /** Set by subclasses that track onHiddenChanged; initData skips its work while true. */
    public boolean isHidden = false;

    private Bundle savedInstanceState;
    private Unbinder unbinder;

    protected abstract int initLayout();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        rxPermissions = new RxPermissions(this);
        baseDialog = new CustomProgressDialog(mContext, getStringRes(R.string.loading), R.drawable.frame);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        OkHttpUtils.getInstance().cancelTag(this);
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public Context getMContext() {
        return mContext != null ? mContext : getActivity();
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * The string, or "" when the fragment is detached or the id is unknown.
     */
    public String getStringRes(int resId) {
        Context context = getMContext();
        if (context == null) return "";
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The colour value of a colour resource.
     */
    public int getStringColor(int colorResId) {
        return ContextCompat.getColor(getMContext(), colorResId);
    }
}
