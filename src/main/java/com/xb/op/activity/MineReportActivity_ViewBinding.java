/*
 * Binds MineReportActivity's title and three section containers from its layout and sends taps on
 * its seven menu entries to doClick. The constructor looks up each id and fails if one is absent;
 * the entry views are kept only so unbind can detach their listeners. unbind may run once: it
 * nulls the target and its four fields, removes each listener, then calls the base unbind.
 */
package com.xb.op.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;
import com.xb.op.base.BaseActivity_ViewBinding;

public class MineReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between the constructor and unbind; unbind checks it to refuse a second call.
   */
  private MineReportActivity target;

  /**
   * One per clickable menu row, kept for unbind; none of these rows is a field on the activity.
   */
  private View llSwapBatteryReportView;
  private View llMoveReportView;
  private View llSingleMoveView;
  private View llMultiMoveView;
  private View llScanXunjianView;
  private View llXunjianRecordView;
  private View llMaintainReportView;

  public MineReportActivity_ViewBinding(MineReportActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MineReportActivity_ViewBinding(final MineReportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The sections are bound as plain View because the activity only toggles their visibility.
    target.ll_report = Utils.findRequiredView(source, R.id.ll_report, "field 'll_report'");
    target.ll_move = Utils.findRequiredView(source, R.id.ll_move, "field 'll_move'");
    target.ll_xunjian = Utils.findRequiredView(source, R.id.ll_xunjian, "field 'll_xunjian'");
    // Each entry gets its own debouncing listener forwarding to the same doClick, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_swap_battery_report, "method 'doClick'");
    llSwapBatteryReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_move_report, "method 'doClick'");
    llMoveReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_move, "method 'doClick'");
    llSingleMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_multi_move, "method 'doClick'");
    llMultiMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_xunjian, "method 'doClick'");
    llScanXunjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xunjian_record, "method 'doClick'");
    llXunjianRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintain_report, "method 'doClick'");
    llMaintainReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared; throwing stops unbind from running
    // twice.
    MineReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_report = null;
    target.ll_move = null;
    target.ll_xunjian = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the released activity.
    llSwapBatteryReportView.setOnClickListener(null);
    llSwapBatteryReportView = null;
    llMoveReportView.setOnClickListener(null);
    llMoveReportView = null;
    llSingleMoveView.setOnClickListener(null);
    llSingleMoveView = null;
    llMultiMoveView.setOnClickListener(null);
    llMultiMoveView = null;
    llScanXunjianView.setOnClickListener(null);
    llScanXunjianView = null;
    llXunjianRecordView.setOnClickListener(null);
    llXunjianRecordView = null;
    llMaintainReportView.setOnClickListener(null);
    llMaintainReportView = null;

    super.unbind();
  }
}
