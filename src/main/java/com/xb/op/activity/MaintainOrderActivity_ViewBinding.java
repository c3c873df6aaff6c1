/*
 * Binds the view fields of MaintainOrderActivity to views found under a source view, and attaches
 * click listeners to the start-day and end-day labels. Each listener forwards to target.doClick
 * through ButterKnife's DebouncingOnClickListener. The constructor stores the target and the two
 * clickable views, and unbind uses them to null every bound field and detach both listeners before
 * handing off to the base binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MaintainOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so a null value means the bindings are already released and a second unbind
   * throws.
   */
  private MaintainOrderActivity target;

  /**
   * Kept only so unbind can remove the listener set on the tv_start_day view.
   */
  private View view7f08030a;

  private View view7f0802b3;

  public MaintainOrderActivity_ViewBinding(MaintainOrderActivity target) {
    // With no explicit source, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MaintainOrderActivity_ViewBinding(final MaintainOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    view7f08030a = view;
    // The debouncing base class drops rapid repeat clicks, and the click reaches the activity
    // through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_day, "field 'tv_end_day' and method 'doClick'");
    target.tv_end_day = Utils.castView(view, R.id.tv_end_day, "field 'tv_end_day'", TextView.class);
    view7f0802b3 = view;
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
  }

  @Override
  public void unbind() {
    MaintainOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the guard above instead of nulling
    // fields again.
    this.target = null;

    target.tv_start_day = null;
    target.tv_end_day = null;
    target.tv_total_day = null;
    target.recyclerview = null;
    target.tv_empty = null;
    target.smartRefreshLayout = null;
    target.tv_lastview = null;
    target.scrollview = null;

    // Listeners are removed because the anonymous listeners hold a reference to the activity.
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f0802b3.setOnClickListener(null);
    view7f0802b3 = null;

    // The base binding releases its own fields last, after this subclass's fields are cleared.
    super.unbind();
  }
}
