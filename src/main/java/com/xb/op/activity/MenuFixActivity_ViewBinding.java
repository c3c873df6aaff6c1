/*
 * Binds the views of a vehicle-repair screen onto MenuFixActivity fields and routes taps on ten
 * views to that activity's single doClick(View) handler. The constructor looks up each required
 * view by id in the source tree, casts it where a typed field is needed, and keeps its own
 * reference to every clickable view. Later, unbind clears the activity fields and detaches those
 * listeners, then hands over to the base binding. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuFixActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private MenuFixActivity target;

  /**
   * Held so unbind can remove the click listener from tv_update_0. The three fields after it do
   * the same for the other update views.
   */
  private View tvUpdate0View;

  private View tvUpdate100View;

  private View tvUpdate200View;

  private View tvUpdate300View;

  /**
   * These clickable views have no field on the activity, because only a listener is wired. These
   * references are therefore the only handle unbind has on them.
   */
  private View llScanView;

  private View tvCheckView;

  private View tvBellView;

  private View tvOpenBatteryView;

  private View tvOpenLockView;

  private View tvCloseLockView;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's window.
   */
  public MenuFixActivity_ViewBinding(MenuFixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * super runs first, so the base binding's views are bound before these. If an id is missing,
   * findRequiredView throws with the quoted description naming the field or method.
   */
  public MenuFixActivity_ViewBinding(final MenuFixActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Bound as a plain View, so no type cast is checked for this id.
    target.ll_fix_details = Utils.findRequiredView(source, R.id.ll_fix_details, "field 'll_fix_details'");
    View view;
    // One local is reused for each clickable view. Each is looked up once, cast for its typed
    // field, stored for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_update_0, "field 'tv_update_0' and method 'doClick'");
    target.tv_update_0 = Utils.castView(view, R.id.tv_update_0, "field 'tv_update_0'", TextView.class);
    tvUpdate0View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a rapid double tap reaches doClick once. Every wired view passes itself, which
    // lets doClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_100, "field 'tv_update_100' and method 'doClick'");
    target.tv_update_100 = Utils.castView(view, R.id.tv_update_100, "field 'tv_update_100'", TextView.class);
    tvUpdate100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_200, "field 'tv_update_200' and method 'doClick'");
    target.tv_update_200 = Utils.castView(view, R.id.tv_update_200, "field 'tv_update_200'", TextView.class);
    tvUpdate200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_300, "field 'tv_update_300' and method 'doClick'");
    target.tv_update_300 = Utils.castView(view, R.id.tv_update_300, "field 'tv_update_300'", TextView.class);
    tvUpdate300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // From here on, the views get a listener only and no activity field is set.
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
    view = Utils.findRequiredView(source, R.id.tv_bell, "method 'doClick'");
    tvBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_battery, "method 'doClick'");
    tvOpenBatteryView = view;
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
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled, so a repeated unbind fails fast with
    // IllegalStateException instead of touching cleared views.
    MenuFixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qr_code = null;
    target.et_description = null;
    target.tv_mileage = null;
    target.tv_battery = null;
    target.tv_user_name = null;
    target.tv_status = null;
    target.tv_time = null;
    target.ll_fix_details = null;
    target.tv_update_0 = null;
    target.tv_update_100 = null;
    target.tv_update_200 = null;
    target.tv_update_300 = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point at the activity.
    tvUpdate0View.setOnClickListener(null);
    tvUpdate0View = null;
    tvUpdate100View.setOnClickListener(null);
    tvUpdate100View = null;
    tvUpdate200View.setOnClickListener(null);
    tvUpdate200View = null;
    tvUpdate300View.setOnClickListener(null);
    tvUpdate300View = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvBellView.setOnClickListener(null);
    tvBellView = null;
    tvOpenBatteryView.setOnClickListener(null);
    tvOpenBatteryView = null;
    tvOpenLockView.setOnClickListener(null);
    tvOpenLockView = null;
    tvCloseLockView.setOnClickListener(null);
    tvCloseLockView = null;

    // Base cleanup runs last, after this subclass has released its own bindings.
    super.unbind();
  }
}
