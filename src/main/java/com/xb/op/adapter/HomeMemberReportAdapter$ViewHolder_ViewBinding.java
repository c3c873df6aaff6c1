/*
 * Wires the views of a member-report row into the fields of HomeMemberReportAdapter.ViewHolder,
 * and later drops those references. The constructor fills every field from the row's view tree,
 * and unbind clears them. unbind may run only once per binding object.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class HomeMemberReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMemberReportAdapter.ViewHolder target;

  /**
   * Looks up each id inside source, so source must be the inflated row. A missing view, or one
   * that is not a TextView where a TextView is requested, stops construction with an exception
   * naming the field.
   */
  public HomeMemberReportAdapter$ViewHolder_ViewBinding(HomeMemberReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_member_mobile = Utils.findRequiredViewAsType(source, R.id.tv_member_mobile, "field 'tv_member_mobile'", TextView.class);
    target.tv_vid = Utils.findRequiredViewAsType(source, R.id.tv_vid, "field 'tv_vid'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_imgs = Utils.findRequiredViewAsType(source, R.id.tv_imgs, "field 'tv_imgs'", TextView.class);
    target.tv_no_malfuntion = Utils.findRequiredViewAsType(source, R.id.tv_no_malfuntion, "field 'tv_no_malfuntion'", TextView.class);
    target.tv_malfunction = Utils.findRequiredViewAsType(source, R.id.tv_malfunction, "field 'tv_malfunction'", TextView.class);
    // space and view are fetched as plain View, so any widget type in the layout is accepted for
    // these two ids.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    HomeMemberReportAdapter.ViewHolder target = this.target;
    // target is set to null right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id = null;
    target.tv_member_mobile = null;
    target.tv_vid = null;
    target.tv_title = null;
    target.tv_description = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_imgs = null;
    target.tv_no_malfuntion = null;
    target.tv_malfunction = null;
    target.space = null;
    target.view = null;
  }
}
