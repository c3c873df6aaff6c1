/*
 * Binds MenuTraceActivity's views by ID from a root view into the activity's fields, and routes
 * clicks on eight views to the activity's single doClick(View) method through debouncing
 * listeners. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. Each clickable view is also kept in a field here so that unbind() can
 * detach its listener. unbind() nulls the activity's view fields and these references, then hands
 * off to the base binding, and it may run only once.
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
import com.xb.op.view.RoundRecyclerView;

public class MenuTraceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind() nulls it first, so a second unbind() is detected and rejected.
   */
  private MenuTraceActivity target;

  /**
   * Kept only so unbind() can remove the click listener; there is one such field for each view
   * routed to doClick.
   */
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View llScanView;
  private View tvCheckView;
  private View ivMySiteView;
  private View tvCyclingOrderView;
  private View tvScanLogView;
  private View tvCloseView;

  public MenuTraceActivity_ViewBinding(MenuTraceActivity target) {
    // Uses the decor view as the search root, which contains the layout set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MenuTraceActivity_ViewBinding(final MenuTraceActivity target, View source) {
    // The base binding runs first and binds whatever the base activity declares.
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout has no view with this ID; the same view serves as
    // both a typed field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'doClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    tvStartTimeView = view;
    // Debouncing suppresses a burst of rapid repeat clicks, so doClick does not run several times
    // for one tap; inside doClick the activity tells the views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'doClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RoundRecyclerView.class);
    // Bound as a plain View, so the activity sees no subtype.
    target.rl_list = Utils.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.ll_right_button = Utils.findRequiredView(source, R.id.ll_right_button, "field 'll_right_button'");
    // The views from here on are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'doClick'");
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'doClick'");
    tvCheckView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_cycling_order, "method 'doClick'");
    tvCyclingOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_log, "method 'doClick'");
    tvScanLogView = view;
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
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is nulled.
    MenuTraceActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_time = null;
    target.tv_end_time = null;
    target.et_qr_code = null;
    target.mapView = null;
    target.recyclerview = null;
    target.rl_list = null;
    target.ll_right_button = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the view tree no longer holds it.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    ivMySiteView.setOnClickListener(null);
    ivMySiteView = null;
    tvCyclingOrderView.setOnClickListener(null);
    tvCyclingOrderView = null;
    tvScanLogView.setOnClickListener(null);
    tvScanLogView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    // Base fields are cleared last, after this class's own.
    super.unbind();
  }
}
