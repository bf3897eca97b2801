/*
 * Supplies the five fixed pages of the device detail pager. Each position constant from
 * ESMainActivity is mapped to a new fragment of that page's kind. FragmentPagerAdapter keeps the
 * fragments it has created, so getItem runs only when a page has no fragment yet. With the
 * resume-only-current behaviour, only the visible page reaches the resumed state.
 */
package com.calmeto.smartclient.energymate.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentAlarm;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChart;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChartParam;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentData;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentFlowGraph;

/**
 * The device detail's pages in ESMainActivity's page order: flow graph, chart, chart by field,
 * data, alarms. Each page's fragment is created when the pager first asks for it.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Matches the number of position constants handled in getItem; a larger value would add
     * flow-graph pages through the default branch.
     */
    private static final int PAGE_COUNT = 5;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case ESMainActivity.PAGE_TWO:
                return new ESFragmentChart();
            case ESMainActivity.PAGE_THREE:
                return new ESFragmentChartParam();
            case ESMainActivity.PAGE_FOUR:
                return new ESFragmentData();
            case ESMainActivity.PAGE_FIVE:
                return new ESFragmentAlarm();
            // PAGE_ONE shares the default branch, so any unmatched position also gets a flow graph
            // instead of failing.
            case ESMainActivity.PAGE_ONE:
            default:
                return new ESFragmentFlowGraph();
        }
    }
}
