/*
 * Connects BaseActivity's optional back button to goBack and undoes that link on unbind. The
 * single-argument constructor searches the whole window's decor view. unbind clears the click
 * listener and the target reference, and a second unbind throws IllegalStateException.
 */
package com.xb.op.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xb.op.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    private View ivBack;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.iv_back);
        // A layout without iv_back leaves ivBack null, and unbind then has nothing to detach.
        if (view != null) {
            ivBack = view;
            // The debouncing listener drops rapid repeat taps, so a quick burst does not call
            // goBack several times.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.goBack();
                }
            });

        }
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (ivBack != null) {
            ivBack.setOnClickListener(null);
            ivBack = null;
        }
    }
}
