/*
 * Connects HomeMoveActivity to its layout by filling the activity's view fields and routing clicks
 * on nine views to the activity's doClick. Those fields include a map view, a tab layout, and a
 * list section made of fl_list, recyclerview and its text views. The constructor runs the base
 * binding, then the lookups in order. unbind nulls the activity's fields, removes every listener
 * and calls the base unbind last. The binding can be unbound only once, and the lookups need the
 * activity's layout already in place.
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

public class HomeMoveActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null here means the binding was already
   * released.
   */
  private HomeMoveActivity target;

  /**
   * Holds the toggle view, and like the View fields below holds a click target, solely so unbind
   * can detach the listener.
   */
  private View tvToggleView;

  private View llVehInfoView;

  private View ivMySiteView;

  private View ivRefreshView;

  private View llScanView;

  private View tvRingView;

  private View tvTraceView;

  private View tvMoveView;

  private View ivFindCarView;

  /**
   * Binds against the window's decor view, which only holds the activity's views once its content
   * view is set.
   */
  public HomeMoveActivity_ViewBinding(HomeMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeMoveActivity_ViewBinding(final HomeMoveActivity target, View source) {
    // The base binding runs before any lookup here and receives the same target and source.
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The field name differs from the id: the activity's tablayout_mt is filled from
    // R.id.tablayout, so renaming either side must keep this pairing.
    target.tablayout_mt = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout_mt'", TabLayout.class);
    target.rl_map = Utils.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.fl_list = Utils.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview_outer = Utils.findRequiredView(source, R.id.recyclerview_outer, "field 'recyclerview_outer'");
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    // tv_toggle is both a typed field and a click target. It is found once as a plain View, cast
    // with castView for the field, and kept uncast in tvToggleView. A view of the wrong class
    // fails the cast with an exception naming the field.
    View view = Utils.findRequiredView(source, R.id.tv_toggle, "field 'tv_toggle' and method 'doClick'");
    target.tv_toggle = Utils.castView(view, R.id.tv_toggle, "field 'tv_toggle'", TextView.class);
    tvToggleView = view;
    // Each listener forwards to the same target.doClick, so the activity tells the nine sources
    // apart by the clicked view. The debouncing listener ignores repeat clicks until its posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_veh_info, "field 'll_veh_info' and method 'doClick'");
    target.ll_veh_info = view;
    llVehInfoView = view;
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
    // The seven views from here on receive listeners but no activity field.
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
    view = Utils.findRequiredView(source, R.id.tv_move, "method 'doClick'");
    tvMoveView = view;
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
    // Taking the target into a local and nulling the field first makes a second unbind throw at
    // the check, rather than on a cleared listener field.
    HomeMoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields makes any later dereference of them throw, so activity code
    // must not use these views after unbind.
    target.tv_title = null;
    target.mapView = null;
    target.tablayout_mt = null;
    target.rl_map = null;
    target.fl_list = null;
    target.recyclerview = null;
    target.recyclerview_outer = null;
    target.tv_empty = null;
    target.tv_lastview = null;
    target.tv_toggle = null;
    target.ll_veh_info = null;
    target.tv_veh_vid = null;
    target.tv_veh_battery = null;
    target.tv_veh_status = null;
    target.tv_veh_isOnline = null;
    target.tv_veh_isGps = null;
    target.tv_veh_sn = null;
    target.tv_veh_gps_time = null;
    target.tv_veh_is_helmet = null;

    // Removing the listeners means the views no longer reference the anonymous listeners, each of
    // which holds the activity.
    tvToggleView.setOnClickListener(null);
    tvToggleView = null;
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
    tvMoveView.setOnClickListener(null);
    tvMoveView = null;
    ivFindCarView.setOnClickListener(null);
    ivFindCarView = null;

    // The base unbind runs after all of this class's cleanup, reversing the constructor's order.
    super.unbind();
  }
}
