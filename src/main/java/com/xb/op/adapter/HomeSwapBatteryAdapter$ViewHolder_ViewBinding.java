/*
 * Connects each annotated field of the swap-battery row holder to its view inside an inflated row,
 * and later releases those references. The constructor stores the holder and looks up every view
 * by id under the given source view. Text fields get a type check as they are looked up. unbind
 * clears the stored holder first and then nulls every bound field, so each binding can be released
 * only once.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class HomeSwapBatteryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSwapBatteryAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if its id is absent under source, and each
   * typed lookup also throws if the view is not a TextView. The row layout must therefore contain
   * all fifteen ids.
   */
  public HomeSwapBatteryAdapter$ViewHolder_ViewBinding(HomeSwapBatteryAdapter.ViewHolder target,
      View source) {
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
    target.tv_swap_battery = Utils.findRequiredViewAsType(source, R.id.tv_swap_battery, "field 'tv_swap_battery'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    // ll_details and space are bound as plain View, so any view type in the layout is accepted for
    // them.
    target.ll_details = Utils.findRequiredView(source, R.id.ll_details, "field 'll_details'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    HomeSwapBatteryAdapter.ViewHolder target = this.target;
    // The stored holder is nulled on the first call, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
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
    target.tv_swap_battery = null;
    target.tv_open = null;
    target.tv_close = null;
    target.ll_details = null;
    target.space = null;
  }
}
