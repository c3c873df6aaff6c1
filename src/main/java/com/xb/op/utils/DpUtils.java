/*
 * Converts dp to pixels by screen density, rounding half away from zero: -1.25 dp at density 2
 * gives -3.
 */
package com.xb.op.utils;

import android.content.Context;

public class DpUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue < 0 ? -0.5f : 0.5f));
    }
}
