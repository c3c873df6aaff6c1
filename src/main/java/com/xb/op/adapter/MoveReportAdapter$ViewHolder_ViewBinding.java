/*
 * Connects the move-report row holder's eleven fields to views found by id in an inflated row, and
 * releases them in unbind. Ten of the fields are checked to be TextViews, while space accepts any
 * View.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class MoveReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoveReportAdapter.ViewHolder target;

  /**
   * Any id missing under source, or a typed field whose view is not a TextView, makes construction
   * throw an exception naming the field. The row layout must therefore contain all eleven ids.
   */
  public MoveReportAdapter$ViewHolder_ViewBinding(MoveReportAdapter.ViewHolder target, View source) {
    this.target = target;

    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_cycling_order = Utils.findRequiredViewAsType(source, R.id.tv_cycling_order, "field 'tv_cycling_order'", TextView.class);
    target.tv_out_area = Utils.findRequiredViewAsType(source, R.id.tv_out_area, "field 'tv_out_area'", TextView.class);
    target.tv_total_efficiency = Utils.findRequiredViewAsType(source, R.id.tv_total_efficiency, "field 'tv_total_efficiency'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hot_station = Utils.findRequiredViewAsType(source, R.id.tv_hot_station, "field 'tv_hot_station'", TextView.class);
    target.tv_out_station = Utils.findRequiredViewAsType(source, R.id.tv_out_station, "field 'tv_out_station'", TextView.class);
    target.tv_forbid_area = Utils.findRequiredViewAsType(source, R.id.tv_forbid_area, "field 'tv_forbid_area'", TextView.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind can run once: the stored holder is nulled first, so a later call finds null and
    // throws IllegalStateException.
    MoveReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.space = null;
    target.tv_name = null;
    target.tv_total_count = null;
    target.tv_cycling_order = null;
    target.tv_out_area = null;
    target.tv_total_efficiency = null;
    target.tv_time = null;
    target.tv_hot_station = null;
    target.tv_out_station = null;
    target.tv_forbid_area = null;
    target.tv_total_distance = null;
  }
}
