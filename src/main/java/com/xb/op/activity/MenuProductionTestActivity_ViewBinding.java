/*
 * Connects MenuProductionTestActivity to its layout. The constructor finds each required view by
 * id, assigns the typed ones to the activity's fields, and attaches click listeners that forward
 * to the activity's scan or doClick. The nine clickable views are held only in this object's
 * fields so unbind can remove their listeners. unbind may run once: it nulls the activity's
 * fields, detaches every listener and then calls the superclass unbind.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuProductionTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private MenuProductionTestActivity target;

  /**
   * Each click-only view is kept so unbind can detach its listener; the activity has no field for
   * these.
   */
  private View scanCarView;

  private View llOneKeyView;

  private View llFindCarView;

  private View llOpenBatteryView;

  private View llOpenLockView;

  private View llCloseLockView;

  private View llCloseDefendView;

  private View llOpenDefendView;

  private View llOpenHelmetView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first or the
   * required lookups throw.
   */
  public MenuProductionTestActivity_ViewBinding(MenuProductionTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuProductionTestActivity_ViewBinding(final MenuProductionTestActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing or
    // holds another view type. A layout that drops or retypes one of these views therefore fails
    // during binding.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    // The iv_* images are bound as fields only, while clicks are taken on the ll_* views with
    // matching names.
    target.iv_find_car = Utils.findRequiredViewAsType(source, R.id.iv_find_car, "field 'iv_find_car'", ImageView.class);
    target.iv_open_battery = Utils.findRequiredViewAsType(source, R.id.iv_open_battery, "field 'iv_open_battery'", ImageView.class);
    target.iv_open_lock = Utils.findRequiredViewAsType(source, R.id.iv_open_lock, "field 'iv_open_lock'", ImageView.class);
    target.iv_close_lock = Utils.findRequiredViewAsType(source, R.id.iv_close_lock, "field 'iv_close_lock'", ImageView.class);
    target.iv_close_defend = Utils.findRequiredViewAsType(source, R.id.iv_close_defend, "field 'iv_close_defend'", ImageView.class);
    target.iv_open_defend = Utils.findRequiredViewAsType(source, R.id.iv_open_defend, "field 'iv_open_defend'", ImageView.class);
    target.iv_open_helmet = Utils.findRequiredViewAsType(source, R.id.iv_open_helmet, "field 'iv_open_helmet'", ImageView.class);
    target.iv_one_key = Utils.findRequiredViewAsType(source, R.id.iv_one_key, "field 'iv_one_key'", ImageView.class);
    target.tv_one_key = Utils.findRequiredViewAsType(source, R.id.tv_one_key, "field 'tv_one_key'", TextView.class);
    target.tv_is_helmet_lock = Utils.findRequiredViewAsType(source, R.id.tv_is_helmet_lock, "field 'tv_is_helmet_lock'", TextView.class);
    // iv_scan_car is the only view routed to scan. Every view bound after it goes to doClick with
    // the clicked view as argument, so doClick receives eight different views.
    view = Utils.findRequiredView(source, R.id.iv_scan_car, "method 'scan'");
    scanCarView = view;
    // DebouncingOnClickListener drops further clicks until its reset is posted on the main thread,
    // so a double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one_key, "method 'doClick'");
    llOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find_car, "method 'doClick'");
    llFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_battery, "method 'doClick'");
    llOpenBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_lock, "method 'doClick'");
    llOpenLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close_lock, "method 'doClick'");
    llCloseLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close_defend, "method 'doClick'");
    llCloseDefendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_defend, "method 'doClick'");
    llOpenDefendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_helmet, "method 'doClick'");
    llOpenHelmetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Throws on a second call. The activity fields are nulled before listeners are removed, and
   * super.unbind runs last.
   */
  @Override
  public void unbind() {
    MenuProductionTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.switch_button = null;
    target.et_qr_code = null;
    target.iv_find_car = null;
    target.iv_open_battery = null;
    target.iv_open_lock = null;
    target.iv_close_lock = null;
    target.iv_close_defend = null;
    target.iv_open_defend = null;
    target.iv_open_helmet = null;
    target.iv_one_key = null;
    target.tv_one_key = null;
    target.tv_is_helmet_lock = null;

    // Clearing the listener releases the anonymous class that holds target, so the retained view
    // no longer keeps the activity reachable.
    scanCarView.setOnClickListener(null);
    scanCarView = null;
    llOneKeyView.setOnClickListener(null);
    llOneKeyView = null;
    llFindCarView.setOnClickListener(null);
    llFindCarView = null;
    llOpenBatteryView.setOnClickListener(null);
    llOpenBatteryView = null;
    llOpenLockView.setOnClickListener(null);
    llOpenLockView = null;
    llCloseLockView.setOnClickListener(null);
    llCloseLockView = null;
    llCloseDefendView.setOnClickListener(null);
    llCloseDefendView = null;
    llOpenDefendView.setOnClickListener(null);
    llOpenDefendView = null;
    llOpenHelmetView.setOnClickListener(null);
    llOpenHelmetView = null;

    super.unbind();
  }
}
