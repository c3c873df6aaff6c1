/*
 * Connects each field of SwapBatteryReportAdapter.ViewHolder to its view in the row layout and
 * releases them again. The constructor looks up six ids under source, and unbind nulls the same
 * six fields and the target. A missing id, or a text field whose view is not a TextView, makes the
 * lookup throw with the quoted field text in the message.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class SwapBatteryReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind.
   */
  private SwapBatteryReportAdapter.ViewHolder target;

  @UiThread
  public SwapBatteryReportAdapter$ViewHolder_ViewBinding(SwapBatteryReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_effective_count = Utils.findRequiredViewAsType(source, R.id.tv_effective_count, "field 'tv_effective_count'", TextView.class);
    target.tv_invalid_count = Utils.findRequiredViewAsType(source, R.id.tv_invalid_count, "field 'tv_invalid_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwapBatteryReportAdapter.ViewHolder target = this.target;
    // Stops a second unbind, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_total_count = null;
    target.tv_effective_count = null;
    target.tv_invalid_count = null;
  }
}
