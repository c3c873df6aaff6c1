/*
 * Finds the views of a command record row by id, stores them in the matching
 * CmdRecordAdapter.ViewHolder fields, and clears those fields in unbind. The spacer and the two
 * order lines are bound as plain Views because the adapter only shows or hides them, while the
 * value labels are bound as TextViews.
 */
package com.xb.op.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xb.op.R;

public class CmdRecordAdapter$ViewHolder_ViewBinding implements Unbinder{
  private CmdRecordAdapter.ViewHolder target;

  @UiThread
  public CmdRecordAdapter$ViewHolder_ViewBinding(CmdRecordAdapter.ViewHolder target, View source){
    // Each required lookup throws if the id is missing from the inflated row, and the typed
    // lookups also throw if the view is not a TextView.
    this.target = target;

    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // ll_order_type and ll_order_id are the containers the adapter hides together when a record
    // has no order id.
    target.ll_order_type = Utils.findRequiredView(source, R.id.ll_order_type, "field 'll_order_type'");
    target.ll_order_id = Utils.findRequiredView(source, R.id.ll_order_id, "field 'll_order_id'");
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_cmd = Utils.findRequiredViewAsType(source, R.id.tv_cmd, "field 'tv_cmd'", TextView.class);
    target.tv_cmd_status = Utils.findRequiredViewAsType(source, R.id.tv_cmd_status, "field 'tv_cmd_status'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
  }

  @Override
  public void unbind(){
    CmdRecordAdapter.ViewHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.ll_order_type = null;
    target.ll_order_id = null;
    target.tv_order_type = null;
    target.tv_order_id = null;
    target.tv_user_type = null;
    target.tv_user_name = null;
    target.tv_cmd = null;
    target.tv_cmd_status = null;
    target.tv_create_time = null;
    target.tv_update_time = null;
  }
}
