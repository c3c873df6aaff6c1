/*
 * Connects MenuFindCarActivity's layout to the activity's fields and routes eleven clickable views
 * to its single doClick method, then undoes all of it in unbind. The constructor first lets
 * BaseActivity_ViewBinding bind its own part. It then looks up sixteen views by id and assigns
 * them to the target's fields. Finally it attaches a debounced click listener to each of the
 * eleven clickable views. The clickable views are kept in private fields only so that unbind can
 * detach their listeners later. unbind may run only once: it clears this class's fields and the
 * target's, then calls the base unbind last.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuFindCarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind sets it to null; a null here is how a second unbind call is detected.
   */
  private MenuFindCarActivity target;

  /**
   * This and the ten fields below it hold the clickable views; they are kept only so unbind can
   * remove each view's listener.
   */
  private View viewScan;

  private View viewCheck;

  private View viewScanLog;

  private View viewCmdRecord;

  private View viewTrace;

  private View viewBell;

  private View viewRefreshLocation;

  private View viewRestart;

  private View viewOpenLock;

  private View viewCloseLock;

  private View viewOpenHelmet;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public MenuFindCarActivity_ViewBinding(MenuFindCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuFindCarActivity_ViewBinding(final MenuFindCarActivity target,
      View source) {
    // The base binding runs before any of this class's lookups, which matches unbind calling the
    // base last.
    super(target, source);
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent from the layout; the quoted text names the
    // field or method in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.rl_status_bar = Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rl_status_bar'");
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.tv_gps_time = Utils.findRequiredViewAsType(source, R.id.tv_gps_time, "field 'tv_gps_time'", TextView.class);
    target.tv_coordinate = Utils.findRequiredViewAsType(source, R.id.tv_coordinate, "field 'tv_coordinate'", TextView.class);
    target.tv_direction = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tv_direction'", TextView.class);
    target.tv_locate_status = Utils.findRequiredViewAsType(source, R.id.tv_locate_status, "field 'tv_locate_status'", TextView.class);
    target.tv_is_online = Utils.findRequiredViewAsType(source, R.id.tv_is_online, "field 'tv_is_online'", TextView.class);
    target.tv_battery_capacity = Utils.findRequiredViewAsType(source, R.id.tv_battery_capacity, "field 'tv_battery_capacity'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_gsm_signal = Utils.findRequiredViewAsType(source, R.id.tv_gsm_signal, "field 'tv_gsm_signal'", TextView.class);
    target.tv_is_defend = Utils.findRequiredViewAsType(source, R.id.tv_is_defend, "field 'tv_is_defend'", TextView.class);
    target.tv_is_lock_battery = Utils.findRequiredViewAsType(source, R.id.tv_is_lock_battery, "field 'tv_is_lock_battery'", TextView.class);
    target.tv_is_acc = Utils.findRequiredViewAsType(source, R.id.tv_is_acc, "field 'tv_is_acc'", TextView.class);
    target.tv_is_helmet_lock = Utils.findRequiredViewAsType(source, R.id.tv_is_helmet_lock, "field 'tv_is_helmet_lock'", TextView.class);
    target.tv_veh_status = Utils.findRequiredViewAsType(source, R.id.tv_veh_status, "field 'tv_veh_status'", TextView.class);
    // The local variable is reused for each clickable view. The debouncing listener ignores
    // further clicks, on this or any other debounced view, until the main thread has handled the
    // current one, so a double tap produces one doClick.
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'doClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners forward to the same target method, which must tell the views apart
        // by their id.
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'doClick'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_log, "method 'doClick'");
    viewScanLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cmd_record, "method 'doClick'");
    viewCmdRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace, "method 'doClick'");
    viewTrace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bell, "method 'doClick'");
    viewBell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh_location, "method 'doClick'");
    viewRefreshLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_restart, "method 'doClick'");
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_lock, "method 'doClick'");
    viewOpenLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close_lock, "method 'doClick'");
    viewCloseLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_helmet, "method 'doClick'");
    viewOpenHelmet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method can
    // still reach the activity.
    MenuFindCarActivity target = this.target;
    // A second unbind finds the field already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to the views after unbinding.
    target.mMapView = null;
    target.rl_status_bar = null;
    target.et_qr_code = null;
    target.tv_gps_time = null;
    target.tv_coordinate = null;
    target.tv_direction = null;
    target.tv_locate_status = null;
    target.tv_is_online = null;
    target.tv_battery_capacity = null;
    target.tv_voltage = null;
    target.tv_gsm_signal = null;
    target.tv_is_defend = null;
    target.tv_is_lock_battery = null;
    target.tv_is_acc = null;
    target.tv_is_helmet_lock = null;
    target.tv_veh_status = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target and would otherwise keep the activity reachable from its view.
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewScanLog.setOnClickListener(null);
    viewScanLog = null;
    viewCmdRecord.setOnClickListener(null);
    viewCmdRecord = null;
    viewTrace.setOnClickListener(null);
    viewTrace = null;
    viewBell.setOnClickListener(null);
    viewBell = null;
    viewRefreshLocation.setOnClickListener(null);
    viewRefreshLocation = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewOpenLock.setOnClickListener(null);
    viewOpenLock = null;
    viewCloseLock.setOnClickListener(null);
    viewCloseLock = null;
    viewOpenHelmet.setOnClickListener(null);
    viewOpenHelmet = null;

    // The base class clears its own bindings last, mirroring the order used in the constructor.
    super.unbind();
  }
}
