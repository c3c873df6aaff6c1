/*
 * Connects the eight option rows of PutinDialog's layout to its checkButton method, as
 * ButterKnife.bind(this) in PutinDialog.onCreate requires. Each row is located with
 * findRequiredView, which throws if the id is absent. Each row then gets a debouncing click
 * listener that forwards the row view to checkButton. The rows are kept in fields so unbind can
 * detach those listeners and drop the references to the dialog and views.
 */
package com.xb.op.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xb.op.R;

/**
 * ButterKnife finds this class by the target's class name with the _ViewBinding suffix and calls
 * the one-argument constructor.
 */
public class PutinDialog_ViewBinding implements Unbinder {
  private PutinDialog target;

  private View viewRecycle;
  private View viewPutin;
  private View viewStatus600;
  private View viewStatus730;
  private View viewStatus750;
  private View viewStatus800;
  private View viewStatus801;
  private View viewStatus900;

  public PutinDialog_ViewBinding(PutinDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public PutinDialog_ViewBinding(final PutinDialog target, View source) {
    this.target = target;

    View view;
    // The third argument is only used in the exception message, naming the method that needed this
    // view.
    view = Utils.findRequiredView(source, R.id.ll_recycle, "method 'checkButton'");
    viewRecycle = view;
    // ButterKnife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap calls checkButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped row itself, whose id checkButton switches on.
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_putin, "method 'checkButton'");
    viewPutin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_600, "method 'checkButton'");
    viewStatus600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_730, "method 'checkButton'");
    viewStatus730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_750, "method 'checkButton'");
    viewStatus750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_800, "method 'checkButton'");
    viewStatus800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_801, "method 'checkButton'");
    viewStatus801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_900, "method 'checkButton'");
    viewStatus900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target also serves as the bound flag, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the rows from calling into the dialog once the binding is
    // cleared.
    viewRecycle.setOnClickListener(null);
    viewRecycle = null;
    viewPutin.setOnClickListener(null);
    viewPutin = null;
    viewStatus600.setOnClickListener(null);
    viewStatus600 = null;
    viewStatus730.setOnClickListener(null);
    viewStatus730 = null;
    viewStatus750.setOnClickListener(null);
    viewStatus750 = null;
    viewStatus800.setOnClickListener(null);
    viewStatus800 = null;
    viewStatus801.setOnClickListener(null);
    viewStatus801 = null;
    viewStatus900.setOnClickListener(null);
    viewStatus900 = null;
  }
}
