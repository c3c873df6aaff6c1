/*
 * Connects MineMoveOrderActivity's annotated fields to views in its layout and routes taps on the
 * two date views and four status tabs to its doClick. The constructor looks up each view by id,
 * fails if one is absent, and keeps the clickable views so unbind can detach their listeners.
 * unbind may run only once: it clears the activity's fields, removes the listeners, then lets the
 * base binding finish.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MineMoveOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind, so a second unbind finds null and throws.
   */
  private MineMoveOrderActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the status tabs have no activity field of
   * their own.
   */
  private View tvStartDayView;
  private View tvEndDayView;
  private View tvStatus200View;
  private View tvStatus230View;
  private View tvStatus300View;
  private View tvStatus400View;

  public MineMoveOrderActivity_ViewBinding(MineMoveOrderActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MineMoveOrderActivity_ViewBinding(final MineMoveOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    tvStartDayView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_day, "field 'tv_end_day' and method 'doClick'");
    target.tv_end_day = Utils.castView(view, R.id.tv_end_day, "field 'tv_end_day'", TextView.class);
    tvEndDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // These views are only read or updated by the activity, so they get fields and no listener.
    target.tv_total_day = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tv_total_day'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    // The tabs are looked up for their click only; checkTab reaches them later through ll_tab's
    // children.
    view = Utils.findRequiredView(source, R.id.tv_status_200, "method 'doClick'");
    tvStatus200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_230, "method 'doClick'");
    tvStatus230View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_300, "method 'doClick'");
    tvStatus300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_400, "method 'doClick'");
    tvStatus400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineMoveOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_day = null;
    target.tv_end_day = null;
    target.tv_total_day = null;
    target.recyclerview = null;
    target.tv_empty = null;
    target.smartRefreshLayout = null;
    target.tv_lastview = null;
    target.scrollview = null;
    target.ll_tab = null;

    tvStartDayView.setOnClickListener(null);
    tvStartDayView = null;
    tvEndDayView.setOnClickListener(null);
    tvEndDayView = null;
    tvStatus200View.setOnClickListener(null);
    tvStatus200View = null;
    tvStatus230View.setOnClickListener(null);
    tvStatus230View = null;
    tvStatus300View.setOnClickListener(null);
    tvStatus300View = null;
    tvStatus400View.setOnClickListener(null);
    tvStatus400View = null;

    super.unbind();
  }
}
