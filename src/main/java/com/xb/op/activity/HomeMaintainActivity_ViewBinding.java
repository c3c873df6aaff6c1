/*
 * Binds HomeMaintainActivity's views. The constructor looks up each id under the root view and
 * assigns the typed results straight into the activity's fields. It also gives eight clickable
 * views a DebouncingOnClickListener that forwards to the activity's doClick, and keeps those views
 * in its own fields. unbind works only once: it clears the target reference, nulls every injected
 * field, removes each listener, then releases the base binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class HomeMaintainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private HomeMaintainActivity target;

  /**
   * Kept apart from target.ll_veh_info because unbind nulls the activity's field before it removes
   * the listener through this one.
   */
  private View llVehInfoView;

  /**
   * The activity has no field for this or the following click-only views, so these fields are how
   * unbind reaches them.
   */
  private View ivMySiteView;

  private View ivRefreshView;

  private View llToMaintainView;

  private View tvTraceView;

  private View tvRingView;

  private View ivFindCarView;

  private View tvMaintainView;

  public HomeMaintainActivity_ViewBinding(HomeMaintainActivity target) {
    // Searches the window's decor view, which contains the content view the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeMaintainActivity_ViewBinding(final HomeMaintainActivity target, View source) {
    // The base binding is built first, with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or, in the AsType form, if the
    // view is not of the given class. The quoted text names the member in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // rl_map, fl_list and recyclerview_outer are fetched as plain View, so no cast is checked for
    // them.
    target.rl_map = Utils.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.fl_list = Utils.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview_outer = Utils.findRequiredView(source, R.id.recyclerview_outer, "field 'recyclerview_outer'");
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    // ll_veh_info is both an injected field and a click target, so one lookup serves both and its
    // description names each.
    view = Utils.findRequiredView(source, R.id.ll_veh_info, "field 'll_veh_info' and method 'doClick'");
    target.ll_veh_info = view;
    llVehInfoView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tv_veh_vid = Utils.findRequiredViewAsType(source, R.id.tv_veh_vid, "field 'tv_veh_vid'", TextView.class);
    target.tv_veh_battery = Utils.findRequiredViewAsType(source, R.id.tv_veh_battery, "field 'tv_veh_battery'", TextView.class);
    target.tv_veh_status = Utils.findRequiredViewAsType(source, R.id.tv_veh_status, "field 'tv_veh_status'", TextView.class);
    target.tv_veh_isOnline = Utils.findRequiredViewAsType(source, R.id.tv_veh_isOnline, "field 'tv_veh_isOnline'", TextView.class);
    target.tv_veh_isGps = Utils.findRequiredViewAsType(source, R.id.tv_veh_isGps, "field 'tv_veh_isGps'", TextView.class);
    target.tv_veh_sn = Utils.findRequiredViewAsType(source, R.id.tv_veh_sn, "field 'tv_veh_sn'", TextView.class);
    target.tv_veh_gps_time = Utils.findRequiredViewAsType(source, R.id.tv_veh_gps_time, "field 'tv_veh_gps_time'", TextView.class);
    target.tv_veh_is_helmet = Utils.findRequiredViewAsType(source, R.id.tv_veh_is_helmet, "field 'tv_veh_is_helmet'", TextView.class);
    // From here on each view is found only for its listener. All of them forward the clicked view
    // to the same target.doClick.
    view = Utils.findRequiredView(source, R.id.iv_my_site, "method 'doClick'");
    ivMySiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'doClick'");
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_maintain, "method 'doClick'");
    llToMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace, "method 'doClick'");
    tvTraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ring, "method 'doClick'");
    tvRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_find_car, "method 'doClick'");
    ivFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maintain, "method 'doClick'");
    tvMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity's fields are still
    // reached through it.
    HomeMaintainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected fields frees the activity's view references, and activity code that
    // touches them after unbind sees null.
    target.tv_title = null;
    target.mapView = null;
    target.tablayout = null;
    target.rl_map = null;
    target.fl_list = null;
    target.recyclerview = null;
    target.recyclerview_outer = null;
    target.tv_empty = null;
    target.tv_lastview = null;
    target.ll_veh_info = null;
    target.tv_veh_vid = null;
    target.tv_veh_battery = null;
    target.tv_veh_status = null;
    target.tv_veh_isOnline = null;
    target.tv_veh_isGps = null;
    target.tv_veh_sn = null;
    target.tv_veh_gps_time = null;
    target.tv_veh_is_helmet = null;

    // Listeners are removed through this binding's saved views, since the matching activity fields
    // were nulled above and click-only views never had one.
    llVehInfoView.setOnClickListener(null);
    llVehInfoView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    llToMaintainView.setOnClickListener(null);
    llToMaintainView = null;
    tvTraceView.setOnClickListener(null);
    tvTraceView = null;
    tvRingView.setOnClickListener(null);
    tvRingView = null;
    ivFindCarView.setOnClickListener(null);
    ivFindCarView = null;
    tvMaintainView.setOnClickListener(null);
    tvMaintainView = null;

    // The base binding is released last.
    super.unbind();
  }
}
