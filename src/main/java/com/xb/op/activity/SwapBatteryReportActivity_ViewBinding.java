/*
 * Binds the report screen's views onto fields of a SwapBatteryReportActivity, sends clicks on the
 * start-day and end-day views to the activity's doClick, and undoes all of it in unbind. The base
 * binding runs first in the constructor and last in unbind, so the parent's fields are bound
 * before this class's and released after them. The two clickable views are kept in fields only so
 * their listeners can be detached later. unbind may be called once per binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class SwapBatteryReportActivity_ViewBinding extends BaseActivity_ViewBinding{
  /**
   * Set to null by unbind, which marks the binding as spent; a second unbind sees null and throws.
   */
  private SwapBatteryReportActivity target;

  /**
   * Held only so unbind can detach the click listener, because the activity's own tv_start_day
   * field is cleared before that happens.
   */
  private View startDayView;
  private View endDayView;

  @UiThread
  public SwapBatteryReportActivity_ViewBinding(SwapBatteryReportActivity target){
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's current content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwapBatteryReportActivity_ViewBinding(final SwapBatteryReportActivity target, View source){
    super(target,source);
    this.target = target;
    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // so the failure message shows what needed the view.
    view = Utils.findRequiredView(source, R.id.tv_start_day, "field 'tv_start_day' and method 'doClick'");
    target.tv_start_day = Utils.castView(view, R.id.tv_start_day, "field 'tv_start_day'", TextView.class);
    startDayView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches doClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_day, "field 'tv_end_day' and method 'doClick'");
    target.tv_end_day = Utils.castView(view, R.id.tv_end_day, "field 'tv_end_day'", TextView.class);
    endDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.doClick(p0);
      }
    });
    target.tv_total_day = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tv_total_day'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind(){
    SwapBatteryReportActivity target = this.target;
    // Reads into a local first so the null check and the clearing act on one value; a repeat
    // unbind throws here instead of clearing twice.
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

    // Listeners are removed before the view references are dropped, since once the fields are null
    // the views can no longer be reached to detach them.
    startDayView.setOnClickListener(null);
    startDayView = null;
    endDayView.setOnClickListener(null);
    endDayView = null;

    // Parent bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
