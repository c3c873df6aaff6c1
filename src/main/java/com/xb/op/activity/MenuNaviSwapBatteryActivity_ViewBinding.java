/*
 * Wires MenuNaviSwapBatteryActivity to its layout. The constructor looks up each required view by
 * id, stores typed references in the activity's fields, and attaches click listeners that forward
 * to the activity's doClick or checkSection. Views that only take clicks are kept in this object's
 * own fields, because the activity holds no reference to them, so that unbind can detach their
 * listeners later. unbind may run once after construction: it clears the activity's fields,
 * detaches every listener and then calls the superclass unbind.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuNaviSwapBatteryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private MenuNaviSwapBatteryActivity target;

  /**
   * Views kept only so unbind can remove their click listeners. There is one field per clickable
   * view, fourteen in total.
   */
  private View tvSubView;

  private View ll040View;

  private View ll030View;

  private View ll020View;

  private View ll010View;

  private View llVehInfoView;

  private View ivMySiteView;

  private View ivRefreshView;

  private View rlMainView;

  private View tvRingView;

  private View tvFindCarView;

  private View tvOpenLockView;

  private View tvCloseLockView;

  private View tvSwapBatteryView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity window.
   * Call this only after the content view is set, or every required lookup fails.
   */
  public MenuNaviSwapBatteryActivity_ViewBinding(MenuNaviSwapBatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuNaviSwapBatteryActivity_ViewBinding(final MenuNaviSwapBatteryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field if the
    // id is absent or the view has another type. A layout change that drops or retypes one of
    // these views therefore fails here at bind time rather than later as a null.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_main_1 = Utils.findRequiredViewAsType(source, R.id.tv_main_1, "field 'tv_main_1'", TextView.class);
    target.tv_main_2 = Utils.findRequiredViewAsType(source, R.id.tv_main_2, "field 'tv_main_2'", TextView.class);
    // tv_sub needs both a field and a click handler. The view is fetched once untyped, then cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'doClick'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    tvSubView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // posted its reset, so a rapid double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // All four ll_0_* rows forward to checkSection, each passing the clicked view as the argument.
    // The tv_0_*_num views bound below are display fields only and get no listener.
    view = Utils.findRequiredView(source, R.id.ll_0_40, "field 'll_0_40' and method 'checkSection'");
    target.ll_0_40 = Utils.castView(view, R.id.ll_0_40, "field 'll_0_40'", LinearLayout.class);
    ll040View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_0_30, "field 'll_0_30' and method 'checkSection'");
    target.ll_0_30 = Utils.castView(view, R.id.ll_0_30, "field 'll_0_30'", LinearLayout.class);
    ll030View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_0_20, "field 'll_0_20' and method 'checkSection'");
    target.ll_0_20 = Utils.castView(view, R.id.ll_0_20, "field 'll_0_20'", LinearLayout.class);
    ll020View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_0_10, "field 'll_0_10' and method 'checkSection'");
    target.ll_0_10 = Utils.castView(view, R.id.ll_0_10, "field 'll_0_10'", LinearLayout.class);
    ll010View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSection(p0);
      }
    });
    target.tv_0_10_num = Utils.findRequiredViewAsType(source, R.id.tv_0_10_num, "field 'tv_0_10_num'", TextView.class);
    target.tv_0_20_num = Utils.findRequiredViewAsType(source, R.id.tv_0_20_num, "field 'tv_0_20_num'", TextView.class);
    target.tv_0_30_num = Utils.findRequiredViewAsType(source, R.id.tv_0_30_num, "field 'tv_0_30_num'", TextView.class);
    target.tv_0_40_num = Utils.findRequiredViewAsType(source, R.id.tv_0_40_num, "field 'tv_0_40_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_veh_info, "field 'll_veh_info' and method 'doClick'");
    // ll_veh_info is stored as a plain View, so no cast is made and a view of any type with this
    // id binds.
    target.ll_veh_info = view;
    llVehInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Vehicle detail text views are bound as fields only. Clicks for vehicle info go through
    // ll_veh_info instead.
    target.tv_veh_vid = Utils.findRequiredViewAsType(source, R.id.tv_veh_vid, "field 'tv_veh_vid'", TextView.class);
    target.tv_veh_battery = Utils.findRequiredViewAsType(source, R.id.tv_veh_battery, "field 'tv_veh_battery'", TextView.class);
    target.tv_veh_status = Utils.findRequiredViewAsType(source, R.id.tv_veh_status, "field 'tv_veh_status'", TextView.class);
    target.tv_veh_isOnline = Utils.findRequiredViewAsType(source, R.id.tv_veh_isOnline, "field 'tv_veh_isOnline'", TextView.class);
    target.tv_veh_isGps = Utils.findRequiredViewAsType(source, R.id.tv_veh_isGps, "field 'tv_veh_isGps'", TextView.class);
    target.tv_veh_sn = Utils.findRequiredViewAsType(source, R.id.tv_veh_sn, "field 'tv_veh_sn'", TextView.class);
    target.tv_veh_gps_time = Utils.findRequiredViewAsType(source, R.id.tv_veh_gps_time, "field 'tv_veh_gps_time'", TextView.class);
    target.tv_veh_is_helmet = Utils.findRequiredViewAsType(source, R.id.tv_veh_is_helmet, "field 'tv_veh_is_helmet'", TextView.class);
    // From here on, views are bound for clicks only. The description names just the method, and
    // the activity gets no field for them; all of them forward to doClick.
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
    view = Utils.findRequiredView(source, R.id.rl_main, "method 'doClick'");
    rlMainView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_find_car, "method 'doClick'");
    tvFindCarView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_close_lock, "method 'doClick'");
    tvCloseLockView = view;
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
  }

  /**
   * Must be called once; a second call finds target null and throws. The activity fields are
   * cleared first, then each stored view's listener is removed so the views no longer reach the
   * activity.
   */
  @Override
  public void unbind() {
    MenuNaviSwapBatteryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_main_1 = null;
    target.tv_main_2 = null;
    target.tv_sub = null;
    target.ll_0_40 = null;
    target.ll_0_30 = null;
    target.ll_0_20 = null;
    target.ll_0_10 = null;
    target.tv_0_10_num = null;
    target.tv_0_20_num = null;
    target.tv_0_30_num = null;
    target.tv_0_40_num = null;
    target.ll_veh_info = null;
    target.tv_veh_vid = null;
    target.tv_veh_battery = null;
    target.tv_veh_status = null;
    target.tv_veh_isOnline = null;
    target.tv_veh_isGps = null;
    target.tv_veh_sn = null;
    target.tv_veh_gps_time = null;
    target.tv_veh_is_helmet = null;

    // Removing the listener drops the anonymous class that holds target. Nulling the field then
    // releases the view itself.
    tvSubView.setOnClickListener(null);
    tvSubView = null;
    ll040View.setOnClickListener(null);
    ll040View = null;
    ll030View.setOnClickListener(null);
    ll030View = null;
    ll020View.setOnClickListener(null);
    ll020View = null;
    ll010View.setOnClickListener(null);
    ll010View = null;
    llVehInfoView.setOnClickListener(null);
    llVehInfoView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    rlMainView.setOnClickListener(null);
    rlMainView = null;
    tvRingView.setOnClickListener(null);
    tvRingView = null;
    tvFindCarView.setOnClickListener(null);
    tvFindCarView = null;
    tvOpenLockView.setOnClickListener(null);
    tvOpenLockView = null;
    tvCloseLockView.setOnClickListener(null);
    tvCloseLockView = null;
    tvSwapBatteryView.setOnClickListener(null);
    tvSwapBatteryView = null;

    // Runs only after this class has cleared all of its own bindings.
    super.unbind();
  }
}
