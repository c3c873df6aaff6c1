/*
 * Connects MineSwapBatteryOrderActivity to its layout in the way Butter Knife does. The
 * constructor finds each required view by id in the source view, writes it into the activity's
 * field and attaches debouncing click listeners that forward to the activity's doClick. unbind
 * undoes this by clearing those fields and detaching the listeners before calling the base class.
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

public class MineSwapBatteryOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MineSwapBatteryOrderActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View startDayView;
  private View endDayView;
  private View status0View;
  private View status200View;
  private View status300View;
  private View status400View;

  public MineSwapBatteryOrderActivity_ViewBinding(MineSwapBatteryOrderActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineSwapBatteryOrderActivity_ViewBinding(final MineSwapBatteryOrderActivity target,
      View source) {
    // The base binding runs first, so its bindings are in place before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // The start and end date views are both assigned to fields and made clickable, while the four
    // status views later only get click handlers.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    startDayView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_day, "field 'tv_end_day' and method 'doClick'");
    target.tv_end_day = Utils.castView(view, R.id.tv_end_day, "field 'tv_end_day'", TextView.class);
    endDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // These views are fields only, with no click handling.
    target.tv_total_day = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tv_total_day'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    // The status tabs have no field in the activity; checkTab later reaches them through ll_tab's
    // children.
    view = Utils.findRequiredView(source, R.id.tv_status_0, "method 'doClick'");
    status0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_200, "method 'doClick'");
    status200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_300, "method 'doClick'");
    status300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_400, "method 'doClick'");
    status400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineSwapBatteryOrderActivity target = this.target;
    // Calling unbind twice fails here, after the first call has cleared target.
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

    // Listeners are detached so the views no longer call into the activity after unbinding.
    startDayView.setOnClickListener(null);
    startDayView = null;
    endDayView.setOnClickListener(null);
    endDayView = null;
    status0View.setOnClickListener(null);
    status0View = null;
    status200View.setOnClickListener(null);
    status200View = null;
    status300View.setOnClickListener(null);
    status300View = null;
    status400View.setOnClickListener(null);
    status400View = null;

    // The base binding is released last, after this class has cleared its own references.
    super.unbind();
  }
}
