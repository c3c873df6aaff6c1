/*
 * Binds the views of HomeSwapBatteryActivity's layout to its fields and sends clicks from ten
 * views to the activity's doClick method. The constructor looks up each view by id under the given
 * root. ButterKnife's Utils throws if an id is absent or a view has the wrong type. Each clickable
 * view is also kept in a private field. unbind reverses this: it clears the activity's view
 * fields, detaches each listener attached here, and then lets BaseActivity_ViewBinding clear its
 * own bindings. unbind succeeds only once per instance.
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

public class HomeSwapBatteryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set at construction and nulled by unbind, which uses that null to reject a second call.
   */
  private HomeSwapBatteryActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; nine of the ten have no
   * field on the activity, so these are their only references in this class.
   */
  private View llVehInfoView;
  private View ivMySiteView;
  private View ivRefreshView;
  private View llScanView;
  private View tvRingView;
  private View tvTraceView;
  private View tvSwapBatteryView;
  private View tvOpenLockView;
  private View tvLockView;
  private View ivFindCarView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the first required lookup throws.
   */
  public HomeSwapBatteryActivity_ViewBinding(HomeSwapBatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSwapBatteryActivity_ViewBinding(final HomeSwapBatteryActivity target, View source) {
    // The base binding runs before any lookup below.
    super(target, source);

    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // from source, and findRequiredViewAsType also throws if the view is not of the given class;
    // rl_map, fl_list and recyclerview_outer are bound as plain View.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.rl_map = Utils.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.fl_list = Utils.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview_outer = Utils.findRequiredView(source, R.id.recyclerview_outer, "field 'recyclerview_outer'");
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    // One local is reused for each clickable view; the description string passed to each lookup
    // only appears in the error raised when that id is missing.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_veh_info, "field 'll_veh_info' and method 'doClick'");
    target.ll_veh_info = view;
    llVehInfoView = view;
    // DebouncingOnClickListener ignores clicks that come before the main thread re-enables clicks
    // after the current one, so a double tap calls doClick once; every listener here passes the
    // clicked view on, and the activity must tell them apart by id.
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
    // iv_my_site and the views after it only get listeners; nothing is assigned to the activity
    // for them.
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
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'doClick'");
    llScanView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_trace, "method 'doClick'");
    tvTraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_swap_battery, "method 'doClick'");
    tvSwapBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_lock, "method 'doClick'");
    tvOpenLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock, "method 'doClick'");
    tvLockView = view;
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
  }

  @Override
  public void unbind() {
    HomeSwapBatteryActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind fail here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references lets the view tree be released even if the activity
    // object outlives it.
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

    // Each listener captures the activity, so it is detached to stop the view keeping the activity
    // reachable.
    llVehInfoView.setOnClickListener(null);
    llVehInfoView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    tvRingView.setOnClickListener(null);
    tvRingView = null;
    tvTraceView.setOnClickListener(null);
    tvTraceView = null;
    tvSwapBatteryView.setOnClickListener(null);
    tvSwapBatteryView = null;
    tvOpenLockView.setOnClickListener(null);
    tvOpenLockView = null;
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    ivFindCarView.setOnClickListener(null);
    ivFindCarView = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
