/*
 * Serves a fixed list of fragments to a ViewPager2 by position. Both constructors differ only in
 * whether a fragment or an activity hosts the pager, and the page count is the list size.
 */
package com.sensorsdata.analytics.android.app.module.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * The caller's list is stored as passed, so later changes to it change the pages and the
     * count.
     */
    private List<Fragment> fragments;

    public MainFragmentPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public MainFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
