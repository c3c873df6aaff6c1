/*
 * Finds the list, the count text and the title text of the nearby Bluetooth screen and stores them
 * in the activity's fields, after the base class has bound its views; unbind reverses this.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuNearlyBluetoothActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuNearlyBluetoothActivity target;

  public MenuNearlyBluetoothActivity_ViewBinding(MenuNearlyBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuNearlyBluetoothActivity_ViewBinding(MenuNearlyBluetoothActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, so the
    // activity can use these fields without null checks once binding succeeds.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuNearlyBluetoothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above sees null on any later call.
    this.target = null;

    target.recyclerview = null;
    target.tv_num = null;
    target.tv_title = null;

    super.unbind();
  }
}
