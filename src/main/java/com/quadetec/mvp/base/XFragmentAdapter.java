/*
 * Feeds a ViewPager from a list of fragments, with tab titles taken by position from the array.
 */
package com.quadetec.mvp.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, with optional tab titles (null for none).
 */
public class XFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;
    private final String[] titles;

    public XFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, int behavior, String[] titles) {
        // behavior is passed to FragmentPagerAdapter unchanged, e.g.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
        super(fm, behavior);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles array return null, so a shorter array leaves the
        // later tabs untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
