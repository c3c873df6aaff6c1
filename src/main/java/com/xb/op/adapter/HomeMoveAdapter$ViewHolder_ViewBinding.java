/*
 * Wires the views of a vehicle row into the fields of HomeMoveAdapter.ViewHolder and clears them
 * again. The constructor resolves every field from the row's view tree before the holder is used,
 * and unbind releases them once.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class HomeMoveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMoveAdapter.ViewHolder target;

  /**
   * Each lookup searches source by id. A missing view, or a non-TextView where a TextView is
   * requested, throws an exception naming the field, so the layout and the holder must change
   * together.
   */
  public HomeMoveAdapter$ViewHolder_ViewBinding(HomeMoveAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_vid = Utils.findRequiredViewAsType(source, R.id.tv_vid, "field 'tv_vid'", TextView.class);
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_is_online = Utils.findRequiredViewAsType(source, R.id.tv_is_online, "field 'tv_is_online'", TextView.class);
    target.tv_is_gps = Utils.findRequiredViewAsType(source, R.id.tv_is_gps, "field 'tv_is_gps'", TextView.class);
    target.tv_is_denend = Utils.findRequiredViewAsType(source, R.id.tv_is_denend, "field 'tv_is_denend'", TextView.class);
    target.tv_is_acc = Utils.findRequiredViewAsType(source, R.id.tv_is_acc, "field 'tv_is_acc'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_bell = Utils.findRequiredViewAsType(source, R.id.tv_bell, "field 'tv_bell'", TextView.class);
    target.tv_move = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tv_move'", TextView.class);
    target.tv_trace = Utils.findRequiredViewAsType(source, R.id.tv_trace, "field 'tv_trace'", TextView.class);
    // ll_details and space are fetched as plain View, so their layout type may change without
    // touching this code.
    target.ll_details = Utils.findRequiredView(source, R.id.ll_details, "field 'll_details'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    HomeMoveAdapter.ViewHolder target = this.target;
    // Because target is set to null just after this check, calling unbind twice throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the holder object lives on.
    target.tv_vid = null;
    target.tv_sn = null;
    target.tv_battery = null;
    target.tv_voltage = null;
    target.tv_is_online = null;
    target.tv_is_gps = null;
    target.tv_is_denend = null;
    target.tv_is_acc = null;
    target.tv_time = null;
    target.tv_bell = null;
    target.tv_move = null;
    target.tv_trace = null;
    target.ll_details = null;
    target.space = null;
  }
}
