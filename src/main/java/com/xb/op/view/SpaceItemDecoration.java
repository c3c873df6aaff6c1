/*
 * Item decoration that adds horizontal gaps between columns and a bottom gap under every item,
 * choosing each item's column from its layout position modulo count.
 */
package com.xb.op.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public SpaceItemDecoration(int count, int space) {
        this.space = space;
        this.count = count;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With count 2 and space 20, position 0 gets left 0 and right 10, while position 1 gets
        // left 10 and right 0.
        if(count==2){
            outRect.left = space/2;
            outRect.right = space/2;
            if (parent.getChildLayoutPosition(view)%2==1) {
                outRect.right = 0;
            }
        }else {
            outRect.left = space;
        }
        // Positions divisible by count get no left gap, for example 0, 3 and 6 when count is 3.
        if (parent.getChildLayoutPosition(view)%count==0) {
            outRect.left = 0;
        }
        outRect.bottom = space;
    }
}
