/*
 * Binds HomeMemberReportActivity's views from its layout into the activity's fields and sends
 * clicks on seven views to the activity's single doClick method. The constructor lets the base
 * binding work first. It then looks up each required view under the source root, storing most of
 * them on the activity and keeping the click targets in this object's own fields. unbind undoes
 * the constructor in reverse order: it clears the activity's fields, detaches every listener, then
 * calls the base unbind, and a second call throws.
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

public class HomeMemberReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to reject a second call.
   */
  private HomeMemberReportActivity target;

  /**
   * Kept, like the other View fields below, only so unbind can detach each listener.
   */
  private View llVehInfoView;

  private View ivMySiteView;

  private View ivRefreshView;

  private View tvRingView;

  private View tvBadView;

  private View tvNotBadView;

  private View ivFindCarView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public HomeMemberReportActivity_ViewBinding(HomeMemberReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeMemberReportActivity_ViewBinding(final HomeMemberReportActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, throws an exception
    // naming the quoted description. A layout change that drops or retypes one of these views
    // therefore fails here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.rl_map = Utils.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.fl_unhandle = Utils.findRequiredView(source, R.id.fl_unhandle, "field 'fl_unhandle'");
    target.recyclerview_unhandle = Utils.findRequiredViewAsType(source, R.id.recyclerview_unhandle, "field 'recyclerview_unhandle'", RecyclerView.class);
    target.unhandle_outer = Utils.findRequiredView(source, R.id.unhandle_outer, "field 'unhandle_outer'");
    target.tv_empty_unhandle = Utils.findRequiredViewAsType(source, R.id.tv_empty_unhandle, "field 'tv_empty_unhandle'", TextView.class);
    target.tv_lastview_unhandle = Utils.findRequiredViewAsType(source, R.id.tv_lastview_unhandle, "field 'tv_lastview_unhandle'", TextView.class);
    target.fl_handled = Utils.findRequiredView(source, R.id.fl_handled, "field 'fl_handled'");
    target.recyclerview_handled = Utils.findRequiredViewAsType(source, R.id.recyclerview_handled, "field 'recyclerview_handled'", RecyclerView.class);
    target.handled_outer = Utils.findRequiredView(source, R.id.handled_outer, "field 'handled_outer'");
    target.tv_empty_handled = Utils.findRequiredViewAsType(source, R.id.tv_empty_handled, "field 'tv_empty_handled'", TextView.class);
    target.tv_lastview_handled = Utils.findRequiredViewAsType(source, R.id.tv_lastview_handled, "field 'tv_lastview_handled'", TextView.class);
    // This view is both an activity field and a click target, so the same View goes to ll_veh_info
    // and to llVehInfoView.
    View view = Utils.findRequiredView(source, R.id.ll_veh_info, "field 'll_veh_info' and method 'doClick'");
    target.ll_veh_info = view;
    llVehInfoView = view;
    // All listeners here call the same target.doClick, so the activity must tell sources apart by
    // the clicked view, such as by its id. The debouncing listener drops repeat clicks that arrive
    // before its posted re-enable runs.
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
    // The remaining six views are bound only for clicks and never stored on the activity.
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
    view = Utils.findRequiredView(source, R.id.tv_bad, "method 'doClick'");
    tvBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_bad, "method 'doClick'");
    tvNotBadView = view;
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
    // Clearing the field before anything else makes a repeat call stop at the check below instead
    // of failing on the already-nulled listener fields.
    HomeMemberReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity now reads null, so activity code that
    // dereferences them after unbind gets a NullPointerException.
    target.tv_title = null;
    target.mapView = null;
    target.tablayout = null;
    target.rl_map = null;
    target.fl_unhandle = null;
    target.recyclerview_unhandle = null;
    target.unhandle_outer = null;
    target.tv_empty_unhandle = null;
    target.tv_lastview_unhandle = null;
    target.fl_handled = null;
    target.recyclerview_handled = null;
    target.handled_outer = null;
    target.tv_empty_handled = null;
    target.tv_lastview_handled = null;
    target.ll_veh_info = null;
    target.tv_veh_vid = null;
    target.tv_veh_battery = null;
    target.tv_veh_status = null;
    target.tv_veh_isOnline = null;
    target.tv_veh_isGps = null;
    target.tv_veh_sn = null;
    target.tv_veh_gps_time = null;
    target.tv_veh_is_helmet = null;

    // Detaching each listener stops the views from holding the anonymous listeners, which capture
    // the activity.
    llVehInfoView.setOnClickListener(null);
    llVehInfoView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvRingView.setOnClickListener(null);
    tvRingView = null;
    tvBadView.setOnClickListener(null);
    tvBadView = null;
    tvNotBadView.setOnClickListener(null);
    tvNotBadView = null;
    ivFindCarView.setOnClickListener(null);
    ivFindCarView = null;

    // The base binding is released last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}
