/*
 * Binds HomeScanLogActivity's annotated view fields and its two click handlers to views under a
 * given root, and later releases them. The one-argument constructor uses the activity window's
 * decor view as that root, and both constructors run the base binding first. unbind may run only
 * once. It clears the target reference, nulls every bound field, detaches both click listeners and
 * then unbinds the base.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class HomeScanLogActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private HomeScanLogActivity target;

  /**
   * The clicked views are kept so that unbind can remove the listeners set on them.
   */
  private View llScanView;

  private View tvCheckView;

  public HomeScanLogActivity_ViewBinding(HomeScanLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeScanLogActivity_ViewBinding(final HomeScanLogActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_lastview = Utils.findRequiredViewAsType(source, R.id.tv_lastview, "field 'tv_lastview'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'doClick'");
    llScanView = view;
    // Both views route to the same doClick, which switches on the view id. The debouncing listener
    // drops a click that follows another too closely.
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
    HomeScanLogActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qr_code = null;
    target.recyclerview = null;
    target.tv_empty = null;
    target.smartRefreshLayout = null;
    target.tv_lastview = null;
    target.scrollview = null;

    llScanView.setOnClickListener(null);
    llScanView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;

    super.unbind();
  }
}
