/*
 * Connects a MenuFragment's inflated menu layout to its click handler. The constructor looks up
 * twenty required child views under the source view and stores two of them on the fragment's
 * fields. It gives each of the twenty a debouncing listener that passes the clicked view to the
 * fragment's doClick, and it keeps its own reference to every one. unbind must be called once,
 * after construction, to undo this: it drops the fragment reference, clears the two fragment
 * fields, and detaches and forgets every listener.
 */
package com.xb.op.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null here to detect a
   * repeated call.
   */
  private MenuFragment target;

  /**
   * Each view7f… field holds one bound view so unbind can later detach its listener. The fields
   * are set in the constructor and nulled in unbind, so they are valid only between those two
   * calls.
   */
  private View view7f080127;

  private View view7f080179;

  private View view7f080152;

  private View view7f080136;

  private View view7f08016c;

  private View view7f080130;

  private View view7f08012a;

  private View view7f08014a;

  private View view7f080137;

  private View view7f080153;

  private View view7f080154;

  private View view7f080160;

  private View view7f080171;

  private View view7f080151;

  private View view7f080188;

  private View view7f080150;

  private View view7f08016a;

  private View view7f080190;

  private View view7f080161;

  private View view7f080146;

  /**
   * target receives the fields and the click callbacks, and source is the root whose descendants
   * are searched by id. Utils.findRequiredView throws with the given description text when an id
   * is not found under source, so a layout lacking any of these ids fails here rather than at
   * click time.
   */
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    // view is reused for each lookup, and its value is copied into the matching view7f… field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_account_management, "field 'll_account_management' and method 'doClick'");
    // ll_account_management and ll_sub_area are the only two views also exposed as fragment
    // fields. The other eighteen reach the fragment only as the argument passed to doClick.
    target.ll_account_management = view;
    view7f080127 = view;
    // Every listener forwards to the same target.doClick, so the fragment must tell menu items
    // apart by the view it receives. DebouncingOnClickListener filters rapid repeat clicks before
    // forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sub_area, "field 'll_sub_area' and method 'doClick'");
    target.ll_sub_area = view;
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // From here on, views are bound for clicks only, so the description text names just the method
    // and no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_navi_swap_battery, "method 'doClick'");
    view7f080152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find_car, "method 'doClick'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_swap_battery, "method 'doClick'");
    view7f08016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cmd_record, "method 'doClick'");
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind, "method 'doClick'");
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_report, "method 'doClick'");
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fix, "method 'doClick'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nealy_rf, "method 'doClick'");
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nearly_car, "method 'doClick'");
    view7f080154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_production_test, "method 'doClick'");
    view7f080160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_station_management, "method 'doClick'");
    view7f080171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi_move, "method 'doClick'");
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trace, "method 'doClick'");
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi_hot_station, "method 'doClick'");
    view7f080150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_move, "method 'doClick'");
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xunjian, "method 'doClick'");
    view7f080190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_putin, "method 'doClick'");
    view7f080161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintain, "method 'doClick'");
    view7f080146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the method can still null the
    // fragment's fields after this binding has let go of it.
    MenuFragment target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the two fragment fields the constructor set, so the fragment stops holding views from
    // a discarded layout.
    target.ll_account_management = null;
    target.ll_sub_area = null;

    // Removing each listener drops the view's hold on target through the forwarding listener, and
    // nulling the field drops this binding's hold on the view. Each view bound in the constructor
    // has a matching pair of lines here, and any new binding needs one too.
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f080152.setOnClickListener(null);
    view7f080152 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f080160.setOnClickListener(null);
    view7f080160 = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
    view7f080190.setOnClickListener(null);
    view7f080190 = null;
    view7f080161.setOnClickListener(null);
    view7f080161 = null;
    view7f080146.setOnClickListener(null);
    view7f080146 = null;
  }
}
