/*
 * Finds each view of an agent employee row by id, stores it in the matching
 * AgentEmployeeAdapter.ViewHolder field, and nulls those fields again in unbind. No click
 * listeners are attached here, so unbind only has to clear references.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class AgentEmployeeAdapter$ViewHolder_ViewBinding implements Unbinder{
  private AgentEmployeeAdapter.ViewHolder target;

  @UiThread
  public AgentEmployeeAdapter$ViewHolder_ViewBinding(AgentEmployeeAdapter.ViewHolder target, View source){
    // Every lookup below is required, so a missing id in the row layout throws at construction
    // rather than leaving a null field.
    this.target = target;

    // space is stored as a plain View because the adapter only toggles its visibility.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // The typed variant also throws if the view found under the id is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_region_full_name = Utils.findRequiredViewAsType(source, R.id.tv_region_full_name, "field 'tv_region_full_name'", TextView.class);
    target.tv_service_area_name = Utils.findRequiredViewAsType(source, R.id.tv_service_area_name, "field 'tv_service_area_name'", TextView.class);
    target.tv_role_name = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
    target.tv_enable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tv_enable'", TextView.class);
    target.tv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    target.tv_sub_area = Utils.findRequiredViewAsType(source, R.id.tv_sub_area, "field 'tv_sub_area'", TextView.class);
  }

  @Override
  public void unbind(){
    AgentEmployeeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_region_full_name = null;
    target.tv_service_area_name = null;
    target.tv_role_name = null;
    target.tv_enable = null;
    target.tv_modify = null;
    target.tv_sub_area = null;
  }
}
