package com.selrivia.frame10.frame;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity of the frame's MVP screens: shows setLayout(), binds the views, keeps the model
 * from setModel(), then runs setUpView() and setUpData(). Results of the model come back through
 * onDataBack.
 */
public abstract class BaseMvpActivity<M> extends BaseActivity {

    protected M mModel;
    private Unbinder unbinder;

    public abstract M setModel();

    public abstract int setLayout();

    public abstract void setUpView();

    public abstract void setUpData();

    public abstract void onDataBack(int serial, Object... args);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so ButterKnife finds the views; the model is
        // created before setUpView and setUpData so both can use it.
        setContentView(setLayout());
        unbinder = ButterKnife.bind(this);
        mModel = setModel();
        setUpView();
        setUpData();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy; set to null so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
