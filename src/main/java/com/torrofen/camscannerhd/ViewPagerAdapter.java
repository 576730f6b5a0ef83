/*
 * Serves pages from a fixed list of fragments and titles from a parallel list of TabInfo.
 */
package com.torrofen.camscannerhd;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.athbk.slidingtablayout.model.TabInfo;

import java.util.ArrayList;

/**
 * One page a tab: the fragments in the order added, titled by the TabInfo at the same position.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    /**
     * Both lists are kept as passed, not copied; tabs needs an entry for every fragment, or
     * getPageTitle throws for the missing positions.
     */
    private ArrayList<TabInfo> tabs;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<TabInfo> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance rather than a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
