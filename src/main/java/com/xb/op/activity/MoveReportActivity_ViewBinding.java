/*
 * Binds MoveReportActivity's view fields to views found under a root view, and attaches click
 * listeners to both date labels that forward to doClick. unbind reverses all of it: it nulls the
 * fields, detaches the listeners and hands off to the base binding, and it may run only once.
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

public class MoveReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MoveReportActivity target;

  /**
   * Kept only so unbind can detach the click listener from this label.
   */
  private View viewStartDay;

  private View viewEndDay;

  public MoveReportActivity_ViewBinding(MoveReportActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoveReportActivity_ViewBinding(final MoveReportActivity target, View source) {
    // The base class binds its own fields before this class binds the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    viewStartDay = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The end label is bound the same way and shares the same doClick handler, which tells the two
    // labels apart by id.
    view = Utils.findRequiredView(source, R.id.tv_end_day, "field 'tv_end_day' and method 'doClick'");
    target.tv_end_day = Utils.castView(view, R.id.tv_end_day, "field 'tv_end_day'", TextView.class);
    viewEndDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The remaining views have no click handler, so each is looked up and cast in one call that
    // throws if the id is missing or the type is wrong.
    target.tv_total_day = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tv_total_day'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MoveReportActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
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
    target.tv_title = null;

    // Removing the listeners drops the views' references to the anonymous callbacks, which capture
    // the activity.
    viewStartDay.setOnClickListener(null);
    viewStartDay = null;
    viewEndDay.setOnClickListener(null);
    viewEndDay = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
