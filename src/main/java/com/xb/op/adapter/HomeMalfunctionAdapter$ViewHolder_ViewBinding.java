/*
 * Finds the row views of a HomeMalfunctionAdapter.ViewHolder by resource id and stores them in its
 * fields, and unbind nulls them again. The set of fields matches the maintenance row except that
 * there is one fix button in place of the bell, maintain and trace buttons.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class HomeMalfunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. It becomes null after the first unbind, which makes any later unbind throw
   * IllegalStateException.
   */
  private HomeMalfunctionAdapter.ViewHolder target;

  @UiThread
  public HomeMalfunctionAdapter$ViewHolder_ViewBinding(HomeMalfunctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws at construction, with the quoted field
    // name in the message.
    target.tv_vid = Utils.findRequiredViewAsType(source, R.id.tv_vid, "field 'tv_vid'", TextView.class);
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_is_online = Utils.findRequiredViewAsType(source, R.id.tv_is_online, "field 'tv_is_online'", TextView.class);
    target.tv_is_gps = Utils.findRequiredViewAsType(source, R.id.tv_is_gps, "field 'tv_is_gps'", TextView.class);
    target.tv_is_denend = Utils.findRequiredViewAsType(source, R.id.tv_is_denend, "field 'tv_is_denend'", TextView.class);
    target.tv_is_acc = Utils.findRequiredViewAsType(source, R.id.tv_is_acc, "field 'tv_is_acc'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_fix = Utils.findRequiredViewAsType(source, R.id.tv_fix, "field 'tv_fix'", TextView.class);
    // These two are bound as plain View, so only their presence is checked.
    target.ll_details = Utils.findRequiredView(source, R.id.ll_details, "field 'll_details'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields, so the null check above is what stops a second
    // unbind.
    HomeMalfunctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the holder no longer refers to the detached views.
    target.tv_vid = null;
    target.tv_sn = null;
    target.tv_battery = null;
    target.tv_voltage = null;
    target.tv_is_online = null;
    target.tv_is_gps = null;
    target.tv_is_denend = null;
    target.tv_is_acc = null;
    target.tv_time = null;
    target.tv_fix = null;
    target.ll_details = null;
    target.space = null;
  }
}
