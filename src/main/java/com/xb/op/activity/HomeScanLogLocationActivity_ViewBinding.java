/*
 * Puts the activity's map view into its mapView field after the base class binds its own views,
 * and clears it on unbind.
 */
package com.xb.op.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class HomeScanLogLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeScanLogLocationActivity target;

  public HomeScanLogLocationActivity_ViewBinding(HomeScanLogLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeScanLogLocationActivity_ViewBinding(HomeScanLogLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    HomeScanLogLocationActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    super.unbind();
  }
}
