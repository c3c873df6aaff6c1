/*
 * Binds each view field of NearlyBluetoothAdapter.ViewHolder to its child view in the row layout,
 * and releases those fields again. The constructor looks up nine ids under source, and unbind
 * nulls the same nine fields. A lookup throws when its id is missing, and the quoted field text
 * names the field in that error.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class NearlyBluetoothAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs, then becomes null, which is how a repeated unbind is
   * detected.
   */
  private NearlyBluetoothAdapter.ViewHolder target;

  @UiThread
  public NearlyBluetoothAdapter$ViewHolder_ViewBinding(NearlyBluetoothAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.ll_vid = Utils.findRequiredView(source, R.id.ll_vid, "field 'll_vid'");
    target.ll_sn = Utils.findRequiredView(source, R.id.ll_sn, "field 'll_sn'");
    target.ll_find_car = Utils.findRequiredView(source, R.id.ll_find_car, "field 'll_find_car'");
    target.ll_swap_battery = Utils.findRequiredView(source, R.id.ll_swap_battery, "field 'll_swap_battery'");
    target.ll_move_veh = Utils.findRequiredView(source, R.id.ll_move_veh, "field 'll_move_veh'");
    // The three text fields are also checked as TextView, while the row containers above stay
    // plain View.
    target.tv_vid = Utils.findRequiredViewAsType(source, R.id.tv_vid, "field 'tv_vid'", TextView.class);
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.tv_veh_type = Utils.findRequiredViewAsType(source, R.id.tv_veh_type, "field 'tv_veh_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearlyBluetoothAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.ll_vid = null;
    target.ll_sn = null;
    target.ll_find_car = null;
    target.ll_swap_battery = null;
    target.ll_move_veh = null;
    target.tv_vid = null;
    target.tv_sn = null;
    target.tv_veh_type = null;
  }
}
