/*
 * Binds the view fields of MaintainReportActivity, including tv_title, to views found under a
 * source view. Clicks on the start-day and end-day labels go through a DebouncingOnClickListener
 * to target.doClick. The target and both clickable views are kept so that unbind can null each
 * bound field, detach the two listeners and then let the base binding release its own state.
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

public class MaintainReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null on unbind, and the guard in unbind checks this to reject a second call with
   * IllegalStateException.
   */
  private MaintainReportActivity target;

  /**
   * Stored only so unbind can remove the listener set on the tv_start_day view.
   */
  private View view7f08030a;

  private View view7f0802b3;

  public MaintainReportActivity_ViewBinding(MaintainReportActivity target) {
    // This form uses the window's decor view as the root for every lookup, so all ids must exist
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MaintainReportActivity_ViewBinding(final MaintainReportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws here, with the description text identifying the field and the doClick
    // method in the error.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    view7f08030a = view;
    // Repeated fast taps are debounced before the click is forwarded to the activity's doClick
    // switch.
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
    // tv_title is required here, so a layout without that id fails at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintainReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing so that any later unbind fails fast at the guard.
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

    // Removing the listeners drops the references from the views to the activity held by the
    // anonymous listeners.
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f0802b3.setOnClickListener(null);
    view7f0802b3 = null;

    // The superclass unbind runs after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
