/*
 * Wires MenuStationManagementActivity's map, radius seek bar, labels and five clickable text views
 * to its fields. Clicks on those five views are passed to the activity's doClick(View). The
 * constructor finds every view under source and keeps each clickable one here as well. unbind()
 * later clears the same fields and listeners once, before unbinding the base.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuStationManagementActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind(); a later call sees the null and throws.
   */
  private MenuStationManagementActivity target;

  private View tvCircleView;

  private View tvRectangleView;

  private View tvDeleteView;

  private View tvSaveView;

  private View tvAddView;

  /**
   * The decor view is the lookup root, so the layout must already be inflated into the window.
   */
  public MenuStationManagementActivity_ViewBinding(MenuStationManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuStationManagementActivity_ViewBinding(final MenuStationManagementActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // doClick receives the clicked view, so it has to compare ids or references to tell tv_circle
    // from tv_rectangle and the other targets.
    view = Utils.findRequiredView(source, R.id.tv_circle, "field 'tv_circle' and method 'doClick'");
    target.tv_circle = Utils.castView(view, R.id.tv_circle, "field 'tv_circle'", TextView.class);
    tvCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rectangle, "field 'tv_rectangle' and method 'doClick'");
    target.tv_rectangle = Utils.castView(view, R.id.tv_rectangle, "field 'tv_rectangle'", TextView.class);
    tvRectangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // tv_rule and tv_select_station are plain TextView fields with no listener attached here.
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_select_station = Utils.findRequiredViewAsType(source, R.id.tv_select_station, "field 'tv_select_station'", TextView.class);
    // rl_seekbar is kept as a plain View, while seekbar must be a SeekBar. No change listener is
    // set on the seek bar here.
    target.rl_seekbar = Utils.findRequiredView(source, R.id.rl_seekbar, "field 'rl_seekbar'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tv_radius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tv_radius'", TextView.class);
    // tv_delete and tv_save are bound as TextView fields and as click targets through the same
    // found view.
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
    // tv_add has no activity field, so tvAddView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'doClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuStationManagementActivity target = this.target;
    // Guards against a second unbind(); the binding cannot be reused once cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_circle = null;
    target.tv_rectangle = null;
    target.tv_rule = null;
    target.tv_select_station = null;
    target.rl_seekbar = null;
    target.mapView = null;
    target.seekbar = null;
    target.tv_radius = null;
    target.tv_delete = null;
    target.tv_save = null;

    // Listeners come off before each stored view is released, which breaks the path from the views
    // back to the activity.
    tvCircleView.setOnClickListener(null);
    tvCircleView = null;
    tvRectangleView.setOnClickListener(null);
    tvRectangleView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    // Base unbinding happens after this class's own cleanup.
    super.unbind();
  }
}
