/*
 * Binds MenuSubAreaActivity's map, sub-area label, detail text and containers to its fields, and
 * sends clicks on six views to its doClick(View). Clickable views are also held in private fields
 * so that unbind() can remove their listeners. unbind() runs once, clearing fields and listeners
 * before delegating to the base binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuSubAreaActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind(), after which a further unbind() throws.
   */
  private MenuSubAreaActivity target;

  private View tvDeleteView;

  private View tvSaveView;

  private View tvAddView;

  private View tvAgentEmpView;

  private View tvCloseView;

  private View ivMySiteView;

  /**
   * Searches from the window's decor view, so the activity's layout must be set before this runs.
   */
  public MenuSubAreaActivity_ViewBinding(MenuSubAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuSubAreaActivity_ViewBinding(final MenuSubAreaActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view class throws IllegalStateException here, naming the field in
    // the message.
    target.tv_select_sub_area = Utils.findRequiredViewAsType(source, R.id.tv_select_sub_area, "field 'tv_select_sub_area'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // tv_delete and tv_save are both activity fields and click targets. The cast TextView goes to
    // the activity, and the raw View is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'doClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'doClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // tv_agent_emp_details, rl_list and ll_right_button are fields only, with no listener. rl_list
    // and ll_right_button accept any View class.
    target.tv_agent_emp_details = Utils.findRequiredViewAsType(source, R.id.tv_agent_emp_details, "field 'tv_agent_emp_details'", TextView.class);
    target.rl_list = Utils.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.ll_right_button = Utils.findRequiredView(source, R.id.ll_right_button, "field 'll_right_button'");
    // tv_add, tv_agent_emp, tv_close and iv_my_site are click-only; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'doClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent_emp, "method 'doClick'");
    tvAgentEmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'doClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_site, "method 'doClick'");
    ivMySiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuSubAreaActivity target = this.target;
    // Rejects a second unbind() before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views that the constructor assigned.
    target.tv_select_sub_area = null;
    target.mapView = null;
    target.tv_delete = null;
    target.tv_save = null;
    target.tv_agent_emp_details = null;
    target.rl_list = null;
    target.ll_right_button = null;

    // Each listener holds the activity, so it is removed before the view reference is nulled.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvAgentEmpView.setOnClickListener(null);
    tvAgentEmpView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;

    // The base binding is unbound last.
    super.unbind();
  }
}
