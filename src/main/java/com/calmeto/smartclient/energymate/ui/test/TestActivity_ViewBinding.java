/*
 * ButterKnife view binding for TestActivity. The constructor looks up each bound view by id,
 * assigns it to the activity's package-private fields and attaches debouncing click listeners that
 * forward to the activity's click methods. unbind reverses this by clearing those fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.calmeto.smartclient.energymate.ui.test;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    private View searchBtnView;

    private View plantExpandView;

    private View userExpandView;

    public TestActivity_ViewBinding(TestActivity target) {
        // Uses the window's decor view as the root, so it must run after the activity's content
        // view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.userNameEt = Utils.findRequiredViewAsType(source, R.id.test_user_input, "field 'userNameEt'", EditText.class);
        target.plantNameEt = Utils.findRequiredViewAsType(source, R.id.test_plant_input, "field 'plantNameEt'", EditText.class);
        target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userRecyclerView'", RecyclerView.class);
        target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.deviceRecyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
        target.statusView = Utils.findRequiredView(source, R.id.test_status, "field 'statusView'");
        // Views that only carry click handlers are kept in fields so unbind can detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.test_search_btn, "method 'onClickListener'");
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Both expand icons forward to the same method, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.test_user_iv, "method 'onExpandClickListener'");
        userExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.test_plant_iv, "method 'onExpandClickListener'");
        plantExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNameEt = null;
        target.plantNameEt = null;
        target.userRecyclerView = null;
        target.deviceRecyclerView = null;
        target.statusView = null;

        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        userExpandView.setOnClickListener(null);
        userExpandView = null;
        plantExpandView.setOnClickListener(null);
        plantExpandView = null;
    }
}
