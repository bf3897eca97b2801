/*
 * Add-device screen with two pages in a ViewPager2 linked to a TabLayout: a Bluetooth page and a
 * scan page. setUpView reads an optional Bluetooth device list from the starting intent, sets up
 * the title bar, and attaches the tabs to the pages. The two fragments can read that list through
 * getBleList, and other classes can reach the newest instance through the static mContext.
 */
package com.calmeto.smartclient.energymate.ui.addcol;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.ViewPagerAdapter;
import com.calmeto.smartclient.energymate.bean.BtParseInfo;
import com.calmeto.smartclient.energymate.ble.util.BleUtils;
import com.calmeto.smartclient.energymate.ui.fragment.BleAddDeviceFragment;
import com.calmeto.smartclient.energymate.ui.fragment.ScanAddDeviceFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.selrivia.frame10.frame.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseMvpActivity<AddDeviceModel> {


    @BindView(R.id.tab_add)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;
    @BindView(R.id.title_left_iv)
    ImageView titleLiftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_iv)
    ImageView rightIv;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled from the bleList intent extra in setUpView; it stays null when the extra is missing.
     */
    private ArrayList<BtParseInfo> mBleList;

    /**
     * Set to the most recently created instance in setUpView.
     */
    public static AddDeviceActivity mContext;


    @Override
    public void onDataBack(int serial, Object... args) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_add_device;
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                // Leaving through the title back button also cancels the Bluetooth link; the
                // system back key goes through onBackPressed and does not.
                finish();
                BleUtils.getInstance().cancelLink();
                break;
            case R.id.title_right_iv:
                startActivity(new Intent(this, BleHelpPageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void setUpView() {
        ImmersionBar.with(this).statusBarDarkFont(false).keyboardEnable(true).init();
        try {
            // With no extras, getExtras() returns null and the exception is swallowed, leaving
            // mBleList null.
            mBleList = getIntent().getExtras().getParcelableArrayList("bleList");
        } catch (Exception e) {
        }
        mContext = this;
        titleLiftIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.add_device);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.front_page_help);

        // The titles' order must match the fragments added below: index 0 titles the Bluetooth
        // page and index 1 the scan page.
        String[] title = {getString(R.string.is_china_202), getString(R.string.is_china_203)};
        fragments.add(BleAddDeviceFragment.newInstance());
        fragments.add(ScanAddDeviceFragment.newInstance());
        viewPager2.setAdapter(new ViewPagerAdapter(this, fragments));
        // The two true arguments turn on auto-refresh when the adapter changes and smooth
        // scrolling on tab taps; the lambda names each tab from title by position.
        new TabLayoutMediator(tabLayout, viewPager2, true, true, (tab, position) -> tab.setText(title[position])).attach();
        // Both the tab and the page are set to 0, so the screen opens on the Bluetooth page.
        tabLayout.getTabAt(0).select();
        viewPager2.setCurrentItem(0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUpData() {

    }

    @Override
    public AddDeviceModel setModel() {
        return new AddDeviceModel();
    }

    /**
     * Can return null; callers must check before using the list.
     */
    public ArrayList<BtParseInfo> getBleList() {
        return mBleList;
    }
}
