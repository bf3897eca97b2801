/*
 * Order matters here. onCreateView inflates and binds the views, and only then does onViewCreated
 * create the model. So mModel is null before onViewCreated, and getData calls made earlier do
 * nothing. setUpView and setUpData run after the model is set, so either can call getData. Both
 * success callbacks end in onDataBack, while a failure is only logged.
 */
package com.selrivia.frame10.frame;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment of the frame's MVP screens: inflates setLayout(), binds the views, then calls
 * setUpView() and setUpData(). It is the presenter its model reports to: getData(code, params)
 * asks the model, and the model's answers come back in onDataBack(code, results) on the main
 * thread.
 */
public abstract class BaseMvpFragment<M extends ICommonModel> extends Fragment implements ICommonPresenter {

    public String TAG = getClass().getSimpleName();
    protected M mModel;
    private Unbinder unbinder;

    public abstract M setModel();

    public abstract int setLayout();

    public abstract void setUpView();

    public abstract void setUpData();

    public abstract void onDataBack(int requestCode, Object... params);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here (attachToRoot is false); the fragment machinery adds the returned view
        // itself.
        View view = inflater.inflate(setLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is built after the views are bound, so it can be handed ready views.
        mModel = setModel();
        setUpView();
        setUpData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null only if onCreateView never ran; unbinding drops the bound view
        // references while the fragment itself may live on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void getData(int requestCode, Object... params) {
        if (mModel != null) {
            // Passes this fragment as the presenter, so the model's answers come back through
            // onSuccess or onFailed.
            mModel.getData(requestCode, this, params);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object... params) {
        onDataBack(requestCode, params);
    }

    @Override
    public void onSuccessWithLoadType(int loadType, int requestCode, Object... params) {
        // loadType is dropped; subclasses see the same onDataBack call as for onSuccess.
        onDataBack(requestCode, params);
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        // onDataBack is not called for a failure, so a subclass learns nothing of it.
        showLog("request " + requestCode + " failed: " + throwable);
    }

    public void showLog(String content) {
        Log.e(TAG, String.valueOf(content));
    }

    public void showToast(String content) {
        // getActivity is null when the fragment is detached; the toast is then skipped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show());
        }
    }
}
