/*
 * Connects the maintenance-order row holder's eight fields to views found by id in an inflated
 * row, and releases them in unbind. Seven of the fields are checked to be TextViews, while space
 * accepts any View. unbind throws on a second call, because it clears the stored holder before
 * nulling the fields.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class MaintainOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaintainOrderAdapter.ViewHolder target;

  public MaintainOrderAdapter$ViewHolder_ViewBinding(MaintainOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any id missing under source makes construction throw an exception naming the field, so the
    // row layout must define all eight ids.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_vid = Utils.findRequiredViewAsType(source, R.id.tv_vid, "field 'tv_vid'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_region_full_name = Utils.findRequiredViewAsType(source, R.id.tv_region_full_name, "field 'tv_region_full_name'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintainOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.tv_id = null;
    target.tv_vid = null;
    target.tv_name = null;
    target.tv_msg = null;
    target.tv_region_full_name = null;
    target.tv_create_time = null;
    target.tv_img = null;
  }
}
