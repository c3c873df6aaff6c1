/*
 * Binds the views of MenuScanSwapBatteryActivity's layout to the activity's fields and routes
 * clicks on nine views to its single doClick(View) method, which must use the view it receives to
 * tell them apart. The constructor looks up each view under source and stores it on the activity.
 * Each clickable view is also kept in a private field here so that unbind() can later remove its
 * listener. unbind() reverses all of this exactly once: it clears the activity's fields, detaches
 * the listeners and then unbinds the base, and a second call throws.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuScanSwapBatteryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind() sets this to null, and that null is how a
   * repeated unbind() is detected.
   */
  private MenuScanSwapBatteryActivity target;

  /**
   * These views are kept only so that unbind() can remove the listeners set on them. For ll_scan,
   * tv_check, tv_bell and the later action views the activity has no field, so these are the only
   * references held to them.
   */
  private View llBatteryTypeView;

  private View ivTakePicView;

  private View llScanView;

  private View tvCheckView;

  private View tvBellView;

  private View tvSwapBatteryView;

  private View tvOpenLockView;

  private View tvCloseLockView;

  private View tvFinishView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public MenuScanSwapBatteryActivity_ViewBinding(MenuScanSwapBatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuScanSwapBatteryActivity_ViewBinding(final MenuScanSwapBatteryActivity target,
      View source) {
    // The base binding runs first, so its own views are bound before this class looks up the rest.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted description, when the
    // id is absent or the view is not an EditText. A layout mismatch therefore fails here at bind
    // time rather than later as a null field.
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
    target.tv_battery_type = Utils.findRequiredViewAsType(source, R.id.tv_battery_type, "field 'tv_battery_type'", TextView.class);
    // The same View instance goes both to the activity field and to llBatteryTypeView. Because
    // ll_battery_type is taken as a plain View, no class check is made.
    view = Utils.findRequiredView(source, R.id.ll_battery_type, "field 'll_battery_type' and method 'doClick'");
    target.ll_battery_type = view;
    llBatteryTypeView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across its instances. A
    // second tap arriving before the main thread re-enables the flag is dropped, so a rapid double
    // tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.ll_take_pic_outter = Utils.findRequiredView(source, R.id.ll_take_pic_outter, "field 'll_take_pic_outter'");
    target.ll_take_pic = Utils.findRequiredViewAsType(source, R.id.ll_take_pic, "field 'll_take_pic'", LinearLayout.class);
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    // The view is first found as a plain View so the listener can be attached to it. castView then
    // checks that it is an ImageView before it is stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_take_pic, "field 'iv_take_pic' and method 'doClick'");
    target.iv_take_pic = Utils.castView(view, R.id.iv_take_pic, "field 'iv_take_pic'", ImageView.class);
    ivTakePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // From here on the descriptions name only the method: these views are click targets with no
    // activity field.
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
    view = Utils.findRequiredView(source, R.id.tv_close_lock, "method 'doClick'");
    tvCloseLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'doClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the rest of the method can
    // still reach it.
    MenuScanSwapBatteryActivity target = this.target;
    // Only one unbind per binding is allowed, and this check makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree.
    target.et_qr_code = null;
    target.tv_mileage = null;
    target.tv_battery = null;
    target.tv_battery_type = null;
    target.ll_battery_type = null;
    target.ll_take_pic_outter = null;
    target.ll_take_pic = null;
    target.rootview = null;
    target.iv_take_pic = null;

    // Each anonymous listener captures the activity, so every listener is removed before its view
    // reference is dropped.
    llBatteryTypeView.setOnClickListener(null);
    llBatteryTypeView = null;
    ivTakePicView.setOnClickListener(null);
    ivTakePicView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvBellView.setOnClickListener(null);
    tvBellView = null;
    tvSwapBatteryView.setOnClickListener(null);
    tvSwapBatteryView = null;
    tvOpenLockView.setOnClickListener(null);
    tvOpenLockView = null;
    tvCloseLockView.setOnClickListener(null);
    tvCloseLockView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;

    // The base is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
