package com.xb.op.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xb.op.fragment.PreviewFragment;

import java.util.List;

/**
 * One page per picture of the preview screen.
 */
public class PreviewAdapter extends FragmentPagerAdapter {

    private List<PreviewFragment> list;

    Context context;

    public PreviewAdapter(FragmentManager fm, Context context, List<PreviewFragment> list) {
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
