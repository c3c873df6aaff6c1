/*
 * Butter Knife binding for MenuBindActivity. It finds the two code fields in the given root,
 * assigns them to the activity, and routes clicks on the two scan icons and the confirm button to
 * the activity's doClick. unbind clears those fields, removes the three listeners and then calls
 * the base unbind.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuBindActivity target;

  /**
   * Each clicked view is kept only so unbind can detach its listener.
   */
  private View view2131230979;

  private View view2131230980;

  private View view2131231398;

  public MenuBindActivity_ViewBinding(MenuBindActivity target) {
    // Uses the decor view as root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MenuBindActivity_ViewBinding(final MenuBindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_qr_code_car = Utils.findRequiredViewAsType(source, R.id.et_qr_code_car, "field 'et_qr_code_car'", EditText.class);
    target.et_qr_code_veh = Utils.findRequiredViewAsType(source, R.id.et_qr_code_veh, "field 'et_qr_code_veh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'doClick'");
    view2131230979 = view;
    // The debounced listener passes the clicked view on to doClick, which tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_veh, "method 'doClick'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'doClick'");
    view2131231398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuBindActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qr_code_car = null;
    target.et_qr_code_veh = null;

    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131231398.setOnClickListener(null);
    view2131231398 = null;

    // The base unbind runs after this class's own references are released.
    super.unbind();
  }
}
