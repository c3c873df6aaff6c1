/*
 * Connects MineFragment's layout to its fields and click handler. The constructor finds four views
 * and stores them on the fragment, then gives nine views a debouncing listener that passes each
 * click to the fragment's doClick. unbind undoes this once: it nulls the four fragment fields and
 * detaches and forgets all nine listeners, and a second call throws.
 */
package com.xb.op.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view7f080300;

  private View view7f080145;

  private View view7f08017b;

  private View view7f08014c;

  private View view7f080191;

  private View view7f080139;

  private View view7f080165;

  private View view7f08018f;

  private View view7f080147;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // tv_user_type and tv_name must be TextViews, because findRequiredViewAsType throws if the id
    // is missing or the view has another type.
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_region_full_name is looked up once and used twice. It is cast to a TextView for the
    // fragment field and also given a click listener, matching its place in the fragment's OnClick
    // list.
    view = Utils.findRequiredView(source, R.id.tv_region_full_name, "field 'tv_region_full_name' and method 'doClick'");
    target.tv_region_full_name = Utils.castView(view, R.id.tv_region_full_name, "field 'tv_region_full_name'", TextView.class);
    view7f080300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // rootview is stored as a plain View with no listener; the fragment only passes it to the
    // region popup.
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    // The remaining eight views get listeners only. Together with tv_region_full_name they are
    // exactly the nine ids handled in MineFragment.doClick.
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'doClick'");
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_swap_battery_order, "method 'doClick'");
    view7f08017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_move_order, "method 'doClick'");
    view7f08014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xunjian_record, "method 'doClick'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fix_order, "method 'doClick'");
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'doClick'");
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xieyi, "method 'doClick'");
    view7f08018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintain_order, "method 'doClick'");
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call fails the check above. The fragment's
    // view fields then become null, which the fragment's late network callbacks test for.
    this.target = null;

    target.tv_user_type = null;
    target.tv_name = null;
    target.tv_region_full_name = null;
    target.rootview = null;

    // Each listener is removed before its field is cleared, so no view keeps a reference back to
    // the fragment through the forwarding listener.
    view7f080300.setOnClickListener(null);
    view7f080300 = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
    view7f08014c.setOnClickListener(null);
    view7f08014c = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f08018f.setOnClickListener(null);
    view7f08018f = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
  }
}
