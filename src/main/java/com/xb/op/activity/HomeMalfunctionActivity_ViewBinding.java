/*
 * Connects HomeMalfunctionActivity's layout to its fields and to its doClick handler. The
 * constructor resolves every id under the root view and assigns typed views into the activity. It
 * attaches a DebouncingOnClickListener to six views, which forwards each click to doClick, and
 * holds those six views here. unbind is allowed once: it clears the activity fields, detaches the
 * six listeners through the held views, and then lets the base binding clean up.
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

public class HomeMalfunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set until unbind, where null marks the binding as already cleared.
   */
  private HomeMalfunctionActivity target;

  /**
   * Kept so unbind can still detach the listener after target.ll_veh_info has been set to null.
   */
  private View llVehInfoView;

  private View tvFixView;

  private View ivMySiteView;

  private View ivRefreshView;

  private View tvRingView;

  private View ivFindCarView;

  public HomeMalfunctionActivity_ViewBinding(HomeMalfunctionActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeMalfunctionActivity_ViewBinding(final HomeMalfunctionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted member, if the id is missing or the view has
    // the wrong class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // These three are plain View fields, so no type check is applied to them.
    target.rl_map = Utils.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.fl_list = Utils.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview_outer = Utils.findRequiredView(source, R.id.recyclerview_outer, "field 'recyclerview_outer'");
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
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
    // tv_fix needs both a field and a listener. The view is found once as a plain View, then
    // castView checks that it is a TextView for the field, while the uncast reference is kept for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_fix, "field 'tv_fix' and method 'doClick'");
    target.tv_fix = Utils.castView(view, R.id.tv_fix, "field 'tv_fix'", TextView.class);
    tvFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The remaining views are bound only for clicks and have no field in the activity, and each
    // forwards to the same doClick.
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
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the activity's fields can still be nulled
    // through it.
    HomeMalfunctionActivity target = this.target;
    // A second unbind fails here instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    // tv_fix is nulled with the other fields, and its listener is removed below through tvFixView.
    target.tv_fix = null;

    // Each listener is detached through the view saved at bind time, because the activity-side
    // references are already null.
    llVehInfoView.setOnClickListener(null);
    llVehInfoView = null;
    tvFixView.setOnClickListener(null);
    tvFixView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvRingView.setOnClickListener(null);
    tvRingView = null;
    ivFindCarView.setOnClickListener(null);
    ivFindCarView = null;

    // The base class cleans up after this subclass's own bindings.
    super.unbind();
  }
}
