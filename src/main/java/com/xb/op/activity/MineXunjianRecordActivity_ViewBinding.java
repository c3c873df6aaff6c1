/*
 * Connects MineXunjianRecordActivity to its layout through ButterKnife's helpers. The constructor
 * finds each required view in source, assigns it to the activity's fields, and attaches debounced
 * click listeners that forward to doClick. The five clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears the activity's view fields and those listeners,
 * then lets the base binding clear its own; calling it a second time throws.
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

public class MineXunjianRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MineXunjianRecordActivity target;

  /**
   * These click views are kept only so that unbind can remove their listeners.
   */
  private View tvStartDayView;
  private View tvEndDayView;
  private View tvStatus210View;
  private View tvStatus300View;
  private View tvStatus400View;

  public MineXunjianRecordActivity_ViewBinding(MineXunjianRecordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MineXunjianRecordActivity_ViewBinding(final MineXunjianRecordActivity target, View source) {
    // The base binding runs first and binds whatever the base class declares.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from source, so every
    // listed id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    tvStartDayView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap cannot open two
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
    // The status tabs get no field; they are bound only for clicks, and all go to the same
    // doClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_status_210, "method 'doClick'");
    tvStatus210View = view;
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
    MineXunjianRecordActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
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

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    tvStartDayView.setOnClickListener(null);
    tvStartDayView = null;
    tvEndDayView.setOnClickListener(null);
    tvEndDayView = null;
    tvStatus210View.setOnClickListener(null);
    tvStatus210View = null;
    tvStatus300View.setOnClickListener(null);
    tvStatus300View = null;
    tvStatus400View.setOnClickListener(null);
    tvStatus400View = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
