/*
 * Serves ViewPager2 pages from a fragment list given at construction: createFragment returns the
 * list's own instance at that position, and the page count is the list's size. The list is kept by
 * reference, so changing it changes what the pager sees.
 */
package com.example.totomohiro.hnstudy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages from a fixed list of fragments.
 */
public class MyViewPagerAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public MyViewPagerAdapter(List<? extends Fragment> fragments, FragmentActivity activity) {
        super(activity);
        this.fragments = fragments;
    }

    /**
     * Pages nested in a fragment.
     */
    public MyViewPagerAdapter(List<? extends Fragment> fragments, Fragment fragment) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the held instance, not a new one, each time the pager asks for this position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
