/*
 * ButterKnife binding that looks up the settings ListView under the given root and assigns it to
 * TestListActivity's listView field. unbind clears that field once and throws if called again.
 */
package com.calmeto.smartclient.energymate.ui.test;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class TestListActivity_ViewBinding implements Unbinder {
    private TestListActivity target;

    public TestListActivity_ViewBinding(TestListActivity target) {
        // The root is the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TestListActivity_ViewBinding(TestListActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        TestListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

    }
}
