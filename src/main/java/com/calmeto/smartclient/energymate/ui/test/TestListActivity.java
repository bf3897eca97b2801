/*
 * Debug menu with two entries; tapping one opens the activity at the same index in intentClass.
 */
package com.calmeto.smartclient.energymate.ui.test;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;

public class TestListActivity extends BaseActivity {
    private String[] texts = new String[]{"登入管理员调试", "Debug设置"};
    /**
     * This array must match texts in length and order, because the tapped position indexes it
     * directly.
     */
    private Class[] intentClass = new Class[]{TestActivity.class, DeveloperSettingActivity.class};
    @BindView(R.id.setting_list)
    ListView listView;

    @Override
    protected void initData() {
        // Shows each string with the platform's single-line list item layout.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(TestListActivity.this, intentClass[position]));
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_test_list_layout;
    }
}
