/*
 * Feeds a ViewPager2 from a fragment list supplied by the caller. The first request for a position
 * returns the list's own instance. Each later request for that position gets a fresh instance of
 * the same class, built by reflection with a copy of the template's arguments. The created set
 * records which positions have already given out their list instance.
 */
package com.example.mvvm.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ViewPager2 adapter over a fixed list of fragments; page i shows fragments.get(i).
 */
public class CusAdapter2 extends FragmentStateAdapter {
    private List<Fragment> fragments;
    private final Set<Integer> created = new HashSet<>();

    public CusAdapter2(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        // Set.add returns true only the first time a position is seen. For example, position 1
        // asked for twice gives fragments.get(1) and then a new copy of it.
        if (created.add(position)) {
            return fragment;
        }
        return newInstanceOf(fragment);
    }

    private static Fragment newInstanceOf(Fragment template) {
        try {
            // Needs a no-argument constructor reachable by reflection, and any failure becomes
            // IllegalStateException. Only state passed through arguments carries over, and the
            // Bundle is copied so the template and the copy do not share one Bundle object.
            Fragment copy = template.getClass().getDeclaredConstructor().newInstance();
            Bundle args = template.getArguments();
            if (args != null) {
                copy.setArguments(new Bundle(args));
            }
            return copy;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            throw new IllegalStateException("Unable to instantiate " + template.getClass().getName(), e);
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
