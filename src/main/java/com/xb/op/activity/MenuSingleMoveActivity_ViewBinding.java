/*
 * Attaches MenuSingleMoveActivity's map, QR code input, two switches, title and photo views to its
 * fields, and sends clicks on five views to the activity's doClick(View). Each clickable view is
 * also held here so that unbind() can take its listener off. unbind() may run only once: it clears
 * the activity's fields and the listeners, then delegates to the base binding.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.suke.widget.SwitchButton;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MenuSingleMoveActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind(), and that null is what makes a second unbind() throw.
   */
  private MenuSingleMoveActivity target;

  private View tvStartMoveView;

  private View tvStopMoveView;

  private View ivTakePicView;

  private View llScanView;

  private View tvCheckView;

  /**
   * Looks views up from the window's decor view, so this must run after the activity's layout is
   * set.
   */
  public MenuSingleMoveActivity_ViewBinding(MenuSingleMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuSingleMoveActivity_ViewBinding(final MenuSingleMoveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // mapView must be an AMap MapView; a missing view or a wrong class throws
    // IllegalStateException at bind time.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    // tv_start_move and tv_stop_move are both fields and click targets. The found view is cast to
    // TextView for the activity, and the uncast reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_start_move, "field 'tv_start_move' and method 'doClick'");
    target.tv_start_move = Utils.castView(view, R.id.tv_start_move, "field 'tv_start_move'", TextView.class);
    tvStartMoveView = view;
    // The listener only forwards the clicked view, so doClick must distinguish the five click
    // targets by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_move, "field 'tv_stop_move' and method 'doClick'");
    target.tv_stop_move = Utils.castView(view, R.id.tv_stop_move, "field 'tv_stop_move'", TextView.class);
    tvStopMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Both switches are bound as SwitchButton fields only. No listener is attached to them here.
    target.switch_button_1 = Utils.findRequiredViewAsType(source, R.id.switch_button_1, "field 'switch_button_1'", SwitchButton.class);
    target.switch_button_2 = Utils.findRequiredViewAsType(source, R.id.switch_button_2, "field 'switch_button_2'", SwitchButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ll_take_pic_outter and rootview are stored as plain View, so any view class in the layout is
    // accepted for them.
    target.ll_take_pic_outter = Utils.findRequiredView(source, R.id.ll_take_pic_outter, "field 'll_take_pic_outter'");
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.ll_take_pic = Utils.findRequiredViewAsType(source, R.id.ll_take_pic, "field 'll_take_pic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_take_pic, "field 'iv_take_pic' and method 'doClick'");
    target.iv_take_pic = Utils.castView(view, R.id.iv_take_pic, "field 'iv_take_pic'", ImageView.class);
    ivTakePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // ll_scan and tv_check exist only as click targets, and nothing but this binding holds them.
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
  }

  @Override
  public void unbind() {
    MenuSingleMoveActivity target = this.target;
    // A repeated unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set on the activity, in the same set.
    target.mapView = null;
    target.et_qr_code = null;
    target.tv_start_move = null;
    target.tv_stop_move = null;
    target.switch_button_1 = null;
    target.switch_button_2 = null;
    target.tv_title = null;
    target.ll_take_pic_outter = null;
    target.rootview = null;
    target.ll_take_pic = null;
    target.iv_take_pic = null;

    // Listeners are removed before the references are dropped, because each one captures the
    // activity and would otherwise keep it reachable from its view.
    tvStartMoveView.setOnClickListener(null);
    tvStartMoveView = null;
    tvStopMoveView.setOnClickListener(null);
    tvStopMoveView = null;
    ivTakePicView.setOnClickListener(null);
    ivTakePicView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;

    // The base binding is released last.
    super.unbind();
  }
}
