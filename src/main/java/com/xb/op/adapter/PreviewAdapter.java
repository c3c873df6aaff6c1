/*
 * Pages the preview pictures, one PreviewFragment each, through the fragment pager of
 * HomeViewPagerAdapter.
 */
package com.xb.op.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.xb.op.fragment.PreviewFragment;

import java.util.Collections;
import java.util.List;

/**
 * One page per picture of the preview screen.
 */
public class PreviewAdapter extends HomeViewPagerAdapter {

    public PreviewAdapter(FragmentManager fm, Context context, List<PreviewFragment> list) {
        // unmodifiableList accepts a list of any subtype, so it turns the List<PreviewFragment>
        // into the List<Fragment> the parent expects.
        super(fm, context, Collections.unmodifiableList(list));
    }
}
