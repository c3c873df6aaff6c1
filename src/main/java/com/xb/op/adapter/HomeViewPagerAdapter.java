package com.xb.op.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen. Built with the legacy constructor, so the pages keep getting
 * setUserVisibleHint calls when they are selected.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    Context context;

    public HomeViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
