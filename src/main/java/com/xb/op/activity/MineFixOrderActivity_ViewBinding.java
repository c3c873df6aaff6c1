/*
 * Binds MineFixOrderActivity's views by ID from a root view into the activity's fields. Clicks on
 * the two date views and the two status tabs go to its doClick(View) through debouncing listeners.
 * The one-argument constructor searches the window's decor view, so setContentView must have run
 * first. unbind() clears the activity's view fields, detaches the four listeners, nulls the kept
 * views and then unbinds the base class; it may be called only once.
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

public class MineFixOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled at the start of unbind(), so a repeat call throws.
   */
  private MineFixOrderActivity target;

  /**
   * Held only so unbind() can remove the listener set on each click target.
   */
  private View tvStartDayView;
  private View tvEndDayView;
  private View tvStatus0View;
  private View tvStatus200View;

  public MineFixOrderActivity_ViewBinding(MineFixOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineFixOrderActivity_ViewBinding(final MineFixOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The date views are both fields and click targets, so one lookup serves both; a missing ID
    // throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    tvStartDayView = view;
    // Debouncing keeps a rapid double tap from running doClick twice, for example from opening two
    // pickers.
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
    target.tv_total_day = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tv_total_day'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    // The activity reaches the status tabs only through doClick and checkTab's child lookup, not
    // as fields.
    view = Utils.findRequiredView(source, R.id.tv_status_0, "method 'doClick'");
    tvStatus0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_200, "method 'doClick'");
    tvStatus200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFixOrderActivity target = this.target;
    // A second call finds target null and fails here.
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

    // Detaching each listener drops its captured reference to the activity.
    tvStartDayView.setOnClickListener(null);
    tvStartDayView = null;
    tvEndDayView.setOnClickListener(null);
    tvEndDayView = null;
    tvStatus0View.setOnClickListener(null);
    tvStatus0View = null;
    tvStatus200View.setOnClickListener(null);
    tvStatus200View = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
