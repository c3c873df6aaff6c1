/*
 * Connects an OpFragment to the views of its inflated layout and sends their clicks back into it.
 * The constructor looks up each view by id under the source view and stores most of them in the
 * fragment's fields. To every clickable view it attaches a debouncing click listener that calls
 * one of five fragment handlers: doClick, getSectionBattery, getSectionMove, getAreaType or
 * menuClick. Each clickable view is also kept in a private holder field here, so that unbind can
 * later detach its listener. unbind may run only once, after the constructor has finished, and
 * clears both the fragment's view fields and the holders.
 */
package com.xb.op.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;

/**
 * Holds the fragment only between construction and unbind, and a null target marks the bindings as
 * already cleared.
 */
public class OpFragment_ViewBinding implements Unbinder {
  private OpFragment target;

  /**
   * Each holder field below keeps one view that received a click listener, so unbind can remove
   * that listener; none of them is read anywhere else.
   */
  private View view2131296718;

  private View view2131296721;

  private View view2131296720;

  private View view2131296720_1;

  private View view2131296720_2;

  private View view2131296720_3;

  private View view2131296719;

  private View view2131296723;

  private View view2131296723_1;

  private View view2131296723_2;

  private View view2131296723_3;

  private View view2131296723_4;

  private View view2131296723_5;

  private View view2131296726;

  private View view2131296691;

  private View view2131296808;

  private View view2131296791;

  private View view2131296785;

  private View view2131296782;

  private View view2131296792;

  private View view2131296790;

  private View view2131296787;

  private View view2131296666;

  private View view2131296395;

  private View view2131296714;

  private View view2131296710;

  private View view2131296733;

  private View view2131296737;

  private View view2131296741;

  private View view2131296724;

  private View view2131296725;

  private View view2131296727;

  private View view2131296730;

  private View view2131296729;

  /**
   * source is the root that is searched. Every lookup is required, so the constructor throws
   * IllegalStateException, with the quoted description in the message, if the layout lacks any of
   * these ids or holds a non-TextView where a TextView field is bound. Fields assigned before the
   * failing lookup stay set on the fragment.
   */
  public OpFragment_ViewBinding(final OpFragment target, View source) {
    // Stored so that unbind can find the fragment again; it also serves as the flag that unbind
    // checks.
    this.target = target;

    // Reused for every lookup: it keeps the raw View so it can be cast into a fragment field and
    // also saved in a holder.
    View view;
    // The bottom menu container is bound without a listener, so no holder is kept for it and
    // unbind only clears the fragment field.
    target.ll_bottom_menu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'll_bottom_menu'");
    // The shade is stored as a plain View with no cast. Its clicks go to doClick, the handler also
    // shared by several labels and the menu icon, so doClick can tell its callers apart only by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.shade, "field 'shade' and method 'doClick'");
    target.shade = view;
    view2131296718 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // released on the main thread, so a fast double tap reaches the fragment once. The anonymous
    // class captures the constructor's target parameter rather than the field, which is why unbind
    // has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The six battery-range labels, from sb_0_10 through sb_0_40, all call getSectionBattery. The
    // tapped view is the only argument, so it is the handler's only way to tell the six apart.
    view = Utils.findRequiredView(source, R.id.sb_0_10, "field 'sb_0_10' and method 'getSectionBattery'");
    target.sb_0_10 = Utils.castView(view, R.id.sb_0_10, "field 'sb_0_10'", TextView.class);
    // Each holder is assigned straight after its lookup and before the listener is set, so every
    // view that gets a listener also has a holder for unbind to reach.
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionBattery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_0_20, "field 'sb_0_20' and method 'getSectionBattery'");
    target.sb_0_20 = Utils.castView(view, R.id.sb_0_20, "field 'sb_0_20'", TextView.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionBattery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_0_30, "field 'sb_0_30' and method 'getSectionBattery'");
    target.sb_0_30 = Utils.castView(view, R.id.sb_0_30, "field 'sb_0_30'", TextView.class);
    view2131296720_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionBattery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_10_20, "field 'sb_10_20' and method 'getSectionBattery'");
    target.sb_10_20 = Utils.castView(view, R.id.sb_10_20, "field 'sb_10_20'", TextView.class);
    view2131296720_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionBattery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_20_30, "field 'sb_20_30' and method 'getSectionBattery'");
    target.sb_20_30 = Utils.castView(view, R.id.sb_20_30, "field 'sb_20_30'", TextView.class);
    view2131296720_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionBattery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_0_40, "field 'sb_0_40' and method 'getSectionBattery'");
    target.sb_0_40 = Utils.castView(view, R.id.sb_0_40, "field 'sb_0_40'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionBattery(p0);
      }
    });
    // The six movement-range labels, from move_4_8 through move_72, share getSectionMove in the
    // same way the battery labels share their handler.
    view = Utils.findRequiredView(source, R.id.move_4_8, "field 'move_4_8' and method 'getSectionMove'");
    target.move_4_8 = Utils.castView(view, R.id.move_4_8, "field 'move_4_8'", TextView.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionMove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_8_12, "field 'move_8_12' and method 'getSectionMove'");
    target.move_8_12 = Utils.castView(view, R.id.move_8_12, "field 'move_8_12'", TextView.class);
    view2131296723_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionMove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_12_24, "field 'move_12_24' and method 'getSectionMove'");
    target.move_12_24 = Utils.castView(view, R.id.move_12_24, "field 'move_12_24'", TextView.class);
    view2131296723_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionMove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_24_48, "field 'move_24_48' and method 'getSectionMove'");
    target.move_24_48 = Utils.castView(view, R.id.move_24_48, "field 'move_24_48'", TextView.class);
    view2131296723_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionMove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_48_72, "field 'move_48_72' and method 'getSectionMove'");
    target.move_48_72 = Utils.castView(view, R.id.move_48_72, "field 'move_48_72'", TextView.class);
    view2131296723_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionMove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_72, "field 'move_72' and method 'getSectionMove'");
    target.move_72 = Utils.castView(view, R.id.move_72, "field 'move_72'", TextView.class);
    view2131296723_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSectionMove(p0);
      }
    });
    // tv_no_mileage and tv_is_malfunction go back to the general doClick handler and not to a
    // range handler.
    view = Utils.findRequiredView(source, R.id.tv_no_mileage, "field 'tv_no_mileage' and method 'doClick'");
    target.tv_no_mileage = Utils.castView(view, R.id.tv_no_mileage, "field 'tv_no_mileage'", TextView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_malfunction, "field 'tv_is_malfunction' and method 'doClick'");
    target.tv_is_malfunction = Utils.castView(view, R.id.tv_is_malfunction, "field 'tv_is_malfunction'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The three area labels, tv_forbid_area, tv_out_station and tv_out_area, share getAreaType and
    // are told apart by the view passed to it.
    view = Utils.findRequiredView(source, R.id.tv_forbid_area, "field 'tv_forbid_area' and method 'getAreaType'");
    target.tv_forbid_area = Utils.castView(view, R.id.tv_forbid_area, "field 'tv_forbid_area'", TextView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_station, "field 'tv_out_station' and method 'getAreaType'");
    target.tv_out_station = Utils.castView(view, R.id.tv_out_station, "field 'tv_out_station'", TextView.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_area, "field 'tv_out_area' and method 'getAreaType'");
    target.tv_out_area = Utils.castView(view, R.id.tv_out_area, "field 'tv_out_area'", TextView.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaType(p0);
      }
    });
    // tv_offline, tv_member_report, tv_malfunction and tv_no_helmet all return to doClick, which
    // brings the number of views it serves to eight.
    view = Utils.findRequiredView(source, R.id.tv_offline, "field 'tv_offline' and method 'doClick'");
    target.tv_offline = Utils.castView(view, R.id.tv_offline, "field 'tv_offline'", TextView.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_report, "field 'tv_member_report' and method 'doClick'");
    target.tv_member_report = Utils.castView(view, R.id.tv_member_report, "field 'tv_member_report'", TextView.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_malfunction, "field 'tv_malfunction' and method 'doClick'");
    target.tv_malfunction = Utils.castView(view, R.id.tv_malfunction, "field 'tv_malfunction'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_helmet, "field 'tv_no_helmet' and method 'doClick'");
    target.tv_no_helmet = Utils.castView(view, R.id.tv_no_helmet, "field 'tv_no_helmet'", TextView.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // tv_maintain is found and cast in a single call and gets no listener, so unbind only clears
    // it on the fragment and has no holder to detach.
    target.tv_maintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tv_maintain'", TextView.class);
    // iv_menu and ll_maintain only receive listeners: the description names just the method, no
    // fragment field is assigned, and each view is reachable afterwards only through its holder.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'doClick'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintain, "method 'doClick'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The ten views from ll_putin to ll_scan_record all call menuClick, and none of them is stored
    // on the fragment, so menuClick has to identify the row from its argument.
    view = Utils.findRequiredView(source, R.id.ll_putin, "method 'menuClick'");
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind, "method 'menuClick'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test, "method 'menuClick'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fix, "method 'menuClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_management, "method 'menuClick'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nearly_car, "method 'menuClick'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nealy_rf, "method 'menuClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trace, "method 'menuClick'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cmd_record, "method 'menuClick'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_record, "method 'menuClick'");
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
  }

  /**
   * target is copied into a local before the null check, so a second call fails at once with
   * IllegalStateException. The field is cleared before any other step, so once the check passes
   * the binding counts as spent even if a later step throws.
   */
  @Override
  public void unbind() {
    OpFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears exactly the fragment fields the constructor assigned, in the same order. Views bound
    // without a fragment field (iv_menu, ll_maintain and the menuClick views) appear only in the
    // listener section below.
    target.ll_bottom_menu = null;
    target.shade = null;
    target.sb_0_10 = null;
    target.sb_0_20 = null;
    target.sb_0_30 = null;
    target.sb_10_20 = null;
    target.sb_20_30 = null;
    target.sb_0_40 = null;
    target.move_4_8 = null;
    target.move_8_12 = null;
    target.move_12_24 = null;
    target.move_24_48 = null;
    target.move_48_72 = null;
    target.move_72 = null;
    target.tv_no_mileage = null;
    target.tv_is_malfunction = null;
    target.tv_forbid_area = null;
    target.tv_out_station = null;
    target.tv_out_area = null;
    target.tv_offline = null;
    target.tv_member_report = null;
    target.tv_malfunction = null;
    target.tv_no_helmet = null;
    target.tv_maintain = null;

    // Each listener is removed before its holder is dropped, because the listener keeps a
    // reference to the fragment and a view that outlives the binding would otherwise still call
    // into it. No holder can be null here, since a binding object exists only after its
    // constructor has assigned every one of them.
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296720_1.setOnClickListener(null);
    view2131296720_1 = null;
    view2131296720_2.setOnClickListener(null);
    view2131296720_2 = null;
    view2131296720_3.setOnClickListener(null);
    view2131296720_3 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296723_1.setOnClickListener(null);
    view2131296723_1 = null;
    view2131296723_2.setOnClickListener(null);
    view2131296723_2 = null;
    view2131296723_3.setOnClickListener(null);
    view2131296723_3 = null;
    view2131296723_4.setOnClickListener(null);
    view2131296723_4 = null;
    view2131296723_5.setOnClickListener(null);
    view2131296723_5 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
  }
}
