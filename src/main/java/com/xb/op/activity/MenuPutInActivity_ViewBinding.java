/*
 * Connects MenuPutInActivity to its layout. The constructor looks up three required views and
 * stores them in the activity's fields, then puts click listeners on the add and operate buttons
 * that both call the activity's doClick. unbind undoes this by clearing the fields and listeners,
 * and it can succeed only once.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuPutInActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuPutInActivity target;

  /**
   * Kept only so unbind can detach the operate button's listener.
   */
  private View view7f0802f4;

  private View view7f080290;

  public MenuPutInActivity_ViewBinding(MenuPutInActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MenuPutInActivity_ViewBinding(final MenuPutInActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.fl_my_container = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'fl_my_container'", FrameLayout.class);
    target.ll_veh_info = Utils.findRequiredViewAsType(source, R.id.ll_veh_info, "field 'll_veh_info'", LinearLayout.class);
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "method 'doClick'");
    view7f0802f4 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not add or
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'doClick'");
    view7f080290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuPutInActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_my_container = null;
    target.ll_veh_info = null;
    target.et_qr_code = null;

    view7f0802f4.setOnClickListener(null);
    view7f0802f4 = null;
    view7f080290.setOnClickListener(null);
    view7f080290 = null;

    super.unbind();
  }
}
